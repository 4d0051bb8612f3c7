/*
 * Binds due_date_option_item, a RelativeLayout row with a date label, a RadioButton and a title
 * label, so callers reach them without repeated lookups. inflate creates the row and passes it to
 * bind, which either returns a binding with all three views or throws an exception naming the
 * first one missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class DueDateOptionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dueDateItemDate;

  @NonNull
  public final RadioButton dueDateItemRadio;

  @NonNull
  public final TextView dueDateItemTitle;

  private DueDateOptionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dueDateItemDate, @NonNull RadioButton dueDateItemRadio,
      @NonNull TextView dueDateItemTitle) {
    this.rootView = rootView;
    this.dueDateItemDate = dueDateItemDate;
    this.dueDateItemRadio = dueDateItemRadio;
    this.dueDateItemTitle = dueDateItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DueDateOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DueDateOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only its layout parameters here; when attachToParent is true the row is
    // added afterwards, so the returned root is the row itself, which bind casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.due_date_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DueDateOptionItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is date, radio, title; if both the radio and the title are absent, only the
    // radio's id is reported, because the block exits at the first null.
    missingId: {
      id = R.id.dueDateItemDate;
      TextView dueDateItemDate = ViewBindings.findChildViewById(rootView, id);
      if (dueDateItemDate == null) {
        break missingId;
      }

      id = R.id.dueDateItemRadio;
      RadioButton dueDateItemRadio = ViewBindings.findChildViewById(rootView, id);
      if (dueDateItemRadio == null) {
        break missingId;
      }

      id = R.id.dueDateItemTitle;
      TextView dueDateItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (dueDateItemTitle == null) {
        break missingId;
      }

      return new DueDateOptionItemBinding((RelativeLayout) rootView, dueDateItemDate,
          dueDateItemRadio, dueDateItemTitle);
    }
    // Reachable only through a break, so id always holds a value set inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
