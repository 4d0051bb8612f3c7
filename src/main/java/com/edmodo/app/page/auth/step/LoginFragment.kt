/*
 * Drives the login screen: a two-tab switch between email/username and phone-number entry, a
 * password field, a remember-me checkbox, optional SSO buttons, and links to forgot password and
 * sign up. All user actions are forwarded to the host activity through LoginFragmentListener, and
 * failed attempts come back through onInvalidCredentials. Each tab's custom view is tagged with
 * its name, and that tag decides which field is read, validated and remembered. Initial field
 * contents come from saved state, then the default-username argument, then remembered preferences,
 * where a phone login is stored as "ABBR:number".
 */
package com.edmodo.app.page.auth.step

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.LoginFragmentBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.auth.CountryCodePickerActivity
import com.edmodo.app.page.auth.countrycode.CountryCodeHelper
import com.edmodo.app.page.auth.login.OAuthUserData
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withUI
import com.edmodo.ui.EdmPhoneInputText
import com.google.android.material.tabs.TabLayout
import java.net.HttpURLConnection

class LoginFragment : NewEditTextFragment2<LoginFragmentBinding>(), TabLayout.OnTabSelectedListener,
    LoginFailedListener {

    /**
     * Stays null when the host does not implement LoginFragmentListener; the mismatch is only
     * logged, and every call goes through ?. so the buttons then do nothing.
     */
    private var callback: LoginFragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LoginFragmentListener)
            callback = context
        else
            ExceptionLogUtil.log(ClassCastException("$context must implement the LoginFragmentListener"))
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LoginFragmentBinding {
        return LoginFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Set only by selectTabView and written out in onSaveInstanceState; login and validation read
     * the selected tab's tag instead of this field.
     */
    private var mTabName: String? = null

    val countryCodeHelper = CountryCodeHelper()

    /**
     * Starts as the device's country and is replaced by selectPhoneCountry from saved state,
     * remembered preferences or the picker result; its dial code is prefixed to phone logins.
     */
    private var selectedCountry: Country = countryCodeHelper.getDeviceCountry()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The container and the header share the same SSO flag, while each provider button has its
        // own flag.
        binding.layoutSsoComponent.llSsoContainer.isVisible = ABTestUtils.isSSOEnable()
        binding.layoutSsoComponent.buttonWithGoogle.isVisible = ABTestUtils.isEnableGoogleSSO()
        binding.layoutSsoComponent.buttonWithGoogle.setOnClickListener(1000) {
            callback?.onLoginWithGoogleButtonClick(OAuthUserData(0))
        }
        binding.layoutSsoComponent.buttonWithMicrosoft.isVisible = ABTestUtils.isEnableMSSSO()
        binding.layoutSsoComponent.buttonWithMicrosoft.setOnClickListener(1000) {
            callback?.onLoginWithOffice365ButtonClick(OAuthUserData(0))
        }
        binding.layoutSsoComponent.ssoOptionHeader.isVisible = ABTestUtils.isSSOEnable()

        // setup login switch
        binding.layoutLoginComponent.tlOnbSwitch.visibility = View.VISIBLE
        // Tabs must exist before selectTabView can find them by index, and the listener is
        // attached only afterwards, so the initial select() does not re-enter selectTabView
        // through onTabSelected.
        setUpTabViews(binding.layoutLoginComponent.tlOnbSwitch)
        selectTabView(USERNAME_TAB_EMAIL)
        binding.layoutLoginComponent.tlOnbSwitch.addOnTabSelectedListener(this)

        // default country
        selectPhoneCountry(selectedCountry)
        // Phone edits re-evaluate the login button, and the country-code tap opens the picker
        // whose result is handled in onActivityResult under CODE_REQUEST_SELECT_COUNTRY.
        binding.layoutLoginComponent.phoneNumber.setPhoneInputTextListener(object : EdmPhoneInputText.PhoneInputTextListener {
            override fun onPhoneNumberChanged(inputNo: String?) {
                binding.buttonLogin.isEnabled = areFieldsComplete()
            }

            override fun onActionDone() {

            }

            override fun goSelectCountryCode() {
                ActivityUtil.startActivityForResult(
                    this@LoginFragment,
                    Intent(activity, CountryCodePickerActivity::class.java),
                    CODE_REQUEST_SELECT_COUNTRY
                )
            }
        })

        // The keyboard's Done action on the password runs the same path as the login button;
        // returning true consumes the action, and any other action is left to the default
        // handling.
        binding.layoutLoginComponent.textInputPassword.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                tryToLogin()
                true
            } else {
                false
            }
        }

        // remember me
        binding.checkboxRememberMe.setOnCheckedChangeListener { buttonView, isChecked ->
            SharedPref.set(SharedPrefKey.FLAG_REMEMBER_USERNAME, isChecked)
            // Unchecking also drops the remembered tab and username, so the next fresh launch
            // shows empty fields; the flag itself is saved in both cases.
            if (!isChecked) {
                SharedPref.remove(SharedPrefKey.LAST_INPUT_USERNAME_TAB)
                SharedPref.remove(SharedPrefKey.LAST_INPUT_USERNAME)
            }
        }

        // forgot password
        ViewUtil.setTextViewUnderLine(binding.textviewForgotPassword)
        binding.textviewForgotPassword.setOnClickListener(1000) {
            callback?.onForgotPasswordButtonClick()
        }

        // Both text watchers keep the login button enabled only while the active tab's fields are
        // filled.
        binding.layoutLoginComponent.etUsernameOrEmail.addTextChangedListener(object : TextWatcherAdapter {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.buttonLogin.isEnabled = areFieldsComplete()
            }
        })
        binding.layoutLoginComponent.textInputPassword.editText.addTextChangedListener(object : TextWatcherAdapter {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.buttonLogin.isEnabled = areFieldsComplete()
            }
        })

        binding.buttonLogin.setOnClickListener(1000) {
            tryToLogin()
        }

        // Runs after all listeners are attached, so fields filled here fire the text watchers and
        // the checkbox listener.
        showDefaultUsername(savedInstanceState)
        // Covers the synchronous paths; the preference path finishes later and relies on the text
        // watchers firing when it fills the fields.
        binding.buttonLogin.isEnabled = areFieldsComplete()

        // sign up
        ViewUtil.setTextViewUnderLine(binding.tvSignUp)
        binding.tvSignUp.setOnClickListener {
            callback?.onSignUpButtonClick()
        }

        binding.layoutSsoComponent.tvSsoHint.text = getString(R.string.or_login_with)
    }

    /**
     * Only the tab name and country abbreviation are saved here; showDefaultUsername reads them
     * back under the same keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_SELECTED_TAB, mTabName)
        outState.putString(KEY_COUNTRY_CODE, selectedCountry.abbreviation)
        super.onSaveInstanceState(outState)
    }

    override fun getTitle(): String {
        return ""
    }

    /**
     * selectTabView finds the tab already selected and skips select(), so this does not loop.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        val tabName = getTabName(tab)
        selectTabView(tabName)
        tab.customView?.isSelected = true
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.customView?.isSelected = false
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}

    /**
     * Each tab gets a bold, centred TextView sharing one color selector and one view id, and its
     * name is stored as a tag under R.id.tlOnbSwitchItem for getTabName. Tabs are added
     * unselected; selection happens in selectTabView.
     */
    private fun setUpTabViews(tabLayout: TabLayout) {
        if (tabLayout.tabCount == 0) {
            // every tab should use the same color state list
            val colorStateList = ResourcesCompat.getColorStateList(
                resources,
                R.color.onb_switch_text_color_selector,
                null
            )

            var tab = tabLayout.newTab()
            val tabView = TextView(context)
            tabView.id = R.id.tlOnbSwitchItem
            tabView.gravity = Gravity.CENTER
            tabView.setTypeface(null, Typeface.BOLD)
            tabView.setTextColor(colorStateList)
            tabView.setText(R.string.email_or_username)
            tab.customView = tabView
            setTabName(tab, USERNAME_TAB_EMAIL)
            tabLayout.addTab(tab, false)

            tab = tabLayout.newTab()
            val phoneTabView = TextView(context)
            phoneTabView.id = R.id.tlOnbSwitchItem
            phoneTabView.gravity = Gravity.CENTER
            phoneTabView.setTypeface(null, Typeface.BOLD)
            phoneTabView.setTextColor(colorStateList)
            phoneTabView.setText(R.string.phone_number)
            tab.customView = phoneTabView
            setTabName(tab, USERNAME_TAB_PHONE)
            tabLayout.addTab(tab, false)
        }
    }

    override fun getTopViewId(): Int {
        return R.id.llSsoContainer
    }

    override fun getFocusChangedEditTexts(): List<View> {
        return listOf(binding.layoutLoginComponent.etUsernameOrEmail,
            binding.layoutLoginComponent.phoneNumber, binding.layoutLoginComponent.textInputPassword)
    }

    /**
     * Hides any previous error and recomputes the button before switching. A name other than the
     * two tab constants changes only mTabName, the error and the button. The phone branch does
     * nothing more when no second tab exists.
     */
    fun selectTabView(tabName: String?) {
        mTabName = tabName
        binding.layoutLoginComponent.layoutError.layoutIncorrectTips.visibility = View.GONE
        binding.buttonLogin.isEnabled = areFieldsComplete()
        when {
            tabName == USERNAME_TAB_EMAIL -> {
                val tab = binding.layoutLoginComponent.tlOnbSwitch.getTabAt(0)
                if (tab != null && !tab.isSelected) {
                    tab.select()
                }

                binding.layoutLoginComponent.etUsernameOrEmail.visibility = View.VISIBLE
                binding.layoutLoginComponent.phoneNumber.visibility = View.GONE
                binding.layoutLoginComponent.tvTips.text =
                    Edmodo.getStringById(R.string.email_or_username)
            }
            tabName == USERNAME_TAB_PHONE -> {
                val tab = binding.layoutLoginComponent.tlOnbSwitch.getTabAt(1)
                if (tab != null) {
                    if (!tab.isSelected) {
                        tab.select()
                    }
                    binding.layoutLoginComponent.etUsernameOrEmail.visibility = View.GONE
                    binding.layoutLoginComponent.phoneNumber.visibility = View.VISIBLE
                    binding.layoutLoginComponent.tvTips.text =
                        Edmodo.getStringById(R.string.phone_number)
                }
            }
        }
    }

    /**
     * The field shows the dial code with a plus, while tryToLogin builds the login string from
     * dialCode.
     */
    fun selectPhoneCountry(country: Country) {
        selectedCountry = country
        binding.layoutLoginComponent.phoneNumber.setCountryCode(country.dialCodeWithPlus)
    }

    /**
     * Sources in priority order: saved state, then the ARGUMENT_DEFAULT_USERNAME argument, then
     * remembered preferences.
     */
    private fun showDefaultUsername(savedInstanceState: Bundle?) {

        if (savedInstanceState != null) {

            val tabName = savedInstanceState.getString(KEY_SELECTED_TAB)
            val countryCode = savedInstanceState.getString(KEY_COUNTRY_CODE)
            // A missing abbreviation is looked up as "", and a null result leaves the current
            // country unchanged.
            val country = countryCodeHelper.getCountryByAbbreviation(countryCode ?: "")

            tabName?.let {
                selectTabView(it)
            }
            country?.let {
                selectPhoneCountry(it)
            }

        } else {
            val username = arguments?.getString(ARGUMENT_DEFAULT_USERNAME)

            // A null or blank argument falls back to the remembered username.
            if (username.isNullOrBlank()) {
                // load the default username from shared preferences
                launchIO {
                    val rememberMe = SharedPref.get(SharedPrefKey.FLAG_REMEMBER_USERNAME)
                    val usernameTab = SharedPref.get(SharedPrefKey.LAST_INPUT_USERNAME_TAB)
                    val usernameOrPhone = SharedPref.get(SharedPrefKey.LAST_INPUT_USERNAME)

                    withUI {
                        if (rememberMe && usernameOrPhone.isNotBlank()) {
                            if (usernameTab == USERNAME_TAB_EMAIL) {
                                selectTabView(USERNAME_TAB_EMAIL)
                                binding.layoutLoginComponent.etUsernameOrEmail.setText(usernameOrPhone)
                            } else if (usernameTab == USERNAME_TAB_PHONE) {
                                selectTabView(USERNAME_TAB_PHONE)
                                // A remembered phone value such as "US:5551234" splits into "US"
                                // and "5551234"; the limit of 2 keeps any later colons in the
                                // number part.
                                val list = usernameOrPhone.split(':', limit = 2)
                                val countryAbbr = list[0]
                                val phoneNo = list[1]
                                // An abbreviation that no longer resolves falls back to the
                                // device's country.
                                val country = countryCodeHelper.getCountryByAbbreviation(countryAbbr)
                                    ?: countryCodeHelper.getDeviceCountry()
                                selectPhoneCountry(country)
                                binding.layoutLoginComponent.phoneNumber.setPhoneNumber(phoneNo)
                            }
                        }
                        // Applied even when nothing was filled in, so the checkbox always mirrors
                        // the stored flag; a change here runs the checkbox listener, which stores
                        // the same value back.
                        binding.checkboxRememberMe.isChecked = rememberMe
                    }
                }
            } else {
                selectTabView(USERNAME_TAB_EMAIL)
                binding.layoutLoginComponent.etUsernameOrEmail.setText(username)
                // An explicit default username is never remembered; if the box was checked, its
                // listener also clears the stored tab and username.
                binding.checkboxRememberMe.isChecked = false
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            CODE_REQUEST_SELECT_COUNTRY -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns a Country under the "country_code" extra; a missing extra
                    // or a cancelled result leaves the country unchanged.
                    val country = data?.getParcelableExtra<Country>("country_code") ?: return
                    selectPhoneCountry(country)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Chooses the check by the selected tab's tag: phone needs a complete phone field and
     * password; any other tag, or no selected tab, needs a non-blank username field and password.
     */
    private fun areFieldsComplete(): Boolean {

        val tab: TabLayout.Tab? = getSelectedTab(binding.layoutLoginComponent.tlOnbSwitch)
        val phoneLogin = (tab?.let { getTabName(it) }) == USERNAME_TAB_PHONE
        if (phoneLogin) {
            return binding.layoutLoginComponent.phoneNumber.isComplete() && binding.layoutLoginComponent.textInputPassword.isComplete()
        } else {
            return isComplete(binding.layoutLoginComponent.etUsernameOrEmail) && binding.layoutLoginComponent.textInputPassword.isComplete()
        }
    }

    /**
     * Hides the last error, then either signs in or shows a toast when fields are missing.
     */
    private fun tryToLogin() {
        binding.layoutLoginComponent.layoutError.layoutIncorrectTips.visibility = View.GONE

        if (areFieldsComplete()) {
            DeviceUtil.hideVirtualKeyboard(activity, binding.layoutLoginComponent.textInputPassword)

            val tab: TabLayout.Tab? = getSelectedTab(binding.layoutLoginComponent.tlOnbSwitch)
            val tabName: String? = tab?.let { getTabName(it) }
            // For phone logins the dial code is prefixed without a plus, e.g. dialCode "1" and
            // number "5551234" give "15551234".
            val usernameOrEmail: String = if (tabName == USERNAME_TAB_PHONE) {
                selectedCountry.dialCode + binding.layoutLoginComponent.phoneNumber.getPhoneNumber()
            } else {
                binding.layoutLoginComponent.etUsernameOrEmail.text.toString()
            }

            val password = binding.layoutLoginComponent.textInputPassword.text
            callback?.signIn(usernameOrEmail, password)

            // Credentials are remembered as soon as signIn is called, before its outcome is known;
            // phone entries are stored as abbreviation, colon and number so showDefaultUsername
            // can restore the country.
            if (binding.checkboxRememberMe.isChecked) {
                if (tabName == USERNAME_TAB_PHONE) {
                    SharedPref.set(SharedPrefKey.LAST_INPUT_USERNAME_TAB, USERNAME_TAB_PHONE)
                    SharedPref.set(
                        SharedPrefKey.LAST_INPUT_USERNAME, selectedCountry.abbreviation + ":" +
                                binding.layoutLoginComponent.phoneNumber.getPhoneNumber()
                    )
                } else {
                    SharedPref.set(SharedPrefKey.LAST_INPUT_USERNAME_TAB, USERNAME_TAB_EMAIL)
                    SharedPref.set(SharedPrefKey.LAST_INPUT_USERNAME, usernameOrEmail)
                }
            }
        } else {
            ToastUtil.showShort(R.string.fill_in_all_fields)
        }
    }

    /**
     * A 403 shows the forced-logout text only when the server message contains that exact phrase,
     * otherwise the disabled-account text; any other status shows an invalid-credentials text
     * matching the selected tab.
     */
    override fun onInvalidCredentials(statusCode: Int, errorMessage: String?) {
        binding.layoutLoginComponent.layoutError.layoutIncorrectTips.visibility = View.VISIBLE

        if (statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
            val isForceLogout = errorMessage?.contains("has been forcibly logged out") ?: false
            if (isForceLogout) {
                binding.layoutLoginComponent.layoutError.tvError.text =
                    Edmodo.getStringById(R.string.login_force_logout)
            } else {
                binding.layoutLoginComponent.layoutError.tvError.text =
                    Edmodo.getStringById(R.string.login_disabled)
            }
        } else {
            val tab: TabLayout.Tab? = getSelectedTab(binding.layoutLoginComponent.tlOnbSwitch)
            if ((tab?.let { getTabName(it) }) == USERNAME_TAB_PHONE) {
                binding.layoutLoginComponent.layoutError.tvError.text =
                    Edmodo.getStringById(R.string.invalid_phone_number_or_password)
            } else {
                binding.layoutLoginComponent.layoutError.tvError.text =
                    Edmodo.getStringById(R.string.invalid_username_or_email_or_password)
            }
        }
    }

    /**
     * Implemented by the host activity, which onAttach stores as callback.
     */
    interface LoginFragmentListener : GoPrivacyPolicyListener {
        fun onForgotPasswordButtonClick()
        fun onSignUpButtonClick()
        fun signIn(usernameOrEmail: String?, password: String?)
        fun onLoginWithGoogleButtonClick(userData: OAuthUserData)
        fun onLoginWithOffice365ButtonClick(userData: OAuthUserData)
    }

    companion object {

        /**
         * These tab names are also written to preferences and saved state, so changing them breaks
         * restoring remembered logins.
         */
        private const val USERNAME_TAB_EMAIL = "email"
        private const val USERNAME_TAB_PHONE = "phone"
        /**
         * The key holds any default username, not only an email address.
         */
        private const val ARGUMENT_DEFAULT_USERNAME = "default_email"

        private const val KEY_SELECTED_TAB = "selected_tab"
        private const val KEY_COUNTRY_CODE = "country_code"

        @JvmStatic
        fun newInstance(defaultEmail: String?): LoginFragment {
            return LoginFragment().applyArguments {
                putString(ARGUMENT_DEFAULT_USERNAME, defaultEmail)
            }
        }

        /**
         * With no selected tab the position is -1 and getTabAt returns null, which callers treat
         * as the email/username tab.
         */
        private fun getSelectedTab(tabLayout: TabLayout): TabLayout.Tab? {
            return tabLayout.getTabAt(tabLayout.selectedTabPosition)
        }

        /**
         * Returns null when the tab has no custom view or no tag, which is how tabs not built by
         * setUpTabViews are told apart.
         */
        private fun getTabName(tab: TabLayout.Tab): String? {
            tab.customView?.let {
                it.getTag(R.id.tlOnbSwitchItem)?.let {
                    return it.toString()
                }
            }
            return null
        }

        private fun setTabName(tab: TabLayout.Tab, value: String) {
            tab.customView?.setTag(R.id.tlOnbSwitchItem, value)
        }

        /**
         * Whitespace-only text also counts as incomplete.
         */
        private fun isComplete(editText: EditText): Boolean {
            // the text may be null, which counts as incomplete
            return editText.text?.isNotBlank() ?: false
        }

        /**
         * Must match the code checked in onActivityResult.
         */
        private const val CODE_REQUEST_SELECT_COUNTRY = 205
    }
}
