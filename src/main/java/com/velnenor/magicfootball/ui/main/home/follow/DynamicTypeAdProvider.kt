/*
 * Renders the ad slot of the follow list. It claims the ad view type, which DynamicAdapter gives
 * to any unknown type, and shows its fixed layout without binding any item data.
 */
package com.velnenor.magicfootball.ui.main.home.follow

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean

class DynamicTypeAdProvider : BaseItemProvider<RecommendBean>() {

    override val itemViewType: Int get() {
        return FollowBean.DynamicTyp_Ad
    }

    override fun convert(helper: BaseViewHolder, item: RecommendBean) {
    }

    override val layoutId: Int get() = R.layout.item_dynamic_ad

}
