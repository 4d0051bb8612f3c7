/*
 * Binds the quiz overview layout, whose root is a LinearLayout, to typed fields for its loading
 * indicator, normal view, title areas, question list, answer count, points, submit text and drag
 * sign. It inflates into a fresh root: inflate uses parent only for layout parameters and attaches
 * the result when asked. bind casts the root first, then looks up nine ids in order and throws on
 * the first missing one.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.google.android.flexbox.FlexboxLayout;

public final class LayoutQuizOverviewFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the cast root for both; container and
   * getRoot() are interchangeable.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout loadingIndicator;

  @NonNull
  public final LinearLayout normalView;

  @NonNull
  public final FlexboxLayout relativeLayoutExpandedTitle;

  @NonNull
  public final RelativeLayout relativeLayoutTitle;

  @NonNull
  public final RecyclerView rvQuestionList;

  @NonNull
  public final TextView tvAnswerCount;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final View viewDragSign;

  private LayoutQuizOverviewFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull LinearLayout loadingIndicator,
      @NonNull LinearLayout normalView, @NonNull FlexboxLayout relativeLayoutExpandedTitle,
      @NonNull RelativeLayout relativeLayoutTitle, @NonNull RecyclerView rvQuestionList,
      @NonNull TextView tvAnswerCount, @NonNull TextView tvPoints, @NonNull TextView tvSubmit,
      @NonNull View viewDragSign) {
    this.rootView = rootView;
    this.container = container;
    this.loadingIndicator = loadingIndicator;
    this.normalView = normalView;
    this.relativeLayoutExpandedTitle = relativeLayoutExpandedTitle;
    this.relativeLayoutTitle = relativeLayoutTitle;
    this.rvQuestionList = rvQuestionList;
    this.tvAnswerCount = tvAnswerCount;
    this.tvPoints = tvPoints;
    this.tvSubmit = tvSubmit;
    this.viewDragSign = viewDragSign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching, so the returned root is detached.
   */
  @NonNull
  public static LayoutQuizOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only uses parent to build the root's layout params;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_quiz_overview_fragment, parent, false);
    // Passing attachToParent as true requires a non-null parent, since addView is then called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required id is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutQuizOverviewFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-id message.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.loadingIndicator;
      LinearLayout loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.normalView;
      LinearLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.relativeLayoutExpandedTitle;
      FlexboxLayout relativeLayoutExpandedTitle = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutExpandedTitle == null) {
        break missingId;
      }

      id = R.id.relativeLayoutTitle;
      RelativeLayout relativeLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutTitle == null) {
        break missingId;
      }

      id = R.id.rvQuestionList;
      RecyclerView rvQuestionList = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestionList == null) {
        break missingId;
      }

      id = R.id.tvAnswerCount;
      TextView tvAnswerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerCount == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // viewDragSign is kept as a plain View, so any widget type with this id passes.
      id = R.id.viewDragSign;
      View viewDragSign = ViewBindings.findChildViewById(rootView, id);
      if (viewDragSign == null) {
        break missingId;
      }

      // For example, if only tvSubmit is missing, the first seven lookups succeed, id ends as
      // R.id.tvSubmit, viewDragSign is never searched and no binding is created.
      return new LayoutQuizOverviewFragmentBinding((LinearLayout) rootView, linearLayout,
          loadingIndicator, normalView, relativeLayoutExpandedTitle, relativeLayoutTitle,
          rvQuestionList, tvAnswerCount, tvPoints, tvSubmit, viewDragSign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
