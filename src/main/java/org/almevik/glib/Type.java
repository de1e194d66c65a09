package org.almevik.glib;

import org.jspecify.annotations.Nullable;

/**
 * A GType: the numeric id of a type registered with GObject.
 */
public class Type {
    private final long value;

    public Type(long value) {
        this.value = value;
    }

    /**
     * The numeric GType.
     */
    public long getValue() {
        return value;
    }

    /**
     * The numeric GTypes of an array of types, 0 for a null element.
     */
    public static long[] getLongValues(@Nullable Type[] types) {
        long[] values = new long[types.length];
        for (int i = 0; i < types.length; i++) {
            values[i] = types[i] == null ? 0 : types[i].value;
        }
        return values;
    }
}
