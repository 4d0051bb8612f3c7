/*
 * Wraps the message footer layout in a holder with one final field per view. The layout is a
 * LinearLayout root with four action buttons, each in its own RelativeLayout, plus a button row, a
 * teacher-message text, a tips text and a divider. Callers either inflate the layout, optionally
 * attaching it to a parent, or bind a view that is already inflated; both paths end in bind. bind
 * resolves every view by id in a fixed order and throws, naming the id, on the first one it cannot
 * find, so a returned binding always has every field non-null.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.stream.views.AddToPlanButton;
import com.edmodo.app.page.stream.views.CommentButton;
import com.edmodo.app.page.stream.views.LikeButton;
import com.edmodo.app.page.stream.views.ShareButton;

public final class LibMessageFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AddToPlanButton buttonAddToPlan;

  @NonNull
  public final CommentButton buttonComment;

  @NonNull
  public final LikeButton buttonLike;

  @NonNull
  public final ShareButton buttonShare;

  /**
   * This is not a child lookup: bind fills it with the root view itself, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout footerRootView;

  @NonNull
  public final LinearLayout linearLayoutButtons;

  @NonNull
  public final RelativeLayout relativeLayoutButtonAddToPlan;

  @NonNull
  public final RelativeLayout relativeLayoutButtonComment;

  @NonNull
  public final RelativeLayout relativeLayoutButtonLike;

  @NonNull
  public final RelativeLayout relativeLayoutButtonShare;

  @NonNull
  public final TextView tvMessageTeacher;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final View viewDivider;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null.
   */
  private LibMessageFooterBinding(@NonNull LinearLayout rootView,
      @NonNull AddToPlanButton buttonAddToPlan, @NonNull CommentButton buttonComment,
      @NonNull LikeButton buttonLike, @NonNull ShareButton buttonShare,
      @NonNull LinearLayout footerRootView, @NonNull LinearLayout linearLayoutButtons,
      @NonNull RelativeLayout relativeLayoutButtonAddToPlan,
      @NonNull RelativeLayout relativeLayoutButtonComment,
      @NonNull RelativeLayout relativeLayoutButtonLike,
      @NonNull RelativeLayout relativeLayoutButtonShare, @NonNull TextView tvMessageTeacher,
      @NonNull AppCompatTextView tvTips, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.buttonAddToPlan = buttonAddToPlan;
    this.buttonComment = buttonComment;
    this.buttonLike = buttonLike;
    this.buttonShare = buttonShare;
    this.footerRootView = footerRootView;
    this.linearLayoutButtons = linearLayoutButtons;
    this.relativeLayoutButtonAddToPlan = relativeLayoutButtonAddToPlan;
    this.relativeLayoutButtonComment = relativeLayoutButtonComment;
    this.relativeLayoutButtonLike = relativeLayoutButtonLike;
    this.relativeLayoutButtonShare = relativeLayoutButtonShare;
    this.tvMessageTeacher = tvMessageTeacher;
    this.tvTips = tvTips;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibMessageFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not turned into layout params
    // and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibMessageFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns the inflated root rather than the
    // parent. The parent, if any, only supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.lib_message_footer, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibMessageFooterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id and then breaks out on null. After the block, id
    // therefore holds the first id that was not found, in this lookup order.
    missingId: {
      id = R.id.buttonAddToPlan;
      AddToPlanButton buttonAddToPlan = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddToPlan == null) {
        break missingId;
      }

      id = R.id.buttonComment;
      CommentButton buttonComment = ViewBindings.findChildViewById(rootView, id);
      if (buttonComment == null) {
        break missingId;
      }

      id = R.id.buttonLike;
      LikeButton buttonLike = ViewBindings.findChildViewById(rootView, id);
      if (buttonLike == null) {
        break missingId;
      }

      id = R.id.buttonShare;
      ShareButton buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      // This field is taken from the root itself rather than looked up, so no id is checked for
      // it. A root that is not a LinearLayout fails here with a ClassCastException.
      LinearLayout footerRootView = (LinearLayout) rootView;

      id = R.id.linearLayoutButtons;
      LinearLayout linearLayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutButtons == null) {
        break missingId;
      }

      id = R.id.relativeLayoutButtonAddToPlan;
      RelativeLayout relativeLayoutButtonAddToPlan = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutButtonAddToPlan == null) {
        break missingId;
      }

      id = R.id.relativeLayoutButtonComment;
      RelativeLayout relativeLayoutButtonComment = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutButtonComment == null) {
        break missingId;
      }

      id = R.id.relativeLayoutButtonLike;
      RelativeLayout relativeLayoutButtonLike = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutButtonLike == null) {
        break missingId;
      }

      id = R.id.relativeLayoutButtonShare;
      RelativeLayout relativeLayoutButtonShare = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutButtonShare == null) {
        break missingId;
      }

      id = R.id.tvMessageTeacher;
      TextView tvMessageTeacher = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTeacher == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field, so rootView and
      // footerRootView point at one object.
      return new LibMessageFooterBinding((LinearLayout) rootView, buttonAddToPlan, buttonComment,
          buttonLike, buttonShare, footerRootView, linearLayoutButtons, relativeLayoutButtonAddToPlan,
          relativeLayoutButtonComment, relativeLayoutButtonLike, relativeLayoutButtonShare,
          tvMessageTeacher, tvTips, viewDivider);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing tvTips gives a message ending in id/tvTips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
