/*
 * Drives the match list tab, the mine tab and the user, follow, content, notice and badge screens
 * under Robolectric, and checks what they show and which requests they send. Each test sets the
 * answers it needs through StandIns, then opens screens with start or startFrom. Both record the
 * controller in opened, so tearDown can wait for pending answers and destroy the screens in
 * reverse order. Checks read the last request body sent to a path (body), the visible texts
 * (texts, waitTexts) and the tip popups gathered in tips by a listener installed before each
 * screen starts. setUp runs before every test and logs in as user 7, so screens that read the
 * stored user see that id.
 */
package com.velnenor.magicfootball

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.main.MainActivity
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.ui.main.list.ListFragment
import com.velnenor.magicfootball.ui.main.mine.MineInfoBean
import com.velnenor.magicfootball.ui.main.mine.content.MyContentActivity
import com.velnenor.magicfootball.ui.main.mine.couponscenter.CouponsListActivity
import com.velnenor.magicfootball.ui.main.mine.editinfo.EditInfoActivity
import com.velnenor.magicfootball.ui.main.mine.editinfo.nickname.EditNickNameActivity
import com.velnenor.magicfootball.ui.main.mine.feedback.FeedBackActivity
import com.velnenor.magicfootball.ui.main.mine.followed.FollowedActivity
import com.velnenor.magicfootball.ui.main.mine.huizhang.BadgeActivity
import com.velnenor.magicfootball.ui.main.mine.huizhang.detail.MedalsDetailActivity
import com.velnenor.magicfootball.ui.main.mine.huizhang.detail.share.MedalsShareActivity
import com.velnenor.magicfootball.ui.main.mine.income.InComeActivity
import com.velnenor.magicfootball.ui.main.mine.info.UserInfoActivity
import com.velnenor.magicfootball.ui.main.mine.info.fans.FansActivity
import com.velnenor.magicfootball.ui.main.mine.info.post.PostActivity
import com.velnenor.magicfootball.ui.main.mine.info.reportuser.ReportUserActivity
import com.velnenor.magicfootball.ui.main.mine.notify.MyNotifyActivity
import com.velnenor.magicfootball.ui.main.mine.setting.SettingActivity
import com.velnenor.magicfootball.ui.main.mine.shop.BillShopActivity
import com.velnenor.magicfootball.ui.main.mine.shop.taskcenter.InviteCenterActivity
import com.velnenor.magicfootball.ui.main.mine.task.TaskActivity
import com.velnenor.magicfootball.ui.main.mine.wallet.WalletActivity
import com.velnenor.magicfootball.ui.main.mine.wallet.detail.WalletDetailActivity
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.widget.webview.CustomWebViewActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * Runs every test on the JVM with Robolectric's Android framework, so activities are driven
 * through ActivityController rather than on a device.
 */
@RunWith(RobolectricTestRunner::class)
class ListMineTest {

    /**
     * A getter, so each use asks Robolectric for the application of the test that is running at
     * that moment.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Holds every controller built by start, in build order. tearDown walks it reversed so screens
     * opened later are closed before the screens that opened them.
     */
    private val opened = ArrayList<ActivityController<out Activity>>()

    @Before
    fun setUp() {
        // Clears what the previous test set up before new answers are added. The empty
        // recommendation list and the small profile let MainActivity finish its first load in
        // every test.
        StandIns.reset()
        StandIns.data("topics/recommend", "[]")
        StandIns.data("my", """{"id":7,"nickname":"阿强","coin":30}""")
        // Token, login flag and stored user are written before any screen starts. Id 7 is what
        // ownPage and the mine tab entries expect to see as the current user.
        LoginUtils.saveToken("tok-7")
        LoginUtils.setLogin(true)
        LoginUtils.saveUserInfo(MineInfoBean().apply { id = 7; nickname = "阿强" })
    }

    /** Answers still on their way reach their screens before these close (the app's screens don't cancel them). */
    @After
    fun tearDown() {
        StandIns.waitForAnswers()
        // runCatching lets teardown continue when a controller was already destroyed inside the
        // test, as aListTabLeftWithBackNoLongerAnswersTheNextOnesEvents does with its first
        // screen.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /**
     * Builds and records the controller, and installs the tip watcher after create, once the
     * content view exists, but before start and resume, so tips shown during the first load are
     * caught too. Callers pass an intent when they need extras, or when reusing one the app itself
     * started.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).also { opened.add(it) }.create().also { watchTips(it.get()) }.start().postCreate(null)
            .resume().visible().get()

