/*
 * Wraps a native AdwEntryRow, a PreferencesRow that also implements Editable, and its class
 * struct, sizing each wrapped address from a layout that nests the PreferencesRow layout
 * unchanged. The static block initializes the native libraries first, and the abstract builder
 * only inherits PreferencesRow's properties.
 */
package org.almevik.adw;

import java.lang.foreign.MemoryLayout;

import org.almevik.gtk.Editable;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * A preferences row with a text entry.
 */
public class EntryRow extends PreferencesRow implements Editable {
    static {
        Adw.javagi$ensureInitialized();
    }

    public EntryRow(java.lang.foreign.@Nullable MemorySegment address) {
        // The address is resized to the byte size of this layout, which equals the PreferencesRow
        // size.
        super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
    }

    /**
     * AdwEntryRow adds no fields to AdwPreferencesRow.
     */
    public static MemoryLayout getMemoryLayout() {
        return MemoryLayout.structLayout(
                PreferencesRow.getMemoryLayout().withName("parent_instance")
        ).withName("AdwEntryRow");
    }

    public static class EntryRowClass extends PreferencesRow.PreferencesRowClass {
        public EntryRowClass(java.lang.foreign.@Nullable MemorySegment address) {
            super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
        }

        /**
         * AdwEntryRowClass adds no fields to its parent class.
         */
        public static MemoryLayout getMemoryLayout() {
            // This layout's size, and so the class wrapper's segment, is the PreferencesRowClass
            // size.
            return MemoryLayout.structLayout(
                    PreferencesRowClass.getMemoryLayout().withName("parent_class")
            ).withName("AdwEntryRowClass");
        }
    }

    public abstract static class Builder<B extends Builder<B>> extends PreferencesRow.Builder<B> {
        protected Builder() {
        }
    }
}
