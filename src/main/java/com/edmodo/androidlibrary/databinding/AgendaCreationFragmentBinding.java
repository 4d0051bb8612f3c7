/*
 * Binds the agenda_creation_fragment layout, a FrameLayout root holding an AgendaView, a title
 * field, a floating action button, header image views and several container layouts. inflate
 * always routes through bind, which looks up the ten required children one by one and builds the
 * binding only when every one is found. The first absent child stops the search and is reported by
 * resource name in a NullPointerException, so partial bindings never exist. Field types must match
 * the views in the layout, because each lookup result is cast to its declared type.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.todo.agenda.AgendaView;
import com.github.clans.fab.FloatingActionButton;

public final class AgendaCreationFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AgendaView agendaView;

  @NonNull
  public final ImageView circleCrop;

  @NonNull
  public final EditText etAgendaTitle;

  /**
   * This is the FloatingActionButton from com.github.clans.fab, so a layout that uses a different
   * FloatingActionButton class under this ID fails the cast in bind.
   */
  @NonNull
  public final FloatingActionButton fabCreateSection;

  @NonNull
  public final ImageView ivAgendaIcon;

  @NonNull
  public final FrameLayout layoutAgendaImage;

  /**
   * Declared as ScrollView here, while the detail binding uses NestedScrollView for the same ID,
   * so each binding matches only its own layout.
   */
  @NonNull
  public final ScrollView layoutEditorContent;

  @NonNull
  public final LinearLayout layoutEmptyStatus;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final TextView tvAgendaGuide;

  private AgendaCreationFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AgendaView agendaView, @NonNull ImageView circleCrop, @NonNull EditText etAgendaTitle,
      @NonNull FloatingActionButton fabCreateSection, @NonNull ImageView ivAgendaIcon,
      @NonNull FrameLayout layoutAgendaImage, @NonNull ScrollView layoutEditorContent,
      @NonNull LinearLayout layoutEmptyStatus, @NonNull LinearLayout layoutHeader,
      @NonNull TextView tvAgendaGuide) {
    this.rootView = rootView;
    this.agendaView = agendaView;
    this.circleCrop = circleCrop;
    this.etAgendaTitle = etAgendaTitle;
    this.fabCreateSection = fabCreateSection;
    this.ivAgendaIcon = ivAgendaIcon;
    this.layoutAgendaImage = layoutAgendaImage;
    this.layoutEditorContent = layoutEditorContent;
    this.layoutEmptyStatus = layoutEmptyStatus;
    this.layoutHeader = layoutHeader;
    this.tvAgendaGuide = tvAgendaGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaCreationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaCreationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params without attaching it.
    // addView then attaches only on request and requires a non-null parent.
    View root = inflater.inflate(R.layout.agenda_creation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaCreationFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id ahead of each lookup is what lets the code after the block report which view
    // was absent. With agendaView and circleCrop present but etAgendaTitle missing, id still holds
    // R.id.etAgendaTitle at the break.
    missingId: {
      id = R.id.agendaView;
      AgendaView agendaView = ViewBindings.findChildViewById(rootView, id);
      if (agendaView == null) {
        break missingId;
      }

      id = R.id.circleCrop;
      ImageView circleCrop = ViewBindings.findChildViewById(rootView, id);
      if (circleCrop == null) {
        break missingId;
      }

      id = R.id.etAgendaTitle;
      EditText etAgendaTitle = ViewBindings.findChildViewById(rootView, id);
      if (etAgendaTitle == null) {
        break missingId;
      }

      id = R.id.fabCreateSection;
      // The generic lookup casts to the declared type, so a view with this ID of another class
      // raises ClassCastException here instead of reaching the missing-ID path.
      FloatingActionButton fabCreateSection = ViewBindings.findChildViewById(rootView, id);
      if (fabCreateSection == null) {
        break missingId;
      }

      id = R.id.ivAgendaIcon;
      ImageView ivAgendaIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAgendaIcon == null) {
        break missingId;
      }

      id = R.id.layoutAgendaImage;
      FrameLayout layoutAgendaImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgendaImage == null) {
        break missingId;
      }

      id = R.id.layoutEditorContent;
      ScrollView layoutEditorContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditorContent == null) {
        break missingId;
      }

      id = R.id.layoutEmptyStatus;
      LinearLayout layoutEmptyStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyStatus == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.tvAgendaGuide;
      TextView tvAgendaGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvAgendaGuide == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded. The root cast fails if the layout's root is
      // not a FrameLayout.
      return new AgendaCreationFragmentBinding((FrameLayout) rootView, agendaView, circleCrop,
          etAgendaTitle, fabCreateSection, ivAgendaIcon, layoutAgendaImage, layoutEditorContent,
          layoutEmptyStatus, layoutHeader, tvAgendaGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
