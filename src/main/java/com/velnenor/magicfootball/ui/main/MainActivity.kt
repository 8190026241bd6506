/*
 * Runs the app's main four-tab screen and the work started from it. initView sets things up in
 * order: it opens the target of a custom-scheme link, starts the socket connection off the main
 * thread, forces day mode, routes a push payload, registers the score broadcast receiver, then
 * builds the tabs and fragments and asks MainPresenter for version and config data. The presenter
 * answers through the on...Success callbacks, and tab changes all go through setFragmentShow,
 * which keeps currentTabIndex, mFragments and mTabButtons in step. Online minutes are counted by
 * timerunnable once user info loads, and are stored per user through LoginUtils. The shared
 * isForeground flag, set in onResume, onPause and onDestroy, decides whether score and save-time
 * toasts appear.
 */
package com.velnenor.magicfootball.ui.main

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.velnenor.magicfootball.R
import com.velnenor.magicfootball.base.BaseKActivity
import com.velnenor.magicfootball.net.Convert
import com.velnenor.magicfootball.socket.NettyClient
import com.velnenor.magicfootball.socket.ScoreAlertBean
import com.velnenor.magicfootball.ui.account.login.LoginActivity
import com.velnenor.magicfootball.ui.main.home.HomeFragment
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.ui.main.list.ListFragment
import com.velnenor.magicfootball.ui.main.mine.MineFragment
import com.velnenor.magicfootball.ui.main.mine.MineInfoBean
import com.velnenor.magicfootball.ui.main.mine.info.UserInfoActivity
import com.velnenor.magicfootball.ui.main.mine.notify.MyNotifyActivity
import com.velnenor.magicfootball.ui.main.release.answer.AnswerActivity
import com.velnenor.magicfootball.ui.main.release.article.ReleaseArticleActivity
import com.velnenor.magicfootball.ui.main.release.dynamic.ReleaseDynamicActivity
import com.velnenor.magicfootball.ui.main.release.recommend.RecommendActivity
import com.velnenor.magicfootball.ui.main.score.ScoreRootFragment
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.LogUtils
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.TimeUtils
import com.velnenor.magicfootball.utils.ToastUtil
import com.velnenor.magicfootball.utils.xpdialog.ReleaseDialog
import com.velnenor.magicfootball.widget.NativeTabButton
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.message.PushAgent
import com.umeng.message.UTrack

import io.reactivex.functions.Consumer

import java.text.SimpleDateFormat

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity
import org.json.JSONException
import org.json.JSONObject

class MainActivity : BaseKActivity(), MainContract.View {


    /**
     * title, checkImage and unCheckImage are parallel arrays indexed by tab position 0..3. initTab
     * reads entry i for button i, so their order must match tab0..tab3 and mFragments.
     */
    private var title = intArrayOf(R.string.main_tab0, R.string.main_tab1,
        R.string.main_tab2, R.string.main_tab3)


    private var checkImage = intArrayOf(R.mipmap.tab_home_s, R.mipmap.tab_score_s,
        R.mipmap.tab_list_s, R.mipmap.tab_mine_s)

    private var unCheckImage = intArrayOf(R.mipmap.tab_home_n, R.mipmap.tab_score_n,
        R.mipmap.tab_list_n, R.mipmap.tab_mine_n)


    /**
     * Assigned in initFragment. setFragmentShow and onMessageEvent use them directly, so those
     * must not run before initFragment or the lateinit access throws.
     */
    lateinit var homeFragment: HomeFragment
    lateinit var scoreFragment: ScoreRootFragment
    lateinit var listFragment: ListFragment
    lateinit var mineFragment: MineFragment


    /**
     * Same order as mTabButtons: 0 home, 1 score, 2 list, 3 mine. setFragmentShow indexes both
     * arrays with one value.
     */
    private var mFragments: Array<Fragment>? = null
    private var mTabButtons: Array<NativeTabButton>? = null
    /**
     * Created on first use. initView attaches this view before any request is made.
     */
    val mPresenter by lazy { MainPresenter(this) }

