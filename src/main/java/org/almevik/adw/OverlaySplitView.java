package org.almevik.adw;

import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;
import java.util.Objects;

import org.almevik.glib.Type;
import org.almevik.gobject.GObject;
import org.almevik.gobject.Value;
import org.almevik.gtk.Accessible;
import org.almevik.gtk.Buildable;
import org.almevik.gtk.ConstraintTarget;
import org.almevik.gtk.PackType;
import org.almevik.gtk.Widget;
import org.javagi.base.ExceptionHandler;
import org.javagi.gobject.InstanceCache;
import org.javagi.gobject.types.TypeCache;
import org.javagi.gobject.types.Types;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * Java view of the native overlay split view widget. Every accessor forwards to one downcall in
 * NativeHandles and reads or writes native state directly, so no property value is cached on the
 * Java side.
 */
public final class OverlaySplitView extends Widget implements Swipeable, Accessible, Buildable, ConstraintTarget {

    static {
        // Runs before any downcall handle or type lookup in this class, so the native library is
        // initialised whenever the class is first touched.
        Adw.javagi$ensureInitialized();
    }

    /**
     * Wraps an existing native instance at address rather than creating a new one.
     */
    public OverlaySplitView(MemorySegment address) {
        // The segment is resized to getMemoryLayout().byteSize(), which is one pointer width
        // because that layout is a single address. Reads beyond that through this segment fail.
        super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
    }

    /**
     * Creates a new native instance of the type registered for the runtime class, so a subclass
     * gets its own type rather than this one.
     */
    public OverlaySplitView() {
        // The handle starts as NULL, and newGObject below creates the native object for this
        // wrapper. handle() must not be relied on before it returns.
        super(MemorySegment.NULL);
        // Construct properties are passed as a null array; use the Builder to set properties at
        // construction time.
        InstanceCache.newGObject(this, TypeCache.getType(getClass()), getMemoryLayout().byteSize(), (Object[]) null);
    }

    /**
     * Returns null when the type function cannot be resolved. Builder.build turns that into a
     * NullPointerException.
     */
    public static @Nullable Type getType() {
        return Interop.getType("adw_overlay_split_view_get_type");
    }

    /**
     * A single named address, not the real instance struct. It only sizes the reinterpreted
     * segment.
     */
    public static MemoryLayout getMemoryLayout() {
        return ValueLayout.ADDRESS.withName("javagi$unknown");
    }

    /**
     * Returns a second wrapper over the same native handle, marked with callParent(true). It is
     * not this object, so identity checks against this will fail.
     */
    @Override
    protected OverlaySplitView asParent() {
        var _parent = new OverlaySplitView(handle());
        _parent.callParent(true);
        return _parent;
    }

    /**
     * Gets whether {@code self} is collapsed.
     * @return whether {@code self} is collapsed
     */
    public boolean getCollapsed() {
        // The native gboolean comes back as a C int. invokeExact needs the (int) cast to match
        // the descriptor exactly, or it throws WrongMethodTypeException.
        int _result;
        try {
            _result = (int) NativeHandles.adw_overlay_split_view_get_collapsed
                    .invokeExact(handle());
        } catch (Throwable _err) {
            // Any Throwable from the downcall, including a signature mismatch, is rethrown as
            // AssertionError because it means the binding itself is wrong.
            throw new AssertionError(_err);
        }
        // Rethrows exceptions that Java callbacks raised while native code ran. It must come after
        // the call and before the result is used.
        ExceptionHandler.propagateExceptions();
        // Any nonzero int counts as true, not only 1.
        return _result != 0;
    }

