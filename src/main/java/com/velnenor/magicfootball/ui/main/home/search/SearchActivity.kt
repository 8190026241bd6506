/*
 * Runs the search screen: a feed of posts shown before any search, the next match, saved search
 * history as tags, and keyword search results split into one user card, articles and posts. Work
 * goes through SearchPresenter, which reports back through the SearchContract.View callbacks here,
 * and those callbacks change the shared lists and refresh the adapters. Several callbacks depend
 * on fields stored just before the request, such as rememberPosition, followid, followId,
 * followPosition and the isfollowone and isfollowuser flags, so each request must store its row or
 * id first. Search replaces the contents of dynamicList, so feed rows and search-result posts
 * share the same list and the same DynamicAdapter.
 */
package com.velnenor.magicfootball.ui.main.home.search

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import byc.imagewatcher.ImageWatcherHelper

import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.account.login.LoginActivity
import com.velnenor.magicfootball.ui.main.CustomBean
import com.velnenor.magicfootball.ui.main.home.RecommendPeopleBean
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.ui.main.home.detail.ShareInfoBean
import com.velnenor.magicfootball.ui.main.home.follow.DynamicAdapter
import com.velnenor.magicfootball.ui.main.home.follow.FollowResultBean
import com.velnenor.magicfootball.ui.main.home.recommend.RecommendBean
import com.velnenor.magicfootball.ui.main.home.search.morearticle.MoreArticleActivity
import com.velnenor.magicfootball.ui.main.home.search.moreuser.MoreUserActivity
import com.velnenor.magicfootball.ui.main.mine.info.UserInfoActivity
import com.velnenor.magicfootball.ui.main.score.scoredetail.ScoreDetailActivity
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.OtherUtils
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.utils.WxShareUtils
import com.velnenor.magicfootball.utils.xpdialog.FreedomDialog
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.tencent.connect.share.QQShare
import com.tencent.tauth.Tencent
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import java.util.Collections

