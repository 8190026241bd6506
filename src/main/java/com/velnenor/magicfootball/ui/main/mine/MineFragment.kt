/*
 * Shows the user's "mine" tab: it binds click handlers that open other activities, fades between
 * two header bars as the page scrolls, and fills in profile, balance and unread-count views from
 * presenter callbacks. Data is requested through MinePresenter only while a user is logged in and
 * the fragment is visible, and results come back through onDataSuccess and onMessageCountSuccess.
 * Three flags are shared between the callbacks: ishidden gates reloading in onResume,
 * isImmersionBar records which status-bar font mode was last applied, and isShowAd records which
 * side the ll_task panel currently sits on.
 */
package com.velnenor.magicfootball.ui.main.mine

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.core.widget.NestedScrollView
import com.gyf.immersionbar.ImmersionBar
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.main.home.MessageCountBean
import com.velnenor.magicfootball.ui.main.mine.content.MyContentActivity
import com.velnenor.magicfootball.ui.main.mine.couponscenter.CouponsListActivity
import com.velnenor.magicfootball.ui.main.mine.editinfo.EditInfoActivity
import com.velnenor.magicfootball.ui.main.mine.feedback.FeedBackActivity
import com.velnenor.magicfootball.ui.main.mine.followed.FollowedActivity
import com.velnenor.magicfootball.ui.main.mine.huizhang.BadgeActivity
import com.velnenor.magicfootball.ui.main.mine.income.InComeActivity
import com.velnenor.magicfootball.ui.main.mine.info.UserInfoActivity
import com.velnenor.magicfootball.ui.main.mine.notify.MyNotifyActivity
import com.velnenor.magicfootball.ui.main.mine.setting.SettingActivity
import com.velnenor.magicfootball.ui.main.mine.shop.BillShopActivity
import com.velnenor.magicfootball.ui.main.mine.shop.taskcenter.InviteCenterActivity
import com.velnenor.magicfootball.ui.main.mine.task.TaskActivity
import com.velnenor.magicfootball.ui.main.mine.wallet.WalletActivity
import com.velnenor.magicfootball.ui.main.mine.wallet.detail.WalletDetailActivity
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.ToastUtil
import com.yalantis.ucrop.util.ScreenUtils
import kotlinx.android.synthetic.main.fragment_mine.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.internals.AnkoInternals

class MineFragment : BaseKFragment(), MineContract.View {
    /**
     * Starts true, so onResume fetches nothing until onHiddenChanged has reported the fragment
     * visible at least once.
     */
    var ishidden = true
    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * Built on first access with the attached context, so it must not be touched before the
     * fragment is attached; initView attaches this view to it first.
     */
    val mPresenter: MinePresenter by lazy {
        MinePresenter(context!!)
    }
    /**
     * True while ll_task is in its starting position; it is flipped only when the slide animation
     * ends, not when it starts.
     */
    var isShowAd = true
    var isImmersionBar = true //是否是沉浸式

