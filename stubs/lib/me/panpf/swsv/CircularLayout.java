// Stand-in for panpf's CircularLayout: lays its children evenly on a circle, the first at the top,
// going clockwise (matching SpiderWebScoreView's axes).
package me.panpf.swsv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CircularLayout extends ViewGroup {

    public CircularLayout(Context context) {
        this(context, null);
    }

    public CircularLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = getChildCount();
        if (n == 0) {
            return;
        }
        int maxChild = 0;
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            maxChild = Math.max(maxChild, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        float cx = (r - l) / 2f;
        float cy = (b - t) / 2f;
        float radius = Math.min(cx, cy) - maxChild / 2f;
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            double angle = -Math.PI / 2 + 2 * Math.PI * i / n;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left = (int) (cx + radius * Math.cos(angle) - w / 2f);
            int top = (int) (cy + radius * Math.sin(angle) - h / 2f);
            child.layout(left, top, left + w, top + h);
        }
    }
}
