/*
 * One page of badge detail. Instances stores index, hasMedal and image in the arguments bundle.
 * initView reads them back, loads the image into image_logo and, when hasMedal is 1, plays the
 * lv1, lv2 or lv3 animation by index, just as BadgeDetailAdapter does by position.
 */
package com.velnenor.magicfootball.ui.main.mine.huizhang.detail

import android.os.Bundle
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.utils.ImageLoader
import kotlinx.android.synthetic.main.item_badge_detail.*

/**
 * 详情界面
 */
class BadgeDetailFragment : BaseKFragment() {
    // These starting values are replaced in initView. There, a missing index reads as 0, not 1.
    var index = 1
    var hasMedal = 0
    var image = ""

    override fun initView() {
        // arguments must already be set, which Instances does. Missing keys fall back to 0 or "".
        index = arguments!!.getInt("index", 0)
        hasMedal = arguments!!.getInt("hasMedal", 0)
        image = arguments!!.getString("image", "")
        ImageLoader.loadImage(context, image_logo, image)
        if (hasMedal == 1) {
            // Index 0 gives lv1 and 1 gives lv2; any other value, such as 5, gives lv3.
            when (index) {
                0 -> {
                    animation_view.setAnimation("images/lv1/lv1.json")
                    animation_view.setImageAssetsFolder("images/lv1/")
                    animation_view.playAnimation()

                }
                1 -> {
                    animation_view.setAnimation("images/lv2/lv2.json")
                    animation_view.setImageAssetsFolder("images/lv2/")
                    animation_view.playAnimation()
                }
                else -> {
                    animation_view.setAnimation("images/lv3/lv3.json")
                    animation_view.setImageAssetsFolder("images/lv3/")
                    animation_view.playAnimation()
                }
            }
        }

    }

    override fun lazyLoad() {
        getData()
    }

    fun getData() {

    }

    companion object {
        /**
         * The values travel in a Bundle so they survive when the system recreates the fragment and
         * initView reads them again.
         */
        fun Instances(index: Int, image: String, hasMedal: Int): BadgeDetailFragment {
            val fragment = BadgeDetailFragment()
            val bundle = Bundle()
            bundle.putInt("index", index)
            bundle.putInt("hasMedal", hasMedal)
            bundle.putString("image", image)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_badge_detail
    }

}
