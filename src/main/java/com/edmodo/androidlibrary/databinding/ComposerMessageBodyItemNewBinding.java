/*
 * Binds the composer_message_body_item_new layout, whose LinearLayout root must contain a
 * RichTextEditor with id editTextMessageBody, the same id the non-new binding uses. inflate
 * creates the tree and hands its root to bind. bind does one lookup and then either builds the
 * binding or throws with the resource name of the missing id. The two inflate overloads differ
 * only in whether a parent is given and whether the new root is added to it.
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
 * Each instance is tied to one inflated tree: the private constructor is reached only from bind,
 * after the editor has been found under the given root.
 */
public final class ComposerMessageBodyItemNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RichTextEditor editTextMessageBody;

  private ComposerMessageBodyItemNewBinding(@NonNull LinearLayout rootView,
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
  public static ComposerMessageBodyItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives a detached root that has no parent layout
    // params until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposerMessageBodyItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the root is only added by the addView
    // below; passing true with a null parent fails there.
    View root = inflater.inflate(R.layout.composer_message_body_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposerMessageBodyItemNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A lookup that finds nothing breaks out of this block, so control reaches the throw with id
    // set to the editor's resource id.
    missingId: {
      id = R.id.editTextMessageBody;
      RichTextEditor editTextMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessageBody == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ComposerMessageBodyItemNewBinding((LinearLayout) rootView, editTextMessageBody);
    }
    // getResourceName gives the full package:type/entry name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
