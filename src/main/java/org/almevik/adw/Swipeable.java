/*
 * Wraps a native swipeable interface for Java: the default methods call the native getters for
 * progress, cancel progress, distance, snap points and swipe area, and SwipeableInterface lets
 * Java methods be installed as that interface's virtual functions. Each default method takes one
 * of two paths. When the instance is flagged to call its parent (as SwitchRow.asParent does for
 * its own wrapper), it looks up the parent type's function pointer for the same slot and calls it
 * through a fresh downcall handle; otherwise it calls the public native function. In the other
 * direction, each override method stores a reflective Method, builds an upcall stub bound to the
 * SwipeableInterface object, and writes the stub address into the matching slot of the native
 * interface struct. Native calls through that slot then land in a private upcall method, which
 * finds or creates the Java object for the native instance and invokes the stored Method on it.
 */
package org.almevik.adw;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

import org.almevik.gdk.Rectangle;
import org.almevik.glib.Type;
import org.almevik.gobject.TypeInstance;
import org.almevik.gobject.TypeInterface;
import org.almevik.gtk.Widget;
import org.javagi.base.ExceptionHandler;
import org.javagi.base.Out;
import org.javagi.base.Proxy;
import org.javagi.base.TransferOwnership;
import org.javagi.gobject.InstanceCache;
import org.javagi.gobject.types.Overrides;
import org.javagi.interop.Arenas;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * Interface for swipeable widgets.
 */
public interface Swipeable extends Proxy {
    /**
     * Gets the cancel progress of the swipeable.
     * 
     * @return cancel swipe progress
     */
    default double getCancelProgress() {
        double _result;
        try {
            // The parent path lets an override chain to the inherited implementation; its function
            // descriptor must match the native slot signature, here a double returned from a
            // single pointer argument.
            if (((TypeInstance) this).callParent()) {
                FunctionDescriptor _fdesc = FunctionDescriptor.of(
                        ValueLayout.JAVA_DOUBLE,
                        ValueLayout.ADDRESS);
                // Resolves the slot named get_cancel_progress for the parent of this type; the
                // name must match a field of SwipeableInterface.getMemoryLayout().
                MemorySegment _func = Overrides.lookupVirtualMethodParent(
                        this.handle(),
                        SwipeableInterface.getMemoryLayout(),
                        "get_cancel_progress",
                        Swipeable.getType());
                _result = (double) Interop.downcallHandle(
                        _func,
                        _fdesc,
                        new Linker.Option[0]).invokeExact(this.handle());
            } else {
                _result = (double) SwipeableMethodHandles.adw_swipeable_get_cancel_progress.invokeExact(
                        this.handle());
            }
        } catch (Throwable _err) {
            // invokeExact declares Throwable, so any failure of the downcall itself is rethrown
            // unchecked as an AssertionError.
            throw new AssertionError(_err);
        }
        // Runs only after the native call has returned, giving ExceptionHandler the chance to
        // raise exceptions recorded during that call, such as those the upcalls below pass to
        // handleException.
        ExceptionHandler.propagateExceptions();
        return _result;
    }

