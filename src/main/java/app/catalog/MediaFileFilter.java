package app.catalog;

import java.io.File;
import java.io.FileFilter;

/** Filtro de arquivos mp3. */
public final class MediaFileFilter implements FileFilter {
    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        n1.f_2.b(file);
        String name = file.getName();
        n1.f_2.d("getName(...)", name);
        // The comparison is case-sensitive: only a result equal to lowercase "mp3" is accepted.
        return t1.k_2.F(name, "").equals("mp3");
    }
}
