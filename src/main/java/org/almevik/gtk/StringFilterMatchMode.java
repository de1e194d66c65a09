/*
 * Maps the three native match modes to Java constants: getValue gives the int to pass to native
 * code, of turns a native int back into a constant, and getType looks up the registered GType.
 */
package org.almevik.gtk;

import org.almevik.adw.Adw;
import org.almevik.glib.Type;
import org.javagi.base.Enumeration;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * How a string filter matches strings.
 */
public enum StringFilterMatchMode implements Enumeration {
    EXACT(0),
    SUBSTRING(1),
    PREFIX(2);

    static {
        Adw.javagi$ensureInitialized();
    }

    private final int value;

    StringFilterMatchMode(int value) {
        this.value = value;
    }

    /**
     * The constant of a native value; any other value throws IllegalStateException.
     */
    public static StringFilterMatchMode of(int value) {
        // Switches on the literal values rather than on values(), so 2 gives PREFIX, while 3 or -1
        // reaches the default.
        return switch (value) {
            case 0 -> EXACT;
            case 1 -> SUBSTRING;
            case 2 -> PREFIX;
            default -> throw new IllegalStateException("Unexpected value: " + value);
        };
    }

    @Override
    public int getValue() {
        return value;
    }

    public static @Nullable Type getType() {
        return Interop.getType("gtk_string_filter_match_mode_get_type");
    }
}
