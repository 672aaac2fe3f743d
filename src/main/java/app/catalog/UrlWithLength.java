package app.catalog;
import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs a URL with a length. url goes through Intrinsics.checkNotNullParameter before it is stored; length is stored
 * unchecked.
 */
public final class UrlWithLength {
    public final String url;

    public final long length;

    public UrlWithLength(String url, long length) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.length = length;
    }
}
