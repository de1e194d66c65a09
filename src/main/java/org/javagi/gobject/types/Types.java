/*
 * Holds a few fundamental GTypes, each built directly from its fixed number instead of a get_type
 * lookup.
 */
package org.javagi.gobject.types;

import org.almevik.glib.Type;

/**
 * The fundamental GTypes, whose values GObject fixes: G_TYPE_MAKE_FUNDAMENTAL(n) is n << 2.
 */
public final class Types {
    /**
     * 6 << 2 gives 24.
     */
    public static final Type INT = new Type(6 << 2);
    public static final Type UINT = new Type(7 << 2);
    public static final Type BOOLEAN = new Type(5 << 2);
    public static final Type FLOAT = new Type(14 << 2);
    public static final Type DOUBLE = new Type(15 << 2);
    public static final Type STRING = new Type(16 << 2);

    private Types() {
    }
}
