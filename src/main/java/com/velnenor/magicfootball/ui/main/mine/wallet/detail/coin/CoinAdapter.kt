/*
 * Binds one coin record to a list row, showing its icon, comment, signed amount and relative time,
 * and for some records a linked topic block. The topic block is rebuilt on every bind. It starts
 * hidden and is filled only when the record's reason matches and a topic is attached. Its click is
 * wired by CoinFragment, which owns this adapter and registers ll_suoha as a child click view.
 */
package com.velnenor.magicfootball.ui.main.mine.wallet.detail.coin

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

class CoinAdapter : BaseQuickAdapter<CoinBean, BaseViewHolder>(R.layout.item_shenji_quan) {
    override fun convert(holder: BaseViewHolder, item: CoinBean) {
        val icon = holder.getView<ImageView>(R.id.icon)
        // icon
        ImageLoader.loadHead(context, icon, item.icon)

        holder.setText(R.id.tv_title, item.comments)

        // 第二行
        // 数量
        if (item.type == "ADD") {
            holder.setText(R.id.price, "+" + item.num)
        } else if (item.type == "REDUCE") {
            holder.setText(R.id.price, "-" + item.num)
        }
        holder.setText(R.id.tv_time, TimeUtils.getFriendlyTimeSpanByNow(item.createTime))

        //梭哈详情
        val llsuoha = holder.getView<LinearLayout>(R.id.ll_suoha)
        // Rows are reused while scrolling, so the block is hidden first; otherwise a previous
        // record's topic could stay visible on this row.
        llsuoha.visibility = View.GONE
        // Only these three reason values can show the topic block, and only when a topic is
        // attached.
        if (item.reason == "giveTopic" || item.reason == "toBalance" || item.reason == "fromTopic") {
            if (item.topic != null) {
                llsuoha.visibility = View.VISIBLE
                val topic_img = holder.getView<ImageView>(R.id.topic_img)
                if (!TextUtils.isEmpty(item.topic!!.mainImg)) {
                    topic_img.visibility = View.VISIBLE
                    // mainImg may list several images separated by commas, and only the first is
                    // loaded, so "a.jpg,b.jpg" loads "a.jpg".
                    if (item.topic!!.mainImg.contains(",")) {
                        val split = item.topic!!.mainImg.split(",")
                        ImageLoader.loadImage(context, topic_img, split[0])
                    } else {
                        ImageLoader.loadImage(context, topic_img, item.topic!!.mainImg)
                    }
                } else {
                    topic_img.visibility = View.GONE
                }

                holder.setText(R.id.topic_title, item.topic!!.title)

                val tv_time = holder.getView<TextView>(R.id.tv_start_time)
                // Only topicType 1 gets the start-time line, formatted as month-day hour:minute;
                // other types hide it.
                if (item.topic!!.topicType == 1) {
                    val time = TimeUtils.millis2String(item.topic!!.startTime, SimpleDateFormat("MM-dd HH:mm"))
                    // With more than one game the line ends in the plan amount in yuan, otherwise
                    // in the single game's home and away names.
                    if (item.topic!!.gameNum > 1) {
                        tv_time.text = "$time 丨 ${item.topic!!.planAmount}元"
                    } else {
                        tv_time.text = "$time 丨 ${item.topic!!.home} vs ${item.topic!!.away}"
                    }
                    tv_time.visibility = View.VISIBLE
                } else {
                    tv_time.visibility = View.GONE
                }
            }

        }


    }

}
