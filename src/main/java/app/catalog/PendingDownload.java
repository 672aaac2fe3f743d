/*
 * Immutable pair of a file and the ConnectionMode stored with it.
 */
package app.catalog;

import java.io.File;

public final class PendingDownload {
    public final File file;
    public final ConnectionMode mode;

    public PendingDownload(File file, ConnectionMode mode) {
        this.file = file;
        this.mode = mode;
    }
}
