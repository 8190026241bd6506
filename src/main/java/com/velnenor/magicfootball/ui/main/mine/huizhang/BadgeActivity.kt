/*
 * Shows a user's badges in a three-column grid that is refreshed by pulling down. initView reads
 * the mode and user from the intent and attaches the presenter; initData then calls getData, which
 * asks BadgePresenter for the data. The presenter answers through onDataSuccess, onNetWorkFail or
 * onFail. A successful load fills the header and the list, and it opens MedalsDetailActivity
 * whenever the response carries new medals.
 */
package com.velnenor.magicfootball.ui.main.mine.huizhang

import androidx.recyclerview.widget.GridLayoutManager
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.mine.huizhang.detail.MedalsDetailActivity
import com.velnenor.magicfootball.utils.ImageLoader
import com.velnenor.magicfootball.utils.LoginUtils
import kotlinx.android.synthetic.main.activity_badge.*
import org.jetbrains.anko.startActivity

/**
 * 徽章馆
 */
class BadgeActivity : BaseKActivity(), BadgeContract.View {
    /**
     * Only stops the refresh spinner, so the list and header already shown stay as they were.
     */
    override fun onNetWorkFail(exception: Throwable?) {
        refreshlayout.finishRefresh()
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    /**
     * The getter is exposed to Java as getUserIdValue instead of getUserId. The value is set in
     * initView and sent both to the presenter and to the detail screen.
     */
    @get:JvmName("getUserIdValue") var userId: Int = 0
    var followAdapter: BadgeAdapter? = null
    var type = 0 //1->查看他人 其他->查看自己
    /**
     * This list is owned by the activity. Item clicks index into it, so it must hold the same
     * items the adapter shows.
     */
    var dataList = arrayListOf<BadgeItemBean>()

    /**
     * Lazy, so the presenter is built on first use, which is the attachView call in initView.
     */
    val mPresenter: BadgePresenter by lazy {
        BadgePresenter(this)
    }

    override fun onDataSuccess(bean: BadgeBean) {
        tv_username.text = bean.userInfo.nickname
        ImageLoader.loadHead(this, image_logo, bean.userInfo.userImg)
        tv_has.text = bean.hasMedals
        // Clearing before addAll replaces the items instead of appending them, so each refresh
        // shows only the latest response.
        dataList.clear()
        refreshlayout.finishRefresh()
        dataList.addAll(bean.list)
        followAdapter?.setList(dataList)
        // This check runs on every successful load, so a refresh that still returns new medals
        // opens the screen again.
        if (bean.newMedalList.isNotEmpty()) {
            //新奖章数据 跳转解锁页面
            startActivity<MedalsDetailActivity>(
                "isNewMedals" to true,
                "datalist" to bean.newMedalList,
                "sharemsg" to bean.shareMsg
            )
        }

    }

    override fun onFail(msg: String) {
        showToast(msg)
    }

    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener { finish() }
        // A missing extra gives 0, which takes the own-badges branch below.
        type = intent.getIntExtra("type", 0)
        if (type == 1) {
            userId = intent.getIntExtra("userId", 0)
        } else {
            val userInfo = LoginUtils.getUserInfo()
            userId = userInfo?.id!!
        }
        refreshlayout.setEnableLoadMore(false)
        refreshlayout.setOnRefreshListener {
            getData()
        }
        followAdapter = BadgeAdapter()
        // Vertical scrolling is turned off on the grid's layout manager.
        recyclerView.layoutManager = object : GridLayoutManager(this, 3) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.adapter = followAdapter
        // The position indexes dataList, which matches the adapter's list because both are filled
        // from it in onDataSuccess.
        followAdapter?.setOnItemClickListener { adapter, view, position ->
            startActivity<MedalsDetailActivity>("id" to dataList[position].id, "userId" to userId)
        }
    }

    override fun initData() {
        getData()
    }

    fun getData() {
        mPresenter.getData(type, userId)
    }

    override fun layoutId(): Int {
        return R.layout.activity_badge
    }


}
