/*
 * Shows a bottom sheet whose WebView loads the page at UrlUtils.h5_invitation whenever the content
 * is initialized. Both the close icon and the cancel text simply dismiss it.
 */
package com.velnenor.magicfootball.utils.xpdialog

import android.content.Context
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import com.lxj.xpopup.core.BottomPopupView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.net.UrlUtils

class RuleDialog(context: Context) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.xpo_activity_rule

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<ImageView>(R.id.image_close).run {
            setOnClickListener {
                dismiss()
            }
        }
        findViewById<TextView>(R.id.tv_cancel).run {
            setOnClickListener {
                dismiss()
            }
        }

        // Loading starts as soon as initPopupContent runs, before any user action.
        findViewById<WebView>(R.id.webveiw).run {
            loadUrl(UrlUtils.h5_invitation)
        }
    }
}
