/*
 * Binds each MyCouponsBean into an item_mycoupons row: title, name, description, minimum-spend
 * text, an expiry date formatted as yyyy-MM-dd, and an optional image loaded through ImageLoader.
 * The index field, set by the fragment, switches between a selectable look that mirrors isChecked
 * and a greyed look with an empty circle.
 */
package com.velnenor.magicfootball.ui.main.home.detail.mycoupons

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.TimeUtils
import java.text.SimpleDateFormat

/**
 *   @简介: 优惠券列表Adapter
 */
class MyCouponsListAdapter : BaseQuickAdapter<MyCouponsBean, BaseViewHolder>(R.layout.item_mycoupons, null) {
    /**
     * Must be set before rows are bound; 0 shows the check state, and any other value greys the
     * text and ignores isChecked.
     */
    var index: Int = 0
    override fun convert(holder: BaseViewHolder, item: MyCouponsBean) {
        holder.setText(R.id.tv_title, item.prefix)
        val image_right = holder.getView<ImageView>(R.id.image_right)
        val view_check = holder.getView<ImageView>(R.id.view_check)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tv_money = holder.getView<TextView>(R.id.tv_money)
        val tv_name = holder.getView<TextView>(R.id.tv_name)
        val tv_time_to = holder.getView<TextView>(R.id.tv_time_to)
        // TextUtils.isEmpty also covers null, so the image view is hidden when there is no image,
        // and a recycled row does not keep showing an old image.
        if (!TextUtils.isEmpty(item.usedImg)) {
            image_right.visibility = View.VISIBLE
            ImageLoader.loadImage(context, image_right, item.usedImg)
        } else {
            image_right.visibility = View.GONE
        }
        tv_time_to.text = "有效期至: " + TimeUtils.millis2String(item.endDate, SimpleDateFormat("yyyy-MM-dd"))
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_time, item.description)
        // minPrice is divided by 100 before it is placed into the minimum-spend text.
        holder.setText(R.id.tv_money, "满" + item.minPrice / 100 + "可用")
        if (index == 0) {
            if (item.isChecked) {
                view_check.setBackgroundResource(R.mipmap.image_auto_check)
            } else {
                view_check.setBackgroundResource(R.drawable.bg_circle)
            }
        } else {
            tvTitle.setTextColor(context.resources.getColor(R.color.color_ed_hint))
            tv_money.setTextColor(context.resources.getColor(R.color.color_ed_hint))
            tv_name.setTextColor(context.resources.getColor(R.color.color_ed_hint))
            tv_time_to.setTextColor(context.resources.getColor(R.color.color_ed_hint))
            view_check.setBackgroundResource(R.drawable.bg_circle)
        }

    }
}
