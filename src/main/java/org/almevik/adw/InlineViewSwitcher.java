/*
 * Wraps a native inline view switcher widget for Java. Every getter and setter forwards to a
 * native function through a method handle in the nested NativeHandles class, converting booleans
 * to 0 or 1, the display mode to and from its enum int, and the stack to and from a native
 * pointer. Instances come from one of three routes: the pointer constructor, the no-argument
 * constructor, which creates a new native object of the looked-up type, or Builder. Builder
 * collects property Values in an arena and creates the object in one call to
 * GObject.withProperties. The static initializer runs Adw initialization when the class is first
 * initialized.
 */
package org.almevik.adw;

import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.ValueLayout;
import java.util.Objects;

import org.almevik.gtk.Accessible;
import org.almevik.gtk.Buildable;
import org.almevik.gtk.ConstraintTarget;
import org.almevik.gtk.Orientable;
import org.almevik.gtk.Widget;
import org.javagi.interop.Interop;

/**
 * A view switcher with inline buttons that controls a {@link ViewStack}.
 */
public final class InlineViewSwitcher extends Widget implements Accessible, Buildable, ConstraintTarget, Orientable {
    
    static {
        Adw.javagi$ensureInitialized();
    }
    
    /**
     * Wraps an existing native pointer; the segment is reinterpreted to the byte size of
     * getMemoryLayout, so only that many bytes are addressable through it.
     */
    public InlineViewSwitcher(java.lang.foreign.MemorySegment address) {
        super(org.javagi.interop.Interop.reinterpret(address, getMemoryLayout().byteSize()));
    }
    
    /**
     * Creates a new {@link InlineViewSwitcher}.
     */
    public InlineViewSwitcher() {
        // Starts with a NULL handle because the native object does not exist yet; the next line
        // creates it via InstanceCache.newGObject for the GType that TypeCache maps to this
        // runtime class, with no construct properties (the null Object array).
        super(java.lang.foreign.MemorySegment.NULL);
        org.javagi.gobject.InstanceCache.newGObject(this, org.javagi.gobject.types.TypeCache.getType(getClass()), getMemoryLayout().byteSize(), (Object[]) null);
    }
    
    /**
     * Retrieve the {@link org.almevik.glib.Type} that this class represents.
     */
    public static org.almevik.glib.@org.jspecify.annotations.Nullable Type getType() {
        // Looks the type up by the name of its native get-type function; the result may be null,
        // which Builder.build turns into a NullPointerException through Objects.requireNonNull.
        return org.javagi.interop.Interop.getType("adw_inline_view_switcher_get_type");
    }
    
    public static java.lang.foreign.MemoryLayout getMemoryLayout() {
        // The layout is a single address named javagi$unknown, so byteSize is one pointer's size,
        // which both constructors pass on when sizing the segment or the new object.
        return ValueLayout.ADDRESS.withName("javagi$unknown");
    }
    
    @Override
    protected InlineViewSwitcher asParent() {
        // Builds a second wrapper over the same handle rather than returning this, and flags only
        // that wrapper with callParent(true), so this object's own flag stays as it was.
        var _parent = new org.almevik.adw.InlineViewSwitcher(handle());
        _parent.callParent(true);
        return _parent;
    }
    
