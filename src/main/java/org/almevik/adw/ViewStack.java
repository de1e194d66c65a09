/*
 * Wraps a native AdwViewStack and loads the native libraries on first use; getType looks up the
 * GType that Adw maps to this class's constructor.
 */
package org.almevik.adw;

import java.lang.foreign.MemorySegment;

import org.almevik.glib.Type;
import org.almevik.gtk.Widget;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * A stack of named pages, for view switchers.
 */
public class ViewStack extends Widget {
    static {
        Adw.javagi$ensureInitialized();
    }

    public ViewStack(MemorySegment address) {
        super(address);
    }

    public static @Nullable Type getType() {
        return Interop.getType("adw_view_stack_get_type");
    }
}
