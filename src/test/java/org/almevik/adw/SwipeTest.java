/*
 * Exercises SwipeTracker on an OverlaySplitView: its boolean properties, its four signals emitted
 * by hand and received by Java handlers with their arguments, and a builder that connects a
 * handler. A second test reads the Swipeable state of a presented split view, collapsed with its
 * sidebar shown, including the swipe area for a back drag.
 */
package org.almevik.adw;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.foreign.Arena;
import java.lang.foreign.ValueLayout;
import java.util.ArrayList;
import java.util.List;

import org.almevik.gdk.Rectangle;
import org.junit.jupiter.api.Test;

class SwipeTest {
    @Test
    void swipeTrackerSignalsCarryTheirArguments() throws Throwable {
        var view = new OverlaySplitView();
        var tracker = new SwipeTracker(view);
        assertSame(view, tracker.getSwipeable());
        tracker.setAllowLongSwipes(true);
        tracker.setAllowMouseDrag(true);
        tracker.setReversed(true);
        tracker.setLowerOvershoot(true);
        tracker.setUpperOvershoot(true);
        // Enabled is the one flag set to false, so a getter mixup between properties would show.
        tracker.setEnabled(false);
        tracker.setAllowWindowHandle(true);
        assertTrue(tracker.getAllowLongSwipes());
        assertTrue(tracker.getAllowMouseDrag());
        assertTrue(tracker.getReversed());
        assertTrue(tracker.getLowerOvershoot());
        assertTrue(tracker.getUpperOvershoot());
        assertFalse(tracker.getEnabled());
        assertTrue(tracker.getAllowWindowHandle());

        // Each handler appends what it receives, so the list records both the order of emission
        // and the arguments; end-swipe stores velocity and target as one pair.
        List<Object> events = new ArrayList<>();
        tracker.onBeginSwipe(() -> events.add("begin"));
        tracker.onPrepare(events::add);
        tracker.onUpdateSwipe(events::add);
        tracker.onEndSwipe((velocity, to) -> events.add(List.of(velocity, to)));
        tracker.emitBeginSwipe();
        tracker.emitPrepare(NavigationDirection.FORWARD);
        tracker.emitUpdateSwipe(0.25);
        tracker.emitEndSwipe(-3.5, 1.0);
        assertEquals(List.of("begin", NavigationDirection.FORWARD, 0.25, List.of(-3.5, 1.0)), events);

        var built = SwipeTracker.builder().setSwipeable(view).setReversed(true)
                .onUpdateSwipe(events::add).build();
        assertSame(view, built.getSwipeable());
        assertTrue(built.getReversed());
        built.emitUpdateSwipe(0.75);
        // The builder-connected handler writes into the same list, so its value is the last entry.
        assertEquals(0.75, events.getLast());
    }

    @Test
    void swipeableStateOfNativeSwipeableWidgets() throws Throwable {
        var view = new OverlaySplitView();
        view.setSidebar(new Banner("sidebar"));
        view.setContent(new Banner("content"));
        view.setCollapsed(true);
        view.setShowSidebar(true);
        Native.present(view);
        // With the sidebar shown the progress is 1, the upper of the two snap points 0 and 1.
        assertEquals(1, view.getProgress(), 1e-9);
        assertArrayEquals(new double[] {0, 1}, view.getSnapPoints(), 1e-9);
        assertTrue(view.getDistance() > 0, "distance " + view.getDistance());
        assertEquals(1, view.getCancelProgress(), 1e-9);

        try (var arena = Arena.ofConfined()) {
            // The rectangle's memory comes from a confined arena and is released when the try
            // block ends.
            var rect = new Rectangle(arena.allocate(Rectangle.getMemoryLayout()));
            // Dragging back over a shown, collapsed sidebar: the area is the sidebar.
            view.getSwipeArea(NavigationDirection.BACK, true, rect);
            // GdkRectangle holds the ints x, y, width and height in that order, so offset 8 is the
            // width and offset 12 the height; the width must equal the swipe distance.
            assertEquals(view.getDistance(), rect.handle().get(ValueLayout.JAVA_INT, 8), 1e-9);
            assertTrue(rect.handle().get(ValueLayout.JAVA_INT, 12) > 0);
        }
    }
}
