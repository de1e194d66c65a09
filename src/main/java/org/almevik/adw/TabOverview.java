package org.almevik.adw;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

import org.almevik.gdk.DragAction;
import org.almevik.gio.MenuModel;
import org.almevik.glib.Type;
import org.almevik.gobject.GObject;
import org.almevik.gobject.Value;
import org.almevik.gtk.Accessible;
import org.almevik.gtk.Buildable;
import org.almevik.gtk.ConstraintTarget;
import org.almevik.gtk.Widget;
import org.javagi.base.ExceptionHandler;
import org.javagi.base.FunctionPointer;
import org.javagi.gobject.InstanceCache;
import org.javagi.gobject.SignalConnection;
import org.javagi.gobject.types.Signals;
import org.javagi.gobject.types.TypeCache;
import org.javagi.gobject.types.Types;
import org.javagi.interop.Arenas;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * Presents an overview of the tabs of a {@link TabView}.
 */
public final class TabOverview extends Widget implements Accessible, Buildable, ConstraintTarget {
    
    static {
        // Loads and initializes the native library before any NativeHandles entry or GType lookup
        // can run, because each of them resolves symbols from it.
        Adw.javagi$ensureInitialized();
    }
    
    /**
     * Creates a TabOverview using an existing native memory segment.
     * 
     * @param address   the memory address of the native object
     */
    public TabOverview(MemorySegment address) {
        // The layout is a single pointer, so the segment is sized only to the address width. No
        // instance field is read through it here.
        super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
    }
    
    /**
     * Creates an instance of TabOverview with default properties.
     */
    public TabOverview() {
        super(MemorySegment.NULL);
        // The native object is created only here, after super() ran with a NULL address. The
        // (Object[]) cast makes null the whole varargs array, meaning no initial properties,
        // rather than an array holding one null element.
        InstanceCache.newGObject(this, TypeCache.getType(getClass()), getMemoryLayout().byteSize(), (Object[]) null);
    }
    
    /**
     * Get the GType of {@link TabOverview}
     * @return the Type
     */
    public static @Nullable Type getType() {
        // The GType is looked up from the native get_type function. The result is nullable, which
        // is why Builder.build checks it before use.
        return Interop.getType("adw_tab_overview_get_type");
    }
    
    /**
     * Returns the MemoryLayout for {@link TabOverview}
     * @return the {@link MemoryLayout}
     */
    public static MemoryLayout getMemoryLayout() {
        // TabOverview's instance struct is treated as opaque, so this layout records only an
        // address-sized value under a placeholder name.
        return ValueLayout.ADDRESS.withName("javagi$unknown");
    }
    
    /**
     * Returns a proxy for this instance that calls the parent class implementation.
     */
    @Override()
    protected TabOverview asParent() {
        // The proxy shares this instance's native handle. callParent(true) makes its calls go to
        // the parent class implementation instead of this class's own.
        var parent = new TabOverview(this.handle());
        parent.callParent(true);
        return parent;
    }
    
    /**
     * Gets the child widget of {@code self}.
     * @return the child
     */
    public @Nullable Widget getChild() {
        MemorySegment RESULT;
        try {
            RESULT = (java.lang.foreign.MemorySegment) NativeHandles.adw_tab_overview_get_child.invokeExact(handle());
        } catch (Throwable err) {
            // invokeExact only throws here if the handle's type does not match the cast arguments,
            // which is a binding error rather than a runtime condition, hence AssertionError.
            throw new AssertionError(err);
        }
        // Upcalls report failures through ExceptionHandler.handleException instead of throwing
        // across the native boundary. This call follows every downcall so that such failures are
        // dealt with on the Java side.
        ExceptionHandler.propagateExceptions();
        Widget RETURN;
        // A NULL address means no child is set, and it maps to null rather than a wrapper.
        if (RESULT == null || RESULT.equals(MemorySegment.NULL)) {
            RETURN = null;
        } else {
            // The getter does not hand over a reference, so the Java side takes its own reference
            // before wrapping. Widget$Impl is the factory used when no wrapper for this address
            // exists, since Widget itself is abstract.
            InstanceCache.refOnce(RESULT);
            RETURN = InstanceCache.get(RESULT, Widget.Widget$Impl::new);
        }
        return RETURN;
    }
    
