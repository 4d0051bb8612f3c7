/*
 * Lets a user resolve an organization onboarding whose email conflicts with an existing account,
 * by choosing a new password for a new personal email. newInstance stores the OrgOnboarding and
 * email in the arguments, and onCreate reads them back from saved state or from those arguments.
 * onViewCreated fills in the texts and links, sends both the Next button and the keyboard Done
 * action to swapAndFillAccountInfo, and builds a UserRegValidator over the two password fields.
 * swapAndFillAccountInfo validates the input, calls resolveConflict on the IO dispatcher and
 * passes the returned onboarding and the password to the host's Callback. Results reach the host
 * only if the attached activity implements Callback.
 */
package com.edmodo.app.page.auth.step.org

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.onboarding.OrgOnboarding
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.auth.onboarding.IFlow
import com.edmodo.app.page.auth.onboarding.IStepViewFactory
import com.edmodo.app.page.auth.step.GoPrivacyPolicyListener
import com.edmodo.app.page.auth.step.NewEditTextFragment
import com.edmodo.app.page.auth.step.UserRegValidator
import com.edmodo.app.track.TrackOrgOnboardingFlow
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import kotlinx.android.synthetic.main.fragment_new_pswd_for_org.*

class NewPasswordForOrgAccountFragment : NewEditTextFragment(), UserRegValidator.OnFieldChangedWatcher {

