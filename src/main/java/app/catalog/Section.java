/*
 * Labeled group of items of one section type. The constructor rejects a null label but takes type
 * and items as given.
 */
package app.catalog;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class Section {

    public final SectionType type;

    public final String label;

    public final ArrayList items;

    public Section(SectionType type, String label, ArrayList items) {
        Intrinsics.checkNotNullParameter(label, "rotulo");
        this.type = type;
        this.label = label;
        this.items = items;
    }
}
