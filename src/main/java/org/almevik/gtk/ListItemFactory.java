/*
 * Wraps a native list item factory as a GObject proxy over its address, and looks up its GType
 * through the GTK type function.
 */
package org.almevik.gtk;

import java.lang.foreign.MemorySegment;

import org.almevik.glib.Type;
import org.almevik.gobject.GObject;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * Creates and binds the widgets of list items.
 */
public class ListItemFactory extends GObject {
    public ListItemFactory(MemorySegment address) {
        super(address);
    }

    public static @Nullable Type getType() {
        return Interop.getType("gtk_list_item_factory_get_type");
    }
}
