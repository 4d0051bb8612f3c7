/*
 * Binds the recipient_group_empty_item layout, a LinearLayout root holding a single TextView, to
 * typed fields. Both inflate overloads build the view tree and hand its root to bind. A caller can
 * also pass an already inflated root straight to bind. bind looks up the one required child by id
 * and either returns a fully populated instance or throws, so a returned binding never holds a
 * null view.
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

public final class RecipientGroupEmptyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmptyLabel;

  private RecipientGroupEmptyItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvEmptyLabel) {
    this.rootView = rootView;
    this.tvEmptyLabel = tvEmptyLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipientGroupEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecipientGroupEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the inflater returns the item root itself rather than the
    // parent; attaching is then done by hand, so bind always receives the item root.
    View root = inflater.inflate(R.layout.recipient_group_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipientGroupEmptyItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.tvEmptyLabel;
      TextView tvEmptyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyLabel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new RecipientGroupEmptyItemBinding((LinearLayout) rootView, tvEmptyLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
