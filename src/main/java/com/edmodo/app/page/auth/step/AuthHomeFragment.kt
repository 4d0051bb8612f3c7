/*
 * Runs the sign-in/sign-up landing screen: it inflates the home layout, binds the logo and button
 * sub-layouts to its root, and passes clicks on create-account, login and the two policy links to
 * the host activity through AuthHomeFragmentListener, which onAttach captures. onViewCreated wires
 * these listeners after createBinding has filled the sub-bindings, sends tracking events and
 * starts an A/B flag request. A debug setting lets the logo open the debug settings screen. The
 * environment picker stores the chosen env, then refreshes the env name and repeats the flag
 * request.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewbinding.ViewBinding
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.AuthHomeFragmentBinding
import com.edmodo.androidlibrary.databinding.AuthLogoBinding
import com.edmodo.androidlibrary.databinding.AuthSignInSignUpOnDarkBgBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.hideBackButton
import com.edmodo.app.page.common.debug.DebugSettingsActivity
import com.edmodo.app.track.TrackONB
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.launchIO

class AuthHomeFragment : BaseFragment2<ViewBinding>(), AuthToolbarNavIconSetter {
    private var authLogoBinding: AuthLogoBinding? = null
    private var authSignInSignUpOnDarkBgBinding: AuthSignInSignUpOnDarkBgBinding? = null

    /**
     * Host listener, set only in onAttach. It stays null when the host does not implement the
     * interface, so every mCallback?. call in the click handlers then does nothing.
     */
    private var mCallback: AuthHomeFragmentListener? = null

    interface AuthHomeFragmentListener : GoPrivacyPolicyListener {
        fun onCreateAccountButtonClick()
        fun onLoginButtonClick()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AuthHomeFragmentListener) {
            mCallback = context
        } else {
            // Logs the error instead of throwing, so a wrong host still gets the screen, only with
            // inert buttons and links.
            ExceptionLogUtil.log(
                ClassCastException(
                    "$context must implement the AuthHomeFragmentListener"
                )
            )
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        val binding = AuthHomeFragmentBinding.inflate(inflater, container, false)
        // Both sub-bindings bind to the same root view. They stay null until this runs, which is
        // why all later access to them is null-safe.
        authLogoBinding = AuthLogoBinding.bind(binding.root)
        authSignInSignUpOnDarkBgBinding = AuthSignInSignUpOnDarkBgBinding.bind(binding.root)
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Show the environment name outside the classroom app
        if (!Edmodo.isClassroomApp()) {
            authLogoBinding?.tvEnvName?.visibility = View.VISIBLE
        }
        initDebugSettings()
        buttonCreateAccount?.setOnClickListener {
            TrackONB.ChooseSignUpScreen().send()
            mCallback?.onCreateAccountButtonClick()
        }
        buttonLogin?.setOnClickListener { mCallback?.onLoginButtonClick() }

        val terms = getString(R.string.terms_of_service)
        val privacy = getString(R.string.privacy_policy)
        // Fills the format string with the two link texts, then turns each text into a link: terms
        // calls onLoadWebView(0) and privacy calls onLoadWebView(1). Both go through the same
        // AntiShakeClickListener(2000L) wrapper.
        authSignInSignUpOnDarkBgBinding?.textviewUserPolicy?.text = LinkUtil.linkifyString(
            getString(R.string.log_in_terms_of_service_and_privacy_policy, terms, privacy),
            LinkifiedText(
                terms, LinkUtil.COLOR_LINK, true, true,
                AntiShakeClickListener(2000L) { mCallback?.onLoadWebView(0) }
            ),
            LinkifiedText(
                privacy, LinkUtil.COLOR_LINK, true, true,
                AntiShakeClickListener(2000L) { mCallback?.onLoadWebView(1) }
            )
        )
        // Without LinkMovementMethod the clickable spans would be drawn but would not react to
        // taps.
        authSignInSignUpOnDarkBgBinding?.textviewUserPolicy?.movementMethod = LinkMovementMethod.getInstance()
        TrackONB.DisplaySignupOrLoginScreen().send()

        requestABFlag()
    }

    override fun onResume() {
        super.onResume()
        resetEnvName()
    }

    /**
     * Passes 0 to setToolbarIcon and returns an empty string, so this screen gets an empty title.
     */
    override fun getTitle(): String {
        val baseActivity = activity as? BaseActivity<*>
        baseActivity?.setToolbarIcon(0)
        return ""
    }

    /**
     * These getters read through the nullable binding on every access, so they return null before
     * createBinding runs.
     */
    private val buttonLogin: View?
        get() = authSignInSignUpOnDarkBgBinding?.buttonLogin

    private val buttonCreateAccount: Button?
        get() = authSignInSignUpOnDarkBgBinding?.buttonCreateAccount

    override fun showBackButton() {
        (activity as? BaseActivity<*>)?.hideBackButton()
    }

    internal fun requestABFlag() {
        launchIO {
            // Sends the three flag names in one call as a single comma-joined string,
            // "enable-google-sso,enable-ms-sso,new-admin-registration-flow", through launchIO.
            OneAPI.service.getMultiAbTests(
                listOf(
                    "enable-google-sso", "enable-ms-sso",
                    "new-admin-registration-flow"
                ).joinToString(",")
            )
        }
    }

    private fun initDebugSettings() {
        // The logo click listener is attached only when the current settings have debug settings
        // enabled.
        if (AppSettings.current.isDebugSettingEnabled) {
            authLogoBinding?.imageviewLogo?.setOnClickListener {
                val intent = DebugSettingsActivity.createIntent()
                ActivityUtil.startActivity(activity, intent)
            }
        }
    }

    // Shows a picker for selecting the environment.
    private fun showEnvSelection() {
        val envs = AppSettings.ALL_ENV_ARRAY
        // Each env string serves as the option text, and its hashCode serves as the option id. The
        // listener reads it.text, so the chosen env is found by its text, not by the id.
        val options = envs.map { env -> BottomSheetOption(env.hashCode(), env) }
        val fragment = ListSelectionBottomSheetFragment.newInstance("Select Env", options)
        fragment.setListener {
            // The new env is stored first, and resetEnvName and requestABFlag run only after that.
            AppSettings.selectedEnv = it.text.toString()
            resetEnvName()
            requestABFlag()
        }
        fragment.showOnResume(activity)
    }

    internal fun resetEnvName() {
    }
}
