/*
 * Checks that SidebarItem properties read back what was written to the native object, both on an
 * item changed after construction and on one made by the builder. A native empty paintable and a
 * ShortcutLabel serve as the object-valued properties. They are compared by identity, so the test
 * also shows that the getters hand back the same Java wrappers that were passed in.
 */
package org.almevik.adw;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;

import org.almevik.gdk.Paintable;
import org.junit.jupiter.api.Test;

class SidebarItemTest {
    /**
     * Calls gdk_paintable_new_empty for a 16 by 16 paintable, wraps the returned address in the
     * Paintable implementation class and returns whatever Native.own gives back for that wrapper.
     */
    private static Paintable emptyPaintable() {
        var address = (MemorySegment) Native.call("gdk_paintable_new_empty",
                FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.JAVA_INT, ValueLayout.JAVA_INT), 16, 16);
        return Native.own(new Paintable.Paintable$Impl(address));
    }

    @Test
    void sidebarItemProperties() throws Throwable {
        var item = new SidebarItem("Inbox");
        assertEquals("Inbox", item.getTitle());
        var paintable = emptyPaintable();
        var suffix = new ShortcutLabel("3");
        // The underscore stays part of the stored title, as the later getTitle assertion shows;
        // underline handling is a separate property set further down.
        item.setTitle("_Drafts");
        item.setSubtitle("2 unsent");
        item.setIconName("mail-unread-symbolic");
        assertEquals("mail-unread-symbolic", item.getIconName());
        // The icon is either a named one or a paintable: setting one clears the other.
        item.setIconPaintable(paintable);
        assertNull(item.getIconName());
        item.setSuffix(suffix);
        item.setTooltip("Unsent mail");
        item.setEnabled(false);
        item.setVisible(false);
        item.setUseUnderline(true);
        item.setDragMotionActivate(false);
        assertEquals("_Drafts", item.getTitle());
        assertEquals("2 unsent", item.getSubtitle());
        assertSame(paintable, item.getIconPaintable());
        assertSame(suffix, item.getSuffix());
        assertEquals("Unsent mail", item.getTooltip());
        assertFalse(item.getEnabled());
        assertFalse(item.getVisible());
        assertTrue(item.getUseUnderline());
        assertFalse(item.getDragMotionActivate());
        // An item that is in no section: no section, and libadwaita 1.10 gives 0 for both indexes.
        assertNull(item.getSection());
        assertEquals(0, item.getIndex());
        assertEquals(0, item.getSectionIndex());

        SidebarItem built = SidebarItem.builder()
                .setTitle("Sent")
                .setSubtitle("Today")
                .setIconPaintable(paintable)
                .setSuffix(suffix)
                .setTooltip("Sent mail")
                .setEnabled(false)
                .setVisible(false)
                .setUseUnderline(true)
                .setDragMotionActivate(false)
                .build();
        // Checks that the builder produced an instance of AdwSidebarItem itself, with no other
        // type in between.
        assertEquals("AdwSidebarItem", Native.typeName(built.handle()));
        assertEquals("Sent", built.getTitle());
        assertEquals("Today", built.getSubtitle());
        assertSame(paintable, built.getIconPaintable());
        assertSame(suffix, built.getSuffix());
        assertEquals("Sent mail", built.getTooltip());
        assertFalse(built.getEnabled());
        assertFalse(built.getVisible());
        assertTrue(built.getUseUnderline());
        assertFalse(built.getDragMotionActivate());
        // A separate built item with only an icon name, because the item above carries a
        // paintable.
        assertEquals("mail-send-symbolic", SidebarItem.builder().setIconName("mail-send-symbolic").build().getIconName());
    }
}
