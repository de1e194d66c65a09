/*
 * Tests OverlaySplitView's sidebar and content children, its boolean flags, and the sidebar's
 * width fraction, limits, unit and position. These are set first through setters and then through
 * the builder. Banners serve as the child widgets.
 */
package org.almevik.adw;

import static org.junit.jupiter.api.Assertions.*;

import org.almevik.gtk.PackType;
import org.junit.jupiter.api.Test;

class OverlaySplitViewTest {
    @Test
    void overlaySplitViewPropertiesAndBuilder() throws Throwable {
        var view = new OverlaySplitView();
        var sidebar = new Banner("sidebar");
        var content = new Banner("content");
        // getSidebar and getContent must return the same Java objects that were set.
        view.setSidebar(sidebar);
        view.setContent(content);
        assertSame(sidebar, view.getSidebar());
        assertSame(content, view.getContent());

        view.setShowSidebar(false);
        view.setCollapsed(true);
        view.setPinSidebar(true);
        view.setEnableShowGesture(false);
        view.setEnableHideGesture(false);
        // The fraction is a double and 0.4 comes back exactly, so exact equality is used below.
        view.setSidebarWidthFraction(0.4);
        // The minimum, 100, is set before the maximum, 300, and stays below it.
        view.setMinSidebarWidth(100);
        view.setMaxSidebarWidth(300);
        view.setSidebarWidthUnit(LengthUnit.PX);
        view.setSidebarPosition(PackType.END);
        assertFalse(view.getShowSidebar());
        assertTrue(view.getCollapsed());
        assertTrue(view.getPinSidebar());
        assertFalse(view.getEnableShowGesture());
        assertFalse(view.getEnableHideGesture());
        assertEquals(0.4, view.getSidebarWidthFraction());
        assertEquals(100, view.getMinSidebarWidth());
        assertEquals(300, view.getMaxSidebarWidth());
        assertEquals(LengthUnit.PX, view.getSidebarWidthUnit());
        assertEquals(PackType.END, view.getSidebarPosition());

        var builtSidebar = new Banner("built");
        // The builder sets only some properties, with a maximum of 320 and PT as the unit, values
        // unlike the ones set above.
        OverlaySplitView built = OverlaySplitView.builder()
                .setSidebar(builtSidebar)
                .setCollapsed(true)
                .setMaxSidebarWidth(320)
                .setSidebarWidthUnit(LengthUnit.PT)
                .setSidebarPosition(PackType.END)
                .build();
        assertSame(builtSidebar, built.getSidebar());
        assertTrue(built.getCollapsed());
        assertEquals(320, built.getMaxSidebarWidth());
        assertEquals(LengthUnit.PT, built.getSidebarWidthUnit());
        assertEquals(PackType.END, built.getSidebarPosition());
    }
}
