/*
 * Builds a prompt dialog from the change-owner layout. Continue dismisses the dialog and then runs
 * the goToChangeOwner callback given at construction. The close icon, the cancel button, back
 * press and outside touches all dismiss the dialog without running the callback.
 */
package com.edmodo.app.page.group

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.DialogChangeOwnerBinding
import com.edmodo.app.base.ShowOnResumeDialogFragment

import kotlin.jvm.JvmStatic

class ChangeOwnerDialog(private val goToChangeOwner: () -> Unit = {}) : ShowOnResumeDialogFragment() {

    private var binding: DialogChangeOwnerBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogChangeOwnerBinding.inflate(LayoutInflater.from(context), null, false)
        val builder = AlertDialog.Builder(context, R.style.EdmodoAlertDialog_Prompt)
        builder.setView(binding?.root)
        isCancelable = true
        binding?.ivCancel?.setOnClickListener {
            // dismissAllowingStateLoss lets the dialog close even after the host's state has been
            // saved.
            dismissAllowingStateLoss()
        }
        binding?.btnCancel?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding?.btnContinue?.setOnClickListener {
            // Dismissal comes first, so the dialog is already closing when goToChangeOwner runs.
            dismissAllowingStateLoss()
            goToChangeOwner()
        }
        val dialog = builder.create()
        dialog.apply {
            setCanceledOnTouchOutside(true)
        }
        return dialog
    }

    companion object {
        @JvmStatic
        fun newInstance(goToChangeOwner: () -> Unit): ChangeOwnerDialog {
            return ChangeOwnerDialog(goToChangeOwner)
        }
    }
}
