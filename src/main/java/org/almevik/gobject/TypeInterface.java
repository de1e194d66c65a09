package org.almevik.gobject;

import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;

import org.javagi.base.ProxyInstance;

/**
 * The struct of an interface, as a type implements it.
 */
public class TypeInterface extends ProxyInstance {
    public TypeInterface(MemorySegment address) {
        super(address);
    }

    /**
     * GTypeInterface: the interface type and the implementing instance type.
     */
    public static MemoryLayout getMemoryLayout() {
        return MemoryLayout.structLayout(
                ValueLayout.JAVA_LONG.withName("g_type"),
                ValueLayout.JAVA_LONG.withName("g_instance_type")
        ).withName("GTypeInterface");
    }
}
