/*
 * Wraps a layout whose root is a Toolbar and keeps direct references to its share container,
 * selected-option text, action text and title text, so callers do not repeat lookups. Either
 * inflate overload creates the view tree and hands it to bind. bind resolves every child by ID and
 * stops at the first one that is absent. bind can also be called on its own, on a view already
 * inflated from the same layout. getRoot and the toolbar field return the same Toolbar instance.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class ToolbarComposerShareBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final LinearLayout linearLayoutShareContainer;

  @NonNull
  public final TextView textViewSelectedShareOption;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvTitle;

  private ToolbarComposerShareBinding(@NonNull Toolbar rootView,
      @NonNull LinearLayout linearLayoutShareContainer,
      @NonNull TextView textViewSelectedShareOption, @NonNull Toolbar toolbar,
      @NonNull TextView tvAction, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.linearLayoutShareContainer = linearLayoutShareContainer;
    this.textViewSelectedShareOption = textViewSelectedShareOption;
    this.toolbar = toolbar;
    this.tvAction = tvAction;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarComposerShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarComposerShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root, while inflation itself
    // never attaches; a true attachToParent therefore requires a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.toolbar_composer_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarComposerShareBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id naming the first
    // view not found in the order checked: container, selected option, tvAction, tvTitle.
    missingId: {
      id = R.id.linearLayoutShareContainer;
      LinearLayout linearLayoutShareContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutShareContainer == null) {
        break missingId;
      }

      id = R.id.textViewSelectedShareOption;
      TextView textViewSelectedShareOption = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectedShareOption == null) {
        break missingId;
      }

      // The root itself is the toolbar, so no child lookup is needed. A root that is not a Toolbar
      // fails this cast with ClassCastException.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ToolbarComposerShareBinding((Toolbar) rootView, linearLayoutShareContainer,
          textViewSelectedShareOption, toolbar, tvAction, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
