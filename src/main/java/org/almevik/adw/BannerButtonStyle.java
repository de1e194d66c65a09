/*
 * Maps the two native banner button styles to Java constants and back. getValue gives the native
 * int, and of turns 0 or 1 back into a constant, rejecting any other value with
 * IllegalStateException.
 */
package org.almevik.adw;

import java.lang.foreign.MemorySegment;

import org.almevik.glib.Type;
import org.javagi.base.Enumeration;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

public enum BannerButtonStyle implements Enumeration {
    DEFAULT(0),
    SUGGESTED(1);

    private final int value;

    static {
        Adw.javagi$ensureInitialized();
    }

    BannerButtonStyle(int value) {
          this.value = value;
    }

    public static BannerButtonStyle of(int value) {
        return switch(value) {
            case 0 -> DEFAULT;
            case 1 -> SUGGESTED;
            default -> throw new IllegalStateException("Unexpected value: " + value);
        };
    }

    public int getValue() {
          return value;
    }

    public static BannerButtonStyle of(java.lang.foreign.@Nullable MemorySegment address) {
        // Treats the segment's raw address as the enum value, so an address of 1 gives SUGGESTED.
        // The cast keeps only the low 32 bits.
        return of((int) address.address());
    }

    public static @Nullable Type getType() {
        return Interop.getType("adw_banner_button_style_get_type");
    }
}
