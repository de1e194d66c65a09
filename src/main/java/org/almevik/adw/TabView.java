/*
 * Wraps a native AdwTabView and loads the native libraries on first use; getType looks up its
 * GType, which Adw registers with this class's constructor.
 */
package org.almevik.adw;

import java.lang.foreign.MemorySegment;

import org.almevik.glib.Type;
import org.almevik.gtk.Widget;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * A dynamic tabbed container.
 */
public class TabView extends Widget {
    static {
        Adw.javagi$ensureInitialized();
    }

    public TabView(MemorySegment address) {
        super(address);
    }

    public static @Nullable Type getType() {
        return Interop.getType("adw_tab_view_get_type");
    }
}
