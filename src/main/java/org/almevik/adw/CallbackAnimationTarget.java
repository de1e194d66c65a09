package org.almevik.adw;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;

import org.almevik.glib.Type;
import org.javagi.base.ExceptionHandler;
import org.javagi.gobject.InstanceCache;
import org.javagi.interop.Arenas;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * An animation target that calls a function with each value.
 */
public class CallbackAnimationTarget extends AnimationTarget {
    static {
        Adw.javagi$ensureInitialized();
    }

    public CallbackAnimationTarget(MemorySegment address) {
        super(address);
    }

    /**
     * Creates a target that calls the callback with each value of the animation.
     */
    public CallbackAnimationTarget(AnimationTargetFunc callback) {
        this(newHandle(callback));
        InstanceCache.put(handle(), this);
    }

    private static MemorySegment newHandle(AnimationTargetFunc callback) {
        MemorySegment result;
        // The stub lives until the target is finalized: its arena is the user data, which the
        // destroy notify closes. CLOSE_CB_SYM reads only its first argument, the data, so it
        // serves as the GDestroyNotify.
        var callbackArena = Arena.ofShared();
        try {
            result = (MemorySegment) NativeHandles.adw_callback_animation_target_new.invokeExact(
                    callback.toCallback(callbackArena), Arenas.cacheArena(callbackArena), Arenas.CLOSE_CB_SYM);
        } catch (Throwable err) {
            throw new AssertionError(err);
        }
        Arenas.readyToClose(callbackArena);
        ExceptionHandler.propagateExceptions();
        return result;
    }

    public static @Nullable Type getType() {
        return Interop.getType("adw_callback_animation_target_get_type");
    }

    private static final class NativeHandles {
        static final MethodHandle adw_callback_animation_target_new = Interop.downcallHandle(
                "adw_callback_animation_target_new",
                FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS, ValueLayout.ADDRESS, ValueLayout.ADDRESS),
                false);
    }
}
