/*
 * Drives the home tabs, search and article-detail screens under Robolectric against server answers
 * registered by path through StandIns. It then checks what the screen shows, which requests went
 * out with which bodies, and which activities were started. Each test registers its answers before
 * opening a screen and acts through clicks, editor actions or synthesized drags. After each action
 * it settles pending work through StandIns.waitUntil before asserting. Request bodies are compared
 * as parsed JSON objects, so key order in the expected strings does not matter.
 */
package com.velnenor.magicfootball

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.velnenor.magicfootball.ui.account.login.LoginActivity
import com.velnenor.magicfootball.ui.main.MainActivity
import com.velnenor.magicfootball.ui.main.home.HomeIndicatorAdapter
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.ui.main.home.search.SearchActivity
import com.velnenor.magicfootball.ui.main.home.search.morearticle.MoreArticleActivity
import com.velnenor.magicfootball.ui.main.home.search.moreuser.MoreUserActivity
import com.velnenor.magicfootball.ui.main.mine.MineInfoBean
import com.velnenor.magicfootball.ui.main.mine.info.UserInfoActivity
import com.velnenor.magicfootball.ui.main.mine.notify.MyNotifyActivity
import com.velnenor.magicfootball.utils.Event
import com.velnenor.magicfootball.utils.LoginUtils
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Runs on the JVM with Robolectric; activities are built and driven through
 * Robolectric.buildActivity rather than started by the system.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Before
    fun setUp() {
        // Clears answers and recorded requests first, so the data calls below and each test's own
        // registrations start from an empty table.
        StandIns.reset()
        // A tall screen lets RecyclerViews lay out enough rows; row() relies on
        // findViewHolderForAdapterPosition, which returns null for rows that are not laid out.
        RuntimeEnvironment.setQualifiers("h1600dp")
        // Recommend feed used by most tests: topic 1 by author 7 and topic 2 by author 8, so later
        // checks expect article id 2 and user id 7.
        StandIns.data("topics/recommend", "[${topic(1, 7, "第一篇")},${topic(2, 8, "第二篇")}]")
        StandIns.data("topics/hot", "[${topic(3, 9, "热门一")},${topic(4, 7, "热门二")}]")
        // Report reasons for reportNeedsAReasonThenSendsIt: clicking row 1 picks id 2, which then
        // appears in the report body as reportTypeId 2.
        StandIns.data("dict/report_type", "[{\"id\":1,\"content\":\"广告\"},{\"id\":2,\"content\":\"抄袭\"}]")
        // A count of 5, shown as-is on the unread badge when logged in.
        StandIns.data("my/message/count", "{\"count\":5}")
    }

    /** Answers still on their way reach their screens in their own test, and their requests are not the next test's. */
    @After
    fun drain() = StandIns.waitForAnswers()

    @Test
    fun homeOpensOnRecommendFeedThatRefreshesAndPages() {
        val main = openMain()
        waitText(main, "第二篇")
        // The recommend tab (pager page 1) asks for page 1 with type 0 as soon as the main screen
        // opens.
        assertSent("topics/recommend", "{\"page\":1,\"type\":0}")

        // Replaced before the pull, so page 2 answers with the single third topic.
        StandIns.data("topics/recommend", "[${topic(5, 9, "第三篇")}]")
        // An upward drag appends the next page: the body's page goes 1 → 2 and the first page's
        // items stay.
        pull(refresh(main, 1), up = true)
        waitText(main, "第三篇")
        assertSent("topics/recommend", "{\"page\":2,\"type\":0}")
        assertTrue(texts(main).contains("第一篇"))

        // A downward drag reloads page 1 and replaces the list; the answer now holds only the
        // third topic, so the first one disappears.
        pull(refresh(main, 1), up = false)
        StandIns.waitUntil { !texts(main).contains("第一篇") }
        assertSent("topics/recommend", "{\"page\":1,\"type\":0}")
        assertTrue(texts(main).contains("第三篇"))
    }

    @Test
    fun hotFeedLoadsOnItsTabAndPages() {
        val main = openMain()
        // Page index 2 of the home pager is the hot tab; index 1 is recommend and index 0 is
        // follow.
        pager(main).currentItem = 2
        waitText(main, "热门二")
        // The hot feed's body carries only the page, with no type field.
        assertSent("topics/hot", "{\"page\":1}")

        StandIns.data("topics/hot", "[${topic(6, 9, "热门三")}]")
        pull(refresh(main, 2), up = true)
        waitText(main, "热门三")
        assertSent("topics/hot", "{\"page\":2}")
        assertTrue(texts(main).containsAll(listOf("热门一", "热门二")))
    }

    @Test
    fun followFeedRecommendsPeopleToFollowOneOrAll() {
        // The follow feed is only fetched for a logged-in user (see
        // followFeedAsksALoggedOutUserToLogIn).
        login()
        // An empty topic list with two users makes the follow page show its recommended-people
        // grid instead of posts.
        StandIns.data("follows/followUsersTopic", "{\"topicList\":[],\"userList\":[${person(31, "小明")},${person(32, "小红")}]}")
        // The person returned when one recommended user is followed; it takes the followed user's
        // place in the grid.
        StandIns.data("follows/recomUser", person(33, "小刚"))
        StandIns.data("follows/batch", "null")
        val main = openMain()
        showFollowPage(main, "小红")
        assertTrue(texts(main).contains("推荐关注"))

        val grid = page(main, 0).findViewById<RecyclerView>(R.id.recyclerView_follow)
        // Following the first grid entry (31) sends its id plus the ids of the others still listed
        // (32), and 33 comes back to fill the slot.
        click(row(grid, 0).findViewById(R.id.ivfollow))
        waitText(main, "小刚")
        assertSent("follows/recomUser", "{\"id\":\"31\",\"ids\":\"32\"}")

        StandIns.data("follows/followUsersTopic", "{\"topicList\":[${topic(1, 33, "关注的帖子")}],\"userList\":[]}")
        click(page(main, 0).findViewById(R.id.tv_follow_all))
        waitText(main, "关注的帖子")
        // Following all sends the ids as they now stand in the grid: 33 (which replaced 31) then
        // 32.
        assertSent("follows/batch", "{\"ids\":\"33,32\"}")
        assertFalse(texts(main).contains("推荐关注"))
        // After following all, the feed reloads from topicId 0, page 1, and now has posts, so the
        // recommend heading goes away.
        assertSent("follows/followUsersTopic", "{\"topicId\":0,\"page\":1}")

        StandIns.data("follows/followUsersTopic", "{\"topicList\":[${topic(2, 33, "下一页帖子")},{\"id\":9,\"type\":0}],\"userList\":[]}")
        pull(refresh(main, 0), up = true)
        waitText(main, "下一页帖子")
        waitText(main, "广告")                                      // a row of another type shows as an ad
        // Paging passes the id of the last topic loaded so far (1) with page 2.
        assertSent("follows/followUsersTopic", "{\"topicId\":1,\"page\":2}")
        assertTrue(texts(main).contains("关注的帖子"))
    }

    @Test
    fun followFeedAsksALoggedOutUserToLogIn() {
        val main = openMain()
        pager(main).currentItem = 0
        // A condition that is already true only lets the tab switch's queued work run once before
        // the assertions.
        StandIns.waitUntil { true }
        assertNotNull(StartTest.App.started(main, LoginActivity::class.java))
        // No follow-feed request is made when the user is not logged in; the login screen is
        // started instead.
        assertTrue(StandIns.api.requestsTo("follows/followUsersTopic").isEmpty())
    }

    @Test
    fun messageCountShowsAndOpensNotifications() {
        login()
        // The ActivityController is kept so the screen can be paused and resumed to make it fetch
        // the count again.
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        val count = main.findViewById<TextView>(R.id.unread_msg_number)
        StandIns.waitUntil { count.isShown && count.text.toString() == "5" }
        click(main.findViewById(R.id.image_info))
        assertNotNull(StartTest.App.started(main, MyNotifyActivity::class.java))

        StandIns.data("my/message/count", "{\"count\":150}")
        // Each resume fetches the count again; 150 is shown as 99.
        screen.pause().resume()
        StandIns.waitUntil { count.text.toString() == "99" }
        StandIns.data("my/message/count", "{\"count\":0}")
        screen.pause().resume()
        // A count of 0 hides the badge.
        StandIns.waitUntil { !count.isShown }
    }

    @Test
    fun messageCountIsHiddenForALoggedOutUser() {
        val main = openMain()
        StandIns.waitUntil { true }
        assertFalse(main.findViewById<View>(R.id.unread_msg_number).isShown)
        // A logged-out user's main screen never asks for the message count, and the info icon
        // leads to login.
        assertTrue(StandIns.api.requestsTo("my/message/count").isEmpty())
        click(main.findViewById(R.id.image_info))
        assertNotNull(StartTest.App.started(main, LoginActivity::class.java))
    }

    @Test
    fun feedShowsTheServersMessageAndRetriesAfterANetworkFailure() {
        // An envelope with a non-200 status: its msg is shown as a toast and the loading text is
        // cleared.
        StandIns.envelope("topics/recommend", "{\"status\":500,\"msg\":\"服务器繁忙\"}")
        val main = openMain()
        StandIns.waitForToast("服务器繁忙")
        StandIns.waitUntil { !texts(main).contains("加载中...") }

        // With no answers registered, the refresh fails and the page shows its network-error row.
        StandIns.reset()
        pull(refresh(main, 1), up = false)
        waitText(main, "网络异常，点击重试")
        StandIns.data("topics/recommend", "[${topic(1, 7, "第一篇")}]")
        // Clicking the no_network view retries the request; now answered, the feed fills and the
        // error row goes away.
        click(page(main, 1).findViewById(R.id.no_network))
        waitText(main, "第一篇")
        assertFalse(texts(main).contains("网络异常，点击重试"))
    }

    @Test
    fun eventsSwitchTheHomePages() {
        val main = openMain()
        waitText(main, "第二篇")
        // Event 34 on the default EventBus switches the pager to the hot tab, which then loads its
        // feed.
        EventBus.getDefault().post(Event(34))
        assertEquals(2, pager(main).currentItem)
        waitText(main, "热门二")

        EventBus.getDefault().post(Event(321))
        assertEquals(1, pager(main).currentItem)
        // Event 321 switches back to the recommend tab and causes a request with type 1 for page
        // 1.
        StandIns.waitUntil { sent("topics/recommend") == JSON.parseObject("{\"page\":1,\"type\":1}") }
    }

    @Test
    fun feedRowOpensRecommendedPeopleToFollowOneOrAll() {
        login()
        // Three recommended people for the row opened from the first hot-feed item's all_follow
        // button.
        StandIns.data("user/recommend", "[${person(31, "小明")},${person(32, "小红")},${person(33, "小刚")}]")
        // A follow answer with status 1 counts as success; its message is shown as a toast.
        StandIns.data("follows/31", "{\"status\":1,\"message\":\"关注成功\"}")
        StandIns.envelope("follows/batch", ok("全部关注成功"))
        val main = openMain()
        pager(main).currentItem = 2
        waitText(main, "热门二")
        click(row(feed(main, 2), 0).findViewById(R.id.all_follow))
        waitText(main, "小刚")
        assertTrue(texts(main).contains("推荐关注"))

        val people = row(feed(main, 2), 0).findViewById<RecyclerView>(R.id.recyclerView_followlist)
        click(row(people, 0).findViewById(R.id.tv_follow))
        StandIns.waitForToast("关注成功")
        // The followed person leaves the list and the count label drops to the two remaining.
        StandIns.waitUntil { !texts(main).contains("小明") }
        assertEquals(1, StandIns.api.requestsTo("follows/31").size)
        assertTrue(texts(main).contains("2位"))

        click(row(feed(main, 2), 0).findViewById(R.id.ll))
        StandIns.waitForToast("全部关注成功")
        // Following all from the row sends the remaining ids in list order, 32 then 33.
        assertSent("follows/batch", "{\"ids\":\"32,33\"}")
        assertFalse(texts(main).contains("小红"))
    }

    @Test
    fun refusedFollowOfARecommendedPersonUnblocksThatPerson() {
        login()
        StandIns.data("user/recommend", "[${person(31, "小明")},${person(32, "小红")}]")
        // Status 0 from a follow means the user is blocked, which opens the unblock prompt instead
        // of following.
        StandIns.data("follows/31", "{\"status\":0,\"message\":\"已屏蔽\"}")
        StandIns.envelope("follows/andBlocks", ok("已解除屏蔽并关注"))
        val main = openMain()
        pager(main).currentItem = 2
        waitText(main, "热门二")
        click(row(feed(main, 2), 0).findViewById(R.id.all_follow))
        waitText(main, "小明")
        val people = row(feed(main, 2), 0).findViewById<RecyclerView>(R.id.recyclerView_followlist)
        click(row(people, 0).findViewById(R.id.tv_follow))
        waitText(main, "你已屏蔽该用户，是否解除屏蔽并关注？")
        click(popup(main).findViewById(R.id.tv_submit))
        waitText(main, "已解除屏蔽并关注")
        // Confirming the prompt calls follows/andBlocks with the person's id as the last path
        // segment; the person then leaves the list and the others stay.
        assertEquals(1, StandIns.api.requestsTo("follows/andBlocks/31").size)
        StandIns.waitUntil { !texts(main).contains("小明") }
        assertTrue(texts(main).contains("小红"))
    }

    @Test
    fun feedRowLikesAndOpensArticleAndAuthor() {
        login()
        StandIns.envelope("topics/likes", ok("点赞成功"))
        val main = openMain()
        waitText(main, "第二篇")
        // Liking the first recommend item (topic 1) sends id 1, type 1, and the shown count goes
        // from the topic's likeCount 3 to 4.
        click(row(feed(main, 1), 0).findViewById(R.id.ll_like))
        StandIns.waitForToast("点赞成功")
        assertSent("topics/likes", "{\"id\":1,\"type\":1}")
        assertEquals("4", row(feed(main, 1), 0).findViewById<TextView>(R.id.tv_like_num).text.toString())

        // Clicking a whole row opens that article (row 1 is topic 2); the avatar opens its author
        // (topic 1 is by user 7).
        click(row(feed(main, 1), 1))
        assertEquals(2, StartTest.App.started(main, ArticleDetailActivity::class.java)!!.getIntExtra("id", 0))
        click(row(feed(main, 1), 0).findViewById(R.id.profile_image))
        assertEquals(7, StartTest.App.started(main, UserInfoActivity::class.java)!!.getIntExtra("id", 0))
    }

    @Test
    fun moreDialogCollectsAndFollowsAndUndoes() {
        login()
        StandIns.envelope("topics/3/favorites", ok("收藏成功"))
        StandIns.envelope("topics/favorites/cancel", ok("取消收藏成功"))
        StandIns.data("follows/9", "{\"status\":1,\"message\":\"关注成功\"}")
        StandIns.envelope("follows/cancel", ok("取消关注成功"))
        // Recommended people answer empty.
        StandIns.data("user/recommend", "[]")
        val main = openMain()
        pager(main).currentItem = 2
        waitText(main, "热门二")

        // The hot feed's first row is topic 3 by author 9; collecting calls topics/3/favorites
        // with GET.
        click(more(main, 2, 0).findViewById(R.id.ll_collect))
        waitText(main, "收藏成功")
        assertEquals("GET", StandIns.api.requestsTo("topics/3/favorites").single().method)
        // The same button now cancels, posting the topic id as ids.
        click(more(main, 2, 0).findViewById(R.id.ll_collect))
        waitText(main, "取消收藏成功")
        assertSent("topics/favorites/cancel", "{\"ids\":3}")

        click(more(main, 2, 0).findViewById(R.id.ll_follow))
        StandIns.waitForToast("关注成功")
        assertEquals(1, StandIns.api.requestsTo("follows/9").size)
        // After following through the dialog, the row's own follow button is hidden and the
        // dialog, opened again, reads as followed.
        assertFalse(row(feed(main, 2), 0).findViewById<View>(R.id.tv_follow).isShown)
        val dialog = more(main, 2, 0)
        assertTrue(texts(main).contains("已关注"))
        click(dialog.findViewById(R.id.ll_follow))
        StandIns.waitForToast("取消关注成功")
        // Unfollowing calls follows/cancel with the author id as a path segment, and the row's
        // follow button shows again.
        assertEquals(1, StandIns.api.requestsTo("follows/cancel/9").size)
        assertTrue(row(feed(main, 2), 0).findViewById<View>(R.id.tv_follow).isShown)
    }

    @Test
    fun reportNeedsAReasonThenSendsIt() {
        login()
        StandIns.data("follows/followUsersTopic", "{\"topicList\":[${topic(1, 7, "关注的帖子")},${topic(2, 8, "另一帖")}],\"userList\":[]}")
        StandIns.envelope("reports", ok("举报成功"))
        val main = openMain()
        // The follow page needs login and two topics; the more dialog is then opened on row 1
        // (topic 2).
        showFollowPage(main, "另一帖")
        val dialog = more(main, 0, 1)
        click(dialog.findViewById(R.id.ll_report))
        waitText(main, "抄袭")
        // Submitting with no reason selected only shows a toast and sends nothing.
        click(dialog.findViewById(R.id.tv_submit))
        StandIns.waitForToast("请选择举报理由")
        assertTrue(StandIns.api.requestsTo("reports").isEmpty())

        click(row(dialog.findViewById(R.id.recyclerView_report), 1))
        click(dialog.findViewById(R.id.tv_submit))
        waitText(main, "举报成功")
        // The body carries the topic id, category 1, the chosen type's id and content, and an
        // empty reason.
        assertSent("reports", "{\"id\":2,\"category\":1,\"reportTypeId\":2,\"reportType\":\"抄袭\",\"reason\":\"\"}")
    }

    @Test
    fun followingABlockedAuthorAsksToUnblock() {
        login()
        StandIns.data("follows/7", "{\"status\":0,\"message\":\"已屏蔽\"}")
        StandIns.envelope("follows/andBlocks", ok("已解除屏蔽并关注"))
        StandIns.data("user/recommend", "[]")
        val main = openMain()
        waitText(main, "第二篇")
        // Topic 1's author is 7, whose follow answer is status 0, so the unblock prompt shows.
        click(more(main, 1, 0).findViewById(R.id.ll_follow))
        waitText(main, "你已屏蔽该用户，是否解除屏蔽并关注？")
        click(popup(main).findViewById(R.id.tv_submit))
        waitText(main, "已解除屏蔽并关注")
        assertEquals(1, StandIns.api.requestsTo("follows/andBlocks/7").size)
        // After unblocking and following, the row's follow button is hidden.
        assertFalse(row(feed(main, 1), 0).findViewById<View>(R.id.tv_follow).isShown)
    }

    @Test
    fun shareSheetFetchesTheShareAndTakesEachPath() {
        login()
        StandIns.data("share/topic", "{\"url\":\"http://s.example/t/1\",\"title\":\"第一篇\",\"content\":\"摘要\",\"image\":\"\"}")
        StandIns.data("share/topic/action", "null")
        val main = openMain()
        waitText(main, "第二篇")
        // Each share opens the sheet on the first recommend row (topic 1) and picks one target in
        // the popup.
        fun share(target: Int) {
            click(row(feed(main, 1), 0).findViewById(R.id.image_share))
            click(popup(main).findViewById(target))
        }
        share(R.id.ll_wechat)
        // Only the WeChat and copy-link paths are checked by toast; QQ and Sina are only counted
        // through the requests below.
        StandIns.waitForToast("您还未安装微信!")
        share(R.id.ll_qq)
        share(R.id.ll_sina)
        share(R.id.ll_copy_link)
        StandIns.waitForToast("已复制到剪贴板")
        val clipboard = main.getSystemService(ClipboardManager::class.java)
        assertEquals("http://s.example/t/1", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // Each of the four paths fetches the share data for topic 1, and each is reported through
        // share/topic/action/1; the reports may arrive later, hence the wait.
        assertEquals(4, StandIns.api.requestsTo("share/topic/1").size)
        StandIns.waitUntil("4 share reports") { StandIns.api.requestsTo("share/topic/action/1").size == 4 }
    }

    @Test
    fun feedActionsSendALoggedOutUserToLogin() {
        val main = openMain()
        waitText(main, "第二篇")
        // Each action on a row, tried while logged out, starts the login screen.
        listOf(R.id.ll_like, R.id.image_more_artice, R.id.image_share, R.id.tv_follow).forEach {
            click(row(feed(main, 1), 0).findViewById(it))
            assertNotNull(StartTest.App.started(main, LoginActivity::class.java))
        }
        // None of these clicks reaches the server.
        assertTrue(StandIns.api.requestsTo("topics/likes").isEmpty() && StandIns.api.requestsTo("follows/7").isEmpty())
    }

    @Test
    fun removedArticlesHotPostsActThroughTheirClickListener() {
        login()
        // Topic 5 with status 2 makes the detail screen show the hot posts list
        // (recyclerView_hot1) instead of the article.
        StandIns.data("topics/info", "{\"id\":5,\"status\":2}")
        StandIns.envelope("topics/likes", ok("点赞成功"))
        StandIns.envelope("topics/4/favorites", ok("收藏成功"))
        val intent = Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity::class.java).putExtra("id", 5)
        val detail = Robolectric.buildActivity(ArticleDetailActivity::class.java, intent).setup().get()
        waitText(detail, "热门二")
        val list = detail.findViewById<RecyclerView>(R.id.recyclerView_hot1)
        // Row 1 of the hot list is topic 4 by author 7, so the like, the collect and the avatar
        // all act on those ids.
        click(row(list, 1).findViewById(R.id.ll_like))
        StandIns.waitForToast("点赞成功")
        assertSent("topics/likes", "{\"id\":4,\"type\":1}")
        click(row(list, 1).findViewById(R.id.image_more_artice))
        click(popup(detail).findViewById(R.id.ll_collect))
        StandIns.waitForToast("收藏成功")
        click(row(list, 1).findViewById(R.id.image_head))
        assertEquals(7, StartTest.App.started(detail, UserInfoActivity::class.java)!!.getIntExtra("id", 0))

        // After logging out, a like on row 0 starts login and adds no second likes request.
        LoginUtils.setLogin(false)
        click(row(list, 0).findViewById(R.id.ll_like))
        assertNotNull(StartTest.App.started(detail, LoginActivity::class.java))
        assertEquals(1, StandIns.api.requestsTo("topics/likes").size)
    }

    @Test
    fun searchShowsHotPostsAndMatchThenFindsUsersArticlesAndPosts() {
        login()
        // The hot match is shown on the search screen before any search, alongside the hot posts.
        StandIns.data("live/hot", "{\"id\":501,\"league\":\"英超\",\"time\":\"11-14 20:00\",\"state\":0,\"home\":\"阿森纳\",\"guest\":\"切尔西\"}")
        // Highlight tags in names and titles are stripped before display, so the texts checked
        // below appear without them.
        StandIns.data("search", "{\"users\":[{\"id\":31,\"nickname\":\"<em>梅西</em>迷\",\"followers\":12,\"follow\":false}]," +
            "\"article\":[${article(41, 7, "<em>梅西</em>的新赛季")},${article(42, 8, "谈<em>梅西</em>")}],\"recomoments\":[${topic(43, 9, "梅西动态")}]}")
        StandIns.data("follows/31", "{\"status\":1,\"message\":\"关注成功\"}")
        StandIns.envelope("follows/cancel", ok("取消关注成功"))
        val search = openSearch()
        waitText(search, "热门二")
        waitText(search, "切尔西")
        assertSent("topics/hot", "{\"page\":1}")

        searchFor(search, "梅西")
        waitText(search, "梅西的新赛季")
        assertSent("search", "{\"word\":\"梅西\"}")
        // The user row shows its follower count and a follow button.
        listOf("梅西迷", "粉丝: 12", "+ 关注", "谈梅西", "梅西动态").forEach { assertTrue(it, texts(search).contains(it)) }

        val follow = search.findViewById<View>(R.id.ll_result_user).findViewById<TextView>(R.id.tv_follow)
        click(follow)
        // The follow button toggles: following shows it as followed, and unfollowing restores the
        // original label.
        waitText(search, "已关注")
        assertEquals(1, StandIns.api.requestsTo("follows/31").size)
        click(follow)
        StandIns.waitForToast("取消关注成功")
        assertEquals("+ 关注", follow.text.toString())

        // Clicking an article row opens that article's detail, here id 42.
        click(row(search.findViewById(R.id.recyclerView_article), 1))
        assertEquals(42, StartTest.App.started(search, ArticleDetailActivity::class.java)!!.getIntExtra("id", 0))
    }

    @Test
    fun searchArticleActionsGoThroughTheMoreDialog() {
        login()
        StandIns.data("search", "{\"users\":[],\"article\":[${article(41, 7, "梅西的新赛季")}],\"recomoments\":[]}")
        StandIns.envelope("topics/41/favorites", ok("收藏成功"))
        StandIns.data("follows/7", "{\"status\":1,\"message\":\"关注成功\"}")
        val search = openSearch()
        searchFor(search, "梅西")
        waitText(search, "梅西的新赛季")
        val moreButton = row(search.findViewById(R.id.recyclerView_article), 0).findViewById<View>(R.id.image_more_artice)
        click(moreButton)
        click(popup(search).findViewById(R.id.ll_collect))
        StandIns.waitForToast("收藏成功")
        click(moreButton)
        assertTrue(texts(search).contains("已收藏"))
        click(popup(search).findViewById(R.id.ll_follow))
        // The follow answer updates the activity's articleList entry, which the wait below checks
        // before counting requests.
        StandIns.waitUntil("follow answered") { search.articleList[0].hasFollow == 1 }
        assertEquals(1, StandIns.api.requestsTo("follows/7").size)
        click(moreButton)
        // Opened again, the more dialog reflects the collected and followed state.
        assertTrue(texts(search).contains("已关注"))
    }

    @Test
    fun searchKeepsAndClearsItsHistory() {
        StandIns.data("search", "{\"users\":[],\"article\":[],\"recomoments\":[]}")
        var search = openSearch()
        // An empty word only raises a toast and sends no search.
        searchFor(search, "")
        StandIns.waitForToast("输入用户、赛事或内容")
        assertTrue(StandIns.api.requestsTo("search").isEmpty())
        searchFor(search, "梅西")
        waitText(search, "没有找到相关内容")
        // Each searched word goes into the history, kept across new search screens.
        searchFor(search, "C罗")

        search = openSearch()
        assertTrue(texts(search).containsAll(listOf("C罗", "梅西")))
        // The most recent word is first, so child 1 of the flow layout is the earlier word;
        // clicking it refills the field and searches again.
        click(search.findViewById<ViewGroup>(R.id.flowlayout).getChildAt(1))
        StandIns.waitUntil { sent("search") == JSON.parseObject("{\"word\":\"梅西\"}") }
        assertEquals("梅西", search.findViewById<TextView>(R.id.ed_content).text.toString())

        // Clearing the history removes the words and hides the clear button.
        click(search.findViewById(R.id.clear_history))
        assertFalse(texts(search).contains("C罗"))
        assertFalse(search.findViewById<View>(R.id.clear_history).isShown)
    }

    @Test
    fun moreUsersAndMoreArticlesPageTheSearch() {
        login()
        // Ten users, ids 31 to 40, fill the first page of the users list.
        val tenUsers = (31..40).joinToString(",") { user(it, "梅西粉$it") }
        StandIns.data("search", "{\"users\":[$tenUsers],\"article\":[${article(41, 7, "梅西的新赛季")}],\"recomoments\":[]}")
        val search = openSearch()
        searchFor(search, "梅西")
        waitText(search, "梅西的新赛季")

        click(search.findViewById(R.id.tv_more_user))
        // The intent that search started is built into a real MoreUserActivity, whose search adds
        // page 1 and type users.
        val users = Robolectric.buildActivity(MoreUserActivity::class.java, StartTest.App.started(search, MoreUserActivity::class.java)).setup().get()
        waitText(users, "梅西粉40")
        assertSent("search", "{\"word\":\"梅西\",\"page\":1,\"type\":\"users\"}")
        StandIns.data("search", "{\"users\":[${user(41, "梅西友")}],\"article\":[],\"recomoments\":[]}")
        // Paging up sends page 2 with the same word and type, and keeps the first page's users.
        pull(users.findViewById(R.id.refreshlayout), up = true)
        waitText(users, "梅西友")
        assertSent("search", "{\"word\":\"梅西\",\"page\":2,\"type\":\"users\"}")
        assertTrue(texts(users).containsAll(listOf("梅西粉31", "梅西粉40")))

        // Answered before the more-article screen opens, so its first page holds ten articles.
        StandIns.data("search", "{\"users\":[],\"article\":[${(51..60).joinToString(",") { article(it, 7, "图文$it") }}],\"recomoments\":[]}")
        click(search.findViewById(R.id.tv_more_article))
        val articles = Robolectric.buildActivity(MoreArticleActivity::class.java, StartTest.App.started(search, MoreArticleActivity::class.java)).setup().get()
        waitText(articles, "图文60")
        assertSent("search", "{\"word\":\"梅西\",\"page\":1,\"type\":\"article\"}")
        StandIns.data("search", "{\"users\":[],\"article\":[${article(61, 8, "图文61")}],\"recomoments\":[]}")
        pull(articles.findViewById(R.id.refreshlayout), up = true)
        waitText(articles, "图文61")
        // The article screen pages the same way, with type article.
        assertSent("search", "{\"word\":\"梅西\",\"page\":2,\"type\":\"article\"}")
        assertTrue(texts(articles).contains("图文51"))
    }

    private fun openMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun login() {
        // Token, login flag and a user id together make LoginUtils report a logged-in user.
        LoginUtils.saveToken("tok")
        LoginUtils.setLogin(true)
        LoginUtils.saveUserInfo(MineInfoBean().apply { id = 99 })
    }

    /**
     * The body of the last request to the path, parsed with fastjson; throws if no request was
     * recorded.
     */
    private fun sent(path: String) = JSON.parseObject(StandIns.api.requestsTo(path).last().bodyText())

    /**
     * Comparison as parsed objects ignores key order and whitespace in the expected string.
     */
    private fun assertSent(path: String, json: String) = assertEquals(JSON.parseObject(json), sent(path))

    /** The search screen as the home tab's search icon opens it. */
    private fun openSearch(): SearchActivity {
        val main = openMain()
        click(main.findViewById(R.id.image_search))
        // The intent that main started is built into a real SearchActivity.
        return Robolectric.buildActivity(SearchActivity::class.java, StartTest.App.started(main, SearchActivity::class.java)).setup().get()
    }

    private fun searchFor(search: SearchActivity, word: String) {
        val field = search.findViewById<EditText>(R.id.ed_content)
        field.setText(word)
        // The IME search action is what triggers the search; the settle step after it lets the
        // request be sent.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        StandIns.waitUntil { true }
    }

    /**
     * An article as search answers list it, with no image so no loading is attempted.
     */
    private fun article(id: Int, userId: Int, title: String) = "{\"id\":$id,\"userId\":$userId,\"nickname\":\"作者$userId\",\"title\":\"$title\",\"image\":\"\"}"

    private fun user(id: Int, name: String) = "{\"id\":$id,\"nickname\":\"$name\",\"followers\":3,\"follow\":false}"

    private fun texts(a: Activity) = StartTest.App.visibleTexts(a)

    /** Waits until the screen shows the text, then for the answers still in flight. */
    private fun waitText(a: Activity, text: String) {
        // Matches text contained in any visible string, so a label that only holds the text also
        // passes.
        StandIns.waitUntil(text) { texts(a).any { it.contains(text) } }
        StandIns.waitForAnswers()
    }

    private fun click(v: View) {
        // A settle step follows every click so its requests and screen changes take place before
        // the caller asserts.
        v.performClick()
        StandIns.waitUntil { true }
    }

    /**
     * The pager lives in the main activity's home fragment.
     */
    private fun pager(main: MainActivity) = main.homeFragment.requireView().findViewById<ViewPager>(R.id.viewPage)

    /**
     * Throws if the page's fragment has no view yet.
     */
    private fun page(main: MainActivity, i: Int) = (pager(main).adapter as HomeIndicatorAdapter).fragmentList[i].requireView()

    /** The follow page asks for its first page twice (on becoming visible and on its lazy load): both answers are let in. */
    private fun showFollowPage(main: MainActivity, text: String) {
        pager(main).currentItem = 0
        // Waits for the second request before checking text.
        StandIns.waitUntil { StandIns.api.requestsTo("follows/followUsersTopic").size == 2 }
        waitText(main, text)
    }

    private fun refresh(main: MainActivity, i: Int) = page(main, i).findViewById<View>(R.id.refreshlayout)

    private fun feed(main: MainActivity, i: Int) = page(main, i).findViewById<RecyclerView>(R.id.recyclerView_all)

    /** The popup shown last over the activity's content. */
    private fun popup(a: Activity): View = a.findViewById<ViewGroup>(android.R.id.content).let { it.getChildAt(it.childCount - 1) }

    /**
     * Opens the more dialog of row r in page p's feed and returns the popup it adds.
     */
    private fun more(main: MainActivity, p: Int, r: Int): View {
        click(row(feed(main, p), r).findViewById(R.id.image_more_artice))
        return popup(main)
    }

    /**
     * A success envelope: status 200 with the toast text in info and no data.
     */
    private fun ok(info: String) = "{\"status\":200,\"info\":\"$info\",\"data\":null}"

    /**
     * Throws if the row is not laid out.
     */
    private fun row(list: RecyclerView, i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView

    /** A finger drag on the refresh layout: up asks for the next page, down refreshes. */
    private fun pull(layout: View, up: Boolean) {
        // All four events share one down time, forming a single gesture.
        val t = SystemClock.uptimeMillis()
        // A drag of 300 pixels: negative moves the finger up.
        val dy = if (up) -300f else 300f
        // Starts at y 400, moves a third of the way, then the full distance, and lifts there.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to dy / 3, MotionEvent.ACTION_MOVE to dy, MotionEvent.ACTION_UP to dy)
            .forEach { (action, d) -> layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, 400f + d, 0)) }
        StandIns.waitUntil { true }
    }

    /**
     * A feed topic of type 1, shown as a normal post, with 3 likes, 2 replies and view permission.
     */
    private fun topic(id: Int, userId: Int, title: String) =
        "{\"id\":$id,\"type\":1,\"userId\":$userId,\"nickname\":\"作者$userId\",\"title\":\"$title\",\"publishTimeFmt\":\"1小时前\"," +
            "\"hasViewPermissions\":true,\"likeCount\":3,\"totalReplyCount\":2}"

    /**
     * A person for recommend lists, with only an id and a name.
     */
    private fun person(id: Int, name: String) = "{\"id\":$id,\"nickname\":\"$name\"}"
}
