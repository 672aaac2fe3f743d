/*
 * Runnables for AberturaActivity, with the action chosen at construction. They open the main
 * screen, fade the counter text in or out, fetch an API token, or call LyricRepository.download.
 * The token action posts the final fade-out action back through the activity's handler when it is
 * done. The token and lyrics actions swallow every Throwable into a Result failure, so an error
 * there never escapes the runnable.
 */
package app.catalog;

import android.content.Context;

import app.ui.AberturaLayoutBinding;

import br.com.solnotec.hinario.AberturaActivity;

import java.io.File;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class SplashRunnable implements Runnable {
    public final int action;
    public final AberturaActivity activity;

    public SplashRunnable(AberturaActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        AberturaActivity splash = this.activity;
        switch (this.action) {
            case 0:
                splash.openMainActivity();
                return;
            case 1:
                // Skips the fade-in once the activity has been marked resumed, so a late post does
                // not show the counter again.
                if (!splash.resumed) {
                    AberturaLayoutBinding binding = splash.binding;
                    if (binding != null) {
                        binding.counterText.animate().alpha(1.0f).setDuration(700).start();
                        return;
                    } else {
                        // A null binding ends in Intrinsics.throwUninitializedPropertyAccessException("v") and throw null, so this path never
                        // returns normally.
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                }
                return;
            case 2:
                try {
                    ApiClient client = ApiClient.INSTANCE;
                    Context applicationContext = splash.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    client.getToken(applicationContext, false);
                } catch (Throwable e) {
                    ResultKt.createFailure(e);
                }
                // Action 4 is posted whether or not getToken threw, because the catch only records
                // the failure.
                splash.handler.post(new SplashRunnable(splash, 4));
                return;
            case 3:
                try {
                    LyricRepository repository = LyricRepository.INSTANCE;
                    Context applicationContext = splash.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    if (!repository.download(applicationContext)) {
                        new File(applicationContext.getFilesDir(), "letras.json").exists();
                    }
                } catch (Throwable e) {
                    ResultKt.createFailure(e);
                }
                return;
            default:
                // This may run from a delayed post, so it does nothing once the activity is
                // finishing or destroyed.
                if (!splash.isFinishing() && !splash.isDestroyed()) {
                    splash.resumed = true;
                    // Removing fadeOutTask stops an earlier scheduled callback from running after
                    // this one.
                    splash.handler.removeCallbacks(splash.fadeOutTask);
                    AberturaLayoutBinding binding = splash.binding;
                    if (binding != null) {
                        // Fades out only when the text is at least partly visible; at alpha 0
                        // nothing is animated.
                        if (binding.counterText.getAlpha() > 0.0f) {
                            // Reads binding again, which throws like the outer check if it is
                            // unset.
                            AberturaLayoutBinding latestBinding = splash.binding;
                            if (latestBinding != null) {
                                latestBinding.counterText.animate().alpha(0.0f).setDuration(400).start();
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                throw null;
                            }
                        }
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                }
                return;
        }

    }
}
