package com.velnenor.magicfootball

import android.graphics.Bitmap
import android.graphics.Canvas
import com.velnenor.magicfootball.ui.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (README): the stand-in servers answer from stubs/data, the launcher starts, the permissions
 * are granted and the welcome pages passed as a new user does, and the screen it reaches is printed and drawn to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        StandIns.reset()
        // Overwrites into the folder that reset() just emptied, so only stubs/data is served.
        File("stubs/data").copyRecursively(StandIns.dataDir.toFile(), overwrite = true)
        val splash = StartTest.App.launch(skipWelcome = false)
        StartTest.App.answerPermissions(splash, granted = true)
        val main = Robolectric.buildActivity(MainActivity::class.java, StartTest.App.throughWelcome(splash)).setup().get()
        // A condition that is already true runs exactly one 50 ms looper step and returns.
        StandIns.waitUntil { true }
        println("Screen: " + main.javaClass.simpleName)
        println("Texts: " + StartTest.App.visibleTexts(main))
        val root = main.window.decorView
        // The decor view must already be laid out. createBitmap throws on a zero width or height.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        FileOutputStream(File("target/start-screen.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: target/start-screen.png")
        println("Requests: " + StandIns.api.requests().map { it.method + " " + it.path })
    }
}
