package com.edmodo.app.page.library.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.DialogDeleteItemBinding
import com.edmodo.app.base.ShowOnResumeDialogFragment

/**
 * This dialog asks for the user's confirmation for deleting a library item.
 */
class DeleteItemDialog(
    private val message: String?,
    private val positiveBtnText: String?,
    private val negativeBtnText: String?,
    private val onDeleteItem: () -> Unit
) : ShowOnResumeDialogFragment() {

    /**
     * Used only by the fragment manager when it re-creates this fragment. The texts and callback
     * are not kept, so a re-created instance closes itself in onCreate.
     */
    constructor() : this(null, null, null, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Set in onCreateDialog and read only there, so it stays null until the dialog is built.
     */
    private var binding: DialogDeleteItemBinding? = null

    companion object {
        /**
         * Every text argument defaults to null, which makes onCreateDialog fall back to the
         * built-in string resources.
         */
        @JvmStatic
        fun newInstance(
            message: String? = null,
            positiveBtnText: String? = null,
            negativeBtnText: String? = null,
            onDeleteItem: () -> Unit
        ) = DeleteItemDialog(
            message, positiveBtnText, negativeBtnText, onDeleteItem
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent because AlertDialog.Builder attaches the root view itself
        // through setView.
        binding = DialogDeleteItemBinding.inflate(inflater, null, false)
        val dialogBuilder = AlertDialog.Builder(context, R.style.EdmodoAlertDialog_Prompt)
            .setView(binding?.root)
        isCancelable = true

        // Only null picks the resource string; an empty string is shown as given, since the elvis
        // fallback ignores it.
        binding?.tvSubtitle?.text = message ?: getString(R.string.delete_library_item_hint)
        binding?.btnDelete?.text = positiveBtnText ?: getString(R.string.delete)
        binding?.btnCancel?.text = negativeBtnText ?: getString(R.string.cancel)
        
        // The close icon and the cancel button both only dismiss, so onDeleteItem never runs on
        // these paths.
        binding?.ivCancel?.setOnClickListener { dismissAllowingStateLoss() }
        binding?.btnCancel?.setOnClickListener { dismissAllowingStateLoss() }
        binding?.btnDelete?.setOnClickListener {
            // Dismisses before running the callback; the state-loss variant lets the dismissal go
            // through even after state has been saved.
            dismissAllowingStateLoss()
            onDeleteItem()
        }

        return dialogBuilder.create().apply {
            // Together with isCancelable, this lets the back press and outside taps close the
            // dialog without deleting.
            setCanceledOnTouchOutside(true)
        }
    }
}
