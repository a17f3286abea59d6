/*
 * Runs the app in Robolectric behind a separate HTTP server process. start launches that process,
 * waits until its port accepts connections, and only then points the JVM's proxy properties at it.
 * It then starts the launcher activity, lets it run for three seconds and saves an image and a
 * text dump of the visible screen. The finally block destroys the process even when a step fails.
 */
package com.zenledex.iptvplayer

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.net.Socket
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start, with Robolectric as the host: starts stubs/PanelStub.java as the HTTP proxy for
 * the hosts that the code names, launches the manifest's launcher activity and writes what its
 * screen shows to target/start/ (screen.png, and screen.txt with the texts of the visible views).
 * Run by the README's start command; the test command leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp")
class StartApp {

    @Test
    fun start() {
        // The stub.port system property sets the port, 8099 by default, which is both the
        // process's argument and the proxy port.
        val port = System.getProperty("stub.port", "8099")
        val stub = ProcessBuilder("java", "stubs/PanelStub.java", port).inheritIO().start()
        try {
            // Polls with a plain TCP connect, so no request goes out before the server listens;
            // waitUntil gives up after 15 seconds.
            waitUntil { runCatching { Socket("127.0.0.1", port.toInt()).close() }.isSuccess }
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", port)

            val app = RuntimeEnvironment.getApplication()
            // Uses the manifest's launcher intent, so whichever activity is declared as launcher
            // is the one captured.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val launcher = Class.forName(launch.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(launcher, launch).setup().get()
            settle()
            val out = File("target/start").apply { mkdirs() }
            capture(activity, File(out, "screen"))
            println("${activity.javaClass.simpleName} started; its screen is in ${out.absolutePath}/screen.png and screen.txt")
        } finally {
            stub.destroy()
        }
    }

    private fun settle() {
        // Idles the main looper for three seconds of wall time, so that loads started on launch
        // can finish before the capture.
        val until = System.currentTimeMillis() + 3000
        waitUntil { System.currentTimeMillis() > until }
    }

    private fun capture(activity: Activity, file: File) {
        val root = activity.window.decorView
        // The bitmap takes the laid-out size of the decor view, which follows the w400dp-h720dp
        // qualifiers.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("$file.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File("$file.txt").writeText(texts(root).joinToString("\n", postfix = "\n"))
    }

    /**
     * Collects the text of shown, non-empty TextViews depth-first, so a hidden group drops all of
     * its children.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf("${view.javaClass.simpleName}: ${view.text}")
        else -> emptyList()
    }
}
