/*
 * Holds typed references to the views of the fragment_event_creation layout so callers reach each
 * widget without their own lookups. A binding comes either from one of the two inflate methods,
 * which both end in bind, or from calling bind on a view tree that already exists. bind looks up
 * every required id under the root and wraps five divider views in nested
 * GrayHorizontalDividerViewBinding objects. Only then does it build the instance through the
 * private constructor, so every public field is set and non-null. If any id is absent, no binding
 * is produced and a NullPointerException naming the first missing id is thrown. The root must be a
 * LinearLayout, which getRoot hands back unchanged.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;

/**
 * Immutable holder: every field is final and assigned once in the private constructor, so the set
 * of views never changes after bind returns, and bind is the only way to create one.
 */
public final class FragmentEventCreationBinding implements ViewBinding {
  /**
   * Top of the inflated or bound tree. bind casts the view it is given to LinearLayout only after
   * all child lookups have succeeded, so a root of any other type fails at that last step with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final EditText description;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final LinearLayout endDateContainer;

  @NonNull
  public final EditText etEventName;

  @NonNull
  public final EditText etMeetingPassword;

  @NonNull
  public final ImageView ivMeetingIcon;

  @NonNull
  public final ImageView ivMeetingSettingClose;

  /**
   * Declared as TintableImageView rather than ImageView, so the view under this id must be of that
   * class for the assignment in bind to succeed.
   */
  @NonNull
  public final TintableImageView ivSettingArrow;

  @NonNull
  public final ImageView ivTeamsIcon;

  @NonNull
  public final ImageView ivZoomIcon;

  @NonNull
  public final TextView meetingDetailAddedTitle;

  @NonNull
  public final LinearLayout meetingPasswordContainer;

  @NonNull
  public final RelativeLayout meetingSettingContainer;

  /**
   * Holds a nested binding over the divider found at this id, not the divider view itself; the
   * view is reached through that binding's getRoot.
   */
  @NonNull
  public final GrayHorizontalDividerViewBinding meetingSettingContainerLine;

  @NonNull
  public final RelativeLayout passwordSwitchContainer;

  @NonNull
  public final LinearLayout recipientsContainer;

  /**
   * Nested binding over the view found at recurringEventDivider, built in bind right after that
   * view's null check.
   */
  @NonNull
  public final GrayHorizontalDividerViewBinding recurringEventDivider;

  @NonNull
  public final TextView recurringEventTitle;

  /**
   * Nested binding over the view found at remindParticipantsDivider, built the same way as the
   * other divider bindings.
   */
  @NonNull
  public final GrayHorizontalDividerViewBinding remindParticipantsDivider;

  @NonNull
  public final TextView remindParticipantsTitle;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final LinearLayout startDateContainer;

  @NonNull
  public final TextView startDateTitle;

  @NonNull
  public final SwitchCompat switchEnablePassword;

  @NonNull
  public final TextView teamsDetailAddedTitle;

  @NonNull
  public final RelativeLayout teamsSettingContainer;

  /**
   * Nested binding over the view found at teamsSettingContainerLine.
   */
  @NonNull
  public final GrayHorizontalDividerViewBinding teamsSettingContainerLine;

  @NonNull
  public final TextView tvMeetingPassword;

  @NonNull
  public final TextView tvMeetingSetting;

  @NonNull
  public final TextView tvMeetingTermsAndConditions;

  @NonNull
  public final TextView tvRecipients;

  @NonNull
  public final TextView tvRecipientsNumber;

  @NonNull
  public final TextView zoomDetailAddedTitle;

  @NonNull
  public final RelativeLayout zoomSettingContainer;

  /**
   * Nested binding over the view found at zoomSettingContainerLine, the last id checked in bind.
   */
  @NonNull
  public final GrayHorizontalDividerViewBinding zoomSettingContainerLine;

