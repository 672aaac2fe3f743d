package app.catalog;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.tasks.TimeoutTask;
import kotlin.jvm.functions.Function0;

/**
 * temporizador que executa uma ação depois de alguns minutos
 */
public abstract class SleepTimer {

    /**
     * Bound to the main looper, so the callback runs on the main thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static TimeoutTask task;

    /**
     * Pauses the audio service's player; ServicoAudio sets it, and the timer uses it, so it also
     * pauses with the player screen closed.
     */
    public static Function0<?> playbackControl;

    public static int minutes;

    public static long endTimeMs;

    public static boolean finished;

    public static void start(int minutes, Function0<?> callback) {
        // Any pending timer is always cancelled first; zero or negative minutes just leave it
        // cancelled.
        cancel();
        if (minutes <= 0) {
            return;
        }
        // Multiplied as long: 30 minutes gives 1800000 ms.
        long delayMs = minutes * 60000L;
        SleepTimer.minutes = minutes;
        // elapsedRealtime ignores wall-clock changes and keeps counting during deep sleep.
        endTimeMs = SystemClock.elapsedRealtime() + delayMs;
        TimeoutTask timeoutTask = new TimeoutTask(20, callback);
        task = timeoutTask;
        handler.postDelayed(timeoutTask, delayMs);
    }

    public static void cancel() {
        TimeoutTask current = task;
        if (current != null) {
            handler.removeCallbacks(current);
        }
        task = null;
        minutes = 0;
        finished = false;
        endTimeMs = 0L;
    }



}
