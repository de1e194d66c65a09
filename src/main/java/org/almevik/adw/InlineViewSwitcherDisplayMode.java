/*
 * Maps the three display modes to and from the int codes used by the native library: each constant
 * stores its code, of looks a code back up, and getType finds the native type.
 */
package org.almevik.adw;

/**
 * Describes what elements should be shown on the buttons.
 */
public enum InlineViewSwitcherDisplayMode implements org.javagi.base.Enumeration {
    /**
     * Show only labels
     */
    LABELS(0),
    /**
     * Show only icons
     */
    ICONS(1),
    /**
     * Show both
     */
    BOTH(2);
    
    static {
        Adw.javagi$ensureInitialized();
    }
    
    private final int value;
    
    private InlineViewSwitcherDisplayMode(int value) {
        this.value = value;
    }
    
    public static InlineViewSwitcherDisplayMode of(int value) {
        return switch (value) {
            case 0 -> InlineViewSwitcherDisplayMode.LABELS;
            case 1 -> InlineViewSwitcherDisplayMode.ICONS;
            case 2 -> InlineViewSwitcherDisplayMode.BOTH;
            // Codes outside 0 to 2, such as 3 or -1, throw IllegalStateException rather than
            // returning a default.
            default -> throw new IllegalStateException("Unexpected value: " + value);
        };
    }
    
    public int getValue() {
        return value;
    }
    
    public static InlineViewSwitcherDisplayMode of(java.lang.foreign.MemorySegment address) {
        // Reads the segment's raw address as the code, cast to int so only the low 32 bits count;
        // an address of 2 gives BOTH.
        return of((int) address.address());
    }
    
    /**
     * Retrieve the {@link org.almevik.glib.Type} that represents {@code InlineViewSwitcherDisplayMode}.
     */
    public static org.almevik.glib.@org.jspecify.annotations.Nullable Type getType() {
        return org.javagi.interop.Interop.getType("adw_inline_view_switcher_display_mode_get_type");
    }
    
}
