/*
 * Binds each BadgeItemBean to an item_badge grid cell by loading its image through ImageLoader and
 * setting its name. BadgeActivity fills the adapter with setList.
 */
package com.velnenor.magicfootball.ui.main.mine.huizhang

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader

class BadgeAdapter() : BaseQuickAdapter<BadgeItemBean, BaseViewHolder>(R.layout.item_badge) {
    override fun convert(holder: BaseViewHolder, item: BadgeItemBean) {
        ImageLoader.loadImage(context, holder.getView(R.id.image), item.image)
        holder.setText(R.id.tv_name, item.name)
    }
}
