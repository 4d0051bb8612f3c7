/*
 * Holds the views of the info_panel_list_fragment layout: a LinearLayout root plus a RecyclerView,
 * a FrameLayout and a ChatInfoCollapsingSectionHeader found under it. Both inflate overloads end
 * in bind. bind looks up each child in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first child it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.chat.view.ChatInfoCollapsingSectionHeader;

public final class InfoPanelListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout sectionContainer;

  @NonNull
  public final ChatInfoCollapsingSectionHeader sectionHeader;

  private InfoPanelListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout sectionContainer,
      @NonNull ChatInfoCollapsingSectionHeader sectionHeader) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.sectionContainer = sectionContainer;
    this.sectionHeader = sectionHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoPanelListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent's layout params still apply, then attaches by hand. A
   * null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static InfoPanelListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_panel_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoPanelListFragmentBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so whichever lookup returns null leaves its own id here
    // for the error message.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The order matters for the error only. For example, if recyclerView is found but
      // sectionContainer is not, id holds R.id.sectionContainer and sectionHeader is never looked
      // up.
      id = R.id.sectionContainer;
      FrameLayout sectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (sectionContainer == null) {
        break missingId;
      }

      id = R.id.sectionHeader;
      ChatInfoCollapsingSectionHeader sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }

      return new InfoPanelListFragmentBinding((LinearLayout) rootView, recyclerView,
          sectionContainer, sectionHeader);
    }
    // getResourceName turns the int id into its package:type/name form for the message. The String
    // reuses the label's name, which Java allows because labels have a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
