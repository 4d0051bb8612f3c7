/*
 * A dialog for renaming a library item and, when the item wraps a Link, editing its URL as well.
 * It sends the edit through OneAPI and then runs the caller's callback. newInstance packs the item
 * into the fragment arguments, and onCreateDialog reads it back to fill the fields and decide
 * whether the item is a link. Text watchers on both fields keep the Save button enabled only while
 * the required fields are filled in. Pressing Save runs editMedia, which makes the network call on
 * the IO dispatcher and then dismisses the dialog only when the call succeeds.
 */
package com.edmodo.app.page.library.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.DialogEditMediaBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ShowOnResumeDialogFragment
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.params.EdmodoLibraryItemItemParam
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

/**
 * onMediaChanged runs only after editMedia gets a successful response, never on cancel or on a
 * NetworkError.
 */
class EditMediaDialog(
    private val onMediaChanged: () -> Unit = {},
) : ShowOnResumeDialogFragment() {
    private var binding: DialogEditMediaBinding? = null
    private var mEdmodoLibraryItem: EdmodoLibraryItem? = null
    private var isLink = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(context)
        binding = DialogEditMediaBinding.inflate(inflater, null, false)
        val builder = AlertDialog.Builder(context, R.style.EdmodoAlertDialog_Prompt)
        builder.setView(binding?.root)
        isCancelable = true

        mEdmodoLibraryItem = arguments?.get(PARAM_LIBRARY_ITEM) as? EdmodoLibraryItem
        // isLink is decided once here, and it drives the link field's visibility, the validation
        // rule and whether a Link param is sent. A null or non-Link item gives false.
        isLink = mEdmodoLibraryItem?.item is Link

        binding?.tvTitle?.text = Edmodo.getStringById(
            R.string.edit_media_name,
            mEdmodoLibraryItem?.name ?: "",
        )
        binding?.etLink?.visibility = if (isLink) View.VISIBLE else View.GONE

        binding?.etFileName?.setText(mEdmodoLibraryItem?.name ?: "")

        if (isLink) {
            binding?.etLink?.setText((mEdmodoLibraryItem?.item as? Link)?.linkUrl ?: "")
        }

        // The watchers below only fire on later edits, so the button's starting state has to be
        // computed here from the prefilled text.
        binding?.btnSave?.isEnabled = isSaveBtnEnable()
        binding?.ivCancel?.setOnClickListener { dismissAllowingStateLoss() }
        binding?.btnCancel?.setOnClickListener { dismissAllowingStateLoss() }
        binding?.btnSave?.setOnClickListener { editMedia() }

        binding?.etFileName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding?.btnSave?.isEnabled = isSaveBtnEnable()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        binding?.etLink?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding?.btnSave?.isEnabled = isSaveBtnEnable()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })


        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    /**
     * A link item needs both fields to be non-blank, while other items need only the name. For
     * example, a link named "Notes" with a link field of "   " gives false.
     */
    private fun isSaveBtnEnable(): Boolean {
        if (isLink) {
            val editFilName = binding?.etFileName?.text
            val editLink = binding?.etLink?.text

            if (editFilName.isNullOrBlank() || editLink.isNullOrBlank()) {
                return false
            }
        } else {
            val nameOfFile = binding?.etFileName?.text
            if (nameOfFile.isNullOrBlank()) return false
        }
        return true
    }

    private fun editMedia() {
        // Without an item in the arguments there is no id to send, so Save does nothing.
        val localEdmodoLibraryItem = mEdmodoLibraryItem ?: return
        val libraryItemId = localEdmodoLibraryItem.id
        val libraryItemName = binding?.etFileName?.text?.toString()
        // For links, the Link held in mEdmodoLibraryItem is changed in place to the new title and
        // URL before it is wrapped. let also runs when the cast gives null, so create can receive
        // null. For other items the param is null and only the name is sent.
        val libraryItemItemParam = if (isLink) {
            (localEdmodoLibraryItem.item as? Link)?.apply {
                title = binding?.etFileName?.text?.toString()
                linkUrl = binding?.etLink?.text?.toString()
            }.let {
                EdmodoLibraryItemItemParam.create(it)
            }
        } else {
            null
        }

        // The progress indicator covers the whole request. finally clears it on success and on a
        // NetworkError alike, and other exception types are not caught here.
        launchUI {
            binding?.btnSave?.showProgressIndicator(true)
            try {
                withIO {
                    OneAPI.service
                        .editMedia(libraryItemId, libraryItemName, libraryItemItemParam)
                }
                dismissAllowingStateLoss()
                ToastUtil.showShort(R.string.your_changed_were_saved)
                onMediaChanged()
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
            } finally {
                binding?.btnSave?.showProgressIndicator(false)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            item: EdmodoLibraryItem?,
            onMediaChanged: () -> Unit,
        ): EditMediaDialog {
            // The item is stored as a Parcelable under PARAM_LIBRARY_ITEM, and onCreateDialog
            // reads it back with a safe cast.
            return EditMediaDialog(onMediaChanged).applyArguments {
                putParcelable(PARAM_LIBRARY_ITEM, item)
            }
        }

        private const val PARAM_LIBRARY_ITEM = "library_item"
    }
}
