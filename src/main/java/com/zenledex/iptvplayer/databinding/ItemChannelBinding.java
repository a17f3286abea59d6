/*
 * Gives typed access to the item_channel layout, a LinearLayout row with a logo, a name, a
 * favourite ImageButton and a play icon. inflate builds the row and delegates to bind. bind looks
 * up each child by id in order, logo first and play icon last, and throws NullPointerException
 * naming the first absent one instead of returning a partial binding.
 */
package com.zenledex.iptvplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenledex.iptvplayer.R;

public final class ItemChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final ImageButton favouriteButton;

  @NonNull
  public final ImageView playIcon;

  private ItemChannelBinding(@NonNull LinearLayout rootView, @NonNull ImageView channelLogo,
      @NonNull TextView channelName, @NonNull ImageButton favouriteButton,
      @NonNull ImageView playIcon) {
    this.rootView = rootView;
    this.channelLogo = channelLogo;
    this.channelName = channelName;
    this.favouriteButton = favouriteButton;
    this.playIcon = playIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row itself, and passing parent still lets it
    // build the row's layout params.
    View root = inflater.inflate(R.layout.item_channel, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.channelLogo;
      // findChildViewById returns null when the id is not found, which breaks out of the labeled
      // block with id still set to channelLogo.
      ImageView channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.channelName;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.favouriteButton;
      ImageButton favouriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favouriteButton == null) {
        break missingId;
      }

      id = R.id.playIcon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout; any other root throws ClassCastException.
      return new ItemChannelBinding((LinearLayout) rootView, channelLogo, channelName,
          favouriteButton, playIcon);
    }
    // For example, a layout lacking playIcon gets here with id equal to R.id.playIcon, and the
    // message ends with id/playIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
