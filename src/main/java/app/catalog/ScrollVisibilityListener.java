/*
 * Reacts to scroll changes of LetraActivity's content by passing true or false to
 * alterarCabecalho, depending on scroll position and direction.
 */
package app.catalog;

import android.view.View;

import app.ui.LetraLayoutBinding;
import br.com.solnotec.hinario.LetraActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * alterna o cabeçalho conforme a direção da rolagem
 */
public final class ScrollVisibilityListener implements View.OnScrollChangeListener {
    public final LetraActivity activity;

    public ScrollVisibilityListener(LetraActivity letraActivity) {
        this.activity = letraActivity;
    }

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int delta = scrollY - oldScrollY;
        LetraActivity letraActivity = this.activity;
        LetraLayoutBinding letraLayoutBinding = letraActivity.binding;
        if (letraLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("v");
            throw null;
        }
        // Within the header's height it passes true. Beyond it, only moves larger than 6 px count:
        // scrollY 500 from 490 gives delta 10 and false, while a delta of 4 changes nothing.
        if (scrollY < letraLayoutBinding.headerView.getHeight()) {
            letraActivity.alterarCabecalho(true);
        } else if (delta > 6) {
            letraActivity.alterarCabecalho(false);
        } else if (delta < -6) {
            letraActivity.alterarCabecalho(true);
        }
    }
}
