/*
 * Shows each item as a single image, taking the item's "image" value as a drawable resource id.
 */
package com.velnenor.magicfootball.utils.face

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R

class ExpressionsAdapter : BaseQuickAdapter<Map<String, *>, BaseViewHolder>(R.layout.item_signleexpression) {
    override fun convert(holder: BaseViewHolder, item: Map<String, *>) {
        // The value is turned into a string and parsed as an int, so a missing key becomes "null",
        // and toInt throws NumberFormatException.
        holder.getView<ImageView>(R.id.image).setImageResource("${item["image"]}".toInt())
    }

}
