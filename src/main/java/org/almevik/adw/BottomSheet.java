package org.almevik.adw;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.util.Objects;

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
 * A bottom sheet with an optional bottom bar.
 * 
 * The main child is set with the {@code content} property, the sheet with
 * the {@code sheet} property and the bottom bar with the {@code bottom-bar}
 * property. Whether the sheet is open is controlled by the {@code open}
 * property.
 */
public final class BottomSheet extends Widget implements Swipeable, Accessible, Buildable, ConstraintTarget {
    
    static {
        // Runs before any instance or static method is used, so the native library is loaded
        // before NativeHandles resolves its symbols.
        Adw.javagi$ensureInitialized();
    }
    
    /**
     * Pointer constructor
     * 
     * <p>
     * The {@link Arena} controlling the memory lifecycle must not be {@link Arena#close() closed}
     * until all Java code requiring access to this structure has completed execution.
     * </p>
     * 
     * @param address the memory address of the described structure
     */
    public BottomSheet(MemorySegment address) {
        // The incoming segment has zero length. Reinterpreting it to the layout size, one pointer
        // for example 8 bytes on a 64-bit JVM, makes handle() addressable. The instance struct
        // itself stays opaque.
        super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
    }
    
    /**
     * Creates a new native instance. The pointer constructor wraps an existing one instead.
     */
    public BottomSheet() {
        super(MemorySegment.NULL);
        // Passes a NULL handle first and then lets InstanceCache create the native object. The
        // GType comes from getClass(), so a registered Java subclass gets its own type and not the
        // plain AdwBottomSheet one. The null array means no construct properties.
        InstanceCache.newGObject(this, TypeCache.getType(getClass()), getMemoryLayout().byteSize(), (Object[]) null);
    }
    
    public static @Nullable Type getType() {
        return Interop.getType("adw_bottom_sheet_get_type");
    }
    
    public static MemoryLayout getMemoryLayout() {
        // The instance struct layout is not described, only a single address. Code must not read
        // fields through this layout.
        return ValueLayout.ADDRESS.withName("javagi$unknown");
    }
    
    /**
     * Downcasts this instance into its parent class.
     * 
     * @return this instance as an instance of the parent class
     */
    @Override
    protected BottomSheet asParent() {
        // Makes a second wrapper over the same native handle without creating a new object.
        // callParent(true) marks that wrapper so its calls use the parent class implementation.
        var parent = new BottomSheet(handle());
        parent.callParent(true);
        return parent;
    }
    
    /**
     * Gets the alignment.
     * @return the alignment
     */
    public float getAlign() {
        float RESULT;
        try {
            RESULT = (float) NativeHandles.adw_bottom_sheet_get_align.invokeExact(handle());
        } catch (Throwable ERR) {
            // invokeExact declares Throwable. A failure here means a descriptor and call site
            // mismatch, not a runtime condition, so it is rethrown unchecked.
            throw new AssertionError(ERR);
        }
        
        // Called after every native call, so a Throwable passed to ExceptionHandler by an upcall
        // during that call, such as a signal handler, is surfaced on this thread.
        ExceptionHandler.propagateExceptions();
        
        return RESULT;
    }
    
    /**
     * Gets the bottom bar widget of @self.
     * @return the bottom bar widget
     */
    public @Nullable Widget getBottomBar() {
        MemorySegment RESULT;
        try {
            RESULT = (MemorySegment) NativeHandles.adw_bottom_sheet_get_bottom_bar.invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        
        ExceptionHandler.propagateExceptions();
        // Ownership Annotation: TRANSFER NONE
        // Fundamental Type: class
        // isOutParam: false
        Widget returnValue;
        // A native getter can return NULL. Both a Java null and MemorySegment.NULL are mapped to a
        // null result, and the cache is never handed a NULL address.
        if (RESULT == null || RESULT.equals(MemorySegment.NULL)) {
            returnValue = null;
        } else {
            // The getter returns a transfer-none pointer, so the native side keeps its own
            // reference. A reference is taken here before the pointer is wrapped, so the returned
            // wrapper does not depend on the sheet holding on to the child.
            InstanceCache.refOnce(RESULT);
            // Widget$Impl is the fallback wrapper for a widget that is not already in the cache.
            // The Java type of the result is therefore Widget, not the child's concrete class.
            returnValue = InstanceCache.get(RESULT, Widget.Widget$Impl::new);
        }
        
        return returnValue;
    }
    
    /**
     * Returns the height of the bottom bar widget.
     * @return the height of the bottom bar
     */
    public int getBottomBarHeight() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_bottom_sheet_get_bottom_bar_height.invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        
        ExceptionHandler.propagateExceptions();
        
        return RESULT;
    }
    