    override fun initView() {
        mPresenter.attachView(this)
        inmmerBar()
        // fadeSpan is the scroll distance over which the top bars cross-fade. For example, with
        // fadeSpan 400: scrollY 0 gives alphaa 1, so only ll_top_nomal shows; scrollY 200 gives
        // 0.5; scrollY 400 gives 0, so view_top and ll_top_w are fully opaque.
        scroll_view.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            var fadeSpan = ll_center.top - ll_top_all.height
            var alphaa = (fadeSpan - scrollY).toFloat() / fadeSpan
            view_top.alpha = 1 - alphaa
            ll_top_nomal.alpha = alphaa
            ll_top_w.alpha = 1 - alphaa
            // The font mode switches at the half-faded point, and the isImmersionBar check means
            // ImmersionBar is re-initialised only when the mode actually changes, not on every
            // scroll event.
            if (alphaa <= 0.5) {
                if (isImmersionBar) {
                    noInmmerBar()
                }
            } else {
                if (!isImmersionBar) {
                    inmmerBar()
                }
            }
        })
        image_arrow.setOnClickListener {
            onHideOrShow()
        }
        ll_mine_info.setOnClickListener {
            AnkoInternals.internalStartActivity(context!!, EditInfoActivity::class.java, arrayOf())

        }
        ll_user_data.setOnClickListener {
            // The id comes from the locally stored user info, so it is null when nothing has been
            // saved yet.
            val id = LoginUtils.getUserInfo()?.id
            AnkoInternals.internalStartActivity(context!!, UserInfoActivity::class.java, arrayOf("id" to id))

        }
        image_detail.setOnClickListener {
            AnkoInternals.internalStartActivity(context!!, SettingActivity::class.java, arrayOf())
        }
        image_detail_b.setOnClickListener {
            AnkoInternals.internalStartActivity(context!!, SettingActivity::class.java, arrayOf())
        }
        image_info.setOnClickListener {
            AnkoInternals.internalStartActivity(context!!, MyNotifyActivity::class.java, arrayOf())
        }
        image_info_b.setOnClickListener {
            AnkoInternals.internalStartActivity(context!!, MyNotifyActivity::class.java, arrayOf())
        }
        ll_follow.setOnClickListener {
            AnkoInternals.internalStartActivity(context!!, FollowedActivity::class.java, arrayOf("index" to 0))

        }
        ll_fans.setOnClickListener {
            AnkoInternals.internalStartActivity(context!!, FollowedActivity::class.java, arrayOf("index" to 1))

        }
        ll_tiezi.setOnClickListener { AnkoInternals.internalStartActivity(context!!, MyContentActivity::class.java, arrayOf("index" to 0)) }
        ll_article.setOnClickListener { AnkoInternals.internalStartActivity(context!!, MyContentActivity::class.java, arrayOf("index" to 1)) }
        ll_comment.setOnClickListener { AnkoInternals.internalStartActivity(context!!, MyContentActivity::class.java, arrayOf("index" to 2)) }
        ll_collect.setOnClickListener { AnkoInternals.internalStartActivity(context!!, MyContentActivity::class.java, arrayOf("index" to 3)) }
        ll_history.setOnClickListener { AnkoInternals.internalStartActivity(context!!, MyContentActivity::class.java, arrayOf("index" to 4)) }
        //wallet
        ll_wallet.setOnClickListener {
            AnkoInternals.internalStartActivity(context!!, WalletActivity::class.java, arrayOf())

        }
        ll_income.setOnClickListener {
            AnkoInternals.internalStartActivity(context!!, InComeActivity::class.java, arrayOf())
        }
        ll_shop.setOnClickListener {
            AnkoInternals.internalStartActivity(context!!, BillShopActivity::class.java, arrayOf())
        }
        ll_coupons.setOnClickListener {
            AnkoInternals.internalStartActivity(context!!, CouponsListActivity::class.java, arrayOf())
        }
        ll_huizhang.setOnClickListener {
            AnkoInternals.internalStartActivity(context!!, BadgeActivity::class.java, arrayOf("type" to 0))
        }
        ll_feedback.setOnClickListener {
            AnkoInternals.internalStartActivity(context!!, FeedBackActivity::class.java, arrayOf())
        }
        ll_task.setOnClickListener { AnkoInternals.internalStartActivity(context!!, TaskActivity::class.java, arrayOf()) }
        ll_task_h.setOnClickListener { AnkoInternals.internalStartActivity(context!!, TaskActivity::class.java, arrayOf()) }
        ll_invite.setOnClickListener {  AnkoInternals.internalStartActivity(context!!, InviteCenterActivity::class.java, arrayOf())}
        rel_shenji.setOnClickListener {
            AnkoInternals.internalStartActivity(context!!, WalletActivity::class.java, arrayOf())
        }
        rel_qiubi.setOnClickListener {
            AnkoInternals.internalStartActivity(context!!, BillShopActivity::class.java, arrayOf())
        }
        rel_yingbi.setOnClickListener {
            AnkoInternals.internalStartActivity(context!!, WalletDetailActivity::class.java, arrayOf("index" to 2))
        }

        ll_mine_rank.setOnClickListener {
            // Posts event code 21 on the default EventBus instead of opening an activity, leaving
            // the reaction to whichever subscriber handles that code.
            EventBus.getDefault().post(Event(21))
        }
        rel_kefu.setOnClickListener {
            // Copies whatever text tv_wx_num currently shows, which onDataSuccess fills from the
            // custom config's gmContact, then confirms the copy with a short toast.
            val wxNum = tv_wx_num.text
            run {
                val cmb = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(ClipData.newPlainText("Label", wxNum))
            }
            ToastUtil.showShortToast("已复制到剪贴板")
        }


    }

    override fun lazyLoad() {

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        ishidden = hidden
        // Nothing is fetched for logged-out users, even when the fragment becomes visible.
        if (!LoginUtils.isLogin()) return
        if (!hidden && isViewPrepare) {

            mPresenter.getData()
            mPresenter.getMessageCount()
            // hasLoadData is set here only, not on the onResume reload path.
            hasLoadData = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (!LoginUtils.isLogin()) return
        // onResume also fires while the fragment is hidden behind a sibling, so this check keeps
        // hidden tabs from issuing requests.
        if (!ishidden) {
            mPresenter.getData()
            mPresenter.getMessageCount()
        }
    }

    /**
     * 隐藏、显示
     */
    fun onHideOrShow() {
        // The panel moves by all but 90 px of its width. For example, a 300 px wide ll_task slides
        // 210 px right when shown, and 210 px left again on the next tap.
        var width: Float
        if (isShowAd) {
            width = (ll_task.width - 90).toFloat()
        } else {
            width = -((ll_task.width - 90).toFloat())

        }
        var translate = TranslateAnimation(0.0f, width, 0.0f, 0.0f)
        translate.duration = 500
        // fillAfter keeps the panel drawn at its end point until onAnimationEnd moves the real
        // view there.
        translate.fillAfter = true

        translate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                if (isShowAd) {
                    isShowAd = false
                    // A view animation only shifts drawing, so the x position is updated by the
                    // same offset and the animation is cleared; otherwise the panel would be drawn
                    // twice the distance away and its touch area would stay behind.
                    ll_task.x = ll_task.x + (ll_task.width - 90)
                    ll_task.clearAnimation()
                    image_arrow.setImageResource(R.mipmap.image_back_w)
                } else {
                    isShowAd = true
                    ll_task.x = ll_task.x - (ll_task.width - 90)
                    ll_task.clearAnimation()
                    image_arrow.setImageResource(R.mipmap.image_arrow_right_w)
                }
            }

            override fun onAnimationStart(animation: Animation?) {

            }

        })
        ll_task.startAnimation(translate)
    }


    /**
     * 白色bar
     */
    fun inmmerBar() {
        // Light status-bar text, matching the state where the normal top bar is visible;
        // isImmersionBar is updated so the scroll listener knows the current mode.
        ImmersionBar.with(this)
            .statusBarDarkFont(false, 0f)
            .init()
        isImmersionBar = true
    }

    /**
     * Dark status-bar text, used once the page has scrolled past the fade midpoint.
     */
    fun noInmmerBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0f)
            .init()
        isImmersionBar = false
    }

    override fun onDataSuccess(bean: MineInfoBean) {
        // The contact text is set only when both the view and the custom config exist, and it is
        // underlined with anti-aliasing turned on.
        var config=LoginUtils.getCustomConfig()
        if (tv_wx_num != null) config?.let {
            tv_wx_num.text=config.gmContact
            tv_wx_num.paint.flags= Paint.UNDERLINE_TEXT_FLAG
            tv_wx_num.paint.isAntiAlias=true
        }
        // The user info is saved before the view checks, so it is stored even when the result
        // arrives after the layout is gone.
        LoginUtils.saveUserInfo(bean)
        if (ll_inv_bg == null) {
            return
        }
        val layout_params = ll_inv_bg.layoutParams
        // The invite background is made one third of the screen width tall, e.g. 360 px on a 1080
        // px wide screen.
        layout_params.height = ScreenUtils.getScreenWidth(context) / 3
        ll_inv_bg.layoutParams = layout_params
        // Any exception while binding is printed and dropped, so fields after the failing line
        // keep their previous text.
        try {
            if (tv_username == null) {
                return
            }
            ImageLoader.loadHead(context, image_avatar, bean.userImg)
            tv_username.text = bean.nickname
            // balanceSj is scaled by 0.01 and shown with two decimals, so 12345 is displayed as
            // "123.45".
            tv_blance_sj.text =String.format("%.2f",0.01*(bean.balanceSj))
           
            tv_qiubi_num.text = bean.coin.toString()
            tv_yingbi_num.text = bean.normalCoin.toString()
            tv_tiezi_num.text = bean.topicNumber.toString()

            tv_follow_num.text = bean.following.toString()
            tv_article_num.text = bean.moments.toString()

            tv_fans_num.text = bean.followers.toString()
            tv_fatie_yes.text = bean.yesterdayTopic.toString()
            tv_huozan_yes.text = bean.yesterdayTopicLike.toString()
            tv_star.text = "x " + bean.star.toString()
            // A positive trend shows an up arrow and the value in color_0e9, e.g. 12 becomes
            // "↑12%"; zero shows "-" in grey.
            if (bean.topicTrendNum > 0) {
                tv_status_left.text = "↑" + bean.topicTrendNum.toString() + "%"
                tv_status_left.setTextColor(resources.getColor(R.color.color_0e9))
            } else if (bean.topicTrendNum < 0) {
                tv_status_left.text = "↓" + bean.topicTrendNum.toString() + "%"
                tv_status_left.setTextColor(resources.getColor(R.color.color_ff203))
            } else {
                tv_status_left.text = "-"
                tv_status_left.setTextColor(Color.parseColor("#80838C"))
            }

            if (bean.topicLikeTrendNum > 0) {
                tv_status_right.text = "↑" + bean.topicLikeTrendNum.toString() + "%"
                tv_status_right.setTextColor(resources.getColor(R.color.color_0e9))
            } else if (bean.topicLikeTrendNum < 0) {
                tv_status_right.text = "↓" + bean.topicLikeTrendNum.toString() + "%"
                tv_status_right.setTextColor(resources.getColor(R.color.color_ff203))
            } else {
                tv_status_right.text = "-"
                tv_status_right.setTextColor(Color.parseColor("#80838C"))
            }
            // Levels 1 to 5 each map to their own badge image; any other value falls back to the
            // level-1 image.
            if (bean.level == 1) {
                image_level_name.setImageResource(R.mipmap.wd_chuchumolu)
            } else if (bean.level == 2) {
                image_level_name.setImageResource(R.mipmap.wd_fengmangbilou)
            } else if(bean.level == 3){
                image_level_name.setImageResource(R.mipmap.wd_chaojijuxing)
            }else if(bean.level == 4){
                image_level_name.setImageResource(R.mipmap.wd_yidaidashi)
            }else if(bean.level == 5){
                image_level_name.setImageResource(R.mipmap.wd_buxiuchuanqi)
            }else{
                image_level_name.setImageResource(R.mipmap.wd_chuchumolu)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    override fun onMessageCountSuccess(bean: MessageCountBean) {
        try {
            // Synthetic view lookups are null when the fragment's view is not there, so a late
            // callback returns without touching the badges.
            if (unread_msg_number == null) {
                return
            }
            // Both badge copies, one per header bar, are kept in sync. Counts above 99 are capped,
            // so 150 shows as "99", and zero or less hides both badges.
            if (bean.count > 0) {
                unread_msg_number.visibility = View.VISIBLE
                unread_msg_number_b.visibility = View.VISIBLE
                if (bean.count > 99) {
                    unread_msg_number.text = "99"
                    unread_msg_number_b.text = "99"
                } else {
                    unread_msg_number.text = bean.count.toString()
                    unread_msg_number_b.text = bean.count.toString()
                }
            } else {
                unread_msg_number.visibility = View.GONE
                unread_msg_number_b.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    override fun onFail(msg: String) {

    }

    override fun onNetWorkFail(exception: Throwable) {

    }

}
