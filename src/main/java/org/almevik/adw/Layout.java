/*
 * Wraps a native layout object that pairs a content widget with an optional name. It can be
 * created in three ways: from a content widget through a native constructor call whose pointer is
 * then registered in InstanceCache, by the no-argument constructor, or through Builder. Builder
 * gathers content and name as property Values and creates the object in one GObject.withProperties
 * call. The getters and setters forward to downcall handles in the nested NativeHandles class,
 * converting strings and widget pointers at the boundary.
 */
package org.almevik.adw;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.ValueLayout;
import java.util.Objects;

import org.almevik.gobject.GObject;
import org.javagi.interop.Interop;

/**
 * A layout holding a content widget and an optional name,
 *   used together with {@link LayoutSlot}s.
 */
public final class Layout extends GObject implements org.almevik.gtk.Buildable {
    
    static {
        Adw.javagi$ensureInitialized();
    }
    
    public Layout(java.lang.foreign.MemorySegment address) {
        super(org.javagi.interop.Interop.reinterpret(address, getMemoryLayout().byteSize()));
    }
    
    /**
     * Creates a new {@link Layout} for {@code content}.
     * @param content the child of the layout
     */
    public Layout(org.almevik.gtk.Widget content) throws Throwable {
        // The native object is created first by newLayout, then this wrapper is registered in
        // InstanceCache under its handle, the cache that getContent consults through
        // InstanceCache.get.
        this(newLayout(content));
        org.javagi.gobject.InstanceCache.put(handle(), this);
    }
    
