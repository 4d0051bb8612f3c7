/*
 * Binds the fragment_media_manager layout: a LinearLayout root holding eight text views and
 * nothing else. inflate builds the tree from the layout and passes it to bind; bind can also wrap
 * a tree that is already inflated. bind requires all eight text views and builds the object only
 * once each has been found; otherwise it throws with the missing view's resource name. After
 * construction the fields are fixed, so each binding serves one view tree.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FragmentMediaManagerBinding implements ViewBinding {
    /**
     * The root given to bind, cast to LinearLayout; getRoot returns it unchanged.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView tvCopy;

    @NonNull
    public final AppCompatTextView tvDelete;

    @NonNull
    public final AppCompatTextView tvDirectMessage;

    @NonNull
    public final AppCompatTextView tvDownload;

    @NonNull
    public final AppCompatTextView tvEdit;

    @NonNull
    public final AppCompatTextView tvMove;

    @NonNull
    public final AppCompatTextView tvShareWith;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Private; reached only from bind, which has already checked every argument for null.
     */
    private FragmentMediaManagerBinding(@NonNull LinearLayout rootView,
                                        @NonNull AppCompatTextView tvCopy,
                                        @NonNull AppCompatTextView tvDelete,
                                        @NonNull AppCompatTextView tvDirectMessage,
                                        @NonNull AppCompatTextView tvDownload,
                                        @NonNull AppCompatTextView tvEdit,
                                        @NonNull AppCompatTextView tvMove,
                                        @NonNull AppCompatTextView tvShareWith,
                                        @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.tvCopy = tvCopy;
        this.tvDelete = tvDelete;
        this.tvDirectMessage = tvDirectMessage;
        this.tvDownload = tvDownload;
        this.tvEdit = tvEdit;
        this.tvMove = tvMove;
        this.tvShareWith = tvShareWith;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The same root object is returned on every call.
        return rootView;
    }

    @NonNull
    public static FragmentMediaManagerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the result stays detached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMediaManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the returned view is the layout root, which bind needs;
        // the parent only supplies layout params here.
        View root = inflater.inflate(R.layout.fragment_media_manager, parent, false);
        // Requested attachment happens by hand, so the parent must be non-null whenever
        // attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMediaManagerBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // Setting id ahead of each lookup keeps the failing id available after a break, and
            // the fixed order means the first missing view in this sequence is the one reported.
            id = R.id.tv_copy;
            AppCompatTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
            if (tvCopy == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_direct_message;
            AppCompatTextView tvDirectMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvDirectMessage == null) {
                break missingId;
            }

            id = R.id.tv_download;
            AppCompatTextView tvDownload = ViewBindings.findChildViewById(rootView, id);
            if (tvDownload == null) {
                break missingId;
            }

            id = R.id.tv_edit;
            AppCompatTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
            if (tvEdit == null) {
                break missingId;
            }

            id = R.id.tv_move;
            AppCompatTextView tvMove = ViewBindings.findChildViewById(rootView, id);
            if (tvMove == null) {
                break missingId;
            }

            id = R.id.tv_share_with;
            AppCompatTextView tvShareWith = ViewBindings.findChildViewById(rootView, id);
            if (tvShareWith == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Only reached when all eight text views were found.
            return new FragmentMediaManagerBinding((LinearLayout) rootView, tvCopy, tvDelete,
                    tvDirectMessage, tvDownload, tvEdit, tvMove, tvShareWith, tvTitle);
        }
        // Example: if tv_copy through tv_download are present but tv_edit is not, id holds
        // R.id.tv_edit here and the exception message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