    /**
     * Whether the switcher buttons can be shrunk.
     */
    public boolean getCanShrink() {
        int _result;
        try {
            // Any Throwable from the downcall surfaces as an AssertionError; propagateExceptions
            // runs only after a call that returned normally.
            _result = (int) NativeHandles.adw_inline_view_switcher_get_can_shrink.invokeExact(
                handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
        // Any nonzero int counts as true, so 1 and, for example, 2 both give true and only 0 gives
        // false.
        return _result != 0;
    }
    
    /**
     * Gets the display mode of {@code self}.
     */
    public org.almevik.adw.InlineViewSwitcherDisplayMode getDisplayMode() {
        int _result;
        try {
            _result = (int) NativeHandles.adw_inline_view_switcher_get_display_mode.invokeExact(
                handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
        // Maps the int through InlineViewSwitcherDisplayMode.of, so 0, 1 and 2 give LABELS, ICONS
        // and BOTH, and any other value throws IllegalStateException.
        return org.almevik.adw.InlineViewSwitcherDisplayMode.of(_result);
    }
    
    /**
     * Whether the {@link InlineViewSwitcher} buttons will use homogeneous sizing.
     */
    public boolean getHomogeneous() {
        int _result;
        try {
            _result = (int) NativeHandles.adw_inline_view_switcher_get_homogeneous.invokeExact(
                handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
        return _result != 0;
    }
    
    /**
     * The {@link ViewStack} the button group controls.
     */
    public org.almevik.adw.@org.jspecify.annotations.Nullable ViewStack getStack() {
        java.lang.foreign.MemorySegment _result;
        try {
            _result = (java.lang.foreign.MemorySegment) NativeHandles.adw_inline_view_switcher_get_stack.invokeExact(
                handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
        // Both a Java null and the NULL address mean no stack is set, and then null is returned
        // without touching InstanceCache.
        if (_result == null || _result.equals(java.lang.foreign.MemorySegment.NULL)) return null;
        // For a non-NULL pointer, refOnce is applied before InstanceCache.get looks the pointer
        // up, with the ViewStack pointer constructor given as the factory for building a wrapper.
        org.javagi.gobject.InstanceCache.refOnce(_result);
        return org.javagi.gobject.InstanceCache.get(_result, org.almevik.adw.ViewStack::new);
    }
    
    /**
     * Sets whether the switcher buttons can be shrunk.
     */
    public void setCanShrink(boolean canShrink) {
        try {
            // The Java boolean is sent as 1 or 0 to match the JAVA_INT parameter declared for this
            // handle in NativeHandles.
            NativeHandles.adw_inline_view_switcher_set_can_shrink.invokeExact(
                handle(),
                canShrink ? 1 : 0);
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets the display mode of {@code self}.
     */
    public void setDisplayMode(org.almevik.adw.InlineViewSwitcherDisplayMode mode) {
        try {
            // Sends the enum's int code, for example 1 for ICONS; a null mode throws
            // NullPointerException at getValue before the native call is made.
            NativeHandles.adw_inline_view_switcher_set_display_mode.invokeExact(
                handle(),
                mode.getValue());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets whether the {@link InlineViewSwitcher} buttons will use homogeneous sizing.
     */
    public void setHomogeneous(boolean homogeneous) {
        try {
            NativeHandles.adw_inline_view_switcher_set_homogeneous.invokeExact(
                handle(),
                homogeneous ? 1 : 0);
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets the {@link ViewStack} the button group controls.
     */
    public void setStack(org.almevik.adw.@org.jspecify.annotations.Nullable ViewStack stack) {
        try {
            // A null stack is passed as the NULL address instead of calling handle on it.
            NativeHandles.adw_inline_view_switcher_set_stack.invokeExact(
                handle(),
                (java.lang.foreign.MemorySegment) (stack == null ? java.lang.foreign.MemorySegment.NULL : stack.handle()));
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
    }
    
    /**
     * A {@link Builder} object constructs a {@link InlineViewSwitcher} 
     *  implementation.
     * 
     * To create a builder use {@link InlineViewSwitcher#builder}.
     */
    public static InlineViewSwitcher.Builder<? extends InlineViewSwitcher.Builder> builder() {
        // Each call returns a new Builder with no properties collected, created as a raw type
        // because B has no concrete value at this point.
        return new InlineViewSwitcher.Builder();
    }
    
    /**
     * Describes the native class struct, which holds only the parent WidgetClass struct under the
     * field name parent_class.
     */
    public static class InlineViewSwitcherClass extends WidgetClass {
        
        public InlineViewSwitcherClass(java.lang.foreign.MemorySegment address) {
            // Sizes the class-struct segment to the struct layout below, whose single member makes
            // it the same size as the WidgetClass layout.
            super(org.javagi.interop.Interop.reinterpret(address, getMemoryLayout().byteSize()));
        }
        
        public static java.lang.foreign.MemoryLayout getMemoryLayout() {
            var _layout = MemoryLayout.structLayout(WidgetClass.getMemoryLayout().withName("parent_class"));
            return _layout.withName("AdwInlineViewSwitcherClass");
        }
    }
    
    /**
     * Self-typed builder: B is the concrete builder type, so chained setters inherited from
     * Widget.Builder and the Accessible and Orientable builders keep returning the subtype.
     */
    public static class Builder<B extends InlineViewSwitcher.Builder<B>> extends Widget.Builder<B> implements Accessible.Builder<B>, Orientable.Builder<B> {
        
        protected Builder() {
        }
        
        @Override
        public InlineViewSwitcher build() {
            try {
                // Objects.requireNonNull makes a missing GType fail fast with NullPointerException
                // before any object is created.
                var _gtype = Objects.requireNonNull(InlineViewSwitcher.getType());
                // Creates the object with all collected property names and Values in one call,
                // then connects the signals recorded on this builder to its handle before the
                // cast.
                var _instance = org.almevik.gobject.GObject.withProperties(_gtype, getNames(), getValues());
                connectSignals(_instance.handle());
                return (InlineViewSwitcher) _instance;
            } finally {
                // The finally block runs on success and on failure. Every Value is unset and the
                // arena from getArena is closed; the setters allocate their Values in that same
                // arena, so the collected property values are released after a single build
                // attempt.
                for (var _value : getValues()) {
                    _value.unset();
                }
                getArena().close();
            }
        }
        
        /**
         * Whether the view switcher buttons can shrink.
         * @param canShrink The value for the {@code can-shrink} property
         * @return This builder instance
         */
        public B setCanShrink(boolean canShrink) {
            // Each property setter follows the same order: allocate a Value in the builder arena,
            // init it with the property's GType, store the Java value, then register it under the
            // native property name; the Value must be initialized before the typed setter is used.
            var _arena = getArena();
            var _gtype = Objects.requireNonNull(org.javagi.gobject.types.Types.BOOLEAN);
            var _value = new org.almevik.gobject.Value(_arena);
            _value.init(_gtype);
            _value.setBoolean(canShrink);
            addBuilderProperty("can-shrink", _value);
            // The unchecked cast to B lets chained calls keep the concrete builder type.
            return (B) this;
        }
        
        /**
         * The display mode of an {@link InlineViewSwitcher}.
         * @param displayMode The value for the {@code display-mode} property
         * @return This builder instance
         */
        public B setDisplayMode(org.almevik.adw.InlineViewSwitcherDisplayMode displayMode) {
            var _arena = getArena();
            var _gtype = Objects.requireNonNull(org.almevik.adw.InlineViewSwitcherDisplayMode.getType());
            var _value = new org.almevik.gobject.Value(_arena);
            _value.init(_gtype);
            // The enum is stored through its int code with setEnum, under the display mode enum's
            // own GType rather than a plain integer type.
            _value.setEnum(displayMode.getValue());
            addBuilderProperty("display-mode", _value);
            return (B) this;
        }
        
        /**
         * Whether the view switcher buttons are homogeneous.
         * @param homogeneous The value for the {@code homogeneous} property
         * @return This builder instance
         */
        public B setHomogeneous(boolean homogeneous) {
            var _arena = getArena();
            var _gtype = Objects.requireNonNull(org.javagi.gobject.types.Types.BOOLEAN);
            var _value = new org.almevik.gobject.Value(_arena);
            _value.init(_gtype);
            _value.setBoolean(homogeneous);
            addBuilderProperty("homogeneous", _value);
            return (B) this;
        }
        
        /**
         * The stack the view switcher controls.
         * @param stack The value for the {@code stack} property
         * @return This builder instance
         */
        public B setStack(org.almevik.adw.ViewStack stack) {
            var _arena = getArena();
            var _gtype = Objects.requireNonNull(org.almevik.adw.ViewStack.getType());
            var _value = new org.almevik.gobject.Value(_arena);
            _value.init(_gtype);
            // The stack is stored as an object Value of the ViewStack GType, which build passes on
            // as the stack property.
            _value.setObject(stack);
            addBuilderProperty("stack", _value);
            return (B) this;
        }
    }
    
    /**
     * Holds one downcall handle per native function. As a nested class it is initialized, and the
     * handles looked up, only when one of them is first used, and each handle is then shared by
     * all instances. Booleans and the display mode travel as JAVA_INT, objects as ADDRESS.
     */
    private static final class NativeHandles {
        
        /*package-private*/ static final java.lang.invoke.MethodHandle adw_inline_view_switcher_get_can_shrink = Interop.downcallHandle(
            "adw_inline_view_switcher_get_can_shrink",
            FunctionDescriptor.of(
                ValueLayout.JAVA_INT,
                ValueLayout.ADDRESS),
            false
        );
        
        /*package-private*/ static final java.lang.invoke.MethodHandle adw_inline_view_switcher_get_display_mode = Interop.downcallHandle(
            "adw_inline_view_switcher_get_display_mode",
            FunctionDescriptor.of(
                ValueLayout.JAVA_INT,
                ValueLayout.ADDRESS),
            false
        );
        
        /*package-private*/ static final java.lang.invoke.MethodHandle adw_inline_view_switcher_get_homogeneous = Interop.downcallHandle(
            "adw_inline_view_switcher_get_homogeneous",
            FunctionDescriptor.of(
                ValueLayout.JAVA_INT,
                ValueLayout.ADDRESS),
            false
        );
        
        /*package-private*/ static final java.lang.invoke.MethodHandle adw_inline_view_switcher_get_stack = Interop.downcallHandle(
            "adw_inline_view_switcher_get_stack",
            FunctionDescriptor.of(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS),
            false
        );
        
        /*package-private*/ static final java.lang.invoke.MethodHandle adw_inline_view_switcher_set_can_shrink = Interop.downcallHandle(
            "adw_inline_view_switcher_set_can_shrink",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.JAVA_INT),
            false
        );
        
        /*package-private*/ static final java.lang.invoke.MethodHandle adw_inline_view_switcher_set_display_mode = Interop.downcallHandle(
            "adw_inline_view_switcher_set_display_mode",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.JAVA_INT),
            false
        );
        
        /*package-private*/ static final java.lang.invoke.MethodHandle adw_inline_view_switcher_set_homogeneous = Interop.downcallHandle(
            "adw_inline_view_switcher_set_homogeneous",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.JAVA_INT),
            false
        );
        
        /*package-private*/ static final java.lang.invoke.MethodHandle adw_inline_view_switcher_set_stack = Interop.downcallHandle(
            "adw_inline_view_switcher_set_stack",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS),
            false
        );
    }
    
}
