package com.velnenor.magicfootball

import android.os.Looper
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
    fun data(path: String, json: String) = write("$path.json", json)

    /** The whole answer to /api/<path>, for error envelopes. */
    fun envelope(path: String, json: String) = write("$path.envelope.json", json)

    fun reset() {
        dataDir.toFile().listFiles()?.forEach { it.deleteRecursively() }
        api.clearRequests()
    }

    private fun write(name: String, text: String) {
        val file = dataDir.resolve(name)
        Files.createDirectories(file.parent)
        Files.write(file, text.toByteArray())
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

    /** ToastUtil shows its toasts from a thread of their own. */
    fun waitForToast(text: String) = waitUntil("toast $text") {
        // ToastUtil's threads may add a toast while the list is read.
        runCatching { ShadowToast.showedToast(text) }.getOrDefault(false)
    }
}
