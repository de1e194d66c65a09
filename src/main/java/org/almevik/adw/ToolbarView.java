package org.almevik.adw;

import java.lang.foreign.Arena;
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
import org.almevik.gtk.Widget;
import org.javagi.base.ExceptionHandler;
import org.javagi.gobject.InstanceCache;
import org.javagi.gobject.types.TypeCache;
import org.javagi.gobject.types.Types;
import org.javagi.interop.Interop;
import org.jspecify.annotations.Nullable;

/**
 * `AdwToolbarView` is a widget with top bars, bottom bars and a content widget.
 */
public final class ToolbarView extends Widget implements Accessible, Buildable, ConstraintTarget {

  static {
    // The static initializer runs before any constructor or static method of this class. This
    // means the library is initialized before the first native call.
    Adw.javagi$ensureInitialized();
  }

  public ToolbarView(MemorySegment address) {
    // The address is reinterpreted to the size of getMemoryLayout(), which is a single pointer. On
    // a 64-bit platform that is 8 bytes.
    super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
  }

  public ToolbarView() {
    // The wrapper starts with a NULL address. newGObject then creates the native instance for the
    // type registered to this class, sized by getMemoryLayout().
    super(MemorySegment.NULL);
    InstanceCache.newGObject(this, TypeCache.getType(getClass()), getMemoryLayout().byteSize(), (Object[]) null);
  }

  /**
   * Get the {@code GType} of the {@code AdwToolbarView} class.
   * @return the {@code GType}
   */
  public static @Nullable Type getType() {
    // This returns null if the type lookup gives nothing. build() and the enum setters turn that
    // into a NullPointerException.
    return Interop.getType("adw_toolbar_view_get_type");
  }

  public static MemoryLayout getMemoryLayout() {
    // The instance layout is opaque, so only a pointer-sized layout named "javagi$unknown" is
    // given. Code must not read fields through this layout.
    return ValueLayout.ADDRESS.withName("javagi$unknown");
  }

  @Override
  protected ToolbarView asParent() {
    // The new wrapper shares this object's native handle. The callParent flag marks it for calls
    // to the parent class's implementation.
    ToolbarView _parent = new ToolbarView(handle());
    _parent.callParent(true);
    return _parent;
  }

  /**
   * Adds {@code bottomBar} as a bottom bar of {@code self}.
   * @param bottomBar the bottom bar widget
   */
  public void addBottomBar(Widget bottomBar) {
    try {
      // invokeExact needs the argument types to match the descriptor exactly, so the widget
      // argument is cast to MemorySegment. Without the cast the call fails with
      // WrongMethodTypeException. A null widget is passed as a NULL address, and the native
      // function decides what that means.
      NativeHandles.adw_toolbar_view_add_bottom_bar.invokeExact(handle(), (MemorySegment) (bottomBar == null ? MemorySegment.NULL : bottomBar.handle()));
    } catch (Throwable _err) {
      // invokeExact is declared to throw Throwable. Any failure is rethrown unchecked, so callers
      // see no checked exception.
      throw new AssertionError(_err);
    }
    ExceptionHandler.propagateExceptions();
  }

  /**
   * Adds {@code topBar} as a top bar of {@code self}.
   * @param topBar the top bar widget
   */
  public void addTopBar(Widget topBar) {
    try {
      NativeHandles.adw_toolbar_view_add_top_bar.invokeExact(handle(), (MemorySegment) (topBar == null ? MemorySegment.NULL : topBar.handle()));
    } catch (Throwable _err) {
      throw new AssertionError(_err);
    }
    ExceptionHandler.propagateExceptions();
  }

  /**
   * Gets the height of the bottom bar.
   * @return the bottom bar height
   */
  public int getBottomBarHeight() {
    int _result;
    try {
      _result = (int) NativeHandles.adw_toolbar_view_get_bottom_bar_height.invokeExact(handle());
    } catch (Throwable _err) {
      throw new AssertionError(_err);
    }
    ExceptionHandler.propagateExceptions();
    return _result;
  }

  /**
   * Gets the bottom bar style.
   * @return the bottom bar style
   */
  public ToolbarStyle getBottomBarStyle() {
    int _result;
    try {
      _result = (int) NativeHandles.adw_toolbar_view_get_bottom_bar_style.invokeExact(handle());
    } catch (Throwable _err) {
      throw new AssertionError(_err);
    }
    ExceptionHandler.propagateExceptions();
    // The raw native int is mapped back to a ToolbarStyle constant by of().
    return ToolbarStyle.of(_result);
  }

