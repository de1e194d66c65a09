/*
 * Tests ButtonRow's icon names and activated signal, directly and through its builder, and
 * SwitchRow's active flag, which starts false and round-trips. Separate counters keep the two
 * ButtonRow instances' activations apart.
 */
package org.almevik.adw;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class ButtonAndSwitchRowTest {
    @Test
    void buttonRowActivatesAndSwitchRowToggles() {
        var row = new ButtonRow();
        // typeName reads the GType out of the instance itself, so this checks that the native
        // object is an AdwButtonRow.
        assertEquals("AdwButtonRow", Native.typeName(row.handle()));
        row.setStartIconName("list-add-symbolic");
        row.setEndIconName("go-next-symbolic");
        assertEquals("list-add-symbolic", row.getStartIconName());
        assertEquals("go-next-symbolic", row.getEndIconName());
        var activations = new AtomicInteger();
        row.onActivated(activations::incrementAndGet);
        row.emitActivated();
        assertEquals(1, activations.get());

        // A fresh counter, so the built row's handler count is not mixed with the first row's.
        var builtActivations = new AtomicInteger();
        ButtonRow built = ButtonRow.builder()
                .setStartIconName("document-open-symbolic")
                .setEndIconName("external-link-symbolic")
                .onActivated(builtActivations::incrementAndGet)
                .build();
        assertEquals("document-open-symbolic", built.getStartIconName());
        assertEquals("external-link-symbolic", built.getEndIconName());
        built.emitActivated();
        assertEquals(1, builtActivations.get());

        var switchRow = new SwitchRow();
        assertFalse(switchRow.getActive());
        switchRow.setActive(true);
        assertTrue(switchRow.getActive());
        // The builder path is checked for both its native type and that active is already true on
        // the returned row.
        SwitchRow builtSwitch = SwitchRow.builder().setActive(true).build();
        assertEquals("AdwSwitchRow", Native.typeName(builtSwitch.handle()));
        assertTrue(builtSwitch.getActive());
    }
}
