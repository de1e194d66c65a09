package org.almevik.adw;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;
import java.util.Objects;

import org.almevik.glib.Type;
import org.almevik.gobject.GObject;
import org.almevik.gobject.Value;
import org.almevik.gtk.Accessible;
import org.almevik.gtk.Buildable;
import org.almevik.gtk.ConstraintTarget;
import org.almevik.gtk.Widget;
import org.javagi.base.ExceptionHandler;
import org.javagi.base.TransferOwnership;
import org.javagi.gobject.InstanceCache;
import org.javagi.gobject.types.TypeCache;
import org.javagi.gobject.types.Types;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * A widget showing a keyboard shortcut.
 * <p>
 * The shortcut is given as an accelerator string. A disabled text can be set as well.
 */
public final class ShortcutLabel extends Widget
        implements Accessible, Buildable, ConstraintTarget {
        
    static {
        // Runs before any native handle in this class is used, so the library is loaded by the
        // time the first downcall is linked.
        Adw.javagi$ensureInitialized();
    }
    
    /**
     * Create a new {@link ShortcutLabel} instance from the provided {@link MemorySegment}.
     * <p>
     * This is typically used when interacting with native functions.
     */
    public ShortcutLabel(MemorySegment address) {
        // The native struct is opaque and its layout is a single pointer, so the segment is sized
        // to ValueLayout.ADDRESS (8 bytes on a 64-bit platform). Nothing beyond that is readable
        // through it. This constructor does not register the wrapper in InstanceCache.
        super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
    }
    
    /**
     * Creates a new {@link ShortcutLabel}.
     * 
     * @param accelerator                  the initial keyboard shortcut
     */
    public ShortcutLabel(String accelerator) throws Throwable {
        // The native object is created first. Registering it in InstanceCache afterwards lets
        // later lookups of the same handle return this wrapper.
        this(invokeNew(accelerator));
        InstanceCache.put(handle(), this);
    }
    
    /**
     * The accelerator is copied into a confined arena that closes when this method returns, so the
     * native string lives only for the duration of the call. A null accelerator is passed as NULL.
     */
    private static MemorySegment invokeNew(String accelerator) throws Throwable {
        MemorySegment _result;
        try (var _arena = Arena.ofConfined()) {
            try {
                // invokeExact requires the static argument and result types to match the
                // descriptor exactly, which is why every value is cast to MemorySegment.
                _result = (MemorySegment) NativeHandles.adw_shortcut_label_new.invokeExact((MemorySegment) ((accelerator == null) ? MemorySegment.NULL : Interop.allocate(accelerator, _arena)));
            } catch (Throwable _err) {
                // Any Throwable from the downcall is rethrown as an AssertionError, so it never
                // escapes through the declared throws Throwable.
                throw new AssertionError(_err);
            }
            // This runs inside the arena scope, before the argument memory is released.
            ExceptionHandler.propagateExceptions();
        }
        return _result;
    }
    
    /**
     * Creates a new {@link ShortcutLabel} with default property values.
     */
    public ShortcutLabel() {
        super(MemorySegment.NULL);
        // Creates a native instance of the type registered for this class, with no construction
        // properties. The handle comes from InstanceCache, not from super.
        InstanceCache.newGObject(this, TypeCache.getType(getClass()), getMemoryLayout().byteSize(), (Object[]) null);
    }
    
    /**
     * Return the {@link Type} of this class.
     */
    public static @Nullable Type getType() {
        // This may be null when the type function cannot be resolved. Builder.build turns that
        // into a NullPointerException.
        return Interop.getType("adw_shortcut_label_get_type");
    }
    
    /**
     * The {@link MemoryLayout} of this native type.
     */
    public static MemoryLayout getMemoryLayout() {
        return ValueLayout.ADDRESS.withName("javagi$unknown");
    }
    
    @Override
    protected ShortcutLabel asParent() {
        // This is a second wrapper over the same handle. It is not added to InstanceCache and is
        // flagged with callParent.
        var _parent = new ShortcutLabel(handle());
        _parent.callParent(true);
        return _parent;
    }
    
    /**
     * Gets the accelerator shown in {@link ShortcutLabel}.
     * 
     * @return                             the accelerator
     */
    public String getAccelerator() {
        MemorySegment _result;
        try {
            _result = (MemorySegment) NativeHandles.adw_shortcut_label_get_accelerator.invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        // A NULL result becomes null, not an empty string.
        if ((_result == null) || (_result.equals(MemorySegment.NULL))) return null;
        // With NONE, the native object keeps ownership of the string and only its contents are
        // copied into a Java String.
        return Interop.getString(_result, TransferOwnership.NONE);
    }
    
    /**
     * Gets the disabled text of the {@link ShortcutLabel}.
     * 
     * @return                             the disabled text
     */
    public String getDisabledText() {
        MemorySegment _result;
        try {
            _result = (MemorySegment) NativeHandles.adw_shortcut_label_get_disabled_text.invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        if ((_result == null) || (_result.equals(MemorySegment.NULL))) return null;
        return Interop.getString(_result, TransferOwnership.NONE);
    }
    
    /**
     * Sets the accelerator shown in {@link ShortcutLabel}.
     * 
     * @param accelerator                  the accelerator
     */
    public void setAccelerator(String accelerator) {
        try (var _arena = Arena.ofConfined()) {
            try {
                // The native copy is freed as soon as the call returns. A null accelerator is
                // passed as NULL.
                NativeHandles.adw_shortcut_label_set_accelerator.invokeExact(handle(), (MemorySegment) ((accelerator == null) ? MemorySegment.NULL : Interop.allocate(accelerator, _arena)));
            } catch (Throwable _err) {
                throw new AssertionError(_err);
            }
            ExceptionHandler.propagateExceptions();
        }
    }
    
    /**
     * Sets the disabled text of the {@link ShortcutLabel}.
     * 
     * @param disabledText                 the disabled text
     */
    public void setDisabledText(String disabledText) {
        try (var _arena = Arena.ofConfined()) {
            try {
                NativeHandles.adw_shortcut_label_set_disabled_text.invokeExact(handle(), (MemorySegment) ((disabledText == null) ? MemorySegment.NULL : Interop.allocate(disabledText, _arena)));
            } catch (Throwable _err) {
                throw new AssertionError(_err);
            }
            ExceptionHandler.propagateExceptions();
        }
    }
    
    /**
     * Create a builder for this type.
     */
    public static ShortcutLabel.Builder<? extends ShortcutLabel.Builder> builder() {
        return new Builder<>();
    }
    
    public static class ShortcutLabelClass extends Widget.WidgetClass {
        public ShortcutLabelClass(MemorySegment address) {
            // The class struct holds only parent_class, so its size equals that of
            // Widget.WidgetClass.
            super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
        }
        
        /**
         * Memory layout of the {@code AdwShortcutLabelClass} C struct.
         */
        public static MemoryLayout getMemoryLayout() {
            return MemoryLayout.structLayout(
                Widget.WidgetClass.getMemoryLayout().withName("parent_class")
            ).withName("AdwShortcutLabelClass");
        }
    }
    
    /**
     * The builder for the {@link ShortcutLabel} type.
     * <p>
     * This class is primarily used internally when invoking {@link ShortcutLabel#builder}.
     */
    public static class Builder<B extends Builder<B>> extends Widget.Builder<B> implements Accessible.Builder<B> {
        protected Builder() {
        }
        
        /**
         * Construct a {@link ShortcutLabel} instance from this {@link Builder}.
         */
        @Override
        public ShortcutLabel build() {
            // The finally block unsets every Value and closes the builder arena even when
            // construction throws. After build, this builder's values are no longer usable.
            try {
                var _gtype = Objects.requireNonNull(ShortcutLabel.getType());
                var _instance = (ShortcutLabel) GObject.withProperties(_gtype, getNames(), getValues());
                // Signals are connected only after the native instance exists.
                connectSignals(_instance.handle());
                return _instance;
            } finally {
                for (var _value : getValues()) _value.unset();
                getArena().close();
            }
        }
        
        /**
         * The accelerator shown by the label.
         * @param accelerator the {@code accelerator} to set
         * @return a reference to this builder
         */
        public B setAccelerator(String accelerator) {
            // The Value is allocated in the builder arena and stays valid until build closes that
            // arena.
            var _arena = getArena();
            Type _gtype = Objects.requireNonNull(Types.STRING);
            var _value = new Value(_arena);
            // A Value must be initialised with its GType before a string can be stored in it.
            _value.init(_gtype);
            _value.setString(accelerator);
            addBuilderProperty("accelerator", _value);
            return (B) this;
        }
        
        /**
         * The disabled text of the label.
         * @param disabledText the {@code disabled-text} to set
         * @return a reference to this builder
         */
        public B setDisabledText(String disabledText) {
            var _arena = getArena();
            Type _gtype = Objects.requireNonNull(Types.STRING);
            var _value = new Value(_arena);
            _value.init(_gtype);
            _value.setString(disabledText);
            addBuilderProperty("disabled-text", _value);
            return (B) this;
        }
    }
    
    /**
     * This holder class links its handles the first time one of them is used, not when
     * ShortcutLabel itself loads.
     */
    private static final class NativeHandles {
        /**
         * Method handle for the {@code adw_shortcut_label_new} C function.
         */
        static final MethodHandle adw_shortcut_label_new = Interop.downcallHandle(
            "adw_shortcut_label_new",
            FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS),
            false
        );
        
        /**
         * Method handle for the {@code adw_shortcut_label_get_accelerator} C function.
         */
        static final MethodHandle adw_shortcut_label_get_accelerator = Interop.downcallHandle(
            "adw_shortcut_label_get_accelerator",
            FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS),
            false
        );
        
        /**
         * Method handle for the {@code adw_shortcut_label_get_disabled_text} C function.
         */
        static final MethodHandle adw_shortcut_label_get_disabled_text = Interop.downcallHandle(
            "adw_shortcut_label_get_disabled_text",
            FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS),
            false
        );
        
        /**
         * Method handle for the {@code adw_shortcut_label_set_accelerator} C function.
         */
        static final MethodHandle adw_shortcut_label_set_accelerator = Interop.downcallHandle(
            "adw_shortcut_label_set_accelerator",
            FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.ADDRESS),
            false
        );
        
        /**
         * Method handle for the {@code adw_shortcut_label_set_disabled_text} C function.
         */
        static final MethodHandle adw_shortcut_label_set_disabled_text = Interop.downcallHandle(
            "adw_shortcut_label_set_disabled_text",
            FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.ADDRESS),
            false
        );
    }
}