import kotlinx.android.synthetic.main.activity_search.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class SearchActivity : BaseKActivity(), SearchContract.View {

    /**
     * Set to true only just before the unfollow-someone request started from the
     * onFollowOneSuccess dialog. onFreeDomUserSuccess reads it and clears it, and then updates the
     * recommended-people row.
     */
    var isfollowone = false//是否关注一个人了

    /**
     * Set to true only just before the unfollow-someone request started from the onFollowSuccess
     * dialog. onFreeDomUserSuccess reads it, clears it and then calls markFollowed.
     */
    private var isfollowuser = false

    /**
     * Index into dynamicList, or into articleList when type is 1, for the row a pending request
     * belongs to. The like, collect, recommend and follow callbacks read this index, so it must
     * still point at that row when the response arrives.
     */
    var rememberPosition = 0

    var nearList = ArrayList<NearBean>()

    var reportList = ArrayList<CustomBean>()

    var userEntity: UserEntity? = null

    var searchNearAdapter:SearchNearAdapter? = null

    var articleAdapter:ArticleAdapter? = null

    var dynamicAdapter: DynamicAdapter? = null

    val mPresenter: SearchPresenter by lazy { SearchPresenter(this) }

    /**
     * onCollectSuccess and unCollectSuccess compare this with 1 to pick articleList and
     * articleAdapter; any other value selects dynamicList.
     */
    var type = 0//类型：1 资讯 2 动态记录

    /**
     * Holds the id of the last getShareInfo call, so onShareInfoSuccess can report that share to
     * mPresenter.onShareSuccess.
     */
    var shareid = 0

    var mWBAPI: IWBAPI? = null

    var mTencent: Tencent? = null

    /**
     * Feed page number; it starts at 1. Load-more adds 1 before the request. onNetWorkFail and
     * onFail subtract 1 again when a load-more fails.
     */
    var page = 1


    var followType = 0//类型 1 动态关注一个

    /**
     * Copied into the row's followPosition when following one recommended person succeeds.
     */
    var listPosition = 0//当前关注位置

    /**
     * Copied into the row's followOffset in the same place as listPosition.
     */
    var lastOffSet = 0//当前偏移量

    /**
     * Id of the recommended person followed through onFollowOne. It is kept apart from followid,
     * which serves the user card and the article and post rows.
     */
    var followId = 0//关注的id

    /**
     * Index into nearList of the match whose follow icon was tapped; onFollowMatchSuccess toggles
     * that entry.
     */
    var followPosition = 0//赛事关注位置

    /**
     * Id of the user for the follow or unfollow request from the user card. markFollowed and
     * unFollowSuccess use it and do nothing while it is 0.
     */
    var followid = 0//关注的ID

    /**
     * Backing list for dynamicAdapter. onDataSuccess fills it with feed pages, and
     * onSearchResultSuccess replaces it with the posts found by a search.
     */
    var dynamicList = ArrayList<RecommendBean>()

    var articleList = ArrayList<ArticleEntity>()

    /**
     * Keeps the helper that ImageLoader.seeBigImage returns for the current full-size image view.
     */
    var iwHelper: ImageWatcherHelper? = null

    override fun initView() {

        // Registers this activity for onMessageEvent, so match-follow events posted anywhere in
        // the app reach nearList.
        EventBus.getDefault().register(this)

        mPresenter.attachView(this)

        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this)

        // Pull-to-refresh is off, and the list only pages forward through load-more.
        refreshlayout.setEnableRefresh(false)

        refreshlayout.setEnableLoadMore(true)

        initSdk()

        // Shows the saved search history tags before the user types anything.
        initHistory()

        tv_cancel.setOnClickListener {
            finish()
        }

        // Shows the clear icon at the right only while the field has text. The touch listener
        // below finds the icon through compoundDrawables[2].
        ed_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (ed_content.text.isEmpty()) {
                    ed_content.setCompoundDrawables(null, null, null, null)
                } else {
                    val drawableRight = resources.getDrawable(R.mipmap.ic_edit_clear)
                    // setCompoundDrawables uses the drawable's own bounds, so without setBounds
                    // the icon would have zero size and not appear.
                    drawableRight.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)
                    ed_content.setCompoundDrawables(null, null, drawableRight, null)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // After the history is cleared, initHistory runs again and installs an empty tag adapter,
        // which also hides the clear button.
        clear_history.setOnClickListener {
            LoginUtils.clearSearchHistory()
            initHistory()
        }


        // Handles a tap on the clear icon. The EditText has no click handling of its own for a
        // compound drawable.
        ed_content.setOnTouchListener { _, event ->
            val drawable = ed_content.compoundDrawables[2]
            //如果右边没有图片，不再处理
            if (drawable == null) return@setOnTouchListener false
            //如果不是抬起事件，不再处理
            if (event.action != MotionEvent.ACTION_UP) return@setOnTouchListener false
            // The tap counts only to the right of the icon's left edge. For example, with width
            // 600, paddingRight 20 and an icon 40 wide, only taps with x above 540 clear the
            // field. Clearing resets page to 1, reloads the feed and restores the pre-search
            // layout.
            if (event.x > ed_content.width - ed_content.paddingRight - drawable.intrinsicWidth) {
                ed_content.setText("")
                page = 1
                mPresenter.getData(page)
                ll_search_result.visibility = View.GONE
                ll_no_search.visibility = View.VISIBLE
                ll_history.visibility = View.VISIBLE
                ll_no_data.visibility = View.GONE
                initHistory()
            }
            // Returning false lets the EditText still process the touch, for example to place the
            // cursor.
            false
        }

        tv_more_user.setOnClickListener {
            val word = ed_content.text.toString()
            startActivity<MoreUserActivity>("word" to word.trim())
        }

        tv_more_article.setOnClickListener {
            val word = ed_content.text.toString()
            startActivity<MoreArticleActivity>("word" to word.trim())
        }

        // followid is stored before the request because the follow and unfollow callbacks use it
        // to find which card and rows to update. The user's current follow state decides whether
        // to follow or unfollow.
        tv_follow.setOnClickListener {
            userEntity?.let {
                followid = it.id
                if (it.follow) {
                    mPresenter.unfollow(it.id)
                } else {
                    mPresenter.follow(it.id)
                }
            }
        }

        // Only the keyboard search action is handled. Blank or whitespace-only input shows a
        // toast, and returning true consumes the action so no search starts.
        ed_content.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val words = ed_content.text.toString().trim()
                    if (TextUtils.isEmpty(words)) {
                        showToast("输入用户、赛事或内容")
                        return true
                    }
                    searchData(words)
                    hideInput()
                    return true
                }
                return false
            }
        })

        searchNearAdapter = SearchNearAdapter()
        // The next-match strip scrolls horizontally; onNearMatchSuccess keeps at most one entry in
        // it.
        recyclerView_near.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView_near.adapter = searchNearAdapter
        searchNearAdapter!!.setOnItemClickListener { adapter, view, position ->
            startActivity<ScoreDetailActivity>("id" to nearList[position].id)
        }
        searchNearAdapter?.addChildClickViewIds(R.id.image_follow)
        // followPosition is stored before the request so onFollowMatchSuccess can toggle the same
        // entry. The id is sent as a string.
        searchNearAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.image_follow) {
                followPosition = position
                mPresenter.onFollow(nearList[position].id.toString())
            }
        }

        //资讯列表
        recyclerView_article.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            // Vertical scrolling is turned off in this layout manager, so the article RecyclerView
            // never scrolls by itself.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        articleAdapter = ArticleAdapter()
        articleAdapter?.addChildClickViewIds(R.id.image_more_artice, R.id.tv_follow)
        articleAdapter?.setOnItemChildClickListener(ArticleAdapterClickListener(this))
        recyclerView_article.adapter = articleAdapter
        initDynamicAdapter()

        // Opening an article needs a logged-in user; otherwise the login screen opens instead of
        // the detail screen.
        articleAdapter?.setOnItemClickListener { adapter, view, position ->
            if (!LoginUtils.isLogin()) {
                startActivity<LoginActivity>()
                return@setOnItemClickListener
            }
            val entity = articleList[position]
            startActivity<ArticleDetailActivity>("id" to entity.id)
        }

        // Asks for the next feed page. The page counter is raised before the request, and the
        // failure callbacks lower it again.
        refreshlayout.setOnLoadMoreListener {
            page++
            mPresenter.getData(page)
        }

    }

    /**
     * peekDecorView can return null before the window has a decor view, and in that case the
     * keyboard is left as it is.
     */
    private fun hideInput() {
        val m = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val v = window.peekDecorView()
        if (null != v) {
            m.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    /**
     * Loads the first feed page, since page starts at 1, and the next match.
     */
    override fun initData() {
        mPresenter.getData(page)
        mPresenter.getNearMatch()
    }

    override fun onDataSuccess(list: List<RecommendBean>) {
        no_network.visibility = View.GONE
        // Page 1 replaces the feed list; any later page appends to it.
        if (page == 1) {
            dynamicList.clear()
        }
        refreshlayout.finishLoadMore()
        // A page with fewer than 10 items is taken as the last one. For example, 7 items turns
        // load-more into the no-more-data state.
        if (list.size < 10) {
            refreshlayout.finishLoadMoreWithNoMoreData()
        }
        dynamicList.addAll(list)
        dynamicAdapter?.setList(dynamicList)
    }

    override fun onNetWorkFail(exception: Throwable) {
        // Only a failed load-more rolls back the page. If page became 3 and the request failed, it
        // goes back to 2, so the next load-more asks for 3 again.
        if (refreshlayout.state == RefreshState.Loading) {
            page--
            refreshlayout.finishLoadMore()
        }
        no_network.visibility = View.VISIBLE
        // The no-network view becomes visible, and tapping it is handled by
        // NetWorkFailClickListener.
        no_network.setOnClickListener(NetWorkFailClickListener)
    }

    override fun onSearchResultSuccess(bean: SearchResultBean) {
        // Load-more is turned on again here and stays on only for an empty result. A non-empty
        // result turns it off below, so the results are never appended to by feed pages.
        refreshlayout.setEnableLoadMore(true)
        // No users, articles or posts at all: the result area is hidden and the no-data view
        // replaces the history.
        if (bean.article.isEmpty() && bean.recomoments.isEmpty() && bean.users.isEmpty()) {
            ll_search_result.visibility = View.GONE
            ll_no_search.visibility = View.VISIBLE
            ll_history.visibility = View.GONE
            ll_no_data.visibility = View.VISIBLE
        } else {
            ll_search_result.visibility = View.VISIBLE
            ll_no_search.visibility = View.GONE
            refreshlayout.setEnableLoadMore(false)
            if (bean.users.size > 0) {
                ll_result_user.visibility = View.VISIBLE
                // Only the first matching user is shown. It is kept in userEntity so the follow
                // button and markFollowed can change it later.
                val userbean = bean.users[0]
                userEntity = userbean
                ImageLoader.loadHead(this, image_avatar, userbean.userImg)
                image_avatar.setOnClickListener {
                    startActivity<UserInfoActivity>("id" to userbean.id)
                }
                tv_username.setOnClickListener {
                    startActivity<UserInfoActivity>("id" to userbean.id)
                }
                setTextStyle(tv_username, userbean.nickname)
                tv_fans_num.text = "粉丝: ${userbean.followers}"
                val id = userbean.id
                val userInfo = LoginUtils.userInfo
                // The follow button is hidden when the shown user is the logged-in user. With no
                // logged-in user, the button is always shown.
                if (userInfo != null && id == userInfo.id) {
                    tv_follow.visibility = View.GONE
                } else {
                    tv_follow.visibility = View.VISIBLE
                    if (userbean.follow) {
                        // Compared with true, so any value other than true shows the plain
                        // followed label.
                        if (userbean.mutualFollow == true) {
                            tv_follow.text = "互相关注"
                        } else {
                            tv_follow.text = "已关注"
                        }
                        tv_follow.setBackgroundResource(R.drawable.bg_followed_14)
                        tv_follow.setTextColor(resources.getColor(R.color.color_text_808))
                    } else {
                        tv_follow.text = "+ 关注"
                        tv_follow.setBackgroundResource(R.drawable.bg_add_follow)
                        tv_follow.setTextColor(resources.getColor(R.color.color_main))
                    }
                }
            } else {
                ll_result_user.visibility = View.GONE
            }

            if (bean.article.size > 0) {
                ll_result_article.visibility = View.VISIBLE
                // articleList is refilled so the collect and follow callbacks can find these
                // articles by index and by userId.
                articleList.clear()
                articleList.addAll(bean.article)
                articleAdapter?.setList(bean.article)
            } else {
                ll_result_article.visibility = View.GONE
            }

            if (bean.recomoments.size > 0) {
                ll_result_tiezi.visibility = View.VISIBLE
                // The found posts replace dynamicList, including any feed pages loaded before.
                dynamicList.clear()
                dynamicList.addAll(bean.recomoments)
                dynamicAdapter?.setList(dynamicList)
            } else {
                ll_result_tiezi.visibility = View.GONE
            }

        }
    }

    var stringAdapter: TagAdapter<String>? = null

    fun initDynamicAdapter() {
        // Every callback here writes the row index into rememberPosition, so the matching
        // presenter callback updates the same row.
        dynamicAdapter = DynamicAdapter(2,object: DynamicAdapter.DynamicAdapterDelegate {
            override fun onFollowOne(position: Int, id: Int, listPosition: Int, lastOffSet: Int) {
                this@SearchActivity.rememberPosition = position
                followType = 1
                followId = id
                mPresenter.followOne(id)
                this@SearchActivity.listPosition = listPosition
                this@SearchActivity.lastOffSet = lastOffSet
                val map = HashMap<String, Any>()
                // Needs a logged-in user, because userInfo is dereferenced with !!. The user id
                // and the followed id are passed to OtherUtils.upToYouMeng under the name
                // home_follow_click.
                map["user_id"] = LoginUtils.userInfo!!.id
                map["follow_id"] = id
                OtherUtils.upToYouMeng(this@SearchActivity, "home_follow_click", map)
            }

            // The ids string is handed to the presenter unchanged, and onFollowAllSuccess later
            // collapses the row at rememberPosition.
            override fun onFollowAll(position: Int, ids: String) {
                this@SearchActivity.rememberPosition = position
                mPresenter.followAll(ids)
            }

            // Collects the image urls of the tapped post in order, then opens the full-size view
            // starting from the tapped ImageView. Nothing happens for a post with no images.
            override fun seeBigImage(parentposition: Int, childposition: Int, imageView: ImageView, imageViewList: List<ImageView>) {
                val imglist: MutableList<String> = ArrayList()
                val imageList = this@SearchActivity.dynamicList[parentposition].imageList
                if (imageList.isNotEmpty()) {
                    val size = imageList!!.size
                    for (i in 0 until size) {
                        imglist.add(imageList[i].url)
                    }
                    this@SearchActivity.iwHelper = ImageLoader.seeBigImage(this@SearchActivity, imageView, imageViewList, imglist)
                }
            }
        })
        // Both post lists use this same adapter and therefore show the same dynamicList. Each has
        // its own layout manager with vertical scrolling turned off.
        recyclerView_all.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView_all.adapter = dynamicAdapter
        recyclerView_hot.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView_hot.adapter = dynamicAdapter
        // These child views are routed to DynamicAdapterClickListener.
        dynamicAdapter?.addChildClickViewIds(R.id.dynamic_detail_comment,
                R.id.image_more_artice,
                R.id.ll_like,
                R.id.ll_share,
                R.id.ll_comment_more,
                R.id.tv_follow_all,
                R.id.ll_collect,
                R.id.tv_report,
                R.id.tv_more,
                R.id.tv_follow_one,
                R.id.image_big)
        dynamicAdapter?.setOnItemChildClickListener(DynamicAdapterClickListener(this))
        // Same login rule as articles: without login the login screen opens; otherwise the post's
        // detail opens by its id.
        dynamicAdapter?.setOnItemClickListener { adapter, view, position ->
            if (!LoginUtils.isLogin()) {
                startActivity<LoginActivity>()
                return@setOnItemClickListener
            }
            val recommendBean = dynamicList[position]
            startActivity<ArticleDetailActivity>("id" to recommendBean.id)
        }
    }

    /**
     * Starts the search, then saves the word in the search history, which keeps at most 20
     * entries, and finally passes the word to OtherUtils.upToYouMeng.
     */
    fun searchData(word: String) {
        mPresenter.searchData(word)
        var searchHistory = LoginUtils.searchHistory
        if (searchHistory == null) {
            val bean = HistoryBean()
            val list = ArrayList<String>()
            list.add(word)
            bean.list = list
            LoginUtils.saveSearchHistory(bean)
        } else {
            val contains = searchHistory.list.contains(word)
            // A repeated word is exchanged with the first entry, not moved. For example, [a, b, c]
            // searched with c becomes [c, b, a].
            if (contains) {
                val index = searchHistory.list.indexOf((word))
                Collections.swap(searchHistory.list, 0, index)
                LoginUtils.saveSearchHistory(searchHistory)
            } else {
                // Under 20 entries, the new word is put in front. For example, [a, b, c] searched
                // with d becomes [d, a, b, c].
                if (searchHistory.list.size < 20) {
                    val list = ArrayList<String>()
                    list.add(word)
                    for (i in 0 until searchHistory.list.size) {
                        list.add(searchHistory.list[i])
                    }
                    searchHistory.list.clear()
                    searchHistory.list.addAll(list)
                    LoginUtils.saveSearchHistory(searchHistory)
                } else {
                    val list = ArrayList<String>()
                    list.add(word)
                    // At 20 or more entries, the new word plus the first 19 old ones are kept,
                    // which gives 20 entries. The older ones are dropped.
                    for (i in 0..18) {
                        val str: String = searchHistory.list[i]
                        list.add(str)
                    }
                    searchHistory.list.clear()
                    searchHistory.list.addAll(list)
                    LoginUtils.saveSearchHistory(searchHistory)
                }
            }
        }
        val map: HashMap<String, Any> = HashMap<String, Any>()
        // A user who is not logged in is reported with user id 0.
        map["user_id"] = LoginUtils.userInfo?.id ?: 0
        map["word"] = word
        OtherUtils.upToYouMeng(this, "search_click", map)
    }

    /**
     * Rebuilds the history tags from LoginUtils.searchHistory. The clear button is visible only
     * when a saved history exists.
     */
    fun initHistory() {
        val resbean = LoginUtils.searchHistory
        if (resbean == null) {
            clear_history.visibility = View.GONE
        } else {
            clear_history.visibility = View.VISIBLE
        }
        if (resbean != null) {
            stringAdapter = HistoryTagAdapter(this, resbean, resbean.list)
            flowlayout.adapter = stringAdapter
            // Tapping a tag puts the word in the field and searches it, which also moves the word
            // to the front of the saved history. Returning false tells the tag layout the tap was
            // not consumed.
            flowlayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
                    ed_content.setText(resbean.list[position])
                    searchData(resbean.list[position])
                    return false
                }
            })
        } else {
            // With no saved history, an adapter over an empty list is installed, so old tags
            // disappear.
            val mValue = ArrayList<String>()
            stringAdapter = object : TagAdapter<String>(mValue) {
                override fun getView(parent: FlowLayout, position: Int, s: String): View {
                    val view = LayoutInflater.from(this@SearchActivity).inflate(R.layout.item_history_text, flowlayout, false)
                    val tv = view.findViewById<TextView>(R.id.tv_text)
                    tv.text = s
                    return view
                }
            }
            flowlayout.adapter = stringAdapter
            stringAdapter?.notifyDataChanged()
        }
    }

    /**
     * Adds five new NearBean entries to nearList and shows the list.
     */
    fun initNearData() {
        for (i in 0..4) {
            val bean = NearBean()
            nearList.add(bean)
        }
        searchNearAdapter?.setList(nearList)
    }

    override fun onLikeSuccess(msg: String) {
        showToast(msg)
        // The count rises only when the row was not liked yet, so a repeated success does not
        // count the same like twice.
        if (dynamicList.get(rememberPosition).hasLike == 0) {
            dynamicList.get(rememberPosition).hasLike = 1
            dynamicList.get(rememberPosition).likeCount += 1
        }
        dynamicAdapter?.notifyDataSetChanged()
    }

    override fun unLikeSuccess(msg: String) {
        showToast(msg)
        // Unlike marks the row as not liked and lowers its count by 1 without checking the old
        // state.
        dynamicList.get(rememberPosition).hasLike = 0
        dynamicList.get(rememberPosition).likeCount -= 1
        dynamicAdapter?.notifyDataSetChanged()
    }

    override fun onCollectSuccess(msg: String) {
        showToast(msg)
        // The row index is always rememberPosition, and type selects which list it indexes.
        if (type == 1) {
            articleList.get(rememberPosition).hasFavorite = 1
            articleAdapter?.notifyDataSetChanged()
        } else {
            dynamicList.get(rememberPosition).hasFavorite = 1
            dynamicAdapter?.notifyDataSetChanged()
        }
    }

    override fun unCollectSuccess(msg: String) {
        showToast(msg)
        if (type == 1) {
            articleList.get(rememberPosition).hasFavorite = 0
            articleAdapter?.notifyDataSetChanged()
        } else {
            dynamicList.get(rememberPosition).hasFavorite = 0
            dynamicAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Marks followid as followed on the user card and in every article and feed row of that user.
     */
    private fun markFollowed() {
        if (followid != 0) {
            val entity = userEntity
            if (entity != null && entity.id == followid) {
                entity.follow = true
                if (entity.mutualFollow == true) {
                    tv_follow.text = "互相关注"
                } else {
                    tv_follow.text = "已关注"
                }
                tv_follow.setBackgroundResource(R.drawable.bg_followed_14)
                tv_follow.setTextColor(resources.getColor(R.color.color_text_808))
            }

            for (i in articleList.indices) {
                if (articleList[i].userId == followid) {
                    articleList[i].hasFollow = 1
                }
            }
            articleAdapter?.notifyDataSetChanged()

            for (i in dynamicList.indices) {
                if (dynamicList[i].userId == followid) {
                    dynamicList[i].hasFollow = 1
                }
            }
            dynamicAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Status 1 means the follow went through. Any other status opens a FreedomDialog, and
     * confirming it asks the presenter to free a slot for followid.
     */
    override fun onFollowSuccess(bean: FollowResultBean) {
        if (bean.status == 1) {//可以关注
            markFollowed()
        } else {//不可关注时清空一个
            XPopup.Builder(this)
                    .asCustom(FreedomDialog(this, object  : FreedomDialog.FreedomDialogDelegate{
                        override fun onConfirm() {
                            // The flag must be set before the request so onFreeDomUserSuccess
                            // takes the user-card branch.
                            isfollowuser = true
                            mPresenter.freedomUser(followid)
                        }
                    }))
                    .show()
        }
    }

    /**
     * Undoes markFollowed for followid: the card goes back to the follow style, and every article
     * and post by that user is marked not followed.
     */
    override fun unFollowSuccess(msg: String) {
        showToast(msg)
        if (followid != 0) {
            val entity = userEntity
            if (entity != null && entity.id == followid) {
                entity.follow = false
                tv_follow.text = "+ 关注"
                tv_follow.setBackgroundResource(R.drawable.bg_add_follow)
                tv_follow.setTextColor(resources.getColor(R.color.color_main))
            }

            for (i in articleList.indices) {
                if (articleList[i].userId == followid) {
                    articleList[i].hasFollow = 0
                }
            }
            articleAdapter?.notifyDataSetChanged()

            for (i in dynamicList.indices) {
                if (dynamicList[i].userId == followid) {
                    dynamicList[i].hasFollow = 0
                }
            }
            dynamicAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * The report reasons are kept in reportList for later reporting.
     */
    override fun onReportListSuccess(list: List<CustomBean>) {
        reportList.clear()
        reportList.addAll(list)
    }

    /**
     * Opens the row at rememberPosition and replaces its recommended people with the new list.
     */
    override fun onRecommendListSuccess(list: List<RecommendPeopleBean>) {
        dynamicList[rememberPosition].isOpen = true
        dynamicList[rememberPosition].recomendPeopleList.clear()
        dynamicList[rememberPosition].recomendPeopleList.addAll(list)
        dynamicAdapter?.notifyDataSetChanged()
    }

    override fun onReportSuccess(msg: String) {
        showToast(msg)
    }

    /**
     * The id is kept in shareid before the request, so the share can be reported when the info
     * arrives.
     */
    fun getShareInfo(id: Int, type: String) {
        shareid = id
        mPresenter.getShareInfo(id, type)
    }

    override fun onShareInfoSuccess(bean: ShareInfoBean, type: String) {
        if (type == "wx") {
            if (!TextUtils.isEmpty(bean.image)) {
                // Glide's submit().get() blocks, so the 200x200 thumbnail is loaded on a new
                // thread. Any failure yields null and the page is shared without a thumbnail.
                Thread(Runnable {
                    val bitMap = try {
                        Glide.with(this@SearchActivity)
                                .asBitmap()
                                .load(bean.image)
                                .submit(200, 200)
                                .get()
                    } catch (e: Exception) {
                        null
                    }
                    // wx and pyq differ only in the last argument, true here and false in the pyq
                    // branch.
                    WxShareUtils.shareWeb(bean.url, bean.title, bean.content, bitMap, true)
                }).start()
            } else {
                WxShareUtils.shareWeb(bean.url, bean.title, bean.content, null, true)
            }

        } else if (type == "pyq") {
            if (!TextUtils.isEmpty(bean.image)) {
                Thread(Runnable {
                    val bitMap = try {
                        Glide.with(this@SearchActivity)
                                .asBitmap()
                                .load(bean.image)
                                .submit(200, 200)
                                .get()
                    } catch (e: Exception) {
                        null
                    }
                    WxShareUtils.shareWeb(bean.url, bean.title, bean.content, bitMap, false)
                }).start()
            } else {
                WxShareUtils.shareWeb(bean.url, bean.title, bean.content, null, false)
            }
        } else if (type == "qq") {
            shareToQQ(bean)
        } else if (type == "sina") {
            shareToWeiBo(bean)
        }else if (type =="copylink"){
            val string = bean.url
            val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // copylink only puts bean.url on the clipboard.
            cmb.setPrimaryClip(ClipData.newPlainText("Label", string))
            ToastUtil.showShortToast("已复制到剪贴板")
        }
        // Runs after the dispatch for every type, including one that no branch matches.
        mPresenter.onShareSuccess(shareid)
    }

    override fun onNearMatchSuccess(bean: NearBean) {
        // A match with neither a home nor a guest side hides the section. Otherwise nearList holds
        // just this one match.
        if (TextUtils.isEmpty(bean.home) && TextUtils.isEmpty(bean.guest)) {
            ll_near_match.visibility = View.GONE
        } else {
            nearList.clear()
            nearList.add(bean)
            searchNearAdapter?.setList(nearList)
            ll_near_match.visibility = View.VISIBLE
        }
    }

    override fun onFollowMatchSuccess(msg: String) {
        showToast(msg)
        // Flips the follow state of the entry at followPosition, then posts event code 16.
        nearList[followPosition].follow = !nearList[followPosition].follow
        searchNearAdapter?.notifyDataSetChanged()
        EventBus.getDefault().post(Event(16))
    }

    fun shareToQQ(message: ShareInfoBean) {
        val params = Bundle()
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
        params.putString(QQShare.SHARE_TO_QQ_TITLE, message.title)
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, message.content)
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, message.url)
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, message.image)
        mTencent!!.shareToQQ(this, params, null)
    }

    /**
     * Handles code-16 events. The match id is taken from event.t, and an event whose t is not an
     * Int is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event) {
        if (event.code == 16) {
            // Every nearList entry with that id has its follow state flipped.
            val followid = event.t as? Int ?: return
            for (i in nearList.indices) {
                if (followid == nearList[i].id) {
                    nearList[i].follow = !nearList[i].follow
                    searchNearAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Registers the Weibo SDK once in initView. shareToWeiBo does nothing while mWBAPI is null.
     */
    fun initSdk() {
        val authInfo = AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "RecommendFragment")
        mWBAPI = WBAPIFactory.createWBAPI(this)
        mWBAPI?.registerApp(this, authInfo)
    }

    /**
     * Shares the page as a web object built from the title, content and url. The image field is
     * not used for Weibo.
     */
    fun shareToWeiBo(message: ShareInfoBean) {
        val weiboMultiMessage = WeiboMultiMessage()
        val webObject = WebpageObject()
        webObject.title = message.title
        webObject.description = message.content
        webObject.actionUrl = message.url
        webObject.defaultText = "网页分享"
        weiboMultiMessage.mediaObject = webObject
        mWBAPI?.shareMessage(weiboMultiMessage, false)
    }

    //高亮<em>标记的关键词
    fun setTextStyle(tv_text: TextView, s: String) {
        // Colors the text between <em> and </em>, with the tags removed. For example,
        // foo<em>bar</em>baz splits into foo<em>bar and baz. The first part appends foobar with
        // the span from 0+3 to 6, which covers bar, and the result reads foobarbaz.
        if (s.contains("</em>")) {
            val spannableStringBuilder = SpannableStringBuilder()
            val texts = s.split("</em>")
            for (i in texts.indices) {
                val text = texts[i]
                if (text.contains("<em>")) {
                    val startIndex = text.indexOf("<em>")
                    val s1 = text.replace("<em>", "")
                    val endIndex = spannableStringBuilder.length
                    spannableStringBuilder.append(s1)
                    // endIndex is the builder length before the append, so endIndex plus the <em>
                    // position gives the span start inside the whole text.
                    spannableStringBuilder.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_main)), endIndex + startIndex, spannableStringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    spannableStringBuilder.append(text)
                }
            }
            tv_text.movementMethod = LinkMovementMethod.getInstance()
            tv_text.text = spannableStringBuilder
        } else {
            tv_text.text = s
        }
    }

    override fun onFollowSuccess1(resultBean: FollowResultBean) {
        // The author id is read before the branch, so the dialog's confirm action also frees a
        // slot for that same author.
        val id = dynamicList.get(rememberPosition).userId
        // On success, every post by this author is marked followed and the recommended people are
        // reloaded, which fills the row at rememberPosition through onRecommendListSuccess.
        if (resultBean.status == 1) {//可以关注
            showToast(resultBean.message!!)
            for (i in dynamicList.indices) {
                if (dynamicList[i].userId == id) {
                    dynamicList[i].hasFollow = 1
                }
            }
            dynamicAdapter?.notifyDataSetChanged()
            mPresenter.getRecommendPeople()
        } else {//不可关注时清空一个
            XPopup.Builder(this)
                    .asCustom(FreedomDialog(this,object : FreedomDialog.FreedomDialogDelegate{
                        override fun onConfirm() {
                            mPresenter.freedomUser(id)
                        }
                    }))
                    .show()
        }
    }

    override fun onFreeDomUserSuccess(msg: String) {
        showToast(msg)
        // True means the dialog came from onFollowOneSuccess, so the recommendation row is
        // updated. isfollowuser means it came from onFollowSuccess, so the user card and that
        // user's rows are updated. Otherwise the dialog came from onFollowSuccess1, so the
        // author's rows are marked as followed.
        if (isfollowone) {
            isfollowone = false
            dynamicList.get(rememberPosition).isOpen = true
            // Finds followId in the row's recommended people and removes it. If it is not found,
            // position stays -1 and nothing is removed.
            var position = -1
            for (i in 0 until dynamicList.get(rememberPosition).recomendPeopleList.size) {
                if (dynamicList.get(rememberPosition).recomendPeopleList[i].id == followId) {
                    position = i
                    break
                }
            }
            if (position != -1) {
                dynamicList.get(rememberPosition).recomendPeopleList.removeAt(position)
            }
            dynamicList.get(rememberPosition).followPosition = listPosition
            dynamicList.get(rememberPosition).followOffset = lastOffSet
            dynamicAdapter?.notifyDataSetChanged()
        } else if (isfollowuser) {
            isfollowuser = false
            markFollowed()
        } else {
            // This branch repeats what onFollowSuccess1 does on success, for the author of the row
            // at rememberPosition.
            val id = dynamicList.get(rememberPosition).userId
            for (i in dynamicList.indices) {
                if (dynamicList[i].userId == id) {
                    dynamicList[i].hasFollow = 1
                }
            }
            dynamicAdapter?.notifyDataSetChanged()
            mPresenter.getRecommendPeople()
            val map = HashMap<String, Any>()
            map["user_id"] = LoginUtils.userInfo!!.id
            map["follow_id"] = id
            OtherUtils.upToYouMeng(this, "home_follow_click", map)
        }
    }

    override fun onFail(msg: String) {
        // Same page rollback as onNetWorkFail, but the no-network view is not shown.
        if (refreshlayout.state == RefreshState.Loading) {
            page--
            refreshlayout.finishLoadMore()
        }
    }

    override fun onFollowOneSuccess(resultBean: FollowResultBean) {
        if (resultBean.status == 1) {//可以关注
            showToast(resultBean.message!!)
            dynamicList.get(rememberPosition).isOpen = true
            var position = -1
            // Removes the followed person from the row's recommended list by matching followId; an
            // id not in the list leaves it unchanged.
            for (i in 0 until dynamicList.get(rememberPosition).recomendPeopleList.size) {
                if (dynamicList.get(rememberPosition).recomendPeopleList[i].id == followId) {
                    position = i
                    break
                }
            }
            if (position != -1) {
                dynamicList.get(rememberPosition).recomendPeopleList.removeAt(position)
            }
            // The values saved in onFollowOne are stored on the row itself.
            dynamicList.get(rememberPosition).followPosition = listPosition
            dynamicList.get(rememberPosition).followOffset = lastOffSet
            dynamicAdapter?.notifyDataSetChanged()
        } else {//不可关注时清空一个
            // Confirming sets isfollowone first, so onFreeDomUserSuccess handles the reply as a
            // recommended-person follow.
            XPopup.Builder(this)
                    .asCustom(FreedomDialog(this, object : FreedomDialog.FreedomDialogDelegate{
                        override fun onConfirm() {
                            isfollowone = true
                            mPresenter.freedomUser(followId)
                        }
                    }))
                    .show()
        }
    }

    override fun onFollowAllSuccess(msg: String) {
        showToast(msg)
        // Following all recommended people collapses the row at rememberPosition.
        dynamicList.get(rememberPosition).isOpen = false
        dynamicAdapter?.notifyDataSetChanged()
    }

    /**
     * The synthetic view references used above, such as refreshlayout and ed_content, come from
     * this layout.
     */
    override fun layoutId(): Int {
        return R.layout.activity_search
    }

}
