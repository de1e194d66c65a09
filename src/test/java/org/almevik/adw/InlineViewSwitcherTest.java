/*
 * Tests InlineViewSwitcher's stack, display mode, homogeneous and can-shrink properties, set
 * directly and through the builder. A new ViewStack is made for each switcher.
 */
package org.almevik.adw;

import static org.junit.jupiter.api.Assertions.*;

import org.almevik.gobject.GObject;
import org.almevik.gobject.Value;
import org.junit.jupiter.api.Test;

class InlineViewSwitcherTest {
    /**
     * Creates a ViewStack through GObject.withProperties with empty name and value arrays, so
     * every property keeps its default. The result is cast to the ViewStack wrapper.
     */
    private static ViewStack newStack() {
        return (ViewStack) GObject.withProperties(ViewStack.getType(), new String[0], new Value[0]);
    }

    @Test
    void inlineViewSwitcherPropertiesAndBuilder() {
        var switcher = new InlineViewSwitcher();
        // A new switcher has no stack until one is set.
        assertNull(switcher.getStack());
        var stack = newStack();
        switcher.setStack(stack);
        switcher.setDisplayMode(InlineViewSwitcherDisplayMode.BOTH);
        switcher.setHomogeneous(true);
        switcher.setCanShrink(false);
        assertSame(stack, switcher.getStack());
        assertEquals(InlineViewSwitcherDisplayMode.BOTH, switcher.getDisplayMode());
        assertTrue(switcher.getHomogeneous());
        assertFalse(switcher.getCanShrink());

        // A separate stack, so the assertSame on the built switcher cannot pass with the first
        // stack.
        var builtStack = newStack();
        InlineViewSwitcher built = InlineViewSwitcher.builder()
                .setStack(builtStack)
                .setDisplayMode(InlineViewSwitcherDisplayMode.ICONS)
                .setHomogeneous(true)
                .setCanShrink(false)
                .build();
        assertSame(builtStack, built.getStack());
        assertEquals(InlineViewSwitcherDisplayMode.ICONS, built.getDisplayMode());
        assertTrue(built.getHomogeneous());
        assertFalse(built.getCanShrink());
    }
}
