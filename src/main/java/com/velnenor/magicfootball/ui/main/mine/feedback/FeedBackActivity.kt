/*
 * Shows the help and feedback screen: a back button that finishes the activity, a link that opens
 * ReportUserActivity with isfeedback set to true, and a WebView that loads the help page at
 * UrlUtils.h5_help. The presenter is created lazily and attached in initView, then initData asks
 * it for the current page, and results come back through onDataSuccess.
 */
package com.velnenor.magicfootball.ui.main.mine.feedback

import android.webkit.WebSettings
import android.webkit.WebView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.mine.info.reportuser.ReportUserActivity
import kotlinx.android.synthetic.main.activity_feedback.*
import org.jetbrains.anko.startActivity

class FeedBackActivity : BaseKActivity(),FeedBackContract.View{

    /**
     * Page number passed to the presenter; nothing here changes it, so each request asks for page
     * 1.
     */
    var page = 1
    var dataList = arrayListOf<FeedBackBean>()
    override fun onDataSuccess(list: List<FeedBackBean>) {
        // Appends rather than replaces, so each further getData call adds its items after the
        // earlier ones.
        dataList.addAll(list)
    }

    override fun onFail(msg: String) {
        showToast(msg)
    }

    override fun onNetWorkFail(exception: Throwable?) {}
    override fun layoutId(): Int {
        return R.layout.activity_feedback
    }

    val mPresenter by lazy {
        FeedBackPresenter(this)
    }

    override fun initView() {
        mPresenter.attachView(this)

        image_back.setOnClickListener {
            finish()
        }
        tv_title.text = "帮助与反馈"

        tv_feed.setOnClickListener {
            startActivity<ReportUserActivity>("isfeedback" to true)
        }
        // JavaScript, pop-up windows and DOM storage are switched on so the help page's scripts
        // can run inside the view.
        webveiw.settings.apply {
            setAppCacheEnabled(true)
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            loadWithOverviewMode = true
            domStorageEnabled = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        }
        webveiw.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
        webveiw.loadUrl(UrlUtils.h5_help)

    }

    override fun initData() {
        getData()
    }

    /**
     * 获取数据
     */
    fun getData() {
        mPresenter.getData(page)
    }



}
