package com.velnenor.magicfootball.ui.main.home.detail

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import byc.imagewatcher.ImageWatcherHelper
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.CustomBean
import com.velnenor.magicfootball.ui.main.home.comment.SDynamicDetailsCommentAdapter
import com.velnenor.magicfootball.ui.main.home.follow.DynamicAdapter
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean
import com.velnenor.magicfootball.ui.main.home.search.NearBean
import com.velnenor.magicfootball.ui.main.home.search.SearchNearAdapter
import com.velnenor.magicfootball.ui.main.home.search.UserEntity
import com.velnenor.magicfootball.ui.main.mine.wallet.PayBean
import com.velnenor.magicfootball.utils.PayResult
import com.velnenor.magicfootball.utils.xpdialog.PayDialog
import com.velnenor.magicfootball.utils.xpdialog.PaySuccessDialog
import com.sina.weibo.sdk.openapi.IWBAPI
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

class ArticleDetailActivity : BaseKActivity(), ArticleDetailContract.View {
    /**
     *  0 跟随，1：最热，以往的文章，2：最新，3：收藏的文章，4：收费的文章
     *  5搜附近人  6 转发或点击分享 8 玩法
     *  15:哇 搜索接口  17 动态发送请求
     */
    var type: Int = 0

    var id_2: Int = 0     //传进来的id
    var shareid: Int = 0     //type为6的时候
    var followType: Int = 0  //0：已关注  -1：私密  1：取消
    /**
     * Kept because the per-second timer outlives the click, so the row to update must be
     * remembered.
     */
    var rememberPosition: Int = 0  //记录下 平常打赏和评论回复的position 主要是因为要开启线程一秒一秒跑定时器
    /**
     * For type 14 this carries the background image instead of a position.
     */
    var listPosition: Int = 0   //传的时候：正常传的是position    14传的是背景图片
    /**
     * Values are single bits (1, 2, 4, 8), so they can be combined, e.g. 3 means both 1 and 2.
     */
    var release: Int = 0         //   1:景点 2：停车 4：加油站 8：订车
    var mTencent: Tencent? = null
    var mListener: QQShareListener? = null
    var mWBAPI: IWBAPI? = null

    var isfollowone: Boolean = false

    //for comment refresh
    var page: Int = 1      //getDetailDiscuss 第几页
    /**
     * Lazy, so the presenter is built on first use, after the activity exists.
     */
    val mPresenter: ArticleDetailPresenter by lazy { ArticleDetailPresenter(this) }
    private var isCommentOpened:Boolean=false    //评论窗口是否展开
    var payViewBean: PayViewBean? = null   //弹出窗口显示的信息
    var followid: Int = 0
    private var payDialog: PayDialog? = null    //		 * 打开支付弹出窗口的dialog
    var paySuccessDialog: PaySuccessDialog? = null//		 * 支付成功的dialog
    var basePopupView: BasePopupView? = null//	所有dialog的基类
    var payBean: PayBean? = null

    var replysId: Int = 0
    var commentList: MutableList<CommentItemBean> =
        mutableListOf()   //store the comment
    var idslist: ArrayList<Int> = ArrayList()    //store the comment's and rely's delid
    var reportList: ArrayList<CustomBean> = arrayListOf()   //布局都用adapter 用的custombean
    var replyReportList: ArrayList<CustomBean> = arrayListOf()   //record the reply bean to report
    /**
     * Handler() with no Looper binds to the thread creating the activity, so pay results posted
     * here are handled on that thread.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // The cast is unchecked, so a message of this what-code must carry a Map of
                    // strings or PayResult construction fails.
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.result
                    // Only "9000" counts as success and "8000" as still pending; any other status,
                    // null included, falls to the failure toast. The server's async notice is the
                    // real result.
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showToast("支付成功")
                        // payBean must be set before the pay SDK result arrives; a null payBean
                        // throws here when status is "9000".
                        paySuccessDialog =
                            PaySuccessDialog(this@ArticleDetailActivity, 3, payBean!!.payment)
                        basePopupView = XPopup.Builder(this@ArticleDetailActivity)
                            .asCustom(paySuccessDialog)
                            .show()
                        // Runs after the success dialog is shown, so the dialog stays up whatever
                        // onPayFinish changes.
                        onPayFinish()
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        showToast("支付结果确认中")
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        showToast("支付失败")
                    }
                }
            }
        }
    }

    //for image preview
    private var iwHelper: ImageWatcherHelper? = null
    private var relBigImage: RelativeLayout? = null
    private val mFragments: ArrayList<Fragment> = arrayListOf()

    /**
     * mHandler only reacts to this what-code; other messages are ignored.
     */
    private val SDK_PAY_FLAG = 1

    //timer  count the time
    var handler: Handler =
        Handler()
    /**
     * Goes up by one per tick of runnable, so 90 means about a minute and a half of posting.
     */
    var secondMills: Int = 0   //计时器走过的秒数

    /**
     * Each run adds one second and reposts itself on the same handler, so the count keeps rising
     * until the callbacks are removed from handler.
     */
    private var runnable: Runnable? = object : Runnable {  //看清楚是object 不然超时问题
        override fun run() {
            secondMills++
            handler.postDelayed(this, 1000)
        }
    }
    var scrolltocomment: Boolean = false
    var scrolltoreply: Boolean = false
    var liketype: Int = 1        //点赞的类型    1：文章 未验证
    var payType: Int = 4        //支付的类型  default 4
    var report_id: Int = 0        //要举报的id 主要用于记录点击的是哪个item要传过去
    var orderBy: Int = 0        //排序依据默认时间
    var userEntity: UserEntity? = null    //记录搜索身份
    var followPosition: Int = 0     //记录的关注的position
    var followId: Int = 0   //主要是记录的可以取消关注的id，主要是搜附近的人那里  type 为5
    var isShowPingBiAuthor: Boolean = false  //store whether show the pingbi author word
    var nowfontScale: Float = 0f //store the nowFontScale
    var isCouponsSelect: Boolean = false   //记录是否选中了优惠劵
    var searchNearAdapter: SearchNearAdapter? = null   //last post the nearList
    var dynamicAdapter: DynamicAdapter? = null
    var slotAdapter: SlotAdapter? = null      //存图片的关系adapter
    var commentAdapter: SDynamicDetailsCommentAdapter? = null
    var recommendicatorAdapter: RecommendicatorAdapter? = null
    var nearList: ArrayList<NearBean> = arrayListOf()
    var dynamicList: ArrayList<RecommendBean> = arrayListOf()
    var detailBean: DetailBean? = null
    var lastOffSet: Int = 0     //记录上次滑动的距离

    /**
     * All callbacks are empty, so share results from Tencent never change state here.
     */
    inner class QQShareListener : IUiListener {
        override fun onCancel() {
        }

        override fun onComplete(data: Any) {
        }

        override fun onError(uiError: UiError) {
        }

    }
}
