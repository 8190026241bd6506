/*
 * Binds each ShenJiQuanBean into an item_shenjiquan cell: coin price, name and image loaded
 * through ImageLoader. It then styles the exchange button from userState, with the same values the
 * activity's click handler branches on.
 */
package com.velnenor.magicfootball.ui.main.mine.shop

import android.graphics.Color
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader

import org.jetbrains.anko.textColor

class BillShopAdapter : BaseQuickAdapter<ShenJiQuanBean, BaseViewHolder>(R.layout.item_shenjiquan) {

    override fun convert(holder: BaseViewHolder, item: ShenJiQuanBean) {
        holder.setText(R.id.tv_coin_num, item.coinNum.toString())
        //价格

        val tv_name = holder.getView<TextView>(R.id.tv_name)
        val tv_change = holder.getView<TextView>(R.id.tv_change)
        val image_type = holder.getView<ImageView>(R.id.image_type)
        val rel_yhq = holder.getView<RelativeLayout>(R.id.rel_yhq)
        if (item.type == "sj") {
        } else {
        }
        tv_name.text = item.name
        ImageLoader.loadImage(context, image_type, item.img)

        // State 1 gets white text on the exchange background and state 0 gets the sold-out look.
        // Any other value, including the 2 that the activity sends to the task screen, gets orange
        // text on the "more" background.
        if (item.userState == 1) {
            tv_change.text = "我要兑换"
            tv_change.textColor = Color.parseColor("#FFFFFF")
            tv_change.setBackgroundResource(R.drawable.bg_shenjiquan_dh)
        } else if (item.userState == 0) {
            tv_change.text = "已抢光"
            tv_change.textColor = Color.parseColor("#FFFFFF")
            tv_change.setBackgroundResource(R.drawable.bg_shenjiquan_no)
        } else {
            tv_change.text = "获取更多"
            tv_change.textColor = Color.parseColor("#F58011")
            tv_change.setBackgroundResource(R.drawable.bg_shenjiquan_more)


        }

    }


}
