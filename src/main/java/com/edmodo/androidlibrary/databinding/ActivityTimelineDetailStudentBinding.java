/*
 * Binds the student timeline detail layout: a close icon, a title label, and a swipeable pager
 * held inside a pager container. inflate builds the tree and passes it to bind. bind looks the
 * four views up by id in order, stops at the first one that is absent and throws with its resource
 * name; otherwise it wraps them together with the RelativeLayout root. Every field is therefore
 * non-null once an instance exists, and the object holds nothing besides these references.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.todo.PagerContainer;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;

public final class ActivityTimelineDetailStudentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final FlexibleSwipeableViewPager pager;

  @NonNull
  public final PagerContainer pagerContainer;

  @NonNull
  public final TextView textViewDetailTitle;

  private ActivityTimelineDetailStudentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewClose, @NonNull FlexibleSwipeableViewPager pager,
      @NonNull PagerContainer pagerContainer, @NonNull TextView textViewDetailTitle) {
    this.rootView = rootView;
    this.imageViewClose = imageViewClose;
    this.pager = pager;
    this.pagerContainer = pagerContainer;
    this.textViewDetailTitle = textViewDetailTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimelineDetailStudentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimelineDetailStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; when attachToParent is true it must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.activity_timeline_detail_student, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimelineDetailStudentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order (close icon, pager, container, title) decides which id the exception
      // names when more than one view is absent.
      id = R.id.imageViewClose;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.pager;
      // The pager and its container are each looked up by their own id from rootView rather than
      // through each other, so this code does not depend on how they nest.
      FlexibleSwipeableViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pagerContainer;
      PagerContainer pagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      id = R.id.textViewDetailTitle;
      TextView textViewDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewDetailTitle == null) {
        break missingId;
      }

      // Built only when all four lookups returned a view of the declared type.
      return new ActivityTimelineDetailStudentBinding((RelativeLayout) rootView, imageViewClose,
          pager, pagerContainer, textViewDetailTitle);
    }
    // Reached only through a break, when id still holds the identifier of the first view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
