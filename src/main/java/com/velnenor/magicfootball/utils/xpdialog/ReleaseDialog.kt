/*
 * Shows a bottom sheet with the user's avatar and a registration-day message, and turns taps on
 * three option rows into callbacks on the supplied delegate. Each option row calls its delegate
 * method first and then dismisses the sheet, while the close icon only dismisses. All views are
 * looked up and wired in initPopupContent, after the superclass has set up the content from
 * getImplLayoutId.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lxj.xpopup.core.BottomPopupView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.ui.main.ReleaseInfoBean
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.widget.CircleImageView

class ReleaseDialog(context: Context, var bean: ReleaseInfoBean, var delegate: ReleaseDialogDelegate) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.xpo_release

    override fun initPopupContent() {
        super.initPopupContent()
        ImageLoader.loadHead(context, findViewById<CircleImageView>(R.id.image_logo), bean.userImg)
        findViewById<TextView>(R.id.tv_days).run {
            // registerDay is inserted unchanged into the fixed text, so whatever value the bean
            // holds is what the user sees.
            text = "今天是您加入懂球派的第${bean.registerDay}天"
        }

        findViewById<ImageView>(R.id.image_close_b).run {
            setOnClickListener {
                dismiss()
            }
        }

        findViewById<LinearLayout>(R.id.ll_article).run {
            setOnClickListener {
                delegate.onArticle()
                dismiss()
            }
        }

        findViewById<LinearLayout>(R.id.ll_dynamic).run {
            setOnClickListener {
                delegate.onDynamic()
                dismiss()
            }
        }

        findViewById<LinearLayout>(R.id.ll_recommend).run {
            setOnClickListener {
                delegate.onRecommend()
                dismiss()
            }
        }
    }

    interface ReleaseDialogDelegate {
        fun onArticle()
        fun onDynamic()
        fun onRecommend()
    }
}
