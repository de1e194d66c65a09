package org.almevik.adw;

import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;

import org.almevik.glib.Type;
import org.almevik.gtk.Widget;
import org.javagi.base.ExceptionHandler;
import org.javagi.gobject.InstanceCache;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * An animation that moves its value from one number to another as a damped spring would.
 */
public class SpringAnimation extends Animation {
    static {
        Adw.javagi$ensureInitialized();
    }

    public SpringAnimation(MemorySegment address) {
        super(address);
    }

    /**
     * Creates a spring animation on the widget, from one value to another, that applies its
     * value to the target.
     */
    public SpringAnimation(Widget widget, double from, double to, SpringParams springParams, AnimationTarget target) {
        this(newHandle(widget, from, to, springParams, target));
        InstanceCache.put(handle(), this);
    }

    private static MemorySegment newHandle(Widget widget, double from, double to, SpringParams springParams,
                                           AnimationTarget target) {
        MemorySegment result;
        try {
            // The spring parameters and the target are taken with full transfer, so the
            // animation gets references of its own.
            var ownTarget = (MemorySegment) NativeHandles.g_object_ref.invokeExact(target.handle());
            result = (MemorySegment) NativeHandles.adw_spring_animation_new.invokeExact(widget.handle(), from, to,
                    springParams.ref().handle(), ownTarget);
        } catch (Throwable err) {
            throw new AssertionError(err);
        }
        ExceptionHandler.propagateExceptions();
        return result;
    }

    public static @Nullable Type getType() {
        return Interop.getType("adw_spring_animation_get_type");
    }

    private static final class NativeHandles {
        static final MethodHandle adw_spring_animation_new = Interop.downcallHandle(
                "adw_spring_animation_new",
                FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS, ValueLayout.JAVA_DOUBLE,
                        ValueLayout.JAVA_DOUBLE, ValueLayout.ADDRESS, ValueLayout.ADDRESS),
                false);
        static final MethodHandle g_object_ref = Interop.downcallHandle(
                "g_object_ref",
                FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS),
                false);
    }
}
