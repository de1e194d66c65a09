package org.javagi.base;

import java.lang.foreign.Arena;
import java.lang.foreign.MemorySegment;

/**
 * A Java callback that native code can call through a function pointer.
 */
public interface FunctionPointer {
    /**
     * Creates the native function pointer for this callback, valid while the arena is open.
     */
    MemorySegment toCallback(Arena arena);
}
