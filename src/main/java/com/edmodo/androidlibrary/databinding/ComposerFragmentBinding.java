/*
 * Binds the composer_fragment layout, the largest view set here. It covers an avatar and username,
 * send-as and recipient rows with their arrows and a recipient list, a rich-text container and
 * indicator, poll and wellness-check rows, two attachment widgets, a second RecyclerView, a
 * hashtag hint and three plain Views. inflate creates the tree and calls bind. bind resolves all
 * twenty-three children in alphabetical field order and throws on the first one that is absent, so
 * the private constructor only ever receives non-null views. The binding keeps no state beyond
 * these final references and the LinearLayout root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.markdown.NewRichTextIndicator;
import com.edmodo.app.widget.AddAttachmentView;
import com.edmodo.app.widget.AttachmentsView;

public final class ComposerFragmentBinding implements ViewBinding {
  /**
   * The LinearLayout returned by getRoot; every other field is a view that bind found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AddAttachmentView addAttachmentContainer;

  @NonNull
  public final AttachmentsView attachmentView;

  @NonNull
  public final TextView composerHintWithHashtag;

  @NonNull
  public final FrameLayout flAddPoll;

  @NonNull
  public final FrameLayout flAddWellnessCheck;

  @NonNull
  public final ImageView imageViewAvatar;

  @NonNull
  public final ImageView ivRecipientArrow;

  @NonNull
  public final ImageView ivSendAsArrow;

  /**
   * layoutRichTextContainer and richTextIndicator are looked up independently, so each must carry
   * its own id in the layout.
   */
  @NonNull
  public final LinearLayout layoutRichTextContainer;

  @NonNull
  public final LinearLayout llPoll;

  @NonNull
  public final LinearLayout llRecipient;

  @NonNull
  public final LinearLayout llSendAs;

  /**
   * Typed as plain View, so any view class under this id satisfies bind.
   */
  @NonNull
  public final View popupMenuAnchor;

  /**
   * recyclerView and rvRecipients are separate RecyclerView ids. The type alone cannot tell them
   * apart, so keep the ids distinct when wiring adapters.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NewRichTextIndicator richTextIndicator;

  @NonNull
  public final RecyclerView rvRecipients;

  @NonNull
  public final TextView tvAddPoll;

  @NonNull
  public final TextView tvAddWellnessCheck;

  @NonNull
  public final TextView tvSendAs;

  @NonNull
  public final TextView tvShareTo;

  @NonNull
  public final TextView tvUsername;

  /**
   * viewPollDivider and viewRecipient are plain Views like popupMenuAnchor; bind checks only that
   * each id exists.
   */
  @NonNull
  public final View viewPollDivider;

  @NonNull
  public final View viewRecipient;

  /**
   * The arguments follow the same order as the lookups in bind. Several share a type, such as the
   * six TextViews and the four LinearLayout children, so swapping two same-typed arguments still
   * compiles and a mismatch would show only at run time.
   */
  private ComposerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AddAttachmentView addAttachmentContainer, @NonNull AttachmentsView attachmentView,
      @NonNull TextView composerHintWithHashtag, @NonNull FrameLayout flAddPoll,
      @NonNull FrameLayout flAddWellnessCheck, @NonNull ImageView imageViewAvatar,
      @NonNull ImageView ivRecipientArrow, @NonNull ImageView ivSendAsArrow,
      @NonNull LinearLayout layoutRichTextContainer, @NonNull LinearLayout llPoll,
      @NonNull LinearLayout llRecipient, @NonNull LinearLayout llSendAs,
      @NonNull View popupMenuAnchor, @NonNull RecyclerView recyclerView,
      @NonNull NewRichTextIndicator richTextIndicator, @NonNull RecyclerView rvRecipients,
      @NonNull TextView tvAddPoll, @NonNull TextView tvAddWellnessCheck, @NonNull TextView tvSendAs,
      @NonNull TextView tvShareTo, @NonNull TextView tvUsername, @NonNull View viewPollDivider,
      @NonNull View viewRecipient) {
    this.rootView = rootView;
    this.addAttachmentContainer = addAttachmentContainer;
    this.attachmentView = attachmentView;
    this.composerHintWithHashtag = composerHintWithHashtag;
    this.flAddPoll = flAddPoll;
    this.flAddWellnessCheck = flAddWellnessCheck;
    this.imageViewAvatar = imageViewAvatar;
    this.ivRecipientArrow = ivRecipientArrow;
    this.ivSendAsArrow = ivSendAsArrow;
    this.layoutRichTextContainer = layoutRichTextContainer;
    this.llPoll = llPoll;
    this.llRecipient = llRecipient;
    this.llSendAs = llSendAs;
    this.popupMenuAnchor = popupMenuAnchor;
    this.recyclerView = recyclerView;
    this.richTextIndicator = richTextIndicator;
    this.rvRecipients = rvRecipients;
    this.tvAddPoll = tvAddPoll;
    this.tvAddWellnessCheck = tvAddWellnessCheck;
    this.tvSendAs = tvSendAs;
    this.tvShareTo = tvShareTo;
    this.tvUsername = tvUsername;
    this.viewPollDivider = viewPollDivider;
    this.viewRecipient = viewRecipient;
  }

  /**
   * Returns the first constructor argument, which is the rootView passed to bind cast to
   * LinearLayout, never one of the looked-up children.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root. addView attaches the root
    // separately, and only when attachToParent is true; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.composer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposerFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so a break leaves it on the failing view. With
    // twenty-three checks, a layout lacking both llSendAs and tvUsername reports llSendAs, the
    // earlier of the two.
    missingId: {
      id = R.id.addAttachmentContainer;
      AddAttachmentView addAttachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (addAttachmentContainer == null) {
        break missingId;
      }

      id = R.id.attachmentView;
      AttachmentsView attachmentView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentView == null) {
        break missingId;
      }

      id = R.id.composerHintWithHashtag;
      TextView composerHintWithHashtag = ViewBindings.findChildViewById(rootView, id);
      if (composerHintWithHashtag == null) {
        break missingId;
      }

      id = R.id.flAddPoll;
      FrameLayout flAddPoll = ViewBindings.findChildViewById(rootView, id);
      if (flAddPoll == null) {
        break missingId;
      }

      id = R.id.flAddWellnessCheck;
      FrameLayout flAddWellnessCheck = ViewBindings.findChildViewById(rootView, id);
      if (flAddWellnessCheck == null) {
        break missingId;
      }

      id = R.id.imageViewAvatar;
      ImageView imageViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAvatar == null) {
        break missingId;
      }

      id = R.id.ivRecipientArrow;
      ImageView ivRecipientArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRecipientArrow == null) {
        break missingId;
      }

      id = R.id.ivSendAsArrow;
      ImageView ivSendAsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSendAsArrow == null) {
        break missingId;
      }

      id = R.id.layoutRichTextContainer;
      LinearLayout layoutRichTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutRichTextContainer == null) {
        break missingId;
      }

      id = R.id.llPoll;
      LinearLayout llPoll = ViewBindings.findChildViewById(rootView, id);
      if (llPoll == null) {
        break missingId;
      }

      id = R.id.llRecipient;
      LinearLayout llRecipient = ViewBindings.findChildViewById(rootView, id);
      if (llRecipient == null) {
        break missingId;
      }

      id = R.id.llSendAs;
      LinearLayout llSendAs = ViewBindings.findChildViewById(rootView, id);
      if (llSendAs == null) {
        break missingId;
      }

      id = R.id.popupMenuAnchor;
      View popupMenuAnchor = ViewBindings.findChildViewById(rootView, id);
      if (popupMenuAnchor == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.richTextIndicator;
      // NewRichTextIndicator comes from the app's markdown package. A view of another class under
      // this id throws ClassCastException on this assignment instead of reaching the missing-id
      // path.
      NewRichTextIndicator richTextIndicator = ViewBindings.findChildViewById(rootView, id);
      if (richTextIndicator == null) {
        break missingId;
      }

      id = R.id.rvRecipients;
      RecyclerView rvRecipients = ViewBindings.findChildViewById(rootView, id);
      if (rvRecipients == null) {
        break missingId;
      }

      id = R.id.tvAddPoll;
      TextView tvAddPoll = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPoll == null) {
        break missingId;
      }

      id = R.id.tvAddWellnessCheck;
      TextView tvAddWellnessCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvAddWellnessCheck == null) {
        break missingId;
      }

      id = R.id.tvSendAs;
      TextView tvSendAs = ViewBindings.findChildViewById(rootView, id);
      if (tvSendAs == null) {
        break missingId;
      }

      id = R.id.tvShareTo;
      TextView tvShareTo = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTo == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.viewPollDivider;
      View viewPollDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewPollDivider == null) {
        break missingId;
      }

      id = R.id.viewRecipient;
      View viewRecipient = ViewBindings.findChildViewById(rootView, id);
      if (viewRecipient == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeed. The root cast still fails with
      // ClassCastException if the layout's top view is not a LinearLayout.
      return new ComposerFragmentBinding((LinearLayout) rootView, addAttachmentContainer,
          attachmentView, composerHintWithHashtag, flAddPoll, flAddWellnessCheck, imageViewAvatar,
          ivRecipientArrow, ivSendAsArrow, layoutRichTextContainer, llPoll, llRecipient, llSendAs,
          popupMenuAnchor, recyclerView, richTextIndicator, rvRecipients, tvAddPoll,
          tvAddWellnessCheck, tvSendAs, tvShareTo, tvUsername, viewPollDivider, viewRecipient);
    }
    // getResourceName gives the full resource name of the missing id, so the message names the
    // view instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
