/*
 * Draws the gauge that BaseDashboardView2 lays out. initView builds every paint inside the base
 * constructor, and initArcRect gets the outer square from onSizeChanged and derives the inner one.
 * The base onDraw then calls drawCenterBg, drawArc (both arcs, the ticks and their numbers),
 * drawProgressArc and drawText, in that order. mPaintOuterArc serves both the grey track and the
 * progress arc, so each draw sets its colour first. mProgressArcColor colours both the progress
 * arc and every lit tick, and the public setters change a paint or a stored value and then post a
 * redraw.
 */
package com.github.talrotra.chart.dashboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 仪表盘
 * Outer and inner arcs, ticks inside the inner arc that take the progress colour once the value
 * reaches them, the large ticks' numbers, a progress arc on the outer arc ending in a ringed dot,
 * and the value as a percentage over a plain centre disc.
 */
public class DashboardView5 extends BaseDashboardView2 {
    /**
     * Sizes below are in dp and the calibration text size is in sp; dp2px and sp2px turn them into
     * pixels, in initView or at draw time.
     */
    private static final int DEFAULT_OUTER_ARC_WIDTH = 3;
    private static final int DEFAULT_OUTER_ARC_COLOR = Color.parseColor("#E1E2E6");
    private static final int DEFAULT_ARC_SPACING = 10;
    private static final int DEFAULT_INNER_ARC_WIDTH = 3;
    private static final int DEFAULT_INNER_ARC_COLOR = Color.parseColor("#E1E2E6");
    private static final int DEFAULT_PROGRESS_ARC_COLOR = Color.parseColor("#FF5A3C");
    private static final float DEFAULT_PROGRESS_POINT_RADIUS = 4;
    private static final int DEFAULT_PROGRESS_POINT_COLOR = Color.WHITE;
    private static final float DEFAULT_PROGRESS_POINT_STROKE_WIDTH = 2;
    private static final float DEFAULT_LARGE_CALIBRATION_WIDTH = 1;
    private static final float DEFAULT_LARGE_CALIBRATION_LENGTH = 8;
    private static final float DEFAULT_SMALL_CALIBRATION_WIDTH = 0.5f;
    private static final float DEFAULT_SMALL_CALIBRATION_LENGTH = 4;
    private static final int DEFAULT_CALIBRATION_COLOR = Color.parseColor("#E1E2E6");
    private static final int DEFAULT_CALIBRATION_TEXT_COLOR = Color.parseColor("#B6B9BF");
    private static final float DEFAULT_CALIBRATION_TEXT_SIZE = 8;

    /**
     * initView runs inside the base constructor, before this class's field initialisers would run,
     * so an initialiser added to these fields would overwrite what initView set. mRectOuterArc
     * stays null until the first onSizeChanged.
     */
    private RectF mRectOuterArc;
    private RectF mRectInnerArc;
    private float mArcSpacing;
    /**
     * Kept apart from the paint because drawProgressArc leaves the progress colour on
     * mPaintOuterArc; drawArc puts this colour back each frame.
     */
    private int mOuterArcColor;
    private int mProgressArcColor;
    private float mProgressPointRadius;

    private Paint mPaintOuterArc;
    private Paint mPaintInnerArc;
    private Paint mPaintLargeCalibration;
    private Paint mPaintSmallCalibration;
    private int mLargeCalibrationColor;
    private int mSmallCalibrationColor;
    private Paint mPaintCalibrationText;
    private Paint mPaintProgressPoint;
    private Paint mPaintProgressPointStrok;

    public DashboardView5(Context context) {
        this(context, null);
    }

    public DashboardView5(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        mArcSpacing = dp2px(DEFAULT_ARC_SPACING);
        mOuterArcColor = DEFAULT_OUTER_ARC_COLOR;
        mProgressArcColor = DEFAULT_PROGRESS_ARC_COLOR;
        mProgressPointRadius = dp2px(DEFAULT_PROGRESS_POINT_RADIUS);
        mLargeCalibrationColor = DEFAULT_CALIBRATION_COLOR;
        mSmallCalibrationColor = DEFAULT_CALIBRATION_COLOR;

        mPaintOuterArc = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintOuterArc.setStyle(Paint.Style.STROKE);
        mPaintOuterArc.setStrokeWidth(dp2px(DEFAULT_OUTER_ARC_WIDTH));
        mPaintOuterArc.setStrokeCap(Paint.Cap.ROUND);

        mPaintInnerArc = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintInnerArc.setStyle(Paint.Style.STROKE);
        mPaintInnerArc.setStrokeWidth(dp2px(DEFAULT_INNER_ARC_WIDTH));
        mPaintInnerArc.setColor(DEFAULT_INNER_ARC_COLOR);
        mPaintInnerArc.setStrokeCap(Paint.Cap.ROUND);

        mPaintLargeCalibration = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintLargeCalibration.setStrokeWidth(dp2px(DEFAULT_LARGE_CALIBRATION_WIDTH));
        mPaintLargeCalibration.setStrokeCap(Paint.Cap.ROUND);

        mPaintSmallCalibration = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintSmallCalibration.setStrokeWidth(dp2px(DEFAULT_SMALL_CALIBRATION_WIDTH));
        mPaintSmallCalibration.setStrokeCap(Paint.Cap.ROUND);

        mPaintCalibrationText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCalibrationText.setTextAlign(Paint.Align.CENTER);
        mPaintCalibrationText.setTextSize(sp2px(DEFAULT_CALIBRATION_TEXT_SIZE));
        mPaintCalibrationText.setColor(DEFAULT_CALIBRATION_TEXT_COLOR);

        mPaintProgressPoint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintProgressPoint.setStyle(Paint.Style.FILL);
        mPaintProgressPoint.setColor(DEFAULT_PROGRESS_POINT_COLOR);
        mPaintProgressPointStrok = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintProgressPointStrok.setStyle(Paint.Style.STROKE);
        mPaintProgressPointStrok.setStrokeWidth(dp2px(DEFAULT_PROGRESS_POINT_STROKE_WIDTH));
        mPaintProgressPointStrok.setColor(DEFAULT_PROGRESS_ARC_COLOR);

        mPaintCenterBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCenterBg.setStyle(Paint.Style.FILL);
        // The base sets its centre colour field through an initialiser before its constructor
        // calls initView, so this reads that default; setDefaultCenterBgColor recolours this paint
        // later.
        mPaintCenterBg.setColor(getDefaultCenterBgColor());
    }

