/*
 * Draws a dial gauge on top of BaseDashboardView2: a thin outer arc, a thicker inner arc, tick
 * marks coloured by the current value, labels on and between large ticks, a progress arc with a
 * dot at its end, centre text and a centre bitmap. initView builds every Paint from dp and sp
 * defaults. initArcRect stores the outer bounds and derives the inner ring and tick positions from
 * them, and the draw overrides then read that shared geometry. initInnerRect reads the inner arc's
 * stroke width, so initView must have run before initArcRect. The public setters convert their
 * arguments from dp or sp, update paints or colours and request a redraw.
 */
package com.github.talrotra.chart.dashboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.talrotra.chart.R;

/**
 * 仪表盘
 */
public class DashboardView4 extends BaseDashboardView2 {
    /**
     * Widths, spacing and radii are in dp and text size in sp; initView converts them to pixels
     * with dp2px and sp2px.
     */
    private static final int DEFAULT_OUTER_ARC_WIDTH = 3;
    private static final int DEFAULT_OUTER_ARC_COLOR = Color.argb(80, 255, 255, 255);
    private static final int DEFAULT_ARC_SPACING = 15;
    private static final int DEFAULT_INNER_ARC_WIDTH = 10;
    private static final int DEFAULT_INNER_ARC_COLOR = Color.argb(80, 255, 255, 255);
    private static final int DEFAULT_PROGRESS_ARC_COLOR = Color.parseColor("#E1E2E6");
    private static final float DEFAULT_PROGRESS_POINT_RADIUS = 4;
    private static final int DEFAULT_PROGRESS_POINT_COLOR = Color.WHITE;
    private static final float DEFAULT_LARGE_CALIBRATION_WIDTH = 1;
    private static final int DEFAULT_LARGE_CALIBRATION_COLOR = Color.parseColor("#E1E2E6");
    private static final float DEFAULT_SMALL_CALIBRATION_WIDTH = 0.5f;
    private static final int DEFAULT_SMALL_CALIBRATION_COLOR = Color.parseColor("#E1E2E6");
    private static final int DEFAULT_CALIBRATION_TEXT_TEXT_COLOR = Color.parseColor("#B6B9BF");
    private static final float DEFAULT_CALIBRATION_TEXT_TEXT_SIZE = 10;


    /**
     * Outer arc bounds come from initArcRect; the inner rectangle is this one inset by mArcSpacing
     * on every side, and both stay null until initArcRect runs.
     */
    private RectF mRectOuterArc;
    private RectF mRectInnerArc;

    private int mOuterArcColor;
    /**
     * Shared by the background outer arc and the progress arc, so each draw sets the colour it
     * needs (mOuterArcColor or mProgressArcColor) just before using it.
     */
    private Paint mPaintOuterArc;

    private int mProgressArcColor;

    private Paint mPaintInnerArc;

    private float mArcSpacing;

    protected Paint mPaintLargeCalibration;
    protected Paint mPaintSmallCalibration;

    protected Paint mPaintCalibrationText;

    protected Paint mPaintCalibrationBetweenText;

    private Paint mPaintProgressPoint;

    private Paint mPaintProgressPointStrok;

    private float mProgressPointRadius;

    /**
     * An [x, y] buffer allocated once in initView and overwritten by PathMeasure with the end
     * point of the progress arc on each progress draw.
     */
    private float[] mProgressPointPosition;

    /**
     * Vertical positions on the unrotated canvas, measured down from the top, where tick lines and
     * their labels are drawn before rotation carries them around the dial; set by initInnerRect.
     */
    private float mCalibrationTextStart;

    private float mCalibrationStart;

    private float mCalibrationEnd;

    public DashboardView4(Context context) {
        this(context, null);
    }

    public DashboardView4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // Sizes are converted to pixels once here; the setters convert their own arguments the
        // same way.
        mArcSpacing = dp2px(DEFAULT_ARC_SPACING);
        mOuterArcColor = DEFAULT_OUTER_ARC_COLOR;
        mProgressArcColor = DEFAULT_PROGRESS_ARC_COLOR;
        mProgressPointRadius = dp2px(DEFAULT_PROGRESS_POINT_RADIUS);

        mPaintOuterArc = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintOuterArc.setStrokeWidth(dp2px(DEFAULT_OUTER_ARC_WIDTH));
        mPaintOuterArc.setStyle(Paint.Style.STROKE);
        mPaintOuterArc.setStrokeCap(Paint.Cap.ROUND);

