/*
 * Drives the app's score screens end to end under Robolectric, through taps and looper time. setUp
 * registers canned server answers with StandIns. openScore launches the splash, grants
 * permissions, starts MainActivity and opens tab1. Each test then taps views found by their shown
 * text, waits for texts to appear, and checks both the screen and the requests StandIns recorded.
 * Private helpers build the JSON for games, days, tables and stats, so the numbers asserted on
 * screen trace back to their arguments. Answers must be registered before a screen opens, because
 * opening it triggers the first fetch.
 */
package com.velnenor.magicfootball

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Vibrator
import android.widget.ImageView
import android.widget.ProgressBar
import com.github.talrotra.chart.dashboard.DashboardView5
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.ui.main.release.recommend.RecommendActivity
import com.velnenor.magicfootball.ui.main.score.scoredetail.match.MatchFragment
import com.velnenor.magicfootball.ui.main.score.scoredetail.teaminfo.TeamInfoActivity
import android.widget.NumberPicker
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.velnenor.magicfootball.ui.main.score.library.LibraryCountryItemBean
import com.velnenor.magicfootball.ui.main.score.content.follow.FollowListContentFragment
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.atomic.AtomicInteger
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.velnenor.magicfootball.ui.account.login.LoginActivity
import com.velnenor.magicfootball.ui.main.MainActivity
import com.velnenor.magicfootball.ui.main.mine.MineInfoBean
import com.velnenor.magicfootball.ui.main.score.library.league.LeagueInfoActivity
import com.velnenor.magicfootball.ui.main.score.scoredetail.ScoreDetailActivity
import com.velnenor.magicfootball.utils.LoginUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Main-looper work runs when the helpers idle the looper. That is why tap and text draw frames and
 * advance time before they look at views.
 */
@RunWith(RobolectricTestRunner::class)
class ScoreTest {

    @Before
    fun setUp() {
        // Every test starts from these answers. A test that needs other data registers the same
        // path again before opening a screen, and the later registration is the one answered.
        // finishedDayOpenedLaterStartsWithEveryLeagueChecked does this for live/finish.
        StandIns.reset()
        StandIns.data("datum/countries", "[{\"id\":1,\"nameZh\":\"英格兰\",\"nameEn\":\"England\"},{\"id\":2,\"nameZh\":\"西班牙\",\"nameEn\":\"Spain\"}]")
        StandIns.data("topics/recommend", "[]")
        // day() wraps one dated entry with curIndex 0. Game 101 has state 1 and score 1:0, and
        // game 102 has state 0 and an empty score. The live tab test expects "VS" and "未" for 102,
        // so state 0 with no score shows as not started.
        StandIns.data("live", day("2023-11-14 周二", game(101, 1, "英超", "阿森纳", "切尔西", 1, "1:0"), game(102, 2, "西甲", "皇马", "巴萨", 0, "")))
        // curIndex 1 points at the second day. The finished tab therefore first shows 利物浦 and not
        // 热刺, until the earlier day's label is tapped.
        StandIns.data("live/finish", "{\"curIndex\":1,\"lives\":[${lives("2023-11-13 周一", game(201, 1, "英超", "热刺", "曼城", 2, "2:2"))}," +
            "${lives("2023-11-14 周二", game(202, 1, "英超", "利物浦", "埃弗顿", 2, "3:1"), game(203, 2, "西甲", "马竞", "塞维利亚", 2, "0:1"))}]}")
        // curIndex 0 selects the first day here (纽卡). The schedule test later switches to the
        // second day and expects no second request to live/future.
        StandIns.data("live/future", "{\"curIndex\":0,\"lives\":[${lives("2023-11-15 周三", game(301, 1, "英超", "纽卡", "维拉", 0, ""))}," +
            "${lives("2023-11-16 周四", game(302, 2, "西甲", "毕尔巴鄂", "赫塔费", 0, ""))}]}")
        StandIns.data("live/follow", "{\"lives\":[]}")
        StandIns.data("live/follow/count", "0")
        // CONFIG's liveOddsCompany 8 preselects the second company. The settings test taps 澳门 so
        // that id 3 is sent instead.
        StandIns.data("live/company/config", "[{\"id\":3,\"name\":\"澳门\"},{\"id\":8,\"name\":\"皇冠\"}]")
        // Later replaced by an envelope in the settings test, so that the save answer carries the
        // info text the test waits for.
        StandIns.data("my/live/config", CONFIG)
    }

    /** Answers still on their way (the count that a follow makes every score screen fetch) arrive in their own test. */
    @After
    fun drain() {
        StandIns.waitForAnswers()
    }

    @Test
    fun liveTabListsMatchesAndOpensDetail() {
        val main = openScore()
        assertTrue(texts(main).containsAll(listOf("英超", "阿森纳", "1:0", "切尔西", "西甲", "皇马", "VS", "巴萨", "未")))
        // single() demands exactly one fetch of the live list on opening, and its body must be an
        // empty JSON object.
        assertEquals("{}", StandIns.api.requestsTo("api/live").single().bodyText())
        tap(text(main, "皇马"))
        // started returns the intent that the screen fired. Its id extra is the tapped game's id,
        // 102.
        assertEquals(102, StartTest.App.started(main, ScoreDetailActivity::class.java)!!.getIntExtra("id", 0))
    }

    @Test
    fun finishedAndScheduleTabsShowTheChosenDay() {
        val main = openScore()
        tap(text(main, "完场"))
        StandIns.waitUntil("finished") { texts(main).contains("利物浦") }
        // The day header counts that day's games. Games 202 and 203 give "(2场)". Game 201 belongs
        // to the earlier day and is not shown yet.
        shows(main, "11-13", "周一", "11-14", "周二", "2023-11-14 周二(2场)", "马竞", "0:1", "完")
        assertFalse(texts(main).contains("热刺"))
        tap(text(main, "11-13"))
        StandIns.waitUntil("other day") { texts(main).contains("热刺") }
        // The earlier day holds only game 201, so its header reads "(1场)" and the later day's
        // games are gone.
        assertTrue(texts(main).contains("2023-11-13 周一(1场)") && !texts(main).contains("利物浦"))

        tap(text(main, "赛程"))
        StandIns.waitUntil("schedule") { texts(main).contains("纽卡") }
        tap(text(main, "11-16"))
        StandIns.waitUntil("next day") { texts(main).contains("毕尔巴鄂") }
        // Both schedule days came in the one answer, so switching days must not fetch again.
        assertEquals(1, StandIns.api.requestsTo("live/future").size)
        tap(text(main, "毕尔巴鄂"))
        assertEquals(302, StartTest.App.started(main, ScoreDetailActivity::class.java)!!.getIntExtra("id", 0))
    }

