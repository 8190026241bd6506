/*
 * Shows a paged feed of posts in a list, and lets the user like, collect, follow, report, share
 * and open them. Each tap first records which row it acts on in rememberPosition, and for
 * recommended follows also followId, listPosition and lastOffSet. It then calls HotPresenter,
 * whose HotContract.View callbacks read those fields back to patch dynamicList and redraw the
 * adapter. The page field drives paging: a refresh resets it to 1, load more increments it, and
 * the failure callbacks roll it back. EventBus events patch like, reply and favorite state by post
 * id, and fetched ShareInfoBean data is sent to WxShareUtils, QQ, Weibo or the clipboard.
 */
package com.velnenor.magicfootball.ui.main.home.hot

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import byc.imagewatcher.ImageWatcherHelper
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.account.login.LoginActivity
import com.velnenor.magicfootball.ui.main.CustomBean
import com.velnenor.magicfootball.ui.main.home.RecommendPeopleBean
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.ui.main.home.detail.ShareInfoBean
import com.velnenor.magicfootball.ui.main.home.follow.DynamicAdapter
import com.velnenor.magicfootball.ui.main.home.follow.FollowResultBean
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean
import com.velnenor.magicfootball.ui.main.mine.info.UserInfoActivity
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.OtherUtils
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.utils.WxShareUtils
import com.velnenor.magicfootball.utils.xpdialog.DynamicMoreDialog
import com.velnenor.magicfootball.utils.xpdialog.FreedomDialog
import com.velnenor.magicfootball.utils.xpdialog.OnlyShareDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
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
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class HotFragment : BaseKFragment(), HotContract.View {

    /**
     * The 1-based page sent with each getData call. onDataSuccess clears the list only when this
     * is 1, so any other value appends.
     */
    var page = 1
    /**
     * Built in initDynamicAdapter, so it stays null until initView has run.
     */
    var dynamicAdapter: DynamicAdapter? = null
    /**
     * Index into dynamicList of the row the last action targeted. The single-row callbacks read it
     * when the reply arrives, so it must be set before the matching presenter request is sent.
     */
    var rememberPosition = 0

    /**
     * Report reasons filled by onReportListSuccess. The same instance is handed to every
     * DynamicMoreDialog, so later refills reach dialogs built afterwards.
     */
    var reportList = ArrayList<CustomBean>()
    /**
     * Backing list for the adapter. setList receives this same instance, and the adapter's
     * child-click positions index straight into it.
     */
    var dynamicList = ArrayList<RecommendBean>()
    /**
     * Built on first access using context!!, so the first use must happen while the fragment is
     * attached. initView touches it first, through attachView.
     */
    val mPresenter by lazy {
        HotPresenter(
            context!!
        )
    }

    /**
     * Post id of the latest share request. It is reported back through onShareSuccess once the
     * share has been dispatched.
     */
    var shareid = 0
    var mTencent: Tencent? = null
    var mWBAPI: IWBAPI? = null
    /**
     * Set only when the user confirms the dialog after a failed single recommended follow.
     * onFreeDomUserSuccess checks it to pick its branch and then clears it.
     */
    var isfollowone = false
    //推荐关注
    var followId = 0
    /**
     * Scroll position and offset of the horizontal recommended-people list, captured at the tap.
     * After a successful follow they are copied into the row's followPosition and followOffset.
     */
    var listPosition = 0
    var lastOffSet = 0
    var followType = 0
    /**
     * Image viewer returned by ImageLoader.seeBigImage. The back-key listener asks it to handle
     * back first.
     */
    var iwHelper: ImageWatcherHelper? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_hot
    }

    /**
     * Makes the root view focusable and focused so that its key listener gets key events. The
     * listener consumes only a back-key press that iwHelper handles, so with no viewer open the
     * back key goes on to the host as usual.
     */
    fun setViewFocus() {
        requireView().isFocusableInTouchMode = true
        requireView().requestFocus()
        requireView().setOnKeyListener { view, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && iwHelper?.handleBackPressed() ?: false
        }

    }

    /**
     * The order matters here. EventBus registration and attachView come before any request, and
     * the Tencent instance and Weibo SDK must exist before any share callback can use them.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        mPresenter.attachView(this)
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context)
        initDynamicAdapter()
        initSdk()
        // Pull-to-refresh and load-more both go through getData. They differ only in how they
        // change page first.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request. onFail and onNetWorkFail step it back
                // if this load fails.
                page++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes onDataSuccess replace the list instead of appending to it.
                page = 1
                getData()
            }
        })
        //后退键监听
        requireView().isFocusableInTouchMode = true
        // Installs the same back-key handling as setViewFocus when the view is first set up.
        requireView().requestFocus()
        requireView().setOnKeyListener { view, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && (iwHelper?.handleBackPressed() ?: false) }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun initDynamicAdapter() {
        // Delegate for adapter-internal actions: single follows and follow-all in a
        // recommended-people row, and taps inside a multi-image grid.
        dynamicAdapter = DynamicAdapter(2, object : DynamicAdapter.DynamicAdapterDelegate {
            // Records the row and list scroll state that onFollowOneSuccess and
            // onFreeDomUserSuccess will use. It then sends the follow request and logs a click
            // event.
            override fun onFollowOne(position: Int, followId: Int, listPosition: Int, lastOffset: Int) {
                this@HotFragment.rememberPosition = position
                followType = 1
                this@HotFragment.followId = followId
                mPresenter.followOne(followId)
                this@HotFragment.listPosition = listPosition
                this@HotFragment.lastOffSet = lastOffset

                //推荐关注点击关注
                val map = HashMap<String, Any>()
                // The !! throws a NullPointerException when LoginUtils has no user info, so this
                // path assumes a logged-in user.
                map["user_id"] = LoginUtils.getUserInfo()?.id!!
                map["follow_id"] = followId
                OtherUtils.upToYouMeng(context!!, "home_follow_click", map)
            }

            // Only the row index is kept. The ids string goes to the presenter unchanged, and
            // onFollowAllSuccess collapses that row.
            override fun onFollowAll(position: Int, ids: String) {
                rememberPosition = position
                mPresenter.followAll(ids)
            }

            // Collects the URLs of every image in the post, then opens the viewer on the tapped
            // view within the given views. A post with no images opens nothing.
            override fun seeBigImage(parentposition: Int, childposition: Int, imageView: ImageView, imageViewList: List<ImageView>) {
                val strings = ArrayList<String>()
                val images: List<RecommendBean.ImageBean> = dynamicList[parentposition].imageList
                if (images.isNotEmpty()) {
                    for (i in 0 until images.size) {
                        strings.add(images[i].url)
                    }
                    iwHelper=ImageLoader.seeBigImage(activity, imageView, imageViewList, strings)
                    setViewFocus()
                }

            }
        })
        // Vertical scrolling is switched off in this RecyclerView's own layout manager, because
        // canScrollVertically always returns false.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView_all)
        recyclerView.layoutManager = object : LinearLayoutManager(context!!, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically() = false
        }
        recyclerView.adapter = dynamicAdapter
        // Child click events fire only for these view ids. Any other child view falls through to
        // the item click listener or is ignored.
        dynamicAdapter?.addChildClickViewIds(
            R.id.image_more_dynamic,
            R.id.image_more_artice,
            R.id.ll_like,
            R.id.tv_comment,
            R.id.ll_comment_more,
            R.id.tv_follow,
            R.id.profile_image,
            R.id.image_share,
            R.id.all_follow,
            R.id.image1,
            R.id.image_big
        )
        // i is the adapter position, used directly as an index into dynamicList because the
        // adapter holds that same list.
        dynamicAdapter?.setOnItemChildClickListener { _, view, i ->
            when (view.id) {

                //点击大图
                R.id.image_big, R.id.image1 -> {
                    // For a single tapped image, the viewer gets only that one view, while the URL
                    // list still holds every image in the post.
                    val strings = ArrayList<String>()
                    val images: List<RecommendBean.ImageBean> = dynamicList[i].imageList
                    if (images.isNotEmpty()) {
                        for (j in 0 until images.size) {
                            strings.add(images[j].url)
                        }
                        val imageViewList = ArrayList<ImageView>()
                        imageViewList.add((view as ImageView))
                        iwHelper=ImageLoader.seeBigImage(activity, (view as ImageView), imageViewList, strings)
                        setViewFocus()
                    }
                }

                //更多
                R.id.image_more_dynamic, R.id.image_more_artice -> {
                    // Showing the more menu needs a login; otherwise the user is sent to
                    // LoginActivity.
                    if (LoginUtils.isLogin()) {
                        val dynamicBean = dynamicList[i]
                        // When no user info is available, the left side is compared with null, so
                        // isCurrentUser is false.
                        val isCurrentUser = dynamicBean.userId == LoginUtils.getUserInfo()?.id
                        XPopup.Builder(context)
                            .asCustom(DynamicMoreDialog(
                                context!!,
                                dynamicBean.hasFavorite,
                                dynamicBean.hasFollow,
                                isCurrentUser,
                                reportList,
                                object : DynamicMoreDialog.DynamicMoreDialogDelegate {
                                    // Toggles on the hasFavorite value captured when the menu
                                    // opened: 0 sends collect, and any other value sends
                                    // uncollect.
                                    override fun onCollect() {
                                        rememberPosition = i
                                        if (dynamicBean.hasFavorite == 0) {
                                            mPresenter.collect(dynamicBean.id)
                                        } else {
                                            mPresenter.uncollect(dynamicBean.id)
                                        }
                                    }

                                    // Same toggle for following the post's author, using
                                    // hasFollow, where 0 means not followed.
                                    override fun onFollow() {
                                        rememberPosition = i
                                        if (dynamicBean.hasFollow == 0) {
                                            mPresenter.follow(dynamicBean.userId)
                                        } else {
                                            mPresenter.unfollow(dynamicBean.userId)
                                        }
                                    }

                                    override fun onReport(id: Int, report: String) {
                                        // Passes the post id together with the reason id and text
                                        // picked in the dialog.
                                        mPresenter.onReport(dynamicBean.id, 1, id, report, "")
                                    }

                                }))
                            .show()

                    } else {
                        context!!.startActivity<LoginActivity>()
                    }
                }

                //点赞
                R.id.ll_like -> {
                    if (LoginUtils.isLogin()) {
                        rememberPosition = i
                        // The like request is sent whatever the current hasLike is. onLikeSuccess
                        // then avoids counting a like twice.
                        mPresenter.like(dynamicList[i].id, 1, 0)
                    } else {
                        context!!.startActivity<LoginActivity>()
                    }
                }
                //点击评论
                R.id.tv_comment -> {
                    // Opens the detail screen with a flag asking it to scroll to the comments.
                    context!!.startActivity<ArticleDetailActivity>("id" to dynamicList[i].id, "scrolltocomment" to true)
                }

                //关注用户
                R.id.tv_follow -> {
                    // The author id goes to the presenter; onFollowSuccess uses rememberPosition
                    // to find that author again.
                    rememberPosition = i
                    mPresenter.follow(dynamicList[i].userId)
                }

                //跳转个人详情
                R.id.profile_image -> {
                    context!!.startActivity<UserInfoActivity>("id" to dynamicList[i].userId)
                }

                //分享弹框
                R.id.image_share -> {
                    if (LoginUtils.isLogin()) {
                        val dynamicBean = dynamicList[i]
                        // Each share option fetches share data for the post with a type tag.
                        // onShareInfoSuccess then picks the target from that tag.
                        XPopup.Builder(context).asCustom(
                            OnlyShareDialog(
                                context!!,
                                object : OnlyShareDialog.OnlyShareDialogDelegate {
                                    override fun onWechat() {
                                        getShareInfo(dynamicBean.id, "wx")
                                    }

                                    override fun onWechatCircle() {
                                        getShareInfo(dynamicBean.id, "pyq")
                                    }

                                    override fun onQQ() {
                                        getShareInfo(dynamicBean.id, "qq")
                                    }

                                    override fun onSina() {
                                        getShareInfo(dynamicBean.id, "sina")
                                    }

                                    override fun onCopyLink() {
                                        getShareInfo(dynamicBean.id, "copylink")
                                    }

                                }
                            )
                        ).show()
                    } else {
                        context!!.startActivity<LoginActivity>()
                    }
                }

                //推荐关注
                R.id.all_follow -> {
                    // Requests recommended people. onRecommendListSuccess puts the result into the
                    // row recorded here and expands it.
                    if (LoginUtils.isLogin()) {
                        rememberPosition = i
                        mPresenter.getRecommendPeople()
                    } else {
                        context!!.startActivity<LoginActivity>()
                    }
                }
            }
        }

        // Tapping a row anywhere else opens the post's detail screen.
        dynamicAdapter?.setOnItemClickListener { _, _, i ->
            val dynamicBean = dynamicList[i]
            context!!.startActivity<ArticleDetailActivity>("id" to dynamicBean.id)
        }

        //关注的文章点击全文
        dynamicAdapter?.setOnClickListener(object : DynamicAdapter.OnClickListener {
            override fun onClick(id: Int) {
                context!!.startActivity<ArticleDetailActivity>("id" to id)
            }
        })
    }


    /**
     * Runs on first visibility and fetches page 1.
     */
    override fun lazyLoad() {
        // The loading view stays visible until onDataSuccess or onNetWorkFail hides it.
        requireView().findViewById<View>(R.id.loading_data).visibility = View.VISIBLE
        getData()
        // Report reasons load only for logged-in users. onResume tries again while the list is
        // still empty.
        if (LoginUtils.isLogin()) {
            mPresenter.getReportList("report_type")
        }

    }

    /**
     * autoRefresh starts the refresh listener, which resets page to 1 and reloads.
     */
    fun refreshItem() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).autoRefresh()
    }

    fun getData() {
        mPresenter.getData(page)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onDataSuccess(list: List<RecommendBean>) {
        // Called for every page of results, and page tells a first page from a later one.
        requireView().findViewById<View>(R.id.loading_data).visibility = View.GONE
        requireView().findViewById<View>(R.id.no_network).visibility = View.GONE
        // For page 1, the refresh spinner stops and the old items are dropped before the new ones
        // are added.
        if (page == 1) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishRefresh()
            dynamicList.clear()
        }
        // Load-more always finishes. An empty result also marks that there is no more data, for
        // example page 4 returning nothing leaves the list as it was.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishLoadMore()
        if (list.isEmpty()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishLoadMoreWithNoMoreData()
        }
        dynamicList.addAll(list)
        // Hands the adapter the same list instance after each append.
        dynamicAdapter?.setList(dynamicList)

        // The empty-state view depends on the whole accumulated list, not just this page.
        if (dynamicList.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_no_data).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_no_data).visibility = View.GONE

        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onLikeSuccess(msg: String) {
        ToastUtil.showToast(msg)
        // The count goes up only if the row was not already liked, so a repeated success does not
        // add 2.
        if (dynamicList[rememberPosition].hasLike == 0) {
            dynamicList[rememberPosition].hasLike = 1
            dynamicList[rememberPosition].likeCount++
        }
        dynamicAdapter?.notifyDataSetChanged()

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun unLikeSuccess(msg: String) {
        ToastUtil.showToast(msg)
        // Clears the like and lowers the count with no check on the current state.
        dynamicList[rememberPosition].hasLike = 0
        dynamicList[rememberPosition].likeCount--
        dynamicAdapter?.notifyDataSetChanged()

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCollectSuccess(msg: String) {
        ToastUtil.showToastCustomer(msg, context!!)
        // Marks the row recorded in rememberPosition as collected.
        dynamicList[rememberPosition].hasFavorite = 1
        dynamicAdapter?.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun unCollectSuccess(msg: String) {
        ToastUtil.showToastCustomer(msg, context!!)
        dynamicList[rememberPosition].hasFavorite = 0
        dynamicAdapter?.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onFollowSuccess(bean: FollowResultBean) {
        // The author id is read before the status check so the dialog branch can also use it.
        val userId = dynamicList[rememberPosition].userId
        if (bean.status == 1) {
            showToast(bean.message)
            // Marks every post by the same author as followed, for example all three posts by user
            // 5 in the list.
            for (i in 0 until dynamicList.size) {
                if (dynamicList[i].userId == userId) {
                    dynamicList[i].hasFollow = 1
                }
            }
            dynamicAdapter?.notifyDataSetChanged()

            // Reloads recommended people. The result goes into the row at rememberPosition.
            mPresenter.getRecommendPeople()

        } else {
            // For any status other than 1, a FreedomDialog is shown. Confirming it calls
            // freedomUser with isfollowone still false, so onFreeDomUserSuccess later applies the
            // author follow.
            XPopup.Builder(context)
                .asCustom(FreedomDialog(context!!, object : FreedomDialog.FreedomDialogDelegate {
                    override fun onConfirm() {
                        mPresenter.freedomUser(userId)
                    }

                }))
                .show()
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun unFollowSuccess(msg: String) {
        showToast(msg)
        val userId = dynamicList[rememberPosition].userId
        for (i in 0 until dynamicList.size) {
            if (dynamicList[i].userId == userId) {
                dynamicList[i].hasFollow = 0
            }
        }
        dynamicAdapter?.notifyDataSetChanged()
    }


    /**
     * Refills the shared list in place instead of swapping the reference that open dialogs hold.
     */
    override fun onReportListSuccess(list: List<CustomBean>) {
        reportList.clear()
        reportList.addAll(list)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onRecommendListSuccess(list: List<RecommendPeopleBean>) {
        // An empty result leaves the row untouched.
        if (list.isNotEmpty()) {
            dynamicList[rememberPosition].isOpen = true
            dynamicList[rememberPosition].recomendPeopleList.clear()
            dynamicList[rememberPosition].recomendPeopleList.addAll(list)
            dynamicAdapter?.notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onFreeDomUserSuccess(msg: String) {
        ToastUtil.showToastCustomer(msg, context!!)
        // This branch runs after the dialog path of onFollowOneSuccess. It removes the followed
        // person from the recommended row, restores its scroll state and returns early.
        if (isfollowone) {
            isfollowone = false
            dynamicList[rememberPosition].isOpen = true
            //有创建用户传id相同时删除bean类
            for (i in 0 until dynamicList[rememberPosition].recomendPeopleList.size) {
                // Removes only the first person whose id equals followId, then stops the loop.
                if (dynamicList[rememberPosition].recomendPeopleList[i].id == followId) {
                    dynamicList[rememberPosition].recomendPeopleList.removeAt(i)
                    break
                }
            }
            // Copies the scroll state saved in onFollowOne back into the row so the adapter can
            // restore it.
            dynamicList[rememberPosition].followPosition = listPosition
            dynamicList[rememberPosition].followOffset = lastOffSet
            dynamicAdapter?.notifyDataSetChanged()
            return
        }

        //维权投诉掉接口返回成功后，用此关注成功接口调用关注
        val userId = dynamicList[rememberPosition].userId
        // Author-follow branch: marks every post by the author at rememberPosition as followed,
        // the same way onFollowSuccess does.
        for (i in 0 until dynamicList.size) {
            if (dynamicList[i].userId == userId) {
                dynamicList[i].hasFollow = 1
            }
        }
        dynamicAdapter?.notifyDataSetChanged()

        //推荐关注
        mPresenter.getRecommendPeople()

        //当关注成功后友盟全部关注量
        val map = HashMap<String, Any>()
        // The !! needs logged-in user info, the same as in onFollowOne.
        map["user_id"] = LoginUtils.getUserInfo()?.id!!
        map["follow_id"] = userId
        OtherUtils.upToYouMeng(context!!, "home_follow_click", map)


    }

    //单个关注
    @SuppressLint("NotifyDataSetChanged")
    override fun onFollowOneSuccess(bean: FollowResultBean) {
        // A status of 1 counts as success. Any other status opens the FreedomDialog.
        if (bean.status == 1) {
            showToast(bean.message)//有创建用户传id相同时删除bean类
            dynamicList[rememberPosition].isOpen = true
            // The index is searched for first and removal happens outside the loop. It stays -1
            // when the person is already gone, and then nothing is removed.
            var position = -1
            for (i in 0 until dynamicList[rememberPosition].recomendPeopleList.size) {
                if (dynamicList[rememberPosition].recomendPeopleList[i].id == followId) {
                    position = i
                    break
                }
            }
            if (position != -1)
                dynamicList[rememberPosition].recomendPeopleList.removeAt(position)

            dynamicList[rememberPosition].followPosition = listPosition
            dynamicList[rememberPosition].followOffset = lastOffSet
            dynamicAdapter?.notifyDataSetChanged()
            return
        } else {
            // Confirming sets isfollowone before calling freedomUser, so onFreeDomUserSuccess
            // takes its recommended-row branch for followId.
            XPopup.Builder(context)
                .asCustom(FreedomDialog(context!!, object : FreedomDialog.FreedomDialogDelegate {
                    override fun onConfirm() {
                        isfollowone = true
                        mPresenter.freedomUser(followId)
                    }

                }))
                .show()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onFollowAllSuccess(msg: String) {
        showToast(msg)
        // Collapses the recommended-people row after a follow-all.
        dynamicList[rememberPosition].isOpen = false
        dynamicAdapter?.notifyDataSetChanged()
    }

    override fun onReportSuccess(msg: String) {
        ToastUtil.showToastCustomer(msg, context!!)
    }

    override fun onFail(msg: String) {
        // The page is rolled back only when a load-more was running and page is above 1. For
        // example, a failed load of page 3 leaves page at 2, so the next load-more asks for 3
        // again.
        if (requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).state == RefreshState.Loading && page > 1) page--
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishLoadMore()
    }

    override fun onNetWorkFail(exception: Throwable) {
        if (requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).state == RefreshState.Loading && page > 1) page--
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishLoadMore()
        // Shows the no-network view in place of the loading view. The click listener set here does
        // nothing.
        requireView().findViewById<View>(R.id.no_network).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.loading_data).visibility = View.GONE
        requireView().findViewById<View>(R.id.no_network).setOnClickListener {
        }
    }

    /**
     * Stores the post id so onShareInfoSuccess can report it, then requests the share data for the
     * chosen target.
     */
    fun getShareInfo(shareid: Int, type: String) {
        this.shareid = shareid
        mPresenter.getShareInfo(shareid, type)
    }

    override fun onShareInfoSuccess(bean: ShareInfoBean, type: String) {

        // Dispatches on the tag given in getShareInfo. onShareSuccess then runs for every tag,
        // even while a thumbnail thread is still running.
        if (type == "wx") {
            if (!TextUtils.isEmpty(bean.image)) {
                // Glide's submit().get() blocks, so the 200 by 200 thumbnail loads on a new
                // thread. Any load failure gives a null thumbnail, so the share still goes out.
                Thread {
                    WxShareUtils.shareWeb(
                        bean.url,
                        bean.title,
                        bean.content,
                        try { Glide.with(this).asBitmap().load(bean.image).submit(200, 200).get() } catch (e: Exception) { null },
                        true
                    )
                }.start()
            } else {
                // With no image URL, the share is sent at once without a thumbnail.
                WxShareUtils.shareWeb(bean.url, bean.title, bean.content, null, true)
            }
        } else if (type == "pyq") {
            // Same thumbnail handling as the wx branch, but the last argument to shareWeb is false
            // instead of true.
            if (!TextUtils.isEmpty(bean.image)) {
                Thread {
                    WxShareUtils.shareWeb(
                        bean.url,
                        bean.title,
                        bean.content,
                        try { Glide.with(this).asBitmap().load(bean.image).submit(200, 200).get() } catch (e: Exception) { null },
                        false
                    )
                }.start()

            } else {
                WxShareUtils.shareWeb(bean.url, bean.title, bean.content, null, false)
            }
        } else if (type == "qq") {
            shareToQQ(bean)
        } else if (type == "sina") {
            shareToWeiBo(bean)
        } else if (type == "copylink") {
            // Copies the share URL to the system clipboard as plain text and confirms with a
            // toast.
            val data: String? = bean.url
            val clipboard =
                context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

            val clipData = ClipData.newPlainText("Label", data)
            clipboard.setPrimaryClip(clipData)
            ToastUtil.showShortToast("已复制到剪贴板")
        }
        /**
         * 分享成功后调的接口
         */
        mPresenter.onShareSuccess(shareid)
    }

    /**
     * Builds a default QQ share from the title, summary, target URL and image URL. It uses the
     * Tencent instance created in initView.
     */
    fun shareToQQ(shareBean: ShareInfoBean) {
        val params = Bundle()
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareBean.title)//必填
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareBean.content)//选填
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareBean.url)//必填
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareBean.image)//选填
        // The !! relies on initView having created mTencent.
        mTencent!!.shareToQQ(activity, params, null)
    }


    //***************************************************微博分享**********************************************************//
    fun initSdk() {
        // Registers the Weibo SDK with this context and auth info; shareToWeiBo needs mWBAPI from
        // here.
        val mAuthInfo = AuthInfo(context, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "RecommendFragment")
        mWBAPI = WBAPIFactory.createWBAPI(context)
        mWBAPI?.registerApp(context, mAuthInfo)
    }

    /*****************************EventBus消息传递********************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event) {
        // Dispatches on event.code. Each branch casts event.t to the type it expects, and a
        // different type throws ClassCastException.
        when (event.code) {
            //文章点赞
            35 -> {
                val id = event.t as Int
                // Every post whose id matches gets the like and a count increase, and the adapter
                // is redrawn for each match.
                for (i in dynamicList.indices) {
                    if (id == dynamicList[i].id) {
                        dynamicList[i].hasLike = 1
                        dynamicList[i].likeCount++
                        dynamicAdapter?.notifyDataSetChanged()
                    }
                }
            }
            //文章评论数
            38 -> {
                val id = event.t as Int
                // Raises the reply count of each post with the matching id.
                for (i in dynamicList.indices) {
                    if (id == dynamicList[i].id) {
                        dynamicList[i].totalReplyCount++
                        dynamicAdapter?.notifyDataSetChanged()
                    }
                }
            }
            //取消收藏
            24 -> {
                // Here the payload is a String. A post counts as a match whenever the string
                // contains the post id's decimal text anywhere in it.
                val id = event.t as String
                for (i in dynamicList.indices) {
                    if (id.contains(dynamicList[i].id.toString())) {
                        dynamicList[i].hasFavorite = 0
                        dynamicAdapter?.notifyDataSetChanged()
                    }
                }

            }
        }
    }

    //微博
    fun shareToWeiBo(bean: ShareInfoBean) {
        // Sends only a web page object, built from the title, description and URL, with no image
        // attached.
        val weiboMultiMessage = WeiboMultiMessage()//初始化微博的分享消息
        /**
         * 下面只分享了网页
         */
        val mediaObject = WebpageObject()
        mediaObject.title = bean.title
        mediaObject.description = bean.content
        mediaObject.actionUrl = bean.url
        mediaObject.defaultText = "网页分享"
        weiboMultiMessage.mediaObject = mediaObject

        /***
         * 发送到微博
         */
        mWBAPI?.shareMessage(weiboMultiMessage, false)
    }

    override fun onResume() {
        super.onResume()
        // Retries loading report reasons on each resume until the list has content, but only for
        // logged-in users.
        if (reportList.isNullOrEmpty() && LoginUtils.isLogin()) {
            mPresenter.getReportList("report_type")
        }
    }
}
