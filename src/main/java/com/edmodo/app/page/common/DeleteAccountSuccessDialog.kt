/*
 * Builds the dialog shown after an account is deleted, with its text and controls chosen by
 * whether the session belongs to a parent. For parents the dialog cannot be cancelled and has no
 * close icon, so logging out through the exit button is the only way forward. Other users can
 * dismiss it freely.
 */
package com.edmodo.app.page.common

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.ShowOnResumeDialogFragment
import com.edmodo.app.base.activity.InternalLoginActivity

class DeleteAccountSuccessDialog : ShowOnResumeDialogFragment() {
    private var btnExit: Button? = null

    companion object {
        @JvmStatic
        fun newInstance(): DeleteAccountSuccessDialog {
            return DeleteAccountSuccessDialog()
        }
    }

    // region Dialog
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_account_success, null)

        val builder = AlertDialog.Builder(context, R.style.EdmodoAlertDialog_Prompt)
        builder.setView(view)

        // Parents cannot dismiss the dialog with back or an outside touch, because
        // setCanceledOnTouchOutside below only works while the dialog is cancelable.
        isCancelable = !AppSession.isParent()

        btnExit = view.findViewById(R.id.btnExit)

        // Hiding the close icon for parents leaves the exit button as their only action.
        view.findViewById<View>(R.id.ivCancel).visibility =
            if (!AppSession.isParent()) View.VISIBLE else View.GONE
        view.findViewById<AppCompatImageView>(R.id.ivCancel).setOnClickListener {
            dismiss()
        }

        view.findViewById<TextView>(R.id.tvHint).text =
            if (AppSession.isParent()) getString(R.string.delete_parent_account_success_hint) else
                getString(R.string.delete_account_success_hint)

        // The exit button does nothing unless the host activity is an InternalLoginActivity.
        btnExit?.setOnClickListener {
            (activity as? InternalLoginActivity)?.logout()
        }

        val dialog = builder.create()

        //  Allow dismissal when touching outside (only takes effect while cancelable)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    // endregion
}
