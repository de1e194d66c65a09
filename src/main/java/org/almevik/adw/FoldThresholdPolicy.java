/*
 * Maps the native fold-threshold integers 0 and 1 to MINIMUM and NATURAL and back, both from a
 * plain int and from an int carried in an address.
 */
package org.almevik.adw;

import java.lang.foreign.MemorySegment;

import org.almevik.glib.Type;
import org.javagi.base.Enumeration;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * Policy for the fold threshold.
 */
@Deprecated
public enum FoldThresholdPolicy implements Enumeration {
    MINIMUM(0),
    
    NATURAL(1);
    
    private final int value;
    
    static {
        // Triggers library initialization when this enum class is first loaded, so later native
        // lookups such as getType have it in place.
        Adw.javagi$ensureInitialized();
    }
    
    FoldThresholdPolicy(int value) {
        this.value = value;
    }
    
    public static FoldThresholdPolicy of(int value) {
        return switch (value) {
            case 0 -> MINIMUM;
            case 1 -> NATURAL;
            // Only 0 and 1 are accepted; any other number, including 2, throws.
            default -> throw new IllegalStateException("Unexpected value: " + value);
        };
    }
    
    public int getValue() {
        return value;
    }
    
    public static FoldThresholdPolicy of(MemorySegment address) {
        return of((int) address.address());
    }
    
    /**
     * Get the {@link Type} that represents the native type.
     * 
     * @return a {@link Type}.
     */
    public static @Nullable Type getType() {
        return Interop.getType("adw_fold_threshold_policy_get_type");
    }
}
