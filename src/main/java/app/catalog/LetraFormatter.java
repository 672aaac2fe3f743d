/*
 * Static text helper with no state. splitLines turns a stanza or chorus into the trimmed,
 * non-blank lines that the lyrics screen shows and syncs against.
 */
package app.catalog;

import java.util.ArrayList;

/**
 * Text helpers for the lyrics screen.
 */
public abstract class LetraFormatter {

    /**
     * Splits a stanza or chorus into its display lines, trimmed, leaving out blank ones. The lines
     * joined with "\n" are the text shown, which the line positions of the sync rely on.
     */
    public static ArrayList<String> splitLines(String text) {
        ArrayList<String> lines = new ArrayList<>();
        // Null input gives an empty, modifiable list rather than null.
        if (text == null) {
            return lines;
        }
        for (String line : text.split("\n")) {
            // trim also removes the \r left by CRLF text. For example, "A\r\n\n  B " gives ["A",
            // "B"].
            String trimmed = line.trim();
            if (trimmed.length() != 0) {
                lines.add(trimmed);
            }
        }
        return lines;
    }
}