  /**
   * Only reached from bind after every lookup has succeeded, and it stores the references as given
   * with no checks. Many parameters share a type (TextView, LinearLayout, the divider binding), so
   * swapping two arguments here or in bind's call would still compile and attach views to the
   * wrong fields.
   */
  private FragmentEventCreationBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull EditText description, @NonNull TextView endDate,
      @NonNull LinearLayout endDateContainer, @NonNull EditText etEventName,
      @NonNull EditText etMeetingPassword, @NonNull ImageView ivMeetingIcon,
      @NonNull ImageView ivMeetingSettingClose, @NonNull TintableImageView ivSettingArrow,
      @NonNull ImageView ivTeamsIcon, @NonNull ImageView ivZoomIcon,
      @NonNull TextView meetingDetailAddedTitle, @NonNull LinearLayout meetingPasswordContainer,
      @NonNull RelativeLayout meetingSettingContainer,
      @NonNull GrayHorizontalDividerViewBinding meetingSettingContainerLine,
      @NonNull RelativeLayout passwordSwitchContainer, @NonNull LinearLayout recipientsContainer,
      @NonNull GrayHorizontalDividerViewBinding recurringEventDivider,
      @NonNull TextView recurringEventTitle,
      @NonNull GrayHorizontalDividerViewBinding remindParticipantsDivider,
      @NonNull TextView remindParticipantsTitle, @NonNull TextView startDate,
      @NonNull LinearLayout startDateContainer, @NonNull TextView startDateTitle,
      @NonNull SwitchCompat switchEnablePassword, @NonNull TextView teamsDetailAddedTitle,
      @NonNull RelativeLayout teamsSettingContainer,
      @NonNull GrayHorizontalDividerViewBinding teamsSettingContainerLine,
      @NonNull TextView tvMeetingPassword, @NonNull TextView tvMeetingSetting,
      @NonNull TextView tvMeetingTermsAndConditions, @NonNull TextView tvRecipients,
      @NonNull TextView tvRecipientsNumber, @NonNull TextView zoomDetailAddedTitle,
      @NonNull RelativeLayout zoomSettingContainer,
      @NonNull GrayHorizontalDividerViewBinding zoomSettingContainerLine) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.description = description;
    this.endDate = endDate;
    this.endDateContainer = endDateContainer;
    this.etEventName = etEventName;
    this.etMeetingPassword = etMeetingPassword;
    this.ivMeetingIcon = ivMeetingIcon;
    this.ivMeetingSettingClose = ivMeetingSettingClose;
    this.ivSettingArrow = ivSettingArrow;
    this.ivTeamsIcon = ivTeamsIcon;
    this.ivZoomIcon = ivZoomIcon;
    this.meetingDetailAddedTitle = meetingDetailAddedTitle;
    this.meetingPasswordContainer = meetingPasswordContainer;
    this.meetingSettingContainer = meetingSettingContainer;
    this.meetingSettingContainerLine = meetingSettingContainerLine;
    this.passwordSwitchContainer = passwordSwitchContainer;
    this.recipientsContainer = recipientsContainer;
    this.recurringEventDivider = recurringEventDivider;
    this.recurringEventTitle = recurringEventTitle;
    this.remindParticipantsDivider = remindParticipantsDivider;
    this.remindParticipantsTitle = remindParticipantsTitle;
    this.startDate = startDate;
    this.startDateContainer = startDateContainer;
    this.startDateTitle = startDateTitle;
    this.switchEnablePassword = switchEnablePassword;
    this.teamsDetailAddedTitle = teamsDetailAddedTitle;
    this.teamsSettingContainer = teamsSettingContainer;
    this.teamsSettingContainerLine = teamsSettingContainerLine;
    this.tvMeetingPassword = tvMeetingPassword;
    this.tvMeetingSetting = tvMeetingSetting;
    this.tvMeetingTermsAndConditions = tvMeetingTermsAndConditions;
    this.tvRecipients = tvRecipients;
    this.tvRecipientsNumber = tvRecipientsNumber;
    this.zoomDetailAddedTitle = zoomDetailAddedTitle;
    this.zoomSettingContainer = zoomSettingContainer;
    this.zoomSettingContainerLine = zoomSettingContainerLine;
  }

  /**
   * Returns the exact LinearLayout passed to bind; after inflate this is the freshly inflated
   * root, never the parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the layout is inflated without a parent's layout params and is not
   * attached anywhere, so the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentEventCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is then called on it.
   */
  @NonNull
  public static FragmentEventCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always passed as false so that inflate returns the layout's own root rather
    // than the parent. bind needs that, since it casts the view it gets to LinearLayout; the
    // parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_event_creation, parent, false);
    // Attaching by hand here gives the same result as letting the inflater attach, while keeping
    // the returned view the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree. It checks the 36 child ids one at a time in the fixed
   * order below and returns a binding only if all of them are found.
   */
  @NonNull
  public static FragmentEventCreationBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    // The labeled block lets each failed lookup jump with break straight to the error code after
    // it, skipping the return; the block can't end normally because its last statement returns.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id just
      // searched for. Example: if arrow and description are found but endDate is not, the third
      // check breaks with id equal to R.id.endDate, and the message ends with that id's resource
      // name in package:id/endDate form.
      id = R.id.arrow;
      // The result of findChildViewById is assigned to a typed local, so a view with this id but
      // of another class fails with ClassCastException rather than with the missing-view message.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.description;
      EditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.endDate;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.endDateContainer;
      LinearLayout endDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (endDateContainer == null) {
        break missingId;
      }

      id = R.id.etEventName;
      EditText etEventName = ViewBindings.findChildViewById(rootView, id);
      if (etEventName == null) {
        break missingId;
      }

      id = R.id.etMeetingPassword;
      EditText etMeetingPassword = ViewBindings.findChildViewById(rootView, id);
      if (etMeetingPassword == null) {
        break missingId;
      }

      id = R.id.ivMeetingIcon;
      ImageView ivMeetingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMeetingIcon == null) {
        break missingId;
      }

      id = R.id.ivMeetingSettingClose;
      ImageView ivMeetingSettingClose = ViewBindings.findChildViewById(rootView, id);
      if (ivMeetingSettingClose == null) {
        break missingId;
      }

      id = R.id.ivSettingArrow;
      TintableImageView ivSettingArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingArrow == null) {
        break missingId;
      }

      id = R.id.ivTeamsIcon;
      ImageView ivTeamsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTeamsIcon == null) {
        break missingId;
      }

      id = R.id.ivZoomIcon;
      ImageView ivZoomIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomIcon == null) {
        break missingId;
      }

      id = R.id.meetingDetailAddedTitle;
      TextView meetingDetailAddedTitle = ViewBindings.findChildViewById(rootView, id);
      if (meetingDetailAddedTitle == null) {
        break missingId;
      }

      id = R.id.meetingPasswordContainer;
      LinearLayout meetingPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (meetingPasswordContainer == null) {
        break missingId;
      }

      id = R.id.meetingSettingContainer;
      RelativeLayout meetingSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (meetingSettingContainer == null) {
        break missingId;
      }

      // Divider ids are fetched as plain View because the field keeps a nested binding instead of
      // the view.
      id = R.id.meetingSettingContainerLine;
      View meetingSettingContainerLine = ViewBindings.findChildViewById(rootView, id);
      if (meetingSettingContainerLine == null) {
        break missingId;
      }
      // Wrapped only after the null check, so GrayHorizontalDividerViewBinding.bind is only ever
      // given a view that was found. Later ids are still unchecked at this point, and if one of
      // them fails, this nested binding is dropped along with every other view found so far.
      GrayHorizontalDividerViewBinding binding_meetingSettingContainerLine = GrayHorizontalDividerViewBinding.bind(meetingSettingContainerLine);

      id = R.id.passwordSwitchContainer;
      RelativeLayout passwordSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordSwitchContainer == null) {
        break missingId;
      }

      id = R.id.recipientsContainer;
      LinearLayout recipientsContainer = ViewBindings.findChildViewById(rootView, id);
      if (recipientsContainer == null) {
        break missingId;
      }

      id = R.id.recurringEventDivider;
      View recurringEventDivider = ViewBindings.findChildViewById(rootView, id);
      if (recurringEventDivider == null) {
        break missingId;
      }
      // Same pattern as the earlier divider: check for null first, then wrap.
      GrayHorizontalDividerViewBinding binding_recurringEventDivider = GrayHorizontalDividerViewBinding.bind(recurringEventDivider);

      id = R.id.recurringEventTitle;
      TextView recurringEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (recurringEventTitle == null) {
        break missingId;
      }

      id = R.id.remindParticipantsDivider;
      View remindParticipantsDivider = ViewBindings.findChildViewById(rootView, id);
      if (remindParticipantsDivider == null) {
        break missingId;
      }
      // Wrapped before remindParticipantsTitle is checked, so a missing title still discards this
      // nested binding.
      GrayHorizontalDividerViewBinding binding_remindParticipantsDivider = GrayHorizontalDividerViewBinding.bind(remindParticipantsDivider);

      id = R.id.remindParticipantsTitle;
      TextView remindParticipantsTitle = ViewBindings.findChildViewById(rootView, id);
      if (remindParticipantsTitle == null) {
        break missingId;
      }

      id = R.id.startDate;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startDateContainer;
      LinearLayout startDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (startDateContainer == null) {
        break missingId;
      }

      id = R.id.startDateTitle;
      TextView startDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (startDateTitle == null) {
        break missingId;
      }

      id = R.id.switchEnablePassword;
      SwitchCompat switchEnablePassword = ViewBindings.findChildViewById(rootView, id);
      if (switchEnablePassword == null) {
        break missingId;
      }

      id = R.id.teamsDetailAddedTitle;
      TextView teamsDetailAddedTitle = ViewBindings.findChildViewById(rootView, id);
      if (teamsDetailAddedTitle == null) {
        break missingId;
      }

      id = R.id.teamsSettingContainer;
      RelativeLayout teamsSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (teamsSettingContainer == null) {
        break missingId;
      }

      id = R.id.teamsSettingContainerLine;
      View teamsSettingContainerLine = ViewBindings.findChildViewById(rootView, id);
      if (teamsSettingContainerLine == null) {
        break missingId;
      }
      // Fourth of the five divider wrappers; the order of these steps matches the field order.
      GrayHorizontalDividerViewBinding binding_teamsSettingContainerLine = GrayHorizontalDividerViewBinding.bind(teamsSettingContainerLine);

      id = R.id.tvMeetingPassword;
      TextView tvMeetingPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingPassword == null) {
        break missingId;
      }

      id = R.id.tvMeetingSetting;
      TextView tvMeetingSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingSetting == null) {
        break missingId;
      }

      id = R.id.tvMeetingTermsAndConditions;
      TextView tvMeetingTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.tvRecipients;
      TextView tvRecipients = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipients == null) {
        break missingId;
      }

      id = R.id.tvRecipientsNumber;
      TextView tvRecipientsNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipientsNumber == null) {
        break missingId;
      }

      id = R.id.zoomDetailAddedTitle;
      TextView zoomDetailAddedTitle = ViewBindings.findChildViewById(rootView, id);
      if (zoomDetailAddedTitle == null) {
        break missingId;
      }

      id = R.id.zoomSettingContainer;
      RelativeLayout zoomSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (zoomSettingContainer == null) {
        break missingId;
      }

      id = R.id.zoomSettingContainerLine;
      View zoomSettingContainerLine = ViewBindings.findChildViewById(rootView, id);
      if (zoomSettingContainerLine == null) {
        break missingId;
      }
      // Last wrapper. Past this line every required view exists and the binding can be built.
      GrayHorizontalDividerViewBinding binding_zoomSettingContainerLine = GrayHorizontalDividerViewBinding.bind(zoomSettingContainerLine);

      // Reached only when every lookup above succeeded. Views and nested bindings are passed in
      // constructor order, with the root cast to the type getRoot declares.
      return new FragmentEventCreationBinding((LinearLayout) rootView, arrow, description, endDate,
          endDateContainer, etEventName, etMeetingPassword, ivMeetingIcon, ivMeetingSettingClose,
          ivSettingArrow, ivTeamsIcon, ivZoomIcon, meetingDetailAddedTitle, meetingPasswordContainer,
          meetingSettingContainer, binding_meetingSettingContainerLine, passwordSwitchContainer,
          recipientsContainer, binding_recurringEventDivider, recurringEventTitle,
          binding_remindParticipantsDivider, remindParticipantsTitle, startDate, startDateContainer,
          startDateTitle, switchEnablePassword, teamsDetailAddedTitle, teamsSettingContainer,
          binding_teamsSettingContainerLine, tvMeetingPassword, tvMeetingSetting,
          tvMeetingTermsAndConditions, tvRecipients, tvRecipientsNumber, zoomDetailAddedTitle,
          zoomSettingContainer, binding_zoomSettingContainerLine);
    }
    // Turns the numeric id left by the failed lookup into its resource name, so the message names
    // the missing view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so a layout change that removes or renames any of these ids compiles
    // and only fails here at runtime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
