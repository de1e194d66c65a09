/*
 * Binds the native swipe tracker (adw_swipe_tracker_*) to Java. Each instance wraps a native
 * pointer, and its getters, setters and shiftPosition call C functions through method handles held
 * in NativeHandles. Every downcall takes the same path: invoke with handle(), rethrow any
 * Throwable from the invocation as an AssertionError, then call
 * ExceptionHandler.propagateExceptions(). The four signals are connected by turning a callback
 * interface into a native upcall stub, and emitted by name with boxed arguments. Builder collects
 * property GValues and signal handlers, creates the object from them in one build() call, and then
 * releases their storage.
 */
package org.almevik.adw;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.util.Objects;

import org.almevik.glib.Type;
import org.almevik.gobject.GObject;
import org.almevik.gobject.Value;
import org.almevik.gtk.Orientable;
import org.javagi.base.ExceptionHandler;
import org.javagi.base.FunctionPointer;
import org.javagi.gobject.InstanceCache;
import org.javagi.gobject.SignalConnection;
import org.javagi.gobject.types.Signals;
import org.javagi.gobject.types.TypeCache;
import org.javagi.gobject.types.Types;
import org.javagi.interop.Arenas;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

public final class SwipeTracker extends GObject implements Orientable {

    static {
        // Runs when the class is first initialised, ahead of any constructor or static method
        // here, so the Adw setup has happened before the first downcall.
        Adw.javagi$ensureInitialized();
    }

    /**
     * Wraps an existing native pointer. reinterpret sizes the segment to
     * getMemoryLayout().byteSize(), which is a single address-sized value, so only that many bytes
     * can be reached through the segment.
     */
    public SwipeTracker(MemorySegment address) {
        super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
    }

    /**
     * Creates a new native tracker for swipeable, then registers this wrapper in InstanceCache
     * under the returned handle. The registration comes after this(...) because handle() is only
     * available once the pointer has been wrapped.
     */
    public SwipeTracker(Swipeable swipeable) throws Throwable {
        this(createNewHandle(swipeable));
        InstanceCache.put(handle(), this);
    }

    /**
     * super receives NULL because no native pointer exists yet. InstanceCache.newGObject then
     * creates the instance, using the GType that TypeCache returns for getClass() and the layout
     * size.
     */
    public SwipeTracker() {
        super(MemorySegment.NULL);
        InstanceCache.newGObject(this, TypeCache.getType(getClass()), getMemoryLayout().byteSize(), null);
    }

    /**
     * A null swipeable is sent to the native constructor as a NULL pointer rather than being
     * rejected in Java. The returned pointer is handed to the wrapping constructor without a NULL
     * check.
     */
    private static MemorySegment createNewHandle(Swipeable swipeable) throws Throwable {
        MemorySegment RESULT;
        try {
            RESULT = (MemorySegment) NativeHandles.adw_swipe_tracker_new.invokeExact((MemorySegment) ((swipeable == null) ? MemorySegment.NULL : swipeable.handle()));
        } catch (Throwable _err) {
            // invokeExact is declared to throw Throwable, for example on a mismatch between the
            // cast types and the descriptor. Here any such failure is rethrown as an unchecked
            // AssertionError that wraps the cause. Every downcall below repeats this pattern.
            throw new java.lang.AssertionError(_err);
        }
        // Runs after the native call has returned. Upcalls in this file report their exceptions
        // through ExceptionHandler.handleException, so this is where the caller learns of them.
        ExceptionHandler.propagateExceptions();
        return RESULT;
    }

    /**
     * Resolves the GType through the native get_type symbol and may return null. Builder.build()
     * turns a null into a NullPointerException through requireNonNull.
     */
    public static @Nullable Type getType() {
        return Interop.getType("adw_swipe_tracker_get_type");
    }

    /**
     * The layout is one ADDRESS value, so byteSize() is the platform pointer size (8 bytes on a
     * 64-bit JVM). The constructors pass that size to reinterpret.
     */
    public static MemoryLayout getMemoryLayout() {
        return ValueLayout.ADDRESS.withName("javagi$unknown");
    }

