/*
 * Binds recommended-article rows: title, nickname and an optional thumbnail.
 */
package com.velnenor.magicfootball.ui.main.home.detail

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.utils.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class RecommendAdapter :
    BaseQuickAdapter<RecommendInfoBean, BaseViewHolder>(R.layout.item_article_recommend, null) {

    override fun convert(helper: BaseViewHolder, item: RecommendInfoBean) {

        helper.setText(R.id.tvTitle, item.title)
        helper.setText(R.id.tvName, item.nickname)
        val imageView = helper.getView<RoundedImageView>(R.id.image)
        // Hidden first so a recycled row without an image does not keep an old one; shown only
        // when image is non-null and non-empty.
        imageView.visibility = View.GONE
        if (item.image != null && item.image.isNotEmpty()) {
            imageView.visibility = View.VISIBLE
            // A comma-separated image string loads only its first entry, so "a,b" loads a.
            if (item.image.contains(",")) {
                val array = item.image.split(",");
                ImageLoader.loadImage(context, imageView, array[0])
            } else {
                ImageLoader.loadImage(context, imageView, item.image)
            }
        }
    }
}
