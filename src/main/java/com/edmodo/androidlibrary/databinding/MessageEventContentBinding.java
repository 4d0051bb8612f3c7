/*
 * Binds the message_event_content layout to a button, three text views and its root LinearLayout,
 * which is also exposed as llMessageContent. inflate creates the tree and hands the root to bind.
 * bind fills the fields only if every required child is present, and otherwise throws an exception
 * naming the first one missing.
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

public final class MessageEventContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGo;

  @NonNull
  public final LinearLayout llMessageContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDueDate;

  @NonNull
  public final TextView tvSubmitted;

  private MessageEventContentBinding(@NonNull LinearLayout rootView, @NonNull Button btnGo,
      @NonNull LinearLayout llMessageContent, @NonNull TextView tvContent,
      @NonNull TextView tvDueDate, @NonNull TextView tvSubmitted) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.llMessageContent = llMessageContent;
    this.tvContent = tvContent;
    this.tvDueDate = tvDueDate;
    this.tvSubmitted = tvSubmitted;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageEventContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root has no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageEventContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root for bind, while parent still
    // shapes its layout params. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.message_event_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageEventContentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched when a break happens. Example: with btnGo present but
    // tvContent missing, the loop of checks stops at tvContent, and that name goes into the
    // message.
    missingId: {
      id = R.id.btnGo;
      Button btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      // No lookup is made for llMessageContent, because the root is that view and
      // findChildViewById searches only its children. This cast fails for a non-LinearLayout root.
      LinearLayout llMessageContent = (LinearLayout) rootView;

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDueDate;
      TextView tvDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDate == null) {
        break missingId;
      }

      id = R.id.tvSubmitted;
      TextView tvSubmitted = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitted == null) {
        break missingId;
      }

      return new MessageEventContentBinding((LinearLayout) rootView, btnGo, llMessageContent,
          tvContent, tvDueDate, tvSubmitted);
    }
    // Resolves the failing id to a resource name so the exception text says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