    @Override
    protected void initArcRect(float startLeft, float startTop, float endRight, float endBottom) {
        // The square arrives inset by the base's 12 dp padding. For a 600 px wide view at density
        // 2 it spans 24..576, and a 10 dp arc spacing gives an inner square of 44..556.
        mRectOuterArc = new RectF(startLeft, startTop, endRight, endBottom);
        initInnerRect();
    }

    private void initInnerRect() {
        mRectInnerArc = new RectF(mRectOuterArc.left + mArcSpacing, mRectOuterArc.top + mArcSpacing,
                mRectOuterArc.right - mArcSpacing, mRectOuterArc.bottom - mArcSpacing);
    }

    @Override
    protected void drawArc(Canvas canvas, float startAngle, float sweepAngle) {
        mPaintOuterArc.setColor(mOuterArcColor);
        canvas.drawArc(mRectOuterArc, startAngle, sweepAngle, false, mPaintOuterArc);
        canvas.drawArc(mRectInnerArc, startAngle, sweepAngle, false, mPaintInnerArc);
        drawCalibration(canvas, startAngle);
    }

    /**
     * Tick i sits at startAngle + i small steps, running inwards from the inner arc. A large tick
     * lights once the value reaches its label, a small tick once the value passes the label of
     * the large tick before it plus getmSpacing().
     */
    private void drawCalibration(Canvas canvas, float startAngle) {
        // With no labels there is nothing to draw, and this also keeps mCalibrationNumberText from
        // being read after setCalibration was given null.
        if (mLargeCalibrationNumber == 0) {
            return;
        }
        float value = getValue();
        // Ticks per large step. With 5 labels and 4 small ticks between them, spacing is 5 and the
        // base counts (5-1)*5+1 = 21 ticks; a 240° sweep then puts a large tick every 60° and any
        // tick every 12°.
        int spacing = mLargeBetweenCalibrationNumber + 1;
        // Tick radius from the view centre, which is also the inner square's centre: half the
        // inner arc's width, less half its stroke and 2 dp, so ticks start just inside the inner
        // arc's line.
        float outer = mRectInnerArc.width() / 2 - mPaintInnerArc.getStrokeWidth() / 2 - dp2px(2);
        for (int i = 0; i < mCalibrationTotalNumber; i++) {
            // Label of the large tick at or before i; the last tick, i = (n-1)*spacing, gives
            // index n-1, the last label.
            int index = i / spacing;
            int number = mCalibrationNumberText[index];
            double angle = Math.toRadians(startAngle + i * mSmallCalibrationBetweenAngle);
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            boolean large = i % spacing == 0;
            Paint paint = large ? mPaintLargeCalibration : mPaintSmallCalibration;
            // A small tick follows the large tick before it. With labels 0, 25, 50, getmSpacing()
            // 0 and value 30, the 25 tick and every small tick between 25 and 50 light up, but the
            // 50 tick does not.
            boolean lit = large ? value >= number : value >= number + getmSpacing();
            paint.setColor(lit ? mProgressArcColor : (large ? mLargeCalibrationColor : mSmallCalibrationColor));
            // Ticks run inwards from outer: large ones are 8 dp long, small ones 4 dp.
            float inner = outer - dp2px(large ? DEFAULT_LARGE_CALIBRATION_LENGTH : DEFAULT_SMALL_CALIBRATION_LENGTH);
            canvas.drawLine(mRadius + outer * cos, mRadius + outer * sin, mRadius + inner * cos, mRadius + inner * sin, paint);
            if (large) {
                float textRadius = inner - dp2px(8);
                Paint.FontMetrics fm = mPaintCalibrationText.getFontMetrics();
                // Align.CENTER centres the number horizontally, and moving the baseline by
                // -(ascent+descent)/2 centres it vertically on the point 8 dp inside the large
                // tick.
                canvas.drawText(String.valueOf(number), mRadius + textRadius * cos,
                        mRadius + textRadius * sin - (fm.ascent + fm.descent) / 2, mPaintCalibrationText);
            }
        }
    }

