/*
 * Rewrites a media data spec just before the player opens it. ResolvingDataSource calls
 * resolveDataSpec on each open, so the signed address is fetched per open and not cached here.
 * withUri keeps the spec's position, length and other fields and swaps only the address.
 */
package media;

import android.net.Uri;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.ResolvingDataSource;

import java.io.IOException;

import app.catalog.ApiClient;
import br.com.solnotec.hinario.ServicoAudio;

/**
 * Resolver of the audio service's data source; {@code kind} picks it. Kind 12: a stream's
 * {@code <API>/hinos/<file>} address is swapped for the signed one that {@code /autorizar} gives
 * for that file. Files in the hymn folder open as they are.
 */
public final class DataSpecResolver implements ResolvingDataSource.Resolver {
    public final int kind;
    public final ServicoAudio service;

    public DataSpecResolver(int kind, ServicoAudio service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final DataSpec resolveDataSpec(DataSpec dataSpec) throws IOException {
        Uri uri = dataSpec.uri;
        // Only the scheme is checked: any https address is resolved, while a file or content
        // address returns the spec untouched.
        if (this.kind != 12 || !"https".equals(uri.getScheme())) {
            return dataSpec;
        }
        // Runs on the player's loading thread, where the blocking request is allowed. The last
        // path segment is the decoded file name.
        String url = ApiClient.INSTANCE.getAudioUrl(this.service, uri.getLastPathSegment());
        // A null address fails the load with an IOException, so the player gets a load error
        // instead of opening the unsigned address.
        if (url == null) {
            throw new IOException("áudio não autorizado: " + uri.getLastPathSegment());
        }
        return dataSpec.withUri(Uri.parse(url));
    }
}
