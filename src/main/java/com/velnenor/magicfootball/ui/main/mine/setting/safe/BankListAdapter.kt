/*
 * Binds each SafeBean.BankBean to a row inflated from item_bank: convert runs for every bound row,
 * loads the entry's slogo into the logo ImageView through ImageLoader, and sets the bank name
 * text.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.safe

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader

class BankListAdapter : BaseQuickAdapter<SafeBean.BankBean, BaseViewHolder>(R.layout.item_bank) {
    override fun convert(holder: BaseViewHolder, item: SafeBean.BankBean) {
        ImageLoader.loadImage(
                context,
                holder.getView<ImageView>(R.id.image_bank_logo),
                item.slogo
        )
        holder.setText(R.id.text_bank_name, item.bankName)
    }

}
