/*
 * Converts between this enum's constants and the plain integers used for them on the native side:
 * of(int) maps 0 and 1 to constants, getValue gives the integer back, and of(MemorySegment) reads
 * the integer from a segment's address.
 */
package org.almevik.adw;

import java.lang.foreign.MemorySegment;

import org.almevik.glib.Type;
import org.javagi.base.Enumeration;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * A packing direction.
 */
public enum PackDirection implements Enumeration {

    /**
     * From start to end.
     */
    START_TO_END(0),

    /**
     * From end to start.
     */
    END_TO_START(1),
    ;

    private final int value;

    static {
        Adw.javagi$ensureInitialized();
    }

    private PackDirection(int value) {
        this.value = value;
    }

    public static PackDirection of(int value) {
        var _value = switch (value) {
            case 0 -> START_TO_END;
            case 1 -> END_TO_START;
            // Any other integer throws, so of(2) fails with "Unexpected value: 2".
            default -> throw new IllegalStateException("Unexpected value: " + value);
        };
        return _value;
    }

    public int getValue() {
        return value;
    }

    public static PackDirection of(MemorySegment address) {
        // The number is carried in the address itself, not in memory it points to; the cast keeps
        // only the low 32 bits.
        int value = (int) address.address();
        return of(value);
    }

    public static @Nullable Type getType() {
        return Interop.getType("adw_pack_direction_get_type");
    }
}
