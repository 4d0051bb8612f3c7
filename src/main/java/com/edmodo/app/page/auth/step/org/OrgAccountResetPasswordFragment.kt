/*
 * Runs the password step of organization account onboarding. It sets up the screen for either the
 * bulk-upload student login flow or the account-activation flow, and attaches an
 * EdmUserRegValidator to the new-password and confirm-password inputs. When Next is tapped, it
 * sends the new password to the users service. The validator's field-change callback keeps Next
 * enabled only while both fields are filled. Results reach the host through Callback, which the
 * attaching context must implement, and the running request job is cancelled when onCancel fires.
 */
package com.edmodo.app.page.auth.step.org

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.FragmentOrgResetPasswordBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideBackButton
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showBackButton
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.UsersService
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.auth.step.AuthToolbarNavIconSetter
import com.edmodo.app.page.auth.step.EdmUserRegValidator
import com.edmodo.app.page.auth.step.GoPrivacyPolicyListener
import com.edmodo.app.page.auth.step.UserRegStepHelper
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO

import kotlinx.coroutines.Job

class OrgAccountResetPasswordFragment : BaseFragment2<FragmentOrgResetPasswordBinding>(), OnKeyDownListener,
    DialogInterface.OnCancelListener, AuthToolbarNavIconSetter,
    EdmUserRegValidator.OnFieldChangedWatcher {
    /**
     * onOrgResetPwdSuccessfully receives the step name that UserRegStepHelper returns for
     * "reset_password".
     */
    interface Callback : GoPrivacyPolicyListener {
        fun onOrgResetPwdSuccessfully(nextStep: String)
        fun onOrgResetPwdFailed()
    }

    private var callback: Callback? = null

    private var validator: EdmUserRegValidator? = null
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentOrgResetPasswordBinding.inflate(inflater, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves callback null when the host does not implement Callback, so every
        // callback?. call, including link clicks and success, becomes a no-op.
        callback = context as? Callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (UserRegStepHelper.isVariantBulkUploadStudentLoginFlow()) {
            binding.apply {
                tvLabel.visibility = View.VISIBLE
                tvDescription.visibility = View.GONE
                tvPrivacyPolicy.visibility = View.GONE
                // The step indicator shows only when the current step lies in 1..total. For
                // example, current 2 with total 4 calls setSteps(4, 2), while current 0, or 5 with
                // total 4, hides it.
                SharedPref.get(SharedPrefKey.CURRENT_ONBOARDING_STEP).apply {
                    val totalSteps = SharedPref.get(SharedPrefKey.TOTAL_ONBOARDING_STEP)
                    if (this > 0 && totalSteps > 0 && this <= totalSteps) {
                        indicator.visibility = View.VISIBLE
                        indicator.setSteps(totalSteps, this)
                    } else {
                        indicator.visibility = View.GONE
                    }
                }

                tvTitle.text = getString(R.string.password)

            }
        } else {
            binding.apply {
                indicator.visibility = View.GONE
                tvLabel.visibility = View.GONE
                tvDescription.visibility = View.VISIBLE
                tvPrivacyPolicy.visibility = View.VISIBLE
                tvTitle.text = getString(R.string.activate_your_account)
                // The username is read on the IO dispatcher and then set on the main thread, so
                // the description text appears after the view is already shown.
                launchUI {
                    val preUsername = withIO {
                        getUsername()
                    }
                    binding.tvDescription.text = LinkUtil.linkifyString(
                        getString(R.string.username_template, preUsername),
                        *arrayOf(
                            LinkifiedText(preUsername.orEmpty(), R.color.black, true, null)
                        )
                    )
                }

                val uriTos = getString(R.string.terms_of_service)
                val uriPrivacy = getString(R.string.privacy_policy)
                // The two links call onLoadWebView with 0 for terms of service and 1 for privacy
                // policy. Each is wrapped in AntiShakeClickListener with a 2000 ms window.
                tvPrivacyPolicy.text = LinkUtil.linkifyString(
                    getString(R.string.signing_up_terms_of_service_and_privacy_policy, uriTos, uriPrivacy),
                    *arrayOf(
                        LinkifiedText(uriTos, LinkUtil.COLOR_LINK, true, AntiShakeClickListener(2000L) {
                            // terms of service
                            callback?.onLoadWebView(0)
                        }),
                        LinkifiedText(uriPrivacy, LinkUtil.COLOR_LINK, true, AntiShakeClickListener(2000L) {
                            // privacy policy
                            callback?.onLoadWebView(1)
                        })
                    )
                )
                // Without LinkMovementMethod, the clickable spans in this text would not receive
                // taps.
                tvPrivacyPolicy.movementMethod = LinkMovementMethod.getInstance()
            }
        }
        validator = EdmUserRegValidator(
            this,
            null,
            binding.textInputNewPassword, binding.textInputConfirmPassword

        )
        validator?.apply {
            onFieldChangedWatcher = this@OrgAccountResetPasswordFragment
            onRestoreInstanceState(savedInstanceState)
        }
        binding.btnNext.apply {
            isEnabled = validator?.areFieldsFilled() == true
            setOnClickListener(2000L) {
                resetPassword()
            }
        }
    }

    private var job: Job? = null
    /**
     * This method checks full validity, not just filled fields. If the fields are invalid, it
     * shows a toast and makes no request.
     */
    private fun resetPassword() {
        if (validator?.areFieldsValid() == true) {
            showWaitIndicator(false)
            job = launchUI {
                val nextStep = try {
                    withIO {
                        (OneAPI.getService() as UsersService).changePassword(
                            password = binding.textInputNewPassword.text
                        )
                        // The next step is fetched only after changePassword returns, so a failed
                        // change never advances onboarding.
                        UserRegStepHelper.getNextOnboardingStep("reset_password")
                    }
                } catch (e: NetworkError) {
                    NetworkErrorHandler.showToast(e)
                    LogUtil.e(e) { "Failed to reset password" }
                    return@launchUI
                } finally {
                    // The finally block hides the indicator on success, on failure and on
                    // coroutine cancellation alike.
                    hideWaitIndicator()
                }
                callback?.onOrgResetPwdSuccessfully(nextStep)
            }
        } else {
            ToastUtil.showShort(R.string.fill_in_all_fields)
        }
    }

    /**
     * Username shown in the account description.
     */
    fun getUsername(): String? {
        // Students see the current session username, and everyone else sees the last-login
        // username. Either value may be null.
        return if (AppSession.isStudent) {
            AppSession.currentUsername
        } else {
            AppSession.lastLoginUsername
        }
    }

    override fun onCancel(dialog: DialogInterface?) {
        job?.cancel()
        job = null
    }

    override fun getTitle(): CharSequence = ""

    override fun onAllFieldChanged() {
        // This check only asks whether the fields are filled. Validity is checked later, when Next
        // is tapped.
        binding.btnNext.isEnabled = validator?.areFieldsFilled() == true
    }

    /**
     * The bulk-upload flow hides the back button. Every other flow shows a close icon in its
     * place.
     */
    override fun showBackButton() {
        if (UserRegStepHelper.isVariantBulkUploadStudentLoginFlow()) {
            (activity as? BaseActivity<*>)?.hideBackButton()
        } else {
            (activity as? BaseActivity<*>)?.showBackButton(R.drawable.svg_ic_close_purple)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back finishes the screen, and returning true consumes the event. All other keys return
        // false so the host can handle them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return false
    }

    companion object {
        /**
         * The factory takes no arguments, because all setup comes from UserRegStepHelper,
         * SharedPref and AppSession.
         */
        @JvmStatic
        fun newInstance() =
            OrgAccountResetPasswordFragment()
    }
}
