/*
 * Shows the followed-content feed for a logged-in user. When the first page has posts, they fill a
 * vertical list of cards (dynamicList through DynamicAdapter). When it has no posts but has
 * suggested users, those users appear in a two-column grid (followsList through NoFollowAdapter)
 * with a follow-all button. When it has neither, an empty state is shown. The fragment is the view
 * of a FollowPresenter: taps call presenter methods, and the replies come back through the
 * FollowContract.View callbacks, which change the lists in place and refresh the adapters. Replies
 * carry no card position, so each action first stores rememberPosition, plus followId,
 * listPosition and lastOffSet for follows from a suggestion row, and the reply reads those fields.
 * Paging lives in page and topicId, where topicId 0 marks a first-page load, while EventBus
 * messages and the share channels (WeChat, QQ, Weibo, clipboard) update cards and send content
 * out.
 */
package com.velnenor.magicfootball.ui.main.home.follow

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import byc.imagewatcher.ImageWatcherHelper

import cc.shinichi.library.ImagePreview

import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.account.login.LoginActivity
import com.velnenor.magicfootball.ui.main.CustomBean
import com.velnenor.magicfootball.ui.main.home.RecommendPeopleBean
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.ui.main.home.detail.ShareInfoBean
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean
import com.velnenor.magicfootball.ui.main.mine.MineInfoBean
import com.velnenor.magicfootball.ui.main.mine.info.UserInfoActivity
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.utils.WxShareUtils
import com.velnenor.magicfootball.utils.xpdialog.DynamicMoreDialog
import com.velnenor.magicfootball.utils.xpdialog.FreedomDialog
import com.velnenor.magicfootball.utils.xpdialog.OnlyShareDialog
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

