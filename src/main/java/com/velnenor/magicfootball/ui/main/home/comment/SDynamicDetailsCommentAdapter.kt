package com.velnenor.magicfootball.ui.main.home.comment

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.home.detail.CommentItemBean
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.TimeUtils
import com.velnenor.magicfootball.utils.face.SmileyParser
import kotlin.jvm.internal.Ref

/**
 * Comment list under an article. userId is the article author's id; the long-press menu treats the
 * comments as the viewer's own when it matches the logged-in user.
 */
class SDynamicDetailsCommentAdapter(
    val delegate: SDynamicDetailsCommentAdapterDelegate,
    var userId: Int?
) : BaseQuickAdapter<CommentItemBean, BaseViewHolder>(R.layout.item_comment_detail) {

    override fun convert(holder: BaseViewHolder, item: CommentItemBean) {
        val smiley = SmileyParser.getInstance(context)
        ImageLoader.loadHead(context, holder.getView(R.id.image_avatar), item.userImg)
        holder.setText(R.id.tv_name, item.nickname)
        holder.setGone(R.id.tv_tag, item.hotReply != 1)
        holder.setText(R.id.tv_time, TimeUtils.getFriendlyTimeSpanByNow(item.createTime))
        holder.setImageResource(R.id.image_like, if (item.hasLike == 1) R.mipmap.image_like_s else R.mipmap.image_like_n)
        holder.setText(R.id.tv_like_num, item.likeCount.toString())

        val replyer = holder.getView<TextView>(R.id.tv_replyer_name)
        if (TextUtils.isEmpty(item.replyUserNickname)) {
            replyer.visibility = View.GONE
        } else {
            replyer.visibility = View.VISIBLE
            replyer.text = "回复 @${item.replyUserNickname}"
            replyer.setOnClickListener { delegate.seeUserInfo(item) }
        }

        val content = holder.getView<TextView>(R.id.tv_content)
        content.text = smiley.addSmileySpans(item.content)
        content.setOnClickListener { delegate.onSeeCommentAll(item) }
        val bean = Ref.ObjectRef<CommentItemBean>()
        bean.element = item
        content.setOnLongClickListener(
            SDynamicDetailsLongClickListener(this, XPopup.Builder(context).atView(content), getItemPosition(item), bean)
        )

        // The first reply is previewed under the comment; the link opens the whole thread.
        val child = item.child
        val preview = holder.getView<TextView>(R.id.tv_reply_content)
        if (child.isNullOrEmpty()) {
            preview.visibility = View.GONE
        } else {
            preview.visibility = View.VISIBLE
            preview.text = smiley.addSmileySpans("${child[0].nickname}：${child[0].content}")
            preview.setOnClickListener { delegate.onSeeCommentAll(item) }
        }
        holder.setGone(R.id.tv_reply_all, item.replyCount <= 0)
        holder.setText(R.id.tv_reply_all, "查看全部${item.replyCount}条回复")
    }

    interface SDynamicDetailsCommentAdapterDelegate {
        fun onCommentItemReply(commentBean: CommentItemBean)
        fun onCommentItemDelete(commentBean: CommentItemBean)
        fun onSeeCommentAll(commentBean: CommentItemBean)
        fun onCommentReport(commentBean: CommentItemBean)
        fun seeUserInfo(commentBean: CommentItemBean)
    }
}
