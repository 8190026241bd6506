/*
 * Renders each nested reply as one line of HTML: the nickname, wrapped in a blue font tag,
 * followed by a full-width colon and the reply content.
 */
package com.velnenor.magicfootball.ui.main.mine.notify.commend

import android.text.Html
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R

class CommendReplyAdapter : BaseQuickAdapter<CommendItemBean.ReplyContentBean, BaseViewHolder>(R.layout.item_only_text) {

    override fun convert(
        helper: BaseViewHolder,
        item: CommendItemBean.ReplyContentBean
    ) {
        val text : TextView = helper.getView(R.id.tv_text)
        text.text = Html.fromHtml("<font color= '#1950F5'>" + item.nickname + "</font> ：" + item.content)
    }
}
