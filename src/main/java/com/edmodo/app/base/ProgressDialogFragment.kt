/*
 * Shows an indeterminate progress dialog with an optional message. The dialog is built in
 * onCreateDialog from the fields, so message and canceledOnTouchOutside must be set before it is
 * shown. shouldShow blocks showing while a fragment with the same tag is already in the manager.
 * Cancelling dismisses this fragment first, then passes the event to onCancelListener.
 */
package com.edmodo.app.base

import android.app.Dialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.FragmentManager

/**
 * Dialog that can display messages (i.e. Loading...) to a user. Progress dialog can
 * be customized to be cancellable or not.
 */
class ProgressDialogFragment : ShowOnResumeDialogFragment() {

    var onCancelListener: DialogInterface.OnCancelListener? = null

    var canceledOnTouchOutside = false

    /** Message that the progress dialog will display to user, i.e. Loading...  */
    var message: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = ProgressDialog(activity).apply {
            setMessage(message)
            isIndeterminate = true
            setCancelable(isCancelable)
            setCanceledOnTouchOutside(canceledOnTouchOutside)
        }
        return dialog
    }

    /**
     * A null manager also yields true, so the base show proceeds.
     */
    override fun shouldShow(manager: FragmentManager?, tag: String?): Boolean {
        return manager?.findFragmentByTag(tag) == null
    }

    override fun onCancel(dialog: DialogInterface) {
        dismiss()
        if (null != onCancelListener) {
            onCancelListener!!.onCancel(dialog)
        }
    }

    companion object {
        const val TAG_LOADING_DIALOG = "ProgressDialogFragment"
    }
}
