/*
 * Wraps a native slot widget identified by a string ID. A slot is created in one of three ways:
 * from an ID through a native constructor whose result is registered in InstanceCache, by the
 * no-argument constructor, or through Builder, which sets the id property and creates the widget
 * in one GObject.withProperties call. getSlotId reads the ID back through a downcall handle in
 * NativeHandles.
 */
package org.almevik.adw;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.ValueLayout;
import java.util.Objects;

import org.javagi.interop.Interop;

/**
 * A slot in a layout.
 * See {@link Layout}.
 */
public final class LayoutSlot extends org.almevik.gtk.Widget implements org.almevik.gtk.Accessible, org.almevik.gtk.Buildable, org.almevik.gtk.ConstraintTarget {
    
    static {
        Adw.javagi$ensureInitialized();
    }
    
    public LayoutSlot(java.lang.foreign.MemorySegment address) {
        super(org.javagi.interop.Interop.reinterpret(address, getMemoryLayout().byteSize()));
    }
    
    /**
     * Creates a new {@link LayoutSlot} with the given {@code id}.
     * @param id the ID of the slot
     */
    public LayoutSlot(String id) throws Throwable {
        // newLayoutSlot creates the native widget before this wrapper exists, then the wrapper is
        // put into InstanceCache under that handle.
        this(newLayoutSlot(id));
        org.javagi.gobject.InstanceCache.put(handle(), this);
    }
    
    private static java.lang.foreign.MemorySegment newLayoutSlot(String id) throws java.lang.Throwable {
        // Declared outside the arena block so the pointer is still available after the arena
        // closes; closing the arena frees only the copied id string, not the returned widget.
        java.lang.foreign.MemorySegment _result;
        try (var _arena = Arena.ofConfined()) {
            try {
                // A null id is sent as the NULL address; otherwise the string is copied into the
                // confined arena just for this call.
                _result = (java.lang.foreign.MemorySegment) NativeHandles.adw_layout_slot_new.invokeExact(
                    (java.lang.foreign.MemorySegment) (id == null ? java.lang.foreign.MemorySegment.NULL : Interop.allocate(id, _arena)));
            } catch (Throwable _err) {
                throw new AssertionError(_err);
            }
            org.javagi.base.ExceptionHandler.propagateExceptions();
        }
        return _result;
    }
    
    /**
     * Creates a new {@link LayoutSlot} instance.
     */
    public LayoutSlot() {
        super(java.lang.foreign.MemorySegment.NULL);
        // The widget is created by InstanceCache.newGObject after super receives a NULL handle,
        // using the GType TypeCache maps to this class and no construct properties.
        org.javagi.gobject.InstanceCache.newGObject(this, org.javagi.gobject.types.TypeCache.getType(getClass()), getMemoryLayout().byteSize(), (Object[]) null);
    }
    
    /**
     * Retrieve the {@link org.almevik.glib.Type} that this class represents.
     */
    public static org.almevik.glib.@org.jspecify.annotations.Nullable Type getType() {
        return org.javagi.interop.Interop.getType("adw_layout_slot_get_type");
    }
    
    public static java.lang.foreign.MemoryLayout getMemoryLayout() {
        return ValueLayout.ADDRESS.withName("javagi$unknown");
    }
    
    @Override
    protected LayoutSlot asParent() {
        // A fresh wrapper over the same handle carries callParent(true), so this instance keeps
        // its own flag.
        var _parent = new org.almevik.adw.LayoutSlot(handle());
        _parent.callParent(true);
        return _parent;
    }
    
    /**
     * Gets the ID of {@code slot}.
     */
    public String getSlotId() {
        java.lang.foreign.MemorySegment _result;
        try {
            _result = (java.lang.foreign.MemorySegment) NativeHandles.adw_layout_slot_get_slot_id.invokeExact(
                handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
        // A NULL pointer returns null; otherwise getString reads the ID with
        // TransferOwnership.NONE, leaving the native string owned by the slot.
        if (_result == null || _result.equals(java.lang.foreign.MemorySegment.NULL)) return null;
        return org.javagi.interop.Interop.getString(_result, org.javagi.base.TransferOwnership.NONE);
    }
    
    /**
     * A {@link Builder} object constructs a {@link LayoutSlot} 
     *  implementation.
     * 
     * To create a builder use {@link LayoutSlot#builder}.
     */
    public static LayoutSlot.Builder<? extends LayoutSlot.Builder> builder() {
        return new LayoutSlot.Builder();
    }
    
    public static class LayoutSlotClass extends org.almevik.gtk.Widget.WidgetClass {
        
        public LayoutSlotClass(java.lang.foreign.MemorySegment address) {
            super(org.javagi.interop.Interop.reinterpret(address, getMemoryLayout().byteSize()));
        }
        
        public static java.lang.foreign.MemoryLayout getMemoryLayout() {
            var _layout = MemoryLayout.structLayout(org.almevik.gtk.Widget.WidgetClass.getMemoryLayout().withName("parent_class"));
            return _layout.withName("AdwLayoutSlotClass");
        }
    }
    
    public static class Builder<B extends LayoutSlot.Builder<B>> extends org.almevik.gtk.Widget.Builder<B> implements org.almevik.gtk.Accessible.Builder<B> {
        
        protected Builder() {
        }
        
        @Override
        public LayoutSlot build() {
            try {
                var _gtype = Objects.requireNonNull(LayoutSlot.getType());
                // All collected properties, including id if setId was called, go to the native
                // side in one call before the recorded signals are connected.
                var _instance = org.almevik.gobject.GObject.withProperties(_gtype, getNames(), getValues());
                connectSignals(_instance.handle());
                return (LayoutSlot) _instance;
            } finally {
                // Unsets every Value and closes the builder arena even when creation throws, so
                // the id Value is released after the build attempt.
                for (var _value : getValues()) {
                    _value.unset();
                }
                getArena().close();
            }
        }
        
        /**
         * ID of the slot, used by {@link Layout}s.
         * @param id The value for the {@code id} property
         * @return This builder instance
         */
        public B setId(String id) {
            var _arena = getArena();
            var _gtype = Objects.requireNonNull(org.javagi.gobject.types.Types.STRING);
            var _value = new org.almevik.gobject.Value(_arena);
            _value.init(_gtype);
            // The id is stored as a STRING Value and registered under the native property name id,
            // which build passes on when creating the widget.
            _value.setString(id);
            addBuilderProperty("id", _value);
            return (B) this;
        }
    }
    
    /**
     * Downcall handles for creating a slot and reading its ID, both taking and returning
     * addresses; they are looked up on first use of this nested class.
     */
    private static final class NativeHandles {
        
        /*package-private*/ static final java.lang.invoke.MethodHandle adw_layout_slot_new = Interop.downcallHandle(
            "adw_layout_slot_new",
            FunctionDescriptor.of(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS),
            false
        );
        
        /*package-private*/ static final java.lang.invoke.MethodHandle adw_layout_slot_get_slot_id = Interop.downcallHandle(
            "adw_layout_slot_get_slot_id",
            FunctionDescriptor.of(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS),
            false
        );
    }
    
}
