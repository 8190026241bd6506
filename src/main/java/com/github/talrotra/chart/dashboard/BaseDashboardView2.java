package com.github.talrotra.chart.dashboard;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 仪表盘基类
 * A square gauge: an arc from mStartAngle over mSweepAngle (canvas degrees, 0 at 3 o'clock,
 * clockwise) with calibration ticks for the numbers given to setCalibration, a progress arc up to
 * the current value and the value as text. The base keeps the value, the tick geometry and the
 * text paints; subclasses draw the arcs, ticks, centre and text.
 */
public abstract class BaseDashboardView2 extends View {
    private static final int DEFAULT_SIZE = 200;
    private static final int DEFAULT_PADDING = 12;
    private static final float DEFAULT_START_ANGLE = 150;
    private static final float DEFAULT_SWEEP_ANGLE = 240;
    private static final long ANIMATION_DURATION = 1000;

    protected int mWidth;
    protected float mRadius;

    protected Paint mPaintCenterBg;
    protected Paint mPaintValue;
    protected Paint mPaintValueLevel;
    protected Paint mPaintDate;
    protected float mTextSpacing;

    /** Labels of the large ticks; their first and last entries are the gauge's range. */
    protected int[] mCalibrationNumberText;
    /** Labels for the gaps between neighbouring large ticks. */
    protected String[] mCalibrationBetweenText;
    protected int mCalibrationTotalNumber;
    protected int mLargeCalibrationNumber;
    protected int mLargeBetweenCalibrationNumber;
    protected float mLargeCalibrationBetweenAngle;
    protected float mSmallCalibrationBetweenAngle;

    private float mStartAngle = DEFAULT_START_ANGLE;
    private float mSweepAngle = DEFAULT_SWEEP_ANGLE;
    private float mValue;
    private String mValueTime;
    private boolean mShowTime = true;
    private int mDefaultCenterBgColor = Color.parseColor("#F5F6F8");
    private int mSpacing;
    private ValueAnimator mAnimator;

    public BaseDashboardView2(Context context) {
        this(context, null);
    }

    public BaseDashboardView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseDashboardView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextSpacing = dp2px(8);

        mPaintValue = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintValue.setTextAlign(Paint.Align.CENTER);
        mPaintValue.setTextSize(sp2px(24));
        mPaintValue.setColor(Color.parseColor("#333333"));
        mPaintValue.setFakeBoldText(true);

        mPaintValueLevel = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintValueLevel.setTextAlign(Paint.Align.CENTER);
        mPaintValueLevel.setTextSize(sp2px(14));
        mPaintValueLevel.setColor(Color.parseColor("#80838C"));

        mPaintDate = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintDate.setTextAlign(Paint.Align.CENTER);
        mPaintDate.setTextSize(sp2px(10));
        mPaintDate.setColor(Color.parseColor("#B6B9BF"));

