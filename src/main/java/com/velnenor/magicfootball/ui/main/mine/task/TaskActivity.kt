/*
 * Shows the signed-in user's task list with two tabs, lets finished tasks be claimed for coins,
 * and sends unfinished ones to where they can be done. initView wires the clicks and the
 * scroll-driven header fade, then initData loads tab 0 through TaskPresenter, and results come
 * back through the TaskContract.View callbacks. Claiming goes from getRecive to onReciveSuccess,
 * which reloads the list and adds the remembered coinnum to the cached user info. Task code 0006
 * first calls getReleaseInfo, and onReleaseInfoSuccess then chooses where to go.
 */
package com.velnenor.magicfootball.ui.main.mine.task

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.ui.main.MainActivity
import com.velnenor.magicfootball.ui.main.ReleaseInfoBean
import com.velnenor.magicfootball.ui.main.mine.editinfo.EditInfoActivity
import com.velnenor.magicfootball.ui.main.mine.setting.SettingActivity
import com.velnenor.magicfootball.ui.main.mine.setting.safe.SafeActivity
import com.velnenor.magicfootball.ui.main.mine.shop.taskcenter.InviteCenterActivity
import com.velnenor.magicfootball.ui.main.mine.wallet.WalletActivity
import com.velnenor.magicfootball.ui.main.mine.wallet.detail.WalletDetailActivity
import com.velnenor.magicfootball.ui.main.release.answer.AnswerActivity
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_task.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class TaskActivity : BaseKActivity(), TaskContract.View {
    /**
     * Created on first use; initView attaches this view to it before any request is made.
     */
    val mPresenter: TaskPresenter by lazy { TaskPresenter(this) }
    var adapter: TaskAdapter? = null
    /**
     * Coin reward of the task whose claim is in flight, set on click, added to the cached balance
     * in onReciveSuccess, then reset to 0.
     */
    var coinnum: Int = 0
    /**
     * Selected tab, 0 or 1, passed as the type to the presenter's getData; it starts at 0, so the
     * first load is for the first tab.
     */
    var tagIndex: Int = 0
    /**
     * Records which status bar font mode was last applied, so the scroll listener re-inits
     * ImmersionBar only when rate crosses 0.5 rather than on every scroll event.
     */
    var isImmersionBar = true

    override fun layoutId(): Int {
        return R.layout.activity_task
    }


    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener {
            finish()
        }

        image_back_b.setOnClickListener {
            finish()
        }
        // Shows the cached balance right away; onDataSuccess later replaces it with the server's
        // coinNum.
        tv_qiubi_num.text = LoginUtils.getUserInfo()?.coin.toString()
        scroll_view.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            val height = ll_center.top - ll_top_all.height
            // rate falls from 1 at the top to 0 once scrollY reaches height, the distance until
            // ll_center meets the header bar; e.g. height 400 and scrollY 100 give rate 0.75, so
            // view_top and ll_top_w sit at 0.25 alpha and ll_top_nomal at 0.75.
            val rate = (height - scrollY).toFloat() / height
            view_top.alpha = 1 - rate
            ll_top_nomal.alpha = rate
            ll_top_w.alpha = 1 - rate

            // Above 0.5 the status bar gets light font, at or below it dark font.
            if (rate > 0.5) {
                if (!isImmersionBar) {
                    inmmerBar()
                }
            } else if (isImmersionBar) {
                noInmmerBar()
            }
        }
        // Each tab click restyles both labels so the selected one is bold, 18sp and in the darker
        // color, then reloads the list for that tab.
        ll_shenjiquan.setOnClickListener {
            tagIndex = 0
            tv_no_over.setTextColor(resources.getColor(R.color.color_text))
            tv_no_over.paint.isFakeBoldText = true
            tv_no_over.setTextSize(18f)
            tv_over.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_over.paint.isFakeBoldText = false
            tv_over.setTextSize(16f)
            getData()
        }
        ll_kaquan.setOnClickListener {
            tagIndex = 1
            tv_no_over.setTextColor(resources.getColor(R.color.color_ed_hint))
            tv_no_over.paint.isFakeBoldText = false
            tv_no_over.setTextSize(16f)
            tv_over.setTextColor(resources.getColor(R.color.color_text))
            tv_over.paint.isFakeBoldText = true
            tv_over.setTextSize(18f)
            getData()
        }
        ll_see_detail.setOnClickListener {
            startActivity<WalletDetailActivity>("index" to 1)
        }
        adapter = TaskAdapter()
        adapter?.addChildClickViewIds(R.id.tv_chouquan)
        // Claims only a finished task that is still unclaimed; an unfinished task opens its
        // destination, and a claimed one (status 1) does nothing.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_chouquan) {
                var bean = adapter.data[position] as TaskBean
                if (bean.status == 0 && bean.isFinish == 1) {
                    mPresenter.getRecive(bean.id)
                    // Remembered so onReciveSuccess can add it to the saved balance.
                    coinnum = bean.coin
                } else if (bean.isFinish == 0) {
                    checkJump(bean)
                }
            }
        }
        // Vertical scrolling is switched off so the list scrolls with the outer NestedScrollView,
        // which drives the header fade.
        recyclerView.layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
