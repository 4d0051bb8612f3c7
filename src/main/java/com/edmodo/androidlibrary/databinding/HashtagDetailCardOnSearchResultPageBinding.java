/*
 * Binds the hashtag_detail_card_on_search_result_page layout. It has the same shape as the plain
 * card binding plus a GradientColorTextView. bind looks up body, button, hashtag and title under
 * the LinearLayout root, then builds the instance. A missing view stops binding with an exception
 * naming its id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.GradientColorTextView;

public final class HashtagDetailCardOnSearchResultPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final ToggleButton button;

  /**
   * Typed as GradientColorTextView. A view of another type under this id makes the assignment in
   * bind throw ClassCastException.
   */
  @NonNull
  public final GradientColorTextView hashtag;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind with all four views present.
   */
  private HashtagDetailCardOnSearchResultPageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView body, @NonNull ToggleButton button,
      @NonNull GradientColorTextView hashtag, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.button = button;
    this.hashtag = hashtag;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HashtagDetailCardOnSearchResultPageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, which leaves the root detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HashtagDetailCardOnSearchResultPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root for bind. The addView below needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hashtag_detail_card_on_search_result_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HashtagDetailCardOnSearchResultPageBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to the error below.
    int id;
    // id is updated before each lookup so the exception names the first view not found. For
    // example, with hashtag missing, body and button pass, and the message ends in id/hashtag.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.button;
      ToggleButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.hashtag;
      GradientColorTextView hashtag = ViewBindings.findChildViewById(rootView, id);
      if (hashtag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check; another root type throws
      // ClassCastException.
      return new HashtagDetailCardOnSearchResultPageBinding((LinearLayout) rootView, body, button,
          hashtag, title);
    }
    // Only a break leads here. The resource name replaces the bare integer in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
