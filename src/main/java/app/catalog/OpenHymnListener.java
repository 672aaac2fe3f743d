/*
 * Routes a click by mode. Mode 0 treats data as an update link: it tries the store app first, then
 * opens the link in a browser, and shows a toast if the browser launch fails. Mode 1 and every
 * other mode treat data as a Hymn and open it through HymnUtils.openHymn, from the lyrics activity
 * or the main activity.
 */
package app.catalog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import br.com.solnotec.hinario.BloqueioActivity;
import br.com.solnotec.hinario.LetrasActivity;
import br.com.solnotec.hinario.MainActivity;
import br.com.solnotec.hinario.R;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Cliques conforme {@code mode}: 0 abre a página do app na loja (ou o link de reserva
 * no navegador); os demais abrem um hino.
 */
public final class OpenHymnListener implements android.view.View.OnClickListener {
    /**
     * A String link for mode 0 and a Hymn otherwise; the wrong type throws ClassCastException in
     * onClick.
     */
    public final Object data;
    public final int mode;
    /**
     * Cast to BloqueioActivity, LetrasActivity or MainActivity according to mode.
     */
    public final androidx.appcompat.app.AppCompatActivity target;

    public OpenHymnListener(androidx.appcompat.app.AppCompatActivity activityHost, Object data, int mode) {
        this.mode = mode;
        this.target = activityHost;
        this.data = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        androidx.appcompat.app.AppCompatActivity activityHost = this.target;
        Object data = this.data;
        switch (this.mode) {
            case 0:
                Context context = (BloqueioActivity) activityHost;
                String link = (String) data;
                // An empty link is swapped for the fallback string resource, which only the
                // browser attempt uses.
                if (link.length() == 0) {
                    link = context.getString(R.string.block_updatefallback);
                    Intrinsics.checkNotNullExpressionValue(link, "getString(...)");
                }
                Intent storeIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + context.getPackageName()));
                storeIntent.setPackage("com.android.vending");
                // resolveActivity returns null when the store package can't handle the intent;
                // that skips straight to the browser.
                ComponentName storeComponent = storeIntent.resolveActivity(context.getPackageManager());
                Object result = Unit.INSTANCE;
                if (storeComponent != null) {
                    Object storeResult;
                    try {
                        context.startActivity(storeIntent);
                        storeResult = result;
                    } catch (Throwable e) {
                        storeResult = ResultKt.createFailure(e);
                    }
                    // A successful store launch ends here; a thrown failure falls through to the
                    // browser.
                    if (!(storeResult instanceof kotlin.Result.Failure)) {
                        return;
                    }
                }
                // Sem a loja, tenta abrir o link no navegador.
                Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(link));
                // If no app can open the link, the failure shows a long toast hint.
                try {
                    context.startActivity(browserIntent);
                } catch (Throwable e) {
                    // result starts as Unit and becomes a failure only if this launch throws.
                    result = ResultKt.createFailure(e);
                }
                if (result instanceof kotlin.Result.Failure) {
                    Toast.makeText(context, R.string.block_nobrowserhint, Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            case 1:
                HymnUtils.openHymn((LetrasActivity) activityHost, (Hymn) data);
                return;
            default:
                HymnUtils.openHymn((MainActivity) activityHost, (Hymn) data);
                return;
        }
    }
}
