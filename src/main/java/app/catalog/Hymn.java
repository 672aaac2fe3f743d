/*
 * Immutable catalogue entry holding a hymn's number, title, audio file name and the key that
 * search matches against, compared by all four fields.
 */
package app.catalog;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class Hymn {

    public final int number;

    public final String title;
    public final String file;

    public final String searchKey;

    public Hymn(String title, String file, String searchKey, int number) {
        this.number = number;
        this.title = title;
        this.file = file;
        this.searchKey = searchKey;
    }

    public final String formattedNumber() {
        // Pads to at least three digits: 7 gives "007", 42 gives "042", and 1234 stays "1234".
        return StringsKt.padStart(String.valueOf(this.number), 3, '0');
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Hymn)) {
            return false;
        }
        Hymn hymn = (Hymn) obj;
        return this.number == hymn.number && Intrinsics.areEqual(this.title, hymn.title) && Intrinsics.areEqual(this.file, hymn.file) && Intrinsics.areEqual(this.searchKey, hymn.searchKey);
    }

    public final int hashCode() {
        // Dereferences title, file and searchKey, so these must not be null here, even though
        // equals accepts nulls.
        return this.searchKey.hashCode() + ((this.file.hashCode() + ((this.title.hashCode() + (Integer.hashCode(this.number) * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "Hino(n=" + this.number + ", titulo=" + this.title + ", arquivo=" + this.file + ", busca=" + this.searchKey + ")";
    }
}
