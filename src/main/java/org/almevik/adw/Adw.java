package org.almevik.adw;

import java.lang.foreign.FunctionDescriptor;

import org.almevik.gio.MenuModel;
import org.almevik.gobject.GObject;
import org.almevik.gtk.ListItemFactory;
import org.almevik.gtk.Widget;
import org.javagi.gobject.types.TypeCache;
import org.javagi.interop.Interop;

/**
 * Loads and initializes libadwaita, and the GTK, GIO, GObject and GLib libraries it is built on,
 * for the whole binding.
 */
public final class Adw {
    private static boolean initialized;

    private Adw() {
    }

    /**
     * Loads and initializes the native library, once. It is called again from the static
     * initializers of the classes that it maps to their types, and then returns at once.
     */
    public static synchronized void javagi$ensureInitialized() {
        if (initialized) {
            return;
        }
        initialized = true;
        for (String library : new String[] {"libglib-2.0.so.0", "libgobject-2.0.so.0", "libgio-2.0.so.0",
                "libgtk-4.so.1", "libadwaita-1.so.0"}) {
            Interop.loadLibrary(library);
        }
        try {
            // Initializes GTK as well, which needs a display.
            Interop.downcallHandle("adw_init", FunctionDescriptor.ofVoid(), false).invokeExact();
        } catch (Throwable err) {
            throw new AssertionError(err);
        }
        // The Java class of each type, for the instances that GObject.withProperties creates.
        TypeCache.register(GObject.getType(), GObject::new);
        TypeCache.register(Widget.getType(), Widget.Widget$Impl::new);
        TypeCache.register(ListItemFactory.getType(), ListItemFactory::new);
        TypeCache.register(MenuModel.getType(), MenuModel.MenuModel$Impl::new);
        TypeCache.register(Animation.getType(), Animation.Animation$Impl::new);
        TypeCache.register(AnimationTarget.getType(), AnimationTarget.AnimationTarget$Impl::new);
        TypeCache.register(Banner.getType(), Banner::new);
        TypeCache.register(BottomSheet.getType(), BottomSheet::new);
        TypeCache.register(ButtonRow.getType(), ButtonRow::new);
        TypeCache.register(CallbackAnimationTarget.getType(), CallbackAnimationTarget::new);
        TypeCache.register(ComboRow.getType(), ComboRow::new);
        TypeCache.register(ExpanderRow.getType(), ExpanderRow::new);
        TypeCache.register(InlineViewSwitcher.getType(), InlineViewSwitcher::new);
        TypeCache.register(Layout.getType(), Layout::new);
        TypeCache.register(LayoutSlot.getType(), LayoutSlot::new);
        TypeCache.register(OverlaySplitView.getType(), OverlaySplitView::new);
        TypeCache.register(PasswordEntryRow.getType(), PasswordEntryRow::new);
        TypeCache.register(ShortcutLabel.getType(), ShortcutLabel::new);
        TypeCache.register(ShortcutsItem.getType(), ShortcutsItem::new);
        TypeCache.register(SidebarItem.getType(), SidebarItem::new);
        TypeCache.register(SpringAnimation.getType(), SpringAnimation::new);
        TypeCache.register(SwipeTracker.getType(), SwipeTracker::new);
        TypeCache.register(SwitchRow.getType(), SwitchRow::new);
        TypeCache.register(TabOverview.getType(), TabOverview::new);
        TypeCache.register(TabView.getType(), TabView::new);
        TypeCache.register(ToolbarView.getType(), ToolbarView::new);
        TypeCache.register(ViewStack.getType(), ViewStack::new);
    }
}