    @Override
    protected void drawProgressArc(Canvas canvas, float startAngle, float sweepAngle) {
        // sweepAngle is the base's sweep times the value's fraction of the range, clamped to 0..1,
        // so a value at or below the first label draws neither the arc nor the dot.
        if (sweepAngle == 0) {
            return;
        }
        // Uses the same paint as the track, so the progress arc has the track's width and round
        // caps and covers it exactly.
        mPaintOuterArc.setColor(mProgressArcColor);
        canvas.drawArc(mRectOuterArc, startAngle, sweepAngle, false, mPaintOuterArc);

        // The dot sits on the outer stroke's centre line at the arc's end: a start of 150° with a
        // sweep of 120° gives 270°, where cos is 0 and sin is -1, the top point.
        double angle = Math.toRadians(startAngle + sweepAngle);
        float r = mRectOuterArc.width() / 2;
        float x = mRectOuterArc.centerX() + r * (float) Math.cos(angle);
        float y = mRectOuterArc.centerY() + r * (float) Math.sin(angle);
        // The white disc is drawn first, then a ring of the same radius over it; the stroke
        // straddles the edge, so half the ring's width lies outside the disc.
        canvas.drawCircle(x, y, mProgressPointRadius, mPaintProgressPoint);
        canvas.drawCircle(x, y, mProgressPointRadius, mPaintProgressPointStrok);
    }

    @Override
    protected void drawText(Canvas canvas, int valueNumber, String valueLevel, String valueLevelTime) {
        float offsetY = mRadius + mTextSpacing;
        canvas.drawText(valueNumber + "%", mRadius, offsetY, mPaintValue);
        if (!TextUtils.isEmpty(valueLevel)) {
            // Each further line moves down by its own text's measured height plus mTextSpacing, so
            // the gaps depend on the glyphs shown.
            offsetY += getPaintHeight(mPaintValueLevel, valueLevel) + mTextSpacing;
            canvas.drawText(valueLevel, mRadius, offsetY, mPaintValueLevel);
        }
        if (isShowTime() && !TextUtils.isEmpty(valueLevelTime)) {
            offsetY += getPaintHeight(mPaintDate, valueLevelTime) + mTextSpacing;
            canvas.drawText(valueLevelTime, mRadius, offsetY, mPaintDate);
        }
    }

    @Override
    protected void drawCenterBg(Canvas canvas) {
        // A disc with a radius of a quarter of the width, half the gauge radius, drawn first so
        // that the arcs and text lie over it.
        canvas.drawCircle(mRadius, mRadius, mWidth / 4f, mPaintCenterBg);
    }

    public void setArcSpacing(float arcSpacing) {
        // Stored in pixels. Before the first layout only the value is kept, and initArcRect uses
        // it then.
        mArcSpacing = dp2px(arcSpacing);
        if (mRectOuterArc != null) {
            initInnerRect();
            postInvalidate();
        }
    }

    public void setOuterArcPaint(float outerArcWidth, int outerArcColor) {
        // The width goes on the paint the progress arc shares, so both arcs change width; the
        // colour applies only to the track.
        mPaintOuterArc.setStrokeWidth(dp2px(outerArcWidth));
        this.mOuterArcColor = outerArcColor;
        postInvalidate();
    }

    public void setInnerArcPaint(float innerArcWidth, int innerArcColor) {
        mPaintInnerArc.setStrokeWidth(dp2px(innerArcWidth));
        mPaintInnerArc.setColor(innerArcColor);
        postInvalidate();
    }

    public void setProgressArcColor(int progressArcColor) {
        // Colours the progress arc and the lit ticks; the dot's ring keeps its own colour, which
        // setDEFAULT_PROGRESS_POINT_COLOR_STROK sets.
        this.mProgressArcColor = progressArcColor;
        postInvalidate();
    }

    public void setProgressPointPaint(float pointRadius, int pointColor) {
        this.mProgressPointRadius = dp2px(pointRadius);
        mPaintProgressPoint.setColor(pointColor);
        postInvalidate();
    }

    /** Colour of the ring drawn around the progress dot. */
    public void setDEFAULT_PROGRESS_POINT_COLOR_STROK(int color) {
        mPaintProgressPointStrok.setColor(color);
        postInvalidate();
    }

    public void setLargeCalibrationPaint(float calibrationWidth, int calibrationColor) {
        mPaintLargeCalibration.setStrokeWidth(dp2px(calibrationWidth));
        this.mLargeCalibrationColor = calibrationColor;
        postInvalidate();
    }

    public void setSmallCalibrationPaint(float calibrationWidth, int calibrationColor) {
        mPaintSmallCalibration.setStrokeWidth(dp2px(calibrationWidth));
        this.mSmallCalibrationColor = calibrationColor;
        postInvalidate();
    }
}
