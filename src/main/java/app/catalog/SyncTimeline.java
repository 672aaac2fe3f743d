/*
 * Maps audio time to lyric blocks for one hymn. The constructor estimates syllables for each line
 * of every block, derives two time tolerances from the duration, and replays stored anchors.
 * setAnchor keeps at most one anchor per block, sorted by block, with times rising as the block
 * index rises. It discards any anchor that would contradict a new one.
 */
package app.catalog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * mapeia instantes do áudio para blocos da letra
 */
public final class SyncTimeline {

    public final Object blocos;

    public final long duracao;

    public final ArrayList syllableCounts;
    public final ArrayList ancoras;
    public final long tolPulo;
    public final long tolRotacao;

    public SyncTimeline(long duracao, List blocos, List initialAnchors) {
        Intrinsics.checkNotNullParameter(blocos, "blocos");
        this.blocos = blocos;
        this.duracao = duracao;
        ArrayList countsPerBlock = new ArrayList(CollectionsKt.collectionSizeOrDefault(blocos, 10));
        Iterator blockIt = blocos.iterator();
        while (blockIt.hasNext()) {
            // Section.items holds the block's lines as strings, and each line becomes one syllable
            // estimate.
            ArrayList versos = ((Section) blockIt.next()).items;
            ArrayList counts = new ArrayList(CollectionsKt.collectionSizeOrDefault(versos, 10));
            Iterator lineIt = versos.iterator();
            while (lineIt.hasNext()) {
                String verso = (String) lineIt.next();
                Intrinsics.checkNotNullParameter(verso, "verso");
                String lowerCase = verso.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                int length = lowerCase.length();
                int syllables = 0;
                int previousVowel = 0;
                for (int pos = 0; pos < length; pos++) {
                    // conta cada sequência de vogais como uma sílaba
                    int vowel = ("aeiouyáàâãäéèêëíìîïóòôõöúùûü".indexOf(lowerCase.charAt(pos)) >= 0) ? 1 : 0;
                    // Counts runs of vowels: "amor" gives 2, while "rua" gives 1 because u and a
                    // are adjacent.
                    if (vowel == 1 && previousVowel == 0) syllables++;
                    previousVowel = vowel;
                }
                // Lines with no vowels, including empty ones, count as one syllable.
                if (syllables < 1) syllables = 1;
                counts.add(Double.valueOf(syllables));
            }
            countsPerBlock.add(counts);
        }
        this.syllableCounts = countsPerBlock;
        this.ancoras = new ArrayList();

        // tolPulo is 6% of the duration clamped to 4,000–15,000 ms, then capped at a quarter of
        // the duration. 200,000 ms gives 12,000, while 10,000 ms gives 4,000 capped to 2,500.
        long pulo = RangesKt.coerceIn((long) (this.duracao * 0.060), 4000L, 15000L);
        long quarter = this.duracao / 4;
        this.tolPulo = pulo > quarter ? quarter : pulo;
        // tolRotacao is 4% clamped to 2,000–10,000 ms and capped at a sixth: 200,000 ms gives
        // 8,000, and 60,000 ms gives 2,400. A zero duration gives 0 for both.
        long rotacao = RangesKt.coerceIn((long) (this.duracao * 0.040), 2000L, 10000L);
        long sixth = this.duracao / 6;
        this.tolRotacao = rotacao > sixth ? sixth : rotacao;

        BlockIndexComparator comparator = new BlockIndexComparator(1);
        Iterable sorted;
        // Anchors are replayed in ascending block order through setAnchor, with the same range
        // checks and conflict removal as a manual sync. Stored anchors that contradict later ones
        // are therefore dropped.
        if (initialAnchors.size() <= 1) {
            sorted = CollectionsKt.toList(initialAnchors);
        } else {
            Object[] array = initialAnchors.toArray(new Object[0]);
            Intrinsics.checkNotNullParameter(array, "<this>");
            if (array.length > 1) {
                Arrays.sort(array, comparator);
            }
            sorted = Arrays.asList(array);
            Intrinsics.checkNotNullExpressionValue(sorted, "asList(...)");
        }
        Iterator anchorIt = sorted.iterator();
        while (anchorIt.hasNext()) {
            Anchor ancora = (Anchor) anchorIt.next();
            setAnchor(ancora.block, ancora.millis);
        }
    }

    public final void setAnchor(int bloco, long tempo) {
        // Ignores out-of-range blocks and timelines without a positive duration. The time is then
        // clamped to 0..duracao-1.
        if (bloco < 0 || bloco >= ((Collection) this.blocos).size() || this.duracao <= 0) {
            return;
        }
        long clamp = RangesKt.coerceIn(tempo, 0L, this.duracao - 1);
        ArrayList anchors = this.ancoras;
        Intrinsics.checkNotNullParameter(anchors, "<this>");
        int last = CollectionsKt.getLastIndex(anchors);
        int kept = 0;
        if (last >= 0) {
            int read = 0;
            int write = 0;
            while (true) {
                Object entry = anchors.get(read);
                Anchor ancora = (Anchor) entry;
                Intrinsics.checkNotNullParameter(ancora, "a");
                int other = ancora.block;
                // mantém só âncoras de outros blocos cuja ordem no tempo é coerente com a nova
                if (other != bloco && ((other >= bloco || ancora.millis < clamp) && (other <= bloco || ancora.millis > clamp))) {
                    if (write != read) anchors.set(write, entry);
                    write++;
                }
                if (read == last) { kept = write; break; }
                read++;
            }
        }
        // Removes the leftover tail from the end back to index kept, so the list holds only the
        // survivors.
        if (kept < anchors.size()) {
            int index = CollectionsKt.getLastIndex(anchors);
            if (kept <= index) {
                while (true) {
                    anchors.remove(index);
                    if (index == kept) break;
                    index--;
                }
            }
        }
        // Appending and then sorting by block keeps the list in block order. The example above
        // ends as (0,1000), (1,6000), (3,9000).
        anchors.add(new Anchor(bloco, clamp));
        if (anchors.size() > 1) {
            BlockIndexComparator comparator = new BlockIndexComparator(0);
            if (anchors.size() > 1) {
                Collections.sort(anchors, comparator);
            }
        }
    }


}
