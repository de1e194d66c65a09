/*
 * Maps the native text directions 0 to 2 to NONE, LTR and RTL: of decodes a native int, getValue
 * encodes a constant, and getType looks up its GType.
 */
package org.almevik.gtk;

import org.almevik.adw.Adw;
import org.almevik.glib.Type;
import org.javagi.base.Enumeration;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * The direction of text.
 */
public enum TextDirection implements Enumeration {
    NONE(0),
    LTR(1),
    RTL(2);

    static {
        Adw.javagi$ensureInitialized();
    }

    private final int value;

    TextDirection(int value) {
        this.value = value;
    }

    /**
     * The constant of a native value; any other value throws IllegalStateException.
     */
    public static TextDirection of(int value) {
        return switch (value) {
            case 0 -> NONE;
            case 1 -> LTR;
            case 2 -> RTL;
            // A value outside 0 to 2, for example 3, throws rather than mapping to NONE.
            default -> throw new IllegalStateException("Unexpected value: " + value);
        };
    }

    @Override
    public int getValue() {
        return value;
    }

    public static @Nullable Type getType() {
        return Interop.getType("gtk_text_direction_get_type");
    }
}
