package com.velnenor.magicfootball.ui.main.home.detail

import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.home.comment.SDynamicDetailsCommentAdapter
import com.velnenor.magicfootball.ui.main.home.comment.all.AllCommentActivity
import com.velnenor.magicfootball.ui.main.list.rank.ratelist.RateListActivity
import com.velnenor.magicfootball.ui.main.mine.info.UserInfoActivity
import com.velnenor.magicfootball.utils.Constants
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.SpUtils
import com.velnenor.magicfootball.utils.helper.DisplayUtils
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import jp.wasabeef.richeditor.RichEditor
import kotlinx.android.synthetic.main.activity_article_detail.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

/**
 * Article detail screen. Shows the rendered article, its comment list and the like, follow, pay
 * and share actions, all driven through mPresenter.
 */
class ArticleDetailActivity : BaseKActivity(), ArticleDetailContract.View {

    /**
     * Receives the QQ share result. Every callback is empty, so success, cancel and error all
     * leave the screen unchanged.
     */
    inner class QQShareListener : IUiListener {
        override fun onComplete(data: Any) {
        }

        override fun onCancel() {
        }

        override fun onError(uiError: UiError) {
        }
    }

    private var mListener: QQShareListener? = null
    private var mTencent: Tencent? = null
    private var articleId = 0
    private var type = 0
    private var relBigImage: RelativeLayout? = null
    private var release = 0
    private var scrolltocomment = false
    private var commentAdapter: SDynamicDetailsCommentAdapter? = null


