package org.javagi.gobject.types;

import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;

import org.almevik.glib.Type;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * Finds the implementations of virtual methods that a Java subclass chains up to.
 */
public final class Overrides {
    private Overrides() {
    }

    /**
     * The function in the named slot of the parent class of the instance's class or, when type
     * is an interface, of the parent class's struct for that interface.
     *
     * @param ifaceOrClassLayout the layout of the class or interface struct
     */
    public static MemorySegment lookupVirtualMethodParent(MemorySegment instance, MemoryLayout ifaceOrClassLayout,
                                                          String slotName, @Nullable Type type) {
        try {
            MemorySegment gClass = instance.reinterpret(ValueLayout.ADDRESS.byteSize()).get(ValueLayout.ADDRESS, 0);
            var struct = (MemorySegment) NativeHandles.g_type_class_peek_parent.invokeExact(gClass);
            if (type != null) {
                struct = (MemorySegment) NativeHandles.g_type_interface_peek.invokeExact(struct, type.getValue());
            }
            if (struct.equals(MemorySegment.NULL)) {
                throw new IllegalStateException("The parent type has no " + slotName);
            }
            long offset = ifaceOrClassLayout.byteOffset(MemoryLayout.PathElement.groupElement(slotName));
            return struct.reinterpret(ifaceOrClassLayout.byteSize()).get(ValueLayout.ADDRESS, offset);
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new AssertionError(e);
        }
    }

    private static final class NativeHandles {
        static final MethodHandle g_type_class_peek_parent = Interop.downcallHandle("g_type_class_peek_parent",
                FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS), false);
        static final MethodHandle g_type_interface_peek = Interop.downcallHandle("g_type_interface_peek",
                FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS, ValueLayout.JAVA_LONG), false);
    }
}
