/*
 * Binds the dialog_fragment_schedule_agenda layout: a LinearLayout holding a publish
 * ProgressTextButton, a recipient container, two AgendaConfigurationView options, two TextViews
 * and two plain Views. inflate builds the tree and hands its root to bind. bind resolves all eight
 * children in a fixed order and creates the single binding through the private constructor. The
 * fields are final, so each binding keeps the same widgets for its whole life.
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
import com.edmodo.app.page.todo.agenda.AgendaConfigurationView;
import com.edmodo.app.widget.ProgressTextButton;

public final class DialogFragmentScheduleAgendaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressTextButton btnPublish;

  @NonNull
  public final LinearLayout llRecipientContainer;

  @NonNull
  public final TextView tvAgendaOptionTitle;

  @NonNull
  public final TextView tvSelectRecipient;

  /**
   * vAgendaDuration and vScheduleAgenda share the type AgendaConfigurationView. bind finds each by
   * its own id, so the layout must contain both.
   */
  @NonNull
  public final AgendaConfigurationView vAgendaDuration;

  /**
   * vDragSign and vRecipientColor are bound only as View, so nothing about their concrete class is
   * checked here.
   */
  @NonNull
  public final View vDragSign;

  @NonNull
  public final View vRecipientColor;

  @NonNull
  public final AgendaConfigurationView vScheduleAgenda;

  private DialogFragmentScheduleAgendaBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressTextButton btnPublish, @NonNull LinearLayout llRecipientContainer,
      @NonNull TextView tvAgendaOptionTitle, @NonNull TextView tvSelectRecipient,
      @NonNull AgendaConfigurationView vAgendaDuration, @NonNull View vDragSign,
      @NonNull View vRecipientColor, @NonNull AgendaConfigurationView vScheduleAgenda) {
    this.rootView = rootView;
    this.btnPublish = btnPublish;
    this.llRecipientContainer = llRecipientContainer;
    this.tvAgendaOptionTitle = tvAgendaOptionTitle;
    this.tvSelectRecipient = tvSelectRecipient;
    this.vAgendaDuration = vAgendaDuration;
    this.vDragSign = vDragSign;
    this.vRecipientColor = vRecipientColor;
    this.vScheduleAgenda = vScheduleAgenda;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentScheduleAgendaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root has no LayoutParams until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentScheduleAgendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating with attach set to false. This way the returned
    // view is the layout's root LinearLayout, not the parent, and bind can cast it.
    View root = inflater.inflate(R.layout.dialog_fragment_schedule_agenda, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentScheduleAgendaBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnPublish;
      ProgressTextButton btnPublish = ViewBindings.findChildViewById(rootView, id);
      if (btnPublish == null) {
        break missingId;
      }

      id = R.id.llRecipientContainer;
      LinearLayout llRecipientContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRecipientContainer == null) {
        break missingId;
      }

      id = R.id.tvAgendaOptionTitle;
      TextView tvAgendaOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAgendaOptionTitle == null) {
        break missingId;
      }

      id = R.id.tvSelectRecipient;
      TextView tvSelectRecipient = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectRecipient == null) {
        break missingId;
      }

      id = R.id.vAgendaDuration;
      // findChildViewById is generic, so the cast to AgendaConfigurationView happens at this
      // assignment. A view with this id but of another class would throw ClassCastException here
      // instead of taking the missing-view path.
      AgendaConfigurationView vAgendaDuration = ViewBindings.findChildViewById(rootView, id);
      if (vAgendaDuration == null) {
        break missingId;
      }

      id = R.id.vDragSign;
      View vDragSign = ViewBindings.findChildViewById(rootView, id);
      if (vDragSign == null) {
        break missingId;
      }

      id = R.id.vRecipientColor;
      View vRecipientColor = ViewBindings.findChildViewById(rootView, id);
      if (vRecipientColor == null) {
        break missingId;
      }

      id = R.id.vScheduleAgenda;
      AgendaConfigurationView vScheduleAgenda = ViewBindings.findChildViewById(rootView, id);
      if (vScheduleAgenda == null) {
        break missingId;
      }

      // The root cast to LinearLayout is reached only once all eight lookups succeeded.
      return new DialogFragmentScheduleAgendaBinding((LinearLayout) rootView, btnPublish,
          llRecipientContainer, tvAgendaOptionTitle, tvSelectRecipient, vAgendaDuration, vDragSign,
          vRecipientColor, vScheduleAgenda);
    }
    // For example, if vDragSign is absent, id equals R.id.vDragSign when the block exits, the two
    // later lookups are skipped, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