//根据需要自己重设
                return false
            }
        }

        recyclerView.adapter = adapter
    }

    // Opens the place where the task with the given code can be done
    fun checkJump(bean: TaskBean) {
        // Codes either post an EventBus Event and close this screen, or start an activity on top;
        // 0006 defers to the presenter, and 1005 or any unlisted code does nothing.
        when (bean.code) {
            "0002" -> {
                EventBus.getDefault().post(Event(20))
                finish()
            }
            "0003" -> {
                startActivity<InviteCenterActivity>()
            }
            "0004" -> {
                startActivity<WalletActivity>()
            }
            "0005" -> {
                EventBus.getDefault().post(Event(20))
                finish()
            }
            "0006" -> {
                // The destination is chosen in onReleaseInfoSuccess once the response arrives.
                mPresenter.getReleaseInfo()
            }
            "0007" -> {
                EventBus.getDefault().post(Event(21))
                finish()
            }
            "0008" -> {
                EventBus.getDefault().post(Event(20))
                finish()
            }
            "0009" -> {
                EventBus.getDefault().post(Event(22))
                finish()
            }
            "0010" -> {
                EventBus.getDefault().post(Event(20))
                finish()
            }
            "1003" -> {
                startActivity<SafeActivity>()
            }
            "1004" -> {
                startActivity<EditInfoActivity>()
            }
            "1005" -> {
            }
            "1006" -> {
                startActivity<AnswerActivity>()
            }
            "1007" -> {
                startActivity<SettingActivity>()
            }
            "1008" -> {
                EventBus.getDefault().post(Event(20))
                finish()
            }
        }
    }

    override fun initData() {
        getData()
    }


    override fun useImmersionBar(): Boolean {
        return true
    }

    fun inmmerBar() {
        ImmersionBar.with(this).statusBarDarkFont(false, 0f).init()
        isImmersionBar = true
    }

    fun noInmmerBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0f).init()
        isImmersionBar = false
    }

    override fun onDataSuccess(bean: TaskInfoBean) {
        tv_qiubi_num.text = bean.coinNum.toString()
        adapter?.setList(bean.taskList)
    }

    override fun onReciveSuccess(msg: String) {
        ToastUtil.showToastCustomer(msg, this)
        // Reloads the current tab so the claimed task shows its new state.
        getData()
        var userInfo = LoginUtils.getUserInfo()
        // The reward is added to the locally saved user info so the shown balance updates at once;
        // coinnum is cleared afterwards.
        userInfo!!.coin = userInfo.coin + coinnum
        LoginUtils.saveUserInfo(userInfo)
        tv_qiubi_num.text = LoginUtils.getUserInfo()?.coin.toString()
        coinnum = 0
    }

    override fun onReleaseInfoSuccess(bean: ReleaseInfoBean) {
        // With hasTopicRight the screen posts Event(20), shows MainActivity's push dialog if that
        // instance exists and closes; otherwise AnswerActivity opens.
        if (bean.hasTopicRight) {
            EventBus.getDefault().post(Event(20))
            if (MainActivity.mainActivityInstance != null) {
                MainActivity.mainActivityInstance!!.showPushDialog()
            }
            finish()
        } else {
            startActivity<AnswerActivity>()
        }
    }

    override fun onFail(msg: String) {

    }

    override fun onNetWorkFail(exception: Throwable?) {
    }

    fun getData() {
        mPresenter.getData(tagIndex)
    }


}
