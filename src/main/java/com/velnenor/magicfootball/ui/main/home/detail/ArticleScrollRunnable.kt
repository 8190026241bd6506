/*
 * Scrolls the article page so the comment section sits just below the title bar.
 */
package com.velnenor.magicfootball.ui.main.home.detail

import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView

import com.velnenor.magicfootball.R

class ArticleScrollRunnable(val listener: ArticleAfterLoadListener) : Runnable{

    override fun run() {
        val commentloc = IntArray(2)
        listener.activity.findViewById<LinearLayout>(R.id.ll_comment_all).getLocationOnScreen(commentloc)
        val commenty = commentloc[1]

        val headerHeight = listener.activity.findViewById<LinearLayout>(R.id.ll_title).height
        // Takes screen y, subtracts the header height and a 40 px margin, then clamps at 0. For
        // example, 900 − 120 − 40 = 740.
        var scrolly = commenty - headerHeight - 40
        if (scrolly < 0) {
            scrolly = 0
        }
        listener.activity.findViewById<NestedScrollView>(R.id.scroll_view).smoothScrollTo(0, scrolly);

    }

}
