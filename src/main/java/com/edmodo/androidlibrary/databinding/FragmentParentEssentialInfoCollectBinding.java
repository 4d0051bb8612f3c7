/*
 * Binds the fragment_parent_essential_info_collect layout to typed view references. Either inflate
 * overload builds the view tree and passes its root to bind. bind looks up each required child by
 * id and either returns a binding holding all of them or throws, naming the first one that is
 * absent. Every field is final and set once by the private constructor, so instances come only
 * from inflate or bind and are only read afterwards.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class FragmentParentEssentialInfoCollectBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which can return it as a FrameLayout because
   * bind casts the view it was given to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressTextButton btnNext;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final FrameLayout normalView;

  @NonNull
  public final NestedScrollView nsvContainer;

  @NonNull
  public final TextView textviewAddStudentDescription;

  @NonNull
  public final TextView tvJoinTitle;

  @NonNull
  public final TextView tvLoginTips;

  @NonNull
  public final TextView tvParentCodeTip;

  /**
   * Private so the only way in is bind, which has already checked that none of these arguments is
   * null.
   */
  private FragmentParentEssentialInfoCollectBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressTextButton btnNext, @NonNull EditText etCode,
      @NonNull FrameLayout normalView, @NonNull NestedScrollView nsvContainer,
      @NonNull TextView textviewAddStudentDescription, @NonNull TextView tvJoinTitle,
      @NonNull TextView tvLoginTips, @NonNull TextView tvParentCodeTip) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etCode = etCode;
    this.normalView = normalView;
    this.nsvContainer = nsvContainer;
    this.textviewAddStudentDescription = textviewAddStudentDescription;
    this.tvJoinTitle = tvJoinTitle;
    this.tvLoginTips = tvLoginTips;
    this.tvParentCodeTip = tvParentCodeTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so layout attributes on the root that need a
   * container are not applied and the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentParentEssentialInfoCollectBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParentEssentialInfoCollectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params for
    // parent, yet still return the layout's own root rather than parent; the attaching is done on
    // the next line instead. parent must be non-null whenever attachToParent is true, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_parent_essential_info_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParentEssentialInfoCollectBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so at any break it still holds the id that failed. For
    // example, if btnNext is found but etCode is not, control leaves the block with id equal to
    // R.id.etCode and the message below names that resource. Lookups run in a fixed order, so only
    // the first missing view is reported.
    missingId: {
      id = R.id.btnNext;
      ProgressTextButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.normalView;
      FrameLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.nsvContainer;
      NestedScrollView nsvContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsvContainer == null) {
        break missingId;
      }

      id = R.id.textviewAddStudentDescription;
      TextView textviewAddStudentDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewAddStudentDescription == null) {
        break missingId;
      }

      id = R.id.tvJoinTitle;
      TextView tvJoinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinTitle == null) {
        break missingId;
      }

      id = R.id.tvLoginTips;
      TextView tvLoginTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTips == null) {
        break missingId;
      }

      id = R.id.tvParentCodeTip;
      TextView tvParentCodeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvParentCodeTip == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; a root of another type fails here
      // with ClassCastException even though every child was found.
      return new FragmentParentEssentialInfoCollectBinding((FrameLayout) rootView, btnNext, etCode,
          normalView, nsvContainer, textviewAddStudentDescription, tvJoinTitle, tvLoginTips,
          tvParentCodeTip);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
