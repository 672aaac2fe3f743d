/*
 * Resolves one hymn's lyric by number: from the in-memory map in LyricRepository first, then from
 * letras.json in app storage, then from a server download. It runs as a coroutine body with no
 * suspension points, so invokeSuspend does all the work synchronously on the calling thread. The
 * file read is guarded by double-checked locking on LyricRepository.INSTANCE. download holds the
 * same monitor, so a read and a download never overlap.
 */
package app.catalog;

import android.content.Context;

import java.io.File;
import java.util.Map;

import kotlin.Result.Failure;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * carrega a letra de um hino do cache, do arquivo local ou da rede
 */
public final class LyricLoadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final int numero;

    public LyricLoadContinuation(Context context, int numero, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.numero = numero;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a fresh instance bound to the given completion and runs it with Unit as the
        // resume value.
        return ((LyricLoadContinuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LyricLoadContinuation(this.context, this.numero, continuation);
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        // Rethrows if the resume value carries a failure.
        ResultKt.throwOnFailure(resumeResult);
        LyricRepository lyricRepository = LyricRepository.INSTANCE;
        Context context = this.context;
        int numero = this.numero;
        Object cached = LyricRepository.cachedLyrics;
        Lyric lyric = null;
        if (cached == null) {
            synchronized (lyricRepository) {
                cached = LyricRepository.cachedLyrics;
                // Rechecked under the lock because another thread may have filled the cache while
                // this one waited.
                if (cached == null) {
                    File file = new File(context.getFilesDir(), "letras.json");
                    if (!file.exists()) {
                        cached = null;
                    } else {
                        Object result;
                        try {
                            Map map = LyricRepository.parse(FilesKt.readText(file, Charsets.UTF_8));
                            result = map;
                            // An empty map is not cached and counts as a miss, so control falls
                            // through to a download.
                            if (map.isEmpty()) {
                                result = null;
                            } else {
                                LyricRepository.cachedLyrics = result;
                            }
                        } catch (Throwable e) {
                            result = ResultKt.createFailure(e);
                        }
                        // A read or parse error becomes null, which also leads to the download
                        // path.
                        cached = result instanceof Failure ? null : result;
                    }
                }
            }
        }
        if (cached != null) {
            // Keys are Integer, so numero is boxed. A number absent from a loaded map yields null
            // without any download.
            lyric = (Lyric) ((Map) cached).get(numero);
        } else if (lyricRepository.download(context)) {
            Object downloaded = LyricRepository.cachedLyrics;
            if (downloaded != null) {
                lyric = (Lyric) ((Map) downloaded).get(numero);
            }
        }
        return lyric;
    }
}
