package org.almevik.adw;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;
import java.util.Objects;

import org.almevik.gdk.Paintable;
import org.almevik.glib.Type;
import org.almevik.gobject.GObject;
import org.almevik.gobject.Value;
import org.almevik.gtk.Widget;
import org.javagi.base.ExceptionHandler;
import org.javagi.base.TransferOwnership;
import org.javagi.gobject.InstanceCache;
import org.javagi.gobject.types.TypeCache;
import org.javagi.gobject.types.Types;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * An item in a {@link Sidebar}.
 * <p>
 * {@code AdwSidebarItem} can have a title, subtitle, icon, and suffix widget.
 */
public class SidebarItem extends GObject {

    static {
        // Loads and initializes the native library before any downcall handle in this class is
        // resolved or called.
        Adw.javagi$ensureInitialized();
    }

    /**
     * Wraps an existing native instance. The segment is resized to the instance struct size so
     * reads within the layout stay in bounds.
     */
    public SidebarItem(MemorySegment address) {
        super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
    }

    /**
     * Creates a native item with the given title. The wrapper is registered in InstanceCache so
     * later lookups of the same handle return this object rather than a new wrapper.
     */
    public SidebarItem(String title) throws Throwable {
        this(newSidebarItemAddress(title));
        org.javagi.gobject.InstanceCache.put(this.handle(), this);
    }

    /**
     * Static so it can run inside the this(...) call, before the instance exists.
     */
    private static MemorySegment newSidebarItemAddress(String title) throws Throwable {

        MemorySegment RESULT;

        // Parameter allocations
        try (Arena SCOPE = Arena.ofConfined()) {
            try {
                // A null title is passed as a NULL pointer instead of being allocated.
                RESULT = (MemorySegment) NativeHandles.adw_sidebar_item_new.invokeExact((MemorySegment) (title == null ? MemorySegment.NULL : Interop.allocate(title, SCOPE)));
            } catch (Throwable ERR) {
                // Any Throwable from invokeExact, including a mismatch between the cast types and
                // the descriptor, is rethrown unchecked as AssertionError.
                throw new AssertionError(ERR);
            }
            // Runs only after the call returned normally, before the result is handed back.
            ExceptionHandler.propagateExceptions();
        }
        return RESULT;
    }

    /**
     * For Java subclasses. The handle starts as NULL and newGObject creates the native object. It
     * uses the type registered for the runtime class, so a subclass gets its own type rather than
     * the plain item type.
     */
    public SidebarItem() {
        super(MemorySegment.NULL);
        InstanceCache.newGObject(this, TypeCache.getType(this.getClass()), org.almevik.adw.SidebarItem.getMemoryLayout().byteSize(), (Object[]) null);
    }

    /**
     * May return null when the type lookup fails; Builder.build turns that into a
     * NullPointerException.
     */
    public static @Nullable Type getType() {
        return Interop.getType("adw_sidebar_item_get_type");
    }

    /**
     * Holds only the parent GObject instance, so byteSize() equals the GObject layout size. The
     * constructors rely on this size when reinterpreting.
     */
    public static MemoryLayout getMemoryLayout() {
        return MemoryLayout.structLayout(
        org.almevik.gobject.GObject.getMemoryLayout().withName("parent_instance")
        ).withName("AdwSidebarItem");
    }

    /**
     * Returns a second wrapper over the same handle, flagged by callParent(true). It is not put
     * into InstanceCache, so cache lookups still return the original wrapper.
     */
    @Override
    protected SidebarItem asParent() {
        var parent = new SidebarItem(handle());
        parent.callParent(true);
        return parent;
    }

    /**
     * Whether to activate the sidebar item when hovered with drag-n-drop.
     * @return {@code true} if the item will be activated when hovered with drag-n-drop, and
     * {@code false} otherwise
     */
    public boolean getDragMotionActivate() {
        int RESULT;
        try {
            // The native gboolean is read as a 32-bit int.
            RESULT = (int) NativeHandles.adw_sidebar_item_get_drag_motion_activate.invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
        // Any nonzero value counts as true, not only 1.
        return RESULT != 0;
    }

    /**
     * Whether the sidebar item is enabled and can be activated.
     * @return whether the sidebar item can be activated
     */
    public boolean getEnabled() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_sidebar_item_get_enabled.invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
        return RESULT != 0;
    }

