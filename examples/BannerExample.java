import java.util.concurrent.atomic.AtomicBoolean;

import org.almevik.adw.Banner;

/**
 * Builds a banner, clicks its button by emitting the signal, reveals it and prints its state.
 */
public class BannerExample {
    public static void main(String[] args) {
        var clicked = new AtomicBoolean();
        Banner banner = Banner.builder()
                .setTitle("A new version is available")
                .setButtonLabel("Restart")
                .onButtonClicked(() -> clicked.set(true))
                .build();
        banner.emitButtonClicked();
        banner.setRevealed(true);
        System.out.println("title: " + banner.getTitle());
        System.out.println("button label: " + banner.getButtonLabel());
        System.out.println("revealed: " + banner.getRevealed());
        System.out.println("button-clicked handler ran: " + clicked.get());
    }
}
