/*
 * Dialog click handler whose behavior, and the type of target, depend on kind. For the sleep-timer
 * dialog, each clicked index maps to a duration. SleepTimer is started with a PauseActionSupplier
 * bound to the activity, and updateTimerUi then redraws the timer state whatever the choice was.
 */
package app.catalog;

import android.content.DialogInterface;

import br.com.solnotec.hinario.PlayerActivity;

/**
 * kind 0 cancels the job held in target's field element. Any other kind treats target as a
 * PlayerActivity and handles a sleep-timer choice.
 */
public final class PlayerDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public PlayerDialogListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int idx) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                // The Job is read from the ObjectRef when the click happens, not when the listener
                // is built. A null element means there is nothing to cancel.
                kotlinx.coroutines.Job job = (kotlinx.coroutines.Job) ((kotlin.jvm.internal.Ref.ObjectRef) target).element;
                if (job != null) {
                    job.cancel(null);
                }
                return;
            default:
                PlayerActivity activity = (PlayerActivity) target;
                switch (idx) {
                    // Indexes 0, 1, 2 and 3 start the timer with 10, 20, 30 and 60, and each
                    // supplier also receives its index.
                    case 0:
                        SleepTimer.start(10, new PauseActionSupplier(activity, 0));
                        break;
                    case 1:
                        SleepTimer.start(20, new PauseActionSupplier(activity, 1));
                        break;
                    case 2:
                        SleepTimer.start(30, new PauseActionSupplier(activity, 2));
                        break;
                    case 3:
                        SleepTimer.start(60, new PauseActionSupplier(activity, 3));
                        break;
                    case 4:
                        // Index 4 cancels any running timer and sets SleepTimer.finished to true;
                        // any other unlisted index only cancels.
                        SleepTimer.cancel();
                        SleepTimer.finished = true;
                        break;
                    default:
                        SleepTimer.cancel();
                        break;
                }
                // Runs after every timer branch so the screen reflects the new timer state.
                activity.updateTimerUi();
        }
    }
}
