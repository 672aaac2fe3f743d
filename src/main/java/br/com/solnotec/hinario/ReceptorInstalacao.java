package br.com.solnotec.hinario;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.NonNull;
import kotlin.ResultKt;

/**
 * Recebe o resultado de uma instalação via PackageInstaller: abre a confirmação quando o
 * Android exige interação do usuário e avisa quando a instalação falha.
 *
 * Receives the result of an install through PackageInstaller: opens the confirmation when
 * Android requires user interaction and warns when the install fails.
 */
public final class ReceptorInstalacao extends BroadcastReceiver {

    @Override
    public final void onReceive(@NonNull Context ctx, @NonNull Intent intent) {
        // A missing status is treated as a failure, so the user is still warned about it.
        int status = intent.getIntExtra("android.content.pm.extra.STATUS",
                PackageInstaller.STATUS_FAILURE);
        switch (status) {
            case PackageInstaller.STATUS_SUCCESS:
            case PackageInstaller.STATUS_FAILURE_ABORTED:
                // Concluída ou cancelada pelo usuário — nada a mostrar.
                break;
            case PackageInstaller.STATUS_PENDING_USER_ACTION:
                Object extra;
                // From API 34 the typed getter is used. Older versions read the extra untyped and
                // drop anything that is not an Intent, so the cast below cannot fail.
                if (Build.VERSION.SDK_INT >= 34) {
                    extra = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
                } else {
                    extra = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    if (!(extra instanceof Intent)) {
                        extra = null;
                    }
                }
                Intent confirmar = (Intent) extra;
                // When no confirmation intent is present, the broadcast is ignored without telling
                // the user.
                if (confirmar != null) {
                    // This is started from a receiver context, so it needs its own task.
                    confirmar.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        ctx.startActivity(confirmar);
                    } catch (Throwable t) {
                        ResultKt.createFailure(t);
                    }
                }
                break;
            // Every other status, including all failure codes, shows the same long toast.
            default:
                Toast.makeText(ctx, 2131820594, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
