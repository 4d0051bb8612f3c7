/*
 * Wraps the list_item_discover_resource_quiz_preview layout, a LinearLayout root with three
 * required TextViews: tvPreviewQuiz, tvQuizInfo and tvQuizTitle. inflate turns the layout resource
 * into a view tree and delegates to bind. bind finds each TextView by id and either returns a
 * binding holding all of them or throws naming the first id it could not find. Nothing is cached
 * between calls, so each inflate or bind yields a fresh, independent instance.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ListItemDiscoverResourceQuizPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPreviewQuiz;

  @NonNull
  public final TextView tvQuizInfo;

  @NonNull
  public final TextView tvQuizTitle;

  private ListItemDiscoverResourceQuizPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPreviewQuiz, @NonNull TextView tvQuizInfo, @NonNull TextView tvQuizTitle) {
    this.rootView = rootView;
    this.tvPreviewQuiz = tvPreviewQuiz;
    this.tvQuizInfo = tvQuizInfo;
    this.tvQuizTitle = tvQuizTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverResourceQuizPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to resolve the root's layout_* attributes
    // against, so the caller should set layout params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscoverResourceQuizPreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; attaching is done by addView below so that bind
    // always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.list_item_discover_resource_quiz_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverResourceQuizPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, and that value is what the error path reads after a break. For
    // example, a tree lacking tvQuizInfo exits on the second check, and the exception reports
    // tvQuizInfo.
    missingId: {
      id = R.id.tvPreviewQuiz;
      TextView tvPreviewQuiz = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewQuiz == null) {
        break missingId;
      }

      id = R.id.tvQuizInfo;
      TextView tvQuizInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizInfo == null) {
        break missingId;
      }

      id = R.id.tvQuizTitle;
      TextView tvQuizTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizTitle == null) {
        break missingId;
      }

      // Reaching this line means all three children were found; the root must be a LinearLayout or
      // the cast throws.
      return new ListItemDiscoverResourceQuizPreviewBinding((LinearLayout) rootView, tvPreviewQuiz,
          tvQuizInfo, tvQuizTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
