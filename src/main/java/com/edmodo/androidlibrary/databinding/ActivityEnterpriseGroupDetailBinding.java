/*
 * Binds the views of the activity_enterprise_group_detail layout to typed fields, so callers need
 * no lookups by id. Both inflate overloads inflate the layout and hand the root to bind. bind
 * looks up twenty-three required views under that root in a fixed order and only then calls the
 * private constructor. Every field is final and set once, so a binding either holds the complete
 * set of views from one hierarchy or is never created. A missing view ends binding with a
 * NullPointerException that names the first absent id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.library.ui.button.EdmCountButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.FixedCollapsingToolbarLayout;

/**
 * Instances exist only through bind, since the constructor is private; the class keeps no state
 * beyond the view references.
 */
public final class ActivityEnterpriseGroupDetailBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. bind casts the given view to CoordinatorLayout, so a
   * root of another type fails with a ClassCastException, but only after all lookups have passed.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatButton btnJoin;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final FixedCollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Five EdmCountButton views, each found under the root by its own id and required like the rest.
   */
  @NonNull
  public final EdmCountButton ecbCalendar;

  @NonNull
  public final EdmCountButton ecbCreate;

  @NonNull
  public final EdmCountButton ecbFolder;

  @NonNull
  public final EdmCountButton ecbPending;

  @NonNull
  public final EdmCountButton ecbSmallGroup;

  @NonNull
  public final HorizontalScrollView hsvButtons;

  @NonNull
  public final TintableImageView ivAddMember;

  @NonNull
  public final ImageView ivGroupPicture;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final LinearLayout networkError;

  @NonNull
  public final ProgressBar pbUploading;

  @NonNull
  public final RecyclerView rvMembers;

  @NonNull
  public final TextView textviewNetworkErrorMsg;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvGroupLevelMember;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvGroupTitle;

  /**
   * Stores each reference as given and does no checks of its own, because bind has already
   * rejected any null lookup before calling it.
   */
  private ActivityEnterpriseGroupDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatButton btnJoin,
      @NonNull Button btnRetry, @NonNull FixedCollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull FrameLayout container, @NonNull FrameLayout contentFrame,
      @NonNull EdmCountButton ecbCalendar, @NonNull EdmCountButton ecbCreate,
      @NonNull EdmCountButton ecbFolder, @NonNull EdmCountButton ecbPending,
      @NonNull EdmCountButton ecbSmallGroup, @NonNull HorizontalScrollView hsvButtons,
      @NonNull TintableImageView ivAddMember, @NonNull ImageView ivGroupPicture,
      @NonNull FrameLayout loadingView, @NonNull LinearLayout networkError,
      @NonNull ProgressBar pbUploading, @NonNull RecyclerView rvMembers,
      @NonNull TextView textviewNetworkErrorMsg, @NonNull Toolbar toolbar,
      @NonNull TextView tvGroupLevelMember, @NonNull TextView tvGroupName,
      @NonNull TextView tvGroupTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnJoin = btnJoin;
    this.btnRetry = btnRetry;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.container = container;
    this.contentFrame = contentFrame;
    this.ecbCalendar = ecbCalendar;
    this.ecbCreate = ecbCreate;
    this.ecbFolder = ecbFolder;
    this.ecbPending = ecbPending;
    this.ecbSmallGroup = ecbSmallGroup;
    this.hsvButtons = hsvButtons;
    this.ivAddMember = ivAddMember;
    this.ivGroupPicture = ivGroupPicture;
    this.loadingView = loadingView;
    this.networkError = networkError;
    this.pbUploading = pbUploading;
    this.rvMembers = rvMembers;
    this.textviewNetworkErrorMsg = textviewNetworkErrorMsg;
    this.toolbar = toolbar;
    this.tvGroupLevelMember = tvGroupLevelMember;
    this.tvGroupName = tvGroupName;
    this.tvGroupTitle = tvGroupTitle;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers can use the root without
   * a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root gets no layout params
   * from a parent.
   */
  @NonNull
  public static ActivityEnterpriseGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnterpriseGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when a parent is given, so the parent only
    // supplies layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_enterprise_group_detail, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so if a view is missing the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  /**
   * Also works on a root inflated elsewhere, as long as that root is a CoordinatorLayout and
   * contains every required id.
   */
  @NonNull
  public static ActivityEnterpriseGroupDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the missing view. Checks
    // run in field order, so if both btnRetry and toolbar are absent, only btnRetry is reported.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnJoin;
      AppCompatButton btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      FixedCollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.ecbCalendar;
      EdmCountButton ecbCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ecbCalendar == null) {
        break missingId;
      }

      id = R.id.ecbCreate;
      EdmCountButton ecbCreate = ViewBindings.findChildViewById(rootView, id);
      if (ecbCreate == null) {
        break missingId;
      }

      id = R.id.ecbFolder;
      EdmCountButton ecbFolder = ViewBindings.findChildViewById(rootView, id);
      if (ecbFolder == null) {
        break missingId;
      }

      id = R.id.ecbPending;
      EdmCountButton ecbPending = ViewBindings.findChildViewById(rootView, id);
      if (ecbPending == null) {
        break missingId;
      }

      id = R.id.ecbSmallGroup;
      EdmCountButton ecbSmallGroup = ViewBindings.findChildViewById(rootView, id);
      if (ecbSmallGroup == null) {
        break missingId;
      }

      id = R.id.hsvButtons;
      HorizontalScrollView hsvButtons = ViewBindings.findChildViewById(rootView, id);
      if (hsvButtons == null) {
        break missingId;
      }

      id = R.id.ivAddMember;
      TintableImageView ivAddMember = ViewBindings.findChildViewById(rootView, id);
      if (ivAddMember == null) {
        break missingId;
      }

      id = R.id.ivGroupPicture;
      ImageView ivGroupPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupPicture == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.networkError;
      LinearLayout networkError = ViewBindings.findChildViewById(rootView, id);
      if (networkError == null) {
        break missingId;
      }

      id = R.id.pbUploading;
      ProgressBar pbUploading = ViewBindings.findChildViewById(rootView, id);
      if (pbUploading == null) {
        break missingId;
      }

      id = R.id.rvMembers;
      RecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }

      id = R.id.textviewNetworkErrorMsg;
      TextView textviewNetworkErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (textviewNetworkErrorMsg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvGroupLevelMember;
      TextView tvGroupLevelMember = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupLevelMember == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvGroupTitle;
      TextView tvGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null views.
      return new ActivityEnterpriseGroupDetailBinding((CoordinatorLayout) rootView, appBarLayout,
          btnJoin, btnRetry, collapsingToolbarLayout, container, contentFrame, ecbCalendar,
          ecbCreate, ecbFolder, ecbPending, ecbSmallGroup, hsvButtons, ivAddMember, ivGroupPicture,
          loadingView, networkError, pbUploading, rvMembers, textviewNetworkErrorMsg, toolbar,
          tvGroupLevelMember, tvGroupName, tvGroupTitle);
    }
    // Converts the numeric id to its resource name, in the package:type/entry form, for a readable
    // message; this lookup runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that does not match the binding. For example, when btnJoin is absent the
    // message ends with that view's resource entry name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
