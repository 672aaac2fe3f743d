/*
 * Holds the views of one lyrics-list row. letraAbrir is the very object passed as root, so a
 * listener set on either one applies to the whole row.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one lyrics-list row (layout 0x7f0d0042); the clickable root is letraAbrir.
 */
public final class ItemBinding {
    public final LinearLayout root;
    public final LinearLayout letraAbrir;
    public final TextView letraNumero;
    public final TextView letraTitulo;

    public ItemBinding(LinearLayout root, TextView letraNumero, TextView letraTitulo) {
        this.root = root;
        this.letraAbrir = root;
        this.letraNumero = letraNumero;
        this.letraTitulo = letraTitulo;
    }
}