import kotlinx.android.synthetic.main.fragment_follow.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class FollowFragment : BaseKFragment(), FollowContract.View {

    /**
     * Built on first access with context!!, so reading mPresenter before the fragment has a
     * context throws; initView attaches the view before any request is made.
     */
    val mPresenter: FollowPresenter by lazy { FollowPresenter(context!!) }

    //分享弹框用到
    var mTencent: Tencent? = null
    /**
     * Set in initView by initSdk; shareToWeiBo uses a safe call, so while this is null a Weibo
     * share does nothing.
     */
    var mWBAPI: IWBAPI? = null

    /**
     * Helper returned by ImageLoader.seeBigImage for the last opened image viewer; the back-key
     * listeners hand back presses to it first. Nothing in this class sets it back to null.
     */
    var iwHelper: ImageWatcherHelper? = null

    /**
     * Makes the root view focusable and focused so it receives key events, then routes a back
     * key-down to iwHelper. It is called right after each viewer opens, because the key listener
     * only fires while the root view holds focus. Returning false lets the back press go on to the
     * activity.
     */
    fun setViewFocus() {
        requireView().isFocusableInTouchMode = true;
        requireView().requestFocus();
        requireView().setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK && iwHelper != null
            ) {
                return@setOnKeyListener iwHelper!!.handleBackPressed();
            }
            return@setOnKeyListener false;
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_follow;
    }

    /**
     * The order matters: register for EventBus and attach the presenter before any call can reply,
     * create the QQ and Weibo clients, then wire the refresh layout, the change and follow-all
     * buttons and back-key routing. initView makes no login check of its own, so each listener
     * checks login where it needs to.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        mPresenter.attachView(this as FollowContract.View)
        mTencent = Tencent.createInstance("your_qq_app_id", context);
        initSdk()
        requireView().refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The load-more spinner is closed before the login screen opens, so the layout is
                // not left stuck in its loading state.
                if (!LoginUtils.isLogin()) {
                    requireView().refreshlayout.finishLoadMore()
                    requireContext().startActivity<LoginActivity>();
                    return
                }
                // The next page is keyed by the id of the last loaded item as well as the page
                // number. An empty dynamicList has no last item, so load-more just ends.
                if (dynamicList.isEmpty()) {
                    requireView().refreshlayout.finishLoadMore()
                    return
                }
                // A nonzero topicId is what onDataSuccess reads as an appended page. For example,
                // ten cards whose last id is 532 lead to a request with topicId 532 and page 2.
                topicId = dynamicList[dynamicList.size - 1].id
                page++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (!LoginUtils.isLogin()) {
                    requireView().refreshlayout.finishRefresh()
                    requireContext().startActivity<LoginActivity>();
                    return
                }
                // Refresh resets both keys; topicId 0 makes onDataSuccess replace the lists
                // instead of appending to them.
                topicId = 0
                page = 1
                getData()
            }

        })
        // Asks for a new set of suggested users; onRecommendListSuccess puts them in the grid
        // while ll_follow is visible.
        requireView().ll_change.setOnClickListener {
            mPresenter.getRecommendPeople();
        }
        // Joins every suggested user's id with commas and cuts the trailing comma. Ids 3, 7 and 9
        // give "3,7,9," and then "3,7,9". An empty followsList gives "" and sends no request.
        requireView().tv_follow_all.setOnClickListener {
            var ids = "";
            for (i in 0 until followsList.size) {
                ids += followsList[i].id.toString() + ","
            }
            if (!TextUtils.isEmpty(ids)) {
                if (ids.contains(",")) {
                    val index = ids.lastIndexOf(",")
                    ids = ids.substring(0, index)
                }
                mPresenter.followAll(ids);
            }
        }
        // Installs the same back-key routing as setViewFocus once, when the view is first set up.
        requireView().setFocusableInTouchMode(true);
        requireView().requestFocus();
        requireView().setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK && iwHelper != null
            ) {
                return@setOnKeyListener iwHelper!!.handleBackPressed();
            }
            return@setOnKeyListener false;
        }
    }

    /**
     * First load for a logged-in user: shows the loading overlay, requests page 1 from scratch and
     * fetches the report reasons that the more dialog lists. Nothing happens when logged out.
     */
    override fun lazyLoad() {
        if (LoginUtils.isLogin()) {
            requireView().loading_data.visibility = View.VISIBLE;
            topicId = 0
            page = 1
            getData()
            mPresenter.getReportList("report_type")
        }
    }

    /**
     * autoRefresh goes through the refresh listener's onRefresh, so page and topicId are reset
     * there rather than here.
     */
    fun refreshItem() {
        if (LoginUtils.isLogin()) {
            requireView().refreshlayout.autoRefresh();
        }
    }


    /**
     * When the page becomes visible, page 1 loads only if the card adapter has not been built yet.
     * dynamicAdapter stays null while first pages bring no posts, so in that case every return to
     * this page reloads page 1. A logged-out user is sent to login each time the page becomes
     * visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (LoginUtils.isLogin()) {
                //列表尚未初始化时加载第一页
                if (dynamicAdapter == null) {
                    topicId = 0
                    page = 1
                    getData()
                }
            } else {
                requireContext().startActivity<LoginActivity>();
            }
        }
    }

    /**
     * page is the page number for the next request and topicId the id of the last card loaded.
     * reportList holds the report reasons passed to each DynamicMoreDialog.
     */
    var page = 1;
    var topicId = 0;
    var reportList = ArrayList<CustomBean>();
    /**
     * topicId picks the mode: 0 replaces the screen, any other value appends after the current
     * cards. For a first page: posts present shows the card list with load-more on; no posts but
     * suggested users shows the grid with follow-all and load-more off; neither shows the empty
     * state with the cards cleared.
     */
    override fun onDataSuccess(bean: FollowBean) {
        requireView().loading_data.visibility = View.GONE;
        requireView().ll_no_data.visibility = View.GONE;
        requireView().no_network.visibility = View.GONE;
        if (topicId == 0) {
            requireView().refreshlayout.finishRefresh()
            // The two tests agree for any list, so only an empty topicList matters here; it sends
            // the screen to the grid or to the empty state.
            if (bean.topicList.isEmpty() || bean.topicList.size <= 0) {
                requireView().ll_follow_all.visibility = View.GONE;
                requireView().refreshlayout.setEnableLoadMore(false)
                if (bean.userList.isEmpty() || bean.userList.size <= 0) {
                    requireView().ll_no_data.visibility = View.VISIBLE
                    // Clearing the cards keeps stale posts from sitting behind the empty state;
                    // the adapter may still be null if no posts ever loaded.
                    dynamicList.clear()
                    dynamicAdapter?.setList(dynamicList)
                } else {
                    // The grid replaces the card list: ll_all is hidden and followsList is
                    // refilled before the grid adapter is rebuilt.
                    requireView().ll_follow.visibility = View.VISIBLE;
                    requireView().ll_follow_all.visibility = View.VISIBLE;
                    requireView().ll_all.visibility = View.GONE;
                    followsList.clear()
                    followsList.addAll(bean.userList);
                    initFollowAdapter()
                }
            } else {
                requireView().refreshlayout.setEnableLoadMore(true);
                requireView().ll_follow.visibility = View.GONE;
                requireView().ll_all.visibility = View.VISIBLE;
                requireView().ll_follow_all.visibility = View.GONE;
                // A new DynamicAdapter is built on every first page with posts, so its listeners
                // and layout manager are attached again on each refresh.
                dynamicList.clear()
                dynamicList.addAll(bean.topicList);
                initDynamicAdapter()
            }

        } else {
            // An appended page without posts ends paging with the no-more-data footer, but its
            // suggested users, if any, are still added.
            requireView().refreshlayout.finishLoadMore()
            if (bean.topicList.isEmpty()) {
                requireView().refreshlayout.finishLoadMoreWithNoMoreData();
            }
            // Suggested users in an appended page become their own card: a RecommendBean of type 4
            // holding them in recomendPeopleList, added before that page's posts.
            if (bean.userList.isNotEmpty()) {
                val recommendBean = RecommendBean();
                recommendBean.type = 4;
                val list = ArrayList<RecommendPeopleBean>()
                list.addAll(bean.userList)
                recommendBean.recomendPeopleList = list;
                dynamicList.add(recommendBean);
            }
            dynamicList.addAll(bean.topicList);
            dynamicAdapter?.setList(dynamicList)
        }
    }

    override fun onFollowSuccess(bean: FollowResultBean) {
        // Status 1 means the follow succeeded. Any other status opens a FreedomDialog, and
        // confirming it calls freedomUser for the author of the same feed card.
        if (bean.status == 1) {
            showToast(bean.message)
            // Every card by the same author is marked followed, not only the tapped one, because
            // hasFollow is stored per card. If cards 2 and 5 share userId 88, both get hasFollow
            // 1.
            val userId = dynamicList[rememberPosition].userId
            dynamicList.forEach { if (it.userId == userId) it.hasFollow = 1 }
            dynamicAdapter?.notifyDataSetChanged()
        } else {
            XPopup.Builder(context)
                .asCustom(
                    FreedomDialog(requireContext(),
                        object : FreedomDialog.FreedomDialogDelegate {
                            override fun onConfirm() {
                                mPresenter.freedomUser(dynamicList[rememberPosition].userId)
                            }

                        })
                )
                .show()
        }
    }

    /**
     * Removes all cards whose userId matches the card at rememberPosition, so every later index
     * shifts down by the number removed.
     */
    override fun unFollowSuccess(msg: String) {
        showToast(msg);
        //要删除的需要原博人的id，dynamicList中对应都要删除
        val userId = dynamicList[rememberPosition].userId
        dynamicList.removeAll { it.userId == userId }
        dynamicAdapter?.notifyDataSetChanged()
    }

    /**
     * Marks every suggested user followed so the grid changes at once, then reloads page 1. If the
     * response now has posts, onDataSuccess switches to the card list.
     */
    override fun onFollowAllSuccess(msg: String) {
        showToast(msg)
        for (i in 0 until followsList.size) {
            followsList[i].isFollowed = true;
        }
        noFollowAdapter?.notifyDataSetChanged()
        topicId = 0
        page = 1
        getData()
    }

    /**
     * Sends the current topicId and page; callers set both first. The result arrives in
     * onDataSuccess, onFail or onNetWorkFail.
     */
    fun getData() {
        mPresenter.getData(topicId, page)
    }

    /**
     * noFollowAdapter shows followsList in the suggestion grid; initFollowAdapter replaces the
     * adapter each time it runs.
     */
    var noFollowAdapter: NoFollowAdapter? = null
    var followsList = ArrayList<RecommendPeopleBean>()
    /**
     * Builds a new grid adapter each time, wires the follow button on each user and lays the users
     * out two per row. Grid focus is cleared and turned off before the adapter is set.
     */
    fun initFollowAdapter() {
        requireView().recyclerView_follow.clearFocus()
        requireView().recyclerView_follow.isFocusable = false;
        noFollowAdapter = NoFollowAdapter();
        noFollowAdapter?.addChildClickViewIds(R.id.ivfollow);
        noFollowAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val bean = followsList[position]
            when (view.id) {
                R.id.ivfollow -> {
                    // A tap on a user already followed does nothing. For any other user, recomUser
                    // gets the tapped id and the ids of all other shown users. recomUserSuccess
                    // then puts the returned user in that slot, and recomUserfail removes the
                    // slot. A grid of 3, 7 and 9 with 7 tapped sends "7" and "3,9".
                    if (!bean.isFollowed) {
                        try {
                            var set = ""
                            for (followbean in followsList) {
                                if (followbean.id != bean.id) {
                                    set += followbean.id.toString() + ","
                                }
                            }
                            // With only one user shown, set is empty and substring(0, -1) throws;
                            // the catch prints the trace, no request goes out and rememberPosition
                            // keeps its old value.
                            set = set.substring(0, set.length - 1)
                            mPresenter.recomUser(bean.id.toString(), set)
                            rememberPosition = position
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

            }

        }
        // The grid's layout manager refuses vertical scrolling, so the grid never scrolls on its
        // own.
        val gridLayoutManager: GridLayoutManager =
            object : GridLayoutManager(requireContext(), 2) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        requireView().recyclerView_follow.layoutManager = gridLayoutManager;
        requireView().recyclerView_follow.adapter = noFollowAdapter;
        noFollowAdapter?.setList(followsList);
    }

    /**
     * dynamicList backs the card list through setList. Replies index it by rememberPosition, so a
     * card must keep its index between a tap and that tap's reply.
     */
    var dynamicList = ArrayList<RecommendBean>();
    var dynamicAdapter: DynamicAdapter? = null;
    /**
     * Creates the card adapter with a delegate for follows inside suggestion cards and for image
     * taps. It then registers the card buttons for the child-click listener, adds an item click
     * that opens the post and adds the adapter's own click listener. Every handler looks up
     * dynamicList by the position it receives.
     */
    fun initDynamicAdapter() {
        dynamicAdapter = DynamicAdapter(0, object : DynamicAdapter.DynamicAdapterDelegate {
            // position is the suggestion card, id the user being followed, and position1 and
            // lastOffSet the row's scroll state. onFollowOneSuccess and onFreeDomUserSuccess use
            // them to remove that user and write the scroll state into followPosition and
            // followOffset.
            override fun onFollowOne(position: Int, id: Int, position1: Int, lastOffSet: Int) {
                //关注推荐的人
                rememberPosition = position
                followType = 1
                followId = id
                mPresenter.followOne(id)
                listPosition = position1
                this@FollowFragment.lastOffSet = lastOffSet
            }

            // ids comes from the adapter as one string; on success onFollowAllRecommendSuccess
            // removes the whole suggestion card at position.
            override fun onFollowAll(position: Int, ids: String) {
                rememberPosition = position
                mPresenter.followAllRecommend(ids);
            }

            // Gathers the URL of every image on the card at parentPosition and opens the viewer
            // from the tapped view with the card's image views. Focus is then moved so back closes
            // the viewer. A card with no images opens nothing.
            override fun seeBigImage(
                parentPosition: Int,
                childPosition: Int,
                imageView: ImageView,
                imageViewList: List<ImageView>,
            ) {
                val imageList = ArrayList<String>()
                val dynamicImageList: List<RecommendBean.ImageBean> =
                    dynamicList[parentPosition].imageList
                if (dynamicImageList.isNotEmpty()) {
                    for (item in dynamicImageList.indices) {
                        imageList.add(dynamicImageList[item].url)
                    }
                    iwHelper = ImageLoader.seeBigImage(
                        activity,
                        imageView,
                        imageViewList,
                        imageList
                    )
                    setViewFocus()
                }
            }
        })
        val linearLayoutManager: LinearLayoutManager =
            object : LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        requireView().recyclerView_all.layoutManager = linearLayoutManager;
        requireView().recyclerView_all.adapter = dynamicAdapter;
        // Only views registered here reach the child-click listener below; a new clickable view on
        // a card needs its id added here.
        dynamicAdapter?.addChildClickViewIds(R.id.image_more_dynamic, R.id.image_headimg, R.id.image_more_artice)
        dynamicAdapter?.addChildClickViewIds(R.id.ll_like, R.id.ll_comment, R.id.image_share)
        dynamicAdapter?.addChildClickViewIds(R.id.ll_comment_more, R.id.iv_addfollow, R.id.image_big, R.id.image_only_one)
        dynamicAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // The single-image views pass a list holding only the tapped view, while the URL
                // list still holds every image on the card.
                R.id.image_big -> {
                    val imageList = ArrayList<String>()
                    val dynamicImageList: List<RecommendBean.ImageBean> =
                        dynamicList[position].imageList
                    if (dynamicImageList.isNotEmpty()) {
                        for (itemdata in dynamicImageList.indices) {
                            imageList.add(dynamicImageList[itemdata].url)
                        }
                        val imageViewList = ArrayList<ImageView>()
                        imageViewList.add(view as ImageView)
                        iwHelper = ImageLoader.seeBigImage(
                            activity,
                            view,
                            imageViewList,
                            imageList
                        )
                        setViewFocus()
                    }
                }
                R.id.image_only_one -> {
                    val imageList = ArrayList<String>()
                    val dynamicImageList: List<RecommendBean.ImageBean> =
                        dynamicList[position].imageList
                    if (dynamicImageList.isNotEmpty()) {
                        for (itemdata in dynamicImageList.indices) {
                            imageList.add(dynamicImageList[itemdata].url)
                        }
                        val imageViewList = ArrayList<ImageView>()
                        imageViewList.add(view as ImageView)
                        iwHelper = ImageLoader.seeBigImage(
                            activity,
                            view,
                            imageViewList,
                            imageList
                        )
                        setViewFocus()
                    }
                }
                // This opens the same screen as ll_comment, the post detail with scrolltocomment
                // true.
                R.id.ll_comment_more -> {
                    requireContext().startActivity<ArticleDetailActivity>(
                        "id" to dynamicList[position].id,
                        "scrolltocomment" to true
                    )
                }
                R.id.image_headimg -> {
                    requireContext().startActivity<UserInfoActivity>("id" to dynamicList[position].userId);
                }
                // isMineAticle is true only when the logged-in user wrote the card; with no stored
                // user info it stays false. The dialog gets the card's current favorite and follow
                // flags, and its actions toggle on them: hasFollow 0 follows and anything else
                // unfollows, and hasFavorite works the same for collect.
                R.id.image_more_dynamic -> {
                    var isMineAticle = false
                    val bean = dynamicList[position]
                    val otherId = bean.userId
                    val userInfo: MineInfoBean? = LoginUtils.getUserInfo()
                    if (userInfo != null && otherId == userInfo.id) {
                        isMineAticle = true;
                    }
                    XPopup.Builder(context)
                        .asCustom(
                            DynamicMoreDialog(
                                requireContext(),
                                bean.hasFavorite,
                                bean.hasFollow,
                                isMineAticle,
                                reportList,
                                object : DynamicMoreDialog.DynamicMoreDialogDelegate {
                                    // rememberPosition is set only when an action is picked,
                                    // because the reply callbacks find the card through it; bean
                                    // is the card as it was when the dialog opened.
                                    override fun onFollow() {
                                        rememberPosition = position
                                        //关注取消关注逻辑
                                        if (bean.hasFollow == 0) {
                                            mPresenter.follow(bean.userId);
                                        } else {
                                            mPresenter.unfollow(bean.userId)
                                        }
                                    }

                                    override fun onCollect() {
                                        rememberPosition = position
                                        //收藏取消收藏
                                        if (bean.hasFavorite == 0) {
                                            mPresenter.collect(bean.id)
                                        } else {
                                            mPresenter.uncollect(bean.id)
                                        }
                                    }

                                    // Sends the post id with 1 and an empty string as fixed
                                    // arguments; rememberPosition is left alone because
                                    // onReportSuccess only shows a toast.
                                    override fun onReport(reportId: Int, reason: String) {
                                        //举报动态
                                        mPresenter.onReport(
                                            bean.id,
                                            1,
                                            reportId,
                                            reason,
                                            ""
                                        )
                                    }

                                }
                            )
                        )
                        .show()
                }
                // Opens the same dialog with the same three actions as image_more_dynamic.
                R.id.image_more_artice -> {
                    var isMineAticle = false
                    val bean = dynamicList[position]
                    val otherId = bean.userId
                    val userInfo: MineInfoBean? = LoginUtils.getUserInfo()
                    if (userInfo != null && otherId == userInfo.id) {
                        isMineAticle = true;
                    }
                    XPopup.Builder(context)
                        .asCustom(
                            DynamicMoreDialog(
                                requireContext(),
                                bean.hasFavorite,
                                bean.hasFollow,
                                isMineAticle,
                                reportList,
                                object : DynamicMoreDialog.DynamicMoreDialogDelegate {
                                    override fun onFollow() {
                                        rememberPosition = position
                                        //关注取消关注逻辑
                                        if (bean.hasFollow == 0) {
                                            mPresenter.follow(bean.userId);
                                        } else {
                                            mPresenter.unfollow(bean.userId)
                                        }
                                    }

                                    override fun onCollect() {
                                        rememberPosition = position
                                        //收藏取消收藏
                                        if (bean.hasFavorite == 0) {
                                            mPresenter.collect(bean.id)
                                        } else {
                                            mPresenter.uncollect(bean.id)
                                        }
                                    }

                                    override fun onReport(reportId: Int, reason: String) {
                                        //举报动态
                                        mPresenter.onReport(
                                            bean.id,
                                            1,
                                            reportId,
                                            reason,
                                            ""
                                        )
                                    }

                                }
                            )
                        )
                        .show()
                }
                // The like call has the same arguments whatever hasLike is. onLikeSuccess and
                // unLikeSuccess then change the card at rememberPosition.
                R.id.ll_like -> {
                    //先记录下点击的动态position，以便数据回来刷新指定的item
                    rememberPosition = position
                    //动态点赞
                    mPresenter.like(dynamicList[position].id, 1, 0)
                }
                // Login is checked before the dialog opens. Each channel requests share info with
                // a type key that onShareInfoSuccess branches on, and shareBean is the card taken
                // when the dialog opened.
                R.id.image_share -> {
                    if (!LoginUtils.isLogin()) {
                        requireContext().startActivity<LoginActivity>()
                        return@setOnItemChildClickListener
                    }
                    val shareBean = dynamicList[position]
                    XPopup.Builder(context).asCustom(
                        OnlyShareDialog(
                            requireContext(),
                            object : OnlyShareDialog.OnlyShareDialogDelegate {
                                override fun onWechat() {
                                    getShareInfo(shareBean.id, "wx")
                                }

                                override fun onWechatCircle() {
                                    getShareInfo(shareBean.id, "pyq")
                                }

                                override fun onQQ() {
                                    getShareInfo(shareBean.id, "qq")
                                }

                                override fun onSina() {
                                    getShareInfo(shareBean.id, "sina")
                                }

                                override fun onCopyLink() {
                                    getShareInfo(shareBean.id, "copylink")
                                }

                            }
                        )
                    ).show()
                }
                R.id.ll_comment -> {
                    requireContext().startActivity<ArticleDetailActivity>(
                        "id" to dynamicList[position].id,
                        "scrolltocomment" to true
                    )
                }
                // rememberPosition is stored before the login check, so it changes even when the
                // login screen opens instead. The requested users replace this card's suggestion
                // list in onRecommendListSuccess whenever the grid is hidden.
                R.id.iv_addfollow -> {
                    rememberPosition = position
                    if (!LoginUtils.isLogin()) {
                        requireContext().startActivity<LoginActivity>()
                        return@setOnItemChildClickListener
                    }
                    this.mPresenter.getRecommendPeople();
                }
            }
        }
        // A tap on the card body opens the post without scrolling to comments; the adapter's own
        // OnClickListener reports an article id directly instead of a position.
        dynamicAdapter?.setOnItemClickListener { adapter, view, position ->
            val bean = dynamicList[position]
            requireContext().startActivity<ArticleDetailActivity>("id" to bean.id)
        }
        dynamicAdapter?.setOnClickListener(object : DynamicAdapter.OnClickListener {
            override fun onClick(articleId: Int) {
                requireContext().startActivity<ArticleDetailActivity>("id" to articleId)
            }
        })
        // Later changes to dynamicList reach the screen through notifyDataSetChanged or another
        // setList.
        dynamicAdapter?.setList(dynamicList)
    }

    var commentBean: RecommendBean.ReplyBean? = null
    /**
     * rememberPosition is the index of the card (or grid slot, for grid taps) the last action came
     * from. Callbacks read it with no bounds check, and it starts at 0.
     */
    var rememberPosition: Int = 0
    /**
     * Ends the refresh and load-more spinners and hides the loader. A failed load-more gives its
     * page number back.
     */
    override fun onFail(msg: String) {
        // A failed load-more rolls page back so that a retry asks for the same page; topicId needs
        // no undo because the next load-more sets it again. For example, page 3 failing leaves
        // page 2, and the retry asks for 3 again.
        if (requireView().refreshlayout.state == RefreshState.Loading) {
            page--
        }
        requireView().refreshlayout.finishRefresh()
        requireView().refreshlayout.finishLoadMore(false)
        requireView().loading_data.visibility = View.GONE
    }

    /**
     * Does the same rollback and spinner handling as onFail, and also shows the no-network view,
     * which onDataSuccess hides on the next successful load.
     */
    override fun onNetWorkFail(exception: Throwable?) {
        if (requireView().refreshlayout.state == RefreshState.Loading) {
            page--
        }
        requireView().refreshlayout.finishRefresh()
        requireView().refreshlayout.finishLoadMore(false)
        requireView().no_network.visibility = View.VISIBLE;
        requireView().loading_data.visibility = View.GONE;
        requireView().no_network.setOnClickListener {
        }
    }

    /**
     * The count only rises when the card was not already liked, so a repeated reply cannot add
     * twice. hasLike 0 with likeCount 4 becomes 1 and 5.
     */
    override fun onLikeSuccess(msg: String) {
        ToastUtil.showToast(msg)
        if (dynamicList[rememberPosition].hasLike == 0) {
            dynamicList[rememberPosition].hasLike = 1
            dynamicList[rememberPosition].likeCount++
        }
        dynamicAdapter?.notifyDataSetChanged()
    }

    /**
     * Clears the like and lowers the count without checking hasLike: 1 and 5 become 0 and 4.
     */
    override fun unLikeSuccess(msg: String) {
        ToastUtil.showToast(msg)
        dynamicList[rememberPosition].hasLike = 0;
        dynamicList[rememberPosition].likeCount--;
        dynamicAdapter?.notifyDataSetChanged()
    }

    /**
     * The new hasFavorite value decides whether the next more dialog on this card offers collect
     * or uncollect.
     */
    override fun onCollectSuccess(msg: String) {
        ToastUtil.showToastCustomer(msg, requireContext())
        dynamicList[rememberPosition].hasFavorite = 1;
        dynamicAdapter?.notifyDataSetChanged()
    }

    override fun unCollectSuccess(msg: String) {
        ToastUtil.showToastCustomer(msg, requireContext())
        dynamicList[rememberPosition].hasFavorite = 0;
        dynamicAdapter?.notifyDataSetChanged()
    }

    /**
     * Refills reportList in place; onResume fetches it again only while it is still empty.
     */
    override fun onReportListSuccess(list: MutableList<out CustomBean>) {
        reportList.clear()
        reportList.addAll(list);
    }

    override fun onReportSuccess(msg: String) {
        ToastUtil.showToastCustomer(msg, requireContext())
    }

    /**
     * shareid records the post being shared so the share can be reported once the channel has run;
     * only the latest request is kept.
     */
    var shareid = 0
    fun getShareInfo(id: Int, type: String) {
        shareid = id
        mPresenter.getShareInfo(id, type)
    }

    /**
     * type picks the channel. "wx" and "pyq" share a web page through WxShareUtils, passing true
     * or false as the last argument; "qq" and "sina" use the helpers below; "copylink" puts the
     * URL on the clipboard. onShareSuccess runs right after the branch, which for the image case
     * is before the background thread finishes.
     */
    override fun onShareInfoSuccess(bean: ShareInfoBean, type: String) {
        if (type == "wx") {
            if (!TextUtils.isEmpty(bean.image)) {
                // submit().get() blocks until Glide has the image, so the 200 by 200 thumbnail is
                // loaded on a new thread. Any failure leaves a null bitmap and the page is shared
                // without one. WxShareUtils is then called from that thread.
                Thread {
                    //子线程
                    val bitmap: Bitmap? = try {
                        Glide.with(this)
                            .asBitmap()
                            .load(bean.image)
                            .submit(200, 200).get()
                    } catch (e: Exception) {
                        null
                    }
                    WxShareUtils.shareWeb(
                        bean.url,
                        bean.title,
                        bean.content,
                        bitmap,
                        true
                    )
                }.start()
            } else {
                WxShareUtils.shareWeb(bean.url, bean.title, bean.content, null, true)
            }
        } else if (type == "pyq") {
            // Does the same as the "wx" branch, except that false is passed as the last argument.
            if (!TextUtils.isEmpty(bean.image)) {
                Thread {
                    //子线程
                    val bitmap: Bitmap? = try {
                        Glide.with(this)
                            .asBitmap()
                            .load(bean.image)
                            .submit(200, 200).get()
                    } catch (e: Exception) {
                        null
                    }
                    WxShareUtils.shareWeb(
                        bean.url,
                        bean.title,
                        bean.content,
                        bitmap,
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
            // Copies only bean.url, as plain text under the label "Label".
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE)
                    as ClipboardManager
            val clipData: ClipData = ClipData.newPlainText("Label", bean.url)
            clipboard.setPrimaryClip(clipData)
            ToastUtil.showShortToast("已复制到剪贴板")
        }
        mPresenter.onShareSuccess(shareid)
    }

    var isfollowone = false
    /**
     * The visible layout picks the target. While the grid shows, the new users replace
     * followsList; otherwise they replace the suggestion list of the card at rememberPosition,
     * which iv_addfollow set.
     */
    override fun onRecommendListSuccess(list: MutableList<out RecommendPeopleBean>) {
        if (requireView().ll_follow.visibility == View.VISIBLE) {
            followsList.clear()
            followsList.addAll(list)
            noFollowAdapter?.setList(followsList);
        } else {
            dynamicList[rememberPosition].recomendPeopleList.clear()
            dynamicList[rememberPosition].recomendPeopleList.addAll(list)
            dynamicAdapter?.notifyDataSetChanged();
        }

    }

    override fun onFreeDomUserSuccess(msg: String) {
        // isfollowone tells a follow-one from a recommendation row apart from a follow from the
        // more dialog. It is set only in onFollowOneSuccess's dialog confirm and cleared here, so
        // the more-dialog follow path runs by default.
        if (isfollowone) {
            isfollowone = false
            // Removes only the first user whose id is followId and stores the row scroll state,
            // the same as the success path of onFollowOneSuccess.
            for (i in 0 until dynamicList[rememberPosition].recomendPeopleList.size) {
                if (dynamicList[rememberPosition].recomendPeopleList[i].id == followId) {
                    dynamicList[rememberPosition].recomendPeopleList.removeAt(i);
                    break
                }
            }
            dynamicList[rememberPosition].followPosition = listPosition
            dynamicList[rememberPosition].followOffset = lastOffSet;
            dynamicAdapter?.notifyDataSetChanged()
        } else {
            // Marks every card by the author at rememberPosition as followed, as onFollowSuccess
            // does.
            ToastUtil.showToastCustomer(msg, requireContext())
            val userId = dynamicList[rememberPosition].userId
            dynamicList.forEach { if (it.userId == userId) it.hasFollow = 1 }
            dynamicAdapter?.notifyDataSetChanged()
        }


    }

    /**
     * Builds a default QQ share with title, summary, target URL and image URL; mTencent!! relies
     * on initView having created the client.
     */
    fun shareToQQ(bean: ShareInfoBean) {
        val bundle = Bundle()
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, bean.title)
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, bean.content)
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, bean.url)
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, bean.image)
        mTencent!!.shareToQQ(activity, bundle, null)
    }

    /**
     * followId is the user followed from a suggestion row; it is read both by onFollowOneSuccess
     * and by the FreedomDialog confirm.
     */
    var followId = 0
    var followType = 0

    /**
     * lastOffSet and listPosition hold the suggestion row's scroll state taken at the tap and
     * written back onto the card after a follow.
     */
    var lastOffSet = 0
    var listPosition = 0
    /**
     * Status 1 marks the card open, removes the followed user from its suggestion list and stores
     * the row's scroll state. Any other status offers the FreedomDialog, and its confirm sets
     * isfollowone so onFreeDomUserSuccess takes the suggestion-row path.
     */
    override fun onFollowOneSuccess(bean: FollowResultBean) {
        if (bean.status == 1) {
            showToast(bean.message)
            dynamicList[rememberPosition].isOpen = true
            // position stays -1 when the user is no longer in the list, for example after the list
            // was refilled; then nothing is removed.
            var position = -1
            for (i in 0 until dynamicList[rememberPosition].recomendPeopleList.size) {
                if (dynamicList[rememberPosition].recomendPeopleList[i].id == followId) {
                    position = i
                    break;
                }
            }
            if (position != -1) {
                dynamicList[rememberPosition].recomendPeopleList.removeAt(position)
            }
            dynamicList[rememberPosition].followPosition = listPosition
            dynamicList[rememberPosition].followOffset = lastOffSet;
            dynamicAdapter?.notifyDataSetChanged()
        } else {
            XPopup.Builder(context)
                .asCustom(
                    FreedomDialog(requireContext(),
                        object : FreedomDialog.FreedomDialogDelegate {
                            override fun onConfirm() {
                                isfollowone = true
                                // Passes the id of the person being followed in the row.
                                mPresenter.freedomUser(followId)
                            }

                        })
                )
                .show()
        }
    }

    /**
     * Removes the whole suggestion card, so every later card's index drops by one.
     */
    override fun onFollowAllRecommendSuccess(msg: String) {
        showToast(msg)
        dynamicList.removeAt(rememberPosition)
        dynamicAdapter?.setList(dynamicList)
    }

    /**
     * Puts the returned user in the tapped slot, so the grid keeps its size; recomUserfail below
     * removes the slot instead.
     */
    override fun recomUserSuccess(bean: RecommendPeopleBean) {
        followsList[rememberPosition] = bean;
        noFollowAdapter?.setNewData(followsList)
        noFollowAdapter?.notifyDataSetChanged()
    }

    override fun recomUserfail() {
        followsList.removeAt(rememberPosition)
        noFollowAdapter?.notifyDataSetChanged()
    }

    /**
     * Creates and registers the Weibo client that shareToWeiBo uses; initView calls it once.
     */
    fun initSdk() {
        val authInfo = AuthInfo(
            context,
            "your_weibo_app_key",
            "https://api.weibo.com/oauth2/default.html",
            "RecommendFragment"
        )
        mWBAPI = WBAPIFactory.createWBAPI(context)
        mWBAPI?.registerApp(context, authInfo)
    }

    /**
     * Shares a web page made of the title, description and URL, with no image attached; when
     * mWBAPI is null nothing is sent.
     */
    fun shareToWeiBo(bean: ShareInfoBean) {
        val weiboMessage = WeiboMultiMessage() //初始化微博的分享消息
        val mediaObject = WebpageObject()
        mediaObject.title = bean.title
        mediaObject.description = bean.content
        mediaObject.actionUrl = bean.url
        mediaObject.defaultText = "网页分享"
        weiboMessage.mediaObject = mediaObject
        mWBAPI?.shareMessage(
            weiboMessage,
            false
        )
    }

    /**
     * Runs on the main thread and updates cards when other screens report changes; a payload of
     * the wrong type makes the cast throw. Code 24 reads a String and clears hasFavorite on each
     * card whose id text occurs in it. Code 35 sets hasLike to 1 and adds one like to the card
     * with that Int id. Code 38 adds one to totalReplyCount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event) {
        when (event.code) {
            24 -> {
                //取消收藏成功。
                val id = event.t as String
                for (i in 0 until dynamicList.size) {
                    if (id.contains(dynamicList[i].id.toString())) {
                        dynamicList[i].hasFavorite = 0;
                        dynamicAdapter?.notifyDataSetChanged()
                    }
                }

            }
            35 -> {
                val id = event.t as Int
                for (i in 0 until dynamicList.size) {
                    if (id == dynamicList[i].id) {
                        dynamicList[i].hasLike = 1;
                        dynamicList[i].likeCount++;
                        dynamicAdapter?.notifyDataSetChanged()
                    }
                }
            }
            38 -> {
                //刷新评论数
                val id = event.t as Int
                for (i in 0 until dynamicList.size) {
                    if (id == dynamicList[i].id) {
                        dynamicList[i].totalReplyCount++;
                        dynamicAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }

    }

    /**
     * Fetches the report reasons again while reportList is empty and the user is logged in, for
     * example after the first fetch failed or after logging in following lazyLoad.
     */
    override fun onResume() {
        super.onResume()
        if (reportList.isEmpty()) {
            if (LoginUtils.isLogin()) {
                mPresenter.getReportList("report_type")
            }
        }
    }

    /**
     * Opens ImagePreview over the given URL list, starting at position.
     */
    fun seeImage(position: Int, data: ArrayList<String>) {
        ImagePreview
            .getInstance()
            .setContext(requireContext())

            //设置从第几张开始看（索引从0开始）
            .setIndex(position)

            .setImageList(data)

            //不显示下载按钮
            .setShowDownButton(false)

            //开启预览
            .start()


    }
}
