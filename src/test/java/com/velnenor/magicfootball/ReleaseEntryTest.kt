/*
 * Drives the app's publishing flows and entry points under Robolectric. These cover the release
 * dialog, the article and post editors, three match-pick recommendation pages and their editors,
 * the creator quiz, deep links, push messages, WeChat sign-in and payment results, the updater and
 * the online-minute reward. Each test first sets the answers StandIns gives for API paths, then
 * opens real activities through `open` and clicks only views that are shown. It checks results by
 * reading recorded request bodies with `body` and started intents through `StartTest.App`. Helpers
 * such as `item`, `click` and `shown` wait for answers in flight before touching views, because an
 * answer can redraw the screen.
 */
package com.velnenor.magicfootball

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.velnenor.magicfootball.ui.account.login.LoginActivity
import com.velnenor.magicfootball.ui.main.MainActivity
import com.velnenor.magicfootball.ui.main.UMengPushActivity
import com.velnenor.magicfootball.ui.main.UpdataActivity
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.ui.main.home.detail.DetailBean
import com.velnenor.magicfootball.ui.main.mine.MineInfoBean
import com.velnenor.magicfootball.ui.main.mine.info.UserInfoActivity
import com.velnenor.magicfootball.ui.main.mine.notify.MyNotifyActivity
import com.velnenor.magicfootball.ui.main.mine.wallet.WalletActivity
import com.velnenor.magicfootball.ui.main.release.answer.AnswerActivity
import com.velnenor.magicfootball.ui.main.release.answer.question.AnswerQuestionActivity
import com.velnenor.magicfootball.ui.main.release.answer.question.AnswerQuestionFragment
import com.velnenor.magicfootball.ui.main.release.answer.result.AnswerResultActivity
import com.velnenor.magicfootball.ui.main.release.answer.result.AnswerShareActivity
import com.velnenor.magicfootball.ui.main.release.article.ReleaseArticleActivity
import com.velnenor.magicfootball.ui.main.release.dynamic.ReleaseDynamicActivity
import com.velnenor.magicfootball.ui.main.release.recommend.RecommendActivity
import com.velnenor.magicfootball.ui.main.release.recommend.jingcai.JingCaiFragment
import com.velnenor.magicfootball.ui.main.release.recommend.jingcai.select.JIngCaiSelectActivity
import com.velnenor.magicfootball.ui.main.release.recommend.leftthree.GamesBean
import com.velnenor.magicfootball.ui.main.release.recommend.leftthree.LeftThreeFragment
import com.velnenor.magicfootball.ui.main.release.recommend.leftthree.select.LeftSelectActivity
import com.velnenor.magicfootball.ui.main.release.recommend.righttwo.RightTwoFragment
import com.velnenor.magicfootball.ui.main.release.recommend.righttwo.select.RightSelectActivity
import com.velnenor.magicfootball.ui.main.release.see.ArticleSeeActivity
import com.velnenor.magicfootball.ui.main.release.see.edit.ArticleSeeEditActivity
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.widget.webview.CustomWebViewActivity
import com.velnenor.magicfootball.wxapi.WXEntryActivity
import com.velnenor.magicfootball.wxapi.WXPayEntryActivity
import java.io.File
import java.time.Duration
import jp.wasabeef.richeditor.RichEditor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * The main looper is driven explicitly only in the online-minutes test, through `idleFor`;
 * elsewhere the tests wait through StandIns.
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseEntryTest {

    @Before
    fun setUp() {
        // Reset comes first so that the answers set on the next line, and in each test body, are
        // not wiped by it.
        StandIns.reset()
        // Every test answers this path with an empty list, so a screen that asks for recommended
        // topics gets a valid reply without each test setting one.
        StandIns.data("topics/recommend", "[]")
        // Token and login flag together make LoginUtils report a signed-in user; tests that need
        // the signed-out path call `setLogin(false)` themselves later.
        LoginUtils.saveToken("tok-9")
        LoginUtils.setLogin(true)
        // The nickname 球迷甲 saved here is what the preview, edit-preview and share-card tests later
        // expect to find on screen.
        LoginUtils.saveUserInfo(MineInfoBean().apply { id = 9; nickname = "球迷甲" })
    }

    /** Answers still on their way reach their screens in their own test, and their requests are not the next test's. */
    @After
    fun drain() = StandIns.waitForAnswers()

    @Test
    fun releaseButtonOpensTheDialogAndTheArticleEditor() {
        // The value 29 in registerDay is what the dialog shows as 第29天. Because enabled and
        // hasTopicRight are both true, the article entry leads straight to the editor.
        StandIns.data("my/ext", """{"enabled":true,"hasTopicRight":true,"registerDay":29,"nickname":"球迷甲"}""")
        val main = open<MainActivity>()
        click(main, R.id.image_release)
        // The dialog text depends on the my/ext answer, so the test waits for it before clicking
        // an entry inside the dialog.
        StandIns.waitUntil("release dialog") { texts(main).contains("今天是您加入懂球派的第29天") }
        click(main, R.id.ll_article)
        StartTest.App.waitForStart(main, ReleaseArticleActivity::class.java)
        // Exactly one my/ext request shows that the data is fetched once per press of the release
        // button, not again when an entry is picked.
        assertEquals(1, StandIns.api.requestsTo("my/ext").size)
    }

    @Test
    fun releaseInfoSendsUsersWithoutTheRightToTheQuizAndBlocksDisabledAccounts() {
        // With hasTopicRight false, the dynamic entry leads to AnswerActivity, the quiz notice,
        // instead of an editor.
        StandIns.data("my/ext", """{"enabled":true,"hasTopicRight":false,"registerDay":3}""")
        val main = open<MainActivity>()
        click(main, R.id.image_release)
        click(main, R.id.ll_dynamic)
        StartTest.App.waitForStart(main, AnswerActivity::class.java)
        // The answer changes before the second press, so the second fetch sees a disabled account.
        StandIns.data("my/ext", """{"enabled":false,"hasTopicRight":true,"registerDay":3}""")
        click(main, R.id.image_release)
        // Waiting for the second fetch before clicking keeps the click from acting on the first,
        // still-enabled answer.
        awaitRequests("my/ext", 2)
        click(main, R.id.ll_recommend)
        StandIns.waitForToast("账户已封禁,无法进行此操作!")
        // `started` gives null when no activity of that class was started, so the blocked account
        // opened no recommendation screen.
        assertEquals(null, StartTest.App.started(main, RecommendActivity::class.java))
        LoginUtils.setLogin(false)
        click(main, R.id.image_release)
        StartTest.App.waitForStart(main, LoginActivity::class.java)
        // Signed out, the press goes to LoginActivity without another fetch, so the count stays at
        // the two from before.
        assertEquals(2, StandIns.api.requestsTo("my/ext").size)
    }

    @Test
    fun articleWithImagesIsPublishedAndOpened() {
        // One URL comes back per picked image; the second URL is what the test later looks for in
        // the page and in the published HTML.
        StandIns.data("resource/upload/user", """[{"url":"http://img.example/a.png"},{"url":"http://img.example/b.png"}]""")
        // The topicId 77 answered here is what the detail screen must receive as its id extra
        // after publishing.
        StandIns.data("topics", """{"topicId":77}""")
        val editor = open<ReleaseArticleActivity>()
        val page = editor.findViewById<RichEditor>(R.id.ed_content)
        page.typeTitle("今晚英超焦点战前瞻分析")
        // The phrase is 10 characters long; six copies make 60 characters, which clears the
        // 50-character minimum checked in the next test.
        page.typeText("主队近五场四胜一平，".repeat(6))
        pickImages(editor, 2)
        // The page's loaded HTML holding the second URL shows that the upload answer has been put
        // into the editor.
        StandIns.waitUntil("images in the page") { shadowOf(page).lastLoadDataWithBaseURL.data.contains("http://img.example/b.png") }
        // Each file part in the multipart body carries one `filename=`, so splitting on it gives
        // parts plus one pieces. Two images give three pieces, and minus one that is 2, both sent
        // in a single request.
        assertEquals(2, StandIns.api.requestsTo("resource/upload/user")[0].bodyText().split("filename=").size - 1)
        click(editor, R.id.tv_release)
        val sent = body("topics")
        // Articles are sent with type 2; the post test below expects type 3 for dynamics.
        assertEquals("2 今晚英超焦点战前瞻分析", "${sent.getInt("type")} ${sent.getString("title")}")
        assertTrue(sent.getString("content"), sent.getString("content").contains("<img src=\"http://img.example/b.png\""))
        assertEquals(77, StartTest.App.waitForStart(editor, ArticleDetailActivity::class.java).getIntExtra("id", 0))
    }

    @Test
    fun articleChecksTitleAndLengthBeforePublishingOrPreview() {
        val editor = open<ReleaseArticleActivity>()
        val page = editor.findViewById<RichEditor>(R.id.ed_content)
        click(editor, R.id.tv_release)
        assertTrue(texts(editor).contains("请输入标题!"))
        // 短标题 has 3 characters, below the 10 needed for preview; the title typed at the next check
        // has 11.
        page.typeTitle("短标题")
        click(editor, R.id.tv_see)
        assertTrue(texts(editor).contains("标题字数不足10字，无法预览"))
        page.typeTitle("今晚英超焦点战前瞻分析")
        page.typeText("太短")
        click(editor, R.id.tv_release)
        assertTrue(texts(editor).contains("内容字数不足50字，无法发布"))
        // A `waitUntil` whose condition is already true is used here as a pause that lets queued
        // work settle, so a stray request would be recorded before the check below.
        StandIns.waitUntil { true }
        assertTrue(StandIns.api.requestsTo("topics").isEmpty())
    }

    @Test
    fun articlePreviewShowsTitleBodyAndAuthor() {
        val editor = open<ReleaseArticleActivity>()
        val page = editor.findViewById<RichEditor>(R.id.ed_content)
        page.typeTitle("周末德比战术板解读篇")
        // The phrase is 11 characters; six copies make 66, enough for the preview to be allowed.
        page.typeText("客队中场压迫强度很高，".repeat(6))
        click(editor, R.id.tv_see)
        val see = next<ArticleSeeActivity>(editor)
        assertTrue(texts(see).containsAll(listOf("周末德比战术板解读篇", "球迷甲")))
        // The body is checked in the preview editor's loaded HTML, since the preview shows it in a
        // RichEditor, not a TextView.
        assertTrue(shadowOf(see.findViewById<RichEditor>(R.id.ed_content)).lastLoadDataWithBaseURL.data.contains("客队中场压迫强度很高"))
    }

    @Test
    fun articleDraftIsKeptWhenLeavingAndComesBack() {
        StandIns.data("topics", """{"topicId":78}""")
        val first = open<ReleaseArticleActivity>()
        first.findViewById<RichEditor>(R.id.ed_content).typeTitle("草稿里的标题足够十个字")
        first.findViewById<RichEditor>(R.id.ed_content).typeText("草稿正文内容在这里继续写。".repeat(5))
        // Back opens a confirm dialog; its tv_submit keeps the draft and finishes the editor, as
        // the next assertion checks.
        click(first, R.id.image_back)
        click(first, R.id.tv_submit)
        assertTrue(first.isFinishing)
        // Nothing is typed into the second editor, so the title in its publish request can only
        // come from the saved draft.
        val again = open<ReleaseArticleActivity>()
        StandIns.waitUntil { true }
        click(again, R.id.tv_release)
        assertEquals("草稿里的标题足够十个字", body("topics").getString("title"))
    }

    @Test
    fun articleEditSendsTheUpdateAndShowsTheServerMessage() {
        // `envelope` sets the whole reply, not just the data, so the info text 修改成功 is what the
        // screen is expected to show.
        StandIns.envelope("topics/update", """{"status":200,"info":"修改成功","data":null}""")
        // The extras isedit, id, title and content put the editor in edit mode. The content is 8
        // characters repeated 8 times, 64 in all, so the unchanged body already passes the length
        // check.
        val editor = open<ReleaseArticleActivity>(Intent(RuntimeEnvironment.getApplication(), ReleaseArticleActivity::class.java)
            .putExtra("isedit", true).putExtra("id", 31).putExtra("title", "已经发布过的文章标题")
            .putExtra("content", "<p>" + "原来的正文内容。".repeat(8) + "</p>"))
        StandIns.waitUntil { true }
        editor.findViewById<RichEditor>(R.id.ed_content).typeText("补充一句")
        click(editor, R.id.tv_release)
        StandIns.waitUntil("message") { texts(editor).contains("修改成功") }
        val sent = body("topics/update")
        assertEquals("31 已经发布过的文章标题", "${sent.getInt("id")} ${sent.getString("title")}")
        // Text typed in edit mode lands after the loaded content, so the sent content ends with
        // it.
        assertTrue(sent.getString("content").endsWith("补充一句"))
        // The editor closes only after the server message, so the test waits for finishing instead
        // of asserting it at once.
        StandIns.waitUntil("closed") { editor.isFinishing }
    }

    @Test
    fun dynamicWithTextAndEmojiIsPublishedThenEdited() {
        StandIns.data("topics", """{"topicId":90}""")
        val screen = open<ReleaseDynamicActivity>()
        val page = screen.findViewById<RichEditor>(R.id.ed_content)
        // These 12 characters are below the 50-character minimum, so the first publish attempt is
        // refused.
        page.typeText("今天现场看球，气氛太好了")
        click(screen, R.id.tv_release)
        assertTrue(texts(screen).contains("内容字数不足50字，无法发布"))
        // Four copies of a 15-character phrase add 60 characters, bringing the post to 72.
        page.typeText("，主队最后时刻绝杀，全场沸腾！".repeat(4))
        click(screen, R.id.image_face)
        // The second smiley in the face panel appends its text, which is entry 1 of
        // default_smiley_texts; the check on content's ending relies on that index.
        item(screen.findViewById(R.id.recyclerView_face), 1).performClick()
        click(screen, R.id.tv_release)
        val content = body("topics").getString("content")
        // Dynamics are sent with type 3.
        assertEquals(3, body("topics").getInt("type"))
        assertTrue(content, content.startsWith("今天现场看球") && content.endsWith(screen.resources.getStringArray(R.array.default_smiley_texts)[1]))
        assertEquals(90, StartTest.App.waitForStart(screen, ArticleDetailActivity::class.java).getIntExtra("id", 0))

        StandIns.envelope("topics/update", """{"status":200,"info":"动态已更新","data":null}""")
        // The published content is handed back as the content extra, so the edit starts from
        // exactly what was sent.
        val edit = open<ReleaseDynamicActivity>(Intent(screen, ReleaseDynamicActivity::class.java)
            .putExtra("isedit", true).putExtra("id", 90).putExtra("content", content))
        StandIns.waitUntil { true }
        edit.findViewById<RichEditor>(R.id.ed_content).typeText("再补一句")
        click(edit, R.id.tv_release)
        StandIns.waitUntil("message") { texts(edit).contains("动态已更新") }
        // Comparing the whole body as a string means the update for a post carries only id and
        // content, in that order, with no title or type.
        assertEquals(JSONObject().put("id", 90).put("content", content + "再补一句").toString(), body("topics/update").toString())
    }

    @Test
    fun jingCaiPicksTwoToFourMatchesWithinTheLimitsAndOpensTheEditor() {
        // Five matches with gid 101 to 105 are listed, all with the same odds from `game`.
        StandIns.data("odds/list/jingcai", "[" + (1..5).joinToString(",") { game(100 + it, "主队$it", "客队$it") } + "]")
        // The cnt of 8 is what the page shows as 8元 once a pick triggers the count request.
        StandIns.data("topics/groupCnt", """{"cnt":8,"expect":"26.40"}""")
        val recommend = open<RecommendActivity>()
        clickText(recommend, "串关")
        val page = fragment<JingCaiFragment>(recommend).requireView()
        val rows = page.findViewById<RecyclerView>(R.id.recyclerView)
        StandIns.waitUntil("matches") { (rows.adapter?.itemCount ?: 0) == 5 }
        // The win outcome of the plain market on the first match gives guess "3" at odds 1.85.
        row(rows, 0, R.id.ll_zs_left).performClick()
        StandIns.waitUntil("price") { page.findViewById<TextView>(R.id.tv_money).text == "8元" }
        // The button names the missing minimum and the current count (1) until two matches are
        // picked.
        assertEquals("请至少选择2场赛事(1)", page.findViewById<TextView>(R.id.tv_confirm).text)
        page.findViewById<View>(R.id.tv_confirm).performClick()
        StandIns.waitForToast("最少选择两场比赛")
        row(rows, 0, R.id.ll_zs_left2).performClick()          // other market of a picked match: refused
        row(rows, 1, R.id.ll_zs_center2).performClick()
        row(rows, 2, R.id.ll_zs_left).performClick()
        row(rows, 2, R.id.ll_zs_right).performClick()
        row(rows, 2, R.id.ll_zs_center).performClick()         // a third outcome: refused
        row(rows, 3, R.id.ll_zs_left).performClick()
        row(rows, 4, R.id.ll_zs_left).performClick()           // a fifth match: refused
        StandIns.waitForToast("最多选择四场比赛")
        // Rows 0, 1, 2 and 3 are picked, so 4 matches form a 4串1 parlay; the refused clicks add
        // nothing.
        assertEquals("已选: 4场 4串1", page.findViewById<TextView>(R.id.tv_selected).text)
        // Answers are awaited so that the last groupCnt request counted below is the one for the
        // final selection.
        StandIns.waitForAnswers()
        val last = StandIns.api.requestsTo("topics/groupCnt").size - 1
        // Row 0 win gives "3". Row 1 handicap draw gives "1". Row 2 win plus loss gives "30", and
        // row 3 win gives "3".
        assertEquals("""["3","1","30","3"]""", body("topics/groupCnt", last).getJSONArray("guesses").toString())
        // Odds follow the picks: plain win 1.85, handicap draw 3.30, and 1.85 and 4.10 joined by a
        // comma for row 2's two outcomes.
        assertEquals("""["1.85","3.30","1.85,4.10","1.85"]""", body("topics/groupCnt", last).getJSONArray("odds").toString())

        // ll_see opens the selection list; the wait needs at least three shown tv_love views
        // before removing one.
        page.findViewById<View>(R.id.ll_see).performClick()
        StandIns.waitUntil("selection") { shownViews(recommend).count { it.id == R.id.tv_love } >= 3 }
        // `click` takes the first shown view with that id in tree order, which the test relies on
        // to be the first match's row.
        click(recommend, R.id.tv_love)                         // removes the first match from the selection
        assertEquals("已选: 3场 3串1", page.findViewById<TextView>(R.id.tv_selected).text)
        page.findViewById<View>(R.id.tv_confirm).performClick()
        val next = StartTest.App.waitForStart(recommend, JIngCaiSelectActivity::class.java)
        // Removing gid 101 leaves 102, 103 and 104 in the list passed to the editor.
        assertEquals(listOf(102, 103, 104), (next.getSerializableExtra("list") as List<GamesBean>).map { it.gid })
        assertEquals("8元", next.getStringExtra("money"))
    }

    @Test
    fun jingCaiMatchWithoutHandicapOddsShowsAndCanBePicked() {
        // The regex deletes the whole rqOdds object and its trailing comma from the JSON, leaving
        // a match with only the plain markets.
        val noHandicap = game(111, "主队", "客队").replace(Regex(""""rqOdds":\{[^}]*},"""), "")
        StandIns.data("odds/list/jingcai", "[$noHandicap]")
        StandIns.data("topics/groupCnt", """{"cnt":8,"expect":"26.40"}""")
        val recommend = open<RecommendActivity>()
        clickText(recommend, "串关")
        val page = fragment<JingCaiFragment>(recommend).requireView()
        val rows = page.findViewById<RecyclerView>(R.id.recyclerView)
        StandIns.waitUntil("matches") { (rows.adapter?.itemCount ?: 0) == 1 }
        row(rows, 0, R.id.ll_zs_left).performClick()
        // With one match the parlay suffix is empty, so the text keeps only the trailing space
        // after 1场.
        assertEquals("已选: 1场 ", page.findViewById<TextView>(R.id.tv_selected).text)
        // 1.85 is the plain-market home-win odds set in `game`.
        assertTrue(texts(recommend).contains("主胜 1.85"))
    }

    @Test
    fun jingCaiEditorSetsThePricePreviewsAndPublishesThePlan() {
        StandIns.data("topics", """{"topicId":120}""")
        // `gameBean` sets the checked flags directly, standing for picks made on the list page;
        // the second match uses the handicap market with draw and loss checked.
        val picked = listOf(gameBean(201, "曼城", "阿森纳") { spfOdds.isLeftchecked = true; type = "spf" },
            gameBean(202, "皇马", "巴萨") { rqOdds.isCenterchecked = true; rqOdds.isRightchecked = true; type = "rqspf" })
        val editor = open<JIngCaiSelectActivity>(Intent(RuntimeEnvironment.getApplication(), JIngCaiSelectActivity::class.java)
            .putExtra("list", ArrayList(picked)).putExtra("money", "8元").putExtra("amount", "26.40元"))
        val page = editor.findViewById<RichEditor>(R.id.ed_content)
        page.typeTitle("两场串关稳胆推荐来了")
        page.typeText("曼城主场优势明显，皇马巴萨德比大概率难分胜负。".repeat(3))
        // Tapping the fee hint opens a 发布说明 dialog; tv_submit on the next line closes it.
        page.tapFeeHint()
        assertTrue(texts(editor).contains("发布说明"))
        click(editor, R.id.tv_submit)
        page.switchFee(true)
        // 30 is below the 58-128 range for this plan, so the toast below is expected; 88 is then
        // accepted.
        typeInto(editor, R.id.ed_content, "30")
        click(editor, R.id.tv_submit)
        StandIns.waitForToast("请输入 58-128 的整数")
        typeInto(editor, R.id.ed_content, "88")
        click(editor, R.id.tv_submit)
        click(editor, R.id.tv_see)
        assertTrue(texts(next<ArticleSeeActivity>(editor)).containsAll(listOf("两场串关稳胆推荐来了", "曼城", "巴萨", "金额: 8元")))
        click(editor, R.id.tv_release)
        val sent = body("topics")
        // The price is sent in units a hundredth of the typed value: 88 becomes 8800.
        assertEquals("8800 jingcai", sent.getString("price") + " " + sent.getJSONObject("userPlan").getString("type"))
        val games = sent.getJSONObject("userPlan").getJSONArray("userGames")
        // The plain-market home win gives guess 3 at 1.85. The handicap draw and loss give guess
        // 10, with 3.30 and 2.05 joined in that order.
        assertEquals(listOf("spf:3:1.85", "rqspf:10:3.30,2.05"), (0 until games.length()).map {
            games.getJSONObject(it).let { g -> g.getString("type") + ":" + g.getString("guess") + ":" + g.getString("odds") } })
        assertEquals(120, StartTest.App.waitForStart(editor, ArticleDetailActivity::class.java).getIntExtra("id", 0))
    }

    @Test
    fun publishedJingCaiPlanIsPreviewedAndSavedInEditMode() {
        StandIns.envelope("topics/update", """{"status":200,"info":"修改成功","data":null}""")
        // The bean is built from JSON as the detail screen would hold it, with planType jingcai
        // and two games that carry their guesses.
        val bean = Gson().fromJson("""{"id":66,"type":1,"title":"原来的两场串关推荐标题","content":"<p>${"原来的分析内容。".repeat(8)}</p>",""" +
            """"price":0,"planType":"jingcai","gameList":[{"gid":1,"home":"曼城","away":"阿森纳","guess":"3"},{"gid":2,"home":"皇马","away":"巴萨","guess":"1"}]}""",
            DetailBean::class.java)
        val editor = open<JIngCaiSelectActivity>(Intent(RuntimeEnvironment.getApplication(), JIngCaiSelectActivity::class.java)
            .putExtra("isedit", true).putExtra("bean", bean))
        StandIns.waitUntil { true }
        editor.findViewById<RichEditor>(R.id.ed_content).typeText("补充一句")
        click(editor, R.id.tv_see)
        // In edit mode the preview opens ArticleSeeEditActivity rather than ArticleSeeActivity.
        assertTrue(texts(next<ArticleSeeEditActivity>(editor)).containsAll(listOf("原来的两场串关推荐标题", "曼城", "巴萨", "球迷甲")))
        click(editor, R.id.tv_release)
        val sent = body("topics/update")
        assertEquals("66 原来的两场串关推荐标题", "${sent.getInt("id")} ${sent.getString("title")}")
        assertTrue(sent.getString("content").endsWith("补充一句"))
        StandIns.waitUntil("closed") { editor.isFinishing }
    }

    @Test
    fun leftThreeLeagueMatchOpensItsEditorWhichPreviewsAndPublishes() {
        // Matches are grouped by league. Match 402 is marked published, which the click on row 1
        // below relies on.
        StandIns.data("odds/list/yapan", """[{"league":"英超","games":[${game(401, "热刺", "纽卡")},${game(402, "埃弗顿", "富勒姆", true)}]},""" +
            """{"league":"西甲","games":[${game(403, "塞维利亚", "贝蒂斯")}]}]""")
        // The editor asks odds/detail with the gid added to the path; this answer serves that
        // request for match 403.
        StandIns.data("odds/detail", game(403, "塞维利亚", "贝蒂斯"))
        StandIns.data("topics", """{"topicId":140}""")
        val recommend = open<RecommendActivity>()                   // opens on the 让球 page
        // Index 1 picks the LeftThreeFragment set up for the 让球 page; recyclerView_right holds the
        // matches of the chosen league.
        val rows = fragment<LeftThreeFragment>(recommend, 1).requireView().findViewById<RecyclerView>(R.id.recyclerView_right)
        // The league labels show each league's match count, 2 and 1, from the answer above.
        StandIns.waitUntil("leagues") { texts(recommend).containsAll(listOf("英超 2", "西甲 1")) }
        item(rows, 1).performClick()                                 // already published: nothing opens
        assertEquals(null, StartTest.App.started(recommend, LeftSelectActivity::class.java))
        clickText(recommend, "西甲 1")
        StandIns.waitUntil("league matches") { texts(recommend).contains("塞维利亚") }
        // Row 0 of the 西甲 list is 塞维利亚, gid 403, which the detail request path confirms.
        item(rows, 0).performClick()
        val left = next<LeftSelectActivity>(recommend)
        awaitRequests("odds/detail/403")
        // The detail answer must have filled the editor before a direction is chosen.
        StandIns.waitForAnswers()
        val editor = left.findViewById<RichEditor>(R.id.ed_content)
        editor.selectDirection("right")
        editor.typeTitle("塞维利亚德比客队受让")
        editor.typeText("贝蒂斯客场防守稳固，受让半球价值明显。".repeat(4))
        editor.switchFee(true)
        // 300 lies within the 200-500 range that the next test checks, and is later sent as 30000.
        typeInto(left, R.id.ed_content, "300")
        click(left, R.id.tv_submit)
        click(left, R.id.tv_see)
        val see = next<ArticleSeeActivity>(left)
        StandIns.waitUntil("odds") { texts(see).containsAll(listOf("塞维利亚德比客队受让", "塞维利亚", "贝蒂斯", "客胜 0.90")) }
        click(left, R.id.tv_release)
        assertEquals("30000", body("topics").getString("price"))
        val plan = body("topics").getJSONObject("userPlan").getJSONArray("userGames").getJSONObject(0)
        // Choosing right sends guess away, with the away odds 0.90 and the handicap 0.5 taken from
        // the yazhiOdds in `game`.
        assertEquals("403 yapan away 0.90 0.5", listOf("gid", "type", "guess", "odds", "handicap").joinToString(" ") { plan.getString(it) })
        assertEquals(140, StartTest.App.waitForStart(left, ArticleDetailActivity::class.java).getIntExtra("id", 0))
    }

    @Test
    fun recommendEditorChecksTheDirectionAndAnUnsetPrice() {
        StandIns.data("odds/detail", game(301, "利物浦", "切尔西"))
        // index 0 and gid 301 are the extras the list page would pass; the gid becomes part of the
        // detail request path.
        val left = open<LeftSelectActivity>(Intent(RuntimeEnvironment.getApplication(), LeftSelectActivity::class.java)
            .putExtra("index", 0).putExtra("gid", 301))
        awaitRequests("odds/detail/301")
        StandIns.waitForAnswers()
        click(left, R.id.tv_release)
        // Publishing before choosing a direction shows this message first, ahead of any title or
        // price check.
        assertTrue(texts(left).contains("请选择推荐方向!"))
        val page = left.findViewById<RichEditor>(R.id.ed_content)
        page.selectDirection("left")
        page.typeTitle("利物浦主场拿下切尔西")
        page.typeText("利物浦近期状态火热，主场战绩出色。".repeat(4))
        page.switchFee(true)
        typeInto(left, R.id.ed_content, "150")
        click(left, R.id.tv_submit)
        StandIns.waitForToast("请输入 200-500 的整数")
        ShadowToast.reset()
        typeInto(left, R.id.ed_content, "99999999999")               // past the Int range: the same message
        click(left, R.id.tv_submit)
        StandIns.waitForToast("请输入 200-500 的整数")
        left.findViewById<View>(R.id.tv_release).performClick()
        // Both typed prices were refused, so no price is set and publishing stops with this
        // message, without a topics request.
        assertTrue(texts(left).contains("您还没有设置价格"))
        assertTrue(StandIns.api.requestsTo("topics").isEmpty())
    }

    @Test
    fun rightTwoNeedsExactlyNineMatchesThenPublishesThePeriodPlan() {
        // Ten matches, gid 501 to 510, in one period whose end time lies far ahead, so the period
        // is still open.
        StandIns.data("odds/list/frtn", """[{"period":"24001","endTime":"2099-01-01 00:00:00","games":[""" +
            (1..10).joinToString(",") { game(500 + it, "主$it", "客$it") } + "]}]")
        // A cnt of 18 is what the editor later shows as 金额: 18元.
        StandIns.data("topics/groupCnt", """{"cnt":18,"expect":"0"}""")
        StandIns.data("topics", """{"topicId":150}""")
        val recommend = open<RecommendActivity>()
        clickText(recommend, "任九")
        // Index 0 is the 任九 page; the 14场 page in the next test uses index 1.
        val page = fragment<RightTwoFragment>(recommend, 0).requireView()
        val rows = page.findViewById<RecyclerView>(R.id.recyclerView)
        StandIns.waitUntil("matches") { (rows.adapter?.itemCount ?: 0) == 10 }
        // Eight home-win picks are one short of the nine this page needs, so confirming is
        // refused.
        for (i in 0 until 8) row(rows, i, R.id.ll_wins).performClick()
        page.findViewById<View>(R.id.tv_confirm).performClick()
        StandIns.waitForToast("请选择九场比赛")
        // Adding the draw to row 0 makes its guess "31" and leaves the count at eight matches.
        row(rows, 0, R.id.ll_zs_center).performClick()
        row(rows, 0, R.id.ll_zs_right).performClick()            // a third outcome: refused
        row(rows, 8, R.id.ll_zs_right).performClick()
        row(rows, 9, R.id.ll_wins).performClick()                 // a tenth match: refused
        StandIns.waitForToast("最多选择九场比赛")
        // With nine matches picked, the button shows 确定 instead of the count prompt.
        assertEquals("确定", page.findViewById<TextView>(R.id.tv_confirm).text)
        page.findViewById<View>(R.id.tv_confirm).performClick()

        val right = next<RightSelectActivity>(recommend)
        StandIns.waitUntil("amount") { texts(right).contains("金额: 18元") }
        val editor = right.findViewById<RichEditor>(R.id.ed_content)
        editor.typeTitle("本期任九稳健方案分享")
        editor.typeText("九场比赛以主胜为主，首场防平，末场看好客队。".repeat(3))
        click(right, R.id.tv_see)
        assertTrue(texts(next<ArticleSeeActivity>(right)).containsAll(listOf("本期任九稳健方案分享", "金额: 18元")))
        click(right, R.id.tv_release)
        val plan = body("topics").getJSONObject("userPlan")
        assertEquals("nine 24001", plan.getString("type") + " " + plan.getString("period"))
        val games = plan.getJSONArray("userGames")
        // Row 0 is win plus draw, rows 1 to 7 are home wins, and row 8 is an away win. That gives
        // nine guesses: "31", seven "3" and "0".
        assertEquals(listOf("31") + List(7) { "3" } + "0", (0 until games.length()).map { games.getJSONObject(it).getString("guess") })
        assertEquals(150, StartTest.App.waitForStart(right, ArticleDetailActivity::class.java).getIntExtra("id", 0))
    }

    @Test
    fun rightTwoRefusesAClosedPeriod() {
        // The end time lies in the past, so the period is closed before anything is picked.
        StandIns.data("odds/list/frtn", """[{"period":"23999","endTime":"2000-01-01 00:00:00","games":[${game(601, "甲", "乙")}]}]""")
        val recommend = open<RecommendActivity>()
        clickText(recommend, "14场")
        val page = fragment<RightTwoFragment>(recommend, 1).requireView()
        StandIns.waitUntil("period") { page.findViewById<TextView>(R.id.tv_time).text == "距23999期截止" }
        // The button names the 14 needed matches and the (0) picked so far.
        assertEquals("请选择14场赛事 (0)", page.findViewById<TextView>(R.id.tv_confirm).text)
        page.findViewById<View>(R.id.tv_confirm).performClick()
        StandIns.waitForToast("本期已结束，不可发布")
    }

    @Test
    fun quizRunsFromTheNoticeThroughTheQuestionsToTheResultAndShareCard() {
        // Status 1 with grade 40 leaves the quiz open and shows the last score.
        StandIns.data("question/lastGrade", """{"status":1,"grade":40}""")
        StandIns.data("question", """[{"id":11,"content":"越位规则适用于哪种情况？","schedule":"1/2","options":["界外球","角球","运动战传球"]},""" +
            """{"id":12,"content":"一场比赛最多换几人？","schedule":"2/2","options":["3人","5人"]}]""")
        // The first answer reply keeps the quiz going and shows 1 correct and 50 points.
        StandIns.data("question/answer", """{"status":1,"counts":1,"grade":50}""")
        val notice = open<AnswerActivity>()
        StandIns.waitUntil("grade") { texts(notice).contains("上次测试成绩: 40分") }
        click(notice, R.id.tv_submit)
        // Submitting before the agreement box is checked only shows this toast.
        StandIns.waitForToast("请阅读并同意《发布协议》和《赛事推荐服务协议》")
        click(notice, R.id.tv_fabu_xieyi)
        // The agreement link opens the web view with the notice page's URL as its url extra.
        assertEquals("http://api.sportsapp.example/html/notice.html",
            StartTest.App.waitForStart(notice, CustomWebViewActivity::class.java).getStringExtra("url"))
        click(notice, R.id.checkbox)
        click(notice, R.id.tv_submit)
        val quiz = next<AnswerQuestionActivity>(notice)
        StandIns.waitUntil("question") { texts(quiz).containsAll(listOf("1/2", "运动战传球")) }
        // ll_ans_c is the third option, 运动战传球, of question 11.
        question(quiz, 11).findViewById<View>(R.id.ll_ans_c).performClick()
        StandIns.waitUntil("score") { texts(quiz).contains("答对1题，当前得分50分") }
        // The reply changes before the second question is answered, so that answer gets status 3
        // and the result screen.
        StandIns.data("question/answer", """{"status":3,"counts":2,"grade":100}""")
        StandIns.waitUntil("next question") { texts(quiz).contains("2/2") }
        question(quiz, 12).findViewById<View>(R.id.ll_ans_b).performClick()
        val result = next<AnswerResultActivity>(quiz)
        // Each answer request sends the question id with the chosen option's text, not its letter.
        assertEquals("11 运动战传球, 12 5人", (0..1).joinToString { body("question/answer", it).let { b -> "${b.getInt("id")} ${b.getString("answer")}" } })
        assertTrue(texts(result).containsAll(listOf("通过", "答对2题，得分: ", "100分", "去发文")))
        click(result, R.id.tv_share)
        assertTrue(texts(next<AnswerShareActivity>(result)).containsAll(listOf("通过创作者发文资格测试", "100分", "球迷甲")))
    }

    @Test
    fun quizLocksAfterMistakesAndAFailedResultOffersARetry() {
        // Status 2 with a lastTime of now puts the notice in the locked state.
        StandIns.data("question/lastGrade", """{"status":2,"grade":20,"lastTime":${System.currentTimeMillis()}}""")
        val notice = open<AnswerActivity>()
        StandIns.waitUntil("locked") { texts(notice).contains("连错五题会冻结答题权限\n给予12小时的学习时间") }
        // While locked, the submit button is disabled.
        assertTrue(!notice.findViewById<View>(R.id.tv_submit).isEnabled)
        StandIns.data("question", """[{"id":21,"content":"点球由谁主罚？","schedule":"1/2","options":["任意球员","守门员"]},""" +
            """{"id":22,"content":"黄牌几张罚下？","schedule":"2/2","options":["一张","两张"]}]""")
        // Status 2 marks the answer wrong, shown by image_ans_b, and leaves the grade text empty.
        StandIns.data("question/answer", """{"status":2,"counts":0,"grade":0}""")
        val quiz = open<AnswerQuestionActivity>()
        StandIns.waitUntil("question") { texts(quiz).contains("守门员") }
        question(quiz, 21).findViewById<View>(R.id.ll_ans_b).performClick()
        StandIns.waitUntil("marked wrong") { question(quiz, 21).findViewById<View>(R.id.image_ans_b).isShown }
        assertEquals("", quiz.findViewById<TextView>(R.id.tv_grade).text.toString())
        // Status 4 on the next answer ends the quiz as failed, so the result offers 重新测试.
        StandIns.data("question/answer", """{"status":4,"counts":0,"grade":0}""")
        StandIns.waitUntil("next question") { texts(quiz).contains("2/2") }
        question(quiz, 22).findViewById<View>(R.id.ll_ans_a).performClick()
        assertTrue(texts(next<AnswerResultActivity>(quiz)).containsAll(listOf("未通过", "答对0题，得分: ", "0分", "重新测试")))
        // Status 3 means already passed; the notice closes as soon as it opens.
        StandIns.data("question/lastGrade", """{"status":3,"grade":80,"msg":"已通过"}""")
        val passed = open<AnswerActivity>()
        StandIns.waitUntil("closed") { passed.isFinishing }
    }

    @Test
    fun deepLinksOpenTheArticleOrTheUser() {
        fun link(uri: String): Activity {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            // Resolving through the package manager checks that the manifest routes this scheme to
            // MainActivity before the screen is opened with it.
            val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo
            assertEquals(MainActivity::class.java.name, target.name)
            return open<MainActivity>(intent)
        }
        assertEquals(7, StartTest.App.waitForStart(link("magicfootball://topicInfo?t_id=7"), ArticleDetailActivity::class.java).getIntExtra("id", 0))
        assertEquals(12, StartTest.App.waitForStart(link("magicfootball://userHome?u_id=12"), UserInfoActivity::class.java).getIntExtra("id", 0))
        // An empty t_id opens no article screen.
        val empty = link("magicfootball://topicInfo?t_id=")
        StandIns.waitUntil { true }
        assertEquals(null, StartTest.App.started(empty, ArticleDetailActivity::class.java))
    }

    @Test
    fun pushExtrasOpenTheArticleOrTheNoticeTabAndAskForLogin() {
        fun push(extras: String): Activity =
            open<MainActivity>(Intent().putExtra("JMessageExtra", JSONObject().put("msg_id", "m1").put("n_extras", extras).toString()))
        assertEquals(5, StartTest.App.waitForStart(push("""{"type":"recommended","content":"{\"topicId\":5}"}"""),
            ArticleDetailActivity::class.java).getIntExtra("id", 0))
        // A fans message opens the notice screen on tab index 2.
        assertEquals(2, StartTest.App.waitForStart(push("""{"type":"fans"}"""), MyNotifyActivity::class.java).getIntExtra("index", 0))
        LoginUtils.setLogin(false)
        // Signed out, a reply message leads to LoginActivity and not to the notice screen.
        val loggedOut = push("""{"type":"reply"}""")
        StartTest.App.waitForStart(loggedOut, LoginActivity::class.java)
        assertEquals(null, StartTest.App.started(loggedOut, MyNotifyActivity::class.java))
    }

    @Test
    fun umengPushClickOpensTheArticleOrTheNoticeTab() {
        // `onMessage` is called directly with the push body, the way a click on the notification
        // would deliver it.
        fun push(body: String) = open<UMengPushActivity>().apply { onMessage(Intent().putExtra("body", body)) }
        val article = push("""{"extra":{"type":"recommended","content":"{\"topicId\":44}"}}""")
        assertEquals(44, StartTest.App.waitForStart(article, ArticleDetailActivity::class.java).getIntExtra("id", 0))
        assertTrue(article.isFinishing)
        // A like message opens the notice screen at index 0; the default of -1 shows that the
        // extra was really set.
        assertEquals(0, StartTest.App.waitForStart(push("""{"extra":{"type":"like"}}"""), MyNotifyActivity::class.java).getIntExtra("index", -1))
        val broken = push("""{"extra":{"content":"x"}}""")           // no type: nothing opens
        assertEquals(null, shadowOf(broken).nextStartedActivity)
        assertTrue(!broken.isFinishing)
    }

    @Test
    fun weChatSignInResultIsRelayedToTheLoginScreen() {
        // Signed out, so LoginActivity is open to receive the relayed result.
        LoginUtils.setLogin(false)
        StandIns.data("login/wechat", """{"token":"wx-token","needBindPhone":false}""")
        open<LoginActivity>()
        val cancelled = open<WXEntryActivity>()
        cancelled.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        assertTrue(cancelled.isFinishing)
        val granted = open<WXEntryActivity>()
        granted.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wx-code-1" })
        assertEquals("wx-code-1", body("login/wechat").getString("code"))
        // Every login/wechat request carries the granted code, so the cancelled response sent
        // none.
        assertTrue(StandIns.api.requestsTo("login/wechat").all { JSONObject(it.bodyText()).getString("code") == "wx-code-1" })
        assertTrue(granted.isFinishing)
    }

    @Test
    fun weChatPayResultIsRelayedToTheWallet() {
        val wallet = open<WalletActivity>()
        // The value -2 is the WeChat SDK's user-cancel code, and 0, used below, is its success
        // code.
        open<WXPayEntryActivity>().onResp(PayResp().apply { errCode = -2 })
        StandIns.waitForToast("支付取消")
        val pay = open<WXPayEntryActivity>()
        pay.onResp(PayResp().apply { errCode = 0 })
        // The success shows 充值成功 on the wallet screen that was opened first.
        StandIns.waitUntil("paid") { texts(wallet).contains("充值成功") }
        assertTrue(pay.isFinishing)
    }

    @Test
    fun newerVersionOpensTheUpdateScreenWhichDownloadsPausesResumesAndInstallsTheApk() {
        // The 100000 bytes follow a fixed pattern, so the installed file can be compared byte for
        // byte with what was served.
        val apk = ByteArray(100_000) { (it * 7).toByte() }
        StandIns.file("download/app-1.1.0.apk", apk)
        val update = updateScreen("http://api.sportsapp.example/download/app-1.1.0.apk")
        assertTrue(texts(update).containsAll(listOf("新版本 1.1.0", "修复已知问题", "立即更新", "以后再说")))
        click(update, R.id.tv_update_now)
        // After the tap, the buttons give way to a single 暂停 label while the progress bar shows.
        assertEquals(listOf("新版本 1.1.0", "修复已知问题", "暂停"), texts(update))
        assertTrue(update.findViewById<View>(R.id.prg_vip).isShown)
        update.findViewById<View>(R.id.tv_update_now).performClick()    // 暂停 before any answer arrives
        StandIns.waitUntil { true }
        assertEquals(listOf("新版本 1.1.0", "修复已知问题", "继续"), texts(update))
        click(update, R.id.tv_update_now)
        // The download resumes from 继续 and ends at 完成 and 100%.
        StandIns.waitForTexts(update, "完成", "100%")
        // An external storage directory is registered before the install tap.
        ShadowEnvironment.addExternalDir("sdcard")
        click(update, R.id.tv_update_now)
        val install = shadowOf(update).nextStartedActivity
        // Installing starts an ACTION_VIEW with the APK MIME type.
        assertEquals("${Intent.ACTION_VIEW} application/vnd.android.package-archive", "${install.action} ${install.type}")
        // The file behind the intent's data path holds exactly the bytes served for the APK URL.
        assertTrue(File(install.data!!.path!!).readBytes().contentEquals(apk))
    }

    @Test
    fun updateOfAFileTheServerLacksFailsAndIsTriedAgain() {
        // No file is set for 1.2.0, so the first download fails and sets downloadStatus to fail.
        val update = updateScreen("http://api.sportsapp.example/download/app-1.2.0.apk")
        click(update, R.id.tv_update_now)
        StandIns.waitUntil("failure") { update.downloadStatus == "fail" }
        assertEquals(1, StandIns.api.requestsTo("download/app-1.2.0.apk").size)
        StandIns.file("download/app-1.2.0.apk", "apk".toByteArray())
        click(update, R.id.tv_update_now)
        StandIns.waitForTexts(update, "完成")
        // The retry makes a second request to the same path, which then finishes.
        assertEquals(2, StandIns.api.requestsTo("download/app-1.2.0.apk").size)
    }

    @Test
    fun updateIsForcedOnlyForTheListedVersionsAndOlderVersionsOpenNothing() {
        // The updater is started from the application context, so its intent is read from the
        // application's shadow.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        fun check(json: String): UpdataActivity? {
            AppUpdateUtils.getInstance().checkUpdate(json)
            return app.nextStartedActivity?.let { open<UpdataActivity>(it) }
        }
        // An affect-code list of 1 makes the update forced, so the cancel button is hidden.
        val forced = check("""{"versionCode":3,"versionName":"1.2","forceUpdateFlag":1,"hasAffectCodes":"1"}""")!!
        assertEquals(View.GONE, forced.findViewById<View>(R.id.tv_cancel).visibility)
        forced.onBackPressed()                                      // a forced update stays until a second back press exits
        StandIns.waitForToast("再按一次退出程序")
        assertFalse(forced.isFinishing)
        // The same version with the list 5|6 is optional: cancel shows and one back press closes
        // it.
        val optional = check("""{"versionCode":3,"versionName":"1.2","forceUpdateFlag":1,"hasAffectCodes":"5|6"}""")!!
        assertEquals(View.VISIBLE, optional.findViewById<View>(R.id.tv_cancel).visibility)
        optional.onBackPressed()
        assertTrue(optional.isFinishing)
        // A versionCode of 1 starts nothing, so `check` returns null.
        assertEquals(null, check("""{"versionCode":1,"versionName":"1.0"}"""))
    }

    @Test
    fun onlineMinutesAreReportedEveryFiveMinutesAndTheConfigIsKept() {
        // These answers feed the user info and config that MainActivity fetches on start.
        StandIns.data("my", """{"id":9,"nickname":"球迷甲"}""")
        StandIns.data("dict/config", """{"gmContact":"客服微信 mf-gm","qrCodeUrl":"http://img.example/qr.png","qrCodeUrlBlack":"http://img.example/qr-black.png"}""")
        StandIns.data("normalCoin/online", """{"type":1,"msg":"在线满5分钟，奖励1金币"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The config must be stored in LoginUtils before its fields are read.
        StandIns.waitUntil("user info") { StandIns.api.requestsTo("api/my").isNotEmpty() && LoginUtils.getCustomConfig() != null }
        assertEquals("http://img.example/qr-black.png", LoginUtils.getCustomConfig()!!.qrCodeUrlBlack)
        StandIns.waitForAnswers()
        // Four minutes pass with no report, so reports are not sent before five minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4))
        StandIns.waitUntil { true }
        assertTrue(StandIns.api.requestsTo("normalCoin/online").isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        StandIns.waitForToast("在线满5分钟，奖励1金币")
        // The report carries the minutes online: 5 after the first five minutes.
        assertEquals(5, body("normalCoin/online").getInt("time"))
        main.pause().stop().destroy()
        open<MainActivity>()                                        // same day: counting goes on from 5
        awaitRequests("api/my", 2)
        StandIns.waitForAnswers()
        // Five more minutes after reopening make the second report 10, counting on from the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        assertEquals(10, body("normalCoin/online", 1).getInt("time"))
    }

    /** The version check of MainActivity offers version 1.1.0 at apkUrl; its update screen, installs allowed. */
    private fun updateScreen(apkUrl: String): UpdataActivity {
        // versionCode 2 with forceUpdateFlag 0 offers an optional update to 1.1.0, with the given
        // apkUrl.
        StandIns.data("version/android", """{"versionCode":2,"versionName":"1.1.0","updateLog":"修复已知问题","forceUpdateFlag":0,""" +
            """"apkUrl":"$apkUrl"}""")
        open<MainActivity>()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var started: Intent? = null
        // `nextStartedActivity` hands out each started intent once, so polling skips other intents
        // until the updater's appears.
        StandIns.waitUntil("update screen") { started = app.nextStartedActivity; started?.component?.className == UpdataActivity::class.java.name }
        // Allowing package installs lets the install step of the update screen go on.
        return open<UpdataActivity>(started).apply { shadowOf(packageManager).setCanRequestPackageInstalls(true) }
    }

    private fun pickImages(activity: Activity, n: Int) {
        // image_pic starts the picker for a result; the request is taken from the activity's
        // shadow.
        click(activity, R.id.image_pic)
        val request = shadowOf(activity).nextStartedActivityForResult
        // Each picked item points at a small temp file through compressPath, giving n files for
        // the upload request.
        val picked = (1..n).map { i ->
            LocalMedia().apply { compressPath = File.createTempFile("pic$i", ".png").apply { writeText("png$i") }.path }
        }
        // The result comes back as RESULT_OK with the picker's own result intent.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked))
    }

    /**
     * All matches share the same odds: plain 1.85, 3.40 and 4.10; handicap 3.20, 3.30 and 2.05;
     * Asian away 0.90 at 0.5. Tests rely on these numbers for guesses and odds.
     */
    private fun game(gid: Int, home: String, away: String, published: Boolean = false) =
        """{"gid":$gid,"league":"英超","home":"$home","away":"$away","homePosition":"3","awayPosition":"5",""" +
            """"startTime":1767261600000,"startTimeFmt":"01-01 18:00","playNum":"00$gid","isPublished":$published,""" +
            """"spfOdds":{"win":"1.85","draw":"3.40","loss":"4.10"},"rqOdds":{"win":"3.20","draw":"3.30","loss":"2.05","handicap":"-1"},""" +
            """"ouzhiOdds":[{"win":"1.90","draw":"3.50","loss":"4.00"}],"yazhiOdds":[{"home":"0.95","away":"0.90","handicap":"0.5"}],""" +
            """"daxiaoOdds":[{"over":"0.88","under":"0.97","handicap":"2.5"}]}"""

    /**
     * The picks block runs after parsing, so it can set the checked flags on the parsed odds.
     */
    private fun gameBean(gid: Int, home: String, away: String, picks: GamesBean.() -> Unit): GamesBean =
        Gson().fromJson(game(gid, home, away), GamesBean::class.java).apply(picks)

    /**
     * A null index takes the first fragment of the type; otherwise the one whose index argument
     * matches. `first` throws if none does.
     */
    private inline fun <reified F : Fragment> fragment(activity: FragmentActivity, index: Int? = null): F =
        activity.supportFragmentManager.fragments.filterIsInstance<F>()
            .first { index == null || it.requireArguments().getInt("index") == index }

    /**
     * Question fragments are found by their bean's id, so tests can address a question whatever
     * page it is on.
     */
    private fun question(quiz: FragmentActivity, id: Int): View =
        quiz.supportFragmentManager.fragments.filterIsInstance<AnswerQuestionFragment>().first { it.bean?.id == id }.requireView()

    /**
     * The row at the position, once the answers in flight have come: a pick's answer redraws the rows, and the next
     * pick's request then reaches the server after the one before (requests in flight together may come in any order).
     */
    private fun item(rows: RecyclerView, position: Int): View {
        StandIns.waitForAnswers()
        // The holder for a position exists only once it has been laid out on screen, so the list
        // is scrolled to it first.
        rows.scrollToPosition(position)
        StandIns.waitUntil("row $position") { rows.findViewHolderForAdapterPosition(position) != null }
        return rows.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun row(rows: RecyclerView, position: Int, id: Int): View = item(rows, position).findViewById(id)

    /**
     * `setup` takes the activity through create, start, resume and visible; a null intent opens it
     * with a default one.
     */
    private inline fun <reified A : Activity> open(intent: Intent? = null): A = Robolectric.buildActivity(A::class.java, intent).setup().get()

    /** The screen that [from] started, opened with the intent it was given. */
    private inline fun <reified A : Activity> next(from: Activity): A = open(StartTest.App.waitForStart(from, A::class.java))

    /**
     * At least count requests must be recorded; more are allowed.
     */
    private fun awaitRequests(path: String, count: Int = 1) =
        StandIns.waitUntil("request to $path") { StandIns.api.requestsTo(path).size >= count }

    /**
     * index is zero-based, so the wait is for index plus one requests.
     */
    private fun body(path: String, index: Int = 0): JSONObject {
        awaitRequests(path, index + 1)
        return JSONObject(StandIns.api.requestsTo(path)[index].bodyText())
    }

    /**
     * A view that is not shown prunes its whole subtree, and the walk is depth-first from the
     * decor view. "First" in the helpers below therefore means first in that order.
     */
    private fun shownViews(activity: Activity): List<View> {
        val found = ArrayList<View>()
        fun walk(v: View) {
            if (!v.isShown) return
            found.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }

    private fun shown(activity: Activity, what: String, test: (View) -> Boolean): View {
        var found: View? = null
        // The description labels the wait, so a timeout names what was missing.
        StandIns.waitUntil(what) { found = shownViews(activity).firstOrNull(test); found != null }
        return found!!
    }

    /** Clicks the shown view with that id (a popup's view may share its id with a hidden one). */
    private fun click(activity: Activity, id: Int) {
        shown(activity, activity.resources.getResourceEntryName(id)) { it.id == id }.performClick()
    }

    /** Clicks the shown text (its first ancestor that listens to clicks). */
    private fun clickText(activity: Activity, text: String) {
        var v = shown(activity, text) { it is TextView && it.text.toString() == text }
        // The text itself may carry no listener, so the click goes to the nearest ancestor that
        // has one.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        // A short pause lets the screen react before the test goes on.
        StandIns.waitUntil { true }
    }

    /**
     * The check on EditText separates a fee field from the RichEditor sharing the ed_content id,
     * since a RichEditor is not an EditText.
     */
    private fun typeInto(activity: Activity, id: Int, text: String) =
        (shown(activity, "field") { it is EditText && it.id == id } as EditText).setText(text)

    /**
     * Gathering the visible texts is left to `StartTest.App`, so every test matches text the same
     * way.
     */
    private fun texts(activity: Activity) = StartTest.App.visibleTexts(activity)
}
