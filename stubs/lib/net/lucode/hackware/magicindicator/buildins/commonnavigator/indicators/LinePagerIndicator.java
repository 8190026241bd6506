// Stand-in for MagicIndicator's LinePagerIndicator: a line under the selected title, as wide as the title
// (MODE_MATCH_EDGE) or its content (MODE_WRAP_CONTENT), narrowed by xOffset and lifted by yOffset.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private int mode = MODE_MATCH_EDGE;
    private float xOffset;
    private float yOffset;
    private final float lineHeight;
    private List<Integer> colors = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Rect> titleBounds = new ArrayList<>();
    private List<Rect> contentBounds = new ArrayList<>();
    private int selected;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public float getXOffset() {
        return xOffset;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
        invalidate();
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
        invalidate();
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds) {
        this.titleBounds = titleBounds;
        this.contentBounds = contentBounds;
        invalidate();
    }

    /**
     * MagicIndicator's LinePagerIndicator ignores onPageSelected and slides the line, blending its
     * colors, in onPageScrolled; this stub has no scroll callback, so the line jumps to the
     * selected title here and takes a single color from the list.
     */
    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selected >= titleBounds.size()) return;
        Rect bounds = mode == MODE_WRAP_CONTENT ? contentBounds.get(selected) : titleBounds.get(selected);
        if (!colors.isEmpty() && colors.get(selected % colors.size()) != null) {
            paint.setColor(colors.get(selected % colors.size()));
        }
        float bottom = getHeight() - yOffset;
        canvas.drawRect(bounds.left + xOffset, bottom - lineHeight, bounds.right - xOffset, bottom, paint);
    }
}
