/*
 * Exercises the article detail screen and the screens it opens: comments and replies, following
 * and reporting, coin tipping, paying for a locked article by WeChat, Alipay or coins with
 * coupons, the long picture, the text size and the rate list. setUp signs in as user 9 and
 * registers answers for report types, comments, related articles and article 7; article() builds
 * the topics/info JSON and appends an extra fragment, so a test changes one aspect by passing a
 * fragment such as LOCKED. Views are found by walking the shown view tree (all, find, byText,
 * popupView), each retrying through StandIns.waitUntil until the view appears. Requests are
 * checked by the body of the last one to a path, compared as parsed JSON, and every assertion
 * after a click waits for a text, toast or request, because answers arrive later.
 */
package com.velnenor.magicfootball

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.lxj.xpopup.core.BasePopupView
import com.tencent.mm.opensdk.modelpay.PayResp
import com.velnenor.magicfootball.ui.main.MainActivity
import com.velnenor.magicfootball.ui.main.home.comment.all.AllCommentActivity
import com.velnenor.magicfootball.ui.main.home.detail.ArticleDetailActivity
import com.velnenor.magicfootball.ui.main.home.detail.CommentRealActivity
import com.velnenor.magicfootball.ui.main.home.detail.longpic.LongPicActivity
import com.velnenor.magicfootball.ui.main.home.detail.mycoupons.MyCouponsActivity
import com.velnenor.magicfootball.ui.main.list.rank.ratelist.RateListActivity
import com.velnenor.magicfootball.ui.main.mine.MineInfoBean
import com.velnenor.magicfootball.ui.main.mine.wallet.WalletActivity
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.PreferencesUtils
import com.velnenor.magicfootball.wxapi.WXPayEntryActivity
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
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ArticleTest {

    @Before
    fun setUp() {
        StandIns.reset()
        // Signed in as user 9, who is not the author 5, so comment popups offer report but not
        // delete until a test calls login(5).
        login(9)
        StandIns.data("dict/report_type", """[{"id":1,"content":"广告"},{"id":2,"content":"其他"}]""")
        StandIns.data("dict/report_reply_type", """[{"id":11,"content":"辱骂"},{"id":12,"content":"其他"}]""")
        // Two comments: 31 by user 5 with one reply and two likes, and 32 by user 6 with none.
        StandIns.data("topics/replys/list", COMMENTS)
        StandIns.data("topics/recommendlist", """[{"id":21,"title":"相关一","nickname":"甲"},{"id":22,"title":"相关二","nickname":"乙"}]""")
        // The default article; open swaps it for one carrying the test's extra fields.
        StandIns.data("topics/info", article())
    }

    /** Answers still on their way reach their screens in their own test, and their requests are not the next test's. */
    @After
    fun drain() = StandIns.waitForAnswers()

    /**
     * Opens article 7 from the home feed's second card and checks the header, odds table, ROI
     * line, related articles and comments; then idles three seconds of looper time so the reading
     * time sent once the screen is destroyed is at least 3.
     */
    @Test
    fun articleOpenedFromFeedShowsMatchAuthorAndRecordsReadingTime() {
        StandIns.data("topics/recommend", """[{"id":6,"type":2,"userId":5,"nickname":"老K","title":"另一篇"},
            {"id":7,"type":2,"userId":5,"nickname":"老K","title":"英超前瞻"}]""")
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = home.get()
        // Picks the list whose adapter holds the two recommend items, not another list on the home
        // screen.
        val feed = find<RecyclerView>(main) { it.adapter?.itemCount == 2 }
        StandIns.waitUntil("feed") { feed.getChildAt(1) != null }
        feed.getChildAt(1).performClick()
        // Replays the intent MainActivity started, so the detail screen gets exactly the id the
        // card put in.
        val screen = Robolectric.buildActivity(ArticleDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        home.pause().stop().destroy()
        val detail = screen.get()
        StandIns.waitForTexts(detail, "英超前瞻：曼城主胜", "评论二")
        val shown = texts(detail)
        listOf("英超前瞻：曼城主胜", "老K", "关注", "英超", "曼城", "利物浦", "主胜", "0.95", "半球", "客胜", "0.90",
            "近5场回报率高达 ", "150%", "近7日回报率排行榜 ", "第2名", "相关一", "相关二", "评论一", "评论二", "查看全部1条回复")
            .forEach { assertTrue("$it in $shown", shown.contains(it)) }
        assertEquals("GET", StandIns.api.requestsTo("topics/info/7").last().method)
        // Comments are asked for by the topicId 7 taken from the clicked card.
        assertTrue(body("topics/replys/list").contains("\"topicId\":7"))
        (byText(detail, "相关二").parent as View).performClick()
        assertEquals(22, shadowOf(detail).nextStartedActivity.getIntExtra("id", 0))

        // Advances the main looper clock by three seconds, which the screen counts as reading
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        screen.pause().stop().destroy()
        StandIns.waitUntil("reading time") { StandIns.api.requestsTo("topics/recordingTime").isNotEmpty() }
        // times is pulled from the raw body by regex; three idled seconds must give at least 3.
        val times = Regex("\"times\":(\\d+)").find(body("topics/recordingTime"))!!.groupValues[1].toInt()
        assertTrue("$times s", times >= 3)
        assertTrue(body("topics/recordingTime").contains("\"topicId\":7"))
    }

    /**
     * Each action answers with its own envelope: follow hides the follow button, like raises the
     * count from 3 to 4, and the more popup collects, blocks after a confirmation, copies the
     * share url to the clipboard and reports with the first report type and an empty reason.
     */
    @Test
    fun authorFollowLikeCollectBlockCopyLinkAndReport() {
        StandIns.envelope("follows", """{"status":200,"info":"关注成功"}""")
        StandIns.envelope("topics/likes", """{"status":200,"info":"点赞成功"}""")
        StandIns.envelope("topics/7/favorites", """{"status":200,"info":"收藏成功"}""")
        StandIns.envelope("users/blocks", """{"status":200,"info":"已屏蔽"}""")
        StandIns.envelope("reports", """{"status":200,"info":"举报成功"}""")
        StandIns.data("share/topic", """{"url":"http://share.example/7","title":"英超前瞻"}""")
        val a = open()

        a.findViewById<View>(R.id.tv_followed).performClick()
        StandIns.waitForToast("关注成功")
        // Exactly one follow request, with the author id 5 in the path.
        assertEquals("/api/follows/5", StandIns.api.requestsTo("follows/5").single().path)
        assertFalse(a.findViewById<View>(R.id.tv_followed).isShown)

        a.findViewById<View>(R.id.rel_like).performClick()
        // likeCount 3 from article() plus this like.
        StandIns.waitUntil("like") { a.findViewById<TextView>(R.id.tv_liked_num).text == "4" }
        assertJson("""{"id":7,"type":1}""", body("topics/likes"))

        a.findViewById<View>(R.id.image_more).performClick()
        popupView<View>(a, R.id.ll_collect_s).performClick()
        StandIns.waitUntil("collected") { texts(a).contains("已收藏") }
        assertEquals("GET", StandIns.api.requestsTo("topics/7/favorites").single().method)
        popupView<View>(a, R.id.ll_pingbi).performClick()
        // Blocking asks for confirmation in a second popup; its submit sends the block.
        popupView<View>(a, R.id.tv_submit).performClick()
        StandIns.waitUntil("blocked") { texts(a).contains("解除屏蔽") }
        assertEquals(1, StandIns.api.requestsTo("users/blocks/5").size)
        popupView<View>(a, R.id.ll_copy_link).performClick()
        // Copying first asks share/topic/action/7, whose url then lands on the clipboard.
        StandIns.waitUntil("copied") { StandIns.api.requestsTo("share/topic/action/7").isNotEmpty() }
        val clip = a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("http://share.example/7", clip.primaryClip!!.getItemAt(0).text)

        a.findViewById<View>(R.id.image_more).performClick()
        popupView<View>(a, R.id.ll_report).performClick()
        clickRow(byText(a, "广告"))
        StandIns.waitUntil("report") { texts(a).contains("举报成功") }
        // Category 1 here and 2 for comment reports; reportTypeId and reportType come from
        // dict/report_type, and a preset type sends an empty reason.
        assertJson("""{"id":7,"category":1,"reportTypeId":1,"reportType":"广告","reason":""}""", body("reports"))
    }

    /**
     * normalCoin/slot status 1 allows the tipping popup; submit without an amount toasts, ll_200
     * sends num 10 and reloads the article, a 余额不足 failure opens WalletActivity, and slot status 0
     * toasts its msg instead.
     */
    @Test
    fun tippingCoinsNeedsAnAmountAndAShortBalanceOpensTheWallet() {
        StandIns.data("normalCoin/slot", """{"status":1}""")
        StandIns.envelope("normalCoin/sjExchange", """{"status":200,"info":"投币成功"}""")
        val a = open()
        a.findViewById<View>(R.id.image_toubi).performClick()
        byText(a, "投币支持")
        // Opening the popup sends the slot check for this topic.
        assertJson("""{"topicId":7}""", body("normalCoin/slot"))
        popupView<View>(a, R.id.tv_submit).performClick()
        StandIns.waitForToast("请选择投币数量")
        popupView<View>(a, R.id.ll_200).performClick()
        popupView<View>(a, R.id.tv_submit).performClick()
        byText(a, "投币成功")
        assertJson("""{"num":10}""", body("normalCoin/sjExchange"))
        // Success reloads article 7, giving the second topics/info/7 request.
        StandIns.waitUntil("reload") { StandIns.api.requestsTo("topics/info/7").size == 2 }

        StandIns.envelope("normalCoin/sjExchange", """{"status":500,"msg":"余额不足"}""")
        a.findViewById<View>(R.id.image_toubi).performClick()
        popupView<View>(a, R.id.ll_30).performClick()
        popupView<View>(a, R.id.tv_submit).performClick()
        StandIns.waitForToast("余额不足")
        // nextStartedActivity hands out one started intent per call, so the wait polls until the
        // wallet one comes up.
        StandIns.waitUntil("wallet") { shadowOf(a).nextStartedActivity?.component?.className == WalletActivity::class.java.name }

        StandIns.data("normalCoin/slot", """{"status":0,"msg":"今日已投币"}""")
        a.findViewById<View>(R.id.image_toubi).performClick()
        StandIns.waitForToast("今日已投币")
    }

    /**
     * planType decides the layout: jingcai lists each game with its picks, odds and the amounts,
     * while frtn fills a fourteen-game table and a lottery draw block from lotteriesSfc.
     */
    @Test
    fun jingcaiRowsAndTheLotteryTableFollowThePlanType() {
        // Game i takes its guess and odds from the pair: 3 with 1.85 shows 胜(1.85), 31 with
        // 1.85,3.20 shows 胜(1.85) and 平(3.20), and 0 with 2.40 shows 负(2.40).
        val games = listOf("3" to "1.85", "31" to "1.85,3.20", "0" to "2.40").mapIndexed { i, (g, o) ->
            """{"home":"主$i","away":"客$i","type":"spf","guess":"$g","odds":"$o","result":"","playNum":"00$i","gameStartTime":1700000000000}"""
        }
        val jc = open(""","planType":"jingcai","activeAmount":100,"expectAmount":"355","gameList":[${games.joinToString(",")}]""", "主0")
        val shown = texts(jc)
        listOf("主0", "客2", "胜(1.85)", "胜(1.85)", "平(3.20)", "负(2.40)", "金额:100元", "奖金:355元")
            .forEach { assertTrue("$it in $shown", shown.contains(it)) }
        // Three games fill rows up to tr_row3 while tr_row4 stays hidden.
        assertTrue(jc.findViewById<View>(R.id.tr_row3).isShown)
        assertFalse(jc.findViewById<View>(R.id.tr_row4).isShown)

        // Fourteen rows, the first guessing 31 and the rest 3, all with result 1.
        val rows = (1..14).joinToString(",") { """{"home":"H$it","away":"A$it","guess":"${if (it == 1) "31" else "3"}","result":"1"}""" }
        val frtn = open(""","planType":"frtn","activeAmount":56,"expectAmount":"9000","result":"win","roi":1.65,"gameList":[$rows],
            "lotteriesSfc":{"state":"hasLottery","issueNum":23150,"resultInfo":"31013103310131","salesFrtn":88,"jackpotFrtn":99,
            "firstPrizeNumFrtn":2,"firstPrizeValFrtn":5000}""", "H1")
        val table = texts(frtn)
        listOf("H1", "A14", "31", "金额: 56元", "胜负彩第23150期开奖", "奖金:9000元", "1.65%", "88元", "99元", "2注", "5000元")
            .forEach { assertTrue("$it in $table", table.contains(it)) }
        assertEquals("1", frtn.findViewById<TextView>(R.id.tv_j_02).text)
    }

    /**
     * The page's default text size is 19.0px; with fontScale 1.2 saved, the next article's page
     * uses 22.8, that is 19.0 × 1.2.
     */
    @Test
    fun fontSizeSettingScalesTheArticleText() {
        val a = open()
        StandIns.waitUntil("text size") { page(a).contains("font-size:19.0px") }

        // Written before open so the new screen's page is built with them.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
            .putString("fullscreen", "50").apply()
        PreferencesUtils.putFloat(RuntimeEnvironment.getApplication(), "fontScale", 1.2f)
        val b = open()
        StandIns.waitUntil("scaled text size") { page(b).contains("font-size:22.8") }
    }

    /**
     * Status 2 adds the hot match, a recommended-people card and hot articles; following one
     * person removes them from the card, the follow-all button sends the remaining ids, and
     * following the match posts its id.
     */
    @Test
    fun statusTwoArticleShowsNearMatchesHotListAndRecommendedPeople() {
        StandIns.data("live/hot", """{"id":88,"league":"英超","home":"曼城","guest":"利物浦","state":0,"follow":false}""")
        StandIns.data("topics/hot", """[{"id":60,"type":4,"recomendPeopleList":[{"id":301,"nickname":"达人一","label":[]},{"id":302,"nickname":"达人二","label":[]}]},
            {"id":61,"type":2,"userId":5,"nickname":"老K","title":"热门文章","summary":"热门摘要"}]""")
        // A data answer with a message here, unlike the follow envelopes in other tests.
        StandIns.data("follows", """{"status":1,"message":"关注成功"}""")
        StandIns.envelope("follows/batch", """{"status":200,"info":"全部关注成功"}""")
        StandIns.envelope("live/follow", """{"status":200,"info":"已关注比赛"}""")
        StandIns.data("live/follow/count", "0")
        val a = open(""","status":2""", "达人二")
        val shown = texts(a)
        listOf("曼城", "利物浦", "达人一", "达人二", "2位").forEach { assertTrue("$it in $shown", shown.contains(it)) }
        // The hot list starts at page 0.
        assertTrue(body("topics/hot").contains("\"page\":0"))

        clickChild(byText(a, "达人一"), R.id.tv_follow)
        StandIns.waitForToast("关注成功")
        // The followed person leaves the card, so 2位 becomes the 1位 used below.
        StandIns.waitUntil("followed one") { !texts(a).contains("达人一") }
        assertEquals(1, StandIns.api.requestsTo("follows/301").size)

        // The count text's grandparent is the follow-all button.
        byText(a, "1位").let { (it.parent.parent as View).performClick() }
        StandIns.waitForToast("全部关注成功")
        // Only 302 is left once 301 was followed.
        assertJson("""{"ids":"302"}""", body("follows/batch"))

        clickChild(byText(a, "利物浦"), R.id.image_follow)
        StandIns.waitForToast("已关注比赛")
        assertJson("""{"id":"88"}""", body("live/follow"))
    }

    /**
     * On the status 2 path the loading_data overlay must also go once the answers are in.
     */
    @Test
    fun statusTwoArticleTakesAwayTheLoadingOverlay() {
        StandIns.data("live/hot", """{"id":88,"league":"英超","home":"曼城","guest":"利物浦","state":0,"follow":false}""")
        StandIns.data("topics/hot", """[{"id":61,"type":2,"userId":5,"nickname":"老K","title":"热门文章","summary":"热门摘要"}]""")
        val a = open(""","status":2""", "热门摘要")
        StandIns.waitUntil("overlay gone") { !a.findViewById<View>(R.id.loading_data).isShown }
    }

    /**
     * A locked article shows price 800 as 8 and hides comments. Alipay ends in 支付失败 here, and
     * WeChat reports it is not installed yet reloads the article, still locked; then
     * WXPayEntryActivity results decide: -2 cancels, 0 succeeds and reloads the now unlocked
     * article.
     */
    @Test
    fun paidArticleStaysLockedUntilTheTestDeliversTheWechatPayment() {
        StandIns.data("pay/view", """{"price":800,"amount":800,"couponNum":0,"hasCouponNum":0}""")
        StandIns.data("pay/topic", """{"payment":800,"orderStatus":0,"aliPayString":"app_id=1&biz_content=x&sign=y",
            "payFormString":{"resultCode":"SUCCESS","appId":"wx1","prepayId":"p1"}}""")
        val a = open(LOCKED, "立即支付")
        // 800 is shown divided by 100: 8 here and 8.00 in the popup.
        assertEquals("8", a.findViewById<TextView>(R.id.tv_num).text)
        assertFalse(a.findViewById<View>(R.id.ll_commend).isShown)

        a.findViewById<View>(R.id.tv_pay_now).performClick()
        byText(a, "8.00")
        assertJson("""{"price":800,"couponIds":[]}""", body("pay/view"))
        popupView<View>(a, R.id.ll_paytype).performClick()
        popupView<View>(a, R.id.ll_ali).performClick()
        popupView<View>(a, R.id.tv_submit).performClick()
        StandIns.waitForToast("支付失败")
        // payType is 3 for Alipay, 2 for WeChat and 4 for the coin payment in the coupon test,
        // with isFollow 1 each time.
        assertJson("""{"topicId":7,"payType":3,"couponIds":[],"isFollow":1}""", body("pay/topic"))

        a.findViewById<View>(R.id.tv_pay_now).performClick()
        popupView<View>(a, R.id.ll_paytype).performClick()
        popupView<View>(a, R.id.ll_wechat).performClick()
        byText(a, "微信")
        popupView<View>(a, R.id.tv_submit).performClick()
        StandIns.waitForToast("您还未安装微信，请先安装微信客户端")
        assertJson("""{"topicId":7,"payType":2,"couponIds":[],"isFollow":1}""", body("pay/topic"))
        // The reload after the WeChat attempt still answers locked, so the pay layout stays shown.
        StandIns.waitUntil("reload") { StandIns.api.requestsTo("topics/info/7").size >= 3 }
        StandIns.waitForAnswers()
        assertTrue(a.findViewById<View>(R.id.layout_nopay).isShown)

        Robolectric.buildActivity(WXPayEntryActivity::class.java).create().get().onResp(PayResp().apply { errCode = -2 })
        StandIns.waitForToast("支付取消")
        // The unlocked article is registered before the success result, so the reload it triggers
        // shows comments.
        StandIns.data("topics/info", article())
        val wx = Robolectric.buildActivity(WXPayEntryActivity::class.java).create().get()
        wx.onResp(PayResp().apply { errCode = 0 })
        // The entry activity finishes itself once it has passed the result on.
        assertTrue(wx.isFinishing)
        StandIns.waitForToast("支付成功")
        byText(a, "8.00")
        StandIns.waitUntil("unlocked") { texts(a).contains("评论一") }
        assertFalse(a.findViewById<View>(R.id.layout_nopay).isShown)
    }

    /**
     * Article 6, opened and left first, must not answer the payment meant for 7, so it sends only
     * its own single topics/info/6 request.
     */
    @Test
    fun aClosedArticleNoLongerAnswersAnotherArticlesPayment() {
        StandIns.data("pay/view", """{"price":800,"amount":800,"couponNum":0,"hasCouponNum":0}""")
        StandIns.data("pay/topic", """{"payment":800,"orderStatus":0,"payFormString":{"resultCode":"SUCCESS","appId":"wx1","prepayId":"p1"}}""")
        val first = Robolectric.buildActivity(ArticleDetailActivity::class.java, articleIntent().putExtra("id", 6)).setup()
        StandIns.waitUntil("first") { texts(first.get()).contains("评论二") }
        // Back and then destroy, as a user leaving the screen, after which it must no longer take
        // payment results.
        first.get().onBackPressed()
        first.pause().stop().destroy()

        val a = open(LOCKED, "立即支付")
        a.findViewById<View>(R.id.tv_pay_now).performClick()
        byText(a, "8.00")
        popupView<View>(a, R.id.ll_paytype).performClick()
        popupView<View>(a, R.id.ll_wechat).performClick()
        popupView<View>(a, R.id.tv_submit).performClick()
        StandIns.waitForToast("您还未安装微信，请先安装微信客户端")
        StandIns.data("topics/info", article())
        Robolectric.buildActivity(WXPayEntryActivity::class.java).create().get().onResp(PayResp().apply { errCode = 0 })
        StandIns.waitForToast("支付成功")
        StandIns.waitUntil("unlocked") { texts(a).contains("评论一") }
        StandIns.waitForAnswers()
        assertEquals(1, StandIns.api.requestsTo("topics/info/6").size)
    }

    /**
     * pay/view answers amount 600 against price 800 with the format 满5减2; MyCouponsActivity gets
     * amount 800, coupon 502 picked there is sent to pay/view on resume and with the coin payment,
     * and the answer's payment 500 shows as 5.00.
     */
    @Test
    fun couponChosenInMyCouponsIsSentWithTheCoinPayment() {
        StandIns.data("pay/view", """{"price":800,"amount":600,"couponNum":2,"format":"满5减2","hasCouponNum":0}""")
        StandIns.data("coupon/list", """[{"couponCodeId":501,"name":"新人券","price":"2","minPrice":500,"endDate":1900000000000},
            {"couponCodeId":502,"name":"周末券","price":"3","minPrice":800,"endDate":1900000000000}]""")
        StandIns.data("pay/topic", """{"payment":500,"orderStatus":1}""")
        StandIns.data("topics/info", article(LOCKED))
        val screen = Robolectric.buildActivity(ArticleDetailActivity::class.java, articleIntent()).setup()
        val a = screen.get()
        StandIns.waitUntil("locked") { texts(a).contains("立即支付") }
        a.findViewById<View>(R.id.tv_pay_now).performClick()
        popupView<View>(a, R.id.ll_coupons).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(MyCouponsActivity::class.java.name, next.component!!.className)
        assertEquals(800, next.getIntExtra("amount", 0))

        val coupons = Robolectric.buildActivity(MyCouponsActivity::class.java, next).setup().get()
        clickRow(byText(coupons, "周末券"))
        assertJson("""{"listType":1,"amount":800}""", body("coupon/list"))
        StandIns.endsFailedRefresh(coupons.supportFragmentManager.fragments[0].requireView().findViewById(R.id.refreshlayout), "coupon/list")
        coupons.findViewById<View>(R.id.tv_use).performClick()
        assertTrue(coupons.isFinishing)
        // Pausing and resuming the article makes it ask for the pay view again, now with the
        // chosen coupon.
        screen.pause().resume()
        StandIns.waitUntil("pay view with coupon") { body("pay/view").contains("502") }
        assertJson("""{"price":800,"couponIds":[502]}""", body("pay/view"))
        byText(a, "满5减2")

        popupView<View>(a, R.id.tv_submit).performClick()
        StandIns.waitForToast("支付成功")
        assertJson("""{"topicId":7,"payType":4,"couponIds":[502],"isFollow":1}""", body("pay/topic"))
        byText(a, "5.00")
    }

    /**
     * An empty comment only toasts; an emoji plus text is sent, CommentRealActivity finishes with
     * result 1002, and the article posts with parentId 7 and puts the answer's comment first,
     * making three rows.
     */
    @Test
    fun commentWrittenWithAnEmojiIsPostedAndShownFirst() {
        StandIns.data("topics/replys", """{"message":"评论成功","reply":{"id":33,"topicId":7,"userId":9,"nickname":"我","content":"[微笑]好文"}}""")
        val a = open()
        a.findViewById<View>(R.id.ll_comment).performClick()
        val started = shadowOf(a).nextStartedActivityForResult
        assertEquals(CommentRealActivity::class.java.name, started.intent.component!!.className)
        val c = Robolectric.buildActivity(CommentRealActivity::class.java, started.intent).setup().get()
        assertEquals("输入评论内容", c.findViewById<EditText>(R.id.et_content).hint)
        c.findViewById<View>(R.id.tv_send).performClick()
        StandIns.waitForToast("请输入评论内容")
        assertFalse(c.isFinishing)

        c.findViewById<View>(R.id.image_face).performClick()
        assertTrue(c.findViewById<View>(R.id.mEmotionPanel).isShown)
        val faces = c.findViewById<RecyclerView>(R.id.recyclerView_face)
        StandIns.waitUntil("faces") { faces.getChildAt(0) != null }
        faces.getChildAt(0).performClick()
        // The face picked above is inserted as [微笑], as the posted content shows.
        c.findViewById<EditText>(R.id.et_content).append("好文 ")
        c.findViewById<View>(R.id.tv_send).performClick()
        assertTrue(c.isFinishing)
        assertEquals(1002, shadowOf(c).resultCode)
        // Robolectric does not route results between activities, so the result is handed to the
        // article here.
        shadowOf(a).receiveResult(started.intent, shadowOf(c).resultCode, shadowOf(c).resultIntent)

        StandIns.waitForToast("评论成功")
        assertJson("""{"id":7,"status":0,"parentId":7,"content":"[微笑]好文"}""", body("topics/replys"))
        val list = a.findViewById<RecyclerView>(R.id.recyclerView_commend)
        StandIns.waitUntil("new comment first") { list.adapter!!.itemCount == 3 && (list.getChildAt(0)?.findViewById<TextView>(R.id.tv_name)?.text == "我") }
    }

    /**
     * tv_up sends order 1, tv_down order 2, and a second tv_down click sends nothing, so hot with
     * order 0 is the fourth request: the first load plus three.
     */
    @Test
    fun commentSortTabsReloadTheListInTheirOrder() {
        val a = open()
        a.findViewById<View>(R.id.tv_up).performClick()
        StandIns.waitUntil("by likes") { body("topics/replys/list").contains("\"order\":1") }
        a.findViewById<View>(R.id.tv_down).performClick()
        StandIns.waitUntil("by time") { body("topics/replys/list").contains("\"order\":2") }
        a.findViewById<View>(R.id.tv_down).performClick()
        a.findViewById<View>(R.id.tv_hot).performClick()
        StandIns.waitUntil("hot") { body("topics/replys/list").contains("\"order\":0") }
        assertEquals(4, StandIns.api.requestsTo("topics/replys/list").size)
        assertJson("""{"topicId":7,"replysId":0,"status":0,"order":0}""", body("topics/replys/list"))
        StandIns.waitUntil("list") { texts(a).contains("评论二") }
    }

    @Test
    fun commentLikeDeleteByTheAuthorAndReportByOthers() {
        StandIns.envelope("topics/likes", """{"status":200,"info":"点赞成功"}""")
        StandIns.envelope("topics/replys/del", """{"status":200,"info":"删除成功"}""")
        StandIns.envelope("reports", """{"status":200,"info":"举报成功"}""")
        val a = open()
        val list = a.findViewById<RecyclerView>(R.id.recyclerView_commend)
        // Child 1 is comment 32, so the like carries replyId 32 with type 2.
        list.getChildAt(1).findViewById<View>(R.id.image_like).performClick()
        StandIns.waitForToast("点赞成功")
        assertJson("""{"id":7,"type":2,"replyId":32}""", body("topics/likes"))
        StandIns.waitUntil("liked") { list.getChildAt(1).findViewById<TextView>(R.id.tv_like_num).text == "1" }

        byText(a, "评论二").performLongClick()
        // User 9 did not write 评论二, so delete stays hidden.
        assertFalse(popupView<View>(a, R.id.tv_delete).isShown)
        popupView<View>(a, R.id.tv_report).performClick()
        clickRow(byText(a, "其他"))
        popupView<View>(a, R.id.tv_submit).performClick()
        StandIns.waitForToast("请输入举报内容")
        // The 其他 type needs a reason; it is sent trimmed, as 刷屏.
        popupView<EditText>(a, R.id.ed_content).setText(" 刷屏 ")
        popupView<View>(a, R.id.tv_submit).performClick()
        byText(a, "举报成功")
        assertJson("""{"id":7,"category":2,"reportTypeId":12,"reportType":"其他","reason":"刷屏"}""", body("reports"))

        // The user becomes 5, author of 评论一 (comment 31), so delete is offered.
        login(5)
        byText(a, "评论一").performLongClick()
        popupView<View>(a, R.id.tv_delete).performClick()
        StandIns.waitForToast("删除成功")
        assertJson("""{"topicId":7,"replyId":31}""", body("topics/replys/del"))
        // Deleting reloads the list, giving the second topics/replys/list request.
        StandIns.waitUntil("reload") { StandIns.api.requestsTo("topics/replys/list").size == 2 }
    }

    /**
     * AllCommentActivity for comment 31 loads page 1 of its replies, a pull up appends page 2, and
     * a reply written in CommentRealActivity posts with replyId and parentId 31 and is shown.
     */
    @Test
    fun allRepliesOfACommentPageAndTakeAReply() {
        StandIns.data("topics/replys/childList", replies(10))
        StandIns.data("topics/replys", """{"message":"回复成功","reply":{"id":50,"topicId":7,"userId":9,"nickname":"我","content":"同意"}}""")
        val a = open()
        a.findViewById<RecyclerView>(R.id.recyclerView_commend).getChildAt(0).findViewById<View>(R.id.tv_reply_all).performClick()
        val next = shadowOf(a).nextStartedActivity
        val all = Robolectric.buildActivity(AllCommentActivity::class.java, next).setup().get()
        StandIns.waitForTexts(all, "回复9")
        // The header repeats the parent comment and its author 甲.
        assertTrue(texts(all).containsAll(listOf("全部回复", "甲", "评论一", "回复0")))
        assertJson("""{"pageNo":1,"replysId":31,"status":0}""", body("topics/replys/childList"))

        StandIns.data("topics/replys/childList", """[{"id":70,"topicId":7,"userId":8,"nickname":"丁","content":"第二页"}]""")
        pullUp(all.findViewById(R.id.refreshlayout))
        StandIns.waitUntil("page 2") { texts(all).contains("第二页") }
        assertJson("""{"pageNo":2,"replysId":31,"status":0}""", body("topics/replys/childList"))
        // Page 2 is added after page 1, whose first reply stays.
        assertTrue(texts(all).contains("回复0"))

        all.findViewById<View>(R.id.tv_content).performClick()
        val started = shadowOf(all).nextStartedActivityForResult
        val c = Robolectric.buildActivity(CommentRealActivity::class.java, started.intent).setup().get()
        assertEquals("回复甲:", c.findViewById<EditText>(R.id.et_content).hint)
        c.findViewById<View>(R.id.tv_send).performClick()
        StandIns.waitForToast("请输入回复内容")
        c.findViewById<EditText>(R.id.et_content).setText("同意")
        c.findViewById<View>(R.id.tv_send).performClick()
        shadowOf(all).receiveResult(started.intent, shadowOf(c).resultCode, shadowOf(c).resultIntent)
        StandIns.waitForToast("回复成功")
        assertJson("""{"id":7,"status":0,"replyId":31,"parentId":31,"content":"同意"}""", body("topics/replys"))
        StandIns.waitUntil("reply shown") { texts(all).contains("同意") }
    }

    /**
     * rel_like likes the parent comment (2 to 3) and a row's count likes reply 41 (1 to 2);
     * reporting reply 40 with a preset type sends its id and an empty reason, and user 5 can
     * delete reply 41, which user 8 wrote.
     */
    @Test
    fun replyLikeDeleteAndReportThroughTheCommentControl() {
        StandIns.data("topics/replys/childList", replies(2))
        StandIns.envelope("topics/likes", """{"status":200,"info":"点赞成功"}""")
        StandIns.envelope("topics/replys/del", """{"status":200,"info":"删除成功"}""")
        StandIns.envelope("reports", """{"status":200,"info":"举报成功"}""")
        val all = openReplies()
        all.findViewById<View>(R.id.rel_like).performClick()
        StandIns.waitUntil("comment liked") { all.findViewById<TextView>(R.id.tv_like_num).text == "3" }
        assertJson("""{"id":7,"type":2,"replyId":31}""", body("topics/likes"))

        val rows = all.findViewById<RecyclerView>(R.id.recyclerView_all)
        rows.getChildAt(1).findViewById<View>(R.id.tv_like_num).performClick()
        StandIns.waitUntil("reply liked") { rows.getChildAt(1).findViewById<TextView>(R.id.tv_like_num).text == "2" }
        assertJson("""{"id":7,"type":2,"replyId":41}""", body("topics/likes"))

        byText(all, "回复0").performLongClick()
        popupView<View>(all, R.id.tv_report).performClick()
        clickRow(byText(all, "辱骂"))
        StandIns.waitForToast("举报成功")
        assertJson("""{"id":40,"category":2,"reportTypeId":11,"reportType":"辱骂","reason":""}""", body("reports"))

        login(5)
        byText(all, "回复1").performLongClick()
        popupView<View>(all, R.id.tv_delete).performClick()
        StandIns.waitForToast("删除成功")
        assertJson("""{"topicId":7,"replyId":41}""", body("topics/replys/del"))
        // Deleting reloads the reply list.
        StandIns.waitUntil("reload") { StandIns.api.requestsTo("topics/replys/childList").size == 2 }
    }

    /**
     * The long picture repeats author, title, ROI tag and game, asks dict/config, writes
     * detail.png taller than wide to external storage, and sharing to WeChat without it installed
     * toasts.
     */
    @Test
    fun longPictureOfTheArticleIsDrawnAndSaved() {
        StandIns.data("dict/config", """{"qrCodeUrlBlack":""}""")
        // Gives Robolectric an external storage directory so the picture can be written.
        ShadowEnvironment.addExternalDir("sdcard")
        val a = open(""","roiTags":[{"type":1,"tag":"5连红"}]""")
        a.findViewById<View>(R.id.image_more).performClick()
        popupView<View>(a, R.id.ll_long_pic).performClick()
        val lp = Robolectric.buildActivity(LongPicActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        val shown = texts(lp)
        listOf("老K", "英超前瞻：曼城主胜", "5连红", "曼城", "利物浦", "主胜", "0.95").forEach { assertTrue("$it in $shown", shown.contains(it)) }
        StandIns.waitUntil("config") { StandIns.api.requestsTo("dict/config").isNotEmpty() }

        val file = File(Environment.getExternalStorageDirectory(), "MagicFootBall/ShareImage/detail.png")
        StandIns.waitUntil("picture") { file.exists() }
        // inJustDecodeBounds reads only the size, not the pixels.
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, size)
        assertTrue("${size.outWidth}x${size.outHeight}", size.outHeight > size.outWidth)

        lp.findViewById<View>(R.id.ll_wechat).performClick()
        StandIns.waitForToast("您还未安装微信!")
    }

    /**
     * The three-day list (type 3) shows a podium, rows and the user's own place 12 with 90%.
     * Following second place, unfollowing the already followed first place and following a row
     * each reload it, four requests in all; five days sends type 5, and two entries show the empty
     * view.
     */
    @Test
    fun rateListFromTheArticleFollowsAndSwitchesDays() {
        StandIns.data("roi/rank", rank(5))
        StandIns.envelope("follows", """{"status":200,"info":"关注成功"}""")
        val a = open()
        a.findViewById<View>(R.id.ll_roi_line2).performClick()
        val r = Robolectric.buildActivity(RateListActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        StandIns.waitUntil("rank") { texts(r).contains("高手5") }
        val shown = texts(r)
        // From rank(5): 高手1 has roi 300 − 20 = 280 and 高手4 has 220, 4 is 高手4's place and 12 the
        // user's.
        listOf("高手1", "280%", "高手2", "高手3", "4", "高手4", "220%", "12", "我", "90%").forEach { assertTrue("$it in $shown", shown.contains(it)) }
        assertJson("""{"type":3,"pageNo":1}""", body("roi/rank"))

        r.findViewById<View>(R.id.tv_follow_two).performClick()
        StandIns.waitUntil("follow") { StandIns.api.requestsTo("follows/102").isNotEmpty() }
        r.findViewById<View>(R.id.tv_follow_one).performClick()
        StandIns.waitUntil("unfollow") { StandIns.api.requestsTo("follows/cancel/101").isNotEmpty() }
        clickChild(byText(r, "高手4"), R.id.tv_follow_one)
        StandIns.waitUntil("row follow") { StandIns.api.requestsTo("follows/104").isNotEmpty() }
        StandIns.waitUntil("reloads") { StandIns.api.requestsTo("roi/rank").size == 4 }
        StandIns.waitForAnswers()

        StandIns.data("roi/rank", rank(2))
        r.findViewById<View>(R.id.tv_five_day).performClick()
        StandIns.waitUntil("five days") { body("roi/rank").contains("\"type\":5") }
        StandIns.waitUntil("too few") { r.findViewById<View>(R.id.ll_no_data).isShown }
    }

    /**
     * Pages 2 and 3 add 高手11 to 高手22 while 高手1 stays on the podium; a day tab restarts at pageNo 1
     * and replaces the rows, so 高手10 is gone.
     */
    @Test
    fun rateListPagesAddRowsBelowThePodiumAndADayTabStartsAtPageOne() {
        StandIns.data("roi/rank", rank(10))
        val a = open()
        a.findViewById<View>(R.id.ll_roi_line2).performClick()
        val r = Robolectric.buildActivity(RateListActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        StandIns.waitUntil("rank") { texts(r).contains("高手10") }
        StandIns.data("roi/rank", rank(10, from = 11))
        pullUp(r.findViewById(R.id.refreshlayout))
        StandIns.waitForTexts(r, "高手20")
        StandIns.data("roi/rank", rank(2, from = 21))
        pullUp(r.findViewById(R.id.refreshlayout))
        StandIns.waitForTexts(r, "高手22")
        assertJson("""{"type":3,"pageNo":3}""", body("roi/rank"))
        assertEquals("高手1", r.findViewById<TextView>(R.id.tv_name_one).text.toString())
        assertTrue(texts(r).containsAll(listOf("高手2", "高手3", "高手4", "高手11")))
        r.findViewById<View>(R.id.tv_follow_two).performClick()
        StandIns.waitUntil("podium follow") { StandIns.api.requestsTo("follows/102").isNotEmpty() }
        StandIns.waitForAnswers()
        StandIns.data("roi/rank", rank(4))
        r.findViewById<View>(R.id.tv_five_day).performClick()
        StandIns.waitUntil("five days") { body("roi/rank").contains("\"type\":5") }
        assertJson("""{"type":5,"pageNo":1}""", body("roi/rank"))
        StandIns.waitForAnswers()
        assertFalse(texts(r).contains("高手10"))
    }

    /**
     * Id 7 matches the id in article() and the topics/info/7 path.
     */
    private fun articleIntent() = Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity::class.java).putExtra("id", 7)

    /**
     * Opens the article and waits for the texts (by default its own title, from topics/info, and a comment, which
     * answer apart: the header's buttons do nothing until the article has come) and the answers still in flight.
     */
    private fun open(extra: String = "", vararg waitFor: String = arrayOf("英超前瞻：曼城主胜", "评论二")): ArticleDetailActivity {
        // Registered before setup so the screen's first load gets this article.
        StandIns.data("topics/info", article(extra))
        val a = Robolectric.buildActivity(ArticleDetailActivity::class.java, articleIntent()).setup().get()
        StandIns.waitForTexts(a, *waitFor)
        return a
    }

    /**
     * Opens the reply list of comment 31 by its text and waits until its replies are shown.
     */
    private fun openReplies(): AllCommentActivity {
        val a = open()
        byText(a, "评论一").performClick()
        val all = Robolectric.buildActivity(AllCommentActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        StandIns.waitForTexts(all, "回复1")
        return all
    }

    companion object {
        const val COMMENTS = """[{"id":31,"topicId":7,"userId":5,"nickname":"甲","content":"评论一","likeCount":2,"replyCount":1},
            {"id":32,"topicId":7,"userId":6,"nickname":"乙","content":"评论二","likeCount":0}]"""
        /**
         * Appended after the article's own fields, so the object holds hasViewPermissions twice
         * and the tests rely on this later false taking effect.
         */
        const val LOCKED = ""","hasViewPermissions":false"""

        /**
         * extra is spliced in just before the closing brace, so a fragment must start with a
         * comma, as LOCKED and the tests' fragments do.
         */
        fun article(extra: String = "") = """{"id":7,"type":1,"status":1,"planType":"yapan","title":"英超前瞻：曼城主胜",
            "content":"<p>分析正文</p>","nickname":"老K","userId":5,"hasViewPermissions":true,"hasFollow":0,"hasLike":0,
            "likeCount":3,"hasFavorite":0,"hasBlack":0,"hasSlot":0,"price":800,"publishTimeFmt":"2小时前","roi":1.65,
            "userRoiTag":{"rank":2,"roi":"150","num":5,"type":7},"imageList":[],"roiTags":[],
            "gameList":[{"league":"英超","home":"曼城","away":"利物浦","state":0,"gameStartTime":1700000000000,
            "guess":"home","odds":"0.95","yazhiOdds":{"home":"0.95","handicap":"半球","away":"0.90"},"gid":88}]$extra}"""

        /**
         * Reply i gets id 40 + i and content 回复i; replies(2) gives ids 40 and 41.
         */
        fun replies(n: Int) = (0 until n).joinToString(",", "[", "]") {
            """{"id":${40 + it},"topicId":7,"userId":8,"nickname":"丙$it","content":"回复$it","likeCount":1,"type":1}"""
        }

        /**
         * Entry i gets userId 100 + i, place i, roi 300 − 20i and is followed only when i is 1;
         * rank(10, from = 11) gives 高手11 to 高手20 with roi 80 down to −100.
         */
        fun rank(n: Int, from: Int = 1) = (from until from + n).joinToString(",", """{"list":[""", """],"my":{"userId":9,"nickname":"我","sort":12,"roi":90}}""") {
            """{"userId":${100 + it},"nickname":"高手$it","sort":$it,"roi":${300 - it * 20},"hasFollow":${if (it == 1) 1 else 0}}"""
        }

        /**
         * A token, the login flag and a user with this id and balanceSj 5000; calling it again
         * mid-test changes whose comments may be deleted.
         */
        fun login(id: Int) {
            LoginUtils.saveToken("tok")
            LoginUtils.setLogin(true)
            LoginUtils.saveUserInfo(MineInfoBean().apply { this.id = id; balanceSj = 5000 })
        }

        /**
         * The raw body of the last request to the path, for JSON and contains checks.
         */
        fun body(path: String) = StandIns.api.requestsTo(path).last().bodyText()

        /**
         * Both sides are parsed with Gson so key order and spacing do not matter; the expected
         * text doubles as the failure message.
         */
        fun assertJson(expected: String, actual: String) =
            assertEquals(expected, JsonParser.parseString(expected), JsonParser.parseString(actual))

        /**
         * The HTML last passed to the content WebView through loadDataWithBaseURL, or empty before
         * any.
         */
        fun page(a: ArticleDetailActivity) =
            shadowOf(a.findViewById<android.webkit.WebView>(R.id.ed_content)).lastLoadDataWithBaseURL?.data ?: ""

        fun texts(a: Activity) = StartTest.App.visibleTexts(a)

        /**
         * Matches the whole text exactly, waiting until a shown view carries it.
         */
        fun byText(a: Activity, text: String): TextView = find(a) { it.text.toString() == text }

        /** The last popup's view with that id. */
        @Suppress("UNCHECKED_CAST")
        fun <T : View> popupView(a: Activity, id: Int): T {
            // Polls because a popup appears only after the click's work runs; lastOrNull picks the
            // newest when several are shown.
            var v: T? = null
            StandIns.waitUntil("popup view $id") {
                v = all(a.window.decorView, BasePopupView::class.java).lastOrNull()?.findViewById<View>(id) as T?
                v != null
            }
            return v!!
        }

        /** Clicks the list row holding the view, as a tap on the row does. */
        fun clickRow(v: View) = row(v).performClick()

        fun clickChild(v: View, id: Int) = row(v).findViewById<View>(id).performClick()

        /**
         * Climbs to the direct child of a RecyclerView; a view outside any list fails with a cast
         * error at the window's root.
         */
        private fun row(v: View): View {
            var x = v
            while (x.parent !is RecyclerView) x = x.parent as View
            return x
        }

        /** Scrolls to the end, then drags a finger upwards on the refresh layout: its load-more gesture. */
        fun pullUp(layout: ViewGroup) {
            // A very large offset scrolls the content to its end, where the layout allows loading
            // more.
            layout.getChildAt(0).scrollTo(0, Int.MAX_VALUE / 2)
            val t = SystemClock.uptimeMillis()
            val x = layout.width / 2f
            // Down at y 400, moves to 300 and 200, up at 200: a 200 pixel upward drag, all events
            // stamped with the same time t.
            listOf(MotionEvent.ACTION_DOWN to 400f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_MOVE to 200f,
                MotionEvent.ACTION_UP to 200f).forEach { (action, y) ->
                layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
            }
        }

        /**
         * Reified so the view class serves both the walk and the wait's label; cond accepts any
         * shown view of the type by default.
         */
        inline fun <reified T : View> find(a: Activity, crossinline cond: (T) -> Boolean = { true }): T {
            var found: T? = null
            StandIns.waitUntil(T::class.java.simpleName) { found = all(a.window.decorView, T::class.java).firstOrNull(cond); found != null }
            return found!!
        }

        fun <T : View> all(v: View, cls: Class<T>): List<T> {
            val out = ArrayList<T>()
            fun walk(x: View) {
                // isShown checks ancestors as well, so views inside hidden groups are skipped even
                // though those groups are still walked.
                if (cls.isInstance(x) && x.isShown) out.add(cls.cast(x)!!)
                if (x is ViewGroup) for (i in 0 until x.childCount) walk(x.getChildAt(i))
            }
            walk(v)
            return out
        }
    }
}
