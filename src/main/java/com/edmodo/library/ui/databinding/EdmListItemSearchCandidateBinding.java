/*
 * Binds the edm_list_item_search_candidate layout, a search candidate row, whose root is the
 * candidate text. Both inflate paths end in bind, which finds each required child by id and throws,
 * naming the id, when one is missing.
 */
package com.edmodo.library.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.library.ui.R;

public final class EdmListItemSearchCandidateBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvCandidate;

  private EdmListItemSearchCandidateBinding(@NonNull TextView rootView,
      @NonNull TextView tvCandidate) {
    this.rootView = rootView;
    this.tvCandidate = tvCandidate;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmListItemSearchCandidateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmListItemSearchCandidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edm_list_item_search_candidate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmListItemSearchCandidateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvCandidate = (TextView) rootView;

    return new EdmListItemSearchCandidateBinding((TextView) rootView, tvCandidate);
  }
}
