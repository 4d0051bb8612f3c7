/*
 * Lets the user change either their own or their parent's email address and confirm it with the
 * server. Arguments or saved state choose which address is used. The prefilled field is watched by
 * an EdmUserRegValidator, which calls onAllFieldChanged to keep the button enabled only for a new,
 * filled-in address. Pressing the button first asks the server whether the address is valid and
 * free. Only then does it submit the update and notify the host activity.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.EmailUpdateFragmentBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.model.datastructure.ValidateEmail
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.track.TrackNewRegistration
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO

class EmailUpdateFragment : BaseFragment2<EmailUpdateFragmentBinding>(),
    EdmUserRegValidator.OnFieldChangedWatcher {

    /**
     * Chooses the parent address over the user's own for prefill, comparison, the verifyEmail
     * check and the update request.
     */
    private var mIsVerifiedParentEmail: Boolean = false

    /**
     * Only the value "s_verify_email" changes anything: it sets the step indicator's total to
     * four.
     */
    private var mCurStep: String? = null

    private var mValidator: EdmUserRegValidator? = null

    private var mListener: EmailUpdateFragmentListener? = null

    /**
     * The host activity implements this to receive the address after the server accepts the
     * update.
     */
    interface EmailUpdateFragmentListener {
        fun onEmailUpdateSuccess(newEmail: String)
    }

    /**
     * Read from AppSession on every access rather than cached, so comparisons always use the
     * session's stored value.
     */
    private val currentEmail: String
        get() = if (mIsVerifiedParentEmail) AppSession.getCurrentUserParentEmail().orEmpty() else AppSession.getCurrentUserEmail().orEmpty()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener gets no success callback, but the update
        // still goes through.
        if (context is EmailUpdateFragmentListener) {
            mListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments when present; with neither, the defaults false and null
        // stay.
        val bundle = savedInstanceState ?: arguments
        bundle?.let {
            mIsVerifiedParentEmail = it.getBoolean(KEY_VERIFIED_PARENT_EMAIL, false)
            mCurStep = it.getString(KEY_CUR_STEP, null)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_VERIFIED_PARENT_EMAIL, mIsVerifiedParentEmail)
        outState.putString(KEY_CUR_STEP, mCurStep)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (mCurStep == "s_verify_email") {
            binding.indicator.setTotalSteps(4)
        }

        // Only the email field is handed to the validator; every other field slot is null.
        mValidator = EdmUserRegValidator(
            this,
            null,
            null,
            null,
            null,
            binding.textEmail,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            1
        )
        binding.textEmail.setText(currentEmail)
        // Reset after prefilling so the unchanged current address shows no validation state.
        binding.textEmail.resetState()

        binding.btnUpdateEmail.setOnClickListener(2000) {
            this.updateEmail()
        }
        // Blocks resubmitting the current address: enabled only when the field is filled and
        // differs from it.
        binding.btnUpdateEmail.setEnabled(mValidator?.areFieldsFilled() == true && currentEmail != binding.textEmail.getText())
    }

    /**
     * First stage of the update; on an accepted address it hands off to doModifiedEmail with the
     * progress indicator still showing.
     */
    private fun updateEmail() {
        launchUI {
            var validateEmail: ValidateEmail? = null
            binding.btnUpdateEmail.showProgressIndicator(true)
            try {
                validateEmail = withIO {
                    OneAPI.service.verifyEmail(binding.textEmail.getText(), mIsVerifiedParentEmail)
                }
            } catch (networkError: NetworkError) {
                NetworkErrorHandler.showToast(networkError)
            }

            if (validateEmail != null) {
                // Validity is checked before availability, so an address reported as both invalid
                // and taken gets the invalid status.
                if (!validateEmail.valid) {
                    mValidator?.setFieldValidStatus(37)
                    binding.btnUpdateEmail.showProgressIndicator(false)
                } else if (validateEmail.taken) {
                    mValidator?.setFieldValidStatus(69)
                    binding.btnUpdateEmail.showProgressIndicator(false)
                } else {
                    mValidator?.setFieldValidStatus(255)
                    // The progress indicator is not hidden here; doModifiedEmail hides it on both
                    // success and failure.
                    doModifiedEmail()
                }
            } else {
                // A failed or empty check still reports a status to the validator and stops the
                // spinner.
                mValidator?.setFieldValidStatus(0)
                binding.btnUpdateEmail.showProgressIndicator(false)
            }
        }
    }

    private fun doModifiedEmail() {
        launchUI {
            try {
                withIO {
                    // The same flag that picked the address decides whether it is sent as
                    // parentEmail or as email.
                    if (mIsVerifiedParentEmail) {
                        OneAPI.service.updateUserInfo(
                            parentEmail = binding.textEmail.getText()
                        )
                    } else {
                        OneAPI.service.updateUserInfo(
                            email = binding.textEmail.getText()
                        )
                    }
                }
                binding.btnUpdateEmail.showProgressIndicator(false)
                TrackNewRegistration.TeacherResendEmail().send("email_verification")
                ToastUtil.showShort(
                    getString(
                        R.string.verification_email_has_been_sent,
                        binding.textEmail.getText()
                    )
                )
                // Called last, after tracking and the toast, so the host reacts only to a
                // completed update.
                mListener?.onEmailUpdateSuccess(binding.textEmail.getText().toString())

            } catch (networkError: NetworkError) {
                binding.btnUpdateEmail.showProgressIndicator(false)
                val errors = NetworkErrorUtil.getErrors(networkError)
                // A server error mentioning "exists" is shown on the field with the same status as
                // the taken branch, instead of as a toast.
                if (errors != null && errors.contains("exists")) {
                    mValidator?.setFieldValidStatus(69)
                } else {
                    NetworkErrorHandler.showToast(networkError)
                }

            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): EmailUpdateFragmentBinding {
        return EmailUpdateFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Called by the validator on every edit and applies the same enabling rule as onViewCreated.
     * Typing the current address back clears the field's state.
     */
    override fun onAllFieldChanged() {
        binding.btnUpdateEmail.isEnabled = mValidator?.areFieldsFilled() == true &&
                                           currentEmail != binding.textEmail.text
        if (currentEmail == binding.textEmail.text) {
            binding.textEmail.resetState()
        }
    }

    companion object {

        private const val KEY_VERIFIED_PARENT_EMAIL = "verified_parent_email"
        private const val KEY_CUR_STEP = "cur_step"

        /**
         * currentStep defaults to null, which leaves the indicator's total unchanged.
         */
        fun newInstance(verifiedParentEmail: Boolean, currentStep: String? = null): EmailUpdateFragment {
            return EmailUpdateFragment().applyArguments {
                putBoolean(KEY_VERIFIED_PARENT_EMAIL, verifiedParentEmail)
                putString(KEY_CUR_STEP, currentStep)
            }
        }
    }
}
