/*
 * Binds the new_edmodo_library_fragment layout, whose root is a FrameLayout, to typed fields.
 * These cover a file list with pull-to-refresh, a search bar, filter and sort labels, copy, move
 * and delete buttons, a no-data panel with a call-to-action button, an add-file button and an
 * included loading indicator. inflate builds the tree and passes it to bind. bind resolves
 * twenty-one ids in a fixed order, wraps the included loading layout in its own binding, and
 * either constructs the object or throws, naming the first id not found. All fields are final and
 * set once in the private constructor.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.ui.button.EdmFloatButton;
import com.edmodo.ui.textfield.EdmSearchBar;

public final class NewEdmodoLibraryFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found through R.id.btn_add_file: the layout ids here are lower case with underscores, while
   * the field names drop the underscores, so btn_add_file becomes btnAddFile.
   */
  @NonNull
  public final EdmFloatButton btnAddFile;

  @NonNull
  public final Button btnCopy;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnMove;

  @NonNull
  public final Button buttonNoDataCta;

  @NonNull
  public final EdmSearchBar contentSearchView;

  @NonNull
  public final ConstraintLayout csTools;

  /**
   * A nested binding for the included loading layout instead of a plain View; callers reach the
   * indicator's views through it.
   */
  @NonNull
  public final LoadingIndicatorBinding layoutLoading;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llBottomSheetOptions;

  @NonNull
  public final LinearLayout llNoDataView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollNoDataView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textviewNoData;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvFilterCount;

  @NonNull
  public final TextView tvMediaType;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final View viewDividerV;

  @NonNull
  public final View viewTopMask;

  /**
   * Private; bind is the only caller, and it passes the view for each parameter only after
   * checking that it is non-null.
   */
  private NewEdmodoLibraryFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull EdmFloatButton btnAddFile, @NonNull Button btnCopy, @NonNull Button btnDelete,
      @NonNull Button btnMove, @NonNull Button buttonNoDataCta,
      @NonNull EdmSearchBar contentSearchView, @NonNull ConstraintLayout csTools,
      @NonNull LoadingIndicatorBinding layoutLoading, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llBottomSheetOptions, @NonNull LinearLayout llNoDataView,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollNoDataView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textviewNoData,
      @NonNull TextView tvFilter, @NonNull TextView tvFilterCount, @NonNull TextView tvMediaType,
      @NonNull TextView tvSort, @NonNull View viewDividerV, @NonNull View viewTopMask) {
    this.rootView = rootView;
    this.btnAddFile = btnAddFile;
    this.btnCopy = btnCopy;
    this.btnDelete = btnDelete;
    this.btnMove = btnMove;
    this.buttonNoDataCta = buttonNoDataCta;
    this.contentSearchView = contentSearchView;
    this.csTools = csTools;
    this.layoutLoading = layoutLoading;
    this.llBack = llBack;
    this.llBottomSheetOptions = llBottomSheetOptions;
    this.llNoDataView = llNoDataView;
    this.recyclerView = recyclerView;
    this.scrollNoDataView = scrollNoDataView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textviewNoData = textviewNoData;
    this.tvFilter = tvFilter;
    this.tvFilterCount = tvFilterCount;
    this.tvMediaType = tvMediaType;
    this.tvSort = tvSort;
    this.viewDividerV = viewDividerV;
    this.viewTopMask = viewTopMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewEdmodoLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewEdmodoLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build matching layout parameters; attachToRoot is false so
    // that root stays this layout's FrameLayout.
    View root = inflater.inflate(R.layout.new_edmodo_library_fragment, parent, false);
    // Attaching by hand here means a true attachToParent with a null parent throws
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewEdmodoLibraryFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labelled block lets each failed lookup leave through one shared error path. id is set
    // before every search, so on exit it always holds the id of the view that was not found.
    missingId: {
      id = R.id.btn_add_file;
      EdmFloatButton btnAddFile = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFile == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      Button btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_move;
      Button btnMove = ViewBindings.findChildViewById(rootView, id);
      if (btnMove == null) {
        break missingId;
      }

      id = R.id.buttonNoDataCta;
      Button buttonNoDataCta = ViewBindings.findChildViewById(rootView, id);
      if (buttonNoDataCta == null) {
        break missingId;
      }

      id = R.id.contentSearchView;
      EdmSearchBar contentSearchView = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchView == null) {
        break missingId;
      }

      id = R.id.cs_tools;
      ConstraintLayout csTools = ViewBindings.findChildViewById(rootView, id);
      if (csTools == null) {
        break missingId;
      }

      // The included layout's root is found like any other view and must exist before its binding
      // can be built.
      id = R.id.layout_loading;
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      // Built right away, in the middle of the sequence, so a later missing view, for example
      // view_top_mask, still throws after this nested binding has already been created.
      LoadingIndicatorBinding binding_layoutLoading = LoadingIndicatorBinding.bind(layoutLoading);

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_bottom_sheet_options;
      LinearLayout llBottomSheetOptions = ViewBindings.findChildViewById(rootView, id);
      if (llBottomSheetOptions == null) {
        break missingId;
      }

      id = R.id.ll_no_data_view;
      LinearLayout llNoDataView = ViewBindings.findChildViewById(rootView, id);
      if (llNoDataView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_no_data_view;
      NestedScrollView scrollNoDataView = ViewBindings.findChildViewById(rootView, id);
      if (scrollNoDataView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.textviewNoData;
      TextView textviewNoData = ViewBindings.findChildViewById(rootView, id);
      if (textviewNoData == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvFilterCount;
      TextView tvFilterCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterCount == null) {
        break missingId;
      }

      id = R.id.tvMediaType;
      TextView tvMediaType = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaType == null) {
        break missingId;
      }

      id = R.id.tvSort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      // Plain View fields such as this divider and the top mask need no cast, so only their
      // presence is checked.
      id = R.id.view_divider_v;
      View viewDividerV = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerV == null) {
        break missingId;
      }

      id = R.id.view_top_mask;
      View viewTopMask = ViewBindings.findChildViewById(rootView, id);
      if (viewTopMask == null) {
        break missingId;
      }

      // Only reached when all twenty-one lookups succeed; the root cast to FrameLayout happens
      // here and throws ClassCastException for any other root type.
      return new NewEdmodoLibraryFragmentBinding((FrameLayout) rootView, btnAddFile, btnCopy,
          btnDelete, btnMove, buttonNoDataCta, contentSearchView, csTools, binding_layoutLoading,
          llBack, llBottomSheetOptions, llNoDataView, recyclerView, scrollNoDataView,
          swipeRefreshLayout, textviewNoData, tvFilter, tvFilterCount, tvMediaType, tvSort,
          viewDividerV, viewTopMask);
    }
    // Example: if ll_no_data_view is the first missing id, ten lookups succeed, id is
    // R.id.ll_no_data_view, and the message carries its resource name, ending in
    // id/ll_no_data_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
