/*
 * Accepts a file only when the text after the last dot of its name is exactly mp3. A name with no
 * dot, or an uppercase MP3, is rejected, and a null file throws.
 */
package app.catalog;

import java.io.File;
import java.io.FileFilter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** Filtro de arquivos mp3. */
public final class MediaFileFilter implements FileFilter {
    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        Intrinsics.checkNotNull(file);
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        return StringsKt.substringAfterLast(name, '.', "").equals("mp3");
    }
}
