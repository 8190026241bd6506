/*
 * On click, shows an XPopup OnlyShareDialog whose channel callbacks go through
 * ArticleShareDelegate back to this activity.
 */
package com.velnenor.magicfootball.ui.main.home.detail

import android.view.View

import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.utils.xpdialog.OnlyShareDialog

/**
 *  desc   : 分享点击事件
 */
class ArticleShareClickListener(val activity: ArticleDetailActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        XPopup.Builder(activity).asCustom(
            OnlyShareDialog(
                activity,
                ArticleShareDelegate(this)
            )
        ).show()
    }
}
