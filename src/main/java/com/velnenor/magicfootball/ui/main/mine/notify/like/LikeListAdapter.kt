/*
 * Binds each like notification row, with type 1 items showing a card for the liked post built from
 * its topic and any other type showing the liked comment text. Every row also gets the liker's
 * avatar, nickname, a label picked by type and a relative time. Views are recycled, so each branch
 * sets visibility both ways and a row reused from the other type keeps no stale parts.
 */
package com.velnenor.magicfootball.ui.main.mine.notify.like

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.TimeUtils

import java.text.SimpleDateFormat

/**
 * One layout, item_like, serves post likes and comment likes alike; convert decides which parts of
 * it are visible.
 */
class LikeListAdapter : BaseQuickAdapter<LikeItemBean, BaseViewHolder>(R.layout.item_like) {

    override fun convert(holder: BaseViewHolder, item: LikeItemBean) {
        val postLayout = holder.getView<LinearLayout>(R.id.ll_post)
        val tvContent = holder.getView<TextView>(R.id.tv_content)
        val tvTime = holder.getView<TextView>(R.id.tv_time)

        val imageMain = holder.getView<ImageView>(R.id.image_main)
        val tvHome = holder.getView<TextView>(R.id.tv_home)
        val tvAway = holder.getView<TextView>(R.id.tv_away)
        // Type 1 is a like on a post, and anything else is treated as a like on a comment.
        if (item.type == 1) {
            postLayout.visibility = View.VISIBLE
            tvContent.visibility = View.GONE

            val topicBean = item.topic
            if (topicBean != null) {
                if (!TextUtils.isEmpty(topicBean.mainImg)) {
                    imageMain.visibility = View.VISIBLE
                    // mainImg may hold several comma-separated URLs, and only the first is loaded,
                    // e.g. "x.jpg,y.jpg" loads "x.jpg".
                    if (topicBean.mainImg!!.contains(",")) {
                        val imgs = topicBean.mainImg!!.split(",")
                        ImageLoader.loadImage(context, imageMain, imgs[0]!!)
                    } else {
                        ImageLoader.loadImage(context, imageMain, topicBean.mainImg!!)
                    }

                } else {
                    imageMain.visibility = View.GONE
                }
                // startTime is shown as month-day and hour:minute, e.g. "03-07 14:05".
                tvTime.text = TimeUtils.millis2String(
                    topicBean.startTime,
                    SimpleDateFormat("MM-dd HH:mm")
                )
                // The team labels, the vs divider and the second label are shown only when home is
                // non-empty, and they are toggled together.
                if (!TextUtils.isEmpty(topicBean.home)) {
                    tvHome.visibility = View.VISIBLE
                    tvAway.visibility = View.VISIBLE
                    holder.getView<TextView>(R.id.tv_vs).visibility = View.VISIBLE
                    holder.getView<TextView>(R.id.tv_home1).visibility = View.VISIBLE
                    holder.setText(R.id.tv_home, topicBean.home)
                    holder.setText(R.id.tv_home1, topicBean.away)
                } else {
                    tvHome.visibility = View.GONE
                    tvAway.visibility = View.GONE
                    holder.getView<TextView>(R.id.tv_vs).visibility = View.GONE
                    holder.getView<TextView>(R.id.tv_home1).visibility = View.GONE
                }
                holder.setText(R.id.tv_text, topicBean.title)
                // The reply count and like count are joined on one line, split by a middle dot.
                holder.setText(R.id.tv_like_sum, "回复" + topicBean.replayCount + " · 点赞" + topicBean.likeCount)
            } else {
                // With no topic the post card is hidden, and tvContent stays hidden too, so the
                // row shows only the liker header.
                postLayout.visibility = View.GONE
            }
        } else {
            postLayout.visibility = View.GONE
            tvContent.visibility = View.VISIBLE
            tvContent.setText(item.content)
        }


        val imageView1 = holder.getView<ImageView>(R.id.image_avatar1)
        val tvNickname = holder.getView<TextView>(R.id.tv_nickname)
        val tvNameNum = holder.getView<TextView>(R.id.tv_name_num)
        val likeUserNickname = item.likeUserNickname
        val likeUserHeadimg = item.likeUserHeadimg
        // A comma-separated avatar loads only its first part, e.g. "a.png,b.png" loads "a.png".
        if (likeUserHeadimg.contains(",")) {
            val imgs = likeUserHeadimg.split(",")
            if (imgs.size >= 1) {
                ImageLoader.loadHead(context, imageView1, imgs[0])
            }
        } else {
            ImageLoader.loadHead(context, imageView1, likeUserHeadimg)
        }

        // Same rule as the avatar: with several comma-separated names only the first is shown.
        if (likeUserNickname.contains(",")) {
            val imgs = likeUserNickname.split(",")
            if (imgs.size >= 1) {
                tvNickname.setText(imgs[0])
            }
        } else {
            tvNickname.setText(likeUserNickname)
        }

        // Same type test as above, so the label always matches the body that was shown.
        if (item.type == 1) {
            tvNameNum.setText("赞了我的帖子")
        } else {
            tvNameNum.setText("赞了我的评论")
        }
        // createTime is shown as a span relative to now rather than as a fixed date.
        holder.setText(R.id.tv_like_time, TimeUtils.getFriendlyTimeSpanByNow(item.createTime))

    }

}
