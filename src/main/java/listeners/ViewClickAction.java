package listeners;

import android.view.View;

import br.com.solnotec.hinario.AberturaActivity;

/**
 * A view click routed by mode. Mode 4 (the splash screen's root): a tap skips the wait and opens the
 * main screen.
 */
public final class ViewClickAction implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ViewClickAction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (this.mode == 4) {
            ((AberturaActivity) this.target).openMainActivity();
        }
    }
}
