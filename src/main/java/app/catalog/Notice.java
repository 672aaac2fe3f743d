/*
 * Immutable holder of one parsed notice, built by noticeFetcher and read by the screens that show
 * it. The constructor stores each argument as given, so any check on phase or store happens before
 * construction.
 */
package app.catalog;

import java.util.List;

/**
 * The site notice read from /aviso.json by noticeFetcher: its phase ("breve", "migrar" or "bloqueio"),
 * texts, numbered steps, the Play Store link (blank unless it is a play.google.com address), and whether
 * the user may close it.
 */
public final class Notice {
    public final String phase;
    public final String title;
    public final String text;
    public final List<String> steps;
    public final String footer;
    public final String button;
    public final String store;
    public final boolean dismissible;

    public Notice(String phase, String title, String text, List<String> steps, String footer, String button,
            String store, boolean dismissible) {
        this.phase = phase;
        this.title = title;
        this.text = text;
        this.steps = steps;
        this.footer = footer;
        this.button = button;
        this.store = store;
        this.dismissible = dismissible;
    }
}
