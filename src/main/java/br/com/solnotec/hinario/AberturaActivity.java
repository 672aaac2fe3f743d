/*
 * Runs a timed opening screen that leads to MainActivity. onCreate binds the layout's views and
 * starts fade-in animations for the backdrop and five text lines. It also starts two background
 * threads and posts tasks on a main-looper Handler: a fade-out task at 3 s, a finish task at 7 s
 * and a countdown task first at 1 s. The countdown starts at 7 and is shown in the counter view.
 * openMainActivity uses launched so the next activity starts only once, and onDestroy removes the
 * three posted tasks.
 */
package br.com.solnotec.hinario;

import app.autoscroll.DeferredTask;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.AberturaLayoutBinding;

import app.catalog.SplashRunnable;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ActionClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class AberturaActivity extends AppCompatActivity {
    public final Handler handler;
    public final SplashRunnable finishTask;
    public int countdown;
    public final DeferredTask countdownTask;
    public final SplashRunnable fadeOutTask;
    public AberturaLayoutBinding binding;
    public boolean launched;
    public boolean resumed;

    public AberturaActivity() {
        // Bound to the main looper, so every posted task runs on the UI thread, where it can touch
        // views.
        this.handler = new Handler(Looper.getMainLooper());
        this.finishTask = new SplashRunnable(this, 0);
        // Starting value that onCreate shows in the counter view.
        this.countdown = 7;
        this.countdownTask = new DeferredTask(10, this);
        this.fadeOutTask = new SplashRunnable(this, 1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No parent is passed here, so the view joins the window only through setContentView
        // further down.
        View root = this.getLayoutInflater().inflate(2131558428, null, false);
        // missingId is updated before each lookup, so the first findViewById that returns null
        // leaves its own id here for the exception at the end.
        int missingId = 2131361923;
        View palmasBg = root.findViewById(2131361923);
        if (palmasBg != null) {
            missingId = 2131361959;
            TextView counterText = (TextView) root.findViewById(2131361959);
            if (counterText != null) {
                missingId = 2131362090;
                View blackSeparator = root.findViewById(2131362090);
                if (blackSeparator != null) {
                    missingId = 2131362091;
                    View greenSeparator = root.findViewById(2131362091);
                    if (greenSeparator != null) {
                        missingId = 2131362162;
                        TextView line1 = (TextView) root.findViewById(2131362162);
                        if (line1 != null) {
                            missingId = 2131362303;
                            TextView line2 = (TextView) root.findViewById(2131362303);
                            if (line2 != null) {
                                missingId = 2131362316;
                                TextView line3 = (TextView) root.findViewById(2131362316);
                                if (line3 != null) {
                                    missingId = 2131362477;
                                    TextView footer = (TextView) root.findViewById(2131362477);
                                    if (footer != null) {
                                        // All eight views were found. The root is cast to
                                        // FrameLayout, so a root of another type would throw
                                        // ClassCastException.
                                        this.binding = new AberturaLayoutBinding((FrameLayout) root, palmasBg, counterText, blackSeparator, greenSeparator, line1, line2, line3, footer);
                                        this.setContentView(root);
                                        AberturaLayoutBinding v = this.binding;
                                        // binding was assigned just above, so these checks pass;
                                        // each throws only if the field reads as null.
                                        if (v == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("v");
                                            throw null;
                                        }
                                        // The backdrop fades to full opacity over 2.6 s, starting
                                        // after 120 ms.
                                        v.backdrop.animate().alpha(1.0f).setStartDelay(120L).setDuration(2600L).setInterpolator(new DecelerateInterpolator()).start();
                                        v = this.binding;
                                        if (v == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("v");
                                            throw null;
                                        }
                                        // The lines appear staggered at 300, 700, 1500, 1900 and
                                        // 2300 ms. Each fade lasts 1.3 s, so the last one ends at
                                        // 3.6 s.
                                        this.fadeInView(v.firstLine, 300);
                                        v = this.binding;
                                        if (v == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("v");
                                            throw null;
                                        }
                                        this.fadeInView(v.secondLine, 700);
                                        v = this.binding;
                                        if (v == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("v");
                                            throw null;
                                        }
                                        this.fadeInView(v.thirdLine, 1500);
                                        v = this.binding;
                                        if (v == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("v");
                                            throw null;
                                        }
                                        this.fadeInView(v.fourthLine, 1900);
                                        v = this.binding;
                                        if (v == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("v");
                                            throw null;
                                        }
                                        this.fadeInView(v.fifthLine, 2300);
                                        // Both run off the main thread; the second argument
                                        // selects the SplashRunnable's behaviour, here 2 and 3.
                                        new Thread(new SplashRunnable(this, 2)).start();
                                        new Thread(new SplashRunnable(this, 3)).start();
                                        // Both delays count from this point, so the finish task
                                        // runs 7 s after onCreate and the fade-out task 3 s after
                                        // it.
                                        this.handler.postDelayed(this.finishTask, 7000);
                                        this.handler.postDelayed(this.fadeOutTask, 3000);
                                        v = this.binding;
                                        if (v == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("v");
                                            throw null;
                                        }
                                        // The counter first shows 7, and the countdown task is
                                        // posted to run 1 s later.
                                        v.counterText.setText(String.valueOf(this.countdown));
                                        this.handler.postDelayed(this.countdownTask, 1000);
                                        v = this.binding;
                                        if (v == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("v");
                                            throw null;
                                        }
                                        // A tap anywhere on the root goes to ActionClickListener
                                        // with code 4.
                                        v.root.setOnClickListener(new ActionClickListener(4, this));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the recorded id into a
        // readable name for the exception.
        String idName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    @Override
    public final void onDestroy() {
        // Pending callbacks are dropped so that none of them runs on a destroyed activity;
        // removing a task that has already run does nothing.
        this.handler.removeCallbacks(this.finishTask);
        this.handler.removeCallbacks(this.fadeOutTask);
        this.handler.removeCallbacks(this.countdownTask);
        super.onDestroy();
    }

    public final void openMainActivity() {
        // After the first call, later calls return at once, so MainActivity starts and finish runs
        // at most once per instance.
        if (this.launched) {
            return;
        }
        this.launched = true;
        this.startActivity(new Intent(this, MainActivity.class));
        // The two resource ids set the enter and exit animations for this transition.
        this.overridePendingTransition(17432576, 17432577);
        this.finish();
    }

    public final void fadeInView(View view, long delayMs) {
        // The view starts 26 dp below its place, which is 26 × 2.0 = 52 px at density 2. It then
        // slides up to 0 while its alpha rises to 1.
        view.setTranslationY(26.0f * this.getResources().getDisplayMetrics().density);
        view.animate().alpha(1.0f).translationY(0.0f).setStartDelay(delayMs).setDuration(1300L).setInterpolator(new DecelerateInterpolator()).start();
    }

}
