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
import org.almevik.gtk.TextDirection;
import org.javagi.base.ExceptionHandler;
import org.javagi.base.TransferOwnership;
import org.javagi.gobject.InstanceCache;
import org.javagi.gobject.types.TypeCache;
import org.javagi.gobject.types.Types;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * Represents a shortcut.
 * <p>
 * A {@link ShortcutsItem} holds a title, a subtitle, an accelerator, an action name
 * and a text direction.
 */
public final class ShortcutsItem extends GObject {
    
    static {
        // Makes sure the library is initialised before any handle in NativeHandles is linked or
        // called.
        Adw.javagi$ensureInitialized();
    }
    
    /**
     * Create a new {@link ShortcutsItem} instance from the provided {@link MemorySegment}.
     * <p>
     * This is typically used when interacting with native functions.
     */
    public ShortcutsItem(MemorySegment address) {
        // The native layout is opaque and modelled as one pointer, so only ValueLayout.ADDRESS
        // bytes (8 on a 64-bit platform) are addressable. The wrapper is not put into
        // InstanceCache here, so callers that need lookups to find it must register it themselves.
        super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
    }
    
    /**
     * Creates a new {@link ShortcutsItem}.
     * <p>
     * Both {@code title} and {@code accelerator} can be {@code null}.
     * 
     * @param title                        the initial {@code title} property
     * @param accelerator                  the initial {@code accelerator} property
     */
    public ShortcutsItem(String title, String accelerator) throws Throwable {
        // The instance is registered only after invokeNew has returned a handle. If the downcall
        // fails, nothing is cached.
        this(invokeNew(title, accelerator));
        InstanceCache.put(handle(), this);
    }
    
    /**
     * Both strings are copied into one confined arena, and each is passed as NULL when the Java
     * value is null. The arena closes on return, so the copies are valid only during the native
     * call.
     */
    private static MemorySegment invokeNew(String title, String accelerator) throws Throwable {
        MemorySegment _result;
        try (var _arena = Arena.ofConfined()) {
            try {
                // The casts keep the call site type identical to the descriptor (two addresses in,
                // one address out). invokeExact rejects any other static type at run time.
                _result = (MemorySegment) NativeHandles.adw_shortcuts_item_new.invokeExact((MemorySegment) ((title == null) ? MemorySegment.NULL : Interop.allocate(title, _arena)), (MemorySegment) ((accelerator == null) ? MemorySegment.NULL : Interop.allocate(accelerator, _arena)));
            } catch (Throwable _err) {
                // A failure of the downcall itself is treated as impossible and surfaces as an
                // AssertionError, not as a checked exception.
                throw new AssertionError(_err);
            }
            // Checked before the arena closes. If it throws, the try-with-resources block still
            // releases the string copies.
            ExceptionHandler.propagateExceptions();
        }
        return _result;
    }
    
    /**
     * Creates a new {@link ShortcutsItem} with default property values.
     */
    public ShortcutsItem() {
        super(MemorySegment.NULL);
        // getClass() is always ShortcutsItem because the class is final. The null properties array
        // means every property keeps its default.
        InstanceCache.newGObject(this, TypeCache.getType(getClass()), getMemoryLayout().byteSize(), (Object[]) null);
    }
    
    /**
     * Return the {@link Type} of this class.
     */
    public static @Nullable Type getType() {
        // The GType is resolved by the name of its native type function and can be null if that
        // lookup fails.
        return Interop.getType("adw_shortcuts_item_get_type");
    }
    
    /**
     * The {@link MemoryLayout} of this native type.
     */
    public static MemoryLayout getMemoryLayout() {
        return ValueLayout.ADDRESS.withName("javagi$unknown");
    }
    
    @Override
    protected ShortcutsItem asParent() {
        // Creates an unregistered wrapper over the same native instance. Its callParent flag is
        // set, and the cache entry for the handle is left untouched.
        var _parent = new ShortcutsItem(handle());
        _parent.callParent(true);
        return _parent;
    }
    
