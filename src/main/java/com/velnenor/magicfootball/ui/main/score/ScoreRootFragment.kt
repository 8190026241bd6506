/*
 * Hosts the score screen, which has two child pages (live scores and a library) that the user
 * switches with two tab labels, plus filter and settings buttons in the header. Child pages send
 * their league/team filter lists through EventBus with codes 2, 4, 6 and 8. onMessageEvent stores
 * each list in mapConfigBean under "JS", "WC_n", "SC_n" or "JC_n", merging it with any earlier
 * copy so the user's check marks stay. It also records the kind of the latest list in fileterCode,
 * and the filter button opens that stored list in a dialog. The settings button needs a login and
 * edits setConfigBean and companyList, which the presenter fills through the View callbacks.
 */
package com.velnenor.magicfootball.ui.main.score

import android.view.View
import androidx.fragment.app.Fragment
import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKFragment
import com.velnenor.magicfootball.ui.account.login.LoginActivity
import com.velnenor.magicfootball.ui.main.score.content.ConfigBean
import com.velnenor.magicfootball.ui.main.score.content.TimeScoreBean
import com.velnenor.magicfootball.ui.main.score.library.LibraryFragment
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.LogUtils
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.utils.xpdialog.ScoreFilterDialog
import com.velnenor.magicfootball.utils.xpdialog.ScoreSettingDialog
import kotlinx.android.synthetic.main.fragment_score_root.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class ScoreRootFragment : BaseKFragment(), ScoreRootContract.View {
    companion object {
        /**
         * Assigned in initView, so it points at the most recently initialised instance.
         */
        var scoreRootFragment: ScoreRootFragment? = null
    }

    /**
     * Index order matches currentTabIndex: 0 is scoreFragment and 1 is libraryFragment, as built
     * in initFragment.
     */
    private var mFragments: Array<Fragment>? = null
    /**
     * Starts at 0 because initFragment shows the score page first; both tab click handlers return
     * early when the tapped tab is already active.
     */
    private var currentTabIndex: Int = 0//当前哪个碎片展示
    lateinit var libraryFragment: LibraryFragment
    lateinit var scoreFragment: ScoreFragment
    /**
     * Built on first access, which happens in initView, so the fragment must already be attached
     * for context!! to succeed.
     */
    val mPresenter: ScoreRootPresenter by lazy { ScoreRootPresenter(context!!) }
    /**
     * Holds the event code plus one for the latest filter list: 3 for 竞赛, 5 for 完场, 7 for 赛程, 9
     * for 精彩. It stays 0 until the first event arrives, and it is also the code posted when the
     * filter dialog confirms.
     */
    var fileterCode = 0
    var scoreBean_WC: TimeScoreBean? = null//完场的数据
    var scoreBean_SC: TimeScoreBean? = null//赛程的数据
    /**
     * Shared by the 完场, 赛程 and 精彩 keys and overwritten by each of their events; the 竞赛 key "JS"
     * ignores it.
     */
    var remeberPosition = 0//记住用户点击过的位置，避免出现更新错乱的情况
    var setConfigBean: ScoreConfigBean? = null//设置赛事的数据

    var companyList: ArrayList<CompanyBean> = arrayListOf()

    //存储所有筛选信息的容器
    var mapConfigBean: HashMap<String, ConfigBean> = hashMapOf()
    /**
     * Set true only for page position 3 by setFileter and passed to ScoreFilterDialog.
     */
    var isHideOne = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_score_root
    }

    /**
     * Data loading starts at the end of initView through mPresenter.getData, so nothing is loaded
     * here.
     */
    override fun lazyLoad() {

    }

    /**
     * EventBus registration and initFragment run before the listeners and the presenter call, so
     * events and the scoreFragment reference are ready by the time the user taps.
     */
    override fun initView() {
        scoreRootFragment = this
        EventBus.getDefault().register(this)
        initFragment()
        mPresenter.attachView(this)
        tv_score.setOnClickListener {
            if (currentTabIndex == 0) {
                return@setOnClickListener
            } else {
                tv_score.setTextColor(resources.getColor(R.color.white))
                tv_score.setBackgroundResource(R.drawable.bg_follow_left_s)
                tv_library.setTextColor(resources.getColor(R.color.color_ed_hint))
                tv_library.setBackgroundResource(R.drawable.bg_follow_right_n)
                // Uses the same rule as setFileter, which hides the filter for page positions 4
                // and 5, so the icon matches the page shown when returning to this tab.
                if (scoreFragment.getCurrentPagePosition() > 3) {
                    image_filter.visibility = View.GONE
                } else {
                    image_filter.visibility = View.VISIBLE
                }
                image_setting.visibility = View.VISIBLE
                setFragmentShow(0)
            }
        }
        tv_library.setOnClickListener {
            if (currentTabIndex == 1) {
                return@setOnClickListener
            } else {
                tv_score.setTextColor(resources.getColor(R.color.color_ed_hint))
                tv_score.setBackgroundResource(R.drawable.bg_follow_left_n)
                tv_library.setTextColor(resources.getColor(R.color.white))
                tv_library.setBackgroundResource(R.drawable.bg_follow_right_s)
                setFragmentShow(1)
                // INVISIBLE keeps the icons' space in the header while the library tab shows.
                image_filter.visibility = View.INVISIBLE
                image_setting.visibility = View.INVISIBLE
            }
        }
        //比分筛选
        image_filter.setOnClickListener {
            // The dialog height is capped at 80% of the display height; for a 1920 px display,
            // maxHeight gets 1536.
            var  displayMetrics = activity?.windowManager?.getDefaultDisplay()
            var height = displayMetrics!!.getHeight();

            var bean: ConfigBean = ConfigBean()
            // Picks the stored list for the latest event kind; for example, fileterCode 5 with
            // remeberPosition 2 reads "WC_2". With fileterCode 0, the freshly built empty
            // ConfigBean is shown.
            if (fileterCode == 3) {//竞赛
                bean = mapConfigBean["JS"] as ConfigBean
            } else if (fileterCode == 5) {//完场
                bean = mapConfigBean["WC_" + remeberPosition] as ConfigBean
            } else if (fileterCode == 7) {//赛程
                bean = mapConfigBean["SC_" + remeberPosition] as ConfigBean
            } else if (fileterCode == 9) {//精彩
                bean = mapConfigBean["JC_" + remeberPosition] as ConfigBean
            }
            if (bean != null) {
                XPopup.Builder(context).maxHeight((height * 0.8).toInt())
                        .dismissOnTouchOutside(false)
                        .asCustom(
                                ScoreFilterDialog(
                                        context!!, bean, isHideOne,
                                        object : ScoreFilterDialog.ScoreFilterDialogDelegate {
                                            override fun onConfirm(list: List<Int>) {
                                                // Posts the odd code 3, 5, 7 or 9, while incoming
                                                // lists use the even codes 2, 4, 6 and 8, so this
                                                // fragment's own onMessageEvent has no branch for
                                                // these posts.
                                                EventBus.getDefault().post(Event(fileterCode, list))
                                            }
                                        })
                        ).show()
            }

        }
        //设置赛事
        image_setting.setOnClickListener {
            // Without a login, the user is sent to LoginActivity and no dialog opens.
            if (!LoginUtils.isLogin()) {
                context!!.startActivity<LoginActivity>()
                return@setOnClickListener
            }
            // Unlike the filter dialog, the height cap here is a fixed pixel value, not a share of
            // the screen.
            XPopup.Builder(context).maxHeight(1500)
                    .asCustom(
                            ScoreSettingDialog(
                                    context!!, setConfigBean, companyList,
                                    object : ScoreSettingDialog.ScoreSettingDialogDelegate {
                                        override fun onConfirm(bean: ScoreConfigBean) {
                                            // The choice is kept locally first so the dialog shows
                                            // it on reopening; it is sent to the server only while
                                            // still logged in, and success is reported through
                                            // onSetConfigSuccess.
                                            setConfigBean = bean
                                            if (LoginUtils.isLogin()) {
                                                mPresenter.setConfigData(
                                                        bean.liveTips,
                                                        bean.liveGoal,
                                                        bean.liveGoalVoice,
                                                        bean.liveGoalRange,
                                                        bean.liveOddsCompany,
                                                        bean.liveFollowTop
                                                )
                                            }
                                        }
                                    })
                    ).show()
        }
        mPresenter.getData()
    }


    /**
     * Position 4 or 5 hides the filter, position 3 shows it with isHideOne true, and any other
     * position shows it with isHideOne false.
     */
    fun setFileter(position: Int) {
        if (position == 4 || position == 5) {
            image_filter.visibility = View.GONE
            isHideOne = false
        } else if (position == 3) {//竞赛
            image_filter.visibility = View.VISIBLE
            isHideOne = true
        } else {
            image_filter.visibility = View.VISIBLE
            isHideOne = false
        }
    }

    /**
     * Runs on every resume, including after coming back from LoginActivity, so a user who just
     * logged in gets their settings; the result arrives in onGetConfigSuccess.
     */
    override fun onResume() {
        super.onResume()
        if (LoginUtils.isLogin()) {
            mPresenter.getConfig()
        }
    }


    /**
     * Both children are added in one transaction with the library hidden, so switching tabs only
     * toggles visibility and each child keeps its state.
     */
    private fun initFragment() {
        scoreFragment = ScoreFragment()
        libraryFragment = LibraryFragment()
        mFragments = arrayOf(scoreFragment, libraryFragment)
        childFragmentManager.beginTransaction().add(
                R.id.fragment_container,
                scoreFragment,
        ).add(R.id.fragment_container, libraryFragment).hide(libraryFragment)
                .show(scoreFragment).commit()
    }

    /**
     * Hides the current child, adds the target only if it is not yet attached, then shows it;
     * asking for the current index skips the transaction but still stores the index.
     */
    fun setFragmentShow(index: Int) {
        if (currentTabIndex != index) {
            val trx = childFragmentManager.beginTransaction()
            trx.hide(mFragments!![currentTabIndex])
            if (!mFragments!![index].isAdded) {
                trx.add(R.id.fragment_container, mFragments!![index])
            }
            trx.show(mFragments!![index]).commit()

        }
        currentTabIndex = index
    }


    /**
     * Maps each list code to fileterCode as 2→3, 4→5, 6→7 and 8→9, then stores the payload; other
     * codes are ignored. Delivery runs on the main thread, the same thread as the click listeners
     * that read the map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event) {
        when (event.code) {
            2 -> {
                fileterCode = 3
                setNowTimeConfig(event.t as ConfigBean)
                LogUtils.log("SCORE_JS")
            }
            4 -> {
                fileterCode = 5
                setFinishConfig(event.t as TimeScoreBean)
                LogUtils.log("SCORE_WC")
            }
            6 -> {
                fileterCode = 7
                setSaiChengConfig(event.t as TimeScoreBean)
                LogUtils.log("SCORE_SC")
            }
            8 -> {
                fileterCode = 9
                setJingCaiConfig(event.t as ConfigBean)
                LogUtils.log("SCORE_JC")
            }
        }
    }

    /**
     * 设置全选方法
     */
    fun setSlectALL(config: ConfigBean) {
        for (i in 0 until config.all.size) {
            for (j in 0 until config.all[i].teams.size) {
                config.all[i].teams[j].isChecked = true
            }
        }
        for (i in 0 until config.one.size) {
            for (j in 0 until config.one[i].teams.size) {
                config.one[i].teams[j].isChecked = true
            }
        }
    }

    /**
     * 竞赛的配置填充
     */
    fun setNowTimeConfig(config: ConfigBean) {
        // 竞赛 uses one fixed key, so each new list is merged into the same entry whatever its
        // position.
        if (mapConfigBean.containsKey("JS")) {//走add
            var bean = confirmConfigData(mapConfigBean["JS"] as ConfigBean, config)
            mapConfigBean.put("JS", bean)
        } else {//走put
            setSlectALL(config)
            mapConfigBean.put("JS", config)
        }
    }

    /**
     * 完场的配置填充
     */
    fun setFinishConfig(bean: TimeScoreBean) {
        // The first 完场 event stores the whole TimeScoreBean; later events replace it and read
        // lives and position from the incoming one.
        if (scoreBean_WC == null) {
            // lives[bean.position] must exist; for example, position 1 stores its config under
            // "WC_1" and sets remeberPosition to 1.
            remeberPosition = bean.position
            scoreBean_WC = bean
            var config = scoreBean_WC!!.lives[bean.position].config
            setSlectALL(config)
            mapConfigBean.put("WC_" + remeberPosition, config)
        } else {
            remeberPosition = bean.position
            scoreBean_WC = bean
            var config = scoreBean_WC!!.lives[bean.position].config
            // Merging through confirmConfigData keeps the stored team objects, so the check marks
            // set in the dialog survive a data refresh.
            if (mapConfigBean.containsKey("WC_" + remeberPosition)) {//名字相同走add
                var str_WC=mapConfigBean["WC_" + remeberPosition] as ConfigBean
                var bean = confirmConfigData(str_WC, config)
                mapConfigBean.put("WC_" + remeberPosition, bean)
            }else{
                setSlectALL(config)
                mapConfigBean.put("WC_" + remeberPosition, config)
            }
        }
    }

    /**
     * 赛程的配置填充
     */
    fun setSaiChengConfig(bean: TimeScoreBean) {
        // Follows the same steps as setFinishConfig, but with scoreBean_SC and the "SC_" prefix.
        if (scoreBean_SC == null) {
            remeberPosition = bean.position
            scoreBean_SC = bean
            var config = scoreBean_SC!!.lives[bean.position].config
            setSlectALL(config)
            mapConfigBean.put("SC_" + remeberPosition, config)
        } else {
            remeberPosition = bean.position
            scoreBean_SC = bean
            var config = scoreBean_SC!!.lives[bean.position].config
            if (mapConfigBean.containsKey("SC_" + remeberPosition)) {//名字相同走add
                var str_SC=mapConfigBean["SC_" + remeberPosition] as ConfigBean
                var bean = confirmConfigData(str_SC, config)
                mapConfigBean.put("SC_" + remeberPosition, bean)
            }else{
                setSlectALL(config)
                mapConfigBean.put("SC_" + remeberPosition, config)
            }
        }
    }

    /**
     * 精彩的配置填充
     */
    fun setJingCaiConfig(config: ConfigBean) {
        // 精彩 takes its position from the ConfigBean itself rather than from a TimeScoreBean.
        remeberPosition = config.position
        if (mapConfigBean.containsKey("JC_" + remeberPosition)) {//名字相同走add
            var str_JC=mapConfigBean["JC_" + remeberPosition] as ConfigBean
            var bean = confirmConfigData(str_JC, config)
            mapConfigBean.put("JC_" + remeberPosition, bean)
        }else{
            setSlectALL(config)
            mapConfigBean.put("JC_" + remeberPosition, config)
        }
    }

    /**
     * 老数据和新数据的结合
     * 要把新的内容填充进旧的容器
     * 长度的判断
     */
    fun confirmConfigData(oldconfig: ConfigBean, newconfig: ConfigBean): ConfigBean {
        // Only the list lengths are compared; entries at shared indices stay the old objects with
        // their check state. For example, old size 3 and new size 5 appends new[3] and new[4],
        // while old 5 and new 3 removes indices 4 and 3. The old lists are changed in place, and
        // the returned bean shares them. Only all and one are set on the returned bean.
        var bean = ConfigBean()
        if (oldconfig!!.all.size == newconfig!!.all.size) {
            bean.all = oldconfig!!.all
        } else if (oldconfig!!.all.size < newconfig!!.all.size) {//add
            for (i in oldconfig!!.all.size until newconfig!!.all.size) {
                oldconfig.all.add(newconfig.all[i])
            }
            bean.all = oldconfig.all
        } else {//移除
            // Removes from the highest index down so that each removeAt leaves the remaining lower
            // indices valid.
            for (i in (oldconfig!!.all.size - 1) downTo newconfig!!.all.size) {
                oldconfig.all.removeAt(i)
            }
            bean.all = oldconfig.all
        }

        if (oldconfig!!.one.size == newconfig!!.one.size) {
            bean.one = oldconfig!!.one
        } else if (oldconfig!!.one.size < newconfig!!.one.size) {//add
            for (i in oldconfig!!.one.size until newconfig!!.one.size) {
                oldconfig.one.add(newconfig.one[i])
            }
            bean.one = oldconfig.one
        } else {//移除
            for (i in (oldconfig!!.one.size - 1) downTo newconfig!!.one.size) {
                oldconfig.one.removeAt(i)
            }
            bean.one = oldconfig.one
        }
        return bean
    }

    /**
     * 选中和取消选中后
     * 部分更新
     */
    fun updateConfigData(config: ConfigBean) {
        if (fileterCode == 3) {//竞赛
            mapConfigBean.put("JS", config)
        } else if (fileterCode == 5) {//完场
            mapConfigBean.put("WC_" + remeberPosition, config)
        } else if (fileterCode == 7) {//赛程
            mapConfigBean.put("SC_" + remeberPosition, config)
        } else if (fileterCode == 9) {//精彩
            mapConfigBean.put("JC_" + remeberPosition, config)
        }

    }

    /**
     * 获取所有公司的赔率数据
     */
    override fun onDataSuccess(list: List<CompanyBean>) {
        // Fills the list handed to ScoreSettingDialog; the request comes from mPresenter.getData
        // in initView.
        companyList.addAll(list)
    }

    //获取设置的赛事数据
    override fun onGetConfigSuccess(bean: ScoreConfigBean?) {
        // May be null, and is passed to ScoreSettingDialog as it is.
        setConfigBean = bean
    }

    override fun onSetConfigSuccess(msg: String) {
        // The toast is shown only while the fragment still has a context, since the reply can
        // arrive after it is detached.
        if (context != null) {
            ToastUtil.showToastCustomer(msg, context!!)
        }
    }

    /**
     * Request failures and network errors leave the current state unchanged, and no message is
     * shown.
     */
    override fun onFail(msg: String) {

    }

    override fun onNetWorkFail(exception: Throwable?) {

    }
}
