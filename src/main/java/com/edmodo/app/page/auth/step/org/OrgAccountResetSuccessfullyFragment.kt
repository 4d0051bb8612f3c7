/*
 * Shows the confirmation page after an organization password reset, with the user's username and a
 * start button. The nextStep value is read from the arguments or the saved state in onViewCreated,
 * saved again on save, and passed to the host activity's Callback when the button is tapped. A
 * null value becomes "done". The toolbar back button is hidden and the back key is swallowed.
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
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.page.auth.step.AuthToolbarNavIconSetter
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO

class OrgAccountResetSuccessfullyFragment : BaseFragment(), OnKeyDownListener,
    AuthToolbarNavIconSetter {
    companion object {

        @JvmStatic
        fun newInstance(nextStep: String) = OrgAccountResetSuccessfullyFragment().apply {
            arguments = Bundle().apply {
                putString("next_step", nextStep)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_org_reset_password_successfully

    interface Callback {
        fun onOrgResetPasswordFlowCompleted(nextStep: String)
    }

    private var callback: Callback? = null
    private var nextStep: String? = null

    /**
     * Students see their current username, and everyone else sees the last username used to log
     * in.
     */
    private fun getUsername() =
        if (AppSession.isStudent()) {
            AppSession.getCurrentUsername()
        } else {
            AppSession.getLastLoginUsername()
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Stays null if the host does not implement Callback, and a tap then has no effect.
        callback = context as? Callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle = savedInstanceState ?: arguments

        // If the bundle lacks the key, the current field value is kept as the default.
        this.nextStep = bundle?.getString("next_step", this.nextStep)

        launchUI {
            // The username is read on an IO thread, and the TextView is then updated back on the
            // UI coroutine.
            val username = withIO { getUsername() }

            requireView().findViewById<TextView>(R.id.tvDescription).text = LinkUtil.linkifyString(
                getString(R.string.username_template, username),
                LinkifiedText(username ?: "", R.color.black, true, null)
            )
        }

        // Attached synchronously, so the button can be tapped before the username text appears. A
        // missing nextStep falls back to "done".
        requireView().findViewById<ProgressTextButton>(R.id.btnStart)?.setOnClickListener(2 * DateUtils.SECOND_IN_MILLIS) {
            callback?.onOrgResetPasswordFlowCompleted(nextStep ?: "done")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saving the value lets a recreated fragment pass the same step to the callback.
        outState.putString("next_step", nextStep)

        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()

        showBackButton()

        (activity as? BaseActivity<*>)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
    }

    // This page offers no way back, so the back button is hidden.
    override fun showBackButton() {
        (activity as? BaseActivity<*>)?.let {
            ActivityExtension.hideBackButton(it)
        }
    }

    override fun getTitle(): CharSequence = ""

    // Consume the back key so the flow can only be left via the start button.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        // Keys other than back are reported as not handled.
        return false
    }
}
