/*
 * Shared helpers for the Robolectric tests. waitUntil pumps the main looper while background work
 * finishes, row and hasText find list rows by their text, and contentOf gives the layout root for
 * binding classes. FakePanel answers the app's HTTP requests from MockWebServer, and its init
 * makes that server the JVM's HTTP proxy, so creating one routes the test's plain HTTP traffic to
 * it. Its public vars change the answers while a test runs.
 */
package com.zenledex.iptvplayer

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.TimeUnit
import java.nio.ByteOrder
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer
import org.robolectric.Shadows.shadowOf

/** Idles the main looper until [done] holds, while IO coroutines, OkHttp and ExoPlayer come back. */
fun waitUntil(done: () -> Boolean) {
    // Fails with an IllegalStateException after 15 seconds of real time.
    val end = System.currentTimeMillis() + 15_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "Timed out" }
        // Each pass advances the looper's clock by 16 ms, running posts that have come due. It
        // then sleeps 10 ms of real time so that other threads can make progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        Thread.sleep(10)
    }
}

/** The row of a list that shows [text], once the list has laid it out. */
fun RecyclerView.row(text: String): View {
    var row: View? = null
    waitUntil {
        // Only laid-out children are searched, so a row scrolled off screen never matches and the
        // wait times out. The first matching child wins.
        row = (0 until childCount).map { getChildAt(it) }.firstOrNull { it.hasText(text) }
        row != null
    }
    return row!!
}

/**
 * FIND_VIEWS_WITH_TEXT matches case-insensitive substrings, so "News" also matches a "News One"
 * row.
 */
fun View.hasText(text: String) =
    ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

/** The root of the layout that an activity set as its content, for the app's binding classes. */
fun contentOf(activity: Activity): View = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

/**
 * MockWebServer as the IPTV panel (user "user", password "pass") and as the config server, which
 * the JVM reaches through it as its HTTP proxy.
 */
class FakePanel : Dispatcher() {
    val server = MockWebServer()
    // server.url("/") ends with a slash. Trimming it lets callers append paths such as /live/…
    // without doubling the slash.
    val baseUrl: String get() = server.url("/").toString().trimEnd('/')
    var apiUp = true
    // Defaults to one server, Panel A, and no ads. Tests replace this before starting a screen.
    var config = """{"servers":[{"name":"Panel A","url":"http://a.example:8000"}],"ads":null}"""
    var playlist = ""
    var dropPlaylist = false

    init {
        server.dispatcher = this
        server.start()
        // With this server as the JVM's HTTP proxy, requests to any HTTP host end up here.
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", server.port.toString())
        // Built after start, because baseUrl needs the server's port.
        playlist = "#EXTM3U\n" +
            "#EXTINF:-1 tvg-logo=\"$baseUrl/logo.png\" group-title=\"News\",News One\n$baseUrl/live/user/pass/1.ts\n" +
            "#EXTINF:-1 group-title=\"News\",News Two\n$baseUrl/live/user/pass/2.ts\n" +
            "#EXTINF:-1,Loose Channel\n$baseUrl/live/user/pass/3.ts\n"
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        // A proxied request names the whole URL in its request line.
        val target = request.requestLine.split(' ')[1]
        val url = (if (target.startsWith("/")) "http://panel$target" else target).toHttpUrl()
        val path = url.encodedPath
        // Only get.php and player_api.php check these credentials. A request that fails its rule,
        // or matches none, gets 403.
        val authorised = url.queryParameter("username") == "user" && url.queryParameter("password") == "pass"
        return when {
            // The config answers without credentials.
            path.endsWith("/api.php") -> MockResponse().setBody(config)
            path.endsWith("/get.php") && authorised -> MockResponse().setBody(playlist)
                .apply { if (dropPlaylist) socketPolicy = SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY }
            path.endsWith("/player_api.php") && authorised && apiUp ->
                MockResponse().setBody(
                    if (url.queryParameter("action") == "get_live_categories") {
                        """[{"category_id":"7","category_name":"UK"}]"""
                    } else {
                        """[{"stream_id":11,"name":"Match Day","stream_type":"live","category_id":"7","stream_icon":""},
                           {"stream_id":12,"name":"Free Radio","stream_type":"live","category_id":""}]"""
                    }
                )
            // Every .ts path, whichever stream it names, gets the same WAV.
            path.endsWith(".ts") -> MockResponse().setBody(Buffer().write(wav()))
            // The 500 ms header delay keeps the player buffering long enough to be seen before the
            // 404.
            path.endsWith(".mp4") -> MockResponse().setResponseCode(404).setHeadersDelay(500, TimeUnit.MILLISECONDS)
            else -> MockResponse().setResponseCode(403)
        }
    }

    /** One second of silence as 8 kHz, 16-bit mono PCM in a WAV file. */
    private fun wav(): ByteArray {
        // The data is 8000 samples × 2 bytes × 1 channel = 16,000 zero bytes, after the 44-byte
        // header. The RIFF size 36 + 16,000 = 16,036 is the file length minus 8.
        val data = 16_000
        return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16_000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data).array()
    }
}
