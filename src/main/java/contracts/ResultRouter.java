/*
 * Acts on a returning activity result for the screen it was created with; the switch has only a
 * default branch, so every kind goes down the MainActivity path.
 */
package contracts;

import androidx.activity.result.ActivityResultCallback;

import br.com.solnotec.hinario.MainActivity;

/**
 * Routes an activity result back to the screen in {@code target}; {@code kind} picks the screen.
 * Kind 11: back from the unknown-sources settings, the update goes on once installing is allowed.
 */
public final class ResultRouter implements ActivityResultCallback {
    public final int kind;
    public final Object target;

    public ResultRouter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (this.kind) {
            default: {
                MainActivity activity = (MainActivity) this.target;
                // The result itself is not read; the package manager is asked again, so a user who
                // returns without allowing installs leaves the download unstarted.
                if (activity.getPackageManager().canRequestPackageInstalls()) {
                    activity.startApkDownload();
                }
                return;
            }
        }
    }
}
