/*
 * Maps the two sidebar display modes to and from their native integer codes, with SIDEBAR as 0 and
 * PAGE as 1, and looks up the registered native type.
 */
package org.almevik.adw;

import java.lang.foreign.MemorySegment;

import org.almevik.glib.Type;
import org.javagi.base.Enumeration;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * The display mode of a {@link Sidebar}.
 */
public enum SidebarMode implements Enumeration {
    /**
     * Sidebar mode.
     */
    SIDEBAR(0),
    /**
     * Page mode.
     */
    PAGE(1);

    static {
        Adw.javagi$ensureInitialized();
    }

    private final int value;

    SidebarMode(int value) {
        this.value = value;
    }

    /**
     * Any code other than 0 or 1 throws IllegalStateException instead of returning null.
     */
    public static SidebarMode of(int value) {
        return switch (value) {
            case 0 ->
                SIDEBAR;
            case 1 ->
                PAGE;
            default ->
                throw new IllegalStateException("Unexpected value: " + value);
        }
        ;
    }

    public int getValue() {
        return value;
    }

    /**
     * Treats the segment's raw address as the enum code, so an address of 1 yields PAGE; the long
     * is narrowed to int before the lookup.
     */
    public static SidebarMode of(MemorySegment address) {
        return of((int) address.address());
    }

    public static @Nullable Type getType() {
        return Interop.getType("adw_sidebar_mode_get_type");
    }
}
