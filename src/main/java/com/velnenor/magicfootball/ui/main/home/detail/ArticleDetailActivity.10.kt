package com.velnenor.magicfootball.ui.main.home.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import byc.imagewatcher.ImageWatcher

import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.net.Constans
import com.velnenor.magicfootball.ui.main.CustomBean
import com.velnenor.magicfootball.ui.main.home.RecommendPeopleBean
import com.velnenor.magicfootball.ui.main.home.comment.SDynamicDetailsCommentAdapter
import com.velnenor.magicfootball.ui.main.home.detail.mycoupons.ChooseCouponsEvent
import com.velnenor.magicfootball.ui.main.home.follow.DynamicAdapter
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean
import com.velnenor.magicfootball.ui.main.mine.wallet.PayBean
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.OtherUtils
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.utils.WxShareUtils
import com.velnenor.magicfootball.utils.xpdialog.PaySuccessDialog
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.tauth.Tencent
import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ArticleDetailActivity : BaseKActivity(), ArticleDetailContract.View {

    private var id_2: Int = 0
    private var detailBean: DetailBean? = null
    private var secondMills:Int = 0
    private var mListener: QQShareListener?=null
    private var report_id:Int = 0

    private var followid = 0
    private var rememberPosition:Int = 0
    private var liketype:Int = 0

    private var reportList = ArrayList<CustomBean>()

    private var replyReportList = ArrayList<CustomBean>()
    private var release = 0

    private var basePopupView: BasePopupView ?=null
    private var paySuccessDialog: PaySuccessDialog?= null
    private var isCouponsSelect = false

    private var idslist = ArrayList<Int>()

    private var payType = 0

    private var commentAdapter: SDynamicDetailsCommentAdapter?=null
    private val SDK_PAY_FLAG=0

    private var dynamicList = ArrayList<RecommendBean>()
    private var dynamicAdapter: DynamicAdapter?=null

    private var payBean:PayBean ?= null
    private var payViewBean: PayViewBean ?= null


    override fun unLikeSuccess(msg: String) {
        showToast(msg)
        // liketype 1 means the article itself was unliked. Any other value means a comment,
        // identified by rememberPosition in the adapter's data.
        if(liketype == 1){
            detailBean?.hasLike = 0
            // likeCount is force-unwrapped, so this line throws if detailBean is still null.
            detailBean?.likeCount = detailBean?.likeCount!! - 1
            findViewById<TextView>(R.id.tv_liked_num).text = detailBean?.likeCount.toString()
            findViewById<ImageView>(R.id.image_liked).setImageResource(R.mipmap.image_like_n)
        }else{
            val datalist = commentAdapter?.data
            datalist!![rememberPosition].hasLike = 0
            datalist[rememberPosition].likeCount--
            commentAdapter?.notifyDataSetChanged()
        }
    }

    override fun onReportListSuccess(list: List<CustomBean>) {
        reportList.clear()
        reportList.addAll(list)
    }

    override fun onReplyReportListSuccess(list: List<CustomBean>) {
        replyReportList.clear()
        replyReportList.addAll(list)
    }

    override fun onDeleteSuccess(msg: String) {
        showToast(msg)
        getCommentListData()
    }

    override fun onReportSuccess(msg: String) {
        ToastUtil.showToastCustomer(msg,this)
        val hashMap = HashMap<String,Any>()
        hashMap["user_id"] = LoginUtils.getUserInfo()?.id!!
        hashMap["report_id"] = report_id
        OtherUtils.upToYouMeng(this,"report_click",hashMap)
    }

    override fun onPaySuccess(bean: PayBean) {
        payBean = bean
        EventBus.getDefault().post(Event(16))
        // payType selects the channel: 4 settles at once and reports orderStatus, 2 is WeChat, 3
        // is Alipay. In the WeChat and Alipay cases the outcome arrives later through the SDK
        // callbacks.
        if(payType == 4){
            if(bean.orderStatus == 1){
                showToast("支付成功")
                paySuccessDialog = PaySuccessDialog(this,4,bean.payment)
                basePopupView =  XPopup.Builder(this)
                    .asCustom(paySuccessDialog)
                    .show()
                mPresenter.getData(id_2)
            }else{
                mPresenter.getData(id_2)
            }
        }else if(payType == 2){
            //微信
            val wechatBean = bean.payFormString
            if(wechatBean.resultCode == "SUCCESS"){
                val check_wx = OtherUtils.isWXAppInstalledAndSupported(this,"wx_app_id_placeholder")
                if(check_wx){
                    val req = PayReq().apply {
                        appId = wechatBean.appId
                        partnerId = wechatBean.partnerId
                        prepayId = wechatBean.prepayId
                        packageValue = wechatBean.packAge
                        nonceStr = wechatBean.nonceStr
                        timeStamp = wechatBean.timeStamp.toString()
                        sign = wechatBean.paySign
                    }
                    // The WeChat client is only launched when the server's resultCode is
                    // "SUCCESS". Any other value is ignored without a message.
                    Constans.wx_api!!.sendReq(req)
                }else{
                    showToast("您还未安装微信，请先安装微信客户端")
                }
            }
        }else if(payType == 3){
            val payInfo = bean.aliPayString
            // An empty Alipay order string means there is nothing to pay, so the method returns
            // early and skips the getData refresh at the end.
            if (TextUtils.isEmpty(payInfo)) {
                return
            }
            // PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own thread. The
            // result comes back to the UI through mHandler, tagged with SDK_PAY_FLAG.
            val payRunnable = Runnable {
                val alipay = PayTask(this@ArticleDetailActivity)
                val result = alipay.payV2(payInfo, true)
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                mHandler.sendMessage(msg)
            }
            val payThread = Thread(payRunnable)
            payThread.start()
        }
        // Every path except the empty Alipay string reaches this line. For payType 4 this means
        // getData runs twice, once inside the branch and once here.
        mPresenter.getData(id_2)
    }

    override fun onPayViewSuccess(bean: PayViewBean) {
        payViewBean = bean
        showPayDialog()
    }

    override fun onCollectSuccess(msg: String) {
        ToastUtil.showToast(msg)
        detailBean?.hasFavorite = 1
        EventBus.getDefault().post(Event(16,1))
        if(detailBean?.type == 3){
            findViewById<ImageView>(R.id.image_followed).setImageResource(R.mipmap.image_collect_s)
        }
        // Status 2 is the only case that keeps the dynamicList rows in sync. rememberPosition must
        // still point at the row that was tapped.
        if(detailBean?.status == 2){
            dynamicList[rememberPosition].hasFavorite = 1
            dynamicAdapter?.notifyDataSetChanged()
        }
    }

    override fun unCollectSuccess(msg: String) {
        ToastUtil.showToast(msg)
        detailBean?.hasFavorite = 0
        EventBus.getDefault().post(Event(16,0))
        if(detailBean?.type == 3){
            findViewById<ImageView>(R.id.image_followed).setImageResource(R.mipmap.image_collect_gray_n)
        }
        if(detailBean?.status == 2){
            dynamicList[rememberPosition].hasFavorite = 0
            dynamicAdapter?.notifyDataSetChanged()
        }
    }

    override fun onShareInfoSuccess(bean: ShareInfoBean, type: String) {
        if(type == "wx"){
            if (!TextUtils.isEmpty(bean.image)){
                // Glide's submit().get() blocks, so the 200x200 thumbnail is fetched off the main
                // thread before it is passed to the WeChat share.
                Thread(Runnable { //需要子线程中处理的逻辑
                    val bitmap = Glide.with(this)
                            .asBitmap()
                            .load(bean.image)
                            .submit(200, 200).get()
                    // The last argument picks the target: true shares to a chat, false shares to
                    // Moments.
                    WxShareUtils.shareWeb(bean.url, bean.title, bean.content, bitmap, true)
                }).start()
            }else{
                WxShareUtils.shareWeb(bean.url, bean.title, bean.content, null, true)
            }

        }else if(type == "pyq"){
            if (!TextUtils.isEmpty(bean.image)){
                Thread(Runnable { //需要子线程中处理的逻辑
                    val bitmap = Glide.with(this)
                            .asBitmap()
                            .load(bean.image)
                            .submit(200, 200).get()
                    WxShareUtils.shareWeb(bean.url, bean.title, bean.content, bitmap, false)
                }).start()
            }else{
                WxShareUtils.shareWeb(bean.url, bean.title, bean.content, null, false)
            }

        }else if(type == "qq"){
            shareToQQ(bean)
        }else if(type == "sina"){
            shareToWeiBo(bean)
        }else if(type == "copylink"){
            val clipText = bean.url
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            //创建一个新的文本clip对象
            val clip = ClipData.newPlainText("Label", clipText)
            //把clip对象放在剪贴板中
            clipboard.setPrimaryClip(clip)
            ToastUtil.showShortToast("已复制到剪贴板")
        }
        // The share is reported for every type, including copylink. If detailBean is null this
        // throws.
        mPresenter.onShareSuccess(detailBean?.id!!)
    }

    override fun onPingBiSuccess(msg: String) {
        showToast(msg)
        detailBean?.hasBlack = 1
        EventBus.getDefault().post(Event(36,1))
    }

    override fun onRecommendListSuccess(list: List<RecommendInfoBean>) {
        setRecommendData(list)
    }

    override fun onRecommendPeopleListSuccess(list: List<RecommendPeopleBean>) {
        // An empty list leaves the row collapsed, so the recommendation panel only opens when
        // there is something to show.
        if(list.isNotEmpty()){
            dynamicList[rememberPosition].isOpen = true
            dynamicList[rememberPosition].recomendPeopleList.clear()
            dynamicList[rememberPosition].recomendPeopleList.addAll(list)
            dynamicAdapter?.notifyDataSetChanged()
        }
    }

    override fun onFollowSuccess(msg: String) {
        showToast(msg)
        detailBean?.hasFollow = 1
        findViewById<TextView>(R.id.tv_followed).visibility = View.GONE
        findViewById<TextView>(R.id.tv_follow_top).visibility =  View.GONE
        if(detailBean?.status == 2){
            // Every row by the followed user is marked, not just the tapped one, because one
            // author can appear several times in the list.
            for(i in dynamicList.indices){
                if(dynamicList[i].userId == followid){
                    dynamicList[i].hasFollow = 1
                }
            }
            dynamicAdapter?.notifyDataSetChanged()
        }
    }

    override fun onTouBiSuccess(msg: String) {
        ToastUtil.showToastCustomer(msg,this)
        mPresenter.getData(id_2)
    }

    override fun onSlotSuccess(bean: SlotBean) {
        // Status 0 shows the server's message and reloads the detail. Any other status goes on to
        // the coin dialog.
        if(bean.status == 0){
            showToast(bean.msg)
            mPresenter.getData(id_2)
        }else{
            //进入投币
            showTouBiDialog()
        }
    }

    override fun onCancelPingBiSuccess(msg: String) {
        showToast(msg)
        detailBean?.hasBlack = 0
        EventBus.getDefault().post(Event(36,0))
    }

    override fun onNetWorkFail(exception: Throwable?) {
        findViewById<LinearLayout>(R.id.loading_data).visibility = View.GONE
        findViewById<View>(R.id.no_network).visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        // The image viewer gets the first chance to consume back, so back closes an open preview
        // instead of leaving the page.
        if (!findViewById<ImageWatcher>(R.id.v_image_watcher).handleBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        // The two events are only posted when release is 1.
        if(release ==1){
            EventBus.getDefault().post(Event(20))
            EventBus.getDefault().post(Event(25))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if(detailBean!=null){
            // The time spent on the page is reported when it is destroyed. Nothing is sent if the
            // detail never loaded.
            mPresenter.onMills(detailBean?.id!!,secondMills)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1001 with result 1002 carries the text of a new top-level comment. Every other
        // request code is passed to the Tencent SDK so that the QQ share result reaches mListener.
        if(requestCode==1001){
            if(resultCode==1002){
                if(data!=null){
                    // The "content" extra is force-unwrapped, so a 1002 result without it throws
                    // here before detailBean is even checked.
                    val content = data.getStringExtra("content")!!
                    if(detailBean==null){
                        return
                    }
                    // The detail id is passed both as the target and as the root id, and the two
                    // zero arguments mark this as a comment on the article itself rather than a
                    // reply.
                    mPresenter.onCommend(detailBean?.id!!,0,0,detailBean?.id!!,content)
                }
            }
        }else{
            //腾讯回调
            Tencent.onActivityResultData(requestCode, resultCode, data, mListener)
            Tencent.handleResultData(data, mListener)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ChooseCouponsEvent) {
        val selectedid = event.isSelectedid
        val choosePosition = event.choosePosition
        // A non-empty id selects exactly one coupon, which replaces any earlier selection. Only
        // this path sets isCouponsSelect.
        if(selectedid.isNotEmpty()){
            idslist.clear()
            // parseInt throws if the id is not numeric.
            idslist.add(Integer.parseInt(selectedid))
            isCouponsSelect = true
        }else{
            isCouponsSelect = false
            idslist.clear()
            if(detailBean!=null){
                //去支付
                mPresenter.onPayView(detailBean?.price!!,"buy",idslist,payType)
            }
        }
    }
}
