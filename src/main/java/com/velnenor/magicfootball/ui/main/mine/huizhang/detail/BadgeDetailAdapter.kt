/*
 * Binds badge items for the detail layout. Each cell loads the item's image. For an owned badge
 * (hasMedal == 1) it also plays a Lottie animation from assets, chosen by row: position 0 uses
 * lv1, position 1 uses lv2, and every later position uses lv3. The JSON and its image folder are
 * set together so the animation finds its frames.
 */
package com.velnenor.magicfootball.ui.main.mine.huizhang.detail

import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.mine.huizhang.BadgeItemBean
import com.velnenor.magicfootball.utils.ImageLoader

class BadgeDetailAdapter() : BaseQuickAdapter<BadgeItemBean, BaseViewHolder>(R.layout.item_badge_detail) {
    override fun convert(holder: BaseViewHolder, item: BadgeItemBean) {
        val image = holder.getView<ImageView>(R.id.image)
        val view = holder.getView<LottieAnimationView>(R.id.animation_view)
        ImageLoader.loadImage(context,image,item.image)
        if (item.hasMedal==1){
            // The level comes from layoutPosition, not from the item. For example, an owned badge
            // at position 4 gets the lv3 animation.
            if (holder.layoutPosition==0) {
                view.setAnimation("images/lv1/lv1.json")
                view.setImageAssetsFolder("images/lv1/")
                view.playAnimation()
            }else if (holder.layoutPosition==1){
                view.setAnimation("images/lv2/lv2.json")
                view.setImageAssetsFolder("images/lv2/")
                view.playAnimation()
            }else{
                view.setAnimation("images/lv3/lv3.json")
                view.setImageAssetsFolder("images/lv3/")
                view.playAnimation()
            }
        }
    }

}
