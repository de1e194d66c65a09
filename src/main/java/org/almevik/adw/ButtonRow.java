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
import org.almevik.gtk.Accessible;
import org.almevik.gtk.Actionable;
import org.almevik.gtk.Buildable;
import org.almevik.gtk.ConstraintTarget;
import org.javagi.base.ExceptionHandler;
import org.javagi.base.FunctionPointer;
import org.javagi.base.TransferOwnership;
import org.javagi.gobject.InstanceCache;
import org.javagi.gobject.SignalConnection;
import org.javagi.gobject.types.Signals;
import org.javagi.gobject.types.TypeCache;
import org.javagi.gobject.types.Types;
import org.javagi.interop.Arenas;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * A {@link PreferencesRow} that can be activated like a button, with optional
 * start and end icons.
 */
public final class ButtonRow extends PreferencesRow implements Accessible, Actionable, Buildable, ConstraintTarget {

    static {
        Adw.javagi$ensureInitialized();
    }

    public ButtonRow(MemorySegment address) {
        // Bounds the segment to the layout size, so reads through this wrapper stay within that
        // many bytes.
        super(Interop.reinterpret(address, ButtonRow.getMemoryLayout().byteSize()));
    }

    /**
     * Create a new {@link ButtonRow}.
     */
    public ButtonRow() {
        // Java requires the super call first, so the handle starts as NULL. newGObject then
        // creates the native instance for the runtime class and attaches it to this wrapper.
        super(MemorySegment.NULL);
        InstanceCache.newGObject(this, TypeCache.getType(getClass()), ButtonRow.getMemoryLayout().byteSize(), (Object[]) null);
    }

    public static @Nullable Type getType() {
        return Interop.getType("adw_button_row_get_type");
    }

    /**
     * Get the memory layout of the struct representing this data. 
     * @return the memory layout
     */
    public static MemoryLayout getMemoryLayout() {
        // The instance struct is opaque here, so only a pointer-sized layout is given.
        return ValueLayout.ADDRESS.withName("javagi$unknown");
    }

