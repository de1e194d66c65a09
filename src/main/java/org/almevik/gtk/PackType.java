package org.almevik.gtk;

import org.almevik.adw.Adw;
import org.almevik.glib.Type;
import org.javagi.base.Enumeration;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * Where a child is packed: at the start or at the end.
 */
public enum PackType implements Enumeration {
    START(0),
    END(1);

    static {
        Adw.javagi$ensureInitialized();
    }

    private final int value;

    PackType(int value) {
        this.value = value;
    }

    /**
     * The constant of a native value; any other value throws IllegalStateException.
     */
    public static PackType of(int value) {
        return switch (value) {
            case 0 -> START;
            case 1 -> END;
            default -> throw new IllegalStateException("Unexpected value: " + value);
        };
    }

    @Override
    public int getValue() {
        return value;
    }

    public static @Nullable Type getType() {
        return Interop.getType("gtk_pack_type_get_type");
    }
}