    /**
     * Index of the visible fragment. It starts at 0 to match initFragment, which shows
     * homeFragment first.
     */
    var currentTabIndex = 0

    /**
     * Time of the last back press that showed the exit hint, in ms. Because it starts at 0, the
     * first press always shows the hint.
     */
    var exitTime: Long = 0

    /**
     * Set by onReleaseInfoSuccess and read later by the dialog callbacks when the user picks an
     * option.
     */
    var releaseInfoBean: ReleaseInfoBean? = null


    /**
     * Built with no Looper argument, so it binds to the thread that creates the activity. It only
     * delays onBackPressed in onKeyDown.
     */
    var handle = Handler()

    /**
     * Schedules timerunnable; startTime, stopTime and the runnable itself post or remove it here.
     */
    var timeHandle = Handler()

    /**
     * Today's online minutes for the current user. startTime seeds it from the stored record and
     * saveTime writes it back.
     */
    var minuteNum = 0

    //每分钟累计在线时长，每5分钟上报并保存一次
    var timerunnable = object : Runnable {
        // Each run adds one minute and reposts itself 60 s later, so the count grows once per
        // minute while a user is present. With no user it removes itself and does not repost, and
        // the loop stays stopped until startTime runs again.
        override fun run() {
            if (LoginUtils.getUserInfo() == null) {

                timeHandle.removeCallbacks(this)
            } else {
                minuteNum += 1

                Log.e("tenda", "minuteNum:" + minuteNum)

                // Example: seeded with 7, runs give 8, 9 and 10. At 10 (10 % 5 == 0) the total is
                // sent to the server and saved locally. The next report is at 15.
                if (minuteNum % 5 == 0) {
                    mPresenter.saveOnLineTime(minuteNum)
                    saveTime()
                }
                timeHandle.postDelayed(this, (60 * 1000).toLong())
            }


        }
    }

