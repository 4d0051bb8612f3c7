/*
 * Holds typed references to the views of the fragment_edit_profile_url layout so callers avoid
 * repeated id lookups. The inflate methods build the view tree and hand its root to bind. bind
 * looks up each of the seven required children by id and passes them, with the root, to the
 * private constructor. Every public field is final and points into the tree returned by getRoot. A
 * missing child stops bind with a NullPointerException that names the first absent id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.FrontFixedEditText;

public final class FragmentEditProfileUrlBinding implements ViewBinding {
  /**
   * The root must be a FrameLayout, because bind casts the given view to this type; any other root
   * type fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final FrontFixedEditText etProfileUrl;

  @NonNull
  public final LinearLayout llProfileUrl;

  @NonNull
  public final TextView tvProfileUrlCheck;

  @NonNull
  public final TextView tvProfileUrlDesc;

  @NonNull
  public final TextView tvProfileUrlTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private FragmentEditProfileUrlBinding(@NonNull FrameLayout rootView, @NonNull Button btnEdit,
      @NonNull Button btnSave, @NonNull FrontFixedEditText etProfileUrl,
      @NonNull LinearLayout llProfileUrl, @NonNull TextView tvProfileUrlCheck,
      @NonNull TextView tvProfileUrlDesc, @NonNull TextView tvProfileUrlTitle) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnSave = btnSave;
    this.etProfileUrl = etProfileUrl;
    this.llProfileUrl = llProfileUrl;
    this.tvProfileUrlCheck = tvProfileUrlCheck;
    this.tvProfileUrlDesc = tvProfileUrlDesc;
    this.tvProfileUrlTitle = tvProfileUrlTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a parent and the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root. Attaching is
    // left to the step below, which needs a non-null parent whenever attachToParent is true, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_edit_profile_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileUrlBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnEdit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etProfileUrl;
      FrontFixedEditText etProfileUrl = ViewBindings.findChildViewById(rootView, id);
      if (etProfileUrl == null) {
        break missingId;
      }

      id = R.id.llProfileUrl;
      LinearLayout llProfileUrl = ViewBindings.findChildViewById(rootView, id);
      if (llProfileUrl == null) {
        break missingId;
      }

      id = R.id.tvProfileUrlCheck;
      TextView tvProfileUrlCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileUrlCheck == null) {
        break missingId;
      }

      id = R.id.tvProfileUrlDesc;
      TextView tvProfileUrlDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileUrlDesc == null) {
        break missingId;
      }

      id = R.id.tvProfileUrlTitle;
      TextView tvProfileUrlTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileUrlTitle == null) {
        break missingId;
      }

      return new FragmentEditProfileUrlBinding((FrameLayout) rootView, btnEdit, btnSave,
          etProfileUrl, llProfileUrl, tvProfileUrlCheck, tvProfileUrlDesc, tvProfileUrlTitle);
    }
    // For example, if btnEdit and btnSave are found but etProfileUrl is not, id still holds
    // R.id.etProfileUrl at the break, so that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
