/*
 * Binds the edit_assignment_fragment screen, a LinearLayout with a toolbar, a title, save and
 * cancel controls, a title EditText, a RichTextEditor with its RichTextIndicator and attachment
 * rows, into twenty typed final fields. inflate builds the tree and calls bind, which resolves
 * every child in a fixed order and only then runs the private constructor. One child,
 * richTextDivider, is not kept as a view: bind hands it to GrayHorizontalDividerViewBinding.bind
 * and stores the returned binding instead.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.markdown.RichTextEditor;
import com.edmodo.app.util.markdown.RichTextIndicator;

public final class EditAssignmentFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ConstraintLayout csAttachment;

  @NonNull
  public final ConstraintLayout csAttachments;

  @NonNull
  public final EditText etAssignmentTitle;

  /**
   * Typed as RichTextEditor, so the lookup for etInstructions fills this field only if the
   * layout's view under that id is a RichTextEditor; a view of another type makes the assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final RichTextEditor etInstructions;

  @NonNull
  public final ImageView ivAttachment;

  @NonNull
  public final ImageView ivAttachmentDelete;

  @NonNull
  public final ImageView ivAttachmentIcon;

  @NonNull
  public final ImageView ivAttachmentsArrow;

  @NonNull
  public final ImageView ivAttachmentsIcon;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivLibrary;

  @NonNull
  public final ImageView ivLink;

  /**
   * Holds the binding returned by GrayHorizontalDividerViewBinding.bind for the view found under
   * R.id.richTextDivider, not the view itself.
   */
  @NonNull
  public final GrayHorizontalDividerViewBinding richTextDivider;

  @NonNull
  public final RichTextIndicator richTextIndicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAttachmentInfo;

  @NonNull
  public final TextView tvAttachmentName;

  @NonNull
  public final TextView tvAttachments;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind after every argument has been checked as non-null;
   * the argument order must match the order in which bind passes them.
   */
  private EditAssignmentFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull ConstraintLayout csAttachment, @NonNull ConstraintLayout csAttachments,
      @NonNull EditText etAssignmentTitle, @NonNull RichTextEditor etInstructions,
      @NonNull ImageView ivAttachment, @NonNull ImageView ivAttachmentDelete,
      @NonNull ImageView ivAttachmentIcon, @NonNull ImageView ivAttachmentsArrow,
      @NonNull ImageView ivAttachmentsIcon, @NonNull ImageView ivCancel,
      @NonNull ImageView ivLibrary, @NonNull ImageView ivLink,
      @NonNull GrayHorizontalDividerViewBinding richTextDivider,
      @NonNull RichTextIndicator richTextIndicator, @NonNull Toolbar toolbar,
      @NonNull TextView tvAttachmentInfo, @NonNull TextView tvAttachmentName,
      @NonNull TextView tvAttachments, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.csAttachment = csAttachment;
    this.csAttachments = csAttachments;
    this.etAssignmentTitle = etAssignmentTitle;
    this.etInstructions = etInstructions;
    this.ivAttachment = ivAttachment;
    this.ivAttachmentDelete = ivAttachmentDelete;
    this.ivAttachmentIcon = ivAttachmentIcon;
    this.ivAttachmentsArrow = ivAttachmentsArrow;
    this.ivAttachmentsIcon = ivAttachmentsIcon;
    this.ivCancel = ivCancel;
    this.ivLibrary = ivLibrary;
    this.ivLink = ivLink;
    this.richTextDivider = richTextDivider;
    this.richTextIndicator = richTextIndicator;
    this.toolbar = toolbar;
    this.tvAttachmentInfo = tvAttachmentInfo;
    this.tvAttachmentName = tvAttachmentName;
    this.tvAttachments = tvAttachments;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, no layout parameters are applied and the root stays detached.
   */
  @NonNull
  public static EditAssignmentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditAssignmentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the new LinearLayout rather than the parent;
    // bind then casts that root to LinearLayout.
    View root = inflater.inflate(R.layout.edit_assignment_fragment, parent, false);
    if (attachToParent) {
      // parent is dereferenced only here, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditAssignmentFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before its lookup, so a break leaves id on the failing child. The checks
    // stop at the first null, so a layout missing several views reports only the earliest in this
    // order; for example, with both ivLink and toolbar absent, the message names iv_link.
    missingId: {
      // The ids mix snake_case, such as btn_save, with camelCase, such as etInstructions, while
      // all the fields are camelCase, so the id constant here, not the field name, must match the
      // layout.
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cs_attachment;
      ConstraintLayout csAttachment = ViewBindings.findChildViewById(rootView, id);
      if (csAttachment == null) {
        break missingId;
      }

      id = R.id.cs_attachments;
      ConstraintLayout csAttachments = ViewBindings.findChildViewById(rootView, id);
      if (csAttachments == null) {
        break missingId;
      }

      id = R.id.et_assignment_title;
      EditText etAssignmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (etAssignmentTitle == null) {
        break missingId;
      }

      id = R.id.etInstructions;
      RichTextEditor etInstructions = ViewBindings.findChildViewById(rootView, id);
      if (etInstructions == null) {
        break missingId;
      }

      id = R.id.iv_attachment;
      ImageView ivAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachment == null) {
        break missingId;
      }

      id = R.id.ivAttachmentDelete;
      ImageView ivAttachmentDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachmentDelete == null) {
        break missingId;
      }

      id = R.id.ivAttachmentIcon;
      ImageView ivAttachmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachmentIcon == null) {
        break missingId;
      }

      id = R.id.ivAttachmentsArrow;
      ImageView ivAttachmentsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachmentsArrow == null) {
        break missingId;
      }

      id = R.id.ivAttachmentsIcon;
      ImageView ivAttachmentsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachmentsIcon == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_library;
      ImageView ivLibrary = ViewBindings.findChildViewById(rootView, id);
      if (ivLibrary == null) {
        break missingId;
      }

      id = R.id.iv_link;
      ImageView ivLink = ViewBindings.findChildViewById(rootView, id);
      if (ivLink == null) {
        break missingId;
      }

      id = R.id.richTextDivider;
      // Looked up as a plain View because only its presence is checked at this step; the typed
      // wrapper comes from the nested bind on the next statement, which runs before
      // richTextIndicator is looked up.
      View richTextDivider = ViewBindings.findChildViewById(rootView, id);
      if (richTextDivider == null) {
        break missingId;
      }
      // This nested binding, not the raw view, is what reaches the constructor and the
      // richTextDivider field.
      GrayHorizontalDividerViewBinding binding_richTextDivider = GrayHorizontalDividerViewBinding.bind(richTextDivider);

      id = R.id.richTextIndicator;
      RichTextIndicator richTextIndicator = ViewBindings.findChildViewById(rootView, id);
      if (richTextIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAttachmentInfo;
      TextView tvAttachmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachmentInfo == null) {
        break missingId;
      }

      id = R.id.tvAttachmentName;
      TextView tvAttachmentName = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachmentName == null) {
        break missingId;
      }

      id = R.id.tvAttachments;
      TextView tvAttachments = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachments == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The arguments follow constructor order; the cast requires the root of the bound tree to be
      // a LinearLayout, or it throws ClassCastException.
      return new EditAssignmentFragmentBinding((LinearLayout) rootView, btnSave, csAttachment,
          csAttachments, etAssignmentTitle, etInstructions, ivAttachment, ivAttachmentDelete,
          ivAttachmentIcon, ivAttachmentsArrow, ivAttachmentsIcon, ivCancel, ivLibrary, ivLink,
          binding_richTextDivider, richTextIndicator, toolbar, tvAttachmentInfo, tvAttachmentName,
          tvAttachments, tvTitle);
    }
    // The numeric id is converted to its resource name so the exception message says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
