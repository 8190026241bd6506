package com.velnenor.magicfootball

import android.app.Activity
import android.os.Looper
import com.lzy.okgo.OkGo
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.ApiServer
import standin.SocketServer
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration

/**
 * Starts the stand-in API and socket servers once for the test JVM (on the ports the app's URLs name; stubs/hosts
 * maps the app's host names to 127.0.0.1) and lets a test write the data the API server answers with.
 */
object StandIns {
    val dataDir: Path = Files.createTempDirectory("api-data")
    val api = ApiServer(dataDir).apply { start(80) }
    val socket = SocketServer().apply { start(10002) }

    /** The data of the answer to /api/<path>. */
    fun data(path: String, json: String) = file("$path.json", json.toByteArray())

    /** The whole answer to /api/<path>, for error envelopes. */
    fun envelope(path: String, json: String) = file("$path.envelope.json", json.toByteArray())

    fun reset() {
        dataDir.toFile().listFiles()?.forEach { it.deleteRecursively() }
        api.clearRequests()
    }

    /** A file of the data folder, such as one served whole from outside /api/. */
    fun file(name: String, bytes: ByteArray) {
        val file = dataDir.resolve(name)
        Files.createDirectories(file.parent)
        Files.write(file, bytes)
    }

    /**
     * Runs the main looper (its clock 50 ms a step) while network answers arrive, until the condition holds (or
     * fails after 10 s).
     */
    fun waitUntil(what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Waits until the app's network calls in flight (running or queued) have answered and those answers have reached
     * the screens, including the calls that the answers make in turn.
     */
    fun waitForAnswers() = waitUntil("answers delivered") {
        inFlight() == 0 && run { shadowOf(Looper.getMainLooper()).idle(); inFlight() == 0 }
    }

    /** A refresh of the list that the server fails for /api/<path> is ended, not left spinning. */
    fun endsFailedRefresh(layout: SmartRefreshLayout, path: String) {
        envelope(path, """{"status":500,"msg":"服务器繁忙"}""")
        layout.autoRefresh()
        waitUntil("refresh asked") { layout.state == RefreshState.Refreshing }
        waitForAnswers()
        assertEquals(RefreshState.None, layout.state)
    }

    private fun inFlight() = OkGo.getClient().dispatcher().let { it.runningCallsCount() + it.queuedCallsCount() }

    /**
     * Waits until the screen shows all the texts, then for the answers still in flight, so that what follows reads a
     * settled screen; the failure names the missing texts and what shows.
     */
    fun waitForTexts(activity: Activity, vararg wanted: String) {
        try {
            waitUntil { StartTest.App.visibleTexts(activity).containsAll(wanted.toList()) }
        } catch (e: AssertionError) {
            throw AssertionError("missing ${wanted.toList() - StartTest.App.visibleTexts(activity).toSet()} in ${StartTest.App.visibleTexts(activity)}")
        }
        waitForAnswers()
    }

    /**
     * ToastUtil shows its toasts from a thread of their own, so a toast may show before the screen has laid out what
     * its answer changed: after the toast, the answers in flight (and that layout) are waited for.
     */
    fun waitForToast(text: String) {
        waitUntil("toast $text") {
            // ToastUtil's threads may add a toast while the list is read.
            runCatching { ShadowToast.showedToast(text) }.getOrDefault(false)
        }
        waitForAnswers()
    }
}
