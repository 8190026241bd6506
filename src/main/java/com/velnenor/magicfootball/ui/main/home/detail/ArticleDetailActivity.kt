/*
 * Shows one article, fetched by the id in the launching intent, and serves as the view for
 * ArticleDetailPresenter. initView turns the page's clicks into presenter calls, and onResume
 * requests the article and its comments. The presenter replies through the override callbacks,
 * which redraw the page from detailBean. Many callbacks read a field set just before their
 * request, such as rememberPosition, liketype, payType or followId, so each assumes no second
 * request of the same kind changed it meanwhile. A detail with status 2 shows a feed of hot posts
 * and one nearby match instead of the article body. A per-second timer counts reading time, and
 * onDestroy reports it.
 */
package com.velnenor.magicfootball.ui.main.home.detail

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import byc.imagewatcher.ImageWatcher
import byc.imagewatcher.ImageWatcherHelper
import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.net.Constans
import com.velnenor.magicfootball.ui.account.login.LoginActivity
import com.velnenor.magicfootball.ui.main.CustomBean
import com.velnenor.magicfootball.ui.main.home.RecommendPeopleBean
import com.velnenor.magicfootball.ui.main.home.comment.SDynamicDetailsCommentAdapter
import com.velnenor.magicfootball.ui.main.home.comment.all.AllCommentActivity
import com.velnenor.magicfootball.ui.main.home.detail.mycoupons.ChooseCouponsEvent
import com.velnenor.magicfootball.ui.main.home.detail.recommendpager.RecommendPagerFragment
import com.velnenor.magicfootball.ui.main.home.follow.DynamicAdapter
import com.velnenor.magicfootball.ui.main.home.follow.FollowResultBean
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean
import com.velnenor.magicfootball.ui.main.home.search.NearBean
import com.velnenor.magicfootball.ui.main.home.search.SearchNearAdapter
import com.velnenor.magicfootball.ui.main.home.search.UserEntity
import com.velnenor.magicfootball.ui.main.list.rank.ratelist.RateListActivity
import com.velnenor.magicfootball.ui.main.mine.info.UserInfoActivity
import com.velnenor.magicfootball.ui.main.mine.wallet.PayBean
import com.velnenor.magicfootball.ui.main.mine.wallet.WalletActivity
import com.velnenor.magicfootball.ui.main.score.scoredetail.ScoreDetailActivity
import com.velnenor.magicfootball.utils.Constants
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.OtherUtils
import com.velnenor.magicfootball.utils.PayResult
import com.velnenor.magicfootball.utils.PreferencesUtils
import com.velnenor.magicfootball.utils.SpUtils
import com.velnenor.magicfootball.utils.TimeUtils
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.utils.WxShareUtils
import com.velnenor.magicfootball.utils.helper.DisplayUtils
import com.velnenor.magicfootball.utils.xpdialog.FreedomDialog
import com.velnenor.magicfootball.utils.xpdialog.PayDialog
import com.velnenor.magicfootball.utils.xpdialog.PaySuccessDialog
import com.velnenor.magicfootball.utils.xpdialog.ReportListDialog
import com.velnenor.magicfootball.utils.xpdialog.ReportOtherDialog
import com.velnenor.magicfootball.utils.xpdialog.SetPingBiDialog
import com.velnenor.magicfootball.utils.xpdialog.TouBiDialog
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import jp.wasabeef.richeditor.RichEditor
import kotlinx.android.synthetic.main.activity_article_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

/**
 * Silences deprecation warnings for the whole class, which covers calls like
 * resources.getColor(int) and the no-argument Handler() constructors used below.
 */
@Suppress("DEPRECATION")
class ArticleDetailActivity : BaseKActivity(), ArticleDetailContract.View {
    /**
     *  0 跟随，1：最热，以往的文章，2：最新，3：收藏的文章，4：收费的文章
     *  5搜附近人  6 转发或点击分享 8 玩法
     *  15:哇 搜索接口  17 动态发送请求
     */
    var type: Int = 0

    /**
     * Holds the intent's "id"; getData, comentList and the reloads after coupon choice, tipping
     * and payment all use it.
     */
    var id_2: Int = 0     //传进来的id
    /**
     * Holds the same intent id; onDataSuccess passes it to getReommendList to fetch the
     * recommendation pages.
     */
    private var articleId = 0
    /**
     * Holds the same intent id as id_2; onPayFinish reloads with it, and onCommendSuccess sends it
     * as topic_id in the analytics params.
     */
    private var id = 0   //推荐id或者专栏id或动态id
    /**
     * Only the two-argument getShareInfo writes this, just before it asks the presenter for share
     * info.
     */
    var shareid: Int = 0     //type为6的时候
    /**
     * onFollowOne sets this to 1 before it sends followOne.
     */
    var followType: Int = 0  //0：已关注  -1：私密  1：取消
    /**
     * An index into dynamicList for the follow, like, collect and recommend-people callbacks, or
     * into commentAdapter.data for comment likes, depending on which request set it last. The
     * success callbacks read it when the response arrives, so the row at that index must still be
     * the one that was tapped.
     */
    var rememberPosition: Int = 0  //记录下 平常打赏和评论回复的position 主要是因为要开启线程一秒一秒跑定时器
    /**
     * Copied from onFollowOne and later written into the dynamic row's followPosition, together
     * with lastOffSet, once the follow or freedom call succeeds.
     */
    var listPosition: Int = 0   //传的时候：正常传的是position    14传的是背景图片
    /**
     * Read from the intent's "release" extra; when it equals 1, both back buttons and onPause post
     * Event(20) and Event(25).
     */
    var release: Int = 0         //   1:景点 2：停车 4：加油站 8：订车
    /**
     * Created in initView and dereferenced with !! in shareToQQ, so a QQ share only works after
     * initView has run.
     */
    var mTencent: Tencent? = null
    var mListener: QQShareListener? = null
    var mWBAPI: IWBAPI? = null

    /**
     * Set just before freedomUser is sent from a FreedomDialog, and cleared in
     * onFreeDomUserSuccess, which checks it to choose between the follow-one and follow-author
     * branches.
     */
    var isfollowone: Boolean = false

    /**
     * Sent to getHotData; onHotDataSuccess clears dynamicList only while this is 0, so any other
     * page is appended.
     */
    var page = 0
    /**
     * Created lazily on first access, which is attachView at the top of initView.
     */
    val mPresenter: ArticleDetailPresenter by lazy { ArticleDetailPresenter(this) }
    /**
     * Set right before CommentRealActivity opens so that the next onResume skips the full reload
     * once, then reset by that same onResume.
     */
    private var isCommentOpened:Boolean=false    //评论窗口是否展开
    /**
     * Filled by onPayViewSuccess; initPayDialog and showPayDialog dereference it with !!, so the
     * pay dialog can only be built after a pay-view response.
     */
    var payViewBean: PayViewBean? = null   //弹出窗口显示的信息
    /**
     * Compared against dynamicList user ids in onFollowSuccess and unFollowSuccess;
     * unFollowSuccess skips the scan while it is 0.
     */
    var followid: Int = 0
    /**
     * Built once by initPayDialog and reused; later coupon changes reach it through setCoupons
     * rather than a new dialog.
     */
    private var payDialog: PayDialog? = null    //		 * 打开支付弹出窗口的dialog
    /**
     * Replaced each time a payment success is shown; the dialog gets a different first number for
     * the Alipay handler (3), the in-app path (4) and Event 17 (2).
     */
    var paySuccessDialog: PaySuccessDialog? = null//		 * 支付成功的dialog
    /**
     * showPayDialog shows this popup if it exists; each payment-success dialog also overwrites it.
     */
    var basePopupView: BasePopupView? = null//	所有dialog的基类
    /**
     * Stored by onPaySuccess; the Alipay handler and the Event 17 branch read payment from it with
     * !!, so they depend on onPaySuccess having run first.
     */
    var payBean: PayBean? = null

    /**
     * Passed as the second argument of comentList on every comment reload.
     */
    var replysId: Int = 0
    /**
     * The adapter receives this list through setList. getCommentListData clears it,
     * onCommentSuccess appends a page, onCommendSuccess puts a new reply at the front, and Event
     * 33 edits likes in place.
     */
    var commentList: MutableList<CommentItemBean> =
        mutableListOf()   //store the comment
    /**
     * Coupon ids sent to onPayView and onPay; ChooseCouponsEvent clears it before adding, so it
     * holds at most one id.
     */
    var idslist: ArrayList<Int> = ArrayList()    //store the comment's and rely's delid
    /**
     * Report reasons for the article, loaded by initData with "report_type"; onReportDialog copies
     * it when category is 1.
     */
    var reportList: ArrayList<CustomBean> = arrayListOf()   //布局都用adapter 用的custombean
    /**
     * Report reasons for comments, loaded by initData with "report_reply_type"; onReportDialog
     * uses it for any category other than 1.
     */
    var replyReportList: ArrayList<CustomBean> = arrayListOf()   //record the reply bean to report
    /**
     * Receives the Alipay result that the worker thread in onPaySuccess posts, and handles it on
     * the thread this Handler was created on. The activity is built there, so dialogs and toasts
     * are shown from that thread.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // msg.obj is the map that PayTask.payV2 returned; PayResult splits it so
                    // resultStatus can be compared as a string.
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.result
                    // Only "9000" counts as success and opens the success dialog. "8000" shows a
                    // pending toast, and any other status shows a failure toast without reloading.
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showToast("支付成功")
                        // payBean was set by onPaySuccess before the Alipay thread started, which
                        // is why the !! holds on this path.
                        paySuccessDialog =
                            PaySuccessDialog(this@ArticleDetailActivity, 3, payBean!!.payment)
                        basePopupView = XPopup.Builder(this@ArticleDetailActivity)
                            .asCustom(paySuccessDialog)
                            .show()
                        // Reloads the article through onPayFinish so the page redraws with the
                        // state the server now reports for this purchase.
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
    /**
     * Rebuilt from scratch each time setRecommendData receives a non-empty list for a non-type-3
     * article, then handed to a new RecommendicatorAdapter.
     */
    private val mFragments: ArrayList<Fragment> = arrayListOf()

    /**
     * Declared after mHandler, yet mHandler only reads it inside handleMessage, which runs after
     * construction has finished, so it sees 1 and not the default 0.
     */
    private val SDK_PAY_FLAG = 1

    //timer  count the time
    var handler: Handler =
        Handler()
    /**
     * Incremented once a second by runnable from initView until onDestroy, which sends the total
     * to onMills.
     */
    var secondMills: Int = 0   //计时器走过的秒数

    /**
     * An object expression, not a lambda, so `this` inside run is the Runnable itself. postDelayed
     * re-posts the same instance each second, and removeCallbacks(runnable) in onDestroy can match
     * it; in a lambda `this` would be the activity.
     */
    private var runnable: Runnable = object : Runnable {  //看清楚是object 不然超时问题
        override fun run() {
            secondMills++
            handler.postDelayed(this, 1000)
        }
    }
    /**
     * Read from the intent's "scrolltocomment" extra in initView.
     */
    var scrolltocomment: Boolean = false
    /**
     * Checked and reset by onCommentSuccess, which scrolls to the comment area once when this is
     * true.
     */
    var scrolltoreply: Boolean = false
    /**
     * Chooses what the like callbacks update: 1 updates the article's like icon and count, 2
     * updates the comment at rememberPosition in commentAdapter.data.
     */
    var liketype: Int = 1        //点赞的类型    1：文章 未验证
    /**
     * Overwritten by PayDialog's onConfirm before onPay is sent; onPaySuccess branches on it: 4
     * settles in app, 2 starts a WeChat PayReq, and 3 runs Alipay on a thread.
     */
    var payType: Int = 4        //支付的类型  default 4
    /**
     * Recorded when a report reason is picked, and sent as report_id in the analytics call in
     * onReportSuccess.
     */
    var report_id: Int = 0        //要举报的id 主要用于记录点击的是哪个item要传过去
    /**
     * Comment sort key sent to comentList; the three tabs set it to 0, 1 or 2, and
     * onCommentSuccess scrolls to a different place when it is 1.
     */
    var orderBy: Int = 0        //排序依据默认时间
    var userEntity: UserEntity? = null    //记录搜索身份
    /**
     * The nearList row whose follow icon was tapped; onFollowMatchSuccess flips that row's follow
     * flag.
     */
    var followPosition: Int = 0     //记录的关注的position
    /**
     * The person tapped in a recommend-people panel; onFollowOneSuccess and onFreeDomUserSuccess
     * remove the entry with this id from the panel, and the FreedomDialog sends it to freedomUser.
     */
    var followId: Int = 0   //主要是记录的可以取消关注的id，主要是搜附近的人那里  type 为5
    var isShowPingBiAuthor: Boolean = false  //store whether show the pingbi author word
    /**
     * Set in initView from the "fontScale" preference, defaulting to 1.0, and used to multiply the
     * editor text sizes.
     */
    var nowfontScale: Float = 0f //store the nowFontScale
    /**
     * Set by a ChooseCouponsEvent with a chosen id; the next onResume clears it and reopens the
     * pay view with idslist.
     */
    var isCouponsSelect: Boolean = false   //记录是否选中了优惠劵
    /**
     * Created only for status-2 details by initNearAdapter; the near callbacks use ?. so they do
     * nothing when it was never built.
     */
    var searchNearAdapter: SearchNearAdapter? = null   //last post the nearList
    /**
     * Created only for status-2 details by initDynamicAdapter; it displays dynamicList.
     */
    var dynamicAdapter: DynamicAdapter? = null
    /**
     * Replaced on every onDataSuccess that has slot avatars.
     */
    var slotAdapter: SlotAdapter? = null      //存图片的关系adapter
    var commentAdapter: SDynamicDetailsCommentAdapter? = null
    var recommendicatorAdapter: RecommendicatorAdapter? = null
    /**
     * Backing list for searchNearAdapter; onNearMatchSuccess replaces its contents with a single
     * match.
     */
    var nearList: ArrayList<NearBean> = arrayListOf()
    /**
     * Backing list for dynamicAdapter; rememberPosition indexes into it in the follow, like,
     * collect and recommend-people callbacks.
     */
    var dynamicList: ArrayList<RecommendBean> = arrayListOf()
    /**
     * The last loaded article; stays null until the first onDataSuccess, so the click handlers
     * return early while it is null.
     */
    var detailBean: DetailBean? = null
    /**
     * Copied from onFollowOne and written into the dynamic row's followOffset beside listPosition.
     */
    var lastOffSet: Int = 0     //记录上次滑动的距离

