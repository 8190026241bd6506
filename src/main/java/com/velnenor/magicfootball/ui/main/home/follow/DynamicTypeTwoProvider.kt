/*
 * Binds one feed entry from a RecommendBean into the item_dynamic row for a multi-type list
 * adapter, which sends items of type FollowBean.DynamicTyp_DongTai to this provider. convert first
 * fills the avatar, name, summary, time and counters. It then sets the follow controls by
 * comparing the post's author with the logged-in user from LoginUtils. After that it shows up to
 * two hot replies with an optional "more" row, makes the header open the author's profile, and
 * picks the like icon. Each visibility is set in every branch, so a reused holder does not keep
 * the previous row's state.
 */
package com.velnenor.magicfootball.ui.main.home.follow

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean
import com.velnenor.magicfootball.ui.main.mine.MineInfoBean
import com.velnenor.magicfootball.ui.main.mine.info.UserInfoActivity
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.TimeUtils

import org.jetbrains.anko.startActivity

class DynamicTypeTwoProvider : BaseItemProvider<RecommendBean>() {

    override val layoutId: Int get() {
        return R.layout.item_dynamic
    }

    /**
     * The multi-type adapter compares this value with an item's type to choose this provider for
     * that row.
     */
    override val itemViewType: Int get() {
        return FollowBean.DynamicTyp_DongTai
    }

    override fun convert(baseViewHolder: BaseViewHolder, item: RecommendBean) {
        val llHotComment = baseViewHolder.getView<LinearLayout>(R.id.ll_hot_comment)
        val llComment1 = baseViewHolder.getView<LinearLayout>(R.id.ll_comment_1)
        val llComment2 = baseViewHolder.getView<LinearLayout>(R.id.ll_comment_2)
        val llMore = baseViewHolder.getView<LinearLayout>(R.id.ll_comment_more)
        val llFollow = baseViewHolder.getView<LinearLayout>(R.id.ll_follow)
        val tvFollow = baseViewHolder.getView<TextView>(R.id.tv_follow)
        val imgHead = baseViewHolder.getView<ImageView>(R.id.img_head)
        val imgLike = baseViewHolder.getView<ImageView>(R.id.img_like)

        ImageLoader.loadHead(context, imgHead, item.userImg)
        baseViewHolder.setText(R.id.tv_user_name, item.nickname)
        baseViewHolder.setText(R.id.tv_content_more, item.summary)
        baseViewHolder.setText(R.id.tv_time, TimeUtils.getFriendlyTimeSpanByNow(item.publishTime))
        baseViewHolder.setText(R.id.tv_recommend_num, item.totalReplyCount.toString())
        baseViewHolder.setText(R.id.tv_like_num, item.likeCount.toString())

        // If no one is logged in, userBean is null and the else branch runs, so guests always see
        // the follow row.
        var userId = item.userId
        val userBean: MineInfoBean? = LoginUtils.getUserInfo()
        // Hide the follow controls on the current user's own posts
        if (userBean != null && userId == userBean.id){
            tvFollow.visibility = View.GONE
            llFollow.visibility = View.GONE
        } else {
            // hasFollow 0 means not yet followed; any other value hides the button.
            llFollow.visibility = View.VISIBLE
            // The whole follow row stays visible for other users' posts. Only tvFollow inside it
            // is toggled.
            if (item.hasFollow == 0){
                tvFollow.visibility = View.VISIBLE
            } else {
                tvFollow.visibility = View.GONE
            }
        }

        // Only the first two hot replies are shown; a list of three or more shows its first two.
        if (item.hotReplyList.size > 0) {
            llHotComment.visibility = View.VISIBLE
            // The "more" row is reset to hidden first. With a single hot reply it stays hidden
            // even when totalReplyCount is large.
            llMore.visibility = View.GONE
            if (item.hotReplyList.size == 1) {
                llComment1.visibility = View.VISIBLE
                llComment2.visibility = View.GONE
                val comment = item.hotReplyList[0]
                baseViewHolder.setText(R.id.tv_comment_name_1, comment.nickname + ": ")
                baseViewHolder.setText(R.id.tv_comment_content_1, comment.content)
            } else if (item.hotReplyList.size >= 2) {
                llComment1.visibility = View.VISIBLE
                llComment2.visibility = View.VISIBLE
                val comment = item.hotReplyList[0]
                baseViewHolder.setText(R.id.tv_comment_name_1, comment.nickname + ": ")
                baseViewHolder.setText(R.id.tv_comment_content_1, comment.content)

                val comment2 = item.hotReplyList[1]
                baseViewHolder.setText(R.id.tv_comment_name_2, comment2.nickname + ": ")
                baseViewHolder.setText(R.id.tv_comment_content_2, comment2.content)
                // totalReplyCount is the server's reply total, not the size of hotReplyList. For
                // example, two hot replies with a total of 7 show the more row with 7 in its text.
                // A total of 2 leaves the row hidden from the reset above.
                if (item.totalReplyCount > 2) {
                    llMore.visibility = View.VISIBLE
                    baseViewHolder.setText(R.id.tv_comment_more, "查看全部" + item.totalReplyCount + "条回复 >")
                }
            }
        } else {
            // Only the container is hidden here. The inner comment rows keep whatever visibility
            // and text an earlier bind gave them.
            llHotComment.visibility = View.GONE
        }

        // Anko's startActivity builds the intent with item.userId under the "id" extra. This
        // listener is replaced on every bind, so a reused view opens the current row's author.
        baseViewHolder.getView<RelativeLayout>(R.id.rv_tag).setOnClickListener {
            context.startActivity<UserInfoActivity>("id" to item.userId)
        }

        // A hasLike of 0 shows the unselected icon. Any other value shows the selected one.
        if (item.hasLike == 0){
            imgLike.setImageResource(R.mipmap.image_like_n)
        } else {
            imgLike.setImageResource(R.mipmap.image_like_s)
        }
    }
}
