package org.almevik.gio;

import java.lang.foreign.MemorySegment;

import org.almevik.glib.Type;
import org.almevik.gobject.GObject;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * The contents of a menu.
 */
public abstract class MenuModel extends GObject {
    protected MenuModel(MemorySegment address) {
        super(address);
    }

    public static @Nullable Type getType() {
        return Interop.getType("g_menu_model_get_type");
    }

    /**
     * The wrapper of a menu model whose own class has no Java binding.
     */
    public static class MenuModel$Impl extends MenuModel {
        public MenuModel$Impl(MemorySegment address) {
            super(address);
        }
    }
}
