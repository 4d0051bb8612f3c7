/*
 * A simple notice dialog that shows a fixed invalid-assignment layout with no arguments or
 * callbacks. Its only action is dismissing itself.
 */
package com.edmodo.app.page.library.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.DialogInvalidAssignmentBinding
import com.edmodo.app.base.ShowOnResumeDialogFragment

class InvalidAssignmentDialog : ShowOnResumeDialogFragment() {

    private var binding: DialogInvalidAssignmentBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogInvalidAssignmentBinding.inflate(LayoutInflater.from(context), null, false)

        val builder = AlertDialog.Builder(context, R.style.EdmodoAlertDialog_Prompt)
        builder.setView(binding?.root)
        // Tapping outside, the back key, the close icon and the Close button all dismiss the
        // dialog. dismissAllowingStateLoss lets it close even after state has been saved.
        isCancelable = true
        binding?.ivCancel?.setOnClickListener { dismissAllowingStateLoss() }
        binding?.btnClose?.setOnClickListener { dismissAllowingStateLoss() }

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    companion object {

        @JvmStatic
        fun newInstance() = InvalidAssignmentDialog()

    }
}
