/*
 * Draws five rounded vertical bars, each one slot wide with a one-slot gap between bars, filled
 * with a vertical gradient that has colorEnd at the bottom and colorStart at the top. While
 * active, each onDraw advances a shared phase, sets new target heights from a sine wave per bar
 * plus a little noise, eases the current heights toward those targets and asks for another frame.
 * When inactive, the targets fall to 0.18 and frames are requested only until the bars settle.
 * setActive and setCores send colors through animateToColors, which applies them at once or starts
 * a 600 ms animator that hands interpolation to EqualizerColorListener.
 */
package br.com.solnotec.hinario;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import app.catalog.ColorPalette;
import app.catalog.EqualizerColorListener;

import kotlin.random.Random;

/**
 * Equalizador: barras verticais com alturas que oscilam, pintadas com um
 * degradê vertical entre duas cores.
 */
public final class EqualizadorView extends View {

    public final int barCount = 5;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    /**
     * Heights are fractions of the view height. Each frame, a current height moves 35% of the way
     * toward its target.
     */
    public final float[] currentHeights = new float[barCount];
    public final float[] targetHeights = new float[barCount];
    /**
     * Random phases in [0, 6.28) so the bars do not rise and fall in step.
     */
    public final float[] offsets = new float[barCount];

    /**
     * Advances by 0.18 on each frame drawn while active.
     */
    public float phase = 0f;
    public boolean active = false;
    public ValueAnimator animator;

    /**
     * Colors used while active. setCores replaces them only with arrays of at least two entries.
     */
    public int[] cores;
    public int colorStart;
    public int colorEnd;

    /**
     * The last requested target pair, not the drawn colors. animateToColors compares against it to
     * skip repeated requests.
     */
    public int fromColorStart;
    public int fromColorEnd;

    // Cores usadas enquanto o equalizador está parado.
    public static final int[] palette = { 0xffe5e7eb, 0xff9ca3af };

    public EqualizadorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        for (int i = 0; i < barCount; i++) {
            currentHeights[i] = 0.18f;
            targetHeights[i] = 0.18f;
            offsets[i] = Random.Default.nextFloat() * 6.28f;
        }

        int[] coresAtuais;
        // Reads the shared palette reference while holding its lock.
        synchronized (ColorPalette.lock) {
            coresAtuais = ColorPalette.colors;
        }
        cores = coresAtuais;

        // Starts with the idle gray pair, matching the initial inactive state.
        colorStart = palette[0];
        colorEnd = palette[1];
        fromColorStart = colorStart;
        fromColorEnd = colorEnd;
    }

    /**
     * Index 0 goes to the top of the gradient and index 1 to the bottom. A request equal to the
     * current target is ignored, even while an animation toward it is still running.
     */
    public final void animateToColors(int[] colors, boolean animar) {
        int nextStart = colors[0];
        int nextEnd = colors[1];

        if (nextStart != fromColorStart || nextEnd != fromColorEnd) {
            // The new animation starts from the colors on screen now, which may be halfway through
            // an earlier animation.
            int prevFromStart = colorStart;
            int prevFromEnd = colorEnd;
            fromColorStart = nextStart;
            fromColorEnd = nextEnd;

            // Cancelled so that two animators never write colorStart and colorEnd at the same
            // time.
            if (animator != null) {
                animator.cancel();
            }

            // When detached, nothing is drawn, so the colors are applied directly with no
            // animation.
            if (!animar || !isAttachedToWindow()) {
                colorStart = nextStart;
                colorEnd = nextEnd;
                updateShader();
                invalidate();
                return;
            }

            ArgbEvaluator evaluator = new ArgbEvaluator();
            ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
            va.setDuration(600L);
            va.addUpdateListener(new EqualizerColorListener(this, evaluator,
                    prevFromStart, nextStart, prevFromEnd, nextEnd));
            va.start();
            animator = va;
        }
    }

    /**
     * Shorter arrays are ignored because animateToColors reads indexes 0 and 1. While inactive,
     * the colors are only stored and take effect at the next setActive(true).
     */
    public final void setCores(int[] cores, boolean animar) {
        if (cores.length >= 2) {
            this.cores = cores;
            if (active) {
                animateToColors(cores, animar);
            }
        }
    }

    public final void setActive(boolean active) {
        if (this.active == active) return;
        this.active = active;

        // Going idle lowers the targets. onDraw then eases the bars down and stops once each one
        // is within 0.01 of its target.
        if (!active) {
            for (int i = 0; i < barCount; i++) {
                targetHeights[i] = 0.18f;
            }
        }

        int[] targetColors = this.active ? cores : palette;
        animateToColors(targetColors, true);
        // Starts the onDraw frame loop.
        postInvalidateOnAnimation();
    }

    public final void updateShader() {
        // Skipped before layout. onSizeChanged calls it again once a height exists.
        if (getHeight() <= 0) return;
        paint.setShader(new LinearGradient(
                0f, getHeight(), 0f, 0f,
                colorEnd, colorStart,
                Shader.TileMode.CLAMP));
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) return;

        // Bars and gaps share the width in 2*5-1 = 9 equal slots. A width of 180 gives a bar width
        // of 20 and a radius of 8, with bars at x = 0, 40, 80, 120 and 160.
        float barWidth = getWidth() / (float) (barCount * 2 - 1);
        float radius = barWidth / 2.5f;
        boolean moving = false;

        if (active) {
            phase += 0.18f;
            for (int i = 0; i < barCount; i++) {
                // Each bar has its own frequency (0.8 + 0.17·i). The wave is mapped from -1..1 to
                // 0.25..0.95, and up to 0.05 of noise is added, so targets stay within 0.25..1.0.
                float wave = (float) Math.sin(phase * (0.8f + i * 0.17f) + offsets[i]);
                float normalized = (wave + 1f) / 2f;
                float minH = 0.25f;
                float maxH = 0.95f;
                targetHeights[i] = minH + normalized * (maxH - minH) +
                        Random.Default.nextFloat() * 0.05f;
            }
        }

        for (int i = 0; i < barCount; i++) {
            // Easing example: going from 0.18 toward 0.9, the first frame gives 0.18 + 0.72·0.35 =
            // 0.432.
            currentHeights[i] += (targetHeights[i] - currentHeights[i]) * 0.35f;
            // While active, the loop keeps going. While inactive, it continues only while some bar
            // is more than 0.01 from its target.
            if (!active && Math.abs(currentHeights[i] - targetHeights[i]) > 0.01f) {
                moving = true;
            } else if (active) {
                moving = true;
            }

            // A floor of twice the radius keeps a very short bar from losing its rounded ends.
            float barH = Math.max(currentHeights[i] * getHeight(), radius * 2);
            float left = i * barWidth * 2f;
            float top = getHeight() - barH;
            rect.set(left, top, left + barWidth, getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
        }

        if (moving) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops both the frame loop and any color animation when the view leaves the window.
        active = false;
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }
}
