/*
 * Drives the settings, account security, wallet, income, shop, task, invitation and coupon screens
 * under Robolectric, reaching most of them the way a user does, from the mine tab of MainActivity.
 * Each test registers the answers StandIns gives for API paths, then taps, types and drags, and
 * checks the visible texts, toasts, started intents, saved login state and the POST bodies
 * StandIns recorded. setUp signs in a user with known balances before every test. The helpers
 * clear pending started intents before a tap, so the next one read belongs to that tap, and they
 * idle the main looper after each action so posted work has run.
 */
package com.velnenor.magicfootball

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.lxj.xpopup.core.BasePopupView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.velnenor.magicfootball.net.UrlUtils
import com.velnenor.magicfootball.ui.account.login.LoginActivity
import com.velnenor.magicfootball.ui.main.MainActivity
import com.velnenor.magicfootball.ui.main.UpdataActivity
import com.velnenor.magicfootball.ui.main.mine.MineInfoBean
import com.velnenor.magicfootball.ui.main.mine.couponscenter.CouponsListActivity
import com.velnenor.magicfootball.ui.main.mine.income.withdraw.WithDrawActivity
import com.velnenor.magicfootball.ui.main.mine.info.reportuser.ReportUserActivity
import com.velnenor.magicfootball.ui.main.mine.setting.SettingActivity
import com.velnenor.magicfootball.ui.main.mine.setting.about.AboutActivity
import com.velnenor.magicfootball.ui.main.mine.setting.safe.SafeActivity
import com.velnenor.magicfootball.ui.main.mine.task.TaskActivity
import com.velnenor.magicfootball.ui.main.mine.wallet.WalletActivity
import com.velnenor.magicfootball.ui.main.release.answer.AnswerActivity
import com.velnenor.magicfootball.utils.LoginUtils
import com.velnenor.magicfootball.utils.PreferencesUtils
import com.velnenor.magicfootball.wxapi.WXEntryActivity
import com.velnenor.magicfootball.wxapi.WXPayEntryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric runs every test on one main looper, so UI work queued by a tap only runs once that
 * looper is idled, which the helpers below do after acting.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsWalletTest {

    @Before
    fun setUp() {
        // Starts each test from a reset StandIns, so the answers and request counts checked below
        // belong to this test alone.
        StandIns.reset()
        StandIns.data("topics/recommend", "[]")
        // Signs in as user 7 with token tk7, which the first settings test later finds in a
        // request header. Amounts are in hundredths: balance 50000 shows as 500.00 and balanceSj
        // 1200 as 12.00 on the wallet; coin 300 is the coin figure the shop and tasks start from.
        LoginUtils.saveToken("tk7")
        LoginUtils.setLogin(true)
        LoginUtils.saveUserInfo(MineInfoBean().apply { id = 7; balance = 50000; balanceSj = 1200; coin = 300 })
        // Default answer for the settings path; a test that needs other settings registers its own
        // answer for the same path after this, as the message and font tests do.
        StandIns.data("my/config", "{}")
    }

    /** Answers still on their way reach their screens in their own test, and their requests are not the next test's. */
    @After
    fun drain() = StandIns.waitForAnswers()

    // ---- issue 15: settings

    @Test
    fun settingShowsItsEntriesAndChangesTheFontSize() {
        // selfAll and push are 1 in the settings answer, and the safe answer gives the account and
        // push row texts; showsSoon waits for the push text before the other texts are checked.
        StandIns.data("my/config", """{"selfAll":1,"push":1}""")
        StandIns.data("my/safe", """{"account":"已绑定手机","push":"已开启"}""")
        val s = fromMine(R.id.image_detail)
        showsSoon(s, "已开启")
        assertTrue(texts(s).containsAll(listOf("设置", "已绑定手机", "标准", "1.0")))
        // The first request to my/safe carries the token saved in setUp as its token header.
        assertEquals("tk7", StandIns.api.requestsTo("my/safe")[0].headers["token"])

        // Title size before the change, compared later with a fresh SettingActivity drawn at the
        // new scale.
        val titleSize = s.findViewById<TextView>(R.id.tv_title).textSize
        // The font entry opens a popup with a rating bar; tap sends a real down and up pair, and
        // the choice asks for confirmation before anything is applied.
        click(s, R.id.ll_fontsize)
        val bar = popup(s).findViewById<View>(R.id.ratingbar)
        tap(bar, bar.width * 0.64f)                        // the "大" stop
        assertTrue(texts(s).contains("确定执行此操作吗？"))
        popup(s).findViewById<View>(R.id.tv_submit).performClick()
        // Confirming stores the scale 2 both in App.instances and in preferences under
        // fontScaleAll, finishes the settings screen and starts MainActivity again.
        assertEquals(2f, App.instances.fontScale)
        assertEquals(2f, PreferencesUtils.getFloat(s, "fontScaleAll", 1f))
        assertTrue(s.isFinishing)
        val main = next(s)
        assertTrue(main is MainActivity)
        val page = (main as MainActivity).supportFragmentManager.fragments.first()
        // The stored value 2 is not the configuration scale itself: the restarted main page's
        // fragment reads a fontScale of 1.15.
        assertEquals(1.15f, page.resources.configuration.fontScale)
        // A fresh SettingActivity reads the stored choice back: it shows 大 and draws its title
        // larger than before.
        val again = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertTrue(texts(again).contains("大"))
        val larger = again.findViewById<TextView>(R.id.tv_title).textSize
        assertTrue("$larger > $titleSize", larger > titleSize)
    }

    @Test
    fun signingOutAsksFirstThenLeavesASignedOutApp() {
        // The exit entry opens a confirmation popup; cancelling must leave the login as it was, so
        // the sign-out happens only on the second try.
        val s = fromMine(R.id.image_detail)
        click(s, R.id.tv_exit)
        assertTrue(texts(s).contains("确定退出登录吗？"))
        popup(s).findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(LoginUtils.isLogin())

        click(s, R.id.tv_exit)
        popup(s).findViewById<View>(R.id.tv_submit).performClick()
        // Confirming clears the login flag, leaves an empty token, removes the saved user info and
        // starts MainActivity.
        assertFalse(LoginUtils.isLogin())
        assertEquals("", LoginUtils.getToken())
        assertNull(LoginUtils.getUserInfo())
        val main = next(s)
        assertTrue(main is MainActivity)
        // Signed out, the mine tab no longer opens its page but starts LoginActivity.
        main.findViewById<View>(R.id.tab3).performClick()
        assertEquals(LoginActivity::class.java.name, started(main)!!.component!!.className)
    }

    @Test
    fun messageSettingShowsTheSwitchesAndSendsChanges() {
        // selfLike 1 and selfReply 0 set the two switches; messageTime 1 with a quiet period from
        // 22:00 to 07:30 shows both times.
        StandIns.data("my/config", """{"selfAll":1,"selfLike":1,"selfReply":0,"messageTime":1,""" +
            """"messageStartTime":"22:00","messageEndTime":"07:30"}""")
        val m = settingEntry(R.id.ll_message)
        assertTrue(m.findViewById<Switch>(R.id.sw_like).isChecked)
        assertFalse(m.findViewById<Switch>(R.id.sw_reply).isChecked)
        assertTrue(texts(m).containsAll(listOf("22:00", "07:30")))

        // The end-time row opens number pickers preset from 07:30 as hour 7 and minute 30; moving
        // the hour to 6 and confirming posts both times, with the start unchanged, and the screen
        // then shows 06:30.
        click(m, R.id.ll_time_end)
        val wheels = views(m.findViewById(R.id.activity_rootview)).filterIsInstance<NumberPicker>()
        assertEquals(listOf(7, 30), wheels.map { it.value })
        wheels[0].value = 6
        // The confirm button is found by its text among every view under the activity root.
        views(m.findViewById(R.id.activity_rootview)).first { it is TextView && it.text == "确定" }.performClick()
        // Only POSTs count, since the same path is also requested to load the settings.
        waitFor("my/config/messageTime", post = true)
        assertSent("my/config/messageTime", """{"messageStartTime":"22:00","messageEndTime":"06:30"}""")
        assertTrue(texts(m).contains("06:30"))

        // Registered before the switch is tapped, so the settings reloaded after the change carry
        // selfReply 1 and no messageTime; the test then waits for the start-time row to be hidden.
        StandIns.data("my/config", """{"selfAll":1,"selfLike":1,"selfReply":1}""")
        // A real touch rather than performClick, so the switch's change counts as the user's own.
        tap(m.findViewById(R.id.sw_reply))
        waitFor("my/config", post = true)
        assertSent("my/config", """{"type":"selfReply","content":1}""")
        StandIns.waitUntil { m.findViewById<View>(R.id.ll_time_start).visibility == View.GONE }
    }

    @Test
    fun articleSetListsFollowedUsersAndSwitchesTheirUpdates() {
        // push 1 checks the accept switch and newPush 0 leaves the default switch off; user 11 is
        // subscribed and user 12 is not.
        StandIns.data("my/config", """{"push":1,"newPush":0}""")
        StandIns.data("users/subscribes/list",
            """{"list":[{"userId":11,"nickname":"阿强","hasSubscribe":1},{"userId":12,"nickname":"小明","hasSubscribe":0}]}""")
        // The envelopes give each subscription call a status and an info text, which the toasts
        // show.
        StandIns.envelope("users/subscribes/cancel", """{"status":200,"info":"已取消订阅"}""")
        StandIns.envelope("users/subscribes", """{"status":200,"info":"订阅成功"}""")
        val a = settingEntry(R.id.ll_article_update)
        showsSoon(a, "小明")
        assertTrue(texts(a).containsAll(listOf("用户更新推送", "阿强")))
        assertSent("users/subscribes/list", """{"pageNo":1}""")
        assertTrue(a.findViewById<Switch>(R.id.sw_accept).isChecked)
        assertFalse(a.findViewById<Switch>(R.id.sw_default).isChecked)

        val rows = a.findViewById<RecyclerView>(R.id.recyclerView)
        // Tapping row 0 (user 11, subscribed) calls the cancel path with its id; tapping row 1
        // (user 12) calls the subscribe path.
        rows.getChildAt(0).findViewById<View>(R.id.sw_accept).performClick()
        waitFor("users/subscribes/cancel/11")
        StandIns.waitForToast("已取消订阅")
        rows.getChildAt(1).findViewById<View>(R.id.sw_accept).performClick()
        waitFor("users/subscribes/12")
        StandIns.waitForToast("订阅成功")
        // Waits for the third request to the list: the first load plus two more, one after each
        // change.
        waitFor("users/subscribes/list", 3)

        // The default switch posts newPush with content 1, the opposite of the loaded 0.
        a.findViewById<View>(R.id.sw_default).performClick()
        waitFor("my/config", post = true)
        assertSent("my/config", """{"type":"newPush","content":1}""")
    }

    @Test
    fun articleSetOpensEvenWhenTheSettingsFailedToLoad() {
        // A status 500 envelope for my/config: its msg shows as a toast, yet the settings screen
        // still lets the article entry open.
        StandIns.envelope("my/config", """{"status":500,"msg":"配置暂不可用"}""")
        StandIns.data("users/subscribes/list", """{"list":[{"userId":11,"nickname":"阿强"}]}""")
        val s = fromMine(R.id.image_detail)
        StandIns.waitForToast("配置暂不可用")
        click(s, R.id.ll_article_update)
        val a = next(s)
        showsSoon(a, "阿强")
        // Without loaded settings the accept switch stays off, while the followed user is still
        // listed.
        assertFalse(a.findViewById<Switch>(R.id.sw_accept).isChecked)
    }

    @Test
    fun blackListShowsBlockedUsersAndUnblocksOne() {
        // Two blocked users; unblocking row 0 sends user 21's id in the cancel path.
        StandIns.data("users/blocks/list", """{"list":[{"userId":21,"nickname":"路人甲"},{"userId":22,"nickname":"路人乙"}]}""")
        StandIns.envelope("users/blocks/cancel", """{"status":200,"info":"已取消屏蔽"}""")
        val b = settingEntry(R.id.ll_blacklist)
        showsSoon(b, "路人乙")
        assertTrue(texts(b).containsAll(listOf("屏蔽名单", "路人甲")))

        // The empty list is registered before the unblock, so the list reloaded afterwards is
        // empty and the empty view shows instead of rows.
        StandIns.data("users/blocks/list", """{"list":[]}""")
        b.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).findViewById<View>(R.id.tv_post).performClick()
        waitFor("users/blocks/cancel/21")
        showsSoon(b, "已取消屏蔽")
        StandIns.waitUntil { b.findViewById<View>(R.id.ll_empty).isShown }
        assertFalse(texts(b).contains("路人乙"))
    }

    @Test
    fun blackListPulledUpAsksForTheNextPage() {
        // Ten users on the first page; after the pull-up the second POST asks pageNo 2, and the
        // first page's rows stay shown.
        StandIns.data("users/blocks/list", users(10))
        val b = settingEntry(R.id.ll_blacklist)
        showsSoon(b, "用户10")
        StandIns.data("users/blocks/list", """{"list":[{"userId":99,"nickname":"第二页"}]}""")
        pullUp(b.findViewById(R.id.refreshlayout))
        showsSoon(b, "第二页")
        assertSent("users/blocks/list", """{"pageNo":2}""", 1)
        assertTrue(texts(b).contains("用户1"))
    }

    @Test
    fun safeShowsTheAccountAndSetsAFirstPassword() {
        // password 0 means no password yet, so the password entry opens in set mode; the empty qq
        // and weibo and the two banks give the other texts checked.
        StandIns.data("my/account", """{"phone":"13800001111","qq":"","wechat":"微信昵称","weibo":"","password":0,""" +
            """"bank":[{"bankName":"招商银行"},{"bankName":"工商银行"}]}""")
        val safe = settingEntry(R.id.ll_safe)
        showsSoon(safe, "13800001111")
        assertTrue(texts(safe).containsAll(listOf("账号与安全", "微信昵称", "未绑定", "未设置", "招商银行", "工商银行")))

        // Checks run in order: an empty password is refused, then a mismatch, and only then is the
        // request sent.
        click(safe, R.id.ll_password)
        val p = next(safe)
        assertTrue(texts(p).contains("设置密码"))
        assertFalse(p.findViewById<View>(R.id.ll_old).isShown)
        click(p, R.id.register)
        StandIns.waitForToast("密码不能为空")
        type(p, R.id.new_password, "abc123")
        type(p, R.id.confirm_password, "abc124")
        click(p, R.id.register)
        StandIns.waitForToast("密码输入不一致")
        StandIns.envelope("login/set/password", """{"status":200,"info":"设置成功"}""")
        // The confirmation with a trailing space still matches abc123, so it is trimmed before the
        // comparison; the posted password is abc123.
        type(p, R.id.confirm_password, "abc123 ")
        click(p, R.id.register)
        waitFor("login/set/password")
        assertSent("login/set/password", """{"password":"abc123"}""")
        StandIns.waitForToast("设置成功")
        StandIns.waitUntil { p.isFinishing }
    }

    @Test
    fun changingThePasswordNeedsTheOldOne() {
        // password 1 puts the password screen in change mode, where the old password is required.
        StandIns.data("my/account", """{"phone":"13800001111","password":1}""")
        val safe = settingEntry(R.id.ll_safe)
        // The entry is tapped only after SafeActivity holds the loaded account in safeBean, so its
        // password flag is known.
        StandIns.waitUntil { (safe as SafeActivity).safeBean != null }
        click(safe, R.id.ll_password)
        val p = next(safe)
        assertTrue(texts(p).contains("修改密码"))
        type(p, R.id.new_password, "n1")
        type(p, R.id.confirm_password, "n1")
        click(p, R.id.register)
        StandIns.waitForToast("原密码不能为空")
        type(p, R.id.ed_old_password, "o1")
        // An answer of null is enough for the change to succeed and close the screen.
        StandIns.data("login/rest/password", "null")
        click(p, R.id.register)
        waitFor("login/rest/password")
        assertSent("login/rest/password", """{"oldPassword":"o1","newPassword":"n1"}""")
        StandIns.waitUntil { p.isFinishing }
    }

    @Test
    fun changingThePhoneChecksTheOldNumberThenBindsTheNewOne() {
        // The old number is confirmed by a code first; only after that screen finishes is the
        // screen that binds a new number started.
        StandIns.data("my/account", """{"phone":"13800001111","password":1}""")
        val safe = settingEntry(R.id.ll_safe)
        StandIns.waitUntil { (safe as SafeActivity).safeBean != null }
        click(safe, R.id.ll_phone)
        val old = next(safe)
        assertTrue(texts(old).containsAll(listOf("更换手机号", "当前手机号: 13800001111")))
        // Submitting without a code is refused; after asking for one, the button counts down from
        // 60s.
        click(old, R.id.register)
        StandIns.waitForToast("验证码不能为空")
        StandIns.data("login/rest", "null")
        click(old, R.id.getCaptcha)
        waitFor("login/rest/captcha")
        showsSoon(old, "60s")
        type(old, R.id.inputCaptcha, "1111")
        click(old, R.id.register)
        waitFor("login/rest/phone")
        assertSent("login/rest/phone", """{"captcha":"1111"}""")
        StandIns.waitUntil { old.isFinishing }

        // The binding screen needs a phone number before it asks for a code; it sends the number
        // with the captcha request and only the code with the bind.
        val fresh = next(old)
        click(fresh, R.id.getCaptcha)
        StandIns.waitForToast("手机号不能为空")
        StandIns.envelope("login/phone/bind", """{"status":200,"info":"绑定成功"}""")
        type(fresh, R.id.inputPhone, "13900002222")
        click(fresh, R.id.getCaptcha)
        waitFor("login/phone/bind/captcha")
        assertSent("login/phone/bind/captcha", """{"phone":"13900002222"}""")
        showsSoon(fresh, "60s")
        type(fresh, R.id.inputCaptcha, "2222")
        click(fresh, R.id.register)
        waitFor("login/phone/bind")
        assertSent("login/phone/bind", """{"captcha":"2222"}""")
        StandIns.waitForToast("绑定成功")
        StandIns.waitUntil { fresh.isFinishing }
    }

    @Test
    fun addingABankCardLooksUpTheBankAndNeedsACode() {
        // An account with no cards. The captcha answer holds the token later sent with the card,
        // and the bank lookup gives the name and code the request carries.
        StandIns.data("my/account", """{"phone":"13800001111","password":1,"bank":[]}""")
        StandIns.data("my/account/captcha", """{"captcahaToken":"ct-9"}""")
        StandIns.data("my/account/getBankInfo", """{"status":1,"bankName":"招商银行","bankCode":"CMB"}""")
        StandIns.envelope("my/account/bank", """{"status":200,"info":"添加成功"}""")
        val safe = settingEntry(R.id.ll_safe)
        StandIns.waitUntil { (safe as SafeActivity).safeBean != null }
        click(safe, R.id.ll_add_card)
        // The card popup shows the account phone, which is later sent as bankPhone.
        val d = popup(safe)
        assertTrue(views(d).any { it is TextView && it.text == "13800001111" })
        d.findViewById<View>(R.id.tv_submit).performClick()
        StandIns.waitForToast("请输入持卡人姓名")
        d.findViewById<EditText>(R.id.ed_name).setText("张三")
        // Setting the card number is enough to start the bank lookup with that number, which then
        // fills the bank name field.
        d.findViewById<EditText>(R.id.ed_card_num).setText("6225880012345678")
        waitFor("my/account/getBankInfo")
        assertSent("my/account/getBankInfo", """{"bankNo":"6225880012345678"}""")
        StandIns.waitUntil { d.findViewById<EditText>(R.id.ed_bank_name).text.toString() == "招商银行" }
        // With name, card and code filled, submitting still fails until a code has been requested.
        d.findViewById<EditText>(R.id.ed_code).setText("5678")
        d.findViewById<View>(R.id.tv_submit).performClick()
        StandIns.waitForToast("请获取短信验证码")

        // Asking for a code starts the 60s countdown; the submit then sends captchaToken ct-9 from
        // the captcha answer with the typed code, holder, card, bank and phone.
        d.findViewById<View>(R.id.tv_getcode).performClick()
        waitFor("my/account/captcha")
        StandIns.waitUntil { d.findViewById<TextView>(R.id.tv_getcode).text == "60s" }
        d.findViewById<View>(R.id.tv_submit).performClick()
        waitFor("my/account/bank")
        assertSent("my/account/bank", """{"captchaToken":"ct-9","captcha":"5678","bankUser":"张三",""" +
            """"bankNo":"6225880012345678","bankName":"招商银行","bankCode":"CMB","bankPhone":"13800001111"}""")
        showsSoon(safe, "添加成功")
    }

    @Test
    fun thirdPartyAccountsBindThroughTheirSignInAndUnbindAfterAsking() {
        // QQ and WeChat are unbound and Weibo is bound. Without their apps installed, QQ and
        // WeChat refuse with a toast.
        StandIns.data("my/account", """{"phone":"138","password":1,"qq":"","wechat":"","weibo":"微博昵称"}""")
        StandIns.data("login", "{}")
        StandIns.envelope("login/authDel", """{"status":200,"info":"解绑成功"}""")
        val safe = settingEntry(R.id.ll_safe) as SafeActivity
        StandIns.waitUntil { safe.safeBean != null }
        click(safe, R.id.ll_qq)
        StandIns.waitForToast("您还未安装QQ")
        click(safe, R.id.ll_weixin)
        StandIns.waitForToast("您还未安装微信")

        // Installing both packages through the shadow package manager lets the two bindings go on.
        listOf("com.tencent.mobileqq", "com.tencent.mm").forEach { name ->
            shadowOf(safe.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                signatures = arrayOf(Signature("00"))
            })
        }
        click(safe, R.id.ll_qq)                    // QQ's own sign-in answers, as a test delivers it
        // The sign-in result arrives through onActivityResult with the request code and result
        // extra given here; its access token and openid are posted to login/qq.
        shadowOf(safe).callOnActivityResult(11101, Activity.RESULT_OK,
            Intent().putExtra("qq_result", """{"openid":"o1","access_token":"a1","expires_in":"7776000"}"""))
        waitFor("login/qq")
        assertSent("login/qq", """{"accessToken":"a1","openid":"o1"}""")
        click(safe, R.id.ll_weixin)                // WeChat's answer arrives through its entry activity
        // A WXEntryActivity receiving a successful SendAuth response sends its code to
        // login/wechat.
        Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
            .onResp(SendAuth.Resp().apply { errCode = 0; code = "wx-code" })
        waitFor("login/wechat")
        assertSent("login/wechat", """{"code":"wx-code"}""")

        // The bound Weibo account is offered for unbinding after a confirmation, which then calls
        // login/authDel/weibo.
        click(safe, R.id.ll_weibo)
        assertTrue(texts(safe).containsAll(listOf("确定解除绑定吗？", "解绑后原微博不能用于登录")))
        popup(safe).findViewById<View>(R.id.tv_submit).performClick()
        waitFor("login/authDel/weibo")
        showsSoon(safe, "解绑成功")
    }

    @Test
    fun aboutMarksANewerVersionAndOffersIt() {
        // versionCode 2 marks a newer version next to the shown 1.0: the red mark shows, and the
        // check starts UpdataActivity through the App rather than the activity.
        StandIns.data("version/android", """{"versionCode":2}""")
        val s = fromMine(R.id.image_detail)
        click(s, R.id.ll_version)
        val about = next(s)
        StandIns.waitUntil { about.findViewById<View>(R.id.view_red).isShown }
        assertTrue(texts(about).containsAll(listOf("关于", "1.0")))
        click(about, R.id.ll_version_check)
        assertEquals(UpdataActivity::class.java.name, started(App.instances)!!.component!!.className)

        // With versionCode 1 there is no mark and the check starts nothing.
        StandIns.data("version/android", """{"versionCode":1}""")
        val current = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        StandIns.waitUntil { (current as AboutActivity).updateBean != null }
        assertFalse(current.findViewById<View>(R.id.view_red).isShown)
        click(current, R.id.ll_version_check)
        assertNull(started(App.instances))
    }

    @Test
    fun ratingOpensTheMarketOrFeedback() {
        // iv_good opens the store page for the app's package with ACTION_VIEW; iv_bad opens
        // ReportUserActivity in feedback mode.
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        click(about, R.id.layout_score)
        val score = next(about)
        assertTrue(texts(score).containsAll(listOf("为我们评分", "喜欢", "不喜欢")))
        click(score, R.id.iv_good)
        val market = started(score)!!
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=com.velnenor.magicfootball", market.dataString)
        click(score, R.id.iv_bad)
        val feedback = started(score)!!
        assertEquals(ReportUserActivity::class.java.name, feedback.component!!.className)
        assertTrue(feedback.getBooleanExtra("isfeedback", false))
    }

    @Test
    fun feedbackShowsTheHelpPageAndOpensTheFeedbackForm() {
        // The help entry loads the help page in its WebView; tv_feed opens ReportUserActivity with
        // isfeedback true.
        val f = fromMine(R.id.ll_feedback)
        assertTrue(texts(f).containsAll(listOf("帮助与反馈", "意见反馈")))
        assertEquals(UrlUtils.h5_help, shadowOf(f.findViewById<WebView>(R.id.webveiw)).lastLoadedUrl)
        click(f, R.id.tv_feed)
        val form = started(f)!!
        assertEquals(ReportUserActivity::class.java.name, form.component!!.className)
        assertTrue(form.getBooleanExtra("isfeedback", false))
    }

    // ---- issue 16: wallet, income, shop, tasks, invitations, coupons

    @Test
    fun walletRechargesFromTheBalance() {
        // Paying is refused until an amount is chosen.
        val w = fromMine(R.id.ll_wallet)
        assertTrue(texts(w).containsAll(listOf("我的钱包", "12.00", "余额(剩余:500.00)")))
        click(w, R.id.tv_pay)
        StandIns.waitForToast("请选择充值金额")
        // orderStatus 1 marks the balance payment as done at once.
        StandIns.data("pay/deposit", """{"orderStatus":1}""")
        click(w, R.id.ll_200)
        click(w, R.id.tv_pay)
        waitFor("pay/deposit")
        // The 200 option posts amount 200 with payType 1 and no coupons. Success adds 200 × 100 to
        // balanceSj, 1200 + 20000 = 21200 shown as 212.00, and takes 20000 from the balance, 50000
        // − 20000 = 30000 shown as 300.00.
        assertSent("pay/deposit", """{"amount":200,"payType":1,"couponIds":[]}""")
        showsSoon(w, "充值成功")
        assertTrue(texts(w).containsAll(listOf("212.00", "余额(剩余:300.00)")))
        assertEquals(21200, LoginUtils.getUserInfo()!!.balanceSj)

        // The agreement link starts a page with the recharge URL and its title as extras.
        click(w, R.id.tv_xieyi)
        val page = started(w)!!
        assertEquals(UrlUtils.h5_recharge, page.getStringExtra("url"))
        assertEquals("充值协议", page.getStringExtra("title"))
    }

    @Test
    fun walletDoesNotChargeATypedAmountThatWasDeleted() {
        val w = fromMine(R.id.ll_wallet)
        StandIns.data("pay/deposit", """{"orderStatus":1}""")
        // Typing 50 and then clearing the field must leave no amount chosen: the pay button warns,
        // nothing is posted and the balance stays 50000.
        type(w, R.id.ed_other, "50")
        type(w, R.id.ed_other, "")
        click(w, R.id.tv_pay)
        StandIns.waitForToast("请选择充值金额")
        assertTrue(StandIns.api.requestsTo("pay/deposit").isEmpty())
        assertEquals(50000, LoginUtils.getUserInfo()!!.balance)
    }

    @Test
    fun walletByWeChatIsPaidOnlyWhenWeChatAnswers() {
        val w = fromMine(R.id.ll_wallet)
        // The pay-type popup lists balance, WeChat and Alipay; choosing WeChat shows it on the
        // screen.
        click(w, R.id.ll_type)
        assertTrue(texts(w).containsAll(listOf("选择支付方式", "余额(剩余:500.00)", "微信支付", "支付宝支付")))
        popup(w).findViewById<View>(R.id.ll_wechat).performClick()
        assertTrue(texts(w).contains("微信"))
        // A WeChat order comes in payFormString; without the WeChat app the screen shows a toast
        // and reports no success.
        StandIns.data("pay/deposit", """{"payFormString":{"resultCode":"SUCCESS","appId":"wx1","prepayId":"p1"}}""")
        type(w, R.id.ed_other, "50")
        click(w, R.id.tv_pay)
        waitFor("pay/deposit")
        assertSent("pay/deposit", """{"amount":50,"payType":2,"couponIds":[]}""")
        StandIns.waitForToast("您还未安装微信，请先安装微信客户端")
        assertFalse(texts(w).contains("充值成功"))

        // Success comes only through WXPayEntryActivity: errCode -2 shows a cancel toast, then
        // errCode 0 shows the success text on the wallet.
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java).create().get()
        entry.onResp(PayResp().apply { errCode = -2 })
        StandIns.waitForToast("支付取消")
        entry.onResp(PayResp().apply { errCode = 0 })
        showsSoon(w, "充值成功")
    }

    @Test
    fun walletByAlipayIsNotReportedPaidByItself() {
        val w = fromMine(R.id.ll_wallet)
        click(w, R.id.ll_type)
        // Alipay is payType 3 and its order comes as aliPayString; the 100 option sends amount
        // 100.
        popup(w).findViewById<View>(R.id.ll_ali).performClick()
        assertTrue(texts(w).contains("支付宝"))
        StandIns.data("pay/deposit", """{"aliPayString":"app_id=1&biz_content=x"}""")
        click(w, R.id.ll_100)
        click(w, R.id.tv_pay)
        waitFor("pay/deposit")
        assertSent("pay/deposit", """{"amount":100,"payType":3,"couponIds":[]}""")
        StandIns.waitForToast("支付失败")                  // Alipay's own answer without its app
        assertFalse(texts(w).contains("充值成功"))
        // Neither the success text nor a balance change follows the failed Alipay answer; the
        // balance stays 50000.
        assertEquals(50000, LoginUtils.getUserInfo()!!.balance)
    }

    @Test
    fun walletDetailShowsEachRecordPage() {
        // One answer per tab: vouchers, coins, normal coins and coupons. The first voucher carries
        // a topic, whose title is the text waited for.
        StandIns.data("pay/billVouchers", """[{"id":1,"comments":"购买方案","amountStr":"-10.00","reason":"buyTopic",""" +
            """"topic":{"topicId":5,"title":"英超前瞻","home":"阿森纳","away":"切尔西","gameNum":1}},{"id":2,"comments":"充值","amountStr":"+100.00"}]""")
        StandIns.data("pay/billCoins", """[{"id":3,"comments":"签到奖励","type":"ADD","num":10},{"id":4,"comments":"兑换","type":"REDUCE","num":5}]""")
        StandIns.data("pay/NormalCoin", """[{"id":5,"comments":"打赏","type":"REDUCE","num":2}]""")
        StandIns.data("pay/billCoupon", """[{"name":"满减券","minPrice":20,"prefix":"￥5"}]""")
        val w = fromMine(R.id.ll_wallet)
        click(w, R.id.ll_see_detail)
        val d = next(w)
        showsSoon(d, "英超前瞻")
        assertTrue(texts(d).containsAll(listOf("账单", "球票", "球豆", "硬币", "卡券", "购买方案", "+100.00")))
        // The first tab posts id 0 with type 2; the income screen asks the same path with type 1.
        assertSent("pay/billVouchers", """{"id":0,"type":2}""")
        val pager = d.findViewById<ViewPager>(R.id.viewPage)
        // Each tab loads once it is shown, with one request to its path: the coins tab shows ADD
        // 10 as +10 and REDUCE 5 as -5.
        pager.currentItem = 1
        showsSoon(d, "签到奖励")
        assertTrue(texts(d).containsAll(listOf("+10", "-5")))
        assertEquals(1, StandIns.api.requestsTo("pay/billCoins/0").size)
        pager.currentItem = 2
        showsSoon(d, "打赏")
        assertEquals(1, StandIns.api.requestsTo("pay/NormalCoin/0").size)
        // The coupon tab shows minPrice 20 as 满20可用.
        pager.currentItem = 3
        showsSoon(d, "满减券")
        assertTrue(texts(d).contains("满20可用"))
    }

    @Test
    fun incomeListsRecordsAndPagesByTheLastId() {
        // Ten records with ids 99 down to 90, since id = 100 − it for it from 1 to 10.
        StandIns.data("pay/billVouchers", (1..10).joinToString(",", "[", "]") { """{"id":${100 - it},"comments":"收入$it"}""" })
        val inc = fromMine(R.id.ll_income)
        showsSoon(inc, "收入10")
        assertTrue(texts(inc).containsAll(listOf("我的收入", "500.00", "收入1")))
        // The first page posts id 0; the pull-up posts the last id shown, 90, as the second POST,
        // and the older record is added below the existing ones.
        assertSent("pay/billVouchers", """{"id":0,"type":1}""")
        StandIns.data("pay/billVouchers", """[{"id":50,"comments":"更早的收入"}]""")
        pullUp(inc.findViewById(R.id.refreshlayout))
        showsSoon(inc, "更早的收入")
        assertSent("pay/billVouchers", """{"id":90,"type":1}""", 1)
        assertTrue(texts(inc).contains("收入1"))
        // Runs StandIns.endsFailedRefresh on the same refresh layout and path.
        StandIns.endsFailedRefresh(inc.findViewById(R.id.refreshlayout), "pay/billVouchers")
    }

    @Test
    fun withdrawingChecksItsFieldsAndSendsTheChosenCard() {
        // defaultAmount 10000 shows as 100.00 and is sent as the string 100.00; the first card,
        // 招商银行, shows as chosen at first.
        StandIns.data("balanceCheck/viewInfo", """{"defaultAmount":10000,"mobile":"138****1111",""" +
            """"bankList":[{"id":3,"bankName":"招商银行"},{"id":4,"bankName":"工商银行"}]}""")
        StandIns.data("my/account/captcha", """{"captcahaToken":"wt-1"}""")
        StandIns.envelope("balanceCheck/withdrawal", """{"status":200,"info":"提现申请已提交"}""")
        val inc = fromMine(R.id.ll_income)
        click(inc, R.id.tv_withdraw)
        val w = next(inc)
        showsSoon(w, "招商银行")
        assertTrue(texts(w).containsAll(listOf("提现", "100.00", "138****1111")))
        // Submit checks in order: a code must have been requested, then typed.
        click(w, R.id.tv_submit)
        StandIns.waitForToast("请先获取验证码")
        click(w, R.id.tv_getcode)
        waitFor("my/account/captcha")
        StandIns.waitUntil { w.findViewById<TextView>(R.id.tv_getcode).text == "60s" }
        click(w, R.id.tv_submit)
        StandIns.waitForToast("请填写验证码")

        click(w, R.id.ll_select)
        val cards = popup(w).findViewById<RecyclerView>(R.id.recyclerView)
        // idle lets the card popup's list lay out its rows before the second row, card id 4, is
        // picked; the request sends bankId as the string 4.
        idle()
        cards.getChildAt(1).performClick()
        assertTrue(texts(w).contains("工商银行"))
        type(w, R.id.ed_code, "8888")
        click(w, R.id.tv_submit)
        waitFor("balanceCheck/withdrawal")
        assertSent("balanceCheck/withdrawal", """{"captchaToken":"wt-1","captcha":"8888","bankId":"4","amount":"100.00"}""")
        showsSoon(w, "提现申请已提交")
        // Success shows the info text and finishes the screen.
        assertTrue(w.isFinishing)
    }

    @Test
    fun withdrawingWithoutACardAsksToAddOne() {
        // No cards: the select row shows its placeholder, and even with a code typed the submit
        // asks to add a card.
        StandIns.data("balanceCheck/viewInfo", """{"defaultAmount":500,"mobile":"138","bankList":[]}""")
        StandIns.data("my/account/captcha", """{"captcahaToken":"wt-1"}""")
        val w = Robolectric.buildActivity(WithDrawActivity::class.java).setup().get()
        showsSoon(w, "选择银行卡")
        click(w, R.id.tv_getcode)
        waitFor("my/account/captcha")
        // Waits for captchaBean, so the captcha answer has arrived before the code is typed and
        // submitted.
        StandIns.waitUntil { (w as WithDrawActivity).captchaBean != null }
        type(w, R.id.ed_code, "8888")
        click(w, R.id.tv_submit)
        StandIns.waitForToast("请添加银行卡")
        click(w, R.id.ll_select)
        // The card popup's add row opens the add-card popup, and no withdrawal was posted.
        popup(w).findViewById<View>(R.id.ll_add).performClick()
        assertTrue(texts(w).contains("添加银行卡"))
        assertTrue(StandIns.api.requestsTo("balanceCheck/withdrawal").isEmpty())
    }

    @Test
    fun shopListsGoodsAndExchangesThem() {
        // Four goods in states 1, 1, 0 and 2; the texts checked include the exchange, sold-out and
        // get-more labels.
        StandIns.data("goods/list", """[{"id":1,"name":"球票券","coinNum":100,"userState":1,"goodType":1},""" +
            """{"id":2,"name":"话费券","coinNum":200,"userState":1,"goodType":3},{"id":3,"name":"会员卡","userState":0},""" +
            """{"id":4,"name":"周边","userState":2}]""")
        StandIns.envelope("goods/exchange", """{"status":200,"info":"兑换成功"}""")
        val shop = fromMine(R.id.ll_shop)
        showsSoon(shop, "球票券")
        assertTrue(texts(shop).containsAll(listOf("球币商城", "300", "话费券", "我要兑换", "已抢光", "获取更多")))
        // The shop opens on type sj and shows 300, the coin figure set in setUp.
        assertSent("goods/list", """{"type":"sj"}""")
        val grid = shop.findViewById<RecyclerView>(R.id.recyclerView)

        // goodType 1 needs only a confirmation naming the good and its cost of 100, then posts an
        // empty contact.
        grid.getChildAt(0).findViewById<View>(R.id.tv_change).performClick()
        assertTrue(texts(shop).containsAll(listOf("确定兑换球票券吗？", "本次兑换球票券需要消耗100球豆")))
        popup(shop).findViewById<View>(R.id.tv_submit).performClick()
        waitFor("goods/exchange")
        assertSent("goods/exchange", """{"goodId":1,"contact":""}""")
        showsSoon(shop, "兑换成功")

        // goodType 3 asks for a phone number twice; both must be filled and equal before the
        // exchange is posted with that number as contact.
        grid.getChildAt(1).findViewById<View>(R.id.tv_change).performClick()
        val phone = popup(shop)
        phone.findViewById<View>(R.id.tv_submit).performClick()
        StandIns.waitForToast("请输入手机号")
        phone.findViewById<EditText>(R.id.edit_phonenum1).setText("13900002222")
        phone.findViewById<EditText>(R.id.edit_phonenum2).setText("13900002223")
        phone.findViewById<View>(R.id.tv_submit).performClick()
        StandIns.waitForToast("两次输入的手机号不一致")
        phone.findViewById<EditText>(R.id.edit_phonenum2).setText("13900002222")
        phone.findViewById<View>(R.id.tv_submit).performClick()
        waitFor("goods/exchange", 2)
        assertSent("goods/exchange", """{"goodId":2,"contact":"13900002222"}""", 1)

        // Row 3, in state 2, leads to TaskActivity instead of exchanging; the coupon tab then
        // reloads goods with type coupon.
        grid.getChildAt(3).findViewById<View>(R.id.tv_change).performClick()
        assertEquals(TaskActivity::class.java.name, started(shop)!!.component!!.className)
        click(shop, R.id.ll_kaquan)
        waitFor("goods/list", 2)
        assertSent("goods/list", """{"type":"coupon"}""", 1)
    }

    @Test
    fun exchangeRecordsShowAndPage() {
        // Ten records fill the first page, so a pull-up asks for page 2; coinNum 1 shows as -1.
        StandIns.data("goods/exchange/list", (1..10).joinToString(",", "[", "]") { """{"goodName":"记录$it","coinNum":$it,"type":"sj"}""" })
        val shop = fromMine(R.id.ll_shop)
        click(shop, R.id.tv_change_record)
        val rec = next(shop)
        showsSoon(rec, "记录1")
        assertTrue(texts(rec).containsAll(listOf("兑换记录", "-1")))
        assertSent("goods/exchange/list", """{"pageNo":1}""")
        StandIns.data("goods/exchange/list", """[{"goodName":"话费券","coinNum":200,"type":"coupon","state":2}]""")
        pullUp(rec.findViewById(R.id.refreshlayout))
        waitFor("goods/exchange/list", 2)
        assertSent("goods/exchange/list", """{"pageNo":2}""", 1)
    }

    @Test
    fun tasksAreClaimedOrLeadWhereTheyAreDone() {
        // Four tasks: id 5 finished and not yet claimed, id 6 with code 0004 unfinished, id 7 with
        // code 0006 at 1 of 3, and id 8 already claimed.
        StandIns.data("my/task", """{"coinNum":300,"taskList":[{"id":5,"name":"每日签到","coin":10,"isFinish":1,"status":0,"num":1,"schedule":1},""" +
            """{"id":6,"name":"首次充值","code":"0004","remark":"充值任意金额","isFinish":0},""" +
            """{"id":7,"name":"发布文章","code":"0006","coin":20,"isFinish":0,"num":3,"schedule":1},""" +
            """{"id":8,"name":"完善资料","coin":5,"isFinish":1,"status":1,"num":1,"schedule":1}]}""")
        StandIns.envelope("my/task/receive", """{"status":200,"info":"领取成功"}""")
        StandIns.data("my/ext", """{"hasTopicRight":false}""")
        val t = fromMine(R.id.ll_task)
        showsSoon(t, "每日签到")
        assertTrue(texts(t).containsAll(listOf("任务中心", "300", "领取", "去完成", "已领取", "充值任意金额", "已完成 1/3")))
        assertSent("my/task", """{"type":0}""")
        val rows = t.findViewById<RecyclerView>(R.id.recyclerView)

        // Claiming task 5 posts its id and adds its 10 coins to the saved user: 300 + 10 = 310.
        rows.getChildAt(0).findViewById<View>(R.id.tv_chouquan).performClick()
        waitFor("my/task/receive/5")
        showsSoon(t, "领取成功")
        assertEquals(310, LoginUtils.getUserInfo()!!.coin)
        // Task 6's button starts WalletActivity.
        rows.getChildAt(1).findViewById<View>(R.id.tv_chouquan).performClick()
        assertEquals(WalletActivity::class.java.name, started(t)!!.component!!.className)
        // Task 7 asks my/ext first, and starts AnswerActivity once that answer, hasTopicRight
        // false, arrives.
        rows.getChildAt(2).findViewById<View>(R.id.tv_chouquan).performClick()
        waitFor("my/ext")
        StandIns.waitUntil { started(t)?.component?.className == AnswerActivity::class.java.name }
        // The coupon tab asks again with type 1; the test waits for the third request to my/task
        // and searches every POST body for it rather than indexing one.
        click(t, R.id.ll_kaquan)
        waitFor("my/task", 3)
        assertTrue(posts("my/task").any { JSON.parseObject(it) == JSON.parseObject("""{"type":1}""") })
    }

    @Test
    fun inviteCenterShowsFiguresRankAndShares() {
        // endTime is one day after now (86 400 000 ms). profit 1234 shows as 12.34, and rank
        // profits of it00 show as it.00, so 100 shows as 1.00.
        StandIns.data("invite/info", """{"inviteCount":5,"inviteSuccess":3,"profit":1234,"endTime":${System.currentTimeMillis() + 86_400_000}}""")
        StandIns.data("invite/rank", """{"message":"本月邀请榜","list":[""" +
            (1..5).joinToString(",") { """{"nickname":"邀请者$it","profit":${it}00,"inviteSuccess":$it,"sort":$it}""" } + "]}")
        StandIns.data("share/invite", """{"url":"http://api.sportsapp.example/i/7","title":"来玩"}""")
        val c = fromMine(R.id.ll_invite)
        showsSoon(c, "邀请者5")
        assertTrue(texts(c).containsAll(listOf("邀请好友", "5", "3", "12.34", "本月邀请榜", "邀请者1", "1.00", "邀请者4", "4人")))
        // The rank first asks type now; the last-month tab asks type last, both from page 1.
        assertSent("invite/rank", """{"type":"now","pageNo":1}""")
        click(c, R.id.tv_up_month)
        waitFor("invite/rank", 2)
        assertSent("invite/rank", """{"type":"last","pageNo":1}""", 1)

        // Copying fetches the share link first, puts its url on the clipboard and shows a toast.
        click(c, R.id.ll_copy_link)
        waitFor("share/invite")
        showsSoon(c, "已成功复制链接快去分享吧")
        val clip = c.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("http://api.sportsapp.example/i/7", clip.getItemAt(0).text)
        // The rule popup's WebView loads the invitation page.
        click(c, R.id.tv_rule)
        assertEquals(UrlUtils.h5_invitation, shadowOf(popup(c).findViewById<WebView>(R.id.webveiw)).lastLoadedUrl)
    }

    @Test
    fun inviteListShowsMilestonesAndInvitees() {
        StandIns.data("invite/info", """{"inviteCount":2,"inviteSuccess":1,"profit":500}""")
        // Three milestones and two invitees; profit 500 shows as 5.00, status 1 as 已生效 and status
        // 0 as 未生效.
        StandIns.data("invite/list", """{"schedule":[{"amount":10,"status":true},{"amount":20,"status":false},""" +
            """{"amount":30,"status":false}],"list":[{"nickname":"新人甲","status":1},{"nickname":"新人乙","status":0}]}""")
        val c = fromMine(R.id.ll_invite)
        click(c, R.id.tv_inv_list)
        val l = next(c)
        StandIns.waitUntil("invitees") { texts(l).containsAll(listOf("好友邀请进度", "5.00", "+10球票", "+30球票", "新人甲", "新人乙", "已生效", "未生效")) }
        // The withdraw button finishes both the list and the invite centre behind it.
        click(l, R.id.tv_withdraw)
        assertTrue(l.isFinishing)
        assertTrue(c.isFinishing)
    }

    @Test
    fun couponCentreListsCouponsOrSaysThereAreNone() {
        // minPrice 1000 shows as 满10可用 and 2000 as 满20可用; only the second coupon carries a
        // dateRemark.
        StandIns.data("coupon/list", """[{"name":"新人券","description":"全场通用","prefix":"￥5","minPrice":1000},""" +
            """{"name":"周末券","prefix":"￥8","minPrice":2000,"dateRemark":"明天到期"}]""")
        val c = fromMine(R.id.ll_coupons)
        showsSoon(c, "周末券")
        assertTrue(texts(c).containsAll(listOf("卡券中心", "新人券", "全场通用", "满10可用", "满20可用", "即将过期")))
        // The list posts listType 0 and amount 0; the more button opens a page with the coupon
        // URL.
        assertSent("coupon/list", """{"listType":0,"amount":0}""")
        click(c, R.id.image_more)
        assertEquals(UrlUtils.h5_coupon, started(c)!!.getStringExtra("url"))

        // With an empty list, a fresh CouponsListActivity shows its empty text.
        StandIns.data("coupon/list", "[]")
        val none = Robolectric.buildActivity(CouponsListActivity::class.java).setup().get()
        showsSoon(none, "暂无卡券")
    }

    // ---- helpers: the app's own navigation, taps, popups, what the screen shows and what the server got

    /** Opens the mine tab of a fresh MainActivity and taps one of its entries. */
    private fun fromMine(entry: Int): Activity {
        // setup runs create, start and resume; the tab tap and idle then bring up the mine page.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab3).performClick()
        idle()
        // Each call takes and removes one recorded start, so this loop empties them and the start
        // read by next belongs to the entry tap.
        while (started(main) != null) Unit
        main.mineFragment.requireView().findViewById<View>(entry).performClick()
        return next(main)
    }

    /** Builds the activity that [from] started. */
    private fun next(from: Activity): Activity {
        // If nothing was started the intent is null and this fails.
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // The activity is built with the very intent, so its extras reach it, and idle runs what
        // its set-up posted.
        val a = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        return a
    }

    /**
     * Takes and removes one recorded start; null when none is left.
     */
    private fun started(from: Activity): Intent? = shadowOf(from).nextStartedActivity

    /**
     * Starts made through the application context, such as UpdataActivity from the about screen,
     * are recorded on the App rather than on an activity.
     */
    private fun started(app: App): Intent? = shadowOf(app).nextStartedActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Taps a view; what it starts is the newest thing started (earlier starts are dropped first). */
    private fun click(a: Activity, id: Int) {
        // Empties the recorded starts as fromMine does.
        while (started(a) != null) Unit
        a.findViewById<View>(id).performClick()
        idle()
    }

    /** A finger tap (down, up), so code that checks isPressed sees a user's touch. */
    private fun tap(v: View, x: Float = 2f) {
        // Both events share one down time, with the up 20 ms later; y is 2 and x defaults to 2.
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 2f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, 2f, 0))
        idle()
    }

    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    /**
     * Visible texts as StartTest.App.visibleTexts collects them; callers match whole strings, so
     * 用户1 does not match 用户10.
     */
    private fun texts(a: Activity) = StartTest.App.visibleTexts(a)

    private fun showsSoon(a: Activity, text: String) = StandIns.waitForTexts(a, text)

    /** The popup that is showing on top of the activity. */
    private fun popup(a: Activity): BasePopupView {
        val root = a.findViewById<ViewGroup>(android.R.id.content)
        // Popups are added as children of the content view; the last one added is the one on top,
        // and this fails if none shows.
        return (0 until root.childCount).map { root.getChildAt(it) }.last { it is BasePopupView } as BasePopupView
    }

    /**
     * Waits until at least count requests have reached path; with post set, only POSTs count.
     */
    private fun waitFor(path: String, count: Int = 1, post: Boolean = false) = StandIns.waitUntil(path) {
        StandIns.api.requestsTo(path).count { !post || it.method == "POST" } >= count
    }

    private fun settingEntry(entry: Int): Activity {
        val s = fromMine(R.id.image_detail)
        // The entry is tapped only once SettingActivity has its messageSetBean, so the settings
        // screen has loaded.
        StandIns.waitUntil("settings") { (s as SettingActivity).messageSetBean != null }
        click(s, entry)
        return next(s)
    }

    /**
     * For n = 2 this gives a list of userId 1 named 用户1 and userId 2 named 用户2.
     */
    private fun users(n: Int) = (1..n).joinToString(",", """{"list":[""", "]}") { """{"userId":$it,"nickname":"用户$it"}""" }

    /**
     * Depth-first list of root and every descendant, root first.
     */
    private fun views(root: View): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf(root)

    /** A finger dragging the list up past its end. */
    private fun pullUp(layout: ViewGroup) {
        // The scroll puts the list at its end, so the drag reads as pulling up past it.
        layout.getChildAt(0).scrollBy(0, 1_000_000)         // scrolled to the end first
        val t = SystemClock.uptimeMillis()
        // Down at y 400, moves to 300 and 150, up at 100, 20 ms apart at x 50: a 300-pixel drag
        // upward.
        listOf(MotionEvent.ACTION_DOWN to 400f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_MOVE to 150f,
            MotionEvent.ACTION_UP to 100f).forEachIndexed { i, (action, y) ->
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 50f, y, 0))
        }
        idle()
    }

    /**
     * Compares parsed objects, so key order and spacing don't matter; n picks the n-th POST,
     * counting from 0.
     */
    private fun assertSent(path: String, json: String, n: Int = 0) =
        assertEquals(JSON.parseObject(json), JSON.parseObject(posts(path)[n]))

    /**
     * Body text of each POST to path, in the order requestsTo gives them.
     */
    private fun posts(path: String) = StandIns.api.requestsTo(path).filter { it.method == "POST" }.map { it.bodyText() }
}
