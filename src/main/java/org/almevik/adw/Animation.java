/*
 * Wraps a native libadwaita animation as a Java proxy, forwarding each Java call to the matching C
 * function through a method handle and converting the result back to a Java type. The downcall
 * handles sit in the NativeHandles holder. Each instance method passes handle() as the first
 * argument, turns C ints into booleans or AnimationState values, and wraps returned object
 * pointers through InstanceCache after calling refOnce. The done signal is bridged both ways:
 * DoneCallback becomes a C function pointer for connecting, and emitDone raises the signal by
 * name. Builder collects typed GValues in its arena, then creates the object and attaches signal
 * handlers in build().
 */
package org.almevik.adw;

import java.lang.foreign.MemorySegment;

import org.jspecify.annotations.Nullable;

/**
 * Base class for animations.
 */
public abstract class Animation extends org.almevik.gobject.GObject {

    static {
        // Runs once when the class is initialized, which is before the NativeHandles holder or any
        // type query here is touched.
        Adw.javagi$ensureInitialized();
    }

    /**
     * Create an Animation proxy instance for the provided memory address.
     * 
     * @param address the memory address of the native object
     */
    public Animation(java.lang.foreign.MemorySegment address) {
        // Wraps a native object that already exists. The segment is given the byte size of the
        // layout from getMemoryLayout, which is one GObject instance struct named parent_instance.
        super(org.javagi.interop.Interop.reinterpret(address, getMemoryLayout().byteSize()));
    }

    /**
     * Create a new native instance of the registered type of this Java class.
     */
    public Animation() {
        // No native object exists yet, so NULL is passed first. InstanceCache.newGObject on the
        // next line creates one for the type cached for getClass(), so a Java subclass maps to its
        // own cached type.
        super(java.lang.foreign.MemorySegment.NULL);
        // The (Object[]) cast passes a null array rather than a one-element array holding null, so
        // no construct arguments are supplied.
        org.javagi.gobject.InstanceCache.newGObject(this, org.javagi.gobject.types.TypeCache.getType(getClass()), getMemoryLayout().byteSize(), (Object[]) null);
    }

    /**
     * The lookup can yield null, which is why Builder.build wraps this call in requireNonNull and
     * fails there with a NullPointerException.
     */
    public static org.almevik.glib.@Nullable Type getType() {
        return org.javagi.interop.Interop.getType("adw_animation_get_type");
    }

    public static java.lang.foreign.MemoryLayout getMemoryLayout() {
        return java.lang.foreign.MemoryLayout.structLayout(org.almevik.gobject.GObject.getMemoryLayout().withName("parent_instance")).withName("AdwAnimation");
    }

    /**
     * Proxy for the class struct. Its layout is a single address-sized placeholder named
     * javagi$unknown, so its byteSize equals one pointer.
     */
    public static class AnimationClass extends org.almevik.gobject.TypeClass {

        public AnimationClass(java.lang.foreign.MemorySegment address) {
            super(address);
        }

        public static java.lang.foreign.MemoryLayout getMemoryLayout() {
            return java.lang.foreign.ValueLayout.ADDRESS.withName("javagi$unknown");
        }
    }

    /**
     * Get an instance of Animation that has been cast as its parent class.
     *
     * @return an instance of Animation
     */
    @Override
    protected Animation asParent() {
        // Animation is abstract, so the concrete Animation$Impl is used. It wraps the same handle,
        // which means the returned proxy and this one share one native object.
        var _parent = new Animation.Animation$Impl(handle());
        _parent.callParent(true);
        return _parent;
    }

