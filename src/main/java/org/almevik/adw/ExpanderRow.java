package org.almevik.adw;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;

import org.almevik.glib.Type;
import org.almevik.gobject.GObject;
import org.almevik.gobject.Value;
import org.almevik.gtk.Accessible;
import org.almevik.gtk.Actionable;
import org.almevik.gtk.Buildable;
import org.almevik.gtk.ConstraintTarget;
import org.almevik.gtk.Widget;
import org.javagi.base.ExceptionHandler;
import org.javagi.base.TransferOwnership;
import org.javagi.gobject.InstanceCache;
import org.javagi.gobject.types.TypeCache;
import org.javagi.gobject.types.Types;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * A list box row that can be expanded to reveal child widgets.
 */
public class ExpanderRow extends PreferencesRow implements Accessible, Actionable, Buildable, ConstraintTarget {
    static {
        // Loads and initializes the native library before any downcall handle in this class can be
        // used.
        Adw.javagi$ensureInitialized();
    }
    
    /**
     * Wraps an existing native instance rather than creating one.
     */
    public ExpanderRow(MemorySegment address) {
        // Resizes the segment to the full struct size, so reads through it are bounded by the
        // layout and not by whatever size the caller's segment had.
        super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
    }
    
    /**
     * Creates a new {@code AdwExpanderRow}.
     */
    public ExpanderRow() {
        // Starts with a NULL handle; the next line creates the native object and attaches it to
        // this wrapper.
        super(MemorySegment.NULL);
        // Looks up the type from the runtime class rather than from ExpanderRow, so a Java
        // subclass gets an instance of its own type.
        InstanceCache.newGObject(this, TypeCache.getType(this.getClass()), getMemoryLayout().byteSize(), (Object[]) null);
    }
    
    /**
     * Get the {@link Type} that represents the native type.
     * 
     * @return a {@link Type}.
     */
    public static @Nullable Type getType() {
        // Returns null if the type lookup fails; Builder.build turns that into a
        // NullPointerException.
        return Interop.getType("adw_expander_row_get_type");
    }
    
    /**
     * Get the memory layout of the native structure.
     * 
     * @return the memory layout of the native structure
     */
    public static MemoryLayout getMemoryLayout() {
        // Only the parent struct is listed, so the byte size is exactly that of PreferencesRow.
        return MemoryLayout.structLayout(
            PreferencesRow.getMemoryLayout().withName("parent_instance")
        ).withName("AdwExpanderRow");
    }
    
    /**
     * Returns a second wrapper over the same native handle, flagged with callParent(true); both
     * wrappers share one native instance.
     */
    @Override
    protected ExpanderRow asParent() {
        var _parent = new ExpanderRow(this.handle());
        _parent.callParent(true);
        return _parent;
    }
    
