/*
 * Binds the agenda_detail_fragment layout, a FrameLayout root whose SwipeRefreshLayout,
 * NestedScrollView, header views and text views are exposed as typed fields. inflate and bind
 * share one path: inflation produces the root, then bind resolves eleven required children in a
 * fixed order. The binding is constructed only if all of them are present. Any absent child ends
 * the search and is reported by resource name in a NullPointerException, so every public field is
 * non-null on a returned binding.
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

public final class AgendaDetailFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot, whose return type is narrowed from View to FrameLayout so callers need no
   * cast.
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

  /**
   * A NestedScrollView here, so the ID shared with the creation layout must map to that class in
   * this layout, or bind fails the cast.
   */
  @NonNull
  public final NestedScrollView layoutEditorContent;

  @NonNull
  public final LinearLayout layoutHeader;

  /**
   * Typed SwipeRefreshLayout, so the view with this ID must be that class or a subclass of it.
   */
  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final TextView tvAgendaClassname;

  @NonNull
  public final TextView tvAgendaDate;

  @NonNull
  public final TextView tvAgendaTitle;

  @NonNull
  public final TextView tvStat;

  private AgendaDetailFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AgendaView agendaView, @NonNull ImageView circleCrop,
      @NonNull ImageView ivAgendaIcon, @NonNull FrameLayout layoutAgendaImage,
      @NonNull NestedScrollView layoutEditorContent, @NonNull LinearLayout layoutHeader,
      @NonNull SwipeRefreshLayout normalView, @NonNull TextView tvAgendaClassname,
      @NonNull TextView tvAgendaDate, @NonNull TextView tvAgendaTitle, @NonNull TextView tvStat) {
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
    this.tvStat = tvStat;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching, so the root gets no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attachment is done separately through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.agenda_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so a break leaves id on the missing view. If the
    // first ten views resolve and tvStat does not, the exception names tvStat after all the
    // earlier lookups have run.
    missingId: {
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

      id = R.id.tvAgendaTitle;
      TextView tvAgendaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAgendaTitle == null) {
        break missingId;
      }

      id = R.id.tvStat;
      TextView tvStat = ViewBindings.findChildViewById(rootView, id);
      if (tvStat == null) {
        break missingId;
      }

      // Only reached with all eleven views found. The root cast throws ClassCastException for a
      // root that is not a FrameLayout.
      return new AgendaDetailFragmentBinding((FrameLayout) rootView, agendaView, circleCrop,
          ivAgendaIcon, layoutAgendaImage, layoutEditorContent, layoutHeader, normalView,
          tvAgendaClassname, tvAgendaDate, tvAgendaTitle, tvStat);
    }
    // getResourceName yields a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
