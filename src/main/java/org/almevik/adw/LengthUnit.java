/*
 * Maps the native length unit values 0 to 2 to constants and back, and looks up the enum's GType.
 */
package org.almevik.adw;

import org.almevik.glib.Type;
import org.javagi.base.Enumeration;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * A unit of length.
 */
public enum LengthUnit implements Enumeration {
    PX(0),
    PT(1),
    SP(2);

    static {
        Adw.javagi$ensureInitialized();
    }

    private final int value;

    LengthUnit(int value) {
        this.value = value;
    }

    /**
     * The constant of a native value; any other value throws IllegalStateException.
     */
    public static LengthUnit of(int value) {
        // For example, of(1) returns PT, and of(3) throws because only 0 to 2 are mapped.
        return switch (value) {
            case 0 -> PX;
            case 1 -> PT;
            case 2 -> SP;
            default -> throw new IllegalStateException("Unexpected value: " + value);
        };
    }

    @Override
    public int getValue() {
        return value;
    }

    public static @Nullable Type getType() {
        return Interop.getType("adw_length_unit_get_type");
    }
}
