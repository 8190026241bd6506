package com.velnenor.magicfootball.ui.main.home.detail

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import byc.imagewatcher.ImageWatcher
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.CustomBean
import com.velnenor.magicfootball.ui.main.home.comment.SDynamicDetailsCommentAdapter
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.PreferencesUtils
import com.velnenor.magicfootball.utils.xpdialog.PayDialog
import com.velnenor.magicfootball.utils.xpdialog.ReportListDialog
import com.velnenor.magicfootball.utils.xpdialog.ReportOtherDialog
import com.velnenor.magicfootball.utils.xpdialog.SetPingBiDialog
import com.velnenor.magicfootball.utils.xpdialog.TouBiDialog
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.tencent.tauth.Tencent

class ArticleDetailActivity : BaseKActivity(), ArticleDetailContract.View {


    private lateinit var commentList: MutableList<CommentItemBean>
    private var commentAdapter: SDynamicDetailsCommentAdapter? = null
    var detailBean: DetailBean? = null
    // 文章详情id和type
    private var id_2 = 0
    private var type = 0
    private  var replysId = 1
    private var orderBy = 0
    private var isCommentOpened = false

    //举报信息
    private lateinit var reportList : ArrayList<CustomBean>
    //举报评论信息
    private lateinit var replyReportList : ArrayList<CustomBean>
    var payDialog: PayDialog? = null
    private var isCouponsSelect = false
    var idslist: ArrayList<Int>? = null
    var payViewBean: PayViewBean? = null
    private var basePopupView: BasePopupView? = null
    var payType = 0

    // 分享
    private var mTencent: Tencent? = null
    private var mListener: QQShareListener? = null
    private var mWBAPI: IWBAPI? = null

    override fun initData() {
        mPresenter.getReportList("report_type")
        mPresenter.getReplyReportList("report_reply_type")
    }


