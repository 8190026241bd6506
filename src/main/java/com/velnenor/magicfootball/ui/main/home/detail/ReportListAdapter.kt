/*
 * Fills each item_report_content row with the CustomBean's content text. The adapter starts with
 * no data, so rows appear only once a list is supplied later.
 */
package com.velnenor.magicfootball.ui.main.home.detail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.CustomBean

class ReportListAdapter() :
    BaseQuickAdapter<CustomBean, BaseViewHolder>(
        R.layout.item_report_content, null) {

    override fun convert(holder: BaseViewHolder, item: CustomBean) {

        holder.setText(R.id.content, item.content)
    }
}
