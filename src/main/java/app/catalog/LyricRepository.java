/*
 * Loads hymn lyrics from a JSON document and keeps them in a process-wide cache. parse turns the
 * JSON into a map from hymn number to Lyric. download fetches the JSON with a conditional request,
 * writes it to letras.json and replaces cachedLyrics. loadLyric runs LyricLoadContinuation, which
 * reads the cache, then the file, and only then calls download. download is synchronized on
 * INSTANCE, the same monitor the continuation holds while reading the file.
 */
package app.catalog;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.ResultKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * persistência, download e leitura das letras dos hinos
 */
public final class LyricRepository {

    public static final LyricRepository INSTANCE = new LyricRepository();

    /**
     * Holds the parsed Map or null. It is volatile so a map published by one thread is seen by
     * readers that check it outside the lock.
     */
    public static volatile Object cachedLyrics;

    /**
     * Returns a map from Integer hymn number to Lyric. Input without a hinos array gives an empty
     * map, and text that is not a JSON object throws JSONException.
     */
    public static Map parse(String json) throws JSONException {
        JSONArray hinos = new JSONObject(json).optJSONArray("hinos");
        if (hinos == null) {
            return MapsKt.emptyMap();
        }
        HashMap map = new HashMap<>(hinos.length());
        int count = hinos.length();
        for (int i = 0; i < count; i++) {
            JSONObject hino = hinos.optJSONObject(i);
            if (hino != null) {
                int numero = hino.optInt("numero", -1);
                // Entries that are not objects, or whose numero is missing or not positive, are
                // skipped. A repeated numero overwrites the earlier entry.
                if (numero > 0) {
                    ArrayList estrofes = new ArrayList<>();
                    JSONArray estrofesJson = hino.optJSONArray("estrofes");
                    if (estrofesJson != null) {
                        int total = estrofesJson.length();
                        for (int j = 0; j < total; j++) {
                            JSONObject estrofe = estrofesJson.optJSONObject(j);
                            if (estrofe != null) {
                                String texto = estrofe.optString("texto", "");
                                Intrinsics.checkNotNullExpressionValue(texto, "optString(...)");
                                String trimmed = StringsKt.trim(texto).toString();
                                // Blank stanzas are dropped. A stanza without numero is labelled
                                // with its 1-based array position, so the third element gets "3"
                                // even if an earlier one was dropped.
                                if (trimmed.length() != 0) {
                                    String numeroEstrofe = estrofe.optString("numero", String.valueOf(j + 1));
                                    Intrinsics.checkNotNullExpressionValue(numeroEstrofe, "optString(...)");
                                    estrofes.add(new Stanza(numeroEstrofe, trimmed));
                                }
                            }
                        }
                    }
                    // The title is kept untrimmed and defaults to empty. The chorus is trimmed and
                    // is empty when absent.
                    String titulo = hino.optString("titulo", "");
                    Intrinsics.checkNotNullExpressionValue(titulo, "optString(...)");
                    String coro = hino.optString("coro", "");
                    Intrinsics.checkNotNullExpressionValue(coro, "optString(...)");
                    String coroTrimmed = StringsKt.trim(coro).toString();
                    map.put(Integer.valueOf(numero), new Lyric(numero, titulo, coroTrimmed, estrofes));
                }
            }
        }
        return map;
    }

    /**
     * Runs LyricLoadContinuation: the hymn's lyric from memory, else from letras.json, else from
     * the server; null when none of them has it.
     */
    public static Lyric loadLyric(Context context, int numero) {
        // invokeSuspend is called directly on the caller's thread, so when both cache and file
        // miss, the network download runs on that thread.
        return (Lyric) new LyricLoadContinuation(context, numero, null).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    /**
     * Returns true when letras.json is present and current after the call. Returns false on a
     * refused credential, any error, or a body with no usable hymns.
     */
    public final synchronized boolean download(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("letras_hinario", Context.MODE_PRIVATE);
        HttpURLConnection connection = null;
        String storedEtag = sharedPreferences.getString("etag_letras", null);
        boolean exists = new File(context.getFilesDir(), "letras.json").exists();
        Object result;
        try {
            // Without the local file no ETag is sent, so the server cannot answer 304 and leave
            // the app with nothing to read.
            if (!exists) {
                storedEtag = null;
            }
            ApiClient client = ApiClient.INSTANCE;
            connection = client.openLettersConnection(context, storedEtag);
            if (connection == null) {
                return false;
            }
            int responseCode = connection.getResponseCode();
            // The retry happens only once. A second 401 or 403 reaches the non-200 branch and
            // returns false.
            if (responseCode == 401 || responseCode == 403) {
                // credencial recusada: renova e tenta uma vez mais
                connection.disconnect();
                client.clearSession(context);
                if (client.getToken(context, true) == null) {
                    return false;
                }
                connection = client.openLettersConnection(context, storedEtag);
                if (connection == null) {
                    return false;
                }
                responseCode = connection.getResponseCode();
            }
            // 304 means the stored content is current. Returning exists reports whether there is
            // actually a file to read.
            if (responseCode == 304) {
                connection.disconnect();
                return exists;
            }
            if (responseCode != 200) {
                connection.disconnect();
                return false;
            }
            InputStream inputStream = connection.getInputStream();
            Intrinsics.checkNotNullExpressionValue(inputStream, "getInputStream(...)");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192);
            String body;
            try {
                body = TextStreamsKt.readText(reader);
            } catch (Throwable t) {
                // Closes the reader while keeping the original exception, then rethrows it to the
                // outer catch.
                CloseableKt.closeFinally(reader, t);
                throw t;
            }
            reader.close();
            String etag = connection.getHeaderField("ETag");
            connection.disconnect();
            Map map = parse(body);
            // A body with no usable hymns is not written, so the existing file and cache stay as
            // they were.
            if (map.isEmpty()) {
                return false;
            }
            File file = new File(context.getFilesDir(), "letras.json");
            File partial = new File(file.getParentFile(), "letras.json.parcial");
            // Writes to a side file and renames it over letras.json, so the target is replaced in
            // one step when the rename succeeds. If the rename fails, the file is written in place
            // and the side file removed.
            FilesKt.writeText(partial, body, Charsets.UTF_8);
            if (!partial.renameTo(file)) {
                FilesKt.writeText(file, body, Charsets.UTF_8);
                partial.delete();
            }
            // The ETag is saved only after the file is written, so a new tag is never recorded for
            // content that was not saved.
            if (etag != null && etag.length() != 0) {
                context.getSharedPreferences("letras_hinario", Context.MODE_PRIVATE).edit().putString("etag_letras", etag).apply();
            }
            // The map is published last, so readers see the new data only once it is also on disk.
            cachedLyrics = map;
            result = Boolean.TRUE;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // Any exception in the try ends here: the connection is disconnected, errors from that are
        // ignored, and the result is false.
        if (result instanceof kotlin.Result.Failure) {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Throwable e) {
                    ResultKt.createFailure(e);
                }
            }
            result = Boolean.FALSE;
        }
        return (Boolean) result;
    }
}