    private static java.lang.foreign.MemorySegment newLayout(org.almevik.gtk.Widget content) throws java.lang.Throwable {
        java.lang.foreign.MemorySegment _result;
        try {
            // A null content is passed as the NULL address; the returned pointer is handed back
            // without a null check, so the constructor wraps whatever the native call returns.
            _result = (java.lang.foreign.MemorySegment) NativeHandles.adw_layout_new.invokeExact(
                (java.lang.foreign.MemorySegment) (content == null ? java.lang.foreign.MemorySegment.NULL : content.handle()));
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
        return _result;
    }
    
    /**
     * Creates a new {@link Layout} instance.
     */
    public Layout() {
        // Starts from a NULL handle; InstanceCache.newGObject then creates the native object for
        // the GType TypeCache maps to this class, passing no construct properties.
        super(java.lang.foreign.MemorySegment.NULL);
        org.javagi.gobject.InstanceCache.newGObject(this, org.javagi.gobject.types.TypeCache.getType(getClass()), getMemoryLayout().byteSize(), (Object[]) null);
    }
    
    /**
     * Retrieve the {@link org.almevik.glib.Type} that this class represents.
     */
    public static org.almevik.glib.@org.jspecify.annotations.Nullable Type getType() {
        return org.javagi.interop.Interop.getType("adw_layout_get_type");
    }
    
    public static java.lang.foreign.MemoryLayout getMemoryLayout() {
        // A single address layout, so byteSize is one pointer's size, which is what both the
        // pointer and no-argument constructors use.
        return ValueLayout.ADDRESS.withName("javagi$unknown");
    }
    
    @Override
    protected Layout asParent() {
        // Creates a separate wrapper over the same handle and sets callParent(true) only on it,
        // leaving this instance's flag untouched.
        var _parent = new org.almevik.adw.Layout(handle());
        _parent.callParent(true);
        return _parent;
    }
    
    /**
     * Gets the content widget child of {@code layout}.
     * @return the content
     */
    public org.almevik.gtk.Widget getContent() {
        java.lang.foreign.MemorySegment _result;
        try {
            _result = (java.lang.foreign.MemorySegment) NativeHandles.adw_layout_get_content.invokeExact(
                handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
        // A NULL pointer gives null. Otherwise refOnce is applied and InstanceCache.get returns
        // the wrapper for that pointer, using Widget$Impl as the factory since the concrete widget
        // class is not known here.
        if (_result == null || _result.equals(java.lang.foreign.MemorySegment.NULL)) return null;
        org.javagi.gobject.InstanceCache.refOnce(_result);
        return org.javagi.gobject.InstanceCache.get(_result, org.almevik.gtk.Widget.Widget$Impl::new);
    }
    
    /**
     * Gets the name of {@code layout}, if any.
     */
    public @org.jspecify.annotations.Nullable String getName() {
        java.lang.foreign.MemorySegment _result;
        try {
            _result = (java.lang.foreign.MemorySegment) NativeHandles.adw_layout_get_name.invokeExact(
                handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
        if (_result == null || _result.equals(java.lang.foreign.MemorySegment.NULL)) return null;
        // TransferOwnership.NONE tells getString that the native string stays owned by the layout,
        // so the text is read into a Java String and nothing is freed.
        return org.javagi.interop.Interop.getString(_result, org.javagi.base.TransferOwnership.NONE);
    }
    
    /**
     * Sets the name of {@code layout}.
     */
    public void setName(@org.jspecify.annotations.Nullable String name) {
        // The confined arena holds the native copy of name only until this block ends, right after
        // the call; a null name is sent as the NULL address.
        try (var _arena = Arena.ofConfined()) {
            try {
                NativeHandles.adw_layout_set_name.invokeExact(
                    handle(),
                    (java.lang.foreign.MemorySegment) (name == null ? java.lang.foreign.MemorySegment.NULL : Interop.allocate(name, _arena)));
            } catch (Throwable _err) {
                throw new AssertionError(_err);
            }
            org.javagi.base.ExceptionHandler.propagateExceptions();
        }
    }
    
    /**
     * A {@link Builder} object constructs a {@link Layout} 
     *  implementation.
     * 
     * To create a builder use {@link Layout#builder}.
     */
    public static Layout.Builder<? extends Layout.Builder> builder() {
        return new Layout.Builder();
    }
    
    /**
     * Native class struct containing just the ObjectClass struct as parent_class, sized to match
     * it.
     */
    public static class LayoutClass extends org.almevik.gobject.GObject.ObjectClass {
        
        public LayoutClass(java.lang.foreign.MemorySegment address) {
            super(org.javagi.interop.Interop.reinterpret(address, getMemoryLayout().byteSize()));
        }
        
        public static java.lang.foreign.MemoryLayout getMemoryLayout() {
            var _layout = MemoryLayout.structLayout(org.almevik.gobject.GObject.ObjectClass.getMemoryLayout().withName("parent_class"));
            return _layout.withName("AdwLayoutClass");
        }
    }
    
    public static class Builder<B extends Layout.Builder<B>> extends GObject.Builder<B> {
        
        protected Builder() {
        }
        
        @Override
        public Layout build() {
            try {
                var _gtype = Objects.requireNonNull(Layout.getType());
                // Creates the object with every collected property at once and connects the
                // builder's recorded signals before casting.
                var _instance = org.almevik.gobject.GObject.withProperties(_gtype, getNames(), getValues());
                connectSignals(_instance.handle());
                return (Layout) _instance;
            } finally {
                // Runs whether creation succeeds or throws: all Values are unset and the builder
                // arena is closed, so the Values from setContent and setName are released after
                // the build attempt.
                for (var _value : getValues()) {
                    _value.unset();
                }
                getArena().close();
            }
        }
        
        /**
         * The content widget of the layout.
         * @param content The value for the {@code content} property
         * @return This builder instance
         */
        public B setContent(org.almevik.gtk.Widget content) {
            var _arena = getArena();
            var _gtype = Objects.requireNonNull(org.almevik.gtk.Widget.getType());
            var _value = new org.almevik.gobject.Value(_arena);
            _value.init(_gtype);
            // The widget goes in as an object Value typed with the generic Widget GType.
            _value.setObject(content);
            addBuilderProperty("content", _value);
            return (B) this;
        }
        
        /**
         * The name of the layout.
         * @param name The value for the {@code name} property
         * @return This builder instance
         */
        public B setName(String name) {
            var _arena = getArena();
            var _gtype = Objects.requireNonNull(org.javagi.gobject.types.Types.STRING);
            var _value = new org.almevik.gobject.Value(_arena);
            _value.init(_gtype);
            // The Value is initialized with the STRING type before setString, as a GValue must
            // have its type set before it is written.
            _value.setString(name);
            addBuilderProperty("name", _value);
            return (B) this;
        }
    }
    
    /**
     * One downcall handle per native function, looked up when this nested class is first
     * initialized; strings and objects all travel as ADDRESS.
     */
    private static final class NativeHandles {
        
        /*package-private*/ static final java.lang.invoke.MethodHandle adw_layout_new = Interop.downcallHandle(
            "adw_layout_new",
            FunctionDescriptor.of(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS),
            false
        );
        
        /*package-private*/ static final java.lang.invoke.MethodHandle adw_layout_get_content = Interop.downcallHandle(
            "adw_layout_get_content",
            FunctionDescriptor.of(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS),
            false
        );
        
        /*package-private*/ static final java.lang.invoke.MethodHandle adw_layout_get_name = Interop.downcallHandle(
            "adw_layout_get_name",
            FunctionDescriptor.of(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS),
            false
        );
        
        /*package-private*/ static final java.lang.invoke.MethodHandle adw_layout_set_name = Interop.downcallHandle(
            "adw_layout_set_name",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS),
            false
        );
    }
    
}
