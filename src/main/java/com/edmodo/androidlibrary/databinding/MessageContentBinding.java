/*
 * Holds typed references to the views of the message_content layout, so callers look each child up
 * once. A caller either inflates the layout, which then binds, or calls bind on a root inflated
 * elsewhere. bind returns an instance only when every required child is found, so no field is ever
 * null. The root LinearLayout is also exposed as llMessageContent.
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

public final class MessageContentBinding implements ViewBinding {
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

  private MessageContentBinding(@NonNull LinearLayout rootView, @NonNull Button btnGo,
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
  public static MessageContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. attachToRoot stays false
    // because LayoutInflater would otherwise return the parent, and bind needs the inflated root
    // itself. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.message_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageContentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id. The first null breaks out with id still naming that
    // view. Example: if tvDueDate is absent, id equals R.id.tvDueDate, tvSubmitted is never
    // searched, and the exception names tvDueDate.
    missingId: {
      id = R.id.btnGo;
      Button btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      // The root itself serves as llMessageContent, so it is cast rather than searched for, since
      // findChildViewById looks only below the root. A root that is not a LinearLayout throws
      // ClassCastException here.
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

      return new MessageContentBinding((LinearLayout) rootView, btnGo, llMessageContent, tvContent,
          tvDueDate, tvSubmitted);
    }
    // This point is reached only through a break. The id becomes its resource name for the
    // message, and a missing view ends in an exception rather than a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
