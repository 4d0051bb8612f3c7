/*
 * Binds the fragment_library_sort layout: a NestedScrollView root with an apply button, six radio
 * buttons, a RadioGroup and two text views. Both inflate overloads build the tree and pass it to
 * bind, which is also the entry point for a tree that already exists. bind fetches the ten
 * children in a fixed order and calls the private constructor only when none is missing. The radio
 * buttons and rgSort are looked up independently by id, so each is a separate field and none is
 * reached through the group.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FragmentLibrarySortBinding implements ViewBinding {
    /**
     * Comes from the view passed to bind, cast to NestedScrollView; a root of any other type fails
     * that cast.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final AppCompatButton btnApply;

    @NonNull
    public final RadioButton rbDateModifiedAscending;

    @NonNull
    public final RadioButton rbDateModifiedDescending;

    @NonNull
    public final RadioButton rbFileNameAToZ;

    @NonNull
    public final RadioButton rbFileNameZToA;

    @NonNull
    public final RadioButton rbFileTypeAscending;

    @NonNull
    public final RadioButton rbFileTypeDescending;

    @NonNull
    public final RadioGroup rgSort;

    @NonNull
    public final AppCompatTextView tvClear;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Only bind constructs instances, after confirming each view exists, so every field is
     * non-null.
     */
    private FragmentLibrarySortBinding(@NonNull NestedScrollView rootView,
                                       @NonNull AppCompatButton btnApply,
                                       @NonNull RadioButton rbDateModifiedAscending,
                                       @NonNull RadioButton rbDateModifiedDescending,
                                       @NonNull RadioButton rbFileNameAToZ,
                                       @NonNull RadioButton rbFileNameZToA,
                                       @NonNull RadioButton rbFileTypeAscending,
                                       @NonNull RadioButton rbFileTypeDescending,
                                       @NonNull RadioGroup rgSort, @NonNull AppCompatTextView tvClear,
                                       @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.btnApply = btnApply;
        this.rbDateModifiedAscending = rbDateModifiedAscending;
        this.rbDateModifiedDescending = rbDateModifiedDescending;
        this.rbFileNameAToZ = rbFileNameAToZ;
        this.rbFileNameZToA = rbFileNameZToA;
        this.rbFileTypeAscending = rbFileTypeAscending;
        this.rbFileTypeDescending = rbFileTypeDescending;
        this.rgSort = rgSort;
        this.tvClear = tvClear;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        // Hands back the exact root held since construction.
        return rootView;
    }

    @NonNull
    public static FragmentLibrarySortBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, leaving the inflated root detached and without container
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLibrarySortBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout root; the parent,
        // when given, only shapes the root's layout params at this point.
        View root = inflater.inflate(R.layout.fragment_library_sort, parent, false);
        // Attaching is a separate step taken only on request, so attachToParent true needs a
        // non-null parent or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        // The inflate path ends in the same lookups as a direct bind call.
        return bind(root);
    }

    @NonNull
    public static FragmentLibrarySortBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // id is assigned before each lookup so that, after a break, it identifies the view
            // that was not found; the lookups follow field order, so only the first missing view
            // is named.
            id = R.id.btn_apply;
            AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
            if (btnApply == null) {
                break missingId;
            }

            id = R.id.rb_date_modified_ascending;
            RadioButton rbDateModifiedAscending = ViewBindings.findChildViewById(rootView, id);
            if (rbDateModifiedAscending == null) {
                break missingId;
            }

            id = R.id.rb_date_modified_descending;
            RadioButton rbDateModifiedDescending = ViewBindings.findChildViewById(rootView, id);
            if (rbDateModifiedDescending == null) {
                break missingId;
            }

            id = R.id.rb_file_name_a_to_z;
            RadioButton rbFileNameAToZ = ViewBindings.findChildViewById(rootView, id);
            if (rbFileNameAToZ == null) {
                break missingId;
            }

            id = R.id.rb_file_name_z_to_a;
            RadioButton rbFileNameZToA = ViewBindings.findChildViewById(rootView, id);
            if (rbFileNameZToA == null) {
                break missingId;
            }

            id = R.id.rb_file_type_ascending;
            RadioButton rbFileTypeAscending = ViewBindings.findChildViewById(rootView, id);
            if (rbFileTypeAscending == null) {
                break missingId;
            }

            id = R.id.rb_file_type_descending;
            RadioButton rbFileTypeDescending = ViewBindings.findChildViewById(rootView, id);
            if (rbFileTypeDescending == null) {
                break missingId;
            }

            // The group is looked up after all six radio buttons, so a missing radio button is
            // reported even when rg_sort is missing too.
            id = R.id.rg_sort;
            RadioGroup rgSort = ViewBindings.findChildViewById(rootView, id);
            if (rgSort == null) {
                break missingId;
            }

            id = R.id.tv_clear;
            AppCompatTextView tvClear = ViewBindings.findChildViewById(rootView, id);
            if (tvClear == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Runs only when all ten views were found.
            return new FragmentLibrarySortBinding((NestedScrollView) rootView, btnApply,
                    rbDateModifiedAscending, rbDateModifiedDescending, rbFileNameAToZ,
                    rbFileNameZToA, rbFileTypeAscending, rbFileTypeDescending, rgSort, tvClear,
                    tvTitle);
        }
        // Example: if both date-modified buttons and rb_file_name_a_to_z exist but
        // rb_file_name_z_to_a does not, id holds R.id.rb_file_name_z_to_a here and the message
        // ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
