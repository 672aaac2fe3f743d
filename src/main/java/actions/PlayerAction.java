/*
 * Wraps one action on an ExoPlayer as a Kotlin () -> Unit. Only kind 1 does anything: it pauses
 * the player. Every kind returns Unit.INSTANCE, so callers may invoke it without checking the
 * kind.
 */
package actions;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Action on the audio service's own player; {@code kind} picks it. Kind 1 pauses it: the sleep
 * timer keeps it in SleepTimer.playbackControl.
 */
public final class PlayerAction implements Function0<Unit> {
    public final int kind;
    public final ExoPlayer player;

    public PlayerAction(int kind, ExoPlayer player) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 1:
                this.player.pause();
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
