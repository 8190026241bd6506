/*
 * Robolectric tests of the app's start. One test follows a new user from the launcher, through the
 * permission request and the welcome pages, to the main screen's tabs and home feed. The other
 * denies the permissions and stays on the launch screen. The App object drives each step as a user
 * would and is also used by the start command: launch builds the manifest's launcher activity,
 * answerPermissions replies to its last permission request, throughWelcome pages through and taps
 * on, and started and waitForStart pick out the intent of a wanted class.
 */
package com.velnenor.magicfootball

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velnenor.magicfootball.ui.account.login.LoginActivity
import com.velnenor.magicfootball.ui.main.MainActivity
import com.velnenor.magicfootball.ui.splash.SplashActivity
import com.velnenor.magicfootball.ui.welcome.WelcomeActivity
import com.velnenor.magicfootball.utils.LoginUtils
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() {
        StandIns.reset()
        // These two recommended topics supply the summary and nickname texts that the first test
        // waits for on the home feed.
        StandIns.data("topics/recommend", """[
            {"id": 1, "type": 2, "userId": 7, "nickname": "老猫看球", "summary": "主队近五场三胜"},
            {"id": 2, "type": 3, "userId": 8, "nickname": "球场边", "summary": "今晚的比赛太精彩了"}]""")
    }

    @Test
    fun aNewUserPassesTheWelcomePagesOnceAndMainOpensWithItsTabs() {
        val splash = App.launch(skipWelcome = false)
        App.answerPermissions(splash, granted = true)
        val next = App.throughWelcome(splash)
        assertTrue(splash.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val texts = App.visibleTexts(main)
        listOf("首页", "比分", "榜单", "我的").forEach { assertTrue("tab $it in $texts", texts.contains(it)) }
        // The feed is polled rather than read at once, and exactly one request to topics/recommend
        // must have been made by then.
        StandIns.waitUntil("home feed") { App.visibleTexts(main).containsAll(listOf("主队近五场三胜", "球场边")) }
        assertEquals(1, StandIns.api.requestsTo("topics/recommend").size)

        // The list tab needs a signed-in user: a signed-out one is sent to LoginActivity.
        main.findViewById<View>(R.id.tab2).performClick()
        assertNotNull(App.started(main, LoginActivity::class.java))

        // The next launch, its permissions already granted, goes straight to MainActivity.
        val again = App.launch(skipWelcome = false)
        // With skipWelcome=false this still skips the welcome pages, because throughWelcome has
        // already cleared the first-login flag, as its assertion checks.
        App.waitForStart(again, MainActivity::class.java)
    }

    @Test
    fun deniedPermissionsStayOnSplashWithItsMessage() {
        val splash = App.launch()
        App.answerPermissions(splash, granted = false)
        StandIns.waitUntil { true }
        assertNull(App.started(splash, MainActivity::class.java))
        assertTrue(!splash.isFinishing)
        StandIns.waitForToast("权限被拒绝，无法使用app")
    }

    /** Starting the app as a user does, from the manifest's launcher. */
    object App {
        /** The tests of other screens skip the welcome pages, as a returning user does. */
        fun launch(skipWelcome: Boolean = true): Activity {
            if (skipWelcome) LoginUtils.setFirstLogin(false)
            val app = RuntimeEnvironment.getApplication()
            // The launcher intent is resolved from the manifest, so if the launcher activity
            // changes, the assertion below fails instead of the test quietly starting
            // SplashActivity.
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            assertEquals(SplashActivity::class.java, cls)
            return Robolectric.buildActivity(cls, intent).setup().get()
        }

        fun answerPermissions(activity: Activity, granted: Boolean) {
            val request = shadowOf(activity).lastRequestedPermission
            val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            // On a grant the permissions are also recorded on the application, so later permission
            // checks, such as the relaunch in the first test, see them. A denial only reports the
            // result.
            if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { result })
            StandIns.waitUntil("permission answer") { true }
        }

        /** The next activity the given one started of that class, skipping others (the permission screen). */
        fun started(from: Activity, cls: Class<*>): Intent? {
            // Each nextStartedActivity call consumes one queued intent, so intents of other
            // classes skipped here are gone for later calls. An empty queue returns null.
            while (true) {
                val next = shadowOf(from).nextStartedActivity ?: return null
                if (next.component?.className == cls.name) return next
            }
        }

        fun waitForStart(from: Activity, cls: Class<*>): Intent {
            var found: Intent? = null
            // The match is kept in found because started consumes the intent and would not return
            // it a second time.
            StandIns.waitUntil(cls.simpleName) { found = started(from, cls); found != null }
            return found!!
        }

        /** A new user's way on from the launch screen: the welcome pages, swiped to page 3, and its 立即体验. */
        fun throughWelcome(splash: Activity): Intent {
            val welcome = Robolectric.buildActivity(WelcomeActivity::class.java,
                waitForStart(splash, WelcomeActivity::class.java)).setup().get()
            assertTrue(!visibleTexts(welcome).contains("立即体验"))
            // Setting pages 1 then 2 mimics two successive swipes and ends on the third page
            // (index 2).
            for (page in 1..2) welcome.findViewById<ViewPager>(R.id.viewPage).currentItem = page
            StandIns.waitUntil("page 3") { visibleTexts(welcome).contains("立即体验") }
            shownTexts(welcome).first { it.text == "立即体验" }.performClick()
            // The tap must both finish the welcome screen and clear the first-login flag, which
            // the first test's relaunch relies on.
            assertTrue(welcome.isFinishing && !LoginUtils.isFirstLogin())
            return waitForStart(welcome, MainActivity::class.java)
        }

        fun visibleTexts(activity: Activity): List<String> = shownTexts(activity).map { it.text.toString() }

        fun shownTexts(activity: Activity): List<TextView> {
            val found = ArrayList<TextView>()
            fun walk(v: View) {
                // isShown is false if this view or any ancestor is not VISIBLE, so hidden subtrees
                // are pruned here. Blank texts are also left out below.
                if (!v.isShown) return
                if (v is TextView && v.text.isNotBlank()) found.add(v)
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(activity.window.decorView)
            return found
        }
    }
}
