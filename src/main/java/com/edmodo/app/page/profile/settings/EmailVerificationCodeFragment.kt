/*
 * Runs the screen where the user types an emailed verification code to confirm a new primary
 * email, and offers resending the code or cancelling. The field's status lives in digitValidCode:
 * a text watcher recomputes it on every edit, the confirm button is enabled only while it equals
 * DIGIT_CODE, and it survives recreation through the saved-state bundle. Confirming sends the code
 * on a coroutine kept in job, so a cancelled dialog can stop it; success returns the updated user
 * to the caller, while a failure marks the field or shows a toast. Cancel and the back key both
 * finish with RESULT_CANCELED.
 */
package com.edmodo.app.page.profile.settings

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.google.android.material.textfield.TextInputLayout
import kotlinx.android.synthetic.main.fragment_email_verification_code.*
import kotlinx.coroutines.Job

class EmailVerificationCodeFragment : BaseFragment(), OnKeyDownListener, DialogInterface.OnCancelListener{
    /**
     * Read once from the fragment arguments in onCreate; every use falls back to an empty string
     * when it is null.
     */
    private var email: String? = null

    /**
     * Track the status of digital code
     * Available value: [DIGIT_CODE] (valid), 30 (empty), 46 (invalid), 0 (unknown)
     */
    private var digitValidCode: Int = 0

    /**
     * Holds only the confirm request, so onCancel can cancel it; the resend request is not tracked
     * here.
     */
    private var job: Job? = null

