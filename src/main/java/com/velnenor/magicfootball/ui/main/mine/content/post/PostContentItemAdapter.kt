/*
 * Binds one topic row: cover image, title, an optional match block and the reply and like counts.
 * Each view whose visibility depends on the item is set in both branches, because recycled rows
 * keep whatever state the previous item left.
 */
package com.velnenor.magicfootball.ui.main.mine.content.post

import android.text.TextUtils
import android.view.View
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

class PostContentItemAdapter  : BaseQuickAdapter<ContentBean, BaseViewHolder>(R.layout.item_post_content) {
    override fun convert(holder: BaseViewHolder, item: ContentBean) {
        val ivImage = holder.getView<RoundedImageView>(R.id.iv_image)
        if (!TextUtils.isEmpty(item.mainImg)) {
            ivImage.visibility=View.VISIBLE
            val imgs :String= item.mainImg

            // mainImg may hold several URLs joined by commas; only the first is shown, so
            // "a.jpg,b.jpg" loads a.jpg.
            if (imgs.contains(",")) {
                val split = imgs.split(",")
                ImageLoader.loadImage(context, ivImage, split[0])
            } else {
                ImageLoader.loadImage(context, ivImage, imgs)
            }
        }else{
            ivImage.visibility=View.GONE
        }
        holder.setText(R.id.tv_text, item.title)
        val llGameInfo = holder.getView<LinearLayout>(R.id.ll_game_info)
        // An empty home field marks a topic with no match attached, and the whole match block is
        // hidden.
        if(TextUtils.isEmpty(item.home)){
           llGameInfo.visibility=View.GONE
        }else{
            llGameInfo.visibility=View.VISIBLE
            holder.setText(R.id.tv_time, TimeUtils.millis2String(item.createTime, SimpleDateFormat("MM-dd HH:mm")))
            // With more than one game the row shows planAmount with a currency suffix in place of
            // the home-versus-away pair.
            if(item.gameNum>1){
                holder.setText(R.id.tv_home, item.planAmount.toString() + "元")
                holder.getView<TextView>(R.id.tv_vs).visibility=View.GONE
                holder.getView<TextView>(R.id.tv_home1).visibility=View.GONE
            }else{
                holder.getView<TextView>(R.id.tv_vs).visibility=View.VISIBLE
                holder.getView<TextView>(R.id.tv_home1).visibility=View.VISIBLE
                holder.setText(R.id.tv_home, item.home)
                holder.setText(R.id.tv_home1, item.away)
            }

            // The shown value is price divided by 100; lossReturn above 0 adds the refund note,
            // and a price of 0 or less clears the text so no old value stays on a recycled row.
            if (item.lossReturn>0){
                if (item.price>0){
                   holder.setText(R.id.tv_qiubi, (item.price/100).toString()+"球票·不中返还")
                }else{
                    holder.setText(R.id.tv_qiubi, "")
                }
            }else{
                if (item.price>0){
                   holder.setText(R.id.tv_qiubi, (item.price/100).toString()+"球票")
                }else{
                    holder.setText(R.id.tv_qiubi, "")
                }
            }
        }

        // The counts are bound whether or not the match block is shown.
        holder.setText(R.id.tv_mes, "评论${item.replayCount} · 点赞${item.likeCount}")
    }
}
