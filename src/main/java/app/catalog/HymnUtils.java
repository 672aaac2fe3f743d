/*
 * Static helpers behind the hymnal. parseHymns turns the catalogue JSON into Hymn objects, which
 * are kept in the shared hymns list that search filters by number or by words. normalize gives the
 * accent-free lower-case form used both for queries and for default search keys. The remaining
 * helpers map a hymn to its download URL or to its file in the app's hinos folder, keep favourite
 * numbers in shared preferences, record the update check in static volatile fields, and open the
 * lyrics screen.
 */
package app.catalog;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import br.com.solnotec.hinario.BuildConfig;
import br.com.solnotec.hinario.LetraActivity;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class HymnUtils {

    /**
     * Blocking. Reads /versao.json ({"versao","codigo","url","tamanho","sha256"}); a codigo above
     * BuildConfig.VERSION_CODE is a newer version. Records the outcome in updateStatus, updateInfo and
     * lastCheckMillis, and returns the newer version (null when there is none or no answer).
     */
    public static ConfigHolder checkForUpdate(android.content.Context context) {
        JSONObject json = ApiClient.INSTANCE.fetchVersion();
        UpdateInfo info = null;
        // A missing or non-numeric codigo reads as 0, which never counts as newer, and an absent
        // answer leaves info null.
        if (json != null && json.optInt("codigo", 0) > br.com.solnotec.hinario.BuildConfig.VERSION_CODE) {
            info = new UpdateInfo(json.optString("versao", ""), json.optString("url", ""),
                    json.optLong("tamanho", 0L), json.optString("sha256", ""));
        }
        updateInfo = info;
        // No answer means no connection; otherwise the status says whether a newer version was
        // found.
        updateStatus = json == null ? UpdateStatus.SEM_CONEXAO
                : info != null ? UpdateStatus.DISPONIVEL : UpdateStatus.ATUALIZADA;
        lastCheckMillis = System.currentTimeMillis();
        return new ConfigHolder(info);
    }

    /**
     * Volatile and replaced as a whole list. Until a catalogue is assigned it is empty, so every
     * search returns an empty result.
     */
    public static volatile List<Hymn> hymns = CollectionsKt.emptyList();

    /** State of the update check that the drawer shows. */
    public static volatile UpdateStatus updateStatus = UpdateStatus.NAO_CONSULTADO;
    public static volatile UpdateInfo updateInfo;
    public static volatile long lastCheckMillis;
    /** Set once the start-up check has offered an update, so it is not offered again. */
    public static volatile boolean updateChecked;

    public static List search(String query) {
        // The query is normalized the same way as the search keys, so case, accents and
        // surrounding spaces do not matter. A blank query returns the list itself, not a copy.
        String normalized = normalize(query);
        if (normalized.length() == 0) {
            return hymns;
        }
        int i = 0;
        while (true) {
            // Reaching the end of the query means every character is a digit, which selects the
            // number search.
            if (i >= normalized.length()) {
                // Digits only: exact number first, then numbers starting with the query.
                Integer number = StringsKt.toIntOrNull(normalized);
                // A digit query that gives no number returns CollectionsKt.emptyList().
                if (number != null) {
                    int value = number;
                    // Two lists keep exact matches ahead of prefix matches, each in catalogue
                    // order: for "12", hymn 12 comes first, then hymns such as 120 and 121.
                    ArrayList exact = new ArrayList();
                    ArrayList prefixed = new ArrayList();
                    for (Iterator it = hymns.iterator(); it.hasNext();) {
                        Hymn hymn = (Hymn) it.next();
                        int n = hymn.number;
                        if (n == value) {
                            exact.add(hymn);
                            continue;
                        }
                        // A hymn also matches when its padded number starts with the query. For
                        // "01", hymn 1 is the exact match, and hymns 10 to 19 match through "010"
                        // to "019".
                        if (!StringsKt.startsWith(String.valueOf(n), normalized, false) && !StringsKt.startsWith(hymn.formattedNumber(), normalized, false)) {
                            continue;
                        }
                        prefixed.add(hymn);
                    }
                    ArrayList result = new ArrayList(prefixed.size() + exact.size());
                    result.addAll(exact);
                    result.addAll(prefixed);
                    return result;
                }
                return CollectionsKt.emptyList();
            }
            // The first non-digit character switches the whole query to the word search.
            if (!Character.isDigit(normalized.charAt(i))) {
                // Splits on runs of whitespace, keeping the text between matches and the text
                // after the last one; empty pieces are dropped below.
                Pattern pattern = Pattern.compile("\\s+");
                Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                StringsKt.requireNonNegativeLimit(0);
                Matcher matcher = pattern.matcher(normalized);
                Iterable parts;
                if (!matcher.find()) {
                    parts = CollectionsKt.listOf(normalized.toString());
                } else {
                    ArrayList pieces = new ArrayList(10);
                    int start = 0;
                    do {
                        pieces.add(normalized.subSequence(start, matcher.start()).toString());
                        start = matcher.end();
                    } while (matcher.find());
                    pieces.add(normalized.subSequence(start, normalized.length()).toString());
                    parts = pieces;
                }
                ArrayList words = new ArrayList();
                for (Object part : parts) {
                    if (((String) part).length() > 0) {
                        words.add(part);
                    }
                }
                Object all = hymns;
                ArrayList matches = new ArrayList();
                for (Object element : (Iterable) all) {
                    Hymn hymn = (Hymn) element;
                    boolean keep = true;
                    // Every word must appear somewhere in searchKey, in any order, so "maior
                    // graca" keeps a key that contains both words. The comparison is
                    // case-sensitive against the key as stored.
                    if (!words.isEmpty()) {
                        Iterator it = words.iterator();
                        while (it.hasNext()) {
                            if (!StringsKt.contains(hymn.searchKey, (String) it.next(), false)) {
                                keep = false;
                                break;
                            }
                        }
                    }
                    if (keep) {
                        matches.add(hymn);
                    }
                }
                return matches;
            }
            i++;
        }
    }

    /**
     * Reads the "hinos" array. A missing array gives CollectionsKt.emptyList(). An entry is skipped when it is not an
     * object, its number is missing or below 1, or its title or file is empty.
     */
    public static List parseHymns(String json) throws JSONException {
        // optJSONArray gives null both when "hinos" is missing and when it is not an array.
        JSONArray array = new JSONObject(json).optJSONArray("hinos");
        if (array == null) {
            return CollectionsKt.emptyList();
        }
        ArrayList list = new ArrayList(array.length());
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                // A missing or non-numeric n reads as -1 and so fails the positive check.
                int number = object.optInt("n", -1);
                String title = object.optString("titulo", "");
                String file = object.optString("arquivo", "");
                if (number > 0) {
                    Intrinsics.checkNotNull(title);
                    if (title.length() != 0) {
                        Intrinsics.checkNotNull(file);
                        if (file.length() != 0) {
                            // A "busca" value is stored as given, so it needs to be in normalized
                            // form for word search to match it. Without it the normalized title
                            // becomes the key, and normalize runs even when "busca" is present.
                            String searchKey = object.optString("busca", normalize(title));
                            Intrinsics.checkNotNullExpressionValue(searchKey, "optString(...)");
                            list.add(new Hymn(title, file, searchKey, number));
                        }
                    }
                }
            }
        }
        return list;
    }

    public static String normalize(String text) {
        // NFD splits accented letters into a base letter and combining marks, which \p{Mn} then
        // removes, so " Graça " ends up as "graca".
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        Intrinsics.checkNotNull(decomposed);
        Pattern pattern = Pattern.compile("\\p{Mn}");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        String stripped = pattern.matcher(decomposed).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(stripped, "replaceAll(...)");
        // Locale.ROOT keeps lower-casing independent of the device language.
        String lowerCase = stripped.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        return StringsKt.trim(lowerCase).toString();
    }

    public static String audioPath(Hymn hymn) {
        try {
            String encoded = URLEncoder.encode(hymn.file, "UTF-8");
            Intrinsics.checkNotNullExpressionValue(encoded, "encode(...)");
            // URLEncoder writes spaces as '+', which a URL path would read literally, so they
            // become %20 and "Hino 1.mp3" gives "Hino%201.mp3". Trimming trailing slashes from the
            // base avoids a doubled slash before hinos.
            return StringsKt.trimEnd(BuildConfig.API_BASE_URL, '/') + "/hinos/" + StringsKt.replace(encoded, "+", "%20", false);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw HymnUtils.<RuntimeException>sneakyThrow(e);
        }
    }

    /** Folder of the downloaded hymns, created when missing. */
    public static File hymnsDir(Context context) {
        File directory = new File(context.getFilesDir(), "hinos");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    public static File hymnFile(Context context, Hymn hymn) {
        // Joins the catalogue file name to the hinos folder, the same folder whose files
        // AudioSessionCallback accepts.
        return new File(hymnsDir(context), hymn.file);
    }

    public static boolean isDownloaded(Context context, Hymn hymn) {
        File file = hymnFile(context, hymn);
        // An empty file counts as not downloaded.
        return file.exists() && file.length() > 0;
    }

    /** Total size of the downloaded mp3s. */
    public static long cacheSize(Context context) {
        long total = 0;
        // Only files that MediaFileFilter accepts are counted. listFiles gives null when the
        // folder cannot be listed, which leaves the total at 0.
        File[] files = hymnsDir(context).listFiles(new MediaFileFilter());
        if (files != null) {
            for (File file : files) {
                total += file.length();
            }
        }
        return total;
    }

    /** Favourite hymn numbers, kept as strings in the "numeros" set; entries that are not numbers are skipped. */
    public static Set<Integer> favorites(Context context) {
        Set<String> stored = context.getSharedPreferences("favoritos", Context.MODE_PRIVATE).getStringSet("numeros", null);
        LinkedHashSet<Integer> numbers = new LinkedHashSet<>();
        if (stored != null) {
            for (String value : stored) {
                Integer number = StringsKt.toIntOrNull(value);
                if (number != null) {
                    numbers.add(number);
                }
            }
        }
        return numbers;
    }

    /** Adds or removes the number, writing a new set (the stored one must not be changed in place). */
    public static void toggleFavorite(Context context, int number) {
        Set<String> stored = context.getSharedPreferences("favoritos", Context.MODE_PRIVATE).getStringSet("numeros", null);
        LinkedHashSet<String> numbers = stored != null ? new LinkedHashSet<>(stored) : new LinkedHashSet<>();
        String key = String.valueOf(number);
        // remove reports whether the number was present, so a single call removes an existing
        // favourite or adds a missing one.
        if (!numbers.remove(key)) {
            numbers.add(key);
        }
        // apply writes asynchronously, so the method returns before the change reaches disk.
        context.getSharedPreferences("favoritos", Context.MODE_PRIVATE).edit().putStringSet("numeros", numbers).apply();
    }

    /** Minutes and seconds of a playback time: 83,000 ms gives "1:23". */
    public static String formatDuration(long millis) {
        // Sub-second remainders are dropped and minutes are not wrapped into hours: 3,723,000 ms
        // gives "62:03".
        long seconds = millis / 1000;
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** Opens the lyrics screen of the hymn. */
    public static void openHymn(Context context, Hymn hymn) {
        context.startActivity(new Intent(context, LetraActivity.class).putExtra("numero", hymn.number).putExtra("titulo", hymn.title));
    }

    // Rethrows the checked exception as it is, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
