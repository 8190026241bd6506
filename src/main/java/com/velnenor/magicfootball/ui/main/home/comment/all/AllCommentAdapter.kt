package com.velnenor.magicfootball.ui.main.home.comment.all

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.home.comment.SDynamicDetailsCommentAdapter
import com.velnenor.magicfootball.ui.main.home.detail.CommentItemBean
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.TimeUtils
import com.velnenor.magicfootball.utils.face.SmileyParser

/**
 * Replies under one comment. userId is the commented author's id, used by the long-press menu.
 */
class AllCommentAdapter(
    val delegate: SDynamicDetailsCommentAdapter.SDynamicDetailsCommentAdapterDelegate,
    var userId: Int?
) : BaseQuickAdapter<CommentItemBean, BaseViewHolder>(R.layout.item_comment_all) {

    override fun convert(holder: BaseViewHolder, item: CommentItemBean) {
        ImageLoader.loadHead(context, holder.getView(R.id.cv_iv_head_img), item.userImg)
        holder.setText(R.id.tv_name, item.nickname)
        // A reply to another reply names the user it answers.
        holder.setGone(R.id.tv_replyer_name, TextUtils.isEmpty(item.replyUserNickname))
        holder.setText(R.id.tv_replyer_name, "回复 ${item.replyUserNickname}")
        holder.setText(R.id.tv_time, TimeUtils.getFriendlyTimeSpanByNow(item.createTime))
        val like = holder.getView<TextView>(R.id.tv_like_num)
        like.text = item.likeCount.toString()
        like.setCompoundDrawablesWithIntrinsicBounds(
            if (item.hasLike == 1) R.mipmap.image_like_s else R.mipmap.image_like_n, 0, 0, 0
        )
        val content = holder.getView<TextView>(R.id.tv_content)
        content.text = SmileyParser.getInstance(context).addSmileySpans(item.content)
        content.setOnLongClickListener(AllCommentLongClickListener(this, XPopup.Builder(context).atView(content), holder, item))
        holder.itemView.setOnLongClickListener(
            AllCommentLongClickListener2(this, XPopup.Builder(context).atView(holder.itemView), holder, item)
        )
    }
}