    fun showBigImage(position: Int) {
        if (detailBean != null) {
            if (detailBean?.imageList!!.isNotEmpty()) {
                // An out-of-range position is ignored silently, while an empty image list shows a
                // toast instead.
                if (position < detailBean?.imageList!!.size) {
                    // The viewer is shown on the UI thread because this may be called from non-UI
                    // callbacks.
                    runOnUiThread {
                        findViewById<ImageWatcher>(R.id.v_image_watcher).visibility = View.VISIBLE
                        ImageLoader.seeBigImage(findViewById<ImageWatcher>(R.id.v_image_watcher), position, detailBean?.imageList)
                    }
                }
            } else {
                showToast("image字段为空")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // isCommentOpened suppresses exactly one reload: returning from the comment screen clears
        // the flag and keeps the current data and comment list.
        if (!isCommentOpened) {
            // 显示加载框
            findViewById<LinearLayout>(R.id.loading_data).visibility = View.VISIBLE
            // 查询数据
            mPresenter.getData(id_2)
            // 请求评论列表
            getCommentListData()
            // A pending coupon selection is replayed once on resume by requesting the pay view
            // again; the flag is cleared first so a later resume does not repeat it.
            if (isCouponsSelect) {
                isCouponsSelect = false
                // Returning here skips the pay-view request when details have not loaded yet; the
                // coupon selection is already cleared and is not retried.
                if (detailBean == null) return
                mPresenter.onPayView(
                    detailBean?.price!!,
                    "buy",
                    idslist,
                    payType
                )
            }
        } else {
            isCommentOpened = false
        }
    }

    /**
     * 获取评论列表
     */
    fun getCommentListData() {
        // The list is emptied and the adapter notified before the request, so stale comments are
        // not shown while the new page loads.
        commentList.clear()
        commentAdapter?.notifyDataSetChanged()
        mPresenter.comentList(id_2, replysId, orderBy)
    }

    fun showTouBiDialog() {
        XPopup.Builder(this)
            .asCustom(TouBiDialog(this, object : TouBiDialog.TouBiDialogDelegate {
                override fun onConfirm(num: Int) {
                    mPresenter.touBi(num)
                }
            }, false))
            .show()
    }

    fun getShareInfo(type: String) {
        // Throws if article details have not loaded, since the id is required.
        mPresenter.getShareInfo(detailBean?.id!!, type)
    }

    fun shareToQQ(bean: ShareInfoBean) {
        val params:Bundle = Bundle()
        params.putInt("req_type", 1)
        params.putString("title", bean.title)
        params.putString("summary", bean.content)
        params.putString("targetUrl", bean.url)
        params.putString("imageUrl", bean.image)
        // mTencent must be initialised before sharing or this throws.
        mTencent!!.shareToQQ(this, params, mListener)
    }

    fun initSdk() {
        // 创建WBAPI对象
        val authInfo = AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "ArticleDetailActivity")
        mWBAPI = WBAPIFactory.createWBAPI(this)
        // 通过WBAPI对象注册应用
        mWBAPI?.registerApp(this, authInfo)
    }

    fun shareToWeiBo(bean: ShareInfoBean) {
        // 1. 初始化微博的分享消息
        val weiboMessage = WeiboMultiMessage()
        // 用于传递网页
        val mediaObject = WebpageObject()
        mediaObject.title = bean.title
        mediaObject.description = bean.content
        mediaObject.actionUrl = bean.url
        mediaObject.defaultText = "网页分享"
        weiboMessage.mediaObject = mediaObject

        // Does nothing if initSdk has not created the Weibo API object.
        mWBAPI?.shareMessage(weiboMessage, false)
    }

    /**
     * Category 1 selects article report reasons and any other value selects comment reply reasons;
     * both lists come from initData and must be loaded before a dialog opens.
     */
    fun onReportDialog(category: Int) {
        val reportTypeList = ArrayList<CustomBean>()
        if(category == 1){
            reportTypeList.addAll(reportList)
        }else{
            reportTypeList.addAll(replyReportList)
        }
        XPopup.Builder(this).asCustom(
            ReportListDialog(
                this,
                reportTypeList,
                object : ReportListDialog.ReportListDialogDelegate {
                    override fun onOther(bean: CustomBean) {
                        onReportOther(category, bean)
                    }

                    override fun onItem(bean: CustomBean) {
                        setReport_id(bean.id)
                        // A preset reason sends its own content with an empty free-text reason.
                        mPresenter.onReport(detailBean?.id!!, category, bean.id, bean.content, "")
                    }
                }
            )
        ).show()
    }

    fun onReportOther(category: Int, bean: CustomBean) {
        XPopup.Builder(this).asCustom(ReportOtherDialog(this, object : ReportOtherDialog.ReportOtherDialogDelegate {
            override fun onConfirm(reason: String) {
                setReport_id(bean.id)
                // The typed reason is sent along with the chosen item's id and content.
                mPresenter.onReport(detailBean?.id!!, category, bean.id, bean.content, reason)
            }
        }
        )).show()
    }

    fun showPayDialog() {
        if (detailBean == null) return
        // The dialog is created lazily and needs both detailBean and payViewBean to be set first,
        // because initPayDialog dereferences them with !!.
        if (payDialog == null) {
            initPayDialog()
        }
        // The popup view is built once and reused, so later calls reopen the same dialog rather
        // than stacking new ones.
        if(basePopupView == null){
            basePopupView = XPopup.Builder(this).asCustom(payDialog).show()
        }
        // When the popup is already visible, coupons are pushed into the dialog after a 300 ms
        // delay instead of reopening it; otherwise the existing popup is shown again.
        if(basePopupView?.isShow!!){
            Handler().postDelayed({
                payDialog?.setCoupons(payViewBean!!)
            }, 300)
        }else{
            basePopupView?.show()
        }
    }

    fun initPayDialog() {
        payDialog = PayDialog(
            this, detailBean?.price!!.toString(), payViewBean!!,
            object : PayDialog.PayDialogDelegate {
                override fun onConfirm(type: Int, isAutoFollow: Boolean) {
                    setPayType(type)
                    mPresenter.onPay(detailBean?.id!!, type, idslist, isAutoFollow)
                }
            }
        )
    }

    fun onPingBiDialog() {
        XPopup.Builder(this).asCustom(
            SetPingBiDialog(
                this,
                object : SetPingBiDialog.SetPingBiDialogDelegate {
                    override fun onConfirm() {
                        // Blocking needs the loaded author's userId.
                        if (detailBean == null) return
                        mPresenter.onPingBi(detailBean?.userId!!)
                    }
                }
            )
        ).show()
    }

    /**
     * 获取当前字号大小
     */
    fun getNowFontScale(): Float {
        // Defaults to a scale of 1.0 when no font scale has been stored.
        return PreferencesUtils.getFloat(this, "fontScale", 1.0f)
    }

}
