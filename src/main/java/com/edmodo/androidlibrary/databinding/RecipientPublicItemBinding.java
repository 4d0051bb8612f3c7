/*
 * Binds the recipient_public_item layout, a LinearLayout row with an icon and a text label, to
 * typed fields. Both inflate overloads end in bind. bind looks up the icon first and then the
 * label, and returns a complete instance or throws NullPointerException naming the first absent
 * id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class RecipientPublicItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRecipientPublicIcon;

  @NonNull
  public final TextView tvRecipient;

  private RecipientPublicItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRecipientPublicIcon, @NonNull TextView tvRecipient) {
    this.rootView = rootView;
    this.ivRecipientPublicIcon = ivRecipientPublicIcon;
    this.tvRecipient = tvRecipient;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipientPublicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecipientPublicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is separate from inflation so the returned root is always the row, never the
    // parent; a true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.recipient_public_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipientPublicItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // Lookup order sets the error text: if both views are missing, the message names
    // ivRecipientPublicIcon because it is checked first.
    missingId: {
      id = R.id.ivRecipientPublicIcon;
      ImageView ivRecipientPublicIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRecipientPublicIcon == null) {
        break missingId;
      }

      id = R.id.tvRecipient;
      TextView tvRecipient = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipient == null) {
        break missingId;
      }

      // The cast runs before the constructor and requires a LinearLayout root; any other root type
      // throws ClassCastException even though both children were found.
      return new RecipientPublicItemBinding((LinearLayout) rootView, ivRecipientPublicIcon,
          tvRecipient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
