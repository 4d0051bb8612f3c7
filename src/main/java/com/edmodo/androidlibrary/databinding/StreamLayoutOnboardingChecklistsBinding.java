/*
 * Wraps stream_layout_onboarding_checklists, a LinearLayout whose twelve required children include
 * a header, a checklist RecyclerView, a progress bar and several texts, and exposes them as typed
 * fields. The root appears twice: privately as rootView_, which getRoot returns, and publicly as
 * rootView, and bind sets both to the same object. inflate creates the view tree and passes its
 * root to bind. bind looks up each child in a fixed order and throws at the first one absent, so
 * callers never receive a partly filled binding.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;

public final class StreamLayoutOnboardingChecklistsBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this private root apart from the public rootView field. getRoot
   * returns this field, and bind stores the same object in both.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final View footer;

  @NonNull
  public final ConstraintLayout headerRootView;

  @NonNull
  public final ImageView imageViewAvatar;

  @NonNull
  public final TintableImageView imageViewMenu2;

  @NonNull
  public final ImageView imageviewCollapse;

  @NonNull
  public final LinearLayout linearlayoutWidgetMainContainer;

  @NonNull
  public final ProgressBar progressbarProcess;

  @NonNull
  public final RecyclerView recyclerviewChecklists;

  /**
   * Refers to the root LinearLayout itself, not to a child, and is never looked up by id.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textviewDate;

  @NonNull
  public final TextView textviewHelp;

  @NonNull
  public final TextView textviewProcess;

  @NonNull
  public final TextView textviewSenderRecipient;

  /**
   * Private: only bind calls this, and it passes the same root for both rootView_ and rootView.
   */
  private StreamLayoutOnboardingChecklistsBinding(@NonNull LinearLayout rootView_,
      @NonNull View footer, @NonNull ConstraintLayout headerRootView,
      @NonNull ImageView imageViewAvatar, @NonNull TintableImageView imageViewMenu2,
      @NonNull ImageView imageviewCollapse, @NonNull LinearLayout linearlayoutWidgetMainContainer,
      @NonNull ProgressBar progressbarProcess, @NonNull RecyclerView recyclerviewChecklists,
      @NonNull LinearLayout rootView, @NonNull TextView textviewDate,
      @NonNull TextView textviewHelp, @NonNull TextView textviewProcess,
      @NonNull TextView textviewSenderRecipient) {
    this.rootView_ = rootView_;
    this.footer = footer;
    this.headerRootView = headerRootView;
    this.imageViewAvatar = imageViewAvatar;
    this.imageViewMenu2 = imageViewMenu2;
    this.imageviewCollapse = imageviewCollapse;
    this.linearlayoutWidgetMainContainer = linearlayoutWidgetMainContainer;
    this.progressbarProcess = progressbarProcess;
    this.recyclerviewChecklists = recyclerviewChecklists;
    this.rootView = rootView;
    this.textviewDate = textviewDate;
    this.textviewHelp = textviewHelp;
    this.textviewProcess = textviewProcess;
    this.textviewSenderRecipient = textviewSenderRecipient;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static StreamLayoutOnboardingChecklistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamLayoutOnboardingChecklistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root rather than the parent, which bind needs.
    // The optional addView below then attaches it, and it fails with NullPointerException if
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.stream_layout_onboarding_checklists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamLayoutOnboardingChecklistsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before searching, so a break leaves id at the first child not found.
    // For example, with only textviewHelp missing, the first nine lookups succeed and the message
    // names textviewHelp.
    missingId: {
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.headerRootView;
      ConstraintLayout headerRootView = ViewBindings.findChildViewById(rootView, id);
      if (headerRootView == null) {
        break missingId;
      }

      id = R.id.imageViewAvatar;
      ImageView imageViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAvatar == null) {
        break missingId;
      }

      id = R.id.imageViewMenu2;
      TintableImageView imageViewMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMenu2 == null) {
        break missingId;
      }

      id = R.id.imageviewCollapse;
      ImageView imageviewCollapse = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCollapse == null) {
        break missingId;
      }

      id = R.id.linearlayoutWidgetMainContainer;
      LinearLayout linearlayoutWidgetMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutWidgetMainContainer == null) {
        break missingId;
      }

      id = R.id.progressbarProcess;
      ProgressBar progressbarProcess = ViewBindings.findChildViewById(rootView, id);
      if (progressbarProcess == null) {
        break missingId;
      }

      id = R.id.recyclerviewChecklists;
      RecyclerView recyclerviewChecklists = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewChecklists == null) {
        break missingId;
      }

      // The root is cast here rather than searched for, because findChildViewById looks only among
      // the descendants of rootView and never returns rootView itself. A non-LinearLayout root
      // throws ClassCastException at this point, but only after the eight lookups above have
      // succeeded; a missing earlier child is reported first.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.textviewDate;
      TextView textviewDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewDate == null) {
        break missingId;
      }

      id = R.id.textviewHelp;
      TextView textviewHelp = ViewBindings.findChildViewById(rootView, id);
      if (textviewHelp == null) {
        break missingId;
      }

      id = R.id.textviewProcess;
      TextView textviewProcess = ViewBindings.findChildViewById(rootView, id);
      if (textviewProcess == null) {
        break missingId;
      }

      id = R.id.textviewSenderRecipient;
      TextView textviewSenderRecipient = ViewBindings.findChildViewById(rootView, id);
      if (textviewSenderRecipient == null) {
        break missingId;
      }

      // rootView_ is passed twice, so the field returned by getRoot and the public rootView field
      // are the same object.
      return new StreamLayoutOnboardingChecklistsBinding(rootView_, footer, headerRootView,
          imageViewAvatar, imageViewMenu2, imageviewCollapse, linearlayoutWidgetMainContainer,
          progressbarProcess, recyclerviewChecklists, rootView_, textviewDate, textviewHelp,
          textviewProcess, textviewSenderRecipient);
    }
    // The failing id is converted to its package:type/name resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
