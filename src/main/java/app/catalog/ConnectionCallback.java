package app.catalog;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import br.com.solnotec.hinario.MainActivity;

/**
 * Drawer listener of the main screen: while the drawer is open the support item pulses, and
 * opening it re-checks for updates when the last check is old enough.
 */
public final class ConnectionCallback implements DrawerLayout.DrawerListener {
    public final MainActivity activity;

    public ConnectionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        MainActivity.startPulse(activity, true);
        activity.updateStatusText(true);
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        MainActivity.startPulse(activity, false);
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
    }
}
