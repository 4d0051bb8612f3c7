/*
 * Binds the composer_message_body_item layout, whose LinearLayout root must contain a
 * RichTextEditor with id editTextMessageBody. The flow runs one way: inflate builds the view tree
 * and passes its root to bind, and callers with an existing root call bind directly. bind either
 * returns a binding that holds the root and the editor, or throws and names the id it could not
 * find.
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
import com.edmodo.app.util.markdown.RichTextEditor;

/**
 * Holds the root and the one child view. Both fields are final and are set only through bind, so a
 * binding never points at a partly found tree.
 */
public final class ComposerMessageBodyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RichTextEditor editTextMessageBody;

  private ComposerMessageBodyItemBinding(@NonNull LinearLayout rootView,
      @NonNull RichTextEditor editTextMessageBody) {
    this.rootView = rootView;
    this.editTextMessageBody = editTextMessageBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposerMessageBodyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposerMessageBodyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only supplies layout params here; addView
    // does the attaching, which means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.composer_message_body_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposerMessageBodyItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup break straight to the error path below, with id
    // still holding the resource id that was not found.
    missingId: {
      id = R.id.editTextMessageBody;
      RichTextEditor editTextMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessageBody == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a root of any other type throws
      // ClassCastException, not the missing-view error.
      return new ComposerMessageBodyItemBinding((LinearLayout) rootView, editTextMessageBody);
    }
    // Turns the integer id into its full resource name, so the message names the view, for example
    // editTextMessageBody, instead of printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
