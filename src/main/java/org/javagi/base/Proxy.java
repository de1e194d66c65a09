package org.javagi.base;

import java.lang.foreign.MemorySegment;

/**
 * A Java object that stands for a native object or struct.
 */
public interface Proxy {
    /**
     * The address of the native object.
     */
    MemorySegment handle();
}
