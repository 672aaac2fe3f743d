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

    /**
     * Maps audio times to lyric blocks, keeping per-line syllable counts and the anchor list.
     */
    public final Object blocos;

    public final long duracao;

    public final ArrayList syllableCounts;
    public final ArrayList ancoras;
    public final long tolPulo;
    public final long tolRotacao;

    /**
     * Initial anchors go through setAnchor in block order, so they are filtered exactly like
     * manual ones.
     */
    public SyncTimeline(long duracao, List blocos, List initialAnchors) {
        Intrinsics.checkNotNullParameter(blocos, "blocos");
        this.blocos = blocos;
        this.duracao = duracao;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(blocos, 10));
        Iterator it = blocos.iterator();
        while (it.hasNext()) {
            ArrayList versos = ((Section) it.next()).items;
            ArrayList counts = new ArrayList(CollectionsKt.collectionSizeOrDefault(versos, 10));
            Iterator it2 = versos.iterator();
            while (it2.hasNext()) {
                String str = (String) it2.next();
                Intrinsics.checkNotNullParameter(str, "verso");
                String lowerCase = str.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                int length = lowerCase.length();
                int syllables = 0;
                int previousVowel = 0;
                for (int pos = 0; pos < length; pos++) {
                    // conta cada sequência de vogais como uma sílaba
                    int avgVel = ("aeiouyáàâãäéèêëíìîïóòôõöúùûü".indexOf(lowerCase.charAt(pos)) >= 0) ? 1 : 0;
                    if (avgVel == 1 && previousVowel == 0) syllables++;
                    previousVowel = avgVel;
                }
                // Lines with no vowel, including empty ones, still count as one syllable; "amor"
                // counts 2.
                if (syllables < 1) syllables = 1;
                counts.add(Double.valueOf(syllables));
            }
            arrayList.add(counts);
        }
        this.syllableCounts = arrayList;
        this.ancoras = new ArrayList();

        double duration = (double) this.duracao;
        // 6% of duration kept within 4-15 s, then capped at a quarter: 200000 ms gives 12000,
        // 10000 ms gives 2500.
        long pulo = RangesKt.coerceIn((long) (duration * 0.060), 4000L, 15000L);
        long quarter = this.duracao / 4;
        this.tolPulo = pulo > quarter ? quarter : pulo;
        // 4% of duration kept within 2-10 s, then capped at a sixth: 200000 ms gives 8000, 30000
        // ms gives 2000.
        long rotacao = RangesKt.coerceIn((long) (this.duracao * 0.040), 2000L, 10000L);
        long sixth = this.duracao / 6;
        this.tolRotacao = rotacao > sixth ? sixth : rotacao;

        BlockIndexComparator comparator = new BlockIndexComparator(1);
        Iterable sorted;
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
        Iterator it3 = sorted.iterator();
        while (it3.hasNext()) {
            Anchor ancora = (Anchor) it3.next();
            setAnchor(ancora.block, ancora.millis);
        }
    }

    public final void setAnchor(int bloco, long tempo) {
        // Ignores unknown blocks, and a non-positive duration, which would also make the upper
        // time bound negative.
        if (bloco < 0 || bloco >= ((Collection) this.blocos).size() || this.duracao <= 0) {
            return;
        }
        // Keeps the time within 0 to duracao - 1.
        long clamp = RangesKt.coerceIn(tempo, 0L, this.duracao - 1);
        ArrayList arrayList = this.ancoras;
        Intrinsics.checkNotNullParameter(arrayList, "<this>");
        int last = CollectionsKt.getLastIndex(arrayList);
        int kept = 0;
        if (last >= 0) {
            int read = 0;
            int write = 0;
            // Compacts kept anchors toward the front in place, preserving their order.
            while (true) {
                Object obj = arrayList.get(read);
                Anchor ancora = (Anchor) obj;
                Intrinsics.checkNotNullParameter(ancora, "a");
                int other = ancora.block;
                // mantém só âncoras de outros blocos cuja ordem no tempo é coerente com a nova
                if (other != bloco && ((other >= bloco || ancora.millis < clamp) && (other <= bloco || ancora.millis > clamp))) {
                    if (write != read) arrayList.set(write, obj);
                    write++;
                }
                if (read == last) { kept = write; break; }
                read++;
            }
        }
        // Removes the leftover tail from the end, so no elements shift.
        if (kept < arrayList.size()) {
            int index = CollectionsKt.getLastIndex(arrayList);
            if (kept <= index) {
                while (true) {
                    arrayList.remove(index);
                    if (index == kept) break;
                    index--;
                }
            }
        }
        // After the sort the list is ascending by bloco and strictly ascending in time, with at
        // most one anchor per block.
        arrayList.add(new Anchor(bloco, clamp));
        if (arrayList.size() > 1) {
            BlockIndexComparator comparator = new BlockIndexComparator(0);
            if (arrayList.size() > 1) {
                Collections.sort(arrayList, comparator);
            }
        }
    }


}
