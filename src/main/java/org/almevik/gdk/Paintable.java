package org.almevik.gdk;

import java.lang.foreign.MemorySegment;

import org.almevik.glib.Type;
import org.almevik.gobject.GObject;
import org.javagi.base.Proxy;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * Something that can be drawn, such as an image or a texture.
 */
public interface Paintable extends Proxy {
    static @Nullable Type getType() {
        return Interop.getType("gdk_paintable_get_type");
    }

    /**
     * The wrapper of a paintable whose own class has no Java binding.
     */
    class Paintable$Impl extends GObject implements Paintable {
        public Paintable$Impl(MemorySegment address) {
            super(address);
        }
    }
}
