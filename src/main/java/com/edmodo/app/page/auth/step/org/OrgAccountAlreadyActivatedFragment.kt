/*
 * Shows the welcome page for an organization account that turns out to be already activated.
 * Session data is read inside a UI coroutine to fill the title and the linkified description, and
 * the button is wired only after that. The fromLogin flag comes from the arguments or the saved
 * state. It decides whether the button and the back key notify the hosting activity through
 * Callback or close the fragment. The display event is tracked once per fresh creation.
 */
package com.edmodo.app.page.auth.step.org

import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.page.auth.onboarding.FlowView
import com.edmodo.app.page.auth.onboarding.IFlow
import com.edmodo.app.page.auth.onboarding.IStepViewFactory
import com.edmodo.app.page.auth.step.AuthToolbarNavIconSetter
import com.edmodo.app.track.TrackOrgOnboardingFlow
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener

class OrgAccountAlreadyActivatedFragment : BaseFragment(),
    AuthToolbarNavIconSetter, OnKeyDownListener {

    interface Callback {
        fun onActivatedOrgAccountDirectly()
    }

    companion object {

        @JvmStatic
        fun newInstance(fromLogin: Boolean) = OrgAccountAlreadyActivatedFragment().apply {
            arguments = Bundle().apply {
                putBoolean("from_login", fromLogin)
            }
        }
    }

    private var callback: Callback? = null

    private var fromLogin: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Stays null when the host activity does not implement Callback, so the login branch of
        // onGetStartedClick then does nothing.
        this.callback = context as? Callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state takes priority over the arguments, so a recreated fragment keeps the value
        // written in onSaveInstanceState.
        val bundle = savedInstanceState ?: arguments

        // If both bundles are null, the field keeps its default of false.
        fromLogin = bundle?.getBoolean("from_login", false) ?: fromLogin

        // Skipped on recreation, for example after rotation, so the page-display event is sent
        // only once per visit.
        if(savedInstanceState == null) {
            TrackOrgOnboardingFlow.AlreadyResolveConflictPageDisplay().send()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both setFlow and bindStepFactory are called on the same FlowView looked up by
        // R.id.flowView.
        requireView().findViewById<FlowView>(R.id.flowView).setFlow(IFlow.Default.createExistingOrgFlow(1))
        requireView().findViewById<FlowView>(R.id.flowView).bindStepFactory(IStepViewFactory.Default())

        launchUI {
            val orgName = AppSession.getEnterpriseAccountName()
            val email = AppSession.getCurrentUserEmail()

            requireView().findViewById<TextView>(R.id.tvTitle).text = getString(R.string.welcome_to_x_org, orgName)

            requireView().findViewById<TextView>(R.id.tvDescription).text = LinkUtil.linkifyString(
                getString(R.string.org_already_activated_tips, orgName, email),
                LinkifiedText(email ?: "", R.color.black, true, null)
            )

            // The listener is attached only after the session values above have been read, so the
            // button does nothing until then. The interval passed is 2 × 1000 = 2000 ms.
            requireView().findViewById<ProgressTextButton>(R.id.btnGetStarted).setOnClickListener(2 * DateUtils.SECOND_IN_MILLIS) {
                onGetStartedClick()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        (activity as? BaseActivity<*>)?.setToolbarIcon(R.drawable.ic_edmodo_logo)

        showBackButton()
    }

    override fun getTitle(): CharSequence = ""

    override fun getLayoutId(): Int = R.layout.fragment_org_onb_successfully

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the flag before super so that onCreate can read it back from savedInstanceState.
        outState.putBoolean("from_login", fromLogin)

        super.onSaveInstanceState(outState)
    }

    private fun onGetStartedClick() {
        // Entered from login, the host decides where to go next; otherwise the fragment closes
        // itself.
        if (fromLogin) {
            callback?.onActivatedOrgAccountDirectly()
        } else {
            FragmentExtension.finish(this)
        }
    }

    // The back key behaves like the "get started" button.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key; any other key is left to the caller.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            onGetStartedClick()
            true
        } else {
            false
        }
    }

    override fun showBackButton() {
        // Shows a close icon in place of the usual back arrow.
        FragmentExtension.showBackButton(this, R.drawable.svg_ic_close_purple)
    }
}
