package org.almevik.gio;

import java.lang.foreign.MemorySegment;

import org.almevik.glib.Type;
import org.almevik.gobject.GObject;
import org.javagi.base.Proxy;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * A list of objects that tells when it changes.
 */
public interface ListModel extends Proxy {
    static @Nullable Type getType() {
        return Interop.getType("g_list_model_get_type");
    }

    /**
     * The wrapper of a list model whose own class has no Java binding.
     */
    class ListModel$Impl extends GObject implements ListModel {
        public ListModel$Impl(MemorySegment address) {
            super(address);
        }
    }
}
