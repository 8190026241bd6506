/*
 * Binds each interest's name to a text view and picks the background drawable and text colour from
 * isChecked. The activity flips that flag and calls notifyDataSetChanged to redraw.
 */
package com.velnenor.magicfootball.ui.account.like

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R

/**
 * 感兴趣的内容
 */
class LikeThreeAdapter :BaseQuickAdapter<LikeThreeBean, BaseViewHolder>(R.layout.item_like_three) {
    override fun convert(helper: BaseViewHolder, item: LikeThreeBean) {
        val text = helper.getView<TextView>(R.id.like_three_text)
        text.text = item.name
        // Both branches set both properties because recycled views otherwise keep the previous
        // item's styling.
        if (item.isChecked){
            text.setBackgroundResource(R.drawable.bg_like_three_text_s)
            text.setTextColor(context.resources.getColor(R.color.white))
        }else{
            text.setBackgroundResource(R.drawable.bg_like_three_text_n)
            text.setTextColor(context.resources.getColor(R.color.color_text))
        }

    }

}
