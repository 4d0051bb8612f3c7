/*
 * Binds the stream_layout_assignment layout, the stream card of an assignment: the message header,
 * the assignment icon, name, due date, content, submission count and action button. Both inflate
 * paths end in bind, which finds each required child by id and throws, naming the id, when one is
 * missing.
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

/**
 * Gathers the assignment card's views in one pass so callers fill them through fields; the header
 * is a nested binding for the included message header.
 */
public final class StreamLayoutAssignmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same LinearLayout object as the public rootView field.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button btnGo;

  @NonNull
  public final ImageView circleCrop;

  @NonNull
  public final LibMessageHeaderBinding headerRootView;

  @NonNull
  public final ImageView imageViewThumbnail;

  /**
   * Same object as root, set from the cast at rootView_; either reference reaches the card's outer
   * layout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textViewAssignmentName;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDueDate;

  @NonNull
  public final TextView tvSubmitted;

  private StreamLayoutAssignmentBinding(@NonNull LinearLayout root, @NonNull Button btnGo,
      @NonNull ImageView circleCrop, @NonNull LibMessageHeaderBinding headerRootView,
      @NonNull ImageView imageViewThumbnail, @NonNull LinearLayout rootView,
      @NonNull TextView textViewAssignmentName, @NonNull TextView tvContent,
      @NonNull TextView tvDueDate, @NonNull TextView tvSubmitted) {
    this.root = root;
    this.btnGo = btnGo;
    this.circleCrop = circleCrop;
    this.headerRootView = headerRootView;
    this.imageViewThumbnail = imageViewThumbnail;
    this.rootView = rootView;
    this.textViewAssignmentName = textViewAssignmentName;
    this.tvContent = tvContent;
    this.tvDueDate = tvDueDate;
    this.tvSubmitted = tvSubmitted;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static StreamLayoutAssignmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes get no layout params and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamLayoutAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the card's root rather than the parent; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.stream_layout_assignment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamLayoutAssignmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break names the first absent view, checked in the order
    // btnGo, circleCrop, headerRootView, imageViewThumbnail, then the four text views; each
    // assignment casts, so a view of the wrong type throws ClassCastException.
    missingId: {
      id = R.id.btnGo;
      Button btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.circleCrop;
      ImageView circleCrop = ViewBindings.findChildViewById(rootView, id);
      if (circleCrop == null) {
        break missingId;
      }

      id = R.id.headerRootView;
      // Taken as a plain View and passed to the header binding's bind, which runs before the
      // remaining lookups, so anything it throws comes first.
      View headerRootView = ViewBindings.findChildViewById(rootView, id);
      if (headerRootView == null) {
        break missingId;
      }
      LibMessageHeaderBinding binding_headerRootView = LibMessageHeaderBinding.bind(headerRootView);

      id = R.id.imageViewThumbnail;
      ImageView imageViewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewThumbnail == null) {
        break missingId;
      }

      // Because this cast sits between lookups, a non-LinearLayout root throws ClassCastException
      // before the text views are checked, even when one of them is also missing.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.textViewAssignmentName;
      TextView textViewAssignmentName = ViewBindings.findChildViewById(rootView, id);
      if (textViewAssignmentName == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDueDate;
      TextView tvDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDate == null) {
        break missingId;
      }

      id = R.id.tvSubmitted;
      TextView tvSubmitted = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitted == null) {
        break missingId;
      }

      // The root goes in twice, as root and as rootView, both the same object.
      return new StreamLayoutAssignmentBinding((LinearLayout) rootView, btnGo, circleCrop,
          binding_headerRootView, imageViewThumbnail, rootView_, textViewAssignmentName, tvContent,
          tvDueDate, tvSubmitted);
    }
    // Example: with only tvSubmitted absent, every earlier lookup succeeds, id ends as
    // R.id.tvSubmitted, and the message ends in package:id/tvSubmitted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