  /**
   * Gets the content widget of {@code self}.
   * @return the content, if present
   */
  public @Nullable Widget getContent() {
    MemorySegment _result;
    try {
      _result = (MemorySegment) NativeHandles.adw_toolbar_view_get_content.invokeExact(handle());
    } catch (Throwable _err) {
      throw new AssertionError(_err);
    }
    ExceptionHandler.propagateExceptions();
    // A Java null and a NULL address both mean there is no content, and both return null rather
    // than a wrapper around address zero.
    if (_result != null && !_result.equals(MemorySegment.NULL)) {
      // refOnce is called on the address before it is wrapped. The factory passed to get is used
      // only for the instance cache's lookup of this address.
      InstanceCache.refOnce(_result);
      return InstanceCache.get(_result, Widget.Widget$Impl::new);
    }
    return null;
  }

  /**
   * Gets whether to extend {@code self} content to the bottom edge.
   * @return whether to extend {@code self} content to the bottom edge
   */
  public boolean getExtendContentToBottomEdge() {
    int _result;
    try {
      _result = (int) NativeHandles.adw_toolbar_view_get_extend_content_to_bottom_edge.invokeExact(handle());
    } catch (Throwable _err) {
      throw new AssertionError(_err);
    }
    ExceptionHandler.propagateExceptions();
    // The native result is a C int used as a boolean. Any nonzero value counts as true, so 1 and
    // -1 both give true.
    return _result != 0;
  }

  /**
   * Gets whether to extend {@code self} content to the top edge.
   * @return whether to extend {@code self} content to the top edge
   */
  public boolean getExtendContentToTopEdge() {
    int _result;
    try {
      _result = (int) NativeHandles.adw_toolbar_view_get_extend_content_to_top_edge.invokeExact(handle());
    } catch (Throwable _err) {
      throw new AssertionError(_err);
    }
    ExceptionHandler.propagateExceptions();
    return _result != 0;
  }

  /**
   * Gets whether bottom bars are revealed in {@code self}.
   * @return whether bottom bars are revealed
   */
  public boolean getRevealBottomBars() {
    int _result;
    try {
      _result = (int) NativeHandles.adw_toolbar_view_get_reveal_bottom_bars.invokeExact(handle());
    } catch (Throwable _err) {
      throw new AssertionError(_err);
    }
    ExceptionHandler.propagateExceptions();
    return _result != 0;
  }

  /**
   * Gets whether top bars are revealed.
   * @return whether top bars are revealed
   */
  public boolean getRevealTopBars() {
    int _result;
    try {
      _result = (int) NativeHandles.adw_toolbar_view_get_reveal_top_bars.invokeExact(handle());
    } catch (Throwable _err) {
      throw new AssertionError(_err);
    }
    ExceptionHandler.propagateExceptions();
    return _result != 0;
  }

  /**
   * Gets the height of the top bar.
   * @return the top bar height
   */
  public int getTopBarHeight() {
    int _result;
    try {
      _result = (int) NativeHandles.adw_toolbar_view_get_top_bar_height.invokeExact(handle());
    } catch (Throwable _err) {
      throw new AssertionError(_err);
    }
    ExceptionHandler.propagateExceptions();
    return _result;
  }

  /**
   * Gets the top bar style.
   * @return the top bar style
   */
  public ToolbarStyle getTopBarStyle() {
    int _result;
    try {
      _result = (int) NativeHandles.adw_toolbar_view_get_top_bar_style.invokeExact(handle());
    } catch (Throwable _err) {
      throw new AssertionError(_err);
    }
    ExceptionHandler.propagateExceptions();
    return ToolbarStyle.of(_result);
  }

  /**
   * Removes a child from {@code self}.
   * @param child the child to remove
   */
  public void remove(Widget child) {
    try {
      NativeHandles.adw_toolbar_view_remove.invokeExact(handle(), (MemorySegment) (child == null ? MemorySegment.NULL : child.handle()));
    } catch (Throwable _err) {
      throw new AssertionError(_err);
    }
    ExceptionHandler.propagateExceptions();
  }

  /**
   * Sets style for bottom bars.
   * <p>See {@link org.almevik.adw.ToolbarStyle} for the available styles.
   * @param style the style
   */
  public void setBottomBarStyle(ToolbarStyle style) {
    try {
      // A null style throws NullPointerException at getValue() before the native function is
      // called.
      NativeHandles.adw_toolbar_view_set_bottom_bar_style.invokeExact(handle(), style.getValue());
    } catch (Throwable _err) {
      throw new AssertionError(_err);
    }
    ExceptionHandler.propagateExceptions();
  }

