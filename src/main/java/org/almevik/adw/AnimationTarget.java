package org.almevik.adw;

import java.lang.foreign.MemorySegment;

import org.almevik.glib.Type;
import org.almevik.gobject.GObject;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * What an animation applies its value to.
 */
public abstract class AnimationTarget extends GObject {
    static {
        Adw.javagi$ensureInitialized();
    }

    protected AnimationTarget(MemorySegment address) {
        super(address);
    }

    public static @Nullable Type getType() {
        return Interop.getType("adw_animation_target_get_type");
    }

    /**
     * The wrapper of a target whose own class has no Java binding.
     */
    public static class AnimationTarget$Impl extends AnimationTarget {
        public AnimationTarget$Impl(MemorySegment address) {
            super(address);
        }
    }
}
