/*
 * Gives typed access to fifteen views of the fragment_event_detail layout, whose root must be a
 * FrameLayout. Either inflate method builds the view tree and passes it to bind, and bind may also
 * be called directly on an existing tree. bind finds each id in turn and creates the immutable
 * binding only when all of them are present. Otherwise it throws a NullPointerException naming the
 * first missing id. Unlike the event-creation binding, no child here is wrapped in a nested
 * binding.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.library.ui.richtext.EdmRichTextView;

/**
 * All references are final and set once by the private constructor, so a binding always reflects
 * the single tree it was bound to.
 */
public final class FragmentEventDetailBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind, so that view must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressTextButton btnJoinMeetingEvent;

  @NonNull
  public final ImageView circleCrop;

  @NonNull
  public final ImageView imageViewThumbnail;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as FrameLayout despite its name, so the view under this id must be a FrameLayout and
   * can't be treated as an ImageView.
   */
  @NonNull
  public final FrameLayout ivEventTypeIcon;

  @NonNull
  public final LinearLayout llJoinMeetingEvent;

  @NonNull
  public final LinearLayout llNoAccess;

  @NonNull
  public final RelativeLayout normalView;

  /**
   * Must be an EdmRichTextView; a view of another class under this id fails in bind with
   * ClassCastException.
   */
  @NonNull
  public final EdmRichTextView tvDescription;

  @NonNull
  public final TextView tvEventName;

  @NonNull
  public final TextView tvNoAccess;

  @NonNull
  public final TextView tvReminder;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvSendTo;

  @NonNull
  public final TextView tvTimeRange;

  /**
   * Eleven parameters share TextView or LinearLayout types, so swapping two of them here or in
   * bind's call would compile and silently attach the wrong views.
   */
  private FragmentEventDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressTextButton btnJoinMeetingEvent, @NonNull ImageView circleCrop,
      @NonNull ImageView imageViewThumbnail, @NonNull ImageView ivClose,
      @NonNull FrameLayout ivEventTypeIcon, @NonNull LinearLayout llJoinMeetingEvent,
      @NonNull LinearLayout llNoAccess, @NonNull RelativeLayout normalView,
      @NonNull EdmRichTextView tvDescription, @NonNull TextView tvEventName,
      @NonNull TextView tvNoAccess, @NonNull TextView tvReminder, @NonNull TextView tvRepeat,
      @NonNull TextView tvSendTo, @NonNull TextView tvTimeRange) {
    this.rootView = rootView;
    this.btnJoinMeetingEvent = btnJoinMeetingEvent;
    this.circleCrop = circleCrop;
    this.imageViewThumbnail = imageViewThumbnail;
    this.ivClose = ivClose;
    this.ivEventTypeIcon = ivEventTypeIcon;
    this.llJoinMeetingEvent = llJoinMeetingEvent;
    this.llNoAccess = llNoAccess;
    this.normalView = normalView;
    this.tvDescription = tvDescription;
    this.tvEventName = tvEventName;
    this.tvNoAccess = tvNoAccess;
    this.tvReminder = tvReminder;
    this.tvRepeat = tvRepeat;
    this.tvSendTo = tvSendTo;
    this.tvTimeRange = tvTimeRange;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so the caller adds getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind receives the inflated FrameLayout rather than the
    // parent; attaching happens on the next line, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_event_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the order below and stops at the first one missing. For example, if
   * btnJoinMeetingEvent exists but circleCrop does not, id stays at R.id.circleCrop and that name
   * appears in the exception.
   */
  @NonNull
  public static FragmentEventDetailBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnJoinMeetingEvent;
      ProgressTextButton btnJoinMeetingEvent = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinMeetingEvent == null) {
        break missingId;
      }

      id = R.id.circleCrop;
      ImageView circleCrop = ViewBindings.findChildViewById(rootView, id);
      if (circleCrop == null) {
        break missingId;
      }

      id = R.id.imageViewThumbnail;
      ImageView imageViewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewThumbnail == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivEventTypeIcon;
      FrameLayout ivEventTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEventTypeIcon == null) {
        break missingId;
      }

      id = R.id.llJoinMeetingEvent;
      LinearLayout llJoinMeetingEvent = ViewBindings.findChildViewById(rootView, id);
      if (llJoinMeetingEvent == null) {
        break missingId;
      }

      id = R.id.llNoAccess;
      LinearLayout llNoAccess = ViewBindings.findChildViewById(rootView, id);
      if (llNoAccess == null) {
        break missingId;
      }

      id = R.id.normalView;
      RelativeLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      EdmRichTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvEventName;
      TextView tvEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventName == null) {
        break missingId;
      }

      id = R.id.tvNoAccess;
      TextView tvNoAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAccess == null) {
        break missingId;
      }

      id = R.id.tvReminder;
      TextView tvReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvReminder == null) {
        break missingId;
      }

      id = R.id.tvRepeat;
      TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      id = R.id.tvSendTo;
      TextView tvSendTo = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTo == null) {
        break missingId;
      }

      id = R.id.tvTimeRange;
      TextView tvTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRange == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. A root that isn't a FrameLayout fails here
      // with ClassCastException.
      return new FragmentEventDetailBinding((FrameLayout) rootView, btnJoinMeetingEvent, circleCrop,
          imageViewThumbnail, ivClose, ivEventTypeIcon, llJoinMeetingEvent, llNoAccess, normalView,
          tvDescription, tvEventName, tvNoAccess, tvReminder, tvRepeat, tvSendTo, tvTimeRange);
    }
    // The resource name of the remembered id, so the error names the missing view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
