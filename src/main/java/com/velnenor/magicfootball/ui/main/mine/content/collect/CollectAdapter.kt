/*
 * Binds each favourite to a list row: a selection column shown only in edit mode, a cover image,
 * the title, and, for items with a home team, time, match or amount text and a price label. The
 * fragment sets isOpen and flips each bean's isChecked, then calls notifyDataSetChanged, so
 * convert reads both again on every rebind and keeps no state in the views.
 */
package com.velnenor.magicfootball.ui.main.mine.content.collect

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.mine.content.ContentBean
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.TimeUtils
import com.makeramen.roundedimageview.RoundedImageView

import java.text.SimpleDateFormat

class CollectAdapter : BaseQuickAdapter<ContentBean, BaseViewHolder>(R.layout.item_foot_paint) {

    /**
     * Edit-mode flag set by the fragment's isOpenOrClose; it applies to every row on the next
     * bind.
     */
    var isOpen = false
    override fun convert(holder: BaseViewHolder, item: ContentBean) {
        val ll_left = holder.getView<LinearLayout>(R.id.ll_left)
        // Both branches set visibility because holders are recycled, so a row bound in the other
        // mode would otherwise keep its old state.
        if (isOpen) {
            ll_left.visibility = View.VISIBLE
        } else {
            ll_left.visibility = View.GONE
        }
        val iv = holder.getView<ImageView>(R.id.check_img)
        // The check icon mirrors isChecked, which only the fragment's child-click handler toggles.
        if (item.isChecked) {
            iv.setBackgroundResource(R.mipmap.image_auto_check)
        } else {
            iv.setBackgroundResource(R.drawable.bg_circle)
        }
        val riv = holder.getView<RoundedImageView>(R.id.iv)
        // An empty or null mainImg hides the image, so the later non-null assertions on mainImg
        // cannot fail.
        if (!TextUtils.isEmpty(item.mainImg)) {
            riv.visibility = View.VISIBLE

            // Only the first of a comma-separated image list is shown
            if (item.mainImg!!.contains(",")) {
                // For "a.jpg,b.jpg" images[0] is "a.jpg".
                val images = item.mainImg!!.split(",")
                ImageLoader.loadImage(context, riv, images[0])
            } else {
                ImageLoader.loadImage(context, riv, item.mainImg!!)
            }
        } else {
            riv.visibility = View.GONE
        }
        holder.setText(R.id.tv_text, item.title)
        val ll_game_info = holder.getView<LinearLayout>(R.id.ll_game_info)
        // The game block depends on home alone, yet createTime is asserted non-null inside it, so
        // any item with a home must carry a createTime.
        if (TextUtils.isEmpty(item.home)) {
            ll_game_info.visibility = View.GONE
        } else {
            ll_game_info.visibility = View.VISIBLE
            // Formats as month-day and hours:minutes.
            holder.setText(R.id.tv_time, TimeUtils.millis2String(item.createTime!!, SimpleDateFormat("MM-dd HH:mm")))
            // Several games show planAmount with 元 in the home slot and hide the vs and away
            // views; a single game shows home against away.
            if (item.gameNum > 1) {
                holder.setText(R.id.home, item.planAmount.toString() + "元")
                holder.getView<TextView>(R.id.tv_vs).visibility = View.GONE
                holder.getView<TextView>(R.id.tv_home1).visibility = View.GONE
            } else {
                holder.getView<TextView>(R.id.tv_vs).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.tv_home1).visibility = View.VISIBLE
                holder.setText(R.id.home, item.home)
                holder.setText(R.id.tv_home1, item.away)
            }
            // Price is divided by 100 for display, e.g. 500 gives "5球票", plus "·不中返还" when
            // lossReturn is positive; a price of 0 or less clears the label.
            if (item.lossReturn > 0) {
                if (item.price > 0) {
                    holder.setText(R.id.tv_qiubi, (item.price / 100).toString() + "球票·不中返还")
                } else {
                    holder.setText(R.id.tv_qiubi, "")
                }
            } else {
                if (item.price > 0) {
                    holder.setText(R.id.tv_qiubi, (item.price / 100).toString() + "球票")
                } else {
                    holder.setText(R.id.tv_qiubi, "")
                }
            }
        }
    }
}
