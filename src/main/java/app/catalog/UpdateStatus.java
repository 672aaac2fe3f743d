/*
 * Enum of five update-status constants with no fields or behavior.
 */
package app.catalog;

public enum UpdateStatus {
    NAO_CONSULTADO,
    PROCURANDO,
    ATUALIZADA,
    DISPONIVEL,
    SEM_CONEXAO;
}
