/*
 * Binds the shared_item_chat_fragment layout, whose LinearLayout root holds a preview container, a
 * compose view, a refreshable area, a RecyclerView and an included recipients layout. bind finds
 * each child by id in order and, for the included layout, hands the found view to
 * RecipientsAutoCompleteItemBinding.bind so the holder stores a nested binding rather than a bare
 * view. Construction happens only after all five lookups succeed. The first missing id produces a
 * NullPointerException naming its resource.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ComposeResponseView;

public final class SharedItemChatFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout chatPreviewFragmentContainer;

  @NonNull
  public final ComposeResponseView composeResponseView;

  /**
   * Holds the included layout's own binding rather than a view; that layout's children are reached
   * through this object's fields.
   */
  @NonNull
  public final RecipientsAutoCompleteItemBinding containerRecipientsAutoComplete;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private and reached only from bind, which checks every view before calling it.
   */
  private SharedItemChatFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout chatPreviewFragmentContainer,
      @NonNull ComposeResponseView composeResponseView,
      @NonNull RecipientsAutoCompleteItemBinding containerRecipientsAutoComplete,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.chatPreviewFragmentContainer = chatPreviewFragmentContainer;
    this.composeResponseView = composeResponseView;
    this.containerRecipientsAutoComplete = containerRecipientsAutoComplete;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedItemChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, leaving the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedItemChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Adding to the parent is done manually below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.shared_item_chat_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedItemChatFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The order here decides which id is reported when several views are missing; the preview
      // container is checked first.
      id = R.id.chatPreviewFragmentContainer;
      FrameLayout chatPreviewFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatPreviewFragmentContainer == null) {
        break missingId;
      }

      id = R.id.composeResponseView;
      ComposeResponseView composeResponseView = ViewBindings.findChildViewById(rootView, id);
      if (composeResponseView == null) {
        break missingId;
      }

      id = R.id.containerRecipientsAutoComplete;
      // Fetched as a plain View because only its presence is checked here; the nested binding's
      // own bind takes it from there.
      View containerRecipientsAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (containerRecipientsAutoComplete == null) {
        break missingId;
      }
      // Runs before normalView and recyclerView are checked, so any exception thrown from the
      // nested bind escapes first, and the outer missing-id message is never built in that case.
      RecipientsAutoCompleteItemBinding binding_containerRecipientsAutoComplete = RecipientsAutoCompleteItemBinding.bind(containerRecipientsAutoComplete);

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

      // Casting the root to LinearLayout throws ClassCastException if the layout root is some
      // other type.
      return new SharedItemChatFragmentBinding((LinearLayout) rootView, chatPreviewFragmentContainer,
          composeResponseView, binding_containerRecipientsAutoComplete, normalView, recyclerView);
    }
    // Reached only after a break. For example, if normalView is absent, id is R.id.normalView and
    // the message ends with that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
