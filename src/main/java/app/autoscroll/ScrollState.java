/*
 * Keeps the timing of one scroll. Start and stop times, set by EdgeAutoScroller, go into
 * computeRampValue, which turns a clock reading into the fraction that scales the scroll speed.
 * The delta and duration fields are held here for the scroller to read and write.
 */
package app.autoscroll;

/**
 * Ramp state of EdgeAutoScroller (androidx.core AutoScrollHelper's ClampedScroller): speed ramps
 * up after the start and down after a stop.
 */
public final class ScrollState {
    public long startTime;
    public long stopTime;
    public long lastAnimationTime;
    /** Ramp value when the stop was requested. */
    public float pendingFraction;
    /** Effective ramp-down duration of the current stop. */
    public int duration;
    public float deltaX;
    public float deltaY;
    public int rampUpDuration;
    public int rampDownDuration;

    /** 0 before the start, rising to 0.5 over the ramp-up; after a stop, rising to 1 over the ramp-down. */
    public final float computeRampValue(long now) {
        if (now < this.startTime) {
            return 0.0f;
        }
        // A negative stopTime means no stop has been requested. With rampUpDuration 500, a reading
        // 250 ms after the start clamps to 0.5, times 0.5, giving 0.25.
        if (this.stopTime < 0 || now < this.stopTime) {
            return EdgeAutoScroller.clamp((now - this.startTime) / (float) this.rampUpDuration, 0.0f, 1.0f) * 0.5f;
        }
        // For a stop requested at a pendingFraction of 0.4, the value starts at 0.6. Halfway
        // through duration it is 0.6 + 0.4 × 0.5 = 0.8.
        return (1.0f - this.pendingFraction) + this.pendingFraction
                * EdgeAutoScroller.clamp((now - this.stopTime) / (float) this.duration, 0.0f, 1.0f);
    }
}
