package org.almevik.adw;

import java.lang.foreign.MemorySegment;

import org.almevik.glib.Type;
import org.javagi.base.Enumeration;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * Data type of the condition values.
 */
public enum BreakpointConditionLengthType implements Enumeration {
    /**
     * {@link BreakpointCondition:min-width} will be compared to either the
     * window's or the parent breakpoint bin's width, depending on its nesting.
     */
    MIN_WIDTH(0),
    /**
     * {@link BreakpointCondition:max-width} will be compared to either the
     * window's or the parent breakpoint bin's width, depending on its nesting.
     */
    MAX_WIDTH(1),
    /**
     * {@link BreakpointCondition:min-height} will be compared to either the
     * window's or the parent breakpoint bin's height, depending on its nesting.
     */
    MIN_HEIGHT(2),
    /**
     * {@link BreakpointCondition:max-height} will be compared to either the
     * window's or the parent breakpoint bin's height, depending on its nesting.
     */
    MAX_HEIGHT(3);

    /**
     * This is the integer exchanged with native code, and of(int) maps it back to the constant.
     */
    private final int value;

    static {
        // Initializes the native library before getType() or any conversion can reach native code.
        Adw.javagi$ensureInitialized();
    }

    private BreakpointConditionLengthType(int value) {
        this.value = value;
    }

    /**
     * Get the enum from the int value.
     * @param value the int value representing the enum constant
     * @return the enum
     */
    public static BreakpointConditionLengthType of(int value) {
        return switch (value) {
            case 0 -> MIN_WIDTH;
            case 1 -> MAX_WIDTH;
            case 2 -> MIN_HEIGHT;
            case 3 -> MAX_HEIGHT;
            // Any value outside 0..3 throws instead of returning null, so a native value with no
            // matching constant fails at once.
            default -> throw new IllegalStateException("Unexpected value: " + value);
        };
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * The cast keeps only the low 32 bits of the address. For example, an address of 2 maps to
     * MIN_HEIGHT.
     */
    public static BreakpointConditionLengthType of(MemorySegment address) {
        // The address holds the enum value itself
        return of((int) address.address());
    }

    public static @Nullable Type getType() {
        return Interop.getType("adw_breakpoint_condition_length_type_get_type");
    }
}
