/*
 * Checks that ExpanderRow accepts children through each of its add methods, that remove takes back
 * each of them, and that its properties round-trip directly and through the builder. Widget
 * ancestry and parents are read through native GTK calls, since the test needs only the widget
 * tree and no wrapper method.
 */
package org.almevik.adw;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;

import org.almevik.gtk.Widget;
import org.junit.jupiter.api.Test;

class ExpanderRowTest {
    /**
     * gtk_widget_is_ancestor returns a gboolean as an int. Any nonzero value means child is
     * somewhere below ancestor, at any depth.
     */
    private static boolean isInside(Widget child, Widget ancestor) {
        return (int) Native.call("gtk_widget_is_ancestor",
                FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.ADDRESS, ValueLayout.ADDRESS),
                child.handle(), ancestor.handle()) != 0;
    }

    @Test
    @SuppressWarnings("deprecation")
    void expanderRowChildrenAndProperties() throws Throwable {
        var row = new ExpanderRow();
        // One widget per add method, plus a second row, so remove is tried on children placed
        // through every path.
        Widget[] children = {new SwitchRow(), new ButtonRow(), new ShortcutLabel("F2"), new ShortcutLabel("F3"), new ShortcutLabel("F4")};
        row.addRow(children[0]);
        row.addRow(children[1]);
        row.addPrefix(children[2]);
        row.addSuffix(children[3]);
        row.addAction(children[4]);
        // Ancestry is checked rather than direct parenthood, so the test does not depend on which
        // inner widget of the row holds each child.
        for (var child : children) {
            assertTrue(isInside(child, row));
        }
        // After remove, each child must have no parent at all, whichever method added it.
        for (var child : children) {
            row.remove(child);
            assertEquals(MemorySegment.NULL, Native.pointer("gtk_widget_get_parent", child.handle()));
        }

        row.setEnableExpansion(true);
        row.setExpanded(true);
        row.setShowEnableSwitch(true);
        row.setSubtitle("Advanced");
        row.setIconName("emblem-system-symbolic");
        row.setTitleLines(2);
        row.setSubtitleLines(3);
        assertTrue(row.getEnableExpansion());
        assertTrue(row.getExpanded());
        assertTrue(row.getShowEnableSwitch());
        assertEquals("Advanced", row.getSubtitle());
        assertEquals("emblem-system-symbolic", row.getIconName());
        assertEquals(2, row.getTitleLines());
        assertEquals(3, row.getSubtitleLines());
        // Turning expansion off also collapses the row, so getExpanded reads false although it was
        // set true above.
        row.setEnableExpansion(false);
        assertFalse(row.getExpanded());

        // Built with values that differ from the first row's, for example one title line and four
        // subtitle lines.
        ExpanderRow built = ExpanderRow.builder()
                .setEnableExpansion(true)
                .setExpanded(true)
                .setShowEnableSwitch(true)
                .setSubtitle("Network")
                .setIconName("network-wired-symbolic")
                .setTitleLines(1)
                .setSubtitleLines(4)
                .build();
        assertEquals("AdwExpanderRow", Native.typeName(built.handle()));
        assertTrue(built.getEnableExpansion());
        assertTrue(built.getExpanded());
        assertTrue(built.getShowEnableSwitch());
        assertEquals("Network", built.getSubtitle());
        assertEquals("network-wired-symbolic", built.getIconName());
        assertEquals(1, built.getTitleLines());
        assertEquals(4, built.getSubtitleLines());
    }
}
