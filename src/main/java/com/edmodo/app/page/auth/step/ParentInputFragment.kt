/*
 * Runs the parent sign-up form, which collects either an email or a phone number (chosen by a
 * two-tab switch), a password with confirmation and a parent code, and hands the result to the
 * host `Callback` as `OAuthUserData`. `EdmUserRegValidator` watches the password, confirm and
 * parent-code fields (and the email field while it is active) and calls `onAllFieldChanged`. The
 * Next button is enabled from both the validator's "filled" check and the phone-format check,
 * which is recomputed on field, tab and phone changes. The host reports the server's answer back
 * through `onSignUpRequestSuccess` and `onSignUpRequestFailure`, and this class turns failures
 * into a single error panel or a toast.
 */
package com.edmodo.app.page.auth.step

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SignupParentInputFragmentBinding
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.model.datastructure.authentication.RegistrationErrors
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.page.auth.CountryCodePickerActivity
import com.edmodo.app.page.auth.countrycode.CountryCodeHelper
import com.edmodo.app.page.auth.login.EdmodoLogin
import com.edmodo.app.page.auth.login.OAuthUserData
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.core.JsonUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.equalsIgnoreCase
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.ui.EdmPhoneInputText
import com.google.android.material.tabs.TabLayout
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale

class ParentInputFragment : BaseFragment2<SignupParentInputFragmentBinding>(),
    AuthenticationCompletable,
    TabLayout.OnTabSelectedListener,
    EdmUserRegValidator.OnFieldChangedWatcher,
    EdmPhoneInputText.PhoneInputTextListener {
    /**
     * Set in `onAttach` only when the host context implements `Callback`; otherwise it stays null
     * and every call through it is silently skipped.
     */
    private var callback: Callback? = null
    private var validator: EdmUserRegValidator? = null
    /**
     * Sign-up country from the arguments or saved state; it is sent as `country` and is kept
     * separate from `phoneCountry`, which only drives the dial-code prefix and number parsing.
     */
    private var country: Country? = null
    private var phoneCountry: Country? = null
    private var isPhoneSelected: Boolean = false
    private val countryCodeHelper: CountryCodeHelper by lazy { CountryCodeHelper() }
    /**
     * Created on first use in `setPhoneValidState`, so the phone library is not loaded unless a
     * number is checked.
     */
    private var mPhoneUtil: PhoneNumberUtil? = null

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    /**
     * Swaps which contact input is visible and rewires the validator. In phone mode the email
     * field is detached (set to null), so an empty email no longer blocks
     * `areFieldsFilled`/`areFieldsValid`.
     */
    private fun setPhoneSelected(value: Boolean) {
        isPhoneSelected = value
        binding.textEmail.isVisible = !value
        binding.phoneNumber.isVisible = value
        if (value) {
            validator?.setEmailEditText(null)
            binding.tvType.setText(R.string.phone)
        } else {
            validator?.setEmailEditText(binding.textEmail)
            binding.tvType.setText(R.string.email)
        }
    }

    /**
     * A null `value` falls back to the device country, so the prefix is never left unset by a
     * cancelled picker or a missing argument. An already-typed number is re-checked because its
     * validity depends on the region.
     */
    private fun setPhoneCountry(value: Country?) {
        phoneCountry = value ?: countryCodeHelper.deviceCountry
        binding.phoneNumber.setCountryCode(phoneCountry?.dialCodeWithPlus.orEmpty())
        if (!binding.phoneNumber.getPhoneNumber().isNullOrEmpty()) {
            setPhoneValidState()
        }
    }

    override fun getTitle(): String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? Callback
    }

    /**
     * Saved state takes priority over the arguments bundle; both store the country under
     * "country_code", the key `newInstance` writes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = savedInstanceState ?: arguments
        if (bundle != null) {
            country = bundle.getParcelable("country_code")
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SignupParentInputFragmentBinding = SignupParentInputFragmentBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ssoLayout.llSsoContainer.isVisible = ABTestUtils.isSSOEnable()
        binding.ssoLayout.buttonWithGoogle.isVisible = ABTestUtils.isEnableGoogleSSO()
        binding.ssoLayout.buttonWithGoogle.text = getString(R.string.signup_with_google)
        // Both SSO buttons block only when the validator reports the parent code as explicitly
        // invalid. A null validator (`== false` fails on null) lets the request through with
        // whatever parent-code text is present.
        binding.ssoLayout.buttonWithGoogle.setOnClickListener(2000L, listener = {
            if (validator?.isParentCodeValid() == false) {
                ToastUtil.showLong(R.string.parent_code_invalid)
                return@setOnClickListener
            }
            callback?.onLoginWithGoogleButtonClick(
                OAuthUserData(
                    3,
                    country = country,
                    parentCode = binding.textParentCode.text
                )
            )
        })

        binding.ssoLayout.buttonWithMicrosoft.isVisible = ABTestUtils.isEnableMSSSO()
        binding.ssoLayout.buttonWithMicrosoft.text = getString(R.string.signup_with_microsoft)
        binding.ssoLayout.buttonWithMicrosoft.setOnClickListener(2000L, listener = {
            if (validator?.isParentCodeValid() == false) {
                ToastUtil.showLong(R.string.parent_code_invalid)
                return@setOnClickListener
            }
            callback?.onLoginWithOffice365ButtonClick(
                OAuthUserData(
                    3,
                    country = country,
                    parentCode = binding.textParentCode.text
                )
            )
        })

        with(binding.tvTermsOfService) {
            ViewUtil.setTextViewUnderLine(this)
            setOnClickListener(2000L, listener = {
                callback?.onLoadWebView(0)
            })
        }

        with(binding.tvPrivacyPolicy) {
            ViewUtil.setTextViewUnderLine(this)
            setOnClickListener(2000L, listener = {
                callback?.onLoadWebView(1)
            })
        }

        with(binding.tvLogin) {
            ViewUtil.setTextViewUnderLine(this)
            setOnClickListener(2000L, listener = {
                callback?.onLoginButtonClick()
            })
        }

        with(binding.buttonNext) {
            setOnClickListener(2000L, listener = {
                registerUser()
            })
        }

        // The keyboard Done action on the last field submits like the Next button; other actions
        // return false so default handling continues.
        binding.textParentCode.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                registerUser()
                true
            } else {
                false
            }
        }

        // Restores the validator's own saved field state, if any, before the tab and phone state
        // below are applied.
        validator = EdmUserRegValidator(
            lifecycleOwner = this,
            password = binding.textPassword,
            repeatPassword = binding.textConfirmPassword,
            parentCode = binding.textParentCode,
            userType = 3
        ).apply { onRestoreInstanceState(savedInstanceState) }
        validator?.onFieldChangedWatcher = this

        // Must run before `setUpTabViews`, which reads `isPhoneSelected` to decide which tab
        // starts selected.
        setPhoneSelected(savedInstanceState?.getBoolean(EXTRA_PHONE_SELECTED, false) ?: false)
        val bundlePhoneCountry = savedInstanceState?.getParcelable<Country>(EXTRA_PHONE_COUNTRY_CODE)
        // A phone country saved by the picker wins over the sign-up country, so a rotation keeps
        // the user's chosen dial code.
        setPhoneCountry(bundlePhoneCountry ?: country)
        // The email/phone switch is hidden for the country "gh"
        if (country?.abbreviation?.equalsIgnoreCase("gh") == true) {
            binding.tlOnbSwitch.visibility = View.GONE
        } else {
            setUpTabViews(binding.tlOnbSwitch)
            // Added only after the tabs exist, so the initial selection made inside
            // `setUpTabViews` does not call `onTabSelected`.
            binding.tlOnbSwitch.addOnTabSelectedListener(this)
        }

        // The initial state uses only `areFieldsFilled`; the phone-format part is added on the
        // first field, tab or phone change.
        binding.buttonNext.isEnabled = validator?.areFieldsFilled() == true

        val keyString = getString(R.string.parent_code)
        // Only the `keyString` part of the formatted tip is made clickable; `LinkMovementMethod`
        // is required for that span to receive taps.
        binding.tvParentCodeTip.text = LinkUtil.linkifyString(
            getString(
                R.string.parent_code_tip,
                keyString
            ), LinkifiedText(
                keyString, R.color.edm_vibrant_purple, underline = false, bold = true,
                onClickListener = AntiShakeClickListener(2000L, listener = {
                    callback?.onLoadWebView(3)
                })
            )
        )
        binding.tvParentCodeTip.movementMethod = LinkMovementMethod.getInstance()
        binding.phoneNumber.setPhoneInputTextListener(this)
    }

    /**
     * Tab 0 is email and tab 1 is phone, matching `onTabSelected`, which treats any position other
     * than 0 as phone. The boolean passed to `addTab` marks the restored mode's tab as selected.
     */
    private fun setUpTabViews(tabLayout: TabLayout?) {
        val textColorStateList = ResourcesCompat.getColorStateList(
            resources,
            R.color.onb_switch_text_color_selector,
            null
        )
        tabLayout?.addTab(
            tabLayout.newTab()
                .apply {
                    this.customView =
                        TextView(context).apply {
                            text = getString(R.string.email)
                            gravity = Gravity.CENTER
                            setTextColor(textColorStateList)
                        }
                },
            !isPhoneSelected
        )
        tabLayout?.addTab(
            tabLayout.newTab()
                .apply {
                    this.customView =
                        TextView(context).apply {
                            text = getString(R.string.phone)
                            gravity = Gravity.CENTER
                            setTextColor(textColorStateList)
                        }
                },
            isPhoneSelected
        )
    }

    /**
     * Writes the keys that `onViewCreated` reads back: the picked phone country, the email/phone
     * mode, and the validator's own entries.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("country_code", country)
        outState.putParcelable(EXTRA_PHONE_COUNTRY_CODE, phoneCountry)
        outState.putBoolean(EXTRA_PHONE_SELECTED, this.isPhoneSelected)
        validator?.onSaveInstanceState(outState)

        super.onSaveInstanceState(outState)
    }

    override fun onAllFieldChanged() {
        // A form counts as ready only if the validator's required fields are filled and, in phone
        // mode, the number is valid for the current country.
        binding.buttonNext.isEnabled = validator?.areFieldsFilled() == true && isPhoneValid()
    }

    /**
     * Email mode always passes here; email checks are left to the validator.
     */
    private fun isPhoneValid(): Boolean {
        if (!isPhoneSelected) return true
        return binding.phoneNumber.isNumberValid()
    }

    /**
     * Drives the phone field's visual state only and does not enable the button. For example, a
     * number typed with `phoneCountry` "gb" is parsed against region "GB". A parse exception is
     * shown the same as an invalid number, and a blank field returns to the neutral state rather
     * than showing an error.
     */
    private fun setPhoneValidState() {
        if (mPhoneUtil == null) {
            mPhoneUtil = PhoneNumberUtil.createInstance(requireContext())
        }
        if (binding.phoneNumber.getPhoneNumber().isNullOrBlank()) {
            binding.phoneNumber.resetState()
        } else {
            mPhoneUtil?.let {
                try {
                    val phoneNumber = it.parse(
                        binding.phoneNumber.getPhoneNumber().orEmpty(),
                        phoneCountry?.abbreviation?.uppercase(Locale.ROOT).orEmpty()
                    )
                    if (it.isValidNumber(phoneNumber)) {
                        binding.phoneNumber.showValidState()
                    } else {
                        binding.phoneNumber.showInValidState(getString(R.string.invalid_phone_number_2))
                    }
                } catch (e: Exception) {
                    binding.phoneNumber.showInValidState(getString(R.string.invalid_phone_number_2))
                }
            }
        }
    }

    private fun registerUser() {
        // Nothing is sent and no message is shown here when validation fails; any feedback comes
        // from the validator.
        if (validator?.areFieldsValid() == true) {
            DeviceUtil.hideVirtualKeyboard(activity)
            // Local copies of the mutable properties let Kotlin smart-cast `phoneCountry` to
            // non-null inside the condition below.
            val phoneCountry = phoneCountry
            val isPhoneSelected = isPhoneSelected
            val phone =
                if (isPhoneSelected && phoneCountry != null && !binding.phoneNumber.getPhoneNumber().isNullOrBlank()) {
                    // The phone is `dialCode` concatenated with the typed digits. For example,
                    // `dialCode` "44" and number "7700900123" give "447700900123". Email mode, a
                    // missing country or a blank number all send an empty string.
                    phoneCountry.dialCode + binding.phoneNumber.getPhoneNumber()
                } else {
                    ""
                }

            // Only one contact value is ever sent; the other is an empty string.
            val email = if (!isPhoneSelected) binding.textEmail.text else ""
            // `userType` is always 3 here, the same value given to the validator and both SSO
            // paths. `country` is the sign-up `country`, not `phoneCountry`.
            callback?.signUp(
                OAuthUserData(
                    userType = 3,
                    email = email,
                    password = binding.textPassword.text,
                    country = country,
                    phone = phone,
                    parentCode = binding.textParentCode.text
                )
            )
        }
    }

    /**
     * Hides any error panel left over from an earlier failed attempt.
     */
    override fun onSignUpRequestSuccess(user: User) {
        binding.layoutError.layoutIncorrectTips.visibility = View.GONE
    }

    override fun onSignUpRequestFailure(errorCode: Int, error: NetworkError?) {
        // 507: the email or phone number is already taken
        if (errorCode == EdmodoLogin.CODE_ACCOUNT_TAKEN_ERROR) {
            // The message matches the contact mode currently shown, not the field the server
            // actually rejected.
            if (isPhoneSelected) {
                displayError(
                    R.string.phone_number_error_prompt,
                    getString(R.string.phone_number_has_been_taken)
                )
            } else {
                displayError(R.string.email_error_prompt, getString(R.string.email_is_already_taken))
            }
        } else if (error != null) {
            registrationFailure(error)
        }
    }

    /**
     * Only the first non-empty field error is shown, in this order: phone, email, first name, last
     * name, password. A server error body that does not parse falls back to the text from
     * `NetworkErrorUtil`, and any other error type shows the generic network message. In each
     * toast path the error panel is hidden so a stale message is not left beside the toast.
     */
    private fun registrationFailure(error: NetworkError) {
        if (error is ServerNetworkError) {
            val fieldError = JsonUtil.fromJson(
                error.body,
                RegistrationErrors::class.java
            )
            if (fieldError != null) {
                if (fieldError.phoneNumberError.isNotEmpty()) {
                    displayError(R.string.phone_number_error_prompt, fieldError.phoneNumberError)
                } else if (fieldError.emailError.isNotEmpty()) {
                    displayError(R.string.email_error_prompt, fieldError.emailError)
                } else if (fieldError.firstNameError.isNotEmpty()) {
                    displayError(R.string.first_name_error_prompt, fieldError.firstNameError)
                } else if (fieldError.lastNameError.isNotEmpty()) {
                    displayError(R.string.last_name_error_prompt, fieldError.lastNameError)
                } else if (fieldError.passwordError.isNotEmpty()) {
                    displayError(R.string.password_error_prompt, fieldError.passwordError)
                } else {
                    binding.layoutError.layoutIncorrectTips.visibility = View.GONE
                    ToastUtil.showShort(R.string.network_error)
                }
            } else {
                binding.layoutError.layoutIncorrectTips.visibility = View.GONE
                ToastUtil.showShort(NetworkErrorUtil.getErrors(error))
            }
        } else {
            binding.layoutError.layoutIncorrectTips.visibility = View.GONE
            ToastUtil.showShort(R.string.network_error)
        }
    }

    /**
     * `relatedToId` must be a format string with one placeholder; the server or local message
     * fills it, and the panel is made visible.
     */
    private fun displayError(relatedToId: Int, error: String) {
        val errorMessage = getString(relatedToId, error)
        binding.layoutError.layoutIncorrectTips.visibility = View.VISIBLE
        binding.layoutError.tvError.text = errorMessage
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab gives `null != 0`, which selects phone mode.
        setPhoneSelected(tab?.position != 0)
        (tab?.customView as? TextView)?.isSelected = true
        // Recomputed here because switching modes changes both which fields the validator checks
        // and whether `isPhoneValid` applies.
        binding.buttonNext.isEnabled = validator?.areFieldsFilled() == true && isPhoneValid()
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        (tab?.customView as? TextView)?.isSelected = false
    }

    /**
     * Registered as a property initializer so it exists before the fragment starts, as the
     * Activity Result API requires. A cancelled pick is ignored; an OK result without the extra
     * passes null, which falls back to the device country.
     */
    private val mCountryCodeResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val country = result.data?.getParcelableExtra<Country>("country_code")
                setPhoneCountry(country)
            }
        }

    /**
     * Opens the country picker when requested by the phone input; its result arrives in
     * `mCountryCodeResultLauncher` above.
     */
    override fun goSelectCountryCode() {
        mCountryCodeResultLauncher.launch(Intent(activity, CountryCodePickerActivity::class.java))
    }

    override fun onPhoneNumberChanged(number: String?) {
        // Updates the field's valid/invalid look and then re-evaluates the button, since
        // `isPhoneValid` reads the field's own `isNumberValid`.
        setPhoneValidState()
        binding.buttonNext.isEnabled = validator?.areFieldsFilled() == true && isPhoneValid()
    }

    override fun onActionDone() {
    }

    /**
     * The host must implement this, together with `GoPrivacyPolicyListener` (which supplies
     * `onLoadWebView`), for any button or link on this screen to take effect.
     */
    interface Callback : GoPrivacyPolicyListener {

        fun onLoginWithGoogleButtonClick(userData: OAuthUserData)

        fun onLoginWithOffice365ButtonClick(userData: OAuthUserData)

        fun signUp(userData: OAuthUserData)

        fun onLoginButtonClick()
    }

    companion object {
        private const val EXTRA_PHONE_COUNTRY_CODE = "phone_country_code"
        private const val EXTRA_PHONE_SELECTED = "selected"

        @JvmStatic
        fun newInstance(country: Country?): ParentInputFragment {
            val fragment = ParentInputFragment()
            val bundle = Bundle()
            bundle.putParcelable("country_code", country)
            fragment.arguments = bundle
            return fragment
        }
    }
}
