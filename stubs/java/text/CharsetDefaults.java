// Stands for kotlin.text.Charsets.
package text;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class CharsetDefaults {
    public static final Charset DEFAULT = Charsets.UTF_8;

    private CharsetDefaults() {
    }
}