    /**
     * Gets the name of the icon from the icon theme.
     * @return the icon name of the sidebar item
     */
    public @Nullable String getIconName() {
        MemorySegment RESULT;
        try {
            RESULT = (MemorySegment) NativeHandles.adw_sidebar_item_get_icon_name.invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
        // Both a Java null and a NULL address mean the item has no icon name, and both map to
        // null.
        if (RESULT == null || RESULT.equals(MemorySegment.NULL)) {
            return null;
        }
        // TransferOwnership.NONE: the native string stays owned by the item and is only read into
        // a Java String. It must not be freed here.
        return Interop.getString(RESULT, TransferOwnership.NONE);
    }

    /**
     * Gets the paintable of the icon.
     * @return the icon paintable of the sidebar item
     */
    public @Nullable Paintable getIconPaintable() {
        MemorySegment RESULT;
        try {
            RESULT = (MemorySegment) NativeHandles.adw_sidebar_item_get_icon_paintable.invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
        // A NULL pointer means no paintable is set and maps to null.
        if (RESULT == null || RESULT.equals(MemorySegment.NULL)) {
            return null;
        }
        // The getter does not hand over a reference. One is taken before wrapping so the Java
        // wrapper does not depend on the item keeping the paintable alive.
        InstanceCache.refOnce(RESULT);
        // Returns the cached wrapper for this address if there is one. Otherwise it builds a
        // Paintable$Impl, since Paintable itself is an interface.
        return org.javagi.gobject.InstanceCache.get(RESULT, Paintable.Paintable$Impl::new);
    }

    /**
     * Gets the index of the sidebar item.
     * @return the index of the sidebar item
     */
    public int getIndex() {
        int RESULT;
        try {
            // Returned as is; no range check or conversion is applied on the Java side.
            RESULT = (int) NativeHandles.adw_sidebar_item_get_index.invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
        return RESULT;
    }

    /**
     * Gets the sidebar section containing the sidebar item.
     * @return the containing sidebar section
     */
    public @Nullable SidebarSection getSection() {
        MemorySegment RESULT;
        try {
            RESULT = (MemorySegment) NativeHandles.adw_sidebar_item_get_section.invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
        if (RESULT == null || RESULT.equals(MemorySegment.NULL)) {
            return null;
        }
        // Same reference handling as getIconPaintable: take a reference, then reuse or create the
        // wrapper.
        InstanceCache.refOnce(RESULT);
        return org.javagi.gobject.InstanceCache.get(RESULT, SidebarSection::new);
    }

    /**
     * Gets the index of the sidebar item within its section.
     * @return the index of the sidebar item in the section
     */
    public int getSectionIndex() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_sidebar_item_get_section_index.invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
        return RESULT;
    }

    /**
     * Gets the subtitle of the sidebar item
     * @return the subtitle of the sidebar item
     */
    public @Nullable String getSubtitle() {
        MemorySegment RESULT;
        try {
            RESULT = (MemorySegment) NativeHandles.adw_sidebar_item_get_subtitle.invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
        if (RESULT == null || RESULT.equals(MemorySegment.NULL)) {
            return null;
        }
        return Interop.getString(RESULT, TransferOwnership.NONE);
    }

    /**
     * Gets the suffix widget of the sidebar item
     * @return the suffix widget of the sidebar item.
     */
    public @Nullable Widget getSuffix() {
        MemorySegment RESULT;
        try {
            RESULT = (MemorySegment) NativeHandles.adw_sidebar_item_get_suffix.invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
        if (RESULT == null || RESULT.equals(MemorySegment.NULL)) {
            return null;
        }
        // Widget is wrapped through Widget$Impl, so the cached object may be a generic widget
        // wrapper, not the caller's subclass, unless one is already cached.
        InstanceCache.refOnce(RESULT);
        return org.javagi.gobject.InstanceCache.get(RESULT, Widget.Widget$Impl::new);
    }

    /**
     * Gets the title of the sidebar item
     * @return the title of the sidebar item
     */
    public @Nullable String getTitle() {
        MemorySegment RESULT;
        try {
            RESULT = (MemorySegment) NativeHandles.adw_sidebar_item_get_title.invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
        if (RESULT == null || RESULT.equals(MemorySegment.NULL)) {
            return null;
        }
        return Interop.getString(RESULT, TransferOwnership.NONE);
    }

    /**
     * Gets the sidebar item's tooltip.
     * @return the tooltip of the sidebar item
     */
    public @Nullable String getTooltip() {
        MemorySegment RESULT;
        try {
            RESULT = (MemorySegment) NativeHandles.adw_sidebar_item_get_tooltip.invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
        if (RESULT == null || RESULT.equals(MemorySegment.NULL)) {
            return null;
        }
        return Interop.getString(RESULT, TransferOwnership.NONE);
    }

    /**
     * Gets whether underlines in titles and subtitles are interpreted.
     * @return whether underlines are interpreted
     */
    public boolean getUseUnderline() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_sidebar_item_get_use_underline.invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
        return RESULT != 0;
    }

    /**
     * Whether the sidebar item is visible.
     * @return {@code true} if the item will be displayed, and {@code false} otherwise
     */
    public boolean getVisible() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_sidebar_item_get_visible.invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
        return RESULT != 0;
    }

    /**
     * Sets whether to activate the sidebar item when hovered with drag-n-drop.
     * @param dragMotionActivate whether to activate the item when hovered with drag-n-drop
     */
    public void setDragMotionActivate(boolean dragMotionActivate) {
        try {
            // Java boolean is sent as a gboolean: 1 for true, 0 for false.
            NativeHandles.adw_sidebar_item_set_drag_motion_activate.invokeExact(handle(), dragMotionActivate ? 1 : 0);
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * Sets whether the sidebar item is enabled and can be activated.
     * @param enabled whether the sidebar item can be activated
     */
    public void setEnabled(boolean enabled) {
        try {
            NativeHandles.adw_sidebar_item_set_enabled.invokeExact(handle(), enabled ? 1 : 0);
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * Sets the name of the icon from the icon theme.
     * @param iconName the icon name of the item
     */
    public void setIconName(@Nullable String iconName) {
        // Parameter allocations
        try (Arena SCOPE = Arena.ofConfined()) {
            try {
                NativeHandles.adw_sidebar_item_set_icon_name.invokeExact(handle(), (MemorySegment) (iconName == null ? MemorySegment.NULL : Interop.allocate(iconName, SCOPE)));
            } catch (Throwable ERR) {
                throw new AssertionError(ERR);
            }
            ExceptionHandler.propagateExceptions();
        }
    }

    /**
     * Sets the paintable of the icon.
     * @param paintable the icon paintable of the item
     */
    public void setIconPaintable(@Nullable Paintable paintable) {
        try {
            // A null paintable is sent as NULL. The paintable's own handle is passed directly,
            // with no copy.
            NativeHandles.adw_sidebar_item_set_icon_paintable.invokeExact(handle(), (MemorySegment) (paintable == null ? MemorySegment.NULL : paintable.handle()));
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * Sets the subtitle of the sidebar item.
     * @param subtitle the subtitle for the sidebar item
     */
    public void setSubtitle(@Nullable String subtitle) {
        // Parameter allocations
        try (Arena SCOPE = Arena.ofConfined()) {
            try {
                NativeHandles.adw_sidebar_item_set_subtitle.invokeExact(handle(), (MemorySegment) (subtitle == null ? MemorySegment.NULL : Interop.allocate(subtitle, SCOPE)));
            } catch (Throwable ERR) {
                throw new AssertionError(ERR);
            }
            ExceptionHandler.propagateExceptions();
        }
    }

    /**
     * Sets the suffix widget of the sidebar item.
     * @param suffix the suffix widget of the sidebar item
     */
    public void setSuffix(@Nullable Widget suffix) {
        try {
            // A null suffix is sent as NULL; otherwise the widget's existing handle is passed.
            NativeHandles.adw_sidebar_item_set_suffix.invokeExact(handle(), (MemorySegment) (suffix == null ? MemorySegment.NULL : suffix.handle()));
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * Sets the title of the sidebar item
     * @param title the title of the sidebar item
     */
    public void setTitle(@Nullable String title) {
        // Parameter allocations
        try (Arena SCOPE = Arena.ofConfined()) {
            try {
                NativeHandles.adw_sidebar_item_set_title.invokeExact(handle(), (MemorySegment) (title == null ? MemorySegment.NULL : Interop.allocate(title, SCOPE)));
            } catch (Throwable ERR) {
                throw new AssertionError(ERR);
            }
            ExceptionHandler.propagateExceptions();
        }
    }

    /**
     * Sets the tooltip for the sidebar item
     * @param tooltip the tooltip for the sidebar item
     */
    public void setTooltip(@Nullable String tooltip) {
        // Parameter allocations
        try (Arena SCOPE = Arena.ofConfined()) {
            try {
                NativeHandles.adw_sidebar_item_set_tooltip.invokeExact(handle(), (MemorySegment) (tooltip == null ? MemorySegment.NULL : Interop.allocate(tooltip, SCOPE)));
            } catch (Throwable ERR) {
                throw new AssertionError(ERR);
            }
            ExceptionHandler.propagateExceptions();
        }
    }

    /**
     * Sets whether underlines in the title and subtitle should be interpreted
     * @param useUnderline whether underlines in the titles should be interpreted
     */
    public void setUseUnderline(boolean useUnderline) {
        try {
            NativeHandles.adw_sidebar_item_set_use_underline.invokeExact(handle(), useUnderline ? 1 : 0);
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * Sets whether the sidebar item should be displayed
     * @param visible whether the sidebar item should be displayed
     */
    public void setVisible(boolean visible) {
        try {
            NativeHandles.adw_sidebar_item_set_visible.invokeExact(handle(), visible ? 1 : 0);
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * The wildcard type lets subclass builders chain setters and keep their own type B.
     */
    public static Builder<? extends Builder> builder() {
        return new Builder<>();
    }

    /**
     * A nested holder. Java class initialization resolves these handles only when this class is
     * first touched, that is, on the first native call.
     */
    private static final class NativeHandles {

        /**
         * Takes a char* title and returns a pointer to the new instance.
         */
        static final MethodHandle adw_sidebar_item_new = Interop.downcallHandle(
            "adw_sidebar_item_new",
            FunctionDescriptor.of(
                    ValueLayout.ADDRESS,
                    ValueLayout.ADDRESS
            ),
            false
        );

        /**
         * gboolean results and arguments use JAVA_INT to match the C int width.
         */
        static final MethodHandle adw_sidebar_item_get_drag_motion_activate = Interop.downcallHandle(
            "adw_sidebar_item_get_drag_motion_activate",
            FunctionDescriptor.of(
                    ValueLayout.JAVA_INT,
                    ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_sidebar_item_get_enabled = Interop.downcallHandle(
            "adw_sidebar_item_get_enabled",
            FunctionDescriptor.of(
                    ValueLayout.JAVA_INT,
                    ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_sidebar_item_get_icon_name = Interop.downcallHandle(
            "adw_sidebar_item_get_icon_name",
            FunctionDescriptor.of(
                    ValueLayout.ADDRESS,
                    ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_sidebar_item_get_icon_paintable = Interop.downcallHandle(
            "adw_sidebar_item_get_icon_paintable",
            FunctionDescriptor.of(
                    ValueLayout.ADDRESS,
                    ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_sidebar_item_get_index = Interop.downcallHandle(
            "adw_sidebar_item_get_index",
            FunctionDescriptor.of(
                    ValueLayout.JAVA_INT,
                    ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_sidebar_item_get_section = Interop.downcallHandle(
            "adw_sidebar_item_get_section",
            FunctionDescriptor.of(
                    ValueLayout.ADDRESS,
                    ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_sidebar_item_get_section_index = Interop.downcallHandle(
            "adw_sidebar_item_get_section_index",
            FunctionDescriptor.of(
                    ValueLayout.JAVA_INT,
                    ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_sidebar_item_get_subtitle = Interop.downcallHandle(
            "adw_sidebar_item_get_subtitle",
            FunctionDescriptor.of(
                    ValueLayout.ADDRESS,
                    ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_sidebar_item_get_suffix = Interop.downcallHandle(
            "adw_sidebar_item_get_suffix",
            FunctionDescriptor.of(
                    ValueLayout.ADDRESS,
                    ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_sidebar_item_get_title = Interop.downcallHandle(
            "adw_sidebar_item_get_title",
            FunctionDescriptor.of(
                    ValueLayout.ADDRESS,
                    ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_sidebar_item_get_tooltip = Interop.downcallHandle(
            "adw_sidebar_item_get_tooltip",
            FunctionDescriptor.of(
                    ValueLayout.ADDRESS,
                    ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_sidebar_item_get_use_underline = Interop.downcallHandle(
            "adw_sidebar_item_get_use_underline",
            FunctionDescriptor.of(
                    ValueLayout.JAVA_INT,
                    ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_sidebar_item_get_visible = Interop.downcallHandle(
            "adw_sidebar_item_get_visible",
            FunctionDescriptor.of(
                    ValueLayout.JAVA_INT,
                    ValueLayout.ADDRESS
            ),
            false
        );

        /**
         * Setters return void and take the instance pointer plus one value.
         */
        static final MethodHandle adw_sidebar_item_set_drag_motion_activate = Interop.downcallHandle(
            "adw_sidebar_item_set_drag_motion_activate",
            FunctionDescriptor.ofVoid(
                    ValueLayout.ADDRESS,
                    ValueLayout.JAVA_INT
            ),
            false
        );

        static final MethodHandle adw_sidebar_item_set_enabled = Interop.downcallHandle(
            "adw_sidebar_item_set_enabled",
            FunctionDescriptor.ofVoid(
                    ValueLayout.ADDRESS,
                    ValueLayout.JAVA_INT
            ),
            false
        );

        static final MethodHandle adw_sidebar_item_set_icon_name = Interop.downcallHandle(
            "adw_sidebar_item_set_icon_name",
            FunctionDescriptor.ofVoid(
                    ValueLayout.ADDRESS,
                    ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_sidebar_item_set_icon_paintable = Interop.downcallHandle(
            "adw_sidebar_item_set_icon_paintable",
            FunctionDescriptor.ofVoid(
                    ValueLayout.ADDRESS,
                    ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_sidebar_item_set_subtitle = Interop.downcallHandle(
            "adw_sidebar_item_set_subtitle",
            FunctionDescriptor.ofVoid(
                    ValueLayout.ADDRESS,
                    ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_sidebar_item_set_suffix = Interop.downcallHandle(
            "adw_sidebar_item_set_suffix",
            FunctionDescriptor.ofVoid(
                    ValueLayout.ADDRESS,
                    ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_sidebar_item_set_title = Interop.downcallHandle(
            "adw_sidebar_item_set_title",
            FunctionDescriptor.ofVoid(
                    ValueLayout.ADDRESS,
                    ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_sidebar_item_set_tooltip = Interop.downcallHandle(
            "adw_sidebar_item_set_tooltip",
            FunctionDescriptor.ofVoid(
                    ValueLayout.ADDRESS,
                    ValueLayout.ADDRESS
            ),
            false
        );

        static final MethodHandle adw_sidebar_item_set_use_underline = Interop.downcallHandle(
            "adw_sidebar_item_set_use_underline",
            FunctionDescriptor.ofVoid(
                    ValueLayout.ADDRESS,
                    ValueLayout.JAVA_INT
            ),
            false
        );

        static final MethodHandle adw_sidebar_item_set_visible = Interop.downcallHandle(
            "adw_sidebar_item_set_visible",
            FunctionDescriptor.ofVoid(
                    ValueLayout.ADDRESS,
                    ValueLayout.JAVA_INT
            ),
            false
        );
    }

    /**
     * Wrapper for the native class struct of SidebarItem.
     */
    public static class SidebarItemClass extends GObject.ObjectClass {

        /**
         * The segment is resized to the full class struct size, including the padding slots.
         */
        public SidebarItemClass(MemorySegment address) {
            super(Interop.reinterpret(address, SidebarItemClass.getMemoryLayout().byteSize()));
        }

        /**
         * The parent class struct is followed by 4 pointer-sized padding slots. The layout must
         * keep these so byteSize() matches the native struct.
         */
        public static MemoryLayout getMemoryLayout() {
            return MemoryLayout.structLayout(
            org.almevik.gobject.GObject.ObjectClass.getMemoryLayout().withName("parent_class"),
            MemoryLayout.sequenceLayout(4, ValueLayout.ADDRESS).withName("padding")
            ).withName("AdwSidebarItemClass");
        }
    }

    /**
     * Collects property names and GValues, then creates the object in one call in build().
     */
    public static class Builder<B extends Builder<B>> extends GObject.Builder<B> {

        protected Builder() {
        }

        /**
         * Finish building the {@link SidebarItem} object.
         * Internally, this allocates native memory for the {@link SidebarItem} object
         * and sets the properties.
         *
         * @return The new {@link SidebarItem} instance
         */
        @Override
        public SidebarItem build()  {
            // The finally block runs even when creation fails. The builder's arena is closed after
            // build(), so a builder must not be reused.
            try {
                // Throws NullPointerException if the item type cannot be looked up, before any
                // object is created.
                Type gtype = Objects.requireNonNull(SidebarItem.getType());

                // Names and values are passed as parallel lists; each name is paired with the
                // value at the same position.
                var _result = (SidebarItem) org.almevik.gobject.GObject.withProperties(gtype, getNames(), getValues());

                // Signals are connected only after the native object exists, since they need its
                // handle.
                connectSignals(_result.handle());

                return _result;
            } finally {
                // Each GValue is unset so whatever it holds (strings, object references) is
                // released before the arena memory goes away.
                for (var value : getValues()) {
                    value.unset();
                }

                getArena().close();
            }
        }

        /**
         * Whether to activate the sidebar item when hovered with drag-n-drop.
         */
        public B setDragMotionActivate(boolean dragMotionActivate) {
            // Every GValue is allocated in the builder's arena and stays valid until build()
            // closes it.
            var arena = getArena();
            // Types.BOOLEAN is checked for null before use, so a missing fundamental type fails
            // here and not in init.
            var gtype = Objects.requireNonNull(Types.BOOLEAN);
            var value = new Value(arena);
            value.init(gtype);
            value.setBoolean(dragMotionActivate);
            addBuilderProperty("drag-motion-activate", value);
            return (B) this;
        }

        /**
         * Whether the sidebar item is enabled and can be activated.
         */
        public B setEnabled(boolean enabled) {
            var arena = getArena();
            var gtype = Objects.requireNonNull(Types.BOOLEAN);
            var value = new Value(arena);
            value.init(gtype);
            value.setBoolean(enabled);
            addBuilderProperty("enabled", value);
            return (B) this;
        }

        /**
         * The icon name of the sidebar item.
         */
        public B setIconName(String iconName) {
            var arena = getArena();
            var gtype = Objects.requireNonNull(Types.STRING);
            var value = new Value(arena);
            value.init(gtype);
            // The string is stored in the GValue, which build() unsets after the object is
            // created.
            value.setString(iconName);
            addBuilderProperty("icon-name", value);
            return (B) this;
        }

        /**
         * The paintable to display as the icon of the sidebar item.
         */
        public B setIconPaintable(Paintable iconPaintable) {
            var arena = getArena();
            // Initialized with the Paintable interface type, so the stored object must implement
            // it natively.
            var gtype = Objects.requireNonNull(Paintable.getType());
            var value = new Value(arena);
            value.init(gtype);
            // The cast requires the Paintable to be a GObject; any other implementation throws
            // ClassCastException here.
            value.setObject((GObject) iconPaintable);
            addBuilderProperty("icon-paintable", value);
            return (B) this;
        }

        /**
         * The subtitle of the sidebar item.
         */
        public B setSubtitle(String subtitle) {
            var arena = getArena();
            var gtype = Objects.requireNonNull(Types.STRING);
            var value = new Value(arena);
            value.init(gtype);
            value.setString(subtitle);
            addBuilderProperty("subtitle", value);
            return (B) this;
        }

        /**
         * The suffix widget of the sidebar item.
         */
        public B setSuffix(Widget suffix) {
            var arena = getArena();
            // Initialized with the Widget type; the value holds an object reference until build()
            // unsets it.
            var gtype = Objects.requireNonNull(Widget.getType());
            var value = new Value(arena);
            value.init(gtype);
            value.setObject(suffix);
            addBuilderProperty("suffix", value);
            return (B) this;
        }

        /**
         * The title of the sidebar item.
         */
        public B setTitle(String title) {
            var arena = getArena();
            var gtype = Objects.requireNonNull(Types.STRING);
            var value = new Value(arena);
            value.init(gtype);
            value.setString(title);
            addBuilderProperty("title", value);
            return (B) this;
        }

        /**
         * The tooltip of the sidebar item.
         */
        public B setTooltip(String tooltip) {
            var arena = getArena();
            var gtype = Objects.requireNonNull(Types.STRING);
            var value = new Value(arena);
            value.init(gtype);
            value.setString(tooltip);
            addBuilderProperty("tooltip", value);
            return (B) this;
        }

        /**
         * Whether underlines in titles and subtitles are interpreted.
         */
        public B setUseUnderline(boolean useUnderline) {
            var arena = getArena();
            var gtype = Objects.requireNonNull(Types.BOOLEAN);
            var value = new Value(arena);
            value.init(gtype);
            value.setBoolean(useUnderline);
            addBuilderProperty("use-underline", value);
            return (B) this;
        }

        /**
         * Whether the sidebar item is visible.
         */
        public B setVisible(boolean visible) {
            var arena = getArena();
            var gtype = Objects.requireNonNull(Types.BOOLEAN);
            var value = new Value(arena);
            value.init(gtype);
            value.setBoolean(visible);
            addBuilderProperty("visible", value);
            return (B) this;
        }
    }
}
