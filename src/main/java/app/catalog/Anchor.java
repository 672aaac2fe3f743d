/*
 * Immutable pair of a block number and a millisecond time with value equality, so two anchors
 * built from the same pair are equal and hash alike.
 */
package app.catalog;

public final class Anchor {

    public final int block;

    public final long millis;

    public Anchor(int block, long millis) {
        this.block = block;
        this.millis = millis;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Anchor)) {
            return false;
        }
        Anchor anchor = (Anchor) obj;
        return this.block == anchor.block && this.millis == anchor.millis;
    }

    public final int hashCode() {
        // Combines both fields as 31 times the block hash plus the time hash, consistent with
        // equals.
        return Long.hashCode(this.millis) + (Integer.hashCode(this.block) * 31);
    }

    public final String toString() {
        return "Ancora(bloco=" + this.block + ", ms=" + this.millis + ")";
    }
}
