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
import org.almevik.gtk.Actionable;
import org.almevik.gtk.Buildable;
import org.almevik.gtk.ConstraintTarget;
import org.javagi.base.ExceptionHandler;
import org.javagi.gobject.InstanceCache;
import org.javagi.gobject.types.TypeCache;
import org.javagi.gobject.types.Types;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * A list row to choose an item from a `GtkListModel`.
 * <p>
 * # CSS nodes
 * <p>
 * {@code AdwComboRow} has a single CSS node with the name {@code row} and the
 * style class {@code .combo}.
 */
public class ComboRow extends ActionRow implements Accessible, Actionable,
        Buildable, ConstraintTarget {

    static {
        // This ensures Adw is initialized before any constructor or static member of this class
        // runs.
        Adw.javagi$ensureInitialized();
    }

    /**
     * Pointer to a foreign struct.
     *
     * @param address the memory address of the struct
     */
    public ComboRow(final MemorySegment address) {
        // The segment is resized to the full AdwComboRow layout, so reads within the struct stay
        // in bounds whatever size the incoming segment had.
        super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
    }

    /**
     * Create a new instance of the GType registered for this class.
     */
    public ComboRow() {
        // No native instance exists yet, so the parent is given NULL and the instance is created
        // by the newGObject call below.
        super(MemorySegment.NULL);
        // The type is looked up for the runtime class, not for ComboRow, so a Java subclass is
        // created as its own registered type. The (Object[]) cast passes a null array rather than
        // a one-element array that holds null.
        InstanceCache.newGObject(this, TypeCache.getType(getClass()),
                getMemoryLayout().byteSize(), (Object[]) null);
    }

    /**
     * Get the {@code Type} of this class
     *
     * @return the {@code Type} of this class
     */
    public static @Nullable Type getType() {
        // This may return null. build() turns a null result into a NullPointerException through
        // requireNonNull.
        return Interop.getType("adw_combo_row_get_type");
    }

    /**
     * The instance struct holds only the parent ActionRow, so its size equals ActionRow's. The
     * constructor relies on this size when it reinterprets an address.
     */
    public static MemoryLayout getMemoryLayout() {
        return MemoryLayout
                .structLayout(
                        ActionRow.getMemoryLayout().withName("parent_instance"))
                .withName("AdwComboRow");
    }

    /**
     * Returns a view of this object on the same native handle that calls the
     * parent class implementations of virtual methods.
     *
     * @return a view of this object as its parent type
     */
    @Override
    protected ComboRow asParent() {
        // This creates a second wrapper on the same native handle, so this object itself is never
        // switched into parent-call mode.
        var parent = new ComboRow(this.handle());
        // Only this view is marked, so virtual method calls made through it reach the parent class
        // implementations.
        parent.callParent(true);
        return parent;
    }

    /**
     * Gets whether the search is enabled.
     *
     * @return {@code true} if the search is enabled.
     */
    public boolean getEnableSearch() {
        int RESULT;
        try {
            // invokeExact requires the result cast to match the handle's descriptor exactly.
            // Dropping the (int) cast makes the call fail with WrongMethodTypeException.
            RESULT = (int) NativeHandles.adw_combo_row_get_enable_search
                    .invokeExact(handle());
        } catch (Throwable ERR) {
            // Any Throwable from the downcall, including a signature mismatch, is treated as an
            // internal error and is not reported as a checked failure of this method.
            throw new AssertionError(ERR);
        }
        // Every native call in this class is followed by this check before its result is used. New
        // methods should keep that order.
        ExceptionHandler.propagateExceptions();
        // The native boolean arrives as an int, and any nonzero value counts as true, not only 1.
        return RESULT != 0;
    }

    /**
     * Gets the value expression for items of the model.
     *
     * @return The value
     *         expression to look up items
     */
    public org.almevik.gtk.@Nullable Expression getExpression() {
        MemorySegment RESULT;
        try {
            RESULT = (MemorySegment) NativeHandles.adw_combo_row_get_expression
                    .invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
        // A Java null and the NULL address both mean no expression is set, and both return null.
        if ((RESULT != null) && !RESULT.equals(MemorySegment.NULL)) {
            return InstanceCache
                    .get(RESULT, org.almevik.gtk.Expression.Expression$Impl::new);
        } else {
            return null;
        }
    }

    /**
     * Gets the factory that's currently used to populate list items.
     * <p>
     * If no custom factory has been set, the list items are generated from {@code
     * AdwComboRow:expression}.
     *
     * @return The factory for list items
     */
    public org.almevik.gtk.@Nullable ListItemFactory getFactory() {
        MemorySegment RESULT;
        try {
            RESULT = (MemorySegment) NativeHandles.adw_combo_row_get_factory
                    .invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
        if ((RESULT != null) && !RESULT.equals(MemorySegment.NULL)) {
            // The reference is taken before the wrapper is fetched, so the returned Java object
            // does not depend on the row keeping the factory alive.
            InstanceCache.refOnce(RESULT);
            return InstanceCache
                    .get(RESULT, org.almevik.gtk.ListItemFactory::new);
        } else {
            return null;
        }
    }

    /**
     * Gets the factory that's currently used to populate section headers.
     *
     * @return The factory for section headers
     */
    public org.almevik.gtk.@Nullable ListItemFactory getHeaderFactory() {
        MemorySegment RESULT;
        try {
            RESULT = (MemorySegment) NativeHandles.adw_combo_row_get_header_factory
                    .invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
        if ((RESULT != null) && !RESULT.equals(MemorySegment.NULL)) {
            // The reference handling and null mapping are the same as in getFactory.
            InstanceCache.refOnce(RESULT);
            return InstanceCache
                    .get(RESULT, org.almevik.gtk.ListItemFactory::new);
        } else {
            return null;
        }
    }

    /**
     * Gets the factory that's used to populate list items in the popup.
     * <p>
     * If no custom factory has been set, {@code AdwComboRow:factory} is used.
     *
     * @return The factory for list items in the popup
     */
    public org.almevik.gtk.@Nullable ListItemFactory getListFactory() {
        MemorySegment RESULT;
        try {
            RESULT = (MemorySegment) NativeHandles.adw_combo_row_get_list_factory
                    .invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
        if ((RESULT != null) && !RESULT.equals(MemorySegment.NULL)) {
            // The reference handling and null mapping are the same as in getFactory.
            InstanceCache.refOnce(RESULT);
            return InstanceCache
                    .get(RESULT, org.almevik.gtk.ListItemFactory::new);
        } else {
            return null;
        }
    }

    /**
     * Gets the `GListModel` that provides the objects whose value is displayed by
     * {@code combo_row}.
     *
     * @return The model of {@code
     *         combo_row}
     */
    public org.almevik.gio.@Nullable ListModel getModel() {
        MemorySegment RESULT;
        try {
            RESULT = (MemorySegment) NativeHandles.adw_combo_row_get_model
                    .invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
        if ((RESULT != null) && !RESULT.equals(MemorySegment.NULL)) {
            // A reference is taken before wrapping, as for the factories. The model is wrapped
            // through ListModel$Impl.
            InstanceCache.refOnce(RESULT);
            return InstanceCache
                    .get(RESULT, org.almevik.gio.ListModel.ListModel$Impl::new);
        } else {
            return null;
        }
    }

    /**
     * Gets the match mode of the search.
     *
     * @return The match mode.
     */
    public org.almevik.gtk.StringFilterMatchMode getSearchMatchMode() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_combo_row_get_search_match_mode
                    .invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
        return org.almevik.gtk.StringFilterMatchMode
                .of(RESULT);
    }

    /**
     * Gets the position of the selected item.
     * <p>
     * {@code GTK_INVALID_LIST_POSITION} is returned when no item is selected.
     *
     * @return The position of the selected item
     */
    public int getSelected() {
        // The native position is unsigned. GTK_INVALID_LIST_POSITION (0xFFFFFFFF) therefore reads
        // here as -1, and any position above Integer.MAX_VALUE also appears negative.
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_combo_row_get_selected
                    .invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
        return RESULT;
    }

    /**
     * Gets the selected item.
     * <p>
     * If no item is selected, {@code NULL} is returned.
     *
     * @return The selected item
     */
    public org.almevik.gobject.@Nullable GObject getSelectedItem() {
        MemorySegment RESULT;
        try {
            RESULT = (MemorySegment) NativeHandles.adw_combo_row_get_selected_item
                    .invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
        if ((RESULT != null) && !RESULT.equals(MemorySegment.NULL)) {
            // A reference is taken before wrapping. The item is wrapped as a plain GObject, and a
            // missing selection returns null.
            InstanceCache.refOnce(RESULT);
            return InstanceCache
                    .get(RESULT, org.almevik.gobject.GObject::new);
        } else {
            return null;
        }
    }

    /**
     * Gets whether to use the current value as the subtitle.
     *
     * @return {@code true} if the current value is used as the subtitle.
     */
    public boolean getUseSubtitle() {
        int RESULT;
        try {
            RESULT = (int) NativeHandles.adw_combo_row_get_use_subtitle
                    .invokeExact(handle());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
        return RESULT != 0;
    }

    /**
     * Sets whether the search entry is displayed in the popup.
     *
     * @param enableSearch The
     *                     new value
     */
    public void setEnableSearch(final boolean enableSearch) {
        try {
            // The Java boolean is sent as 1 or 0 because the native parameter is an int.
            NativeHandles.adw_combo_row_set_enable_search.invokeExact(
                    handle(), enableSearch ? 1 : 0);
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * Sets the value expression for items of the model.
     * <p>
     * This expression is ignored if a custom factory is in use.
     *
     * @param expression The new value
     *                   expression to look up items
     */
    public void setExpression(final org.almevik.gtk.@Nullable Expression expression) {
        try {
            // A null expression is passed as the NULL address.
            NativeHandles.adw_combo_row_set_expression.invokeExact(
                    handle(),
                    (MemorySegment) (expression == null
                            ? MemorySegment.NULL
                            : expression.handle()));
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * Sets the factory used for list items.
     * <p>
     * If no custom factory is set, the list items are generated from {@code
     * AdwComboRow:expression}.
     * <p>
     * If {@code AdwComboRow:list-factory} is not set, this factory is also used in
     * the list.
     *
     * @param factory The factory
     *                for list items
     */
    public void setFactory(
            final org.almevik.gtk.@Nullable ListItemFactory factory) {
        try {
            // A null factory is passed as the NULL address.
            NativeHandles.adw_combo_row_set_factory.invokeExact(
                    handle(),
                    (MemorySegment) (factory == null
                            ? MemorySegment.NULL
                            : factory.handle()));
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * Sets the factory used for section headers.
     *
     * @param factory The factory
     *                for section headers, or {@code NULL}
     */
    public void setHeaderFactory(
            final org.almevik.gtk.@Nullable ListItemFactory factory) {
        try {
            NativeHandles.adw_combo_row_set_header_factory.invokeExact(
                    handle(),
                    (MemorySegment) (factory == null
                            ? MemorySegment.NULL
                            : factory.handle()));
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * Sets the factory used for list items in the popup.
     * <p>
     * If no list factory is set, {@code AdwComboRow:factory} is used for the popup
     * list items.
     *
     * @param factory The
     *                factory for list items in the popup
     */
    public void setListFactory(
            final org.almevik.gtk.@Nullable ListItemFactory factory) {
        try {
            NativeHandles.adw_combo_row_set_list_factory.invokeExact(
                    handle(),
                    (MemorySegment) (factory == null
                            ? MemorySegment.NULL
                            : factory.handle()));
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * Sets the `GListModel` that provides the objects whose value is displayed by
     * {@code combo_row}.
     *
     * @param model the model
     */
    public void setModel(final org.almevik.gio.@Nullable ListModel model) {
        try {
            // A null model is passed as the NULL address.
            NativeHandles.adw_combo_row_set_model.invokeExact(
                    handle(),
                    (MemorySegment) (model == null
                            ? MemorySegment.NULL
                            : model.handle()));
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * Sets the match mode of the search.
     *
     * @param searchMatchMode The new mode.
     */
    public void setSearchMatchMode(
            final org.almevik.gtk.StringFilterMatchMode searchMatchMode) {
        try {
            // searchMatchMode must not be null, because getValue runs before the native call and
            // would throw NullPointerException.
            NativeHandles.adw_combo_row_set_search_match_mode.invokeExact(
                    handle(),
                    searchMatchMode.getValue());
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * Selects the given position.
     *
     * @param position the position
     */
    public void setSelected(final int position) {
        try {
            // The int is passed bit for bit as the unsigned native position, so passing -1 sends
            // GTK_INVALID_LIST_POSITION, which means no item.
            NativeHandles.adw_combo_row_set_selected.invokeExact(
                    handle(), position);
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * Sets whether to use the current value as the subtitle.
     *
     * @param useSubtitle the value
     */
    public void setUseSubtitle(final boolean useSubtitle) {
        try {
            NativeHandles.adw_combo_row_set_use_subtitle.invokeExact(
                    handle(), useSubtitle ? 1 : 0);
        } catch (Throwable ERR) {
            throw new AssertionError(ERR);
        }
        ExceptionHandler.propagateExceptions();
    }

    /**
     * Create a new {@code ComboRow.Builder} object.
     *
     * @return A new {@code ComboRow.Builder} object
     */
    public static ComboRow.Builder<? extends ComboRow.Builder> builder() {
        // Each call returns a fresh builder, and the wildcard bound lets subclass builders keep
        // chaining their own type.
        return new ComboRow.Builder<>();
    }

    public static class ComboRowClass extends ActionRow.ActionRowClass {

        public ComboRowClass(final MemorySegment address) {
            super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
        }

        /**
         * This layout must match the native class struct byte for byte, because the constructor
         * reinterprets addresses to its size. The four padding pointers add 32 bytes on a 64-bit
         * platform.
         */
        public static MemoryLayout getMemoryLayout() {
            return MemoryLayout
                    .structLayout(
                            ActionRow.ActionRowClass.getMemoryLayout()
                                    .withName("parent_class"),
                            MemoryLayout
                                    .sequenceLayout(4L,
                                            ValueLayout.ADDRESS)
                                    .withName("padding"))
                    .withName("AdwComboRowClass");
        }
    }

    /**
     * A {@code GObject.Builder} implementation for constructing {@link ComboRow}
     * objects.
     *
     * @param <B> The type parameter of this {@code GObject.Builder} instance, this
     *        is required so that property setters can chain up correctly in
     *        inherited builders
     */
    public static class Builder<B extends Builder<B>> extends ActionRow.Builder<B>
            implements Accessible.Builder<B>, Actionable.Builder<B> {

        protected Builder() {
            super();
        }

        /**
         * Finish building the {@link ComboRow} object. Internally, this allocates
         * native memory for the object and sets the properties. After building, the
         * {@link Builder} instance can e.g. be garbage collected, but its not a
         * problem if it sticks around either.
         *
         * @return the instance of {@link ComboRow} with all the properties that
         *         were set on this {@link Builder}
         */
        @Override
        public ComboRow build() {
            try {
                // If the type is unavailable, this throws NullPointerException before any native
                // object is built.
                final Type gtype = Objects.requireNonNull(ComboRow.getType());
                final var instance = (ComboRow) GObject.withProperties(gtype,
                        getNames(), getValues());
                // Signals can only be connected once the native instance exists, so this step must
                // follow construction.
                connectSignals(instance.handle());
                return instance;
            } finally {
                for (final Value value : getValues()) {
                    // Each Value is unset before the arena that holds its memory is closed.
                    value.unset();
                }
                getArena().close();
            }
        }

        /**
         * Sets whether the search is enabled. See {@link
         * ComboRow#getEnableSearch()} for more information.
         *
         * @param enableSearch The value for the {@code enable-search} property
         * @return This builder instance
         */
        public B setEnableSearch(final boolean enableSearch) {
            // Each property value is allocated in the builder's arena and remains valid until
            // build closes that arena.
            final var arena = getArena();
            final Type gtype = Objects.requireNonNull(Types.BOOLEAN);
            final var value = new Value(arena);
            // The value must be initialized with its type before a setter writes into it.
            value.init(gtype);
            value.setBoolean(enableSearch);
            addBuilderProperty("enable-search", value);
            return (B) this;
        }

        /**
         * Sets the value expression for items of the model. See {@link
         * ComboRow#getExpression()} for more information.
         *
         * @param expression The value for the {@code expression} property
         * @return This builder instance
         */
        public B setExpression(final org.almevik.gtk.Expression expression) {
            final var arena = getArena();
            final Type gtype = Objects
                    .requireNonNull(org.almevik.gtk.Expression.getType());
            final var value = new Value(arena);
            value.init(gtype);
            // The expression is stored through Gtk.valueSetExpression instead of setObject, using
            // the Expression type the value was initialized with.
            org.almevik.gtk.Gtk.valueSetExpression(value, expression);
            addBuilderProperty("expression", value);
            return (B) this;
        }

        /**
         * Sets the factory that's currently used to populate list items. See
         * {@link ComboRow#getFactory()} for more information.
         *
         * @param factory The value for the {@code factory} property
         * @return This builder instance
         */
        public B setFactory(final org.almevik.gtk.ListItemFactory factory) {
            final var arena = getArena();
            final Type gtype = Objects
                    .requireNonNull(org.almevik.gtk.ListItemFactory.getType());
            final var value = new Value(arena);
            value.init(gtype);
            // A null factory is stored as an empty object value.
            value.setObject(factory);
            addBuilderProperty("factory", value);
            return (B) this;
        }

        /**
         * Sets the factory that's currently used to populate section headers. See
         * {@link ComboRow#getHeaderFactory()} for more information.
         *
         * @param headerFactory The value for the {@code header-factory} property
         * @return This builder instance
         */
        public B setHeaderFactory(
                final org.almevik.gtk.ListItemFactory headerFactory) {
            final var arena = getArena();
            final Type gtype = Objects
                    .requireNonNull(org.almevik.gtk.ListItemFactory.getType());
            final var value = new Value(arena);
            value.init(gtype);
            value.setObject(headerFactory);
            addBuilderProperty("header-factory", value);
            return (B) this;
        }

        /**
         * Sets the factory that's used to populate list items in the popup. See
         * {@link ComboRow#getListFactory()} for more information.
         *
         * @param listFactory The value for the {@code list-factory} property
         * @return This builder instance
         */
        public B setListFactory(
                final org.almevik.gtk.ListItemFactory listFactory) {
            final var arena = getArena();
            final Type gtype = Objects
                    .requireNonNull(org.almevik.gtk.ListItemFactory.getType());
            final var value = new Value(arena);
            value.init(gtype);
            value.setObject(listFactory);
            addBuilderProperty("list-factory", value);
            return (B) this;
        }

        /**
         * Sets the `GListModel` that provides the objects whose value is displayed
         * by {@code combo_row}. See {@link ComboRow#getModel()} for more
         * information.
         *
         * @param model The value for the {@code model} property
         * @return This builder instance
         */
        public B setModel(final org.almevik.gio.ListModel model) {
            final var arena = getArena();
            final Type gtype = Objects
                    .requireNonNull(org.almevik.gio.ListModel.getType());
            final var value = new Value(arena);
            value.init(gtype);
            // The cast requires the ListModel implementation to be a GObject. Any other
            // implementation throws ClassCastException here.
            value.setObject((org.almevik.gobject.GObject) model);
            addBuilderProperty("model", value);
            return (B) this;
        }

        /**
         * Sets the match mode of the search. See {@link
         * ComboRow#getSearchMatchMode()} for more information.
         *
         * @param searchMatchMode The value for the {@code search-match-mode}
         *        property
         * @return This builder instance
         */
        public B setSearchMatchMode(
                final org.almevik.gtk.StringFilterMatchMode searchMatchMode) {
            final var arena = getArena();
            final Type gtype = Objects
                    .requireNonNull(org.almevik.gtk.StringFilterMatchMode.getType());
            final var value = new Value(arena);
            value.init(gtype);
            // The enum is stored as its native integer, and a null mode throws
            // NullPointerException here.
            value.setEnum(searchMatchMode.getValue());
            addBuilderProperty("search-match-mode", value);
            return (B) this;
        }

        /**
         * Sets the position of the selected item. See {@link
         * ComboRow#getSelected()} for more information.
         *
         * @param selected The value for the {@code selected} property
         * @return This builder instance
         */
        public B setSelected(final int selected) {
            final var arena = getArena();
            final Type gtype = Objects.requireNonNull(Types.UINT);
            final var value = new Value(arena);
            value.init(gtype);
            // The property is unsigned and the int is stored bit for bit, so -1 becomes
            // GTK_INVALID_LIST_POSITION.
            value.setUint(selected);
            addBuilderProperty("selected", value);
            return (B) this;
        }

        /**
         * Sets whether to use the current value as the subtitle. See {@link
         * ComboRow#getUseSubtitle()} for more information.
         *
         * @param useSubtitle The value for the {@code use-subtitle} property
         * @return This builder instance
         */
        public B setUseSubtitle(final boolean useSubtitle) {
            final var arena = getArena();
            final Type gtype = Objects.requireNonNull(Types.BOOLEAN);
            final var value = new Value(arena);
            value.init(gtype);
            value.setBoolean(useSubtitle);
            addBuilderProperty("use-subtitle", value);
            return (B) this;
        }
    }

    /**
     * This is a holder class that the JVM initializes on first access, so native symbols are
     * looked up only when a method first makes a native call.
     */
    private static final class NativeHandles {

        /**
         * Each descriptor must match both the C signature and the casts at its invokeExact call. A
         * gboolean is carried as JAVA_INT.
         */
        static final MethodHandle adw_combo_row_get_enable_search = Interop
                .downcallHandle("adw_combo_row_get_enable_search",
                        FunctionDescriptor.of(ValueLayout.JAVA_INT,
                                ValueLayout.ADDRESS),
                        false);

        static final MethodHandle adw_combo_row_get_expression = Interop
                .downcallHandle("adw_combo_row_get_expression",
                        FunctionDescriptor.of(ValueLayout.ADDRESS,
                                ValueLayout.ADDRESS),
                        false);

        static final MethodHandle adw_combo_row_get_factory = Interop
                .downcallHandle("adw_combo_row_get_factory",
                        FunctionDescriptor.of(ValueLayout.ADDRESS,
                                ValueLayout.ADDRESS),
                        false);

        static final MethodHandle adw_combo_row_get_header_factory = Interop
                .downcallHandle("adw_combo_row_get_header_factory",
                        FunctionDescriptor.of(ValueLayout.ADDRESS,
                                ValueLayout.ADDRESS),
                        false);

        static final MethodHandle adw_combo_row_get_list_factory = Interop
                .downcallHandle("adw_combo_row_get_list_factory",
                        FunctionDescriptor.of(ValueLayout.ADDRESS,
                                ValueLayout.ADDRESS),
                        false);

        static final MethodHandle adw_combo_row_get_model = Interop
                .downcallHandle("adw_combo_row_get_model",
                        FunctionDescriptor.of(ValueLayout.ADDRESS,
                                ValueLayout.ADDRESS),
                        false);

        static final MethodHandle adw_combo_row_get_search_match_mode = Interop
                .downcallHandle("adw_combo_row_get_search_match_mode",
                        FunctionDescriptor.of(ValueLayout.JAVA_INT,
                                ValueLayout.ADDRESS),
                        false);

        /**
         * The unsigned position is declared as JAVA_INT, so Java sees it as a signed int.
         */
        static final MethodHandle adw_combo_row_get_selected = Interop
                .downcallHandle("adw_combo_row_get_selected",
                        FunctionDescriptor.of(ValueLayout.JAVA_INT,
                                ValueLayout.ADDRESS),
                        false);

        static final MethodHandle adw_combo_row_get_selected_item = Interop
                .downcallHandle("adw_combo_row_get_selected_item",
                        FunctionDescriptor.of(ValueLayout.ADDRESS,
                                ValueLayout.ADDRESS),
                        false);

        static final MethodHandle adw_combo_row_get_use_subtitle = Interop
                .downcallHandle("adw_combo_row_get_use_subtitle",
                        FunctionDescriptor.of(ValueLayout.JAVA_INT,
                                ValueLayout.ADDRESS),
                        false);

        static final MethodHandle adw_combo_row_set_enable_search = Interop
                .downcallHandle("adw_combo_row_set_enable_search",
                        FunctionDescriptor.ofVoid(ValueLayout.ADDRESS,
                                ValueLayout.JAVA_INT),
                        false);

        static final MethodHandle adw_combo_row_set_expression = Interop
                .downcallHandle("adw_combo_row_set_expression",
                        FunctionDescriptor.ofVoid(ValueLayout.ADDRESS,
                                ValueLayout.ADDRESS),
                        false);

        static final MethodHandle adw_combo_row_set_factory = Interop
                .downcallHandle("adw_combo_row_set_factory",
                        FunctionDescriptor.ofVoid(ValueLayout.ADDRESS,
                                ValueLayout.ADDRESS),
                        false);

        static final MethodHandle adw_combo_row_set_header_factory = Interop
                .downcallHandle("adw_combo_row_set_header_factory",
                        FunctionDescriptor.ofVoid(ValueLayout.ADDRESS,
                                ValueLayout.ADDRESS),
                        false);

        static final MethodHandle adw_combo_row_set_list_factory = Interop
                .downcallHandle("adw_combo_row_set_list_factory",
                        FunctionDescriptor.ofVoid(ValueLayout.ADDRESS,
                                ValueLayout.ADDRESS),
                        false);

        static final MethodHandle adw_combo_row_set_model = Interop
                .downcallHandle("adw_combo_row_set_model",
                        FunctionDescriptor.ofVoid(ValueLayout.ADDRESS,
                                ValueLayout.ADDRESS),
                        false);

        static final MethodHandle adw_combo_row_set_search_match_mode = Interop
                .downcallHandle("adw_combo_row_set_search_match_mode",
                        FunctionDescriptor.ofVoid(ValueLayout.ADDRESS,
                                ValueLayout.JAVA_INT),
                        false);

        /**
         * The position goes out as JAVA_INT, and the native side reads the same bits as unsigned.
         */
        static final MethodHandle adw_combo_row_set_selected = Interop
                .downcallHandle("adw_combo_row_set_selected",
                        FunctionDescriptor.ofVoid(ValueLayout.ADDRESS,
                                ValueLayout.JAVA_INT),
                        false);

        static final MethodHandle adw_combo_row_set_use_subtitle = Interop
                .downcallHandle("adw_combo_row_set_use_subtitle",
                        FunctionDescriptor.ofVoid(ValueLayout.ADDRESS,
                                ValueLayout.JAVA_INT),
                        false);
    }
}
