// Stand-in for panpf's SpiderWebScoreView: draws a spider web of hierarchyCount rings with one axis
// per score (the first axis points up) and the score polygon over it.
package me.panpf.swsv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SpiderWebScoreView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float maxScore = 10f;
    private float[] scores = new float[0];
    private int hierarchyCount = 3;
    private int lineColor = Color.LTGRAY;
    private float lineWidth = 1f;
    private int scoreColor = 0x80FF0000;
    private int scoreStrokeColor = Color.RED;
    private float scoreStrokeWidth = 1f;

    public SpiderWebScoreView(Context context) {
        this(context, null);
    }

    public SpiderWebScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScores(float maxScore, float... scores) {
        this.maxScore = maxScore;
        this.scores = scores.clone();
        invalidate();
    }

    /** The same, for Kotlin callers that pass the FloatArray without spreading it. */
    public void setScores(Float maxScore, float[] scores) {
        setScores(maxScore.floatValue(), scores);
    }

    public int getHierarchyCount() {
        return hierarchyCount;
    }

    public void setHierarchyCount(int hierarchyCount) {
        this.hierarchyCount = hierarchyCount;
        invalidate();
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public int getScoreColor() {
        return scoreColor;
    }

    public void setScoreColor(int scoreColor) {
        this.scoreColor = scoreColor;
        invalidate();
    }

    public int getScoreStrokeColor() {
        return scoreStrokeColor;
    }

    public void setScoreStrokeColor(int scoreStrokeColor) {
        this.scoreStrokeColor = scoreStrokeColor;
        invalidate();
    }

    public float getScoreStrokeWidth() {
        return scoreStrokeWidth;
    }

    public void setScoreStrokeWidth(float scoreStrokeWidth) {
        this.scoreStrokeWidth = scoreStrokeWidth;
        invalidate();
    }

    private float x(int axis, float r) {
        return getWidth() / 2f + r * (float) Math.cos(angle(axis));
    }

    private float y(int axis, float r) {
        return getHeight() / 2f + r * (float) Math.sin(angle(axis));
    }

    private double angle(int axis) {
        return -Math.PI / 2 + 2 * Math.PI * axis / scores.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = scores.length;
        if (n < 3) {
            return;
        }
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
        for (int h = 1; h <= hierarchyCount; h++) {
            float r = radius * h / hierarchyCount;
            path.reset();
            for (int i = 0; i < n; i++) {
                if (i == 0) {
                    path.moveTo(x(i, r), y(i, r));
                } else {
                    path.lineTo(x(i, r), y(i, r));
                }
            }
            path.close();
            canvas.drawPath(path, paint);
        }
        for (int i = 0; i < n; i++) {
            canvas.drawLine(getWidth() / 2f, getHeight() / 2f, x(i, radius), y(i, radius), paint);
        }
        path.reset();
        for (int i = 0; i < n; i++) {
            float r = radius * Math.min(scores[i], maxScore) / maxScore;
            if (i == 0) {
                path.moveTo(x(i, r), y(i, r));
            } else {
                path.lineTo(x(i, r), y(i, r));
            }
        }
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(scoreColor);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(scoreStrokeColor);
        paint.setStrokeWidth(scoreStrokeWidth);
        canvas.drawPath(path, paint);
    }
}
