/*
 * Binds HotBean items to rows of item_search_hot; convert fills nothing, so each row keeps the
 * layout's own content.
 */
package com.velnenor.magicfootball.ui.main.home.search

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R

class SearchHotAdapter :
    BaseQuickAdapter<HotBean, BaseViewHolder>(R.layout.item_search_hot) {
    override fun convert(holder: BaseViewHolder, item: HotBean) {

    }
}
