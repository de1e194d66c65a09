/*
 * Wraps a native spring-parameter object that is reference-counted and reached through
 * foreign-function downcalls. The constructors and the static factory `full` obtain a native
 * pointer, wrap it, and register `adw_spring_params_unref` with the memory cleaner, so the wrapper
 * owns one native reference. The getters pass `handle()` to a native accessor and return its
 * double unchanged. All native entry points live as method handles in the nested `NativeHandles`
 * holder. Every call goes through `invokeExact` and then `propagateExceptions`.
 */
package org.almevik.adw;

/**
 * Parameters of a spring animation.
 */
public class SpringParams extends org.javagi.base.ProxyInstance {

    static {
        // Runs once when the class is loaded, so `Adw`'s initializer is called before any
        // constructor or static method here can reach a downcall handle.
        Adw.javagi$ensureInitialized();
    }

    /**
     * Wraps an existing address as it is and registers no cleaner, so the caller keeps
     * responsibility for that native reference.
     */
    public SpringParams(java.lang.foreign.MemorySegment address) {
        super(address);
    }

    /**
     * Creates a new {@link org.almevik.adw.SpringParams}
     * out of the given parameters.
     */
    public SpringParams(double dampingRatio, double mass, double stiffness) throws java.lang.Throwable {
        // The native pointer is created in a static helper because `this(...)` must be the first
        // statement; the ownership setup can only follow it.
        this(newHandle(dampingRatio, mass, stiffness));
        // Ownership is taken first and the free function set second, so that when this wrapper is
        // collected the cleaner drops exactly the one reference returned by
        // `adw_spring_params_new`.
        org.javagi.interop.MemoryCleaner.takeOwnership(this);
        org.javagi.interop.MemoryCleaner.setFreeFunc(this, "adw_spring_params_unref");
    }

