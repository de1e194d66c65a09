/*
 * Maps a native GdkRectangle; the constructor resizes the address to a struct of four ints, x, y,
 * width and height, 16 bytes in all.
 */
package org.almevik.gdk;

import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;

import org.javagi.base.ProxyInstance;
import org.javagi.interop.Interop;

/**
 * A GdkRectangle: a position and a size, in ints.
 */
public class Rectangle extends ProxyInstance {
    public Rectangle(MemorySegment address) {
        super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
    }

    public static MemoryLayout getMemoryLayout() {
        // Every field is a 4-byte int, so the layout needs no padding.
        return MemoryLayout.structLayout(
                ValueLayout.JAVA_INT.withName("x"),
                ValueLayout.JAVA_INT.withName("y"),
                ValueLayout.JAVA_INT.withName("width"),
                ValueLayout.JAVA_INT.withName("height")
        ).withName("GdkRectangle");
    }
}