    private static final class NativeHandles {
        static final MethodHandle adw_button_row_get_end_icon_name = Interop.downcallHandle(
            "adw_button_row_get_end_icon_name",
            FunctionDescriptor.of(
                /* return type */
                ValueLayout.ADDRESS,
                /* parameters */
                /* self: ButtonRow*  */
                ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_button_row_get_start_icon_name = Interop.downcallHandle(
            "adw_button_row_get_start_icon_name",
            FunctionDescriptor.of(
                /* return type */
                ValueLayout.ADDRESS,
                /* parameters */
                /* self: ButtonRow*  */
                ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_button_row_set_end_icon_name = Interop.downcallHandle(
            "adw_button_row_set_end_icon_name",
            FunctionDescriptor.ofVoid(
                /* parameters */
                /* self: ButtonRow*  */
                ValueLayout.ADDRESS,
                /* icon_name: const char*  */
                ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_button_row_set_start_icon_name = Interop.downcallHandle(
            "adw_button_row_set_start_icon_name",
            FunctionDescriptor.ofVoid(
                /* parameters */
                /* self: ButtonRow*  */
                ValueLayout.ADDRESS,
                /* icon_name: const char*  */
                ValueLayout.ADDRESS
            ),
            false
        );

    }

    @Override
    @SuppressWarnings("hiding")
    protected ButtonRow asParent() {
        // Wraps the same native instance in a second object marked with callParent(true). The
        // original wrapper is left unchanged.
        ButtonRow _parent = new ButtonRow(handle());
        _parent.callParent(true);
        return _parent;
    }

    public static class ButtonRowClass extends PreferencesRow.PreferencesRowClass {

        public ButtonRowClass(MemorySegment address) {
            super(Interop.reinterpret(address, ButtonRowClass.getMemoryLayout().byteSize()));
        }

        /**
         * Get the memory layout of the struct representing this data. 
         * @return the memory layout
         */
        public static MemoryLayout getMemoryLayout() {
            // parent_class is the only field, so this class struct has exactly the size of the
            // parent class struct.
            return MemoryLayout.structLayout(
                PreferencesRow.PreferencesRowClass.getMemoryLayout().withName("parent_class")
            ).withName("AdwButtonRowClass");
        }
    }

    /**
     * Gets the icon name for the end widget.
     */
    public @Nullable String getEndIconName() {
        MemorySegment _result;
        try {
            _result = (MemorySegment) NativeHandles.adw_button_row_get_end_icon_name.invokeExact(handle());
        } catch (Throwable _err) {
            // invokeExact declares Throwable, so any failure of the downcall is rethrown
            // unchecked.
            throw new AssertionError(_err);
        }
        // Surfaces any exception that ExceptionHandler recorded during the native call before the
        // result is used.
        ExceptionHandler.propagateExceptions();
        // A NULL pointer becomes null. With TransferOwnership.NONE the native string stays owned
        // by the row and is not freed here.
        return (_result == null || _result.equals(MemorySegment.NULL)) ? null : 
            Interop.getString(_result, TransferOwnership.NONE);
    }

    /**
     * Gets the icon name for the start widget.
     */
    public @Nullable String getStartIconName() {
        MemorySegment _result;
        try {
            _result = (MemorySegment) NativeHandles.adw_button_row_get_start_icon_name.invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        return (_result == null || _result.equals(MemorySegment.NULL)) ? null : 
            Interop.getString(_result, TransferOwnership.NONE);
    }

    /**
     * Sets the icon name for the end widget.
     */
    public void setEndIconName(@Nullable String iconName) {
        // The C string lives in this confined arena and is released when the call returns. A null
        // name is passed as NULL.
        try (var _arena = Arena.ofConfined()) {
            try {
                NativeHandles.adw_button_row_set_end_icon_name.invokeExact(handle(), (MemorySegment) (iconName == null ? MemorySegment.NULL : Interop.allocate(iconName, _arena)));
            } catch (Throwable _err) {
                throw new AssertionError(_err);
            }
            ExceptionHandler.propagateExceptions();
        }
    }

    /**
     * Sets the icon name for the start widget.
     */
    public void setStartIconName(@Nullable String iconName) {
        try (var _arena = Arena.ofConfined()) {
            try {
                NativeHandles.adw_button_row_set_start_icon_name.invokeExact(handle(), (MemorySegment) (iconName == null ? MemorySegment.NULL : Interop.allocate(iconName, _arena)));
            } catch (Throwable _err) {
                throw new AssertionError(_err);
            }
            ExceptionHandler.propagateExceptions();
        }
    }

    /**
     * This signal is emitted when the row is activated.
     */
    @FunctionalInterface
    public interface ActivatedCallback extends FunctionPointer {

        void run();

        default MemorySegment toCallback(Arena arena) {
            FunctionDescriptor _fdesc = FunctionDescriptor.ofVoid(
                /* source_button_row: ButtonRow* */
                ValueLayout.ADDRESS
            );
            MethodHandle _handle = Interop.upcallHandle(MethodHandles.lookup(), ButtonRow.ActivatedCallback.class, _fdesc);
            // The stub stays callable only while the given arena is open. bindTo(this) makes this
            // handler the receiver of every call.
            return Linker.nativeLinker().upcallStub(_handle.bindTo(this), _fdesc, arena);
        }

        /**
         * The source row pointer is ignored. Exceptions are caught here so they never unwind
         * through native frames.
         */
        default void upcall(java.lang.foreign.MemorySegment sourceButtonRow) {
            try {
                run();
            } catch (java.lang.Throwable _t) {
                ExceptionHandler.handleException(_t, "ActivatedCallback");
            }
        }
    }

    public SignalConnection<ButtonRow.ActivatedCallback> onActivated(ButtonRow.ActivatedCallback handler) {
        try (Arena _arena = Arena.ofConfined()) {
            try {
                MemorySegment _name = Interop.allocate("activated", _arena);
                // The callback arena is closed by CLOSE_CB_SYM when the handler is disconnected
                Arena _callbackArena = Arena.ofShared();
                // The native handler id comes back as a long and is narrowed to int for
                // SignalConnection.
                int _result = (int) (long) Signals.g_signal_connect_data.invokeExact(
                    handle(),
                    _name,
                    handler.toCallback(_callbackArena),
                    Arenas.cacheArena(_callbackArena),
                    Arenas.CLOSE_CB_SYM,
                    0
                );
                // The callback arena is marked closable only once the connection exists. From then
                // on, closing is left to CLOSE_CB_SYM on disconnect.
                Arenas.readyToClose(_callbackArena);
                return new SignalConnection(handle(), _result);
            } catch (Throwable _err) {
                throw new AssertionError(_err);
            }
        }
    }

    /**
     * Emits the signal {@link ButtonRow.ActivatedCallback} on the ButtonRow.
     */
    public void emitActivated() {
        try (Arena _arena = Arena.ofConfined()) {
            MemorySegment _name = Interop.allocate("activated", _arena);
            // The signal takes no arguments besides the emitting instance, so the argument array
            // is empty.
            Object[] _args = new java.lang.Object[] {};
            Signals.g_signal_emit_by_name.invokeExact(
                handle(),
                _name,
                _args
            );
            ExceptionHandler.propagateExceptions();
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
    }

    /**
     * Create a new builder for {@link ButtonRow}.
     * @return a new builder
     */
    public static ButtonRow.Builder<? extends Builder> builder() {
        return new ButtonRow.Builder();
    }

    /**
     * A builder class for {@link ButtonRow}.
     */
    public static class Builder<B extends ButtonRow.Builder<B>> extends PreferencesRow.Builder<B> implements Accessible.Builder<B>, Actionable.Builder<B> {

        protected Builder() {
        }

        /**
         * Finish building the {@link ButtonRow} object.
         * Internally this calls {@link GObject#withProperties} to construct
         * the object with the property names and values that have been set
         * on this builder.
         *
         * @return A new instance of {@code ButtonRow} with the parameters
         *         that were set on this builder.
         */
        @SuppressWarnings("removal")
        public ButtonRow build() {
            try {
                // This throws if the native type cannot be resolved, before any property is
                // applied.
                Type _gtype = Objects.requireNonNull(ButtonRow.getType());
                var _instance = (ButtonRow) GObject.withProperties(_gtype, getNames(), getValues());
                connectSignals(_instance.handle());
                return _instance;
            } finally {
                // This runs even when construction fails. Every Value is unset and the builder
                // arena is closed, so the builder cannot be used again after build().
                for (Value _value : getValues()) {
                    _value.unset();
                }
                getArena().close();
            }
        }

        /**
         * Set the value of the end-icon-name property.
         *
         * The icon name for the end widget.
         *
         * @return {@code this} to mimic the builder pattern
         */
        public B setEndIconName(String endIconName) {
            // The Value is allocated in the builder arena, so it lives until build() closes that
            // arena.
            Arena _arena = getArena();
            Type _gtype = Objects.requireNonNull(Types.STRING);
            Value _value = new Value(_arena);
            _value.init(_gtype);
            _value.setString(endIconName);
            addBuilderProperty("end-icon-name", _value);
            return (B) this;
        }

        /**
         * Set the value of the start-icon-name property.
         *
         * The icon name for the start widget.
         *
         * @return {@code this} to mimic the builder pattern
         */
        public B setStartIconName(String startIconName) {
            // The Value is allocated in the builder arena, so it lives until build() closes that
            // arena.
            Arena _arena = getArena();
            Type _gtype = Objects.requireNonNull(Types.STRING);
            Value _value = new Value(_arena);
            _value.init(_gtype);
            _value.setString(startIconName);
            addBuilderProperty("start-icon-name", _value);
            return (B) this;
        }

        public B onActivated(ButtonRow.ActivatedCallback handler) {
            // The handler is only recorded here. It is attached to the new instance inside build()
            // through connectSignals.
            connect("activated", handler);
            return (B) this;
        }
    }
}
