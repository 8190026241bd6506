/*
 * Shows each item string in one image view per row, passing it to ImageLoader as the image source.
 */
package com.velnenor.magicfootball.ui.main.mine.info

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader

/**
 * 个人信息勋章
 */
class UserInfoBedgeAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_only_image) {
    override fun convert(holder: BaseViewHolder, item: String) {
        ImageLoader.loadImage(
            context, holder.getView(R.id.image), item
        )
    }
}
