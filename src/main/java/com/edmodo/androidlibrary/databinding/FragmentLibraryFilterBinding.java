/*
 * Binds the fragment_library_filter layout: a NestedScrollView root holding an apply button, six
 * check boxes and four text views. inflate builds the view tree from the layout and always hands
 * it to bind, and bind may also be called alone on a tree the caller inflated. bind looks up the
 * twelve children one by one and builds the object only if all of them are present. The fields are
 * final, so a binding is fixed to one view tree for its whole life. Code that reads or sets the
 * check boxes or wires the apply button uses these fields directly.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FragmentLibraryFilterBinding implements ViewBinding {
    /**
     * Set only by bind from its rootView argument after a cast to NestedScrollView, so the
     * layout's root must be that type or bind throws a ClassCastException.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final AppCompatButton btnApply;

    @NonNull
    public final AppCompatCheckBox cbByMe;

    @NonNull
    public final AppCompatCheckBox cbByOthers;

    @NonNull
    public final AppCompatCheckBox cbEmbed;

    @NonNull
    public final AppCompatCheckBox cbFile;

    @NonNull
    public final AppCompatCheckBox cbFileTypeAll;

    @NonNull
    public final AppCompatCheckBox cbLink;

    @NonNull
    public final AppCompatCheckBox cbOwnerAll;

    @NonNull
    public final AppCompatTextView tvClear;

    @NonNull
    public final AppCompatTextView tvFileType;

    @NonNull
    public final AppCompatTextView tvOwner;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * bind is the sole caller, and it passes only views it has already checked for null.
     */
    private FragmentLibraryFilterBinding(@NonNull NestedScrollView rootView,
                                         @NonNull AppCompatButton btnApply, @NonNull AppCompatCheckBox cbByMe,
                                         @NonNull AppCompatCheckBox cbByOthers,
                                         @NonNull AppCompatCheckBox cbEmbed, @NonNull AppCompatCheckBox cbFile,
                                         @NonNull AppCompatCheckBox cbFileTypeAll,
                                         @NonNull AppCompatCheckBox cbLink, @NonNull AppCompatCheckBox cbOwnerAll,
                                         @NonNull AppCompatTextView tvClear, @NonNull AppCompatTextView tvFileType,
                                         @NonNull AppCompatTextView tvOwner, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.btnApply = btnApply;
        this.cbByMe = cbByMe;
        this.cbByOthers = cbByOthers;
        this.cbEmbed = cbEmbed;
        this.cbFile = cbFile;
        this.cbFileTypeAll = cbFileTypeAll;
        this.cbLink = cbLink;
        this.cbOwnerAll = cbOwnerAll;
        this.tvClear = tvClear;
        this.tvFileType = tvFileType;
        this.tvOwner = tvOwner;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        // Returns the same root object on every call; no lookup is repeated.
        return rootView;
    }

    @NonNull
    public static FragmentLibraryFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent with attachToParent false means the root is neither attached nor
        // given container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLibraryFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root and not the
        // parent; passing the parent still lets the root's layout params match that container.
        View root = inflater.inflate(R.layout.fragment_library_filter, parent, false);
        // The parent is only used here when the caller asks to attach, and then it must not be
        // null, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Freshly inflated views are checked exactly like views passed to bind by callers.
        return bind(root);
    }

    @NonNull
    public static FragmentLibraryFilterBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // Each step stores the id before the lookup, so the value of id after a break always
            // names the view that failed; the order of the steps decides which missing view gets
            // reported first.
            id = R.id.btn_apply;
            AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
            if (btnApply == null) {
                break missingId;
            }

            id = R.id.cb_by_me;
            AppCompatCheckBox cbByMe = ViewBindings.findChildViewById(rootView, id);
            if (cbByMe == null) {
                break missingId;
            }

            id = R.id.cb_by_others;
            AppCompatCheckBox cbByOthers = ViewBindings.findChildViewById(rootView, id);
            if (cbByOthers == null) {
                break missingId;
            }

            id = R.id.cb_embed;
            AppCompatCheckBox cbEmbed = ViewBindings.findChildViewById(rootView, id);
            if (cbEmbed == null) {
                break missingId;
            }

            id = R.id.cb_file;
            AppCompatCheckBox cbFile = ViewBindings.findChildViewById(rootView, id);
            if (cbFile == null) {
                break missingId;
            }

            id = R.id.cb_file_type_all;
            AppCompatCheckBox cbFileTypeAll = ViewBindings.findChildViewById(rootView, id);
            if (cbFileTypeAll == null) {
                break missingId;
            }

            id = R.id.cb_link;
            AppCompatCheckBox cbLink = ViewBindings.findChildViewById(rootView, id);
            if (cbLink == null) {
                break missingId;
            }

            id = R.id.cb_owner_all;
            AppCompatCheckBox cbOwnerAll = ViewBindings.findChildViewById(rootView, id);
            if (cbOwnerAll == null) {
                break missingId;
            }

            id = R.id.tv_clear;
            AppCompatTextView tvClear = ViewBindings.findChildViewById(rootView, id);
            if (tvClear == null) {
                break missingId;
            }

            id = R.id.tv_file_type;
            AppCompatTextView tvFileType = ViewBindings.findChildViewById(rootView, id);
            if (tvFileType == null) {
                break missingId;
            }

            id = R.id.tv_owner;
            AppCompatTextView tvOwner = ViewBindings.findChildViewById(rootView, id);
            if (tvOwner == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Only reachable once every one of the twelve lookups found its view.
            return new FragmentLibraryFilterBinding((NestedScrollView) rootView, btnApply, cbByMe,
                    cbByOthers, cbEmbed, cbFile, cbFileTypeAll, cbLink, cbOwnerAll, tvClear,
                    tvFileType, tvOwner, tvTitle);
        }
        // Example: with btn_apply and cb_by_me present but cb_by_others absent, the second break
        // is never reached and the third one fires, so id equals R.id.cb_by_others and its full
        // resource name becomes the end of the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported to callers as a NullPointerException carrying the resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
