/*
 * Wraps the player screen layout: a PlayerView, a loading overlay with its spinner and text, and
 * an error text. The root is a FrameLayout. inflate builds R.layout.activity_player and passes it
 * to bind, which looks up all five children. bind returns an instance only if every child is
 * found; otherwise it throws and names the first id that was missing.
 */
package com.zenledex.iptvplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenledex.iptvplayer.R;

public final class ActivityPlayerBinding implements ViewBinding {
    public final TextView errorText;
    public final LinearLayout loadingOverlay;
    public final ProgressBar loadingSpinner;
    public final TextView loadingText;
    public final PlayerView playerView;
    private final FrameLayout rootView;

    private ActivityPlayerBinding(FrameLayout rootView, TextView errorText, LinearLayout loadingOverlay, ProgressBar loadingSpinner, TextView loadingText, PlayerView playerView) {
        this.rootView = rootView;
        this.errorText = errorText;
        this.loadingOverlay = loadingOverlay;
        this.loadingSpinner = loadingSpinner;
        this.loadingText = loadingText;
        this.playerView = playerView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ActivityPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is forced to false so the parent only provides layout params. When
     * attachToParent is true, the view is added explicitly and parent must be non-null.
     */
    public static ActivityPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order: errorText, loadingOverlay, loadingSpinner, loadingText,
     * playerView. The first one to come back null stops the chain, and its id stays in id for the
     * error message.
     */
    public static ActivityPlayerBinding bind(View rootView) {
        int id = R.id.errorText;
        TextView errorText = ViewBindings.findChildViewById(rootView, id);
        if (errorText != null) {
            id = R.id.loadingOverlay;
            LinearLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
            if (loadingOverlay != null) {
                id = R.id.loadingSpinner;
                ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
                if (loadingSpinner != null) {
                    id = R.id.loadingText;
                    TextView loadingText = ViewBindings.findChildViewById(rootView, id);
                    if (loadingText != null) {
                        id = R.id.playerView;
                        PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
                        if (playerView != null) {
                            // A root that is not a FrameLayout fails this cast with
                            // ClassCastException.
                            return new ActivityPlayerBinding((FrameLayout) rootView, errorText, loadingOverlay, loadingSpinner, loadingText, playerView);
                        }
                    }
                }
            }
        }
        // getResourceName converts the failing numeric id into its readable resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
