/*
 * Maps the native transition integers 0, 1 and 2 to OVER, UNDER and SLIDE and back, and getType
 * looks up the registered native type by its symbol name.
 */
package org.almevik.adw;

import java.lang.foreign.MemorySegment;

import org.almevik.glib.Type;
import org.javagi.base.Enumeration;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * Describes the flap transition type.
 */
@Deprecated
public enum FlapTransitionType implements Enumeration {
    OVER(0),
    
    UNDER(1),
    
    SLIDE(2);
    
    private final int value;
    
    static {
        Adw.javagi$ensureInitialized();
    }
    
    FlapTransitionType(int value) {
        this.value = value;
    }
    
    public static FlapTransitionType of(int value) {
        return switch (value) {
            case 0 -> OVER;
            case 1 -> UNDER;
            case 2 -> SLIDE;
            // Unknown numbers throw an IllegalStateException that names the value, so 5 gives
            // "Unexpected value: 5".
            default -> throw new IllegalStateException("Unexpected value: " + value);
        };
    }
    
    public int getValue() {
        return value;
    }
    
    public static FlapTransitionType of(MemorySegment address) {
        // The cast keeps only the low 32 bits of the address, so an address of 1 maps to UNDER.
        return of((int) address.address());
    }
    
    /**
     * Get the {@link Type} that represents the native type.
     * 
     * @return a {@link Type}.
     */
    public static @Nullable Type getType() {
        return Interop.getType("adw_flap_transition_type_get_type");
    }
}
