/*
 * Immutable snapshot that CacheManager publishes and TimeoutTask kind 17 hands to the screen's
 * listener on the main thread. Because every field is final, each update needs a new instance.
 */
package app.catalog;

/**
 * One published state of the bulk download: its phase, the hymns downloaded so far of the total,
 * the failures, and a string id with the detail line (0 when there is none).
 */
public final class DownloadState {
    public final DownloadStatus phase;
    public final int done;
    public final int total;
    public final int failed;
    public final int detailRes;

    public DownloadState(DownloadStatus phase, int done, int total, int failed, int detailRes) {
        this.phase = phase;
        this.done = done;
        this.total = total;
        this.failed = failed;
        this.detailRes = detailRes;
    }
}
