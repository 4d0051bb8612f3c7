/*
 * Holds typed references to the views of the fragment_library_add_file layout: a back image, two
 * LinearLayout rows and nine text views, all under a LinearLayout root. Callers either call
 * inflate, which always ends in bind, or pass an already inflated tree straight to bind. bind
 * finds every child by id and passes them all to the private constructor, so an instance exists
 * only when every reference was found. A missing view makes bind fail at once rather than return a
 * half-filled binding, and the instance never changes after it is built.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;

public final class FragmentLibraryAddFileBinding implements ViewBinding {
    /**
     * The view given to bind, cast to LinearLayout, so a layout whose root is any other type makes
     * bind throw a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout llAddItem;

    @NonNull
    public final LinearLayout llFileUpload;

    @NonNull
    public final AppCompatTextView tvAddSketch;

    @NonNull
    public final AppCompatTextView tvFileUpload;

    @NonNull
    public final AppCompatTextView tvFiles;

    @NonNull
    public final AppCompatTextView tvLink;

    @NonNull
    public final AppCompatTextView tvNewFolder;

    @NonNull
    public final AppCompatTextView tvPictureFromCamera;

    @NonNull
    public final AppCompatTextView tvTakePhoto;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Private so that bind is the only caller; bind null-checks each argument before passing it
     * in, which is why every public field can be marked non-null.
     */
    private FragmentLibraryAddFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
                                          @NonNull LinearLayout llAddItem, @NonNull LinearLayout llFileUpload,
                                          @NonNull AppCompatTextView tvAddSketch,
                                          @NonNull AppCompatTextView tvFileUpload,
                                          @NonNull AppCompatTextView tvFiles, @NonNull AppCompatTextView tvLink,
                                          @NonNull AppCompatTextView tvNewFolder,
                                          @NonNull AppCompatTextView tvPictureFromCamera,
                                          @NonNull AppCompatTextView tvTakePhoto,
                                          @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.llAddItem = llAddItem;
        this.llFileUpload = llFileUpload;
        this.tvAddSketch = tvAddSketch;
        this.tvFileUpload = tvFileUpload;
        this.tvFiles = tvFiles;
        this.tvLink = tvLink;
        this.tvNewFolder = tvNewFolder;
        this.tvPictureFromCamera = tvPictureFromCamera;
        this.tvTakePhoto = tvTakePhoto;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the stored root itself, so changes made through it and through the child fields
        // land on the same view tree.
        return rootView;
    }

    @NonNull
    public static FragmentLibraryAddFileBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLibraryAddFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so that the result is the layout's own root
        // rather than the parent; the parent is still passed so the root's layout params are built
        // for that container.
        View root = inflater.inflate(R.layout.fragment_library_add_file, parent, false);
        // Attaching is done here after inflation, so with attachToParent true the parent must be
        // non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Inflated layouts go through the same checks as a view handed to bind.
        return bind(root);
    }

    @NonNull
    public static FragmentLibraryAddFileBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // id is assigned before each lookup so that a break out of the block leaves it naming
            // the view that was not found; lookups run in field order, so when several views are
            // missing only the first is reported.
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ll_add_item;
            LinearLayout llAddItem = ViewBindings.findChildViewById(rootView, id);
            if (llAddItem == null) {
                break missingId;
            }

            id = R.id.ll_file_upload;
            LinearLayout llFileUpload = ViewBindings.findChildViewById(rootView, id);
            if (llFileUpload == null) {
                break missingId;
            }

            id = R.id.tv_add_sketch;
            AppCompatTextView tvAddSketch = ViewBindings.findChildViewById(rootView, id);
            if (tvAddSketch == null) {
                break missingId;
            }

            id = R.id.tv_file_upload;
            AppCompatTextView tvFileUpload = ViewBindings.findChildViewById(rootView, id);
            if (tvFileUpload == null) {
                break missingId;
            }

            id = R.id.tv_files;
            AppCompatTextView tvFiles = ViewBindings.findChildViewById(rootView, id);
            if (tvFiles == null) {
                break missingId;
            }

            id = R.id.tv_link;
            AppCompatTextView tvLink = ViewBindings.findChildViewById(rootView, id);
            if (tvLink == null) {
                break missingId;
            }

            id = R.id.tv_new_folder;
            AppCompatTextView tvNewFolder = ViewBindings.findChildViewById(rootView, id);
            if (tvNewFolder == null) {
                break missingId;
            }

            id = R.id.tv_picture_from_camera;
            AppCompatTextView tvPictureFromCamera = ViewBindings.findChildViewById(rootView, id);
            if (tvPictureFromCamera == null) {
                break missingId;
            }

            id = R.id.tv_take_photo;
            AppCompatTextView tvTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvTakePhoto == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all eleven lookups returned a view.
            return new FragmentLibraryAddFileBinding((LinearLayout) rootView, ivBack, llAddItem,
                    llFileUpload, tvAddSketch, tvFileUpload, tvFiles, tvLink, tvNewFolder,
                    tvPictureFromCamera, tvTakePhoto, tvTitle);
        }
        // Example: if iv_back and ll_add_item are found but ll_file_upload is not, id still holds
        // R.id.ll_file_upload here, and the message ends with that id's full resource name in
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
