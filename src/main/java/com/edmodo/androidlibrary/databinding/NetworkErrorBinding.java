/*
 * Binds the network_error layout, a retry button and a message text inside a LinearLayout, to
 * typed fields. inflate creates the tree and passes it to bind. bind finds the two children by id
 * and otherwise throws, naming the missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class NetworkErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonRetry;

  /**
   * Same object as rootView: bind assigns the root itself here instead of searching for a child.
   */
  @NonNull
  public final LinearLayout networkError;

  @NonNull
  public final TextView textviewNetworkErrorMsg;

  private NetworkErrorBinding(@NonNull LinearLayout rootView, @NonNull Button buttonRetry,
      @NonNull LinearLayout networkError, @NonNull TextView textviewNetworkErrorMsg) {
    this.rootView = rootView;
    this.buttonRetry = buttonRetry;
    this.networkError = networkError;
    this.textviewNetworkErrorMsg = textviewNetworkErrorMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only when asked; attachToParent with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkErrorBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonRetry;
      Button buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      // The root is used directly and id is left unchanged, so this step can never be the one
      // reported as missing; only the cast can fail here, with ClassCastException.
      LinearLayout networkError = (LinearLayout) rootView;

      id = R.id.textviewNetworkErrorMsg;
      TextView textviewNetworkErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (textviewNetworkErrorMsg == null) {
        break missingId;
      }

      return new NetworkErrorBinding((LinearLayout) rootView, buttonRetry, networkError,
          textviewNetworkErrorMsg);
    }
    // Reached only through a break. id then holds either R.id.buttonRetry or
    // R.id.textviewNetworkErrorMsg, whichever lookup ran last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
