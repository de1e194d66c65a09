package org.almevik.adw;

import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;

import org.almevik.gtk.Widget;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * The base class of the rows of a preferences page: a GtkListBoxRow.
 */
public class PreferencesRow extends Widget {
    static {
        Adw.javagi$ensureInitialized();
    }

    public PreferencesRow(java.lang.foreign.@Nullable MemorySegment address) {
        super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
    }

    /**
     * AdwPreferencesRow adds no fields to its GtkListBoxRow parent, which adds none to GtkWidget.
     */
    public static MemoryLayout getMemoryLayout() {
        return MemoryLayout.structLayout(
                Widget.getMemoryLayout().withName("parent_instance")
        ).withName("AdwPreferencesRow");
    }

    public static class PreferencesRowClass extends Widget.WidgetClass {
        public PreferencesRowClass(java.lang.foreign.@Nullable MemorySegment address) {
            super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
        }

        /**
         * The GtkListBoxRowClass parent (GtkWidgetClass, the activate method and 8 padding
         * pointers), then 4 padding pointers.
         */
        public static MemoryLayout getMemoryLayout() {
            return MemoryLayout.structLayout(
                    WidgetClass.getMemoryLayout().withName("parent_class"),
                    ValueLayout.ADDRESS.withName("activate"),
                    MemoryLayout.sequenceLayout(8, ValueLayout.ADDRESS).withName("list_box_row_padding"),
                    MemoryLayout.sequenceLayout(4, ValueLayout.ADDRESS).withName("padding")
            ).withName("AdwPreferencesRowClass");
        }
    }

    public abstract static class Builder<B extends Builder<B>> extends Widget.Builder<B> {
        protected Builder() {
        }
    }
}
