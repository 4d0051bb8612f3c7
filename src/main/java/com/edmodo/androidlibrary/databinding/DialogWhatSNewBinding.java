/*
 * Binds the dialog_what_s_new layout, whose root is a FrameLayout, to ten typed child references.
 * These include a scroll container, a RecyclerView, three text views, a close image, a header
 * AutoSizeImageView and two buttons, one of them a ProgressTextButton. Callers either inflate a
 * fresh view tree or pass an existing root to bind. Either way bind resolves every id in a fixed
 * order and builds the holder only if all of them exist. The first absent id ends binding with a
 * NullPointerException naming it, so a holder never carries a null view.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.AutoSizeImageView;
import com.edmodo.app.widget.ProgressTextButton;

/**
 * Holds no state beyond the final view references captured once in bind. Repeated bind calls on
 * the same root produce separate holders that point at the same views.
 */
public final class DialogWhatSNewBinding implements ViewBinding {
  /**
   * Typed as FrameLayout so getRoot can return the concrete container without a cast at the call
   * site.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llBottomButton;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView promptDialogClose;

  @NonNull
  public final AutoSizeImageView promptDialogHeadPic;

  @NonNull
  public final RecyclerView promptDialogList;

  @NonNull
  public final TextView promptDialogMessage;

  @NonNull
  public final TextView promptDialogSubtitle;

  @NonNull
  public final TextView promptDialogTitle;

  @NonNull
  public final Button textViewCancel;

  @NonNull
  public final ProgressTextButton textViewOk;

  /**
   * Private, so callers cannot bypass the null checks in bind; the parameter order matches the
   * order bind passes the views.
   */
  private DialogWhatSNewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llBottomButton, @NonNull NestedScrollView nestedScrollView,
      @NonNull ImageView promptDialogClose, @NonNull AutoSizeImageView promptDialogHeadPic,
      @NonNull RecyclerView promptDialogList, @NonNull TextView promptDialogMessage,
      @NonNull TextView promptDialogSubtitle, @NonNull TextView promptDialogTitle,
      @NonNull Button textViewCancel, @NonNull ProgressTextButton textViewOk) {
    this.rootView = rootView;
    this.llBottomButton = llBottomButton;
    this.nestedScrollView = nestedScrollView;
    this.promptDialogClose = promptDialogClose;
    this.promptDialogHeadPic = promptDialogHeadPic;
    this.promptDialogList = promptDialogList;
    this.promptDialogMessage = promptDialogMessage;
    this.promptDialogSubtitle = promptDialogSubtitle;
    this.promptDialogTitle = promptDialogTitle;
    this.textViewCancel = textViewCancel;
    this.textViewOk = textViewOk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWhatSNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for cases with no container, such as dialog content. It is equivalent to
    // passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWhatSNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the FrameLayout root itself;
    // passing the parent still lets it supply LayoutParams for the root's layout_ attributes.
    View root = inflater.inflate(R.layout.dialog_what_s_new, parent, false);
    // Attaching is done by hand after inflation. That makes a non-null parent a precondition
    // whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWhatSNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // The labeled block lets every failed lookup share one error path. A break leaves the block
    // with id still set to the view just searched for, while success returns from inside the
    // block.
    missingId: {
      id = R.id.llBottomButton;
      LinearLayout llBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (llBottomButton == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.promptDialogClose;
      ImageView promptDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (promptDialogClose == null) {
        break missingId;
      }

      id = R.id.promptDialogHeadPic;
      // findChildViewById is generic and infers AutoSizeImageView from this assignment, so a view
      // of another type under that id would throw ClassCastException here rather than returning
      // null.
      AutoSizeImageView promptDialogHeadPic = ViewBindings.findChildViewById(rootView, id);
      if (promptDialogHeadPic == null) {
        break missingId;
      }

      id = R.id.promptDialogList;
      RecyclerView promptDialogList = ViewBindings.findChildViewById(rootView, id);
      if (promptDialogList == null) {
        break missingId;
      }

      id = R.id.promptDialogMessage;
      TextView promptDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (promptDialogMessage == null) {
        break missingId;
      }

      id = R.id.promptDialogSubtitle;
      TextView promptDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (promptDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.promptDialogTitle;
      TextView promptDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (promptDialogTitle == null) {
        break missingId;
      }

      id = R.id.textViewCancel;
      Button textViewCancel = ViewBindings.findChildViewById(rootView, id);
      if (textViewCancel == null) {
        break missingId;
      }

      id = R.id.textViewOk;
      // The same inference applies to ProgressTextButton, so this id must refer to that exact type
      // or one of its subclasses.
      ProgressTextButton textViewOk = ViewBindings.findChildViewById(rootView, id);
      if (textViewOk == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded. The cast still requires the inflated root to
      // be a FrameLayout.
      return new DialogWhatSNewBinding((FrameLayout) rootView, llBottomButton, nestedScrollView,
          promptDialogClose, promptDialogHeadPic, promptDialogList, promptDialogMessage,
          promptDialogSubtitle, promptDialogTitle, textViewCancel, textViewOk);
    }
    // Converts the numeric id into its resource entry name so the exception message is readable;
    // for example, a missing textViewOk is reported by name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