    private static java.lang.foreign.MemorySegment newHandle(double dampingRatio, double mass, double stiffness) {
        java.lang.foreign.MemorySegment RESULT;
        try {
            // `invokeExact` needs the call site to match the descriptor exactly: three double
            // arguments and a `MemorySegment` cast for the ADDRESS result. A different cast or
            // argument type would throw `WrongMethodTypeException`.
            RESULT = (java.lang.foreign.MemorySegment) NativeHandles.adw_spring_params_new.invokeExact(dampingRatio, mass, stiffness);
        } catch (java.lang.Throwable ERR) {
            // Rethrows any `Throwable` from the downcall as an unchecked `AssertionError`, so this
            // helper declares no checked exceptions.
            throw new java.lang.AssertionError(ERR);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
        return RESULT;
    }

    /**
     * Gets the {@code GType} of the represented class. The result may be {@code null}.
     */
    public static org.almevik.glib.@org.jspecify.annotations.Nullable Type getType() {
        // Looks up the type by its native symbol name, and the result may be null.
        return org.javagi.interop.Interop.getType("adw_spring_params_get_type");
    }

    /**
     * Gets the {@link java.lang.foreign.MemoryLayout} of the underlying
     * {@code struct}. Its layout is unknown, so an address layout is returned.
     */
    public static java.lang.foreign.MemoryLayout getMemoryLayout() {
        // The struct's fields are not described, so a pointer-sized ADDRESS layout named
        // "javagi$unknown" stands in for it.
        return java.lang.foreign.ValueLayout.ADDRESS.withName("javagi$unknown");
    }

    /**
     * Creates a new {@link org.almevik.adw.SpringParams} from the given
     * damping, mass and stiffness.
     */
    public static SpringParams full(double damping, double mass, double stiffness) {
        java.lang.foreign.MemorySegment RESULT;
        try {
            // Follows the same downcall path as `newHandle`, but passes damping rather than
            // damping ratio as the first argument.
            RESULT = (java.lang.foreign.MemorySegment) NativeHandles.adw_spring_params_new_full.invokeExact(damping, mass, stiffness);
        } catch (java.lang.Throwable ERR) {
            throw new java.lang.AssertionError(ERR);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
        // Returns null both for a Java null and for the native NULL address, so no wrapper or
        // cleaner is ever made for a missing object.
        if (RESULT == null || RESULT.equals(java.lang.foreign.MemorySegment.NULL)) return null;
        SpringParams RETURN = RESULT.equals(java.lang.foreign.MemorySegment.NULL) ? null : new SpringParams(RESULT);
        if (RETURN != null) {
            // The returned object becomes owned here, just as in the public constructor, and it is
            // unreffed when the wrapper is cleaned.
            org.javagi.interop.MemoryCleaner.takeOwnership(RETURN);
            org.javagi.interop.MemoryCleaner.setFreeFunc(RETURN, "adw_spring_params_unref");
        }
        return RETURN;
    }

    /**
     * Gets the damping of @self.
     */
    public double getDamping() {
        double RESULT;
        try {
            // Each getter passes only this object's address, as the descriptors with a single
            // ADDRESS argument expect, and returns the native double unchanged.
            RESULT = (double) NativeHandles.adw_spring_params_get_damping.invokeExact(handle());
        } catch (java.lang.Throwable ERR) {
            throw new java.lang.AssertionError(ERR);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
        return RESULT;
    }

    /**
     * Gets the damping ratio of @self.
     */
    public double getDampingRatio() {
        double RESULT;
        try {
            RESULT = (double) NativeHandles.adw_spring_params_get_damping_ratio.invokeExact(handle());
        } catch (java.lang.Throwable ERR) {
            throw new java.lang.AssertionError(ERR);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
        return RESULT;
    }

    /**
     * Get the mass of @self.
     */
    public double getMass() {
        double RESULT;
        try {
            RESULT = (double) NativeHandles.adw_spring_params_get_mass.invokeExact(handle());
        } catch (java.lang.Throwable ERR) {
            throw new java.lang.AssertionError(ERR);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
        return RESULT;
    }

    /**
     * Gets the stiffness of @self.
     */
    public double getStiffness() {
        double RESULT;
        try {
            RESULT = (double) NativeHandles.adw_spring_params_get_stiffness.invokeExact(handle());
        } catch (java.lang.Throwable ERR) {
            throw new java.lang.AssertionError(ERR);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
        return RESULT;
    }

    /**
     * Adds one reference to @self. This call must be balanced
     * with a call to {@link #unref}.
     */
    public SpringParams ref() {
        java.lang.foreign.MemorySegment RESULT;
        try {
            // The native ref adds a reference and returns a pointer, which is normally the same
            // object.
            RESULT = (java.lang.foreign.MemorySegment) NativeHandles.adw_spring_params_ref.invokeExact(handle());
        } catch (java.lang.Throwable ERR) {
            throw new java.lang.AssertionError(ERR);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
        if (RESULT == null || RESULT.equals(java.lang.foreign.MemorySegment.NULL)) return null;
        // When the native call returns this object's own address, `this` is returned and no second
        // wrapper or cleaner is made. The reference just added then stays until an explicit
        // `unref`, as the method's contract requires.
        if (handle().equals(RESULT)) return this;
        // Only a different, non-NULL address reaches this point, and it gets its own owned wrapper
        // whose cleaner drops that reference.
        SpringParams RETURN = RESULT.equals(java.lang.foreign.MemorySegment.NULL) ? null : new SpringParams(RESULT);
        if (RETURN != null) {
            org.javagi.interop.MemoryCleaner.takeOwnership(RETURN);
            org.javagi.interop.MemoryCleaner.setFreeFunc(RETURN, "adw_spring_params_unref");
        }
        return RETURN;
    }

    /**
     * Releases a reference to @self. This frees @self, if there aren't
     * any references left.
     */
    public void unref() {
        try {
            // Drops one native reference. Owned wrappers already release their own reference
            // through the cleaner, so call this only to balance an earlier `ref`.
            NativeHandles.adw_spring_params_unref.invokeExact(handle());
        } catch (java.lang.Throwable ERR) {
            throw new java.lang.AssertionError(ERR);
        }
        org.javagi.base.ExceptionHandler.propagateExceptions();
    }

    /**
     * Being a nested holder, these static handles are only resolved when a method first touches
     * one of them, which is after the outer class's initializer has run.
     */
    private static final class NativeHandles {

        /**
         * Returns a pointer and takes three doubles, in the constructor's order: damping ratio,
         * mass, stiffness.
         */
        static final java.lang.invoke.MethodHandle adw_spring_params_new = org.javagi.interop.Interop.downcallHandle(
            "adw_spring_params_new",
            java.lang.foreign.FunctionDescriptor.of(
                java.lang.foreign.ValueLayout.ADDRESS,
                java.lang.foreign.ValueLayout.JAVA_DOUBLE,
                java.lang.foreign.ValueLayout.JAVA_DOUBLE,
                java.lang.foreign.ValueLayout.JAVA_DOUBLE
            ),
            false
        );


        /**
         * Has the same signature as `adw_spring_params_new`, but its first argument is the damping
         * value.
         */
        static final java.lang.invoke.MethodHandle adw_spring_params_new_full = org.javagi.interop.Interop.downcallHandle(
            "adw_spring_params_new_full",
            java.lang.foreign.FunctionDescriptor.of(
                java.lang.foreign.ValueLayout.ADDRESS,
                java.lang.foreign.ValueLayout.JAVA_DOUBLE,
                java.lang.foreign.ValueLayout.JAVA_DOUBLE,
                java.lang.foreign.ValueLayout.JAVA_DOUBLE
            ),
            false
        );


        /**
         * Each accessor takes the object pointer and returns a double.
         */
        static final java.lang.invoke.MethodHandle adw_spring_params_get_damping = org.javagi.interop.Interop.downcallHandle(
            "adw_spring_params_get_damping",
            java.lang.foreign.FunctionDescriptor.of(
                java.lang.foreign.ValueLayout.JAVA_DOUBLE,
                java.lang.foreign.ValueLayout.ADDRESS
            ),
            false
        );


        static final java.lang.invoke.MethodHandle adw_spring_params_get_damping_ratio = org.javagi.interop.Interop.downcallHandle(
            "adw_spring_params_get_damping_ratio",
            java.lang.foreign.FunctionDescriptor.of(
                java.lang.foreign.ValueLayout.JAVA_DOUBLE,
                java.lang.foreign.ValueLayout.ADDRESS
            ),
            false
        );


        static final java.lang.invoke.MethodHandle adw_spring_params_get_mass = org.javagi.interop.Interop.downcallHandle(
            "adw_spring_params_get_mass",
            java.lang.foreign.FunctionDescriptor.of(
                java.lang.foreign.ValueLayout.JAVA_DOUBLE,
                java.lang.foreign.ValueLayout.ADDRESS
            ),
            false
        );


        static final java.lang.invoke.MethodHandle adw_spring_params_get_stiffness = org.javagi.interop.Interop.downcallHandle(
            "adw_spring_params_get_stiffness",
            java.lang.foreign.FunctionDescriptor.of(
                java.lang.foreign.ValueLayout.JAVA_DOUBLE,
                java.lang.foreign.ValueLayout.ADDRESS
            ),
            false
        );


        /**
         * Returns an address, so the caller can compare it with its own handle.
         */
        static final java.lang.invoke.MethodHandle adw_spring_params_ref = org.javagi.interop.Interop.downcallHandle(
            "adw_spring_params_ref",
            java.lang.foreign.FunctionDescriptor.of(
                java.lang.foreign.ValueLayout.ADDRESS,
                java.lang.foreign.ValueLayout.ADDRESS
            ),
            false
        );


        /**
         * Has a void descriptor, so `invokeExact` at the call site is used as a statement and its
         * result is not cast.
         */
        static final java.lang.invoke.MethodHandle adw_spring_params_unref = org.javagi.interop.Interop.downcallHandle(
            "adw_spring_params_unref",
            java.lang.foreign.FunctionDescriptor.ofVoid(
                java.lang.foreign.ValueLayout.ADDRESS
            ),
            false
        );

    }
}
