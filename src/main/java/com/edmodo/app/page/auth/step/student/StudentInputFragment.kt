/*
 * Collects a student's sign-up details, checks them and passes the result to the hosting activity
 * through Callback, either as a form sign-up or as a Google or Microsoft single sign-on request. A
 * country comes in through the arguments, is held in country and selectedCountry, and is carried
 * across recreation under the same bundle key. initView attaches an EdmUserRegValidator to the
 * input views, and its field-changed callback keeps the Next button enabled only while the
 * required fields are filled. The host then reports the request outcome through
 * onSignUpRequestSuccess or onSignUpRequestFailure, which update the inline error banner, the
 * validator's field states and the toasts.
 */
package com.edmodo.app.page.auth.step.student

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SignupStudentInputFragmentNewBinding
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.page.auth.countrycode.CountryCodeHelper
import com.edmodo.app.page.auth.login.EdmodoLogin
import com.edmodo.app.page.auth.login.OAuthUserData
import com.edmodo.app.page.auth.step.AuthenticationCompletable
import com.edmodo.app.page.auth.step.EdmUserRegValidator
import com.edmodo.app.page.auth.step.GoPrivacyPolicyListener
import com.edmodo.app.track.TrackNewRegistration
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.getColor
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.ui.widget.tooltip.EdmViewTooltip

