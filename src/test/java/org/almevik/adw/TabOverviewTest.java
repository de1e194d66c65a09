/*
 * Builds a TabOverview around a TabView, a Banner child and a GMenu, then checks its properties,
 * the extra drop target setup and the signals that return values. Pages are appended natively and
 * their wrappers fetched through InstanceCache. The identity checks therefore compare the same
 * Java objects that the signal handlers receive and return.
 */
package org.almevik.adw;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.almevik.gdk.DragAction;
import org.almevik.gio.MenuModel;
import org.almevik.glib.Type;
import org.almevik.gobject.GObject;
import org.almevik.gobject.Value;
import org.javagi.gobject.InstanceCache;
import org.javagi.gobject.types.Types;
import org.junit.jupiter.api.Test;

class TabOverviewTest {
    /**
     * Appends a new Banner as a page with adw_tab_view_append and passes the returned pointer to
     * InstanceCache.refOnce. It then gets the page's TabPage wrapper from the cache, with
     * TabPage::new for when none is stored, so later lookups of the same pointer find that same
     * object.
     */
    private static TabPage append(TabView view, String title) throws Throwable {
        var page = Native.pointer("adw_tab_view_append", view.handle(), new Banner(title).handle());
        InstanceCache.refOnce(page);
        return InstanceCache.get(page, TabPage::new);
    }

    @Test
    void tabOverviewPropertiesAndSignalsWithReturnValues() throws Throwable {
        // The view is created through GObject.withProperties with no properties given.
        TabView view = GObject.withProperties(TabView.getType(), new String[0], new Value[0]);
        var menu = new MenuModel.MenuModel$Impl(Native.pointer("g_menu_new"));
        // Storing the menu wrapper under its handle lets getSecondaryMenu return this same object,
        // which assertSame relies on.
        InstanceCache.put(menu.handle(), menu);
        var child = new Banner("content");
        var overview = TabOverview.builder().setView(view).setChild(child).setSecondaryMenu(menu)
                .setInverted(true).setEnableSearch(false).build();
        assertSame(view, overview.getView());
        assertSame(child, overview.getChild());
        assertSame(menu, overview.getSecondaryMenu());
        assertTrue(overview.getInverted());
        assertFalse(overview.getEnableSearch());
        assertFalse(overview.getSearchActive());
        var page = append(view, "first");
        overview.setEnableNewTab(true);
        overview.setExtraDragPreload(true);
        overview.setShowStartTitleButtons(false);
        overview.setShowEndTitleButtons(false);
        overview.setOpen(true);
        assertTrue(overview.getEnableNewTab());
        assertTrue(overview.getExtraDragPreload());
        assertFalse(overview.getShowStartTitleButtons());
        assertFalse(overview.getShowEndTitleButtons());
        assertTrue(overview.getOpen());

        var types = new Type[] {Types.STRING, Types.INT};
        overview.setupExtraDropTarget(EnumSet.of(DragAction.COPY, DragAction.MOVE), types);
        overview.setupExtraDropTarget(DragAction.LINK, types);
        // Two setups in a row with different action sets; with no drag under way the preferred
        // action is the empty set.
        assertEquals(Set.of(), overview.getExtraDragPreferredAction());

        // The handler must return a TabPage, and append declares Throwable, so the checked
        // exception is rethrown unchecked.
        overview.onCreateTab(() -> {
            try {
                return append(view, "new");
            } catch (Throwable e) {
                throw new IllegalStateException(e);
            }
        });
        var created = overview.emitCreateTab();
        // The new page sits at index 1, after "first"; looking it up natively and through the
        // cache yields the same wrapper that the emission returned.
        var second = (MemorySegment) Native.call("adw_tab_view_get_nth_page",
                FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.ADDRESS, ValueLayout.JAVA_INT), view.handle(), 1);
        assertSame(InstanceCache.get(second, TabPage::new), created);
        assertNotSame(page, created);

        List<Object> seen = new ArrayList<>();
        // The drop handler records each page and returns true only for a non-null page; the value
        // handler returns an empty set for a null page, else COPY and ASK.
        overview.onExtraDragDrop((p, v) -> seen.add(p) && p != null);
        overview.onExtraDragValue((p, v) -> p == null ? Set.of() : EnumSet.of(DragAction.COPY, DragAction.ASK));
        try (var arena = Arena.ofConfined()) {
            var value = new Value(arena).init(Types.STRING);
            value.setString("dragged");
            assertFalse(overview.emitExtraDragDrop(null, value));
            assertTrue(overview.emitExtraDragDrop(page, value));
            assertEquals(Set.of(), overview.emitExtraDragValue(null, null));
            assertEquals(EnumSet.of(DragAction.COPY, DragAction.ASK), overview.emitExtraDragValue(page, value));
            // Unsetting releases the string held by the value before the arena frees its memory.
            value.unset();
        }
        // Arrays.asList is used because List.of rejects null elements; the list shows that the
        // drop handler saw null first, then the page.
        assertEquals(java.util.Arrays.asList(null, page), seen);
    }
}
