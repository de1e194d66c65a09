/*
 * Exercises BottomSheet: its three child slots, the heights it reports before and after a layout
 * pass, its boolean and align properties, the close-attempt signal, and the builder. A single
 * counter is shared by the plain sheet and the built one. The final count of 2 therefore shows
 * that each emit ran its own handler exactly once.
 */
package org.almevik.adw;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class BottomSheetTest {
    /**
     * The sheet and bottom bar are given revealed banners so that, once the sheet is laid out,
     * both slots have content and the later height checks can see a nonzero size.
     */
    private static Banner shown(String title) {
        return Banner.builder().setTitle(title).setRevealed(true).build();
    }

    @Test
    void bottomSheetPropertiesCloseAttemptAndBuilder() throws Throwable {
        var sheet = new BottomSheet();
        var content = new Banner("content");
        var child = shown("sheet");
        var bar = shown("bar");
        sheet.setContent(content);
        sheet.setSheet(child);
        sheet.setBottomBar(bar);
        assertSame(content, sheet.getContent());
        assertSame(child, sheet.getSheet());
        assertSame(bar, sheet.getBottomBar());

        // Heights are known once the widget is allocated.
        assertEquals(0, sheet.getSheetHeight());
        assertEquals(0, sheet.getBottomBarHeight());
        // Native.allocate measures the sheet for a width of 400 and then allocates 400 by 600
        // directly, without a window or main loop.
        Native.allocate(sheet.handle(), 400, 600);
        assertTrue(sheet.getSheetHeight() > 0);
        assertTrue(sheet.getBottomBarHeight() > 0);

        sheet.setOpen(true);
        sheet.setCanOpen(false);
        sheet.setCanClose(false);
        sheet.setModal(false);
        sheet.setFullWidth(false);
        sheet.setShowDragHandle(false);
        sheet.setRevealBottomBar(false);
        // 0.25 is exact in binary floating point, so the exact float comparison below holds after
        // the native round-trip.
        sheet.setAlign(0.25f);
        assertTrue(sheet.getOpen());
        assertFalse(sheet.getCanOpen());
        assertFalse(sheet.getCanClose());
        assertFalse(sheet.getModal());
        assertFalse(sheet.getFullWidth());
        assertFalse(sheet.getShowDragHandle());
        assertFalse(sheet.getRevealBottomBar());
        assertEquals(0.25f, sheet.getAlign());

        var attempts = new AtomicInteger();
        sheet.onCloseAttempt(attempts::incrementAndGet);
        sheet.emitCloseAttempt();
        assertEquals(1, attempts.get());

        var builtContent = new Banner("built");
        // The builder connects its handler to the same counter, which is already 1 from the emit
        // above.
        BottomSheet built = BottomSheet.builder()
                .setContent(builtContent)
                .setOpen(true)
                .setModal(false)
                .setAlign(1f)
                .onCloseAttempt(attempts::incrementAndGet)
                .build();
        assertSame(builtContent, built.getContent());
        assertTrue(built.getOpen());
        assertFalse(built.getModal());
        assertEquals(1f, built.getAlign());
        built.emitCloseAttempt();
        assertEquals(2, attempts.get());
    }
}
