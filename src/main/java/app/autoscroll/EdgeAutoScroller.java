/*
 * Scrolls a ListView on its own while a touch stays near the list's top or bottom edge, faster the
 * closer the finger is to the edge. onTouch turns each down or move event into per-axis velocities
 * stored in state, and when idle starts a type 0 DeferredTask that moves the list each animation
 * frame; up and cancel call requestStop so the speed ramps down. onTouch always returns false, so
 * the view still receives every event. Nothing happens unless enabled is true.
 */
package app.autoscroll;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import java.util.WeakHashMap;

public final class EdgeAutoScroller implements View.OnTouchListener {

    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();

    public final ScrollState state = new ScrollState();

    public final AccelerateInterpolator interpolator = new AccelerateInterpolator();

    /**
     * Per axis (0 = x, 1 = y): the share of the view size treated as the edge zone, capped by
     * maxEdgeSizes.
     */
    public final float[] edgeFractions = {0.0f, 0.0f};

    public final float[] maxEdgeSizes = {Float.MAX_VALUE, Float.MAX_VALUE};

    /**
     * Multiplied by the list size to give the base speed, which is then clamped between
     * minVelocities and maxVelocities.
     */
    public final float[] velocityFactors = {0.0f, 0.0f};

    public final float[] minVelocities = {0.0f, 0.0f};

    public final float[] maxVelocities = {Float.MAX_VALUE, Float.MAX_VALUE};

    public final ListView listView;
    public final ListView list;

    /**
     * Created on the first start and reused by every later start.
     */
    public DeferredTask scrollRunnable;

    public final int edgeMode;

    public final int activationDelay;

    public boolean enabled;

    /**
     * Set after the first start in a gesture so later starts in the same gesture skip the
     * activation delay; a down event clears it.
     */
    public boolean alreadyDelayed;

    public boolean animating;

    public boolean needsReset;

    /**
     * Tells the scroll task to send one cancel event to the list before its first movement.
     */
    public boolean needsCancelEvent;

    public EdgeAutoScroller(ListView target) {
        ScrollState scrollState = this.state;
        scrollState.startTime = Long.MIN_VALUE;
        scrollState.stopTime = -1L;
        scrollState.lastAnimationTime = 0L;
        this.listView = target;
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Density-scaled 1575 and 315, rounded and divided by 1000; at density 2 the limits are
        // 3.15 and 0.63.
        float maxVelocity = ((int) ((1575.0f * density) + 0.5f)) / 1000.0f;
        this.maxVelocities[0] = maxVelocity;
        this.maxVelocities[1] = maxVelocity;
        float minVelocity = ((int) ((density * 315.0f) + 0.5f)) / 1000.0f;
        this.minVelocities[0] = minVelocity;
        this.minVelocities[1] = minVelocity;
        this.edgeMode = 1;
        this.maxEdgeSizes[0] = Float.MAX_VALUE;
        this.maxEdgeSizes[1] = Float.MAX_VALUE;
        this.edgeFractions[0] = 0.2f;
        this.edgeFractions[1] = 0.2f;
        this.velocityFactors[0] = 0.001f;
        this.velocityFactors[1] = 0.001f;
        this.activationDelay = TAP_TIMEOUT;
        scrollState.rampUpDuration = 500;
        scrollState.rampDownDuration = 500;
        this.list = target;
    }

    public static float clamp(float value, float min, float max) {
        return value > max ? max : value < min ? min : value;
    }

    public final float computeVelocity(float position, float size, float targetSize, int axis) {
        float edgeFraction;
        float edgeSize = clamp(this.edgeFractions[axis] * size, 0.0f, this.maxEdgeSizes[axis]);
        float leadingInfluence = edgeInfluence(position, edgeSize);
        // Influence is trailing minus leading edge. E.g. a 1000 px view with the finger at y 50:
        // edge 200, leading 1 − 50/200 = 0.75, trailing 0, so −0.75, which the interpolator turns
        // into −0.5625 (upward).
        float influence = edgeInfluence(size - position, edgeSize) - leadingInfluence;
        AccelerateInterpolator accelerateInterpolator = this.interpolator;
        if (influence < 0.0f) {
            float interpolation = -accelerateInterpolator.getInterpolation(-influence);
            edgeFraction = clamp(interpolation, -1.0f, 1.0f);
        } else if (!(influence > 0.0f)) {
            edgeFraction = 0.0f;
        } else {
            float interpolation2 = accelerateInterpolator.getInterpolation(influence);
            edgeFraction = clamp(interpolation2, -1.0f, 1.0f);
        }
        if (edgeFraction == 0.0f) {
            return 0.0f;
        }
        float velocityFactor = this.velocityFactors[axis];
        float minVelocity = this.minVelocities[axis];
        float maxVelocity = this.maxVelocities[axis];
        float velocity = velocityFactor * targetSize;
        // Keeps the sign while clamping the magnitude; continuing the example with a 1000 px list,
        // 0.5625 × 1 is raised to the 0.63 minimum, giving −0.63.
        return edgeFraction > 0.0f ? clamp(edgeFraction * velocity, minVelocity, maxVelocity) : -clamp((-edgeFraction) * velocity, minVelocity, maxVelocity);
    }

