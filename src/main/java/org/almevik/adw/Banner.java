/*
 * Wraps a native banner widget for Java through the foreign function API. Each getter and setter
 * passes this object's native handle to a matching downcall handle kept in NativeHandles. The
 * values are converted between Java and native form, and any exception recorded during the call is
 * then rethrown through ExceptionHandler. Instances come from an existing address, from a title
 * given to the native constructor, or from a new object of this Java class's registered type.
 * Builder instead gathers property values and creates the object in one step. The button-clicked
 * signal can be connected to a Java callback, which is turned into an upcall stub, and can also be
 * emitted from Java.
 */
package org.almevik.adw;

import java.lang.foreign.Arena;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;

import org.almevik.glib.Type;
import org.almevik.gobject.Value;
import org.almevik.gtk.Accessible;
import org.almevik.gtk.Actionable;
import org.almevik.gtk.Buildable;
import org.almevik.gtk.ConstraintTarget;
import org.almevik.gtk.Widget;
import org.javagi.base.ExceptionHandler;
import org.javagi.base.TransferOwnership;
import org.javagi.gobject.InstanceCache;
import org.javagi.gobject.SignalConnection;
import org.javagi.gobject.types.Signals;
import org.javagi.gobject.types.TypeCache;
import org.javagi.gobject.types.Types;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

public final class Banner extends Widget implements Accessible, Actionable, Buildable, ConstraintTarget {
    static {
        // Runs the Adw initialization hook when this class is first initialized, before any
        // constructor, static method or NativeHandles lookup runs.
        Adw.javagi$ensureInitialized();
    }

    /**
     * Wraps an existing native instance without registering it in InstanceCache. The segment is
     * resized to getMemoryLayout's byte size, which is a single pointer because the instance
     * structure is not described here.
     */
    public Banner(java.lang.foreign.@Nullable MemorySegment address) {
        super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
    }

    /**
     * Creates the native object through adw_banner_new and then registers this wrapper under its
     * handle in InstanceCache.
     */
    public Banner(String title) throws java.lang.Throwable {
        this(createBannerAddress(title));
        InstanceCache.put(handle(), this);
    }

    private static java.lang.foreign.MemorySegment createBannerAddress(String title) throws java.lang.Throwable {
        java.lang.foreign.MemorySegment _result;
        try (var _arena = Arena.ofConfined()) {
            try {
                // The title is copied into memory owned by the confined arena and freed when the
                // try block ends; a null title is passed as a NULL pointer. Any Throwable from
                // invokeExact is wrapped in an AssertionError.
                _result = (java.lang.foreign.MemorySegment) NativeHandles.adw_banner_new.invokeExact((java.lang.foreign.MemorySegment) (title == null ? MemorySegment.NULL : Interop.allocate(title, _arena)));
            } catch (java.lang.Throwable _err) {
                throw new java.lang.AssertionError(_err);
            }
            // Rethrows an exception that ExceptionHandler recorded during the native call, for
            // example one caught in a callback's upcall.
            ExceptionHandler.propagateExceptions();
        }
        return _result;
    }

    /**
     * Used when a Java subclass is instantiated. Super gets a NULL address, and newGObject then
     * creates a native object of the type that TypeCache maps to getClass(), so a subclass gets
     * its own type rather than the plain banner type.
     */
    public Banner() {
        super(MemorySegment.NULL);
        InstanceCache.newGObject(this, TypeCache.getType(getClass()), getMemoryLayout().byteSize(), (Object[]) null);
    }

    /**
     * Resolves the type by calling the named native get_type function; the result may be null, and
     * build guards against that.
     */
    public static @Nullable Type getType() {
        return Interop.getType("adw_banner_get_type");
    }

    /**
     * Describes only one pointer-sized field, so reinterpret in the constructors grants access to
     * no more than that many bytes.
     */
    public static MemoryLayout getMemoryLayout() {
        return java.lang.foreign.ValueLayout.ADDRESS.withName("javagi$unknown");
    }

