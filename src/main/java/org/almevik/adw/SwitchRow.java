/*
 * Java binding for a native switch row that reads and sets the switch state through two downcall
 * handles. An object can wrap an existing native pointer, be created as a new native object of the
 * runtime class's type, or come from a Builder that sets properties such as active at
 * construction.
 */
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
import org.almevik.gtk.Actionable;
import org.almevik.gtk.Buildable;
import org.almevik.gtk.ConstraintTarget;
import org.javagi.base.ExceptionHandler;
import org.javagi.gobject.InstanceCache;
import org.javagi.gobject.types.TypeCache;
import org.javagi.gobject.types.Types;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * {@code AdwSwitchRow} is an {@link ActionRow} containing a switch.
 */
public final class SwitchRow extends ActionRow implements Accessible, Actionable, Buildable, ConstraintTarget {
    /**
     * Native booleans cross as ints, so getActive maps any nonzero result to true and setActive
     * sends 1 or 0.
     */
    private static final class NativeHandles {
        static final MethodHandle adw_switch_row_get_active = Interop.downcallHandle(
                "adw_switch_row_get_active",
                FunctionDescriptor.of(
                        ValueLayout.JAVA_INT,
                        ValueLayout.ADDRESS),
                false);

        static final MethodHandle adw_switch_row_set_active = Interop.downcallHandle(
                "adw_switch_row_set_active",
                FunctionDescriptor.ofVoid(
                        ValueLayout.ADDRESS,
                        ValueLayout.JAVA_INT),
                false);
    }

    static {
        // Ensures the Adw library is initialized before this class is used.
        Adw.javagi$ensureInitialized();
    }

    public SwitchRow(MemorySegment address) {
        super(Interop.reinterpret(address, SwitchRow.getMemoryLayout().byteSize()));
    }

    public SwitchRow() {
        // Starts with no native object, then newGObject creates one of the type registered for
        // this.getClass(), so a Java subclass gets its own type rather than the base type.
        super(MemorySegment.NULL);
        InstanceCache.newGObject(
                this,
                TypeCache.getType(this.getClass()),
                SwitchRow.getMemoryLayout().byteSize(),
                (Object[])null);
    }

    public static @Nullable Type getType() {
        return Interop.getType("adw_switch_row_get_type");
    }

    public static MemoryLayout getMemoryLayout() {
        return ValueLayout.ADDRESS.withName("javagi$unknown");
    }

    /**
     * Returns a second wrapper on the same native object flagged to call the parent, so virtual
     * method calls through it reach the parent type's implementation, as the Swipeable default
     * methods do when callParent() is true.
     */
    protected SwitchRow asParent() {
        var _parent = new SwitchRow(this.handle());
        _parent.callParent(true);
        return _parent;
    }

    /**
     * Returns whether this row is active.
     * 
     * @return whether this row is active
     */
    public boolean getActive() {
        int _result;
        try {
            _result = (int) NativeHandles.adw_switch_row_get_active.invokeExact(
                    this.handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        return _result != 0;
    }

    /**
     * Sets the state of the switch.
     * 
     * @param isActive whether the switch is active
     */
    public void setActive(boolean isActive) {
        try {
            NativeHandles.adw_switch_row_set_active.invokeExact(
                    this.handle(),
                    (isActive ? 1 : 0));
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }

    public static SwitchRow.Builder<? extends SwitchRow.Builder> builder() {
        return new SwitchRow.Builder();
    }

    public static class Builder<B extends SwitchRow.Builder<B>> extends ActionRow.Builder<B> implements org.almevik.gtk.Accessible.Builder<B>, org.almevik.gtk.Actionable.Builder<B> {
        protected Builder() {}

        public SwitchRow build() {
            // Creates the object with all collected property names and values in one call, then
            // connects queued signals to it. The finally block unsets each value and closes the
            // builder's arena whether or not creation succeeded.
            try {
                var _gtype = Objects.requireNonNull(SwitchRow.getType());
                var _instance = ((SwitchRow) GObject.withProperties(
                        _gtype,
                        this.getNames(),
                        this.getValues()));
                this.connectSignals(_instance.handle());
                return _instance;
            } finally {
                for (var _value : this.getValues()) {
                    _value.unset();
                }
                this.getArena().close();
            }
        }

        /**
         * Sets whether the switch is active.
         * 
         * @param active whether the switch is active
         * 
         * @return this builder
         * 
         * @see SwitchRow#setActive
         */
        public B setActive(boolean active) {
            // The boolean value is allocated in the builder's arena and lives until build closes
            // it.
            Arena _arena = this.getArena();
            Type _gtype = Objects.requireNonNull(Types.BOOLEAN);
            var _value = new Value(_arena);
            _value.init(_gtype);
            _value.setBoolean(active);
            this.addBuilderProperty("active", _value);
            // The unchecked cast lets subclass builders keep chaining with their own builder type.
            return (B) this;
        }
    }

    /**
     * Adds no fields of its own; the class struct layout only wraps parent_class.
     */
    public static class SwitchRowClass extends org.almevik.adw.ActionRow.ActionRowClass {
        public SwitchRowClass(MemorySegment address) {
            super(Interop.reinterpret(address, SwitchRowClass.getMemoryLayout().byteSize()));
        }

        public static MemoryLayout getMemoryLayout() {
            return MemoryLayout.structLayout(
                    ActionRow.ActionRowClass.getMemoryLayout().withName("parent_class")
            ).withName("AdwSwitchRowClass");
        }
    }
}
