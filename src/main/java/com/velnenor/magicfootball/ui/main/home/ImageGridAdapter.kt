/*
 * Binds each recommended image into a rounded image cell and records every image view it has bound
 * in imageViewList.
 */
package com.velnenor.magicfootball.ui.main.home

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean
import com.velnenor.magicfootball.utils.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class ImageGridAdapter : BaseQuickAdapter<RecommendBean.ImageBean, BaseViewHolder>(R.layout.item_image) {
    var imageViewList = ArrayList<ImageView>()
    override fun convert(helper: BaseViewHolder, item: RecommendBean.ImageBean) {
        val radiusImageView = helper.getView<RoundedImageView>(R.id.riv_image)
        ImageLoader.loadImage(context, radiusImageView, item.url)
        // Recycled holders bring back the same view, so this check keeps each view in the list
        // once: ten binds over three cells leave three entries.
        if(!imageViewList.contains(radiusImageView)){
            imageViewList.add(radiusImageView)
        }
    }
}
