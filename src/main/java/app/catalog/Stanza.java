/*
 * Immutable stanza of lyrics. The text is required and the number may be null, and two stanzas are
 * equal when both fields match.
 */
package app.catalog;
import kotlin.jvm.internal.Intrinsics;

public final class Stanza {

    public final String number;

    public final String text;

    public Stanza(String number, String text) {
        Intrinsics.checkNotNullParameter(text, "texto");
        this.number = number;
        this.text = text;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Stanza)) {
            return false;
        }
        Stanza stanza = (Stanza) obj;
        return Intrinsics.areEqual(this.number, stanza.number) && Intrinsics.areEqual(this.text, stanza.text);
    }

    public final int hashCode() {
        // A null number hashes as 0, while text must be non-null, as the constructor enforces.
        return this.text.hashCode() + ((this.number == null ? 0 : this.number.hashCode()) * 31);
    }

    public final String toString() {
        return "Estrofe(numero=" + this.number + ", texto=" + this.text + ")";
    }
}
