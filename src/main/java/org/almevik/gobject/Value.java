/*
 * Wraps a native GValue: Java code allocates it, gives it a type with init, stores a value through
 * a typed setter and clears it with unset. Each setter goes through the call helper, which invokes
 * a downcall handle with the value's address and the Java argument. The handles sit in a nested
 * holder class and are linked only when first used.
 */
package org.almevik.gobject;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;

import org.almevik.adw.Adw;
import org.almevik.glib.Type;
import org.javagi.base.ProxyInstance;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * A GValue: a value of any GType.
 */
public class Value extends ProxyInstance {
    static {
        // Runs before the holder class is first touched, so library initialization comes before
        // every downcall lookup.
        Adw.javagi$ensureInitialized();
    }

    /**
     * A new, zeroed GValue in the arena; init gives it a type.
     */
    public Value(Arena arena) {
        // Closing the arena frees only the struct; a string or object stored in it is released by
        // unset, not by the arena.
        super(arena.allocate(getMemoryLayout()));
    }

    public Value(MemorySegment address) {
        // Sizes the segment to the 24 bytes of the layout, so it can be passed and copied as a
        // whole GValue.
        super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
    }

    /**
     * GValue: the type and two words of data.
     */
    public static MemoryLayout getMemoryLayout() {
        return MemoryLayout.structLayout(
                ValueLayout.JAVA_LONG.withName("g_type"),
                MemoryLayout.sequenceLayout(2, ValueLayout.JAVA_LONG).withName("data")
        ).withName("GValue");
    }

    public Value init(Type type) {
        // GLib expects an untyped value here, so a value that already holds something must be
        // unset before it gets another type.
        call(NativeHandles.g_value_init, type.getValue());
        return this;
    }

    /**
     * Clears the value, releasing what it holds, and leaves it without a type.
     */
    public void unset() {
        try {
            NativeHandles.g_value_unset.invokeExact(handle());
        } catch (Throwable e) {
            throw new AssertionError(e);
        }
    }

    public void setString(@Nullable String string) {
        // The confined arena frees the native copy of the Java string when the block ends, after
        // the call has returned.
        try (var arena = Arena.ofConfined()) {
            // g_value_set_string copies the string.
            call(NativeHandles.g_value_set_string, string == null ? MemorySegment.NULL : Interop.allocate(string, arena));
        }
    }

    public void setBoolean(boolean value) {
        call(NativeHandles.g_value_set_boolean, value ? 1 : 0);
    }

    public void setEnum(int value) {
        // Takes the native int, for example StringFilterMatchMode.PREFIX.getValue(), which is 2.
        call(NativeHandles.g_value_set_enum, value);
    }

    public void setInt(int value) {
        call(NativeHandles.g_value_set_int, value);
    }

    /**
     * Sets an unsigned int, given bit for bit: -1 is G_MAXUINT.
     */
    public void setUint(int value) {
        call(NativeHandles.g_value_set_uint, value);
    }

    public void setDouble(double value) {
        call(NativeHandles.g_value_set_double, value);
    }

    public void setFloat(float value) {
        call(NativeHandles.g_value_set_float, value);
    }

    /**
     * Sets an object, taking a reference on it; null sets none.
     */
    public void setObject(@Nullable GObject object) {
        call(NativeHandles.g_value_set_object, object == null ? MemorySegment.NULL : object.handle());
    }

    private void call(MethodHandle setter, Object value) {
        try {
            // Unlike invokeExact, invoke unboxes the Object argument to the handle's parameter
            // type, so an Integer becomes an int and a Float becomes a float.
            setter.invoke(handle(), value);
        } catch (Throwable e) {
            throw new AssertionError(e);
        }
    }

    private static final class NativeHandles {
        static final MethodHandle g_value_init = setter("g_value_init", ValueLayout.JAVA_LONG);
        static final MethodHandle g_value_unset = Interop.downcallHandle("g_value_unset",
                FunctionDescriptor.ofVoid(ValueLayout.ADDRESS), false);
        static final MethodHandle g_value_set_string = setter("g_value_set_string", ValueLayout.ADDRESS);
        static final MethodHandle g_value_set_boolean = setter("g_value_set_boolean", ValueLayout.JAVA_INT);
        static final MethodHandle g_value_set_enum = setter("g_value_set_enum", ValueLayout.JAVA_INT);
        static final MethodHandle g_value_set_int = setter("g_value_set_int", ValueLayout.JAVA_INT);
        static final MethodHandle g_value_set_uint = setter("g_value_set_uint", ValueLayout.JAVA_INT);
        static final MethodHandle g_value_set_double = setter("g_value_set_double", ValueLayout.JAVA_DOUBLE);
        static final MethodHandle g_value_set_float = setter("g_value_set_float", ValueLayout.JAVA_FLOAT);
        static final MethodHandle g_value_set_object = setter("g_value_set_object", ValueLayout.ADDRESS);

        /**
         * Every setter shares the native shape void f(GValue *, argument); g_value_init reuses it
         * with the 64-bit GType as its argument.
         */
        private static MethodHandle setter(String name, ValueLayout argument) {
            return Interop.downcallHandle(name, FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, argument), false);
        }
    }
}