        mPaintInnerArc = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintInnerArc.setStrokeWidth(dp2px(DEFAULT_INNER_ARC_WIDTH));
        mPaintInnerArc.setColor(DEFAULT_INNER_ARC_COLOR);
        mPaintInnerArc.setStyle(Paint.Style.STROKE);
        mPaintInnerArc.setStrokeCap(Paint.Cap.ROUND);

        mPaintProgressPoint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintProgressPoint.setStyle(Paint.Style.FILL);
        mPaintProgressPoint.setColor(DEFAULT_PROGRESS_POINT_COLOR);
        // Draws the outline ring around the filled progress dot.
        mPaintProgressPointStrok = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintProgressPointStrok.setStyle(Paint.Style.STROKE);
        mPaintProgressPointStrok.setColor(DEFAULT_PROGRESS_POINT_COLOR);

        mPaintLargeCalibration = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintLargeCalibration.setStyle(Paint.Style.FILL);
        mPaintLargeCalibration.setStrokeWidth(dp2px(DEFAULT_LARGE_CALIBRATION_WIDTH));
        mPaintLargeCalibration.setColor(DEFAULT_LARGE_CALIBRATION_COLOR);
        mPaintLargeCalibration.setStrokeCap(Paint.Cap.ROUND);

        mPaintSmallCalibration = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintSmallCalibration.setStrokeWidth(dp2px(DEFAULT_SMALL_CALIBRATION_WIDTH));
        mPaintSmallCalibration.setColor(DEFAULT_SMALL_CALIBRATION_COLOR);
        mPaintSmallCalibration.setStrokeCap(Paint.Cap.ROUND);

        mPaintCalibrationText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCalibrationText.setTextAlign(Paint.Align.CENTER);
        mPaintCalibrationText.setTextSize(sp2px(DEFAULT_CALIBRATION_TEXT_TEXT_SIZE));
        mPaintCalibrationText.setColor(DEFAULT_CALIBRATION_TEXT_TEXT_COLOR);

        mPaintCalibrationBetweenText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCalibrationBetweenText.setTextAlign(Paint.Align.CENTER);
        mPaintCalibrationBetweenText.setTextSize(sp2px(DEFAULT_CALIBRATION_TEXT_TEXT_SIZE));
        mPaintCalibrationBetweenText.setColor(DEFAULT_CALIBRATION_TEXT_TEXT_COLOR);

        // mPaintCenterBg is inherited; here it gets the base default colour, and this class passes
        // it to drawBitmap in drawCenterBg.
        mPaintCenterBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCenterBg.setStyle(Paint.Style.FILL);
        mPaintCenterBg.setColor(getDefaultCenterBgColor());
        mPaintCenterBg.setStrokeWidth(dp2px(3.0f));
        mPaintCenterBg.setStrokeCap(Paint.Cap.ROUND);

