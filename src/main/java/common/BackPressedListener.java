package common;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import br.com.solnotec.hinario.MainActivity;

/**
 * Back handling for the screen in {@code target}; {@code kind} picks the screen. On the main
 * screen (kind 2) back closes the open drawer first, and otherwise goes back as usual.
 */
public final class BackPressedListener extends OnBackPressedCallback {
    public final Object target;
    public final int kind;

    public BackPressedListener(Object target, int kind) {
        super(true);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            default: {
                MainActivity activity = (MainActivity) this.target;
                DrawerLayout drawer = activity.views.drawerLayout;
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                    return;
                }
                // Not handled here: the dispatcher's default back runs without this callback.
                setEnabled(false);
                activity.getOnBackPressedDispatcher().onBackPressed();
                setEnabled(true);
                return;
            }
        }
    }
}
