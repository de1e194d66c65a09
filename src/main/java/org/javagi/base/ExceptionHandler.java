package org.javagi.base;

import java.lang.reflect.InvocationTargetException;

/**
 * An exception must not unwind through a native frame, so a Java callback records it here and
 * the code that made the native call rethrows it with {@link #propagateExceptions()} once the
 * call has returned.
 */
public final class ExceptionHandler {
    private static final ThreadLocal<RuntimeException> PENDING = new ThreadLocal<>();

    private ExceptionHandler() {
    }

    /**
     * Records an exception thrown by the Java code behind a native callback.
     *
     * @param t    the exception
     * @param name the callback it came from
     */
    public static void handleException(Throwable t, String name) {
        if (t instanceof InvocationTargetException ite && ite.getCause() != null) {
            t = ite.getCause();
        }
        RuntimeException e = t instanceof RuntimeException re ? re
                : new RuntimeException("Exception in " + name + ": " + t, t);
        var pending = PENDING.get();
        if (pending == null) {
            PENDING.set(e);
        } else if (pending != e) {
            pending.addSuppressed(e);
        }
    }

    /**
     * Rethrows the first exception that a callback recorded on this thread, if any.
     */
    public static void propagateExceptions() {
        var pending = PENDING.get();
        if (pending != null) {
            PENDING.remove();
            throw pending;
        }
    }
}
