/*
 * Draws a horizontal time scale of 33 tick marks with a ring-shaped thumb, a highlighted "now"
 * point with a triangle and label, and reports the user's choice to a listener. The thumb position
 * is kept as a normalized 0–100 value. Touch x coordinates are converted into that value, and
 * getSelectedMinValue maps it back onto the min–max range, optionally snapped to steps and cast to
 * the configured number type. onSizeChanged computes all geometry that onDraw reuses, so
 * setEnabledTimeScopes only takes effect when called after the first layout. Setters store values
 * that apply() later converts into the normalized position.
 */
package com.valdara.android.radar.ui.map;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valdara.wuradar.R;

/**
 * Seekbar that allows to select value from particular scope of values
 */
public class TimeScaleSeekBar extends View {

    /**
     * Placeholder pointer id held until the first ACTION_DOWN stores a real one; trackTouchEvent
     * skips events in which findPointerIndex does not find the stored id.
     */
    private static final int INVALID_POINTER_ID = 255;

    // scale factor for the now indicator triangle and the now text offset
    private static final int SCALE_FACTOR = 4;

    // scale factor to scale minute indicator between hour indicators
    private static final int MINUTES_HEIGHT_SCALE_FACTOR = 3;

    // time scale indicator heights percent of TimeScaleSeekBar height
    private static final float HOUR_INTERVAL_HEIGHT_PERCENT = 0.21f;
    private static final float HOUR_INTERVAL_RADIUS_PERCENT = 0.125f;
    private static final float MINUTE_INTERVAL_WIDTH_HEIGHT_PERCENT = 0.035f;
    private static final float NOW_INDICATOR_HEIGHT_PERCENT = 0.06f;
    private static final float THUMB_WEIGHT_PERCENT = 0.08f;

    private static final int DEFAULT_FRACTION = 0;
    private static final int DEFAULT_NOW_FRACTION = 1;
    /**
     * Maximum milliseconds between ACTION_DOWN and ACTION_UP for isNowClicked to treat the touch
     * as a tap on the NOW label.
     */
    private static final int CLICK_THRESHOLD = 300;
    private static final int FIRST_HOUR_INDICATOR_POSITION = 0;
    /**
     * Index of the last time-line point; the point array has this plus one entries, and indices 0
     * and 32 are drawn as circles.
     */
    private static final int LAST_HOUR_INDICATOR_POSITION = 32;
    /**
     * Together with PAST_INTERVAL_COUNT, sets the step sizes in calculateTimeLinePointsX and the
     * default now index of 8.
     */
    private static final int FUTURE_INTERVAL_COUNT = 25;
    private static final int PAST_INTERVAL_COUNT = 9;

    public static final int POINTER_NOT_FOUND = -1;
    public static final float DEF_MIN_VALUE = 0;
    public static final float DEF_MAX_VALUE = 100f;
    public static final int DEFAULT_WIDTH_PX = 200;

    /**
     * Sentinel for steps meaning no snapping; getSelectedMinValue accepts it, but any other
     * non-positive value makes it throw.
     */
    private static final float NO_STEP = -1;
    /**
     * Horizontal padding as a fraction of the thumb size, so barPadding equals half the thumb
     * width.
     */
    public static final float PADDING_FRACTION = 0.5f;

    // data types to which values could be casted
    private static final class DataType {
        static final int LONG = 0;
        static final int DOUBLE = 1;
        static final int INTEGER = 2;
        static final int FLOAT = 3;
        static final int SHORT = 4;
        static final int BYTE = 5;
    }

    private Paint timeLinePaint;
    private Paint thumbPaint;
    private Paint nowPaint;
    private RectF thumb;
    private Path nowIndicator;
    private NowTriangleCoordinates nowTriangleCoordinates;
    /**
     * Null until onSizeChanged fills it with 33 x positions; setEnabledTimeScopes does nothing
     * while it is null.
     */
    private float[] timeLinePointsX;
    private int barPadding;
    private int hourIntervalRadius;
    private int minuteIntervalWidthHeight;
    private int timeLinePointY;
    private int hourIndicatorTopSide;
    private int hourIndicatorBottomSide;
    private int minuteIndicatorTopSide;
    private int minuteIndicatorBottomSide;
    private boolean isFutureEnabled = true;
    /**
     * Index into timeLinePointsX of the now point; the default 8 is the past/future boundary.
     */
    private int nowIndicatorPosition = PAST_INTERVAL_COUNT - 1;
    /**
     * Id of the pointer that started the current gesture, looked up again on every move and up
     * event.
     */
    private int mActivePointerId = INVALID_POINTER_ID;
    /**
     * Thumb position as a percentage of the bar, clamped to 0..100 by setNormalizedProgress.
     */
    private double normalizedMinValue = 0d;
    /**
     * Upper cap for the normalized position; assigned only here, so it stays 100.
     */
    private double normalizedMaxValue = 100d;
    private float nowPointX;
    /**
     * Bounds, four points either side of the now point, inside which the now circle grows; set
     * only by setEnabledTimeScopes and 0 before that call.
     */
    private float leftFromNowPointX;
    private float rightFromNowPointX;
    private float thumbSideSize;
    private String nowText = "NOW";
    /**
     * Growth of the now circle from 0 to 1, recomputed by updateNowPointFraction and set to 1 by a
     * tap on the NOW label.
     */
    private float fraction = DEFAULT_FRACTION;
    private int nowStartX;
    private int nowEndX;
    private int nowStartY;
    private long touchDownTime;
    /**
     * Center x of the drawn thumb, refreshed by setupThumb on each draw and used to color ticks
     * left of the thumb.
     */
    private float thumbCenterX;
    private OnSeekBarChangeListener onSeekbarChangeListener;
    private int dataType;

