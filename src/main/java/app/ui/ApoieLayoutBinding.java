/*
 * Inflates the support screen and finds its four views by id, returning them as one object whose
 * final fields the activity reads from then on.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import br.com.solnotec.hinario.R;

/**
 * Holds the views of the support (PIX) screen, layout 0x7f0d001d: the scroll view whose size the QR
 * follows, the QR image, the "copy PIX code" button and the close button.
 */
public final class ApoieLayoutBinding {
    public final View root;
    public final ScrollView scrollView;
    public final ImageView qrImage;
    public final View pixButton;
    public final View closeButton;

    public ApoieLayoutBinding(View root, ScrollView scrollView, ImageView qrImage, View pixButton, View closeButton) {
        this.root = root;
        this.scrollView = scrollView;
        this.qrImage = qrImage;
        this.pixButton = pixButton;
        this.closeButton = closeButton;
    }

    public static ApoieLayoutBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the root gets its layout params only when
        // the caller hands it to setContentView; an id missing from the layout leaves its field
        // null, since findViewById returns null then.
        View root = inflater.inflate(2131558429, null, false);
        return new ApoieLayoutBinding(root, (ScrollView) root.findViewById(R.id.apoie_rolagem),
                (ImageView) root.findViewById(R.id.apoie_qr), root.findViewById(R.id.apoie_pix),
                root.findViewById(R.id.apoie_fechar));
    }
}
