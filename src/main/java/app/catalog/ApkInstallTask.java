/*
 * Coroutine body that installs the held APK file as an update of the running app through
 * PackageInstaller. invokeSuspend opens a full-install session for the app's own package and
 * streams the file into it. It then commits with a broadcast PendingIntent aimed at
 * ReceptorInstalacao, which receives the installer's status. The coroutine result is a Boolean:
 * true once the commit is handed off, and false if any exception occurs on the way.
 */
package app.catalog;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;

import br.com.solnotec.hinario.MainActivity;
import br.com.solnotec.hinario.ReceptorInstalacao;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ApkInstallTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public final File apk;

    public ApkInstallTask(MainActivity activity, File apk, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.apk = apk;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each run builds a fresh instance through create and starts it with Unit.INSTANCE.
        return ((ApkInstallTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ApkInstallTask(this.activity, this.apk, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any work starts.
        ResultKt.throwOnFailure(result);
        Context context = this.activity;
        Intrinsics.checkNotNullParameter(context, "ctx");
        File apk = this.apk;
        Intrinsics.checkNotNullParameter(apk, "apk");
        // Becomes true only when every step through session.close completes. True means the
        // session was committed, not that the install finished, because the installer reports its
        // outcome later to ReceptorInstalacao.
        boolean installed = false;
        try {
            PackageInstaller installer = context.getPackageManager().getPackageInstaller();
            Intrinsics.checkNotNullExpressionValue(installer, "getPackageInstaller(...)");
            // The package name and the size from apk.length() are declared before the session
            // opens.
            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            params.setAppPackageName(context.getPackageName());
            params.setSize(apk.length());
            PackageInstaller.Session session = installer.openSession(installer.createSession(params));
            try {
                FileInputStream fis = new FileInputStream(apk);
                try {
                    // The whole file is written as one entry from offset 0, with the same length
                    // as the size declared in params.
                    OutputStream out = session.openWrite("hinario-digital.apk", 0L, apk.length());
                    try {
                        Intrinsics.checkNotNull(out);
                        // Copies with a 65536-byte buffer. fsync then flushes the written bytes
                        // before the stream is closed and the session committed.
                        ByteStreamsKt.copyTo(fis, out, 65536);
                        session.fsync(out);
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(out, e);
                        throw e;
                    }
                    out.close();
                } catch (Throwable e) {
                    CloseableKt.closeFinally(fis, e);
                    throw e;
                }
                fis.close();
                // setPackage restricts the status broadcast to this app.
                Intent intent = new Intent(context, ReceptorInstalacao.class).setPackage(context.getPackageName());
                Intrinsics.checkNotNullExpressionValue(intent, "setPackage(...)");
                // From API 31 a mutability flag is mandatory, and FLAG_MUTABLE lets the installer
                // add its status extras.
                int flags = PendingIntent.FLAG_UPDATE_CURRENT;
                if (Build.VERSION.SDK_INT >= 31) {
                    flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
                }
                // With request code 0 and FLAG_UPDATE_CURRENT, repeated installs reuse one
                // PendingIntent and refresh its extras.
                session.commit(PendingIntent.getBroadcast(context, 0, intent, flags).getIntentSender());
            } catch (Throwable e) {
                CloseableKt.closeFinally(session, e);
                throw e;
            }
            session.close();
            installed = true;
        } catch (Exception e) {
            // installation could not be started; report failure
        }
        // Boxed into a Boolean as the coroutine's result.
        return installed;
    }
}
