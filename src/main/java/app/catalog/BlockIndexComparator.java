/*
 * Orders Anchor objects by ascending block index. SyncTimeline uses it to sort stored anchors
 * before replaying them, and to keep its anchor list in block order after each insertion.
 */
package app.catalog;

import java.util.Comparator;

public final class BlockIndexComparator implements Comparator {
    public final int mode;

    public BlockIndexComparator(int mode) {
        this.mode = mode;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.mode) {
            case 0:
                Integer firstBlock = ((Anchor) first).block;
                Integer secondBlock = ((Anchor) second).block;
                // Identical references return 0 at once. Otherwise compareTo decides, so two
                // distinct Integer objects with the same value also compare as 0.
                if (firstBlock == secondBlock) {
                    return 0;
                }
                return firstBlock.compareTo(secondBlock);
            default:
                Integer leftBlock = ((Anchor) first).block;
                Integer rightBlock = ((Anchor) second).block;
                if (leftBlock == rightBlock) {
                    return 0;
                }
                return leftBlock.compareTo(rightBlock);
        }
    }
}
