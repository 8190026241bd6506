/*
 * Binds each BankInfo to the bank card row, loading its logo into the icon view with ImageLoader
 * and showing its bank name as the card name.
 */
package com.velnenor.magicfootball.ui.main.mine.income.withdraw

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader

class SelectCardAdapter : BaseQuickAdapter<BankInfo, BaseViewHolder>(R.layout.item_bank_card) {
    override fun convert(holder: BaseViewHolder, item: BankInfo) {
        val v=holder.getView<ImageView>(R.id.iv_icon)
        ImageLoader.loadImage(context,v,item.logo)
        holder.setText(R.id.tv_card_name,item.bankName)
    }
}
