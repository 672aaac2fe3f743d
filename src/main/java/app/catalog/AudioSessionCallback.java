/*
 * Checks the media items that a session controller asks to add. Each item's URI is checked on its
 * own, and the request passes through whole or fails whole. Checking stops at the first refused
 * item. The answer is always an already completed future, never a plain return value or a thrown
 * exception.
 */
package app.catalog;

import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.session.MediaSession;

import br.com.solnotec.hinario.ServicoAudio;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.SettableFuture;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AudioSessionCallback implements MediaSession.Callback {

    public final ServicoAudio service;

    public AudioSessionCallback(ServicoAudio service) {
        this.service = service;
    }

    // Accepts the items only when every one comes from the CDN or the app's own hymn folder.
    @Override
    public final ListenableFuture onAddMediaItems(MediaSession mediaSession, MediaSession.ControllerInfo controllerInfo, List mediaItems) {
        Intrinsics.checkNotNullParameter(mediaSession, "mediaSession");
        Intrinsics.checkNotNullParameter(controllerInfo, "controller");
        Intrinsics.checkNotNullParameter(mediaItems, "mediaItems");
        // Stays true for an empty list, so an empty request is accepted and returned as it is.
        boolean allAllowed = true;
        if (!mediaItems.isEmpty()) {
            Iterator it = mediaItems.iterator();
            while (it.hasNext()) {
                MediaItem mediaItem = (MediaItem) it.next();
                // An item without a local configuration, URI, path or scheme keeps this false and
                // is refused.
                boolean allowed = false;
                MediaItem.LocalConfiguration localConfiguration = mediaItem.localConfiguration;
                Uri uri = localConfiguration != null ? localConfiguration.uri : null;
                String path = uri != null ? uri.getPath() : null;
                if (path != null) {
                    String scheme = uri.getScheme();
                    if (scheme != null) {
                        // Switches on the scheme's hash, and the equals check in each case
                        // confirms the exact scheme; any other scheme falls through and the item
                        // is refused.
                        switch (scheme.hashCode()) {
                            case 3143036:
                                if (scheme.equals("file")) {
                                    Object result;
                                    try {
                                        // The canonical form resolves '..' and symbolic links, so
                                        // a path such as hinos/../other ends up outside the folder
                                        // and fails the prefix test.
                                        String canonicalPath = new File(path).getCanonicalPath();
                                        Intrinsics.checkNotNullExpressionValue(canonicalPath, "getCanonicalPath(...)");
                                        // The trailing separator stops a sibling folder whose name
                                        // merely starts with hinos from matching.
                                        result = StringsKt.startsWith(canonicalPath, new File(this.service.getFilesDir(), "hinos").getCanonicalPath()
                                                + File.separator, false);
                                    } catch (Throwable e) {
                                        result = ResultKt.createFailure(e);
                                    }
                                    // Any failure while resolving either path counts as a refusal.
                                    if (result instanceof kotlin.Result.Failure) {
                                        result = Boolean.FALSE;
                                    }
                                    allowed = (Boolean) result;
                                }
                                break;
                            case 99617003:
                                if (scheme.equals("https")) {
                                    Uri cdnUri = Uri.parse(br.com.solnotec.hinario.BuildConfig.API_BASE_URL);
                                    // Host and port must both equal those of API_BASE_URL. Uri
                                    // reports an unwritten port as -1, so an explicit port on one
                                    // side and none on the other do not match.
                                    allowed = Intrinsics.areEqual(uri.getHost(), cdnUri.getHost())
                                            && uri.getPort() == cdnUri.getPort() && StringsKt.startsWith(path, "/hinos/", false);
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
            return Futures.immediateFuture(mediaItems);
        }
        SettableFuture failedFuture = SettableFuture.create();
        // A refused request is reported through the future's exception rather than thrown.
        failedFuture.setException(new UnsupportedOperationException("origem recusada"));
        return failedFuture;
    }
}
