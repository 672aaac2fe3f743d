package app.catalog;

/**
 * tipos de seção de uma letra do hinário
 */
public enum SectionType {
    /**
     * Declaration order fixes ordinal() and the order of values().
     */
    ESTROFE,
    CORO;


}