    /**
     * Returns whether creating new tabs is enabled.
     * @return whether creating new tabs is enabled
     */
    public boolean getEnableNewTab() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_tab_overview_get_enable_new_tab.invokeExact(handle());
        } catch (Throwable err) {
            throw new AssertionError(err);
        }
        ExceptionHandler.propagateExceptions();
        // The native gboolean arrives as an int; any non-zero value, not just 1, counts as true.
        return RESULT != 0;
    }
    
    /**
     * Returns whether the search is enabled.
     * @return whether the search is enabled
     */
    public boolean getEnableSearch() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_tab_overview_get_enable_search.invokeExact(handle());
        } catch (Throwable err) {
            throw new AssertionError(err);
        }
        ExceptionHandler.propagateExceptions();
        return RESULT != 0;
    }
    
    /**
     * Returns the preferred action for extra drag and drop.
     * @return the drag actions
     */
    public Set<DragAction> getExtraDragPreferredAction() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_tab_overview_get_extra_drag_preferred_action.invokeExact(handle());
        } catch (Throwable err) {
            throw new AssertionError(err);
        }
        ExceptionHandler.propagateExceptions();
        // The native flags are returned as an int bitmask and converted to a set of DragAction
        // values.
        return DragAction.of(RESULT);
    }
    
    /**
     * Gets whether extra drag data is preloaded.
     * @return whether extra drag data is preloaded
     */
    public boolean getExtraDragPreload() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_tab_overview_get_extra_drag_preload.invokeExact(handle());
        } catch (Throwable err) {
            throw new AssertionError(err);
        }
        ExceptionHandler.propagateExceptions();
        return RESULT != 0;
    }
    
    /**
     * Returns whether the tab order is inverted.
     * @return whether the order is inverted
     */
    public boolean getInverted() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_tab_overview_get_inverted.invokeExact(handle());
        } catch (Throwable err) {
            throw new AssertionError(err);
        }
        ExceptionHandler.propagateExceptions();
        return RESULT != 0;
    }
    
    /**
     * Returns whether {@code self} is open.
     * @return whether {@code self} is open
     */
    public boolean getOpen() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_tab_overview_get_open.invokeExact(handle());
        } catch (Throwable err) {
            throw new AssertionError(err);
        }
        ExceptionHandler.propagateExceptions();
        return RESULT != 0;
    }
    
    /**
     * Returns whether the search is active.
     * @return whether the search is active
     */
    public boolean getSearchActive() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_tab_overview_get_search_active.invokeExact(handle());
        } catch (Throwable err) {
            throw new AssertionError(err);
        }
        ExceptionHandler.propagateExceptions();
        return RESULT != 0;
    }
    
    /**
     * Returns the secondary menu for the tab context menu.
     * @return the secondary menu
     */
    public @Nullable MenuModel getSecondaryMenu() {
        MemorySegment RESULT;
        try {
            RESULT = (java.lang.foreign.MemorySegment) NativeHandles.adw_tab_overview_get_secondary_menu.invokeExact(handle());
        } catch (Throwable err) {
            throw new AssertionError(err);
        }
        ExceptionHandler.propagateExceptions();
        MenuModel RETURN;
        if (RESULT == null || RESULT.equals(MemorySegment.NULL)) {
            RETURN = null;
        } else {
            // The menu is a borrowed reference, so a reference is taken before wrapping.
            // MenuModel$Impl is used because the concrete model class is not known here.
            InstanceCache.refOnce(RESULT);
            RETURN = InstanceCache.get(RESULT, MenuModel.MenuModel$Impl::new);
        }
        return RETURN;
    }
    
    /**
     * Returns whether to show the end title buttons.
     * @return whether to show the end title buttons
     */
    public boolean getShowEndTitleButtons() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_tab_overview_get_show_end_title_buttons.invokeExact(handle());
        } catch (Throwable err) {
            throw new AssertionError(err);
        }
        ExceptionHandler.propagateExceptions();
        return RESULT != 0;
    }
    
    /**
     * Returns whether to show the start title buttons.
     * @return whether to show the start title buttons
     */
    public boolean getShowStartTitleButtons() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_tab_overview_get_show_start_title_buttons.invokeExact(handle());
        } catch (Throwable err) {
            throw new AssertionError(err);
        }
        ExceptionHandler.propagateExceptions();
        return RESULT != 0;
    }
    
    /**
     * Returns the {@link TabView} that {@code self} is assigned to.
     * @return the view
     */
    public @Nullable TabView getView() {
        MemorySegment RESULT;
        try {
            RESULT = (java.lang.foreign.MemorySegment) NativeHandles.adw_tab_overview_get_view.invokeExact(handle());
        } catch (Throwable err) {
            throw new AssertionError(err);
        }
        ExceptionHandler.propagateExceptions();
        TabView RETURN;
        if (RESULT == null || RESULT.equals(MemorySegment.NULL)) {
            RETURN = null;
        } else {
            // The view is a borrowed reference, so a reference is taken before wrapping it as a
            // TabView.
            InstanceCache.refOnce(RESULT);
            RETURN = InstanceCache.get(RESULT, TabView::new);
        }
        return RETURN;
    }
    
    /**
     * Sets the child widget of {@code self}.
     * @param child the new child
     */
    public void setChild(@Nullable Widget child) {
        try {
            // A null child is passed as a NULL pointer, which clears the current child.
            NativeHandles.adw_tab_overview_set_child.invokeExact(handle(),
                    (java.lang.foreign.MemorySegment) (child == null ? MemorySegment.NULL : child.handle()));
        } catch (Throwable err) {
            throw new AssertionError(err);
        }
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets whether creating new tabs is enabled.
     * @param enableNewTab whether creating new tabs is enabled
     */
    public void setEnableNewTab(boolean enableNewTab) {
        try {
            // A Java boolean is passed as a gboolean: 1 for true, 0 for false.
            NativeHandles.adw_tab_overview_set_enable_new_tab.invokeExact(handle(),
                    enableNewTab ? 1 : 0);
        } catch (Throwable err) {
            throw new AssertionError(err);
        }
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets whether search is enabled.
     * @param enableSearch whether search is enabled
     */
    public void setEnableSearch(boolean enableSearch) {
        try {
            NativeHandles.adw_tab_overview_set_enable_search.invokeExact(handle(),
                    enableSearch ? 1 : 0);
        } catch (Throwable err) {
            throw new AssertionError(err);
        }
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets whether extra drag data is preloaded.
     * @param preload whether extra drag data is preloaded
     */
    public void setExtraDragPreload(boolean preload) {
        try {
            NativeHandles.adw_tab_overview_set_extra_drag_preload.invokeExact(handle(),
                    preload ? 1 : 0);
        } catch (Throwable err) {
            throw new AssertionError(err);
        }
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets whether the tab order will be inverted
     * @param inverted whether to invert the tab order
     */
    public void setInverted(boolean inverted) {
        try {
            NativeHandles.adw_tab_overview_set_inverted.invokeExact(handle(),
                    inverted ? 1 : 0);
        } catch (Throwable err) {
            throw new AssertionError(err);
        }
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets whether {@code self} is open.
     * @param open whether {@code self} is open
     */
    public void setOpen(boolean open) {
        try {
            NativeHandles.adw_tab_overview_set_open.invokeExact(handle(),
                    open ? 1 : 0);
        } catch (Throwable err) {
            throw new AssertionError(err);
        }
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets the secondary menu for the tab context menu.
     * @param secondaryMenu the new secondary menu
     */
    public void setSecondaryMenu(@Nullable MenuModel secondaryMenu) {
        try {
            // A null menu is passed as a NULL pointer, which removes the secondary menu.
            NativeHandles.adw_tab_overview_set_secondary_menu.invokeExact(handle(),
                    (java.lang.foreign.MemorySegment) (secondaryMenu == null ? MemorySegment.NULL : secondaryMenu.handle()));
        } catch (Throwable err) {
            throw new AssertionError(err);
        }
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets whether to show the end title buttons.
     * @param showEndTitleButtons whether to show the end title buttons
     */
    public void setShowEndTitleButtons(boolean showEndTitleButtons) {
        try {
            NativeHandles.adw_tab_overview_set_show_end_title_buttons.invokeExact(handle(),
                    showEndTitleButtons ? 1 : 0);
        } catch (Throwable err) {
            throw new AssertionError(err);
        }
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets whether to show the start title buttons.
     * @param showStartTitleButtons whether to show the start title buttons
     */
    public void setShowStartTitleButtons(boolean showStartTitleButtons) {
        try {
            NativeHandles.adw_tab_overview_set_show_start_title_buttons.invokeExact(handle(),
                    showStartTitleButtons ? 1 : 0);
        } catch (Throwable err) {
            throw new AssertionError(err);
        }
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets the {@link TabView} that {@code self} is assigned to.
     * @param view a tab view
     */
    public void setView(@Nullable TabView view) {
        try {
            // A null view is passed as a NULL pointer, which detaches the overview from any tab
            // view.
            NativeHandles.adw_tab_overview_set_view.invokeExact(handle(),
                    (java.lang.foreign.MemorySegment) (view == null ? MemorySegment.NULL : view.handle()));
        } catch (Throwable err) {
            throw new AssertionError(err);
        }
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets up the drop target for the {@code extra-drag-value} and
     * {@code extra-drag-drop} signals.
     * @param actions drag actions supported by the drop target
     * @param types content types supported by the drop target
     */
    public void setupExtraDropTarget(Set<DragAction> actions, @Nullable Type @Nullable [] types) {
        // The confined arena frees the types array as soon as this method returns, so the array
        // only exists for the duration of the native call.
        try (var arena = Arena.ofConfined()) {
            // A null types array is sent as a NULL pointer with a count of 0. The count is a long
            // to match the JAVA_LONG parameter of the native function.
            long nTypes = types == null ? 0 : types.length;
            try {
                // enumSetToInt ORs the chosen actions into one bitmask, so {COPY, MOVE} is passed
                // as 3. Type.getLongValues turns each GType into its numeric value for the native
                // array.
                NativeHandles.adw_tab_overview_setup_extra_drop_target.invokeExact(handle(),
                        Interop.enumSetToInt(actions),
                        (java.lang.foreign.MemorySegment) (types == null ? MemorySegment.NULL : Interop.allocate(Type.getLongValues(types), false, arena)),
                        nTypes);
            } catch (Throwable err) {
                throw new AssertionError(err);
            }
            ExceptionHandler.propagateExceptions();
        }
    }
    
    /**
     * Sets up the drop target for the {@code extra-drag-value} and
     * {@code extra-drag-drop} signals.
     * @param actions drag action supported by the drop target
     * @param types content types supported by the drop target
     */
    public void setupExtraDropTarget(DragAction actions, @Nullable Type @Nullable [] types) {
        // The single-action overload wraps the action in a one-element set and delegates, so both
        // overloads share one native path.
        var actionsEnum = EnumSet.of(actions);
        setupExtraDropTarget(actionsEnum, types);
    }
    
    /**
     * Connects a handler to the {@code create-tab} signal.
     * @param handler handler to call when signal is emitted
     */
    public SignalConnection<CreateTabCallback> onCreateTab(CreateTabCallback handler) {
        SignalConnection<CreateTabCallback> RETURN;
        try (var arena = Arena.ofConfined()) {
            try {
                // The signal name is only read during the connect call, so it can live in the
                // confined arena that closes when this method returns.
                MemorySegment signalName = Interop.allocate("create-tab", arena);
                // The shared arena holds the upcall stub and has to outlive this method, because
                // native code may call the stub for as long as the handler stays connected. It is
                // passed to GLib as the handler data, with CLOSE_CB_SYM as the destroy notify, so
                // it is released when GLib drops the handler. That release may happen on another
                // thread, which is why the arena is shared rather than confined.
                var arena2 = Arena.ofShared();
                // g_signal_connect_data returns the handler id as a gulong, received here as a
                // long. The trailing 0 passes no connect flags, so the handler is neither
                // connected "after" nor "swapped".
                int handlerId = (int) (long) Signals.g_signal_connect_data.invokeExact(
                    handle(),
                    signalName,
                    handler.toCallback(arena2),
                    Arenas.cacheArena(arena2),
                    Arenas.CLOSE_CB_SYM,
                    0);
                Arenas.readyToClose(arena2);
                RETURN = new SignalConnection<>(this.handle(), handlerId);
            } catch (Throwable err$) {
                throw new AssertionError(err$);
            }
        }
        return RETURN;
    }
    
    /**
     * Emits the {@code create-tab} signal.
     * @return the tab page returned by the handler
     */
    public TabPage emitCreateTab() {
        try (var arena = Arena.ofConfined()) {
            // g_signal_emit_by_name writes the handler's return value through a pointer passed
            // after the signal arguments. This slot receives the returned TabPage address and is
            // freed together with the arena.
            MemorySegment RESULT = arena.allocate(ValueLayout.ADDRESS);
            MemorySegment signalName = Interop.allocate("create-tab", arena);
            // create-tab takes no arguments, so the return location is the only element.
            Object[] args = { RESULT };
            Signals.g_signal_emit_by_name.invokeExact(handle(), signalName, args);
            ExceptionHandler.propagateExceptions();
            // The address written by the handler is wrapped through InstanceCache, so an existing
            // Java wrapper for that page is reused.
            return InstanceCache.get(RESULT.get(ValueLayout.ADDRESS, 0L), TabPage::new);
        } catch (Throwable err$) {
            throw new AssertionError(err$);
        }
    }
    
    /**
     * Connects a handler to the {@code extra-drag-drop} signal.
     * @param handler handler to call when signal is emitted
     */
    public SignalConnection<ExtraDragDropCallback> onExtraDragDrop(ExtraDragDropCallback handler) {
        SignalConnection<ExtraDragDropCallback> RETURN;
        try (var arena = Arena.ofConfined()) {
            try {
                MemorySegment signalName = Interop.allocate("extra-drag-drop", arena);
                var arena2 = Arena.ofShared();
                int handlerId = (int) (long) Signals.g_signal_connect_data.invokeExact(
                    handle(),
                    signalName,
                    handler.toCallback(arena2),
                    Arenas.cacheArena(arena2),
                    Arenas.CLOSE_CB_SYM,
                    0);
                Arenas.readyToClose(arena2);
                RETURN = new SignalConnection<>(this.handle(), handlerId);
            } catch (Throwable err$) {
                throw new AssertionError(err$);
            }
        }
        return RETURN;
    }
    
    /**
     * Emits the {@code extra-drag-drop} signal.
     * @param page The hovered tab page or {@code null}
     * @param value The dragged value
     * @return {@code true} if the drag operation has been successfully handled
     */
    public boolean emitExtraDragDrop(@Nullable TabPage page, @Nullable Value value) {
        try (var arena = Arena.ofConfined()) {
            // The handler's gboolean result is written as a 32-bit int. Any non-zero value means
            // the drop was handled.
            MemorySegment RESULT = arena.allocate(ValueLayout.JAVA_INT);
            MemorySegment signalName = Interop.allocate("extra-drag-drop", arena);
            // The arguments follow the signal's parameter order, with the return location last. A
            // null page or value is passed as a NULL pointer.
            Object[] args = { page == null ? MemorySegment.NULL : page.handle(), value == null ? MemorySegment.NULL : value.handle(), RESULT };
            Signals.g_signal_emit_by_name.invokeExact(handle(), signalName, args);
            ExceptionHandler.propagateExceptions();
            return RESULT.get(ValueLayout.JAVA_INT, 0L) != 0;
        } catch (Throwable err$) {
            throw new AssertionError(err$);
        }
    }
    
    /**
     * Connects a handler to the {@code extra-drag-value} signal.
     * @param handler handler to call when signal is emitted
     */
    public SignalConnection<ExtraDragValueCallback> onExtraDragValue(ExtraDragValueCallback handler) {
        SignalConnection<ExtraDragValueCallback> RETURN;
        try (var arena = Arena.ofConfined()) {
            try {
                MemorySegment signalName = Interop.allocate("extra-drag-value", arena);
                var arena2 = Arena.ofShared();
                int handlerId = (int) (long) Signals.g_signal_connect_data.invokeExact(
                    handle(),
                    signalName,
                    handler.toCallback(arena2),
                    Arenas.cacheArena(arena2),
                    Arenas.CLOSE_CB_SYM,
                    0);
                Arenas.readyToClose(arena2);
                RETURN = new SignalConnection<>(this.handle(), handlerId);
            } catch (Throwable err$) {
                throw new AssertionError(err$);
            }
        }
        return RETURN;
    }
    
    /**
     * Emits the {@code extra-drag-value} signal.
     * @param page The hovered tab page or {@code null}
     * @param value The dragged value
     * @return Supported drag actions
     */
    public Set<DragAction> emitExtraDragValue(@Nullable TabPage page, @Nullable Value value) {
        try (var arena = Arena.ofConfined()) {
            // Receives the GdkDragAction bit flags returned by the handler.
            MemorySegment RESULT = arena.allocate(ValueLayout.JAVA_INT);
            MemorySegment signalName = Interop.allocate("extra-drag-value", arena);
            Object[] args = { page == null ? MemorySegment.NULL : page.handle(), value == null ? MemorySegment.NULL : value.handle(), RESULT };
            Signals.g_signal_emit_by_name.invokeExact(handle(), signalName, args);
            ExceptionHandler.propagateExceptions();
            // The bit flags are turned back into a set. For example COPY (1) | MOVE (2) = 3
            // becomes {COPY, MOVE}.
            return DragAction.of(RESULT.get(ValueLayout.JAVA_INT, 0L));
        } catch (Throwable err$) {
            throw new AssertionError(err$);
        }
    }
    
    /**
     * Get a new builder
     * @return a new Builder
     */
    public static Builder<? extends Builder> builder() {
        return new Builder();
    }
    
    /**
     * Handler for the {@code create-tab} signal.
     */
    @FunctionalInterface
    public static interface CreateTabCallback extends FunctionPointer {
        
        /**
         * Called when the {@code create-tab} signal is emitted.
         * @return the tab page for the new tab
         */
        TabPage run();
        
        /**
         * Creates a native invocable for this callback.
         * <p>
         * If an exception occurs in the callback, {@link ExceptionHandler#handleException(Throwable, String)} is called.
         * @param arena the arena used to allocate the stub
         * @return the function-pointer as a memorysegment
         */
        default MemorySegment toCallback(Arena arena) {
            // The descriptor must match upcall exactly: it returns the page address and takes only
            // the emitting instance.
            FunctionDescriptor fdesc = FunctionDescriptor.of(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS);
            MethodHandle handle = Interop.upcallHandle(MethodHandles.lookup(), CreateTabCallback.class, fdesc);
            // bindTo(this) fixes the receiver, so the stub always calls this handler. The stub
            // stays callable only while the given arena is open.
            return Linker.nativeLinker().upcallStub(handle.bindTo(this), fdesc, arena);
        }
        
        /**
         * Runs the upcall
         * <p>
         * This method is called from the native environment.
         * @param sourceTabOverview the instance that emitted the signal
         * @return the handle of the returned tab page
         */
        default MemorySegment upcall(MemorySegment sourceTabOverview) {
            TabPage RETURN;
            try {
                RETURN = run();
                // A null page from the handler is returned to native code as a NULL pointer.
                if (RETURN == null) {
                    return MemorySegment.NULL;
                }
                return RETURN.handle();
            } catch (Throwable err) {
                // An exception must not unwind through the native frame, so it is reported and a
                // NULL page is returned instead.
                ExceptionHandler.handleException(err, "CreateTabCallback");
                return MemorySegment.NULL;
            }
        }
    }
    
    /**
     * Handler for the {@code extra-drag-drop} signal.
     */
    @FunctionalInterface
    public static interface ExtraDragDropCallback extends FunctionPointer {
        
        /**
         * Called when the {@code extra-drag-drop} signal is emitted.
         * @param page The hovered tab page or {@code null}
         * @param value The dragged value
         * @return {@code true} if the drag operation has been successfully handled
         */
        boolean run(@Nullable TabPage page, @Nullable Value value);
        
        /**
         * Creates a native invocable for this callback.
         * <p>
         * If an exception occurs in the callback, {@link ExceptionHandler#handleException(Throwable, String)} is called.
         * @param arena the arena used to allocate the stub
         * @return the function-pointer as a memorysegment
         */
        default MemorySegment toCallback(Arena arena) {
            // The int return carries the gboolean result. The three addresses are the emitting
            // instance, the page and the value, in the same order as upcall's parameters.
            FunctionDescriptor fdesc = FunctionDescriptor.of(
                ValueLayout.JAVA_INT,
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS);
            MethodHandle handle = Interop.upcallHandle(MethodHandles.lookup(), ExtraDragDropCallback.class, fdesc);
            return Linker.nativeLinker().upcallStub(handle.bindTo(this), fdesc, arena);
        }
        
        /**
         * Runs the upcall
         * <p>
         * This method is called from the native environment.
         * @param sourceTabOverview the instance that emitted the signal
         * @param page The hovered tab page or {@code null}
         * @param value The dragged value
         * @return {@code 1} if the drag operation has been successfully handled, otherwise {@code 0}
         */
        default int upcall(MemorySegment sourceTabOverview, MemorySegment page, MemorySegment value) {
            boolean RETURN;
            try {
                // A reference to the page is taken before wrapping, so the Java wrapper keeps it
                // alive beyond the emission.
                InstanceCache.refOnce(page);
                var param_page = InstanceCache.get(page, TabPage::new);
                // A NULL value pointer reaches run as null; otherwise the native GValue is wrapped
                // at its address.
                var param_value = MemorySegment.NULL.equals(value) ? null : new Value(value);
                RETURN = run(param_page, param_value);
                // The boolean is returned to GLib as a gboolean, 1 or 0.
                return RETURN ? 1 : 0;
            } catch (Throwable err) {
                ExceptionHandler.handleException(err, "ExtraDragDropCallback");
                // When the handler fails, the drop is reported as not handled.
                return 0;
            }
        }
    }
    
    /**
     * Handler for the {@code extra-drag-value} signal.
     */
    @FunctionalInterface
    public static interface ExtraDragValueCallback extends FunctionPointer {
        
        /**
         * Called when the {@code extra-drag-value} signal is emitted.
         * @param page The hovered tab page or {@code null}
         * @param value The dragged value
         * @return Supported drag actions
         */
        Set<DragAction> run(@Nullable TabPage page, @Nullable Value value);
        
        /**
         * Creates a native invocable for this callback.
         * <p>
         * If an exception occurs in the callback, {@link ExceptionHandler#handleException(Throwable, String)} is called.
         * @param arena the arena used to allocate the stub
         * @return the function-pointer as a memorysegment
         */
        default MemorySegment toCallback(Arena arena) {
            // This has the same shape as the drag-drop descriptor, but the int return carries a
            // GdkDragAction bitmask instead of a boolean.
            FunctionDescriptor fdesc = FunctionDescriptor.of(
                ValueLayout.JAVA_INT,
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS);
            MethodHandle handle = Interop.upcallHandle(MethodHandles.lookup(), ExtraDragValueCallback.class, fdesc);
            return Linker.nativeLinker().upcallStub(handle.bindTo(this), fdesc, arena);
        }
        
        /**
         * Runs the upcall
         * <p>
         * This method is called from the native environment.
         * @param sourceTabOverview the instance that emitted the signal
         * @param page The hovered tab page or {@code null}
         * @param value The dragged value
         * @return Supported drag actions
         */
        default int upcall(MemorySegment sourceTabOverview, MemorySegment page, MemorySegment value) {
            Set<DragAction> RETURN;
            try {
                InstanceCache.refOnce(page);
                var param_page = InstanceCache.get(page, TabPage::new);
                var param_value = MemorySegment.NULL.equals(value) ? null : new Value(value);
                RETURN = run(param_page, param_value);
                // The returned set is ORed into one bitmask, so {COPY, MOVE} becomes 3.
                return Interop.enumSetToInt(RETURN);
            } catch (Throwable err) {
                ExceptionHandler.handleException(err, "ExtraDragValueCallback");
                // When the handler fails, 0 is returned, so no drag action is offered.
                return 0;
            }
        }
    }
    
    /**
     * The class structure of {@link TabOverview}, holding only the parent class structure.
     */
    public static class TabOverviewClass extends Widget.WidgetClass {
        
        /**
         * Create a TabOverviewClass proxy instance using an existing native memory segment.
         * 
         * @param address   the memory address of the native object
         */
        public TabOverviewClass(MemorySegment address) {
            super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
        }
        
        /**
         * Returns the MemoryLayout for {@link TabOverviewClass}
         * @return the {@link MemoryLayout}
         */
        public static MemoryLayout getMemoryLayout() {
            // The class struct holds nothing but the parent Widget class struct, so its size
            // equals that of WidgetClass.
            return MemoryLayout.structLayout(
                Widget.WidgetClass.getMemoryLayout().withName("parent_class")
            ).withName("AdwTabOverviewClass");
        }
    }
    
    /**
     * A builder for {@link TabOverview}
     */
    public static class Builder<B extends TabOverview.Builder<B>> extends Widget.Builder<B> implements Accessible.Builder<B> {
        
        /**
         * The constructor is protected so that builders come from TabOverview.builder() or from
         * subclasses.
         */
        protected Builder() {
        }
        
        @Override()
        public TabOverview build() {
            try {
                // getType is nullable, so this fails with a NullPointerException before any native
                // construction is attempted.
                Type gtype = Objects.requireNonNull(TabOverview.getType());
                // All collected properties are passed in one construction call, so they are set as
                // construct-time properties rather than one by one afterwards.
                var instance = (TabOverview) GObject.withProperties(gtype, getNames(), getValues());
                // Handlers registered on the builder are connected only after the object exists.
                // They therefore do not observe anything emitted while the construct properties
                // are being applied.
                connectSignals(instance.handle());
                return instance;
            } finally {
                for (var value : getValues()) {
                    value.unset();
                }
                getArena().close(); //close the arena on build so we clear all memory we allocated.
            }
        }
        
        /**
         * The child widget of {@code self}.
         * @param child The value for the {@code child} property
         */
        public B setChild(Widget child) {
            Arena arena = getArena();
            // The GValue is initialized with the property's declared type, Widget, before the
            // object is stored in it.
            Type gtype = Objects.requireNonNull(Widget.getType());
            var value = new Value(arena);
            value.init(gtype);
            value.setObject(child);
            addBuilderProperty("child", value);
            return (B) this;
        }
        
        /**
         * Whether creating new tabs is enabled.
         * @param enableNewTab The value for the {@code enable-new-tab} property
         */
        public B setEnableNewTab(boolean enableNewTab) {
            Arena arena = getArena();
            // Boolean properties use the fundamental gboolean GType.
            Type gtype = Objects.requireNonNull(Types.BOOLEAN);
            var value = new Value(arena);
            value.init(gtype);
            value.setBoolean(enableNewTab);
            addBuilderProperty("enable-new-tab", value);
            return (B) this;
        }
        
        /**
         * Whether search is enabled.
         * @param enableSearch The value for the {@code enable-search} property
         */
        public B setEnableSearch(boolean enableSearch) {
            Arena arena = getArena();
            Type gtype = Objects.requireNonNull(Types.BOOLEAN);
            var value = new Value(arena);
            value.init(gtype);
            value.setBoolean(enableSearch);
            addBuilderProperty("enable-search", value);
            return (B) this;
        }
        
        /**
         * Whether extra drag data is preloaded.
         * @param extraDragPreload The value for the {@code extra-drag-preload} property
         */
        public B setExtraDragPreload(boolean extraDragPreload) {
            Arena arena = getArena();
            Type gtype = Objects.requireNonNull(Types.BOOLEAN);
            var value = new Value(arena);
            value.init(gtype);
            value.setBoolean(extraDragPreload);
            addBuilderProperty("extra-drag-preload", value);
            return (B) this;
        }
        
        /**
         * Whether the tab order is inverted.
         * @param inverted The value for the {@code inverted} property
         */
        public B setInverted(boolean inverted) {
            Arena arena = getArena();
            Type gtype = Objects.requireNonNull(Types.BOOLEAN);
            var value = new Value(arena);
            value.init(gtype);
            value.setBoolean(inverted);
            addBuilderProperty("inverted", value);
            return (B) this;
        }
        
        /**
         * Whether {@code self} is open.
         * @param open The value for the {@code open} property
         */
        public B setOpen(boolean open) {
            Arena arena = getArena();
            Type gtype = Objects.requireNonNull(Types.BOOLEAN);
            var value = new Value(arena);
            value.init(gtype);
            value.setBoolean(open);
            addBuilderProperty("open", value);
            return (B) this;
        }
        
        /**
         * The secondary menu for the tab context menu.
         * @param secondaryMenu The value for the {@code secondary-menu} property
         */
        public B setSecondaryMenu(MenuModel secondaryMenu) {
            Arena arena = getArena();
            Type gtype = Objects.requireNonNull(MenuModel.getType());
            var value = new Value(arena);
            value.init(gtype);
            value.setObject(secondaryMenu);
            addBuilderProperty("secondary-menu", value);
            return (B) this;
        }
        
        /**
         * Whether to show the end title buttons.
         * @param showEndTitleButtons The value for the {@code show-end-title-buttons} property
         */
        public B setShowEndTitleButtons(boolean showEndTitleButtons) {
            Arena arena = getArena();
            Type gtype = Objects.requireNonNull(Types.BOOLEAN);
            var value = new Value(arena);
            value.init(gtype);
            value.setBoolean(showEndTitleButtons);
            addBuilderProperty("show-end-title-buttons", value);
            return (B) this;
        }
        
        /**
         * Whether to show the start title buttons.
         * @param showStartTitleButtons The value for the {@code show-start-title-buttons} property
         */
        public B setShowStartTitleButtons(boolean showStartTitleButtons) {
            Arena arena = getArena();
            Type gtype = Objects.requireNonNull(Types.BOOLEAN);
            var value = new Value(arena);
            value.init(gtype);
            value.setBoolean(showStartTitleButtons);
            addBuilderProperty("show-start-title-buttons", value);
            return (B) this;
        }
        
        /**
         * The {@link TabView} that {@code self} is assigned to.
         * @param view The value for the {@code view} property
         */
        public B setView(TabView view) {
            Arena arena = getArena();
            Type gtype = Objects.requireNonNull(TabView.getType());
            var value = new Value(arena);
            value.init(gtype);
            value.setObject(view);
            addBuilderProperty("view", value);
            return (B) this;
        }
        
        /**
         * Connects a handler to the {@code create-tab} signal.
         */
        public B onCreateTab(CreateTabCallback handler) {
            // The handler is only recorded here; it is connected to the instance in build(), after
            // construction.
            connect("create-tab", handler);
            return (B) this;
        }
        
        /**
         * Connects a handler to the {@code extra-drag-drop} signal.
         */
        public B onExtraDragDrop(ExtraDragDropCallback handler) {
            connect("extra-drag-drop", handler);
            return (B) this;
        }
        
        /**
         * Connects a handler to the {@code extra-drag-value} signal.
         */
        public B onExtraDragValue(ExtraDragValueCallback handler) {
            connect("extra-drag-value", handler);
            return (B) this;
        }
    }
    
    /**
     * Holding the downcall handles in a nested class means they are only resolved on the first
     * native call. The JVM initializes this class the first time one of its fields is read, not
     * when TabOverview itself loads.
     */
    private static final class NativeHandles {
        
        static final MethodHandle adw_tab_overview_get_child = Interop.downcallHandle(
                "adw_tab_overview_get_child",
                FunctionDescriptor.of(
                    ValueLayout.ADDRESS,
                        ValueLayout.ADDRESS),
                false);
        
        static final MethodHandle adw_tab_overview_get_enable_new_tab = Interop.downcallHandle(
                "adw_tab_overview_get_enable_new_tab",
                FunctionDescriptor.of(
                    ValueLayout.JAVA_INT,
                        ValueLayout.ADDRESS),
                false);
        
        static final MethodHandle adw_tab_overview_get_enable_search = Interop.downcallHandle(
                "adw_tab_overview_get_enable_search",
                FunctionDescriptor.of(
                    ValueLayout.JAVA_INT,
                        ValueLayout.ADDRESS),
                false);
        
        /**
         * The drag actions are returned as a plain int bitmask.
         */
        static final MethodHandle adw_tab_overview_get_extra_drag_preferred_action = Interop.downcallHandle(
                "adw_tab_overview_get_extra_drag_preferred_action",
                FunctionDescriptor.of(
                    ValueLayout.JAVA_INT,
                        ValueLayout.ADDRESS),
                false);
        
        static final MethodHandle adw_tab_overview_get_extra_drag_preload = Interop.downcallHandle(
                "adw_tab_overview_get_extra_drag_preload",
                FunctionDescriptor.of(
                    ValueLayout.JAVA_INT,
                        ValueLayout.ADDRESS),
                false);
        
        static final MethodHandle adw_tab_overview_get_inverted = Interop.downcallHandle(
                "adw_tab_overview_get_inverted",
                FunctionDescriptor.of(
                    ValueLayout.JAVA_INT,
                        ValueLayout.ADDRESS),
                false);
        
        static final MethodHandle adw_tab_overview_get_open = Interop.downcallHandle(
                "adw_tab_overview_get_open",
                FunctionDescriptor.of(
                    ValueLayout.JAVA_INT,
                        ValueLayout.ADDRESS),
                false);
        
        static final MethodHandle adw_tab_overview_get_search_active = Interop.downcallHandle(
                "adw_tab_overview_get_search_active",
                FunctionDescriptor.of(
                    ValueLayout.JAVA_INT,
                        ValueLayout.ADDRESS),
                false);
        
        static final MethodHandle adw_tab_overview_get_secondary_menu = Interop.downcallHandle(
                "adw_tab_overview_get_secondary_menu",
                FunctionDescriptor.of(
                    ValueLayout.ADDRESS,
                        ValueLayout.ADDRESS),
                false);
        
        static final MethodHandle adw_tab_overview_get_show_end_title_buttons = Interop.downcallHandle(
                "adw_tab_overview_get_show_end_title_buttons",
                FunctionDescriptor.of(
                    ValueLayout.JAVA_INT,
                        ValueLayout.ADDRESS),
                false);
        
        static final MethodHandle adw_tab_overview_get_show_start_title_buttons = Interop.downcallHandle(
                "adw_tab_overview_get_show_start_title_buttons",
                FunctionDescriptor.of(
                    ValueLayout.JAVA_INT,
                        ValueLayout.ADDRESS),
                false);
        
        static final MethodHandle adw_tab_overview_get_view = Interop.downcallHandle(
                "adw_tab_overview_get_view",
                FunctionDescriptor.of(
                    ValueLayout.ADDRESS,
                        ValueLayout.ADDRESS),
                false);
        
        static final MethodHandle adw_tab_overview_set_child = Interop.downcallHandle(
                "adw_tab_overview_set_child",
                FunctionDescriptor.ofVoid(
                    ValueLayout.ADDRESS,
                        ValueLayout.ADDRESS),
                false);
        
        static final MethodHandle adw_tab_overview_set_enable_new_tab = Interop.downcallHandle(
                "adw_tab_overview_set_enable_new_tab",
                FunctionDescriptor.ofVoid(
                    ValueLayout.ADDRESS,
                        ValueLayout.JAVA_INT),
                false);
        
        static final MethodHandle adw_tab_overview_set_enable_search = Interop.downcallHandle(
                "adw_tab_overview_set_enable_search",
                FunctionDescriptor.ofVoid(
                    ValueLayout.ADDRESS,
                        ValueLayout.JAVA_INT),
                false);
        
        static final MethodHandle adw_tab_overview_set_extra_drag_preload = Interop.downcallHandle(
                "adw_tab_overview_set_extra_drag_preload",
                FunctionDescriptor.ofVoid(
                    ValueLayout.ADDRESS,
                        ValueLayout.JAVA_INT),
                false);
        
        static final MethodHandle adw_tab_overview_set_inverted = Interop.downcallHandle(
                "adw_tab_overview_set_inverted",
                FunctionDescriptor.ofVoid(
                    ValueLayout.ADDRESS,
                        ValueLayout.JAVA_INT),
                false);
        
        static final MethodHandle adw_tab_overview_set_open = Interop.downcallHandle(
                "adw_tab_overview_set_open",
                FunctionDescriptor.ofVoid(
                    ValueLayout.ADDRESS,
                        ValueLayout.JAVA_INT),
                false);
        
        static final MethodHandle adw_tab_overview_set_secondary_menu = Interop.downcallHandle(
                "adw_tab_overview_set_secondary_menu",
                FunctionDescriptor.ofVoid(
                    ValueLayout.ADDRESS,
                        ValueLayout.ADDRESS),
                false);
        
        static final MethodHandle adw_tab_overview_set_show_end_title_buttons = Interop.downcallHandle(
                "adw_tab_overview_set_show_end_title_buttons",
                FunctionDescriptor.ofVoid(
                    ValueLayout.ADDRESS,
                        ValueLayout.JAVA_INT),
                false);
        
        static final MethodHandle adw_tab_overview_set_show_start_title_buttons = Interop.downcallHandle(
                "adw_tab_overview_set_show_start_title_buttons",
                FunctionDescriptor.ofVoid(
                    ValueLayout.ADDRESS,
                        ValueLayout.JAVA_INT),
                false);
        
        static final MethodHandle adw_tab_overview_set_view = Interop.downcallHandle(
                "adw_tab_overview_set_view",
                FunctionDescriptor.ofVoid(
                    ValueLayout.ADDRESS,
                        ValueLayout.ADDRESS),
                false);
        
        /**
         * The final JAVA_LONG parameter is the element count of the types array and matches the
         * long nTypes passed by setupExtraDropTarget.
         */
        static final MethodHandle adw_tab_overview_setup_extra_drop_target = Interop.downcallHandle(
                "adw_tab_overview_setup_extra_drop_target",
                FunctionDescriptor.ofVoid(
                    ValueLayout.ADDRESS,
                        ValueLayout.JAVA_INT,
                        ValueLayout.ADDRESS,
                        ValueLayout.JAVA_LONG),
                false);
    }
}