    /**
     * The listener handed to shareToQQ and to the Tencent result calls in onActivityResult; each
     * of its three callbacks has an empty body.
     */
    inner class QQShareListener : IUiListener {
        override fun onCancel() {
        }

        override fun onComplete(data: Any) {
        }

        override fun onError(uiError: UiError) {
        }

    }

    /**
     * Registers the presenter view and the EventBus subscriber, prepares the editor and the share
     * SDKs, and reads the intent extras. It then sets up every click handler on the page. onResume
     * later calls getData(id_2), so id_2 has to be read from the intent here first. Handlers that
     * need the loaded article return early while detailBean is still null.
     */
    override fun initView() {
        mPresenter.attachView(this)
        DisplayUtils.init(this)
        EventBus.getDefault().register(this)
        // ADJUST_NOTHING keeps the soft keyboard from resizing or panning this layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // Both back buttons post the release events before finishing, the same pair that onPause
        // posts.
        iv_back.setOnClickListener {
            if (release == 1) {
                EventBus.getDefault().post(Event(20))
                EventBus.getDefault().post(Event(25))
            }
            finish()
        }

        image_back.setOnClickListener {
            if (release == 1) {
                EventBus.getDefault().post(Event(20))
                EventBus.getDefault().post(Event(25))
            }
            finish()
        }

        relBigImage = RelativeLayout(this)
        // Registers the Weibo app with mWBAPI here; shareToWeiBo uses mWBAPI through ?., so a
        // share does nothing if registration never ran.
        initSdk()

        ed_content.setBaseUrl("http://api.editor-host.example/html/editor/v1/")
        ed_content.loadUrlWithCode("", "", "")
        // Once the editor's page has loaded, this picks a base size from the FULLSCREEN setting
        // and multiplies it by nowfontScale. For example, "25" with a scale of 1.2 gives 26.4. The
        // "" case uses the unscaled fallback, and any other stored value leaves the size
        // unchanged. nowfontScale is read when this callback runs, not when it is registered.
        ed_content.setOnInitialLoadListener {
            // TypedValue.complexToFloat unpacks the chosen TEXT_SIZE_ARRAY entry as a complex
            // dimension and returns only its number; the unit part is dropped.
            val rollbackByColor = TypedValue.complexToFloat(Constants.TEXT_SIZE_ARRAY[Constants.FONT_SIZE_NORMAL_INDEX])
            when (SpUtils.get(SpUtils.FULLSCREEN, "")) {
                "0" -> ed_content.setContentTextSize(nowfontScale * 24f)
                "25" -> ed_content.setContentTextSize(nowfontScale * 22f)
                "50" -> ed_content.setContentTextSize(nowfontScale * 19f)
                "75" -> ed_content.setContentTextSize(nowfontScale * 16f)
                "100" -> ed_content.setContentTextSize(nowfontScale * 14f)
                "" -> ed_content.setContentTextSize(rollbackByColor)
            }
        }
        // The editor reports the index of the tapped image, and showBigImage checks it against
        // detailBean.imageList.
        ed_content.setOnImageClickCallback { position ->
            showBigImage(position)
        }
        // After the preview has rendered, this shows the full content only when a detail is loaded
        // and hasViewPermissions is true; otherwise the preview stays as rendered.
        ed_content.setOnRenderDelegate(object : RichEditor.OnRenderDelegate {
            override fun onPreviewContentRendered(status: Boolean) {
                if (status) {
                    if (detailBean == null) return
                    if (detailBean?.hasViewPermissions!!) {
                        ed_content.showAllContent()
                    }
                }
            }
        })

        val appId = "YOUR_QQ_APP_ID"
        // 其中APP_ID是分配给第三方应用的appid，类型为String。
        mTencent = Tencent.createInstance(appId, this)
        mListener = QQShareListener()

        // The intent's "id" goes into articleId, id_2 and id, and a missing extra gives 0 to all
        // three.
        articleId = intent.getIntExtra("id", 0)
        id_2 = articleId
        id = articleId
        release = intent.getIntExtra("release", 0)
        scrolltocomment = intent.getBooleanExtra("scrolltocomment", false)
        // A delay of 0 runs the first tick right away, so secondMills is 1 almost at once and
        // rises once a second after that.
        handler.postDelayed(runnable, 0)
        //获取当前系统字体大小和文章内容中的比例
        nowfontScale = getNowFontScale()
        //评论列表
        commentAdapter = SDynamicDetailsCommentAdapter(object : SDynamicDetailsCommentAdapter.SDynamicDetailsCommentAdapterDelegate {
            override fun onCommentItemReply(commentBean: CommentItemBean) {
                startActivity<AllCommentActivity>("bean" to commentBean)
            }

            // Sends both the comment's topicId and its id; onDeleteSuccess then reloads the whole
            // comment list.
            override fun onCommentItemDelete(commentBean: CommentItemBean) {
                mPresenter.onDelete(commentBean.topicId, commentBean.id)
            }

            override fun onSeeCommentAll(commentBean: CommentItemBean) {
                startActivity<AllCommentActivity>("bean" to commentBean)
            }

            // Category 2 makes onReportDialog list replyReportList instead of the article reasons.
            override fun onCommentReport(commentBean: CommentItemBean) {
                onReportDialog(2)
            }

            override fun seeUserInfo(commentBean: CommentItemBean) {
                startActivity<UserInfoActivity>("id" to commentBean.replyUserId)
            }

        }, detailBean?.userId)
        // Turns off the list's own vertical scrolling, so the enclosing scroll_view does all the
        // scrolling while the list shows every row.
        recyclerView_commend.layoutManager = object :
                LinearLayoutManager(this@ArticleDetailActivity, LinearLayout.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        commentAdapter?.apply {
            // Only views registered here reach the child click listener below; any other child tap
            // falls through to the item click listener.
            addChildClickViewIds(R.id.image_like, R.id.image_avatar, R.id.tv_reply_all)
        }
        recyclerView_commend.adapter = commentAdapter
        // Looks up the tapped comment by adapter position; the like branch stores that position
        // for onLikeSuccess and unLikeSuccess.
        commentAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.data[position] as CommentItemBean
            when {
                view.id == R.id.image_like -> {
                    rememberPosition = position
                    liketype = 2
                    // The last argument is true when the comment is already liked. The callbacks
                    // then update commentAdapter.data at rememberPosition because liketype is 2.
                    mPresenter.like(bean.topicId, 2, bean.id, bean.hasLike == 1)
                }
                view.id == R.id.image_avatar -> {
                    startActivity<UserInfoActivity>("id" to bean.userId)
                }
                view.id == R.id.tv_reply_all -> {
                    val commentBean = adapter.data[position] as CommentItemBean
                    startActivity<AllCommentActivity>("bean" to commentBean)
                }
            }
        }
        // Tapping anywhere else on a comment opens the same AllCommentActivity as the reply and
        // see-all actions.
        commentAdapter?.setOnItemClickListener { adapter, _, position ->
            val commentBean = adapter.data[position] as CommentItemBean
            startActivity<AllCommentActivity>("bean" to commentBean)
        }

        scroll_view.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                    v: NestedScrollView,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
            ) {
                // Shows the compact top author bar once the scroll passes the bottom edge of
                // ll_name, measured as its y plus its height.
                if (scrollY > ll_name.y + ll_name.height) {
                    tv_title_top.visibility = View.GONE
                    ll_name_top.visibility = View.VISIBLE
                } else {
                    ll_name_top.visibility = View.GONE
                    tv_title_top.visibility = View.GONE
                }
            }
        })

        // 跳转回复评论页面
        ll_comment.setOnClickListener {
            // Setting this before launching makes the next onResume skip the article and comment
            // reload. onActivityResult handles request 1001 with result 1002 as the new comment
            // text.
            isCommentOpened = true
            startActivityForResult<CommentRealActivity>(1001)
        }

        // 表情
        layout_face.setOnClickListener {
            // Uses the same request code but does not set isCommentOpened, so returning from here
            // runs the full reload in onResume.
            startActivityForResult<CommentRealActivity>(1001, "isFace" to true)
        }

        // 热评切换
        tv_hot.setOnClickListener {
            tv_hot.setBackgroundResource(R.drawable.bg_color_main_left_s)
            tv_hot.setTextColor(resources.getColor(R.color.white))

            tv_up.setBackgroundResource(R.drawable.bg_color_main_midle)
            tv_up.setTextColor(resources.getColor(R.color.color_text_808))

            tv_down.setBackgroundResource(R.drawable.bg_color_main_midle)
            tv_down.setTextColor(resources.getColor(R.color.color_text_808))

            // Each tab restyles all three buttons, but requests comments again only when orderBy
            // actually changes, so tapping the active tab again does nothing.
            if (orderBy != 0) {
                orderBy = 0
                getCommentListData()
            }
        }

        // 点赞切换
        tv_up.setOnClickListener {
            tv_hot.setBackgroundResource(R.drawable.bg_color_main_left)
            tv_hot.setTextColor(resources.getColor(R.color.color_text_808))

            tv_up.setBackgroundResource(R.drawable.bg_color_main_midle_s)
            tv_up.setTextColor(resources.getColor(R.color.white))

            tv_down.setBackgroundResource(R.drawable.bg_color_main_midle)
            tv_down.setTextColor(resources.getColor(R.color.color_text_808))

            if (orderBy != 1) {
                orderBy = 1
                getCommentListData()
            }
        }

        // 时间切换
        tv_down.setOnClickListener {
            tv_hot.setBackgroundResource(R.drawable.bg_color_main_left)
            tv_hot.setTextColor(resources.getColor(R.color.color_text_808))

            tv_up.setBackgroundResource(R.drawable.bg_color_main_midle)
            tv_up.setTextColor(resources.getColor(R.color.color_text_808))

            tv_down.setBackgroundResource(R.drawable.bg_color_main_midle_s)
            tv_down.setTextColor(resources.getColor(R.color.white))

            if (orderBy != 2) {
                orderBy = 2
                getCommentListData()
            }
        }

        // 头像
        image_avatar.setOnClickListener {
            if (detailBean == null) return@setOnClickListener
            startActivity<UserInfoActivity>("id" to detailBean?.userId)
        }

        image_avatar_top.setOnClickListener {
            if (detailBean == null) return@setOnClickListener
            startActivity<UserInfoActivity>("id" to detailBean?.userId)
        }

        tv_pay_now.setOnClickListener {
            if (detailBean == null) return@setOnClickListener
            // An empty coupon list and the current payType go to onPayView; onPayViewSuccess then
            // opens the pay dialog.
            mPresenter.onPayView(
                    detailBean!!.price, "buy", arrayListOf(), payType
            )
        }

        rel_like.setOnClickListener {
            if (detailBean == null) return@setOnClickListener
            liketype = 1
            // Passes the article id and whether it is already liked; liketype 1 makes the like
            // callbacks update the article header.
            mPresenter.like(detailBean?.id!!, 1, 0, detailBean?.hasLike == 1)
        }

        image_followed.setOnClickListener {
            if (detailBean == null) return@setOnClickListener
            // For type 3 this button toggles the favorite by hasFavorite; for any other type it
            // sends slot, and onSlotSuccess either reloads or opens the tipping dialog.
            if (detailBean?.type == 3) {
                if (detailBean?.hasFavorite == 0) {
                    mPresenter.collect(detailBean?.id!!)
                } else {
                    mPresenter.uncollect(detailBean?.id!!)
                }
            } else {
                mPresenter.slot(detailBean?.id!!)
            }
        }

        // The more and share buttons delegate to listener classes that receive this activity.
        image_more.setOnClickListener(ShareButtonClickListener(this))

        image_share.setOnClickListener(ArticleShareClickListener(this))

        tv_followed.setOnClickListener {
            if (detailBean == null) return@setOnClickListener
            // Both follow buttons send follow with the author's id; onFollowSuccess hides them
            // afterwards.
            mPresenter.follow(detailBean?.userId!!)
        }

        tv_follow_top.setOnClickListener {
            if (detailBean == null) return@setOnClickListener
            mPresenter.follow(detailBean?.userId!!)
        }

        ll_roi_line1.setOnClickListener {
            if (detailBean == null) return@setOnClickListener
            startActivity<UserInfoActivity>("id" to detailBean?.userId)
        }

        ll_roi_line2.setOnClickListener {
            startActivity<RateListActivity>()
        }

        image_toubi.setOnClickListener {
            if (detailBean == null) return@setOnClickListener
            // The tip icon sends the same slot request as image_followed does for articles that
            // are not type 3.
            mPresenter.slot(detailBean?.id!!)
        }
    }

    /**
     * Loads both report reason lists once; onReportDialog shows whatever has arrived by the time
     * it opens, which is empty if a request has not finished.
     */
    override fun initData() {
        mPresenter.getReportList("report_type")
        mPresenter.getReplyReportList("report_reply_type")
    }


    /**
     * Opens the image viewer only for an index inside detailBean.imageList. An empty list shows a
     * toast, and an index past the end does nothing.
     */
    fun showBigImage(position: Int) {
        if (detailBean != null) {
            if (detailBean?.imageList!!.isNotEmpty()) {
                if (position < detailBean?.imageList!!.size) {
                    // Posts to the UI thread so the viewer can be shown even if the editor calls
                    // back from another thread.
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

    /**
     * Reloads the article and comments every time the page resumes, except once after the comment
     * editor was opened. It also reopens the pay view when a coupon was picked meanwhile; that
     * step uses the detailBean from the previous load, since getData answers asynchronously.
     */
    override fun onResume() {
        super.onResume()
        if (!isCommentOpened) {
            // 显示加载框
            findViewById<LinearLayout>(R.id.loading_data).visibility = View.VISIBLE
            // 查询数据
            mPresenter.getData(id_2)
            // 请求评论列表
            getCommentListData()
            // Cleared before use so the pay view reopens only once per coupon selection; if no
            // article has loaded yet, the return drops the request.
            if (isCouponsSelect) {
                isCouponsSelect = false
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
        // Emptying the list and notifying first makes old rows vanish before the request;
        // onCommentSuccess appends the new page to this now-empty list.
        commentList.clear()
        commentAdapter?.notifyDataSetChanged()
        mPresenter.comentList(id_2, replysId, orderBy)
    }

    /**
     * Opens the tipping dialog; the chosen amount goes to touBi, and onTouBiSuccess reloads the
     * article.
     */
    fun showTouBiDialog() {
        XPopup.Builder(this)
            .asCustom(TouBiDialog(this, object : TouBiDialog.TouBiDialogDelegate {
                override fun onConfirm(num: Int) {
                    mPresenter.touBi(num)
                }
            }, false))
            .show()
    }

    /**
     * Requests share info for the loaded article; it requires detailBean, since the id is read
     * with !!.
     */
    fun getShareInfo(type: String) {
        mPresenter.getShareInfo(detailBean?.id!!, type)
    }

    /**
     * Builds the QQ share bundle from the share info fetched from the server; req_type is sent as
     * 1, and results go to mListener.
     */
    fun shareToQQ(bean: ShareInfoBean) {
        val params:Bundle = Bundle()
        params.putInt("req_type", 1)
        params.putString("title", bean.title)
        params.putString("summary", bean.content)
        params.putString("targetUrl", bean.url)
        params.putString("imageUrl", bean.image)
        mTencent!!.shareToQQ(this, params, mListener)
    }

    /**
     * Creates the Weibo API object and registers it with this AuthInfo; initView calls it once
     * before any share.
     */
    fun initSdk() {
        // 创建WBAPI对象
        val authInfo = AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "ArticleDetailActivity")
        mWBAPI = WBAPIFactory.createWBAPI(this)
        // 通过WBAPI对象注册应用
        mWBAPI?.registerApp(this, authInfo)
    }

    /**
     * Shares the share info as a web page object with a fixed default text; the second argument of
     * shareMessage is false.
     */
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

        mWBAPI?.shareMessage(weiboMessage, false)
    }

    /**
     * Picks the article reasons for category 1 and the comment reasons for any other value. It
     * copies them into a new list, so later reloads of the source list do not change an open
     * dialog.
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
                        // report_id is saved for the analytics in onReportSuccess; the report
                        // always targets detailBean.id with this category and an empty extra
                        // reason.
                        report_id = bean.id
                        mPresenter.onReport(detailBean?.id!!, category, bean.id, bean.content, "")
                    }
                }
            )
        ).show()
    }

    /**
     * Opens the free-text report dialog; the typed reason is sent together with the chosen
     * reason's id and content.
     */
    fun onReportOther(category: Int, bean: CustomBean) {
        XPopup.Builder(this).asCustom(ReportOtherDialog(this, object : ReportOtherDialog.ReportOtherDialogDelegate {
            override fun onConfirm(reason: String) {
                report_id = bean.id
                mPresenter.onReport(detailBean?.id!!, category, bean.id, bean.content, reason)
            }
        }
        )).show()
    }

    /**
     * Builds the pay dialog on first use and creates a popup for it if none exists. If a popup is
     * already showing, it pushes the newest payViewBean into the dialog after 300 ms; otherwise it
     * shows the stored popup again.
     */
    fun showPayDialog() {
        if (detailBean == null) return
        if (payDialog == null) {
            initPayDialog()
        }
        if(basePopupView == null){
            basePopupView = XPopup.Builder(this).asCustom(payDialog).show()
        }
        // isShow is read with !!, which holds because basePopupView was either set above or was
        // already non-null.
        if(basePopupView?.isShow!!){
            Handler().postDelayed({
                payDialog?.setCoupons(payViewBean!!)
            }, 300)
        }else{
            basePopupView?.show()
        }
    }

    /**
     * Builds the pay dialog from the current price and payViewBean. Both are read with !!, so this
     * may only run after an article and a pay-view response exist.
     */
    fun initPayDialog() {
        payDialog = PayDialog(
            this, detailBean?.price!!.toString(), payViewBean!!,
            object : PayDialog.PayDialogDelegate {
                override fun onConfirm(type: Int, isAutoFollow: Boolean) {
                    // payType is stored before onPay is sent, because onPaySuccess chooses its
                    // payment path from this field.
                    payType = type
                    mPresenter.onPay(detailBean?.id!!, type, idslist, isAutoFollow)
                }
            }
        )
    }

    /**
     * After confirmation, sends onPingBi with the author's id; onPingBiSuccess then marks the
     * article with hasBlack 1.
     */
    fun onPingBiDialog() {
        XPopup.Builder(this).asCustom(
            SetPingBiDialog(
                this,
                object : SetPingBiDialog.SetPingBiDialogDelegate {
                    override fun onConfirm() {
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
        // Reads the stored "fontScale" preference; the editor size callback in initView multiplies
        // its base sizes by this value.
        return PreferencesUtils.getFloat(this, "fontScale", 1.0f)
    }

    /**
     * Stores the article and requests its recommendation pages. A status of 2 switches to the hot
     * feed and nearby match. Otherwise it renders title, body, author, tips, like state and match
     * or lottery data by type and planType, then applies the paywall. The ll_game and tv_nopay
     * click listeners are reattached on each call.
     */
    override fun onDataSuccess(bean: DetailBean) {
        detailBean = bean
        no_network.visibility = View.GONE
        mPresenter.getReommendList(articleId)
        // Status 2 builds both feed adapters before their data is requested, so onNearMatchSuccess
        // and onHotDataSuccess find adapters to fill.
        if (bean.status == 2) {
            initNearAdapter()
            initDynamicAdapter()
            mPresenter.getNearMatch()
            mPresenter.getHotData(page)
            linner_layout2.visibility = View.VISIBLE
            rv_layout1.visibility = View.GONE
            image_more.visibility = View.GONE
            loading_data.visibility = View.GONE

        } else {
            image_more.visibility = View.VISIBLE
            linner_layout2.visibility = View.GONE
            rv_layout1.visibility = View.VISIBLE
            // The loader fades out only if it is still visible, so a reload that did not show it,
            // such as after payment, redraws without the animation.
            if (loading_data.visibility == View.VISIBLE) {
                var animation = AnimationUtils.loadAnimation(this, R.anim.gradually)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        loading_data.visibility = View.GONE
                    }

                    override fun onAnimationStart(animation: Animation?) {

                    }
                })
                loading_data.startAnimation(animation)
            }
            // Replaces the null user id the adapter was built with in initView by the article
            // author's id.
            commentAdapter?.userId = bean.userId
            tv_title.text = bean.title
            // Sends the body and the permission flag to the editor; the render delegate in
            // initView shows the full content only when permission is true.
            ed_content.setContent(bean.content, bean.hasViewPermissions)
            ImageLoader.loadHead(
                this,
                image_avatar,
                bean.userImg
            )
            ImageLoader.loadHead(
                this,
                image_avatar_top,
                bean.userImg
            )
            tv_username.text = bean.nickname
            tv_nickname_top.text = bean.nickname
            // The tip row appears only when slotInfo exists and its count is above 0, and the
            // avatar grid is built only when the image list is not empty.
            if (bean.slotInfo != null && bean.slotInfo?.count!! > 0) {

                ll_solt.visibility = View.VISIBLE
                tv_slot_num.text = String.format("%s", bean.slotInfo?.count)
                if (bean.slotInfo?.userImageList!!.isNotEmpty()) {
                    val imgList = arrayListOf<String>()
                    for (i in bean.slotInfo?.userImageList!!.indices) {
                        imgList.add(bean.slotInfo?.userImageList!![i])
                    }
                    var mlayoutManager = object : FlexboxLayoutManager(this) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                    mlayoutManager!!.flexDirection = FlexDirection.ROW
                    mlayoutManager!!.justifyContent = JustifyContent.CENTER
                    mlayoutManager!!.alignItems = AlignItems.CENTER
                    val mList: MutableList<String>
                    // At most 19 avatars are kept; for example 30 avatars become the first 19.
                    if (imgList.size >= 19) {
                        mList = imgList.subList(0, 19)
                    } else {
                        mList = imgList
                    }

                    // Exactly 10 or 19 avatars use a ten-column grid; 19 gets a blank entry,
                    // making 20 cells that fill two full rows. Any other count, such as 7, uses
                    // the centered flexbox row.
                    recyclerView_toubi.layoutManager = if (mList.size == 10 || mList.size == 19) {
                        if (mList.size == 19) {
                            mList.add("")
                        }
                        GridLayoutManager(this, 10)
                    } else {
                        mlayoutManager

                    }
                    slotAdapter = SlotAdapter()
                    recyclerView_toubi.adapter = slotAdapter
                    slotAdapter?.setList(mList)
                }

            } else {
                ll_solt.visibility = View.GONE
            }

            // Type 2 shows the publish time inside the body area; every other type shows it in the
            // top bar instead.
            if (detailBean?.type == 2) {
                tv_publish_time.visibility = View.VISIBLE
                tv_publish_time_top.visibility = View.GONE
                tv_publish_time.text = "发布于：" + bean.publishTimeFmt
            } else {
                tv_publish_time.visibility = View.GONE
                tv_publish_time_top.visibility = View.VISIBLE
                tv_publish_time_top.text = "发布于：" + bean.publishTimeFmt
            }

            if (bean.hasLike == 0) {
                image_liked.setImageResource(R.mipmap.image_like_n)
            } else {
                image_liked.setImageResource(R.mipmap.image_like_s)
            }
            if (bean.likeCount == 0) {
                tv_liked_num.visibility = View.GONE
            } else {
                tv_liked_num.visibility = View.VISIBLE
                tv_liked_num.text = bean.likeCount.toString()
            }

            tv_comment_count.text = "用户评论 "
            tv_title.visibility = View.VISIBLE

            // Type 3 hides recommendation, match, tip and title views and uses image_followed as a
            // favorite icon. Type 2 uses it as a tip icon. Any other type also renders the match
            // or lottery block chosen by planType.
            if (bean.type == 3) {
                ll_recommend.visibility = View.GONE
                detail_line.visibility = View.GONE
                ll_game.visibility = View.GONE
                ll_yingbi.visibility = View.GONE
                tv_title.visibility = View.GONE
                if (bean.hasFavorite == 0) {
                    image_followed.setImageResource(R.mipmap.image_collect_gray_n)
                } else {
                    image_followed.setImageResource(R.mipmap.image_collect_s)
                }
            } else if (bean.type == 2) {
                ll_recommend.visibility = View.VISIBLE
                detail_line.visibility = View.VISIBLE
                ll_game.visibility = View.GONE
                if (bean.hasSlot == 1) {
                    image_followed.setImageResource(R.mipmap.image_toubi_n)
                } else {
                    image_followed.setImageResource(R.mipmap.image_toubi_sm)
                }

            } else {
                ll_recommend.visibility = View.VISIBLE
                detail_line.visibility = View.VISIBLE
                if (bean.hasSlot == 1) {
                    image_followed.setImageResource(R.mipmap.image_toubi_n)
                } else {
                    image_followed.setImageResource(R.mipmap.image_toubi_sm)
                }
                // Handicap plans hide the draw label and show only the first game of gameList.
                // With view permission, the guessed side is highlighted with the bought odds and
                // the other cells come from yazhiOdds; without permission all three come from
                // yazhiOdds.
                if (bean.planType == "yapan") {
                    ll_zs_midle.setBackgroundResource(R.drawable.bg_zs_midle_f)
                    if (bean.gameList.size > 0) {
                        ll_game.visibility = View.VISIBLE
                        var gamesBean = bean.gameList[0]
                        tv_league_type.text = gamesBean.league
                        setGameStatus(gamesBean)
                        ImageLoader.loadImage(this, image_home, gamesBean.homeLogo)
                        ImageLoader.loadImage(this, image_away, gamesBean.awayLogo)
                        tv_home.text = gamesBean.home
                        tv_away.text = gamesBean.away
                        tv_draw.visibility = View.GONE
                        setRoiData()
                        // Only the guess value "home" highlights the left cell; any other guess
                        // highlights the right cell.
                        if (bean.hasViewPermissions) {
                            if (gamesBean.guess == "home") {
                                image_j_left.visibility = View.VISIBLE
                                tv_win.setTextColor(resources.getColor(R.color.white))
                                tv_win_num.setTextColor(resources.getColor(R.color.white))
                                ll_zs_left.setBackgroundResource(R.drawable.bg_zs_left_s)
                                tv_win.text = "主胜"
                                tv_win_num.text = gamesBean.odds
                                if (gamesBean.yazhiOdds != null) {
                                    tv_draw.text = ""
                                    tv_draw_num.text = gamesBean.yazhiOdds.handicap
                                    tv_loss.text = "客胜"
                                    tv_loss_num.text = gamesBean.yazhiOdds.away
                                }
                            } else {
                                image_j_right.visibility = View.VISIBLE
                                ll_zs_right.setBackgroundResource(R.drawable.bg_zs_right_s)
                                tv_loss.setTextColor(resources.getColor(R.color.white))
                                tv_loss_num.setTextColor(resources.getColor(R.color.white))
                                tv_loss.text = "客胜"
                                tv_loss_num.text = gamesBean.odds
                                if (gamesBean.yazhiOdds != null) {
                                    tv_win.text = "主胜"
                                    tv_win_num.text = gamesBean.yazhiOdds.home
                                    tv_draw.text = ""
                                    tv_draw_num.text = gamesBean.yazhiOdds.handicap
                                }
                            }
                        } else {
                            tv_win.text = "主胜"
                            tv_draw.text = ""
                            tv_loss.text = "客胜"
                            if (gamesBean.yazhiOdds != null) {
                                tv_win_num.text = gamesBean.yazhiOdds.home
                                tv_draw_num.text = gamesBean.yazhiOdds.handicap
                                tv_loss_num.text = gamesBean.yazhiOdds.away
                            }
                        }
                    } else {
                        ll_game.visibility = View.GONE
                    }
                } else if (bean.planType == "oupan") {// 欧盘
                    ll_zs_midle.setBackgroundResource(R.drawable.bg_zs_midle_n)
                    if (bean.gameList.size > 0) {
                        ll_game.visibility = View.VISIBLE
                        var gamesBean = bean.gameList[0]
                        tv_league_type.text = gamesBean.league
                        setGameStatus(gamesBean)
                        ImageLoader.loadImage(this, image_home, gamesBean.homeLogo)
                        ImageLoader.loadImage(this, image_away, gamesBean.awayLogo)
                        tv_home.text = gamesBean.home
                        tv_away.text = gamesBean.away
                        setRoiData()
                        if (bean.hasViewPermissions) {
                            if (gamesBean.guess == "3") {
                                image_j_left.visibility = View.VISIBLE
                                ll_zs_left.setBackgroundResource(R.drawable.bg_zs_left_s)
                                tv_win.setTextColor(resources.getColor(R.color.white))
                                tv_win_num.setTextColor(resources.getColor(R.color.white))
                                tv_win.text = "主胜"
                                tv_win_num.text = gamesBean.odds
                                if (gamesBean.oupanOdds != null) {
                                    tv_draw.text = "平"
                                    tv_draw_num.text = gamesBean.oupanOdds.draw
                                    tv_loss.text = "客胜"
                                    tv_loss_num.text = gamesBean.oupanOdds.loss
                                }
                            } else if (gamesBean.guess == "1") {
                                image_j_middle.visibility = View.VISIBLE
                                ll_zs_midle.setBackgroundResource(R.drawable.bg_zs_midle_s)
                                tv_draw.setTextColor(resources.getColor(R.color.white))
                                tv_draw_num.setTextColor(resources.getColor(R.color.white))
                                tv_draw.text = "平"
                                tv_draw_num.text = gamesBean.odds
                                if (gamesBean.oupanOdds != null) {
                                    tv_win.text = "主胜"
                                    tv_win_num.text = gamesBean.oupanOdds.win
                                    tv_loss.text = "客胜"
                                    tv_loss_num.text = gamesBean.oupanOdds.loss
                                }
                            } else {
                                image_j_right.visibility = View.VISIBLE
                                ll_zs_right.setBackgroundResource(R.drawable.bg_zs_right_s)
                                tv_loss.setTextColor(resources.getColor(R.color.white))
                                tv_loss_num.setTextColor(resources.getColor(R.color.white))
                                tv_loss.text = "客胜"
                                tv_loss_num.text = gamesBean.odds
                                if (gamesBean.oupanOdds != null) {
                                    tv_win.text = "主胜"
                                    tv_win_num.text = gamesBean.oupanOdds.win
                                    tv_draw.text = "平"
                                    tv_draw_num.text = gamesBean.oupanOdds.draw
                                }
                            }
                        } else {
                            tv_win.text = "主胜"
                            tv_draw.text = "平"
                            tv_loss.text = "客胜"
                            if (gamesBean.oupanOdds != null) {
                                tv_win_num.text = gamesBean.oupanOdds.win
                                tv_draw_num.text = gamesBean.oupanOdds.draw
                                tv_loss_num.text = gamesBean.oupanOdds.loss
                            }
                        }
                    } else {
                        ll_game.visibility = View.GONE
                    }
                } else if (bean.planType == "daxiao") {//大小球 dx
                    ll_zs_midle.setBackgroundResource(R.drawable.bg_zs_midle_f)
                    if (bean.gameList.size > 0) {
                        ll_game.visibility = View.VISIBLE
                        var gamesBean = bean.gameList[0]
                        tv_league_type.text = gamesBean.league
                        setGameStatus(gamesBean)
                        ImageLoader.loadImage(this, image_home, gamesBean.homeLogo)
                        ImageLoader.loadImage(this, image_away, gamesBean.awayLogo)
                        tv_home.text = gamesBean.home
                        tv_away.text = gamesBean.away
                        tv_draw.visibility = View.GONE
                        setRoiData()
                        if (bean.hasViewPermissions) {
                            if (gamesBean.guess == "da") {
                                image_j_left.visibility = View.VISIBLE
                                tv_win.setTextColor(resources.getColor(R.color.white))
                                tv_win_num.setTextColor(resources.getColor(R.color.white))
                                ll_zs_left.setBackgroundResource(R.drawable.bg_zs_left_s)
                                tv_win.text = "大球"
                                tv_win_num.text = gamesBean.odds
                                if (gamesBean.daxiaoOdds != null) {
                                    tv_draw.text = ""
                                    tv_draw_num.text = gamesBean.daxiaoOdds.handicap
                                    tv_loss.text = "小球"
                                    tv_loss_num.text = gamesBean.daxiaoOdds.under
                                }
                            } else {
                                image_j_right.visibility = View.VISIBLE
                                tv_loss.setTextColor(resources.getColor(R.color.white))
                                ll_zs_right.setBackgroundResource(R.drawable.bg_zs_right_s)
                                tv_loss_num.setTextColor(resources.getColor(R.color.white))
                                tv_loss.text = "小球"
                                tv_loss_num.text = gamesBean.odds
                                if (gamesBean.daxiaoOdds != null) {
                                    tv_win.text = "大球"
                                    tv_win_num.text = gamesBean.daxiaoOdds.over
                                    tv_draw.text = ""
                                    tv_draw_num.text = gamesBean.daxiaoOdds.handicap
                                }
                            }
                        } else {
                            tv_win.text = "大球"
                            tv_draw.text = ""
                            tv_loss.text = "小球"
                            if (gamesBean.daxiaoOdds != null) {
                                tv_win_num.text = gamesBean.daxiaoOdds.over
                                tv_draw_num.text = gamesBean.daxiaoOdds.handicap
                                tv_loss_num.text = gamesBean.daxiaoOdds.under
                            }
                        }
                    } else {
                        ll_game.visibility = View.GONE
                    }
                } else if (bean.planType == "jingcai") {
                    ll_game.visibility = View.GONE
                    ll_jingcai.visibility = View.VISIBLE
                    // The return-rate badge shows only when the article has a result; "win" and
                    // "win_half" use the winning colors and any other result the losing colors.
                    if (!TextUtils.isEmpty(bean.result)) {
                        ll_hbl_center.visibility = View.VISIBLE
                        tv_now_hbl_center.text = bean.roi.toString() + "%"
                        if (bean.result == "win" || bean.result == "win_half") {
                            tv_huibaolvleft.setBackgroundResource(R.drawable.bg_hbl1)
                            tv_now_hbl_center.setBackgroundResource(R.drawable.bg_hbl_r1)
                            tv_huibaolvleft.setTextColor(resources.getColor(R.color.color_bg_unread))
                            tv_now_hbl_center.setTextColor(resources.getColor(R.color.white))
                        } else {
                            tv_huibaolvleft.setBackgroundResource(R.drawable.bg_hbl_loss)
                            tv_now_hbl_center.setBackgroundResource(R.drawable.bg_hbl_loss_r)
                            tv_huibaolvleft.setTextColor(resources.getColor(R.color.color_828))
                            tv_now_hbl_center.setTextColor(resources.getColor(R.color.color_828))

                        }

                    } else {
                        ll_hbl_center.visibility = View.GONE
                    }

                    // Fills the jingcai rows only when gameList is not empty; setJingCaiRow itself
                    // handles two to four games.
                    if (bean.gameList.size > 0) {
                        setJingCaiRow(bean)
                    }

                } else if (bean.planType == "nine") {
                    ll_game.visibility = View.GONE
                    ll_frtn.visibility = View.VISIBLE
                    // Both "nine" and "frtn" fill the fourteen-row table; setLotterInfo then picks
                    // the sales and jackpot fields by planType.
                    if (bean.gameList.isNotEmpty()) {
                        setTableData(bean.gameList)
                    }
                    setLotterInfo(bean)
                } else if (bean.planType == "frtn") {
                    ll_game.visibility = View.GONE
                    ll_frtn.visibility = View.VISIBLE
                    if (bean.gameList.isNotEmpty()) {
                        setTableData(bean.gameList)
                    }
                    setLotterInfo(bean)
                }

            }
            // The author sees the comment and tip sections without the follow buttons. Anyone else
            // sees follow buttons only while hasFollow is 0, and sees the paywall instead of
            // comments without view permission.
            if (bean.userId == LoginUtils.getUserInfo()?.id) {
                tv_followed.visibility = View.GONE
                tv_follow_top.visibility = View.GONE
                ll_commend.visibility = View.VISIBLE
                ll_comment_all.visibility = View.VISIBLE
                if (bean.type == 3) {
                    ll_yingbi.visibility = View.GONE
                } else {
                    ll_yingbi.visibility = View.VISIBLE
                }
            } else {
                if (bean.hasFollow == 0) {
                    tv_followed.visibility = View.VISIBLE
                    tv_follow_top.visibility = View.VISIBLE
                } else {
                    tv_followed.visibility = View.GONE
                    tv_follow_top.visibility = View.GONE
                }
                if (bean.hasViewPermissions) {
                    ll_commend.visibility = View.VISIBLE
                    if (bean.type == 3) {
                        ll_yingbi.visibility = View.GONE
                    } else {
                        ll_yingbi.visibility = View.VISIBLE
                    }
                    ll_comment_all.visibility = View.VISIBLE
                    ll_payed.visibility = View.GONE
                    layout_nopay.visibility = View.GONE
                } else {
                    layout_nopay.visibility = View.VISIBLE
                    ll_yingbi.visibility = View.GONE
                    ll_payed.visibility = View.VISIBLE
                    ll_commend.visibility = View.GONE
                    ll_comment_all.visibility = View.GONE
                    // Shows the price divided by 100. The jingcai cells and the fourteen table
                    // cells are filled with "-" so no guesses show behind the paywall.
                    tv_num.text = (bean.price / 100).toString()
                    tv_jc_sf1.text = "-"
                    tv_jc_sf2.visibility = View.GONE
                    tv_jc_sf3.text = "-"
                    tv_jc_sf4.visibility = View.GONE
                    tv_jc_sf5.text = "-"
                    tv_jc_sf6.visibility = View.GONE
                    tv_jc_sf7.text = "-"
                    tv_jc_sf8.visibility = View.GONE
                    tv_row_money_two.text = "预计奖金:-"
                    tv_row31.text = "-"
                    tv_row32.text = "-"
                    tv_row33.text = "-"
                    tv_row34.text = "-"
                    tv_row35.text = "-"
                    tv_row36.text = "-"
                    tv_row37.text = "-"
                    tv_row38.text = "-"
                    tv_row39.text = "-"
                    tv_row310.text = "-"
                    tv_row311.text = "-"
                    tv_row312.text = "-"
                    tv_row313.text = "-"
                    tv_row314.text = "-"

                }
            }

            // ll_game is only made visible when gameList is not empty, so gameList[0] exists
            // whenever this row can be tapped.
            ll_game.setOnClickListener {
                startActivity<ScoreDetailActivity>("id" to bean.gameList[0].gid)
            }

            // Works like tv_pay_now in initView: an empty coupon list and the current payType go
            // to onPayView.
            tv_nopay.setOnClickListener {
                if (detailBean == null) return@setOnClickListener
                mPresenter.onPayView(detailBean!!.price, "buy", arrayListOf(), payType)
            }
        }

    }

    /**
     * Sets up the horizontal nearby-match list. Tapping a match opens ScoreDetailActivity with its
     * id, and tapping its follow icon stores followPosition and sends onFollow, which
     * onFollowMatchSuccess answers.
     */
    fun initNearAdapter() {
        searchNearAdapter = SearchNearAdapter()
        recyclerView_near.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView_near.adapter = searchNearAdapter
        searchNearAdapter!!.setOnItemClickListener { _, _, position ->
            startActivity<ScoreDetailActivity>("id" to nearList[position].id)
        }
        searchNearAdapter?.addChildClickViewIds(R.id.image_follow)
        searchNearAdapter!!.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.image_follow) {
                followPosition = position
                mPresenter.onFollow(nearList[position].id.toString())
            }
        }
    }

    /**
     * Sets up the hot feed shown for status-2 details. The delegate stores follow and image state
     * in the activity's fields before the presenter calls, and child clicks go to
     * DynamicChildClickListener. A plain item tap opens another ArticleDetailActivity for that
     * post, or the login screen when the user is logged out.
     */
    fun initDynamicAdapter() {
        dynamicAdapter = DynamicAdapter(2, object : DynamicAdapter.DynamicAdapterDelegate {
            // Stores row, person, scroll position and offset before followOne, because
            // onFollowOneSuccess reads them back.
            override fun onFollowOne(position: Int, followId: Int, listPosition: Int, lastOffSet: Int) {
                rememberPosition = position
                followType = 1
                this@ArticleDetailActivity.followId = followId
                mPresenter.followOne(followId)
                this@ArticleDetailActivity.listPosition = listPosition
                this@ArticleDetailActivity.lastOffSet = lastOffSet
                val map = hashMapOf<String, Any>()
                // Throws when no user is logged in; followOne has already been sent by then, but
                // the analytics call is skipped.
                map["user_id"] = LoginUtils.getUserInfo()?.id ?: throw NullPointerException()
                map["follow_id"] = followId
                OtherUtils.upToYouMeng(this@ArticleDetailActivity, "home_follow_click", map)
            }

            override fun onFollowAll(position: Int, ids: String) {
                rememberPosition = position
                mPresenter.followAll(ids)
            }

            // Collects the URLs of the tapped post's images and opens the viewer on the tapped
            // view; posts without images open nothing.
            override fun seeBigImage(
                parentposition: Int,
                childposition: Int,
                imageView: ImageView,
                imageViewList: List<ImageView>
            ) {
                val list = arrayListOf<String>()
                val imageList = dynamicList[parentposition].imageList
                if (imageList.isNotEmpty()) {
                    for (i in 0 until imageList.size) {
                        list.add(imageList[i].url)
                    }
                    iwHelper = ImageLoader.seeBigImage(this@ArticleDetailActivity, imageView, imageViewList, list)
                }
            }
        })
        // The feed cannot scroll on its own, so it scrolls with the surrounding page like the
        // comment list does.
        recyclerView_hot1.layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically() = false
        }
        recyclerView_hot1.adapter = dynamicAdapter
        dynamicAdapter?.addChildClickViewIds(
            R.id.ll_comment,
            R.id.image_more_artice,
            R.id.ll_like,
            R.id.image_head,
            R.id.ll_comment_more,
            R.id.tv_name,
            R.id.tv_text,
            R.id.tv_text_1,
            R.id.ll_guanzhu_rev,
            R.id.tv_more,
            R.id.image_big
        )
        dynamicAdapter?.setOnItemChildClickListener(DynamicChildClickListener(this))
        // Not logged in opens LoginActivity; otherwise the post's id is passed as "id", which the
        // new activity reads in initView.
        dynamicAdapter?.setOnItemClickListener { _, _, position ->
            if (!LoginUtils.isLogin()) {
                AnkoInternals.internalStartActivity(this, LoginActivity::class.java, arrayOf())
            } else {
                val bean = dynamicList[position]
                AnkoInternals.internalStartActivity(
                    this,
                    ArticleDetailActivity::class.java,
                    arrayOf("id" to bean.id)
                )
            }
        }
    }

    /**
     * Status 1 shows the message and keeps the row's people panel open. It drops the followed
     * person, matched by followId, and restores the panel's scroll position and offset. Any other
     * status opens the dialog described next.
     */
    override fun onFollowOneSuccess(bean: FollowResultBean) {
        val followSuc = bean.status
        if (followSuc == 1) {
            val message = bean.message
            showToast(message)
            dynamicList[rememberPosition].isOpen = true
            // Finds the first person whose id equals followId; null means the person is already
            // gone, and the list is left as is.
            val idPosition =
                dynamicList[rememberPosition].recomendPeopleList.indices.find { dynamicList[rememberPosition].recomendPeopleList[it].id == followId }
            if (idPosition != null) {
                dynamicList[rememberPosition].recomendPeopleList.removeAt(idPosition)
            }
            dynamicList[rememberPosition].followPosition = listPosition
            dynamicList[rememberPosition].followOffset = lastOffSet
            dynamicAdapter?.notifyDataSetChanged()
        } else {
            // A status other than 1 opens a dialog instead of a toast. Confirming it sends
            // freedomUser for the person being followed.
            val filterDialog =
                FreedomDialog(
                    this,
                    object : FreedomDialog.FreedomDialogDelegate{
                        // isfollowone makes onFreeDomUserSuccess take the panel branch, which
                        // removes followId from this same row.
                        override fun onConfirm() {
                            isfollowone = true
                            mPresenter.freedomUser(followId)
                        }
                    })
            XPopup.Builder(this).asCustom(filterDialog).show()
        }
    }

    /**
     * Closes the people panel of the row whose follow-all was tapped.
     */
    override fun onFollowAllSuccess(msg: String) {
        showToast(msg)
        dynamicList[rememberPosition].isOpen = false
        dynamicAdapter?.notifyDataSetChanged()
    }

    /**
     * Records shareid and asks for share info for a feed post rather than for the open article.
     */
    fun getShareInfo(shareid : Int, type : String) {
        this.shareid = shareid
        mPresenter.getShareInfo(shareid, type)
    }


    /**
     * Raises the like count only if the row was not liked yet, so a repeated success does not add
     * a second like.
     */
    override fun onLikeSuccess(msg: String) {
        showToast(msg)
        if (dynamicList[rememberPosition].hasLike == 0) {
            dynamicList[rememberPosition].hasLike = 1
            dynamicList[rememberPosition].likeCount = dynamicList[rememberPosition].likeCount.plus(1)
        }
        dynamicAdapter?.notifyDataSetChanged()
    }

    /**
     * Shows the author's recent return rate and rank rows when userRoiTag exists. A blank roi
     * hides the first row, and a tag type of 0 hides the second. Type 3 articles never make either
     * row visible, and a missing tag hides the whole ll_roi block.
     */
    fun setRoiData() {
        // 荣耀榜回报率设置
        if (detailBean?.userRoiTag != null) {
            if (!detailBean?.userRoiTag?.roi.isNullOrEmpty()) {
                if (detailBean?.type != 3) {
                    ll_roi_line1.visibility = View.VISIBLE
                    tv_roi_one.text = "近" + detailBean?.userRoiTag?.num + "场回报率高达 "
                    tv_roi_one_1.text = detailBean?.userRoiTag?.roi + "%"
                }
            } else {
                ll_roi_line1.visibility = View.GONE
            }
            // type 不为0 就是近几日排名
            if (detailBean?.userRoiTag?.type != 0) {
                if (detailBean?.type != 3) {
                    ll_roi_line2.visibility = View.VISIBLE
                    tv_roi_two.text = "近" + detailBean?.userRoiTag?.type + "日回报率排行榜 "
                    tv_roi_two_1.text = "第" + detailBean?.userRoiTag?.rank + "名"
                }
            } else {
                ll_roi_line2.visibility = View.GONE
            }
        } else {
            ll_roi.visibility = View.GONE
        }
    }

    /**
     * Sets the match time text and center text from state. State 0 formats gameStartTime as
     * "yyyy-MM-dd HH:mm"; other states leave the time empty, so the text starts with a space and
     * the status word. State 2 also shows the return-rate badge, colored by the game's result.
     */
    @SuppressLint("SetTextI18n")
    fun setGameStatus(gamesBean: DetailBean.GameInfoBean) {
        ll_hbl.visibility = View.GONE
        var game_time = ""
        if (gamesBean.state == 0) {//未开赛
            game_time = TimeUtils.millis2String(
                gamesBean.gameStartTime,SimpleDateFormat("yyyy-MM-dd HH:mm")
            )
            tv_game_time.setTextColor(resources.getColor(R.color.color_text_808))
            tv_center_text.setTextColor(resources.getColor(R.color.color_text))
            tv_center_text.text = "VS"
            game_time = game_time + " " + "未开赛"
        } else if (gamesBean.state == 1) {//进行中
            tv_game_time.setTextColor(resources.getColor(R.color.color_bg_unread))
            tv_center_text.setTextColor(resources.getColor(R.color.color_bg_unread))
            tv_center_text.text = gamesBean.score
            game_time = game_time + " " + "进行中"
        } else if (gamesBean.state == 2) {//已完赛
            tv_game_time.setTextColor(resources.getColor(R.color.color_text_808))
            tv_center_text.setTextColor(resources.getColor(R.color.color_text))
            tv_center_text.text = gamesBean.score
            game_time = game_time + " " + "已完赛"
            // The badge percentage comes from the article's roi, not from the game, and it is only
            // shown once the match has finished.
            ll_hbl.visibility = View.VISIBLE
            tv_now_hbl.text = detailBean?.roi.toString() + "%"
            if (gamesBean.result == "win" || gamesBean.result == "win_half") {
                tv_benchang.setBackgroundResource(R.drawable.bg_hbl1)
                tv_benchang.setTextColor(resources.getColor(R.color.color_bg_unread))
                tv_now_hbl.setTextColor(resources.getColor(R.color.white))
                tv_now_hbl.setBackgroundResource(R.drawable.bg_hbl_r1)
            } else {
                tv_benchang.setBackgroundResource(R.drawable.bg_hbl_loss)
                tv_benchang.setTextColor(resources.getColor(R.color.color_828))
                tv_now_hbl.setTextColor(resources.getColor(R.color.color_828))
                tv_now_hbl.setBackgroundResource(R.drawable.bg_hbl_loss_r)
            }
        } else if (gamesBean.state == 3) {//延期
            tv_game_time.setTextColor(resources.getColor(R.color.color_text_808))
            tv_center_text.setTextColor(resources.getColor(R.color.color_text))
            tv_center_text.text = "VS"
            game_time = game_time + " " + "延期"
        } else if (gamesBean.state == 4) {//中断
            tv_game_time.setTextColor(resources.getColor(R.color.color_text_808))
            tv_center_text.setTextColor(resources.getColor(R.color.color_text))
            tv_center_text.text = "VS"
            game_time = game_time + " " + "中断"
        } else if (gamesBean.state == 5) {//取消
            tv_game_time.setTextColor(resources.getColor(R.color.color_text_808))
            tv_center_text.setTextColor(resources.getColor(R.color.color_text))
            tv_center_text.text = "VS"
            game_time = game_time + " " + "取消"
        } else {
            // An unknown state leaves only a single space in tv_game_time and keeps the center
            // text from the previous render.
            game_time = game_time + " "
        }
        tv_game_time.text = game_time

    }

    /**
     * An empty list hides the recommendation area. Otherwise every item becomes one
     * RecommendPagerFragment in a new adapter, and the indicator is tied to the pager. A single
     * page also shows tv_indicator_only.
     */
    fun setRecommendData(list: List<RecommendInfoBean>) {
        if (list.isNotEmpty()) {
            if (detailBean?.type == 3) {
                ll_recommend.visibility = View.GONE
                detail_line.visibility = View.GONE
            } else {
                ll_recommend.visibility = View.VISIBLE
                detail_line.visibility = View.VISIBLE
                // Clearing first stops a reload from adding the same pages twice.
                mFragments.clear()
                (0 until list.size).forEach { i ->
                    mFragments.add(RecommendPagerFragment.Instances(list[i]))
                }
                recommendicatorAdapter =
                    RecommendicatorAdapter(supportFragmentManager, mFragments)
                viewPager.adapter = recommendicatorAdapter
                viewPager.pageMargin = 20
                indicator_view1.setSliderColor(
                    Color.parseColor("#D1D1D1"),
                    Color.parseColor("#82858E")
                )
                indicator_view1.setSliderWidth(indicator_view1.resources.getDimension(R.dimen.dp_5))
                indicator_view1.setSliderHeight(indicator_view1.resources.getDimension(R.dimen.dp_5))
                indicator_view1.setSlideMode(0)
                indicator_view1.setIndicatorStyle(0)
                indicator_view1.setupWithViewPager(viewPager)
                if (mFragments.size == 1) {
                    tv_indicator_only.visibility = View.VISIBLE
                } else {
                    tv_indicator_only.visibility = View.GONE
                }
            }
        } else {
            ll_recommend.visibility = View.GONE
            detail_line.visibility = View.GONE
        }
    }

    // Fills the jingcai game rows (two to four games) and the prize and amount text
    fun setJingCaiRow(bean: DetailBean) {
        // Only lists of exactly 2, 3 or 4 games are drawn; for any other size the rows keep their
        // previous text, though the prize and amount lines are still set.
        if (bean.gameList.size == 2) {
            val detailBean0 = bean.gameList[0]
            tv_jc_home1.text = detailBean0.home
            tv_jc_away1.text = detailBean0.away
            tv_time_row1.text = TimeUtils.getChineseWeek(detailBean0.gameStartTime) + " " + detailBean0.playNum
            setJingCaiSpf(detailBean0.type, detailBean0.guess, detailBean0.odds, tv_jc_sf1, tv_jc_sf2,detailBean0.result)

            val detailBean1 = bean.gameList[1]
            tv_jc_home2.text = detailBean1.home
            tv_jc_away2.text = detailBean1.away
            tv_time_row2.text = TimeUtils.getChineseWeek(detailBean1.gameStartTime) + " " + detailBean1.playNum
            setJingCaiSpf(detailBean1.type, detailBean1.guess, detailBean1.odds, tv_jc_sf3, tv_jc_sf4,detailBean1.result)
            tr_row3.visibility = View.GONE
            tr_row4.visibility = View.GONE

        } else if (bean.gameList.size == 3) {

            val detailBean0 = bean.gameList[0]
            tv_jc_home1.text = detailBean0.home
            tv_jc_away1.text = detailBean0.away
            tv_time_row1.text = TimeUtils.getChineseWeek(detailBean0.gameStartTime) + " " + detailBean0.playNum
            setJingCaiSpf(detailBean0.type, detailBean0.guess, detailBean0.odds, tv_jc_sf1, tv_jc_sf2,detailBean0.result)

            val detailBean1 = bean.gameList[1]
            tv_jc_home2.text = detailBean1.home
            tv_jc_away2.text = detailBean1.away
            tv_time_row2.text = TimeUtils.getChineseWeek(detailBean1.gameStartTime) + " " + detailBean1.playNum
            setJingCaiSpf(detailBean1.type, detailBean1.guess, detailBean1.odds, tv_jc_sf3, tv_jc_sf4,detailBean1.result)

            val detailBean2 = bean.gameList[2]
            tv_jc_home3.text = detailBean2.home
            tv_jc_away3.text = detailBean2.away
            tv_time_row3.text = TimeUtils.getChineseWeek(detailBean2.gameStartTime) + " " + detailBean2.playNum
            setJingCaiSpf(detailBean2.type, detailBean2.guess, detailBean2.odds, tv_jc_sf5, tv_jc_sf6,detailBean2.result)
            tr_row3.visibility = View.VISIBLE
            tr_row4.visibility = View.GONE
        }else if (bean.gameList.size == 4) {

            val detailBean0 = bean.gameList[0]
            tv_jc_home1.text = detailBean0.home
            tv_jc_away1.text = detailBean0.away
            tv_time_row1.text = TimeUtils.getChineseWeek(detailBean0.gameStartTime) + " " + detailBean0.playNum
            setJingCaiSpf(detailBean0.type, detailBean0.guess, detailBean0.odds, tv_jc_sf1, tv_jc_sf2,detailBean0.result)

            val detailBean1 = bean.gameList[1]
            tv_jc_home2.text = detailBean1.home
            tv_jc_away2.text = detailBean1.away
            tv_time_row2.text = TimeUtils.getChineseWeek(detailBean1.gameStartTime) + " " + detailBean1.playNum
            setJingCaiSpf(detailBean1.type, detailBean1.guess, detailBean1.odds, tv_jc_sf3, tv_jc_sf4,detailBean1.result)

            val detailBean2 = bean.gameList[2]
            tv_jc_home3.text = detailBean2.home
            tv_jc_away3.text = detailBean2.away
            tv_time_row3.text = TimeUtils.getChineseWeek(detailBean2.gameStartTime) + " " + detailBean2.playNum
            setJingCaiSpf(detailBean2.type, detailBean2.guess, detailBean2.odds, tv_jc_sf5, tv_jc_sf6,detailBean2.result)

            val detailBean3 = bean.gameList[3]
            tv_jc_home4.text = detailBean3.home
            tv_jc_away4.text = detailBean3.away
            tv_time_row4.text = TimeUtils.getChineseWeek(detailBean3.gameStartTime) + " " + detailBean3.playNum
            setJingCaiSpf(detailBean3.type, detailBean3.guess, detailBean3.odds, tv_jc_sf7, tv_jc_sf8,detailBean3.result)
            tr_row3.visibility = View.VISIBLE
            tr_row4.visibility = View.VISIBLE
        }

        // The prize and stake lines are written for any game count, and they replace the "-"
        // placeholders written by the paywall branch.
        tv_row_money_two.text = "奖金:${bean.expectAmount.toString()}元"
        tv_row_money.text = "金额:${bean.activeAmount}元"

    }

    /**
     * Writes the bought picks into one or two cells for "spf" or "rqspf" games. A single-character
     * guess ("3", "1", "0") fills the first cell and hides the second. A two-character guess
     * splits odds on a comma into both cells; for example guess "31" with odds "1.85,3.20" gives
     * the win cell 1.85 and the draw cell 3.20.
     */
    fun setJingCaiSpf(type: String, guess: String?, odds: String?, tv_jc_sf1: TextView, tv_jc_sf2: TextView, result: String) {
        if (type == "spf") {
            // A missing guess or missing odds shows "-" and returns before the red-color step.
            if (guess.isNullOrEmpty()) {
                tv_jc_sf1.text = "-"
                tv_jc_sf2.visibility = View.GONE
                return
            }
            if (odds.isNullOrEmpty()) {
                tv_jc_sf1.text = "-"
                tv_jc_sf2.visibility = View.GONE
                return
            }
            if (guess == "3") {
                tv_jc_sf1.text = "胜(" + odds + ")"
                tv_jc_sf2.visibility = View.GONE
            } else if (guess == "1") {
                tv_jc_sf1.text = "平(" + odds + ")"
                tv_jc_sf2.visibility = View.GONE
            } else if (guess == "0") {
                tv_jc_sf1.text = "负(" + odds + ")"
                tv_jc_sf2.visibility = View.GONE
            } else if (guess == "31") {
                // Two-pick odds without a comma leave both cells unchanged.
                if (odds.contains(",")) {
                    val list = odds.split(",")
                    tv_jc_sf1.text = "胜(" + list.get(0) + ")"
                    tv_jc_sf2.text = "平(" + list.get(1) + ")"
                }
            } else if (guess == "30") {
                if (odds.contains(",")) {
                    val list = odds.split(",")
                    tv_jc_sf1.text = "胜(" + list.get(0) + ")"
                    tv_jc_sf2.text = "负(" + list.get(1) + ")"
                }
            } else if (guess == "10") {
                if (odds.contains(",")) {
                    val list = odds.split(",")
                    tv_jc_sf1.text = "平(" + list.get(0) + ")"
                    tv_jc_sf2.text = "负(" + list.get(1) + ")"
                }
            }

        } else if (type == "rqspf") {
            if (guess.isNullOrEmpty()) {
                tv_jc_sf1.text = "-"
                tv_jc_sf2.visibility = View.GONE
                return
            }
            if (odds.isNullOrEmpty()) {
                tv_jc_sf1.text = "-"
                tv_jc_sf2.visibility = View.GONE
                return
            }
            if (guess == "3") {
                tv_jc_sf1.text = "让球胜(" + odds + ")"
                tv_jc_sf2.visibility = View.GONE
            } else if (guess == "1") {
                tv_jc_sf1.text = "让球平(" + odds + ")"
                tv_jc_sf2.visibility = View.GONE
            } else if (guess == "0") {
                tv_jc_sf1.text = "让球负(" + odds + ")"
                tv_jc_sf2.visibility = View.GONE
            } else if (guess == "31") {
                if (odds.contains(",")) {
                    val list = odds.split(",")
                    tv_jc_sf1.text = "让球胜(" + list.get(0) + ")"
                    tv_jc_sf2.text = "让球平(" + list.get(1) + ")"
                }
            } else if (guess == "30") {
                if (odds.contains(",")) {
                    val list = odds.split(",")
                    tv_jc_sf1.text = "让球胜(" + list.get(0) + ")"
                    tv_jc_sf2.text = "让球负(" + list.get(1) + ")"
                }
            } else if (guess == "10") {
                if (odds.contains(",")) {
                    val list = odds.split(",")
                    tv_jc_sf1.text = "让球平(" + list.get(0) + ")"
                    tv_jc_sf2.text = "让球负(" + list.get(1) + ")"
                }
            }
        }

        //设置红色
        if (!TextUtils.isEmpty(guess)) {
            // Called for any type, including types other than spf and rqspf, as long as a guess
            // exists.
            setJingCaiRedStatus(tv_jc_sf1, tv_jc_sf2, guess!!, result)
        }
    }

    /**
     * Colors the cell whose pick matches the game's result. It returns without changes until both
     * the article result and the game result are set. A two-character guess is split per
     * character; for example guess "31" with result "1" colors the second cell and resets the
     * first.
     */
    fun setJingCaiRedStatus(tv_jc_sf1: TextView, tv_jc_sf2: TextView, guess: String, result: String) {
        if (TextUtils.isEmpty(detailBean?.result) || TextUtils.isEmpty(result)) {
            return
        }

        if (guess.length == 1) {
            if (result.equals(guess)) {
                tv_jc_sf1.setTextColor(resources.getColor(R.color.color_bg_unread))
            } else {
                tv_jc_sf1.setTextColor(resources.getColor(R.color.color_text))
            }

        } else if (guess.length > 1) {
            // Only the first two characters are compared; a longer guess would ignore the rest.
            val sub1 = guess.substring(0, 1)
            val sub2 = guess.substring(1, 2)

            if (result.equals(sub1)) {
                tv_jc_sf1.setTextColor(resources.getColor(R.color.color_bg_unread))
                tv_jc_sf2.setTextColor(resources.getColor(R.color.color_text))
            } else if (result.equals(sub2)) {
                tv_jc_sf1.setTextColor(resources.getColor(R.color.color_text))
                tv_jc_sf2.setTextColor(resources.getColor(R.color.color_bg_unread))
            } else {
                tv_jc_sf1.setTextColor(resources.getColor(R.color.color_text))
                tv_jc_sf2.setTextColor(resources.getColor(R.color.color_text))
            }
        }
    }

    /**
     * 给比分表格设置红色字体
     */
    fun setRedStatus(tv_row: TextView, cloum: DetailBean.GameInfoBean) {
        // Writes the guess into a table cell and colors the character that equals the game's
        // result. An empty guess shows "-". With no result set, or no match, the guess is shown in
        // plain color.
        if (!TextUtils.isEmpty(cloum.guess)) {
            val guess = cloum.guess as String
            val chars = guess.toCharArray()

            var index = -1
            // Scans every character; the last matching index wins, and it stays -1 while the
            // result is empty.
            for (i in chars.indices) { //寻找下面是否包含着result
                if (!TextUtils.isEmpty(cloum.result)) {
                    val c: Char = chars.get(i)
                    if (c.toString().equals(cloum.result)) {
                        index = i
                    }
                } else {
                    tv_row.text = cloum.guess
                }
            }


            if (index != -1) { //包含着中奖号码
                val spannableString = SpannableStringBuilder()
                spannableString.append(cloum.guess)
                val colorSpan = ForegroundColorSpan(resources.getColor(R.color.color_bg_unread))
                // Index 0 colors the first character and any other index colors the second; for
                // guess "31" and result "1" the span covers "1".
                if (index == 0) {
                    spannableString.setSpan(colorSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    spannableString.setSpan(colorSpan, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                tv_row.text = spannableString
            } else {
                tv_row.text = cloum.guess
            }
        } else {
            tv_row.text = "-"
        }
    }

    fun setTableData(dataList: List<DetailBean.GameInfoBean>) {
        // The table has fixed rows for fourteen games; any other count returns and leaves the
        // paywall placeholders or earlier values in place.
        if (dataList.size != 14) {// 错误
            return
        }

        val bean0 = dataList[0]
        findViewById<TextView>(R.id.tv_row21).text = bean0.home
        findViewById<TextView>(R.id.tv_row41).text = bean0.away
        setRedStatus(findViewById<TextView>(R.id.tv_row31), bean0)

        val bean1 = dataList[1]
        findViewById<TextView>(R.id.tv_row22).text = bean1.home
        findViewById<TextView>(R.id.tv_row42).text = bean1.away
        setRedStatus(findViewById<TextView>(R.id.tv_row32), bean1)

        val bean2 = dataList[2]
        findViewById<TextView>(R.id.tv_row23).text = bean2.home
        findViewById<TextView>(R.id.tv_row43).text = bean2.away
        setRedStatus(findViewById<TextView>(R.id.tv_row33), bean2)

        val bean3 = dataList[3]
        findViewById<TextView>(R.id.tv_row24).text = bean3.home
        findViewById<TextView>(R.id.tv_row44).text = bean3.away
        setRedStatus(findViewById<TextView>(R.id.tv_row34), bean3)

        val bean4 = dataList[4]
        findViewById<TextView>(R.id.tv_row25).text = bean4.home
        findViewById<TextView>(R.id.tv_row45).text = bean4.away
        setRedStatus(findViewById<TextView>(R.id.tv_row35), bean4)

        val bean5 = dataList[5]
        findViewById<TextView>(R.id.tv_row26).text = bean5.home
        findViewById<TextView>(R.id.tv_row46).text = bean5.away
        setRedStatus(findViewById<TextView>(R.id.tv_row36), bean5)

        val bean6 = dataList[6]
        findViewById<TextView>(R.id.tv_row27).text = bean6.home
        findViewById<TextView>(R.id.tv_row47).text = bean6.away
        setRedStatus(findViewById<TextView>(R.id.tv_row37), bean6)

        val bean7 = dataList[7]
        findViewById<TextView>(R.id.tv_row28).text = bean7.home
        findViewById<TextView>(R.id.tv_row48).text = bean7.away
        setRedStatus(findViewById<TextView>(R.id.tv_row38), bean7)

        val bean8 = dataList[8]
        findViewById<TextView>(R.id.tv_row29).text = bean8.home
        findViewById<TextView>(R.id.tv_row49).text = bean8.away
        setRedStatus(findViewById<TextView>(R.id.tv_row39), bean8)

        val bean9 = dataList[9]
        findViewById<TextView>(R.id.tv_row210).text = bean9.home
        findViewById<TextView>(R.id.tv_row410).text = bean9.away
        setRedStatus(findViewById<TextView>(R.id.tv_row310), bean9)

        val bean10 = dataList[10]
        findViewById<TextView>(R.id.tv_row211).text = bean10.home
        findViewById<TextView>(R.id.tv_row411).text = bean10.away
        setRedStatus(findViewById<TextView>(R.id.tv_row311), bean10)

        val bean11 = dataList[11]
        findViewById<TextView>(R.id.tv_row212).text = bean11.home
        findViewById<TextView>(R.id.tv_row412).text = bean11.away
        setRedStatus(findViewById<TextView>(R.id.tv_row312), bean11)

        val bean12 = dataList[12]
        findViewById<TextView>(R.id.tv_row213).text = bean12.home
        findViewById<TextView>(R.id.tv_row413).text = bean12.away
        setRedStatus(findViewById<TextView>(R.id.tv_row313), bean12)

        val bean13 = dataList[13]
        findViewById<TextView>(R.id.tv_row214).text = bean13.home
        findViewById<TextView>(R.id.tv_row414).text = bean13.away
        setRedStatus(findViewById<TextView>(R.id.tv_row314), bean13)

        //总金额
        findViewById<TextView>(R.id.tv_row5).text = "金额: " + detailBean?.activeAmount + "元"
    }

    /**
     * 设置竞彩数据
     */
    fun setLotterInfo(bean: DetailBean) {
        // Without lotteriesSfc nothing in the lottery area is touched, so its views keep their
        // layout defaults.
        bean.lotteriesSfc ?: return
        val lottery = bean.lotteriesSfc
        // Only the "hasLottery" state shows the prize line, return-rate badge and draw block; any
        // other state hides the badge and the draw block.
        if (lottery.state == "hasLottery") {
            findViewById<TextView>(R.id.tv_row_jj).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_row_jj).text = "奖金:" + bean.expectAmount + "元"
            findViewById<LinearLayout>(R.id.ll_hbl_center).visibility = View.VISIBLE

            findViewById<TextView>(R.id.tv_now_hbl_center).text = bean.roi.toString()+ "%"

            if(bean.result.equals("win") ||  bean.result.equals("win_half")){
                findViewById<TextView>(R.id.tv_huibaolvleft).setBackgroundResource(R.drawable.bg_hbl1)
                findViewById<TextView>(R.id.tv_now_hbl_center).setBackgroundResource(R.drawable.bg_hbl_r1)
                findViewById<TextView>(R.id.tv_huibaolvleft).setTextColor(resources.getColor(R.color.color_bg_unread))
                findViewById<TextView>(R.id.tv_now_hbl_center).setTextColor(resources.getColor(R.color.white))
            }else{
                findViewById<TextView>(R.id.tv_huibaolvleft).setBackgroundResource(R.drawable.bg_hbl_loss)
                findViewById<TextView>(R.id.tv_now_hbl_center).setBackgroundResource(R.drawable.bg_hbl_loss_r)
                findViewById<TextView>(R.id.tv_huibaolvleft).setTextColor(resources.getColor(R.color.color_828))
                findViewById<TextView>(R.id.tv_now_hbl_center).setTextColor(resources.getColor(R.color.color_828))
            }
            findViewById<LinearLayout>(R.id.ll_open).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_lotter_num).text = "胜负彩第${lottery.issueNum}期开奖"
            // The drawn results are spread one character per cell only when resultInfo has exactly
            // 14 characters and is not "*"; otherwise the cells keep their old text.
            if (!TextUtils.isEmpty(lottery.resultInfo) && lottery.resultInfo != "*" && lottery.resultInfo.length == 14) {
                val array = lottery.resultInfo.toCharArray()
                findViewById<TextView>(R.id.tv_j_01).text = array[0].toString()
                findViewById<TextView>(R.id.tv_j_02).text = array[1].toString()
                findViewById<TextView>(R.id.tv_j_03).text = array[2].toString()
                findViewById<TextView>(R.id.tv_j_04).text = array[3].toString()
                findViewById<TextView>(R.id.tv_j_05).text = array[4].toString()
                findViewById<TextView>(R.id.tv_j_06).text = array[5].toString()
                findViewById<TextView>(R.id.tv_j_07).text = array[6].toString()
                findViewById<TextView>(R.id.tv_j_08).text = array[7].toString()
                findViewById<TextView>(R.id.tv_j_09).text = array[8].toString()
                findViewById<TextView>(R.id.tv_j_10).text = array[9].toString()
                findViewById<TextView>(R.id.tv_j_11).text = array[10].toString()
                findViewById<TextView>(R.id.tv_j_12).text = array[11].toString()
                findViewById<TextView>(R.id.tv_j_13).text = array[12].toString()
                findViewById<TextView>(R.id.tv_j_14).text = array[13].toString()
            }
            // "nine" takes the nine sales and jackpot fields; any other planType, in practice
            // "frtn", takes the frtn fields.
            if (bean.planType == "nine") {
                findViewById<TextView>(R.id.tv_sale_num).text = "${lottery.salesNine}元"
                findViewById<TextView>(R.id.tv_sale_money).text = "${lottery.jackpotNine}元"
            } else {
                findViewById<TextView>(R.id.tv_sale_num).text = "${lottery.salesFrtn}元"
                findViewById<TextView>(R.id.tv_sale_money).text = "${lottery.jackpotFrtn}元"
            }
            // The prize counts and values are filled the same way for both plan types.
            findViewById<TextView>(R.id.tv_one_num).text = "${lottery.firstPrizeNumFrtn}注"
            findViewById<TextView>(R.id.tv_two_num).text = "${lottery.secondPrizeNumFrtn}注"
            findViewById<TextView>(R.id.tv_three_num).text = "${lottery.firstPrizeNumNine}注"
            findViewById<TextView>(R.id.tv_one_money).text = "${lottery.firstPrizeValFrtn}元"
            findViewById<TextView>(R.id.tv_two_money).text = "${lottery.secondPrizeValFrtn}元"
            findViewById<TextView>(R.id.tv_nine_money).text = "${lottery.firstPrizeValNine}元"


        } else {
            findViewById<LinearLayout>(R.id.ll_hbl_center).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_open).visibility = View.GONE
        }
    }

    /**
     * 评论列表 success
     */
    override fun onCommentSuccess(list: List<CommentItemBean>) {
        // Appends one page to commentList, which getCommentListData emptied before the request.
        commentList?.addAll(list)
        // The empty state depends on the page just received, not on the total list size.
        if (list.isEmpty()) {
            findViewById<ImageView>(R.id.image_nodata).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recyclerView_commend).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.image_nodata).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recyclerView_commend).visibility = View.VISIBLE
        }
        commentAdapter?.setList(commentList)
        // orderBy 1 scrolls to ll_history_empty; any other order scrolls to the bottom. The flag
        // is then cleared so later pages do not scroll.
        if (scrolltoreply) {
            if (orderBy == 1) {
                findViewById<NestedScrollView>(R.id.scroll_view).scrollTo(
                    findViewById<RelativeLayout>(R.id.ll_history_empty).x.toInt(),
                    findViewById<RelativeLayout>(R.id.ll_history_empty).y.toInt()
                )
            } else {
                findViewById<NestedScrollView>(R.id.scroll_view).fullScroll(View.FOCUS_DOWN)
            }
            scrolltoreply = false
        }
    }

    /**
     * 评论 success
     */
    override fun onCommendSuccess(commentSuccessItemBean: CommentSuccessItemBean) {
        // Puts the new reply at the front of commentList, hides the empty image, and scrolls to
        // the comment section. It posts Event 38 with the article id and sends analytics.
        showToast(commentSuccessItemBean.message)
        findViewById<ImageView>(R.id.image_nodata).visibility = View.GONE
        findViewById<RecyclerView>(R.id.recyclerView_commend).visibility = View.VISIBLE
        //添加新评论
        val listNew = mutableListOf<CommentItemBean>()//新的集合 重新赋值
        // A fresh list with the reply first and the old comments after it, so the newest comment
        // shows on top.
        listNew.add(commentSuccessItemBean.reply)//加上新的项
        listNew.addAll(commentList!!)
        commentList!!.clear()
        commentList!!.addAll(listNew)
        commentAdapter?.setList(commentList)
        commentAdapter?.notifyDataSetChanged()
        findViewById<NestedScrollView>(R.id.scroll_view).scrollTo(
            findViewById<LinearLayout>(R.id.ll_comment_all).x.toInt(),
            findViewById<LinearLayout>(R.id.ll_comment_all).y.toInt()
        )
        // Posts code 38 with the article id on EventBus.
        EventBus.getDefault().post(Event(38, detailBean?.id))
        //友盟统计 收集点击量
        val params = HashMap<String, Any>()
        params["user_id"] = LoginUtils.getUserInfo()?.id!!
        params["topic_id"] = id
        // The analytics event name depends on detailBean.type: 1 gives "recom_comment_click", 2
        // "article_comment_click", and anything else, including a null detail,
        // "moments_comment_click".
        val func = if(null != detailBean && detailBean!!.type == 1) {
            "recom_comment_click"
        }else{
            if(null != detailBean && detailBean!!.type == 2) "article_comment_click" else "moments_comment_click"
        }
        OtherUtils.upToYouMeng(this, func, params)
    }

    /**
     * 点赞 success
     */
    override fun onLikeSuccess(msg: String, hasLike: Boolean) {
        // hasLike is true when the item was already liked; only a previously unliked item has its
        // flag set and count raised. For the article, Event 35 is also posted with its id.
        showToast(msg)
        if (liketype == 1) {
            if (!hasLike) {
                detailBean?.hasLike = 1
                detailBean?.likeCount = detailBean?.likeCount!! + 1
                findViewById<TextView>(R.id.tv_liked_num).text = "${detailBean?.likeCount}"
                findViewById<ImageView>(R.id.image_liked).setImageResource(R.mipmap.image_like_s)
                EventBus.getDefault().post(Event(35, detailBean?.id))
            }
        } else {
            // Comment likes update commentAdapter.data at rememberPosition, which the like tap
            // stored.
            if (!hasLike) {
                val list = commentAdapter?.data as List<CommentItemBean>
                list[rememberPosition].hasLike = 1
                list[rememberPosition].likeCount = list[rememberPosition].likeCount + 1
                commentAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Undoes a like: liketype 1 lowers the article count and switches the icon, and any other
     * value lowers the comment count at rememberPosition.
     */
    override fun unLikeSuccess(msg: String) {
        showToast(msg)
        if(liketype == 1){
            detailBean?.hasLike = 0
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

    /**
     * Replaces the article reasons with the latest response so repeated loads do not add
     * duplicates.
     */
    override fun onReportListSuccess(list: List<CustomBean>) {
        reportList.clear()
        reportList.addAll(list)
    }

    override fun onReplyReportListSuccess(list: List<CustomBean>) {
        replyReportList.clear()
        replyReportList.addAll(list)
    }

    /**
     * Reloads all comments instead of removing one row, so replies and counts come from the
     * server.
     */
    override fun onDeleteSuccess(msg: String) {
        showToast(msg)
        getCommentListData()
    }

    /**
     * Sends report_id and the user id with the "report_click" analytics event; !! requires a
     * logged-in user.
     */
    override fun onReportSuccess(msg: String) {
        ToastUtil.showToastCustomer(msg,this)
        val hashMap = HashMap<String,Any>()
        hashMap["user_id"] = LoginUtils.getUserInfo()?.id!!
        hashMap["report_id"] = report_id
        OtherUtils.upToYouMeng(this,"report_click",hashMap)
    }

    /**
     * Stores the order for later dialogs and posts Event 16, then acts by payType. 4 checks
     * orderStatus and shows success when it is 1. 2 sends a WeChat PayReq when resultCode is
     * "SUCCESS" and WeChat is installed. 3 runs Alipay on a worker thread.
     */
    override fun onPaySuccess(bean: PayBean) {
        payBean = bean
        EventBus.getDefault().post(Event(16))
        // Both orderStatus branches reload the article, and so does the call at the end.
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
            // Only a "SUCCESS" result code builds a PayReq; otherwise the method goes straight to
            // the reload at the end.
            if(wechatBean.resultCode == "SUCCESS"){
                // Checks for an installed, supported WeChat before sending; otherwise it only
                // shows the install toast.
                val check_wx = OtherUtils.isWXAppInstalledAndSupported(this,"wx_app_id_placeholder")
                if(check_wx){
                    val req = PayReq().apply {
                        appId = wechatBean.appId
                        partnerId = wechatBean.partnerId
                        prepayId = wechatBean.prepayId
                        packageValue = wechatBean.packAge
                        nonceStr = wechatBean.nonceStr
                        // PayReq fields are strings, so the numeric timestamp is converted.
                        timeStamp = wechatBean.timeStamp.toString()
                        sign = wechatBean.paySign
                    }
                    // Throws if Constans.wx_api has not been set; the outcome later comes back as
                    // Event 17.
                    Constans.wx_api!!.sendReq(req)
                }else{
                    showToast("您还未安装微信，请先安装微信客户端")
                }
            }
        }else if(payType == 3){
            val payInfo = bean.aliPayString
            if (TextUtils.isEmpty(payInfo)) {
                return
            }
            // payV2 blocks until the Alipay flow finishes, so it runs on a separate thread, and
            // the result map is posted to mHandler as SDK_PAY_FLAG.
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
        // Reloads the article for every payType. Only the early return on an empty Alipay order
        // string skips it.
        mPresenter.getData(id_2)
    }

    /**
     * Stores the pay view first, because showPayDialog and initPayDialog read payViewBean.
     */
    override fun onPayViewSuccess(bean: PayViewBean) {
        payViewBean = bean
        showPayDialog()
    }

    /**
     * Marks the article as a favorite and posts Event 16 with 1. It switches the icon for type 3,
     * and for a status-2 feed it updates the row at rememberPosition.
     */
    override fun onCollectSuccess(msg: String) {
        ToastUtil.showToast(msg)
        detailBean?.hasFavorite = 1
        EventBus.getDefault().post(Event(16,1))
        if(detailBean?.type == 3){
            findViewById<ImageView>(R.id.image_followed).setImageResource(R.mipmap.image_collect_s)
        }
        // In the feed layout, rememberPosition must point at the post that was collected.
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

    /**
     * Sends the share info to the channel named by type. "wx" and "pyq" share a web page through
     * WxShareUtils, differing only in its last argument (true and false). "qq" and "sina" use the
     * SDK methods, and "copylink" copies the URL. onShareSuccess is then reported for every type.
     */
    override fun onShareInfoSuccess(bean: ShareInfoBean, type: String) {
        if(type == "wx"){
            if (!TextUtils.isEmpty(bean.image)){
                // Glide's submit().get() blocks until the 200 by 200 bitmap is ready, so it runs
                // on a new thread; any failure gives a null bitmap and the share proceeds without
                // an image.
                Thread(Runnable { //需要子线程中处理的逻辑
                    val bitmap = try {
                        Glide.with(this)
                            .asBitmap()
                            .load(bean.image)
                            .submit(200, 200).get()
                    } catch (e: Exception) {
                        null
                    }
                    WxShareUtils.shareWeb(bean.url, bean.title, bean.content, bitmap, true)
                }).start()
            }else{
                WxShareUtils.shareWeb(bean.url, bean.title, bean.content, null, true)
            }

        }else if(type == "pyq"){
            if (!TextUtils.isEmpty(bean.image)){
                Thread(Runnable { //需要子线程中处理的逻辑
                    val bitmap = try {
                        Glide.with(this)
                            .asBitmap()
                            .load(bean.image)
                            .submit(200, 200).get()
                    } catch (e: Exception) {
                        null
                    }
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
        // Reports the share for the open article id, even for a type none of the branches above
        // matched.
        mPresenter.onShareSuccess(detailBean?.id!!)
    }

    /**
     * Marks the author as blocked on the loaded article and posts Event 36 with 1.
     */
    override fun onPingBiSuccess(msg: String) {
        showToast(msg)
        detailBean?.hasBlack = 1
        EventBus.getDefault().post(Event(36,1))
    }

    override fun onRecommendListSuccess(list: List<RecommendInfoBean>) {
        setRecommendData(list)
    }

    /**
     * An empty list leaves the row's panel unchanged. Otherwise the row at rememberPosition is
     * opened and its people are replaced.
     */
    override fun onRecommendPeopleListSuccess(list: List<RecommendPeopleBean>) {
        if(list.isNotEmpty()){
            dynamicList[rememberPosition].isOpen = true
            dynamicList[rememberPosition].recomendPeopleList.clear()
            dynamicList[rememberPosition].recomendPeopleList.addAll(list)
            dynamicAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Marks the author as followed and hides both follow buttons. For status-2 feeds it marks
     * every post whose userId equals followid.
     */
    override fun onFollowSuccess(msg: String) {
        showToast(msg)
        detailBean?.hasFollow = 1
        findViewById<TextView>(R.id.tv_followed).visibility = View.GONE
        findViewById<TextView>(R.id.tv_follow_top).visibility =  View.GONE
        if(detailBean?.status == 2){
            for(i in dynamicList.indices){
                if(dynamicList[i].userId == followid){
                    dynamicList[i].hasFollow = 1
                }
            }
            dynamicAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Shows the message through the custom toast and reloads the article, so the tip count and
     * avatars are redrawn.
     */
    override fun onTouBiSuccess(msg: String) {
        ToastUtil.showToastCustomer(msg,this)
        mPresenter.getData(id_2)
    }

    /**
     * Status 0 shows the message and reloads; any other status opens the tipping dialog so the
     * user can pick an amount.
     */
    override fun onSlotSuccess(bean: SlotBean) {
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

    /**
     * Hides the loader and shows the no-network view; the next onResume tries again.
     */
    override fun onNetWorkFail(exception: Throwable?) {
        findViewById<LinearLayout>(R.id.loading_data).visibility = View.GONE
        findViewById<View>(R.id.no_network).visibility = View.VISIBLE
    }

    /**
     * The image viewer consumes back presses while a preview is open; only when it declines does
     * the activity finish.
     */
    override fun onBackPressed() {
        if (!findViewById<ImageWatcher>(R.id.v_image_watcher).handleBackPressed()) {
            super.onBackPressed()
        }
    }

    /**
     * Posts the release events on every pause, including when the page is left by back press,
     * while release is 1.
     */
    override fun onPause() {
        super.onPause()
        if(release ==1){
            EventBus.getDefault().post(Event(20))
            EventBus.getDefault().post(Event(25))
        }
    }

    /**
     * Stops the timer before reporting, so secondMills no longer changes. The total is sent only
     * if an article was loaded.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(runnable)
        if(detailBean!=null){
            mPresenter.onMills(detailBean?.id!!,secondMills)
        }
    }

    /**
     * Request 1001 with result 1002 carries the text written in CommentRealActivity, which is
     * posted as a top-level comment on the article. Every other request code is passed to the
     * Tencent SDK for QQ share results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode==1001){
            if(resultCode==1002){
                if(data!=null){
                    val content = data.getStringExtra("content")!!
                    if(detailBean==null){
                        return
                    }
                    // Sends the article id in both id positions and 0 for the two reply ids, so
                    // the text becomes a top-level comment; onCommendSuccess then adds it to the
                    // list.
                    mPresenter.onCommend(detailBean?.id!!,0,0,detailBean?.id!!,content)
                }
            }
        }else{
            //腾讯回调
            Tencent.onActivityResultData(requestCode, resultCode, data, mListener)
            // Both Tencent helpers receive the same listener.
            Tencent.handleResultData(data, mListener)
        }
    }

    /**
     * A chosen coupon replaces idslist with its single id and waits for the next onResume to
     * reopen the pay view. An empty selection clears the list and asks for the pay view at once
     * without a coupon, if an article is loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ChooseCouponsEvent) {
        val selectedid = event.isSelectedid
        val choosePosition = event.choosePosition
        if(selectedid.isNotEmpty()){
            idslist.clear()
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

    // 33: a comment's like state changed, 17: payment result
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event) {
        // Finds every comment in commentList with the posted id and flips its like state, then
        // redraws the list.
        if (event.code == 33) {
            val id = event.t as Int
            for (i in commentList.indices) {
                if (commentList[i].id == id) {
                    commentList[i].hasLike = if ((commentList[i].hasLike == 1)) 0 else 1
                    // likeCount goes up when hasLike flips to 1 and down when it flips to 0.
                    if (commentList[i].hasLike == 1) commentList[i].likeCount++ else commentList[i].likeCount--
                }
            }
            commentAdapter?.notifyDataSetChanged()
        } else if (event.code == 17) {
            // Code 0 reloads the article, shows PaySuccessDialog with 2 and a toast. Code -2 and
            // any other code only show a toast, each with different text.
            when (event.t as Int) {
                0 -> {
                    onPayFinish()

                    paySuccessDialog =
                        PaySuccessDialog(this@ArticleDetailActivity, 2, payBean!!.payment)
                    basePopupView =
                        XPopup.Builder(this@ArticleDetailActivity).asCustom(paySuccessDialog)
                            .show()

                    showToast("\u652f\u4ed8\u6210\u529f")
                }
                -2 -> {
                    showToast("\u652f\u4ed8\u53d6\u6d88")
                }
                else -> {
                    showToast("\u652f\u4ed8\u5931\u8d25")
                }
            }
        }
    }

    /**
     * Reloads with id, which holds the same intent id as id_2.
     */
    fun onPayFinish() {
        mPresenter.getData(id)
    }

    /**
     * Flips the follow flag of the near match at followPosition and posts Event 16.
     */
    override fun onFollowMatchSuccess(msg: String) {
        showToast(msg)
        nearList[followPosition].follow = !nearList[followPosition].follow
        searchNearAdapter?.notifyDataSetChanged()
        EventBus.getDefault().post(Event(16))
    }

    /**
     * Marks every feed post by followid as unfollowed; nothing changes while followid is 0.
     */
    override fun unFollowSuccess(msg: String) {
        showToast(msg)
        if (followid != 0) {
            for (i in dynamicList.indices) {
                if (dynamicList[i].userId == followid) {
                    dynamicList[i].hasFollow = 0
                }
            }
            dynamicAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * The feed shows exactly one nearby match, replacing any previous one.
     */
    override fun onNearMatchSuccess(bean: NearBean) {
        nearList.clear()
        nearList.add(bean)
        searchNearAdapter?.setList(nearList)
    }

    /**
     * Page 0 replaces the feed. Fewer than 10 items ends paging; for example 7 items call
     * finishLoadMoreWithNoMoreData after finishLoadMore.
     */
    override fun onHotDataSuccess(list: List<RecommendBean>) {
        if (page == 0) {
            dynamicList.clear()
        }
        findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishLoadMore()
        if (list.size < 10) {
            findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishLoadMoreWithNoMoreData()
        }
        dynamicList.addAll(list)
        dynamicAdapter?.setList(dynamicList)
    }

    /**
     * Reads the author from the row at rememberPosition. Status 1 marks all of that author's posts
     * as followed and loads recommended people. Any other status opens FreedomDialog, which sends
     * freedomUser for that author with isfollowone set.
     */
    override fun onFollowSuccess1(bean: FollowResultBean) {
        val userId = dynamicList[rememberPosition].userId
        if (bean.status == 1) {
            showToast(bean.message)
            for (i in dynamicList.indices) {
                if (dynamicList[i].userId == userId) {
                    dynamicList[i].hasFollow = 1
                }
            }
            dynamicAdapter?.notifyDataSetChanged()
            mPresenter.getRecommendPeople()

        } else {
            // Confirming the dialog sets isfollowone before freedomUser, which sends
            // onFreeDomUserSuccess into its panel branch rather than its follow branch.
            val freedomDialog = FreedomDialog(this, object : FreedomDialog.FreedomDialogDelegate {
                override fun onConfirm() {
                    isfollowone = true
                    mPresenter.freedomUser(userId)
                }
            })
            XPopup.Builder(this).asCustom(freedomDialog).show()

        }
    }


    /**
     * With isfollowone set, it keeps the row's panel open, removes the person matching followId
     * and restores the panel's scroll position. Otherwise it marks the row's author as followed in
     * every post, reloads recommended people and sends analytics.
     */
    override fun onFreeDomUserSuccess(msg: String) {
        showToast(msg)
        if (isfollowone) {
            //进入详情屏蔽作者
            isfollowone = false
            // Every recommended person is compared with followId.
            dynamicList[rememberPosition].isOpen = true
            for (i in 0 until dynamicList[rememberPosition].recomendPeopleList.size) {
                if (dynamicList[rememberPosition].recomendPeopleList[i].id == followId) {
                    dynamicList[rememberPosition].recomendPeopleList.removeAt(i)
                    break
                }
            }
            dynamicList[rememberPosition].followPosition = listPosition
            dynamicList[rememberPosition].followOffset = lastOffSet
            dynamicAdapter?.notifyDataSetChanged()

        } else {
            // Updates every post by the same author, so each of their cards shows the followed
            // state.
            val userId = dynamicList[rememberPosition].userId
            for (i in dynamicList.indices) {
                if (dynamicList[i].userId == userId) {
                    dynamicList[i].hasFollow = 1
                }
            }
            dynamicAdapter?.notifyDataSetChanged()
            mPresenter.getRecommendPeople()

            val map = HashMap<String, Any>()
            map["user_id"] = LoginUtils.getUserInfo()?.id!!
            map["follow_id"] = userId
            OtherUtils.upToYouMeng(this, "home_follow_click", map)
        }
    }


    /**
     * Any payment failure opens WalletActivity; the message is not shown.
     */
    override fun onPayFail(msg: String) {
        startActivity<WalletActivity>()
    }

    /**
     * Returns the layout that BaseKActivity inflates for this page.
     */
    override fun layoutId() = R.layout.activity_article_detail

    override fun onFail(msg: String) {

    }
}
