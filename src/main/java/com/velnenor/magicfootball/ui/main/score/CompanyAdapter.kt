/*
 * Shows CompanyBean rows, each with its name and a circle background that marks whether the item
 * is checked; it starts with no data.
 */
package com.velnenor.magicfootball.ui.main.score

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R

class CompanyAdapter : BaseQuickAdapter<CompanyBean, BaseViewHolder>(R.layout.item_company,null) {
    override fun convert(holder: BaseViewHolder, item: CompanyBean) {
        val tv_company = holder.getView<TextView>(R.id.tv_company)
        holder.setText(R.id.tv_name,item.name)
        // Both branches set a background, because a recycled view would otherwise keep the
        // previous row's background.
        if(item.isChecked){
            tv_company.setBackgroundResource(R.drawable.bg_circle_f0)
        }else{
            tv_company.setBackgroundResource(R.drawable.bg_circle)
        }
    }
}
