/*
 * Layout-change listener that, for kind 0, schedules a relayout of an ApoieActivity whenever the
 * observed view changes size.
 */
package app.catalog;

import android.view.View;

import br.com.solnotec.hinario.ApoieActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 expects an ApoieActivity as target.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View v, int l, int t, int r, int b, int _l, int _t, int _r, int _b) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                // Compares old and new width and height, not positions, so a pure move does
                // nothing. For example, a width change from 1080 (r 1080 - l 0) to 720 triggers
                // the refresh.
                if (r - l != _r - _l || b - t != _b - _t) {
                    ApoieActivity apoieActivity = (ApoieActivity) target;
                    app.ui.ApoieLayoutBinding binding = apoieActivity.binding;
                    if (binding != null) {
                        // Posting defers updateLayout until the current layout pass is over,
                        // rather than running it inside this callback.
                        binding.scrollView.post(new ActivityRefreshRunnable(apoieActivity, 1));
                        return;
                    } else {
                        // An unset binding throws here instead of returning.
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                }
                return;
        }

    }
}
