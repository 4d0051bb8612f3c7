/*
 * Binds the edmodo_fragment_settings layout, whose LinearLayout root contains three included
 * sections and a ScrollView. inflate creates the layout and passes the root to bind. bind finds
 * each included section's root view by id and wraps it in that section's own binding class, so
 * about, deleteAccount and libraryInfo are bindings rather than views. The first required view
 * that is absent stops binding with an exception naming its id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class EdmodoFragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of these three fields is a nested binding, and its views and its own root are reached
   * through it.
   */
  @NonNull
  public final SettingsItemAboutBinding about;

  @NonNull
  public final SettingsDeleteAccountBinding deleteAccount;

  @NonNull
  public final SettingsLibraryInfoBinding libraryInfo;

  @NonNull
  public final ScrollView normalViewSettingsBase;

  private EdmodoFragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsItemAboutBinding about, @NonNull SettingsDeleteAccountBinding deleteAccount,
      @NonNull SettingsLibraryInfoBinding libraryInfo,
      @NonNull ScrollView normalViewSettingsBase) {
    this.rootView = rootView;
    this.about = about;
    this.deleteAccount = deleteAccount;
    this.libraryInfo = libraryInfo;
    this.normalViewSettingsBase = normalViewSettingsBase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmodoFragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmodoFragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edmodo_fragment_settings, parent, false);
    // attachToParent true needs a non-null parent. The inflater itself is never asked to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmodoFragmentSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.about;
      View about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found, so a problem inside the about section
      // surfaces before delete_account is even looked up.
      SettingsItemAboutBinding bindingAbout = SettingsItemAboutBinding.bind(about);

      // The id looked up is delete_account, spelled differently from the field deleteAccount.
      id = R.id.delete_account;
      View deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }
      SettingsDeleteAccountBinding bindingDeleteAccount = SettingsDeleteAccountBinding.bind(deleteAccount);

      id = R.id.libraryInfo;
      View libraryInfo = ViewBindings.findChildViewById(rootView, id);
      if (libraryInfo == null) {
        break missingId;
      }
      SettingsLibraryInfoBinding bindingLibraryInfo = SettingsLibraryInfoBinding.bind(libraryInfo);

      id = R.id.normalViewSettingsBase;
      ScrollView normalViewSettingsBase = ViewBindings.findChildViewById(rootView, id);
      if (normalViewSettingsBase == null) {
        break missingId;
      }

      return new EdmodoFragmentSettingsBinding((LinearLayout) rootView, bindingAbout,
          bindingDeleteAccount, bindingLibraryInfo, normalViewSettingsBase);
    }
    // id still holds the id of the lookup that returned null, so the message names that view. For
    // example, it ends in id/libraryInfo when that section is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
