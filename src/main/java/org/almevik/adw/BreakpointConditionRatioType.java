package org.almevik.adw;

import java.lang.foreign.MemorySegment;

import org.almevik.glib.Type;
import org.javagi.base.Enumeration;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * Data type of the condition values.
 */
public enum BreakpointConditionRatioType implements Enumeration {
    /**
     * {@link BreakpointCondition:min-ratio} will be compared to either the
     * window's or the parent breakpoint bin's aspect ratio, depending on its
     * nesting.
     */
    MIN_ASPECT_RATIO(0),
    /**
     * {@link BreakpointCondition:max-ratio} will be compared to either the
     * window's or the parent breakpoint bin's aspect ratio, depending on its
     * nesting.
     */
    MAX_ASPECT_RATIO(1);

    private final int value;

    static {
        // Initializes the native library before any constant is converted to or from native code.
        Adw.javagi$ensureInitialized();
    }

    private BreakpointConditionRatioType(int value) {
        this.value = value;
    }

    /**
     * Get the enum from the int value.
     * @param value the int value representing the enum constant
     * @return the enum
     */
    public static BreakpointConditionRatioType of(int value) {
        return switch (value) {
            case 0 -> MIN_ASPECT_RATIO;
            case 1 -> MAX_ASPECT_RATIO;
            // Only 0 and 1 are valid. Anything else throws IllegalStateException rather than
            // yielding null.
            default -> throw new IllegalStateException("Unexpected value: " + value);
        };
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * The cast keeps only the low 32 bits of the address. For example, an address of 1 maps to
     * MAX_ASPECT_RATIO.
     */
    public static BreakpointConditionRatioType of(MemorySegment address) {
        // The address holds the enum value itself
        return of((int) address.address());
    }

    public static @Nullable Type getType() {
        return Interop.getType("adw_breakpoint_condition_ratio_type_get_type");
    }
}