  /**
   * Sets the content widget of {@code self}.
   * @param content the content widget, nullable
   */
  public void setContent(@Nullable Widget content) {
    try {
      NativeHandles.adw_toolbar_view_set_content.invokeExact(handle(), (MemorySegment) (content == null ? MemorySegment.NULL : content.handle()));
    } catch (Throwable _err) {
      throw new AssertionError(_err);
    }
    ExceptionHandler.propagateExceptions();
  }

  /**
   * Sets whether to extend {@code self} content to the bottom edge.
   * @param extend whether to extend {@code self} content to the bottom edge
   */
  public void setExtendContentToBottomEdge(boolean extend) {
    try {
      // The descriptor takes JAVA_INT, so the boolean is sent as 1 or 0.
      NativeHandles.adw_toolbar_view_set_extend_content_to_bottom_edge.invokeExact(handle(), extend ? 1 : 0);
    } catch (Throwable _err) {
      throw new AssertionError(_err);
    }
    ExceptionHandler.propagateExceptions();
  }

  /**
   * Sets whether to extend {@code self} content to the top edge.
   * @param extend whether to extend {@code self} content to the top edge
   */
  public void setExtendContentToTopEdge(boolean extend) {
    try {
      NativeHandles.adw_toolbar_view_set_extend_content_to_top_edge.invokeExact(handle(), extend ? 1 : 0);
    } catch (Throwable _err) {
      throw new AssertionError(_err);
    }
    ExceptionHandler.propagateExceptions();
  }

  /**
   * Sets whether to reveal {@code self}'s bottom bars.
   * @param reveal whether to reveal the bottom bars
   */
  public void setRevealBottomBars(boolean reveal) {
    try {
      NativeHandles.adw_toolbar_view_set_reveal_bottom_bars.invokeExact(handle(), reveal ? 1 : 0);
    } catch (Throwable _err) {
      throw new AssertionError(_err);
    }
    ExceptionHandler.propagateExceptions();
  }

  /**
   * Sets whether to reveal {@code self}'s top bars.
   * @param reveal whether to show the top bars
   */
  public void setRevealTopBars(boolean reveal) {
    try {
      NativeHandles.adw_toolbar_view_set_reveal_top_bars.invokeExact(handle(), reveal ? 1 : 0);
    } catch (Throwable _err) {
      throw new AssertionError(_err);
    }
    ExceptionHandler.propagateExceptions();
  }

  /**
   * Sets the top bar style.
   * <p>See {@link org.almevik.adw.ToolbarStyle} for the available styles.
   * @param style the style
   */
  public void setTopBarStyle(ToolbarStyle style) {
    try {
      NativeHandles.adw_toolbar_view_set_top_bar_style.invokeExact(handle(), style.getValue());
    } catch (Throwable _err) {
      throw new AssertionError(_err);
    }
    ExceptionHandler.propagateExceptions();
  }

  /**
   * The wildcard return type lets subclass builders keep returning their own type through the
   * chained setters.
   */
  public static Builder<? extends Builder> builder() {
    return new Builder<>();
  }

  public static class ToolbarViewClass extends Widget.WidgetClass {
    public ToolbarViewClass(MemorySegment address) {
      super(Interop.reinterpret(address, getMemoryLayout().byteSize()));
    }

    public static MemoryLayout getMemoryLayout() {
      // The class struct holds only the parent WidgetClass, so its size equals the WidgetClass
      // size.
      return MemoryLayout.structLayout(Widget.WidgetClass.getMemoryLayout().withName("parent_class")).withName("AdwToolbarViewClass");
    }
  }

  /**
   * The (B) this casts are unchecked. They hold as long as each subclass passes itself as B.
   */
  @SuppressWarnings("unchecked")
  public static class Builder<B extends Builder<B>> extends Widget.Builder<B> implements Accessible.Builder<B> {
    protected Builder() {
    }

