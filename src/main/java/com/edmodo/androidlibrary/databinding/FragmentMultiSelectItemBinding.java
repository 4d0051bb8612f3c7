/*
 * Binds the fragment_multi_select_item layout: a ConstraintLayout root with a RecyclerView and two
 * text views. inflate builds the tree and passes it to bind, which looks up the three children and
 * builds the binding only when all are present. Otherwise bind throws with the resource name of
 * the first missing view.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FragmentMultiSelectItemBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout, so the layout root must be that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvSelectItems;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvTitle;

    private FragmentMultiSelectItemBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull RecyclerView rvSelectItems,
                                           @NonNull TextView tvCancel, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.rvSelectItems = rvSelectItems;
        this.tvCancel = tvCancel;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMultiSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMultiSelectItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the result is the layout root; attaching, if requested, is done
        // next and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_multi_select_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMultiSelectItemBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // The ids in this layout use camel-case names, so a failure here is reported with an
            // entry such as rvSelectItems rather than an underscored name.
            id = R.id.rvSelectItems;
            RecyclerView rvSelectItems = ViewBindings.findChildViewById(rootView, id);
            if (rvSelectItems == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new FragmentMultiSelectItemBinding((ConstraintLayout) rootView, rvSelectItems,
                    tvCancel, tvTitle);
        }
        // Example: if rvSelectItems is found but tvCancel is not, id holds R.id.tvCancel and the
        // message ends with that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
