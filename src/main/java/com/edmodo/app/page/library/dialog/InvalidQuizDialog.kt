/*
 * Shows a cancellable alert dialog built from an inflated layout, whose cancel icon and close
 * button both dismiss it; tapping outside or pressing back also closes it.
 */
package com.edmodo.app.page.library.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.DialogInvalidQuizBinding
import com.edmodo.app.base.ShowOnResumeDialogFragment

class InvalidQuizDialog : ShowOnResumeDialogFragment() {

    private var binding: DialogInvalidQuizBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The layout is inflated with no parent because the AlertDialog, not a container view,
        // hosts its root.
        binding = DialogInvalidQuizBinding.inflate(LayoutInflater.from(context), null, false)
        val builder = AlertDialog.Builder(context, R.style.EdmodoAlertDialog_Prompt)
        builder.setView(binding?.root)
        isCancelable = true
        // Dismissing with state loss avoids an exception when the click lands after the host has
        // saved its state.
        binding?.ivCancel?.setOnClickListener { dismissAllowingStateLoss() }
        binding?.btnClose?.setOnClickListener { dismissAllowingStateLoss() }
        return builder.create().apply {
            setCanceledOnTouchOutside(true)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): InvalidQuizDialog {
            return InvalidQuizDialog()
        }
    }

}
