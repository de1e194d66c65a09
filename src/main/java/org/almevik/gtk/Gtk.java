package org.almevik.gtk;

import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;

import org.almevik.gobject.Value;
import org.javagi.base.ExceptionHandler;
import org.javagi.interop.Interop;

/**
 * Functions of GTK that belong to no class.
 */
public final class Gtk {
    private Gtk() {
    }

    /**
     * Stores the expression, with a reference of its own, in a value initialized with the
     * expression's type.
     */
    public static void valueSetExpression(Value value, Expression expression) {
        try {
            NativeHandles.gtk_value_set_expression.invokeExact(value.handle(),
                    (MemorySegment) (expression == null ? MemorySegment.NULL : expression.handle()));
        } catch (Throwable e) {
            throw new AssertionError(e);
        }
        ExceptionHandler.propagateExceptions();
    }

    private static final class NativeHandles {
        static final MethodHandle gtk_value_set_expression = Interop.downcallHandle("gtk_value_set_expression",
                FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.ADDRESS), false);
    }
}
