/*
 * Shows one recommended article inside a pager. The Instances factory packs a RecommendInfoBean
 * into the fragment arguments. initView unpacks it to fill the title, the author name and an
 * optional picture. Tapping the content area opens ArticleDetailActivity with the article id.
 */
package com.velnenor.magicfootball.ui.main.home.detail.recommendpager

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.ui.main.home.detail.RecommendInfoBean
import com.velnenor.magicfootball.utils.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView
import org.jetbrains.anko.startActivity

class RecommendPagerFragment : BaseKFragment() {

    /**
     * Set in initView from the "bean" argument and null until then.
     */
    var recommendInfoBean: RecommendInfoBean? = null
    companion object {
        /**
         * Use this instead of the constructor so the bean is carried in the arguments Bundle and
         * survives fragment re-creation. The "bean" key must match the one read in initView.
         */
        fun Instances(bean : RecommendInfoBean): RecommendPagerFragment {
            val fragment = RecommendPagerFragment()
            val bundle = Bundle()
            bundle.putSerializable("bean",bean)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.item_article_recommend

    override fun initView() {
        recommendInfoBean = arguments?.getSerializable("bean") as RecommendInfoBean
        if(recommendInfoBean!=null){
            requireView().findViewById<TextView>(R.id.tv_title).setText(recommendInfoBean?.title)
            requireView().findViewById<TextView>(R.id.tv_username).setText(recommendInfoBean?.nickname)
            // An empty or null image string hides the picture view so the text takes its space.
            // Any other value shows the view and loads the image into it.
            if (TextUtils.isEmpty(recommendInfoBean?.image)) {
                requireView().findViewById<RoundedImageView>(R.id.image_pic).visibility = View.GONE
            } else {
                requireView().findViewById<RoundedImageView>(R.id.image_pic).visibility = View.VISIBLE
                ImageLoader.loadImage(getContext()!!,requireView().findViewById<RoundedImageView>(R.id.image_pic),recommendInfoBean?.image)
            }
            requireView().findViewById<LinearLayout>(R.id.ll_content).setOnClickListener {
                // The id is read from the field when the user taps, not when the listener is set,
                // and is passed under the "id" extra.
                context!!.startActivity<ArticleDetailActivity>("id" to recommendInfoBean?.id)
            }
        }
    }

    override fun lazyLoad() {

    }

}
