/*
 * Runs the app's about screen: it shows the installed version name and opens the help, privacy and
 * terms pages in the web view and the rating screen. On initData it asks the presenter for the
 * server's latest version. The result comes back through onVersionDataSuccess, which stores the
 * UpdateEntity and compares its versionCode with the installed one. Tapping the version row does
 * nothing until that entity has arrived; after that it is turned back into JSON and handed to
 * AppUpdateUtils.
 */
package com.velnenor.magicfootball.ui.main.mine.setting.about

import android.view.View
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.UpdateEntity
import com.velnenor.magicfootball.ui.main.mine.setting.about.score.ScoreActivity
import com.velnenor.magicfootball.widget.webview.CustomWebViewActivity
import kotlinx.android.synthetic.main.activity_about.*
import org.jetbrains.anko.startActivity

class AboutActivity : BaseKActivity(), AboutContract.View {
    /**
     * Created on first access in initView and attached there, so the presenter's callbacks can
     * reach this activity.
     */
    val mPresenter by lazy { AboutPresenter(this) }
    /**
     * Installed version code, 0 until initView reads the package info; compared against the server
     * value in onVersionDataSuccess.
     */
    var versionCode = 0
    /**
     * Stays null until the version request succeeds, so after a failed request the version row
     * ignores taps.
     */
    var updateBean: UpdateEntity? = null

    override fun layoutId()= R.layout.activity_about

    override fun initView() {
        mPresenter.let {
            it.attachView(this)
        }

        image_back.setOnClickListener {
            finish()
        }
        tv_title.text = "关于"
        image_more.visibility = View.GONE
        image_more.setImageResource(R.mipmap.image_share_b)
        image_more.setOnClickListener {
        }
        packageManager.getPackageInfo(packageName,0).run {
            tv_version_name.text = versionName
            // Inside run the receiver is the PackageInfo, whose own versionCode shadows this
            // field, so the labelled this is needed to store it on the activity.
            this@AboutActivity.versionCode = this.versionCode
        }
        ll_version_check.setOnClickListener {
            if(updateBean!=null) {
                val s =  Convert.toJson(updateBean!!)
                checkUpdata(s)
            }
        }
        ll_user_help.setOnClickListener {
            startActivity<CustomWebViewActivity>(
                    "url" to UrlUtils.h5_help,
                    "title" to "使用帮助")
        }
        ll_yinsi.setOnClickListener {
            startActivity<CustomWebViewActivity>(
                    "url" to "http://api.site.example/html/private.html",
                    "title" to "隐私政策")
        }
        ll_xieyi.setOnClickListener {
            startActivity<CustomWebViewActivity>(
                    "url" to "http://api.site.example/html/protocal.html",
                    "title" to "服务协议")
        }
        layout_score.setOnClickListener {
            startActivity<ScoreActivity>()
        }
    }

    override fun initData() {
        mPresenter.getVersionData()
    }

    /**
     * Example: installed 10 and server 12 shows the dot, while server 10 leaves it hidden; either
     * way the bean is kept for the version row.
     */
    override fun onVersionDataSuccess(bean: UpdateEntity) {
        this.updateBean = bean
        // Show the red dot when the server has a newer version
        if(bean.versionCode>versionCode){
            view_red.visibility = View.VISIBLE
        }
    }

    /**
     * Takes the entity as a JSON string, as built by the version row's click handler.
     */
    fun checkUpdata(json: String){
        AppUpdateUtils.getInstance().checkUpdate(json)
    }

    override fun onFail(msg: String) {
    }

    override fun onNetWorkFail(exception: Throwable?) {
    }
}