        mProgressPointPosition=new float[2];
    }

    @Override
    protected void initArcRect(float startLeft, float startTop, float endRight, float endBottom) {
        mRectOuterArc = new RectF(startLeft, startTop, endRight, endBottom);
        // The derived inner geometry must be recomputed whenever the outer rectangle changes.
        initInnerRect();
    }

    private void initInnerRect() {
        mRectInnerArc = new RectF(mRectOuterArc.left + mArcSpacing, mRectOuterArc.top + mArcSpacing,
                mRectOuterArc.right - mArcSpacing, mRectOuterArc.bottom - mArcSpacing
        );
        // Ticks span the inner arc's stroke band, whose centre line sits mArcSpacing below the
        // outer top. With 15 dp spacing and a 10 dp stroke at density 1, the ticks run from top+10
        // to top+20 px and the labels sit at top+33 px.
        mCalibrationStart=mRectOuterArc.top + mArcSpacing - mPaintInnerArc.getStrokeWidth() / 2;
        mCalibrationEnd=mCalibrationStart+mPaintInnerArc.getStrokeWidth();
        mCalibrationTextStart=mCalibrationEnd+dp2px(13);
    }

    @Override
    protected void drawArc(Canvas canvas, float startAngle, float sweepAngle) {
        //绘制外弧
        mPaintOuterArc.setColor(mOuterArcColor);
        canvas.drawArc(mRectOuterArc, startAngle, sweepAngle, false, mPaintOuterArc);

        //绘制内弧
        canvas.drawArc(mRectInnerArc, startAngle, sweepAngle, false, mPaintInnerArc);

        // Ticks and between-tick labels are drawn after both arcs so they appear on top of them.
        drawCalibration(canvas, startAngle);
        drawableCalibrationBetweenText(canvas, startAngle);
    }

    private void drawCalibration(Canvas canvas, float startAngle) {
        if (mLargeCalibrationNumber == 0) {
            return;
        }
        canvas.save();
        // Canvas angle 270 points straight up, so rotating by startAngle - 270 about (mRadius,
        // mRadius) turns the vertical line drawn at x = mRadius onto the start of the dial;
        // restore undoes all the rotations added in the loop.
        canvas.rotate(startAngle - 270, mRadius, mRadius);
        // Every spacing-th tick is large. With mLargeBetweenCalibrationNumber = 4, spacing is 5: i
        // = 0 and i = 5 are large ticks labelled from index 0 and 1, and i = 1..4 are small ticks
        // that compare against index 0's number.
        int spacing = mLargeBetweenCalibrationNumber + 1;
        for (int i = 0; i < mCalibrationTotalNumber; i++) {
            float value = this.getValue();
            int spacing2 = this.getmSpacing();
            int index = i / spacing;
            int number = mCalibrationNumberText[index];
            // A large tick is highlighted once the current value reaches its label number. All
            // small ticks between two large ticks share one threshold: the preceding label number
            // plus getmSpacing().
            if (i % spacing == 0) {
                if (value >= number) {
                    mPaintLargeCalibration.setColor(getContext().getResources().getColor(R.color.color_main));
                } else {
                    mPaintLargeCalibration.setColor(getContext().getResources().getColor(R.color.color_line_hint));
                }
                canvas.drawLine(mRadius, mCalibrationStart + 3, mRadius, mCalibrationEnd + 20, mPaintLargeCalibration);
                if (mCalibrationNumberText != null && mCalibrationNumberText.length > index) {
                    canvas.drawText(String.valueOf(mCalibrationNumberText[index]), mRadius, mCalibrationTextStart + 20, mPaintCalibrationText);
                }
            } else {
                if (value >= number + spacing2) {
                    mPaintSmallCalibration.setColor(getContext().getResources().getColor(R.color.color_main));
                } else {
                    mPaintSmallCalibration.setColor(getContext().getResources().getColor(R.color.color_line_hint));
                }
                canvas.drawLine(mRadius, mCalibrationStart + 3, mRadius, mCalibrationEnd + 20, mPaintSmallCalibration);
            }

            // Advances one small-tick angle, so the next iteration draws at the next position
            // around the dial.
            canvas.rotate(mSmallCalibrationBetweenAngle, mRadius, mRadius);
        }
        canvas.restore();
    }

    private void drawableCalibrationBetweenText(Canvas canvas, float startAngle) {
        if (mCalibrationBetweenText == null || mCalibrationBetweenText.length == 0) {
            return;
        }
        canvas.save();
        // Starting half a large-tick interval past the start places each label midway between two
        // large ticks.
        canvas.rotate(startAngle - 270 + mLargeCalibrationBetweenAngle / 2, mRadius, mRadius);
        // N large ticks leave N - 1 gaps, so with 6 large ticks at most 5 labels are drawn,
        // however many texts are supplied.
        int length = Math.min(mLargeCalibrationNumber - 1, mCalibrationBetweenText.length);
        for (int i = 0; i < length; i++) {
            canvas.drawText(mCalibrationBetweenText[i], mRadius, mCalibrationTextStart, mPaintCalibrationBetweenText);
            canvas.rotate(mLargeCalibrationBetweenAngle, mRadius, mRadius);
        }
        canvas.restore();
    }

    @Override
    protected void drawProgressArc(Canvas canvas, float startAngle, float sweepAngle) {
        // A zero sweep draws neither the progress arc nor its end dot.
        if (sweepAngle ==0) {
            return;
        }
        Path mPath = new Path();
        mPath.addArc(mRectOuterArc, startAngle, sweepAngle);

        // The progress arc follows the outer arc; asking for the position at the path's full
        // length gives the coordinates of its end, where the dot goes.
        PathMeasure pathMeasure = new PathMeasure(mPath, false);
        pathMeasure.getPosTan(pathMeasure.getLength(), mProgressPointPosition, null);

        mPaintOuterArc.setColor(mProgressArcColor);
        canvas.drawPath(mPath, mPaintOuterArc);
        // The dot is skipped whenever either coordinate is exactly 0.
        if (mProgressPointPosition[0] != 0 && mProgressPointPosition[1] != 0) {
            // A filled circle one pixel smaller, then a stroked ring at the full radius, give the
            // dot an outline.
            canvas.drawCircle(mProgressPointPosition[0], mProgressPointPosition[1], mProgressPointRadius -1, mPaintProgressPoint);
            canvas.drawCircle(mProgressPointPosition[0], mProgressPointPosition[1], mProgressPointRadius, mPaintProgressPointStrok);
        }
    }

    @Override
    protected void drawText(Canvas canvas, int valueNumber, String valueLevel, String valueLevelTime) {
        // Lines stack downward from just below the centre: the value with a percent sign, then the
        // level, then the time. Each moves offsetY down by its text height plus mTextSpacing, and
        // an empty line takes no space.
        float offsetY = mRadius + mTextSpacing;

        canvas.drawText(String.valueOf(valueNumber) + "%", mRadius, offsetY, mPaintValue);

        if (!TextUtils.isEmpty(valueLevel)) {
            offsetY += getPaintHeight(mPaintValueLevel, valueLevel) + mTextSpacing;
            canvas.drawText(valueLevel, mRadius, offsetY, mPaintValueLevel);
        }

        // The time line also needs isShowTime() to be true.
        if (isShowTime() && !TextUtils.isEmpty(valueLevelTime)) {
            offsetY += getPaintHeight(mPaintDate, valueLevelTime) + mTextSpacing;
            canvas.drawText(valueLevelTime, mRadius, offsetY, mPaintDate);
        }
    }

    @Override
    protected void drawCenterBg(Canvas canvas) {
        // The bitmap is decoded from resources on every call and scaled into a square of side
        // mWidth / 2 centred on (mRadius, mRadius); with mWidth 400 and mRadius 200 that square
        // spans 100..300 on both axes.
        Bitmap mBackground = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_dash_board_bg);
        canvas.drawBitmap(mBackground, null, new RectF(mRadius - mWidth / 4, mRadius - mWidth / 4, mRadius + mWidth / 4, mRadius + mWidth / 4), mPaintCenterBg);
    }

    public void setArcSpacing(float arcSpacing) {
        mArcSpacing = dp2px(arcSpacing);
        // Before the outer rectangle exists the new spacing is only stored, and initArcRect picks
        // it up later through initInnerRect.
        if (mRectOuterArc != null) {
            initInnerRect();
            postInvalidate();
        }
    }

    /**
     * The width is in dp; the colour is stored and applied at draw time because the paint is
     * shared with the progress arc.
     */
    public void setOuterArcPaint(float outerArcWidth, int outerArcColor) {
        mPaintOuterArc.setStrokeWidth(dp2px(outerArcWidth));
        this.mOuterArcColor = outerArcColor;
        postInvalidate();
    }

    public void setProgressArcColor(int progressArcColor) {
        this.mProgressArcColor = progressArcColor;
        postInvalidate();
    }

    /**
     * Changing the stroke width does not move the tick positions, which keep the old width until
     * initInnerRect runs again through initArcRect or setArcSpacing.
     */
    public void setInnerArcPaint(float innerArcWidth, int innerArcColor) {
        mPaintInnerArc.setStrokeWidth(dp2px(innerArcWidth));
        mPaintInnerArc.setColor(innerArcColor);
        postInvalidate();
    }

    /**
     * The radius is in dp; only the fill colour changes, and the outline ring keeps its own
     * colour.
     */
    public void setProgressPointPaint(float pointRadius, int pointColor) {
        this.mProgressPointRadius = dp2px(pointRadius);
        mPaintProgressPoint.setColor(pointColor);
        postInvalidate();
    }

    public void setLargeCalibrationPaint(float calibrationWidth, int calibrationColor) {
        // The stroke width is converted from dp.
        mPaintLargeCalibration.setStrokeWidth(dp2px(calibrationWidth));
        mPaintLargeCalibration.setColor(calibrationColor);
        postInvalidate();
    }

    public void setSmallCalibrationPaint(float calibrationWidth, int calibrationColor) {
        // The stroke width is converted from dp.
        mPaintSmallCalibration.setStrokeWidth(dp2px(calibrationWidth));
        mPaintSmallCalibration.setColor(calibrationColor);
        postInvalidate();
    }

    public void setCalibrationTextPaint(float calibrationTextSize, int calibrationTextColor) {
        // The size is in sp and applies only to the labels on large ticks; the between-tick labels
        // use their own paint.
        mPaintCalibrationText.setTextSize(sp2px(calibrationTextSize));
        mPaintCalibrationText.setColor(calibrationTextColor);
        postInvalidate();

    }

    public void setCalibrationBetweenTextPaint(float calibrationBetweenTextSize, int calibrationBetweenTextColor) {
        // The size is in sp, for the labels placed midway between large ticks.
        mPaintCalibrationBetweenText.setTextSize(sp2px(calibrationBetweenTextSize));
        mPaintCalibrationBetweenText.setColor(calibrationBetweenTextColor);
        postInvalidate();
    }
}
