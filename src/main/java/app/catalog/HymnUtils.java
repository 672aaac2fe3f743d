package app.catalog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import d1.l_2;
import n1.f_2;
import t1.k_2;

/**
 * Search, parsing and path helpers over the hymn list held in hymns.
 */
public abstract class HymnUtils {

    /**
     * Volatile, so a list swapped in by another thread is seen by the next search.
     */
    public static volatile Object hymns = l_2.f;

    /**
     * An empty query after normalizing returns the whole list. A query of only digits searches by
     * number. Anything else must match every word against each hymn's search key.
     */
    public static List search(String query) {
        String normalized = normalize(query);
        if (normalized.length() == 0) {
            return (List) hymns;
        }
        int i = 0;
        while (true) {
            if (i >= normalized.length()) {
                // Digits only: exact number first, then numbers starting with the query.
                Integer number = k_2.G(normalized);
                // A digit query that gives no number returns l_2.f.
                if (number != null) {
                    int value = number;
                    ArrayList exact = new ArrayList();
                    ArrayList prefixed = new ArrayList();
                    for (Iterator it = ((List) hymns).iterator(); it.hasNext();) {
                        Hymn hymn = (Hymn) it.next();
                        int n = hymn.number;
                        if (n == value) {
                            exact.add(hymn);
                            continue;
                        }
                        // Both the plain and the formatted number are tried, so either spelling of
                        // a number matches.
                        if (!k_2.E(String.valueOf(n), normalized) && !k_2.E(hymn.formattedNumber(), normalized)) {
                            continue;
                        }
                        prefixed.add(hymn);
                    }
                    // Exact hits come before prefix hits. No hymn lands in both lists, because
                    // exact ones skip the prefix check.
                    ArrayList result = new ArrayList(prefixed.size() + exact.size());
                    result.addAll(exact);
                    result.addAll(prefixed);
                    return result;
                }
                return l_2.f;
            }
            // The first non-digit character switches to word search. Only a query of all digits
            // reaches the number branch.
            if (!Character.isDigit(normalized.charAt(i))) {
                Pattern pattern = Pattern.compile("\\s+");
                f_2.d("compile(...)", pattern);
                k_2.A(0);
                Matcher matcher = pattern.matcher(normalized);
                Iterable parts;
                if (!matcher.find()) {
                    parts = d1.a_2.g(normalized.toString());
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
                // Splitting can leave empty pieces at the ends; they are dropped so they filter
                // nothing.
                ArrayList words = new ArrayList();
                for (Object part : parts) {
                    if (((String) part).length() > 0) {
                        words.add(part);
                    }
                }
                // Read once, so the whole scan walks a single list even if hymns is replaced
                // meanwhile.
                Object all = hymns;
                ArrayList matches = new ArrayList();
                for (Object element : (Iterable) all) {
                    Hymn hymn = (Hymn) element;
                    boolean keep = true;
                    // With no words left, every hymn is kept.
                    if (!words.isEmpty()) {
                        Iterator it = words.iterator();
                        while (it.hasNext()) {
                            if (!k_2.r(hymn.searchKey, (String) it.next())) {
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
     * Reads the "hinos" array. A missing array gives l_2.f. An entry is skipped when it is not an
     * object, its number is missing or below 1, or its title or file is empty.
     */
    public static List parseHymns(String json) throws JSONException {
        JSONArray array = new JSONObject(json).optJSONArray("hinos");
        if (array == null) {
            return l_2.f;
        }
        ArrayList list = new ArrayList(array.length());
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                int number = object.optInt("n", -1);
                String title = object.optString("titulo", "");
                String file = object.optString("arquivo", "");
                if (number > 0) {
                    f_2.b(title);
                    if (title.length() != 0) {
                        f_2.b(file);
                        if (file.length() != 0) {
                            // Without "busca" the key comes from the normalized title, so search
                            // always has a key to match.
                            String searchKey = object.optString("busca", normalize(title));
                            f_2.d("optString(...)", searchKey);
                            list.add(new Hymn(title, file, searchKey, number));
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Drops accents and lowercases, so "Ação" becomes "acao" and accented and plain spellings
     * compare equal.
     */
    public static String normalize(String text) {
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        f_2.b(decomposed);
        Pattern pattern = Pattern.compile("\\p{Mn}");
        f_2.d("compile(...)", pattern);
        String stripped = pattern.matcher(decomposed).replaceAll("");
        f_2.d("replaceAll(...)", stripped);
        // Locale.ROOT keeps the result the same on every device locale, Turkish included.
        String lowerCase = stripped.toLowerCase(Locale.ROOT);
        f_2.d("toLowerCase(...)", lowerCase);
        return k_2.I(lowerCase).toString();
    }

    /**
     * Builds the server path for the hymn's file with its name percent-encoded.
     */
    public static String audioPath(Hymn hymn) {
        try {
            String encoded = URLEncoder.encode(hymn.file, "UTF-8");
            f_2.d("encode(...)", encoded);
            // URLEncoder writes a space as "+", which a path would not read as a space. So "Hino
            // 1.mp3" becomes "Hino%201.mp3".
            return k_2.J('/') + "/hinos/" + k_2.z(encoded, "+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw HymnUtils.<RuntimeException>sneakyThrow(e);
        }
    }

    // Rethrows the checked exception as it is, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
