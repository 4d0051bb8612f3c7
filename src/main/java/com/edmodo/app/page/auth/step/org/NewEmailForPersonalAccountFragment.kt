/*
 * Collects and checks a new email address for joining an organization, where the organization is
 * identified by a payload string. The payload and the fromLogin flag come from the arguments or
 * from saved state. onViewCreated wires the two email fields to a UserRegValidator, and
 * requestData then loads the organization info so the title and description can be filled in.
 * Pressing Next or Done runs verifyEmail, which asks the server about the address. When the
 * address is valid and not taken, verifyEmail passes the OrgOnboarding and the email to the host's
 * Callback.
 */
package com.edmodo.app.page.auth.step.org

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showBackButton
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.ValidateEmail
import com.edmodo.app.model.datastructure.onboarding.OrgOnboarding
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.auth.onboarding.IFlow
import com.edmodo.app.page.auth.onboarding.IStepViewFactory
import com.edmodo.app.page.auth.step.AuthToolbarNavIconSetter
import com.edmodo.app.page.auth.step.NewEditTextFragment
import com.edmodo.app.page.auth.step.UserRegValidator
import com.edmodo.app.page.auth.step.UserRegValidator.OnFieldChangedWatcher
import com.edmodo.app.track.TrackOrgOnboardingFlow
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import kotlinx.android.synthetic.main.fragment_new_email_for_personal.*

