/*
 * Lets a Java lambda act as the native callback that receives each animation value. toCallback
 * turns it into a C function pointer taking a double and a pointer, and upcall forwards the double
 * to run.
 */
package org.almevik.adw;

/**
 * A callback that receives the current animation value.
 */
@FunctionalInterface
public interface AnimationTargetFunc extends org.javagi.base.FunctionPointer {

    void run(double value);
    
    default java.lang.foreign.MemorySegment toCallback(java.lang.foreign.Arena arena) {
        java.lang.foreign.FunctionDescriptor _fdesc = java.lang.foreign.FunctionDescriptor.ofVoid(
            java.lang.foreign.ValueLayout.JAVA_DOUBLE, 
            java.lang.foreign.ValueLayout.ADDRESS
        );
        // The descriptor order, JAVA_DOUBLE then ADDRESS, must match upcall's parameters, or the
        // handle cannot be resolved.
        java.lang.invoke.MethodHandle _handle = org.javagi.interop.Interop.upcallHandle(java.lang.invoke.MethodHandles.lookup(), AnimationTargetFunc.class, _fdesc);
        return java.lang.foreign.Linker.nativeLinker().upcallStub(_handle.bindTo(this), _fdesc, arena);
    }
    
    @SuppressWarnings("unused")
    default void upcall(double value, java.lang.foreign.MemorySegment userData) {
        try {
            run(value);
        } catch (Throwable _t) {
            // Swallowing the exception here stops it from unwinding into native code.
            org.javagi.base.ExceptionHandler.handleException(_t, "AnimationTargetFunc");
        }
    }
}
