/*
 * Binds system notification rows in a BaseQuickAdapter. Each row shows an optional icon, the
 * title, the content and a relative time. A "see" link is shown only when the item carries a
 * positive gameId. The screen that owns the list supplies a NotifyDelegate to handle the link tap.
 */
package com.velnenor.magicfootball.ui.main.mine.notify.notify

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.TimeUtils

/**
 * System notification rows. A notice tied to a match (relateContentMap.gameId) offers a "去查看"
 * link that goes to the plan list through the delegate.
 */
class NotifyListAdapter : BaseQuickAdapter<NotifyItemBean, BaseViewHolder>(R.layout.item_notify) {
    /**
     * Optional; while unset, tapping the link does nothing.
     */
    private var delegate: NotifyDelegate? = null

    fun setDelegate(delegate: NotifyDelegate) {
        this.delegate = delegate
    }

    override fun convert(holder: BaseViewHolder, item: NotifyItemBean) {
        val icon = holder.getView<ImageView>(R.id.iv_icon)
        // Both branches set visibility because recycled rows may carry the previous item's state.
        if (TextUtils.isEmpty(item.icon)) {
            icon.visibility = View.GONE
        } else {
            icon.visibility = View.VISIBLE
            ImageLoader.loadImage(context, icon, item.icon)
        }
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_content, item.content)
        // createTime is shown as a span relative to now, not as a date.
        holder.setText(R.id.tv_time, TimeUtils.getFriendlyTimeSpanByNow(item.createTime))
        val see = holder.getView<TextView>(R.id.tv_see)
        // A missing map or gameId counts as 0, which hides the link.
        val gameId = item.relateContentMap?.gameId ?: 0
        if (gameId > 0) {
            see.visibility = View.VISIBLE
            // The delegate is read at tap time, so setting it after binding still works.
            see.setOnClickListener { delegate?.goSortList() }
        } else {
            see.visibility = View.GONE
        }
    }

    interface NotifyDelegate {
        fun goSortList()
    }
}
