/*
 * Maps the native fold-policy integers 0, 1 and 2 to NEVER, ALWAYS and AUTO and back: of(int)
 * turns a number into a constant, getValue returns the stored number, and of(MemorySegment) reads
 * a number carried in an address.
 */
package org.almevik.adw;

import java.lang.foreign.MemorySegment;

import org.almevik.glib.Type;
import org.javagi.base.Enumeration;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * Describes when a flap folds.
 */
@Deprecated
public enum FlapFoldPolicy implements Enumeration {
    NEVER(0),
    
    ALWAYS(1),
    
    AUTO(2);
    
    private final int value;
    
    static {
        Adw.javagi$ensureInitialized();
    }
    
    FlapFoldPolicy(int value) {
        this.value = value;
    }
    
    public static FlapFoldPolicy of(int value) {
        return switch (value) {
            case 0 -> NEVER;
            case 1 -> ALWAYS;
            case 2 -> AUTO;
            // Any number outside 0 to 2, such as 3 or -1, throws instead of returning null.
            default -> throw new IllegalStateException("Unexpected value: " + value);
        };
    }
    
    public int getValue() {
        return value;
    }
    
    public static FlapFoldPolicy of(MemorySegment address) {
        // The address itself is the value, so an address of 2 yields AUTO.
        return of((int) address.address());
    }
    
    /**
     * Get the {@link Type} that represents the native type.
     * 
     * @return a {@link Type}.
     */
    public static @Nullable Type getType() {
        return Interop.getType("adw_flap_fold_policy_get_type");
    }
}
