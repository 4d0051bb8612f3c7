/*
 * Shows the closing step of the existing-organization onboarding flow: a welcome title with the
 * organization name and a description that highlights the conflict email. The org data and the new
 * password come in through newInstance arguments, are read back from the saved state after
 * recreation, and are written again in onSaveInstanceState. Both the button and the back key lead
 * to onGetStartedClick. That method asks the hosting activity, through Callback, to sign in with
 * the conflict email and password, or closes the screen if either is missing.
 */
package com.edmodo.app.page.auth.step.org

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.base.finish
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.onboarding.OrgOnboarding
import com.edmodo.app.page.auth.onboarding.IFlow
import com.edmodo.app.page.auth.onboarding.IStepViewFactory
import com.edmodo.app.page.auth.step.AuthToolbarNavIconSetter
import com.edmodo.app.track.TrackOrgOnboardingFlow
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.library.core.kotlin.setOnClickListener
import kotlinx.android.synthetic.main.fragment_org_onb_successfully.*

class OrgOnbSuccessfullyFragment : BaseFragment(), AuthToolbarNavIconSetter, OnKeyDownListener {

    private var orgOnboarding: OrgOnboarding? = null
    /**
     * The new password created in the previous page, need it to sign in
     */
    private var password: String? = null
    private var callback: Callback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves callback null when the host does not implement Callback, so a click
        // with valid credentials then does nothing.
        callback = context as? Callback
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_org_onb_successfully
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the saved state is read instead of the arguments; both use the same two
        // keys, so the reads below work for either source.
        val arguments = if (savedInstanceState == null) {
            arguments
        } else {
            savedInstanceState
        }

        arguments?.let {
            orgOnboarding = it.getParcelable(ARG_ORG_ONBOARDING)
            password = it.getString(ARG_PASSWORD)
        }

        // Tracking is sent only on first creation, so a configuration change does not send it
        // again.
        if (savedInstanceState == null) {
            TrackOrgOnboardingFlow.ResolveConflictPageDisplay().send()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        flowView.setFlow(IFlow.Default.createExistingOrgFlow(1))
        flowView.bindStepFactory(IStepViewFactory.Default())

        // Missing onboarding data gives empty strings rather than null, so the title and
        // description still format.
        val orgName = orgOnboarding?.enterpriseName.orEmpty()
        val conflictEmail = orgOnboarding?.conflictEmail.orEmpty()

        tvTitle.text = getString(R.string.welcome_to_x_org, orgName)
        // The conflict email inside the description is styled in black through LinkifiedText.
        tvDescription.text = LinkUtil.linkifyString(
            getString(R.string.org_created_successfully_tips, orgName, conflictEmail),
            LinkifiedText(conflictEmail, R.color.black, true, null)
        )
        btnGetStarted.setOnClickListener(2000L) {
            onGetStartedClick()
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? BaseActivity<*>)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
        showBackButton()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(ARG_ORG_ONBOARDING, orgOnboarding)
        outState.putString(ARG_PASSWORD, password)
        super.onSaveInstanceState(outState)
    }

    private fun onGetStartedClick() {
        val email = orgOnboarding?.conflictEmail
        // Without both the email and the password, sign-in cannot proceed, so the screen is
        // finished instead.
        if (email.isNullOrBlank() || password.isNullOrBlank()) {
            finish()
        } else {
            // The null check above smart-casts email to a non-null String here.
            callback?.signIn(email, password)
        }
    }

    override fun showBackButton() {
        showBackButton(R.drawable.svg_ic_close_purple)
    }

    override fun getTitle(): CharSequence {
        return ""
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is handled the same way as the button and returns true, so the press is consumed.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            onGetStartedClick()
            true
        } else {
            false
        }
    }

    interface Callback {
        fun signIn(usernameOrEmail: String?, password: String?)
    }

    companion object {

        /**
         * These keys are shared by the creation arguments and the saved instance state.
         */
        private const val ARG_ORG_ONBOARDING = "org_onboarding"
        private const val ARG_PASSWORD = "password"

        @JvmStatic
        fun newInstance(orgOnboarding: OrgOnboarding, newPassword: String): OrgOnbSuccessfullyFragment {
            return OrgOnbSuccessfullyFragment().apply {
                arguments = Bundle().also {
                    it.putParcelable(ARG_ORG_ONBOARDING, orgOnboarding)
                    it.putString(ARG_PASSWORD, newPassword)
                }
            }
        }
    }
}
