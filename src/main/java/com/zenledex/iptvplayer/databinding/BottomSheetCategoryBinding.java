/*
 * Binds the category bottom sheet layout and exposes its category RecyclerView and its search
 * field. inflate builds R.layout.bottom_sheet_category and hands it to bind. bind needs both views
 * to exist and throws otherwise, naming the id that was missing.
 */
package com.zenledex.iptvplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenledex.iptvplayer.R;

public final class BottomSheetCategoryBinding implements ViewBinding {
    public final RecyclerView categoryRecyclerView;
    public final EditText categorySearch;
    private final LinearLayout rootView;

    private BottomSheetCategoryBinding(LinearLayout rootView, RecyclerView categoryRecyclerView, EditText categorySearch) {
        this.rootView = rootView;
        this.categoryRecyclerView = categoryRecyclerView;
        this.categorySearch = categorySearch;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static BottomSheetCategoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the view is attached by the explicit
        // addView, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_sheet_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetCategoryBinding bind(View rootView) {
        int id = R.id.categoryRecyclerView;
        RecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (categoryRecyclerView != null) {
            id = R.id.categorySearch;
            EditText categorySearch = ViewBindings.findChildViewById(rootView, id);
            if (categorySearch != null) {
                // The root must be a LinearLayout, or this cast throws ClassCastException.
                return new BottomSheetCategoryBinding((LinearLayout) rootView, categoryRecyclerView, categorySearch);
            }
        }
        // categoryRecyclerView is checked first, so if both views are missing the message names
        // categoryRecyclerView.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