    /**
     * mainActivityInstance is set in initView so other code can reach the live activity.
     * isForeground is true between onResume and onPause, and onDestroy clears it.
     */
    companion object {
        var mainActivityInstance: MainActivity? = null
        var isForeground: Boolean = false
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun layoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Network failures from the presenter are ignored here: nothing is shown and no state changes.
     */
    override fun onNetWorkFail(exception: Throwable) {

    }

    /**
     * Presenter error messages are dropped as well.
     */
    override fun onFail(msg: String) {

    }

    var localReceive: LocalReceive? = null
    var intentFilter: IntentFilter? = null

    /**
     * Order matters: initTab and initFragment must run before setFragmentShow(0), which indexes
     * mTabButtons and mFragments. dayAndNight may call recreate(), which rebuilds the activity.
     */
    override fun initView() {
        mPresenter.attachView(this)

        mainActivityInstance = this
        isForeground = true
        //从Intent中获取到传入的参数
        val intent = getIntent() //通过getIntent()获取intent
        // Deep links use the scheme "magicfootball". Host topicInfo opens an article by the t_id
        // query parameter, and host userHome opens a user by u_id. A value that is not numeric
        // opens nothing.
        var data = intent.data //获取跳转链接
        if (data != null) { //判断链接是否为空
            LogUtils.log("data:" + data.toString()) //打印链接
            val scheme = data.scheme //获取协议头(如果是"magicfootball"即为符合我们自定义的属 性)
            if (!TextUtils.isEmpty(scheme)) { //判断协议头是否为空，不为空则进行下一步处 理
                if (scheme == "magicfootball") { //进一步判断链接是否为自定义App参数
                    var host = data.host //获取链接地址
                    var path = data.path //获取路径
                    var query = data.query //获取链接的查询参数
                    var paramsid: String? = ""
                    if (host == "topicInfo") {
                        paramsid = data.getQueryParameter("t_id")
                        // toIntOrNull guards the later toInt so that a value like "12a" is only
                        // logged and cannot throw. Example: t_id 42 starts ArticleDetailActivity
                        // with the Int extra id = 42.
                        if (!TextUtils.isEmpty(paramsid) && paramsid!!.toIntOrNull() != null) {
                            startActivity<ArticleDetailActivity>("id" to paramsid!!.toInt())
                        } else {
                            LogUtils.log("t_id 为空")
                        }
                    } else if (host == "userHome") {
                        paramsid = data.getQueryParameter("u_id")
                        if (!TextUtils.isEmpty(paramsid) && paramsid!!.toIntOrNull() != null) {
                            startActivity<UserInfoActivity>("id" to paramsid!!.toInt())
                        } else {
                            LogUtils.log("u_id 为空")
                        }
                    }
                    // Logged for any link with this scheme. For other hosts paramsid stays "".
                    LogUtils.log("host:" + host + " path:" + path + " query:" + query + " paramsid:" + paramsid)
                }
            }
        }
        // Connects only when the client is neither connected nor connecting, so a second pass
        // through initView does not start another connect. doConnect runs on a new thread, which
        // keeps network work off the main thread.
        val mySocket: NettyClient = NettyClient.getInstance() //创建连接对象
        if (!mySocket.isConnect() && !mySocket.isConnecting()) { //调用方法判断是否与服务器已经连接
            Thread(Runnable { mySocket?.doConnect() }).start() //开启子线程连接
        }

        dayAndNight()

        handleOpenClick()

        initFilter()


        initTab()

        initFragment()

        setFragmentShow(0)
        // The version response arrives in onVersionDataSuccess and the config in onCofigSuccess.
        mPresenter.getVersionData()
        mPresenter.getConfig()
        // Logged-out users go to LoginActivity. Otherwise release info is fetched, and
        // onReleaseInfoSuccess opens the publish dialog.
        find<ImageView>(R.id.image_release).setOnClickListener {
            if (!LoginUtils.isLogin()) {
                startActivity<LoginActivity>()
                return@setOnClickListener
            }
            if (LoginUtils.isLogin()) {
                mPresenter.getReleaseInfo()
            }
        }


    }

    /**
     * Same path as the release button for a logged-in user. When logged out it does nothing, with
     * no redirect to login.
     */
    fun showPushDialog() {
        if (LoginUtils.isLogin()) {
            mPresenter.getReleaseInfo()
        }
    }

    /**
     * uiMode masked with UI_MODE_NIGHT_MASK equals UI_MODE_NIGHT_YES only in night mode. In that
     * case the local and default night modes are set to MODE_NIGHT_NO and the activity is
     * recreated. The rebuilt configuration is then day, so the check fails and no second recreate
     * happens.
     */
    fun dayAndNight() {
        var resources = this.resources

        if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            val delegate = delegate
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            recreate()
        }

    }


    /**
     * RxPermissions emits one combined Boolean for the four permissions. If any of them is denied,
     * a toast is shown and the activity finishes.
     */
    fun initPermission() {
        RxPermissions(this).request(
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe(Consumer {
            if (!it) {
                ToastUtil.showShortToast("权限被拒绝，无法使用app")
                finish()
            }
        })
    }


    /**
     * The update library takes JSON, so onVersionDataSuccess serializes UpdateEntity with
     * Convert.toJson first.
     */
    fun checkUpdata(json: String) {
        AppUpdateUtils.getInstance().checkUpdate(json)
    }

    /**
     * User info is requested only when logged in. Its success starts the online timer and the push
     * alias, so a logged-out session counts no time.
     */
    override fun initData() {
        if (LoginUtils.isLogin()) {
            mPresenter.getUserInfo()
        }
    }

    /**
     * Looks up the platform dimen "status_bar_height" by name. getIdentifier returns 0 when it is
     * absent, and the method then returns 0.
     */
    fun getStatusBarHeight(): Int {
        val resourceId = this.resources.getIdentifier("status_bar_height", "dimen", "android")
        var height = 0
        if (resourceId > 0) {
            height = this.resources.getDimensionPixelSize(resourceId)
        }
        return height
    }


    /**
     * 设置是否预留系统所需空间
     */
    private fun setFitsSystemWindows(activity: Activity, value: Boolean) {
        // Acts on the first child of the content frame, which is the root of the activity's own
        // layout. If there is no child, nothing changes.
        val vp =
            activity.findViewById<View>(android.R.id.content) as ViewGroup
        val view = vp.getChildAt(0)
        if (view != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                view.fitsSystemWindows = value
            }
        }
    }