        // initView runs inside this constructor, before any subclass field initializers, but after
        // this class's fields and the paints above are set.
        initView();
    }

    /** Creates the subclass's paints; called once from the constructor. */
    protected abstract void initView();

    /** Receives the square, in view coordinates, that the outer arc is drawn in. */
    protected abstract void initArcRect(float startLeft, float startTop, float endRight, float endBottom);

    protected abstract void drawArc(Canvas canvas, float startAngle, float sweepAngle);

    protected abstract void drawProgressArc(Canvas canvas, float startAngle, float sweepAngle);

    protected abstract void drawText(Canvas canvas, int valueNumber, String valueLevel, String valueLevelTime);

    protected abstract void drawCenterBg(Canvas canvas);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width defaults to 200dp when the parent leaves it open, and the height follows the
        // width, so the view is square unless the parent forces another height.
        int width = resolveSize((int) dp2px(DEFAULT_SIZE), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the width is used below: mRadius is both the centre x and y, and the arc square is
        // w by w whatever the height is.
        mWidth = w;
        mRadius = w / 2f;
        float padding = dp2px(DEFAULT_PADDING);
        // The arc square is inset 12dp on every side. For example, w = 600px at density 3 gives
        // padding 36, so the square is (36, 36, 564, 564).
        initArcRect(padding, padding, w - padding, w - padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before the first size pass there is no width and the subclass has no arc rects yet, so
        // nothing is drawn.
        if (mWidth == 0) {
            return;
        }
        float fraction = getValueFraction();
        // Draw order is the centre disc, then the track and ticks, then the progress arc, then the
        // text on top.
        drawCenterBg(canvas);
        drawArc(canvas, mStartAngle, mSweepAngle);
        drawProgressArc(canvas, mStartAngle, mSweepAngle * fraction);
        // The text shows the value rounded, so 72.6 shows as 73.
        drawText(canvas, Math.round(mValue), getValueLevel(fraction), mValueTime);
    }

    private float getMinValue() {
        // With no labels the minimum is 0. With fewer than two labels the maximum is 100, so a
        // single label L gives the range L to 100.
        return mCalibrationNumberText == null || mCalibrationNumberText.length == 0 ? 0 : mCalibrationNumberText[0];
    }

    private float getMaxValue() {
        return mCalibrationNumberText == null || mCalibrationNumberText.length < 2
                ? 100 : mCalibrationNumberText[mCalibrationNumberText.length - 1];
    }

    /** Where the current value lies in the range, from 0 to 1. */
    private float getValueFraction() {
        float range = getMaxValue() - getMinValue();
        // Equal or falling end labels give a zero or negative range; the gauge then stays empty
        // instead of dividing by it.
        if (range <= 0) {
            return 0;
        }
        // The fraction is clamped to [0, 1]. With labels 0..100, a value of 150 gives 1 and a
        // value of -5 gives 0.
        return Math.max(0, Math.min(1, (mValue - getMinValue()) / range));
    }

    /** The between-text of the gap between large ticks that the value falls in. */
    private String getValueLevel(float fraction) {
        if (mCalibrationBetweenText == null || mLargeCalibrationNumber < 2) {
            return null;
        }
        // n large ticks make n - 1 gaps. With n = 5, a fraction of 0.6 gives 2.4, truncated to gap
        // 2. A fraction of 1 gives 4, which is capped to the last gap, 3.
        int index = Math.min((int) (fraction * (mLargeCalibrationNumber - 1)), mLargeCalibrationNumber - 2);
        // If there are fewer between-texts than gaps, the higher gaps show no level.
        return index < mCalibrationBetweenText.length ? mCalibrationBetweenText[index] : null;
    }

    private void computeCalibration() {
        if (mLargeCalibrationNumber > 1) {
            // For example, a sweep of 240 with 5 large ticks and 4 small ticks between them gives
            // 60° per large step, 12° per small step and (5 - 1) * 5 + 1 = 21 ticks.
            mLargeCalibrationBetweenAngle = mSweepAngle / (mLargeCalibrationNumber - 1);
            mSmallCalibrationBetweenAngle = mLargeCalibrationBetweenAngle / (mLargeBetweenCalibrationNumber + 1);
            mCalibrationTotalNumber = (mLargeCalibrationNumber - 1) * (mLargeBetweenCalibrationNumber + 1) + 1;
        } else {
            // With 0 or 1 labels there is at most one tick, and it sits at the start angle.
            mLargeCalibrationBetweenAngle = 0;
            mSmallCalibrationBetweenAngle = 0;
            mCalibrationTotalNumber = mLargeCalibrationNumber;
        }
    }

    public void setArcAngle(float startAngle, float sweepAngle) {
        this.mStartAngle = startAngle;
        this.mSweepAngle = sweepAngle;
        // The tick angles depend on the sweep, so they are recomputed here as well as in
        // setCalibration; either setter may be called first.
        computeCalibration();
        postInvalidate();
    }

    /**
     * @param calibrationNumberText        labels of the large ticks, in increasing order
     * @param calibrationBetweenText       labels of the gaps between large ticks
     * @param largeBetweenCalibrationNumber small ticks drawn between two large ticks
     */
    public void setCalibration(int[] calibrationNumberText, String[] calibrationBetweenText, int largeBetweenCalibrationNumber) {
        this.mCalibrationNumberText = calibrationNumberText;
        this.mCalibrationBetweenText = calibrationBetweenText;
        this.mLargeCalibrationNumber = calibrationNumberText == null ? 0 : calibrationNumberText.length;
        // A negative count of small ticks is treated as 0.
        this.mLargeBetweenCalibrationNumber = Math.max(0, largeBetweenCalibrationNumber);
        computeCalibration();
        postInvalidate();
    }

    /**
     * Sets the value shown. Animated, the gauge moves to it over a second, from the bottom of the
     * range when reset is true, else from the value shown now.
     */
    public void setValue(int value, boolean isAnim, boolean reset) {
        // The time is stamped on every call, even when the value does not change.
        mValueTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        if (mAnimator != null) {
            // A running animation is cancelled so that two animators never write mValue at once.
            mAnimator.cancel();
        }
        if (!isAnim) {
            mValue = value;
            postInvalidate();
            return;
        }
        // For example, range 0..100, value 80 and reset gives an animation from 0 to 80 over 1000
        // ms.
        mAnimator = ValueAnimator.ofFloat(reset ? getMinValue() : mValue, value);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // During the animation the value passes through fractions, and the text rounds
                // them.
                mValue = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        mAnimator.start();
    }

    public float getValue() {
        return mValue;
    }

    public void setValuePaint(float valueTextSize, int valueTextColor) {
        mPaintValue.setTextSize(sp2px(valueTextSize));
        mPaintValue.setColor(valueTextColor);
        postInvalidate();
    }

    public void setShowTime(boolean showTime) {
        this.mShowTime = showTime;
        postInvalidate();
    }

    public boolean isShowTime() {
        return mShowTime;
    }

    public void setDefaultCenterBgColor(int defaultCenterBgColor) {
        this.mDefaultCenterBgColor = defaultCenterBgColor;
        // The subclass creates mPaintCenterBg in initView. The colour is also kept in a field so
        // initView can read it when it creates that paint.
        if (mPaintCenterBg != null) {
            mPaintCenterBg.setColor(defaultCenterBgColor);
        }
        postInvalidate();
    }

    public int getDefaultCenterBgColor() {
        return mDefaultCenterBgColor;
    }

    /** How far past a large tick's label the value must be before the small ticks after it light. */
    public void setmSpacing(int spacing) {
        this.mSpacing = spacing;
        postInvalidate();
    }

    public int getmSpacing() {
        return mSpacing;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            // This stops the update listener from invalidating the view after it has left the
            // window.
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    protected float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    protected float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    protected float getPaintHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        // The height is the ink height of this particular text, so it varies with the glyphs.
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }
}
