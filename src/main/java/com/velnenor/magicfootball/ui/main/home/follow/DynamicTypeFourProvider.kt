/*
 * Binds a follow-list entry under the article view type and shows its summary, author nickname and
 * at most one picture.
 */
package com.velnenor.magicfootball.ui.main.home.follow

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean
import com.velnenor.magicfootball.utils.ImageLoader

class DynamicTypeFourProvider : BaseItemProvider<RecommendBean>() {

    override val itemViewType: Int get() {
        return FollowBean.DynamicTyp_WenZhang
    }

    override fun convert(helper: BaseViewHolder, item: RecommendBean) {
        val imageView = helper.getView<ImageView>(R.id.image_pic)
        // The summary, not a title, fills the tv_title view.
        helper.setText(R.id.tv_title, item.summary)
        helper.setText(R.id.tv_username, item.nickname)

        // Only the first image in imageList is shown, and an empty list hides the view. The view
        // is set back to visible in the other branch because recycled views keep their old
        // visibility.
        if (item.imageList.isEmpty()) {
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            ImageLoader.loadImage(context, imageView,item.imageList[0].url)
        }

    }

    override val layoutId: Int get() = R.layout.item_dynamic_four

}
