package org.almevik.adw;

import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.util.List;

import org.almevik.glib.Type;
import org.javagi.base.Proxy;
import org.javagi.gobject.InstanceCache;
import org.javagi.interop.Interop;

/**
 * Calls native functions that the bindings have no class for, as a caller of the library would.
 */
final class Native {
    static {
        Adw.javagi$ensureInitialized();
    }

    private Native() {
    }

    static Object call(String symbol, FunctionDescriptor fdesc, Object... args) {
        try {
            return Interop.downcallHandle(symbol, fdesc, false).invokeWithArguments(List.of(args));
        } catch (Throwable e) {
            throw new AssertionError(e);
        }
    }

    /** A function that takes pointers and returns a pointer. */
    static MemorySegment pointer(String symbol, Object... args) {
        var layouts = new ValueLayout[args.length];
        java.util.Arrays.fill(layouts, ValueLayout.ADDRESS);
        return (MemorySegment) call(symbol, FunctionDescriptor.of(ValueLayout.ADDRESS, layouts), args);
    }

    /** Shows the widget in a new window and runs the main loop until the widget has its size. */
    static MemorySegment present(org.almevik.gtk.Widget widget) {
        var window = pointer("gtk_window_new");
        pointer("gtk_window_set_child", window, widget.handle());
        pointer("gtk_window_present", window);
        var iteration = FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.ADDRESS, ValueLayout.JAVA_INT);
        while ((int) call("gtk_widget_get_width", FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.ADDRESS), widget.handle()) == 0) {
            call("g_main_context_iteration", iteration, MemorySegment.NULL, 1);
        }
        return window;
    }

    /** Measures and allocates a widget that has no parent, the way its container would lay it out. */
    static void allocate(MemorySegment widget, int width, int height) {
        call("gtk_widget_measure", FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.JAVA_INT, ValueLayout.JAVA_INT,
                ValueLayout.ADDRESS, ValueLayout.ADDRESS, ValueLayout.ADDRESS, ValueLayout.ADDRESS),
                widget, 1 /* GTK_ORIENTATION_VERTICAL */, width,
                MemorySegment.NULL, MemorySegment.NULL, MemorySegment.NULL, MemorySegment.NULL);
        call("gtk_widget_allocate", FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.JAVA_INT, ValueLayout.JAVA_INT,
                ValueLayout.JAVA_INT, ValueLayout.ADDRESS), widget, width, height, -1, MemorySegment.NULL);
    }

    /** Makes the wrapper of a new GObject the one Java wrapper of its instance, owning the reference its constructor returned. */
    static <T extends Proxy> T own(T wrapper) {
        InstanceCache.put(wrapper.handle(), wrapper);
        return wrapper;
    }

    static String typeName(Type type) {
        var name = (MemorySegment) call("g_type_name", FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.JAVA_LONG), type.getValue());
        return name.reinterpret(Long.MAX_VALUE).getString(0);
    }

    static String typeName(MemorySegment instance) {
        long gtype = instance.reinterpret(8).get(ValueLayout.ADDRESS, 0).reinterpret(8).get(ValueLayout.JAVA_LONG, 0);
        return typeName(new Type(gtype));
    }
}