    private var detailBean: DetailBean? = null
    private lateinit var handler: Handler
    private lateinit var runnable: Runnable
    private var nowfontScale = 0f
    override fun initView() {
        mPresenter.attachView(this)
        DisplayUtils.init(this)
        EventBus.getDefault().register(this)
        // The keyboard is never opened on this screen, because comment input is handled by
        // CommentRealActivity; ADJUST_NOTHING keeps the layout from resizing.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        iv_back.setOnClickListener {
            // Release 1 comes from the intent extra "release". Only then are events 20 and 25
            // posted before finishing, so the screens that listen for them can refresh.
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
        initSdk()

        ed_content.setBaseUrl("http://api.editor-host.example/html/editor/v1/")
        ed_content.loadUrlWithCode("", "", "")
        // Runs once the editor page has loaded. nowfontScale is read here, so it must already be
        // set by the time this callback fires.
        ed_content.setOnInitialLoadListener {
            val rollbackByColor = TypedValue.complexToFloat(Constants.TEXT_SIZE_ARRAY[Constants.FONT_SIZE_NORMAL_INDEX])
            // Each saved FULLSCREEN value picks a base size that is scaled by nowfontScale, for
            // example "50" with a scale of 1.2 gives 22.8. An empty value falls back to the normal
            // entry of TEXT_SIZE_ARRAY. Any other value leaves the editor's default size in place.
            when (SpUtils.get(SpUtils.FULLSCREEN, "")) {
                "0" -> ed_content.setContentTextSize(nowfontScale * 24f)
                "25" -> ed_content.setContentTextSize(nowfontScale * 22f)
                "50" -> ed_content.setContentTextSize(nowfontScale * 19f)
                "75" -> ed_content.setContentTextSize(nowfontScale * 16f)
                "100" -> ed_content.setContentTextSize(nowfontScale * 14f)
                "" -> ed_content.setContentTextSize(rollbackByColor)
            }
        }
        ed_content.setOnImageClickCallback { position ->
            showBigImage(position)
        }
        ed_content.setOnRenderDelegate(object : RichEditor.OnRenderDelegate {
            override fun onPreviewContentRendered(status: Boolean) {
                if (status) {
                    // The render callback can arrive before the detail request returns. Content is
                    // only expanded when the loaded bean grants view permission.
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

        // Missing extras default to id 0, release 0 and no scroll to the comments.
        articleId = intent.getIntExtra("id", 0)
        release = intent.getIntExtra("release", 0)
        scrolltocomment = intent.getBooleanExtra("scrolltocomment", false)
        handler.postDelayed(runnable, 0)
        //获取当前系统字体大小和文章内容中的比例
        nowfontScale = getNowFontScale()
        //评论列表
        commentAdapter = SDynamicDetailsCommentAdapter(object : SDynamicDetailsCommentAdapter.SDynamicDetailsCommentAdapterDelegate {
            override fun onCommentItemReply(commentBean: CommentItemBean) {
                startActivity<AllCommentActivity>("bean" to commentBean)
            }

            override fun onCommentItemDelete(commentBean: CommentItemBean) {
                mPresenter.onDelete(commentBean.topicId, commentBean.id)
            }

            override fun onSeeCommentAll(commentBean: CommentItemBean) {
                startActivity<AllCommentActivity>("bean" to commentBean)
            }

            override fun onCommentReport(commentBean: CommentItemBean) {
                onReportDialog(2)
            }

            override fun seeUserInfo(commentBean: CommentItemBean) {
                startActivity<UserInfoActivity>("id" to commentBean.replyUserId)
            }

        }, detailBean?.userId)
        // Vertical scrolling is turned off so the list is laid out at full height and scrolls with
        // the outer NestedScrollView instead of on its own.
        recyclerView_commend.layoutManager = object :
                LinearLayoutManager(this@ArticleDetailActivity, LinearLayout.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        commentAdapter?.apply {
            addChildClickViewIds(R.id.image_like, R.id.image_avatar, R.id.tv_reply_all)
        }
        recyclerView_commend.adapter = commentAdapter
        // The clicked child view chooses the action. Only the ids registered in
        // addChildClickViewIds above are delivered here.
        commentAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.data[position] as CommentItemBean
            when {
                view.id == R.id.image_like -> {
                    // liketype 2 marks a comment like and 1 marks the article like, so the shared
                    // like result can tell which one to update. rememberPosition records which row
                    // to refresh. The last argument passes whether the item is already liked.
                    rememberPosition = position
                    liketype = 2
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
        commentAdapter?.setOnItemClickListener { adapter, _, position ->
            val commentBean = adapter.data[position] as CommentItemBean
            startActivity<AllCommentActivity>("bean" to commentBean)
        }

        scroll_view.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                    v: NestedScrollView?,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
            ) {
                // The compact header appears once scrolling passes the bottom edge of ll_name. For
                // example, with y at 300 and a height of 80, it shows from scrollY 381 onward.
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
            // Records that the comment screen was opened, so its result can be told apart. The
            // face button below uses the same request code, 1001, without setting this flag.
            commentOpened = true
            startActivityForResult<CommentRealActivity>(1001)
        }

        // 表情
        layout_face.setOnClickListener {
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

            // orderBy is 0 for hot, 1 for likes and 2 for time. The list is only reloaded when the
            // order actually changes, so a repeated tap does nothing.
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
            // Until the article detail has loaded, detailBean is null and these buttons do
            // nothing. The same guard makes the later !! calls hold.
            if (detailBean == null) return@setOnClickListener
            startActivity<UserInfoActivity>("id" to detailBean?.userId)
        }

        image_avatar_top.setOnClickListener {
            if (detailBean == null) return@setOnClickListener
            startActivity<UserInfoActivity>("id" to detailBean?.userId)
        }

        tv_pay_now.setOnClickListener {
            if (detailBean == null) return@setOnClickListener
            // The price comes from the loaded article. payType is passed through unchanged.
            mPresenter.onPayView(
                    detailBean!!.price, "buy", arrayListOf(), payType
            )
        }

        rel_like.setOnClickListener {
            if (detailBean == null) return@setOnClickListener
            liketype = 1
            mPresenter.like(detailBean?.id!!, 1, 0, detailBean?.hasLike == 1)
        }

        image_followed.setOnClickListener {
            if (detailBean == null) return@setOnClickListener
            // Type 3 articles toggle favorite on and off according to hasFavorite. Every other
            // type goes to slot instead, the same call that image_toubi makes.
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

        image_more.setOnClickListener(ImageMoreClickListener(this))

        image_share.setOnClickListener(ImageShareClickListener(this))

        tv_followed.setOnClickListener {
            if (detailBean == null) return@setOnClickListener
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

        // Unlike the other header actions, this one does not need the article to be loaded.
        ll_roi_line2.setOnClickListener {
            startActivity<RateListActivity>()
        }

        image_toubi.setOnClickListener {
            if (detailBean == null) return@setOnClickListener
            mPresenter.slot(detailBean?.id!!)
        }
    }

}
