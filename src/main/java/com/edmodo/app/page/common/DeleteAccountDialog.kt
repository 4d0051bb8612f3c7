/*
 * Shows a cancelable dialog that asks for the account password before unregistering the account.
 * The submit button is enabled only while the field has text, and any edit hides an earlier error
 * tip. Submitting sends the password and, on success or a 400 response, swaps to the success
 * dialog. A 403 either toasts a missing-permission hint, moves to the group-owner transfer dialog,
 * or shows an inline incorrect-password tip; other failures go to NetworkErrorHandler. The
 * companion's two message strings are also matched by DeleteAccountConfirmDialog, so both dialogs
 * react to the same server error values.
 */
package com.edmodo.app.page.common

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.ShowOnResumeDialogFragment
import com.edmodo.app.model.datastructure.authentication.UnRegistrationErrors
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.util.DeviceUtil
import com.edmodo.library.core.JsonUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

import java.net.HttpURLConnection

class DeleteAccountDialog : ShowOnResumeDialogFragment() {

    companion object {
        /**
         * Compared by exact equality with errorMessage parsed from a 403 response body.
         */
        const val NO_PERMISSION_ERROR = "user_do_not_have_can_deactivate_accounts_permission"
        const val USER_IS_GROUP_OWNER = "user_is_group_owner"

        @JvmStatic
        fun newInstance(): DeleteAccountDialog = DeleteAccountDialog()
    }

    /**
     * View references are assigned in onCreateDialog and stay null before it, hence the safe calls
     * throughout.
     */
    private var tvHint: TextView? = null
    private var etPassword: AppCompatEditText? = null
    private var tvErrorTip: AppCompatTextView? = null
    private var btnSubmit: Button? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_delete_account, null)

        val builder = AlertDialog.Builder(context, R.style.EdmodoAlertDialog_Prompt)
        builder.setView(view)
        // With setCanceledOnTouchOutside(true) below, back-press and an outside tap both close
        // this dialog, unlike the confirm dialog.
        isCancelable = true

        tvHint = view.findViewById(R.id.tvHint)
        etPassword = view.findViewById(R.id.etPassword)
        tvErrorTip = view.findViewById(R.id.tvErrorTip)
        btnSubmit = view.findViewById(R.id.btnSubmit)

        view.findViewById<AppCompatImageView>(R.id.ivCancel).setOnClickListener {
            dismiss()
        }
        view.findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }

        etPassword?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Deleting the last character disables submit again, for example typing "a" then
            // erasing it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tvErrorTip?.visibility = View.GONE
                btnSubmit?.isEnabled = !s.isNullOrEmpty()
            }
        })
        btnSubmit?.setOnClickListener {
            deleteAccount()
        }

        return builder.create().apply {
            setCanceledOnTouchOutside(true)
        }
    }

    private fun deleteAccount() {
        val password = etPassword?.text?.toString()
        // Returns without a request when the field is empty or null, even if submit was somehow
        // triggered.
        if (password.isNullOrEmpty()) return
        launchUI {
            // Hides the keyboard before the request so the inline error tip or the next dialog is
            // not covered.
            DeviceUtil.hideVirtualKeyboard(activity, etPassword)

            try {
                withIO {
                    OneAPI.getService().unregister(password)
                }

                dismissAllowingStateLoss()

                DeleteAccountSuccessDialog.newInstance().showOnResume(activity)
            } catch (e: NetworkError) {
                when (e.statusCode) {
                    HttpURLConnection.HTTP_FORBIDDEN -> {
                        // If the failure is not a ServerNetworkError the body is null, error is
                        // null, and the else branch treats it as a wrong password.
                        val error = JsonUtil.fromJson(
                            (e as? ServerNetworkError)?.body,
                            UnRegistrationErrors::class.java
                        )

                        when (error?.errorMessage) {
                            NO_PERMISSION_ERROR -> {
                                // The toast carries the message here, so any earlier inline tip is
                                // hidden.
                                tvErrorTip?.visibility = View.GONE
                                ToastUtil.showShort(R.string.no_delete_account_permission_hint)
                            }
                            USER_IS_GROUP_OWNER -> {
                                // Closes this dialog first, then passes error.data to the transfer
                                // dialog.
                                dismissAllowingStateLoss()
                                TransferGroupOwnerDialog.newInstance(error.data).showOnResume(activity)
                            }
                            else -> {
                                // Any other 403 message, or an unparsable body, is shown as an
                                // incorrect password inside the still-open dialog.
                                tvErrorTip?.visibility = View.VISIBLE
                                tvErrorTip?.text = getString(R.string.incorrect_password_2)
                            }
                        }
                    }
                    // A 400 response is handled like success: the dialog closes and the success
                    // dialog is shown.
                    HttpURLConnection.HTTP_BAD_REQUEST -> {
                        dismissAllowingStateLoss()
                        DeleteAccountSuccessDialog.newInstance().showOnResume(activity)
                    }
                    else -> {
                        // Other status codes hide the inline tip and leave the message to
                        // NetworkErrorHandler's toast.
                        tvErrorTip?.visibility = View.GONE
                        NetworkErrorHandler.showToast(e)
                    }
                }
            }
        }
    }
}
