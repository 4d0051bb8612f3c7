/*
 * Gives typed access to three avatar images and a count text in the collection_find_useful_count
 * layout. Both inflate overloads end in bind, which requires all four children and otherwise
 * throws with the first missing one's resource name. Callers that obtained an instance can
 * therefore use every field without null checks.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

/**
 * Binding Class For the Find Useful View with Avatars
 */
public final class CollectionFindUsefulCountBinding implements ViewBinding {
  /**
   * LinearLayout root of the layout, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar1;

  @NonNull
  public final ImageView ivAvatar2;

  @NonNull
  public final ImageView ivAvatar3;

  @NonNull
  public final TextView tvFindUsefulCount;

  private CollectionFindUsefulCountBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAvatar1, @NonNull ImageView ivAvatar2, @NonNull ImageView ivAvatar3,
      @NonNull TextView tvFindUsefulCount) {
    this.rootView = rootView;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.tvFindUsefulCount = tvFindUsefulCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionFindUsefulCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionFindUsefulCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params. Adding to it happens separately,
    // so bind sees the layout root.
    View root = inflater.inflate(R.layout.collection_find_useful_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionFindUsefulCountBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.ivAvatar1;
      // The avatars are checked first to last. With ivAvatar1 present but ivAvatar2 absent, the
      // block is left at the second lookup, and neither ivAvatar3 nor the count text is searched.
      ImageView ivAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = R.id.ivAvatar2;
      ImageView ivAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = R.id.ivAvatar3;
      ImageView ivAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar3 == null) {
        break missingId;
      }

      id = R.id.tvFindUsefulCount;
      TextView tvFindUsefulCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFindUsefulCount == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new CollectionFindUsefulCountBinding((LinearLayout) rootView, ivAvatar1, ivAvatar2,
          ivAvatar3, tvFindUsefulCount);
    }
    // Converts the numeric ID into its resource name only on this failure path, so the success
    // path makes no resource-name lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
