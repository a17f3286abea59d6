/*
 * Gives typed access to the login screen's inputs, server spinner, status text, logo and login
 * button. inflate builds R.layout.activity_login and delegates to bind. bind finds nine child
 * views by id and builds the object only when all of them exist, so every public field is non-null
 * once an instance exists. If any view is missing, bind throws and names the first id it could not
 * find. getRoot returns the root, which bind has cast to ConstraintLayout.
 */
package com.zenledex.iptvplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenledex.iptvplayer.R;

public final class ActivityLoginBinding implements ViewBinding {
    public final EditText baseUrlInput;
    public final Button loginButton;
    public final LinearLayout loginContent;
    public final TextView loginSubtitle;
    public final ImageView logoImage;
    public final EditText passwordInput;
    private final ConstraintLayout rootView;
    public final Spinner serverSpinner;
    public final TextView statusText;
    public final EditText usernameInput;

    /**
     * Private, so the only path to an instance is through bind, after every view has passed its
     * null check.
     */
    private ActivityLoginBinding(ConstraintLayout rootView, EditText baseUrlInput, Button loginButton, LinearLayout loginContent, TextView loginSubtitle, ImageView logoImage, EditText passwordInput, Spinner serverSpinner, TextView statusText, EditText usernameInput) {
        this.rootView = rootView;
        this.baseUrlInput = baseUrlInput;
        this.loginButton = loginButton;
        this.loginContent = loginContent;
        this.loginSubtitle = loginSubtitle;
        this.logoImage = logoImage;
        this.passwordInput = passwordInput;
        this.serverSpinner = serverSpinner;
        this.statusText = statusText;
        this.usernameInput = usernameInput;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        // Inflating with a null parent leaves the root detached and without container layout
        // params. The caller must attach it itself, typically through setContentView(getRoot()).
        return inflate(inflater, null, false);
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout params. Attaching
        // happens in the following step only when asked, and a true flag with a null parent fails
        // in addView.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup first stores its id in id, so a failed lookup leaves that id in place for the
     * error message. Because the checks nest, later views are never searched once an earlier one
     * is missing.
     */
    public static ActivityLoginBinding bind(View rootView) {
        int id = R.id.baseUrlInput;
        EditText baseUrlInput = ViewBindings.findChildViewById(rootView, id);
        if (baseUrlInput != null) {
            id = R.id.loginButton;
            Button loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton != null) {
                id = R.id.loginContent;
                LinearLayout loginContent = ViewBindings.findChildViewById(rootView, id);
                if (loginContent != null) {
                    id = R.id.loginSubtitle;
                    TextView loginSubtitle = ViewBindings.findChildViewById(rootView, id);
                    if (loginSubtitle != null) {
                        id = R.id.logoImage;
                        ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
                        if (logoImage != null) {
                            id = R.id.passwordInput;
                            EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
                            if (passwordInput != null) {
                                id = R.id.serverSpinner;
                                Spinner serverSpinner = ViewBindings.findChildViewById(rootView, id);
                                if (serverSpinner != null) {
                                    id = R.id.statusText;
                                    TextView statusText = ViewBindings.findChildViewById(rootView, id);
                                    if (statusText != null) {
                                        id = R.id.usernameInput;
                                        EditText usernameInput = ViewBindings.findChildViewById(rootView, id);
                                        if (usernameInput != null) {
                                            // The root must be a ConstraintLayout. A different
                                            // root type throws ClassCastException here, even after
                                            // every child lookup has succeeded.
                                            return new ActivityLoginBinding((ConstraintLayout) rootView, baseUrlInput, loginButton, loginContent, loginSubtitle, logoImage, passwordInput, serverSpinner, statusText, usernameInput);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when some lookup returned null. The message shows the full resource name of
        // the id held at that moment.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