    public final float edgeInfluence(float distance, float edgeSize) {
        // In modes 0 and 1, a distance inside the edge zone maps linearly from 1 at the edge to 0
        // at its inner boundary; a negative distance, outside the view, counts as full only in
        // mode 1 while animating.
        if (edgeSize != 0.0f) {
            int mode = this.edgeMode;
            if (mode != 0 && mode != 1) {
                if (mode == 2 && distance < 0.0f) {
                    return distance / (-edgeSize);
                }
            } else if (distance < edgeSize) {
                if (distance >= 0.0f) {
                    return 1.0f - (distance / edgeSize);
                }
                if (this.animating && mode == 1) {
                    return 1.0f;
                }
            }
        }
        return 0.0f;
    }

    public final void requestStop() {
        // If the first frame has not reset the ramp yet, scrolling stops outright.
        if (this.needsReset) {
            this.animating = false;
            return;
        }
        ScrollState scrollState = this.state;
        long now = AnimationUtils.currentAnimationTimeMillis();
        int elapsed = (int) (now - scrollState.startTime);
        int rampDown = scrollState.rampDownDuration;
        // Ramp-down lasts rampDownDuration, shortened to the time run so far when that is less;
        // e.g. a stop 200 ms after start ramps down over 200 ms.
        if (elapsed <= rampDown) {
            rampDown = elapsed < 0 ? 0 : elapsed;
        }
        scrollState.duration = rampDown;
        scrollState.pendingFraction = scrollState.computeRampValue(now);
        scrollState.stopTime = now;
    }

    public final boolean canScrollFurther() {
        ScrollState scrollState = this.state;
        float deltaY = scrollState.deltaY;
        // A zero deltaY gives 0/0 = NaN, which casts to 0, so there is nothing to scroll.
        int direction = (int) (deltaY / Math.abs(deltaY));
        Math.abs(scrollState.deltaX);
        if (direction == 0) {
            return false;
        }
        ListView target = this.list;
        int count = target.getCount();
        if (count != 0) {
            int childCount = target.getChildCount();
            int firstVisiblePosition = target.getFirstVisiblePosition();
            if (direction > 0) {
                // Scrolling down stays possible unless the last item is on screen with its bottom
                // inside the list.
                if (firstVisiblePosition + childCount >= count && target.getChildAt(childCount - 1).getBottom() <= target.getHeight()) {
                    return false;
                }
                return true;
            }
            if (direction < 0 && (firstVisiblePosition > 0 || target.getChildAt(0).getTop() < 0)) {
                return true;
            }
        }
        return false;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (!this.enabled) {
            return false;
        }
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked != 2) {
                    if (actionMasked != 3) {
                        return false;
                    }
                    requestStop();
                    return false;
                }
            } else {
                requestStop();
                return false;
            }
        } else {
            this.needsCancelEvent = true;
            this.alreadyDelayed = false;
        }
        float x = motionEvent.getX();
        float width = view.getWidth();
        ListView target = this.listView;
        float velocityX = computeVelocity(x, width, target.getWidth(), 0);
        float velocityY = computeVelocity(motionEvent.getY(), view.getHeight(), target.getHeight(), 1);
        ScrollState scrollState = this.state;
        scrollState.deltaX = velocityX;
        scrollState.deltaY = velocityY;
        // Starts a frame loop only when none is running and the list can move; the first start in
        // a gesture is posted after the tap timeout, later ones run at once.
        if (!this.animating && canScrollFurther()) {
            if (this.scrollRunnable == null) {
                this.scrollRunnable = new DeferredTask(0, this);
            }
            this.animating = true;
            this.needsReset = true;
            if (!this.alreadyDelayed && this.activationDelay > 0) {
                long delay = this.activationDelay;
                DeferredTask runnable = this.scrollRunnable;
                target.postOnAnimationDelayed(runnable, delay);
            } else {
                this.scrollRunnable.run();
            }
            this.alreadyDelayed = true;
        }
        return false;
    }
}
