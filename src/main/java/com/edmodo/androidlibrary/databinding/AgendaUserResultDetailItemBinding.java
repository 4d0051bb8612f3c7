/*
 * Wraps the agenda_user_result_detail_item layout, giving direct access to its message button,
 * image view and name text. inflate creates the layout and passes its root to bind, which looks up
 * the three children in order and throws when one is absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class AgendaUserResultDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMessage;

  @NonNull
  public final ImageView tvImageView;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this, after all three views were found.
   */
  private AgendaUserResultDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnMessage, @NonNull ImageView tvImageView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnMessage = btnMessage;
    this.tvImageView = tvImageView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaUserResultDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaUserResultDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the layout's own root, since bind casts it to
    // LinearLayout.
    View root = inflater.inflate(R.layout.agenda_user_result_detail_item, parent, false);
    // A null parent with attachToParent set to true would fail at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaUserResultDetailItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Views are checked in this fixed order; the first one missing decides which id the
      // exception reports.
      id = R.id.btnMessage;
      Button btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.tvImageView;
      ImageView tvImageView = ViewBindings.findChildViewById(rootView, id);
      if (tvImageView == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new AgendaUserResultDetailItemBinding((LinearLayout) rootView, btnMessage, tvImageView,
          tvName);
    }
    // getResourceName gives the package, type and entry name of the id that broke out of the block
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