    /**
     * 设置友盟推送别名alias
     */
    fun setUMAlias() {
        // Registers the user id as a push alias of type "user". The callback only logs the result.
        // It runs from onUserInfoSuccess after saveUserInfo has stored the fresh user.
        val userInfo = LoginUtils.getUserInfo()
        var alias = "${userInfo?.id}"
        if (android.text.TextUtils.isEmpty(alias)) {
            return
        }

        var mPushAgent = PushAgent.getInstance(this)
        mPushAgent.setAlias(alias, "user", object : UTrack.ICallBack {
            override fun onMessage(isSuccess: Boolean, message: String) {

                Log.e("tenda", "setAlias isSuccess:" + isSuccess + " message:" + message)


            }

        })
    }

    /**
     * Button i gets its title, its index and both images from entry i of the parallel arrays. That
     * index is the one setFragmentShow later selects.
     */
    private fun initTab() {
        mTabButtons = arrayOf(
            find<NativeTabButton>(R.id.tab0), find<NativeTabButton>(R.id.tab1)
            , find<NativeTabButton>(R.id.tab2), find<NativeTabButton>(R.id.tab3)
        )
        for (index in mTabButtons!!.indices) {
            mTabButtons!![index].setTitle(getString(title[index]))
            mTabButtons!![index].setIndex(index)
            mTabButtons!![index].setSelectedImage(ContextCompat.getDrawable(this, checkImage[index]))
            mTabButtons!![index].setUnselectedImage(ContextCompat.getDrawable(this, unCheckImage[index]))
        }
    }



    /**
     * All four fragments are added in one transaction and three are hidden. Later switches then
     * only hide and show, with no new fragments created. commit() runs asynchronously, after
     * initView returns.
     */
    private fun initFragment() {


        homeFragment = HomeFragment()
        scoreFragment = ScoreRootFragment()
        listFragment = ListFragment()
        mineFragment = MineFragment()
        mFragments = arrayOf(homeFragment, scoreFragment, listFragment, mineFragment)
        val transaction = supportFragmentManager.beginTransaction()

        transaction.add(R.id.fragment_container, homeFragment)

        transaction.add(R.id.fragment_container, scoreFragment).hide(scoreFragment)

        transaction.add(R.id.fragment_container, listFragment).hide(listFragment)

        transaction.add(R.id.fragment_container, mineFragment).hide(mineFragment)

        transaction.show(homeFragment).commit()


    }


    /**
     * Tabs 2 and 3 require login. A logged-out user is sent to LoginActivity, and the method
     * returns before currentTabIndex or the buttons change, so the previous tab stays shown. Tabs
     * 2 and 3 apply their fragment's own status-bar style, while tabs 0 and 1 get a transparent
     * bar with dark icons.
     */
    fun setFragmentShow(currentIndex: Int) {

        if (currentIndex == 3) {
            if (!LoginUtils.isLogin()) {
                startActivity<LoginActivity>()
                return
            }
            if (mineFragment.isImmersionBar) {
                mineFragment.inmmerBar()
            } else {
                mineFragment.noInmmerBar()
            }
        } else if (currentIndex == 2) {
            if (!LoginUtils.isLogin()) {
                startActivity<LoginActivity>()
                return
            }
            if (listFragment.isImmersionBar) {
                listFragment.inmmerBar()
            } else {
                listFragment.noInmmerBar()
            }
        } else {
            var bar = ImmersionBar.with(this)
            bar.transparentStatusBar()
            bar.statusBarDarkFont(true, 0f)
            bar.init()

        }

        // Example: going from 0 to 3 hides home and shows mine. Tapping home while on home (0 to
        // 0) refreshes it instead. commitAllowingStateLoss lets an event-driven switch happen
        // after state save without throwing.
        if (currentTabIndex != currentIndex) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(mFragments!![currentTabIndex])
            if (!mFragments!![currentIndex].isAdded) {
                transaction.add(R.id.fragment_container, mFragments!![currentIndex])
            }
            transaction.show(mFragments!![currentIndex]).commitAllowingStateLoss()

        } else if (currentIndex == 0) {
            homeFragment.refreshItem()
        }
        currentTabIndex = currentIndex


