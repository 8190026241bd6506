/*
 * Binds each CouponsBean to one item_coupons row, filling the prefix, name, description and
 * minimum-price text and showing the right-hand image only when usedImg has text.
 */
package com.velnenor.magicfootball.ui.main.mine.wallet.detail.coupons

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader

class CouponsAdapter : BaseQuickAdapter<CouponsBean, BaseViewHolder>(R.layout.item_coupons) {

    override fun convert(holder: BaseViewHolder, item: CouponsBean) {
        holder.setText(R.id.tv_tip, item.prefix)
        val imageRight: ImageView = holder.getView(R.id.image_right)
        if (!TextUtils.isEmpty(item.usedImg)) {
            imageRight.visibility = View.VISIBLE
            ImageLoader.loadImage(context, imageRight, item.usedImg)
        } else {
            // Hiding the image here matters because rows are recycled; without it, a reused row
            // would keep the previous item's image.
            imageRight.visibility = View.GONE
        }
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_date, item.description)
        holder.setText(R.id.tv_price, "满${item.minPrice}可用")


    }

}
