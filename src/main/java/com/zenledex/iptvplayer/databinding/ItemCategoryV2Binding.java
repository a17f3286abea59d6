/*
 * Gives typed access to the item_category_v2 layout, a CardView holding a flag image, an icon
 * image, a title and a channel count. inflate creates the layout and passes its root to bind. bind
 * resolves the four children by id in a fixed order and throws on the first one it cannot find, so
 * a returned binding never holds a null view.
 */
package com.zenledex.iptvplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenledex.iptvplayer.R;

public final class ItemCategoryV2Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView categoryFlag;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final TextView channelCount;

  private ItemCategoryV2Binding(@NonNull CardView rootView, @NonNull ImageView categoryFlag,
      @NonNull ImageView categoryIcon, @NonNull TextView categoryTitle,
      @NonNull TextView channelCount) {
    this.rootView = rootView;
    this.categoryFlag = categoryFlag;
    this.categoryIcon = categoryIcon;
    this.categoryTitle = categoryTitle;
    this.channelCount = channelCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the card itself rather than parent, while parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.item_category_v2, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryV2Binding bind(@NonNull View rootView) {
    // id records the id being looked up, so after a break it names the view that was absent.
    int id;
    missingId: {
      id = R.id.categoryFlag;
      ImageView categoryFlag = ViewBindings.findChildViewById(rootView, id);
      if (categoryFlag == null) {
        break missingId;
      }

      id = R.id.categoryIcon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.channelCount;
      TextView channelCount = ViewBindings.findChildViewById(rootView, id);
      if (channelCount == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a CardView.
      return new ItemCategoryV2Binding((CardView) rootView, categoryFlag, categoryIcon,
          categoryTitle, channelCount);
    }
    // Turns the id into its full resource name, for example a missing title gives a name ending in
    // id/categoryTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