class NewEmailForPersonalAccountFragment : NewEditTextFragment(), OnKeyDownListener,
    AuthToolbarNavIconSetter, OnFieldChangedWatcher {

    companion object {

        /**
         * 'fromLogin' controls how the back key is handled.
         */
        @JvmStatic
        fun newInstance(payload: String?, fromLogin: Boolean): NewEmailForPersonalAccountFragment {
            val fragment = NewEmailForPersonalAccountFragment()

            val args = Bundle()
            // These keys must match the ones read in onCreate and written in onSaveInstanceState,
            // or the payload and flag are lost when the fragment is recreated.
            args.putString("payload", payload)
            args.putBoolean("from_login", fromLogin)
            fragment.arguments = args

            return fragment
        }
    }

    // The hosting activity implements this. onAttach casts the context with as?, so a host that
    // does not implement it leaves callback null and every callback call does nothing.
    interface Callback {
        fun onNewEmailForExistingVerified(orgOnboarding: OrgOnboarding, newEmail: String)
        fun onCurAccountAlreadyActivated(fromLogin: Boolean)
        fun onOrgFlowInterrupted()
    }

    var orgPayload: String? = null
        private set
    // Once this is set, requestData reuses it and skips the network request.
    private var orgOnboarding: OrgOnboarding? = null
    private var fromLogin = false

    private var callback: Callback? = null
    private var validator: UserRegValidator? = null

    // getTopViewId returns this.
    private val topViewId = R.id.btnNext

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? Callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState ?: arguments)?.let {
            // Saved state takes precedence over the arguments. If both are null, the payload stays
            // null and fromLogin stays false.
            orgPayload = it.getString("payload")
            fromLogin = it.getBoolean("from_login")
            orgOnboarding = it.getParcelable("org_onboarding")
        }

        if (savedInstanceState == null) {
            // This event is sent only on first creation, not when the fragment is recreated from
            // saved state.
            TrackOrgOnboardingFlow.EmailInputPageDisplay().send()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        flowView.setFlow(IFlow.Default.createExistingOrgFlow(0))
        flowView.bindStepFactory(IStepViewFactory.Default())

        // Done on the repeat field runs the same check as Next. Returning true consumes that
        // action, and any other action returns false so its default handling still happens.
        etRepeatEmail.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                verifyEmail(etEmail?.getText())
                return@setOnEditorActionListener true
            }
            false
        }

        btnNext.setOnClickListener(2000) {
            // Only the first email field is passed in. Whether it matches the repeat field is left
            // to the validator's areFieldsValid.
            verifyEmail(etEmail?.getText())
        }

        validator = UserRegValidator(this, etEmail = etEmail, etRepeatEmail = etRepeatEmail)
        // The validator restores its state before the watcher is attached. The button is then
        // enabled only if the fields are filled, and it stays disabled if the validator is null.
        validator?.onRestoreInstanceState(savedInstanceState)
        validator?.onFieldChangedWatcher = this
        btnNext?.isEnabled = validator?.areFieldsFilled() ?: false

        requestData()
    }

    override fun onResume() {
        super.onResume()
        (activity as? BaseActivity<*>)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
        showBackButton()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("payload", orgPayload)
        outState.putBoolean("from_login", fromLogin)
        super.onSaveInstanceState(outState)
    }

    /**
     * 1. Make extra API call to get Organization info.
     * 2. Display enterprise information.
     */
    private fun requestData() {
        launchUI {
            if (orgOnboarding != null) {
                orgOnboarding?.let { setOrgOnbInfo(it) }
                return@launchUI
            }
            // The loading view appears only when a fetch is actually needed.
            showLoadingView()
            try {
                val info = withIO { OneAPI.service.getOrgInfoFromPayload(orgPayload) }
                if (info != null) {
                    // A response with isDisplayOnboarding false is handled like an already
                    // activated account, so the host is told instead of the page being shown.
                    if (info.isDisplayOnboarding) {
                        orgOnboarding = info
                        showNormalView()
                        setOrgOnbInfo(info)
                    } else {
                        // Payload for Account activated
                        callback?.onCurAccountAlreadyActivated(fromLogin)
                    }
                } else {
                    // A null response shows the error view with no error object.
                    showErrorView(null)
                }
            } catch (error: NetworkError) {
                // A 403 is treated the same as an already activated account, and any other
                // NetworkError goes to the error view. Other exception types are not caught here.
                if (error.statusCode == 403) {
                    // Payload for Account activated
                    callback?.onCurAccountAlreadyActivated(fromLogin)
                } else {
                    showErrorView(error)
                }
            }
        }
    }

    /**
     * [OrgOnboarding] could not be as 'null' which has been handled ahead.
     */
    private fun setOrgOnbInfo(info: OrgOnboarding) {
        // A null enterpriseName becomes an empty string, so the formatted title never contains the
        // text null.
        tvTitle.text = getString(R.string.activate_org_account, info.enterpriseName ?: "")
        // The conflicting email is styled as linked black text inside the tips text. A null
        // conflictEmail gives an empty link target.
        tvDescription.text = LinkUtil.linkifyString(
            getString(R.string.activate_org_account_tips, info.conflictEmail, info.enterpriseName ?: ""),
            LinkifiedText(info.conflictEmail ?: "", R.color.black, true, null)
        )
    }

    private fun verifyEmail(newEmail: Editable?) {
        DeviceUtil.hideVirtualKeyboard(activity)

        launchUI {
            // The click is tracked before validation, so attempts that fail validation are counted
            // too.
            TrackOrgOnboardingFlow.EmailGlobalBtnClick().send()

            if (validator?.areFieldsValid() != true
                || newEmail == null) {
                // This returns before the wait indicator is shown, so there is nothing to hide.
                return@launchUI
            }

            // Verify if email has been taken
            showWaitIndicator(true)
            var verifyEmail: ValidateEmail? = null
            try {
                verifyEmail = withIO {
                    OneAPI.service.verifyEmail(newEmail.toString())
                }
            } catch (error: NetworkError) {
                // On a network error verifyEmail stays null, so control also reaches the final
                // else branch, which hides the indicator again.
                hideWaitIndicator()
                validator?.setFieldValidStatus(0)
            }

            if (verifyEmail != null) {
                hideWaitIndicator()
                // Validity is checked before the taken flag. Only a valid address that is not
                // taken reaches the callback.
                if (!verifyEmail.valid) {
                    validator?.setFieldValidStatus(37)
                } else if (verifyEmail.taken) {
                    ToastUtil.showShort(R.string.new_email_for_person_has_been_taken)
                    validator?.setFieldValidStatus(69)
                } else {
                    validator?.setFieldValidStatus(255)
                    if (callback != null) {
                        // If requestData has not stored orgOnboarding yet, the verified email is
                        // not passed on.
                        orgOnboarding?.let { callback?.onNewEmailForExistingVerified(it, newEmail.toString()) }
                    }
                }
            } else {
                hideWaitIndicator()
            }
        }
    }

    override fun onAllFieldChanged() {
        // This runs on every field change, so the button follows whether both fields are filled.
        btnNext?.isEnabled = validator?.areFieldsFilled() ?: false
    }

    override fun showBackButton() {
        this.showBackButton(R.drawable.svg_ic_close_purple)
    }

    override fun getTitle(): CharSequence {
        return ""
    }

    override fun getTopViewId(): Int {
        return topViewId
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_email_for_personal
    }

    override fun getFocusChangedEditTexts(): List<EditText> {
        return listOf(etEmail, etRepeatEmail)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is always consumed here: with fromLogin the host is told the flow was
        // interrupted, otherwise the page finishes. Returning false for other keys lets the host
        // handle them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromLogin) {
                callback?.onOrgFlowInterrupted()
            } else {
                finish()
            }
            return true
        }
        return false
    }
}