    /**
     * Java initializes a nested class only on first use, so all the handles below are resolved
     * together the first time any wrapper method runs. C gboolean and enum values travel as
     * JAVA_INT, and object pointers travel as ADDRESS.
     */
    private static final class NativeHandles {
        static final java.lang.invoke.MethodHandle adw_animation_get_follow_enable_animations_setting = org.javagi.interop.Interop.downcallHandle(
            "adw_animation_get_follow_enable_animations_setting",
            java.lang.foreign.FunctionDescriptor.of(
                java.lang.foreign.ValueLayout.JAVA_INT,
                java.lang.foreign.ValueLayout.ADDRESS
            ),
            false
        );
        static final java.lang.invoke.MethodHandle adw_animation_get_state = org.javagi.interop.Interop.downcallHandle(
            "adw_animation_get_state",
            java.lang.foreign.FunctionDescriptor.of(
                java.lang.foreign.ValueLayout.JAVA_INT,
                java.lang.foreign.ValueLayout.ADDRESS
            ),
            false
        );
        static final java.lang.invoke.MethodHandle adw_animation_get_target = org.javagi.interop.Interop.downcallHandle(
            "adw_animation_get_target",
            java.lang.foreign.FunctionDescriptor.of(
                java.lang.foreign.ValueLayout.ADDRESS,
                java.lang.foreign.ValueLayout.ADDRESS
            ),
            false
        );
        /**
         * The only handle here that returns a C double; getValue reads it through JAVA_DOUBLE
         * unchanged.
         */
        static final java.lang.invoke.MethodHandle adw_animation_get_value = org.javagi.interop.Interop.downcallHandle(
            "adw_animation_get_value",
            java.lang.foreign.FunctionDescriptor.of(
                java.lang.foreign.ValueLayout.JAVA_DOUBLE,
                java.lang.foreign.ValueLayout.ADDRESS
            ),
            false
        );
        static final java.lang.invoke.MethodHandle adw_animation_get_widget = org.javagi.interop.Interop.downcallHandle(
            "adw_animation_get_widget",
            java.lang.foreign.FunctionDescriptor.of(
                java.lang.foreign.ValueLayout.ADDRESS,
                java.lang.foreign.ValueLayout.ADDRESS
            ),
            false
        );
        static final java.lang.invoke.MethodHandle adw_animation_pause = org.javagi.interop.Interop.downcallHandle(
            "adw_animation_pause",
            java.lang.foreign.FunctionDescriptor.ofVoid(
                java.lang.foreign.ValueLayout.ADDRESS
            ),
            false
        );
        static final java.lang.invoke.MethodHandle adw_animation_play = org.javagi.interop.Interop.downcallHandle(
            "adw_animation_play",
            java.lang.foreign.FunctionDescriptor.ofVoid(
                java.lang.foreign.ValueLayout.ADDRESS
            ),
            false
        );
        static final java.lang.invoke.MethodHandle adw_animation_reset = org.javagi.interop.Interop.downcallHandle(
            "adw_animation_reset",
            java.lang.foreign.FunctionDescriptor.ofVoid(
                java.lang.foreign.ValueLayout.ADDRESS
            ),
            false
        );
        static final java.lang.invoke.MethodHandle adw_animation_resume = org.javagi.interop.Interop.downcallHandle(
            "adw_animation_resume",
            java.lang.foreign.FunctionDescriptor.ofVoid(
                java.lang.foreign.ValueLayout.ADDRESS
            ),
            false
        );
        /**
         * The second parameter is a JAVA_INT because the C side takes a gboolean, not a Java
         * boolean.
         */
        static final java.lang.invoke.MethodHandle adw_animation_set_follow_enable_animations_setting = org.javagi.interop.Interop.downcallHandle(
            "adw_animation_set_follow_enable_animations_setting",
            java.lang.foreign.FunctionDescriptor.ofVoid(
                java.lang.foreign.ValueLayout.ADDRESS,
                java.lang.foreign.ValueLayout.JAVA_INT
            ),
            false
        );
        static final java.lang.invoke.MethodHandle adw_animation_set_target = org.javagi.interop.Interop.downcallHandle(
            "adw_animation_set_target",
            java.lang.foreign.FunctionDescriptor.ofVoid(
                java.lang.foreign.ValueLayout.ADDRESS,
                java.lang.foreign.ValueLayout.ADDRESS
            ),
            false
        );
        static final java.lang.invoke.MethodHandle adw_animation_skip = org.javagi.interop.Interop.downcallHandle(
            "adw_animation_skip",
            java.lang.foreign.FunctionDescriptor.ofVoid(
                java.lang.foreign.ValueLayout.ADDRESS
            ),
            false
        );
    }
    
    /**
     * Whether the animation follows the status of enable-animations
     * in {@link org.almevik.gtk.Settings} for the widget.
     * 
     * @return whether the animation obeys enable-animations
     */
    public boolean getFollowEnableAnimationsSetting() {
        int RESULT;
        try {
            // invokeExact needs the call site type to match the descriptor exactly, so the (int)
            // cast is required. Without it the call would throw WrongMethodTypeException.
            RESULT = (int) NativeHandles.adw_animation_get_follow_enable_animations_setting.invokeExact(handle());
        } catch (Throwable _err) {
            // Every Throwable from the downcall is rethrown unchecked, so callers never have to
            // catch anything.
            throw new AssertionError(_err);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
        // Any nonzero value counts as true. For example, 1 or 2 gives true and only 0 gives false.
        return RESULT != 0;
    }
    
    /**
     * Gets the current animation state.
     * 
     * @return the current animation state
     */
    public org.almevik.adw.AnimationState getState() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_animation_get_state.invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
        // The raw C enum int is mapped to the Java enum by AnimationState.of.
        return org.almevik.adw.AnimationState.of(RESULT);
    }
    
