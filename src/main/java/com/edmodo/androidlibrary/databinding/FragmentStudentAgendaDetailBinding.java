/*
 * Binds the fragment_student_agenda_detail layout: a FrameLayout root whose descendants include a
 * SwipeRefreshLayout, a NestedScrollView, a header with an icon and three text views, and an
 * AgendaView. inflate builds the layout and hands its root to bind. bind looks up all ten views by
 * id in a fixed order and returns the holder only when every one is found; otherwise it throws an
 * exception naming the first id it could not find. The fields are final and set once by the
 * private constructor, so each holder is tied to one view tree.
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
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.todo.agenda.AgendaView;

public final class FragmentStudentAgendaDetailBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that type; layoutAgendaImage is a separate
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AgendaView agendaView;

  @NonNull
  public final ImageView circleCrop;

  @NonNull
  public final ImageView ivAgendaIcon;

  @NonNull
  public final FrameLayout layoutAgendaImage;

  @NonNull
  public final NestedScrollView layoutEditorContent;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final TextView tvAgendaClassname;

  @NonNull
  public final TextView tvAgendaDate;

  @NonNull
  public final TextView tvAgendaTitle;

  /**
   * Several parameters share a type: two ImageViews, three TextViews, and FrameLayout for both
   * root and layoutAgendaImage. The call in bind must keep this order, because a swap would
   * compile.
   */
  private FragmentStudentAgendaDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AgendaView agendaView, @NonNull ImageView circleCrop, @NonNull ImageView ivAgendaIcon,
      @NonNull FrameLayout layoutAgendaImage, @NonNull NestedScrollView layoutEditorContent,
      @NonNull LinearLayout layoutHeader, @NonNull SwipeRefreshLayout normalView,
      @NonNull TextView tvAgendaClassname, @NonNull TextView tvAgendaDate,
      @NonNull TextView tvAgendaTitle) {
    this.rootView = rootView;
    this.agendaView = agendaView;
    this.circleCrop = circleCrop;
    this.ivAgendaIcon = ivAgendaIcon;
    this.layoutAgendaImage = layoutAgendaImage;
    this.layoutEditorContent = layoutEditorContent;
    this.layoutHeader = layoutHeader;
    this.normalView = normalView;
    this.tvAgendaClassname = tvAgendaClassname;
    this.tvAgendaDate = tvAgendaDate;
    this.tvAgendaTitle = tvAgendaTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudentAgendaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentAgendaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's root and never parent.
    View root = inflater.inflate(R.layout.fragment_student_agenda_detail, parent, false);
    // parent must be non-null here; addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudentAgendaDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id so a missing view can be reported by name.
    int id;
    missingId: {
      // The lookup needs a view of class AgendaView with this id. Another view class with the same
      // id fails with ClassCastException at this assignment.
      id = R.id.agendaView;
      AgendaView agendaView = ViewBindings.findChildViewById(rootView, id);
      if (agendaView == null) {
        break missingId;
      }

      id = R.id.circleCrop;
      ImageView circleCrop = ViewBindings.findChildViewById(rootView, id);
      if (circleCrop == null) {
        break missingId;
      }

      id = R.id.ivAgendaIcon;
      ImageView ivAgendaIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAgendaIcon == null) {
        break missingId;
      }

      id = R.id.layoutAgendaImage;
      FrameLayout layoutAgendaImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgendaImage == null) {
        break missingId;
      }

      id = R.id.layoutEditorContent;
      // All lookups start from rootView and search every descendant, so views nested inside
      // normalView or layoutEditorContent are found the same way as direct children.
      NestedScrollView layoutEditorContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditorContent == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.normalView;
      // normalView is typed SwipeRefreshLayout, and the layout must declare it as one for this
      // assignment to succeed.
      SwipeRefreshLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.tvAgendaClassname;
      TextView tvAgendaClassname = ViewBindings.findChildViewById(rootView, id);
      if (tvAgendaClassname == null) {
        break missingId;
      }

      id = R.id.tvAgendaDate;
      TextView tvAgendaDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAgendaDate == null) {
        break missingId;
      }

      // Example: if only tvAgendaTitle is missing, the nine earlier lookups succeed, id ends as
      // R.id.tvAgendaTitle, and the message names that resource.
      id = R.id.tvAgendaTitle;
      TextView tvAgendaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAgendaTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, after all ten lookups have
      // passed.
      return new FragmentStudentAgendaDetailBinding((FrameLayout) rootView, agendaView, circleCrop,
          ivAgendaIcon, layoutAgendaImage, layoutEditorContent, layoutHeader, normalView,
          tvAgendaClassname, tvAgendaDate, tvAgendaTitle);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named; the views after it are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
