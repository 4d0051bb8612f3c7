/*
 * Runs the email verification step of sign-up, for either the user's own email or a parent's
 * email, as chosen by a flag in the arguments. onCreate settles which address to show, and
 * onViewCreated wires the Next, update-email and resend actions. Verification is checked against
 * the server's getMe result in two places: quietly on every resume, and with a progress indicator
 * when Next is pressed. Both paths report success to the host activity through
 * EmailVerifyListener. A small integer state decides whether the resume check runs and whether the
 * error tips are visible.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.FragmentEmailVerifyBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.pref.CURRENT_USER_EMAIL
import com.edmodo.app.model.pref.CURRENT_USER_PARENT_EMAIL
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.track.TrackNewRegistration
import com.edmodo.app.track.TrackVerifyEmail
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO

class EmailVerifyFragment : BaseFragment2<FragmentEmailVerifyBinding>() {

    /**
     * Set only when the host activity implements the interface; otherwise it stays null and every
     * callback below is skipped silently.
     */
    private var listener: EmailVerifyListener? = null
    private var isVerifiedParentEmail = false


    /**
     * One of STATE_INIT, STATE_MODIFYING or STATE_VERIFIED_FAILED. Only STATE_INIT lets onResume
     * run its server check.
     */
    private var currentState = STATE_INIT
    private var email = ""
    private var mCurStep: String? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEmailVerifyBinding {
        return FragmentEmailVerifyBinding.inflate(layoutInflater, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is EmailVerifyListener) {
            listener = context
        } else {
            ExceptionLogUtil.log(IllegalArgumentException("$context should implement the EmailVerifyListener"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over the arguments. The email is not written to the saved state, so
        // after recreation it reads as "" here and falls back to the session value below.
        val bundle = savedInstanceState ?: arguments
        bundle?.apply {
            currentState = getInt(CURRENT_STATE)
            isVerifiedParentEmail = getBoolean("verified_parent_email", false)
            mCurStep = getString("cur_step", null)
            email = getString("email", "")
        }
        // A supplied address is stored in SharedPref under the parent or user key. A blank one is
        // replaced by the stored session address for the same role.
        if (email.isBlank()) {
            //fall back to the current user's email address if email is empty
            email = if (isVerifiedParentEmail) {
                AppSession.getCurrentUserParentEmail()
            } else {
                AppSession.getCurrentUserEmail()
            }.orEmpty()
        } else {
            if (isVerifiedParentEmail) {
                SharedPref.set(CURRENT_USER_PARENT_EMAIL, email)
            } else {
                SharedPref.set(CURRENT_USER_EMAIL, email)
            }
        }


        // Sends the tracking event only on first creation, not on recreation. A true value from
        // the onboarding flag sends the new-user event.
        if (savedInstanceState == null) {
            launchUI {
                val haveNotFinished = withIO {
                    SharedPref.get(SharedPrefKey.FINISH_ONBOARDING_BY_MOBILE_APP)
                }
                if (haveNotFinished) {
                    TrackVerifyEmail.NewUser().send()
                } else {
                    TrackVerifyEmail.ExistUser().send()
                }
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set different title
        if (isVerifiedParentEmail) {
            binding.tvTitle.text = getString(R.string.parent_permission_required)
            binding.layoutError.tvError.text = getString(R.string.parent_email_incorrect_tips)
            binding.btnNext.setText(R.string.parent_has_confirmed_account)
        } else {
            binding.tvTitle.text = getString(R.string.check_your_email_to_verify)
            binding.layoutError.tvError.text = getString(R.string.not_verified_email_error_tips)
            binding.btnNext.setText(R.string.next)
        }
        // The indicator is set to four steps only for the "s_verify_email" step; other steps keep
        // the layout's default.
        if (mCurStep == "s_verify_email") {
            binding.indicator.setTotalSteps(4)
        }
        // Skips the network call when the session already reports the user's own email as
        // verified. In parent mode the server is always checked.
        binding.btnNext.setOnClickListener(2000) {
            if (isVerifiedParentEmail || !AppSession.isCurrentUserEmailVerified()) {
                fetchEmailVerificationStatus()
            } else {
                listener?.onEmailVerifiedSuccessfully()
            }
        }
        // Switching to STATE_MODIFYING makes the next onResume skip its server check once, while
        // the user is away editing the address.
        binding.tvUpdateEmail.setOnClickListener(2000) {
            listener?.goUpdateEmail()
            this@EmailVerifyFragment.currentState = STATE_MODIFYING
        }
        binding.layoutResend.setOnClickListener(2000) {
            sendEmailVerificationLink()
        }
        binding.tvEmail.text = email
        ViewUtil.setTextViewUnderLine(binding.tvResend)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(CURRENT_STATE, currentState)
        outState.putBoolean("verified_parent_email", isVerifiedParentEmail)
        outState.putString("cur_step", mCurStep)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        // Checks only in STATE_INIT with a known address. A network error is ignored, and
        // showNormalView always runs afterwards. Unverified results change nothing here, unlike
        // fetchEmailVerificationStatus.
        if (currentState == STATE_INIT && email.isNotEmpty()) {
            //refresh user info on resume
            launchUI {
                try {
                    val me = withIO {
                        OneAPI.getService().getMe()
                    }
                    if (isVerifiedParentEmail && me?.isParentEmailVerified == true) {
                        listener?.onEmailVerifiedSuccessfully()
                    } else if (!isVerifiedParentEmail && me?.isEmailVerified == true) {
                        if (AppSession.isTeacher()) {
                            TrackNewRegistration.TeacherCompleteVerification().send("email_verification")
                        }
                        listener?.onEmailVerifiedSuccessfully()
                    }
                } catch (networkError: NetworkError) {
                    //just ignore this case
                } finally {
                    showNormalView()
                }
            }
        }
        // A resume in STATE_MODIFYING consumes that state, so the check runs again on the
        // following resume.
        if (currentState == STATE_MODIFYING) {
            currentState = STATE_INIT
        }
    }

    //Hide title, will set the title text in onViewCreated
    override fun getTitle(): CharSequence = ""

    /**
     * Shows the progress indicator around getMe. A verified result for the current mode goes to
     * the listener. An unverified result or a NetworkError switches to STATE_VERIFIED_FAILED so
     * the error tips appear. The indicator is cleared on both paths.
     */
    private fun fetchEmailVerificationStatus() {
        launchUI {
            try {
                binding.btnNext.showProgressIndicator(true)
                val me = withIO {
                    OneAPI.getService().getMe()
                }

                if (isVerifiedParentEmail && me?.isParentEmailVerified == true) {
                    listener?.onEmailVerifiedSuccessfully()
                } else if (!isVerifiedParentEmail && me?.isEmailVerified == true) {
                    if (AppSession.isTeacher()) {
                        TrackNewRegistration.TeacherCompleteVerification().send("email_verification")
                    }
                    listener?.onEmailVerifiedSuccessfully()
                } else {
                    setEmailViewByState(STATE_VERIFIED_FAILED)
                }
                binding.btnNext.showProgressIndicator(false)
            } catch (networkError: NetworkError) {
                setEmailViewByState(STATE_VERIFIED_FAILED)
                binding.btnNext.showProgressIndicator(false)
            }
        }
    }

    /**
     * Records the state and hides the keyboard. Only STATE_VERIFIED_FAILED shows the
     * incorrect-email tips; any other state hides them.
     */
    private fun setEmailViewByState(state: Int) {
        currentState = state
        DeviceUtil.hideVirtualKeyboard(activity)
        if (state == STATE_VERIFIED_FAILED) {
            binding.layoutError.layoutIncorrectTips.visibility = View.VISIBLE
        } else {
            binding.layoutError.layoutIncorrectTips.visibility = View.GONE
        }
    }


    /**
     * Entering STATE_MODIFYING hides any error tips and makes the next onResume skip its check,
     * which covers leaving the app to open the mail. The address is copied first so the request
     * and the toast use the value from the moment of the tap.
     */
    private fun sendEmailVerificationLink() {
        setEmailViewByState(STATE_MODIFYING)
        val email = this.email
        launchUI {
            try {
                withIO {
                    OneAPI.getService().sendVerificationEmail(email)
                }
                ToastUtil.showShort(getString(R.string.verification_email_has_been_sent,
                        email))
            } catch (networkError: NetworkError) {
                ToastUtil.showShort(R.string.failed_to_send_email)
            }
        }
    }

    /**
     * Must be implemented by the host activity, as onAttach checks the context rather than a
     * parent fragment.
     */
    interface EmailVerifyListener {

        fun onEmailVerifiedSuccessfully()

        fun onLogoutClick()

        fun goUpdateEmail()
    }

    companion object {
        private const val CURRENT_STATE = "current_state"
        private const val STATE_INIT = 1

        /**
         * The state a verify page opened by the onboarding steps starts in.
         */
        const val WHERE_FROM_DEFAULT = STATE_INIT

        /**
         * Public so callers can pass it to newInstance and start in the modifying state.
         */
        const val STATE_MODIFYING = 3

        private const val STATE_VERIFIED_FAILED = 5

        @JvmStatic
        fun newInstance(verifiedParentEmail: Boolean, state: Int = STATE_INIT, currentStep: String? = null, newEmail: String? = null): EmailVerifyFragment {
            return EmailVerifyFragment().apply {
                arguments = Bundle().apply {
                    putInt(CURRENT_STATE, state)
                    putBoolean("verified_parent_email", verifiedParentEmail)
                    putString("cur_step", currentStep)
                    putString("email", newEmail)
                }
            }
        }
    }
}
