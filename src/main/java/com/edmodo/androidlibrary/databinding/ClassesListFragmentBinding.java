/*
 * Binds a list screen whose FrameLayout root contains a done button, a search bar, a reorder hint
 * row, a SwipeRefreshLayout and a RecyclerView. inflate builds that layout and passes its root to
 * bind. bind resolves each child in field order and throws a NullPointerException naming the first
 * missing id, so a returned binding always holds all five views.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.ui.textfield.EdmSearchBar;

public final class ClassesListFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Named in camel case while its resource id is btn_done, so lookups must use R.id.btn_done, as
   * bind does.
   */
  @NonNull
  public final Button btnDone;

  @NonNull
  public final EdmSearchBar contentSearchView;

  @NonNull
  public final LinearLayout llReorderHint;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  private ClassesListFragmentBinding(@NonNull FrameLayout rootView, @NonNull Button btnDone,
      @NonNull EdmSearchBar contentSearchView, @NonNull LinearLayout llReorderHint,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.contentSearchView = contentSearchView;
    this.llReorderHint = llReorderHint;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the returned root is detached and the inflater drops its own layout_
   * attributes.
   */
  @NonNull
  public static ClassesListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassesListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.classes_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassesListFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For example, in a layout lacking the search bar, btn_done is found, id becomes
    // R.id.contentSearchView, the lookup returns null, and control jumps to the throw.
    missingId: {
      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.contentSearchView;
      EdmSearchBar contentSearchView = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchView == null) {
        break missingId;
      }

      id = R.id.llReorderHint;
      LinearLayout llReorderHint = ViewBindings.findChildViewById(rootView, id);
      if (llReorderHint == null) {
        break missingId;
      }

      id = R.id.normalView;
      SwipeRefreshLayout normalView = ViewBindings.findChildViewById(rootView, id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the cast requires the root view to be a
      // FrameLayout.
      return new ClassesListFragmentBinding((FrameLayout) rootView, btnDone, contentSearchView,
          llReorderHint, normalView, recyclerView);
    }
    // The message is the fixed prefix followed by the id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