    @Override
    public ToolbarView build() {
      try {
        // Construction happens only here. The names and values collected by the setters are handed
        // over together, so every property is applied while the instance is being created.
        // getType() is annotated @Nullable, and a null type fails here before any native work is
        // done.
        Type _gtype = Objects.requireNonNull(ToolbarView.getType());
        ToolbarView _instance = (ToolbarView) GObject.withProperties(_gtype, getNames(), getValues());
        // Signals can only be connected once a native handle exists, so this comes after
        // construction and before the instance is returned.
        connectSignals(_instance.handle());
        return _instance;
      } finally {
        // This runs in finally, so the collected values are unset and the arena is closed even
        // when construction or signal connection throws. Once build() has run, the builder's arena
        // is closed, so the builder must not be used again.
        for (Value _value : getValues()) {
          _value.unset();
        }
        getArena().close();
      }
    }

    /**
     * Specifies the style of the bottom bar.
     * @param bottomBarStyle Specifies the style of the bottom bar.
     * @return this Builder instance
     */
    public B setBottomBarStyle(ToolbarStyle bottomBarStyle) {
      Arena _arena = getArena();
      // The enum is stored in a GValue typed with the ToolbarStyle GType. A null type fails here,
      // before the value is initialized.
      Type _gtype = Objects.requireNonNull(ToolbarStyle.getType());
      // Each Value is allocated in the builder's arena, so it lives until build() closes that
      // arena.
      Value _value = new Value(_arena);
      _value.init(_gtype);
      _value.setEnum(bottomBarStyle.getValue());
      // The property name is the native kebab-case name, and it must match the native property
      // exactly.
      addBuilderProperty("bottom-bar-style", _value);
      return (B) this;
    }

    /**
     * The content.
     * @param content The content.
     * @return this Builder instance
     */
    public B setContent(Widget content) {
      Arena _arena = getArena();
      Type _gtype = Objects.requireNonNull(Widget.getType());
      Value _value = new Value(_arena);
      _value.init(_gtype);
      _value.setObject(content);
      addBuilderProperty("content", _value);
      return (B) this;
    }

    /**
     * Whether to extend content to the bottom edge.
     * @param extendContentToBottomEdge Whether to extend content to the bottom
     * edge.
     * @return this Builder instance
     */
    public B setExtendContentToBottomEdge(boolean extendContentToBottomEdge) {
      Arena _arena = getArena();
      // Boolean properties use the fundamental boolean type, not an int.
      Type _gtype = Objects.requireNonNull(Types.BOOLEAN);
      Value _value = new Value(_arena);
      _value.init(_gtype);
      _value.setBoolean(extendContentToBottomEdge);
      addBuilderProperty("extend-content-to-bottom-edge", _value);
      return (B) this;
    }

    /**
     * Whether to extend content to the top edge.
     * @param extendContentToTopEdge Whether to extend content to the top
     * edge.
     * @return this Builder instance
     */
    public B setExtendContentToTopEdge(boolean extendContentToTopEdge) {
      Arena _arena = getArena();
      Type _gtype = Objects.requireNonNull(Types.BOOLEAN);
      Value _value = new Value(_arena);
      _value.init(_gtype);
      _value.setBoolean(extendContentToTopEdge);
      addBuilderProperty("extend-content-to-top-edge", _value);
      return (B) this;
    }

    /**
     * Whether the bottom bars are revealed.
     * @param revealBottomBars Whether the bottom bars are
     * revealed.
     * @return this Builder instance
     */
    public B setRevealBottomBars(boolean revealBottomBars) {
      Arena _arena = getArena();
      Type _gtype = Objects.requireNonNull(Types.BOOLEAN);
      Value _value = new Value(_arena);
      _value.init(_gtype);
      _value.setBoolean(revealBottomBars);
      addBuilderProperty("reveal-bottom-bars", _value);
      return (B) this;
    }

    /**
     * Whether the top bars are revealed.
     * @param revealTopBars Whether the top bars are
     * revealed.
     * @return this Builder instance
     */
    public B setRevealTopBars(boolean revealTopBars) {
      Arena _arena = getArena();
      Type _gtype = Objects.requireNonNull(Types.BOOLEAN);
      Value _value = new Value(_arena);
      _value.init(_gtype);
      _value.setBoolean(revealTopBars);
      addBuilderProperty("reveal-top-bars", _value);
      return (B) this;
    }

    /**
     * Specifies the style of the top bar.
     * @param topBarStyle Specifies the style of the top bar.
     * @return this Builder instance
     */
    public B setTopBarStyle(ToolbarStyle topBarStyle) {
      Arena _arena = getArena();
      Type _gtype = Objects.requireNonNull(ToolbarStyle.getType());
      Value _value = new Value(_arena);
      _value.init(_gtype);
      _value.setEnum(topBarStyle.getValue());
      addBuilderProperty("top-bar-style", _value);
      return (B) this;
    }
  }