    /** The app's tip popups (ToastUtil.showToastCustomer) close themselves after 1.2 s: note their texts when shown. */
    private val tips = ArrayList<String>()
    /**
     * The listener on the content frame only sees views added directly to it. walk then collects
     * the text of every TextView in the added subtree, so a tip's text stays in tips after the
     * popup removes itself. tips is never cleared during a test, so a tip shown earlier still
     * matches later.
     */
    private fun watchTips(a: Activity) = a.findViewById<ViewGroup>(android.R.id.content).setOnHierarchyChangeListener(
        object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                fun walk(v: View) { if (v is TextView) tips.add(v.text.toString()); if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) } }
                walk(child)
            }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
    /**
     * Succeeds as soon as the text has appeared in any tip during this test, not only in the
     * newest one.
     */
    private fun waitTip(text: String) = StandIns.waitUntil("tip $text") { tips.contains(text) }

    /**
     * Waits until from has started cls and starts that exact intent, so the extras the app put on
     * it (id, index, type) reach the new screen.
     */
    private fun <T : Activity> startFrom(from: Activity, cls: Class<T>) = start(cls, StartTest.App.waitForStart(from, cls))
    private fun texts(a: Activity) = StartTest.App.visibleTexts(a)
    private fun waitTexts(a: Activity, vararg t: String) = StandIns.waitForTexts(a, *t)
    /**
     * Parses the body of the latest request to path as a JSON object. Whole numbers come back as
     * Int and strings as String, so expectations such as mapOf("pageNo" to 1) compare directly.
     * last() throws when no request to path was made.
     */
    private fun body(path: String): Map<String, Any> = JSON.parseObject(StandIns.api.requestsTo(path).last().bodyText())
    private fun View.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    /** Taps the shown text's nearest clickable view. */
    private fun Activity.tap(text: String) {
        // Finds the first shown TextView with exactly this text, depth first from the decor view,
        // and fails with the screen's visible texts listed. Then it climbs to the nearest
        // clickable ancestor, for example a tab whose label is not clickable itself. If no
        // ancestor is clickable, the top view is clicked.
        var v: View = findText(window.decorView, text) ?: throw AssertionError("no $text in ${texts(this)}")
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
    }
    /**
     * isShown is false when the view or any ancestor is not visible, so hidden copies of the same
     * text are skipped. Children of a hidden group are still visited but fail the same check.
     */
    private fun findText(v: View, text: String): View? {
        if (v.isShown && v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
        return null
    }
    /**
     * Measures with an exact width of 1080 and an unbounded height, so the RecyclerView lays out a
     * holder for every row, not only for what fits on screen. Without this,
     * findViewHolderForAdapterPosition can return null and the !! throws. It is re-run on each
     * call, so rows added later are laid out as well.
     */
    private fun RecyclerView.row(i: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout(0, 0, measuredWidth, measuredHeight)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Opens the main screen and switches to the second tab. It returns only once the list
     * fragment's view is shown, so the fragment's own requests have been sent.
     */
    private fun openListTab(): Pair<MainActivity, ListFragment> {
        val main = start(MainActivity::class.java)
        main.click(R.id.tab2)
        StandIns.waitUntil("list tab") { main.listFragment.view?.isShown == true }
        return main to main.listFragment
    }

    /**
     * A season with id 12 whose level 2 needs 300 coins. A standing of level 2 with 120 match
     * coins therefore shows "120/300", and noResultCount 2 shows "有2场未开奖>". The season also has
     * one day holding game 9 with 2 players, an empty ranking and one settled bet in the history.
     */
    private fun season() {
        StandIns.data("match/info", """{"id":12,"startTime":1700000000000,"endTime":1705000000000,
            "levelList":[{"level":1,"coin":100,"star":3},{"level":2,"coin":300,"star":4}]}""")
        StandIns.data("match/my", """{"level":2,"star":3,"matchCoin":120,"coin":880,"noResultCount":2}""")
        StandIns.data("match/list", """[{"times":"11月14日 周二","games":[${game(9, "狼队", "布伦特福德", 2)}]}]""")
        StandIns.data("match/rank", "[]")
        StandIns.data("match/ever", "[" + """{"games":[${bet(3000, "富勒姆", 10, "win")}]}""" + "]")
    }

    /**
     * Odds are built from gid so each game's buttons differ. For gid 1, home odds are "1.91" and
     * over is "0.91". For gid 9, over is "0.99", which is the "大 0.99" tapped in the refused-bet
     * test. matchId is gid + 9000, but the bet body sends the season id 12 instead.
     */
    private fun game(gid: Int, home: String, away: String, joined: Int) = """{"gid":$gid,"matchId":${gid + 9000},"league":"英超",
        "home":"$home","away":"$away","gameStartTime":1700060400000,"joinUserCount":$joined,
        "yazhiOdds":{"home":"1.9$gid","away":"1.8$gid","handicap":"半球"},"daxiaoOdds":{"over":"0.9$gid","under":"0.8$gid","handicap":"2.5"}}"""

    /**
     * hasFollow is 0 or 1. The rank page hides the follow control for the logged-in user's own
     * row.
     */
    private fun rankRow(rank: Int, id: Int, name: String, followed: Int) =
        """{"userId":$id,"nickname":"$name","rank":$rank,"level":2,"star":3,"hasFollow":$followed}"""

    /**
     * returnAmount is coin + 45. With result null, matchTime becomes JSON null and result the text
     * null, and the history page shows that bet as "待开奖". A non-null result gives matchTime "90".
     */
    private fun bet(id: Int, home: String, coin: Int, result: String?) = """{"planId":$id,"league":"英超","home":"$home","away":"客队$id",
        "gameStartTime":1700060400000,"matchTime":${if (result == null) "null" else "\"90\""},"type":"yapan","guess":"home",
        "result":"$result","coin":$coin,"returnAmount":${coin + 45},"level":1,"star":1,"yazhiOdds":{"home":"1.95","away":"1.85","handicap":"平手"}}"""

    /** The user scrolls the page to its end and drags it further up. */
    private fun pullUp(page: View) {
        // Scrolls the refresh layout's content to its end, so the following drag can only be read
        // as a pull past the bottom.
        val layout = page.findViewById<ViewGroup>(R.id.refreshlayout)
        layout.getChildAt(0).scrollTo(0, 100000)
        // A wait whose condition already holds, used to give the scroll a turn before the drag is
        // sent.
        StandIns.waitUntil { true }
        val t = SystemClock.uptimeMillis()
        // One gesture at x = 50: down at y 400, moves to 300 and 150, up at 100, 20 ms apart. That
        // is a 300 pixel upward drag, which the refresh layout takes as a request for more.
        listOf(MotionEvent.ACTION_DOWN to 400f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_MOVE to 150f,
            MotionEvent.ACTION_UP to 100f).forEachIndexed { i, (action, y) ->
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 50f, y, 0))
        }
    }

    @Test
    fun listTabShowsSeasonAndMyStandingAndOpensTheRules() {
        season()
        val (main, _) = openListTab()
        // Season and standing figures appear together, and the standing request goes to
        // match/my/12 once. The standing is therefore asked for with the season id from
        // match/info, and only once.
        waitTexts(main, "120/300", "Lv.2", "历史", "赛程", "排名", "880", "有2场未开奖>")
        assertEquals(1, StandIns.api.requestsTo("match/my/12").size)
        assertTrue(texts(main).any { it.startsWith("本赛季：") })
        main.click(R.id.image_detail)
        val web = StartTest.App.waitForStart(main, CustomWebViewActivity::class.java)
        // The rules button opens the shared web view screen with a fixed title and
        // UrlUtils.h5_match as its address.
        assertEquals("排位赛规则", web.getStringExtra("title"))
        assertEquals(UrlUtils.h5_match, web.getStringExtra("url"))
    }

    @Test
    fun planPageLoadsDaysAndPlacesABetAfterTheAmountChecks() {
        season()
        // The lazy regex stops at the first "}," after yazhiOdds. That object has no nested
        // braces, so exactly the Asian odds are cut and game 2 keeps only its over/under odds.
        val noYazhi = game(2, "利物浦", "埃弗顿", 4).replace(Regex(""""yazhiOdds":\{.*?\},"""), "")   // a game without Asian odds
        StandIns.data("match/list", """[{"times":"11月15日 周三","games":[${game(1, "阿森纳", "切尔西", 12)},$noYazhi]},
            {"times":"11月16日 周四","games":[${game(3, "皇马", "巴萨", 30)}]}]""")
        StandIns.data("match/betting", """{"coin":830,"noResultCount":3,"newPlan":true}""")
        val (main, _) = openListTab()
        waitTexts(main, "11月15日 周三", "阿森纳", "利物浦", "大 0.92", "11月16日 周四", "巴萨", "12名用户参与竞猜", "主胜 1.91")
        // The first list request sends only pageNo 1.
        assertEquals(mapOf("pageNo" to 1), body("match/list"))

        // Picks home on game 1, whose odds are "1.91".
        main.tap("主胜 1.91")
        main.click(R.id.tv_confirm)
        StandIns.waitForToast("请输入投注金额")
        main.findViewById<EditText>(R.id.ed_content).setText("0")
        // Cleared so the second wait has to see a new toast for the "0" amount, not the one left
        // from the empty field.
        ShadowToast.reset()
        main.click(R.id.tv_confirm)
        StandIns.waitForToast("请输入投注金额")
        // Neither an empty amount nor 0 reaches the server.
        assertTrue(StandIns.api.requestsTo("match/betting").isEmpty())

        // "050" is sent as "50", so the amount is parsed as a number before it is sent.
        main.findViewById<EditText>(R.id.ed_content).setText("050")
        main.click(R.id.tv_confirm)
        waitTip("投注成功")
        // After success the balance comes from the betting answer (830), the pending count from
        // its noResultCount (3), and the game's player count rises from 12 to 13.
        waitTexts(main, "830", "有3场未开奖>", "13名用户参与竞猜")
        // Every field is sent as a string. handicap and odds come from game 1's Asian odds, and
        // matchId is the season id 12.
        assertEquals(mapOf("gid" to "1", "matchId" to "12", "bettingCoin" to "50", "type" to "yapan", "guess" to "home",
            "handicap" to "半球", "odds" to "1.91"), body("match/betting"))
    }

    @Test
    fun aBetTheServerRefusesShowsItsMessageAndKeepsTheBalance() {
        season()
        // A status 500 envelope makes match/betting fail. The page shows its msg as the toast.
        StandIns.envelope("match/betting", """{"status":500,"msg":"球币不足"}""")
        val (main, _) = openListTab()
        waitTexts(main, "狼队", "880")
        main.tap("大 0.99")
        main.findViewById<EditText>(R.id.ed_content).setText("5000")
        main.click(R.id.tv_confirm)
        StandIns.waitForToast("球币不足")
        // Over on game 9 is sent as type daxiao and guess da, with that game's handicap 2.5 and
        // odds "0.99".
        assertEquals(mapOf("gid" to "9", "matchId" to "12", "bettingCoin" to "5000", "type" to "daxiao", "guess" to "da",
            "handicap" to "2.5", "odds" to "0.99"), body("match/betting"))
        // On failure the balance, the pending count and the player count keep the values they had
        // before the bet.
        assertTrue(texts(main).containsAll(listOf("880", "有2场未开奖>", "2名用户参与竞猜")))
    }

    @Test
    fun planPagePullUpAsksForTheNextPageAndJoinsTheSameDay() {
        season()
        StandIns.data("match/list", """[{"times":"11月15日 周三","games":[${game(1, "阿森纳", "切尔西", 12)}]}]""")
        val (main, list) = openListTab()
        waitTexts(main, "阿森纳")
        // The second page repeats the same day label with another game.
        StandIns.data("match/list", """[{"times":"11月15日 周三","games":[${game(2, "利物浦", "埃弗顿", 4)}]}]""")
        pullUp(list.requireView())
        waitTexts(main, "阿森纳", "利物浦")
        // Pull-up asks for pageNo 2. dataList keeps one day group, so a page that starts with a
        // day already shown is merged into that day rather than added as a new one.
        assertEquals(mapOf("pageNo" to 2), body("match/list"))
        assertEquals(1, list.planFragment.dataList.size)
    }

    @Test
    fun rankPageShowsPodiumAndRowsFollowsUnfollowsAndOpensAUser() {
        season()
        // Ranks 1 to 3 go to the podium, so row 0 of the list is rank 4 (user 24) and row 1 is the
        // logged-in user 7 at rank 5.
        StandIns.data("match/rank", "[" + listOf(rankRow(1, 21, "冠军哥", 0), rankRow(2, 22, "亚军姐", 1), rankRow(3, 23, "季军", 0),
            rankRow(4, 24, "第四名", 0), rankRow(5, 7, "阿强", 0)).joinToString(",") + "]")
        StandIns.envelope("follows/cancel", """{"status":200,"info":"已取消关注","data":null}""")
        StandIns.data("follows", """{"status":1,"message":"关注成功"}""")
        val (main, list) = openListTab()
        main.tap("排名")
        waitTexts(main, "冠军哥", "亚军姐", "季军", "第四名", "阿强", "×3", "锋芒毕露")
        val rank = list.rankFragment.requireView()
        val rows = rank.findViewById<RecyclerView>(R.id.recyclerView_all)
        // The user's own row hides its follow control.
        assertEquals(View.GONE, rows.row(1).findViewById<View>(R.id.tv_follow).visibility)

        rows.row(0).click(R.id.tv_add_follow)
        // Following user 24 must be followed by a fresh ranking request sent after it, so the page
        // reloads the ranking once the follow answer arrives.
        StandIns.waitUntil("follow, then the ranking again") {
            val paths = StandIns.api.requests().map { it.path }
            paths.indexOf("/api/follows/24").let { it >= 0 && paths.drop(it).contains("/api/match/rank") }
        }
        // The follow is sent as a GET to follows/24.
        assertEquals("GET", StandIns.api.requestsTo("follows/24").single().method)
        // The second-place podium user 22 is already followed, so this control unfollows through
        // follows/cancel/22.
        rank.click(R.id.tv_level_two_follow)
        StandIns.waitUntil("unfollow") { StandIns.api.requestsTo("follows/cancel/22").size == 1 }

        rows.row(0).click(R.id.rl_head)
        // Tapping the head of row 0 opens user 24's page through the id extra.
        assertEquals(24, StartTest.App.waitForStart(main, UserInfoActivity::class.java).getIntExtra("id", 0))
    }

    @Test
    fun historyPageListsBetsPagesByTheLastPlanAndFiltersTheOpenOnes() {
        season()
        // Two bets with coins 50 and -20, shown as "+50" and "-20", and as 红 and 黑 for win and
        // loss.
        StandIns.data("match/ever", "[" + """{"games":[${bet(3001, "阿森纳", 50, "win")},${bet(3002, "曼联", -20, "loss")}]}""" + "]")
        val (main, list) = openListTab()
        waitTexts(main, "狼队")
        main.tap("历史")
        waitTexts(main, "阿森纳", "曼联", "+50", "-20", "红", "黑")
        // The first history request has type 0 and an empty planId.
        assertEquals(mapOf("type" to 0, "planId" to ""), body("match/ever"))

        StandIns.data("match/ever", "[" + """{"games":[${bet(3003, "热刺", 0, null)}]}""" + "]")
        pullUp(list.requireView())
        waitTexts(main, "阿森纳", "热刺", "待开奖")
        // Paging uses the planId of the last bet already listed (3002), not a page number. The new
        // bet is added below the earlier ones.
        assertEquals(mapOf("type" to 0, "planId" to "3002"), body("match/ever"))

        StandIns.data("match/ever", "[]")
        main.tap("待开奖")
        StandIns.waitUntil("empty") { list.historyFragment.requireView().findViewById<View>(R.id.layout_empty).isShown }
        // The pending tab sends type 2 and starts over with an empty planId. An empty answer shows
        // layout_empty.
        assertEquals(mapOf("type" to 2, "planId" to ""), body("match/ever"))
    }

    @Test
    fun aListTabLeftWithBackNoLongerAnswersTheNextOnesEvents() {
        season()
        val (first, _) = openListTab()
        waitTexts(first, "狼队")
        // The controller of the first main screen, recorded by start inside openListTab.
        val left = opened.last()
        // Back is pressed twice, and the test waits until the screen is finishing before
        // destroying it by hand.
        repeat(2) { first.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) }
        StandIns.waitUntil("left") { first.isFinishing }
        left.pause().stop().destroy()

        val (main, _) = openListTab()
        waitTexts(main, "狼队", "有2场未开奖>")
        // Tapping the pending count on the new list tab asks for the pending bets.
        main.tap("有2场未开奖>")
        StandIns.waitUntil("open ones") { StandIns.api.requestsTo("match/ever").any { it.bodyText().contains("\"type\":2") } }
        StandIns.waitForAnswers()
        // Exactly one type 2 request is allowed. A second one would come from the destroyed first
        // screen still reacting to the same event.
        assertEquals(1, StandIns.api.requestsTo("match/ever").count { it.bodyText().contains("\"type\":2") })
    }

    // ---- mine tab

    private fun openMineTab(): MainActivity {
        // The contact must be stored (LoginUtils.getCustomConfig) before the mine tab is shown,
        // which is why the test waits for it before clicking tab3.
        StandIns.data("dict/config", """{"gmContact":"kefu_qiu88"}""")
        // balanceSj 1234 is shown as "12.34", that is divided by 100. The trend numbers 20 and -10
        // are shown as "↑20%" and "↓-10%".
        StandIns.data("my", """{"id":7,"nickname":"阿强","balanceSj":1234,"coin":880,"normalCoin":66,"topicNumber":12,
            "following":5,"followers":9,"moments":3,"yesterdayTopic":2,"yesterdayTopicLike":15,"topicTrendNum":20,
            "topicLikeTrendNum":-10,"level":3,"star":4}""")
        // A message count of 120 is shown as "99".
        StandIns.data("my/message/count", """{"count":120}""")
        val main = start(MainActivity::class.java)
        StandIns.waitUntil("config") { LoginUtils.getCustomConfig() != null }
        main.click(R.id.tab3)
        waitTexts(main, "阿强", "12.34")
        return main
    }

    @Test
    fun mineTabShowsMyFiguresAndCopiesTheServiceContact() {
        val main = openMineTab()
        // The expected texts cover the coins, counts and trends, the capped message count "99",
        // the star figure "x 4" and the service contact.
        waitTexts(main, "880", "66", "12", "5", "9", "3", "2", "15", "↑20%", "↓-10%", "x 4", "99", "kefu_qiu88")
        assertTrue(StandIns.api.requestsTo("my/message/count").isNotEmpty())
        main.click(R.id.rel_kefu)
        StandIns.waitForToast("已复制到剪贴板")
        val clip = app.getSystemService(android.content.ClipboardManager::class.java).primaryClip!!
        // Tapping the service row puts the contact text on the clipboard as its first item.
        assertEquals("kefu_qiu88", clip.getItemAt(0).text.toString())
    }

    @Test
    fun mineTabEntriesOpenTheirScreens() {
        val main = openMineTab()
        val entries = listOf(R.id.ll_mine_info to EditInfoActivity::class.java, R.id.ll_user_data to UserInfoActivity::class.java,
            R.id.image_info to MyNotifyActivity::class.java, R.id.ll_follow to FollowedActivity::class.java,
            R.id.ll_fans to FollowedActivity::class.java, R.id.ll_tiezi to MyContentActivity::class.java,
            R.id.ll_article to MyContentActivity::class.java, R.id.ll_comment to MyContentActivity::class.java,
            R.id.ll_collect to MyContentActivity::class.java, R.id.ll_history to MyContentActivity::class.java,
            R.id.ll_huizhang to BadgeActivity::class.java, R.id.image_detail to SettingActivity::class.java,
            R.id.ll_wallet to WalletActivity::class.java, R.id.ll_income to InComeActivity::class.java,
            R.id.ll_shop to BillShopActivity::class.java, R.id.ll_coupons to CouponsListActivity::class.java,
            R.id.ll_feedback to FeedBackActivity::class.java, R.id.ll_task to TaskActivity::class.java,
            R.id.ll_invite to InviteCenterActivity::class.java, R.id.rel_yingbi to WalletDetailActivity::class.java)
        // Each click waits for its own start before the next, so started[i] belongs to entries[i].
        val started = entries.map { (id, cls) ->
            main.mineFragment.requireView().click(id)
            StartTest.App.waitForStart(main, cls)
        }
        // The user data entry opens the page of the logged-in user 7.
        assertEquals(7, started[1].getIntExtra("id", 0))
        // Follow and fans share one screen with index 0 and 1. The five content entries share
        // MyContentActivity with index 0 to 4.
        assertEquals(listOf(0, 1, 0, 1, 2, 3, 4), started.subList(3, 10).map { it.getIntExtra("index", -1) })
        assertEquals(0, started[10].getIntExtra("type", -1))
        // started[10] is the badge screen with type 0, and started[19], the coin row, opens wallet
        // details at index 2.
        assertEquals(2, started[19].getIntExtra("index", -1))

        // The ranking entry does not start a screen. It switches to the list tab and moves its
        // pager to page 1.
        main.mineFragment.requireView().click(R.id.ll_mine_rank)
        StandIns.waitUntil("list tab") { main.listFragment.isVisible }
        assertEquals(1, main.listFragment.requireView().findViewById<ViewPager>(R.id.viewPage).currentItem)
    }

    // ---- user pages

    private fun userPage(id: Int, followed: Boolean = false): UserInfoActivity {
        // matchCoin 150 and nextCoin 400 are shown as "150/400", and roi 58 as "58%". The
        // statistics give the 17, 40 and 88 counts.
        StandIns.data("users/$id/profile", """{"info":{"id":$id,"brief":"专注英超十年","nickname":"冠军哥","userImg":""},
            "match":{"level":3,"star":2,"matchCoin":150,"nextCoin":400,"totalCount":36,"roi":58,"rank":4},
            "statistics":{"likeCount":88,"fansCount":40,"topicCount":17},"isFollowed":$followed,"medalList":["m1.png","m2.png"]}""")
        StandIns.data("users/$id/tags", """{"tag":["英超专家","稳胆"]}""")
        StandIns.data("roi/user", """[{"roi":120,"tag":"英超"},{"roi":-30,"tag":"西甲联赛"}]""")
        // num 20 is shown as "近20场数据".
        StandIns.data("roi/best", """{"roi":150,"winRate":62,"num":20,"types":[{"roi":80,"tag":"亚盘"},{"roi":40,"tag":"大小"},
            {"roi":20,"tag":"胜负"}],"cates":[{"roi":60,"tag":"英超"},{"roi":30,"tag":"西甲"},{"roi":10,"tag":"意甲"}]}""")
        // Status false means the notice switch starts off.
        StandIns.data("users/subscribes/select", """{"status":false}""")
        val page = start(UserInfoActivity::class.java, Intent(app, UserInfoActivity::class.java).putExtra("id", id))
        waitTexts(page, "冠军哥", "专注英超十年", "17", "40", "88", "Lv.3", "150/400", "36", "58%", "4", "英超专家", "稳胆",
            "近20场数据", "120%", "西甲联赛", "-30%")
        return page
    }

    @Test
    fun userPageShowsTheProfileFollowsSubscribesSharesAndShowsLeagues() {
        StandIns.data("follows", """{"status":1,"message":"关注成功"}""")
        StandIns.envelope("users/subscribes/21", """{"status":200,"info":"已开启通知","data":null}""")
        StandIns.envelope("users/subscribes/cancel/21", """{"status":200,"info":"已关闭通知","data":null}""")
        StandIns.data("share/user", """{"url":"http://share.example/u/21","title":"冠军哥的主页","content":"来看看","image":""}""")
        StandIns.data("dict/leagueConfig", """[{"name":"五大联赛","leagueNames":["英超","西甲"]},{"name":"杯赛","leagueNames":["欧冠"]}]""")
        val page = userPage(21)
        // The page first asks for league returns with type 3. The five-day button later changes
        // this to 5.
        assertEquals(mapOf("type" to 3, "userId" to 21), body("roi/user"))
        assertEquals(mapOf("userId" to 21), body("roi/best"))

        page.click(R.id.tv_followed)
        waitTip("关注成功")
        assertEquals(1, StandIns.api.requestsTo("follows/21").size)
        // After a successful follow the follow button is hidden.
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_followed).visibility)

        page.click(R.id.tv_five_day)
        StandIns.waitUntil("5 days") { body("roi/user")["type"] == 5 }

        page.click(R.id.image_more)
        // Each toggle of the switch sends subscribe or cancel for user 21, shows the envelope's
        // info as a tip and updates messageStatus.
        page.findViewById<android.widget.Switch>(R.id.sw_message).performClick()
        waitTip("已开启通知")
        assertTrue(page.messageStatus)
        page.findViewById<android.widget.Switch>(R.id.sw_message).performClick()
        waitTip("已关闭通知")
        assertTrue(!page.messageStatus)
        page.click(R.id.ll_share)
        StandIns.waitUntil("share dialog") { page.findViewById<View>(R.id.ll_copy_link)?.isShown == true }
        page.click(R.id.ll_copy_link)
        StandIns.waitForToast("已复制到剪贴板")
        // Copy link puts the url from the share answer on the clipboard.
        assertEquals("http://share.example/u/21",
            app.getSystemService(android.content.ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())

        page.click(R.id.record)
        // Each league group is shown as its name, a colon and its league names joined with "、 ".
        waitTexts(page, "五大联赛: 英超、 西甲", "杯赛: 欧冠")
    }

    @Test
    fun followingABlockedUserAsksToUnblockFirst() {
        // A follow answer with status 0 opens a dialog asking to unblock first, instead of
        // following.
        StandIns.data("follows", """{"status":0,"message":"已屏蔽"}""")
        StandIns.envelope("follows/andBlocks/21", """{"status":200,"info":"已解除屏蔽并关注","data":null}""")
        val page = userPage(21)
        page.click(R.id.tv_followed)
        waitTexts(page, "你已屏蔽该用户，是否解除屏蔽并关注？")
        // Confirming calls follows/andBlocks/21, and on success the follow button is hidden just
        // as after a normal follow.
        page.click(R.id.tv_submit)
        waitTip("已解除屏蔽并关注")
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_followed).visibility)
    }

    @Test
    fun ownPageHidesFollowAndReportAndOpensPostsFansAndBadges() {
        // Page 7 is the logged-in user's own page.
        val page = userPage(7)
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_followed).visibility)
        page.click(R.id.image_more)
        // The more menu opens, but its report entry is not shown on one's own page.
        assertTrue(!page.findViewById<View>(R.id.ll_report_user).isShown)
        page.click(R.id.ll_tiezi)
        assertEquals(7, StartTest.App.waitForStart(page, PostActivity::class.java).getIntExtra("id", 0))
        page.click(R.id.ll_fans)
        // The fans screen receives the id under the key userid, while the posts screen receives it
        // under id.
        assertEquals(7, StartTest.App.waitForStart(page, FansActivity::class.java).getIntExtra("userid", 0))
        page.click(R.id.ll_badge)
        val badges = StartTest.App.waitForStart(page, BadgeActivity::class.java)
        // The badge screen is opened with type 1 and the page's user id.
        assertEquals(listOf(1, 7), listOf(badges.getIntExtra("type", 0), badges.getIntExtra("userId", 0)))
    }

    /**
     * mutualFollow defaults to 0. The fans tab of FollowedActivity shows a followed fan as mutual.
     */
    private fun fan(id: Int, name: String, followed: Int, mutual: Int = 0) =
        """{"userId":$id,"nickname":"$name","tag":"${name}的签名","hasFollow":$followed,"mutualFollow":$mutual}"""

    @Test
    fun fansPageFollowsAndUnfollowsFansAndPagesOnPullUp() {
        // Ten fans with ids 31 to 40. Only fan 2 (id 32) is already followed.
        StandIns.data("my/followers", "{\"list\":[" + (1..10).joinToString(",") { fan(30 + it, "球迷$it", if (it == 2) 1 else 0) } + "]}")
        StandIns.data("follows", """{"status":1,"message":"关注成功"}""")
        StandIns.envelope("follows/cancel", """{"status":200,"info":"已取消关注","data":null}""")
        val fans = start(FansActivity::class.java, Intent(app, FansActivity::class.java).putExtra("userid", 21))
        waitTexts(fans, "粉丝", "球迷1", "球迷1的签名", "球迷2")
        assertEquals(mapOf("userId" to 21, "pageNo" to 1), body("my/followers"))
        val rows = fans.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals("已关注", rows.row(1).findViewById<TextView>(R.id.tv_follow_status).text.toString())

        // Following row 0 sends follows/31, and the row then reads "已关注".
        rows.row(0).click(R.id.tv_follow_status)
        StandIns.waitForToast("关注成功")
        assertEquals(1, StandIns.api.requestsTo("follows/31").size)
        StandIns.waitUntil { rows.row(0).findViewById<TextView>(R.id.tv_follow_status).text == "已关注" }
        // Unfollowing row 1 sends follows/cancel/32, and the row then reads "+ 关注".
        rows.row(1).click(R.id.tv_follow_status)
        StandIns.waitForToast("已取消关注")
        StandIns.waitUntil { rows.row(1).findViewById<TextView>(R.id.tv_follow_status).text == "+ 关注" }
        assertEquals(1, StandIns.api.requestsTo("follows/cancel/32").size)

        StandIns.data("my/followers", "{\"list\":[" + fan(41, "球迷11", 0) + "]}")
        pullUp(fans.window.decorView)
        waitTexts(fans, "球迷11")
        // Pull-up asks for page 2 with the same userId, and its row (index 10) opens user 41's
        // page.
        assertEquals(mapOf("userId" to 21, "pageNo" to 2), body("my/followers"))
        rows.row(10).performClick()
        assertEquals(41, StartTest.App.waitForStart(fans, UserInfoActivity::class.java).getIntExtra("id", 0))
    }

    @Test
    fun followedListAsksAgainForAPageThatFailed() {
        StandIns.data("my/following", "{\"list\":[" + (1..10).joinToString(",") { fan(70 + it, "关注$it", 1) } + "]}")
        val followed = start(FollowedActivity::class.java)
        waitTexts(followed, "关注1")
        // From here on, page 2 fails with status 500.
        StandIns.envelope("my/following", """{"status":500,"msg":"服务器繁忙"}""")
        pullUp(followed.window.decorView)
        StandIns.waitForToast("服务器繁忙")
        // Deleting the stored envelope file makes the path answer with the data again.
        StandIns.dataDir.resolve("my/following.envelope.json").toFile().delete()
        pullUp(followed.window.decorView)
        // The third request (page 1, the failed page 2, then the retry) must again ask for page 2,
        // so a failed page does not advance the page number.
        StandIns.waitUntil("page 2 again") { StandIns.api.requestsTo("my/following").size == 3 }
        assertEquals(mapOf("pageNo" to 2), body("my/following"))
    }

    @Test
    fun followedPageShowsBothTabsAndFollowsBack() {
        // 关注甲 is followed both ways (mutual 1) and shows "互相关注". 关注乙 follows only one way and
        // shows "已关注".
        StandIns.data("my/following", "{\"list\":[" + fan(51, "关注甲", 1, 1) + "," + fan(52, "关注乙", 1, 0) + "]}")
        StandIns.data("my/followers", "{\"list\":[" + fan(61, "粉丝甲", 0) + "," + fan(62, "粉丝乙", 1) + "]}")
        StandIns.data("follows", """{"status":1,"message":"关注成功"}""")
        val main = openMineTab()
        main.mineFragment.requireView().click(R.id.ll_follow)
        val followed = startFrom(main, FollowedActivity::class.java)
        waitTexts(followed, "关注甲", "互相关注", "关注乙", "已关注")
        assertEquals(mapOf("pageNo" to 1), body("my/following"))
        StandIns.endsFailedRefresh(followed.findViewById(R.id.refreshlayout), "my/following")

        followed.click(R.id.tv_fans)
        // On the fans tab, 粉丝甲 is not followed and shows "+ 关注", while 粉丝乙 is followed and shows
        // "互相关注".
        waitTexts(followed, "粉丝甲", "+ 关注", "粉丝乙", "互相关注")
        assertEquals(mapOf("pageNo" to 1), body("my/followers"))
        followed.findViewById<RecyclerView>(R.id.recyclerView).row(0).click(R.id.tv_follow)
        waitTip("关注成功")
        assertEquals(1, StandIns.api.requestsTo("follows/61").size)
        // A successful follow from the fans tab sends follows/61 and sets hasFollow to 1 in
        // fansList.
        StandIns.waitUntil { followed.fansList[0].hasFollow == 1 }
    }

    @Test
    fun postPageShowsDynamicsRecommendationsAndArticlesPagingByTheLastTopic() {
        StandIns.data("users/topics/list", """[{"topicId":81,"title":"赛后复盘","replayCount":3,"likeCount":10,"createTime":1700000000000},
            {"topicId":82,"title":"今晚看好主队","replayCount":1,"likeCount":2,"createTime":1700000000000}]""")
        val post = start(PostActivity::class.java, Intent(app, PostActivity::class.java).putExtra("id", 21))
        waitTexts(post, "帖子", "最新动态", "历史推荐", "干货图文", "赛后复盘", "评论3 · 点赞10", "今晚看好主队")
        // The dynamics page asks with type 3 and topicId 0 for its first page.
        assertEquals(mapOf("userId" to 21, "type" to 3, "topicId" to 0), body("users/topics/list"))
        // fragments[0] is the dynamics page, the first of the three.
        val dynamic = post.supportFragmentManager.fragments[0].requireView()
        StandIns.data("users/topics/list", "[]")
        pullUp(dynamic)
        // Paging uses the last listed topicId, 82.
        StandIns.waitUntil("page 2") { body("users/topics/list")["topicId"] == 82 }
        // An empty page ends loading, after which the refresh layout can no longer scroll down.
        StandIns.waitUntil("no more") { dynamic.findViewById<View>(R.id.refreshlayout).let { !it.canScrollVertically(1) } }

        StandIns.data("users/topics/list", """[{"topicId":91,"title":"周末串关","tag":"竞彩","gameNum":1,"league":"英超",
            "home":"阿森纳","away":"切尔西","replayCount":0,"likeCount":5,"createTime":1700000000000}]""")
        post.tap("历史推荐")
        // A recommendation with a game is shown as league, colon, then home VS away.
        waitTexts(post, "周末串关", "竞彩", "英超: 阿森纳 VS 切尔西")
        assertEquals(mapOf("userId" to 21, "type" to 1, "topicId" to 0), body("users/topics/list"))
        StandIns.data("users/topics/list", """[{"topicId":95,"title":"英超数据图解","replayCount":2,"likeCount":7,"createTime":1700000000000}]""")
        post.tap("干货图文")
        waitTexts(post, "英超数据图解", "评论2 · 点赞7")
        // Recommendations ask with type 1 and articles with type 2, each starting again from
        // topicId 0.
        assertEquals(mapOf("userId" to 21, "type" to 2, "topicId" to 0), body("users/topics/list"))
        post.tap("英超数据图解")
        // Tapping an article opens its detail with the topic id 95.
        assertEquals(95, StartTest.App.waitForStart(post, ArticleDetailActivity::class.java).getIntExtra("id", 0))
        post.supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<SmartRefreshLayout>(R.id.refreshlayout) }
            .forEach { StandIns.endsFailedRefresh(it, "users/topics/list") }  // dynamics, recommendations, articles
    }

    private fun pickImages(activity: Activity, n: Int) {
        // Takes the next activity the screen started for a result and checks it is a picture
        // library screen.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertTrue(request.intent.component!!.className.startsWith("com.luck.picture.lib."))
        // Creates n small temporary files and returns them as compressed media, in the form
        // PictureSelector.putIntentResult builds, as if the user had picked them.
        val picked = (1..n).map { i ->
            LocalMedia().apply { compressPath = File.createTempFile("pic$i", ".png").apply { writeText("png$i") }.path }
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked))
    }

    @Test
    fun reportUserNeedsAReasonAndSendsItWithTheUploadedImages() {
        StandIns.data("resource/upload/user", """[{"url":"http://img.example/a.png"},{"url":"http://img.example/b.png"}]""")
        StandIns.envelope("reports", """{"status":200,"info":"举报成功","data":null}""")
        val page = userPage(21)
        page.click(R.id.image_more)
        page.click(R.id.ll_report_user)
        val report = startFrom(page, ReportUserActivity::class.java)
        waitTexts(report, "举报用户")
        // An empty reason gives a toast and sends no report.
        report.click(R.id.tv_submit)
        StandIns.waitForToast("请输入举报内容")
        assertTrue(StandIns.api.requestsTo("reports").isEmpty())

        // The surrounding spaces are trimmed before sending, as the expected reason shows.
        report.findViewById<EditText>(R.id.ed_content).setText("  发布虚假比分  ")
        val tiles = report.findViewById<RecyclerView>(R.id.recyclerView)
        // Row 0 is the add tile. After two picks there are 3 items: two images plus the add tile.
        tiles.row(0).performClick()
        pickImages(report, 2)
        assertEquals(3, tiles.adapter!!.itemCount)
        report.click(R.id.tv_submit)
        waitTip("举报成功")
        // Both images go in one upload request, counted by its two filename= parts.
        assertEquals(2, Regex("filename=").findAll(StandIns.api.requestsTo("resource/upload/user").single().bodyText()).count())
        // The report carries user 21, category 3, the trimmed reason and the uploaded urls joined
        // with commas in answer order. The screen closes after success.
        assertEquals(mapOf("id" to 21, "category" to 3, "reason" to "发布虚假比分",
            "images" to "http://img.example/a.png,http://img.example/b.png"), body("reports"))
        StandIns.waitUntil("closes") { report.isFinishing }
    }

    @Test
    fun editInfoChangesAvatarNicknameSexAndBriefThenSaves() {
        StandIns.data("my/editInfo", """{"nickname":"阿强","nicknameStatus":1,"userImg":"http://img.example/old.png","userImgStatus":1,
            "brief":"老球迷","briefStatus":1,"sex":"男","isFirst":true}""")
        StandIns.data("my/checkName", """{"status":1}""")
        StandIns.data("resource/upload", """[{"url":"http://img.example/new.png"}]""")
        val main = openMineTab()
        // Set only after the mine tab has loaded its profile, so the save answer is a status 200
        // envelope whose info becomes the tip.
        StandIns.envelope("my", """{"status":200,"info":"保存成功，等待审核","data":{"status":0}}""")
        main.mineFragment.requireView().click(R.id.ll_mine_info)
        val edit = startFrom(main, EditInfoActivity::class.java)
        StandIns.waitUntil("info") { edit.findViewById<EditText>(R.id.ed_desc).text.toString() == "老球迷" }
        waitTexts(edit, "阿强", "男", "女")

        edit.click(R.id.rel_avatar)
        pickImages(edit, 1)
        edit.click(R.id.ll_nickname)
        // The nickname screen is started for a result with the current nickname as an extra.
        val request = shadowOf(edit).nextStartedActivityForResult
        assertEquals("阿强", request.intent.getStringExtra("nickname"))
        // Started from the same intent by its own controller. Its result is later passed back by
        // hand with receiveResult.
        val nick = start(EditNickNameActivity::class.java, request.intent)
        nick.findViewById<EditText>(R.id.ed_content).setText("新昵称")
        // Typing a name sends it to my/checkName, and an available name shows image_ok.
        StandIns.waitUntil("name checked") { nick.findViewById<View>(R.id.image_ok).isShown }
        assertEquals(mapOf("name" to "新昵称"), body("my/checkName"))
        nick.click(R.id.tv_right)
        assertTrue(nick.isFinishing)
        shadowOf(edit).receiveResult(request.intent, shadowOf(nick).resultCode, shadowOf(nick).resultIntent)
        // The returned nickname is shown on the edit screen.
        assertEquals("新昵称", edit.findViewById<TextView>(R.id.tv_username).text.toString())

        edit.click(R.id.tv_sex_woman)
        edit.findViewById<EditText>(R.id.ed_desc).setText("二十年老球迷")
        edit.click(R.id.tv_right)
        waitTip("保存成功，等待审核")
        // The new avatar is uploaded once, before saving.
        assertEquals(1, Regex("filename=").findAll(StandIns.api.requestsTo("resource/upload").single().bodyText()).count())
        // The save POST sends the uploaded avatar url, the new nickname, 女 from the sex button and
        // the new brief.
        assertEquals(mapOf("userImg" to "http://img.example/new.png", "nickname" to "新昵称", "sex" to "女", "brief" to "二十年老球迷"),
            JSON.parseObject(StandIns.api.requestsTo("/api/my").last { it.method == "POST" }.bodyText()))
        StandIns.waitUntil("closes") { edit.isFinishing }
    }

    @Test
    fun profileUnderReviewCannotBeSavedAndATakenNicknameIsNotReturned() {
        // Status 0 for every field shows "审核中".
        StandIns.data("my/editInfo", """{"nickname":"阿强","nicknameStatus":0,"userImg":"","userImgStatus":0,
            "brief":"","briefStatus":0,"sex":"女","isFirst":false}""")
        StandIns.data("my/checkName", """{"status":0,"msg":"昵称已被占用"}""")
        val edit = start(EditInfoActivity::class.java)
        waitTexts(edit, "阿强", "审核中")
        edit.click(R.id.tv_right)
        // Saving while under review gives a toast and sends no POST.
        StandIns.waitForToast("资料审核中")
        assertTrue(StandIns.api.requestsTo("/api/my").none { it.method == "POST" })

        val nick = start(EditNickNameActivity::class.java, Intent(app, EditNickNameActivity::class.java).putExtra("nickname", "阿强"))
        // The current nickname appears only as the hint, followed by "(当前昵称)".
        assertEquals("阿强 (当前昵称)", nick.findViewById<EditText>(R.id.ed_content).hint.toString())
        nick.click(R.id.tv_right)
        // Saving with an empty name gives a toast.
        StandIns.waitForToast("请输入昵称")
        nick.findViewById<EditText>(R.id.ed_content).setText("老王")
        // A taken name shows the server's msg, and saving then leaves the screen open.
        waitTexts(nick, "昵称已被占用")
        nick.click(R.id.tv_right)
        assertTrue(!nick.isFinishing)
    }

    /**
     * favouritesId is id + 500 and replyId is id + 900. extra is added inside the object to give
     * reply fields.
     */
    private fun content(id: Int, title: String, extra: String = "") =
        """{"topicId":$id,"favouritesId":${id + 500},"replyId":${id + 900},"title":"$title","home":"阿森纳","away":"切尔西","gameNum":1,
        "createTime":1700000000000,"replayCount":2,"likeCount":6$extra}"""

    @Test
    fun myContentShowsItsFivePagesAndEditsCollectionsAndFootprints() {
        StandIns.data("user/content/topic", """[{"day":"15","month":"11月","topic":[${content(101, "我的帖子一")},${content(102, "我的帖子二")}]}]""")
        StandIns.data("user/content/imgTopic", """[{"day":"16","month":"11月","topic":[${content(111, "我的图文")}]}]""")
        StandIns.data("user/content/reply", "[" + content(121, "被评论的文章", ""","replyContent":"说得好","replyReplyCount":1,"replyLikeCount":4""") + "]")
        StandIns.data("user/content/favourites", "[" + content(131, "收藏甲") + "," + content(132, "收藏乙") + "]")
        StandIns.data("user/content/view", """[{"times":"2023-11-15","list":[{"id":71,"topicId":141,"title":"看过的帖子","createTime":1700000000000},
            {"id":72,"topicId":142,"title":"又看过的帖子","createTime":1700000000000}]}]""")
        StandIns.envelope("topics/favorites/cancel", """{"status":200,"info":"已取消收藏","data":null}""")
        StandIns.envelope("user/content/view/del", """{"status":200,"info":"已删除","data":null}""")
        val main = openMineTab()
        main.mineFragment.requireView().click(R.id.ll_tiezi)
        val mine = startFrom(main, MyContentActivity::class.java)
        waitTexts(mine, "我的内容", "帖子", "图文", "评论", "收藏", "足迹", "15", "11月", "我的帖子一", "我的帖子二", "评论2 · 点赞6")
        // The first posts request sends topicId 0, and the comments tab sends replyId 0.
        assertEquals(mapOf("topicId" to 0), body("user/content/topic"))
        mine.tap("图文")
        waitTexts(mine, "我的图文")
        mine.tap("评论")
        waitTexts(mine, "说得好", "回复1 · 点赞4", "被评论的文章")
        assertEquals(mapOf("replyId" to 0), body("user/content/reply"))

        mine.tap("收藏")
        waitTexts(mine, "收藏甲", "收藏乙", "编辑")
        // tv_right switches the collection list to edit mode. Tapping a row's left part selects
        // it, and the cancel button shows the count, here 1.
        mine.click(R.id.tv_right)
        val collect = mine.collectFragment!!.requireView()
        collect.findViewById<RecyclerView>(R.id.recyclerView).row(1).click(R.id.ll_left)
        waitTexts(mine, "取消", "取消收藏(1)")
        collect.click(R.id.tv_cancel_collect)
        waitTip("已取消收藏")
        // Cancelling collection 132 sends its topicId, not its favouritesId 632.
        assertEquals(mapOf("ids" to "132"), body("topics/favorites/cancel"))

        mine.tap("足迹")
        waitTexts(mine, "看过的帖子", "又看过的帖子", "2023-11-15")
        mine.click(R.id.tv_right)
        val foot = mine.historyFragment!!.requireView()
        // Footprints are nested: one outer row per day holding an inner list of visits.
        val day = foot.findViewById<RecyclerView>(R.id.recyclerView).row(0).findViewById<RecyclerView>(R.id.recyclerView)
        day.row(0).click(R.id.ll_left)
        waitTexts(mine, "删除足迹(1)")
        foot.click(R.id.tv_cancel_collect)
        waitTip("已删除")
        // Deleting a footprint sends its topicId 141, not its id 71.
        assertEquals(mapOf("ids" to "141"), body("user/content/view/del"))
        foot.click(R.id.tv_cancel_all)
        // Deleting all footprints is sent as a GET to the same path.
        StandIns.waitUntil("all deleted") { StandIns.api.requestsTo("user/content/view/del").any { it.method == "GET" } }
    }

    @Test
    fun noticesShowLikesRepliesAndSystemMessagesWithTheirCounts() {
        // Two likes: type 1 on a post with its topic shown, and type 2 on a comment with its
        // content shown.
        StandIns.data("my/message/topic", """{"count":3,"list":[{"id":1,"type":1,"topicId":201,"likeUserId":31,"likeUserNickname":"球迷甲",
            "likeUserHeadimg":"","createTime":1700000000000,"topic":{"topicId":201,"title":"我的英超前瞻","replayCount":4,"likeCount":9}},
            {"id":2,"type":2,"topicId":202,"likeUserId":32,"likeUserNickname":"球迷乙","likeUserHeadimg":"","createTime":1700000000000,
            "content":"主队必胜"}]}""")
        StandIns.data("my/message/comment", """{"count":120,"list":[{"id":5,"type":1,"topicId":201,"replyUserId":33,"replyUserNickname":"球迷丙",
            "replyUserHeadimg":"","replyContent":"分析得好","createTime":1700000000000,"topic":{"topicId":201,"title":"我的英超前瞻"}}]}""")
        StandIns.data("my/message/system", """{"count":0,"list":[{"id":9,"title":"方案已开奖","content":"你的竞猜已结算",
            "createTime":1700000000000,"relateContentMap":{"gameId":501}},{"id":10,"title":"系统维护","content":"今晚维护","createTime":1700000000000}]}""")
        val main = openMineTab()
        main.mineFragment.requireView().click(R.id.image_info)
        val notify = startFrom(main, MyNotifyActivity::class.java)
        waitTexts(notify, "消息", "点赞", "评论", "通知", "球迷甲", "赞了我的帖子", "我的英超前瞻", "回复4 · 点赞9", "球迷乙", "赞了我的评论", "主队必胜", "3")
        assertEquals(mapOf("pageNo" to 1), body("my/message/topic"))
        notify.tap("评论")
        // A comment count of 120 is shown as "99", just as on the mine tab.
        waitTexts(notify, "球迷丙", "评论了我的帖子", "分析得好", "99")
        notify.tap("通知")
        waitTexts(notify, "方案已开奖", "你的竞猜已结算", "系统维护", "今晚维护")
        // The system count of 0 gives no extra number, so only "3" and "99" appear.
        assertEquals(listOf("3", "99"), texts(notify).filter { it == "3" || it == "99" }.distinct())
        // A notice with a gameId offers "去查看 >". Tapping it closes the notices screen and shows
        // the list tab of the main screen.
        notify.tap("去查看 >")
        assertTrue(notify.isFinishing)
        StandIns.waitUntil("list tab") { main.listFragment.isVisible }
    }

    /**
     * The description is built from goal. obtainTime is set only for an owned medal and is 0
     * otherwise.
     */
    private fun medal(id: Int, name: String, owned: Int, schedule: Int, goal: Int) = """{"id":$id,"name":"$name","description":"连红${goal}场",
        "image":"","hasMedal":$owned,"schedule":$schedule,"goal":$goal,"obtainTime":${if (owned == 1) 1700000000000L else 0L}}"""

    @Test
    fun badgesOpenTheirLevelsAndTheOwnedLevelIsShared() {
        StandIns.data("medals", """{"userInfo":{"nickname":"阿强","userImg":""},"hasMedals":"已获得1枚徽章","shareMsg":"快来看看",
            "list":[${medal(1, "连红达人", 1, 3, 3)},${medal(2, "人气王", 0, 20, 100)}],"newMedalList":[]}""")
        StandIns.data("medals/detail", """{"shareMsg":"我在魔力足球获得了连红徽章",
            "detailList":[${medal(11, "连红达人Lv1", 1, 3, 3)},${medal(12, "连红达人Lv2", 0, 3, 5)},${medal(13, "连红达人Lv3", 0, 3, 8)}]}""")
        StandIns.data("dict/config", """{"gmContact":"kefu_qiu88","qrCodeUrl":""}""")
        val main = openMineTab()
        main.mineFragment.requireView().click(R.id.ll_huizhang)
        val badges = startFrom(main, BadgeActivity::class.java)
        waitTexts(badges, "我的徽章", "阿强", "已获得1枚徽章", "连红达人", "人气王")
        // The badge list asks with type 0 and the logged-in user id.
        assertEquals(mapOf("type" to 0, "userId" to 7), body("medals"))
        StandIns.endsFailedRefresh(badges.findViewById(R.id.refreshlayout), "medals")

        badges.findViewById<RecyclerView>(R.id.recyclerView).row(0).performClick()
        val detail = startFrom(badges, MedalsDetailActivity::class.java)
        waitTexts(detail, "连红达人Lv1", "连红3场", "3/3", "2023-11-14获得", "分享徽章")
        // The detail request uses the tapped medal's id 1, not the ids of its levels.
        assertEquals(mapOf("id" to 1, "userId" to 7), body("medals/detail"))
        detail.findViewById<ViewPager>(R.id.viewPage).currentItem = 1
        // An unowned level shows "暂未获得" and hides the share button.
        waitTexts(detail, "连红达人Lv2", "3/5", "暂未获得")
        assertTrue(!detail.findViewById<View>(R.id.tv_submit).isShown)
        detail.findViewById<ViewPager>(R.id.viewPage).currentItem = 0
        // As on a device, there is a primary external storage (the share screen asks for access to it).
        ShadowEnvironment.addExternalDir("sdcard")
        detail.click(R.id.tv_submit)
        val share = startFrom(detail, MedalsShareActivity::class.java)
        // The share screen shows the user, the owned level name and the detail's shareMsg.
        waitTexts(share, "阿强", "获得 连红达人Lv1 徽章", "我在魔力足球获得了连红徽章", "微信", "朋友圈", "QQ", "微博", "保存图片")
        share.click(R.id.ll_save_pic)
        // Saving the picture ends with a "保存成功" toast.
        StandIns.waitForToast("保存成功")
    }

    @Test
    fun newBadgesOpenStraightInTheirOwnDetail() {
        StandIns.data("medals", """{"userInfo":{"nickname":"阿强","userImg":""},"hasMedals":"已获得2枚徽章","shareMsg":"新徽章到手",
            "list":[${medal(1, "连红达人", 1, 3, 3)}],"newMedalList":[${medal(11, "连红达人Lv1", 1, 3, 3)},${medal(21, "人气王Lv1", 1, 10, 10)}]}""")
        // Type 1 with a non-empty newMedalList opens the first new medal's detail straight away.
        val badges = start(BadgeActivity::class.java, Intent(app, BadgeActivity::class.java).putExtra("type", 1).putExtra("userId", 21))
        val detail = startFrom(badges, MedalsDetailActivity::class.java)
        waitTexts(detail, "新徽章", "2", "Lv1", "Lv2", "人气王Lv1", "10/10")
        assertEquals(mapOf("type" to 1, "userId" to 21), body("medals"))
        // The new medals are shown from the list answer, with their count "2" and owned progress
        // "10/10", without a detail request. The share button stays hidden.
        assertTrue(StandIns.api.requestsTo("medals/detail").isEmpty())
        assertTrue(!detail.findViewById<View>(R.id.tv_submit).isShown)
    }
}
