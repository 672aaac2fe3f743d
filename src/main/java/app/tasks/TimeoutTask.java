/*
 * Runs one of three main-thread actions chosen by kind, with target cast to what that action
 * needs. Kind 19 takes a LetraActivity, kind 17 a DownloadState, and kind 20 a fallback pause
 * function. Kinds without a case do nothing.
 */
package app.tasks;

import android.widget.LinearLayout;

import app.catalog.CacheManager;
import app.catalog.DownloadState;
import app.catalog.PlayerStateCallback;
import app.ui.LetraLayoutBinding;
import br.com.solnotec.hinario.LetraActivity;

/**
 * Runnable whose action is chosen by {@code kind}; {@code target} is what that action works on.
 */
public final class TimeoutTask implements Runnable {
    public final int kind;
    public final Object target;

    public TimeoutTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 19: {
                // Posted on the lyrics header once it is laid out: the lyrics start below the
                // header, which overlays the top of the screen and slides away on scroll.
                LetraLayoutBinding binding = ((LetraActivity) this.target).binding;
                LinearLayout content = binding.contentView;
                // Only the top padding changes. A header 180 px high gives the content a top
                // padding of 180, keeping its left, right and bottom padding.
                content.setPadding(content.getPaddingLeft(), binding.headerView.getHeight(),
                        content.getPaddingRight(), content.getPaddingBottom());
                return;
            }
            case 17: {
                // A download state published by CacheManager, handed to the screen's listener on
                // the main thread.
                PlayerStateCallback listener = CacheManager.listener;
                // The listener is read when the task runs, not when it was posted. If no screen is
                // listening by then, the state is dropped.
                if (listener != null) {
                    listener.invoke((DownloadState) this.target);
                }
                return;
            }
            case 20: {
                // The sleep timer ran out. The service's own player is paused, so this works with
                // the player screen closed; target, the screen's pause, serves only before the
                // service has started.
                app.catalog.SleepTimer.cancel();
                kotlin.jvm.functions.Function0<?> pause = app.catalog.SleepTimer.playbackControl;
                (pause != null ? pause : (kotlin.jvm.functions.Function0<?>) this.target).invoke();
                return;
            }
            default:
                return;
        }
    }
}
