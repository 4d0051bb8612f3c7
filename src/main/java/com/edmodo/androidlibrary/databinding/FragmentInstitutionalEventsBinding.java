/*
 * Gives typed access to the fragment_institutional_events layout: a NestedScrollView root with a
 * FrameLayout pastEventsFrame, a LinearLayout upcomingEventsBar and a RecyclerView
 * upcomingRecyclerView. inflate builds the tree from R.layout.fragment_institutional_events and
 * hands its root to bind, which finds the three ids in order and throws naming the first one
 * missing. The binding it returns holds only final, non-null references.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FragmentInstitutionalEventsBinding implements ViewBinding {
  /**
   * The NestedScrollView root, handed back as-is by getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout pastEventsFrame;

  @NonNull
  public final LinearLayout upcomingEventsBar;

  @NonNull
  public final RecyclerView upcomingRecyclerView;

  /**
   * Reached only from bind, once all three lookups are non-null.
   */
  private FragmentInstitutionalEventsBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout pastEventsFrame, @NonNull LinearLayout upcomingEventsBar,
      @NonNull RecyclerView upcomingRecyclerView) {
    this.rootView = rootView;
    this.pastEventsFrame = pastEventsFrame;
    this.upcomingEventsBar = upcomingEventsBar;
    this.upcomingRecyclerView = upcomingRecyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstitutionalEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstitutionalEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false, so bind always receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_institutional_events, parent, false);
    if (attachToParent) {
      // Calls addView on parent, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstitutionalEventsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // The first check: if pastEventsFrame and upcomingRecyclerView are both absent,
      // pastEventsFrame is reported.
      id = R.id.pastEventsFrame;
      FrameLayout pastEventsFrame = ViewBindings.findChildViewById(rootView, id);
      if (pastEventsFrame == null) {
        break missingId;
      }

      id = R.id.upcomingEventsBar;
      LinearLayout upcomingEventsBar = ViewBindings.findChildViewById(rootView, id);
      if (upcomingEventsBar == null) {
        break missingId;
      }

      id = R.id.upcomingRecyclerView;
      RecyclerView upcomingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (upcomingRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a NestedScrollView.
      return new FragmentInstitutionalEventsBinding((NestedScrollView) rootView, pastEventsFrame,
          upcomingEventsBar, upcomingRecyclerView);
    }
    // Expands the last id tried into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
