/*
 * Click handler that publishes a zeroed PARADO DownloadState only when no download is running, so
 * an active download's progress is left untouched.
 */
package app.catalog;

import android.view.View;

public final class ResetPlaybackListener implements View.OnClickListener {
    public ResetPlaybackListener() {
    }

    @Override
    public final void onClick(View v) {
        if (!CacheManager.isDownloading()) {
            CacheManager.publish(new DownloadState(DownloadStatus.PARADO, 0, 0, 0, 0));
        }
    }
}
