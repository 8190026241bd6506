/*
 * Binds each MyCouponsBean to an item_coupons row: price prefix, name, description, expiry date
 * and minimum-spend text, plus an optional used-state image and near-expiry label.
 */
package com.velnenor.magicfootball.ui.main.mine.couponscenter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.home.detail.mycoupons.MyCouponsBean
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.TimeUtils
import java.text.SimpleDateFormat

class CouponsListAdapter : BaseQuickAdapter<MyCouponsBean, BaseViewHolder>(R.layout.item_coupons) {
    override fun convert(holder: BaseViewHolder, item: MyCouponsBean) {
        holder.setText(R.id.tv_left_price, item.prefix)

        val image_right = holder.getView<ImageView>(R.id.image_right)
        val tv_near_end_time = holder.getView<TextView>(R.id.tv_near_end_time)
        // The image is shown and loaded only when usedImg is non-empty; otherwise it is hidden, so
        // a recycled row does not keep an earlier image.
        if (!TextUtils.isEmpty(item.usedImg)) {
            image_right.visibility = View.VISIBLE
            ImageLoader.loadImage(context, image_right, item.usedImg)
        } else {
            image_right.visibility = View.GONE
        }

        holder.setText(R.id.tv_top_title, item.name)
        holder.setText(R.id.tv_middle_title, item.description)
        holder.setVisible(R.id.tv_end_time, true)
        holder.setText(R.id.tv_end_time, "有效期至 " + TimeUtils.millis2String(item.endDate, SimpleDateFormat("yyyy-MM-dd")))
        // minPrice is divided by 100 before display, so a minPrice of 10000 renders as 满100可用.
        holder.setText(R.id.tv_right_desc, "满" + (item.minPrice/100) + "可用")

        // Only the label's visibility depends on dateRemark; its text is not set here.
        if (!TextUtils.isEmpty(item.dateRemark)) {
            tv_near_end_time.visibility = View.VISIBLE
        } else {
            tv_near_end_time.visibility = View.GONE
        }
    }

}
