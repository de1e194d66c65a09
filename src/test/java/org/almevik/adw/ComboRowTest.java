/*
 * Checks ComboRow's model, selection, expression, three factories and search options, first
 * through setters and then through the builder, which reuses the same model, expression and
 * factory objects. The helpers make native GTK objects directly: a GtkStringList as the model,
 * signal list item factories, and a property expression that reads each item's "string" property.
 * The selected item is turned back into a Java string to check which entry is selected.
 */
package org.almevik.adw;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;

import org.almevik.gio.ListModel;
import org.almevik.gobject.GObject;
import org.almevik.gtk.Expression;
import org.almevik.gtk.ListItemFactory;
import org.almevik.gtk.StringFilterMatchMode;
import org.junit.jupiter.api.Test;

class ComboRowTest {
    /**
     * gtk_string_list_new takes a NULL-terminated array, so one slot more than the strings is
     * allocated, and zeroed arena memory leaves that last slot NULL. For three strings the array
     * has four pointers. The arena and its string copies are closed when the method returns.
     */
    private static ListModel stringList(String... strings) {
        try (var arena = Arena.ofConfined()) {
            var array = arena.allocate(ValueLayout.ADDRESS, strings.length + 1);
            for (int i = 0; i < strings.length; i++) {
                array.setAtIndex(ValueLayout.ADDRESS, i, arena.allocateFrom(strings[i]));
            }
            // own registers the wrapper so that later getModel calls return this same Java object,
            // which assertSame below relies on.
            return Native.own(new ListModel.ListModel$Impl(Native.pointer("gtk_string_list_new", array)));
        }
    }

    private static ListItemFactory factory() {
        // Each call makes a new factory, so the item, list and header factories below are three
        // distinct objects.
        return Native.own(new ListItemFactory(Native.pointer("gtk_signal_list_item_factory_new")));
    }

    private static Expression stringExpression() {
        // The GType is fetched at run time through the type's get_type function and passed on as a
        // 64-bit value.
        long stringObjectType = (long) Native.call("gtk_string_object_get_type", FunctionDescriptor.of(ValueLayout.JAVA_LONG));
        try (var arena = Arena.ofConfined()) {
            // With a NULL inner expression, the property expression reads the "string" property
            // from the item it is evaluated on. The name buffer lives only for this call.
            var address = (MemorySegment) Native.call("gtk_property_expression_new",
                    FunctionDescriptor.of(ValueLayout.ADDRESS, ValueLayout.JAVA_LONG, ValueLayout.ADDRESS, ValueLayout.ADDRESS),
                    stringObjectType, MemorySegment.NULL, arena.allocateFrom("string"));
            // Unlike the other helpers, the expression is wrapped without Native.own.
            return new Expression.Expression$Impl(address);
        }
    }

    private static String string(GObject stringObject) {
        // The returned char pointer has no size, so it is widened to the largest length before
        // getString scans it up to the terminating NUL.
        return Native.pointer("gtk_string_object_get_string", stringObject.handle()).reinterpret(Long.MAX_VALUE).getString(0);
    }

    @Test
    void comboRowModelSelectionAndFactories() {
        var model = stringList("Red", "Green", "Blue");
        var itemFactory = factory();
        var listFactory = factory();
        var headerFactory = factory();
        var expression = stringExpression();

        var row = new ComboRow();
        // No model, no selection: GTK_INVALID_LIST_POSITION (G_MAXUINT), which an int holds as -1.
        assertEquals(-1, row.getSelected());
        assertNull(row.getSelectedItem());
        row.setModel(model);
        row.setSelected(2);
        assertSame(model, row.getModel());
        assertEquals(2, row.getSelected());
        // Selecting position 2 in Red, Green, Blue gives Blue. The builder below selects 1 and
        // gets Green.
        assertEquals("Blue", string(row.getSelectedItem()));
        row.setExpression(expression);
        // Compared by handle rather than with assertSame, so the check does not depend on the same
        // Java wrapper coming back for the expression.
        assertEquals(expression.handle(), row.getExpression().handle());
        row.setFactory(itemFactory);
        row.setListFactory(listFactory);
        row.setHeaderFactory(headerFactory);
        assertSame(itemFactory, row.getFactory());
        assertSame(listFactory, row.getListFactory());
        assertSame(headerFactory, row.getHeaderFactory());
        row.setEnableSearch(true);
        row.setSearchMatchMode(StringFilterMatchMode.SUBSTRING);
        row.setUseSubtitle(true);
        assertTrue(row.getEnableSearch());
        assertEquals(StringFilterMatchMode.SUBSTRING, row.getSearchMatchMode());
        assertTrue(row.getUseSubtitle());

        // Built from the same model, expression and factories, but with a different selection and
        // match mode, so values left from the first row cannot pass by accident.
        ComboRow built = ComboRow.builder()
                .setModel(model)
                .setSelected(1)
                .setExpression(expression)
                .setFactory(itemFactory)
                .setListFactory(listFactory)
                .setHeaderFactory(headerFactory)
                .setEnableSearch(true)
                .setSearchMatchMode(StringFilterMatchMode.PREFIX)
                .setUseSubtitle(true)
                .build();
        assertEquals("AdwComboRow", Native.typeName(built.handle()));
        assertSame(model, built.getModel());
        assertEquals(1, built.getSelected());
        assertEquals("Green", string(built.getSelectedItem()));
        assertEquals(expression.handle(), built.getExpression().handle());
        assertSame(itemFactory, built.getFactory());
        assertSame(listFactory, built.getListFactory());
        assertSame(headerFactory, built.getHeaderFactory());
        assertTrue(built.getEnableSearch());
        assertEquals(StringFilterMatchMode.PREFIX, built.getSearchMatchMode());
        assertTrue(built.getUseSubtitle());
    }
}
