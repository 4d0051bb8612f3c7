/*
 * Provides typed handles for the dialog_tour_ask layout: a head picture, a title, a message and a
 * container holding cancel and OK buttons. Callers get an instance from inflate, which builds the
 * layout and passes its root to bind. They can also call bind directly on an existing hierarchy.
 * bind finds all six children or throws, so the constructor never receives a null view.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.AutoSizeImageView;
import com.edmodo.app.widget.ProgressTextButton;

public final class DialogTourAskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed LinearLayout here, although DialogPromptBinding types the same ID as RelativeLayout.
   * Each binding casts to its own type, so swapping the class in this layout breaks bind with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final AutoSizeImageView promptDialogHeadPic;

  @NonNull
  public final TextView promptDialogMessage;

  @NonNull
  public final TextView promptDialogTitle;

  @NonNull
  public final Button textViewCancel;

  @NonNull
  public final ProgressTextButton textViewOk;

  /**
   * Reached only from bind, once every required child has been found.
   */
  private DialogTourAskBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull AutoSizeImageView promptDialogHeadPic,
      @NonNull TextView promptDialogMessage, @NonNull TextView promptDialogTitle,
      @NonNull Button textViewCancel, @NonNull ProgressTextButton textViewOk) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.promptDialogHeadPic = promptDialogHeadPic;
    this.promptDialogMessage = promptDialogMessage;
    this.promptDialogTitle = promptDialogTitle;
    this.textViewCancel = textViewCancel;
    this.textViewOk = textViewOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTourAskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTourAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent for layout params but attaches manually below, so the view handed to bind
    // is always the inflated root.
    View root = inflater.inflate(R.layout.dialog_tour_ask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTourAskBinding bind(@NonNull View rootView) {
    int id;
    // The block is left early at the first null lookup. At that point id still holds the ID of the
    // missing view, because it is assigned before each search.
    missingId: {
      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.promptDialogHeadPic;
      AutoSizeImageView promptDialogHeadPic = ViewBindings.findChildViewById(rootView, id);
      if (promptDialogHeadPic == null) {
        break missingId;
      }

      id = R.id.promptDialogMessage;
      TextView promptDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (promptDialogMessage == null) {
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
      ProgressTextButton textViewOk = ViewBindings.findChildViewById(rootView, id);
      if (textViewOk == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws, independent of whether the children
      // were found.
      return new DialogTourAskBinding((LinearLayout) rootView, buttonContainer,
          promptDialogHeadPic, promptDialogMessage, promptDialogTitle, textViewCancel, textViewOk);
    }
    // Resolves the integer ID to its resource name for the exception message, so the missing view
    // is named rather than numbered.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
