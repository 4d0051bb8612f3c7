/*
 * Binds the layout_attachments layout by inflating its content into a caller-supplied parent and
 * using that parent as the binding's root. bind then searches the parent for two RecyclerViews,
 * one for media and one for other attachments, and a label. It fails with the missing id's
 * resource name if any is absent. Unlike a standalone layout, there is no overload without a
 * parent, since the parent is what gets bound.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class LayoutAttachmentsBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container the content was inflated into, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerViewMediaAttachments;

  @NonNull
  public final RecyclerView recyclerViewNonMediaAttachments;

  @NonNull
  public final TextView tvLabel;

  private LayoutAttachmentsBinding(@NonNull View rootView,
      @NonNull RecyclerView recyclerViewMediaAttachments,
      @NonNull RecyclerView recyclerViewNonMediaAttachments, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.recyclerViewMediaAttachments = recyclerViewMediaAttachments;
    this.recyclerViewNonMediaAttachments = recyclerViewNonMediaAttachments;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here with the
    // message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why its return
    // value is ignored and parent is what gets bound.
    inflater.inflate(R.layout.layout_attachments, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAttachmentsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.recyclerViewMediaAttachments;
      RecyclerView recyclerViewMediaAttachments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMediaAttachments == null) {
        break missingId;
      }

      id = R.id.recyclerViewNonMediaAttachments;
      RecyclerView recyclerViewNonMediaAttachments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewNonMediaAttachments == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // rootView is passed through uncast, so bind accepts any view whose descendants include the
      // three ids.
      return new LayoutAttachmentsBinding(rootView, recyclerViewMediaAttachments,
          recyclerViewNonMediaAttachments, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
