/*
 * Consumes clicks on a view and does nothing with them.
 */
package com.velnenor.magicfootball.ui.main.home.search

import android.view.View

internal object NetWorkFailClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // 点击不做处理
    }
}
