/*
 * Binds the text_arrow_item layout, a LinearLayout root with one TextView. inflate builds the view
 * and hands it to bind, which checks that the TextView exists and otherwise throws with its
 * resource name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class TextArrowItemBinding implements ViewBinding {
  /**
   * Named root so the public rootView field can keep its name; both hold the same LinearLayout
   * object.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  private TextArrowItemBinding(@NonNull LinearLayout root, @NonNull LinearLayout rootView,
      @NonNull TextView textView) {
    this.root = root;
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextArrowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextArrowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, since the parent is used directly
    // there.
    View root = inflater.inflate(R.layout.text_arrow_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextArrowItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The trailing underscore is needed because Java forbids a local with the same name as the
      // rootView parameter. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new TextArrowItemBinding((LinearLayout) rootView, rootView_, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
