/*
 * Plays one stream full-screen. onCreate reads the URL and channel name from the intent extras,
 * builds an ExoPlayer bound to the PlayerView and starts playback, and a player listener toggles a
 * buffering overlay or shows an error text. setupControls then wires the custom controls found
 * inside the PlayerView's controller, so the player must exist before that call, because the
 * handlers use it. The player is also kept in a field so that onDestroy can release it.
 */
package com.zenledex.iptvplayer

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.TrackSelectionDialogBuilder
import com.zenledex.iptvplayer.databinding.ActivityPlayerBinding
import com.zenledex.iptvplayer.databinding.ExoPlayerControlViewBinding

class PlayerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPlayerBinding
    private var player: ExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Missing extras become empty strings, so an intent without a name shows a blank title.
        val streamUrl = intent.getStringExtra(EXTRA_STREAM_URL).orEmpty()
        val channelName = intent.getStringExtra(EXTRA_CHANNEL_NAME).orEmpty()

        val exoPlayer = ExoPlayer.Builder(this).build()
        player = exoPlayer
        binding.playerView.player = exoPlayer
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // The overlay stays up only while the stream buffers.
                binding.loadingOverlay.visibility =
                    if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
            }

            // The overlay is hidden here as well, so the error text shows without it.
            override fun onPlayerError(error: PlaybackException) {
                binding.loadingOverlay.visibility = View.GONE
                binding.errorText.text = error.message
                binding.errorText.visibility = View.VISIBLE
            }
        })
        // playWhenReady is set before prepare, so playback starts on its own once enough is
        // buffered, with no later play call.
        exoPlayer.setMediaItem(MediaItem.fromUri(streamUrl))
        exoPlayer.playWhenReady = true
        exoPlayer.prepare()

        // The control layout is the single child of the PlayerView's controller.
        val controller = ViewCompat.requireViewById<ViewGroup>(binding.playerView, androidx.media3.ui.R.id.exo_controller)
        setupControls(ExoPlayerControlViewBinding.bind(controller.getChildAt(0)), channelName, exoPlayer)
    }

    private fun setupControls(controls: ExoPlayerControlViewBinding, channelName: String, exoPlayer: ExoPlayer) {
        controls.playerChannelName.text = channelName
        controls.exoPlay.setOnClickListener { exoPlayer.play() }
        controls.exoPause.setOnClickListener { exoPlayer.pause() }
        controls.backButton.setOnClickListener { finish() }

        // Cycles through RESIZE_MODES. From FIT (index 0) a tap gives FILL (index 1), and from
        // FIXED_HEIGHT (index 4), (4 + 1) % 5 wraps back to FIT. A mode not in the list gives
        // indexOf -1, so the next mode is index 0, FIT.
        controls.resizeModeButton.setOnClickListener {
            val current = RESIZE_MODES.indexOf(binding.playerView.resizeMode)
            binding.playerView.resizeMode = RESIZE_MODES[(current + 1) % RESIZE_MODES.size]
        }

        controls.rotateButton.setOnClickListener {
            // Toggles between landscape and portrait. Any other requested orientation, including
            // the unspecified one the activity starts with, goes to landscape first.
            requestedOrientation = if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }

        controls.audioTrackButton.setOnClickListener {
            // Opens Media3's audio track dialog. A confirmed choice becomes an audio override in
            // exoPlayer's track selection parameters.
            TrackSelectionDialogBuilder(this, "Audio track", exoPlayer, C.TRACK_TYPE_AUDIO)
                .build()
                .show()
        }
    }

    override fun onDestroy() {
        // Releasing frees the player's resources. Nulling the field keeps a released player from
        // being used again.
        player?.release()
        player = null
        super.onDestroy()
    }

    companion object {
        /**
         * PlayerActivityTest builds its intents with these literal strings, so renaming a key
         * breaks those intents.
         */
        private const val EXTRA_STREAM_URL = "extra_stream_url"
        private const val EXTRA_CHANNEL_NAME = "extra_channel_name"

        private val RESIZE_MODES = intArrayOf(
            AspectRatioFrameLayout.RESIZE_MODE_FIT,
            AspectRatioFrameLayout.RESIZE_MODE_FILL,
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM,
            AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH,
            AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
        )
    }
}