    /**
     * Returns whether it is possible for a user to close the sheet.
     * @return "true" if the sheet can be closed via user interaction, "false" if the sheet
     * can only be closed programmatically
     */
    public boolean getCanClose() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_bottom_sheet_get_can_close.invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        
        ExceptionHandler.propagateExceptions();
        // gboolean is a C int. Any nonzero value counts as true, not only 1.
        
        return RESULT != 0;
    }
    
    /**
     * Returns whether it is possible for a user to open the sheet.
     * @return "true" if the sheet can be opened via user interaction, "false" if the sheet
     * can only be opened programmatically
     */
    public boolean getCanOpen() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_bottom_sheet_get_can_open.invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        
        ExceptionHandler.propagateExceptions();
        
        return RESULT != 0;
    }
    
    /**
     * Gets the content widget of @self.
     * @return the contents widget
     */
    public @Nullable Widget getContent() {
        MemorySegment RESULT;
        try {
            RESULT = (MemorySegment) NativeHandles.adw_bottom_sheet_get_content.invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        
        ExceptionHandler.propagateExceptions();
        // Ownership Annotation: TRANSFER NONE
        // Fundamental Type: class
        // isOutParam: false
        Widget returnValue;
        if (RESULT == null || RESULT.equals(MemorySegment.NULL)) {
            returnValue = null;
        } else {
            InstanceCache.refOnce(RESULT);
            returnValue = InstanceCache.get(RESULT, Widget.Widget$Impl::new);
        }
        
        return returnValue;
    }
    
    /**
     * Gets whether the sheet is at full width.
     * @return whether the sheet should be at full width
     */
    public boolean getFullWidth() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_bottom_sheet_get_full_width.invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        
        ExceptionHandler.propagateExceptions();
        
        return RESULT != 0;
    }
    
    /**
     * Returns whether a sheet is modal.
     * @return "true" if the sheet is modal.
     */
    public boolean getModal() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_bottom_sheet_get_modal.invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        
        ExceptionHandler.propagateExceptions();
        
        return RESULT != 0;
    }
    
    /**
     * Returns whether the sheet is currently open.
     * @return whether the sheet is open.
     */
    public boolean getOpen() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_bottom_sheet_get_open.invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        
        ExceptionHandler.propagateExceptions();
        
        return RESULT != 0;
    }
    
    /**
     * Gets whether the bottom bar widget of @self is revealed.
     * @return whether the bottom bar is revealed
     */
    public boolean getRevealBottomBar() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_bottom_sheet_get_reveal_bottom_bar.invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        
        ExceptionHandler.propagateExceptions();
        
        return RESULT != 0;
    }
    
    /**
     * Gets the sheet of @self.
     * @return the sheet
     */
    public @Nullable Widget getSheet() {
        MemorySegment RESULT;
        try {
            RESULT = (MemorySegment) NativeHandles.adw_bottom_sheet_get_sheet.invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        
        ExceptionHandler.propagateExceptions();
        // Ownership Annotation: TRANSFER NONE
        // Fundamental Type: class
        // isOutParam: false
        Widget returnValue;
        if (RESULT == null || RESULT.equals(MemorySegment.NULL)) {
            returnValue = null;
        } else {
            InstanceCache.refOnce(RESULT);
            returnValue = InstanceCache.get(RESULT, Widget.Widget$Impl::new);
        }
        
        return returnValue;
    }
    
    /**
     * Gets the height allocated for the sheet.
     * @return the sheet height
     */
    public int getSheetHeight() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_bottom_sheet_get_sheet_height.invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        
        ExceptionHandler.propagateExceptions();
        
        return RESULT;
    }
    
    /**
     * Gets whether the drag handle is shown.
     * @return whether the drag handle is shown
     */
    public boolean getShowDragHandle() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_bottom_sheet_get_show_drag_handle.invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        
        ExceptionHandler.propagateExceptions();
        
        return RESULT != 0;
    }
    
    /**
     * Sets the alignment.
     * @param align the alignment
     */
    public void setAlign(float align) {
        try {
            NativeHandles.adw_bottom_sheet_set_align.invokeExact(handle(),
                                                                 align);
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets the bottom bar of @self.
     * @param bottomBar the bottom bar widget
     */
    public void setBottomBar(@Nullable Widget bottomBar) {
        try {
            // A null Java widget is sent as a NULL pointer. Calling handle() on null would throw
            // instead.
            NativeHandles.adw_bottom_sheet_set_bottom_bar.invokeExact(handle(),
                                                                      (MemorySegment) (bottomBar == null ? MemorySegment.NULL : bottomBar.handle()));
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets whether it is possible for a user to close the sheet.
     * @param canClose "true" if the sheet can be closed via user interaction
     */
    public void setCanClose(boolean canClose) {
        try {
            // Booleans cross as int 1 or 0, to match the JAVA_INT parameter in the descriptor.
            // Passing a Java boolean would fail the exact type check.
            NativeHandles.adw_bottom_sheet_set_can_close.invokeExact(handle(),
                                                                     canClose ? 1 : 0);
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets whether it is possible for a user to open the sheet.
     * @param canOpen "true" if the sheet can be opened via user interaction
     */
    public void setCanOpen(boolean canOpen) {
        try {
            NativeHandles.adw_bottom_sheet_set_can_open.invokeExact(handle(),
                                                                    canOpen ? 1 : 0);
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets the content widget of @self.
     * @param content the content widget
     */
    public void setContent(@Nullable Widget content) {
        try {
            NativeHandles.adw_bottom_sheet_set_content.invokeExact(handle(),
                                                                   (MemorySegment) (content == null ? MemorySegment.NULL : content.handle()));
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets whether the sheet is at full width.
     * @param fullWidth whether the sheet should be at full width
     */
    public void setFullWidth(boolean fullWidth) {
        try {
            NativeHandles.adw_bottom_sheet_set_full_width.invokeExact(handle(),
                                                                      fullWidth ? 1 : 0);
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets whether a sheet is modal.
     * @param modal whether the sheet is modal
     */
    public void setModal(boolean modal) {
        try {
            NativeHandles.adw_bottom_sheet_set_modal.invokeExact(handle(),
                                                                 modal ? 1 : 0);
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets whether the sheet is currently open.
     * @param open whether the sheet is open
     */
    public void setOpen(boolean open) {
        try {
            NativeHandles.adw_bottom_sheet_set_open.invokeExact(handle(),
                                                                open ? 1 : 0);
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets whether the bottom bar widget of @self is revealed.
     * @param reveal whether the bottom bar is revealed
     */
    public void setRevealBottomBar(boolean reveal) {
        try {
            NativeHandles.adw_bottom_sheet_set_reveal_bottom_bar.invokeExact(handle(),
                                                                             reveal ? 1 : 0);
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets the sheet of @self.
     * @param sheet the sheet
     */
    public void setSheet(@Nullable Widget sheet) {
        try {
            NativeHandles.adw_bottom_sheet_set_sheet.invokeExact(handle(),
                                                                 (MemorySegment) (sheet == null ? MemorySegment.NULL : sheet.handle()));
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets whether the drag handle should be shown.
     * @param showDragHandle whether to show the drag handle
     */
    public void setShowDragHandle(boolean showDragHandle) {
        try {
            NativeHandles.adw_bottom_sheet_set_show_drag_handle.invokeExact(handle(),
                                                                            showDragHandle ? 1 : 0);
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Connects a handler to the {@code close-attempt} signal, emitted when
     * an attempt is made to close the sheet.
     */
    public SignalConnection<BottomSheet.CloseAttemptCallback> onCloseAttempt(BottomSheet.CloseAttemptCallback handler) {
        // The confined scope only has to outlive the connect call. GLib copies what it needs from
        // the signal name, so freeing it at the end of this block is fine.
        try(Arena SCOPE = Arena.ofConfined()) {
            try {
                var SIGNAL_NAME = Interop.allocate("close-attempt", SCOPE);
                // This arena holds the upcall stub, so it must not be closed here. Closing it
                // would free the stub while GLib still holds its address. It is shared so that it
                // can be closed from whichever thread later runs the destroy notify; a confined
                // arena could only be closed by this thread.
                Arena CALL_ARENA = Arena.ofShared();
                
                // Connects with GLib's g_signal_connect_data. The upcall stub is the C handler,
                // the cached arena is its user data, and Arenas.CLOSE_CB_SYM is the destroy notify
                // GLib calls once the handler is disconnected or the instance is finalized. That
                // ties the stub's lifetime to the connection and not to this method. Flags 0
                // requests a plain connection, neither after nor swapped. invokeExact needs the
                // exact gulong return type long before it is narrowed to the int handler id.
                int HANDLER_ID = (int) (long) Signals.g_signal_connect_data.invokeExact(handle(), SIGNAL_NAME, handler.toCallback(CALL_ARENA), Arenas.cacheArena(CALL_ARENA), Arenas.CLOSE_CB_SYM, 0);
                // Runs only after the connect call has returned. If the downcall throws, this line
                // is never reached.
                Arenas.readyToClose(CALL_ARENA);
                return new SignalConnection<>(handle(), HANDLER_ID);
            } catch (Throwable ERR) {
                throw new AssertionError(ERR);
            }
        }
    }
    
    public void emitCloseAttempt() {
        try(Arena SCOPE = Arena.ofConfined()) {
            try {
                var SIGNAL_NAME = Interop.allocate("close-attempt", SCOPE);
                // close-attempt carries no arguments beyond the instance, so the varargs array is
                // empty. The signal name must be the exact registered string, including the
                // hyphen.
                Signals.g_signal_emit_by_name.invokeExact(handle(), SIGNAL_NAME, new Object[] {  });
                ExceptionHandler.propagateExceptions();
            } catch (Throwable ERR) {
                throw new AssertionError(ERR);
            }
        }
    }
    
    /**
     * Create a new {@link BottomSheet.Builder} to build an instance of this class.
     * @return The new builder
     */
    public static BottomSheet.Builder<? extends BottomSheet.Builder> builder() {
        // The wildcard return type lets callers chain setters inherited from Widget.Builder and
        // Accessible.Builder.
        return new BottomSheet.Builder<>();
    }
    
    /**
     * Callback for the {@code close-attempt} signal.
     */
    @FunctionalInterface
    public interface CloseAttemptCallback extends FunctionPointer {
        
        void run();
        
        default MemorySegment toCallback(Arena arena) {
            // Must match upcall(MemorySegment): a void return and one pointer for the instance. A
            // mismatch would make the upcall handle lookup or the stub creation fail.
            FunctionDescriptor fdesc = FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS
            );
            
            // The lookup is made inside this interface so that the upcall method can be resolved.
            // bindTo(this) fixes the receiver, and each connection therefore gets its own stub.
            MethodHandle methodHandle = Interop.upcallHandle(MethodHandles.lookup(), CloseAttemptCallback.class, fdesc);
            
            // The stub stays valid only while the given arena is open. Native code that calls it
            // after the arena closes would jump to freed memory.
            return Linker.nativeLinker().upcallStub(
                methodHandle.bindTo(this),
                fdesc,
                arena
            );
        }
        
        /**
         * Receives the emitting instance pointer, the only argument of close-attempt, and ignores
         * it. run() therefore takes no parameters.
         */
        default void upcall(MemorySegment sourceBottomSheet) {
            try {
                run();
            } catch (Throwable t) {
                ExceptionHandler.handleException(t, "CloseAttemptCallback");
            }
        }
    }
    
    public static class BottomSheetClass extends Widget.WidgetClass {
        
        /**
         * Pointer constructor
         * 
         * <p>
         * The {@link Arena} controlling the memory lifecycle must not be {@link Arena#close() closed}
         * until all Java code requiring access to this structure has completed execution.
         * </p>
         * 
         * @param address the memory address of the described structure
         */
        public BottomSheetClass(MemorySegment address) {
            super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
        }
        
        public static MemoryLayout getMemoryLayout() {
            // Contains only the parent GtkWidgetClass. The class struct adds no fields, so its
            // size equals the parent's.
            return MemoryLayout.structLayout(
                WidgetClass.getMemoryLayout().withName("parent_class")
            ).withName("AdwBottomSheetClass");
        }
    }
    
    public static class Builder<B extends BottomSheet.Builder<B>> extends Widget.Builder<B> implements Accessible.Builder<B> {
        
        /**
         * Protected so that instances come from builder() or subclass builders.
         */
        protected Builder() {
            
        }
        
        /**
         * Finish building the {@link BottomSheet} object.
         * The builder's values are unset and its arena is closed afterwards.
         * 
         * @return A new fully configured {@link BottomSheet} object.
         */
        @Override
        public BottomSheet build() {
            try {
                // getType() is nullable. A failed type lookup fails here with a
                // NullPointerException before any object is created.
                Type gtype = Objects.requireNonNull(BottomSheet.getType());
                // The names and values arrays are passed in parallel, so their order has to line
                // up.
                BottomSheet instance = (BottomSheet) GObject.withProperties(gtype, getNames(), getValues());
                // Signal handlers are attached only once the native instance exists. Handlers
                // added through onCloseAttempt on the builder are stored until this point.
                connectSignals(instance.handle());
                
                return instance;
            } finally {
                // Runs on success and on failure alike. Each Value is unset before the arena that
                // holds it is closed, which releases any object or boxed data it holds. The
                // builder cannot be reused after build().
                for (Value value : getValues()) {
                    value.unset();
                }
                // Must stay after the unset loop: the Values live in this arena.
                getArena().close();
            }
        }
        
        /**
         * Sets the alignment.
         * @param align The value for the {@code align} property
         */
        public B setAlign(float align) {
            Arena arena = getArena();
            Type gtype = Objects.requireNonNull(Types.FLOAT);
            Value value = new Value(arena);
            // The GValue must be initialized with its type before a setter is used. Setting into
            // an uninitialized Value fails.
            value.init(gtype);
            value.setFloat(align);
            
            addBuilderProperty("align", value);
            
            // Unchecked self-type cast. Setters of subclass builders keep returning the subclass
            // type for chaining.
            return (B) this;
        }
        
        /**
         * The bottom bar widget.
         * @param bottomBar The value for the {@code bottom-bar} property
         */
        public B setBottomBar(Widget bottomBar) {
            Arena arena = getArena();
            // The Value is typed as Widget, so any subclass instance is accepted for this
            // property.
            Type gtype = Objects.requireNonNull(Widget.getType());
            Value value = new Value(arena);
            value.init(gtype);
            value.setObject(bottomBar);
            
            addBuilderProperty("bottom-bar", value);
            
            return (B) this;
        }
        
        /**
         * Whether the sheet can be closed.
         * @param canClose The value for the {@code can-close} property
         */
        public B setCanClose(boolean canClose) {
            Arena arena = getArena();
            Type gtype = Objects.requireNonNull(Types.BOOLEAN);
            Value value = new Value(arena);
            value.init(gtype);
            value.setBoolean(canClose);
            
            addBuilderProperty("can-close", value);
            
            return (B) this;
        }
        
        /**
         * Whether the sheet can be opened.
         * @param canOpen The value for the {@code can-open} property
         */
        public B setCanOpen(boolean canOpen) {
            Arena arena = getArena();
            Type gtype = Objects.requireNonNull(Types.BOOLEAN);
            Value value = new Value(arena);
            value.init(gtype);
            value.setBoolean(canOpen);
            
            addBuilderProperty("can-open", value);
            
            return (B) this;
        }
        
        /**
         * The content widget.
         * @param content The value for the {@code content} property
         */
        public B setContent(Widget content) {
            Arena arena = getArena();
            Type gtype = Objects.requireNonNull(Widget.getType());
            Value value = new Value(arena);
            value.init(gtype);
            value.setObject(content);
            
            addBuilderProperty("content", value);
            
            return (B) this;
        }
        
        /**
         * Whether the sheet should be at full width.
         * @param fullWidth The value for the {@code full-width} property
         */
        public B setFullWidth(boolean fullWidth) {
            Arena arena = getArena();
            Type gtype = Objects.requireNonNull(Types.BOOLEAN);
            Value value = new Value(arena);
            value.init(gtype);
            value.setBoolean(fullWidth);
            
            addBuilderProperty("full-width", value);
            
            return (B) this;
        }
        
        /**
         * Whether the sheet is modal.
         * @param modal The value for the {@code modal} property
         */
        public B setModal(boolean modal) {
            Arena arena = getArena();
            Type gtype = Objects.requireNonNull(Types.BOOLEAN);
            Value value = new Value(arena);
            value.init(gtype);
            value.setBoolean(modal);
            
            addBuilderProperty("modal", value);
            
            return (B) this;
        }
        
        /**
         * Whether the sheet is open.
         * @param open The value for the {@code open} property
         */
        public B setOpen(boolean open) {
            Arena arena = getArena();
            Type gtype = Objects.requireNonNull(Types.BOOLEAN);
            Value value = new Value(arena);
            value.init(gtype);
            value.setBoolean(open);
            
            addBuilderProperty("open", value);
            
            return (B) this;
        }
        
        /**
         * Whether the bottom bar widget is revealed.
         * @param revealBottomBar The value for the {@code reveal-bottom-bar} property
         */
        public B setRevealBottomBar(boolean revealBottomBar) {
            Arena arena = getArena();
            Type gtype = Objects.requireNonNull(Types.BOOLEAN);
            Value value = new Value(arena);
            value.init(gtype);
            value.setBoolean(revealBottomBar);
            
            addBuilderProperty("reveal-bottom-bar", value);
            
            return (B) this;
        }
        
        /**
         * The sheet widget.
         * @param sheet The value for the {@code sheet} property
         */
        public B setSheet(Widget sheet) {
            Arena arena = getArena();
            Type gtype = Objects.requireNonNull(Widget.getType());
            Value value = new Value(arena);
            value.init(gtype);
            value.setObject(sheet);
            
            addBuilderProperty("sheet", value);
            
            return (B) this;
        }
        
        /**
         * Whether to show the drag handle.
         * @param showDragHandle The value for the {@code show-drag-handle} property
         */
        public B setShowDragHandle(boolean showDragHandle) {
            Arena arena = getArena();
            Type gtype = Objects.requireNonNull(Types.BOOLEAN);
            Value value = new Value(arena);
            value.init(gtype);
            value.setBoolean(showDragHandle);
            
            addBuilderProperty("show-drag-handle", value);
            
            return (B) this;
        }
        
        /**
         * Connects a handler to the {@code close-attempt} signal of the
         * object being built.
         */
        public B onCloseAttempt(BottomSheet.CloseAttemptCallback handler) {
            // The handler is only recorded here. It is connected in build() once the instance has
            // a handle.
            connect("close-attempt", handler);
            return (B) this;
        }
    }
    
    /**
     * A separate holder class keeps symbol lookups lazy. Its fields are resolved on first access,
     * after the outer static initializer has loaded the library. Each descriptor must match the C
     * signature exactly, because invokeExact checks the call site types against it.
     */
    private static final class NativeHandles {
        
        static final MethodHandle adw_bottom_sheet_get_align = Interop.downcallHandle(
            "adw_bottom_sheet_get_align",
            FunctionDescriptor.of(
                ValueLayout.JAVA_FLOAT,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_bottom_sheet_get_bottom_bar = Interop.downcallHandle(
            "adw_bottom_sheet_get_bottom_bar",
            FunctionDescriptor.of(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_bottom_sheet_get_bottom_bar_height = Interop.downcallHandle(
            "adw_bottom_sheet_get_bottom_bar_height",
            FunctionDescriptor.of(
                ValueLayout.JAVA_INT,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_bottom_sheet_get_can_close = Interop.downcallHandle(
            "adw_bottom_sheet_get_can_close",
            FunctionDescriptor.of(
                ValueLayout.JAVA_INT,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_bottom_sheet_get_can_open = Interop.downcallHandle(
            "adw_bottom_sheet_get_can_open",
            FunctionDescriptor.of(
                ValueLayout.JAVA_INT,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_bottom_sheet_get_content = Interop.downcallHandle(
            "adw_bottom_sheet_get_content",
            FunctionDescriptor.of(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_bottom_sheet_get_full_width = Interop.downcallHandle(
            "adw_bottom_sheet_get_full_width",
            FunctionDescriptor.of(
                ValueLayout.JAVA_INT,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_bottom_sheet_get_modal = Interop.downcallHandle(
            "adw_bottom_sheet_get_modal",
            FunctionDescriptor.of(
                ValueLayout.JAVA_INT,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_bottom_sheet_get_open = Interop.downcallHandle(
            "adw_bottom_sheet_get_open",
            FunctionDescriptor.of(
                ValueLayout.JAVA_INT,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_bottom_sheet_get_reveal_bottom_bar = Interop.downcallHandle(
            "adw_bottom_sheet_get_reveal_bottom_bar",
            FunctionDescriptor.of(
                ValueLayout.JAVA_INT,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_bottom_sheet_get_sheet = Interop.downcallHandle(
            "adw_bottom_sheet_get_sheet",
            FunctionDescriptor.of(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_bottom_sheet_get_sheet_height = Interop.downcallHandle(
            "adw_bottom_sheet_get_sheet_height",
            FunctionDescriptor.of(
                ValueLayout.JAVA_INT,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_bottom_sheet_get_show_drag_handle = Interop.downcallHandle(
            "adw_bottom_sheet_get_show_drag_handle",
            FunctionDescriptor.of(
                ValueLayout.JAVA_INT,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_bottom_sheet_set_align = Interop.downcallHandle(
            "adw_bottom_sheet_set_align",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.JAVA_FLOAT
            ),
            false
        );
        
        static final MethodHandle adw_bottom_sheet_set_bottom_bar = Interop.downcallHandle(
            "adw_bottom_sheet_set_bottom_bar",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_bottom_sheet_set_can_close = Interop.downcallHandle(
            "adw_bottom_sheet_set_can_close",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.JAVA_INT
            ),
            false
        );
        
        static final MethodHandle adw_bottom_sheet_set_can_open = Interop.downcallHandle(
            "adw_bottom_sheet_set_can_open",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.JAVA_INT
            ),
            false
        );
        
        static final MethodHandle adw_bottom_sheet_set_content = Interop.downcallHandle(
            "adw_bottom_sheet_set_content",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_bottom_sheet_set_full_width = Interop.downcallHandle(
            "adw_bottom_sheet_set_full_width",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.JAVA_INT
            ),
            false
        );
        
        static final MethodHandle adw_bottom_sheet_set_modal = Interop.downcallHandle(
            "adw_bottom_sheet_set_modal",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.JAVA_INT
            ),
            false
        );
        
        static final MethodHandle adw_bottom_sheet_set_open = Interop.downcallHandle(
            "adw_bottom_sheet_set_open",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.JAVA_INT
            ),
            false
        );
        
        static final MethodHandle adw_bottom_sheet_set_reveal_bottom_bar = Interop.downcallHandle(
            "adw_bottom_sheet_set_reveal_bottom_bar",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.JAVA_INT
            ),
            false
        );
        
        static final MethodHandle adw_bottom_sheet_set_sheet = Interop.downcallHandle(
            "adw_bottom_sheet_set_sheet",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_bottom_sheet_set_show_drag_handle = Interop.downcallHandle(
            "adw_bottom_sheet_set_show_drag_handle",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.JAVA_INT
            ),
            false
        );
    }
}