    @Override
    protected Banner asParent() {
        // Creates a second wrapper over the same native handle and flags it with callParent(true).
        // Because the address constructor does not touch InstanceCache, the cached wrapper for
        // this handle is left as it is.
        var _parent = new Banner(handle());
        _parent.callParent(true);
        return _parent;
    }

    public @Nullable String getButtonLabel() {
        java.lang.foreign.MemorySegment _result;
        try {
            _result = (java.lang.foreign.MemorySegment) NativeHandles.adw_banner_get_button_label.invokeExact(handle());
        } catch (java.lang.Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        // A NULL return means no button label is set and maps to null.
        if (_result == null || _result.equals(MemorySegment.NULL)) {
            return null;
        }
        // TransferOwnership.NONE means the native side keeps the string, so only a Java copy is
        // made and the native memory is not freed here.
        return Interop.getString(_result, TransferOwnership.NONE);
    }

    public BannerButtonStyle getButtonStyle() {
        int _result;
        try {
            _result = (int) NativeHandles.adw_banner_get_button_style.invokeExact(handle());
        } catch (java.lang.Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        // A native value other than 0 or 1 makes of throw IllegalStateException.
        return BannerButtonStyle.of(_result);
    }

    public boolean getRevealed() {
        int _result;
        try {
            _result = (int) NativeHandles.adw_banner_get_revealed.invokeExact(handle());
        } catch (java.lang.Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        // The native boolean comes back as an int, and any non-zero value counts as true: 1 gives
        // true and 0 gives false.
        return _result != 0;
    }

    public String getTitle() {
        java.lang.foreign.MemorySegment _result;
        try {
            _result = (java.lang.foreign.MemorySegment) NativeHandles.adw_banner_get_title.invokeExact(handle());
        } catch (java.lang.Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        // A NULL pointer still maps to null here, even though the return type carries no
        // @Nullable.
        if (_result == null || _result.equals(MemorySegment.NULL)) {
            return null;
        }
        return Interop.getString(_result, TransferOwnership.NONE);
    }

    public boolean getUseMarkup() {
        int _result;
        try {
            _result = (int) NativeHandles.adw_banner_get_use_markup.invokeExact(handle());
        } catch (java.lang.Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        return _result != 0;
    }

    public void setButtonLabel(@Nullable String label) {
        try (var _arena = Arena.ofConfined()) {
            try {
                // A null label is passed as NULL. Otherwise the native copy of the label lives
                // only until the arena closes at the end of this try block.
                NativeHandles.adw_banner_set_button_label.invokeExact(handle(), (java.lang.foreign.MemorySegment) (label == null ? MemorySegment.NULL : Interop.allocate(label, _arena)));
            } catch (java.lang.Throwable _err) {
                throw new java.lang.AssertionError(_err);
            }
            ExceptionHandler.propagateExceptions();
        }
    }

    public void setButtonStyle(BannerButtonStyle style) {
        try {
            // Sends the enum's int, 0 for DEFAULT or 1 for SUGGESTED; a null style fails with
            // NullPointerException before the native call.
            NativeHandles.adw_banner_set_button_style.invokeExact(handle(), style.getValue());
        } catch (java.lang.Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }

    public void setRevealed(boolean revealed) {
        try {
            // Maps the Java boolean to the native int form: true becomes 1 and false becomes 0.
            NativeHandles.adw_banner_set_revealed.invokeExact(handle(), revealed ? 1 : 0);
        } catch (java.lang.Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }

    public void setTitle(String title) {
        try (var _arena = Arena.ofConfined()) {
            try {
                NativeHandles.adw_banner_set_title.invokeExact(handle(), (java.lang.foreign.MemorySegment) (title == null ? MemorySegment.NULL : Interop.allocate(title, _arena)));
            } catch (java.lang.Throwable _err) {
                throw new java.lang.AssertionError(_err);
            }
            ExceptionHandler.propagateExceptions();
        }
    }

    public void setUseMarkup(boolean useMarkup) {
        try {
            NativeHandles.adw_banner_set_use_markup.invokeExact(handle(), useMarkup ? 1 : 0);
        } catch (java.lang.Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }

    public SignalConnection<ButtonClickedCallback> onButtonClicked(ButtonClickedCallback handler) {
        SignalConnection<ButtonClickedCallback> _connection;
        // The confined arena holds only the signal name, which is needed only while
        // g_signal_connect_data runs.
        try (var _arena = java.lang.foreign.Arena.ofConfined()) {
            try {
                java.lang.foreign.MemorySegment _name = Interop.allocate("button-clicked", _arena);
                // The callback stub goes into a separate shared arena because it must outlive this
                // method for as long as the handler stays connected.
                java.lang.foreign.Arena _callbackArena = java.lang.foreign.Arena.ofShared();
                // Arguments follow g_signal_connect_data's order: instance, name, handler, data,
                // destroy notify, flags. The value from cacheArena is the handler's data and
                // CLOSE_CB_SYM its destroy notify, which GLib calls with that data once the
                // handler is removed. Flags are 0. The returned handler id is cast from long down
                // to int.
                int _result = (int) (long) Signals.g_signal_connect_data.invokeExact(handle(), _name, handler.toCallback(_callbackArena), org.javagi.interop.Arenas.cacheArena(_callbackArena), org.javagi.interop.Arenas.CLOSE_CB_SYM, 0);
                org.javagi.interop.Arenas.readyToClose(_callbackArena);
                // The connection keeps the instance handle and handler id so the handler can later
                // be identified on this object.
                _connection = new SignalConnection<ButtonClickedCallback>(handle(), _result);
            } catch (java.lang.Throwable _err) {
                throw new java.lang.AssertionError(_err);
            }
        }
        return _connection;
    }

    public void emitButtonClicked() {
        try {
            try (var _arena = Arena.ofConfined()) {
                java.lang.foreign.MemorySegment _name = Interop.allocate("button-clicked", _arena);
                // The signal carries no arguments beyond the instance, so the argument array is
                // empty.
                Object[] _args = new Object[] {
                };
                Signals.g_signal_emit_by_name.invokeExact(handle(), _name, (Object[]) _args);
                ExceptionHandler.propagateExceptions();
            }
        } catch (java.lang.Throwable _err) {
            throw new java.lang.AssertionError(_err);
        }
    }

    /**
     * Each call returns a new Builder; Builder.build closes that builder's arena when it finishes.
     */
    public static Builder<? extends Builder> builder() {
        return new Builder<>();
    }

    @FunctionalInterface
    public static interface ButtonClickedCallback extends org.javagi.base.FunctionPointer {
        void run();

        default MemorySegment toCallback(Arena arena) {
            // Matches the native signal handler: no return value and one pointer argument for the
            // emitting instance.
            var _fdesc = java.lang.foreign.FunctionDescriptor.ofVoid(java.lang.foreign.ValueLayout.ADDRESS);
            var _handle = Interop.upcallHandle(java.lang.invoke.MethodHandles.lookup(), ButtonClickedCallback.class, _fdesc);
            // Binds the upcall handle to this callback object; the stub is valid only as long as
            // the given arena is open.
            return java.lang.foreign.Linker.nativeLinker().upcallStub(_handle.bindTo(this), _fdesc, arena);
        }

        /**
         * The instance pointer is received but not passed on to run.
         */
        default void upcall(java.lang.foreign.MemorySegment sourceBanner) {
            try {
                run();
            } catch (java.lang.Throwable _t) {
                // Exceptions are caught here and handed to ExceptionHandler, because an exception
                // escaping an upcall into native code would terminate the JVM.
                ExceptionHandler.handleException(_t, "ButtonClickedCallback");
            }
        }
    }

    public static class BannerClass extends Widget.WidgetClass {
        public BannerClass(java.lang.foreign.@Nullable MemorySegment address) {
            super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
        }

        public static MemoryLayout getMemoryLayout() {
            // The class structure holds only the parent widget class structure, under the name
            // parent_class.
            return MemoryLayout.structLayout(
                WidgetClass.getMemoryLayout().withName("parent_class")
            ).withName("AdwBannerClass");
        }
    }

    public static class Builder<B extends Builder<B>> extends Widget.Builder<B> implements Accessible.Builder<B>, Actionable.Builder<B> {
        protected Builder() {
        }

        @Override
        public Banner build() {
            try {
                // Fails with NullPointerException if the native type lookup returns null.
                var _gtype = java.util.Objects.requireNonNull(Banner.getType());
                // Creates the object in one call with all property names and values gathered by
                // the setters, in the order they were added.
                var _instance = (Banner) org.almevik.gobject.GObject.withProperties(_gtype, getNames(), getValues());
                // Connects the handlers recorded through onButtonClicked, which can only happen
                // once the native instance exists.
                connectSignals(_instance.handle());
                return _instance;
            } finally {
                // Runs whether creation succeeded or threw: each Value is unset and the builder's
                // arena is closed, releasing the memory behind those Values.
                for (var _value : getValues()) {
                    _value.unset();
                }
                getArena().close();
            }
        }

        public B setButtonLabel(String buttonLabel) {
            {
                var _arena = getArena();
                // Each setter follows the same steps: it allocates a Value in the builder's arena,
                // initializes it with the property's type, stores the argument, and records it
                // under the native property name.
                var _gtype = java.util.Objects.requireNonNull(Types.STRING);
                var _value = new Value(_arena);
                _value.init(_gtype);
                _value.setString(buttonLabel);
                addBuilderProperty("button-label", _value);
                return (B) this;
            }
        }

        public B setButtonStyle(BannerButtonStyle buttonStyle) {
            {
                var _arena = getArena();
                var _gtype = java.util.Objects.requireNonNull(org.almevik.adw.BannerButtonStyle.getType());
                var _value = new Value(_arena);
                _value.init(_gtype);
                // The enum is stored as its int value inside a Value of the enum's registered
                // type.
                _value.setEnum(buttonStyle.getValue());
                addBuilderProperty("button-style", _value);
                return (B) this;
            }
        }

        public B setRevealed(boolean revealed) {
            {
                var _arena = getArena();
                var _gtype = java.util.Objects.requireNonNull(Types.BOOLEAN);
                var _value = new Value(_arena);
                _value.init(_gtype);
                _value.setBoolean(revealed);
                addBuilderProperty("revealed", _value);
                return (B) this;
            }
        }

        public B setTitle(String title) {
            {
                var _arena = getArena();
                var _gtype = java.util.Objects.requireNonNull(Types.STRING);
                var _value = new Value(_arena);
                _value.init(_gtype);
                _value.setString(title);
                addBuilderProperty("title", _value);
                return (B) this;
            }
        }

        public B setUseMarkup(boolean useMarkup) {
            {
                var _arena = getArena();
                var _gtype = java.util.Objects.requireNonNull(Types.BOOLEAN);
                var _value = new Value(_arena);
                _value.init(_gtype);
                _value.setBoolean(useMarkup);
                addBuilderProperty("use-markup", _value);
                return (B) this;
            }
        }

        public B onButtonClicked(ButtonClickedCallback handler) {
            // Only records the handler; build connects it through connectSignals after the
            // instance is created.
            connect("button-clicked", handler);
            return (B) this;
        }
    }

    /**
     * Holder class: Java initializes it, and looks up every native function, only on the first
     * access to one of its fields. Pointers and strings use ADDRESS, while booleans and enum
     * values use JAVA_INT.
     */
    private static final class NativeHandles {
        static final java.lang.invoke.MethodHandle adw_banner_new = Interop.downcallHandle(
            "adw_banner_new",
            java.lang.foreign.FunctionDescriptor.of(java.lang.foreign.ValueLayout.ADDRESS, 
                    java.lang.foreign.ValueLayout.ADDRESS),
            false
        );
        static final java.lang.invoke.MethodHandle adw_banner_get_button_label = Interop.downcallHandle(
            "adw_banner_get_button_label",
            java.lang.foreign.FunctionDescriptor.of(java.lang.foreign.ValueLayout.ADDRESS, 
                    java.lang.foreign.ValueLayout.ADDRESS),
            false
        );
        static final java.lang.invoke.MethodHandle adw_banner_get_button_style = Interop.downcallHandle(
            "adw_banner_get_button_style",
            java.lang.foreign.FunctionDescriptor.of(java.lang.foreign.ValueLayout.JAVA_INT, 
                    java.lang.foreign.ValueLayout.ADDRESS),
            false
        );
        static final java.lang.invoke.MethodHandle adw_banner_get_revealed = Interop.downcallHandle(
            "adw_banner_get_revealed",
            java.lang.foreign.FunctionDescriptor.of(java.lang.foreign.ValueLayout.JAVA_INT, 
                    java.lang.foreign.ValueLayout.ADDRESS),
            false
        );
        static final java.lang.invoke.MethodHandle adw_banner_get_title = Interop.downcallHandle(
            "adw_banner_get_title",
            java.lang.foreign.FunctionDescriptor.of(java.lang.foreign.ValueLayout.ADDRESS, 
                    java.lang.foreign.ValueLayout.ADDRESS),
            false
        );
        static final java.lang.invoke.MethodHandle adw_banner_get_use_markup = Interop.downcallHandle(
            "adw_banner_get_use_markup",
            java.lang.foreign.FunctionDescriptor.of(java.lang.foreign.ValueLayout.JAVA_INT, 
                    java.lang.foreign.ValueLayout.ADDRESS),
            false
        );
        static final java.lang.invoke.MethodHandle adw_banner_set_button_label = Interop.downcallHandle(
            "adw_banner_set_button_label",
            java.lang.foreign.FunctionDescriptor.ofVoid(
                    java.lang.foreign.ValueLayout.ADDRESS, 
                    java.lang.foreign.ValueLayout.ADDRESS),
            false
        );
        static final java.lang.invoke.MethodHandle adw_banner_set_button_style = Interop.downcallHandle(
            "adw_banner_set_button_style",
            java.lang.foreign.FunctionDescriptor.ofVoid(
                    java.lang.foreign.ValueLayout.ADDRESS, 
                    java.lang.foreign.ValueLayout.JAVA_INT),
            false
        );
        static final java.lang.invoke.MethodHandle adw_banner_set_revealed = Interop.downcallHandle(
            "adw_banner_set_revealed",
            java.lang.foreign.FunctionDescriptor.ofVoid(
                    java.lang.foreign.ValueLayout.ADDRESS, 
                    java.lang.foreign.ValueLayout.JAVA_INT),
            false
        );
        static final java.lang.invoke.MethodHandle adw_banner_set_title = Interop.downcallHandle(
            "adw_banner_set_title",
            java.lang.foreign.FunctionDescriptor.ofVoid(
                    java.lang.foreign.ValueLayout.ADDRESS, 
                    java.lang.foreign.ValueLayout.ADDRESS),
            false
        );
        static final java.lang.invoke.MethodHandle adw_banner_set_use_markup = Interop.downcallHandle(
            "adw_banner_set_use_markup",
            java.lang.foreign.FunctionDescriptor.ofVoid(
                    java.lang.foreign.ValueLayout.ADDRESS, 
                    java.lang.foreign.ValueLayout.JAVA_INT),
            false
        );
    }
}
