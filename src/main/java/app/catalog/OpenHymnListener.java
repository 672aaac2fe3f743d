package app.catalog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import br.com.solnotec.hinario.BloqueioActivity;
import br.com.solnotec.hinario.LetraActivity;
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
     * data is a String link for mode 0 and a Hymn for other modes. The host must match mode, or
     * the casts fail.
     */
    public final Object data;
    public final int mode;
    public final androidx.appcompat.app.AppCompatActivity target;

    public OpenHymnListener(androidx.appcompat.app.AppCompatActivity activityHost, Object obj, int i) {
        this.mode = i;
        this.target = activityHost;
        this.data = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        androidx.appcompat.app.AppCompatActivity activityHost = this.target;
        Object obj = this.data;
        switch (this.mode) {
            case 0:
                Context context = (BloqueioActivity) activityHost;
                String str = (String) obj;
                // An empty link is replaced by R.string.block_updatefallback.
                if (str.length() == 0) {
                    str = context.getString(R.string.block_updatefallback);
                    Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                }
                String packageName = context.getPackageName();
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
                // Limited to the Play Store app; resolveActivity returns null when it isn't
                // installed.
                intent2.setPackage("com.android.vending");
                ComponentName componentNameResolveActivity = intent2.resolveActivity(context.getPackageManager());
                Object result = Unit.INSTANCE;
                if (componentNameResolveActivity != null) {
                    Object storeResult;
                    try {
                        context.startActivity(intent2);
                        storeResult = result;
                    } catch (Throwable th2) {
                        storeResult = ResultKt.createFailure(th2);
                    }
                    // A successful store launch returns here. Only a thrown failure, or a missing
                    // store, falls through to the browser.
                    if (!(storeResult instanceof kotlin.Result.Failure)) {
                        return;
                    }
                }
                // Sem a loja, tenta abrir o link no navegador.
                Intent intent3 = new Intent("android.intent.action.VIEW", Uri.parse(str));
                // If no app can open the link, the failure shows a long toast hint; 1 is
                // Toast.LENGTH_LONG.
                try {
                    context.startActivity(intent3);
                } catch (Throwable th3) {
                    result = ResultKt.createFailure(th3);
                }
                if (result instanceof kotlin.Result.Failure) {
                    Toast.makeText(context, R.string.block_nobrowserhint, 1).show();
                    return;
                }
                return;
            case 1:
                LetrasActivity letrasActivity = (LetrasActivity) activityHost;
                Hymn hymn = (Hymn) obj;
                int i2 = LetraActivity.initialIndex;
                HymnUtils.openHymn(letrasActivity, hymn);
                return;
            default:
                MainActivity mainActivity = (MainActivity) activityHost;
                Hymn hymn2 = (Hymn) obj;
                int i3 = LetraActivity.initialIndex;
                HymnUtils.openHymn(mainActivity, hymn2);
                return;
        }
    }
}
