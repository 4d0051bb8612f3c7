/*
 * Shows a change-password prompt with fields for the current password, the new password and a
 * confirmation, and a confirm button. The button is enabled only when all three fields reach the
 * minimum length, and that check reruns as any of the three fields changes. On click the
 * new password and the confirmation must match, or a toast appears. Otherwise updatePassword calls
 * the users service, then shows a toast, dismisses the dialog and logs out through the host
 * activity. One checkbox switches masking on all three fields at once.
 */
package com.edmodo.app.page.profile

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.view.LayoutInflater
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.DialogUpdatePasswordBinding
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.ShowOnResumeDialogFragment
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.UsersService
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class ChangePasswordDialog : ShowOnResumeDialogFragment() {
    /**
     * Set in onCreateDialog. Every later use goes through ?. so a null binding makes each step do
     * nothing.
     */
    private var binding: DialogUpdatePasswordBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with no parent because the builder attaches the root through setView.
        binding = DialogUpdatePasswordBinding.inflate(LayoutInflater.from(context), null, false)
        val builder = AlertDialog.Builder(requireContext(), R.style.EdmodoAlertDialog_Prompt)
        builder.setView(binding?.root)
        setCancelable(true)

        binding?.etPassword?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Rechecks all three field lengths on each edit. For example, typing the sixth
                // character into the last short field enables the button.
                binding?.btnConfirmPassword?.run { isEnabled = verifyInput() }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        val recheckOnEdit = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding?.btnConfirmPassword?.run { isEnabled = verifyInput() }
            }

            override fun afterTextChanged(s: Editable) {}
        }
        binding?.etNewPassword?.addTextChangedListener(recheckOnEdit)
        binding?.etCurPassword?.addTextChangedListener(recheckOnEdit)

        binding?.ivCancel?.setOnClickListener { dismissAllowingStateLoss() }

        binding?.btnConfirmPassword?.setOnClickListener {
            val currentPassword = binding?.etCurPassword?.text.toString()
            val password = binding?.etNewPassword?.text.toString()
            // etPassword holds the confirmation, which is compared against the new password.
            val confirm = binding?.etPassword?.text.toString()

            when {
                // TextUtils.equals compares contents. For example, "abc123" against "abc124" shows
                // the confirmation error and sends no request.
                !TextUtils.equals(password, confirm) -> {
                    ToastUtil.showLong(R.string.password_confirmation_error)
                }
                else -> {
                    updatePassword(currentPassword, password)
                }
            }
        }
        // One transformation is applied to all three fields, so they always share the same masking
        // state.
        binding?.checkBoxShowPassword?.setOnCheckedChangeListener { _, isChecked ->
            val transformation: TransformationMethod =
                if (isChecked) HideReturnsTransformationMethod.getInstance() else
                    PasswordTransformationMethod.getInstance()
            binding?.etPassword?.let {
                it.transformationMethod = transformation
                // Moves the caret back to the end of the text after the transformation method is
                // swapped.
                it.setSelection(it.length())
            }
            binding?.etNewPassword?.let {
                it.transformationMethod = transformation
                it.setSelection(it.length())
            }
            binding?.etCurPassword?.let {
                it.transformationMethod = transformation
                it.setSelection(it.length())
            }
        }
        val alertDialog = builder.create()
        // With setCancelable(true), both a tap outside the dialog and the back key dismiss it.
        alertDialog.setCanceledOnTouchOutside(true)
        return alertDialog
    }

    /**
     * The outer try/finally turns the progress indicator off whether the request succeeds or
     * throws. Only NetworkError is caught and turned into a toast.
     */
    private fun updatePassword(curPassword: String?, password: String) {
        launchUI(this) {
            try {
                binding?.btnConfirmPassword?.showProgressIndicator(true)
                try {
                    // The toast, dismissal and logout after this block run only if the request
                    // returns without throwing.
                    withIO {
                        // The user id argument is left at its default
                        OneAPI.getService<UsersService>().changePassword(
                            currentPassword = curPassword?.takeIf { it.isNotEmpty() },
                            password = password
                        )
                    }

                    ToastUtil.showShort(R.string.password_updated)

                    // On success the dialog is dismissed. The logout runs only when the host is a
                    // BaseActivity, and any other host skips it.
                    dismissAllowingStateLoss()
                    //Log out the user from the current session
                    (activity as? BaseActivity<*>)?.logout()
                } catch (error: NetworkError) {
                    // The server message picks the toast. A message containing this phrase means
                    // the current password was rejected. Any other NetworkError, including one
                    // with a null message, gets the generic update error.
                    if (error.message?.contains("Current password must be valid") == true) {
                        ToastUtil.showShort(R.string.incorrect_password)
                    } else {
                        ToastUtil.showShort(R.string.error_update_password)
                    }
                }
            } finally {
                binding?.btnConfirmPassword?.showProgressIndicator(false)
            }
        }
    }

    /**
     * Each field must be non-null and at least MIN_LENGTH_PASSWORD characters long. For example,
     * lengths 6, 8 and 5 give false because the confirmation is too short.
     */
    private fun verifyInput(): Boolean {
        return binding?.etCurPassword?.text?.length?.let { it >= MIN_LENGTH_PASSWORD } == true &&
                binding?.etNewPassword?.text?.length?.let { it >= MIN_LENGTH_PASSWORD } == true &&
                binding?.etPassword?.text?.length?.let { it >= MIN_LENGTH_PASSWORD } == true
    }

    companion object {
        /**
         * Minimum character count for every field. It is used only to enable the confirm button.
         */
        private const val MIN_LENGTH_PASSWORD = 6
    }
}