class StudentInputFragment : BaseFragment2<SignupStudentInputFragmentNewBinding>(),
    AuthenticationCompletable, EdmUserRegValidator.OnFieldChangedWatcher {

    companion object {
        /**
         * The country is stored under "country_code", which is the key onCreate reads back and
         * onSaveInstanceState writes.
         */
        fun newInstance(country: Country?): StudentInputFragment {
            return StudentInputFragment().applyArguments {
                putParcelable(
                    "country_code",
                    country
                )
            }
        }
    }

    /**
     * The host activity has to implement this. Otherwise onAttach leaves callback null and every
     * sign-up, SSO and navigation call becomes a silent no-op.
     */
    interface Callback: GoPrivacyPolicyListener {
        fun signUp(userData: OAuthUserData)
        fun onLoginWithGoogleButtonClick(googleUser: OAuthUserData)
        fun onLoginWithOffice365ButtonClick(userData: OAuthUserData)
        fun onLoginButtonClick()
    }

    /**
     * Filled only from the bundle. It stays null when neither the saved state nor the arguments
     * hold a country, and it is what goes into every OAuthUserData.
     */
    private var country: Country? = null
    private var validator: EdmUserRegValidator? = null

    private val countryCodeHelper = CountryCodeHelper()
    /**
     * Starts as the device country and is replaced only when a bundle supplies a non-null country.
     */
    private var selectedCountry: Country = countryCodeHelper.deviceCountry
    private var callback: Callback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that does not implement Callback gives null instead of a
        // ClassCastException.
        callback = context as? Callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let {
            // Saved state wins over the arguments. After recreation this reads back
            // selectedCountry as written by onSaveInstanceState, not the original argument.
            country = it.getParcelable("country_code")
            if (country != null) {
                selectedCountry = country!!
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
    }

    /**
     * Runs on every view creation. The validator is rebuilt against the new binding's fields, so
     * it must exist before anything below uses it.
     */
    private fun initView(savedInstanceState: Bundle?) = with(binding){
        //validator
        validator = EdmUserRegValidator(
            this@StudentInputFragment,
            textUserName,
            textPassword,
            textConfirmPassword,
            classOrSchoolCode = textSchoolCode,
            email = textEmail,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            2,
        )

        // The whole SSO container and each provider button are switched on or off by separate A/B
        // flags.
        ssoLayout.llSsoContainer.visibility = if (ABTestUtils.isSSOEnable()) View.VISIBLE else View.GONE

        ssoLayout.buttonWithMicrosoft.visibility = if (ABTestUtils.isEnableMSSSO()) View.VISIBLE else View.GONE
        ssoLayout.buttonWithMicrosoft.text = getString(R.string.signup_with_microsoft)
        ssoLayout.buttonWithMicrosoft.setOnClickListener {
            // A null validator makes this comparison false, so the SSO request is still sent.
            if (validator?.isClassOrSchoolCodeValid() == false) {
                // Only group Code or School Code has to be valid.
                ToastUtil.showLong(R.string.class_or_school_code_invalid)
            } else {
                // SSO sends only the country and the class or school code, because the provider
                // supplies the identity. Both code lookups go through the validator, so either may
                // be null.
                callback?.onLoginWithOffice365ButtonClick(
                    OAuthUserData(
                        2,
                        country = country,
                        groupCode = validator?.getClassOrSchoolCode("group_code"),
                        schoolCode = validator?.getClassOrSchoolCode("school_code")
                    )
                )
            }
        }

        ssoLayout.buttonWithGoogle.visibility = if (ABTestUtils.isEnableGoogleSSO()) View.VISIBLE else View.GONE
        ssoLayout.buttonWithGoogle.text = getString(R.string.signup_with_google)
        ssoLayout.buttonWithGoogle.setOnClickListener {
            if (validator?.isClassOrSchoolCodeValid() == false) {
                // Only group Code or School Code has to be valid.
                ToastUtil.showLong(R.string.class_or_school_code_invalid)
            } else {
                callback?.onLoginWithGoogleButtonClick(
                    OAuthUserData(
                        2,
                        country = country,
                        groupCode = validator?.getClassOrSchoolCode("group_code"),
                        schoolCode = validator?.getClassOrSchoolCode("school_code")
                    )
                )
            }
        }
        //registerListener
        validator?.onFieldChangedWatcher = this@StudentInputFragment
        // Runs after the watcher is attached and before the Next button's state is computed, so
        // the initial enabled state reflects the validator's state after restoring.
        validator?.onRestoreInstanceState(savedInstanceState)
        buttonNext.setOnClickListener(2000) {
            registerUser()
        }
        // A null validator gives false here, which keeps Next disabled.
        buttonNext.isEnabled = validator?.areFieldsFilled() == true

        // The three links pass the fixed indices 0, 1 and 2 to onLoadWebView, and the host decides
        // which page each one opens.
        layoutServices.setOnClickListener(2000){
            callback?.onLoadWebView(0)
        }
        layoutPolicy.setOnClickListener(2000){
            callback?.onLoadWebView(1)
        }
        layoutLogin.setOnClickListener(2000){
            callback?.onLoginButtonClick()
        }
        //加入班号提示
        val learnMoreString = getString(R.string.learn_more)
        val descGroupCode = getString(R.string.student_class_or_school_code_desc, learnMoreString)
        // Only the "learn more" substring of the description becomes a coloured, clickable link,
        // and it forwards to onLoadWebView(2).
        val learnMoreLinkifiedText = LinkifiedText(
            learnMoreString,
            LinkUtil.COLOR_LINK,
            true,
            AntiShakeClickListener(2000){
                callback?.onLoadWebView(2)
            }
        )
        // Built once per view creation and reused by every tooltip shown from the help icon.
        val spannable = LinkUtil.linkifyString(descGroupCode, learnMoreLinkifiedText)
        // autoHide(false) keeps the tooltip open, so the user has time to tap the embedded link.
        ivSchoolHelp.setOnClickListener(2000){ view ->
            EdmViewTooltip.on(view)
                .autoHide(false)
                .color(
                    view.getColor(R.color.edm_password_okay_color)
                )
                .textColor(
                    view.getColor(R.color.edm_title_color)
                )
                .text(spannable)
                .show()
        }
        //设置下划线
        ViewUtil.setTextViewUnderLine(tvTermsOfService)
        ViewUtil.setTextViewUnderLine(tvPrivacyPolicy)
        ViewUtil.setTextViewUnderLine(tvLoginNow)
    }

    /**
     * Empty, so this step shows no title of its own.
     */
    override fun getTitle(): String {
        return ""
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before the validator saves its fields, under the same key that onCreate reads
        // first.
        outState.putParcelable("country_code", selectedCountry)
        validator?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    private fun registerUser() {
        // Nothing happens on invalid input or a null validator. The validator is expected to flag
        // the bad fields itself.
        if (validator?.areFieldsValid() == true) {
            //隐藏键盘
            DeviceUtil.hideVirtualKeyboard(
                activity,
                requireView().findViewById(R.id.etEmail)
            )
            // Unlike the SSO path, this includes the email, the password and the user name typed
            // in the form.
            callback?.signUp(
                OAuthUserData(
                    2,
                    email = binding.textEmail.text,
                    password = binding.textPassword.text,
                    username = binding.textUserName.text,
                    groupCode = validator?.getClassOrSchoolCode("group_code"),
                    schoolCode = validator?.getClassOrSchoolCode("school_code"),
                    country = country
                )
            )
        }
    }

    override fun onSignUpRequestSuccess(user: User) {
        // Clears any account-limit banner left by an earlier failed attempt.
        binding.layoutError.layoutIncorrectTips.visibility = View.GONE

        val codeExtra = validator?.getClassOrSchoolCode("school_code")
        // Sends true when a school code was entered. An empty or missing code sends null, never
        // false.
        TrackNewRegistration.TeacherSignUp().send(
            if (codeExtra.isNullOrEmpty()) null else true)
    }

    override fun onSignUpRequestFailure(errorCode: Int, error: NetworkError?) {
        // These two codes show the inline banner and return early, so no toast and no field status
        // change follow.
        if (errorCode == EdmodoLogin.CODE_SSO_SIGN_UP_EXCEEDED_MAXIMUM_LIMITATION_ERROR || errorCode == EdmodoLogin.CODE_EXCEEDED_MAXIMUM_LIMITATION_ERROR) {
            binding.layoutError.layoutIncorrectTips.visibility = View.VISIBLE
            binding.layoutError.tvError.text =
                getString(R.string.number_of_account_reached_limit)
            return
        }

        // Every other failure hides the banner, so only one error display is shown at a time.
        binding.layoutError.layoutIncorrectTips.visibility = View.GONE
        // Each recognised code marks the offending field in the validator and picks a matching
        // toast text. For example, 505 sets status 69 and shows the "email is already taken" text.
        val msg: Int = when (errorCode) {
            EdmodoLogin.CODE_INVALID_EMAIL_ERROR -> {
                validator?.setFieldValidStatus(37)
                R.string.invalid_email_toast
            }
            EdmodoLogin.CODE_EMAIL_TAKEN_ERROR -> {
                validator?.setFieldValidStatus(69)
                R.string.email_is_already_taken
            }
            EdmodoLogin.CODE_USERNAME_TAKEN_ERROR -> {
                validator?.setFieldValidStatus(65)
                R.string.username_is_taken
            }
            EdmodoLogin.CODE_INVALID_USERNAME_ERROR -> {
                validator?.setFieldValidStatus(33)
                R.string.invalid_username_format
            }
            EdmodoLogin.CODE_INVALID_SCHOOL_ERROR, EdmodoLogin.CODE_INVALID_GROUP_ERROR -> {
                // Group Code invalid or School Code invalid
                validator?.setFieldValidStatus(36)
                R.string.invalid_class_or_school_code_toast
            }
            // Unlike the cases above, this code and unknown codes leave the validator's field
            // states as they were.
            EdmodoLogin.CODE_INVALID_PARENT_PHONE_ERROR -> R.string.invalid_parent_phone_number
            else -> R.string.error_general
        }
        ToastUtil.showShort(msg)
    }

    /**
     * Called by the validator whenever a watched field changes. It re-runs the same filled check
     * that initView used for the initial state.
     */
    override fun onAllFieldChanged() {
        binding.buttonNext.isEnabled = validator?.areFieldsFilled() == true
    }

    /**
     * ViewBinding
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SignupStudentInputFragmentNewBinding {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        return SignupStudentInputFragmentNewBinding.inflate(inflater,container,false)
    }
}
