package org.almevik.adw;

import org.almevik.glib.Type;
import org.javagi.base.Enumeration;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * The style of the top and bottom bars of a toolbar view.
 */
public enum ToolbarStyle implements Enumeration {
    FLAT(0),
    RAISED(1),
    RAISED_BORDER(2);

    static {
        Adw.javagi$ensureInitialized();
    }

    private final int value;

    ToolbarStyle(int value) {
        this.value = value;
    }

    /**
     * The constant of a native value; any other value throws IllegalStateException.
     */
    public static ToolbarStyle of(int value) {
        return switch (value) {
            case 0 -> FLAT;
            case 1 -> RAISED;
            case 2 -> RAISED_BORDER;
            default -> throw new IllegalStateException("Unexpected value: " + value);
        };
    }

    @Override
    public int getValue() {
        return value;
    }

    public static @Nullable Type getType() {
        return Interop.getType("adw_toolbar_style_get_type");
    }
}