    /**
     * Gets the content widget.
     * <p>See {@link OverlaySplitView#setContent}
     * @return the content widget
     */
    public @Nullable Widget getContent() {
        MemorySegment _result;
        try {
            _result = (MemorySegment) NativeHandles.adw_overlay_split_view_get_content
                    .invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        Widget _returnValue;
        // A NULL pointer means no content widget is set and maps to null.
        if (_result == null || _result.equals(MemorySegment.NULL))
            _returnValue = null;
        else {
            // refOnce runs before the wrapper lookup. InstanceCache.get takes Widget$Impl::new as
            // the factory for this pointer, so the static type is Widget, not the concrete
            // subclass.
            InstanceCache.refOnce(_result);
            _returnValue = InstanceCache.get(_result, Widget.Widget$Impl::new);
        }
        return _returnValue;
    }

    /**
     * Gets whether to enable the swipe gesture for hiding the sidebar.
     * <p>See {@link OverlaySplitView#setEnableHideGesture}
     * @return whether to enable the swipe gesture for hiding the sidebar
     */
    public boolean getEnableHideGesture() {
        // Nonzero from the native call means the hide gesture is enabled.
        int _result;
        try {
            _result = (int) NativeHandles.adw_overlay_split_view_get_enable_hide_gesture
                    .invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        return _result != 0;
    }

    /**
     * Gets whether to enable the swipe gesture for showing the sidebar.
     * <p>See {@link OverlaySplitView#setEnableShowGesture}
     * @return whether to enable the swipe gesture for showing the sidebar
     */
    public boolean getEnableShowGesture() {
        // Nonzero from the native call means the show gesture is enabled.
        int _result;
        try {
            _result = (int) NativeHandles.adw_overlay_split_view_get_enable_show_gesture
                    .invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        return _result != 0;
    }

    /**
     * Gets the maximum sidebar width of {@code self}.
     * <p>See {@link OverlaySplitView#setMaxSidebarWidth}
     * @return the maximum sidebar width of {@code self}
     */
    public double getMaxSidebarWidth() {
        // Returned unchanged, in the unit reported by getSidebarWidthUnit.
        double _result;
        try {
            _result = (double) NativeHandles.adw_overlay_split_view_get_max_sidebar_width
                    .invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        return _result;
    }

    /**
     * Gets the minimum sidebar width of {@code self}.
     * <p>See {@link OverlaySplitView#setMinSidebarWidth}
     * @return the minimum sidebar width of {@code self}
     */
    public double getMinSidebarWidth() {
        // Returned unchanged, in the unit reported by getSidebarWidthUnit.
        double _result;
        try {
            _result = (double) NativeHandles.adw_overlay_split_view_get_min_sidebar_width
                    .invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        return _result;
    }

    /**
     * Gets whether the sidebar is pinned.
     * <p>See {@link OverlaySplitView#setPinSidebar}
     * @return whether the sidebar is pinned
     */
    public boolean getPinSidebar() {
        // Nonzero means the sidebar is pinned.
        int _result;
        try {
            _result = (int) NativeHandles.adw_overlay_split_view_get_pin_sidebar
                    .invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        return _result != 0;
    }

    /**
     * Gets whether the sidebar widget is shown.
     * <p>See {@link OverlaySplitView#setShowSidebar}
     * @return whether the sidebar widget is shown
     */
    public boolean getShowSidebar() {
        // Nonzero means the sidebar is shown.
        int _result;
        try {
            _result = (int) NativeHandles.adw_overlay_split_view_get_show_sidebar
                    .invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        return _result != 0;
    }

    /**
     * Gets the sidebar widget.
     * <p>See {@link OverlaySplitView#setSidebar}
     * @return the sidebar widget
     */
    public @Nullable Widget getSidebar() {
        MemorySegment _result;
        try {
            _result = (MemorySegment) NativeHandles.adw_overlay_split_view_get_sidebar
                    .invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        Widget _returnValue;
        // A NULL pointer means no sidebar widget is set and maps to null.
        if (_result == null || _result.equals(MemorySegment.NULL))
            _returnValue = null;
        else {
            // Same reference and wrapper handling as getContent.
            InstanceCache.refOnce(_result);
            _returnValue = InstanceCache.get(_result, Widget.Widget$Impl::new);
        }
        return _returnValue;
    }

    /**
     * Gets the side of the sidebar widget.
     * <p>See {@link OverlaySplitView#setSidebarPosition}
     * @return the side of the sidebar widget
     */
    public PackType getSidebarPosition() {
        int _result;
        try {
            _result = (int) NativeHandles.adw_overlay_split_view_get_sidebar_position
                    .invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        // PackType.of maps the raw native int back to a constant.
        return PackType.of(_result);
    }

    /**
     * Gets the sidebar width fraction of {@code self}.
     * <p>See {@link OverlaySplitView#setSidebarWidthFraction}
     * @return the sidebar width fraction of {@code self}
     */
    public double getSidebarWidthFraction() {
        double _result;
        try {
            _result = (double) NativeHandles.adw_overlay_split_view_get_sidebar_width_fraction
                    .invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        // Returned as-is; no range check is done on the Java side.
        return _result;
    }

    /**
     * Gets the length unit used for interpreting {@code minSidebarWidth} and {@code maxSidebarWidth}.
     * <p>See {@link OverlaySplitView#setSidebarWidthUnit}
     * @return the length unit used for interpreting {@code minSidebarWidth} and {@code maxSidebarWidth}
     */
    public LengthUnit getSidebarWidthUnit() {
        int _result;
        try {
            _result = (int) NativeHandles.adw_overlay_split_view_get_sidebar_width_unit
                    .invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        // LengthUnit.of maps the raw native int back to a constant.
        return LengthUnit.of(_result);
    }

    /**
     * Sets whether {@code self} is collapsed.
     * @param collapsed whether to collapse {@code self}
     */
    public void setCollapsed(boolean collapsed) {
        try {
            // The Java boolean is passed as C int 1 or 0.
            NativeHandles.adw_overlay_split_view_set_collapsed
                    .invokeExact(handle(), collapsed ? 1 : 0);
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * Sets the content widget.
     * @param content the content widget
     */
    public void setContent(@Nullable Widget content) {
        try {
            // Passing null sends MemorySegment.NULL to the native setter instead of calling
            // content.handle().
            NativeHandles.adw_overlay_split_view_set_content
                    .invokeExact(handle(), (MemorySegment) (content == null ? MemorySegment.NULL : content.handle()));
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * Sets whether to enable the swipe gesture for hiding the sidebar.
     * @param enableHideGesture whether to enable the swipe gesture for hiding the sidebar
     */
    public void setEnableHideGesture(boolean enableHideGesture) {
        try {
            NativeHandles.adw_overlay_split_view_set_enable_hide_gesture
                    .invokeExact(handle(), enableHideGesture ? 1 : 0);
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * Sets whether to enable the swipe gesture for showing the sidebar.
     * @param enableShowGesture whether to enable the swipe gesture for showing the sidebar
     */
    public void setEnableShowGesture(boolean enableShowGesture) {
        try {
            NativeHandles.adw_overlay_split_view_set_enable_show_gesture
                    .invokeExact(handle(), enableShowGesture ? 1 : 0);
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * Sets the maximum sidebar width of {@code self}.
     * @param width the maximum sidebar width of {@code self}
     */
    public void setMaxSidebarWidth(double width) {
        try {
            // Passed without any range check or comparison with the minimum width. The unit is
            // whatever getSidebarWidthUnit reports.
            NativeHandles.adw_overlay_split_view_set_max_sidebar_width
                    .invokeExact(handle(), width);
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * Sets the minimum sidebar width of {@code self}.
     * @param width the minimum sidebar width of {@code self}
     */
    public void setMinSidebarWidth(double width) {
        try {
            // Passed without any range check or comparison with the maximum width.
            NativeHandles.adw_overlay_split_view_set_min_sidebar_width
                    .invokeExact(handle(), width);
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * Sets whether the sidebar is pinned.
     * @param pinSidebar whether the sidebar is pinned
     */
    public void setPinSidebar(boolean pinSidebar) {
        try {
            NativeHandles.adw_overlay_split_view_set_pin_sidebar
                    .invokeExact(handle(), pinSidebar ? 1 : 0);
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * Sets whether the sidebar widget is shown.
     * @param showSidebar whether the sidebar widget is shown
     */
    public void setShowSidebar(boolean showSidebar) {
        try {
            NativeHandles.adw_overlay_split_view_set_show_sidebar
                    .invokeExact(handle(), showSidebar ? 1 : 0);
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * Sets the sidebar widget.
     * @param sidebar the sidebar widget
     */
    public void setSidebar(@Nullable Widget sidebar) {
        try {
            // Passing null sends MemorySegment.NULL instead of calling sidebar.handle().
            NativeHandles.adw_overlay_split_view_set_sidebar
                    .invokeExact(handle(), (MemorySegment) (sidebar == null ? MemorySegment.NULL : sidebar.handle()));
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * Sets the side of the sidebar widget.
     * @param position the side of the sidebar widget
     */
    public void setSidebarPosition(PackType position) {
        try {
            // A null position fails with NullPointerException on getValue, before the native call.
            NativeHandles.adw_overlay_split_view_set_sidebar_position
                    .invokeExact(handle(), position.getValue());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * Sets the sidebar width fraction of {@code self}.
     * @param fraction the sidebar width fraction of {@code self}
     */
    public void setSidebarWidthFraction(double fraction) {
        try {
            // The fraction is passed without a range check.
            NativeHandles.adw_overlay_split_view_set_sidebar_width_fraction
                    .invokeExact(handle(), fraction);
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * Sets the length unit used for interpreting {@code minSidebarWidth} and {@code maxSidebarWidth}.
     * @param unit the length unit used for interpreting {@code minSidebarWidth} and {@code maxSidebarWidth}
     */
    public void setSidebarWidthUnit(LengthUnit unit) {
        try {
            // A null unit fails with NullPointerException on getValue, before the native call.
            NativeHandles.adw_overlay_split_view_set_sidebar_width_unit
                    .invokeExact(handle(), unit.getValue());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * Each call returns a fresh Builder. The wildcard lets subclass builders chain their own
     * setters.
     */
    public static Builder<? extends Builder> builder() {
        return new Builder<>();
    }

    /**
     * Holder class: the downcall handles are resolved when this nested class is first initialised,
     * on the first native call, not when OverlaySplitView loads.
     */
    private static final class NativeHandles {
        /**
         * Each descriptor must match the casts at its call site exactly. Booleans and enums travel
         * as JAVA_INT, widths and fractions as JAVA_DOUBLE, and widgets as ADDRESS.
         */
        static final MethodHandle adw_overlay_split_view_get_collapsed = Interop.downcallHandle(
            "adw_overlay_split_view_get_collapsed",
            FunctionDescriptor.of(
                ValueLayout.JAVA_INT,
                ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_overlay_split_view_get_content = Interop.downcallHandle(
            "adw_overlay_split_view_get_content",
            FunctionDescriptor.of(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_overlay_split_view_get_enable_hide_gesture = Interop.downcallHandle(
            "adw_overlay_split_view_get_enable_hide_gesture",
            FunctionDescriptor.of(
                ValueLayout.JAVA_INT,
                ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_overlay_split_view_get_enable_show_gesture = Interop.downcallHandle(
            "adw_overlay_split_view_get_enable_show_gesture",
            FunctionDescriptor.of(
                ValueLayout.JAVA_INT,
                ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_overlay_split_view_get_max_sidebar_width = Interop.downcallHandle(
            "adw_overlay_split_view_get_max_sidebar_width",
            FunctionDescriptor.of(
                ValueLayout.JAVA_DOUBLE,
                ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_overlay_split_view_get_min_sidebar_width = Interop.downcallHandle(
            "adw_overlay_split_view_get_min_sidebar_width",
            FunctionDescriptor.of(
                ValueLayout.JAVA_DOUBLE,
                ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_overlay_split_view_get_pin_sidebar = Interop.downcallHandle(
            "adw_overlay_split_view_get_pin_sidebar",
            FunctionDescriptor.of(
                ValueLayout.JAVA_INT,
                ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_overlay_split_view_get_show_sidebar = Interop.downcallHandle(
            "adw_overlay_split_view_get_show_sidebar",
            FunctionDescriptor.of(
                ValueLayout.JAVA_INT,
                ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_overlay_split_view_get_sidebar = Interop.downcallHandle(
            "adw_overlay_split_view_get_sidebar",
            FunctionDescriptor.of(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_overlay_split_view_get_sidebar_position = Interop.downcallHandle(
            "adw_overlay_split_view_get_sidebar_position",
            FunctionDescriptor.of(
                ValueLayout.JAVA_INT,
                ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_overlay_split_view_get_sidebar_width_fraction = Interop.downcallHandle(
            "adw_overlay_split_view_get_sidebar_width_fraction",
            FunctionDescriptor.of(
                ValueLayout.JAVA_DOUBLE,
                ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_overlay_split_view_get_sidebar_width_unit = Interop.downcallHandle(
            "adw_overlay_split_view_get_sidebar_width_unit",
            FunctionDescriptor.of(
                ValueLayout.JAVA_INT,
                ValueLayout.ADDRESS
            ),
            false
        );

        /**
         * Setters return nothing, so they use ofVoid, and invokeExact is called without a result
         * cast.
         */
        static final MethodHandle adw_overlay_split_view_set_collapsed = Interop.downcallHandle(
            "adw_overlay_split_view_set_collapsed",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.JAVA_INT
            ),
            false
        );

        static final MethodHandle adw_overlay_split_view_set_content = Interop.downcallHandle(
            "adw_overlay_split_view_set_content",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_overlay_split_view_set_enable_hide_gesture = Interop.downcallHandle(
            "adw_overlay_split_view_set_enable_hide_gesture",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.JAVA_INT
            ),
            false
        );

        static final MethodHandle adw_overlay_split_view_set_enable_show_gesture = Interop.downcallHandle(
            "adw_overlay_split_view_set_enable_show_gesture",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.JAVA_INT
            ),
            false
        );

        static final MethodHandle adw_overlay_split_view_set_max_sidebar_width = Interop.downcallHandle(
            "adw_overlay_split_view_set_max_sidebar_width",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.JAVA_DOUBLE
            ),
            false
        );

        static final MethodHandle adw_overlay_split_view_set_min_sidebar_width = Interop.downcallHandle(
            "adw_overlay_split_view_set_min_sidebar_width",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.JAVA_DOUBLE
            ),
            false
        );

        static final MethodHandle adw_overlay_split_view_set_pin_sidebar = Interop.downcallHandle(
            "adw_overlay_split_view_set_pin_sidebar",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.JAVA_INT
            ),
            false
        );

        static final MethodHandle adw_overlay_split_view_set_show_sidebar = Interop.downcallHandle(
            "adw_overlay_split_view_set_show_sidebar",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.JAVA_INT
            ),
            false
        );

        static final MethodHandle adw_overlay_split_view_set_sidebar = Interop.downcallHandle(
            "adw_overlay_split_view_set_sidebar",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_overlay_split_view_set_sidebar_position = Interop.downcallHandle(
            "adw_overlay_split_view_set_sidebar_position",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.JAVA_INT
            ),
            false
        );

        static final MethodHandle adw_overlay_split_view_set_sidebar_width_fraction = Interop.downcallHandle(
            "adw_overlay_split_view_set_sidebar_width_fraction",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.JAVA_DOUBLE
            ),
            false
        );

        static final MethodHandle adw_overlay_split_view_set_sidebar_width_unit = Interop.downcallHandle(
            "adw_overlay_split_view_set_sidebar_width_unit",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.JAVA_INT
            ),
            false
        );
    }

    /**
     * The class struct layout holds only the parent WidgetClass, so it adds no fields of its own.
     */
    public static class OverlaySplitViewClass extends Widget.WidgetClass {
        public OverlaySplitViewClass(MemorySegment address) {
            super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
        }

        public static MemoryLayout getMemoryLayout() {
            return MemoryLayout.structLayout(
                Widget.WidgetClass.getMemoryLayout().withName("parent_class")
            ).withName("AdwOverlaySplitViewClass");
        }
    }

    /**
     * Collects properties as GValues in the builder's arena and applies them all in one
     * construction call in build.
     */
    public static class Builder<B extends Builder<B>> extends Widget.Builder<B> implements Accessible.Builder<B> {
        protected Builder() {
        }

        @Override
        public OverlaySplitView build() {
            try {
                // Fails with NullPointerException if the type cannot be resolved.
                var _gtype = Objects.requireNonNull(OverlaySplitView.getType());
                // All collected names and values are applied together when the native object is
                // created, not set one by one afterwards.
                var _instance = (OverlaySplitView) GObject.withProperties(_gtype, getNames(), getValues());
                // Signals are connected only after the instance exists, because they need its
                // handle.
                connectSignals(_instance.handle());
                return _instance;
            } finally {
                // This runs even if construction throws. Every collected Value is unset and the
                // arena closed, so none of them may be used after build, whether it succeeded or
                // not.
                for (var _value : getValues()) {
                    _value.unset();
                }
                getArena().close();
            }
        }

        /**
         * Whether the view is collapsed.
         * @param collapsed Whether the view is collapsed
         */
        public B setCollapsed(boolean collapsed) {
            // The Value is allocated in the builder arena and lives until build closes it.
            var _arena = getArena();
            var _gtype = Objects.requireNonNull(Types.BOOLEAN);
            var _value = new Value(_arena);
            _value.init(_gtype);
            _value.setBoolean(collapsed);
            // The key is the GObject property name in dashed form, not the Java setter name.
            addBuilderProperty("collapsed", _value);
            // The unchecked cast returns the subclass builder type, so chained calls keep their
            // type.
            return (B) this;
        }

        /**
         * The content widget.
         * @param content The content widget
         */
        public B setContent(Widget content) {
            var _arena = getArena();
            // The value is typed as Widget, the declared property type, so any Widget subclass
            // fits.
            var _gtype = Objects.requireNonNull(Widget.getType());
            var _value = new Value(_arena);
            _value.init(_gtype);
            _value.setObject(content);
            addBuilderProperty("content", _value);
            return (B) this;
        }

        /**
         * Whether to enable the swipe gesture for hiding the sidebar.
         * @param enableHideGesture Whether to enable the swipe gesture for hiding the sidebar
         */
        public B setEnableHideGesture(boolean enableHideGesture) {
            var _arena = getArena();
            var _gtype = Objects.requireNonNull(Types.BOOLEAN);
            var _value = new Value(_arena);
            _value.init(_gtype);
            _value.setBoolean(enableHideGesture);
            addBuilderProperty("enable-hide-gesture", _value);
            return (B) this;
        }

        /**
         * Whether to enable the swipe gesture for showing the sidebar.
         * @param enableShowGesture Whether to enable the swipe gesture for showing the sidebar
         */
        public B setEnableShowGesture(boolean enableShowGesture) {
            var _arena = getArena();
            var _gtype = Objects.requireNonNull(Types.BOOLEAN);
            var _value = new Value(_arena);
            _value.init(_gtype);
            _value.setBoolean(enableShowGesture);
            addBuilderProperty("enable-show-gesture", _value);
            return (B) this;
        }

        /**
         * The maximum sidebar width of the sidebar.
         * 
         * <p>The width is in the unit specified by {@code sidebarWidthUnit} property.
         * @param maxSidebarWidth The maximum sidebar width of the sidebar
         */
        public B setMaxSidebarWidth(double maxSidebarWidth) {
            // Stored as a double GValue. Nothing here checks it against min-sidebar-width.
            var _arena = getArena();
            var _gtype = Objects.requireNonNull(Types.DOUBLE);
            var _value = new Value(_arena);
            _value.init(_gtype);
            _value.setDouble(maxSidebarWidth);
            addBuilderProperty("max-sidebar-width", _value);
            return (B) this;
        }

        /**
         * The minimum sidebar width of the sidebar.
         * 
         * <p>The width is in the unit specified by {@code sidebarWidthUnit} property.
         * @param minSidebarWidth The minimum sidebar width of the sidebar
         */
        public B setMinSidebarWidth(double minSidebarWidth) {
            var _arena = getArena();
            var _gtype = Objects.requireNonNull(Types.DOUBLE);
            var _value = new Value(_arena);
            _value.init(_gtype);
            _value.setDouble(minSidebarWidth);
            addBuilderProperty("min-sidebar-width", _value);
            return (B) this;
        }

        /**
         * Whether the sidebar is pinned.
         * @param pinSidebar Whether the sidebar is pinned
         */
        public B setPinSidebar(boolean pinSidebar) {
            var _arena = getArena();
            var _gtype = Objects.requireNonNull(Types.BOOLEAN);
            var _value = new Value(_arena);
            _value.init(_gtype);
            _value.setBoolean(pinSidebar);
            addBuilderProperty("pin-sidebar", _value);
            return (B) this;
        }

        /**
         * Whether the sidebar widget is shown.
         * @param showSidebar Whether the sidebar widget is shown
         */
        public B setShowSidebar(boolean showSidebar) {
            var _arena = getArena();
            var _gtype = Objects.requireNonNull(Types.BOOLEAN);
            var _value = new Value(_arena);
            _value.init(_gtype);
            _value.setBoolean(showSidebar);
            addBuilderProperty("show-sidebar", _value);
            return (B) this;
        }

        /**
         * The sidebar widget.
         * @param sidebar The sidebar widget
         */
        public B setSidebar(Widget sidebar) {
            var _arena = getArena();
            var _gtype = Objects.requireNonNull(Widget.getType());
            var _value = new Value(_arena);
            _value.init(_gtype);
            _value.setObject(sidebar);
            addBuilderProperty("sidebar", _value);
            return (B) this;
        }

        /**
         * The side of the sidebar widget.
         * @param sidebarPosition The side of the sidebar widget
         */
        public B setSidebarPosition(PackType sidebarPosition) {
            var _arena = getArena();
            // A null sidebarPosition fails with NullPointerException at getValue below, before the
            // property is added.
            var _gtype = Objects.requireNonNull(PackType.getType());
            var _value = new Value(_arena);
            _value.init(_gtype);
            // Stored as the raw enum int on a value initialised with the PackType GType.
            _value.setEnum(sidebarPosition.getValue());
            addBuilderProperty("sidebar-position", _value);
            return (B) this;
        }

        /**
         * The sidebar width fraction of content.
         * @param sidebarWidthFraction The sidebar width fraction of content
         */
        public B setSidebarWidthFraction(double sidebarWidthFraction) {
            var _arena = getArena();
            var _gtype = Objects.requireNonNull(Types.DOUBLE);
            var _value = new Value(_arena);
            _value.init(_gtype);
            _value.setDouble(sidebarWidthFraction);
            addBuilderProperty("sidebar-width-fraction", _value);
            return (B) this;
        }

        /**
         * The length unit used for interpreting {@code minSidebarWidth}
         * and {@code maxSidebarWidth}.
         * @param sidebarWidthUnit The length unit used for interpreting {@code minSidebarWidth}
         *    and {@code maxSidebarWidth}
         */
        public B setSidebarWidthUnit(LengthUnit sidebarWidthUnit) {
            var _arena = getArena();
            var _gtype = Objects.requireNonNull(LengthUnit.getType());
            var _value = new Value(_arena);
            _value.init(_gtype);
            // Stored as the raw enum int on a value initialised with the LengthUnit GType. A null
            // unit fails at getValue.
            _value.setEnum(sidebarWidthUnit.getValue());
            addBuilderProperty("sidebar-width-unit", _value);
            return (B) this;
        }

    }
}
