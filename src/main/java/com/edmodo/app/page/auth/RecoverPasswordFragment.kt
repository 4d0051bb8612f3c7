/*
 * Runs a one-field form that requests a password reset for an email address and closes the page
 * once the server confirms a match. A text watcher revalidates the field after each edit and
 * recolours it, showing an error only for non-empty, malformed input. The submit button checks the
 * address again and calls the account-recovery endpoint on an IO context, while the button's
 * progress indicator runs. The indicator is cleared on both success and network failure. The email
 * field is looked up from the fragment's view each time rather than kept in a field.
 */
package com.edmodo.app.page.auth

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.finish
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.auth.step.NewEditTextFragment
import com.edmodo.app.util.StringUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.getColor
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

/**
 * Displays a form that requests a password reset email for the entered address.
 */
class RecoverPasswordFragment : NewEditTextFragment() {

    /**
     * Sets the toolbar logo as a side effect when the host is a BaseActivity, then returns an
     * empty title.
     */
    override fun getTitle(): String? {
        val activity = activity
        if (activity is BaseActivity<*>) {
            activity.setToolbarIcon(R.drawable.ic_edmodo_logo)
        }
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recover_password
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only afterTextChanged does work, so validation sees the finished text after every
        // change.
        requireView().findViewById<TextView?>(R.id.editTextEmail)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                this@RecoverPasswordFragment.onValidEmailChange(editable?.toString())
            }
        })

        requireView().findViewById<ProgressTextButton?>(R.id.buttonSubmit)?.setOnClickListener { resetPasswordRequest() }
    }

    /**
     * Empty or null input turns the field red but passes a null message, so no error is shown.
     * Non-empty input is checked with StringUtil.isEmail: a valid address turns blue with no
     * error, and an invalid one, such as "abc", turns red with the not-an-email error.
     */
    private fun onValidEmailChange(emailEntered: String?) {
        if (emailEntered.isNullOrEmpty()) {
            setEmailValid(false, true, null)
        } else {
            val valid = StringUtil.isEmail(emailEntered)
            setEmailValid(valid, !valid, getString(R.string.not_an_email))
        }
    }

    /**
     * The error text and the text colour are set separately, so an invalid field can be red
     * without an error message.
     */
    private fun setEmailValid(isValid: Boolean, showErrorMessage: Boolean, errorMessage: String?) {
        if (showErrorMessage) {
            requireView().findViewById<EditText?>(R.id.editTextEmail)?.error = errorMessage
        } else {
            requireView().findViewById<EditText?>(R.id.editTextEmail)?.error = null
        }

        if (isValid) {
            requireView().findViewById<EditText?>(R.id.editTextEmail)?.setTextColor(requireView().findViewById<EditText>(R.id.editTextEmail).getColor(R.color.core_blue))
        } else {
            requireView().findViewById<EditText?>(R.id.editTextEmail)?.setTextColor(requireView().findViewById<EditText>(R.id.editTextEmail).getColor(R.color.core_red))
        }
    }

    private fun resetPasswordRequest() {
        val email = requireView().findViewById<EditText?>(R.id.editTextEmail)?.text.toString()

        // Submit validates again without relying on the live check; invalid input only shows a
        // toast that includes the text entered.
        if (StringUtil.isEmail(email)) {
            // Show the progress indicator while the request runs
            requireView().findViewById<ProgressTextButton?>(R.id.buttonSubmit)?.showProgressIndicator(true)

            // Network request call should not be perform on UI thread
            launchUI {
                try {
                    // The request runs inside withIO, and the rest of the block touches views
                    // after it returns.
                    val status = withIO { OneAPI.service.getAccountRecoveryStatus(email) }

                    // The indicator is hidden before the result is checked, so it stops whatever
                    // the status is.
                    requireView().findViewById<ProgressTextButton?>(R.id.buttonSubmit)?.showProgressIndicator(false)

                    // The page closes only when the flag is true. A false flag or a null status
                    // leaves the page open without any message.
                    if (status?.isMatchedParentIdentity == true) {
                        ToastUtil.showShort(R.string.reset_email_has_been_sent, email)
                        // Dismiss the page after show the toast
                        finish()
                    }
                } catch (networkError: NetworkError) {
                    // Only NetworkError is caught here: the indicator is reset and a generic error
                    // toast is shown.
                    requireView().findViewById<ProgressTextButton?>(R.id.buttonSubmit)?.showProgressIndicator(false)

                    ToastUtil.showShort(R.string.error_general)
                }
            }
        } else {
            ToastUtil.showShort(R.string.email_error_prompt, email)
        }
    }

    /**
     * Hands the email field to the base class's focus-change handling.
     */
    override fun getFocusChangedEditTexts(): List<EditText?> {
        return listOf(requireView().findViewById<EditText?>(R.id.editTextEmail))
    }

    companion object {

        @JvmStatic
        fun newInstance(): RecoverPasswordFragment {
            return RecoverPasswordFragment()
        }
    }
}
