// Stand-in for MagicIndicator's IPagerIndicator: told where the titles are and which one is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    /** Bounds of each title, and of each title's content, in the navigator's title row. */
    void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds);

    void onPageSelected(int position);
}
