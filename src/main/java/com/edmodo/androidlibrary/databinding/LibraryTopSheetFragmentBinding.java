/*
 * Provides typed references into the library_top_sheet_fragment layout. Its ConstraintLayout root
 * holds a constraint Group, an info icon, a storage ProgressBar, a RecyclerView and five
 * TextViews. inflate creates the tree, optionally adds it to a parent and hands it to bind. bind
 * resolves the nine child ids one after another and either returns a holder with all of them or
 * throws naming the first absent id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class LibraryTopSheetFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group gLibraryStorage;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ProgressBar pbLibraryStorage;

  @NonNull
  public final RecyclerView rvLibrary;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHowWorks;

  @NonNull
  public final TextView tvLearnMore;

  @NonNull
  public final TextView tvLibraryStorage;

  @NonNull
  public final TextView tvNeedMore;

  /**
   * Private and called only from bind once every lookup has succeeded, so none of the nine fields
   * is ever null.
   */
  private LibraryTopSheetFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group gLibraryStorage, @NonNull ImageView ivInfo, @NonNull ProgressBar pbLibraryStorage,
      @NonNull RecyclerView rvLibrary, @NonNull TextView tvContent, @NonNull TextView tvHowWorks,
      @NonNull TextView tvLearnMore, @NonNull TextView tvLibraryStorage,
      @NonNull TextView tvNeedMore) {
    this.rootView = rootView;
    this.gLibraryStorage = gLibraryStorage;
    this.ivInfo = ivInfo;
    this.pbLibraryStorage = pbLibraryStorage;
    this.rvLibrary = rvLibrary;
    this.tvContent = tvContent;
    this.tvHowWorks = tvHowWorks;
    this.tvLearnMore = tvLearnMore;
    this.tvLibraryStorage = tvLibraryStorage;
    this.tvNeedMore = tvNeedMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryTopSheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not applied and the result is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryTopSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, since attaching during inflation would
    // return the parent. The explicit addView then needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.library_top_sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryTopSheetFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Nine sequential checks share one id variable. A break after any of them leaves id at the
    // view that failed, and the throw reads it from there.
    missingId: {
      id = R.id.gLibraryStorage;
      // The Group is a view in the hierarchy, so it is found and null-checked the same way as the
      // visible children.
      Group gLibraryStorage = ViewBindings.findChildViewById(rootView, id);
      if (gLibraryStorage == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.pbLibraryStorage;
      // The result must be an android.widget.ProgressBar or a subclass of it, or the assignment
      // throws ClassCastException.
      ProgressBar pbLibraryStorage = ViewBindings.findChildViewById(rootView, id);
      if (pbLibraryStorage == null) {
        break missingId;
      }

      id = R.id.rvLibrary;
      RecyclerView rvLibrary = ViewBindings.findChildViewById(rootView, id);
      if (rvLibrary == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvHowWorks;
      TextView tvHowWorks = ViewBindings.findChildViewById(rootView, id);
      if (tvHowWorks == null) {
        break missingId;
      }

      id = R.id.tvLearnMore;
      TextView tvLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnMore == null) {
        break missingId;
      }

      id = R.id.tvLibraryStorage;
      TextView tvLibraryStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvLibraryStorage == null) {
        break missingId;
      }

      id = R.id.tvNeedMore;
      TextView tvNeedMore = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedMore == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout, or this cast throws after all nine
      // lookups succeeded.
      return new LibraryTopSheetFragmentBinding((ConstraintLayout) rootView, gLibraryStorage,
          ivInfo, pbLibraryStorage, rvLibrary, tvContent, tvHowWorks, tvLearnMore, tvLibraryStorage,
          tvNeedMore);
    }
    // For example, if tvHowWorks is the first missing view, the six lookups before it pass and the
    // message ends with package:id/tvHowWorks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
