/*
 * Wraps stream_layout_template_message and exposes its LinearLayout root and one required child,
 * footer. bind looks up footer and then reuses the cast root for both the getRoot field and the
 * public rootView field. It throws a NullPointerException naming footer when that child is absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class StreamLayoutTemplateMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final View footer;

  /**
   * Same object as rootView_, the layout root; bind fills it from the cast root, not from a
   * lookup.
   */
  @NonNull
  public final LinearLayout rootView;

  private StreamLayoutTemplateMessageBinding(@NonNull LinearLayout rootView_, @NonNull View footer,
      @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.footer = footer;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static StreamLayoutTemplateMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamLayoutTemplateMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stream_layout_template_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamLayoutTemplateMessageBinding bind(@NonNull View rootView) {
    int id;
    // footer is the only child looked up, so the error path below can only report R.id.footer.
    missingId: {
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The cast comes after the footer check, so a missing footer is reported before a wrong root
      // type would raise ClassCastException.
      LinearLayout rootView_ = (LinearLayout) rootView;

      return new StreamLayoutTemplateMessageBinding(rootView_, footer, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
