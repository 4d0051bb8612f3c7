/*
 * Exposes every view of the timeline_detail_content layout as public non-null fields: a
 * LinearLayout root with icons, a thumbnail, a submission row and TextViews for name, dates,
 * grade, quiz info and description. Creation goes from inflate to bind. bind resolves seventeen
 * children by id in a fixed order, wraps the descriptionDivider include in its own
 * GrayHorizontalDividerViewBinding, and constructs the holder in one call. Any missing id aborts
 * with an exception naming that id, so callers never need null checks on the fields.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.CrashFixedTextView;

public final class TimelineDetailContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView circleCrop;

  /**
   * Not a child lookup: bind assigns the root LinearLayout itself here, so this field and getRoot
   * return the same object.
   */
  @NonNull
  public final LinearLayout containerTimelineItemStudentSharedContent;

  /**
   * A nested binding rather than a view; its root is the divider view found under the
   * descriptionDivider id.
   */
  @NonNull
  public final GrayHorizontalDividerViewBinding descriptionDivider;

  @NonNull
  public final ImageView imageViewCheckboxIcon;

  @NonNull
  public final ImageView imageViewClockIcon;

  @NonNull
  public final ImageView imageViewEdit;

  @NonNull
  public final ImageView imageViewThumbnail;

  @NonNull
  public final LinearLayout llSubmission;

  /**
   * Typed as CrashFixedTextView, so the view with this id must be of that class, or the assignment
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final CrashFixedTextView textViewDescription;

  @NonNull
  public final TextView textViewDescriptionTitle;

  @NonNull
  public final TextView textViewDueSubmissionDate;

  @NonNull
  public final TextView textViewGrade;

  @NonNull
  public final TextView textViewGradeTitle;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewQuizInfo;

  @NonNull
  public final FrameLayout timelineItemThumbnailContainer;

  @NonNull
  public final TextView tvContentTypeAndGroup;

  @NonNull
  public final TextView tvViewSubmission;

  /**
   * Private: instances come only from bind, which guarantees every argument is non-null.
   */
  private TimelineDetailContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView circleCrop,
      @NonNull LinearLayout containerTimelineItemStudentSharedContent,
      @NonNull GrayHorizontalDividerViewBinding descriptionDivider,
      @NonNull ImageView imageViewCheckboxIcon, @NonNull ImageView imageViewClockIcon,
      @NonNull ImageView imageViewEdit, @NonNull ImageView imageViewThumbnail,
      @NonNull LinearLayout llSubmission, @NonNull CrashFixedTextView textViewDescription,
      @NonNull TextView textViewDescriptionTitle, @NonNull TextView textViewDueSubmissionDate,
      @NonNull TextView textViewGrade, @NonNull TextView textViewGradeTitle,
      @NonNull TextView textViewName, @NonNull TextView textViewQuizInfo,
      @NonNull FrameLayout timelineItemThumbnailContainer, @NonNull TextView tvContentTypeAndGroup,
      @NonNull TextView tvViewSubmission) {
    this.rootView = rootView;
    this.circleCrop = circleCrop;
    this.containerTimelineItemStudentSharedContent = containerTimelineItemStudentSharedContent;
    this.descriptionDivider = descriptionDivider;
    this.imageViewCheckboxIcon = imageViewCheckboxIcon;
    this.imageViewClockIcon = imageViewClockIcon;
    this.imageViewEdit = imageViewEdit;
    this.imageViewThumbnail = imageViewThumbnail;
    this.llSubmission = llSubmission;
    this.textViewDescription = textViewDescription;
    this.textViewDescriptionTitle = textViewDescriptionTitle;
    this.textViewDueSubmissionDate = textViewDueSubmissionDate;
    this.textViewGrade = textViewGrade;
    this.textViewGradeTitle = textViewGradeTitle;
    this.textViewName = textViewName;
    this.textViewQuizInfo = textViewQuizInfo;
    this.timelineItemThumbnailContainer = timelineItemThumbnailContainer;
    this.tvContentTypeAndGroup = tvContentTypeAndGroup;
    this.tvViewSubmission = tvViewSubmission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the returned view, which bind requires; the parent,
    // when given, only supplies layout parameters. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.timeline_detail_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineDetailContentBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id already set to the view being sought,
    // so the code after the block can name it. Lookups follow the field order. For example, if
    // both imageViewEdit and tvViewSubmission were absent, only imageViewEdit would be reported.
    missingId: {
      id = R.id.circleCrop;
      ImageView circleCrop = ViewBindings.findChildViewById(rootView, id);
      if (circleCrop == null) {
        break missingId;
      }

      // The root itself, cast without a check; a root that is not a LinearLayout throws
      // ClassCastException here, after circleCrop was already found.
      LinearLayout containerTimelineItemStudentSharedContent = (LinearLayout) rootView;

      id = R.id.descriptionDivider;
      // Looked up as a plain View because it becomes the root of a nested binding. That binding is
      // built only after the null check, so its bind never receives null.
      View descriptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDivider == null) {
        break missingId;
      }
      // Any exception inside the nested bind propagates from here and is not converted to this
      // method's missing-id message.
      GrayHorizontalDividerViewBinding binding_descriptionDivider = GrayHorizontalDividerViewBinding.bind(descriptionDivider);

      id = R.id.imageViewCheckboxIcon;
      ImageView imageViewCheckboxIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCheckboxIcon == null) {
        break missingId;
      }

      id = R.id.imageViewClockIcon;
      ImageView imageViewClockIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClockIcon == null) {
        break missingId;
      }

      id = R.id.imageViewEdit;
      ImageView imageViewEdit = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEdit == null) {
        break missingId;
      }

      id = R.id.imageViewThumbnail;
      ImageView imageViewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewThumbnail == null) {
        break missingId;
      }

      id = R.id.llSubmission;
      LinearLayout llSubmission = ViewBindings.findChildViewById(rootView, id);
      if (llSubmission == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      CrashFixedTextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewDescriptionTitle;
      TextView textViewDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.textViewDueSubmissionDate;
      TextView textViewDueSubmissionDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDueSubmissionDate == null) {
        break missingId;
      }

      id = R.id.textViewGrade;
      TextView textViewGrade = ViewBindings.findChildViewById(rootView, id);
      if (textViewGrade == null) {
        break missingId;
      }

      id = R.id.textViewGradeTitle;
      TextView textViewGradeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewGradeTitle == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewQuizInfo;
      TextView textViewQuizInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuizInfo == null) {
        break missingId;
      }

      id = R.id.timelineItemThumbnailContainer;
      // The FrameLayout type is enforced only by the implicit cast on assignment, so another
      // container type with this id throws ClassCastException instead of the missing-id error.
      FrameLayout timelineItemThumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (timelineItemThumbnailContainer == null) {
        break missingId;
      }

      id = R.id.tvContentTypeAndGroup;
      TextView tvContentTypeAndGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTypeAndGroup == null) {
        break missingId;
      }

      id = R.id.tvViewSubmission;
      TextView tvViewSubmission = ViewBindings.findChildViewById(rootView, id);
      if (tvViewSubmission == null) {
        break missingId;
      }

      // The explicit cast repeats the one above; both the private rootView and
      // containerTimelineItemStudentSharedContent receive the same object.
      return new TimelineDetailContentBinding((LinearLayout) rootView, circleCrop,
          containerTimelineItemStudentSharedContent, binding_descriptionDivider,
          imageViewCheckboxIcon, imageViewClockIcon, imageViewEdit, imageViewThumbnail,
          llSubmission, textViewDescription, textViewDescriptionTitle, textViewDueSubmissionDate,
          textViewGrade, textViewGradeTitle, textViewName, textViewQuizInfo,
          timelineItemThumbnailContainer, tvContentTypeAndGroup, tvViewSubmission);
    }
    // Resources.getResourceName maps the numeric id to its full package:type/entry name, which is
    // appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
