/*
 * Shows a list of image URL strings as image slots and loads each one through ImageLoader. The one
 * exception is the slot at position 19, which shows a fixed image.
 */
package com.velnenor.magicfootball.ui.main.home.detail

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader

class SlotAdapter() :
    BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.item_only_image_slot, null
    ) {

    override fun convert(holder: BaseViewHolder, item: String) =
        with(holder) {
            var view = getView<ImageView>(R.id.image)

            // The 20th slot shows a "more" image instead of the loaded picture
            if (holder.position == 19) {
                // The item string at this position is ignored. Lists with fewer than 20 items
                // never reach it, and items after position 19 load normally.
                view.setImageResource(R.mipmap.image_solt_more)
            } else {

                ImageLoader.loadImage(context, view, item)
            }
        }
}