    /**
     * Creates a new {@link ShortcutsItem} for an action.
     * 
     * @param title                        the title
     * @param actionName                   an action name
     * @return                             the new {@link ShortcutsItem}, or {@code null}
     */
    public static ShortcutsItem fromAction(String title, String actionName) {
        // title and actionName are copied into the same arena and freed together when the method
        // returns, including on the early null return.
        try (var _arena = Arena.ofConfined()) {
            MemorySegment _result;
            try {
                _result = (MemorySegment) NativeHandles.adw_shortcuts_item_new_from_action.invokeExact((MemorySegment) ((title == null) ? MemorySegment.NULL : Interop.allocate(title, _arena)), (MemorySegment) ((actionName == null) ? MemorySegment.NULL : Interop.allocate(actionName, _arena)));
            } catch (Throwable _err) {
                throw new AssertionError(_err);
            }
            ExceptionHandler.propagateExceptions();
            // A NULL result is returned as null without touching InstanceCache.
            if ((_result == null) || (_result.equals(MemorySegment.NULL))) return null;
            // If a wrapper is already cached for this handle, it is reused. Otherwise a new one is
            // built with the address constructor.
            var _returnValue = InstanceCache.get(_result, ShortcutsItem::new);
            // Applied to every non-null result, whether the wrapper came from the cache or was
            // just created.
            InstanceCache.unrefUnownedUserDefinedInstance(_returnValue);
            return _returnValue;
        }
    }
    
