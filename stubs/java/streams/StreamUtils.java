// Stands for kotlin.io.TextStreamsKt / kotlin.io.CloseableKt.
package streams;

import java.io.Closeable;
import java.io.Reader;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;

public final class StreamUtils {
    private StreamUtils() {
    }

    public static String readText(Reader reader) {
        return TextStreamsKt.readText(reader);
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
