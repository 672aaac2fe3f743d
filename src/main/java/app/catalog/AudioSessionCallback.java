package app.catalog;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.session.MediaSession;

import br.com.solnotec.hinario.ServicoAudio;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import n1.f_2;
import t1.k_2;

public final class AudioSessionCallback implements MediaSession.Callback {

    public final ServicoAudio service;

    public AudioSessionCallback(ServicoAudio service) {
        this.service = service;
    }

    // Accepts the items only when every one comes from the CDN or the app's own hymn folder.
    @Override
    public final ListenableFuture onAddMediaItems(MediaSession mediaSession, MediaSession.ControllerInfo controllerInfo, List list) {
        f_2.e("mediaSession", mediaSession);
        f_2.e("controller", controllerInfo);
        f_2.e("mediaItems", list);
        boolean allAllowed = true;
        // An empty list passes as allowed. The first refused item stops the loop and refuses the
        // whole batch.
        if (!list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                MediaItem mediaItem = (MediaItem) it.next();
                int state = ServicoAudio.INITIAL_STATE;
                Context context = this.service;
                boolean allowed = false;
                MediaItem.LocalConfiguration localConfiguration = mediaItem.localConfiguration;
                Uri uri = localConfiguration != null ? localConfiguration.uri : null;
                String path = uri != null ? uri.getPath() : null;
                if (path != null) {
                    String scheme = uri.getScheme();
                    if (scheme != null) {
                        // The equals checks below keep another scheme with the same hash from
                        // matching.
                        switch (scheme.hashCode()) {
                            case 3143036:
                                if (scheme.equals("file")) {
                                    Object result;
                                    try {
                                        // The canonical path resolves ".." and links, so a path
                                        // cannot climb out of the hymn folder.
                                        String canonicalPath = new File(path).getCanonicalPath();
                                        f_2.d("getCanonicalPath(...)", canonicalPath);
                                        // The trailing separator keeps a sibling folder whose name
                                        // starts with "hinos" from matching.
                                        result = k_2.E(canonicalPath,
                                                new File(context.getFilesDir(), "hinos").getCanonicalPath()
                                                + File.separator);
                                    } catch (Throwable th) {
                                        result = n0.a_2.F(th);
                                    }
                                    Boolean bool = Boolean.FALSE;
                                    // Any failure while resolving paths leaves the item refused.
                                    if (result instanceof kotlin.Result.Failure) {
                                        result = bool;
                                    }
                                    allowed = (Boolean) result;
                                }
                                break;
                            case 99617003:
                                if (scheme.equals("https")) {
                                    Uri cdnUri = Uri.parse(br.com.solnotec.hinario.BuildConfig.API_BASE_URL);
                                    // Host and port must both equal the CDN's; a port left out is
                                    // -1 on both sides. The path must lie under /hinos/.
                                    allowed = f_2.a(uri.getHost(), cdnUri.getHost())
                                            && uri.getPort() == cdnUri.getPort() && k_2.E(path, "/hinos/");
                                }
                                break;
                        }
                    }
                }
                if (!allowed) {
                    allAllowed = false;
                    break;
                }
            }
        }
        if (allAllowed) {
            return android.support.v4.media.session.b_2.e0(list);
        }
        // A refused batch is answered with a failed future, not an exception thrown to the caller.
        UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException("origem recusada");
        com.google.common.util.concurrent.q_2 failedFuture = new com.google.common.util.concurrent.v_2();
        failedFuture.setException(unsupportedOperationException);
        return failedFuture;
    }
}
