/*
 * Gives typed access to a player control layout. It mixes this app's own controls, such as the
 * back, rotate, resize and audio track buttons, the channel name and the top bar, with views whose
 * ids come from the media3 UI library's R class: play, pause, position, duration and the progress
 * bar. inflate builds R.layout.exo_player_control_view and passes it to bind. bind checks all
 * eleven child views in a fixed order and returns an instance only when all are found. Otherwise
 * it throws and names the first missing id.
 */
package com.zenledex.iptvplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenledex.iptvplayer.R;

public final class ExoPlayerControlViewBinding implements ViewBinding {
    public final ImageButton audioTrackButton;
    public final ImageButton backButton;
    public final TextView exoDuration;
    public final ImageButton exoPause;
    public final ImageButton exoPlay;
    public final TextView exoPosition;
    public final DefaultTimeBar exoProgress;
    public final TextView playerChannelName;
    public final ImageButton resizeModeButton;
    public final ImageButton rotateButton;
    private final ConstraintLayout rootView;
    public final LinearLayout topBar;

    /**
     * Private, so callers get instances only from bind, with every view already checked for null.
     */
    private ExoPlayerControlViewBinding(ConstraintLayout rootView, ImageButton audioTrackButton, ImageButton backButton, TextView exoDuration, ImageButton exoPause, ImageButton exoPlay, TextView exoPosition, DefaultTimeBar exoProgress, TextView playerChannelName, ImageButton resizeModeButton, ImageButton rotateButton, LinearLayout topBar) {
        this.rootView = rootView;
        this.audioTrackButton = audioTrackButton;
        this.backButton = backButton;
        this.exoDuration = exoDuration;
        this.exoPause = exoPause;
        this.exoPlay = exoPlay;
        this.exoPosition = exoPosition;
        this.exoProgress = exoProgress;
        this.playerChannelName = playerChannelName;
        this.resizeModeButton = resizeModeButton;
        this.rotateButton = rotateButton;
        this.topBar = topBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The root is inflated without a parent, so it is left unattached and has no container layout
     * params.
     */
    public static ExoPlayerControlViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ExoPlayerControlViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the parent only shapes the layout params. Attaching is done
        // explicitly below when requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.exo_player_control_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is updated before every lookup so the final throw can name whichever view failed. The
     * order matters for that report: if audio_track_button and topBar are both absent, only
     * audio_track_button is named.
     */
    public static ExoPlayerControlViewBinding bind(View rootView) {
        int id = R.id.audio_track_button;
        ImageButton audioTrackButton = ViewBindings.findChildViewById(rootView, id);
        if (audioTrackButton != null) {
            id = R.id.back_button;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton != null) {
                // These lookups use androidx.media3.ui.R ids, not this app's R. Renaming the
                // matching views in the layout to app-specific ids would make these lookups return
                // null, and bind would throw.
                id = androidx.media3.ui.R.id.exo_duration;
                TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
                if (exoDuration != null) {
                    id = androidx.media3.ui.R.id.exo_pause;
                    ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
                    if (exoPause != null) {
                        id = androidx.media3.ui.R.id.exo_play;
                        ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
                        if (exoPlay != null) {
                            id = androidx.media3.ui.R.id.exo_position;
                            TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
                            if (exoPosition != null) {
                                id = androidx.media3.ui.R.id.exo_progress;
                                // exo_progress must be a DefaultTimeBar in the layout. Any other
                                // view type there makes this lookup throw ClassCastException.
                                DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
                                if (exoProgress != null) {
                                    id = R.id.player_channel_name;
                                    TextView playerChannelName = ViewBindings.findChildViewById(rootView, id);
                                    if (playerChannelName != null) {
                                        id = R.id.resize_mode_button;
                                        ImageButton resizeModeButton = ViewBindings.findChildViewById(rootView, id);
                                        if (resizeModeButton != null) {
                                            id = R.id.rotate_button;
                                            ImageButton rotateButton = ViewBindings.findChildViewById(rootView, id);
                                            if (rotateButton != null) {
                                                id = R.id.topBar;
                                                LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
                                                if (topBar != null) {
                                                    // The root must be a ConstraintLayout. Any other
                                                    // root type throws ClassCastException here, after
                                                    // all the child checks have passed.
                                                    return new ExoPlayerControlViewBinding((ConstraintLayout) rootView, audioTrackButton, backButton, exoDuration, exoPause, exoPlay, exoPosition, exoProgress, playerChannelName, resizeModeButton, rotateButton, topBar);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName shows the package of the
        // failing id, so a missing library view and a missing app view can be told apart in the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
