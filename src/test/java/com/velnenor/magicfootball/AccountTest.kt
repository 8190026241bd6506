/*
 * Drives the account screens in Robolectric: login by SMS code, password, WeChat, Weibo and QQ,
 * phone binding, password recovery, the preference wizard and sign-out on an expired session. Each
 * test registers canned answers per API path with StandIns, starts activities through start or
 * startFrom so that tearDown can destroy them, acts on views by id, then waits for answers before
 * checking the recorded request bodies and headers and the token and login state in LoginUtils.
 * setUp clears the answers and the static LoginActivity and MainActivity instance fields before
 * every test, so a screen from an earlier test is not reused.
 */
package com.velnenor.magicfootball

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.velnenor.magicfootball.ui.account.forgetPassword.ForgetPasswordActivity
import com.velnenor.magicfootball.ui.account.like.LikeOneActivity
import com.velnenor.magicfootball.ui.account.like.LikeThreeActivity
import com.velnenor.magicfootball.ui.account.like.LikeTwoActivity
import com.velnenor.magicfootball.ui.account.login.LoginActivity
import com.velnenor.magicfootball.ui.main.MainActivity
import com.velnenor.magicfootball.ui.main.mine.MineInfoBean
import com.velnenor.magicfootball.ui.main.mine.bindphone.BindPhoneActivity
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.wxapi.WXEntryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Robolectric runs clicks and their listeners at once on the main looper, while answers to
 * requests come later, which is why checks after a request wait through StandIns instead of
 * asserting straight away.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    /**
     * A getter rather than a stored value, so each use reads the application Robolectric created
     * for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every controller built through start, in start order, kept so tearDown can take each
     * activity down.
     */
    private val opened = ArrayList<ActivityController<out Activity>>()

    @Before
    fun setUp() {
        // Starts each test from no registered answers and no recorded requests, so checks such as
        // requests().size == 0 count only this test's calls.
        StandIns.reset()
        // Several tests start MainActivity, so topics/recommend gets an empty list by default.
        StandIns.data("topics/recommend", "[]")
        // These static fields would otherwise still point at a screen from an earlier test.
        LoginActivity.loginInstances = null
        MainActivity.mainActivityInstance = null
    }

    /**
     * Answers still on their way reach their screens first, and their requests are not the next test's; screens stay
     * subscribed to the app-wide EventBus until destroyed.
     */
    @After
    fun tearDown() {
        StandIns.waitForAnswers()
        // Reversed so screens started later, which may sit on top of earlier ones, go first;
        // runCatching keeps one screen that already finished or fails on the way down from
        // stopping the rest.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /**
     * Builds the activity, runs create, start and resume through setup, and records the
     * controller; the default intent is a plain explicit one for cls.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).also { opened.add(it) }.setup().get()

    /**
     * Waits for the intent that from started for cls and starts exactly that one, so extras put in
     * by the launching screen reach the new screen.
     */
    private fun <T : Activity> startFrom(from: Activity, cls: Class<T>) = start(cls, StartTest.App.waitForStart(from, cls))

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Calls last() on the recorded list, so it fails when the path got no request at all.
     */
    private fun request(path: String) = StandIns.api.requestsTo(path).last()
    /**
     * A map lets assertEquals compare keys and values regardless of the order in which they were
     * serialised.
     */
    private fun body(path: String): Map<String, Any> = JSON.parseObject(request(path).bodyText())
    /**
     * Registers a minimal package, with application info and one signature, in the shadow
     * PackageManager, so the login screen finds WeChat or QQ installed.
     */
    private fun install(pkg: String) = shadowOf(app.packageManager).installPackage(
        PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg }
            signatures = arrayOf(Signature("0badc0de"))
        })

    /**
     * Tests use the toast text to tell which input check or which answer the screen reached.
     */
    private fun toast(text: String) = StandIns.waitForToast(text)

    private fun openLogin(): LoginActivity = start(LoginActivity::class.java)

    /**
     * Opens login from the Mine tab, gets a code and logs in with the loginToken from the captcha
     * answer plus the typed code, then checks that the saved token goes out as a header on the
     * user info request. Because MainActivity opened login, finishing does not start another
     * MainActivity, unlike the password login below.
     */
    @Test
    fun smsCodeLoginFromMineTabStoresTokenThatLaterRequestsCarry() {
        StandIns.data("login/phone/captcha", """{"loginToken":"lt-7"}""")
        StandIns.data("login/phone", """{"token":"tok-sms","needBindPhone":false}""")
        StandIns.data("my", """{"id":7,"nickname":"阿强"}""")
        val main = start(MainActivity::class.java)
        // tab3 while signed out makes MainActivity start LoginActivity, which startFrom then picks
        // up.
        main.click(R.id.tab3)
        val login = startFrom(main, LoginActivity::class.java)

        login.type(R.id.ed_phone, "13800000007")
        login.click(R.id.tv_code)
        // While counting down the button is disabled and shows seconds such as 59s, which the
        // regex \d+s matches.
        StandIns.waitUntil("countdown") { !login.findViewById<View>(R.id.tv_code).isEnabled }
        assertTrue(login.text(R.id.tv_code).matches(Regex("\\d+s")))
        assertEquals(mapOf("phone" to "13800000007"), body("login/phone/captcha"))

        login.type(R.id.inputCode, "4321")
        // image_check ticks agreement to the policies; without it submit only toasts, as
        // loginChecksItsInputBeforeSendingAnything shows.
        login.click(R.id.image_check)
        login.click(R.id.tv_submit)
        StandIns.waitUntil("login") { login.isFinishing }
        // The second step sends the loginToken from the first answer, lt-7, not the phone number.
        assertEquals(mapOf("loginToken" to "lt-7", "captcha" to "4321"), body("login/phone"))
        assertEquals("tok-sms", LoginUtils.getToken())
        assertTrue(LoginUtils.isLogin())
        assertNull(StartTest.App.started(login, MainActivity::class.java))
        // The user info request goes out after login finishes; it must carry tok-sms, and its
        // answer id 7 must end up saved.
        StandIns.waitUntil("user info with the token") {
            StandIns.api.requestsTo("/api/my").any { it.headers["token"] == "tok-sms" } && LoginUtils.getUserInfo()?.id == 7
        }
    }

    /**
     * tv_change switches to password mode, which relabels the switch and turns tv_no_code into the
     * forgotten password link checked next.
     */
    @Test
    fun passwordLoginPostsJsonWithHeadersAndStoresTheParsedToken() {
        StandIns.data("login", """{"token":"tok-pw","needBindPhone":false}""")
        val login = openLogin()
        login.click(R.id.tv_change)
        assertEquals("手机号登录", login.text(R.id.tv_change))
        assertEquals("忘记密码?", login.text(R.id.tv_no_code))
        login.type(R.id.ed_phone, "13900000002")
        login.type(R.id.ed_password, "secret9")
        login.click(R.id.image_check)
        login.click(R.id.tv_submit)
        StandIns.waitUntil("login") { login.isFinishing }

        val sent = request("/api/login")
        assertEquals("POST", sent.method)
        assertEquals(mapOf("phone" to "13900000002", "password" to "secret9"), JSON.parseObject(sent.bodyText()))
        assertTrue(sent.headers["Content-Type"]!!.startsWith("application/json"))
        // Before login the token header is sent empty; api_version and client_id are sent
        // alongside it.
        assertEquals("", sent.headers["token"])
        assertEquals("1.0", sent.headers["api_version"])
        assertEquals(LoginUtils.getDeviceId(), sent.headers["client_id"])
        assertEquals("tok-pw", LoginUtils.getToken())
        assertTrue(LoginUtils.isLogin())
        // Opened directly rather than from MainActivity, so this time login starts MainActivity
        // when it finishes.
        assertNotNull(StartTest.App.started(login, MainActivity::class.java))
    }

    /**
     * Each click fails one check in turn: phone for the code, agreement, typed code, a code
     * fetched first, then password in password mode.
     */
    @Test
    fun loginChecksItsInputBeforeSendingAnything() {
        val login = openLogin()
        login.click(R.id.tv_code)
        toast("请输入手机号")
        login.click(R.id.tv_submit)
        toast("未勾选《懂球派隐私政策》和《懂球派服务协议》")
        login.click(R.id.image_check)
        login.type(R.id.ed_phone, "13800000001")
        login.click(R.id.tv_submit)
        toast("请输入短信验证码")
        login.type(R.id.inputCode, "1111")
        login.click(R.id.tv_submit)
        toast("请获取短信验证码")
        login.click(R.id.tv_change)
        login.click(R.id.tv_submit)
        toast("请输入密码")
        // Zero requests shows every one of these checks stops before anything is sent.
        assertEquals(0, StandIns.api.requests().size)
    }

    /**
     * A non-success envelope reaches the failure path: for the captcha the toast is built from
     * status and error, and for login the msg is toasted and the dialog closes without a token
     * being stored.
     */
    @Test
    fun errorEnvelopeReachesOnFailWithItsMessage() {
        StandIns.envelope("login/phone/captcha", """{"status":400,"error":"too often"}""")
        StandIns.envelope("login", """{"status":500,"msg":"密码错误"}""")
        val login = openLogin()
        login.type(R.id.ed_phone, "13900000003")
        login.click(R.id.tv_code)
        toast("Exception status:400 error:too often")
        // A failed captcha request leaves the code button enabled, so no countdown started.
        assertTrue(login.findViewById<View>(R.id.tv_code).isEnabled)

        login.click(R.id.tv_change)
        login.type(R.id.ed_password, "wrong")
        login.click(R.id.image_check)
        login.click(R.id.tv_submit)
        // The loading dialog is open while the request is in flight; onFail closes it, which is
        // waited for below.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        toast("密码错误")
        StandIns.waitUntil("dialog closed by onFail") { !ShadowDialog.getLatestDialog().isShowing }
        assertFalse(login.isFinishing)
        assertEquals("", LoginUtils.getToken())
        assertFalse(LoginUtils.isLogin())
    }

    /**
     * WeChat needs com.tencent.mm installed, after which WXEntryActivity.onResp with ERR_OK and a
     * code drives the WeChat login; Weibo's result comes back to the screen as an activity result
     * carrying wb_token and wb_uid.
     */
    @Test
    fun wechatAndWeiboResultsRunTheirLoginPaths() {
        StandIns.data("login/wechat", """{"token":"tok-wx","needBindPhone":false}""")
        StandIns.data("login/weibo", """{"token":"tok-wb","needBindPhone":false}""")
        val login = openLogin()
        login.click(R.id.image_check)
        login.click(R.id.image_wechat)
        toast("您还未安装微信")
        install("com.tencent.mm")
        login.click(R.id.image_wechat)
        val entry = start(WXEntryActivity::class.java)
        // The response goes straight to the entry activity, which finishes itself and passes the
        // code on to the waiting login screen.
        entry.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wx-code-1" })
        assertTrue(entry.isFinishing)
        StandIns.waitUntil("wechat login") { login.isFinishing }
        assertEquals(mapOf("code" to "wx-code-1"), body("login/wechat"))
        assertEquals("tok-wx", LoginUtils.getToken())
        assertNotNull(StartTest.App.started(login, MainActivity::class.java))

        // Signs out so the Weibo half starts from a signed-out state.
        LoginUtils.logout()
        val again = openLogin()
        again.click(R.id.image_check)
        again.click(R.id.image_sina)
        // The wb_token and wb_uid extras become accessToken and uid in the login/weibo body.
        shadowOf(again).callOnActivityResult(32973, Activity.RESULT_OK,
            Intent().putExtra("wb_token", "wb-at").putExtra("wb_uid", "5001"))
        StandIns.waitUntil("weibo login") { again.isFinishing }
        assertEquals(mapOf("accessToken" to "wb-at", "uid" to "5001"), body("login/weibo"))
        assertEquals("tok-wb", LoginUtils.getToken())
        assertTrue(LoginUtils.isLogin())
    }

    /**
     * A QQ answer with needBindPhone true stores tok-qq but leaves the user signed out and opens
     * BindPhoneActivity with type qq. Binding sends that token as a header, replaces it with the
     * bound loginToken, signs in, finishes login and then binds the invite code held in
     * App.instances.
     */
    @Test
    fun qqLoginNeedingAPhoneBindsItThenTheInviteCode() {
        StandIns.data("login/qq", """{"token":"tok-qq","needBindPhone":true}""")
        StandIns.envelope("login/phone/bind/captcha", """{"status":200,"info":"验证码已发送","data":null}""")
        StandIns.data("login/phone/bind", """{"loginToken":"tok-bound"}""")
        // A null data answer is enough for the invite bind, which is only checked for having been
        // sent.
        StandIns.data("invite/bind", "null")
        // Set before login so the invite bind after phone binding puts INV42 in its path.
        App.instances.inviteCode = "INV42"
        val login = openLogin()
        login.click(R.id.image_check)
        login.click(R.id.image_qq)
        toast("您还未安装QQ")
        install("com.tencent.mobileqq")
        login.click(R.id.image_qq)
        shadowOf(login).callOnActivityResult(11101, Activity.RESULT_OK,
            Intent().putExtra("qq_result", """{"openid":"oid-1","access_token":"qq-at","expires_in":"7776000"}"""))
        val bindIntent = StartTest.App.waitForStart(login, BindPhoneActivity::class.java)
        assertEquals(mapOf("accessToken" to "qq-at", "openid" to "oid-1"), body("login/qq"))
        assertEquals("qq", bindIntent.getStringExtra("type"))
        assertEquals("tok-qq", LoginUtils.getToken())
        // Not signed in yet: until the phone is bound the token only serves the bind requests.
        assertFalse(LoginUtils.isLogin())

        val bind = start(BindPhoneActivity::class.java, bindIntent)
        bind.click(R.id.getCaptcha)
        toast("请输入手机号")
        bind.type(R.id.inputPhone, "13700000004")
        bind.click(R.id.getCaptcha)
        toast("验证码已发送")
        assertEquals(mapOf("type" to "qq", "phone" to "13700000004"), body("login/phone/bind/captcha"))
        assertEquals("tok-qq", request("login/phone/bind/captcha").headers["token"])
        // A successful bind captcha disables getCaptcha for its countdown.
        assertFalse(bind.findViewById<View>(R.id.getCaptcha).isEnabled)
        bind.click(R.id.register)
        toast("验证码不能为空")
        bind.type(R.id.inputCaptcha, "5566")
        bind.click(R.id.register)
        StandIns.waitUntil("bind") { bind.isFinishing }
        assertEquals(mapOf("type" to "qq", "captcha" to "5566"), body("login/phone/bind"))
        assertEquals("tok-bound", LoginUtils.getToken())
        assertTrue(LoginUtils.isLogin())
        // Binding also finishes the login screen still underneath.
        assertTrue(login.isFinishing)
        // The invite bind goes out after the bind answer, so it is waited for, and it must carry
        // the new token.
        StandIns.waitUntil("invite bind") { StandIns.api.requestsTo("invite/bind/INV42").isNotEmpty() }
        assertEquals("tok-bound", request("invite/bind/INV42").headers["token"])
    }

    /**
     * The captcha answer gives searchToken st-9, which the final request sends together with the
     * typed code and the new password; the success info is toasted and the screen finishes.
     */
    @Test
    fun forgetPasswordGetsACodeThenSetsTheNewPassword() {
        StandIns.data("login/search/password/captcha", """{"searchToken":"st-9"}""")
        StandIns.envelope("login/search/password", """{"status":200,"info":"密码修改成功","data":null}""")
        val login = openLogin()
        login.click(R.id.tv_change)
        // In password mode tv_no_code opens ForgetPasswordActivity.
        login.click(R.id.tv_no_code)
        val forget = startFrom(login, ForgetPasswordActivity::class.java)
        assertEquals("找回密码", forget.text(R.id.tv_title))
        forget.type(R.id.inputPhone, "13600000005")
        forget.click(R.id.getCaptcha)
        StandIns.waitUntil("countdown") { !forget.findViewById<View>(R.id.getCaptcha).isEnabled }
        assertEquals(mapOf("phone" to "13600000005"), body("login/search/password/captcha"))
        forget.type(R.id.inputCaptcha, "8899")
        forget.type(R.id.new_password, "newpw1")
        forget.type(R.id.confirm_password, "newpw1")
        forget.click(R.id.register)
        toast("密码修改成功")
        assertTrue(forget.isFinishing)
        assertEquals(mapOf("searchToken" to "st-9", "captcha" to "8899", "password" to "newpw1"), body("login/search/password"))
    }

    /**
     * Each register click reports the first empty field and the loop then fills that field; with
     * all four filled, register still needs a code fetched first, and nothing is sent along the
     * way.
     */
    @Test
    fun forgetPasswordChecksEachFieldAndNeedsACodeFirst() {
        val forget = start(ForgetPasswordActivity::class.java)
        forget.click(R.id.getCaptcha)
        toast("请输入手机号")
        // Entries read as ((field id, text), message): the message appears before that field is
        // filled, and abc124 against abc123 triggers the mismatch message.
        listOf(
            R.id.inputPhone to "13600000006" to "手机号不能为空",
            R.id.inputCaptcha to "1234" to "验证码不能为空",
            R.id.new_password to "abc123" to "密码不能为空",
            R.id.confirm_password to "abc124" to "密码输入不一致",
        ).forEach { (field, message) ->
            forget.click(R.id.register)
            toast(message)
            forget.type(field.first, field.second)
        }
        // A matching confirmation clears the last field check, leaving only the missing captcha.
        forget.type(R.id.confirm_password, "abc123")
        forget.click(R.id.register)
        toast("请先获取验证码")
        assertEquals(0, StandIns.api.requests().size)
    }

    /**
     * Runs the preference wizard: the level on LikeOneActivity, gains on LikeTwoActivity
     * preselected from the saved preferences, interests on LikeThreeActivity; the final POST
     * carries exp, gain and interest codes.
     */
    @Test
    fun preferencesFromSettingsSendLevelGainsAndInterests() {
        // Saved preferences hold gain LIVE and interest c2; these are what the screens preselect.
        StandIns.data("preference", """{"gain":[{"code":"LIVE","name":"观看"}],"interest":[{"code":"c2","name":"西甲"}]}""")
        StandIns.data("preference/config", """{"interest":[{"code":"c1","name":"英超"},{"code":"c2","name":"西甲"},{"code":"c3","name":"德甲"}]}""")
        val one = start(LikeOneActivity::class.java)
        // rel_high is the only level picked, and it arrives as LEVEL_2 in the POST.
        one.click(R.id.rel_high)
        val two = startFrom(one, LikeTwoActivity::class.java)
        // two_gk turns true once the saved LIVE gain is loaded, so the ll_gk click below clears
        // the only chosen gain and submit toasts.
        StandIns.waitUntil("saved preferences") { two.two_gk }
        two.click(R.id.ll_gk)
        two.click(R.id.tv_submit)
        toast("请选择服务")
        // ll_sy and ll_gk together end up as EARNINGS and LIVE in the POST.
        two.click(R.id.ll_sy)
        two.click(R.id.ll_gk)
        two.click(R.id.tv_submit)
        val three = startFrom(two, LikeThreeActivity::class.java)
        assertTrue(two.isFinishing)
        val grid = three.findViewById<RecyclerView>(R.id.recyclerView)
        StandIns.waitUntil("interests") { grid.adapter!!.itemCount == 3 }
        // After each click, waitUntil with an always-true condition gives the click's follow-up
        // work a chance to run before the next check.
        fun tap(position: Int) {
            grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            StandIns.waitUntil { true }
        }
        assertEquals(listOf("英超", "西甲", "德甲"), (0..2).map {
            (grid.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.like_three_text)).text.toString()
        })
        // Position 1 is c2, preselected from the saved answer; tapping it leaves nothing chosen,
        // so the button reads 确定 and submit toasts.
        tap(1)
        assertEquals("确定", three.text(R.id.tv_submit))
        three.click(R.id.tv_submit)
        toast("请选择感兴趣的内容")
        tap(1)
        tap(2)
        assertEquals("选好了 (2)，确定", three.text(R.id.tv_submit))
        // Swapped in only now, so the earlier GET of saved preferences got the data answer and
        // only the POST gets this envelope.
        StandIns.envelope("preference", """{"status":200,"info":"设置成功","data":null}""")
        three.click(R.id.tv_submit)
        toast("设置成功")
        // single with POST picks the submit out of the earlier GET on the same path.
        val sent = StandIns.api.requestsTo("/api/preference").single { it.method == "POST" }
        assertEquals(mapOf("exp" to "LEVEL_2", "gain" to listOf("EARNINGS", "LIVE"), "interest" to listOf("c2", "c3")),
            JSON.parseObject(sent.bodyText()))
        // Saving finishes the last and the first wizard screens; LikeTwo already finished when
        // LikeThree started.
        assertTrue(three.isFinishing && one.isFinishing)
    }

    /**
     * Started directly with the extras LikeTwo would pass; a config answer without interest must
     * leave an empty grid.
     */
    @Test
    fun interestsMissingFromTheAnswerLeaveTheGridEmpty() {
        StandIns.data("preference/config", """{"gain":[]}""")
        val three = start(LikeThreeActivity::class.java, Intent(app, LikeThreeActivity::class.java).putExtra("islogin", true)
            .putExtra("level", "LEVEL_1").putStringArrayListExtra("gain", arrayListOf("LIVE")))
        StandIns.waitForAnswers()
        assertEquals(0, three.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    /**
     * A -200 status on the dict/config request that MainActivity sends with the old token clears
     * the token, the login flag and the user info, and starts LoginActivity with
     * FLAG_ACTIVITY_NEW_TASK.
     */
    @Test
    fun statusMinus200SignsTheUserOutAndOpensLogin() {
        LoginUtils.saveToken("tok-old")
        LoginUtils.setLogin(true)
        LoginUtils.saveUserInfo(MineInfoBean().apply { id = 3 })
        StandIns.envelope("dict/config", """{"status":-200,"msg":"登录已过期"}""")
        start(MainActivity::class.java)
        toast("登录已过期")
        assertEquals("tok-old", request("dict/config").headers["token"])
        assertEquals("", LoginUtils.getToken())
        assertFalse(LoginUtils.isLogin())
        assertNull(LoginUtils.getUserInfo())
        // generateSequence stops at the first null, so first throws if LoginActivity was never
        // started; other started intents before it are skipped.
        val relogin = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == LoginActivity::class.java.name }
        assertTrue(relogin.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
