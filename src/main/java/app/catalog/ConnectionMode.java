/*
 * Two connection modes; PendingDownload stores one alongside its file.
 */
package app.catalog;

public enum ConnectionMode {
    REDE,
    CONFERENCIA;
}
