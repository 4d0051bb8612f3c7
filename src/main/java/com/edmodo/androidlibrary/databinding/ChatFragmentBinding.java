/*
 * Binds the chat_fragment layout, whose LinearLayout root holds a FrameLayout and a TextView, a
 * RecyclerView, a SendMessageView, a CoordinatorLayout and an AppCompatTextView. bind looks up all
 * six children in the order the fields are declared and stops at the first one missing. Only a
 * complete set produces a binding. Callers reach the views through the public fields after inflate
 * or bind.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.chat.view.SendMessageView;

public final class ChatFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All six child fields are final and non-null once construction succeeds, so callers need no
   * null checks.
   */
  @NonNull
  public final FrameLayout readOnlyChatIndicator;

  @NonNull
  public final TextView readOnlyOrArchivedTextview;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SendMessageView sendMessageView;

  /**
   * Declared as a CoordinatorLayout; if a view with this id has another type, the assignment from
   * findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout snackBarCoordinatorLayout;

  @NonNull
  public final AppCompatTextView tvBlockTips;

  private ChatFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout readOnlyChatIndicator,
      @NonNull TextView readOnlyOrArchivedTextview,
      @NonNull RecyclerView recyclerView, @NonNull SendMessageView sendMessageView,
      @NonNull CoordinatorLayout snackBarCoordinatorLayout,
      @NonNull AppCompatTextView tvBlockTips) {
    this.rootView = rootView;
    this.readOnlyChatIndicator = readOnlyChatIndicator;
    this.readOnlyOrArchivedTextview = readOnlyOrArchivedTextview;
    this.recyclerView = recyclerView;
    this.sendMessageView = sendMessageView;
    this.snackBarCoordinatorLayout = snackBarCoordinatorLayout;
    this.tvBlockTips = tvBlockTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params, and attachToRoot stays false, with attaching done
    // below. So parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.chat_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentBinding bind(@NonNull View rootView) {
    int id;
    // On any break, id holds the failed lookup. For example, if recyclerView and tvBlockTips are
    // both absent, the lookups stop at recyclerView and the exception names it, leaving
    // tvBlockTips unchecked.
    missingId: {
      id = R.id.readOnlyChatIndicator;
      FrameLayout readOnlyChatIndicator = ViewBindings.findChildViewById(rootView, id);
      if (readOnlyChatIndicator == null) {
        break missingId;
      }

      id = R.id.readOnlyOrArchivedTextview;
      TextView readOnlyOrArchivedTextview = ViewBindings.findChildViewById(rootView, id);
      if (readOnlyOrArchivedTextview == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sendMessageView;
      SendMessageView sendMessageView = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageView == null) {
        break missingId;
      }

      id = R.id.snackBarCoordinatorLayout;
      CoordinatorLayout snackBarCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (snackBarCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.tvBlockTips;
      AppCompatTextView tvBlockTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockTips == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups, so a wrong root type
      // surfaces only once every child has been found.
      return new ChatFragmentBinding((LinearLayout) rootView, readOnlyChatIndicator,
          readOnlyOrArchivedTextview, recyclerView, sendMessageView, snackBarCoordinatorLayout,
          tvBlockTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
