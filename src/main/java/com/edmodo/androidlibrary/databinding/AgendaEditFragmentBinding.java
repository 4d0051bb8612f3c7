/*
 * Builds a typed holder for the views of the agenda_edit_fragment layout, so callers reach its
 * buttons, editor scroll area and section widgets without looking them up by id. The two inflate
 * overloads create the layout and hand its root to bind, which finds each required child view and
 * calls the private constructor only when all thirteen are present. If any is absent, bind throws
 * a NullPointerException naming the first missing id. Instances hold no state beyond these final
 * view references, and getRoot returns the RelativeLayout at the top of the layout.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.todo.agenda.AgendaSectionView;

public final class AgendaEditFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the passed view to RelativeLayout, so a root of any
   * other type fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAddAttachment;

  @NonNull
  public final ImageView btnBlod;

  @NonNull
  public final ImageView btnHeader;

  @NonNull
  public final ImageView btnItalic;

  @NonNull
  public final ImageView btnOrderedList;

  @NonNull
  public final TextView btnRichTextToolbar;

  @NonNull
  public final Button btnSimpleAddAttachment;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageView btnUnorderedList;

  @NonNull
  public final ScrollView layoutEditorContent;

  @NonNull
  public final ConstraintLayout layoutOpr;

  @NonNull
  public final LinearLayout layoutSectionContainer;

  @NonNull
  public final AgendaSectionView sectionView;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup returned a view; every public field is therefore non-null.
   */
  private AgendaEditFragmentBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAddAttachment,
      @NonNull ImageView btnBlod, @NonNull ImageView btnHeader, @NonNull ImageView btnItalic,
      @NonNull ImageView btnOrderedList, @NonNull TextView btnRichTextToolbar,
      @NonNull Button btnSimpleAddAttachment, @NonNull Button btnSubmit,
      @NonNull ImageView btnUnorderedList, @NonNull ScrollView layoutEditorContent,
      @NonNull ConstraintLayout layoutOpr, @NonNull LinearLayout layoutSectionContainer,
      @NonNull AgendaSectionView sectionView) {
    this.rootView = rootView;
    this.btnAddAttachment = btnAddAttachment;
    this.btnBlod = btnBlod;
    this.btnHeader = btnHeader;
    this.btnItalic = btnItalic;
    this.btnOrderedList = btnOrderedList;
    this.btnRichTextToolbar = btnRichTextToolbar;
    this.btnSimpleAddAttachment = btnSimpleAddAttachment;
    this.btnSubmit = btnSubmit;
    this.btnUnorderedList = btnUnorderedList;
    this.layoutEditorContent = layoutEditorContent;
    this.layoutOpr = layoutOpr;
    this.layoutSectionContainer = layoutSectionContainer;
    this.sectionView = sectionView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent to build layout params while still
    // returning the layout's own root, not the parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.agenda_edit_fragment, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaEditFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id in id before searching, so any break leaves id holding the id that
    // was not found and skips the return below.
    missingId: {
      id = R.id.btnAddAttachment;
      Button btnAddAttachment = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAttachment == null) {
        break missingId;
      }

      // Example: if btnAddAttachment is found but btnBlod is not, the break happens here with id
      // equal to R.id.btnBlod, and the lookups after it never run.
      id = R.id.btnBlod;
      ImageView btnBlod = ViewBindings.findChildViewById(rootView, id);
      if (btnBlod == null) {
        break missingId;
      }

      id = R.id.btnHeader;
      ImageView btnHeader = ViewBindings.findChildViewById(rootView, id);
      if (btnHeader == null) {
        break missingId;
      }

      id = R.id.btnItalic;
      ImageView btnItalic = ViewBindings.findChildViewById(rootView, id);
      if (btnItalic == null) {
        break missingId;
      }

      id = R.id.btnOrderedList;
      ImageView btnOrderedList = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderedList == null) {
        break missingId;
      }

      id = R.id.btnRichTextToolbar;
      TextView btnRichTextToolbar = ViewBindings.findChildViewById(rootView, id);
      if (btnRichTextToolbar == null) {
        break missingId;
      }

      id = R.id.btnSimpleAddAttachment;
      Button btnSimpleAddAttachment = ViewBindings.findChildViewById(rootView, id);
      if (btnSimpleAddAttachment == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnUnorderedList;
      ImageView btnUnorderedList = ViewBindings.findChildViewById(rootView, id);
      if (btnUnorderedList == null) {
        break missingId;
      }

      id = R.id.layoutEditorContent;
      ScrollView layoutEditorContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditorContent == null) {
        break missingId;
      }

      id = R.id.layoutOpr;
      ConstraintLayout layoutOpr = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpr == null) {
        break missingId;
      }

      id = R.id.layoutSectionContainer;
      LinearLayout layoutSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutSectionContainer == null) {
        break missingId;
      }

      id = R.id.sectionView;
      AgendaSectionView sectionView = ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so the constructor never receives a null view.
      return new AgendaEditFragmentBinding((RelativeLayout) rootView, btnAddAttachment, btnBlod,
          btnHeader, btnItalic, btnOrderedList, btnRichTextToolbar, btnSimpleAddAttachment,
          btnSubmit, btnUnorderedList, layoutEditorContent, layoutOpr, layoutSectionContainer,
          sectionView);
    }
    // Turns the numeric id into its full resource name, so the exception names the missing view
    // rather than printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
