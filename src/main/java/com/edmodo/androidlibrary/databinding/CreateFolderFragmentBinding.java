/*
 * Binds the create_folder_fragment layout, a LinearLayout root that must contain an EditText with
 * id etFolderName. inflate creates the tree and passes its root to bind. bind does one lookup and
 * then either returns a binding holding both views or throws with the missing id's resource name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * Holds the root and the folder-name field. Both are final and set only by bind, after the
 * EditText has been found.
 */
public final class CreateFolderFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFolderName;

  private CreateFolderFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etFolderName) {
    this.rootView = rootView;
    this.etFolderName = etFolderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateFolderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateFolderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; a true attachToParent is handled by addView and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.create_folder_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateFolderFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // When the EditText is not found, control breaks out of this block with id still set to
    // etFolderName.
    missingId: {
      id = R.id.etFolderName;
      EditText etFolderName = ViewBindings.findChildViewById(rootView, id);
      if (etFolderName == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException.
      return new CreateFolderFragmentBinding((LinearLayout) rootView, etFolderName);
    }
    // The exception text uses the full resource name of the missing id rather than its integer
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
