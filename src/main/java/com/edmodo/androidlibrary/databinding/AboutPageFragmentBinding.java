/*
 * Gives typed access to the about page layout: a header container and two text views under a
 * NestedScrollView root. Both inflate overloads create the layout and end in bind, which finds
 * each required child by ID and builds the instance only when all three exist. After that the
 * instance just holds those final references.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class AboutPageFragmentBinding implements ViewBinding {
    public final LinearLayout headerRootView;
    private final NestedScrollView rootView;
    public final TextView textviewAboutDesc;
    public final TextView textviewUrl;

    private AboutPageFragmentBinding(NestedScrollView rootView, LinearLayout headerRootView, TextView textviewAboutDesc, TextView textviewUrl) {
        this.rootView = rootView;
        this.headerRootView = headerRootView;
        this.textviewAboutDesc = textviewAboutDesc;
        this.textviewUrl = textviewUrl;
    }

    @Override
    public NestedScrollView getRoot() {
        return this.rootView;
    }

    public static AboutPageFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AboutPageFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // False stops the inflater from attaching; the parent, if any, still shapes the layout
        // params, and attaching is done by hand just below.
        View root = inflater.inflate(R.layout.about_page_fragment, parent, false);
        // With attachToParent true, a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AboutPageFragmentBinding bind(View rootView) {
        // Tracks the ID being looked up so the error names the missing view
        int id = R.id.headerRootView;
        LinearLayout headerRootView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (headerRootView != null) {
            id = R.id.textviewAboutDesc;
            TextView textviewAboutDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textviewAboutDesc != null) {
                id = R.id.textviewUrl;
                TextView textviewUrl = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textviewUrl != null) {
                    // Casting throws ClassCastException if the root given to bind is not a
                    // NestedScrollView.
                    return new AboutPageFragmentBinding((NestedScrollView) rootView, headerRootView, textviewAboutDesc, textviewUrl);
                }
            }
        }
        // Reached on the first null lookup, with id then naming that view; for example, a missing
        // textviewUrl is reported even though the other two were found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
