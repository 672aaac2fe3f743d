/*
 * Handles the two buttons of a Notice shown in MainActivity, chosen by action. Action 0 tries the
 * app's own store page through an explicit store package. If nothing resolves or the start throws,
 * it opens the notice's store link instead, as long as that link is not empty. Any other action
 * records the notice's phase as dismissed in the "aviso_do_site" preferences and hides the content
 * layout.
 */
package app.catalog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import br.com.solnotec.hinario.MainActivity;

public final class StoreOrNoticeClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Notice notice;
    public final int action;

    public StoreOrNoticeClickListener(MainActivity activity, Notice notice, int action) {
        this.action = action;
        this.activity = activity;
        this.notice = notice;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        Notice notice = this.notice;

        switch (action) {
            case 0: {
                String link = notice.store;

                //Abre o Play Store
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName()));
                intent.setPackage("com.android.vending");

                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    try {
                        activity.startActivity(intent);
                        return;
                    } catch (Throwable t) {
                        // falls back to the notice's own link below
                    }
                }

                // An empty link ends the tap silently, and notice.store must not be null or
                // length() throws.
                if (link.length() != 0) {
                    try {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
                    } catch (Throwable t) {
                        // nothing can open the link
                    }
                }

                return;
            }

            default: {
                // remembers that the notice of this phase was dismissed
                String fase = notice.phase;
                // The key is "dispensado_" followed by the phase, so phase "2" gives
                // "dispensado_2" and each phase is dismissed separately.
                activity.getSharedPreferences("aviso_do_site", 0).edit().putBoolean("dispensado_".concat(fase), true).apply();

                activity.views.contentLayout.setVisibility(8);
                return;
            }
        }
    }
}
