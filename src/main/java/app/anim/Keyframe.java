package app.anim;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;

/**
 * A single keyframe: a start and an end value, the frames at which they apply and the
 * interpolator used between them.
 */
@SuppressWarnings("unchecked")
public class Keyframe<T> {
    // Marks cached primitive values that have not been read yet
    private static final float UNSET_FLOAT = -3.9876458E06F;
    /**
     * A value that really equals a sentinel is re-read from the boxed value on every call.
     */
    private static final int UNSET_INT = 784923401;

    private final LottieComposition composition;
    /**
     * The frame at which startValue applies.
     */
    public final float startFrame;

    /**
     * Unboxes endValue once and caches it. Throws ClassCastException if endValue is not a Float,
     * and NullPointerException if it is null.
     */
    public float getEndValueFloat() {
        if (endValueFloat == UNSET_FLOAT) {
            endValueFloat = (Float) endValue;
        }
        return endValueFloat;
    }

    /**
     * Unboxes endValue once and caches it. It must be a non-null Integer.
     */
    public int getEndValueInt() {
        if (endValueInt == UNSET_INT) {
            endValueInt = (Integer) endValue;
        }
        return endValueInt;
    }

    private float startValueFloat = UNSET_FLOAT;
    private float endValueFloat = UNSET_FLOAT;
    /**
     * The value at the start of the keyframe.
     */
    public final T startValue;

    public int getStartValueInt() {
        if (startValueInt == UNSET_INT) {
            startValueInt = (Integer) startValue;
        }
        return startValueInt;
    }

    private int startValueInt = UNSET_INT;
    public T endValue;
    private int endValueInt = UNSET_INT;

    /**
     * Interpolator between the start and end values; null for a static keyframe.
     */
    @Nullable
    public final Interpolator interpolator;
    /**
     * Float.MIN_VALUE, the smallest positive float, marks progress that has not been computed yet.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    public PointF startPoint = null;
    public PointF endPoint = null;

    /**
     * Creates a static keyframe that holds a single value.
     *
     * @param value the value used as both start and end value
     */
    public Keyframe(T value) {
        // With no composition, progress is fixed at 0 to 1, so this keyframe covers the whole
        // range.
        composition = null;
        startValue = value;
        endValue = value;
        interpolator = null;
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE;
    }

    /**
     * @param composition       The composition used to compute the start and end progress.
     * @param startValue        The value at the given startFrame number
     * @param endValue          The value at the given endFrame number.
     * @param interpolator      The interpolator used between startValue and endValue.
     * @param startFrame        Frame number.
     * @param endFrame          Frame number.
     */
    public Keyframe(
            @Nullable LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
            @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Whether the given progress lies within this keyframe.
     */
    public boolean containsFrame(float frame) {
        // The range is half-open: a value equal to the end progress falls outside this keyframe.
        return frame >= getStartProgress() && frame < getEndProgress();
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            // A null endFrame extends the keyframe to progress 1.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                float startProgress = getStartProgress();
                // For example, start progress 0.25, frames 40 to 70 and getDurationFrames() of 120 give 0.25 + 30
                // / 120 = 0.5.
                float endFrameProgress = (endFrame - this.startFrame) / composition.getDurationFrames();
                endProgress = startProgress + endFrameProgress;
            }
        }
        return endProgress;
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            // For example, startFrame 40, getStartFrame() of 10 and getDurationFrames() of 120 give (40 - 10) / 120 = 0.25.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    /**
     * The frame at which endValue applies.
     */
    public Float endFrame;

    /**
     * Get the start value, assuming it can be interpreted as a float.
     */
    public float getStartValueFloat() {
        if (startValueFloat == UNSET_FLOAT) {
            startValueFloat = (Float) startValue;
        }
        return startValueFloat;
    }

    /**
     * True whenever no interpolator is set, as with the single-value constructor.
     */
    public boolean hasNoInterpolator() {
        return interpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{" +
                "startValue=" + startValue +
                ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + interpolator +
                '}';
    }
}
