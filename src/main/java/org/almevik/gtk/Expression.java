package org.almevik.gtk;

import java.lang.foreign.MemorySegment;

import org.almevik.glib.Type;
import org.javagi.base.ProxyInstance;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * A GtkExpression: a way to compute a value from an object. It is a fundamental type of its
 * own, not a GObject.
 */
public abstract class Expression extends ProxyInstance {
    protected Expression(MemorySegment address) {
        super(address);
    }

    public static @Nullable Type getType() {
        return Interop.getType("gtk_expression_get_type");
    }

    /**
     * The wrapper of an expression whose own class has no Java binding.
     */
    public static class Expression$Impl extends Expression {
        public Expression$Impl(MemorySegment address) {
            super(address);
        }
    }
}
