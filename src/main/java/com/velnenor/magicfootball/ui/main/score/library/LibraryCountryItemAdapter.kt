package com.velnenor.magicfootball.ui.main.score.library

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R

/**
 * One row per league of the picked country: short name, and the full name beside it.
 */
class LibraryCountryItemAdapter :
    BaseQuickAdapter<LibraryCountryItemBean, BaseViewHolder>(R.layout.item_library_country) {
    /**
     * Both texts are taken from the bean as they are; a null name leaves the view empty.
     */
    override fun convert(holder: BaseViewHolder, item: LibraryCountryItemBean) {
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_desc, item.nameFull)
    }
}