    // These keys serve both the newInstance arguments and onSaveInstanceState, so onCreate can
    // read either bundle the same way.
    companion object {
        private const val ORG_ONBOARDING = "org_onboarding"
        private const val NEW_PERSONAL_EMAIL = "new_personal_email"

        @JvmStatic
        fun newInstance(orgOnboarding: OrgOnboarding, newPersonalEmail: String) =
            NewPasswordForOrgAccountFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ORG_ONBOARDING, orgOnboarding)
                    putString(NEW_PERSONAL_EMAIL, newPersonalEmail)
                }
            }
    }

    // The host activity implements this, and also gets onLoadWebView from GoPrivacyPolicyListener
    // for the terms and privacy links.
    interface Callback : GoPrivacyPolicyListener {
        fun onPasswordForOrgChanged(onboarding: OrgOnboarding, newPassword: String)
    }

    // Set in onAttach only when the context implements Callback; otherwise it stays null and every
    // callback call is skipped without notice.
    var callback : Callback? = null
    // Stays null until onViewCreated, so the enabled checks fall back to false before then.
    var validator: UserRegValidator? = null

    private var orgOnboarding: OrgOnboarding? = null
    private var newPersonalEmail: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? Callback
    }

    override fun getTopViewId(): Int {
        return R.id.btnNext
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over the arguments after a recreation. If both are null the
        // fields stay null and the texts are built from empty strings.
        val bundle = savedInstanceState ?: arguments
        bundle?.let {
            orgOnboarding = it.getParcelable(ORG_ONBOARDING)
            newPersonalEmail = it.getString(NEW_PERSONAL_EMAIL)
        }
        // The display event is sent only on first creation, not when the fragment is recreated.
        if (savedInstanceState == null) {
            TrackOrgOnboardingFlow.PasswordInputPageDisplay().send()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        flowView.setFlow(IFlow.Default.createExistingOrgFlow(1))
        flowView.bindStepFactory(IStepViewFactory.Default())

        val conflictEmail: String = orgOnboarding?.conflictEmail ?: ""
        val org: String = orgOnboarding?.enterpriseName ?: ""
        tvTitle.text = getString(R.string.activate_org_account, org)
        // The conflict email in the description is styled black and has a null click listener.
        tvDescription.text = LinkUtil.linkifyString(
            getString(R.string.activate_new_org_account_tips, org, conflictEmail),
            LinkifiedText(conflictEmail, R.color.black, true, null)
        )

        val termsOfService = getString(R.string.terms_of_service)
        val privacyPolicy = getString(R.string.privacy_policy)
        // Terms pass 0 and privacy passes 1 to onLoadWebView, each wrapped in
        // AntiShakeClickListener(2000L).
        tvPrivacyPolicy.text = LinkUtil.linkifyString(
            getString(
                R.string.signing_up_terms_of_service_and_privacy_policy,
                termsOfService,
                privacyPolicy
            ),
            LinkifiedText(
                termsOfService,
                LinkUtil.COLOR_LINK,
                true,
                AntiShakeClickListener(2000L) {
                    callback?.onLoadWebView(0)
                }
            ),
            LinkifiedText(
                privacyPolicy,
                LinkUtil.COLOR_LINK,
                true,
                AntiShakeClickListener(2000L) {
                    callback?.onLoadWebView(1)
                }
            )
        )
        // Clickable spans in a TextView get no taps unless a LinkMovementMethod is set.
        tvPrivacyPolicy.movementMethod = LinkMovementMethod.getInstance()

        // Submitting from the repeat-password field triggers the same action as the next button
        etRepeatPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // A missing onboarding sends id 0. Returning true consumes the Done action, and
                // any other action is passed on.
                swapAndFillAccountInfo(orgOnboarding?.id ?: 0, newPersonalEmail, etPassword.text)
                true
            } else false
        }
        btnNext.setOnClickListener(2000L) {
            swapAndFillAccountInfo(orgOnboarding?.id ?: 0, newPersonalEmail, etPassword?.text)
        }
        validator = UserRegValidator(
            lifecycleOwner = this,
            etPassword = etPassword,
            etRepeatPassword = etRepeatPassword
        )
        // State is restored after the validator is built. This way the initial enabled state
        // computed below reflects the restored field contents.
        validator?.onRestoreInstanceState(savedInstanceState)
        // Registering this fragment makes the validator call onAllFieldChanged, which keeps
        // btnNext in sync as the user types.
        validator?.onFieldChangedWatcher = this
        btnNext?.isEnabled = validator?.areFieldsFilled() ?: false
    }

    override fun onResume() {
        super.onResume()
        (activity as? BaseActivity<*>)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
    }

    // Writes the same keys that newInstance uses, so onCreate's lookup works after a restore.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState.apply {
            putParcelable(ORG_ONBOARDING, orgOnboarding)
            putString(NEW_PERSONAL_EMAIL, newPersonalEmail)
        })
    }

    override fun getTitle(): CharSequence {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_pswd_for_org
    }

    // Both password fields are handed to the base class for its focus-change handling.
    override fun getFocusChangedEditTexts(): List<EditText> {
        return listOf(etPassword, etRepeatPassword)
    }

    override fun onAllFieldChanged() {
        btnNext?.isEnabled = validator?.areFieldsFilled() ?: false
    }

    // The tracking event is sent before validation, so rejected taps are counted too. Invalid or
    // blank input returns without any message: with validator null, null != true holds and the
    // coroutine ends. The password is passed as both of the last two resolveConflict arguments.
    private fun swapAndFillAccountInfo(onboardingId: Long, newEmail: String?, newPassword: Editable?) {
        launchUI {
            TrackOrgOnboardingFlow.RequestConflictBtnClick().send()
            val password = newPassword?.toString()
            if (validator?.areFieldsValid() != true) return@launchUI
            if (newEmail.isNullOrBlank() || password.isNullOrBlank()) return@launchUI
            showWaitIndicator(false)
            val result: OrgOnboarding? = try {
                withIO { OneAPI.service.resolveConflict(onboardingId, newEmail, password, password) }
            } catch (e: NetworkError) {
                ToastUtil.showShort(R.string.activate_org_account_error_tips)
                hideWaitIndicator()
                return@launchUI
            }
            hideWaitIndicator()
            // A null result ends the coroutine after the indicator is hidden, without calling the
            // callback.
            callback?.onPasswordForOrgChanged(result ?: return@launchUI, password)
        }
    }
}
