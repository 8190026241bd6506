/*
 * Binds one history entry per row into the item_foot_paint layout, with a shared isOpen flag that
 * shows or hides every row's left selection column and each item's isChecked choosing the tick
 * icon. Each visibility is set in both branches, so a recycled row never keeps the previous row's
 * state. Only entries with topicType 1 and a non-empty home show the time and game block. That
 * block holds either an amount or a home-versus-away line, plus a price label.
 */
package com.velnenor.magicfootball.ui.main.mine.content.history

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
import com.makeramen.roundedimageview.RoundedImageView
import java.text.SimpleDateFormat

class HistoryContentItemAdapter : BaseQuickAdapter<HistoryContentBean, BaseViewHolder>(R.layout.item_foot_paint,null) {
    /**
     * convert reads this on every bind, so after changing it the rows must be bound again before
     * the left column appears or disappears.
     */
    var isOpen: Boolean = false

    override fun convert(holder: BaseViewHolder, item: HistoryContentBean) {
        val timeView: LinearLayout = holder.getView(R.id.top_layout)
        val ll_left: LinearLayout = holder.getView(R.id.ll_left)
        if (isOpen) {
            ll_left.visibility = View.VISIBLE
        } else {
            ll_left.visibility = View.GONE
        }
        // 删除相关的控制
        val choose_img: ImageView = holder.getView(R.id.choose_img)
        if (item.isChecked) {
            choose_img.setBackgroundResource(R.mipmap.image_auto_check)
        } else {
            choose_img.setBackgroundResource(R.drawable.bg_circle)
        }

        var img: RoundedImageView = holder.getView(R.id.img) as RoundedImageView
        if (!TextUtils.isEmpty(item.mainImg))  {
            img.visibility = View.VISIBLE
            // With several comma-separated image URLs only the first is loaded; for example
            // "a.jpg,b.jpg" shows a.jpg.
            if (item.mainImg.contains(",")) {
                var strs = item.mainImg.split(",")
                ImageLoader.loadImage(context, img, strs[0])
            } else {
                ImageLoader.loadImage(context, img, item.mainImg)
            }
        } else {
            img.visibility = View.GONE
        }
        holder.setText(R.id.tv_text, item.title)
        val gameInfo: LinearLayout = holder.getView(R.id.ll_game_info)
        if (item.topicType == 1) {
            // An empty home is treated as having no game data, so both the time row and the game
            // info are hidden.
            if (TextUtils.isEmpty(item.home)) {
                timeView.visibility = View.GONE
                gameInfo.visibility = View.GONE
            } else {
                timeView.visibility = View.VISIBLE
                gameInfo.visibility = View.VISIBLE
                //时间
                holder.setText(R.id.tv_time,
                        TimeUtils.millis2String(item.createTime, SimpleDateFormat("MM-dd HH:mm")))
                // With more than one game the row shows planAmount followed by 元 and hides the vs
                // and away views; with one game or fewer it shows home against away.
                if (item.gameNum > 1) {
                    holder.setText(R.id.tv_home, item.planAmount.toString()+"元")
                    holder.getView<TextView>(R.id.tv_vs).visibility = View.GONE
                    holder.getView<TextView>(R.id.tv_home1).visibility = View.GONE
                } else {
                    holder.getView<TextView>(R.id.tv_vs).visibility = View.VISIBLE
                    holder.getView<TextView>(R.id.tv_home1).visibility = View.VISIBLE
                    holder.setText(R.id.tv_home, item.home)
                    holder.setText(R.id.tv_home1, item.away)
                }
                // A positive lossReturn adds the refund-if-lost suffix to the price label.
                if (item.lossReturn > 0) {
                    // The price is divided by 100 before display, so a price of 300 gives an
                    // amount of 3; a result not above zero clears the label.
                    var amount = item.price / 100
                    if (amount > 0) {
                        holder.setText(R.id.tv_qiubi, amount.toString()+"球票·不中返还")
                    } else {
                        holder.setText(R.id.tv_qiubi, "")
                    }
                } else {
                    var amount = item.price / 100
                    if (amount > 0) {
                        holder.setText(R.id.tv_qiubi, amount.toString()+"球票")
                    } else {
                        holder.setText(R.id.tv_qiubi, "")
                    }
                }
            }
        } else {
            timeView.visibility = View.GONE
            gameInfo.visibility = View.GONE
        }
    }
}