    /**
     * Adds a widget with an action to the list of action widgets of
     * {@code self}.
     * 
     * @param widget a widget
     */
    @Deprecated
    public void addAction(@Nullable Widget widget) {
        // invokeExact needs the argument types to match the descriptor exactly, which is why the
        // widget handle is cast to MemorySegment.
        try {
            NativeHandles.adw_expander_row_add_action.invokeExact(
                handle(),
                (MemorySegment) (widget == null ? MemorySegment.NULL : widget.handle()));
        } catch (Throwable _err) {
            // Any Throwable from the downcall is wrapped unchecked, so callers never see a checked
            // exception.
            throw new AssertionError(_err);
        }
        // Runs only after the downcall has returned, and only on the normal path.
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Adds a widget to the prefix widgets of {@code self}.
     * 
     * @param widget a widget
     */
    public void addPrefix(@Nullable Widget widget) {
        try {
            NativeHandles.adw_expander_row_add_prefix.invokeExact(
                handle(),
                (MemorySegment) (widget == null ? MemorySegment.NULL : widget.handle()));
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Adds {@code child} to {@code self}.
     * 
     * @param child the {@link org.almevik.gtk.Widget} to add
     */
    public void addRow(Widget child) {
        // Although child is not marked nullable, null is still passed on as a NULL pointer rather
        // than rejected here.
        try {
            NativeHandles.adw_expander_row_add_row.invokeExact(
                handle(),
                (MemorySegment) (child == null ? MemorySegment.NULL : child.handle()));
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Adds a widget to the suffixes of {@code self}.
     * 
     * See also [method@Adw.ExpanderRow.add_prefix].
     * @param widget a widget
     */
    public void addSuffix(@Nullable Widget widget) {
        try {
            NativeHandles.adw_expander_row_add_suffix.invokeExact(
                handle(),
                (MemorySegment) (widget == null ? MemorySegment.NULL : widget.handle()));
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Gets whether the expansion is enabled.
     * @return whether the expansion is enabled
     */
    public boolean getEnableExpansion() {
        int _result;
        try {
            // The native boolean comes back as a 32-bit int.
            _result = (int) NativeHandles.adw_expander_row_get_enable_expansion.invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        // Any nonzero value counts as true, not just 1.
        return _result != 0;
    }
    
    /**
     * Gets whether {@code self} is expanded.
     * @return whether the row is expanded
     */
    public boolean getExpanded() {
        int _result;
        try {
            _result = (int) NativeHandles.adw_expander_row_get_expanded.invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        return _result != 0;
    }
    
    /**
     * Gets the name of the icon used for the action button of {@code self}.
     * 
     * @return the icon name
     */
    @Deprecated
    public @Nullable String getIconName() {
        MemorySegment _result;
        try {
            _result = (MemorySegment) NativeHandles.adw_expander_row_get_icon_name.invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        String _returnValue;
        // With ownership NONE the native string is read into a Java String and left for the native
        // side to manage. A null or NULL result gives null.
        if (_result != null && !_result.equals(MemorySegment.NULL)) _returnValue = Interop.getString(_result, TransferOwnership.NONE);
        else _returnValue = null;
        return _returnValue;
    }
    
    /**
     * Gets whether {@code self} has an enable switch.
     * @return whether {@code self} has an enable switch
     */
    public boolean getShowEnableSwitch() {
        int _result;
        try {
            _result = (int) NativeHandles.adw_expander_row_get_show_enable_switch.invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        return _result != 0;
    }
    
    /**
     * Gets the subtitle for {@code self}.
     * @return the subtitle for {@code self}
     */
    public String getSubtitle() {
        // Not marked nullable, but a NULL result from the native call still returns null.
        MemorySegment _result;
        try {
            _result = (MemorySegment) NativeHandles.adw_expander_row_get_subtitle.invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        String _returnValue;
        if (_result != null && !_result.equals(MemorySegment.NULL)) _returnValue = Interop.getString(_result, TransferOwnership.NONE);
        else _returnValue = null;
        return _returnValue;
    }
    
    /**
     * Gets the number of lines at the end of which the subtitle label will be
     * ellipsized.
     * 
     * @return the number of lines at the end of which the subtitle label will be
     *   ellipsized
     */
    public int getSubtitleLines() {
        int _result;
        try {
            _result = (int) NativeHandles.adw_expander_row_get_subtitle_lines.invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        // Passed through unchanged, with no range check.
        return _result;
    }
    
    /**
     * Gets the number of lines at the end of which the title label will be
     * ellipsized.
     * 
     * @return the number of lines at the end of which the title label will be
     *   ellipsized
     */
    public int getTitleLines() {
        int _result;
        try {
            _result = (int) NativeHandles.adw_expander_row_get_title_lines.invokeExact(handle());
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
        return _result;
    }
    
    /**
     * Removes {@code child} from {@code self}.
     * 
     * @param child the {@link org.almevik.gtk.Widget} to remove
     */
    public void remove(Widget child) {
        try {
            NativeHandles.adw_expander_row_remove.invokeExact(
                handle(),
                (MemorySegment) (child == null ? MemorySegment.NULL : child.handle()));
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets whether the expansion is enabled.
     * 
     * @param enableExpansion whether the expansion should be on
     */
    public void setEnableExpansion(boolean enableExpansion) {
        try {
            NativeHandles.adw_expander_row_set_enable_expansion.invokeExact(
                handle(),
                enableExpansion ? 1 : 0);
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Expands or collapses {@code self}.
     * @param expanded whether {@code self} is expanded
     */
    public void setExpanded(boolean expanded) {
        try {
            NativeHandles.adw_expander_row_set_expanded.invokeExact(
                handle(),
                expanded ? 1 : 0);
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets the name of the icon used for the action button of {@code self}.
     * 
     * @param iconName the icon name
     */
    @Deprecated
    public void setIconName(@Nullable String iconName) {
        // The native copy of iconName exists only inside this block. It is freed when the arena
        // closes, which is after the native call has returned.
        try (var _arena = Arena.ofConfined()) {
            try {
                NativeHandles.adw_expander_row_set_icon_name.invokeExact(
                    handle(),
                    (MemorySegment) (iconName == null ? MemorySegment.NULL : Interop.allocate(iconName, _arena)));
            } catch (Throwable _err) {
                throw new AssertionError(_err);
            }
            ExceptionHandler.propagateExceptions();
        }
    }
    
    /**
     * Sets whether {@code self} has an enable switch.
     * 
     * @param showEnableSwitch whether to show the enable switch
     */
    public void setShowEnableSwitch(boolean showEnableSwitch) {
        try {
            NativeHandles.adw_expander_row_set_show_enable_switch.invokeExact(
                handle(),
                showEnableSwitch ? 1 : 0);
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets the subtitle for {@code self}.
     * @param subtitle a subtitle
     */
    public void setSubtitle(String subtitle) {
        // Same scoping as setIconName: the allocated string lives only until the native call
        // returns.
        try (var _arena = Arena.ofConfined()) {
            try {
                NativeHandles.adw_expander_row_set_subtitle.invokeExact(
                    handle(),
                    (MemorySegment) (subtitle == null ? MemorySegment.NULL : Interop.allocate(subtitle, _arena)));
            } catch (Throwable _err) {
                throw new AssertionError(_err);
            }
            ExceptionHandler.propagateExceptions();
        }
    }
    
    /**
     * Sets the number of lines at the end of which the subtitle label will be
     * ellipsized.
     * 
     * @param subtitleLines the number of lines
     */
    public void setSubtitleLines(int subtitleLines) {
        try {
            NativeHandles.adw_expander_row_set_subtitle_lines.invokeExact(
                handle(),
                subtitleLines);
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Sets the number of lines at the end of which the title label will be
     * ellipsized.
     * 
     * @param titleLines the number of lines
     */
    public void setTitleLines(int titleLines) {
        try {
            NativeHandles.adw_expander_row_set_title_lines.invokeExact(
                handle(),
                titleLines);
        } catch (Throwable _err) {
            throw new AssertionError(_err);
        }
        ExceptionHandler.propagateExceptions();
    }
    
    /**
     * Creates a new {@link Builder} used to construct a {@link ExpanderRow}
     * using the builder pattern.
     * @return a builder used to construct a {@link ExpanderRow}
     */
    public static Builder<? extends Builder> builder() {
        // A fresh builder on each call; a builder cannot be reused once build has run.
        return new Builder<>();
    }
    
    /**
     * Wrapper for the class struct; it is sized like the instance wrapper but uses its own layout.
     */
    public static class ExpanderRowClass extends PreferencesRowClass {
        public ExpanderRowClass(MemorySegment address) {
            super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
        }
        
        /**
         * Get the memory layout of the native structure.
         * 
         * @return the memory layout of the native structure
         */
        public static MemoryLayout getMemoryLayout() {
            // Four reserved pointer slots follow the parent class. On a 64-bit platform that adds
            // 4 × 8 = 32 bytes to PreferencesRowClass's size.
            return MemoryLayout.structLayout(
                PreferencesRowClass.getMemoryLayout().withName("parent_class"),
                MemoryLayout.sequenceLayout(4, ValueLayout.ADDRESS).withName("padding")
            ).withName("AdwExpanderRowClass");
        }
    }
    
    /**
     * A builder class used to construct {@link ExpanderRow} object
     * using the builder pattern.
     */
    public static class Builder<B extends Builder<B>> extends PreferencesRow.Builder<B> implements Accessible.Builder<B>, Actionable.Builder<B> {
    
        /**
         * Protected so instances come from ExpanderRow.builder() or from subclasses.
         */
        protected Builder() { }
    
        /**
         * Finish building the {@link ExpanderRow} object.
         * Internally a new {@code GObject} is instantiated with the provided
         * properties used in the builder.
         * 
         * @return A new instance of {@code ExpanderRow} with the properties 
         *         that were set in the Builder object.
         */
        @Override
        public ExpanderRow build() {
            try {
                // Fails with NullPointerException before anything is constructed if the type
                // cannot be resolved.
                Type _gtype = java.util.Objects.requireNonNull(ExpanderRow.getType());
                // All collected property names and values are applied together at construction
                // time.
                ExpanderRow _instance = (ExpanderRow) GObject.withProperties(_gtype, getNames(), getValues());
                // Signals are connected only after the instance exists, because they need its
                // handle.
                connectSignals(_instance.handle());
                return _instance;
            } finally {
                // The finally block runs on success and on failure alike, so every collected Value
                // is unset even when construction throws.
                for (Value _value : getValues()) {
                    _value.unset();
                }
                // Closing the arena frees the memory of every Value. Any later setter or build on
                // this builder uses a closed arena.
                getArena().close();
            }
        }
        
        /**
         * Sets the {@code enable-expansion} property.
         * @param enableExpansion the property value.
         * @return this builder instance
         */
        public B setEnableExpansion(boolean enableExpansion) {
            // Every Value lives in the builder's arena until build closes it.
            var _arena = getArena();
            Type _gtype = java.util.Objects.requireNonNull(Types.BOOLEAN);
            var _value = new Value(_arena);
            // The Value must be initialized with its type before setBoolean is called on it.
            _value.init(_gtype);
            _value.setBoolean(enableExpansion);
            addBuilderProperty("enable-expansion", _value);
            return (B) this;
        }
        
        /**
         * Sets the {@code expanded} property.
         * @param expanded the property value.
         * @return this builder instance
         */
        public B setExpanded(boolean expanded) {
            var _arena = getArena();
            Type _gtype = java.util.Objects.requireNonNull(Types.BOOLEAN);
            var _value = new Value(_arena);
            _value.init(_gtype);
            _value.setBoolean(expanded);
            addBuilderProperty("expanded", _value);
            return (B) this;
        }
        
        /**
         * Sets the {@code icon-name} property.
         * @param iconName the property value.
         * @return this builder instance
         */
        @Deprecated
        public B setIconName(String iconName) {
            var _arena = getArena();
            Type _gtype = java.util.Objects.requireNonNull(Types.STRING);
            var _value = new Value(_arena);
            _value.init(_gtype);
            _value.setString(iconName);
            addBuilderProperty("icon-name", _value);
            return (B) this;
        }
        
        /**
         * Sets the {@code show-enable-switch} property.
         * @param showEnableSwitch the property value.
         * @return this builder instance
         */
        public B setShowEnableSwitch(boolean showEnableSwitch) {
            var _arena = getArena();
            Type _gtype = java.util.Objects.requireNonNull(Types.BOOLEAN);
            var _value = new Value(_arena);
            _value.init(_gtype);
            _value.setBoolean(showEnableSwitch);
            addBuilderProperty("show-enable-switch", _value);
            return (B) this;
        }
        
        /**
         * Sets the {@code subtitle} property.
         * @param subtitle the property value.
         * @return this builder instance
         */
        public B setSubtitle(String subtitle) {
            var _arena = getArena();
            Type _gtype = java.util.Objects.requireNonNull(Types.STRING);
            var _value = new Value(_arena);
            _value.init(_gtype);
            _value.setString(subtitle);
            addBuilderProperty("subtitle", _value);
            return (B) this;
        }
        
        /**
         * Sets the {@code subtitle-lines} property.
         * @param subtitleLines the property value.
         * @return this builder instance
         */
        public B setSubtitleLines(int subtitleLines) {
            var _arena = getArena();
            // subtitle-lines is stored as a plain int with no range check; validation, if any,
            // happens when the object is constructed.
            Type _gtype = java.util.Objects.requireNonNull(Types.INT);
            var _value = new Value(_arena);
            _value.init(_gtype);
            _value.setInt(subtitleLines);
            addBuilderProperty("subtitle-lines", _value);
            return (B) this;
        }
        
        /**
         * Sets the {@code title-lines} property.
         * @param titleLines the property value.
         * @return this builder instance
         */
        public B setTitleLines(int titleLines) {
            var _arena = getArena();
            Type _gtype = java.util.Objects.requireNonNull(Types.INT);
            var _value = new Value(_arena);
            _value.init(_gtype);
            _value.setInt(titleLines);
            addBuilderProperty("title-lines", _value);
            return (B) this;
        }
    }
    
    /**
     * A nested holder class, so these handles are resolved the first time any of them is used, not
     * when ExpanderRow is loaded.
     */
    private static final class NativeHandles {
        static final MethodHandle adw_expander_row_add_action = Interop.downcallHandle(
            "adw_expander_row_add_action",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_expander_row_add_prefix = Interop.downcallHandle(
            "adw_expander_row_add_prefix",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_expander_row_add_row = Interop.downcallHandle(
            "adw_expander_row_add_row",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_expander_row_add_suffix = Interop.downcallHandle(
            "adw_expander_row_add_suffix",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        /**
         * Native gboolean results are declared as JAVA_INT; the callers convert them with != 0.
         */
        static final MethodHandle adw_expander_row_get_enable_expansion = Interop.downcallHandle(
            "adw_expander_row_get_enable_expansion",
            FunctionDescriptor.of(
                ValueLayout.JAVA_INT,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_expander_row_get_expanded = Interop.downcallHandle(
            "adw_expander_row_get_expanded",
            FunctionDescriptor.of(
                ValueLayout.JAVA_INT,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_expander_row_get_icon_name = Interop.downcallHandle(
            "adw_expander_row_get_icon_name",
            FunctionDescriptor.of(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_expander_row_get_show_enable_switch = Interop.downcallHandle(
            "adw_expander_row_get_show_enable_switch",
            FunctionDescriptor.of(
                ValueLayout.JAVA_INT,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_expander_row_get_subtitle = Interop.downcallHandle(
            "adw_expander_row_get_subtitle",
            FunctionDescriptor.of(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_expander_row_get_subtitle_lines = Interop.downcallHandle(
            "adw_expander_row_get_subtitle_lines",
            FunctionDescriptor.of(
                ValueLayout.JAVA_INT,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_expander_row_get_title_lines = Interop.downcallHandle(
            "adw_expander_row_get_title_lines",
            FunctionDescriptor.of(
                ValueLayout.JAVA_INT,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_expander_row_remove = Interop.downcallHandle(
            "adw_expander_row_remove",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        /**
         * Boolean arguments are passed as JAVA_INT, matching the 1/0 conversion in the setters.
         */
        static final MethodHandle adw_expander_row_set_enable_expansion = Interop.downcallHandle(
            "adw_expander_row_set_enable_expansion",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.JAVA_INT
            ),
            false
        );
        
        static final MethodHandle adw_expander_row_set_expanded = Interop.downcallHandle(
            "adw_expander_row_set_expanded",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.JAVA_INT
            ),
            false
        );
        
        static final MethodHandle adw_expander_row_set_icon_name = Interop.downcallHandle(
            "adw_expander_row_set_icon_name",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_expander_row_set_show_enable_switch = Interop.downcallHandle(
            "adw_expander_row_set_show_enable_switch",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.JAVA_INT
            ),
            false
        );
        
        static final MethodHandle adw_expander_row_set_subtitle = Interop.downcallHandle(
            "adw_expander_row_set_subtitle",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.ADDRESS
            ),
            false
        );
        
        static final MethodHandle adw_expander_row_set_subtitle_lines = Interop.downcallHandle(
            "adw_expander_row_set_subtitle_lines",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.JAVA_INT
            ),
            false
        );
        
        static final MethodHandle adw_expander_row_set_title_lines = Interop.downcallHandle(
            "adw_expander_row_set_title_lines",
            FunctionDescriptor.ofVoid(
                ValueLayout.ADDRESS,
                ValueLayout.JAVA_INT
            ),
            false
        );
    }
}
