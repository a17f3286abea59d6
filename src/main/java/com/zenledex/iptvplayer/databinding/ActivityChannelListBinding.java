/*
 * Holds typed references to the channel list screen's views so callers can use them without
 * repeated id lookups. inflate builds R.layout.activity_channel_list and passes its root to bind;
 * callers can also call bind directly on a root that is already inflated. bind looks up all ten
 * child views and builds the object only when every one is found. Otherwise it throws and names
 * the first id that was missing. The root stays private and is returned by getRoot as a
 * ConstraintLayout.
 */
package com.zenledex.iptvplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenledex.iptvplayer.R;

public final class ActivityChannelListBinding implements ViewBinding {
    public final FrameLayout adContainer;
    public final TextView categoryCountLabel;
    public final TextView channelLabel;
    public final RecyclerView channelRecyclerView;
    public final TextView filterAll;
    public final LinearLayout filterFavourites;
    public final ImageButton logoutButton;
    public final TextView noResultsText;
    public final ImageButton refreshButton;
    private final ConstraintLayout rootView;
    public final EditText searchEditText;

    /**
     * The constructor is private, so instances come only from bind, which has already checked
     * every argument for null.
     */
    private ActivityChannelListBinding(ConstraintLayout rootView, FrameLayout adContainer, TextView categoryCountLabel, TextView channelLabel, RecyclerView channelRecyclerView, TextView filterAll, LinearLayout filterFavourites, ImageButton logoutButton, TextView noResultsText, ImageButton refreshButton, EditText searchEditText) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.categoryCountLabel = categoryCountLabel;
        this.channelLabel = channelLabel;
        this.channelRecyclerView = channelRecyclerView;
        this.filterAll = filterAll;
        this.filterFavourites = filterFavourites;
        this.logoutButton = logoutButton;
        this.noResultsText = noResultsText;
        this.refreshButton = refreshButton;
        this.searchEditText = searchEditText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityChannelListBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached
        // anywhere. The caller must place getRoot() into a view hierarchy itself.
        return inflate(inflater, null, false);
    }

    public static ActivityChannelListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attachToRoot to false lets the inflater take layout params
        // from the parent without attaching the view. The explicit addView below does the
        // attaching. If attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.activity_channel_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is reassigned before each lookup, so the throw at the end knows which lookup failed. The
     * checks run in a fixed nested order, so only the first missing view is reported. If both
     * logoutButton and searchEditText are absent, the message names logoutButton.
     */
    public static ActivityChannelListBinding bind(View rootView) {
        int id = R.id.adContainer;
        FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
        if (adContainer != null) {
            id = R.id.categoryCountLabel;
            TextView categoryCountLabel = ViewBindings.findChildViewById(rootView, id);
            if (categoryCountLabel != null) {
                id = R.id.channelLabel;
                TextView channelLabel = ViewBindings.findChildViewById(rootView, id);
                if (channelLabel != null) {
                    id = R.id.channelRecyclerView;
                    RecyclerView channelRecyclerView = ViewBindings.findChildViewById(rootView, id);
                    if (channelRecyclerView != null) {
                        id = R.id.filterAll;
                        TextView filterAll = ViewBindings.findChildViewById(rootView, id);
                        if (filterAll != null) {
                            id = R.id.filterFavourites;
                            LinearLayout filterFavourites = ViewBindings.findChildViewById(rootView, id);
                            if (filterFavourites != null) {
                                id = R.id.logoutButton;
                                ImageButton logoutButton = ViewBindings.findChildViewById(rootView, id);
                                if (logoutButton != null) {
                                    id = R.id.noResultsText;
                                    TextView noResultsText = ViewBindings.findChildViewById(rootView, id);
                                    if (noResultsText != null) {
                                        id = R.id.refreshButton;
                                        ImageButton refreshButton = ViewBindings.findChildViewById(rootView, id);
                                        if (refreshButton != null) {
                                            id = R.id.searchEditText;
                                            EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
                                            if (searchEditText != null) {
                                                // This cast needs the root to be a ConstraintLayout.
                                                // Any other root type throws ClassCastException
                                                // here, even when every child view was found.
                                                return new ActivityChannelListBinding((ConstraintLayout) rootView, adContainer, categoryCountLabel, channelLabel, channelRecyclerView, filterAll, filterFavourites, logoutButton, noResultsText, refreshButton, searchEditText);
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
        // Reached only after a lookup returns null. getResourceName turns the numeric id into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
