package observer;

import androidx.activity.OnBackPressedCallback;

import br.com.solnotec.hinario.PlayerActivity;

/**
 * Back-press handler; {@code kind} picks the screen. Kind 3, the player: back first leaves focus
 * mode, then closes the lyrics, and only then closes the screen.
 */
public final class StateObserver extends OnBackPressedCallback {
    public final Object target;
    public final int kind;

    public StateObserver(Object target, int kind) {
        super(true);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 3: {
                PlayerActivity activity = (PlayerActivity) this.target;
                if (activity.focusMode) {
                    activity.setFocusMode(false);
                } else if (activity.lyricsShown) {
                    activity.showLyricsPanel();
                } else {
                    activity.finish();
                }
                return;
            }
            default:
                return;
        }
    }
}
