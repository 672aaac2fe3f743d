/*
 * Immutable position within displayed lyrics: a block index, a line index and a fractional value,
 * compared field by field.
 */
package app.catalog;

/**
 * estrutura de dados identificando posição da letra
 */
public final class LyricPosition {

    public final int bloco;

    public final int linha;

    public final float fracao;

    public LyricPosition(int bloco, int linha, float fracao) {
        this.bloco = bloco;
        this.linha = linha;
        this.fracao = fracao;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LyricPosition)) {
            return false;
        }
        LyricPosition lyricPosition = (LyricPosition) obj;
        // Float.compare treats NaN as equal to itself and distinguishes 0.0f from -0.0f, unlike
        // ==.
        return this.bloco == lyricPosition.bloco && this.linha == lyricPosition.linha && Float.compare(this.fracao, lyricPosition.fracao) == 0;
    }

    public final int hashCode() {
        // Mixes bloco, linha and fracao with multiplier 31, consistent with the fields equals
        // compares.
        return Float.hashCode(this.fracao) + (Integer.hashCode(this.linha) + Integer.hashCode(this.bloco) * 31) * 31;
    }

    public final String toString() {
        return "Posicao(bloco=" + this.bloco + ", linha=" + this.linha + ", fracao=" + this.fracao + ')';
    }


}