    /**
     * Builds a separate wrapper on the same handle instead of returning this. Setting
     * callParent(true) on it therefore leaves this instance's state untouched. The new wrapper is
     * not added to InstanceCache here.
     */
    protected SwipeTracker asParent() {
        var _parent = new SwipeTracker(handle());
        _parent.callParent(true);

        return _parent;
    }

    /**
     * A C boolean comes back as an int, and any nonzero value reads as true: 0 gives false, while
     * 1 or 2 give true. All the boolean getters below convert the same way.
     */
    public boolean getAllowLongSwipes() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_swipe_tracker_get_allow_long_swipes.invokeExact(handle());
        } catch (Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        return RESULT != 0;
    }

    public boolean getAllowMouseDrag() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_swipe_tracker_get_allow_mouse_drag.invokeExact(handle());
        } catch (Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        return RESULT != 0;
    }

    public boolean getAllowWindowHandle() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_swipe_tracker_get_allow_window_handle.invokeExact(handle());
        } catch (Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        return RESULT != 0;
    }

    public boolean getEnabled() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_swipe_tracker_get_enabled.invokeExact(handle());
        } catch (Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        return RESULT != 0;
    }

    public boolean getLowerOvershoot() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_swipe_tracker_get_lower_overshoot.invokeExact(handle());
        } catch (Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        return RESULT != 0;
    }

    public boolean getReversed() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_swipe_tracker_get_reversed.invokeExact(handle());
        } catch (Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        return RESULT != 0;
    }

    /**
     * A NULL result returns null, meaning no swipeable is set. Otherwise InstanceCache.refOnce
     * runs on the pointer first. InstanceCache.get then returns the wrapper cached for it, or
     * builds one with Swipeable$Impl::new.
     */
    public Swipeable getSwipeable() {
        MemorySegment RESULT;
        try {
            RESULT = (MemorySegment) NativeHandles.adw_swipe_tracker_get_swipeable.invokeExact(handle());
        } catch (Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        if (RESULT == null || RESULT.equals(MemorySegment.NULL)) {
            return null;
        }
        InstanceCache.refOnce(RESULT);
        return InstanceCache.get(RESULT, Swipeable.Swipeable$Impl::new);
    }

    public boolean getUpperOvershoot() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_swipe_tracker_get_upper_overshoot.invokeExact(handle());
        } catch (Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        return RESULT != 0;
    }

    /**
     * Java booleans are sent as C ints, 1 for true and 0 for false, to match the JAVA_INT
     * parameter in the descriptor. Each setter below passes its boolean this way.
     */
    public void setAllowLongSwipes(boolean allowLongSwipes) {
        try {
            NativeHandles.adw_swipe_tracker_set_allow_long_swipes.invokeExact(handle(), allowLongSwipes ? 1 : 0);
        } catch (Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }

    public void setAllowMouseDrag(boolean allowMouseDrag) {
        try {
            NativeHandles.adw_swipe_tracker_set_allow_mouse_drag.invokeExact(handle(), allowMouseDrag ? 1 : 0);
        } catch (Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }

    public void setAllowWindowHandle(boolean allowWindowHandle) {
        try {
            NativeHandles.adw_swipe_tracker_set_allow_window_handle.invokeExact(handle(), allowWindowHandle ? 1 : 0);
        } catch (Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }

    public void setEnabled(boolean enabled) {
        try {
            NativeHandles.adw_swipe_tracker_set_enabled.invokeExact(handle(), enabled ? 1 : 0);
        } catch (Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }

    public void setLowerOvershoot(boolean overshoot) {
        try {
            NativeHandles.adw_swipe_tracker_set_lower_overshoot.invokeExact(handle(), overshoot ? 1 : 0);
        } catch (Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }

    public void setReversed(boolean reversed) {
        try {
            NativeHandles.adw_swipe_tracker_set_reversed.invokeExact(handle(), reversed ? 1 : 0);
        } catch (Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }

    public void setUpperOvershoot(boolean overshoot) {
        try {
            NativeHandles.adw_swipe_tracker_set_upper_overshoot.invokeExact(handle(), overshoot ? 1 : 0);
        } catch (Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * delta is passed unchanged as a C double; Java performs no range check on it.
     */
    public void shiftPosition(double delta) {
        try {
            NativeHandles.adw_swipe_tracker_shift_position.invokeExact(handle(), delta);
        } catch (Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * The signal name is a C string in a confined arena that closes when this method returns. The
     * upcall stub lives in a separate shared arena that must outlive the call.
     * g_signal_connect_data receives the stub, Arenas.cacheArena(...) as user data, and
     * Arenas.CLOSE_CB_SYM in GLib's destroy-notify slot. GLib calls that slot with the user data
     * when the handler is removed. Flags 0 requests a plain connection.
     */
    public SignalConnection<BeginSwipeCallback> onBeginSwipe(SwipeTracker.BeginSwipeCallback handler) {
        SignalConnection<BeginSwipeCallback> connection;
        try (Arena _arena = Arena.ofConfined()) {
            try {
                MemorySegment _name = Interop.allocate("begin-swipe", _arena);
                Arena _callbackArena = Arena.ofShared();
                // GLib returns the handler id as a gulong. It is read as a long and narrowed to
                // int for SignalConnection, so an id above 2^31-1 would come out negative after
                // the cast.
                int _result = (int) (long) Signals.g_signal_connect_data.invokeExact(handle(), _name,
                        handler.toCallback(_callbackArena),
                        Arenas.cacheArena(_callbackArena), Arenas.CLOSE_CB_SYM, 0);
                // Reached only after g_signal_connect_data has returned. If the connect throws,
                // this call is skipped and the failure becomes an AssertionError.
                Arenas.readyToClose(_callbackArena);
                connection = new SignalConnection<>(handle(), _result);
            } catch (Throwable _err) {
                throw new java.lang.AssertionError(_err);
            }
        }
        return connection;
    }

    /**
     * Emits by name with an empty argument array, since begin-swipe carries no values besides the
     * instance. propagateExceptions runs inside the arena block, so handler exceptions surface
     * before the name string is freed.
     */
    public void emitBeginSwipe() {
        try {
            try (Arena _arena = Arena.ofConfined()) {
                MemorySegment _name = Interop.allocate("begin-swipe", _arena);
                Object[] _args = new Object[0];
                Signals.g_signal_emit_by_name.invokeExact(handle(), _name, _args);
                ExceptionHandler.propagateExceptions();
            }
        } catch (Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
    }

    /**
     * Uses the same connection steps as onBeginSwipe. EndSwipeCallback.upcall delivers velocity
     * and to as doubles to the handler.
     */
    public SignalConnection<EndSwipeCallback> onEndSwipe(SwipeTracker.EndSwipeCallback handler) {
        SignalConnection<EndSwipeCallback> connection;
        try (Arena _arena = Arena.ofConfined()) {
            try {
                MemorySegment _name = Interop.allocate("end-swipe", _arena);
                Arena _callbackArena = Arena.ofShared();
                int _result = (int) (long) Signals.g_signal_connect_data.invokeExact(handle(), _name,
                        handler.toCallback(_callbackArena),
                        Arenas.cacheArena(_callbackArena), Arenas.CLOSE_CB_SYM, 0);
                Arenas.readyToClose(_callbackArena);
                connection = new SignalConnection<>(handle(), _result);
            } catch (Throwable _err) {
                throw new java.lang.AssertionError(_err);
            }
        }
        return connection;
    }

    /**
     * velocity and to are boxed into the argument array in that order. This matches the two
     * JAVA_DOUBLE parameters that EndSwipeCallback expects after the instance pointer.
     */
    public void emitEndSwipe(double velocity, double to) {
        try {
            try (Arena _arena = Arena.ofConfined()) {
                MemorySegment _name = Interop.allocate("end-swipe", _arena);
                Object[] _args = {velocity, to};
                Signals.g_signal_emit_by_name.invokeExact(handle(), _name, _args);
                ExceptionHandler.propagateExceptions();
            }
        } catch (Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
    }

    /**
     * Uses the same connection steps as onBeginSwipe. The native int argument reaches the handler
     * as a NavigationDirection.
     */
    public SignalConnection<PrepareCallback> onPrepare(SwipeTracker.PrepareCallback handler) {
        SignalConnection<PrepareCallback> connection;
        try (Arena _arena = Arena.ofConfined()) {
            try {
                MemorySegment _name = Interop.allocate("prepare", _arena);
                Arena _callbackArena = Arena.ofShared();
                int _result = (int) (long) Signals.g_signal_connect_data.invokeExact(handle(), _name,
                        handler.toCallback(_callbackArena),
                        Arenas.cacheArena(_callbackArena), Arenas.CLOSE_CB_SYM, 0);
                Arenas.readyToClose(_callbackArena);
                connection = new SignalConnection<>(handle(), _result);
            } catch (Throwable _err) {
                throw new java.lang.AssertionError(_err);
            }
        }
        return connection;
    }

    /**
     * The enum is sent as its integer from getValue(), and PrepareCallback.upcall maps that int
     * back with NavigationDirection.of. A null direction fails on getValue() inside the outer try,
     * so it surfaces as an AssertionError wrapping the NullPointerException, and nothing is
     * emitted.
     */
    public void emitPrepare(NavigationDirection direction) {
        try {
            try (Arena _arena = Arena.ofConfined()) {
                MemorySegment _name = Interop.allocate("prepare", _arena);
                Object[] _args = {direction.getValue()};
                Signals.g_signal_emit_by_name.invokeExact(handle(), _name, _args);
                ExceptionHandler.propagateExceptions();
            }
        } catch (Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
    }

    /**
     * Uses the same connection steps as onBeginSwipe. The handler receives the progress double
     * through UpdateSwipeCallback.upcall.
     */
    public SignalConnection<UpdateSwipeCallback> onUpdateSwipe(SwipeTracker.UpdateSwipeCallback handler) {
        SignalConnection<UpdateSwipeCallback> connection;
        try (Arena _arena = Arena.ofConfined()) {
            try {
                MemorySegment _name = Interop.allocate("update-swipe", _arena);
                Arena _callbackArena = Arena.ofShared();
                int _result = (int) (long) Signals.g_signal_connect_data.invokeExact(handle(), _name,
                        handler.toCallback(_callbackArena),
                        Arenas.cacheArena(_callbackArena), Arenas.CLOSE_CB_SYM, 0);
                Arenas.readyToClose(_callbackArena);
                connection = new SignalConnection<>(handle(), _result);
            } catch (Throwable _err) {
                throw new java.lang.AssertionError(_err);
            }
        }
        return connection;
    }

    /**
     * progress is sent as one boxed Double, matching the single JAVA_DOUBLE that
     * UpdateSwipeCallback expects after the instance pointer.
     */
    public void emitUpdateSwipe(double progress) {
        try {
            try (Arena _arena = Arena.ofConfined()) {
                MemorySegment _name = Interop.allocate("update-swipe", _arena);
                Object[] _args = {progress};
                Signals.g_signal_emit_by_name.invokeExact(handle(), _name, _args);
                ExceptionHandler.propagateExceptions();
            }
        } catch (Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
    }

    /**
     * Java side of a begin-swipe handler. toCallback builds a native function pointer whose only
     * parameter is the emitting instance. upcall, which that pointer enters, ignores the instance
     * and calls run().
     */
    @FunctionalInterface
    public interface BeginSwipeCallback extends FunctionPointer {

        void run();

        /**
         * Interop.upcallHandle looks up a handle on this interface type that matches _fdesc, and
         * bindTo(this) fixes the receiver. The stub is allocated in arena, so the native pointer
         * stops being valid once that arena closes.
         */
        default MemorySegment toCallback(Arena arena) {
            var _fdesc = FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS
            );
            MethodHandle _handle = Interop.upcallHandle(MethodHandles.lookup(), BeginSwipeCallback.class, _fdesc);
            return Linker.nativeLinker().upcallStub(_handle.bindTo(this), _fdesc, arena);
        }

        /**
         * Any Throwable from run is caught and passed to ExceptionHandler with the callback name,
         * because an exception escaping an upcall stub terminates the JVM. The native caller
         * always sees a normal return.
         */
        default void upcall(MemorySegment sourceSwipeTracker) {
            try {
                run();
            } catch (Throwable _t) {
                ExceptionHandler.handleException(_t, "BeginSwipeCallback");
            }
            return;
        }
    }

    /**
     * The descriptor lists the instance pointer followed by two doubles. upcall therefore receives
     * (source, velocity, to) and forwards only the two doubles to run.
     */
    @FunctionalInterface
    public interface EndSwipeCallback extends FunctionPointer {

        void run(double velocity, double to);

        default MemorySegment toCallback(Arena arena) {
            var _fdesc = FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS, 
                ValueLayout.JAVA_DOUBLE, 
                ValueLayout.JAVA_DOUBLE
            );
            MethodHandle _handle = Interop.upcallHandle(MethodHandles.lookup(), EndSwipeCallback.class, _fdesc);
            return Linker.nativeLinker().upcallStub(_handle.bindTo(this), _fdesc, arena);
        }

        default void upcall(MemorySegment sourceSwipeTracker, double velocity, double to) {
            try {
                run(velocity, to);
            } catch (Throwable _t) {
                ExceptionHandler.handleException(_t, "EndSwipeCallback");
            }
            return;
        }
    }

    /**
     * The direction arrives as a C int, and upcall converts it with NavigationDirection.of before
     * calling run. The conversion sits inside the try, so an exception from it is caught and
     * reported like one from run.
     */
    @FunctionalInterface
    public interface PrepareCallback extends FunctionPointer {

        void run(NavigationDirection direction);

        default MemorySegment toCallback(Arena arena) {
            var _fdesc = FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS, 
                ValueLayout.JAVA_INT
            );
            MethodHandle _handle = Interop.upcallHandle(MethodHandles.lookup(), PrepareCallback.class, _fdesc);
            return Linker.nativeLinker().upcallStub(_handle.bindTo(this), _fdesc, arena);
        }

        default void upcall(MemorySegment sourceSwipeTracker, int direction) {
            try {
                run(NavigationDirection.of(direction));
            } catch (Throwable _t) {
                ExceptionHandler.handleException(_t, "PrepareCallback");
            }
            return;
        }
    }

    /**
     * The descriptor has one double after the instance pointer, and upcall forwards progress to
     * run unchanged.
     */
    @FunctionalInterface
    public interface UpdateSwipeCallback extends FunctionPointer {

        void run(double progress);

        default MemorySegment toCallback(Arena arena) {
            var _fdesc = FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS, 
                ValueLayout.JAVA_DOUBLE
            );
            MethodHandle _handle = Interop.upcallHandle(MethodHandles.lookup(), UpdateSwipeCallback.class, _fdesc);
            return Linker.nativeLinker().upcallStub(_handle.bindTo(this), _fdesc, arena);
        }

        default void upcall(MemorySegment sourceSwipeTracker, double progress) {
            try {
                run(progress);
            } catch (Throwable _t) {
                ExceptionHandler.handleException(_t, "UpdateSwipeCallback");
            }
            return;
        }
    }

    /**
     * Wraps the native class struct. Its layout holds only the parent GObject class under the name
     * parent_class, so its size equals that of GObject.ObjectClass.
     */
    public static class SwipeTrackerClass extends GObject.ObjectClass {

        public SwipeTrackerClass(MemorySegment address) {
            super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
        }

        public static MemoryLayout getMemoryLayout() {
            return MemoryLayout.structLayout(
                GObject.ObjectClass.getMemoryLayout().withName("parent_class")
            ).withName("AdwSwipeTrackerClass");
        }
    }

    /**
     * Each call starts a fresh builder. The wildcard return type lets chained setters keep
     * returning the builder type B.
     */
    public static SwipeTracker.Builder<? extends SwipeTracker.Builder> builder() {
        return new SwipeTracker.Builder();
    }

    /**
     * Setters only record property name and GValue pairs plus signal handlers; no native object
     * exists until build(). Every GValue is allocated in the arena from getArena().
     */
    public static class Builder<B extends Builder<B>> extends GObject.Builder<B> implements Orientable.Builder<B> {

        protected Builder() {
        }

        public SwipeTracker build() {
            try {
                // If the native type cannot be resolved, this throws a NullPointerException, and
                // the finally block still releases the values and the arena.
                Type _gtype = Objects.requireNonNull(SwipeTracker.getType());
                // All recorded properties are applied together at creation. Recorded handlers are
                // connected to the new handle only afterwards, so they do not receive anything
                // emitted during construction.
                SwipeTracker _instance = GObject.<SwipeTracker>withProperties(_gtype, getNames(), getValues());
                connectSignals(_instance.handle());
                return _instance;
            } finally {
                for (Value _value : getValues()) {
                    _value.unset();
                }

                getArena().close();
            }
        }

        /**
         * Each boolean setter wraps its value in a BOOLEAN GValue in the builder arena and queues
         * it under the native property name. Setting the same name twice passes it to
         * addBuilderProperty twice, and that method decides what is kept.
         */
        public B setAllowLongSwipes(boolean allowLongSwipes) {
            Arena ARENA = getArena();
            Type _gtype = Objects.requireNonNull(Types.BOOLEAN);
            Value _value = new Value(ARENA);
            _value.init(_gtype);
            _value.setBoolean(allowLongSwipes);
            addBuilderProperty("allow-long-swipes", _value);

            return (B) this;
        }

        public B setAllowMouseDrag(boolean allowMouseDrag) {
            Arena ARENA = getArena();
            Type _gtype = Objects.requireNonNull(Types.BOOLEAN);
            Value _value = new Value(ARENA);
            _value.init(_gtype);
            _value.setBoolean(allowMouseDrag);
            addBuilderProperty("allow-mouse-drag", _value);

            return (B) this;
        }

        public B setAllowWindowHandle(boolean allowWindowHandle) {
            Arena ARENA = getArena();
            Type _gtype = Objects.requireNonNull(Types.BOOLEAN);
            Value _value = new Value(ARENA);
            _value.init(_gtype);
            _value.setBoolean(allowWindowHandle);
            addBuilderProperty("allow-window-handle", _value);

            return (B) this;
        }

        public B setEnabled(boolean enabled) {
            Arena ARENA = getArena();
            Type _gtype = Objects.requireNonNull(Types.BOOLEAN);
            Value _value = new Value(ARENA);
            _value.init(_gtype);
            _value.setBoolean(enabled);
            addBuilderProperty("enabled", _value);

            return (B) this;
        }

        public B setLowerOvershoot(boolean lowerOvershoot) {
            Arena ARENA = getArena();
            Type _gtype = Objects.requireNonNull(Types.BOOLEAN);
            Value _value = new Value(ARENA);
            _value.init(_gtype);
            _value.setBoolean(lowerOvershoot);
            addBuilderProperty("lower-overshoot", _value);

            return (B) this;
        }

        public B setReversed(boolean reversed) {
            Arena ARENA = getArena();
            Type _gtype = Objects.requireNonNull(Types.BOOLEAN);
            Value _value = new Value(ARENA);
            _value.init(_gtype);
            _value.setBoolean(reversed);
            addBuilderProperty("reversed", _value);

            return (B) this;
        }

        /**
         * The GValue is initialised with Swipeable's GType, and requireNonNull fails if that type
         * cannot be resolved. The cast throws ClassCastException when the given implementation
         * does not extend GObject.
         */
        public B setSwipeable(Swipeable swipeable) {
            Arena ARENA = getArena();
            Type _gtype = Objects.requireNonNull(Swipeable.getType());
            Value _value = new Value(ARENA);
            _value.init(_gtype);
            _value.setObject((GObject) swipeable);
            addBuilderProperty("swipeable", _value);

            return (B) this;
        }

        public B setUpperOvershoot(boolean upperOvershoot) {
            Arena ARENA = getArena();
            Type _gtype = Objects.requireNonNull(Types.BOOLEAN);
            Value _value = new Value(ARENA);
            _value.init(_gtype);
            _value.setBoolean(upperOvershoot);
            addBuilderProperty("upper-overshoot", _value);

            return (B) this;
        }

        /**
         * Handlers are only recorded here under their signal name. build() connects them once the
         * instance exists.
         */
        public B onBeginSwipe(SwipeTracker.BeginSwipeCallback handler) {
            connect("begin-swipe", handler);
            return (B) this;
        }

        public B onEndSwipe(SwipeTracker.EndSwipeCallback handler) {
            connect("end-swipe", handler);
            return (B) this;
        }

        public B onPrepare(SwipeTracker.PrepareCallback handler) {
            connect("prepare", handler);
            return (B) this;
        }

        public B onUpdateSwipe(SwipeTracker.UpdateSwipeCallback handler) {
            connect("update-swipe", handler);
            return (B) this;
        }
    }

    /**
     * This class contains the cached {@link MethodHandle} instances for this class, allowing for reuse across instances.
     * <p>
     * MethodHandle instances of this class may be called directly from instance methods
     * of {@link SwipeTracker}.
     */
    private static final class NativeHandles {

        /**
         * NativeHandles is initialised, and so every symbol below is looked up, on first access to
         * any of these fields rather than when SwipeTracker loads. Each descriptor lists the
         * result and then the parameters. Every function except this constructor takes the tracker
         * pointer first; the constructor's only argument is the swipeable pointer.
         */
        static final MethodHandle adw_swipe_tracker_new = Interop.downcallHandle(
            "adw_swipe_tracker_new",
            FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS),
            false
        );

        /**
         * The getters return a C boolean as JAVA_INT, which callers test against zero.
         */
        static final MethodHandle adw_swipe_tracker_get_allow_long_swipes = Interop.downcallHandle(
            "adw_swipe_tracker_get_allow_long_swipes",
            FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.ADDRESS),
            false
        );

        static final MethodHandle adw_swipe_tracker_get_allow_mouse_drag = Interop.downcallHandle(
            "adw_swipe_tracker_get_allow_mouse_drag",
            FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.ADDRESS),
            false
        );

        static final MethodHandle adw_swipe_tracker_get_allow_window_handle = Interop.downcallHandle(
            "adw_swipe_tracker_get_allow_window_handle",
            FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.ADDRESS),
            false
        );

        static final MethodHandle adw_swipe_tracker_get_enabled = Interop.downcallHandle(
            "adw_swipe_tracker_get_enabled",
            FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.ADDRESS),
            false
        );

        static final MethodHandle adw_swipe_tracker_get_lower_overshoot = Interop.downcallHandle(
            "adw_swipe_tracker_get_lower_overshoot",
            FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.ADDRESS),
            false
        );

        static final MethodHandle adw_swipe_tracker_get_reversed = Interop.downcallHandle(
            "adw_swipe_tracker_get_reversed",
            FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.ADDRESS),
            false
        );

        /**
         * Returns the swipeable pointer, which may be NULL. getSwipeable checks for that before
         * wrapping it.
         */
        static final MethodHandle adw_swipe_tracker_get_swipeable = Interop.downcallHandle(
            "adw_swipe_tracker_get_swipeable",
            FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS),
            false
        );

        static final MethodHandle adw_swipe_tracker_get_upper_overshoot = Interop.downcallHandle(
            "adw_swipe_tracker_get_upper_overshoot",
            FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.ADDRESS),
            false
        );

        /**
         * The setters take the tracker pointer plus an int of 0 or 1 and return nothing.
         */
        static final MethodHandle adw_swipe_tracker_set_allow_long_swipes = Interop.downcallHandle(
            "adw_swipe_tracker_set_allow_long_swipes",
            FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.JAVA_INT),
            false
        );

        static final MethodHandle adw_swipe_tracker_set_allow_mouse_drag = Interop.downcallHandle(
            "adw_swipe_tracker_set_allow_mouse_drag",
            FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.JAVA_INT),
            false
        );

        static final MethodHandle adw_swipe_tracker_set_allow_window_handle = Interop.downcallHandle(
            "adw_swipe_tracker_set_allow_window_handle",
            FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.JAVA_INT),
            false
        );

        static final MethodHandle adw_swipe_tracker_set_enabled = Interop.downcallHandle(
            "adw_swipe_tracker_set_enabled",
            FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.JAVA_INT),
            false
        );

        static final MethodHandle adw_swipe_tracker_set_lower_overshoot = Interop.downcallHandle(
            "adw_swipe_tracker_set_lower_overshoot",
            FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.JAVA_INT),
            false
        );

        static final MethodHandle adw_swipe_tracker_set_reversed = Interop.downcallHandle(
            "adw_swipe_tracker_set_reversed",
            FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.JAVA_INT),
            false
        );

        static final MethodHandle adw_swipe_tracker_set_upper_overshoot = Interop.downcallHandle(
            "adw_swipe_tracker_set_upper_overshoot",
            FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.JAVA_INT),
            false
        );

        /**
         * Takes the position delta as a C double and returns nothing.
         */
        static final MethodHandle adw_swipe_tracker_shift_position = Interop.downcallHandle(
            "adw_swipe_tracker_shift_position",
            FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.JAVA_DOUBLE),
            false
        );
    }
}