    @Test
    fun filterKeepsOnlyTheCheckedLeagues() {
        val main = openScore()
        tap(main.findViewById(R.id.image_filter))
        // The counts come from the fixed config that lives() writes, with one game each under 英超
        // and 西甲. Every league starts checked, so tapping "西甲(1)" unchecks it.
        shows(main, "赛事筛选", "英超(1)", "西甲(1)")
        tap(text(main, "西甲(1)"))
        tap(text(main, "确定"))
        StandIns.waitUntil("filtered") { !texts(main).contains("皇马") }
        assertTrue(texts(main).contains("阿森纳"))

        tap(main.findViewById(R.id.image_filter))
        // "全选" checks every league again, so after confirming, the 西甲 game 皇马 returns.
        tap(text(main, "全选"))
        tap(text(main, "确定"))
        StandIns.waitUntil("all again") { texts(main).contains("皇马") }
    }

    @Test
    fun finishedDayOpenedLaterStartsWithEveryLeagueChecked() {
        // This day list puts both leagues on the earlier day. It checks that a day reached by
        // switching days still begins with all leagues checked, so unchecking 西甲 drops only 瓦伦西亚.
        StandIns.data("live/finish", "{\"curIndex\":1,\"lives\":[${lives("2023-11-13 周一", game(201, 1, "英超", "热刺", "曼城", 2, "2:2"),
            game(204, 2, "西甲", "瓦伦西亚", "赫罗纳", 2, "1:1"))},${lives("2023-11-14 周二", game(202, 1, "英超", "利物浦", "埃弗顿", 2, "3:1"))}]}")
        val main = openScore()
        tap(text(main, "完场"))
        StandIns.waitUntil("finished") { texts(main).contains("利物浦") }
        tap(text(main, "11-13"))
        StandIns.waitUntil("day before") { texts(main).contains("瓦伦西亚") }
        tap(main.findViewById(R.id.image_filter))
        tap(text(main, "西甲(1)"))
        tap(text(main, "确定"))
        StandIns.waitUntil("西甲 left out") { !texts(main).contains("瓦伦西亚") }
        assertTrue(texts(main).contains("热刺"))
    }

    @Test
    fun settingsNeedLoginThenSendAllSixValues() {
        // Unlike data, envelope gives the whole answer with status and info. "设置成功" is the text
        // the test waits for after saving.
        StandIns.envelope("my/live/config", "{\"status\":200,\"info\":\"设置成功\",\"data\":$CONFIG}")
        val main = openScore()
        tap(main.findViewById(R.id.image_setting))
        // While logged out, the settings icon only starts LoginActivity and never opens the
        // settings dialog.
        assertTrue(StartTest.App.started(main, LoginActivity::class.java) != null)
        assertFalse(texts(main).contains("指数公司"))
        login()
        // Pausing and resuming the kept controller makes the screen notice the new login and fetch
        // my/live/config. That is why openScore stores the controller.
        controller.pause().resume()
        StandIns.waitUntil("my config") { StandIns.api.requestsTo("my/live/config").isNotEmpty() }
        // Waiting for every answer lets the switches take CONFIG's values before the dialog is
        // opened.
        StandIns.waitForAnswers()
        tap(main.findViewById(R.id.image_setting))
        shows(main, "进球提示", "声音提示", "指数公司", "澳门", "皇冠")
        // CONFIG has liveGoal 1 and liveGoalVoice 0, so switch_in starts checked and sw_voice
        // starts unchecked.
        assertTrue(main.findViewById<Switch>(R.id.switch_in).isChecked && !main.findViewById<Switch>(R.id.sw_voice).isChecked)
        tap(main.findViewById(R.id.sw_voice))
        tap(text(main, "澳门"))
        tap(main.findViewById(R.id.tv_ok))
        StandIns.waitUntil("saved") { texts(main).contains("设置成功") }
        // Traced from CONFIG, the sound switch flips liveGoalVoice from 0 to 1 and tapping 澳门 sets
        // liveOddsCompany to 3. liveTips 1, liveGoal 1, liveGoalRange 1 and liveFollowTop 0 are
        // sent unchanged, so all six keys are posted.
        assertEquals(mapOf("liveTips" to 1, "liveGoal" to 1, "liveGoalVoice" to 1, "liveGoalRange" to 1, "liveOddsCompany" to 3, "liveFollowTop" to 0),
            JSON.parseObject(StandIns.api.requestsTo("my/live/config").last().bodyText()))
        // The saved request carries the token that login() stored, as a header named token.
        assertEquals("tok-7", StandIns.api.requestsTo("my/live/config").last().headers["token"])
    }

    @Test
    fun libraryListsCountriesAndOpensALeague() {
        StandIns.data("datum/competitions", "[{\"id\":5,\"name\":\"英超\",\"nameFull\":\"英格兰超级联赛\",\"currSeason\":\"2023\",\"seasons\":[\"2022\",\"2023\"]}," +
            "{\"id\":6,\"name\":\"英冠\",\"nameFull\":\"英格兰冠军联赛\",\"currSeason\":\"2023\",\"seasons\":[\"2023\"]}]")
        val main = openScore()
        tap(main.findViewById(R.id.tv_library))
        StandIns.waitUntil("countries") { texts(main).contains("西班牙") }
        // The library tab hides the filter icon as INVISIBLE, not GONE. Returning to the score tab
        // makes it VISIBLE again.
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.image_filter).visibility)
        // The area headings appear even though the countries answer holds no area field. Only the
        // country names come from it.
        assertTrue(texts(main).containsAll(listOf("国际", "欧洲", "美洲", "亚洲", "大洋洲", "非洲", "英格兰")))
        // The first library fetch asks for area 0.
        assertEquals("{\"area\":0}", StandIns.api.requestsTo("datum/countries").single().bodyText())
        tap(text(main, "英格兰"))
        StandIns.waitUntil("competitions") { texts(main).contains("英格兰超级联赛") }
        // Competitions are asked for by the country's nameEn, not its nameZh.
        assertEquals("{\"country\":\"England\"}", StandIns.api.requestsTo("datum/competitions").single().bodyText())
        tap(text(main, "英格兰冠军联赛"))
        val bean = StartTest.App.started(main, LeagueInfoActivity::class.java)!!.getSerializableExtra("bean")
        // The league screen gets the whole tapped competition as a Serializable extra, here the
        // second entry with id 6.
        assertEquals(6, (bean as com.velnenor.magicfootball.ui.main.score.library.LibraryCountryItemBean).id)
        tap(main.findViewById(R.id.tv_score))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.image_filter).visibility)
        assertTrue(texts(main).contains("阿森纳"))
    }

    @Test
    fun followedTabGroupsByDayAndUnfollowLowersTheCount() {
        login()
        StandIns.data("live/follow/count", "2")
        // One envelope answers both the followed-list fetch and the unfollow post. Its info is the
        // tip expected after the unfollow.
        StandIns.envelope("live/follow", followed("取消关注成功", lives("2023-11-14 周二", game(501, 1, "英超", "布莱顿", "水晶宫", 1, "1:0", true)),
            lives("2023-11-15 周三", game(502, 1, "英超", "诺丁汉", "卢顿", 0, "", true))))
        val main = openScore()
        // The count answer 2 is shown beside the follow tab label.
        shows(main, "关注", "2")
        tap(text(main, "关注"))
        shows(main, "2023-11-14 周二", "布莱顿", "2023-11-15 周三", "诺丁汉")
        // Takes the follow list's own view, so the sticky-header checks look only inside that
        // list.
        val follow = main.scoreFragment.scoreFragment.childFragmentManager.fragments.first { it is FollowListContentFragment }.requireView()
        follow.findViewById<RecyclerView>(R.id.recyclerView).scrollBy(0, 30)
        // After a 30-pixel scroll, the pinned header ll_content_top shows the first day's title in
        // tv_name.
        assertTrue(follow.findViewById<View>(R.id.ll_content_top).isShown)
        assertEquals("2023-11-14 周二", follow.findViewById<TextView>(R.id.tv_name).text.toString())
        // The count and the list are re-registered before the tap, so the reload after unfollowing
        // gets one day and a count of 1.
        StandIns.data("live/follow/count", "1")
        StandIns.envelope("live/follow", followed("取消关注成功", lives("2023-11-15 周三", game(502, 1, "英超", "诺丁汉", "卢顿", 0, "", true))))
        tap(row(main, "布莱顿").findViewById(R.id.image_follow))
        shows(main, "取消关注成功", "1")
        // The unfollow is posted with the game id as a string, "501", although the list carries it
        // as a number.
        assertEquals("{\"id\":\"501\"}", StandIns.api.requestsTo("live/follow").single { it.method == "POST" }.bodyText())
        StandIns.waitUntil("reloaded and the tip gone") { !texts(main).contains("布莱顿") && !texts(main).contains("取消关注成功") }
        // Two GETs are expected: the first load and the reload after unfollowing.
        assertEquals(2, StandIns.api.requestsTo("live/follow").count { it.method == "GET" })
        tap(text(main, "诺丁汉"))
        assertEquals(502, StartTest.App.started(main, ScoreDetailActivity::class.java)!!.getIntExtra("id", 0))
    }

    @Test
    fun unfollowingTheOnlyFollowedMatchShowsTheEmptyView() {
        login()
        StandIns.data("live/follow/count", "1")
        StandIns.envelope("live/follow", followed("取消关注成功", lives("2023-11-14 周二", game(501, 1, "英超", "布莱顿", "水晶宫", 1, "1:0", true))))
        val main = openScore()
        tap(text(main, "关注"))
        shows(main, "2023-11-14 周二", "布莱顿")
        StandIns.data("live/follow/count", "0")
        // An envelope with no days has an empty lives array. After the reload this leaves ll_empty
        // as the visible view.
        StandIns.envelope("live/follow", followed("取消关注成功"))
        tap(row(main, "布莱顿").findViewById(R.id.image_follow))
        // Waits for the reload first, so the row check is not satisfied by a state before the
        // answer arrived.
        StandIns.waitUntil("reloaded") { StandIns.api.requestsTo("live/follow").count { it.method == "GET" } >= 2 }
        StandIns.waitUntil("the row gone") { !texts(main).contains("布莱顿") }
        val follow = main.scoreFragment.scoreFragment.childFragmentManager.fragments.first { it is FollowListContentFragment }.requireView()
        assertTrue(follow.findViewById<View>(R.id.ll_empty).isShown)
    }

    @Test
    fun followOnTheLiveTabMarksTheMatchAndRefetchesTheCount() {
        login()
        val main = openScore()
        val follow = row(main, "皇马").findViewById<ImageView>(R.id.image_follow)
        // createdFromResId tells which mipmap the icon was set from: image_notify_n before
        // following and image_notify_s after.
        assertEquals(R.mipmap.image_notify_n, shadowOf(follow.drawable).createdFromResId)
        tap(follow)
        shows(main, "ok")
        assertEquals("{\"id\":\"102\"}", StandIns.api.requestsTo("live/follow").single().bodyText())
        assertEquals(R.mipmap.image_notify_s, shadowOf(row(main, "皇马").findViewById<ImageView>(R.id.image_follow).drawable).createdFromResId)
        // The cached live data in LoginUtils is updated too, not just the row.
        assertTrue(LoginUtils.getTimeScore()!!.lives[0].games.single { it.id == 102 }.follow)
        // The open fetched the count once, so more than one request means the follow triggered a
        // refetch.
        StandIns.waitUntil("count again") { StandIns.api.requestsTo("live/follow/count").size > 1 }
    }

    @Test
    fun socketSendsTheTokenWithHeartbeatsAndReconnects() {
        login()
        openScore()
        // Only messages received after this index count, so a TOKEN and HEARTBEAT pair from
        // earlier cannot satisfy the wait.
        val before = StandIns.socket.received().size
        StandIns.waitUntil("heartbeat") {
            // The TOKEN message carrying "tok-7" must be immediately followed by a HEARTBEAT,
            // checked over adjacent pairs.
            StandIns.socket.received().drop(before).windowed(2).any { it == listOf("{\"data\":\"tok-7\",\"type\":\"TOKEN\"}", "{\"type\":\"HEARTBEAT\"}") }
        }
        StandIns.socket.stop()
        // Stopping and restarting the socket server drops the app's connection, so it has to
        // reconnect.
        StandIns.socket.start(10002)
        val again = StandIns.socket.received().size
        // Up to three waits for a reconnect. runCatching swallows a timed-out wait, so a slow
        // reconnect gets up to three waiting periods before the token check below decides.
        repeat(3) { if (StandIns.socket.connectedCount() == 0) runCatching { StandIns.waitUntil("reconnect") { StandIns.socket.connectedCount() > 0 } } }
        StandIns.waitUntil("token after reconnect") { StandIns.socket.received().drop(again).contains("{\"data\":\"tok-7\",\"type\":\"TOKEN\"}") }
    }

    @Test
    fun goalMessagesUpdateTheScoreAndAlertAsTheSettingsSay() {
        val players = AtomicInteger()
        // Every MediaPlayer created counts as one sound played.
        ShadowMediaPlayer.setCreateListener { _, _ -> players.incrementAndGet() }
        val main = openScore()
        StandIns.waitUntil("connected") { StandIns.socket.connectedCount() > 0 }
        val vibrator = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        // The alert flags travel in the message, not in the saved settings. Here alert 1, shake 0
        // and voice 0 give a toast but no vibration and no sound.
        StandIns.socket.send(goal(101, "1:1", "guest", 1, 0, 0, game(101, 1, "英超", "阿森纳", "切尔西", 1, "1:0")))
        shows(main, "1:1")
        // The toast's time is the message's "23" with "’" appended, and "1:1" is split into home
        // score 1 and away score 1.
        assertEquals(listOf("英超", "23’", "阿森纳", "1", "切尔西", "1"), toastTexts())
        assertEquals(0L, vibrator.milliseconds)
        assertEquals(0, players.get())

        StandIns.socket.send(goal(101, "2:1", "home", 1, 1, 1, game(101, 1, "英超", "阿森纳", "切尔西", 1, "1:1")))
        shows(main, "2:1")
        assertEquals(listOf("英超", "23’", "阿森纳", "2", "切尔西", "1"), toastTexts())
        // shake 1 vibrates for 500 ms, and voice 1 creates one player.
        assertEquals(500L, vibrator.milliseconds)
        assertEquals(1, players.get())

        val toasts = ShadowToast.shownToastCount()
        StandIns.socket.send(goal(101, "3:1", "home", 0, 1, 1, game(101, 1, "英超", "阿森纳", "切尔西", 1, "2:1")))
        shows(main, "3:1")
        // With alert 0 no toast is added, yet the row and the cached score still become 3:1.
        assertEquals(toasts, ShadowToast.shownToastCount())
        assertEquals("3:1", LoginUtils.getTimeScore()!!.lives[0].games[0].score)
    }

    @Test
    fun stateSyncAndNewListMessagesChangeTheLiveList() {
        val main = openScore()
        StandIns.waitUntil("connected") { StandIns.socket.connectedCount() > 0 }
        // A state of 4 for game 101 shows as "中断".
        StandIns.socket.send("{\"type\":\"GAME_STATE\",\"data\":{\"id\":101,\"state\":4}}")
        shows(main, "中断")
        // LIVE_SYNC changes score, elapsed and follow in place for game 102. The follow flag
        // switches its icon to image_notify_s.
        StandIns.socket.send("{\"type\":\"LIVE_SYNC\",\"data\":[{\"id\":102,\"state\":1,\"score\":\"1:1\",\"elapsed\":\"12\",\"follow\":true}]}")
        shows(main, "1:1", "12")
        assertEquals(R.mipmap.image_notify_s, shadowOf(row(main, "皇马").findViewById<ImageView>(R.id.image_follow).drawable).createdFromResId)
        StandIns.socket.send("{\"type\":\"LIVE_GAME\",\"data\":${day("2023-11-14 周二", game(103, 3, "德甲", "拜仁", "多特", 1, "2:2"))}}")
        shows(main, "拜仁", "多特", "2:2")
        // LIVE_GAME replaces the whole list, so game 101 (阿森纳) disappears.
        assertFalse(texts(main).contains("阿森纳"))
    }

    @Test
    fun leagueShowsStandingsBySeasonAndGroupAndPlayerRanks() {
        // Every team() row has 12 matches, 9/2/1 wins/draws/losses and goals 30/10. The screen
        // shows these as "9/2/1" and "30/10", and only points and qualification differ.
        StandIns.data("datum/competitions/league/tables", "[{\"group\":\"A组\",\"teams\":[${team(1, "曼城", 29, "欧冠")},${team(2, "阿森纳", 27, "")}]}," +
            "{\"group\":\"B组\",\"teams\":[${team(1, "热刺", 20, "欧联")}]}]")
        StandIns.data("datum/competitions/player/rank", "[${player("哈兰德", "曼城", 14)},${player("萨拉赫", "利物浦", 10)}]")
        val league = openLeague()
        shows(league, "英格兰超级联赛", "2023赛季", "积分", "赛程", "球员", "A组", "曼城", "9/2/1", "30/10", "29", "欧冠", "阿森纳")
        // The id is sent as the string "5", and the season defaults to the bean's currSeason
        // "2023".
        assertEquals(mapOf("id" to "5", "season" to "2023"), JSON.parseObject(StandIns.api.requestsTo("league/tables").single().bodyText()))
        tap(text(league, "切换分组"))
        pick(league, "B组")
        shows(league, "B组", "热刺", "欧联")
        // After switching to B组, the standings view must no longer hold A组's 曼城.
        assertFalse(textsOf(league.integrayFragment.requireView()).contains("曼城"))
        tap(text(league, "2023赛季"))
        pick(league, "2022")
        shows(league, "2022赛季")
        // Picking a season refetches the tables with that season.
        StandIns.waitUntil("season 2022") { JSON.parseObject(StandIns.api.requestsTo("league/tables").last().bodyText()) == mapOf("id" to "5", "season" to "2022") }

        tap(text(league, "球员"))
        // player() fixes redCards 0 and yelCards 3, shown as "0/3", and the rate as "7.9". Goals
        // 14 and 10 come from the arguments.
        shows(league, "射手榜", "助攻榜", "哈兰德", "萨拉赫", "14", "10", "7.9", "0/3")
        // tv_no numbers the rows in answer order, starting at 1.
        assertEquals(listOf("1", "2"), listOf("哈兰德", "萨拉赫").map { row(league, it).findViewById<TextView>(R.id.tv_no).text.toString() })
        StandIns.waitUntil("ranks of 2022") {
            // The player ranks keep the season chosen on the standings tab, 2022, and start with
            // type SHOOTER.
            JSON.parseObject(StandIns.api.requestsTo("player/rank").last().bodyText()) == mapOf("id" to "5", "season" to "2022", "type" to "SHOOTER")
        }
        tap(text(league, "助攻榜"))
        StandIns.waitUntil("assists") { StandIns.api.requestsTo("player/rank").last().bodyText().contains("ASSISTS") }
    }

    @Test
    fun leagueScheduleGoesByRoundAndFollowsAMatch() {
        // Three rounds. The first is shown first, so "上一轮" must be absent and "下一轮" present.
        StandIns.data("datum/competitions/stage", "[\"第1轮\",\"第2轮\",\"第3轮\"]")
        StandIns.data("datum/competitions/stage/games", "[${game(401, 5, "英超", "富勒姆", "布伦特", 0, "", false)},${game(402, 5, "英超", "狼队", "伯恩茅斯", 2, "2:1", false)}]")
        val league = openLeague()
        tap(text(league, "赛程"))
        shows(league, "第1轮", "下一轮", "富勒姆", "VS", "狼队", "2:1", "完")
        assertFalse(texts(league).contains("上一轮"))
        // Games are asked for by id, season and the round's own name.
        assertEquals(mapOf("id" to "5", "season" to "2023", "stage" to "第1轮"), JSON.parseObject(StandIns.api.requestsTo("stage/games").last().bodyText()))
        tap(text(league, "下一轮"))
        shows(league, "第2轮", "上一轮", "下一轮")
        StandIns.waitUntil("round 2") { StandIns.api.requestsTo("stage/games").any { it.bodyText().contains("第2轮") } }
        tap(text(league, "第2轮"))
        pick(league, "第3轮")
        shows(league, "第3轮", "上一轮")
        // On the last round, "下一轮" is hidden.
        assertFalse(texts(league).contains("下一轮"))
        StandIns.waitUntil("round 3") { StandIns.api.requestsTo("stage/games").any { it.bodyText().contains("第3轮") } }
        tap(row(league, "富勒姆").findViewById(R.id.image_follow))
        StandIns.waitUntil("followed") { StandIns.api.requestsTo("live/follow").isNotEmpty() }
        assertEquals("{\"id\":\"401\"}", StandIns.api.requestsTo("live/follow").single().bodyText())
        // After the follow, the screen is expected to show the first round again.
        shows(league, "第1轮")
        tap(text(league, "狼队"))
        assertEquals(402, StartTest.App.started(league, ScoreDetailActivity::class.java)!!.getIntExtra("id", 0))
        StandIns.data("datum/competitions/stage", "[]")             // a season without rounds keeps none of the last one's matches
        tap(text(league, "2023赛季"))
        pick(league, "2022")
        StandIns.waitUntil("season 2022") { StandIns.api.requestsTo("competitions/stage").last().bodyText().contains("2022") }
        // Lets the empty-rounds answer be applied before checking that no earlier match is left.
        StandIns.waitForAnswers()
        assertFalse(texts(league).contains("富勒姆"))
    }

    @Test
    fun detailShowsHeaderAndTimelineAndFollowsTheMatch() {
        login()
        // detail() is game 101 with stage and half-time score added, which produce "英超(第12轮)" and
        // "半场 1:0".
        StandIns.data("live/detail", detail(false))
        // Event types 0, 1 and 2 are expected to show as 进球, 助攻 and 击中门框.
        StandIns.data("live/timeline", "[${event(0, 30, "萨卡", "home", "1:0")},${event(1, 30, "厄德高", "home", "")},${event(2, 55, "帕尔默", "away", "")}]")
        StandIns.envelope("live/follow", "{\"status\":200,\"info\":\"关注成功\",\"data\":null}")
        val detail = openDetail()
        shows(detail, "英超(第12轮)", "2023-11-14 22:13", "阿森纳", "切尔西", "1:0", "35", "半场 1:0", "赛况", "分析", "球队", "精选",
            "萨卡", "进球", "厄德高", "助攻", "帕尔默", "击中门框", "比赛开始")
        // The detail is a GET with the id in the path, while the timeline sends the id in a JSON
        // body.
        assertEquals("GET /api/live/detail/101", StandIns.api.requestsTo("live/detail/101").single().let { it.method + " " + it.path })
        assertEquals("{\"id\":101}", StandIns.api.requestsTo("live/timeline").single().bodyText())
        val timeline = detail.supportFragmentManager.fragments.first { it is MatchFragment }.requireView()
        tap(detail.findViewById(R.id.switch_only_in))
        // With switch_only_in on, the type-1 event (厄德高) goes and the type-0 goal (萨卡) stays.
        StandIns.waitUntil("goals only") { !textsOf(timeline).contains("厄德高") }
        assertTrue(textsOf(timeline).contains("萨卡"))

        // Registered before the follow tap, so the refresh that follows it reports follow true and
        // the icon becomes image_collected.
        StandIns.data("live/detail", detail(true))
        tap(detail.findViewById(R.id.image_follow_w))
        shows(detail, "关注成功")
        assertEquals("{\"id\":\"101\"}", StandIns.api.requestsTo("live/follow").single().bodyText())
        StandIns.waitUntil("collected") {
            shadowOf(detail.findViewById<ImageView>(R.id.image_follow_w).drawable).createdFromResId == R.mipmap.image_collected
        }
    }

    @Test
    fun notStartedMatchShowsItsKickOffAndOffersARecommendation() {
        login()
        // A bare state-0 game without stage or half-time fields is enough for the detail screen to
        // show the not-started view.
        StandIns.data("live/detail", game(102, 2, "西甲", "皇马", "巴萨", 0, ""))
        StandIns.data("live/timeline", "[]")
        val main = openScore()
        tap(text(main, "皇马"))
        // Starts the detail with the exact intent the live list fired, so it gets the same extras
        // as a real tap.
        val detail = start(ScoreDetailActivity::class.java, StartTest.App.started(main, ScoreDetailActivity::class.java)!!)
        shows(detail, "未开赛", "VS", "比赛尚未开始", "2023-11-14 22:13开赛")
        tap(detail.findViewById(R.id.image_share_w))
        assertTrue(StartTest.App.started(detail, RecommendActivity::class.java) != null)
    }

    @Test
    fun analysisTabShowsStandingsHistoryAndRates() {
        StandIns.data("live/detail", detail(false))
        StandIns.data("live/timeline", "[]")
        // stats(win, draw, loss, rate) turns into lines such as "3胜1平1负" with "60%".
        // homeYapanStats (4,0,1) shows "4赢0走1输", and awayDaStats (3,0,2) shows "3大0走2小".
        StandIns.data("live/analysis", "{\"homeId\":1010,\"awayId\":1011,\"homeName\":\"阿森纳\",\"awayName\":\"切尔西\"," +
            "\"homeWinStats\":${stats(3, 1, 1, 60.0)},\"awayWinStats\":${stats(1, 2, 2, 20.0)},\"homeYapanStats\":${stats(4, 0, 1, 80.0)}," +
            "\"awayYapanStats\":${stats(2, 1, 2, 40.0)},\"homeDaStats\":${stats(2, 1, 2, 40.0)},\"awayDaStats\":${stats(3, 0, 2, 60.0)}," +
            "\"confrontationStats\":{\"home\":2,\"draw\":1,\"away\":1},\"rank\":[${team(1, "阿森纳", 29, "")},${team(4, "切尔西", 21, "")}]," +
            "\"confrontation\":[${past(1010, "阿森纳", 1011, "切尔西", "2:1")}],\"homeHistory\":[${past(1010, "阿森纳", 1020, "富勒姆", "3:0")}]," +
            "\"awayHistory\":[${past(1030, "热刺", 1011, "切尔西", "1:1")}],\"homeFuture\":[${past(1040, "狼队", 1010, "阿森纳", "")}],\"awayFuture\":[]}")
        val detail = openDetail()
        tap(text(detail, "分析"))
        shows(detail, "1", "4", "29", "21", "9/2/1", "2", "1", "3胜1平1负", "60%", "1胜2平2负", "20%", "4赢0走1输", "80%", "3大0走2小",
            "2:1", "富勒姆", "3:0", "热刺", "1:1", "狼队")
        assertEquals("{\"id\":101}", StandIns.api.requestsTo("live/analysis").single().bodyText())
    }

    @Test
    fun teamTabSetsTheGaugesAndStats() {
        StandIns.data("live/detail", detail(false))
        StandIns.data("live/timeline", "[]")
        // rate 7.2 and 6.5 end up as gauge values 72 and 65, ten times the rate. aerialWon 12 and
        // 8 are 60% and 40% of their sum of 20, which matches the progress bars.
        StandIns.data("live/team/stats", "{\"home\":${teamStats(7.2, 12, 55, 3)},\"away\":${teamStats(6.5, 8, 45, 1)}}")
        val detail = openDetail()
        tap(text(detail, "球队"))
        shows(detail, "12次", "8次", "55%", "45%", "3张", "1张")
        assertEquals("{\"id\":101}", StandIns.api.requestsTo("live/team/stats").single().bodyText())
        // Two seconds of looper time let the gauge animations reach their final values before they
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(72f, detail.findViewById<DashboardView5>(R.id.dashboardView_home).value, 0.01f)
        assertEquals(65f, detail.findViewById<DashboardView5>(R.id.dashboardView_away).value, 0.01f)
        assertEquals(60, detail.findViewById<ProgressBar>(R.id.progress_zdcs_home).progress)
        assertEquals(40, detail.findViewById<ProgressBar>(R.id.progress_zdcs_away).progress)
    }

    @Test
    fun recommendTabListsTipsForAGuestAndOpensTheArticle() {
        StandIns.data("live/detail", detail(false))
        StandIns.data("live/timeline", "[]")
        // The second tip has no roiTags, and it must still be listed.
        StandIns.data("topics/prime", "[{\"id\":88,\"nickname\":\"老王\",\"summary\":\"阿森纳主场不败\",\"createTime\":1700000000000," +
            "\"roiTags\":[{\"tag\":\"近10中8\",\"type\":0}]},{\"id\":89,\"nickname\":\"小李\",\"summary\":\"切尔西客场有冷\",\"createTime\":1700000000000}]")
        val detail = openDetail()
        tap(text(detail, "精选"))
        shows(detail, "老王", "阿森纳主场不败", "近10中8", "小李", "切尔西客场有冷")
        // Tips are asked for by game id 101 as gid, starting at page 1.
        assertEquals(mapOf("gid" to 101, "page" to 1), JSON.parseObject(StandIns.api.requestsTo("topics/prime").single().bodyText()))
        tap(text(detail, "切尔西客场有冷"))
        assertEquals(89, StartTest.App.started(detail, ArticleDetailActivity::class.java)!!.getIntExtra("id", 0))
    }

    @Test
    fun teamInfoShowsUpcomingAndFinishedGames() {
        StandIns.data("live/detail", detail(false))
        StandIns.data("live/timeline", "[]")
        // teamType "club" is expected to show as "俱乐部", and awayPosition 12 as "(12)". Only game
        // 601 has odds and positions.
        StandIns.data("datum/team/game", "{\"id\":1010,\"name\":\"阿森纳\",\"nameEn\":\"Arsenal\",\"teamType\":\"club\",\"country\":\"英格兰\"," +
            "\"nearfive\":\"胜胜平负胜\",\"future\":[{\"times\":\"2023-12\",\"game\":[{\"id\":601,\"league\":\"英超\",\"home\":\"阿森纳\",\"away\":\"狼队\"," +
            "\"homeId\":1010,\"awayId\":1040,\"homePosition\":1,\"awayPosition\":12,\"startTime\":1701500000000,\"oupanWin\":\"1.5\"}," +
            "{\"id\":602,\"league\":\"英超\",\"home\":\"阿森纳\",\"away\":\"埃弗顿\",\"startTime\":1701500000000}]}]," +
            "\"history\":[${past(1010, "阿森纳", 1020, "富勒姆", "3:0")},${past(1050, "布伦特", 1010, "阿森纳", "1:2")}]}")
        val detail = openDetail()
        tap(detail.findViewById(R.id.ll_home))
        val team = start(TeamInfoActivity::class.java, StartTest.App.started(detail, TeamInfoActivity::class.java)!!)
        shows(team, "阿森纳", "Arsenal", "俱乐部", "英格兰", "胜胜平负胜", "未开赛", "已完场", "2023-12", "狼队", "(12)", "埃弗顿")
        assertEquals("{\"id\":1010}", StandIns.api.requestsTo("datum/team/game").single().bodyText())
        // Waits until the pager has been laid out, since a row height read earlier would be 0.
        StandIns.waitUntil("rows shown") { team.findViewById<View>(R.id.viewPage).height > 0 }
        // Climbs from the 狼队 text through its parents to the rl_info row that holds it.
        fun rowHeight() = generateSequence(text(team, "狼队")) { it.parent as? View }.first { it.id == R.id.rl_info }.height
        val height = rowHeight()
        tap(text(team, "已完场"))
        shows(team, "富勒姆", "3:0", "布伦特", "1:2")
        tap(text(team, "未开赛"))
        // Switching tabs and back must leave the first row at the height it had at first.
        assertEquals("the first row, with its odds line", height, rowHeight())
        tap(text(team, "埃弗顿"))                       // the group's second game, below the first
        assertEquals(602, StartTest.App.started(team, ScoreDetailActivity::class.java)?.getIntExtra("id", 0))
        tap(text(team, "狼队"))
        assertEquals(601, StartTest.App.started(team, ScoreDetailActivity::class.java)!!.getIntExtra("id", 0))
    }

    @Test
    fun serverErrorsShowTheirMessageAndAnEmptyDayShowsThePlaceholder() {
        // A status 500 answer is expected to show its msg as a toast.
        StandIns.envelope("live", "{\"status\":500,\"msg\":\"比分服务维护中\"}")
        // An empty day list on the finished tab shows the "暂无比赛" placeholder.
        StandIns.data("live/finish", "{\"curIndex\":0,\"lives\":[]}")
        // Launched by hand rather than through openScore, because openScore waits for 阿森纳, which
        // this failed live list never shows.
        val splash = StartTest.App.launch()
        StartTest.App.answerPermissions(splash, granted = true)
        val main = start(MainActivity::class.java, StartTest.App.waitForStart(splash, MainActivity::class.java))
        tap(main.findViewById(R.id.tab1))
        StandIns.waitForToast("比分服务维护中")
        tap(text(main, "完场"))
        shows(main, "暂无比赛")
    }

    private fun login() {
        // "tok-7" is the token the socket and settings tests expect in the TOKEN message and the
        // token header.
        LoginUtils.saveToken("tok-7")
        LoginUtils.setLogin(true)
        LoginUtils.saveUserInfo(com.google.gson.Gson().fromJson("{\"id\":7}", MineInfoBean::class.java))
    }

    /**
     * Set only by openScore. Reading it in a test that has not called openScore throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: ActivityController<MainActivity>

    private fun openScore(): MainActivity {
        val splash = StartTest.App.launch()
        StartTest.App.answerPermissions(splash, granted = true)
        // setup() takes the activity through create, start and resume with the intent the splash
        // fired.
        controller = Robolectric.buildActivity(MainActivity::class.java, StartTest.App.waitForStart(splash, MainActivity::class.java)).setup()
        val main = controller.get()
        tap(main.findViewById(R.id.tab1))
        // The first live row appearing means the initial list answer has been applied.
        StandIns.waitUntil("live list") { texts(main).contains("阿森纳") }
        return main
    }

    private fun openLeague(): LeagueInfoActivity {
        // Matches the id-5 competition, and its two seasons are the options the season picker
        // offers.
        val bean = Gson().fromJson("{\"id\":5,\"name\":\"英超\",\"nameFull\":\"英格兰超级联赛\",\"currSeason\":\"2023\",\"seasons\":[\"2022\",\"2023\"]}",
            LibraryCountryItemBean::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), LeagueInfoActivity::class.java).putExtra("bean", bean)
        return Robolectric.buildActivity(LeagueInfoActivity::class.java, intent).setup().get()
    }

    /** Turns the picker's wheel to the option and confirms. */
    private fun pick(activity: Activity, option: String) {
        // Keeps the last shown NumberPicker found depth-first, which is the one in the dialog most
        // recently added.
        var wheel: NumberPicker? = null
        fun walk(v: View) {
            if (v is NumberPicker && v.isShown) wheel = v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        // The wheel's value is the option's index in displayedValues, so option must be one of
        // those strings.
        wheel!!.value = wheel!!.displayedValues.indexOf(option)
        tap(text(activity, "确定"))
    }

    /** The list row that shows the text on the screen. */
    private fun row(activity: Activity, text: String): View {
        var v = text(activity, text)
        // Climbs until the parent is exactly a RecyclerView, not a subclass. The view returned is
        // the row item, and the text must sit inside such a row.
        while ((v.parent as View).javaClass != RecyclerView::class.java) v = v.parent as View
        return v
    }

    private fun toastTexts(): List<String> {
        // The goal toast uses its own view. Its six fields are read in the order the goal
        // assertions list them.
        val root = ShadowToast.getLatestToast().view as ViewGroup
        return listOf(R.id.tv_league, R.id.tv_time, R.id.tv_home, R.id.tv_home_score, R.id.tv_away, R.id.tv_away_score)
            .map { root.findViewById<TextView>(it).text.toString() }
    }

    /**
     * alert, shake and voice become liveGoal, liveGoalRange and liveGoalVoice. The scorer and the
     * minute "23" are fixed.
     */
    private fun goal(id: Int, score: String, team: String, alert: Int, shake: Int, voice: Int, game: String) =
        "{\"type\":\"GAME_SCORE\",\"liveGoal\":$alert,\"liveGoalRange\":$shake,\"liveGoalVoice\":$voice," +
            "\"data\":{\"id\":$id,\"score\":\"$score\",\"playerName\":\"萨卡\",\"team\":\"$team\",\"time\":\"23\",\"game\":$game}}"

    /**
     * With no days the lives array is empty, which the empty-view test relies on.
     */
    private fun followed(info: String, vararg days: String) = "{\"status\":200,\"info\":\"$info\",\"data\":{\"lives\":[${days.joinToString(",")}]}}"

    /**
     * Only position, name, points and qualification vary. The fixed counts give the "9/2/1" and
     * "30/10" that the tests assert.
     */
    private fun team(position: Int, name: String, points: Int, qualificate: String) =
        "{\"position\":$position,\"teamName\":\"$name\",\"matches\":12,\"wins\":9,\"draws\":2,\"losts\":1,\"goalFor\":30,\"goalAga\":10," +
            "\"points\":$points,\"qualificate\":\"$qualificate\"}"

    /**
     * Shots, cards, rate and the other stats are fixed. Only name, team and goals vary.
     */
    private fun player(name: String, team: String, goals: Int) =
        "{\"name\":\"$name\",\"teamName\":\"$team\",\"stats\":{\"goals\":$goals,\"shots\":40,\"penaltyScored\":2,\"apps\":12,\"mins\":1050," +
            "\"redCards\":0,\"yelCards\":3,\"rate\":\"7.9\"}}"

    private fun <T : Activity> start(cls: Class<T>, intent: Intent): T = Robolectric.buildActivity(cls, intent).setup().get()

    /** The match detail as the live list opens it. */
    private fun openDetail(): ScoreDetailActivity {
        // Opens game 101 from the live list, so the detail receives the list's intent.
        val main = openScore()
        tap(text(main, "阿森纳"))
        return start(ScoreDetailActivity::class.java, StartTest.App.started(main, ScoreDetailActivity::class.java)!!)
    }

    /**
     * game() writes no nested object, so its only "}" is the last character. Replacing it appends
     * stage, halfTimeScore and extraTimeScore to the same object.
     */
    private fun detail(follow: Boolean) = game(101, 1, "英超", "阿森纳", "切尔西", 1, "1:0", follow)
        .replace("}", ",\"stage\":\"第12轮\",\"halfTimeScore\":\"1:0\",\"extraTimeScore\":\"\"}")

    private fun event(type: Int, minute: Int, player: String, side: String, score: String) =
        "{\"eventType\":$type,\"minute\":$minute,\"playerName\":\"$player\",\"teamType\":\"$side\",\"score\":\"$score\"}"

    private fun stats(win: Int, draw: Int, loss: Int, rate: Double) = "{\"win\":$win,\"draw\":$draw,\"loss\":$loss,\"winRate\":$rate}"

    /**
     * winner is always the home id, whatever the score.
     */
    private fun past(homeId: Int, home: String, awayId: Int, away: String, score: String) =
        "{\"homeId\":$homeId,\"home\":\"$home\",\"awayId\":$awayId,\"away\":\"$away\",\"score\":\"$score\",\"halfTimeScore\":\"0:0\"," +
            "\"league\":\"英超\",\"startTime\":1690000000000,\"winner\":$homeId}"

    private fun teamStats(rate: Double, aerialWon: Int, possession: Int, yelCards: Int) =
        "{\"rate\":$rate,\"aerialWon\":$aerialWon,\"possession\":$possession,\"yelCards\":$yelCards,\"redCards\":0,\"passSucc\":80," +
            "\"ballRecovery\":40,\"goalsLost\":1,\"defensiveThirdPassSucc\":90,\"midThirdPassSucc\":80,\"finalThirdPassSucc\":70,\"shots\":10," +
            "\"shotsOTProp\":50,\"goalProp\":20,\"assists\":2}"

    private fun texts(activity: Activity) = StartTest.App.visibleTexts(activity)

    /**
     * Unlike texts, this looks only inside one subtree. It collects shown, non-blank TextView
     * texts depth-first.
     */
    private fun textsOf(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString()?.takeIf { view.isShown && it.isNotBlank() })

    private fun shows(activity: Activity, vararg wanted: String) = StandIns.waitForTexts(activity, *wanted)

    /** The view showing the text, the one on the screen when there are more. */
    private fun text(activity: Activity, text: String): View {
        var found: View? = null
        var onScreen: View? = null
        fun walk(v: View) {
            if (!v.isShown) return
            // Compares the whole text, so "西甲" does not match "西甲(1)".
            if (v is TextView && v.text.toString() == text) {
                found = v
                // A non-empty global visible rect means the view is on screen. Among several
                // matches, the last one on screen wins, else the last one found.
                if (v.getGlobalVisibleRect(Rect())) onScreen = v
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        // Every attempt draws 10 frames before walking, so text that arrives by a late answer or
        // animation is picked up.
        StandIns.waitUntil(text) { frames(activity.window.decorView, 10); walk(activity.window.decorView); found != null }
        return onScreen ?: found!!
    }

    /** Frames drawn, as the screen does: they finish scrolls and animations. */
    private fun frames(root: View, count: Int) {
        // A 1×1 bitmap is enough to run draw passes. Drawing is what advances scrolls and
        // animations here.
        val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        repeat(count) {
            root.draw(frame)
            // Each frame adds 25 ms of looper time, so 10 frames give 250 ms and 40 frames give
            // one second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
        }
    }

    /** A finger tap on the middle of the view, given to the window as a user's touch. */
    private fun tap(view: View) {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true) // scrolled to, as a user does
        // Lets the scroll started above settle before the view's position is read.
        frames(view.rootView, 40)
        // getLocationInWindow gives window coordinates, which match what the root view's
        // dispatchTouchEvent expects.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val t = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // Down and up at the same point 40 ms apart count as a click, not a long press or a drag.
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0))
        StandIns.waitUntil { true }
    }

    /**
     * Voice is 0 and company is 8. The settings test flips the first and changes the second to 3.
     */
    private val CONFIG = "{\"liveTips\":1,\"liveGoal\":1,\"liveGoalVoice\":0,\"liveGoalRange\":1,\"liveOddsCompany\":8,\"liveFollowTop\":0}"

    /**
     * homeId and guestId derive from the game id. Game 101 gives 1010 and 1011, the ids the
     * analysis and team answers reuse.
     */
    private fun game(id: Int, leagueId: Int, league: String, home: String, guest: String, state: Int, score: String, follow: Boolean = false) =
        "{\"id\":$id,\"leagueId\":$leagueId,\"league\":\"$league\",\"home\":\"$home\",\"guest\":\"$guest\",\"homeId\":${id * 10},\"guestId\":${id * 10 + 1}," +
            "\"state\":$state,\"score\":\"$score\",\"elapsed\":\"35\",\"startTime\":1700000000000,\"follow\":$follow,\"time\":\"11-14 22:13\"}"

    /**
     * The filter config is fixed: 英超 and 西甲 with one game each, whatever games are passed, and
     * "one" is empty.
     */
    private fun lives(time: String, vararg games: String) =
        "{\"time\":\"$time\",\"config\":{\"all\":[{\"word\":\"Y\",\"teams\":[{\"id\":1,\"name\":\"英超\",\"count\":1}]}," +
            "{\"word\":\"X\",\"teams\":[{\"id\":2,\"name\":\"西甲\",\"count\":1}]}],\"one\":[]},\"games\":[${games.joinToString(",")}]}"

    /**
     * Wraps a single day with curIndex 0, the shape of the live and LIVE_GAME answers.
     */
    private fun day(time: String, vararg games: String) = "{\"curIndex\":0,\"lives\":[${lives(time, *games)}]}"
}
