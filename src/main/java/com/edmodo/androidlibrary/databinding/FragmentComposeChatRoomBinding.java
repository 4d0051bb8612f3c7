/*
 * Binds the compose-chat-room layout: a LinearLayout root with a FrameLayout container, an
 * included recipients layout, a SwipeRefreshLayout and a RecyclerView. inflate builds the tree and
 * hands the root to bind. bind resolves the children in order. The included layout is located as a
 * plain View and then wrapped by RecipientsAutoCompleteItemBinding.bind, so this binding exposes
 * it as a nested binding object. Any missing id ends the lookups with an exception naming it.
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

public final class FragmentComposeChatRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout chatPreviewFragmentContainer;

  /**
   * Holds the included layout through its own binding type rather than as a View, so its children
   * are reached through this field's members.
   */
  @NonNull
  public final RecipientsAutoCompleteItemBinding containerRecipientsAutoComplete;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentComposeChatRoomBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout chatPreviewFragmentContainer,
      @NonNull RecipientsAutoCompleteItemBinding containerRecipientsAutoComplete,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.chatPreviewFragmentContainer = chatPreviewFragmentContainer;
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
  public static FragmentComposeChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComposeChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout's LinearLayout root, even when the
    // caller asks for attachment.
    View root = inflater.inflate(R.layout.fragment_compose_chat_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComposeChatRoomBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The four ids are checked in order, so a missing chatPreviewFragmentContainer is reported
    // before anything else is examined.
    missingId: {
      id = R.id.chatPreviewFragmentContainer;
      FrameLayout chatPreviewFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatPreviewFragmentContainer == null) {
        break missingId;
      }

      id = R.id.containerRecipientsAutoComplete;
      // Found as a plain View because the included layout's root is wrapped by its own binding
      // class below rather than stored directly.
      View containerRecipientsAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (containerRecipientsAutoComplete == null) {
        break missingId;
      }
      // Runs only after the null check above and before normalView and recyclerView are looked up.
      // id still holds containerRecipientsAutoComplete while this call runs.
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

      // The cast requires a LinearLayout root. The nested binding, not the raw included View, is
      // what gets stored.
      return new FragmentComposeChatRoomBinding((LinearLayout) rootView,
          chatPreviewFragmentContainer, binding_containerRecipientsAutoComplete, normalView,
          recyclerView);
    }
    // id names the first child that was null, since each lookup updates it just before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
