/*
 * Binds the activity_chat_info layout, the conversation info screen: a toolbar, the header with the
 * stacked avatars, the members and resources fragment containers and a progress bar. Both inflate
 * paths end in bind, which finds each required child by id and throws, naming the id, when one is
 * missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * Three of the fields are nested bindings for included layouts, and the rest are plain views; all
 * are final and set once through bind.
 */
public final class ActivityChatInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarWithSpinnerLayoutBinding appBarLayout;

  /**
   * Wraps the included header layout in its own binding, built by bind before the remaining
   * lookups.
   */
  @NonNull
  public final ChatInfoPanelHeaderBinding chatInfoPanelHeader;

  @NonNull
  public final FrameLayout fragmentContainerMembersSection;

  @NonNull
  public final FrameLayout fragmentContainerResourcesSection;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Also a nested binding; it is bound last, so it is checked only after every plain view before
   * it has been found.
   */
  @NonNull
  public final StackedAvatarsLayoutBinding stackedAvatarsContainer;

  /**
   * Private, so callers cannot pass views that were never checked by bind.
   */
  private ActivityChatInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarWithSpinnerLayoutBinding appBarLayout,
      @NonNull ChatInfoPanelHeaderBinding chatInfoPanelHeader,
      @NonNull FrameLayout fragmentContainerMembersSection,
      @NonNull FrameLayout fragmentContainerResourcesSection, @NonNull ProgressBar progressBar,
      @NonNull StackedAvatarsLayoutBinding stackedAvatarsContainer) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.chatInfoPanelHeader = chatInfoPanelHeader;
    this.fragmentContainerMembersSection = fragmentContainerMembersSection;
    this.fragmentContainerResourcesSection = fragmentContainerResourcesSection;
    this.progressBar = progressBar;
    this.stackedAvatarsContainer = stackedAvatarsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached; the caller adds it to a hierarchy, for example through
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the view passed to bind is the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_chat_info, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatInfoBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id naming that view; only a complete set of
    // views reaches the return.
    missingId: {
      id = R.id.appBarLayout;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // The included toolbar view is handed to its own binding class; an exception there
      // propagates before the header and later views are looked up.
      ToolbarWithSpinnerLayoutBinding binding_appBarLayout = ToolbarWithSpinnerLayoutBinding.bind(appBarLayout);

      id = R.id.chatInfoPanelHeader;
      View chatInfoPanelHeader = ViewBindings.findChildViewById(rootView, id);
      if (chatInfoPanelHeader == null) {
        break missingId;
      }
      // Same pattern for the header include: the raw view is found first, then wrapped.
      ChatInfoPanelHeaderBinding binding_chatInfoPanelHeader = ChatInfoPanelHeaderBinding.bind(chatInfoPanelHeader);

      id = R.id.fragmentContainerMembersSection;
      FrameLayout fragmentContainerMembersSection = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerMembersSection == null) {
        break missingId;
      }

      id = R.id.fragmentContainerResourcesSection;
      FrameLayout fragmentContainerResourcesSection = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerResourcesSection == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.stackedAvatarsContainer;
      // Looked up as a plain View because it is wrapped by its own binding just below.
      View stackedAvatarsContainer = ViewBindings.findChildViewById(rootView, id);
      if (stackedAvatarsContainer == null) {
        break missingId;
      }
      StackedAvatarsLayoutBinding binding_stackedAvatarsContainer = StackedAvatarsLayoutBinding.bind(stackedAvatarsContainer);

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityChatInfoBinding((LinearLayout) rootView, binding_appBarLayout,
          binding_chatInfoPanelHeader, fragmentContainerMembersSection,
          fragmentContainerResourcesSection, progressBar, binding_stackedAvatarsContainer);
    }
    // Because lookup stops at the first null, if both progressBar and stackedAvatarsContainer were
    // missing, the message would name progressBar only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
