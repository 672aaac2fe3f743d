/*
 * Refreshes the shared list HymnUtils.hymns as a coroutine body. invoke builds a fresh instance
 * through create and runs invokeSuspend. invokeSuspend reads catalogue text from the connection
 * ApiClient opens and parses it with HymnUtils.parseHymns. On a non-empty result it stores the
 * list and writes the raw text to catalogo.json in the app's files directory. Otherwise it parses
 * that cached file instead, returning TRUE only if one of the two sources filled the list.
 */
package app.catalog;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.Result.Failure;
import kotlin.text.Charsets;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CatalogSync extends SuspendLambda implements Function2<Object, Object, Object> {
   // Scope this lambda was created for.
   public Object scope;
   public final Context context;

   public CatalogSync(Context context, Continuation continuation) {
      super(2, continuation);
      this.context = context;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Each call runs on a fresh instance built by create, so no state is shared between runs.
      return ((CatalogSync)create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object scope, Continuation continuation) {
      CatalogSync sync = new CatalogSync(this.context, continuation);
      sync.scope = scope;
      return sync;
   }

   // Downloads the catalogue and stores it locally; falls back to the stored copy when that fails.
   @Override
   public final Object invokeSuspend(Object result) {
      // The body has no suspension point, so result is only the start value; this rethrows if that
      // value is a failed Result.
      ResultKt.throwOnFailure(result);
      Object outcome;
      try {
         HttpURLConnection connection = ApiClient.INSTANCE.openCatalogConnection(context);
         // Any status other than 200 counts as a failed download and leads on to the cached copy.
         if (connection.getResponseCode() != 200) {
            connection.disconnect();
            outcome = Boolean.FALSE;
         } else {
            InputStream inputStream = connection.getInputStream();
            Intrinsics.checkNotNullExpressionValue(inputStream, "getInputStream(...)");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192);
            String text;
            // If reading fails, the reader is closed with the error attached and the rethrow
            // reaches the outer catch, which turns it into a Failure.
            try {
               text = TextStreamsKt.readText(reader);
            } catch (Throwable e) {
               CloseableKt.closeFinally(reader, e);
               throw e;
            }
            reader.close();
            connection.disconnect();
            List list = HymnUtils.parseHymns(text);
            // An empty parse leaves the shared list untouched and falls back to the cache.
            if (list.isEmpty()) {
               outcome = Boolean.FALSE;
            } else {
               HymnUtils.hymns = list;
               // A failed cache write is swallowed: the fresh list is already in place, so the
               // result stays TRUE.
               try {
                  FilesKt.writeText(new File(context.getFilesDir(), "catalogo.json"), text, Charsets.UTF_8);
               } catch (Throwable e) {
                  ResultKt.createFailure(e);
               }
               outcome = Boolean.TRUE;
            }
         }
      } catch (Throwable e) {
         outcome = ResultKt.createFailure(e);
      }

      // Any exception in the download becomes FALSE here, so it too leads to the cached file.
      boolean downloaded = (Boolean)(outcome instanceof Failure ? Boolean.FALSE : outcome);
      if (downloaded) {
         return Boolean.TRUE;
      } else {
         File file = new File(this.context.getFilesDir(), "catalogo.json");
         if (file.exists()) {
            Object loaded;
            try {
               // The shared list is replaced even when the cached text parses to nothing; the
               // check below then returns FALSE.
               HymnUtils.hymns = HymnUtils.parseHymns(FilesKt.readText(file, Charsets.UTF_8));
               loaded = Unit.INSTANCE;
            } catch (Throwable e) {
               loaded = ResultKt.createFailure(e);
            }

            if (!(loaded instanceof Failure)) {
               return !HymnUtils.hymns.isEmpty();
            }
         }
         return Boolean.FALSE;
      }
   }
}
