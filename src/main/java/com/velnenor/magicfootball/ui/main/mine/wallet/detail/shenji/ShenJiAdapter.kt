/*
 * Binds each ShenJiBean record to an item_shenji_quan row, showing the avatar, the comments text,
 * the amount string and a relative time from createTime. For a few reason values with a non-null
 * topic, it also shows a topic block. That block holds the cover image, the title and a line built
 * from the topic's start time plus either the plan amount or the two team names.
 */
package com.velnenor.magicfootball.ui.main.mine.wallet.detail.shenji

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

class ShenJiAdapter : BaseQuickAdapter<ShenJiBean, BaseViewHolder>(R.layout.item_shenji_quan) {

    override fun convert(holder: BaseViewHolder, item: ShenJiBean) {
        //用户头像
        val userIcon = holder.getView<ImageView>(R.id.user_icon)
        ImageLoader.loadHead(
            context,
            userIcon,
            item.icon
        )
        //用户名字
        holder.setText(R.id.tv_name, item.comments)
        //金额
        holder.setText(R.id.tv_coin, item.amountStr)
        //时间
        holder.setText(R.id.tv_time, TimeUtils.getFriendlyTimeSpanByNow(item.createTime))

        val llTopic = holder.getView<LinearLayout>(R.id.ll_topic)
        val tvGamedes = holder.getView<TextView>(R.id.tv_gamedes)

        // Rows are recycled, so the topic block is hidden first and shown again only for matching
        // records; without this a reused row would keep an earlier record's topic.
        llTopic.visibility = View.GONE
        // Only these four reason strings can show the topic; any other reason, or a null topic,
        // leaves the block hidden.
        when (item.reason) {
            "buyTopic", "commission", "lossReturn", "normalCoin" -> {
                if (item.topic != null) {
                    llTopic.visibility = View.VISIBLE

                    val ivImg = holder.getView<ImageView>(R.id.iv_img)
                    if (!TextUtils.isEmpty(item.topic!!.mainImg)) {
                        ivImg.visibility = View.VISIBLE
                        // When mainImg holds a comma-separated list, only the first entry is
                        // loaded; for example "a.jpg,b.jpg" loads "a.jpg".
                        if (item.topic!!.mainImg.contains(",")) {
                            val split = item.topic!!.mainImg.split(",")
                            ImageLoader.loadImage(
                                context,
                                ivImg,
                                split[0]
                            )
                        } else {
                            ImageLoader.loadImage(
                                context,
                                ivImg,
                                item.topic!!.mainImg
                            )
                        }
                    } else {
                        // With no main image the image view is removed, so the title and
                        // description take its space.
                        ivImg.visibility = View.GONE
                    }

                    tvGamedes.visibility = View.VISIBLE
                    holder.setText(R.id.tv_title, item.topic!!.title)
                    // startTime is read as epoch milliseconds and shown as month-day hour:minute.
                    val time = TimeUtils.millis2String(
                        item.topic!!.startTime, SimpleDateFormat("MM-dd HH:mm")
                    )

                    // A gameNum above 1 shows the plan amount, for example "<time> 丨 88元"; a
                    // gameNum of 1 or less shows "<time> 丨 home vs away".
                    if (item.topic!!.gameNum > 1) {
                        tvGamedes.text = time + " 丨 " + item.topic!!.planAmount + "元"
                    } else {
                        tvGamedes.text =
                            time + " 丨 " + item.topic!!.home + " vs " + item.topic!!.away
                    }
                }
            }
        }
    }
}
