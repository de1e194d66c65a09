/*
 * Checks that Java classes extending the wrapped widgets get GTypes of their own, named from the
 * nested Java class name, and still pass type checks for their native parents. SwipeableRow
 * implements Swipeable in Java. Calls made through the generic native interface wrapper must reach
 * these Java methods. A further subclass with no overrides must inherit them through its parent
 * type's interface slot.
 */
package org.almevik.adw;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;

import org.almevik.glib.Type;
import org.javagi.gobject.types.Overrides;
import org.javagi.interop.Interop;
import org.junit.jupiter.api.Test;

class SubclassTest {
    static class Item extends SidebarItem {
    }

    static class Row extends ExpanderRow {
    }

    /**
     * Each Swipeable method returns a fixed and distinct value, so each assertion below shows
     * which method answered.
     */
    static class SwipeableRow extends ExpanderRow implements Swipeable {
        @Override
        public double getDistance() {
            return 320;
        }

        @Override
        public double getProgress() {
            return 0.5;
        }

        @Override
        public double getCancelProgress() {
            return 1;
        }

        @Override
        public double[] getSnapPoints() {
            return new double[] {0, 0.5, 1};
        }
    }

    /**
     * Adds no overrides, so any Swipeable answer it gives must come from SwipeableRow.
     */
    static class DerivedRow extends SwipeableRow {
    }

    /**
     * Asks GObject whether the instance's type is the given type or derives from it; the C
     * gboolean comes back as an int, and any non-zero value counts as true.
     */
    private static boolean isA(MemorySegment instance, Type type) {
        return (int) Native.call("g_type_check_instance_is_a",
                FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.ADDRESS, ValueLayout.JAVA_LONG),
                instance, type.getValue()) != 0;
    }

    @Test
    void javaSubclassesGetTypesOfTheirOwn() throws Throwable {
        var item = new Item();
        // The registered name is the nested class name with dots and the nested-class separator
        // turned into underscores.
        assertEquals("org_almevik_adw_SubclassTest_Item", Native.typeName(item.handle()));
        assertTrue(isA(item.handle(), SidebarItem.getType()));
        item.setTitle("Inbox");
        assertEquals("Inbox", item.getTitle());

        var row = new Row();
        assertEquals("org_almevik_adw_SubclassTest_Row", Native.typeName(row.handle()));
        assertTrue(isA(row.handle(), ExpanderRow.getType()));
        row.setSubtitle("details");
        assertEquals("details", row.getSubtitle());
        // Putting the Java subclass into a native container and reading it back gives the same
        // Java object, not a fresh wrapper.
        var sheet = new BottomSheet();
        sheet.setContent(row);
        assertSame(row, sheet.getContent());
    }

    @Test
    void javaClassImplementsSwipeable() throws Throwable {
        var row = new SwipeableRow();
        assertTrue(isA(row.handle(), Swipeable.getType()));
        // Through the native adw_swipeable_* functions, which dispatch to the Java methods.
        Swipeable swipeable = new Swipeable.Swipeable$Impl(row.handle());
        assertEquals(320, swipeable.getDistance(), 1e-9);
        assertEquals(0.5, swipeable.getProgress(), 1e-9);
        assertEquals(1, swipeable.getCancelProgress(), 1e-9);
        assertArrayEquals(new double[] {0, 0.5, 1}, swipeable.getSnapPoints(), 1e-9);
        // SwipeTracker accepts the Java subclass as its swipeable and returns the very same
        // object.
        assertSame(row, new SwipeTracker(row).getSwipeable());

        // A subclass inherits the interface: its parent type's slot holds the Java method.
        var derived = new DerivedRow();
        assertEquals(320, new Swipeable.Swipeable$Impl(derived.handle()).getDistance(), 1e-9);
        // Fetches the get_distance slot of the Swipeable interface as seen from DerivedRow's
        // parent type. It then calls that slot directly, with a downcall that takes the instance
        // and returns a double; getting 320 shows the slot holds SwipeableRow's Java method.
        var parentSlot = Overrides.lookupVirtualMethodParent(derived.handle(),
                Swipeable.SwipeableInterface.getMemoryLayout(), "get_distance", Swipeable.getType());
        var fdesc = FunctionDescriptor.of(ValueLayout.JAVA_DOUBLE, ValueLayout.ADDRESS);
        assertEquals(320, (double) Interop.downcallHandle(parentSlot, fdesc, new Linker.Option[0])
                .invokeExact(derived.handle()), 1e-9);
    }
}
