/*
 * Checks that a PasswordEntryRow, made by its constructor or by its builder, is a native
 * AdwPasswordEntryRow. It must also be an entry row, a preferences row and an implementation of
 * the editable interface.
 */
package org.almevik.adw;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.ValueLayout;

import org.junit.jupiter.api.Test;

class PasswordEntryRowTest {
    /**
     * Calls the named get_type function to get the GType, then asks GObject whether the instance
     * is of that type. A nonzero result means yes.
     */
    private static boolean isA(PasswordEntryRow row, String getTypeFunction) {
        long type = (long) Native.call(getTypeFunction, FunctionDescriptor.of(ValueLayout.JAVA_LONG));
        return (int) Native.call("g_type_check_instance_is_a",
                FunctionDescriptor.of(ValueLayout.JAVA_INT, ValueLayout.ADDRESS, ValueLayout.JAVA_LONG), row.handle(), type) != 0;
    }

    @Test
    void passwordEntryRowIsAnEntryRow() {
        PasswordEntryRow built = PasswordEntryRow.builder().build();
        for (var row : new PasswordEntryRow[] {new PasswordEntryRow(), built}) {
            assertEquals("AdwPasswordEntryRow", Native.typeName(row.handle()));
            assertTrue(isA(row, "adw_entry_row_get_type"));
            assertTrue(isA(row, "adw_preferences_row_get_type"));
            // GtkEditable is an interface, so this also covers interface types.
            assertTrue(isA(row, "gtk_editable_get_type"));
        }
    }
}