    /**
     * Gets the target of {@code self}.
     * 
     * @return the target of {@code self}
     */
    public org.almevik.adw.AnimationTarget getTarget() {
        java.lang.foreign.MemorySegment RESULT;
        try {
            RESULT = (java.lang.foreign.MemorySegment) NativeHandles.adw_animation_get_target.invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
        org.almevik.adw.AnimationTarget _result;
        // A C NULL comes back as a zero-address segment equal to MemorySegment.NULL. In that case
        // the method returns null even though the return type carries no @Nullable.
        if (RESULT == null || RESULT.equals(java.lang.foreign.MemorySegment.NULL))
            _result = null;
        else 
        {
            // Order matters: refOnce is applied to the raw pointer before InstanceCache.get wraps
            // the address, using the AnimationTarget$Impl constructor as the factory.
            org.javagi.gobject.InstanceCache.refOnce(RESULT);
            _result = org.javagi.gobject.InstanceCache.get(RESULT, org.almevik.adw.AnimationTarget.AnimationTarget$Impl::new);
        }
        return _result;
    }
    
    /**
     * Gets the current value of {@code self}.
     * 
     * @return the current value
     */
    public double getValue() {
        double RESULT;
        try {
            RESULT = (double) NativeHandles.adw_animation_get_value.invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
        // The double is returned as the native side computed it, with no conversion or range check
        // here.
        return RESULT;
    }
    
    /**
     * Gets the widget {@code self} is attached to.
     * 
     * @return the widget {@code self} is attached to
     */
    public org.almevik.gtk.Widget getWidget() {
        java.lang.foreign.MemorySegment RESULT;
        try {
            RESULT = (java.lang.foreign.MemorySegment) NativeHandles.adw_animation_get_widget.invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
        org.almevik.gtk.Widget _result;
        // Same null handling as getTarget: a NULL widget pointer yields null instead of a proxy.
        if (RESULT == null || RESULT.equals(java.lang.foreign.MemorySegment.NULL))
            _result = null;
        else 
        {
            org.javagi.gobject.InstanceCache.refOnce(RESULT);
            // The widget is wrapped through Widget$Impl after refOnce, in the same order as
            // getTarget.
            _result = org.javagi.gobject.InstanceCache.get(RESULT, org.almevik.gtk.Widget.Widget$Impl::new);
        }
        return _result;
    }
    
    /**
     * Pauses the animation.
     */
    public void pause() {
        try {
            // A void descriptor means invokeExact is called with no result cast, and the call site
            // type must still match exactly.
            NativeHandles.adw_animation_pause.invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Starts the animation.
     */
    public void play() {
        try {
            NativeHandles.adw_animation_play.invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Resets the animation.
     */
    public void reset() {
        try {
            // Same downcall pattern as pause and play: one pointer argument, no result, with
            // failures rethrown as AssertionError.
            NativeHandles.adw_animation_reset.invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Resumes the animation.
     */
    public void resume() {
        try {
            NativeHandles.adw_animation_resume.invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        // As in the other wrappers, propagateExceptions runs only after the native call has
        // returned and outside the try.
        org.javagi.base.ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Defines whether the animation should follow the status of
     * enable-animations in {@link org.almevik.gtk.Settings} for the widget.
     * 
     * @param setting whether to obey enable-animations
     */
    public void setFollowEnableAnimationsSetting(boolean setting) {
        try {
            // Booleans cross as C ints: true becomes 1, false becomes 0.
            NativeHandles.adw_animation_set_follow_enable_animations_setting.invokeExact(handle(), setting ? 1 : 0);
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets the target of {@code self}.
     * 
     * @param target the target of {@code self}
     */
    public void setTarget(org.almevik.adw.AnimationTarget target) {
        try {
            // A null target is sent as a C NULL rather than dereferenced. The explicit
            // MemorySegment cast gives the conditional the exact static type that invokeExact
            // requires.
            NativeHandles.adw_animation_set_target.invokeExact(handle(), (java.lang.foreign.MemorySegment) (target == null ? MemorySegment.NULL : target.handle()));
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Skips the animation.
     */
    public void skip() {
        // Like reset and resume, skip goes straight to the native function and has no Java-side
        // state to update.
        try {
            NativeHandles.adw_animation_skip.invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Emitted when the animation is done playing.
     */
    @FunctionalInterface
    public interface DoneCallback extends org.javagi.base.FunctionPointer {
    
        /**
         * Takes no arguments; the emitting animation pointer that upcall receives is dropped.
         */
        void run();
        
        /**
         * The returned function pointer lives only as long as the given arena. Closing that arena
         * invalidates the stub, so the arena must outlive every native call through it.
         */
        default java.lang.foreign.MemorySegment toCallback(java.lang.foreign.Arena arena) {
            java.lang.foreign.FunctionDescriptor _fdesc = java.lang.foreign.FunctionDescriptor.ofVoid(
                java.lang.foreign.ValueLayout.ADDRESS
            );
            // The handle is resolved against DoneCallback.class for the one-pointer signature.
            // Binding it to this instance makes the stub call this handler's upcall.
            java.lang.invoke.MethodHandle _handle = org.javagi.interop.Interop.upcallHandle(java.lang.invoke.MethodHandles.lookup(), Animation.DoneCallback.class, _fdesc);
            return java.lang.foreign.Linker.nativeLinker().upcallStub(_handle.bindTo(this), _fdesc, arena);
        }
        
        /**
         * No Java code here calls this method directly; it is reached only through the method
         * handle built in toCallback.
         */
        @SuppressWarnings("unused")
        default void upcall(java.lang.foreign.MemorySegment sourceAnimation) {
            try {
                run();
            } catch (Throwable _t) {
                // Catching here keeps the exception out of native frames, because an exception
                // escaping an upcall terminates the JVM.
                org.javagi.base.ExceptionHandler.handleException(_t, "DoneCallback");
            }
        }
    }
    
    /**
     * Connect a handler to listen for the {@code done} signal.
     * 
     * @param handler the signal handler
     * @return a handle that can be used to disconnect the handler
     */
    public org.javagi.gobject.SignalConnection<Animation.DoneCallback> onDone(Animation.DoneCallback handler) {
        // HANDLE_ARENA is confined and closes when the try ends, so the C string "done" exists
        // only for the connect call. CALLBACK_ARENA is shared and left open here, because the stub
        // must stay callable for as long as the handler stays connected.
        try (var HANDLE_ARENA = java.lang.foreign.Arena.ofConfined()) {
            var HANDLE_PTR = org.javagi.interop.Interop.allocate("done", HANDLE_ARENA);
            var CALLBACK_ARENA = java.lang.foreign.Arena.ofShared();
            // In g_signal_connect_data's slots, the value from cacheArena goes in the user data
            // and CLOSE_CB_SYM is the destroy notify. GObject runs that notify when the handler is
            // disconnected or the instance is finalized. The final 0 means no connect flags.
            var RESULT = (long) org.javagi.gobject.types.Signals.g_signal_connect_data.invokeExact(handle(), HANDLE_PTR, handler.toCallback(CALLBACK_ARENA), org.javagi.interop.Arenas.cacheArena(CALLBACK_ARENA), org.javagi.interop.Arenas.CLOSE_CB_SYM, 0);
            org.javagi.interop.Arenas.readyToClose(CALLBACK_ARENA);
            // The handler id returned by GObject is kept with the instance handle so that the
            // connection can be disconnected later.
            return new org.javagi.gobject.SignalConnection<>(handle(), (int) RESULT);
        } catch (Throwable err) {
            throw new java.lang.AssertionError(err);
        }
    }
    
    /**
     * Manually emit the {@code done} signal
     */
    public void emitDone() {
        // The signal name is allocated only for the duration of this call. The parameter array is
        // empty because done carries nothing beyond the emitting instance.
        try (var HANDLE_ARENA = java.lang.foreign.Arena.ofConfined()) {
            var HANDLE_PTR = org.javagi.interop.Interop.allocate("done", HANDLE_ARENA);
            var PARAMETERS_ARRAY = new java.lang.Object[] {
            };
            // GObject signal emission is synchronous, so connected done handlers run before this
            // call returns.
            org.javagi.gobject.types.Signals.g_signal_emit_by_name.invokeExact(handle(), HANDLE_PTR, PARAMETERS_ARRAY);
            org.javagi.base.ExceptionHandler.propagateExceptions();
        } catch (Throwable err) {
            throw new java.lang.AssertionError(err);
        }
    }
    
    /**
     * Concrete subclass of the abstract Animation, used wherever a native pointer must be wrapped,
     * such as asParent.
     */
    public static class Animation$Impl extends org.almevik.adw.Animation {
    
        public Animation$Impl(java.lang.foreign.MemorySegment address) {
            super(address);
        }
    }
    
    /**
     * Builder class for constructing {@link org.almevik.adw.Animation} implementations.
     */
    public static class Builder<B extends Animation.Builder<B>> extends org.almevik.gobject.GObject.Builder<B> {
    
        /**
         * B is the concrete builder type, which lets chained setters return a subclass builder
         * without casts.
         */
        protected Builder() {}
        
        /**
         * Finish building the {@link org.almevik.adw.Animation} instance.
         * 
         * @return The final instance.
         */
        @SuppressWarnings("unchecked")
        public Animation build() {
            try {
                // Fails fast with a NullPointerException if the type lookup returns null, before
                // any object is created.
                var gtype = java.util.Objects.requireNonNull(Animation.getType());
                // The object is created in one step with every property name and GValue collected
                // by the setters.
                var instance = (Animation) org.almevik.gobject.GObject.withProperties(gtype, getNames(), getValues());
                // Handlers registered through onDone are attached only now, because before this
                // point no instance handle existed.
                connectSignals(instance.handle());
                return instance;
            } finally {
                // The finally block runs whether or not creation succeeded. Each collected GValue
                // is unset and the arena from getArena() is closed, so the values the setters
                // allocated are released after build.
                for (var _value : getValues()) {
                    _value.unset();
                }
                getArena().close();
            }
        }
        
        /**
         * Whether the animation obeys enable-animations.
         * 
         * @param followEnableAnimationsSetting The new value of the property.
         * @return This builder instance.
         * @see org.almevik.adw.Animation#setFollowEnableAnimationsSetting
         */
        public B setFollowEnableAnimationsSetting(boolean followEnableAnimationsSetting) {
            // Each setter allocates a GValue in the builder's arena, which build closes. The
            // GValue has to be initialized to a type before setBoolean can store a value in it.
            var _arena = getArena();
            var _value = new org.almevik.gobject.Value(_arena);
            var _gtype = java.util.Objects.requireNonNull(org.javagi.gobject.types.Types.BOOLEAN);
            _value.init(_gtype);
            _value.setBoolean(followEnableAnimationsSetting);
            // GObject property names use dashes. This name must match the native property, or the
            // property cannot be set when build creates the object.
            addBuilderProperty("follow-enable-animations-setting", _value);
            return (B) this;
        }
        
        /**
         * The target for the animation to work with.
         * 
         * @param target The new value of the property.
         * @return This builder instance.
         * @see org.almevik.adw.Animation#setTarget
         */
        public B setTarget(AnimationTarget target) {
            var _arena = getArena();
            var _value = new org.almevik.gobject.Value(_arena);
            // The GValue is typed with the AnimationTarget GType. If that lookup returns null, a
            // NullPointerException is thrown before anything is recorded.
            var _gtype = java.util.Objects.requireNonNull(org.almevik.adw.AnimationTarget.getType());
            _value.init(_gtype);
            _value.setObject(target);
            addBuilderProperty("target", _value);
            return (B) this;
        }
        
        /**
         * The widget {@code self} is attached to.
         * 
         * @param widget The new value of the property.
         * @return This builder instance.
         * @see org.almevik.adw.Animation#getWidget
         */
        public B setWidget(org.almevik.gtk.Widget widget) {
            var _arena = getArena();
            var _value = new org.almevik.gobject.Value(_arena);
            // Typed with the Widget GType so that setObject stores the widget under the type the
            // widget property expects.
            var _gtype = java.util.Objects.requireNonNull(org.almevik.gtk.Widget.getType());
            _value.init(_gtype);
            _value.setObject(widget);
            addBuilderProperty("widget", _value);
            return (B) this;
        }
        
        /**
         * Emitted when the animation is done playing.
         * 
         * @param handler The new signal handler
         * @return This builder instance.
         * @see org.almevik.adw.Animation#onDone
         */
        public B onDone(org.almevik.adw.Animation.DoneCallback handler) {
            // Recording the handler is deferred because no instance exists yet. build passes the
            // new handle to connectSignals once the object has been created.
            connect("done", handler);
            return (B) this;
        }
    }
}
