// Stands for kotlin.io.TextStreamsKt / kotlin.io.CloseableKt.
package io;

import java.io.Closeable;
import java.io.Reader;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;

public final class Streams {
    private Streams() {
    }

    public static String readText(Reader reader) {
        return TextStreamsKt.readText(reader);
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
