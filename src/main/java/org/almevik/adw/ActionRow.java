/*
 * Wraps a native AdwActionRow and its class struct for Java, sizing each wrapped address from a
 * memory layout built on the PreferencesRow layouts. The static block loads and initializes the
 * native libraries before any constructor or layout method of this class runs. The abstract
 * builder adds nothing to the PreferencesRow builder.
 */
package org.almevik.adw;

import java.lang.foreign.MemoryLayout;
import java.lang.foreign.ValueLayout;

import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * A preferences row with a title, a subtitle, and prefix and suffix widgets.
 */
public class ActionRow extends PreferencesRow {
    static {
        Adw.javagi$ensureInitialized();
    }

    public ActionRow(java.lang.foreign.@Nullable MemorySegment address) {
        // The segment is resized to the AdwActionRow layout's byte size, which equals the
        // PreferencesRow size because no fields are added.
        super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
    }

    /**
     * AdwActionRow adds no fields to AdwPreferencesRow.
     */
    public static MemoryLayout getMemoryLayout() {
        return MemoryLayout.structLayout(
                PreferencesRow.getMemoryLayout().withName("parent_instance")
        ).withName("AdwActionRow");
    }

    public static class ActionRowClass extends PreferencesRow.PreferencesRowClass {
        public ActionRowClass(java.lang.foreign.@Nullable MemorySegment address) {
            super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
        }

        /**
         * The parent class, the activate method and 4 padding pointers.
         */
        public static MemoryLayout getMemoryLayout() {
            // The activate pointer sits right after the parent class, so the parent layout's size
            // must match the native one for it to be read at the right offset.
            return MemoryLayout.structLayout(
                    PreferencesRowClass.getMemoryLayout().withName("parent_class"),
                    ValueLayout.ADDRESS.withName("activate"),
                    MemoryLayout.sequenceLayout(4, ValueLayout.ADDRESS).withName("padding")
            ).withName("AdwActionRowClass");
        }
    }

    public abstract static class Builder<B extends Builder<B>> extends PreferencesRow.Builder<B> {
        protected Builder() {
        }
    }
}