  /**
   * These handles are resolved when NativeHandles is first initialized, which happens on the first
   * native call made through this class, not when ToolbarView loads.
   */
  private static final class NativeHandles {
    static final MethodHandle adw_toolbar_view_add_bottom_bar = Interop.downcallHandle(
        "adw_toolbar_view_add_bottom_bar",
        FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.ADDRESS),
        false
    );

    static final MethodHandle adw_toolbar_view_add_top_bar = Interop.downcallHandle(
        "adw_toolbar_view_add_top_bar",
        FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.ADDRESS),
        false
    );

    /**
     * Heights come back as a plain C int, with no conversion.
     */
    static final MethodHandle adw_toolbar_view_get_bottom_bar_height = Interop.downcallHandle(
        "adw_toolbar_view_get_bottom_bar_height",
        FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.ADDRESS),
        false
    );

    /**
     * Styles cross the boundary as C ints and are converted with ToolbarStyle.of.
     */
    static final MethodHandle adw_toolbar_view_get_bottom_bar_style = Interop.downcallHandle(
        "adw_toolbar_view_get_bottom_bar_style",
        FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.ADDRESS),
        false
    );

    static final MethodHandle adw_toolbar_view_get_content = Interop.downcallHandle(
        "adw_toolbar_view_get_content",
        FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS),
        false
    );

    static final MethodHandle adw_toolbar_view_get_extend_content_to_bottom_edge = Interop.downcallHandle(
        "adw_toolbar_view_get_extend_content_to_bottom_edge",
        FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.ADDRESS),
        false
    );

    static final MethodHandle adw_toolbar_view_get_extend_content_to_top_edge = Interop.downcallHandle(
        "adw_toolbar_view_get_extend_content_to_top_edge",
        FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.ADDRESS),
        false
    );

    static final MethodHandle adw_toolbar_view_get_reveal_bottom_bars = Interop.downcallHandle(
        "adw_toolbar_view_get_reveal_bottom_bars",
        FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.ADDRESS),
        false
    );

    static final MethodHandle adw_toolbar_view_get_reveal_top_bars = Interop.downcallHandle(
        "adw_toolbar_view_get_reveal_top_bars",
        FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.ADDRESS),
        false
    );

    static final MethodHandle adw_toolbar_view_get_top_bar_height = Interop.downcallHandle(
        "adw_toolbar_view_get_top_bar_height",
        FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.ADDRESS),
        false
    );

    static final MethodHandle adw_toolbar_view_get_top_bar_style = Interop.downcallHandle(
        "adw_toolbar_view_get_top_bar_style",
        FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.ADDRESS),
        false
    );

    static final MethodHandle adw_toolbar_view_remove = Interop.downcallHandle(
        "adw_toolbar_view_remove",
        FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.ADDRESS),
        false
    );

    /**
     * The style is passed as its int value from getValue().
     */
    static final MethodHandle adw_toolbar_view_set_bottom_bar_style = Interop.downcallHandle(
        "adw_toolbar_view_set_bottom_bar_style",
        FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.JAVA_INT),
        false
    );

    static final MethodHandle adw_toolbar_view_set_content = Interop.downcallHandle(
        "adw_toolbar_view_set_content",
        FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.ADDRESS),
        false
    );

    static final MethodHandle adw_toolbar_view_set_extend_content_to_bottom_edge = Interop.downcallHandle(
        "adw_toolbar_view_set_extend_content_to_bottom_edge",
        FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.JAVA_INT),
        false
    );

    static final MethodHandle adw_toolbar_view_set_extend_content_to_top_edge = Interop.downcallHandle(
        "adw_toolbar_view_set_extend_content_to_top_edge",
        FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.JAVA_INT),
        false
    );

    static final MethodHandle adw_toolbar_view_set_reveal_bottom_bars = Interop.downcallHandle(
        "adw_toolbar_view_set_reveal_bottom_bars",
        FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.JAVA_INT),
        false
    );

    static final MethodHandle adw_toolbar_view_set_reveal_top_bars = Interop.downcallHandle(
        "adw_toolbar_view_set_reveal_top_bars",
        FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.JAVA_INT),
        false
    );

    static final MethodHandle adw_toolbar_view_set_top_bar_style = Interop.downcallHandle(
        "adw_toolbar_view_set_top_bar_style",
        FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.JAVA_INT),
        false
    );
  }
}
