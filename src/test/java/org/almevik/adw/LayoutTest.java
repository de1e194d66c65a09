/*
 * Checks that a Layout keeps the LayoutSlot it was given as content and round-trips its name, both
 * directly and through the builders.
 */
package org.almevik.adw;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class LayoutTest {
    @Test
    void layoutAndLayoutSlot() throws Throwable {
        var slot = new LayoutSlot("sidebar");
        assertEquals("sidebar", slot.getSlotId());
        var layout = new Layout(slot);
        assertSame(slot, layout.getContent());
        // A layout's name reads as null until it is set.
        assertNull(layout.getName());
        layout.setName("narrow");
        assertEquals("narrow", layout.getName());

        // The builder's "id" is the construct property behind getSlotId.
        LayoutSlot builtSlot = LayoutSlot.builder().setId("content").build();
        assertEquals("content", builtSlot.getSlotId());
        Layout built = Layout.builder().setContent(builtSlot).setName("wide").build();
        assertSame(builtSlot, built.getContent());
        assertEquals("wide", built.getName());
    }
}