        // Clears every button and then selects one, so exactly one tab looks selected.
        for (tabButton in mTabButtons!!) {
            tabButton.setSelectedButton(false)
        }
        mTabButtons!![currentIndex].setSelectedButton(true)
    }

    override fun onVersionDataSuccess(bean: UpdateEntity) {
        checkUpdata(Convert.toJson(bean))

    }

    /**
     * Each of the three choices follows the same rule. If enabled is false, a banned toast is
     * shown. If hasTopicRight is false, the user goes to AnswerActivity. Otherwise the matching
     * publish screen opens.
     */
    override fun onReleaseInfoSuccess(bean: ReleaseInfoBean) {
        this.releaseInfoBean = bean
        var builder = XPopup.Builder(this)

        builder.asCustom(ReleaseDialog(this, releaseInfoBean!!, object : ReleaseDialog.ReleaseDialogDelegate {
            override fun onArticle() {
                if (!releaseInfoBean?.enabled!!) {
                    showToast("账户已封禁,无法进行此操作!")
                    return
                }
                if (!releaseInfoBean?.hasTopicRight!!) {
                    startActivity<AnswerActivity>()
                } else {
                    startActivity<ReleaseArticleActivity>()
                }

            }

            override fun onDynamic() {
                if (!releaseInfoBean?.enabled!!) {
                    showToast("账户已封禁,无法进行此操作!")
                    return
                }
                if (!releaseInfoBean?.hasTopicRight!!) {
                    startActivity<AnswerActivity>()
                } else {
                    startActivity<ReleaseDynamicActivity>()
                }

            }

            override fun onRecommend() {
                if (!releaseInfoBean?.enabled!!) {
                    showToast("账户已封禁,无法进行此操作!")
                    return
                }
                if (!releaseInfoBean?.hasTopicRight!!) {
                    startActivity<AnswerActivity>()
                } else {
                    startActivity<RecommendActivity>()
                }

            }

        })).show()
    }

    /**
     * Only result types 1 and 2 produce a message, and only while the activity is in the
     * foreground.
     */
    override fun onSaveTimeSuccess(bean: TimeResultBean) {
        if ((bean.type == 1 || bean.type == 2) && isForeground) {
            showToast(bean.msg)
        }
    }

    /**
     * The user is saved first so that startTime and setUMAlias read the new user's id.
     */
    override fun onUserInfoSuccess(bean: MineInfoBean) {
        LoginUtils.saveUserInfo(bean)
        startTime()
        setUMAlias()
    }

    override fun onCofigSuccess(bean: CustomConfigBean) {
        LoginUtils.saveCustomConfig(bean)
    }


    /**
     * Each known code switches tabs, and some then pick a sub-page. The sub-page call runs even
     * when setFragmentShow returned early for a logged-out user. Codes 321 and 322 take the same
     * path, and unknown codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event) {
        when (event.code) {
            21 -> {
                setFragmentShow(2)
                listFragment.showCurrentItem(1)
            }
            19 -> {
                mPresenter.getUserInfo()
            }
            20 -> {
                setFragmentShow(0)
                homeFragment.showCurrentItem(1)
            }
            34 -> {
                setFragmentShow(0)
                homeFragment.showCurrentItem(2)
            }
            37 -> {
                if (LoginUtils.isLogin()) {
                    mPresenter.getReleaseInfo()
                }

            }
            22 -> {
                setFragmentShow(1)
            }
            321 -> {
                setFragmentShow(0)
                homeFragment.showCurrentItem_JINGXUAN(1)
            }
            322 -> {
                setFragmentShow(0)
                homeFragment.showCurrentItem_JINGXUAN(1)
            }
        }
    }

    /**
     * Stops the minute loop and unregisters the receiver registered in initFilter.
     */
    override fun onDestroy() {
        super.onDestroy()
        isForeground = false
        stopTime()
        if (localReceive != null) {

            unregisterReceiver(localReceive)
        }
    }

    /**
     * Removes any pending tick. The hasCallbacks check only decides whether the count is logged.
     */
    fun stopTime() {
        if (timeHandle.hasCallbacks(timerunnable)) {
            Log.e("tenda", "stopTime:" + minuteNum)
            timeHandle.removeCallbacks(timerunnable)

        }
    }

    /**
     * stopTime runs first, so repeated calls (each onUserInfoSuccess, for example after event 19)
     * leave one runnable, not two counting twice. minuteNum is seeded only from today's record for
     * this uid; otherwise it keeps its current value. Example: a stored 23 from today gives 24 on
     * the first tick, 60 s later.
     */
    fun startTime() {
        stopTime()
        val onLineTime = LoginUtils.getOnLineTime()
        if (onLineTime != null) {
            if (!onLineTime.list.isEmpty()) {
                var count = onLineTime.list.size

                for (item in 0..(count - 1)) {
                    val onLineTimeItemBean = onLineTime.list[item]
                    if (onLineTimeItemBean?.uid == LoginUtils.getUserInfo()?.id) {
                        //同一天
                        if (TimeUtils.isToday(onLineTimeItemBean?.day)) {
                            minuteNum = onLineTimeItemBean?.time!!
                        }
                    }
                }
            }
        }

        timeHandle.postDelayed(timerunnable, (60 * 1000).toLong())
    }


    /**
     * Listens for the socket score action on this context. onDestroy unregisters it when
     * localReceive is set.
     */
    fun initFilter() {
        localReceive = LocalReceive()
        intentFilter = IntentFilter()
        intentFilter!!.addAction("SOCKET_GAME_SCORE_NOTIFY")
        registerReceiver(localReceive, intentFilter)

    }

    /**
     * 广播接收者
     */
    inner class LocalReceive : BroadcastReceiver() {
        /**
         * Shows a score toast for socket broadcasts only while the activity is in the foreground.
         * A "bean" extra that is missing or not a ScoreAlertBean is ignored.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            var action = intent?.action
            if (action == "SOCKET_GAME_SCORE_NOTIFY") {
                //socket通知数据
                var scoreAlertBean: ScoreAlertBean = intent?.getSerializableExtra("bean") as? ScoreAlertBean ?: return

                Log.e("tenda", "onReceive 比分变化_展示通知:")
                //展示自定义弹出框
                if (isForeground) {
                    showToastFree(scoreAlertBean)
                }
            }

        }
    }

    /**
     * Builds a long toast from a custom layout. A score of "2:1" splits into home "2" and away
     * "1". A score with no colon leaves the layout's own score text.
     */
    fun showToastFree(bean: ScoreAlertBean) {
        val toast = Toast(this)
        val toastView = LayoutInflater.from(this).inflate(R.layout.toast_score, null)
        val toast_homeName = toastView.findViewById<TextView>(R.id.tv_home)
        val toast_awayName = toastView.findViewById<TextView>(R.id.tv_away)
        val toast_league = toastView.findViewById<TextView>(R.id.tv_league)
        val toast_time = toastView.findViewById<TextView>(R.id.tv_time)
        val toast_homeScore = toastView.findViewById<TextView>(R.id.tv_home_score)
        val toast_awayScore = toastView.findViewById<TextView>(R.id.tv_away_score)
        toast_homeName.text = bean.home
        toast_awayName.text = bean.guest
        toast_league.text = bean.league
        // Example: time 67 is shown as "67’".
        toast_time.text = "${bean.time}’"
        if (!TextUtils.isEmpty(bean.score)) {
            var score = bean.score
            if (score.contains(":")) {
                var scordstr: List<String> = score.split(":")
                toast_homeScore.text = scordstr[0]
                toast_awayScore.text = scordstr[1]
            }
        }
        // "home" highlights the home side in bold white and greys the away side. Any other value
        // highlights the away side instead.
        if (bean.team == "home") {
            //home 进球
            toast_homeName.paint.isFakeBoldText = true
            toast_awayName.paint.isFakeBoldText = false
            toast_homeScore.paint.isFakeBoldText = true
            toast_awayScore.paint.isFakeBoldText = false
            toast_homeName.setTextColor(resources.getColor(R.color.white))
            toast_awayName.setTextColor(resources.getColor(R.color.color_9ea))
            toast_homeScore.setTextColor(resources.getColor(R.color.white))
            toast_awayScore.setTextColor(resources.getColor(R.color.color_9ea))
        } else {
            toast_homeName.paint.isFakeBoldText = false
            toast_awayName.paint.isFakeBoldText = true
            toast_homeScore.paint.isFakeBoldText = false
            toast_awayScore.paint.isFakeBoldText = true
            toast_homeName.setTextColor(resources.getColor(R.color.color_9ea))
            toast_awayName.setTextColor(resources.getColor(R.color.white))
            toast_homeScore.setTextColor(resources.getColor(R.color.color_9ea))
            toast_awayScore.setTextColor(resources.getColor(R.color.white))
        }

        toast.view = toastView
        toast.duration = Toast.LENGTH_LONG
        toast.show()
    }

    override fun onPause() {
        super.onPause()
        isForeground = false
    }

    /**
     * If the user logged out while away, a selected tab 2 or 3 is dropped back to home.
     */
    override fun onResume() {
        super.onResume()
        isForeground = true

        if (!LoginUtils.isLogin() && currentTabIndex > 1) {
            setFragmentShow(0)
        }
    }

    /**
     * Keeps one record per uid with minutes and a timestamp. The loop keeps the last matching
     * index. A match is updated in place, no match appends an entry, and nothing stored creates a
     * one-entry list. startTime compares the "yyyy-MM-dd HH:mm:ss" day with TimeUtils.isToday.
     * Example: uid 5 at 10 minutes is saved as time 10 with the current timestamp.
     */
    fun saveTime() {
        var onLineTime = LoginUtils.getOnLineTime()
        //存储当前时间
        var day = TimeUtils.millis2String(System.currentTimeMillis(),
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
        if (onLineTime != null) {
            //已存在时间
            var isSame = false
            var sameNum: Int = 0
            if (!onLineTime.list.isEmpty()) {
                var count = onLineTime.list.size
                for (item in 0..(count - 1)) {
                    var onLineTimeItemBean = onLineTime.list[item]
                    if (onLineTimeItemBean?.uid == LoginUtils.getUserInfo()?.id) {
                        isSame = true
                        sameNum = item
                    }
                }
            }


            if (isSame) {
                onLineTime.list[sameNum].time = minuteNum
                onLineTime.list[sameNum].day = day
            } else {
                var newOnLineTimeBean = OnLineTimeBean().OnLineTimeItemBean()
                newOnLineTimeBean.uid = LoginUtils.getUserInfo()?.id!!
                newOnLineTimeBean.time = minuteNum
                newOnLineTimeBean.day = day
                onLineTime.list.add(newOnLineTimeBean)
            }
            LoginUtils.saveOnLineTime(onLineTime)
        } else {
            var newOnLineTime = OnLineTimeBean()
            var newList = ArrayList<OnLineTimeBean.OnLineTimeItemBean>()
            var newOnLineTimeBean = OnLineTimeBean().OnLineTimeItemBean()

            newOnLineTimeBean.uid = LoginUtils.getUserInfo()?.id!!
            newOnLineTimeBean.time = minuteNum
            newOnLineTimeBean.day = day
            newList.add(newOnLineTimeBean)
            newOnLineTime.list = newList
            LoginUtils.saveOnLineTime(newOnLineTime)
        }


    }

    /**
     * Keys read from the push JSON in handleOpenClick.
     */
    private val TAG = "MainActivity"
    private val KEY_MSGID = "msg_id"
    private val KEY_WHICH_PUSH_SDK = "rom_type"
    private val KEY_TITLE = "n_title"
    private val KEY_CONTENT = "n_content"
    private val KEY_EXTRAS = "n_extras"

    /**
     * The payload is the intent data string, or else the "JMessageExtra" extra, and with neither
     * the method returns. A custom-scheme link also arrives as data; it is not JSON, so parsing
     * throws and the error is only logged.
     */
    private fun handleOpenClick() {
        LogUtils.log("用户点击打开了通知")
        //获取 Intent 中的链接数据
        var data = if(intent.data != null)  intent.data.toString() else null
        //没有链接数据时，从附加字段里获取推送消息内容
        if (TextUtils.isEmpty(data)) {
            if (intent.extras != null) {
                data = intent.extras!!.getString("JMessageExtra")
            }
        }
        LogUtils.log("msg content is $data")
        if (TextUtils.isEmpty(data)) {
            return
        }
        try {
            val jsonObject = JSONObject(data)
            val msgId = jsonObject.optString(KEY_MSGID)
            val whichPushSDK = jsonObject.optInt(KEY_WHICH_PUSH_SDK).toByte()
            val title = jsonObject.optString(KEY_TITLE)
            val content = jsonObject.optString(KEY_CONTENT)
            val extra = jsonObject.optString(KEY_EXTRAS)
            val pushSDKName = getPushSDKName(whichPushSDK.toInt())
            val builder = StringBuilder()
            builder.append("msgId:").append(msgId.toString()).append("\n")
                .append("title:").append(title.toString()).append("\n")
                .append("content:").append(content.toString()).append("\n")
                .append("extras:").append(extra.toString()).append("\n")
                .append("platform:").append(pushSDKName)
            // A logged-out user goes to login. "recommended" reads topicId from the JSON string in
            // "content" and opens the article. The other types open MyNotifyActivity at index 0
            // (like), 1 (reply, callReply) or 2 (fans, topicBuy). A missing "type" throws and is
            // caught below, and unknown types do nothing.
            if (!TextUtils.isEmpty(extra)) {
                val extraJson = JSONObject(extra)
                if (extraJson.length() > 0) {
                    var type = extraJson.getString("type")
                    if(!LoginUtils.isLogin()){
                        startActivity<LoginActivity>()
                        return
                    }
                    var myIntent =  Intent(this,MyNotifyActivity::class.java)
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    if(type=="recommended"){
                        var topicId = extraJson.getString("content")
                        var topicIdJson = JSONObject(topicId)
                        var index =  topicIdJson.getInt("topicId")
                        var  intent = Intent(this, ArticleDetailActivity::class.java)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        intent.putExtra("id",index)
                        startActivity(intent)
                    }else if(type=="fans"){
                        myIntent.putExtra("index",2)
                        startActivity(myIntent)
                    }else if(type=="like"){
                        myIntent.putExtra("index",0)
                        startActivity(myIntent)
                    }else if(type=="reply"){
                        myIntent.putExtra("index",1)
                        startActivity(myIntent)
                    }else if(type=="callReply"){
                        myIntent.putExtra("index",1)
                        startActivity(myIntent)
                    }else if(type=="topicBuy"){
                        myIntent.putExtra("index",2)
                        startActivity(myIntent)
                    }
                }
            }
        } catch (e: JSONException) {
            Log.w(TAG, "parse notification error")
        }

    }

    /**
     * A second back press within 2000 ms exits. Example: presses at t and t+1500 stop the timer
     * and call onBackPressed 300 ms later. A press at t+2500 shows the hint again and restarts the
     * window. Returning true consumes the key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                showToast("再按一次退出程序")
                exitTime = System.currentTimeMillis()
            } else {
                stopTime()
                handle.postDelayed({ onBackPressed() }, 300)
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Maps the numeric channel from the payload to a name. 7 and any other unlisted value fall
     * back to the default.
     */
    private fun getPushSDKName(whichPushSDK: Int): String {
        var pushSDKName = "jpush"
        when (whichPushSDK) {
            0 -> pushSDKName = "jpush"
            1 -> pushSDKName = "xiaomi"
            2 -> pushSDKName = "huawei"
            3 -> pushSDKName = "meizu"
            4 -> pushSDKName = "oppo"
            5 -> pushSDKName = "vivo"
            6 -> pushSDKName = "asus"
            8-> pushSDKName = "fcm"
            // 默认情况走 jpush 默认通道
            else -> pushSDKName = "jpush"
        }
        return pushSDKName
    }
}
