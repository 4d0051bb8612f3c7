/*
 * Binds five formatting image views that this layout inflates straight into a caller's container.
 * Unlike the other bindings, inflate always attaches to the given parent and then binds the parent
 * itself. So getRoot returns that container, not a view owned by this layout. bind accepts any
 * View without a cast and throws a NullPointerException naming the first missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class RichTextIndicatorBinding implements ViewBinding {
  /**
   * Typed as View because bind takes any container as the root and never casts it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnBlod;

  @NonNull
  public final ImageView btnHeader;

  @NonNull
  public final ImageView btnItalic;

  @NonNull
  public final ImageView btnOrderedList;

  @NonNull
  public final ImageView btnUnorderedList;

  private RichTextIndicatorBinding(@NonNull View rootView, @NonNull ImageView btnBlod,
      @NonNull ImageView btnHeader, @NonNull ImageView btnItalic, @NonNull ImageView btnOrderedList,
      @NonNull ImageView btnUnorderedList) {
    this.rootView = rootView;
    this.btnBlod = btnBlod;
    this.btnHeader = btnHeader;
    this.btnItalic = btnItalic;
    this.btnOrderedList = btnOrderedList;
    this.btnUnorderedList = btnUnorderedList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RichTextIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the name "parent"; both the inflate call and bind below need the container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument form adds the inflated views to parent as children. The inflater's return
    // value is ignored because bind searches parent directly.
    inflater.inflate(R.layout.rich_text_indicator, parent);
    // The binding's root is parent itself, so getRoot hands back the caller's own container.
    return bind(parent);
  }

  @NonNull
  public static RichTextIndicatorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    // The order btnBlod, btnHeader, btnItalic, btnOrderedList, btnUnorderedList decides which id
    // is reported when several views are missing.
    missingId: {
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

      id = R.id.btnUnorderedList;
      ImageView btnUnorderedList = ViewBindings.findChildViewById(rootView, id);
      if (btnUnorderedList == null) {
        break missingId;
      }

      // rootView is stored uncast, so a root of any View type is accepted.
      return new RichTextIndicatorBinding(rootView, btnBlod, btnHeader, btnItalic, btnOrderedList,
          btnUnorderedList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