    /**
     * Raw value range; minValue and maxValue are used when mapping back to values, while
     * absoluteMinValue and absoluteMaxValue are used when converting a raw progress into a
     * percentage.
     */
    private float minValue;
    private float maxValue;
    private float progress;
    private float steps;
    private int barColor;
    private int nowColor;
    private int thumbColor;
    /**
     * position is the committed value returned by getPosition; nextPosition is staged by
     * setPosition and copied into position only by an in-range apply().
     */
    private int position;
    private int nextPosition;
    private float absoluteMinValue;
    private float absoluteMaxValue;

    public TimeScaleSeekBar(Context context) {
        this(context, null);
    }

    public TimeScaleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeScaleSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read inside try so the TypedArray is recycled even if a read throws; init
        // runs only after that.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeScaleSeekBar);
        try {
            minValue = typedArray.getFloat(R.styleable.TimeScaleSeekBar_MinValue, DEF_MIN_VALUE);
            maxValue = typedArray.getFloat(R.styleable.TimeScaleSeekBar_MaxValue, DEF_MAX_VALUE);
            progress = typedArray.getFloat(R.styleable.TimeScaleSeekBar_Progress, minValue);
            steps = typedArray.getFloat(R.styleable.TimeScaleSeekBar_Steps, NO_STEP);
            barColor = typedArray.getColor(R.styleable.TimeScaleSeekBar_BarColor, 0xFFCCCCCC);
            nowColor = typedArray.getColor(R.styleable.TimeScaleSeekBar_NowColor, 0xFF0000FF);
            thumbColor = typedArray.getColor(R.styleable.TimeScaleSeekBar_ThumbColor, 0xFF000000);
            dataType = typedArray.getInt(R.styleable.TimeScaleSeekBar_DataType, DataType.INTEGER);
            // position is still 0 here, so nextPosition starts equal to it and the first apply()
            // does not treat the position as changed.
            nextPosition = position;

            final String nowText = typedArray.getString(R.styleable.TimeScaleSeekBar_NowText);
            if (nowText != null) {
                this.nowText = nowText;
            }
        } finally {
            typedArray.recycle();
        }
        init();
    }

    /**
     * Copies the attribute range into the absolute bounds, prepares paints, and converts the
     * attribute progress into the normalized thumb position.
     */
    private void init() {
        absoluteMinValue = minValue;
        absoluteMaxValue = maxValue;

        thumbSideSize = getResources().getDimension(com.twc.radar.R.dimen.timescale_thumb_size);
        barPadding = (int) getBarPadding();
        timeLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timeLinePaint.setColor(barColor);

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        nowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        nowPaint.setColor(nowColor);
        nowPaint.setStyle(Paint.Style.FILL);
        thumb = new RectF();
        // Uses absoluteMinValue and absoluteMaxValue, so it must follow the two copies above.
        setProgress();
        setWillNotDraw(false);
    }

    /**
     * Set time scopes that should be available for TimeScaleSeekBar
     *
     * @param isPastAvailable - true if "Past" scope should be available, false otherwise
     * @param isFutureAvailable - true if "Future" scope should be available, false otherwise
     */
    public void setEnabledTimeScopes(boolean isPastAvailable, boolean isFutureAvailable) {
        // Needs the point positions from onSizeChanged; a call made before the first layout is
        // ignored and leaves the defaults in place.
        if(timeLinePointsX != null && timeLinePointsX.length > 0) {
            isFutureEnabled = isFutureAvailable;

            // Past and future puts now at index 8, past only at the last index, and any other
            // combination at index 0.
            if (isPastAvailable && isFutureAvailable) {
                nowIndicatorPosition = PAST_INTERVAL_COUNT - 1;
            } else if (isPastAvailable) {
                nowIndicatorPosition = LAST_HOUR_INDICATOR_POSITION;
            } else {
                nowIndicatorPosition = FIRST_HOUR_INDICATOR_POSITION;
            }

            nowPointX = timeLinePointsX[nowIndicatorPosition];
            nowTriangleCoordinates = calculateNowIndicatorCoordinates();

            final float nowTextWidth = nowPaint.measureText(nowText);
            // With future enabled the NOW label is centered on the now point; otherwise drawText
            // starts a full text width left of it, so the text ends at the point, while the tap
            // area still extends one text width to the right.
            nowStartX = (int) (nowPointX - (isFutureEnabled ? (nowTextWidth / 2) : nowTextWidth));
            nowEndX = (int) (nowPointX + (isFutureEnabled ? (nowTextWidth / 2) : nowTextWidth));

            // Clearing the cached path makes drawNowIndicator rebuild the triangle from the new
            // coordinates on the next draw.
            nowIndicator = null;

            // Window of four points each side, clamped to the array; for example now index 2 gives
            // left index 0 and right index 6.
            final int leftFromNowPointIndex = Math.max(FIRST_HOUR_INDICATOR_POSITION, nowIndicatorPosition - 4);
            leftFromNowPointX = timeLinePointsX[leftFromNowPointIndex];

            final int rightFromNowPointIndex = Math.min(timeLinePointsX.length - 1, nowIndicatorPosition + 4);
            rightFromNowPointX = timeLinePointsX[rightFromNowPointIndex];
        }
    }

    /**
     * Updates only the range; the normalized thumb position is not recomputed until apply() or
     * setProgress is called.
     */
    public TimeScaleSeekBar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        this.absoluteMaxValue = maxValue;

        return this;
    }

    /**
     * Set progress to be reached by TimeScaleSeekBar
     *
     * @param progress - value of reached progress
     * @return TimeScaleSeekBar
     */
    public TimeScaleSeekBar setProgress(float progress) {
        this.progress = progress;
        apply();
        return this;
    }

    /**
     * Set position that is taken over on the next apply
     * @param position - new position
     * @return TimeScaleSeekBar
     */
    public TimeScaleSeekBar setPosition(int position) {
        this.nextPosition = position;
        return this;
    }

    /**
     * Set listener for whenever TimeScaleSeekBar selection value is changed by user
     *
     * @param onSeekbarChangeListener - OnSeekBarChangeListener
     */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekbarChangeListener) {
        this.onSeekbarChangeListener = onSeekbarChangeListener;
    }

    /**
     * Get progress of TimeScaleSeekBar
     *
     * @return progress - progress of TimeScaleSeekBar
     */
    public float getProgress() {
        return progress;
    }

    /**
     * Get position of TimeScaleSeekBar
     *
     * @return position - position of TimeScaleSeekBar
     */
    public int getPosition() {
        return position;
    }

    /**
     * Get height of TimeScaleSeekBar
     *
     * @return Height of TimeScaleSeekBar
     */
    public float getSeekBarHeight() {
        // Integer division of the view height; onMeasure makes the view twice the thumb size, so
        // this is about one thumb size.
        return getHeight() / 2;
    }

    /**
     * Get seek bar padding. It depends on thumb size
     *
     * @return Padding of left and right TimeScaleSeekBar sides
     */
    public float getBarPadding() {
        return thumbSideSize * PADDING_FRACTION;
    }

    /**
     * Snaps the normalized position to the nearest step, then maps it into minValue..maxValue and
     * casts it to the data type. Example: range 0..100 with steps 10 gives a normalized step of
     * 10, so 37 has remainder 7 > 5 and becomes 40, while 34 becomes 30. Steps must be positive
     * and at most half of absoluteMaxValue, or exactly NO_STEP; anything else throws
     * IllegalStateException.
     */
    public Number getSelectedMinValue() {
        double normalizedMinValue = this.normalizedMinValue;

        if (steps > 0 && steps <= (absoluteMaxValue / 2)) {
            double stepInNormalized = (steps / (absoluteMaxValue - absoluteMinValue)) * 100f;
            double remainder = normalizedMinValue % stepInNormalized;
            if (remainder > (stepInNormalized / 2)) {
                normalizedMinValue = (normalizedMinValue - remainder + stepInNormalized);
            } else {
                normalizedMinValue -= remainder;
            }

            return formatValue(normalizedToValue(normalizedMinValue));
        } else if (steps == NO_STEP) {
            return formatValue(normalizedToValue(normalizedMinValue));
        } else {
            throw new IllegalStateException("steps out of range " + steps);
        }
    }

    // applies all previously set values
    public void apply() {
        // Thumb size and padding are re-read from resources in case the dimension differs from the
        // value read in init.
        thumbSideSize = getResources().getDimension(com.twc.radar.R.dimen.timescale_thumb_size);
        barPadding = (int) (thumbSideSize * PADDING_FRACTION);
        if (progress < minValue) {
            progress = DEF_MIN_VALUE;
        } else if (progress > maxValue) {
            progress = DEF_MAX_VALUE;
        } else {
            // A staged position change replaces progress with the distance from the current
            // normalized position to the cap; for example, normalized 30 gives 70, which the range
            // 0..100 leaves unchanged.
            if (nextPosition != position) {
                progress = (float) Math.abs(normalizedMaxValue - normalizedMinValue);
            }
            // Progress equal to minValue skips the conversion. Otherwise, with range 0..60 and
            // progress 15: (15 - 0) / 60 * 100 = 25.
            if (progress > minValue) {
                progress = Math.min(progress, absoluteMaxValue);
                progress = progress - absoluteMinValue;
                progress = progress / (absoluteMaxValue - absoluteMinValue) * 100f;
            }
            position = nextPosition;
        }

        setNormalizedProgress(progress);
        // The thumb center, not a touch x, drives the now circle growth after a programmatic
        // change.
        updateNowPointFraction(getThumbCenter());
        invalidate();
    }

    /**
     * Re-render the TimeScaleSeekBar according to the thumb's new touch event.
     *
     * @param event The touch event received from {@link TimeScaleSeekBar#onTouchEvent(MotionEvent)}.
     */
    private void trackTouchEvent(MotionEvent event) {
        // Uses the pointer recorded at ACTION_DOWN, so a second finger does not move the thumb.
        final int pointerIndex = event.findPointerIndex(mActivePointerId);
        if (pointerIndex != POINTER_NOT_FOUND) {

            setNormalizedProgress(screenToNormalized(event.getX(pointerIndex)));
            updateNowPointFraction(event.getX(pointerIndex));
        }
    }

    /**
     * Initial conversion from a raw progress to a percentage, applied only strictly inside the
     * range. For example, range 0..200 with progress 50 gives 25; a value at either end leaves
     * normalizedMinValue at 0.
     */
    private void setProgress() {
        if (progress > minValue && progress < maxValue) {
            progress = Math.min(progress, absoluteMaxValue);
            progress = progress - absoluteMinValue;
            progress = progress / (absoluteMaxValue - absoluteMinValue) * 100f;
            setNormalizedProgress(progress);
        }
    }

    /**
     * Returns the screen coordinate that the value corresponds to.
     *
     * @param normalized The value to convert into screen coordinates.
     * @return width coordinate in pixels.
     */
    private float normalizedToScreen(double normalized) {
        // Maps 0..100 onto the usable width without adding the left padding; for example, width
        // 1000 and padding 20 map 50 to 480, which setupThumb uses as the thumb's left edge.
        return (float) normalized / 100f * (getWidth() - barPadding * 2);
    }

    /**
     * Returns the normalized value from screen coordinate.
     *
     * @param screenCoord The screen coordinate.
     * @return Normalized value.
     */
    private double screenToNormalized(float screenCoord) {
        if (getWidth() <= barPadding * 2) {
            // prevent division by zero, simply return 0.
            return 0d;
        } else {
            // Removes the left padding and scales by the usable width, then clamps to 0..100.
            // Example: width 1000, padding 20, x 500 gives 52.08 - 2.08 = 50.
            double result = 100d * screenCoord / (getWidth() - barPadding * 2);
            result -=  100d * barPadding / (getWidth() - barPadding * 2);
            return Math.min(100d, Math.max(0d, result));
        }
    }

    private void setNormalizedProgress(double normalizedValue) {
        // Clamps to 0 and to the smaller of 100 and the cap; every path that moves the thumb goes
        // through here.
        normalizedMinValue = Math.max(0, Math.min(100, Math.min(normalizedValue, normalizedMaxValue)));
        invalidate();
    }

    private double normalizedToValue(double normalized) {
        // Linear map back to the raw range; for example, 25 with range 0..60 gives 15.
        return normalized / 100 * (maxValue - minValue) + minValue;
    }

    /**
     * Tries to claim the user's drag motion, and requests disallowing any ancestors from stealing events in the drag.
     */
    private void attemptClaimDrag() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Cast value to one of primitive number type
     *
     * @param number - object of {@link java.lang.Number} class to be casted
     */
    @SuppressWarnings("unchecked")
    private <T extends Number> Number formatValue(T number) throws IllegalArgumentException {
        // The cast assumes a Double argument, which normalizedToValue supplies. LONG truncates
        // toward zero, INTEGER rounds half up, and SHORT and BYTE narrow the value; any other data
        // type throws.
        Number result;
        Double d = (Double) number;
        if (dataType == DataType.LONG) {
            result = d.longValue();
        } else if (dataType == DataType.DOUBLE) {
            result = d;
        } else if (dataType == DataType.INTEGER) {
            result = Math.round(d);
        } else if (dataType == DataType.FLOAT) {
            result = d.floatValue();
        } else if (dataType == DataType.SHORT) {
            result = d.shortValue();
        } else if (dataType == DataType.BYTE) {
            result = d.byteValue();
        } else {
            throw new IllegalArgumentException("Number class '" + number.getClass().getName() + "' is not supported");
        }

        return result;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the spec unless it is UNSPECIFIED, in which case it is 200 px.
        int width = getMeasureSpecWith(widthMeasureSpec);
        int height = getMeasureSpecHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int getMeasureSpecWith(int widthMeasureSpec) {
        return MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED ? MeasureSpec
                .getSize(widthMeasureSpec) : DEFAULT_WIDTH_PX;
    }

    private int getMeasureSpecHeight(int heightMeasureSpec) {
        // Height is the rounded thumb size, capped by the spec size unless UNSPECIFIED, then
        // doubled; for example, thumb 40 with a spec size of 30 gives 60. The bottom half holds
        // the triangle and the NOW label.
        int height = Math.round(thumbSideSize);
        height = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED ? Math.min(height,
                MeasureSpec.getSize(heightMeasureSpec)) : height;
        return height * 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Order matters: the point array must exist before nowPointX, the triangle coordinates
        // must exist before the path, and the text size must be set before the label is measured.
        timeLinePointY = calculateTimeLinePointY();
        timeLinePointsX = calculateTimeLinePointsX(w);
        nowPointX = timeLinePointsX[nowIndicatorPosition];
        nowTriangleCoordinates = calculateNowIndicatorCoordinates();
        nowIndicator = createNowIndicatorPath();
        hourIntervalRadius = calculateHourIntervalRadius();

        final int hourIntervalHeight = calculateHourIntervalHeight();
        minuteIntervalWidthHeight = calculateMinuteIntervalWidthHeight();

        hourIndicatorTopSide = timeLinePointY - hourIntervalHeight;
        hourIndicatorBottomSide = timeLinePointY + hourIntervalHeight;

        // Minute ticks reach three minute widths above and below the line; with a bar height of 40
        // that is 1 px * 3, spanning y-3..y+3, against y-8..y+8 for hour ticks.
        minuteIndicatorTopSide = timeLinePointY - (minuteIntervalWidthHeight * MINUTES_HEIGHT_SCALE_FACTOR);
        minuteIndicatorBottomSide = timeLinePointY + (minuteIntervalWidthHeight * MINUTES_HEIGHT_SCALE_FACTOR);

        nowPaint.setTextSize(getResources().getDimension(com.twc.radar.R.dimen.micro_text_size));
        final float nowTextWidth = nowPaint.measureText(nowText);
        nowStartX = (int) (nowPointX - (isFutureEnabled ? (nowTextWidth / 2) : nowTextWidth));
        nowEndX = (int) (nowPointX + (isFutureEnabled ? (nowTextWidth / 2) : nowTextWidth));
        // The label baseline sits a thumb size below the line plus 4 * 3.5% of the bar height, so
        // it falls under the triangle.
        nowStartY = (int) (timeLinePointY + thumbSideSize + (getSeekBarHeight() * SCALE_FACTOR *MINUTE_INTERVAL_WIDTH_HEIGHT_PERCENT));

        // Uses the current now-window bounds, which stay 0 until setEnabledTimeScopes runs after
        // this layout.
        updateNowPointFraction(getThumbCenter());
    }

    private int calculateTimeLinePointY() {
        // Vertical middle of the top half, allowing for padding; for example, height 80 without
        // padding gives a bar height of 40 and y 20, which matches the thumb oval's center.
        return getPaddingTop() + (int)(getSeekBarHeight() - getPaddingTop() - getPaddingBottom()) / 2;
    }

    /**
     * Puts the first and last points half a thumb in from the edges. The first quarter gets 8
     * steps and the remaining three quarters get 24, both equal to span/32, so spacing is even.
     * Example: width 1000 and thumb 40 give startX 20, endX 980 and a step of 30, so index 8 lies
     * at 260.
     */
    private float[] calculateTimeLinePointsX(int width) {
        final float startX = thumbSideSize / 2;
        final float endX = width - getPaddingLeft() - getPaddingRight() - (thumbSideSize / 2);
        final float futureIntervalStep = (endX - startX) / 4;
        final float intervalStepInPast = futureIntervalStep / (PAST_INTERVAL_COUNT - 1);
        final float intervalStepInFuture = futureIntervalStep * 3 / (FUTURE_INTERVAL_COUNT - 1);
        final int countAllIntervals = LAST_HOUR_INDICATOR_POSITION + 1;

        float nextIntervalPointPosition = startX;
        float[] intervalPoints = new float[countAllIntervals];
        for (int i = 0; i < PAST_INTERVAL_COUNT - 1; i++) {
            intervalPoints[i] = nextIntervalPointPosition;
            nextIntervalPointPosition += intervalStepInPast;
        }

        for (int i = PAST_INTERVAL_COUNT - 1; i < LAST_HOUR_INDICATOR_POSITION; i++) {
            intervalPoints[i] = nextIntervalPointPosition;
            nextIntervalPointPosition += intervalStepInFuture;
        }
        // The last point is set to endX directly, so accumulated float steps cannot leave it short
        // of the end.
        intervalPoints[countAllIntervals - 1] = endX;

        return intervalPoints;
    }

    /**
     * Upward triangle with its apex at the view's vertical middle below the now point. Example
     * with a bar height of 40 and view height 80: apex (x, 40), base corners at x±4 and y 49.
     */
    private NowTriangleCoordinates calculateNowIndicatorCoordinates() {
        final int nowIndicatorTopPointX = (int) nowPointX;
        final int nowIndicatorTopPointY = getHeight() / 2;

        final int nowIndicatorLeftPointX = (int) (nowIndicatorTopPointX - (getSeekBarHeight() * NOW_INDICATOR_HEIGHT_PERCENT * 2));
        final int nowIndicatorLeftPointY = (int) (getHeight() / 2 + (getSeekBarHeight() * NOW_INDICATOR_HEIGHT_PERCENT * SCALE_FACTOR));

        final int nowIndicatorRightPointX = (int) (nowIndicatorTopPointX + (getSeekBarHeight() * NOW_INDICATOR_HEIGHT_PERCENT * 2));
        final int nowIndicatorRightPointY = (int) (getHeight() / 2 + (getSeekBarHeight() * NOW_INDICATOR_HEIGHT_PERCENT * SCALE_FACTOR));

        return new NowTriangleCoordinates(nowIndicatorTopPointX, nowIndicatorTopPointY,
                nowIndicatorLeftPointX, nowIndicatorLeftPointY,
                nowIndicatorRightPointX, nowIndicatorRightPointY);
    }

    private int calculateHourIntervalRadius() {
        return (int) (getSeekBarHeight() * HOUR_INTERVAL_RADIUS_PERCENT);
    }

    private int calculateHourIntervalHeight() {
        return (int) (getSeekBarHeight() * HOUR_INTERVAL_HEIGHT_PERCENT);
    }

    private int calculateMinuteIntervalWidthHeight() {
        return  (int) (getSeekBarHeight() * MINUTE_INTERVAL_WIDTH_HEIGHT_PERCENT);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) {
            return;
        }

        setupThumb();

        drawTimeLine(canvas);
        // draw thumb controls.
        drawThumb(canvas, thumbPaint, thumb);
    }

    private void drawTimeLine(Canvas canvas) {
        for (int i = 0; i < timeLinePointsX.length; i++) {
            calculateTimeIntervalColor(timeLinePointsX[i]);
            drawTimeInterval(canvas, i);
        }

        drawNowInterval(canvas);
        drawNowIndicator(canvas);
        drawNowText(canvas);
    }

    /**
     * Ticks at or left of the thumb center take the now color, so the elapsed part of the scale is
     * highlighted.
     */
    private void calculateTimeIntervalColor(float timeIntervalX) {
        if (timeIntervalX <= thumbCenterX) {
            timeLinePaint.setColor(nowColor);
        } else {
            timeLinePaint.setColor(barColor);
        }
    }

    private void drawTimeInterval(Canvas canvas, int position) {
        // Checked first, so the two end points are circles even though index 32 is a multiple of
        // 4.
        if (isCircleHourIndicator(position)) {
            canvas.drawCircle(timeLinePointsX[position], timeLinePointY,
                    hourIntervalRadius, timeLinePaint);
        } else if (isRectangleHourIndicator(position)) {
            canvas.drawRect(timeLinePointsX[position] - minuteIntervalWidthHeight,
                            hourIndicatorTopSide,
                            timeLinePointsX[position] + minuteIntervalWidthHeight,
                            hourIndicatorBottomSide,
                            timeLinePaint);
        } else {
            canvas.drawRect(timeLinePointsX[position] - minuteIntervalWidthHeight,
                    minuteIndicatorTopSide,
                    timeLinePointsX[position] + minuteIntervalWidthHeight,
                    minuteIndicatorBottomSide,
                    timeLinePaint);
        }
    }

    private boolean isRectangleHourIndicator(int index) {
        // Every fourth inner point is a tall hour tick, except the now index, which gets a short
        // tick with the now circle drawn over it.
        return index > FIRST_HOUR_INDICATOR_POSITION && index < LAST_HOUR_INDICATOR_POSITION && index % 4 == 0 && index != nowIndicatorPosition;
    }

    private void drawNowInterval(Canvas canvas) {
        // Radius grows with fraction but never drops below the hour circle radius. Example with a
        // bar height of 40: fraction 1 gives (40 - 12.5) / 2 = 13.75, and fraction 0 falls back to
        // 5.
        final float nowIntervalRadius = (fraction * (getSeekBarHeight() - 12.5f) / 2);
        final float nowPointRadius = Math.max(hourIntervalRadius, nowIntervalRadius);
        canvas.drawCircle(nowPointX, timeLinePointY, nowPointRadius, nowPaint);
    }

    private Path createNowIndicatorPath() {
        Path nowIndicatorPath = new Path();

        nowIndicatorPath.moveTo(nowTriangleCoordinates.getNowTriangleTopX(), nowTriangleCoordinates.getNowTriangleTopY());
        nowIndicatorPath.lineTo(nowTriangleCoordinates.getNowTriangleLeftX(), nowTriangleCoordinates.getNowTriangleLeftY());
        nowIndicatorPath.lineTo(nowTriangleCoordinates.getNowTriangleRightX(), nowTriangleCoordinates.getNowTriangleRightY());
        nowIndicatorPath.lineTo(nowTriangleCoordinates.getNowTriangleTopX(), nowTriangleCoordinates.getNowTriangleTopY());

        nowIndicatorPath.close();

        return nowIndicatorPath;
    }

    private void drawNowIndicator(Canvas canvas) {
        if (nowIndicator == null) {
            nowIndicator = createNowIndicatorPath();
        }
        canvas.drawPath(nowIndicator, nowPaint);
    }

    private void drawNowText(Canvas canvas) {
        canvas.drawText(nowText, nowStartX, nowStartY, nowPaint);
    }

    /**
     * Computes the ring thumb, inset on each side by 12.5% of the bar height. Example with thumb
     * 40, padding 20, bar height 40 and position 0: right = 0 + 20 + 20 - 5 = 35, left becomes 5,
     * and the center is 20, which is the first tick.
     */
    private void setupThumb() {
        thumbPaint.setColor(thumbColor);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(getSeekBarHeight() * THUMB_WEIGHT_PERCENT);

        thumb.left = normalizedToScreen(normalizedMinValue);
        // The right edge is derived from the un-inset left edge, so the left inset must come after
        // this call.
        thumb.right = calculateThumbRightMargin();

        thumb.top = getSeekBarHeight() * HOUR_INTERVAL_RADIUS_PERCENT + 0;
        thumb.bottom = thumbSideSize - getSeekBarHeight() * HOUR_INTERVAL_RADIUS_PERCENT;

        thumb.left = thumb.left + getSeekBarHeight() * HOUR_INTERVAL_RADIUS_PERCENT;
        // Must be set before drawTimeLine runs, since tick colors read it.
        thumbCenterX = thumb.right - ((thumb.right - thumb.left) / 2);
    }

    private float calculateThumbRightMargin() {
        // Capped at the view width so the thumb at 100 stays inside; width 1000 at 100 gives right
        // 995 and center 980, which is the last tick.
        float maxPositionInPixels = Math.min(thumb.left + thumbSideSize / 2 + barPadding, getWidth());
        return maxPositionInPixels - (getSeekBarHeight() * HOUR_INTERVAL_RADIUS_PERCENT);
    }

    /**
     * Same arithmetic as setupThumb without mutating thumb, but the left edge is not inset, so the
     * result lies half the inset left of thumbCenterX (17.5 against 20 at position 0).
     */
    private float getThumbCenter() {
        float thumbLeftSideCenter = normalizedToScreen(normalizedMinValue);
        float maxPositionInPixels = Math.min(thumbLeftSideCenter + thumbSideSize / 2 + barPadding, getWidth());
        float rightMargin = maxPositionInPixels - (getSeekBarHeight() * HOUR_INTERVAL_RADIUS_PERCENT);

        return thumbLeftSideCenter + (rightMargin - thumbLeftSideCenter) / 2;
    }

    private void drawThumb(Canvas canvas, Paint paint, RectF thumb) {
        canvas.drawOval(thumb, paint);
    }

    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so it consumes no events.
        if (!isEnabled()) {
            return false;
        }

        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                // Only records the pointer, the time and the drag claim; the thumb does not move
                // until a move or an up event.
                mActivePointerId = event.getPointerId(event.getPointerCount() - 1);
                touchDownTime = System.currentTimeMillis();

                attemptClaimDrag();

                break;

            case MotionEvent.ACTION_MOVE:
                trackTouchEvent(event);

                notifyValueChangeListener();

                break;

            case MotionEvent.ACTION_UP:
                // A quick tap on the NOW label snaps the thumb to the now point and sets the
                // circle to full size. Example: width 1000 and thumb 40 put index 8 at 260, which
                // maps to normalized (260 - 20) / 960 * 100 = 25.
                if (isNowClicked(event)) {
                    fraction = DEFAULT_NOW_FRACTION;
                    final double currentProgress = screenToNormalized(timeLinePointsX[nowIndicatorPosition]);
                    setNormalizedProgress(currentProgress);
                } else {
                    trackTouchEvent(event);
                }

                invalidate();

                notifyValueChangeListener();

                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                break;

            case MotionEvent.ACTION_CANCEL:
                // falls through to ACTION_POINTER_UP
            case MotionEvent.ACTION_POINTER_UP:
                invalidate();
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true;
    }

    private void notifyValueChangeListener() {
        if (onSeekbarChangeListener != null) {
            // Receives the snapped and cast value, not the raw normalized position.
            onSeekbarChangeListener.valueChanged(getSelectedMinValue());
        }
    }

    private boolean isNowClicked(MotionEvent event) {
        final float x = event.getX();
        // The tap must fall in the lower half, which holds the label, lie strictly inside the
        // label's x span, and last under CLICK_THRESHOLD milliseconds.
        final boolean isNowClicked = event.getY() > (getHeight()) / 2
                && x > nowStartX && x < nowEndX;

        long timeInterval = System.currentTimeMillis() - touchDownTime;
        final boolean isClickInterval = timeInterval < CLICK_THRESHOLD;

        return isNowClicked && isClickInterval;
    }

    private boolean isCircleHourIndicator(int position) {
        return position == FIRST_HOUR_INDICATOR_POSITION
                || position == LAST_HOUR_INDICATOR_POSITION;
    }

    /**
     * Initializes display of a now point
     *
     * @param x - X position to be now point
     */
    private void updateNowPointFraction(float x) {
        // The fraction starts at 0 so that x outside the window leaves the circle at its minimum
        // size.
        fraction = DEFAULT_FRACTION;

        if ((x >= leftFromNowPointX) && (x <= rightFromNowPointX)) {
            if (isFutureEnabled) {
                // With distance d from now and a window of R to the right bound, this yields 1 -
                // d/R, using the distance on either side. Example: R 120 and x 30 px from now
                // gives 0.75.
                fraction = calculateFraction(rightFromNowPointX, nowPointX, nowPointX + Math.abs(x - nowPointX));
                invalidate();
                return;
            }

            // Without future, the left window is used instead, giving 1 - d/L with L = now - left
            // bound.
            fraction = calculateFraction(leftFromNowPointX, nowPointX, nowPointX - Math.abs(x - nowPointX));
            invalidate();
            return;
        }

        // When now is at index 0 there is no left window, so x left of it still grows the circle
        // by its distance, measured against the right window.
        if (leftFromNowPointX == nowPointX && x < leftFromNowPointX) {
            fraction = calculateFraction(rightFromNowPointX, nowPointX, nowPointX + Math.abs(x - nowPointX));
        }
        invalidate();
    }

    /**
     * Calculate fraction of value between sections
     *
     * @param leftBound - the left section bound
     * @param rightBound - the right section bound
     * @param x - calculate fraction for this point on X
     * @return Fraction by following formula |x - leftBound| / |rightBound - leftBound|
     */
    private float calculateFraction(float leftBound, float rightBound, float x) {
        // The absolute values make the result independent of which bound is larger.
        return Math.abs(x - leftBound) / Math.abs(rightBound - leftBound);
    }

    /**
     * A callback that get notified when a value is changed.
     */
    public interface OnSeekBarChangeListener {
        /**
         * Notify for the new changed value
         *
         * @param value - The value that is selected by user
         */
        void valueChanged(Number value);
    }

    /**
     * Internal class that holds coordinates of now indicator triangle
     */
    private static class NowTriangleCoordinates {
        /**
         * Integer pixel corners of the now triangle, set once in the constructor and read by
         * createNowIndicatorPath.
         */
        private int nowIndicatorTopX;
        private int nowIndicatorTopY;
        private int nowIndicatorLeftX;
        private int nowIndicatorLeftY;
        private int nowIndicatorRightX;
        private int nowIndicatorRightY;

        private NowTriangleCoordinates(int nowIndicatorTopX, int nowIndicatorTopY,
                                       int nowIndicatorLeftX, int nowIndicatorLeftY,
                                       int nowIndicatorRightX, int nowIndicatorRightY) {
            this.nowIndicatorTopX = nowIndicatorTopX;
            this.nowIndicatorTopY = nowIndicatorTopY;
            this.nowIndicatorLeftX = nowIndicatorLeftX;
            this.nowIndicatorLeftY = nowIndicatorLeftY;
            this.nowIndicatorRightX = nowIndicatorRightX;
            this.nowIndicatorRightY = nowIndicatorRightY;
        }

        int getNowTriangleTopX() {
            return nowIndicatorTopX;
        }

        int getNowTriangleTopY() {
            return nowIndicatorTopY;
        }

        int getNowTriangleLeftX() {
            return nowIndicatorLeftX;
        }

        int getNowTriangleLeftY() {
            return nowIndicatorLeftY;
        }

        int getNowTriangleRightX() {
            return nowIndicatorRightX;
        }

        int getNowTriangleRightY() {
            return nowIndicatorRightY;
        }
    }
}
