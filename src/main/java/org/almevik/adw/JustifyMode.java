/*
 * Maps NONE, FILL and SPREAD to the int codes 0, 1 and 2 in both directions, with getType naming
 * the matching native type.
 */
package org.almevik.adw;

/**
 * Describes how space is justified.
 */
public enum JustifyMode implements org.javagi.base.Enumeration {
    NONE(0),
    FILL(1),
    SPREAD(2);
    
    static {
        Adw.javagi$ensureInitialized();
    }
    
    private final int value;
    
    private JustifyMode(int value) {
        this.value = value;
    }
    
    public static JustifyMode of(int value) {
        return switch (value) {
            case 0 -> JustifyMode.NONE;
            case 1 -> JustifyMode.FILL;
            case 2 -> JustifyMode.SPREAD;
            // Any other code, for example 3 or -1, throws IllegalStateException instead of falling
            // back to a constant.
            default -> throw new IllegalStateException("Unexpected value: " + value);
        };
    }
    
    public int getValue() {
        return value;
    }
    
    public static JustifyMode of(java.lang.foreign.MemorySegment address) {
        // Uses the pointer's address value itself as the code, truncated to int by the cast, so an
        // address of 1 yields FILL.
        return of((int) address.address());
    }
    
    /**
     * Retrieve the {@link org.almevik.glib.Type} that represents {@code JustifyMode}.
     */
    public static org.almevik.glib.@org.jspecify.annotations.Nullable Type getType() {
        return org.javagi.interop.Interop.getType("adw_justify_mode_get_type");
    }
    
}
