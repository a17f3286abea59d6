/*
 * Plays streams from FakePanel in PlayerActivity under Robolectric. A .ts path answers with a
 * short silent WAV that ExoPlayer decodes, and a .mp4 path answers 404 after a delay. The tests
 * follow a tap from the channel list into the player, check that a failing stream shows the
 * overlay and then the error text, and use each control in turn, down to releasing the player on
 * destroy.
 */
package com.zenledex.iptvplayer

import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import com.zenledex.iptvplayer.databinding.ActivityPlayerBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {
    private val panel = FakePanel()
    private val app by lazy { RuntimeEnvironment.getApplication() }

    @After
    fun stop() = panel.server.shutdown()

    /**
     * Writes the extras with the same keys PlayerActivity reads. setup runs the activity through
     * create, start and resume.
     */
    private fun play(url: String, name: String = "News One") = Robolectric.buildActivity(
        PlayerActivity::class.java,
        Intent(app, PlayerActivity::class.java).putExtra("extra_stream_url", url).putExtra("extra_channel_name", name)
    ).setup()

    /** Waits until the stream has played: the shadowed audio output takes it as fast as it comes. */
    private fun played(screen: ActivityPlayerBinding) = waitUntil {
        // Ready and ended both count, since one second of audio may already have finished. The
        // overlay must be gone as well.
        screen.playerView.player!!.playbackState in listOf(Player.STATE_READY, Player.STATE_ENDED) &&
            screen.loadingOverlay.visibility == View.GONE
    }

    @Test
    fun tappedChannelPlaysItsStream() {
        // With the API off, the list loads the M3U, in which News One is stream 1.
        panel.apiUp = false
        AuthPrefs(app).saveCredentials(Credentials("user", "pass", panel.baseUrl))
        val list = Robolectric.buildActivity(ChannelListActivity::class.java).setup().get()
        list.binding.channelRecyclerView.row("News").performClick()
        list.binding.channelRecyclerView.row("News One").performClick()

        val intent = shadowOf(list).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, intent.component?.className)
        // Starts the player with the exact intent the list produced.
        val player = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        val screen = ActivityPlayerBinding.bind(contentOf(player))

        played(screen)
        assertTrue(screen.playerView.player!!.playWhenReady)
        // Earlier requests are skipped until the first /live/ path, which must be News One's
        // stream with the saved credentials in it.
        assertEquals("/live/user/pass/1.ts", panel.server.takeRequestMatching("/live/"))
    }

    @Test
    fun failingStreamShowsErrorAfterBuffering() {
        val screen = ActivityPlayerBinding.bind(contentOf(play("${panel.baseUrl}/missing.mp4").get()))
        // Right after setup the player is still buffering, because FakePanel holds back the 404's
        // headers for 500 ms.
        assertEquals(View.VISIBLE, screen.loadingOverlay.visibility)

        waitUntil { screen.errorText.visibility == View.VISIBLE }
        assertTrue(screen.errorText.text.isNotBlank())
        assertEquals(View.GONE, screen.loadingOverlay.visibility)
    }

    @Test
    fun controlsWork() {
        val controller = play("${panel.baseUrl}/live/user/pass/1.ts", "Channel Five")
        val activity = controller.get()
        val screen = ActivityPlayerBinding.bind(contentOf(activity))
        val player = screen.playerView.player!!
        played(screen)
        fun click(id: Int) = activity.findViewById<View>(id)!!.performClick()

        assertEquals("Channel Five", activity.findViewById<TextView>(R.id.player_channel_name)!!.text)
        click(androidx.media3.ui.R.id.exo_pause)
        // Pause and play act through playWhenReady, which the custom click listeners drive.
        assertEquals(false, player.playWhenReady)
        click(androidx.media3.ui.R.id.exo_play)
        assertEquals(true, player.playWhenReady)

        click(R.id.resize_mode_button)
        // One tap moves from PlayerView's default FIT to FILL, the next entry of RESIZE_MODES.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, screen.playerView.resizeMode)
        click(R.id.rotate_button)
        // From the unspecified start, the first tap requests landscape and the second portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        click(R.id.rotate_button)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)

        click(R.id.audio_track_button)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val views = views(ShadowDialog.getLatestDialog().window!!.decorView)
        // The WAV has one channel, so the dialog lists a Mono track. Picking it and pressing OK
        // sets an audio override.
        views.filterIsInstance<CheckedTextView>().single { it.text.startsWith("Mono") }.performClick()
        views.filterIsInstance<TextView>().single { it.text == "OK" }.performClick()
        waitUntil { player.trackSelectionParameters.overrides.values.any { it.type == C.TRACK_TYPE_AUDIO } }

        click(R.id.back_button)
        assertTrue(activity.isFinishing)
        // Destroying runs onDestroy, whose release leaves the player idle.
        controller.destroy()
        assertEquals(Player.STATE_IDLE, player.playbackState)
    }

    /**
     * Flattens a view tree depth-first, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * takeRequest blocks until a request is queued, so this waits for a matching path and discards
     * the ones before it.
     */
    private fun okhttp3.mockwebserver.MockWebServer.takeRequestMatching(part: String): String {
        while (true) {
            val path = takeRequest().path!!
            if (part in path) return path
        }
    }
}
