/*
 * Binds the new_rich_text_indicator layout, which is inflated straight into a caller-supplied
 * parent rather than into a root of its own. The parent therefore becomes the binding's root:
 * getRoot returns it, and bind searches it for six formatting icon views, a header container and a
 * link divider. There is no detached inflate overload, unlike the other bindings here. A parent
 * must always be given, and the views become its children at once.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class NewRichTextIndicatorBinding implements ViewBinding {
  /**
   * Typed as plain View rather than a layout class because the root is whatever parent was passed
   * to inflate; bind never casts it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnBold;

  @NonNull
  public final ImageView btnHeader;

  @NonNull
  public final ImageView btnItalic;

  @NonNull
  public final ImageView btnLink;

  @NonNull
  public final ImageView btnOrderedList;

  @NonNull
  public final ImageView btnUnorderedList;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final View viewLinkDivider;

  private NewRichTextIndicatorBinding(@NonNull View rootView, @NonNull ImageView btnBold,
      @NonNull ImageView btnHeader, @NonNull ImageView btnItalic, @NonNull ImageView btnLink,
      @NonNull ImageView btnOrderedList, @NonNull ImageView btnUnorderedList,
      @NonNull LinearLayout llHeader, @NonNull View viewLinkDivider) {
    this.rootView = rootView;
    this.btnBold = btnBold;
    this.btnHeader = btnHeader;
    this.btnItalic = btnItalic;
    this.btnLink = btnLink;
    this.btnOrderedList = btnOrderedList;
    this.btnUnorderedList = btnUnorderedList;
    this.llHeader = llHeader;
    this.viewLinkDivider = viewLinkDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewRichTextIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the parent is both the attach target and the root later handed to
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null, so the inflated
    // views are already in place when bind looks for them. The returned view is ignored.
    inflater.inflate(R.layout.new_rich_text_indicator, parent);
    // Bind receives the parent, not the inflated layout alone, so the lookups cover everything
    // inside that parent.
    return bind(parent);
  }

  @NonNull
  public static NewRichTextIndicatorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in declaration order and the first null stops the search. For example, with
    // btnBold present and btnHeader absent, the exception reports btnHeader even if later views
    // are also missing.
    missingId: {
      id = R.id.btnBold;
      ImageView btnBold = ViewBindings.findChildViewById(rootView, id);
      if (btnBold == null) {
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

      id = R.id.btnLink;
      ImageView btnLink = ViewBindings.findChildViewById(rootView, id);
      if (btnLink == null) {
        break missingId;
      }

      id = R.id.btnOrderedList;
      ImageView btnOrderedList = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderedList == null) {
        break missingId;
      }

      id = R.id.btnUnorderedList;
      ImageView btnUnorderedList = ViewBindings.findChildViewById(rootView, id);
      if (btnUnorderedList == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      // view_link_divider is typed as plain View, so a view of any type with that id satisfies the
      // lookup.
      id = R.id.view_link_divider;
      View viewLinkDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewLinkDivider == null) {
        break missingId;
      }

      // All eight lookups passed, so the constructor receives only non-null references.
      return new NewRichTextIndicatorBinding(rootView, btnBold, btnHeader, btnItalic, btnLink,
          btnOrderedList, btnUnorderedList, llHeader, viewLinkDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
