/*
 * Holds one hymn parsed from the lyrics JSON: number, title, chorus and stanza list. Equality is
 * by value, so two parses of the same data compare equal.
 */
package app.catalog;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * estrutura letra do hino extraída do json
 */
public final class Lyric {

    public final int numero;

    public final String titulo;

    public final String coro;
    public final ArrayList estrofes;

    public Lyric(int numero, String titulo, String coro, ArrayList estrofes) {
        // coro must be non-null, and LyricRepository.parse passes it trimmed, empty when absent.
        // titulo may be null, which equals and hashCode both tolerate.
        Intrinsics.checkNotNullParameter(coro, "coro");
        this.numero = numero;
        this.titulo = titulo;
        this.coro = coro;
        this.estrofes = estrofes;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof Lyric)) {
            Lyric lyric = (Lyric) obj;
            return this.numero == lyric.numero && Intrinsics.areEqual(this.titulo, lyric.titulo) && Intrinsics.areEqual(this.coro, lyric.coro) && this.estrofes.equals(lyric.estrofes);
        }
        return false;
    }

    public final int hashCode() {
        // Combines the fields with multiplier 31 in the order numero, titulo, coro, estrofes, the
        // same fields equals compares.
        return this.estrofes.hashCode() + (this.coro.hashCode() + ((this.titulo == null ? 0 : this.titulo.hashCode()) + Integer.hashCode(this.numero) * 31) * 31) * 31;
    }

    public final String toString() {
        return "Letra(numero=" + this.numero + ", titulo=" + this.titulo + ", coro=" + this.coro + ", estrofes=" + this.estrofes + ")";
    }


}
