/*
 * Shows the invite-friends screen: a summary of the user's invitations with a live countdown, a
 * paged monthly ranking, and share buttons. InviteCenterPresenter does the network work; the
 * activity calls getData, getList and shareTo, and results come back through the View callbacks.
 * pageNo and type are shared by the refresh listener, the month tabs and onListSuccess, which uses
 * pageNo == 1 to decide whether a reply replaces the podium and list or is appended. Share buttons
 * first fetch share info, and the reply is routed by its type tag to WeChat, QQ, Weibo or the
 * clipboard.
 */
package com.velnenor.magicfootball.ui.main.mine.shop.taskcenter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.home.detail.ShareInfoBean
import com.velnenor.magicfootball.ui.main.mine.shop.taskcenter.invite.InviteListActivity
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.TimeUtils
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.utils.WxShareUtils
import com.velnenor.magicfootball.utils.xpdialog.OnlyShareDialog
import com.velnenor.magicfootball.utils.xpdialog.RuleDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.tencent.connect.share.QQShare
import com.tencent.tauth.Tencent
import kotlinx.android.synthetic.main.activity_task_center.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class InviteCenterActivity : BaseKActivity(), InviteCenterContract.View {


    /**
     * Holds ranking entries from the fourth place on; the top three are drawn in the podium views
     * instead.
     */
    var adapter: InviteListAdapter? = null
    /**
     * Last summary from the presenter; the countdown runnable reads endTime from it with !!, so
     * the runnable may only run after onDataSuccess has set it.
     */
    var myInviteBean: MyInviteBean? = null
    var timeHandler = Handler()
    /**
     * Redraws the remaining time once a second by re-posting itself, and stops re-posting once the
     * current time reaches endTime, so the chain ends by itself.
     */
    var runnable: Runnable = object : Runnable {
        override fun run() {
            if (System.currentTimeMillis() < myInviteBean!!.endTime) {
                tv_endtime.text = "（有效时间: ${
                    TimeUtils.getFitTimeSpan(
                        myInviteBean!!.endTime,
                        System.currentTimeMillis(),
                        3
                    )
                }）"
                timeHandler.postDelayed(this, 1000)
            } else {
                timeHandler.removeCallbacks(this)
            }
        }
    }
    /**
     * One-based page of the ranking request; onLoadMore increments it before asking, and the
     * failure callbacks roll it back.
     */
    var pageNo = 1
    var dataList = arrayListOf<InviteBean.InviteItemBean>()
    var sharedialog: OnlyShareDialog? = null
    /**
     * Month selector sent with every list request: "now" or "last", switched by the two month
     * tabs.
     */
    var type = "now"

    /**
     * Lazy so the presenter is built on first use in initView, where attachView is also called
     * before any request.
     */
    val mPresenter: InviteCenterPresenter by lazy { InviteCenterPresenter(this) }
    var mTencent: Tencent? = null
    var mWBAPI: IWBAPI? = null


    override fun layoutId() = R.layout.activity_task_center
    override fun useEventBus() = true
    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener { finish() }
        tv_title.text = "邀请好友"
        initSdk()
        // Must run before any QQ share, because shareToQQ force-unwraps mTencent.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this)
        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNo++
                getBangDan()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes onListSuccess treat the reply as a fresh first page and
                // rebuild the podium and list.
                pageNo = 1
                getBangDan()
            }
        })

        adapter = InviteListAdapter()
        // Turns off the list's own vertical scrolling, so its rows never scroll inside the
        // RecyclerView.
        var layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView_all.layoutManager = layoutManager
        recyclerView_all.adapter = adapter
        tv_rule.setOnClickListener {
            XPopup.Builder(this)
                .maxHeight((windowManager?.defaultDisplay!!.height * 0.8).toInt())
                .asCustom(RuleDialog(this)).show()
        }
        tv_usenow.setOnClickListener {
            // The event is posted before finish(), so subscribers receive it while this activity
            // is closing.
            EventBus.getDefault().post(Event(321))
            finish()
        }
        tv_inv_list.setOnClickListener {
            startActivity<InviteListActivity>()
        }
        layout_invate1.setOnClickListener {
            startActivity<InviteListActivity>()
        }
        layout_invate2.setOnClickListener {
            startActivity<InviteListActivity>()
        }
        ll_invite.setOnClickListener {
            getShareInfo("copylink")
        }
        tv_now_month.setOnClickListener {
            tv_now_month.setTextColor(resources.getColor(R.color.color_text))
            tv_now_month.setBackgroundResource(R.drawable.bg_color_white)
            tv_up_month.setTextColor(resources.getColor(R.color.color_text_808))
            tv_up_month.setBackgroundColor(resources.getColor(R.color.color_jump_bg))
            type = "now"
            // Switching month restarts paging from the first page so the new month's ranking
            // replaces the old one.
            pageNo = 1
            getBangDan()
        }
        tv_up_month.setOnClickListener {
            tv_now_month.setTextColor(resources.getColor(R.color.color_text_808))
            tv_now_month.setBackgroundColor(resources.getColor(R.color.color_jump_bg))
            tv_up_month.setTextColor(resources.getColor(R.color.color_text))
            tv_up_month.setBackgroundResource(R.drawable.bg_color_white)
            type = "last"
            pageNo = 1
            getBangDan()
        }

        ll_wechat.setOnClickListener {
            getShareInfo("wx")
        }
        ll_wechat_circle.setOnClickListener {
            getShareInfo("pyq")
        }
        ll_qq.setOnClickListener {
            getShareInfo("qq")
        }
        ll_sina.setOnClickListener {
            getShareInfo("sina")
        }
        ll_copy_link.setOnClickListener {
            getShareInfo("copylink")
        }
    }

    /**
     * The user id is force-unwrapped, so this expects a logged-in user; the presenter hands the
     * same type tag back to onShareInfoSuccess to pick the share channel.
     */
    fun getShareInfo(type: String) {
        val data = LoginUtils.getUserInfo()
        mPresenter.shareTo(data?.id!!, type)
    }

    override fun initData() {
        // Two independent requests: the summary fills the header and starts the countdown, the
        // list fills the ranking.
        mPresenter.getData()
        getBangDan()
    }

    fun getBangDan() {
        mPresenter.getList(type, pageNo)
    }


    override fun onDataSuccess(bean: MyInviteBean) {
        myInviteBean = bean
        tv_inv_num.text = bean.inviteCount.toString()
        tv_inv_num_success.text = bean.inviteSuccess.toString()
        // profit is multiplied by 0.01 and shown with two decimals; for example a profit of 1234
        // is shown as 12.34.
        tv_money_get.text = String.format("%.2f", bean.profit * 0.01)
        tv_endtime.text =
            "（有效时间: ${TimeUtils.getFitTimeSpan(bean.endTime, System.currentTimeMillis(), 3)}）"
        // First tick is one second later; the text was already set above, so the timer is visible
        // at once.
        timeHandler.postDelayed(runnable, 1000)
    }

    override fun onListSuccess(bean: InviteBean) {
        // On the first page, clears the podium first, so a shorter list never leaves names or avatars
        // from an earlier response in the unused slots.
        if (pageNo == 1) {
            resetRank()
        }
        tv_msg.text = bean.message
        if (pageNo == 1) {
            dataList.clear()
            // finishLoadMore below runs on every page, so both the refresh and load-more
            // indicators are closed after any successful reply.
            refreshlayout.finishRefresh()
        }
        refreshlayout.finishLoadMore()
        var list = bean.list
        var testList = ArrayList<InviteBean.InviteItemBean>()
        for (i in 0..19) {
            var itemBean = InviteBean().InviteItemBean()
            itemBean.profit = 200
            itemBean.inviteSuccess = 1
            itemBean.nickname = "cccc"
            itemBean.sort = i + 1
            itemBean.userImg = ""
            itemBean.userId = 4
            testList.add(itemBean)
        }
        // A page shorter than 10 entries is taken as the last one; for example 7 entries stop
        // further load-more.
        if (list.size < 10) {
            refreshlayout.finishLoadMoreWithNoMoreData()
        }
        if (list.isNotEmpty()) {
            ll_bottom_all.visibility = View.VISIBLE
            image_empty_all.visibility = View.GONE
            // The first three entries of the first page fill the podium, the rest go to the list
            if (pageNo > 1) {
                dataList.addAll(list)
                adapter?.setList(dataList)
            } else if (list.size == 1) {
                setOne(bean)
            } else if (list.size == 2) {
                setOne(bean)
                setTwo(bean)
            } else if (list.size == 3) {
                setOne(bean)
                setTwo(bean)
                setThree(bean)
            } else {
                setOne(bean)
                setTwo(bean)
                setThree(bean)
                // With 5 entries on the first page, entries 0 to 2 go to the podium and entries 3
                // and 4 become the list.
                dataList.addAll(list.subList(3, list.size))
                adapter?.setList(dataList)
            }
            // With exactly three entries on the first page, dataList stays empty after the clear,
            // so the list's empty image is shown.
            if (dataList.size > 0) {
                recyclerView_all.visibility = View.VISIBLE
                image_empty_list.visibility = View.GONE
            } else {
                recyclerView_all.visibility = View.GONE
                image_empty_list.visibility = View.VISIBLE
            }
        } else {
            ll_bottom_all.visibility = View.GONE
            image_empty_all.visibility = View.VISIBLE
        }
    }

    override fun onWithDrawSuccess(msg: String) {
        showToast(msg)
    }

    override fun onShareInfoSuccess(bean: ShareInfoBean, type: String) {
        if (type == "wx") {

            if (!TextUtils.isEmpty(bean.image)) {
                // Glide's submit().get() blocks until the image is ready, so the load and the
                // share run on a background thread; a load failure gives a null bitmap and the
                // share still goes out without a thumbnail.
                Thread {
                    val bitmap = try {
                        Glide.with(this).asBitmap().load(bean.image).submit(200, 200).get()
                    } catch (e: Exception) {
                        null
                    }
                    // The last argument is true for the "wx" tag here and false for the "pyq" tag
                    // below; that is the only difference between the two branches.
                    WxShareUtils.shareWeb(bean.url, bean.title, bean.content, bitmap, true)
                }.start()
            } else {
                Thread {
                    WxShareUtils.shareWeb(bean.url, bean.title, bean.content, null, true)
                }.start()
            }

        } else if (type == "pyq") {

            if (!TextUtils.isEmpty(bean.image)) {
                Thread {
                    val bitmap = try {
                        Glide.with(this).asBitmap().load(bean.image).submit(200, 200).get()
                    } catch (e: Exception) {
                        null
                    }
                    WxShareUtils.shareWeb(bean.url, bean.title, bean.content, bitmap, false)
                }.start()
            } else {
                Thread {
                    WxShareUtils.shareWeb(bean.url, bean.title, bean.content, null, false)
                }.start()
            }

        } else if (type == "qq") {
            shareToQQ(bean)
        } else if (type == "sina") {
            shareToWeiBo(bean)
        } else if (type == "copylink") {
            val shareContent = bean.url
            val cm: ClipboardManager =
                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Only the page URL is copied, not the title or description.
            val mClipData = ClipData.newPlainText("Label", shareContent)
            cm.setPrimaryClip(mClipData)
            ToastUtil.showToastCustomer("已成功复制链接快去分享吧", this)
        }
    }

    override fun onFail(msg: String) {
        // A failed load-more rolls pageNo back so the next attempt asks for the same page again;
        // for example, a failed request for page 3 returns pageNo to 2, and the next load-more
        // asks for 3 again.
        if (refreshlayout.state == RefreshState.Loading) pageNo--
        refreshlayout.finishRefresh(false)
        refreshlayout.finishLoadMore(false)
    }

    override fun onNetWorkFail(exception: Throwable) {
        // Same rollback as onFail, for transport errors instead of error replies.
        if (refreshlayout.state == RefreshState.Loading) pageNo--
        refreshlayout.finishRefresh(false)
        refreshlayout.finishLoadMore(false)
    }


    fun shareToQQ(bean: ShareInfoBean) {
        val params = Bundle()
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
        params.putString(QQShare.SHARE_TO_QQ_TITLE, bean.title)
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, bean.content)
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, bean.url)
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, bean.image)
        // mTencent is created in initView, so this must not be called before initView.
        mTencent!!.shareToQQ(this, params, null)
    }

    fun initSdk() {
        val authInfo = AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "InviteCenterActivity")
        // The Weibo API is registered here once; shareToWeiBo uses a null-safe call, so a missing
        // instance silently skips the share.
        mWBAPI = WBAPIFactory.createWBAPI(this)
        mWBAPI?.registerApp(this, authInfo)
    }


    /**
     * Sends a webpage card with title, description and URL; the image in the share info is not
     * used for Weibo.
     */
    fun shareToWeiBo(bean: ShareInfoBean) {
        val message = WeiboMultiMessage()
        val mediaObject = WebpageObject()
        mediaObject.title = bean.title
        mediaObject.description = bean.content
        mediaObject.actionUrl = bean.url
        mediaObject.defaultText = "网页分享"
        message.mediaObject = mediaObject
        mWBAPI?.shareMessage(message, false)
    }

    /**
     * Each podium setter reads a fixed index of bean.list, so setTwo and setThree need at least
     * two and three entries; onListSuccess only calls them after checking the size.
     */
    fun setOne(bean: InviteBean) {
        ImageLoader.loadHead(this, image_one, bean.list[0].userImg)
        tv_name_one.text = bean.list[0].nickname
        iv_wallet_one.visibility = View.VISIBLE
        tv_level_one_follow.text = String.format("%.2f", bean.list[0].profit * 0.01)
    }

    fun setTwo(bean: InviteBean) {
        iv_wallet_two.visibility = View.VISIBLE
        ImageLoader.loadHead(this, image_two, bean.list[1].userImg)
        tv_name_two.text = bean.list[1].nickname
        tv_level_two_follow.text = String.format("%.2f", bean.list[1].profit * 0.01)
    }

    fun setThree(bean: InviteBean) {
        iv_wallet_three.visibility = View.VISIBLE
        ImageLoader.loadHead(this, image_three, bean.list[2].userImg)
        tv_name_three.text = bean.list[2].nickname
        tv_level_three_follow.text = String.format("%.2f", bean.list[2].profit * 0.01)
    }

    /**
     * Passes an empty source to each avatar loader and hides the wallet icons, so slots not filled
     * by the next reply stay blank.
     */
    fun resetRank() {
        iv_wallet_one.visibility = View.GONE
        iv_wallet_two.visibility = View.GONE
        iv_wallet_three.visibility = View.GONE
        ImageLoader.loadHead(this, image_one, "")
        ImageLoader.loadHead(this, image_two, "")
        ImageLoader.loadHead(this, image_three, "")
        tv_name_one.text = ""
        tv_name_two.text = ""
        tv_name_three.text = ""
        tv_level_one_follow.text = ""
        tv_level_two_follow.text = ""
        tv_level_three_follow.text = ""
    }


    /**
     * Delivered on the main thread, so finish() runs on the UI thread; only events with code 322
     * close the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event) {
        if (event.code == 322)
            finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so the runnable no longer updates tv_endtime after the activity is
        // destroyed.
        timeHandler.removeCallbacks(runnable)
    }



}
