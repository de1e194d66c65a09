/*
 * Tests ShortcutLabel and ShortcutsItem. Constructor arguments come back from their getters, and
 * setters replace them. The builders and the fromAction factory produce objects with the given
 * values.
 */
package org.almevik.adw;

import static org.junit.jupiter.api.Assertions.*;

import org.almevik.gtk.TextDirection;
import org.junit.jupiter.api.Test;

class ShortcutsTest {
    @Test
    void shortcutLabelAndShortcutsItem() throws Throwable {
        // The accelerator string is stored as given, in GTK accelerator syntax.
        var label = new ShortcutLabel("<Control>q");
        assertEquals("<Control>q", label.getAccelerator());
        label.setAccelerator("<Shift>Tab");
        label.setDisabledText("Disabled");
        assertEquals("<Shift>Tab", label.getAccelerator());
        assertEquals("Disabled", label.getDisabledText());
        // The builder chains both properties and returns a label with them set.
        ShortcutLabel builtLabel = ShortcutLabel.builder().setAccelerator("F1").setDisabledText("None").build();
        assertEquals("F1", builtLabel.getAccelerator());
        assertEquals("None", builtLabel.getDisabledText());

        // This constructor takes the title first and the accelerator second.
        var item = new ShortcutsItem("Quit", "<Control>q");
        assertEquals("Quit", item.getTitle());
        assertEquals("<Control>q", item.getAccelerator());
        item.setTitle("Close");
        item.setSubtitle("Closes the window");
        item.setAccelerator("<Control>w");
        item.setActionName("window.close");
        // A text direction set on the item is kept and read back, here RTL.
        item.setDirection(TextDirection.RTL);
        assertEquals("Close", item.getTitle());
        assertEquals("Closes the window", item.getSubtitle());
        assertEquals("<Control>w", item.getAccelerator());
        assertEquals("window.close", item.getActionName());
        assertEquals(TextDirection.RTL, item.getDirection());

        // fromAction takes a title and an action name instead of an accelerator, and still makes a
        // native AdwShortcutsItem.
        var fromAction = ShortcutsItem.fromAction("Save", "win.save");
        assertEquals("AdwShortcutsItem", Native.typeName(fromAction.handle()));
        assertEquals("Save", fromAction.getTitle());
        assertEquals("win.save", fromAction.getActionName());

        // Every property is set through the builder with values unlike those above, including LTR,
        // so each getter is checked against a fresh value.
        ShortcutsItem builtItem = ShortcutsItem.builder()
                .setTitle("Find")
                .setSubtitle("Search the page")
                .setAccelerator("<Control>f")
                .setActionName("win.find")
                .setDirection(TextDirection.LTR)
                .build();
        assertEquals("Find", builtItem.getTitle());
        assertEquals("Search the page", builtItem.getSubtitle());
        assertEquals("<Control>f", builtItem.getAccelerator());
        assertEquals("win.find", builtItem.getActionName());
        assertEquals(TextDirection.LTR, builtItem.getDirection());
    }
}
