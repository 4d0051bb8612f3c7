/*
 * Binds the list_item_country_first_letter layout, the first-letter header of the country code
 * picker. Both inflate paths end in bind, which finds each required child by id and throws, naming
 * the id, when one is missing.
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

/**
 * Root is a LinearLayout with one required child, the first-letter text, set once in the private
 * constructor.
 */
public final class ListItemCountryFirstLetterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFirstLetter;

  private ListItemCountryFirstLetterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFirstLetter) {
    this.rootView = rootView;
    this.tvFirstLetter = tvFirstLetter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCountryFirstLetterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout parameters come from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCountryFirstLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout parameters here without attaching; addView below attaches
    // only when attachToParent is true and needs that parent.
    View root = inflater.inflate(R.layout.list_item_country_first_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCountryFirstLetterBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the label block either returns the binding or exits with id set to
    // tvFirstLetter.
    missingId: {
      id = R.id.tvFirstLetter;
      TextView tvFirstLetter = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstLetter == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after tvFirstLetter is found; a root of another type
      // throws ClassCastException.
      return new ListItemCountryFirstLetterBinding((LinearLayout) rootView, tvFirstLetter);
    }
    // getResourceName turns the int id into its full resource name for the message and throws
    // Resources.NotFoundException if the id has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
