package app.catalog;

import java.util.Comparator;

/**
 * Orders Ancora by bloco, ascending.
 */
public final class BlockIndexComparator implements Comparator {
    public final int mode;

    public BlockIndexComparator(int mode) {
        this.mode = mode;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Both branches are identical, so mode 0 and mode 1 sort the same way.
        switch (this.mode) {
            case 0:
                Integer num = ((Anchor) obj).block;
                Integer num2 = ((Anchor) obj2).block;
                // Reference check only catches the same boxed object; equal values still reach
                // compareTo and give 0.
                if (num == num2) {
                    return 0;
                }
                return num.compareTo(num2);
            default:
                Integer num3 = ((Anchor) obj).block;
                Integer num4 = ((Anchor) obj2).block;
                if (num3 == num4) {
                    return 0;
                }
                return num3.compareTo(num4);
        }
    }
}
