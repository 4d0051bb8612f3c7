/*
 * Runs the student sign-up form, which collects a username, an email and a password entered twice.
 * It hands the result to the host activity's Callback, and Google and Microsoft sign-up buttons
 * appear when their A/B flags allow. Username and password checks belong to UserRegValidator,
 * while the email state lives here in emailValidCode. The email text watcher, the validator's
 * field-change callback, server error handling and registerUser all read or write that code. Next
 * is enabled, and registration goes ahead, only when the validator agrees and emailValidCode is 5.
 * The email code and the validator's state are carried across recreation through the
 * saved-instance bundle.
 */
package com.edmodo.app.page.auth.step.student

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.page.auth.login.EdmodoLogin
import com.edmodo.app.page.auth.login.OAuthUserData
import com.edmodo.app.page.auth.step.AuthenticationCompletable
import com.edmodo.app.page.auth.step.GoPrivacyPolicyListener
import com.edmodo.app.page.auth.step.NewEditTextFragment
import com.edmodo.app.page.auth.step.UserRegValidator
import com.edmodo.app.track.TrackNewRegistration
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.StringUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.setOnClickListener
import kotlinx.android.synthetic.main.signup_student_input_age_insensitive_fragment.*

class AgeInsensitiveStudentInputFragment : NewEditTextFragment(), AuthenticationCompletable,
    UserRegValidator.OnFieldChangedWatcher {
    companion object {
        /**
         * Key for emailValidCode in the saved-instance bundle, so the email's validity survives
         * recreation without checking the text again.
         */
        private const val EMAIL_VALID_CODE = "email_valid_code"

        @JvmStatic
        fun newInstance(
            classCode: String?,
            schoolCode: String?,
            country: Country?
        ): AgeInsensitiveStudentInputFragment {
            // These keys must match the ones onCreate reads. The country is stored as a Parcelable
            // and read back with getParcelable.
            return AgeInsensitiveStudentInputFragment().apply {
                arguments = bundleOf(
                    "group_code" to classCode,
                    "school_code" to schoolCode,
                    "country_code" to country
                )
            }
        }
    }

    // Implemented by the host activity. onAttach picks it up with a safe cast, so if the host does
    // not implement it, every callback call here does nothing.
    interface Callback : GoPrivacyPolicyListener {
        fun onLoginButtonClick()
        fun signUp(userData: OAuthUserData)
        fun onLoginWithGoogleButtonClick(userData: OAuthUserData)
        fun onLoginWithOffice365ButtonClick(userData: OAuthUserData)
    }

    private fun scrollToTop(view: View) {
        // One array serves both location lookups, so the focused view's y is copied out before the
        // scroll view's location overwrites it.
        val location = IntArray(2)
        view.getLocationInWindow(location)

        val y = location[1]

        svContent?.also {
            it.getLocationInWindow(location)
            val scrollTopY = location[1]
            // Scrolls only forward, and only when the field sits below the scroll view's current
            // position. Example: field at window y 900, scroll view top at 200, scrollY 300; since
            // 300 < 700, it scrolls to 700.
            if (it.scrollY < y - scrollTopY) {
                it.smoothScrollTo(0, y - scrollTopY)
            }
        }
    }

    // Shared by the email, password and repeat-password fields, so the field that gains focus is
    // scrolled toward the top of svContent.
    private val textFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            scrollToTop(v)
        }
    }

    // Created in onViewCreated and null before that, so all uses go through safe calls.
    private var validator: UserRegValidator? = null

    // Starts at 0, which is not 5, so Next stays disabled until the email state is set in
    // onViewCreated.
    private var emailValidCode = 0

    private var callback: Callback? = null

    private var groupCode: String? = null
    private var schoolCode: String? = null
    private var country: Country? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? Callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments hold the codes and country, and they are kept across recreation.
        val args = arguments
        if (args != null) {
            groupCode = args.getString("group_code")
            schoolCode = args.getString("school_code")
            country = args.getParcelable("country_code")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The whole SSO row depends on one flag, and each provider button also has its own flag.
        llSsoContainer.visibility = if (ABTestUtils.isSSOEnable()) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.buttonWithMicrosoft)?.visibility =
            if (ABTestUtils.isEnableMSSSO()) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.buttonWithMicrosoft)?.text = getString(R.string.signup_with_microsoft)
        requireView().findViewById<TextView>(R.id.buttonWithMicrosoft)?.setOnClickListener {
            // SSO sign-up sends no username, email or password, only the account type, the codes
            // and the country.
            callback?.onLoginWithOffice365ButtonClick(
                OAuthUserData(
                    userType = 2,
                    schoolCode = schoolCode,
                    groupCode = groupCode,
                    country = country
                )
            )
        }
        requireView().findViewById<TextView>(R.id.buttonWithGoogle)?.visibility =
            if (ABTestUtils.isEnableGoogleSSO()) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.buttonWithGoogle)?.text = getString(R.string.signup_with_google)
        requireView().findViewById<TextView>(R.id.buttonWithGoogle)?.setOnClickListener {
            callback?.onLoginWithGoogleButtonClick(
                OAuthUserData(
                    userType = 2,
                    schoolCode = schoolCode,
                    groupCode = groupCode,
                    country = country
                )
            )
        }
        etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // The order matters. setFieldValidStatus updates emailValidCode first, so
            // onAllFieldChanged sees the new email state when it recomputes Next.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                setFieldValidStatus(isEmailValid(s))
                onEmailChanged(s)
                onAllFieldChanged()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        etEmail.onFocusChangeListener = textFocusChangeListener
        // Pressing Done on the last field submits the form the same way Next does. The event is
        // consumed only for the Done action.
        etRepeatPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                registerUser()
                return@setOnEditorActionListener true
            }
            false
        }
        etPassword.onFocusChangeListener = textFocusChangeListener
        etRepeatPassword.onFocusChangeListener = textFocusChangeListener

        btnNext.setOnClickListener(milliSeconds = 2000) {
            registerUser()
        }

        // Restores the saved code when there is saved state. Bundle.getInt gives 0 when the key is
        // missing, which keeps Next disabled.
        emailValidCode = savedInstanceState?.getInt(EMAIL_VALID_CODE) ?: isEmailValid(etEmail?.text)
        validator = UserRegValidator(
            lifecycleOwner = this,
            etUsername = etUsername,
            etPassword = etPassword,
            etRepeatPassword = etRepeatPassword,
            userType = 2,
        )
        // Registers this fragment for field-change callbacks before restoring the validator's
        // state, then applies the same enabling rule as onAllFieldChanged.
        validator?.onFieldChangedWatcher = this
        validator?.onRestoreInstanceState(savedInstanceState)
        btnNext.isEnabled = validator?.areFieldsFilled() == true &&
                emailValidCode == 5

        val termsOfService = getString(R.string.terms_of_service)
        val privacyPolicy = getString(R.string.privacy_policy)

        // Builds the agreement sentence from the two link labels, then makes each label a link.
        // Terms calls onLoadWebView(0) and the privacy policy calls onLoadWebView(1).
        tvUserPolicy.text = LinkUtil.linkifyString(
            fullText = getString(
                R.string.signing_up_terms_of_service_and_privacy_policy,
                termsOfService,
                privacyPolicy
            ),
            rules = *arrayOf(
                LinkifiedText(
                    termsOfService,
                    LinkUtil.COLOR_LINK,
                    true,
                    AntiShakeClickListener(2000) {
                        callback?.onLoadWebView(0)
                    }
                ),
                LinkifiedText(
                    privacyPolicy,
                    LinkUtil.COLOR_LINK,
                    true,
                    AntiShakeClickListener(2000) {
                        callback?.onLoadWebView(1)
                    }
                )
            )
        )
        // LinkMovementMethod is needed so taps on the link spans reach their click listeners.
        tvUserPolicy.movementMethod = LinkMovementMethod.getInstance()

        val loginText = getString(R.string.login)
        tvLoginTips.text = LinkUtil.linkifyString(
            fullText = getString(R.string.already_have_an_account, loginText),
            rules = *arrayOf(
                LinkifiedText(
                    loginText,
                    LinkUtil.COLOR_LINK,
                    true,
                    AntiShakeClickListener(2000) {
                        callback?.onLoginButtonClick()
                    }
                )
            )
        )
        tvLoginTips.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onResume() {
        super.onResume()
        (activity as? BaseActivity<*>)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The email code is written here, and the validator adds its own fields to the same
        // bundle.
        outState.putInt(EMAIL_VALID_CODE, emailValidCode)
        validator?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onSignUpRequestSuccess(user: User) {
        // The tracking event gets true when a school code was given, and null otherwise.
        TrackNewRegistration.TeacherSignUp().send(if (schoolCode.isNullOrEmpty()) null else true)
    }

    override fun onSignUpRequestFailure(errorCode: Int, error: NetworkError?) {
        // Maps server error codes to a field state and a toast. 505 and 506 change the email state
        // here, while the other codes go to the validator. For example, 505 sets emailValidCode to
        // 69, so Next stays disabled until the email text changes again.
        val messageResId = when (errorCode) {
            EdmodoLogin.CODE_INVALID_SCHOOL_ERROR, EdmodoLogin.CODE_INVALID_GROUP_ERROR -> {
                validator?.setFieldValidStatus(36)
                R.string.invalid_class_or_school_code_toast
            }
            EdmodoLogin.CODE_USERNAME_TAKEN_ERROR -> {
                validator?.setFieldValidStatus(65)
                R.string.username_is_taken
            }
            EdmodoLogin.CODE_INVALID_USERNAME_ERROR -> {
                validator?.setFieldValidStatus(33)
                R.string.invalid_username_format
            }
            EdmodoLogin.CODE_EMAIL_TAKEN_ERROR -> {
                setFieldValidStatus(69)
                R.string.email_is_already_taken
            }
            EdmodoLogin.CODE_INVALID_EMAIL_ERROR -> {
                setFieldValidStatus(37)
                R.string.invalid_email_toast
            }
            EdmodoLogin.CODE_ACCOUNT_TAKEN_ERROR -> {
                validator?.setFieldValidStatus(0)
                R.string.username_or_email_is_taken
            }
            else -> R.string.error_general
        }
        // A toast is shown for every failure code, including unknown ones, which use the general
        // error message.
        ToastUtil.showShort(messageResId)
    }

    private fun registerUser() {
        // Repeats the enabling check so the keyboard Done action cannot submit an incomplete or
        // invalid form.
        if (validator?.areFieldsValid() != true || emailValidCode != 5) {
            return
        }

        // The keyboard is hidden before the host starts sign-up.
        DeviceUtil.hideVirtualKeyboard(activity, etEmail)

        callback?.signUp(
            OAuthUserData(
                username = etUsername?.text?.toString(),
                email = etEmail?.text?.toString(),
                password = etPassword?.text?.toString(),
                userType = 2,
                schoolCode = schoolCode,
                groupCode = groupCode,
                country = country
            )
        )
    }

    // 37 marks a malformed email; 5 marks a valid or still empty one.
    private fun isEmailValid(text: CharSequence?): Int {
        return if (!text.isNullOrEmpty() && !StringUtil.isEmail(text.toString())) {
            37
        } else {
            5
        }
    }

    // 5 and 21 are non-error states, 37 (malformed) and 69 (taken) show an error on the email field.
    private fun setFieldValidStatus(status: Int) {
        // Only the email codes update emailValidCode. 21 is stored but colors the field red
        // without an error message, and because it is not 5, it still blocks Next. 0 only shows a
        // general toast, and unknown codes are logged.
        when (status) {
            0 -> ToastUtil.showShort(R.string.error_general)
            5, 21 -> {
                emailValidCode = status
                setEditTextValidStatus(etEmail, status == 5)
            }
            37, 69 -> {
                emailValidCode = status
                setEditTextValidStatus(
                    etEmail,
                    false,
                    true,
                    if (status == 37) {
                        R.string.not_an_email
                    } else {
                        R.string.email_is_already_taken
                    }
                )
            }
            else -> LogUtil.e { "Unknown validate code." }
        }
    }

    private fun setEditTextValidStatus(
        editText: EditText?,
        isValid: Boolean,
        showError: Boolean = false,
        @StringRes errorRes: Int = 0
    ) {
        editText?.let {
            // An error message appears only when showError is set and a string resource is given.
            // Otherwise any earlier error is cleared.
            it.error = if (showError && errorRes != 0) Edmodo.getStringById(errorRes) else null
            it.setTextColor(Edmodo.getColorById(if (isValid) R.color.core_blue else R.color.core_red))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.signup_student_input_age_insensitive_fragment
    }

    override fun getTitle(): CharSequence? {
        return ""
    }

    override fun onAllFieldChanged() {
        // Called by the validator for its fields and by the email watcher. Next needs every
        // validator field filled and an email state of exactly 5.
        btnNext.isEnabled = validator?.areFieldsFilled() == true &&
                emailValidCode == 5
    }

    // Lists the four inputs in form order.
    override fun getFocusChangedEditTexts() = listOf<EditText>(
        etUsername,
        etEmail,
        etPassword,
        etRepeatPassword
    )
}
