package app.catalog;

/**
 * Pairs a URL with a length. url goes through n1.f_2.e before it is stored; length is stored
 * unchecked.
 */
public final class UrlWithLength {
    public final String url;

    public final long length;

    public UrlWithLength(String url, long length) {
        n1.f_2.e("url", url);
        this.url = url;
        this.length = length;
    }
}
