/*
 * Checks how wrappers and native memory are released. A banner held only by Java must be finalized
 * once its wrapper is collected. A row held by native code keeps its Java object, of its own
 * subclass. The arena holding a signal handler must close when that handler is disconnected.
 */
package org.almevik.adw;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;

import org.almevik.gtk.Widget;
import org.javagi.gobject.types.Signals;
import org.javagi.interop.Arenas;
import org.javagi.interop.Interop;
import org.junit.jupiter.api.Test;

class RuntimeTest {
    /**
     * A Java subclass with no members, used to tell whether the object kept for the native row is
     * of this class or a plain wrapper.
     */
    static class Row extends ExpanderRow {
    }

    /**
     * Polls for up to 100 rounds of 10 ms each, stopping as soon as the weak pointer reads NULL.
     */
    private static void collect(MemorySegment weakPointer) throws InterruptedException {
        for (int i = 0; i < 100 && !weakPointer.get(ValueLayout.ADDRESS, 0).equals(MemorySegment.NULL); i++) {
            System.gc();
            Thread.sleep(10);
            // The cache gives back the references of collected wrappers when it is next used.
            new Banner();
        }
    }

    /**
     * GObject writes NULL into the registered location when the instance is finalized, so the
     * location is allocated in native memory.
     */
    private static MemorySegment weakPointer(Arena arena, Widget widget) {
        var location = arena.allocate(ValueLayout.ADDRESS);
        location.set(ValueLayout.ADDRESS, 0, widget.handle());
        Native.pointer("g_object_add_weak_pointer", widget.handle(), location);
        return location;
    }

    @Test
    void wrapperKeepsItsInstanceWhileNativeCodeHoldsIt() throws Throwable {
        try (var arena = Arena.ofConfined()) {
            // The banner is created without a Java variable, so only its wrapper holds it.
            var dropped = weakPointer(arena, new Banner("dropped"));
            var sheet = new BottomSheet();
            sheet.setContent(new Row());
            collect(dropped);
            // Only Java held the banner: it is finalized once its wrapper is collected.
            assertEquals(MemorySegment.NULL, dropped.get(ValueLayout.ADDRESS, 0));
            // The sheet holds the row, so its Java object, of its own class, is kept for it.
            assertInstanceOf(Row.class, sheet.getContent());
            // The ref count is the int after the 8-byte class pointer. The expected count of 2 is
            // one for the sheet and one for the kept Java object.
            assertEquals(1, sheet.getContent().handle().reinterpret(24).get(ValueLayout.JAVA_INT, 8) - 1);
        }
    }

    @Test
    void handlerArenaIsClosedWhenTheHandlerIsDisconnected() throws Throwable {
        // The handler is connected by hand so that it can be given its own shared arena and the
        // destroy notify that closes it.
        var banner = new Banner("signals");
        var callbackArena = Arena.ofShared();
        Banner.ButtonClickedCallback handler = () -> { };
        long id;
        // The confined arena holds only the signal name for the connect call.
        try (var arena = Arena.ofConfined()) {
            id = (long) Signals.g_signal_connect_data.invokeExact(banner.handle(), Interop.allocate("button-clicked", arena),
                    handler.toCallback(callbackArena), Arenas.cacheArena(callbackArena), Arenas.CLOSE_CB_SYM, 0);
        }
        // Once marked ready, the arena stays open while the handler is connected, and it must
        // close when the disconnect runs the destroy notify.
        Arenas.readyToClose(callbackArena);
        assertTrue(callbackArena.scope().isAlive());
        Native.call("g_signal_handler_disconnect", FunctionDescriptor.ofVoid(ValueLayout.ADDRESS, ValueLayout.JAVA_LONG),
                banner.handle(), id);
        assertFalse(callbackArena.scope().isAlive());
    }
}
