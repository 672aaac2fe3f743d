/*
 * Immutable record of the newest published version. apkDownloadTask resolves url against the API
 * base and compares size and sha256 with the bytes it receives.
 */
package app.catalog;

/**
 * A newer version published in /versao.json: its name, the APK's address, and the size and SHA-256 that
 * apkDownloadTask checks the downloaded file against.
 */
public final class UpdateInfo {
    public final String version;
    public final String url;
    public final long size;
    public final String sha256;

    public UpdateInfo(String version, String url, long size, String sha256) {
        this.version = version;
        this.url = url;
        this.size = size;
        this.sha256 = sha256;
    }
}
