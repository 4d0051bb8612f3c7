/*
 * A screen for recovering an account, where the user looks it up by email or username, or by phone
 * number with a country dial code, and the result is handed to the host activity. Two tabs decide
 * which input is shown and which path the Next button takes. Every edit, tab change or phone
 * change re-checks whether the visible field is filled and enables the button to match. A lookup
 * runs on the IO dispatcher and, based on which identities matched, calls exactly one listener
 * method or shows a toast. The chosen country comes from a picker activity whose result is
 * delivered through an activity-result launcher.
 */
package com.edmodo.app.page.auth.step

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.AccountRecoveryFragmentBinding
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.auth.AccountRecovery
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.auth.CountryCodePickerActivity
import com.edmodo.app.page.auth.countrycode.CountryCodeHelper
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.ui.EdmPhoneInputText
import com.google.android.material.tabs.TabLayout

/**
 * Listens to its own tab layout and to the phone input widget, so tab switches, country picking
 * and the phone keyboard's done action all come back into this class.
 */
class AccountRecoveryFragment : NewEditTextFragment2<AccountRecoveryFragmentBinding>(),
    TabLayout.OnTabSelectedListener,
    EdmPhoneInputText.PhoneInputTextListener {

    /**
     * Stays null when the attached context does not implement the listener; every callback is then
     * skipped silently through the safe calls.
     */
    private var mCallback: AccountRecoveryConfirmedListener? = null

    /**
     * Mirrors the enabled state of the Next button and survives recreation under KEY_VALID.
     */
    private var isUsernameOrEmailValid = false

    /**
     * Starts as the device's country; its dial code is prefixed to the phone digits in getNumber.
     */
    private var mSelectedCountry = CountryCodeHelper().deviceCountry

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context that does not implement the listener is only logged, not thrown, so the screen
        // still works but cannot navigate anywhere.
        if (context is AccountRecoveryConfirmedListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(ClassCastException("$context must implement" +
                    " the AccountRecoveryConfirmedListener"))
        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * as registerForActivityResult requires. Cancelled results are ignored.
     */
    private val mCountryCodeResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // A missing "country_code" extra arrives as null, which selectPhoneCountry ignores, so
            // the previous country is kept.
            selectPhoneCountry(data?.getParcelableExtra<Country>("country_code"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The done key on the username field always takes the email path, whatever tab is
        // selected; the field is only visible on the email tab.
        binding!!.loginComponent.etUsernameOrEmail.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                sendResetPasswordRequest()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        binding!!.loginComponent.etUsernameOrEmail.addTextChangedListener(object : TextWatcherAdapter {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                setFieldValidStatus(areFieldsComplete())
            }
        })
        // Applies the restored flag first; the call at the end of this method then replaces it
        // with the real state of the fields.
        binding!!.buttonNext.setEnabled(isUsernameOrEmailValid)
        binding!!.buttonNext.setOnClickListener(2000) { v ->
            val tab: TabLayout.Tab? =
                getSelectedTab(
                    binding!!.loginComponent.tlOnbSwitch
                )
            val tabName: String? = tab?.let { getTabName(it) }
            // Only the email tab goes to the reset request; the phone tab, or a tab without a name
            // tag, goes to the phone lookup.
            if (tabName == USERNAME_TAB_EMAIL) {
                sendResetPasswordRequest()
            } else {
                checkAccount()
            }
        }
        binding!!.loginComponent.phoneNumber.setCountryCode(mSelectedCountry.dialCodeWithPlus)
        binding!!.loginComponent.phoneNumber.setPhoneInputTextListener(this)
        // The shared login layout also has password fields, which recovery does not use.
        binding!!.loginComponent.tvPassword.visibility = View.GONE
        binding!!.loginComponent.textInputPassword.visibility = View.GONE
        ViewUtil.setTextViewUnderLine(binding!!.tvHelp)
        binding!!.tvHelp.setOnClickListener(2000) { v ->
            ActivityUtil.startActivity(
                activity,
                EdmodoWebViewActivity.createIntent(
                    null,
                    AppSettings.current.helpCenterPath + "/en-gb/articles/205011814" +
                            "-Forgot-your-Username-Student-", null)
            )
        }
        ViewUtil.setTextViewUnderLine(binding!!.tvSignUp)
        binding!!.layoutSignUp.setOnClickListener(2000) { v -> mCallback?.goSignUp() }
        // Tabs must exist before areFieldsComplete reads the selected tab, so this order matters.
        setUpTabViews()
        setFieldValidStatus(areFieldsComplete())
    }

    /**
     * Clears the toolbar icon as a side effect and returns an empty title.
     */
    override fun getTitle(): String? {
        (activity as? BaseActivity<*>)?.setToolbarIcon(0)
        return ""
    }

    override fun getFocusChangedEditTexts(): List<EditText> {
        return listOf(binding!!.loginComponent.etUsernameOrEmail)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Only the validity flag is restored; the typed text and selected tab are not kept
            // here.
            isUsernameOrEmailValid = savedInstanceState.getBoolean(KEY_VALID, false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_VALID, isUsernameOrEmailValid)
        super.onSaveInstanceState(outState)
    }

    private fun getSelectedTab(tabLayout: TabLayout): TabLayout.Tab? {
        return tabLayout.getTabAt(tabLayout.selectedTabPosition)
    }

    /**
     * The tab's identity is the tag stored on its custom view, so a tab inflated without a context
     * has no name and counts as neither email nor phone.
     */
    private fun getTabName(tab: TabLayout.Tab): String? {
        return tab.customView?.getTag(R.id.tlOnbSwitchItem)?.toString()
    }

    private fun setTabName(tab: TabLayout.Tab?, value: String) {
        tab?.customView?.setTag(R.id.tlOnbSwitchItem, value)
    }

    /**
     * Blank text counts as incomplete, so "   " leaves the button disabled.
     */
    private fun isComplete(editText: EditText): Boolean {
        return !editText.getText().isNullOrBlank()
    }

    private fun sendResetPasswordRequest() {
        // Checks only for empty text; blank text is sent as it is.
        if (!binding!!.loginComponent.etUsernameOrEmail.getText().isNullOrEmpty()) {
            DeviceUtil.hideVirtualKeyboard(activity, binding!!.loginComponent.etUsernameOrEmail)
            binding!!.buttonNext.showProgressIndicator(true)
            val identification = binding!!.loginComponent.etUsernameOrEmail.getText().toString()
            // Wraps the lookup in its own coroutine; a NetworkError caught here shows "account not
            // found" and hides the progress indicator.
            launchUI(this) {
                try {
                    doAccountRecoveryFlow(identification)
                } catch (e: NetworkError) {
                    ToastUtil.showShort(com.edmodo.androidlibrary.R.string.account_not_found)
                    binding!!.buttonNext.showProgressIndicator(false)
                }
            }
        } else {
            ToastUtil.showShort(com.edmodo.androidlibrary.R.string.fill_in_all_fields)
        }
    }

    private fun checkAccount() {
        // Checks the raw digits first, because getNumber would still return the dial code when no
        // digits were typed.
        if (binding!!.loginComponent.phoneNumber.getPhoneNumber().isNullOrEmpty()) {
            ToastUtil.showShort(com.edmodo.androidlibrary.R.string.fill_in_all_fields)
            return
        }
        // With dial code "1" and digits "5551234" this gives "15551234".
        val number = getNumber()
        if (number.isNotEmpty()) {
            binding!!.buttonNext.showProgressIndicator(true)
            doAccountRecoveryFlow(number)
            DeviceUtil.hideVirtualKeyboard(activity, binding!!.loginComponent.phoneNumber)
        }
    }

    /**
     * Decides the outcome of a lookup: any matched identity means the account exists, SMS
     * verification is the fallback, and otherwise a toast says the account was not found.
     */
    private fun doAccountRecoveryFlow(emailOrUsername: String?) {
        launchUI(this) {
            // Declared as a var captured by the lambdas, so Kotlin cannot smart-cast it, which is
            // why the non-null assertions follow.
            var recovery: AccountRecovery? = null
            try {
                withIO {
                    recovery = OneAPI.getService().getAccountRecoveryStatus(emailOrUsername)
                }
            } catch (e: NetworkError) {
                binding!!.buttonNext.showProgressIndicator(false)
                ToastUtil.showShort(com.edmodo.androidlibrary.R.string.error_general)
                return@launchUI
            }

            try {
            if (recovery?.isMatchedStudentIdentity == true ||
                recovery?.isMatchedTeacherIdentity == true ||
                recovery?.isMatchedParentIdentity == true) {
                val nextOptions: List<AccountRecovery.NextStepOption?>? = recovery?.nextStepOptions
                // A student match always goes to selection. A teacher or parent match with no
                // next-step options goes to the confirmed callback, for example a teacher match
                // whose option list is empty.
                if (!nextOptions.isNullOrEmpty() || recovery?.isMatchedStudentIdentity == true) {
                    mCallback?.onAccountRecoverySelection(
                        recovery!!,
                        emailOrUsername
                    )
                } else {
                    mCallback?.onAccountRecoveryConfirmed()
                }
            } else if (recovery != null && recovery!!.isViaSmsCode) {
                mCallback?.onViaSmsCodeConfirmed(recovery!!)
            } else {
                ToastUtil.showShort(com.edmodo.androidlibrary.R.string.account_not_found)
            }
            // Reached on every non-failing outcome, so the indicator is hidden after a callback or
            // a toast.
            binding!!.buttonNext.showProgressIndicator(false)
        } catch (e: NetworkError) {
            binding!!.buttonNext.showProgressIndicator(false)
            ToastUtil.showShort(com.edmodo.androidlibrary.R.string.error_general)
        }
        }
    }

    /**
     * The single place that keeps the flag and the button's enabled state in step.
     */
    private fun setFieldValidStatus(isValid: Boolean) {
        isUsernameOrEmailValid = isValid
        binding!!.buttonNext.isEnabled = isValid
    }

    private fun setUpTabViews() {
        // Guarded on an empty tab layout so the listener and the tabs are added once per layout.
        // Email must sit at index 0 and phone at index 1, because selectTabView looks them up by
        // position.
        if (binding!!.loginComponent.tlOnbSwitch.getTabCount() == 0) {
            binding!!.loginComponent.tlOnbSwitch.addOnTabSelectedListener(this)
            val emailTab: TabLayout.Tab = binding!!.loginComponent.tlOnbSwitch.newTab()
            context?.let {
                emailTab.setCustomView(
                    LayoutInflater.from(it).inflate(
                        R.layout.edm_tab_item_text, binding!!.loginComponent.tlOnbSwitch, false
                    )
                )
                (emailTab.getCustomView() as? AppCompatTextView)?.setText(R.string.email_or_username)
            }

            setTabName(emailTab, USERNAME_TAB_EMAIL)
            // Added without selecting it; selection happens through selectTabView below, which
            // triggers onTabSelected and the validity check.
            binding!!.loginComponent.tlOnbSwitch.addTab(emailTab, false)
            val phoneTab: TabLayout.Tab = binding!!.loginComponent.tlOnbSwitch.newTab()
            context?.let {
                phoneTab.setCustomView(
                    LayoutInflater.from(it).inflate(
                        R.layout.edm_tab_item_text, binding!!.loginComponent.tlOnbSwitch, false
                    )
                )
                (phoneTab.getCustomView() as? AppCompatTextView)?.setText(R.string.phone_number)
            }

            setTabName(phoneTab, USERNAME_TAB_PHONE)
            binding!!.loginComponent.tlOnbSwitch.addTab(phoneTab, false)
        }

        // Always returns to the email tab, even when the tabs already existed.
        selectTabView(USERNAME_TAB_EMAIL)
    }

    /**
     * The email branch toggles the inputs even if tab 0 is missing, while the phone branch changes
     * nothing unless tab 1 exists. Unknown names do nothing.
     */
    private fun selectTabView(tabName: String?) {
        if (USERNAME_TAB_EMAIL == tabName) {
            var tab = binding!!.loginComponent.tlOnbSwitch.getTabAt(0)
            if (tab != null && !tab.isSelected) {
                tab.select()
            }
            binding!!.loginComponent.etUsernameOrEmail.visibility = View.VISIBLE
            binding!!.loginComponent.phoneNumber.visibility = View.GONE
            binding!!.loginComponent.tvTips.setText(R.string.email_or_username)
        } else if (USERNAME_TAB_PHONE == tabName) {
            var tab = binding!!.loginComponent.tlOnbSwitch.getTabAt(1)
            if (tab != null) {
                if (!tab.isSelected) {
                    tab.select()
                }
                binding!!.loginComponent.etUsernameOrEmail.visibility = View.GONE
                binding!!.loginComponent.phoneNumber.visibility = View.VISIBLE
                binding!!.loginComponent.tvTips.setText(R.string.phone_number)
            }
        }
    }

    /**
     * The phone tab needs non-empty digits; any other tab, including a null one, needs non-blank
     * username text.
     */
    private fun areFieldsComplete(): Boolean {
        val tab: TabLayout.Tab? =
            getSelectedTab(
                binding!!.loginComponent.tlOnbSwitch
            )
        val tabName: String? = tab?.let { getTabName(it) }
        return if (USERNAME_TAB_PHONE == tabName) {
            !binding!!.loginComponent.phoneNumber.getPhoneNumber()
                .isNullOrEmpty()
        } else {
            isComplete(binding!!.loginComponent.etUsernameOrEmail)
        }
    }

    /**
     * Null results are ignored, so a picker that returns no country keeps the current one.
     */
    private fun selectPhoneCountry(country: Country?) {
        if (country != null) {
            mSelectedCountry = country
            binding!!.loginComponent.phoneNumber.setCountryCode(country.dialCodeWithPlus)
        }
    }

    private fun getNumber(): String {
        // A null country gives no prefix, so only the digits are sent.
        val number = StringBuilder(mSelectedCountry?.dialCode ?: "")
        number.append(binding!!.loginComponent.phoneNumber.getPhoneNumber() ?: "")
        return number.toString()
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    /**
     * Switches the visible input, re-checks validity for the new field, then marks the custom view
     * as selected so it can show its selected state.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        selectTabView(tab?.let { getTabName(it) })
        setFieldValidStatus(areFieldsComplete())
        tab?.customView?.setSelected(true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.setSelected(false)
    }

    /**
     * Called by the phone input widget when the user asks to change the country; the result comes
     * back through mCountryCodeResultLauncher.
     */
    override fun goSelectCountryCode() {
        mCountryCodeResultLauncher.launch(Intent(activity, CountryCodePickerActivity::class.java))
    }

    /**
     * Re-checks validity on every phone edit, like the text watcher does for the username field.
     */
    override fun onPhoneNumberChanged(number: String?) {
        setFieldValidStatus(areFieldsComplete())
    }

    /**
     * The phone keyboard's done action takes the phone lookup path directly.
     */
    override fun onActionDone() {
        checkAccount()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AccountRecoveryFragmentBinding {
        // Inflated without attaching, since the fragment manager adds the returned root to the
        // container.
        return AccountRecoveryFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * The interface to communicate with parent.
     */
    interface AccountRecoveryConfirmedListener : GoPrivacyPolicyListener {
        /**
         * Customer clicks the create account button on this page
         */
        fun goSignUp()

        /**
         * Triggered when the account is matched and no identification has to be selected
         */
        fun onAccountRecoveryConfirmed()

        /**
         * Triggered when account recovery is confirmed AND
         * account recovery needs customer to select identification
         */
        fun onAccountRecoverySelection(accountRecovery: AccountRecovery, identification: String?)

        /**
         * Triggered when account recovery is confirmed AND
         * user have to go through code verification
         */
        fun onViaSmsCodeConfirmed(accountRecovery: AccountRecovery)
    }

    /**
     * The tab names are the tag values stored on each tab's custom view; KEY_VALID is the
     * saved-state key for the validity flag.
     */
    companion object {

        private const val USERNAME_TAB_EMAIL = "email"

        private const val USERNAME_TAB_PHONE = "phone"

        private const val KEY_VALID = "valid"
    }
}
