/*
 * Checks the Banner wrapper end to end. Plain setters and getters round-trip, and a Java handler
 * connected for the button-clicked signal runs when the signal is emitted. The builder applies the
 * same properties and handler, and an exception thrown inside a handler comes out at the emitting
 * call. Each test counts handler runs in an AtomicInteger captured by a method reference.
 */
package org.almevik.adw;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class BannerTest {
    @Test
    void bannerPropertiesAndButtonClicked() throws Throwable {
        var banner = new Banner("Saved");
        assertEquals("Saved", banner.getTitle());
        // The markup string is stored as given: turning on use-markup afterwards does not change
        // what getTitle returns.
        banner.setTitle("<b>Offline</b>");
        banner.setUseMarkup(true);
        banner.setButtonLabel("Retry");
        banner.setButtonStyle(BannerButtonStyle.SUGGESTED);
        banner.setRevealed(false);
        assertEquals("<b>Offline</b>", banner.getTitle());
        assertTrue(banner.getUseMarkup());
        assertEquals("Retry", banner.getButtonLabel());
        assertEquals(BannerButtonStyle.SUGGESTED, banner.getButtonStyle());
        assertFalse(banner.getRevealed());

        var clicks = new AtomicInteger();
        // One emit must run the handler exactly once, taking the count from 0 to 1.
        banner.onButtonClicked(clicks::incrementAndGet);
        banner.emitButtonClicked();
        assertEquals(1, clicks.get());

        // The no-argument constructor must still create a native instance of type AdwBanner, and
        // an unset title reads as the empty string, not null.
        var empty = new Banner();
        assertEquals("AdwBanner", Native.typeName(empty.handle()));
        assertEquals("", empty.getTitle());
    }

    @Test
    void builderSetsPropertiesAndConnectsHandler() {
        var clicks = new AtomicInteger();
        Banner banner = Banner.builder()
                .setTitle("Update available")
                .setButtonLabel("Restart")
                .setButtonStyle(BannerButtonStyle.SUGGESTED)
                .setRevealed(true)
                .setUseMarkup(false)
                .onButtonClicked(clicks::incrementAndGet)
                .build();
        assertEquals("Update available", banner.getTitle());
        assertEquals("Restart", banner.getButtonLabel());
        assertEquals(BannerButtonStyle.SUGGESTED, banner.getButtonStyle());
        assertTrue(banner.getRevealed());
        assertFalse(banner.getUseMarkup());
        banner.emitButtonClicked();
        assertEquals(1, clicks.get());
    }

    @Test
    void exceptionInHandlerReachesTheEmitter() {
        var banner = new Banner();
        banner.onButtonClicked(() -> {
            throw new IllegalStateException("handler failed");
        });
        // The handler's exception does not escape as itself: the emit call is expected to throw an
        // AssertionError that carries it as the cause, with its message intact.
        var error = assertThrows(AssertionError.class, banner::emitButtonClicked);
        assertInstanceOf(IllegalStateException.class, error.getCause());
        assertEquals("handler failed", error.getCause().getMessage());
        // The recorded exception is rethrown once: a later call on the banner returns normally.
        assertEquals("", banner.getTitle());
    }
}