    companion object {
        /**
         * The status is compared against this constant, never against the code's length or value.
         */
        private const val DIGIT_CODE = 14
        /**
         * Bundle key that carries digitValidCode across recreation.
         */
        private const val DIGIT_VALID_CODE = "digit_valid_code"

        /**
         * The email is stored under the "email" key, which onCreate reads back.
         */
        fun newInstance(email: String) = EmailVerificationCodeFragment().applyArguments {
            putString("email", email)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        email = arguments?.getString("email")
    }

    override fun getLayoutId() = R.layout.fragment_email_verification_code

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the target address inside the subtitle in black; LinkMovementMethod is needed for
        // the linkified spans to react to touches.
        tvSubtitle.text = LinkUtil.linkifyString(getString(R.string.verification_code_sent_to_x, email),
                LinkifiedText(email ?: "", R.color.black, false, null))
        tvSubtitle.movementMethod = LinkMovementMethod.getInstance()

        val resendCodeHint = getString(R.string.resend_code)
        // Only the resend phrase is clickable, and the 2000 ms anti-shake listener drops repeated
        // taps inside that window.
        tvResendCode.text = LinkUtil.linkifyString(getString(R.string.did_not_receive_tips_without_or, resendCodeHint),
                LinkifiedText(resendCodeHint, AntiShakeClickListener(2000L) {
                    sendVerificationCode()
                }))
        tvResendCode.movementMethod = LinkMovementMethod.getInstance()

        // After recreation the saved status is restored instead of recomputed, so a
        // server-reported invalid code (46) or unknown state (0) is kept.
        digitValidCode = if (savedInstanceState != null) {
            savedInstanceState.getInt(DIGIT_VALID_CODE)
        } else {
            isDigitCodeValid(etVerifyCode?.text)
        }

        etVerifyCode.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Every edit clears any earlier server error by recomputing the status from length,
            // e.g. "12345" gives 46 and "123456" gives DIGIT_CODE, which enables confirm.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setFieldValidStatus(isDigitCodeValid(s))
                btnConfirm?.isEnabled = digitValidCode == DIGIT_CODE
            }
        })
        // Sets the initial enabled state, since the watcher only runs on later edits.
        btnConfirm.isEnabled = digitValidCode == DIGIT_CODE
        btnConfirm.setOnClickListener(2000L) { confirmDigitCode() }

        tvCancelUpdate.setOnClickListener(2000L) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before the super call so the status is in the bundle that onViewCreated reads.
        outState.putInt(DIGIT_VALID_CODE, digitValidCode)
        super.onSaveInstanceState(outState)
    }

    /**
     * resend verification code
     */
    private fun sendVerificationCode() {
        // The finally block hides the indicator whether the request succeeds or throws.
        showWaitIndicator(false)
        launchUI {
            try {
                withIO {
                    OneAPI.getService().registerVerifyEmail(email ?: "")
                }
                ToastUtil.showShort(R.string.email_successfully_sent)
            } finally {
                hideWaitIndicator()
            }
        }
    }

    /**
     * Retry goes through the resend path again, after showing the loading view.
     */
    override fun onErrorRetryButtonClick(v: View) {
        showLoadingView()
        sendVerificationCode()
    }

    private fun confirmDigitCode() {
        // Guards against a status that is not DIGIT_CODE, for example after a server error set it
        // to 0 or 46.
        if (digitValidCode == DIGIT_CODE) {
            showWaitIndicator(false)
            job = launchUI {
                // The typed text is parsed as an Int; text that does not parse is sent as 0.
                val verificationCode = (etVerifyCode?.text?.toString() ?: "").toIntOrNull() ?: 0
                try {
                    val user = withIO<User> { OneAPI.getService().updatePrimaryEmailWithCode(AppSession.getCurrentUserId(), email ?: "", verificationCode) }
                    // The updated user goes back to the caller under the "user" extra.
                    setResult(Activity.RESULT_OK, Intent().apply { putExtra("user", user) })
                    finish()
                } catch (e: NetworkError) {
                    // The error text is searched for "email code" to tell a rejected code apart
                    // from other failures.
                    val errors = NetworkErrorUtil.getErrors(e) ?: ""
                    if (errors.contains("email code")) {
                        // Invalid email code
                        setFieldValidStatus(46)
                    } else {
                        // Status 0 leaves the field's colors and error as they are and relies on
                        // the toast to report the failure.
                        setFieldValidStatus(0)
                        NetworkErrorHandler.showToast(e)
                    }
                } finally {
                    hideWaitIndicator()
                }
            }
        }
    }

    /**
     * Check if digital code is valid or not.
     * Returns 30 when empty, 46 when shorter than six digits, otherwise [DIGIT_CODE].
     */
    private fun isDigitCodeValid(text: CharSequence?) = if (text.isNullOrEmpty()) {
        30
    } else if (text.length < 6) {
        46
    } else {
        DIGIT_CODE
    }

    /**
     * Change the color of EditText based on the [validStatus]
     */
    private fun setFieldValidStatus(validStatus: Int) {
        // Each known status is stored in digitValidCode; any other value is only logged and leaves
        // the stored status unchanged.
        when (validStatus) {
            // Empty (30) clears the error but colors the text red, and a valid code colors it
            // blue.
            DIGIT_CODE, 30 -> {
                digitValidCode = validStatus
                setEditTextValidStatus(etVerifyCode, tilVerifyCode, validStatus == DIGIT_CODE)
            }
            // Status 46 shows the invalid-code message under the field.
            46 -> {
                digitValidCode = validStatus
                setEditTextValidStatus(etVerifyCode, tilVerifyCode,
                        false, true,
                        R.string.invalid_verification_code)
            }
            0 -> {
                digitValidCode = validStatus
            }
            else -> LogUtil.e { "Unknown digit code status" }
        }
    }

    /**
     * Show the error message on the [textInputLayout] and color the [editText] by [valid]
     */
    private fun setEditTextValidStatus(editText: EditText?, textInputLayout: TextInputLayout?, valid: Boolean,
                                       showError: Boolean = false, errorMessage: Int = 0) {
        // The error is cleared unless showError is true and a string resource id is given.
        textInputLayout?.error = if (showError && errorMessage != 0) Edmodo.getStringById(errorMessage) else null
        editText?.setTextColor(Edmodo.getColorById(if (valid) R.color.core_blue else R.color.core_red))
    }

    /**
     * Returning true consumes the back key, so the fragment's own cancel result is the one used.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?) = if (keyCode == KeyEvent.KEYCODE_BACK) {
        // The back key cancels the update
        setResult(Activity.RESULT_CANCELED)
        finish()
        true
    } else {
        false
    }

    override fun onCancel(dialog: DialogInterface?) {
        // Clearing the reference keeps a finished or cancelled job from being cancelled again.
        job?.cancel()
        job = null
    }
}
