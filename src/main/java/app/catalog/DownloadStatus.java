/*
 * Declares four constants for a download's state; the enum carries no fields or methods.
 */
package app.catalog;

public enum DownloadStatus {
    PARADO,
    BAIXANDO,
    PAUSADO,
    CONCLUIDO;
}
