/*
 * Binds a chat room list row: a FrameLayout root with a read-only image, a nested avatar stack, a
 * message view, timestamp, title and an unread indicator view. inflate builds the row and passes
 * it to bind, which finds each child by id in order, wrapping the avatar container in its own
 * StackedAvatarsLayoutBinding so callers reach its views through stackedAvatarsContainer. The
 * first missing id ends binding with an exception naming it, so a partly filled binding is never
 * returned.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.chat.view.EdmojiTextView;

public final class ChatRoomListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageviewReadOnlyIcon;

  /**
   * Holds the nested binding built from the container view, not the container view itself.
   */
  @NonNull
  public final StackedAvatarsLayoutBinding stackedAvatarsContainer;

  @NonNull
  public final EdmojiTextView textviewMessage;

  @NonNull
  public final TextView textviewTimestamp;

  @NonNull
  public final TextView textviewTitle;

  @NonNull
  public final View unreadIndicator;

  private ChatRoomListItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageviewReadOnlyIcon,
      @NonNull StackedAvatarsLayoutBinding stackedAvatarsContainer,
      @NonNull EdmojiTextView textviewMessage, @NonNull TextView textviewTimestamp,
      @NonNull TextView textviewTitle, @NonNull View unreadIndicator) {
    this.rootView = rootView;
    this.imageviewReadOnlyIcon = imageviewReadOnlyIcon;
    this.stackedAvatarsContainer = stackedAvatarsContainer;
    this.textviewMessage = textviewMessage;
    this.textviewTimestamp = textviewTimestamp;
    this.textviewTitle = textviewTitle;
    this.unreadIndicator = unreadIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout_ attributes are not applied; use the three-argument form with a parent and
    // attachToParent false to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the explicit addView below does the attaching only when
    // requested, and that branch requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_room_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRoomListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageviewReadOnlyIcon;
      ImageView imageviewReadOnlyIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewReadOnlyIcon == null) {
        break missingId;
      }

      id = R.id.stackedAvatarsContainer;
      // The container is first found as a plain View so its null check gives the usual missing-id
      // message before StackedAvatarsLayoutBinding.bind receives it.
      View stackedAvatarsContainer = ViewBindings.findChildViewById(rootView, id);
      if (stackedAvatarsContainer == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws propagates
      // before textviewMessage and the later ids are checked.
      StackedAvatarsLayoutBinding binding_stackedAvatarsContainer = StackedAvatarsLayoutBinding.bind(stackedAvatarsContainer);

      id = R.id.textviewMessage;
      EdmojiTextView textviewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewMessage == null) {
        break missingId;
      }

      id = R.id.textviewTimestamp;
      TextView textviewTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (textviewTimestamp == null) {
        break missingId;
      }

      id = R.id.textviewTitle;
      TextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      id = R.id.unreadIndicator;
      View unreadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (unreadIndicator == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every lookup succeeds, so a wrong root type
      // shows up as ClassCastException, not as a missing-id message.
      return new ChatRoomListItemBinding((FrameLayout) rootView, imageviewReadOnlyIcon,
          binding_stackedAvatarsContainer, textviewMessage, textviewTimestamp, textviewTitle,
          unreadIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
