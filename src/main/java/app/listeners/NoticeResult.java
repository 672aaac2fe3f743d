/*
 * Stores the time of the latest touch on a lyrics view in the screen chosen by kind, where that
 * screen's auto-scroll reads it. target is cast to LetraActivity for kind 1 and to PlayerActivity
 * for kind 2.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import br.com.solnotec.hinario.LetraActivity;

/**
 * Touch listener; {@code kind} picks the screen. Kind 1: a touch on the lyrics marks the time, so
 * the lyrics' auto-scroll waits 4 s before moving again. The touch is never consumed.
 */
public final class NoticeResult implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public NoticeResult(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            case 1:
                ((LetraActivity) this.target).ultimaMarcacao = SystemClock.elapsedRealtime();
                // Returning false leaves the touch to the view, so scrolling and clicks still
                // work.
                return false;
            case 2:
                // The player's lyrics: the same 4 s pause of its auto-scroll.
                ((br.com.solnotec.hinario.PlayerActivity) this.target).lastUpdate = SystemClock.elapsedRealtime();
                return false;
            default:
                // Other kinds only pass the touch on.
                return false;
        }
    }
}
