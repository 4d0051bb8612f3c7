/*
 * Gives typed access to the views of the dialog_prompt layout: a title, message, success sign,
 * head picture and a container with cancel and OK buttons. Inflation and binding are split so that
 * a view inflated elsewhere can still be bound. inflate creates the hierarchy and delegates to
 * bind, which checks all seven children before building the object. The resulting instance holds
 * only final references, so it cannot be re-pointed at another hierarchy.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.AutoSizeImageView;
import com.edmodo.app.widget.ProgressTextButton;

public final class DialogPromptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as RelativeLayout; the generic lookup in bind casts to this type, so a different
   * class at this ID throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout buttonContainer;

  @NonNull
  public final AutoSizeImageView promptDialogHeadPic;

  @NonNull
  public final TextView promptDialogMessage;

  @NonNull
  public final TextView promptDialogSuccessSign;

  @NonNull
  public final TextView promptDialogTitle;

  @NonNull
  public final Button textViewCancel;

  /**
   * A ProgressTextButton rather than a plain Button, unlike textViewCancel, so the two buttons
   * expose different APIs to callers.
   */
  @NonNull
  public final ProgressTextButton textViewOk;

  /**
   * Only bind calls this, after every lookup returned non-null, so no field is ever null.
   */
  private DialogPromptBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonContainer,
      @NonNull AutoSizeImageView promptDialogHeadPic, @NonNull TextView promptDialogMessage,
      @NonNull TextView promptDialogSuccessSign, @NonNull TextView promptDialogTitle,
      @NonNull Button textViewCancel, @NonNull ProgressTextButton textViewOk) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.promptDialogHeadPic = promptDialogHeadPic;
    this.promptDialogMessage = promptDialogMessage;
    this.promptDialogSuccessSign = promptDialogSuccessSign;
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
  public static DialogPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's own root, which bind needs
    // in order to search its children. When attachToParent is true the root is added to the parent
    // separately.
    View root = inflater.inflate(R.layout.dialog_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromptBinding bind(@NonNull View rootView) {
    int id;
    // Stores each ID in id before its lookup, so after a break id holds the first view that could
    // not be found, checked in field-name order from buttonContainer to textViewOk.
    missingId: {
      id = R.id.buttonContainer;
      RelativeLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.promptDialogSuccessSign;
      TextView promptDialogSuccessSign = ViewBindings.findChildViewById(rootView, id);
      if (promptDialogSuccessSign == null) {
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

      // The root is cast to LinearLayout; a layout whose root is another type fails here with
      // ClassCastException.
      return new DialogPromptBinding((LinearLayout) rootView, buttonContainer, promptDialogHeadPic,
          promptDialogMessage, promptDialogSuccessSign, promptDialogTitle, textViewCancel,
          textViewOk);
    }
    // The resource name, not the raw integer, goes into the message, so the absent view can be
    // identified from the log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
