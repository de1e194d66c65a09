/*
 * Java binding for the Adw password entry row: it wraps a native instance found at a given
 * address, or creates a new GObject of the registered type. The static initializer runs the
 * library setup before any native lookup. The builder gathers property names and values, creates
 * the instance with GObject.withProperties, connects signals, and then frees its values and arena.
 */
package org.almevik.adw;

import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.util.Objects;

import org.almevik.glib.Type;
import org.almevik.gobject.GObject;
import org.almevik.gobject.Value;
import org.almevik.gtk.Accessible;
import org.almevik.gtk.Actionable;
import org.almevik.gtk.Buildable;
import org.almevik.gtk.ConstraintTarget;
import org.almevik.gtk.Editable;
import org.javagi.gobject.InstanceCache;
import org.javagi.gobject.types.TypeCache;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * A password {@link org.almevik.adw.EntryRow}.
 */
public final class PasswordEntryRow
        extends EntryRow
        implements Accessible,
                Actionable,
                Buildable,
                ConstraintTarget,
                Editable {
    
    static {
        // Runs once when the class loads, before any constructor or getType call reaches native
        // symbols.
        Adw.javagi$ensureInitialized();
    }
    
    public PasswordEntryRow(MemorySegment address) {
        // The instance layout is a single pointer, so the segment is sized to one address.
        super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
    }
    
    /**
     * Creates a new {@code PasswordEntryRow}.
     */
    public PasswordEntryRow() {
        // Starts with a NULL handle; the next line creates the native object for this Java class's
        // registered type and attaches it to this wrapper.
        super(MemorySegment.NULL);
        InstanceCache.newGObject(this, TypeCache.getType(getClass()), getMemoryLayout().byteSize(), (Object[]) null);
    }
    
    public static @Nullable Type getType() {
        // May return null, which build turns into an immediate exception through requireNonNull.
        return Interop.getType("adw_password_entry_row_get_type");
    }
    
    public static MemoryLayout getMemoryLayout() { return ValueLayout.ADDRESS.withName("javagi$unknown"); }
    
    @Override
    protected PasswordEntryRow asParent() {
        // A second wrapper over the same handle, marked with callParent(true) so that calls on it
        // go to the parent class implementation.
        PasswordEntryRow _parent = new PasswordEntryRow(handle());
        _parent.callParent(true);
        return _parent;
    }
    
    /**
     * The class struct for {@link org.almevik.adw.PasswordEntryRow}
     */
    public static class PasswordEntryRowClass extends EntryRowClass {
        
        public PasswordEntryRowClass(MemorySegment address) {
            super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
        }
        
        public static MemoryLayout getMemoryLayout() {
            // Holds only the EntryRow class struct, named parent_class.
            return MemoryLayout.structLayout(
                EntryRowClass.getMemoryLayout().withName("parent_class")
            ).withName("AdwPasswordEntryRowClass");
        }
    }
    
    public static class Builder<B extends Builder<B>>
        extends EntryRow.Builder<B>
        implements Accessible.Builder<B>, Actionable.Builder<B>, Editable.Builder<B> {
        
        protected Builder() { }
        
        @Override
        public PasswordEntryRow build() {
            try {
                Type _gtype = Objects.requireNonNull(PasswordEntryRow.getType());
                PasswordEntryRow _instance = (PasswordEntryRow) GObject.withProperties(_gtype, getNames(), getValues());
                connectSignals(_instance.handle());
                return _instance;
            } finally {
                // Runs even when creation throws, so every collected Value is unset and the arena
                // is closed either way.
                for (Value _value : getValues()) {
                    _value.unset();
                }
                getArena().close();
            }
        }
    }
    
    public static PasswordEntryRow.Builder<? extends PasswordEntryRow.Builder> builder() {
        return new PasswordEntryRow.Builder<>();
    }
}
