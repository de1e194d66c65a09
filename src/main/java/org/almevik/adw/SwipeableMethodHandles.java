/*
 * Holds one downcall handle for each of five native swipeable functions, looked up once when the
 * class is initialized. Each takes the swipeable instance's address as its first argument.
 */
package org.almevik.adw;

import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;

import org.javagi.interop.Interop;

/**
 * The native functions of {@link Swipeable}, which dispatch through the instance's own
 * interface struct.
 */
final class SwipeableMethodHandles {
    static {
        // This block comes before the fields, so the libraries are loaded before any
        // downcallHandle looks up its symbol.
        Adw.javagi$ensureInitialized();
    }

    static final MethodHandle adw_swipeable_get_cancel_progress = Interop.downcallHandle(
            "adw_swipeable_get_cancel_progress",
            FunctionDescriptor.of(ValueLayout.JAVA_DOUBLE, ValueLayout.ADDRESS),
            false);
    static final MethodHandle adw_swipeable_get_distance = Interop.downcallHandle(
            "adw_swipeable_get_distance",
            FunctionDescriptor.of(ValueLayout.JAVA_DOUBLE, ValueLayout.ADDRESS),
            false);
    static final MethodHandle adw_swipeable_get_progress = Interop.downcallHandle(
            "adw_swipeable_get_progress",
            FunctionDescriptor.of(ValueLayout.JAVA_DOUBLE, ValueLayout.ADDRESS),
            false);
    /**
     * Takes the instance and a second address and returns an address.
     */
    static final MethodHandle adw_swipeable_get_snap_points = Interop.downcallHandle(
            "adw_swipeable_get_snap_points",
            FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS, ValueLayout.ADDRESS),
            false);
    /**
     * Returns void and takes two ints between the instance and a trailing address.
     */
    static final MethodHandle adw_swipeable_get_swipe_area = Interop.downcallHandle(
            "adw_swipeable_get_swipe_area",
            FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.JAVA_INT, ValueLayout.JAVA_INT, ValueLayout.ADDRESS),
            false);

    /**
     * Only the static handles are used; no instances exist.
     */
    private SwipeableMethodHandles() {
    }
}
