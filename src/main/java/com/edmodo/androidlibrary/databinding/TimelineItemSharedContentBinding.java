/*
 * Holds the views of the timeline_item_shared_content layout: a LinearLayout root with title,
 * sender, recipient, start and due texts, an arrow icon, a description area and two included
 * layouts. bind resolves ten children by id in declaration order and converts the
 * descriptionDivider and profilePic includes into their own binding classes before constructing
 * the holder. The inflate overloads only create the view and call bind. The first absent id ends
 * binding with an exception carrying its resource name.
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
import com.edmodo.app.widget.CrashFixedTextView;
import com.edmodo.app.widget.tint.TintableImageView;

public final class TimelineItemSharedContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved as a child by id, not taken from the root.
   */
  @NonNull
  public final LinearLayout descriptionContainer;

  @NonNull
  public final GrayHorizontalDividerViewBinding descriptionDivider;

  @NonNull
  public final TextView due;

  @NonNull
  public final TintableImageView imageViewArrow;

  /**
   * Nested binding wrapping the included view with the profilePic id; it is built from that view
   * only after the null check passes.
   */
  @NonNull
  public final TvImageViewBinding profilePic;

  @NonNull
  public final TextView recipient;

  @NonNull
  public final TextView sender;

  @NonNull
  public final TextView start;

  @NonNull
  public final CrashFixedTextView textViewDescription;

  @NonNull
  public final TextView title;

  private TimelineItemSharedContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout descriptionContainer,
      @NonNull GrayHorizontalDividerViewBinding descriptionDivider, @NonNull TextView due,
      @NonNull TintableImageView imageViewArrow, @NonNull TvImageViewBinding profilePic,
      @NonNull TextView recipient, @NonNull TextView sender, @NonNull TextView start,
      @NonNull CrashFixedTextView textViewDescription, @NonNull TextView title) {
    this.rootView = rootView;
    this.descriptionContainer = descriptionContainer;
    this.descriptionDivider = descriptionDivider;
    this.due = due;
    this.imageViewArrow = imageViewArrow;
    this.profilePic = profilePic;
    this.recipient = recipient;
    this.sender = sender;
    this.start = start;
    this.textViewDescription = textViewDescription;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineItemSharedContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineItemSharedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout root because attachment is never delegated to the inflater;
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.timeline_item_shared_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineItemSharedContentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first records its id, so when any check breaks out, the code after the block
    // reports that exact view. For example, a layout lacking sender reports sender even if start
    // and title are also missing, since those are checked later.
    missingId: {
      id = R.id.descriptionContainer;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.descriptionDivider;
      View descriptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDivider == null) {
        break missingId;
      }
      GrayHorizontalDividerViewBinding binding_descriptionDivider = GrayHorizontalDividerViewBinding.bind(descriptionDivider);

      id = R.id.due;
      TextView due = ViewBindings.findChildViewById(rootView, id);
      if (due == null) {
        break missingId;
      }

      id = R.id.imageViewArrow;
      TintableImageView imageViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrow == null) {
        break missingId;
      }

      id = R.id.profilePic;
      // Kept as a plain View until wrapped, because the field holds the included layout's binding
      // rather than the view.
      View profilePic = ViewBindings.findChildViewById(rootView, id);
      if (profilePic == null) {
        break missingId;
      }
      // Exceptions from the nested bind, such as a child missing inside the included layout,
      // escape directly without the message built below.
      TvImageViewBinding binding_profilePic = TvImageViewBinding.bind(profilePic);

      id = R.id.recipient;
      TextView recipient = ViewBindings.findChildViewById(rootView, id);
      if (recipient == null) {
        break missingId;
      }

      id = R.id.sender;
      TextView sender = ViewBindings.findChildViewById(rootView, id);
      if (sender == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      CrashFixedTextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast is the only unchecked step; a root that is not a LinearLayout throws
      // ClassCastException only after all ten lookups have succeeded.
      return new TimelineItemSharedContentBinding((LinearLayout) rootView, descriptionContainer,
          binding_descriptionDivider, due, imageViewArrow, binding_profilePic, recipient, sender,
          start, textViewDescription, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
