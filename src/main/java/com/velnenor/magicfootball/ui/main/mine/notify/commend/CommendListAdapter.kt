/*
 * Binds one notification row per CommendItemBean: every row shows the replying user's avatar,
 * nickname, relative time and reply text, and item.type chooses what else the row shows. Type 1
 * fills an embedded card for the commented topic, and any other type fills a nested reply list
 * through a fresh CommendReplyAdapter. Both optional sections start hidden on each bind and are
 * shown only when their data is present.
 */
package com.velnenor.magicfootball.ui.main.mine.notify.commend

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.TimeUtils

import java.text.SimpleDateFormat

class CommendListAdapter : BaseQuickAdapter<CommendItemBean, BaseViewHolder>(R.layout.item_commend_reply) {

    override fun convert(
        holder: BaseViewHolder,
        item: CommendItemBean
    ) {
        val reReplyRecycler: RecyclerView = holder.getView(R.id.re_reply)
        val image: ImageView = holder.getView(R.id.image_avatar1)
        ImageLoader.loadHead(context, image, item.replyUserHeadimg)
        holder.setText(R.id.tv_nickname, item.replyUserNickname)
        holder.setText(R.id.tv_time, TimeUtils.getFriendlyTimeSpanByNow(item.createTime))
        holder.setText(R.id.tv_my_commend, item.replyContent)
        val ll_article : LinearLayout = holder.getView(R.id.ll_article)
        val tv_time_start : TextView = holder.getView(R.id.tv_time_start)
        val tv_home : TextView = holder.getView(R.id.tv_home)
        val tv_away : TextView = holder.getView(R.id.tv_away)
        val image_img1 : ImageView = holder.getView(R.id.image_img1)
        // Rows are recycled, so both optional sections are hidden first; otherwise a topic card or
        // reply list left from an earlier item would appear on a row that has no such data.
        ll_article.visibility = View.GONE
        reReplyRecycler.visibility = View.GONE
        if (item.type == 1) {   //评论了我的帖子
            holder.setText(R.id.tv_action,"评论了我的帖子")
            val topic = item.topic
            if (topic != null){
                ll_article.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(topic.mainImg)) {
                    image_img1.visibility = View.VISIBLE
                    // mainImg may hold a comma-separated list, and only its first entry is shown,
                    // e.g. "a.jpg,b.jpg" loads "a.jpg".
                    if (topic.mainImg.contains(",")) {
                        val imgs = topic.mainImg.split(",")
                        ImageLoader.loadImage(context, image_img1, imgs[0])
                    } else {
                        ImageLoader.loadImage(context, image_img1, topic.mainImg)
                    }
                } else {
                    image_img1.visibility = View.GONE
                }
                holder.setText(R.id.tv_text, topic.title)
                // The topic start time is shown as month-day and hour:minute, with no year.
                tv_time_start.text = TimeUtils.millis2String(topic.startTime,SimpleDateFormat("MM-dd HH:mm"))
                // A non-empty home name shows the matchup views, putting topic.home in tv_home and
                // topic.away in tv_home1; an empty one hides the same four views so no teams from
                // a recycled row remain.
                if (!TextUtils.isEmpty(topic.home)) {
                    tv_home.visibility = View.VISIBLE
                    tv_away.visibility = View.VISIBLE
                    holder.getView<TextView>(R.id.tv_vs).visibility = View.VISIBLE
                    holder.getView<TextView>(R.id.tv_home1).visibility = View.VISIBLE
                    holder.setText(R.id.tv_home, topic.home)
                    holder.setText(R.id.tv_home1, topic.away)
                }else{
                    tv_home.visibility = View.GONE
                    tv_away.visibility = View.GONE
                    holder.getView<TextView>(R.id.tv_vs).visibility = View.GONE
                    holder.getView<TextView>(R.id.tv_home1).visibility = View.GONE
                }
                // The label gives the reply count, then the like count, e.g. counts 3 and 7 give
                // 回复3 · 点赞7.
                holder.setText(R.id.tv_like_sum,"回复" + topic.replayCount + " · 点赞" + topic.likeCount)
            }
        }else if (item.type == 2) {  //回复了我的评论
            holder.setText(R.id.tv_action,"回复了我的评论")
            // The nested list appears only when replyList has entries; each bind attaches a new
            // layout manager and adapter and hands it the whole list.
            if (item.replyList != null && item.replyList.size > 0) {
                reReplyRecycler.visibility = View.VISIBLE
                reReplyRecycler.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
                val reReplyAdapter = CommendReplyAdapter()
                reReplyRecycler.adapter = reReplyAdapter
                reReplyAdapter.setList(item.replyList)
            }
        }else{
            holder.setText(R.id.tv_action,"回复了我的回复")
            if (item.replyList != null && item.replyList.size > 0) {
                reReplyRecycler.visibility = View.VISIBLE
                reReplyRecycler.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
                val reReplyAdapter = CommendReplyAdapter()
                reReplyRecycler.adapter = reReplyAdapter
                reReplyAdapter.setList(item.replyList)
            }
        }
    }
}