    /**
     * Gets the accelerator of {@code self}.
     * 
     * @return                             the accelerator
     */
    public String getAccelerator() {
        MemorySegment _result;
        try {
            _result = (MemorySegment) NativeHandles.adw_shortcuts_item_get_accelerator.invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        // NULL maps to null, so callers must expect null for an unset accelerator.
        if ((_result == null) || (_result.equals(MemorySegment.NULL))) return null;
        // The string stays owned by the native item and is only copied here, so nothing needs to
        // be freed afterwards.
        return Interop.getString(_result, TransferOwnership.NONE);
    }
    
    /**
     * Gets the name of the action of {@code self}.
     * 
     * @return                             the action name
     */
    public String getActionName() {
        MemorySegment _result;
        try {
            _result = (MemorySegment) NativeHandles.adw_shortcuts_item_get_action_name.invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        // An item that was not created from an action can report null here.
        if ((_result == null) || (_result.equals(MemorySegment.NULL))) return null;
        return Interop.getString(_result, TransferOwnership.NONE);
    }
    
    /**
     * Gets the text direction of {@code self}.
     * 
     * @return                             the text direction
     */
    public TextDirection getDirection() {
        int _result;
        try {
            // The enum travels as a plain JAVA_INT, matching the descriptor of this handle.
            _result = (int) NativeHandles.adw_shortcuts_item_get_direction.invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        // Maps the raw int back onto the Java enum constant.
        return TextDirection.of(_result);
    }
    
    /**
     * Gets the subtitle of the item.
     * 
     * @return                             the subtitle
     */
    public String getSubtitle() {
        MemorySegment _result;
        try {
            _result = (MemorySegment) NativeHandles.adw_shortcuts_item_get_subtitle.invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        if ((_result == null) || (_result.equals(MemorySegment.NULL))) return null;
        return Interop.getString(_result, TransferOwnership.NONE);
    }
    
    /**
     * Gets the title of the item.
     * 
     * @return                             the title
     */
    public String getTitle() {
        MemorySegment _result;
        try {
            _result = (MemorySegment) NativeHandles.adw_shortcuts_item_get_title.invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        // Either constructor accepts a null title, so this getter can return null.
        if ((_result == null) || (_result.equals(MemorySegment.NULL))) return null;
        return Interop.getString(_result, TransferOwnership.NONE);
    }
    
    /**
     * Sets the accelerator of {@code self}.
     * 
     * @param accelerator                  an accelerator
     */
    public void setAccelerator(String accelerator) {
        try (var _arena = Arena.ofConfined()) {
            try {
                // The copy is released right after the call returns. A null accelerator is sent as
                // NULL, not as an empty string.
                NativeHandles.adw_shortcuts_item_set_accelerator.invokeExact(handle(), (MemorySegment) ((accelerator == null) ? MemorySegment.NULL : Interop.allocate(accelerator, _arena)));
            } catch (Throwable _err) {
                throw new AssertionError(_err);
            }
            ExceptionHandler.propagateExceptions();
        }
    }
    
    /**
     * Sets the name of the action of {@code self}.
     * 
     * @param actionName                   an action name
     */
    public void setActionName(String actionName) {
        try (var _arena = Arena.ofConfined()) {
            try {
                // Same rule as the other string setters: the native copy lives only for this call,
                // and null becomes NULL.
                NativeHandles.adw_shortcuts_item_set_action_name.invokeExact(handle(), (MemorySegment) ((actionName == null) ? MemorySegment.NULL : Interop.allocate(actionName, _arena)));
            } catch (Throwable _err) {
                throw new AssertionError(_err);
            }
            ExceptionHandler.propagateExceptions();
        }
    }
    
    /**
     * Sets the text direction of {@code self}.
     * 
     * @param direction                    a text direction
     */
    public void setDirection(TextDirection direction) {
        try {
            // direction must not be null, because getValue is called on it before the downcall.
            // Its int value is passed unchanged.
            NativeHandles.adw_shortcuts_item_set_direction.invokeExact(handle(), direction.getValue());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets the subtitle of the {@code self}.
     * 
     * @param subtitle                     a subtitle
     */
    public void setSubtitle(String subtitle) {
        try (var _arena = Arena.ofConfined()) {
            try {
                NativeHandles.adw_shortcuts_item_set_subtitle.invokeExact(handle(), (MemorySegment) ((subtitle == null) ? MemorySegment.NULL : Interop.allocate(subtitle, _arena)));
            } catch (Throwable _err) {
                throw new AssertionError(_err);
            }
            ExceptionHandler.propagateExceptions();
        }
    }
    
    /**
     * Sets the title of the {@code self}.
     * 
     * @param title                        a title
     */
    public void setTitle(String title) {
        try (var _arena = Arena.ofConfined()) {
            try {
                NativeHandles.adw_shortcuts_item_set_title.invokeExact(handle(), (MemorySegment) ((title == null) ? MemorySegment.NULL : Interop.allocate(title, _arena)));
            } catch (Throwable _err) {
                throw new AssertionError(_err);
            }
            ExceptionHandler.propagateExceptions();
        }
    }
    
    /**
     * Create a builder for this type.
     */
    public static ShortcutsItem.Builder<? extends ShortcutsItem.Builder> builder() {
        return new Builder<>();
    }
    
    public static class ShortcutsItemClass extends GObject.ObjectClass {
        public ShortcutsItemClass(MemorySegment address) {
            // The class struct wraps only parent_class, so its size equals that of
            // GObject.ObjectClass.
            super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
        }
        
        /**
         * Memory layout of the {@code AdwShortcutsItemClass} C struct.
         */
        public static MemoryLayout getMemoryLayout() {
            return MemoryLayout.structLayout(
                GObject.ObjectClass.getMemoryLayout().withName("parent_class")
            ).withName("AdwShortcutsItemClass");
        }
    }
    
    /**
     * The builder for the {@link ShortcutsItem} type.
     * <p>
     * This class is primarily used internally when invoking {@link ShortcutsItem#builder}.
     */
    public static class Builder<B extends Builder<B>> extends GObject.Builder<B> {
        protected Builder() {
        }
        
        /**
         * Construct a {@link ShortcutsItem} instance from this {@link Builder}.
         */
        @Override
        public ShortcutsItem build() {
            // Every Value is unset and the arena closed in the finally block, even if the GType
            // lookup or object construction throws.
            try {
                var _gtype = Objects.requireNonNull(ShortcutsItem.getType());
                // All collected names and values are passed at once, so the properties are applied
                // as construction properties.
                var _instance = (ShortcutsItem) GObject.withProperties(_gtype, getNames(), getValues());
                // Handlers can only be attached after the native instance exists.
                connectSignals(_instance.handle());
                return _instance;
            } finally {
                for (var _value : getValues()) _value.unset();
                getArena().close();
            }
        }
        
        /**
         * The accelerator to use for the shortcut.
         * @param accelerator the {@code accelerator} to set
         * @return a reference to this builder
         */
        public B setAccelerator(String accelerator) {
            // Each setter allocates its Value in the builder arena, which stays open until build.
            var _arena = getArena();
            Type _gtype = Objects.requireNonNull(Types.STRING);
            var _value = new Value(_arena);
            // A Value must be initialised with its GType before a string can be stored in it.
            _value.init(_gtype);
            _value.setString(accelerator);
            // Each call adds one entry under the given property name.
            addBuilderProperty("accelerator", _value);
            return (B) this;
        }
        
        /**
         * The action name.
         * @param actionName the {@code action-name} to set
         * @return a reference to this builder
         */
        public B setActionName(String actionName) {
            var _arena = getArena();
            Type _gtype = Objects.requireNonNull(Types.STRING);
            var _value = new Value(_arena);
            _value.init(_gtype);
            _value.setString(actionName);
            addBuilderProperty("action-name", _value);
            return (B) this;
        }
        
        /**
         * The text direction for the item contents.
         * @param direction the {@code direction} to set
         * @return a reference to this builder
         */
        public B setDirection(TextDirection direction) {
            var _arena = getArena();
            // Unlike the string setters, this one initialises the Value with the enum GType of
            // TextDirection. A null result from getType fails here with a NullPointerException.
            Type _gtype = Objects.requireNonNull(TextDirection.getType());
            var _value = new Value(_arena);
            _value.init(_gtype);
            // direction must not be null, because its int value is read to fill the enum Value.
            _value.setEnum(direction.getValue());
            addBuilderProperty("direction", _value);
            return (B) this;
        }
        
        /**
         * The shortcut subtitle.
         * @param subtitle the {@code subtitle} to set
         * @return a reference to this builder
         */
        public B setSubtitle(String subtitle) {
            var _arena = getArena();
            Type _gtype = Objects.requireNonNull(Types.STRING);
            var _value = new Value(_arena);
            _value.init(_gtype);
            _value.setString(subtitle);
            addBuilderProperty("subtitle", _value);
            return (B) this;
        }
        
        /**
         * The shortcut title.
         * @param title the {@code title} to set
         * @return a reference to this builder
         */
        public B setTitle(String title) {
            var _arena = getArena();
            Type _gtype = Objects.requireNonNull(Types.STRING);
            var _value = new Value(_arena);
            _value.init(_gtype);
            _value.setString(title);
            addBuilderProperty("title", _value);
            return (B) this;
        }
    }
    
    /**
     * This holder class defers linking of all handles until the first one is used.
     */
    private static final class NativeHandles {
        /**
         * Method handle for the {@code adw_shortcuts_item_new} C function.
         */
        static final MethodHandle adw_shortcuts_item_new = Interop.downcallHandle(
            "adw_shortcuts_item_new",
            FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS, ValueLayout.ADDRESS),
            false
        );
        
        /**
         * Method handle for the {@code adw_shortcuts_item_new_from_action} C function.
         */
        static final MethodHandle adw_shortcuts_item_new_from_action = Interop.downcallHandle(
            "adw_shortcuts_item_new_from_action",
            FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS, ValueLayout.ADDRESS),
            false
        );
        
        /**
         * Method handle for the {@code adw_shortcuts_item_get_accelerator} C function.
         */
        static final MethodHandle adw_shortcuts_item_get_accelerator = Interop.downcallHandle(
            "adw_shortcuts_item_get_accelerator",
            FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS),
            false
        );
        
        /**
         * Method handle for the {@code adw_shortcuts_item_get_action_name} C function.
         */
        static final MethodHandle adw_shortcuts_item_get_action_name = Interop.downcallHandle(
            "adw_shortcuts_item_get_action_name",
            FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS),
            false
        );
        
        /**
         * Method handle for the {@code adw_shortcuts_item_get_direction} C function.
         */
        static final MethodHandle adw_shortcuts_item_get_direction = Interop.downcallHandle(
            "adw_shortcuts_item_get_direction",
            FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.ADDRESS),
            false
        );
        
        /**
         * Method handle for the {@code adw_shortcuts_item_get_subtitle} C function.
         */
        static final MethodHandle adw_shortcuts_item_get_subtitle = Interop.downcallHandle(
            "adw_shortcuts_item_get_subtitle",
            FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS),
            false
        );
        
        /**
         * Method handle for the {@code adw_shortcuts_item_get_title} C function.
         */
        static final MethodHandle adw_shortcuts_item_get_title = Interop.downcallHandle(
            "adw_shortcuts_item_get_title",
            FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS),
            false
        );
        
        /**
         * Method handle for the {@code adw_shortcuts_item_set_accelerator} C function.
         */
        static final MethodHandle adw_shortcuts_item_set_accelerator = Interop.downcallHandle(
            "adw_shortcuts_item_set_accelerator",
            FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.ADDRESS),
            false
        );
        
        /**
         * Method handle for the {@code adw_shortcuts_item_set_action_name} C function.
         */
        static final MethodHandle adw_shortcuts_item_set_action_name = Interop.downcallHandle(
            "adw_shortcuts_item_set_action_name",
            FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.ADDRESS),
            false
        );
        
        /**
         * Method handle for the {@code adw_shortcuts_item_set_direction} C function.
         */
        static final MethodHandle adw_shortcuts_item_set_direction = Interop.downcallHandle(
            "adw_shortcuts_item_set_direction",
            FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.JAVA_INT),
            false
        );
        
        /**
         * Method handle for the {@code adw_shortcuts_item_set_subtitle} C function.
         */
        static final MethodHandle adw_shortcuts_item_set_subtitle = Interop.downcallHandle(
            "adw_shortcuts_item_set_subtitle",
            FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.ADDRESS),
            false
        );
        
        /**
         * Method handle for the {@code adw_shortcuts_item_set_title} C function.
         */
        static final MethodHandle adw_shortcuts_item_set_title = Interop.downcallHandle(
            "adw_shortcuts_item_set_title",
            FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.ADDRESS),
            false
        );
    }
}