    /**
     * Gets the swipe distance of the swipeable.
     * 
     * @return the distance
     */
    default double getDistance() {
        double _result;
        try {
            if (((TypeInstance) this).callParent()) {
                FunctionDescriptor _fdesc = FunctionDescriptor.of(
                        ValueLayout.JAVA_DOUBLE,
                        ValueLayout.ADDRESS);
                // Same two-path dispatch as getCancelProgress, using the get_distance slot.
                MemorySegment _func = Overrides.lookupVirtualMethodParent(
                        this.handle(),
                        SwipeableInterface.getMemoryLayout(),
                        "get_distance",
                        Swipeable.getType());
                _result = (double) Interop.downcallHandle(
                        _func,
                        _fdesc,
                        new Linker.Option[0]).invokeExact(this.handle());
            } else {
                _result = (double) SwipeableMethodHandles.adw_swipeable_get_distance.invokeExact(
                        this.handle());
            }
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        return _result;
    }

    /**
     * Gets the current progress of the swipeable.
     * 
     * @return the progress
     */
    default double getProgress() {
        double _result;
        try {
            if (((TypeInstance) this).callParent()) {
                FunctionDescriptor _fdesc = FunctionDescriptor.of(
                        ValueLayout.JAVA_DOUBLE,
                        ValueLayout.ADDRESS);
                // Same two-path dispatch as getCancelProgress, using the get_progress slot.
                MemorySegment _func = Overrides.lookupVirtualMethodParent(
                        this.handle(),
                        SwipeableInterface.getMemoryLayout(),
                        "get_progress",
                        Swipeable.getType());
                _result = (double) Interop.downcallHandle(
                        _func,
                        _fdesc,
                        new Linker.Option[0]).invokeExact(this.handle());
            } else {
                _result = (double) SwipeableMethodHandles.adw_swipeable_get_progress.invokeExact(
                        this.handle());
            }
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        return _result;
    }

    /**
     * Gets the snap points of the swipeable.
     * 
     * @return {@code null} if there are no snap points, the snap points otherwise
     */
    default double @Nullable[] getSnapPoints() {
        // The confined arena owns the int used as the count out-parameter and frees it when the
        // method returns, after the result array has been copied.
        try (var _arena = Arena.ofConfined()) {
            var _nSnapPointsPointer = _arena.allocate(ValueLayout.JAVA_INT);
            // Starts the count at 0 so a callee that returns NULL without writing it still leaves
            // a defined value.
            _nSnapPointsPointer.set(ValueLayout.JAVA_INT, 0, 0);
            Out<Integer> nSnapPoints_out = new Out<Integer>();
            MemorySegment _result;
            try {
                if (((TypeInstance) this).callParent()) {
                    FunctionDescriptor _fdesc = FunctionDescriptor.of(
                            ValueLayout.ADDRESS,
                            ValueLayout.ADDRESS,
                            ValueLayout.ADDRESS);
                    MemorySegment _func = Overrides.lookupVirtualMethodParent(
                            this.handle(),
                            SwipeableInterface.getMemoryLayout(),
                            "get_snap_points",
                            Swipeable.getType());
                    // Both paths pass the address of the count so the callee can write the number
                    // of snap points there.
                    _result = (MemorySegment) Interop.downcallHandle(
                            _func,
                            _fdesc,
                            new Linker.Option[0]).invokeExact(this.handle(), _nSnapPointsPointer);
                } else {
                    _result = (MemorySegment) SwipeableMethodHandles.adw_swipeable_get_snap_points.invokeExact(
                            this.handle(),
                            _nSnapPointsPointer);
                }
            } catch (Throwable _err) {
                throw new AssertionError(_err);
            }
            ExceptionHandler.propagateExceptions();
            // Reads the count back only after the native call has had the chance to write it.
            if (nSnapPoints_out != null)
                nSnapPoints_out.set(_nSnapPointsPointer.get(ValueLayout.JAVA_INT, 0L));
            // A NULL result yields null whatever the count says.
            if (_result == null || (_result).equals(MemorySegment.NULL))
                return null;
            // Copies count doubles from the returned buffer; for example a count of 3 reads 24
            // bytes into a double[3]. TransferOwnership.FULL marks the native buffer as handed
            // over to the caller.
            return Interop.getDoubleArray(
                    _result,
                    nSnapPoints_out.get(),
                    TransferOwnership.FULL);
        }
    }

    /**
     * Gets the swipe area of the swipeable.
     * 
     * @param navigationDirection the navigation direction
     * @param isDrag              {@code true} if this is the drag area, {@code false}
     *   otherwise
     * @param rect                the swipe area
     */
    default void getSwipeArea(NavigationDirection navigationDirection,
                              boolean isDrag,
                              Rectangle rect) {
        try {
            // navigationDirection must be non-null because getValue() is called on it; a null rect
            // is passed as a NULL pointer, and isDrag becomes 1 or 0 to fit the int-sized native
            // boolean.
            if (((TypeInstance) this).callParent()) {
                // The void descriptor lists pointer, int, int, pointer in the same order the
                // arguments are passed below.
                FunctionDescriptor _fdesc = FunctionDescriptor.ofVoid(
                        ValueLayout.ADDRESS,
                        ValueLayout.JAVA_INT,
                        ValueLayout.JAVA_INT,
                        ValueLayout.ADDRESS);
                MemorySegment _func = Overrides.lookupVirtualMethodParent(
                        this.handle(),
                        SwipeableInterface.getMemoryLayout(),
                        "get_swipe_area",
                        Swipeable.getType());
                Interop.downcallHandle(
                        _func,
                        _fdesc,
                        new Linker.Option[0]).invokeExact(
                            this.handle(),
                            navigationDirection.getValue(),
                            (isDrag ? 1 : 0),
                            (MemorySegment) (rect == null ? MemorySegment.NULL : rect.handle()));
            } else {
                SwipeableMethodHandles.adw_swipeable_get_swipe_area.invokeExact(
                        this.handle(),
                        navigationDirection.getValue(),
                        (isDrag ? 1 : 0),
                        (MemorySegment) (rect == null ? MemorySegment.NULL : rect.handle()));
            }
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * Looks up the native type through the named type function; the result may be null, and the
     * default methods pass it to Overrides to find the parent implementation.
     */
    static @Nullable Type getType() {
        return Interop.getType("adw_swipeable_get_type");
    }

    /**
     * Wrapper for native instances that implement the interface but have no Java object yet; the
     * upcalls create one through InstanceCache when it has none for the address. Because it
     * extends Widget, the default methods run against that widget's handle.
     */
    class Swipeable$Impl extends Widget implements Swipeable {
        static {
            // Makes sure the Adw library is initialized before any wrapper of this class is
            // created.
            Adw.javagi$ensureInitialized();
        }

        public Swipeable$Impl(MemorySegment address) {
            super(address);
        }
    }

    /**
     * Java view of the native interface struct: the override methods write upcall stub addresses
     * into its function-pointer slots, and the Method fields hold what those stubs end up calling.
     */
    class SwipeableInterface extends TypeInterface {
        /**
         * Each VarHandle is resolved by field name from getMemoryLayout(), so these names and the
         * layout's names must stay in step.
         */
        private static final class NativeHandles {
            static final VarHandle get_distance =
                    SwipeableInterface.getMemoryLayout().varHandle(
                            MemoryLayout.PathElement.groupElement("get_distance"));

            static final VarHandle get_snap_points =
                    SwipeableInterface.getMemoryLayout().varHandle(
                            MemoryLayout.PathElement.groupElement("get_snap_points"));

            static final VarHandle get_progress =
                    SwipeableInterface.getMemoryLayout().varHandle(
                            MemoryLayout.PathElement.groupElement("get_progress"));

            static final VarHandle get_cancel_progress =
                    SwipeableInterface.getMemoryLayout().varHandle(
                            MemoryLayout.PathElement.groupElement("get_cancel_progress"));

            static final VarHandle get_swipe_area =
                    SwipeableInterface.getMemoryLayout().varHandle(
                            MemoryLayout.PathElement.groupElement("get_swipe_area"));
        }

        /**
         * Each of these five fields is set by its override method before the slot is written, so
         * the upcall sees the Method as soon as native code can reach the stub.
         */
        private @Nullable Method _getDistanceMethod;

        private @Nullable Method _getSnapPointsMethod;

        private @Nullable Method _getProgressMethod;

        private @Nullable Method _getCancelProgressMethod;

        private @Nullable Method _getSwipeAreaMethod;

        public SwipeableInterface(MemorySegment address) {
            // Reinterprets the address to the full struct size so the VarHandle writes below stay
            // inside the segment bounds.
            super(Interop.reinterpret(address, SwipeableInterface.getMemoryLayout().byteSize()));
        }

        public static MemoryLayout getMemoryLayout() {
            // Field order must match the native struct: the parent interface, five function
            // pointers in slot order, then four pointer-sized padding entries. With 8-byte
            // pointers, the slots and padding take 9 × 8 = 72 bytes after the parent.
            return MemoryLayout.structLayout(
                    TypeInterface.getMemoryLayout().withName("parent"),
                    ValueLayout.ADDRESS.withName("get_distance"),
                    ValueLayout.ADDRESS.withName("get_snap_points"),
                    ValueLayout.ADDRESS.withName("get_progress"),
                    ValueLayout.ADDRESS.withName("get_cancel_progress"),
                    ValueLayout.ADDRESS.withName("get_swipe_area"),
                    MemoryLayout.sequenceLayout(4,
                    ValueLayout.ADDRESS).withName("padding")
            ).withName("AdwSwipeableInterface");
        }

        /**
         * The Method is invoked with the Java object for the native instance as its receiver and
         * no arguments, and its result is cast to Double, so it must be a no-argument instance
         * method returning double. The stub is allocated in arena and stays valid only until that
         * arena closes, so the arena must outlive any native call through the slot.
         */
        public void overrideGetDistance(Arena arena,
                                        @Nullable Method method) {
            this._getDistanceMethod = method;
            var _fdesc = FunctionDescriptor.of(ValueLayout.JAVA_DOUBLE, ValueLayout.ADDRESS);
            // upcallHandle finds getDistanceUpcall in this class by name and descriptor; binding
            // it to this makes the stub read this object's Method field.
            var _handle = Interop.upcallHandle(
                    MethodHandles.lookup(),
                    SwipeableInterface.class,
                    "getDistanceUpcall",
                    _fdesc);
            var _address = Linker.nativeLinker().upcallStub(
                    _handle.bindTo(this),
                    _fdesc,
                    arena);
            // Writes the stub address into the get_distance slot, or NULL when method is null.
            NativeHandles.get_distance.set(
                    this.handle(),
                    0,
                    (method == null ? MemorySegment.NULL : _address));
        }

        /**
         * Called from native code with the instance pointer. Exceptions cannot pass back into
         * native code, so every failure, including a missing Method, goes to handleException and
         * the call returns 0.
         */
        private double getDistanceUpcall(MemorySegment self) {
            try {
                Objects.requireNonNull(this._getDistanceMethod, "No method override");
                InstanceCache.refOnce(self);
                // InstanceCache supplies the Java object for self, building a Swipeable$Impl when
                // it has none, and the Method runs with that object as receiver.
                return (Double)this._getDistanceMethod.invoke(InstanceCache.get(self, Swipeable$Impl::new));
            } catch (InvocationTargetException _ite) {
                ExceptionHandler.handleException(_ite, "_getDistanceMethod");
                return 0;
            } catch (Throwable _t) {
                ExceptionHandler.handleException(_t, "_getDistanceMethod");
                return 0;
            }
        }

        /**
         * Same pattern as overrideGetDistance, but the stub takes the instance and a pointer to
         * the count and returns a pointer; the Method must return a double[] or null.
         */
        public void overrideGetSnapPoints(Arena arena,
                                          @Nullable Method method) {
            this._getSnapPointsMethod = method;
            var _fdesc = FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS, ValueLayout.ADDRESS);
            var _handle = Interop.upcallHandle(
                    MethodHandles.lookup(),
                    SwipeableInterface.class,
                    "getSnapPointsUpcall",
                    _fdesc);
            var _address = Linker.nativeLinker().upcallStub(
                    _handle.bindTo(this),
                    _fdesc,
                    arena);
            NativeHandles.get_snap_points.set(
                    this.handle(),
                    0,
                    (method == null ? MemorySegment.NULL : _address));
        }

        private MemorySegment getSnapPointsUpcall(MemorySegment self,
                                                  MemorySegment nSnapPoints) {
            try {
                double[] _result;
                Objects.requireNonNull(this._getSnapPointsMethod, "No method override");
                // The returned array is handed to the native caller, which frees it with g_free, so
                // it is allocated with g_malloc.
                var _arena = Arenas.NATIVE_OWNED;
                InstanceCache.refOnce(self);
                // The incoming count pointer carries no size, so it is reinterpreted to one int
                // before being read and written.
                var nSnapPoints$reinterpret = nSnapPoints.reinterpret(
                        ValueLayout.JAVA_INT.byteSize(),
                        _arena,
                        null);
                var _nSnapPointsOut = new Out<Integer>(nSnapPoints$reinterpret.get(ValueLayout.JAVA_INT, 0L));
                _result = (double[])this._getSnapPointsMethod.invoke(InstanceCache.get(self, Swipeable$Impl::new));
                // Reports the array length as the count: an override returning {0.0, 0.5, 1.0}
                // writes 3, and a null return writes 0.
                _nSnapPointsOut.set(_result == null ? 0 : _result.length);
                nSnapPoints$reinterpret.set(ValueLayout.JAVA_INT, 0L, _nSnapPointsOut.get());
                // A null array becomes NULL; otherwise the doubles are copied into native memory
                // taken from the arena above.
                return _result == null ? MemorySegment.NULL : Interop.allocate(_result, false, _arena);
            } catch (InvocationTargetException _ite) {
                ExceptionHandler.handleException(_ite, "_getSnapPointsMethod");
                // Returning NULL on failure makes the Java side of getSnapPoints yield null.
                return MemorySegment.NULL;
            } catch (Throwable _t) {
                ExceptionHandler.handleException(_t, "_getSnapPointsMethod");
                return MemorySegment.NULL;
            }
        }

        /**
         * Same pattern as overrideGetDistance, for the get_progress slot.
         */
        public void overrideGetProgress(Arena arena,
                                        @Nullable Method method) {
            this._getProgressMethod = method;
            var _fdesc = FunctionDescriptor.of(ValueLayout.JAVA_DOUBLE, ValueLayout.ADDRESS);
            var _handle = Interop.upcallHandle(
                    MethodHandles.lookup(),
                    SwipeableInterface.class,
                    "getProgressUpcall",
                    _fdesc);
            var _address = Linker.nativeLinker().upcallStub(
                    _handle.bindTo(this),
                    _fdesc,
                    arena);
            NativeHandles.get_progress.set(
                    this.handle(),
                    0,
                    (method == null ? MemorySegment.NULL : _address));
        }

        private double getProgressUpcall(MemorySegment self) {
            try {
                Objects.requireNonNull(this._getProgressMethod, "No method override");
                InstanceCache.refOnce(self);
                return (Double)this._getProgressMethod.invoke(InstanceCache.get(self, Swipeable$Impl::new));
            } catch (InvocationTargetException _ite) {
                ExceptionHandler.handleException(_ite, "_getProgressMethod");
                return 0;
            } catch (Throwable _t) {
                ExceptionHandler.handleException(_t, "_getProgressMethod");
                return 0;
            }
        }

        /**
         * Same pattern as overrideGetDistance, for the get_cancel_progress slot.
         */
        public void overrideGetCancelProgress(Arena arena,
                                              @Nullable Method method) {
            this._getCancelProgressMethod = method;
            var _fdesc = FunctionDescriptor.of(ValueLayout.JAVA_DOUBLE, ValueLayout.ADDRESS);
            var _handle = Interop.upcallHandle(
                    MethodHandles.lookup(),
                    SwipeableInterface.class,
                    "getCancelProgressUpcall",
                    _fdesc);
            var _address = Linker.nativeLinker().upcallStub(
                    _handle.bindTo(this),
                    _fdesc,
                    arena);
            NativeHandles.get_cancel_progress.set(
                    this.handle(),
                    0,
                    (method == null ? MemorySegment.NULL : _address));
        }

        private double getCancelProgressUpcall(MemorySegment self) {
            try {
                Objects.requireNonNull(this._getCancelProgressMethod, "No method override");
                InstanceCache.refOnce(self);
                return (Double)this._getCancelProgressMethod.invoke(InstanceCache.get(self, Swipeable$Impl::new));
            } catch (InvocationTargetException _ite) {
                ExceptionHandler.handleException(_ite, "_getCancelProgressMethod");
                return 0;
            } catch (Throwable _t) {
                ExceptionHandler.handleException(_t, "_getCancelProgressMethod");
                return 0;
            }
        }

        /**
         * The Method is invoked on the Java object for the instance with the direction, the drag
         * flag and the rect as arguments, so it must take those three parameters.
         */
        public void overrideGetSwipeArea(Arena arena,
                                         @Nullable Method method) {
            this._getSwipeAreaMethod = method;
            var _fdesc = FunctionDescriptor.ofVoid(
                    ValueLayout.ADDRESS,
                    ValueLayout.JAVA_INT,
                    ValueLayout.JAVA_INT,
                    ValueLayout.ADDRESS);
            var _handle = Interop.upcallHandle(
                    MethodHandles.lookup(),
                    SwipeableInterface.class,
                    "getSwipeAreaUpcall",
                    _fdesc);
            var _address = Linker.nativeLinker().upcallStub(
                    _handle.bindTo(this),
                    _fdesc,
                    arena);
            NativeHandles.get_swipe_area.set(
                    this.handle(),
                    0,
                    (method == null ? MemorySegment.NULL : _address));
        }

        private void getSwipeAreaUpcall(MemorySegment self,
                                        int navigationDirection,
                                        int isDrag,
                                        MemorySegment rect) {
            try {
                Objects.requireNonNull(this._getSwipeAreaMethod, "No method override");
                InstanceCache.refOnce(self);
                // Converts native arguments back to Java: the int direction through
                // NavigationDirection.of, any nonzero isDrag to true, and a NULL rect to null; any
                // other rect is wrapped as a Rectangle on the same address.
                this._getSwipeAreaMethod.invoke(
                        InstanceCache.get(self, Swipeable$Impl::new),
                        NavigationDirection.of(navigationDirection),
                        (isDrag != 0),
                        MemorySegment.NULL.equals(rect) ? null : new Rectangle(rect));
            } catch (InvocationTargetException _ite) {
                // The slot returns nothing, so errors are only reported to ExceptionHandler.
                ExceptionHandler.handleException(_ite, "_getSwipeAreaMethod");
            } catch (Throwable _t) {
                ExceptionHandler.handleException(_t, "_getSwipeAreaMethod");
            }
        }
    }
}
