/*
 * Collects a teacher's sign-up details (user name, password, confirmation, email, class or school
 * code) and hands them to the hosting activity through TeacherInputListener. onViewCreated builds
 * an EdmUserRegValidator over the five inputs, wires the SSO, legal-page, login and next controls,
 * and restores validator state, while onAllFieldChanged keeps the next button enabled only while
 * areFieldsFilled holds. Pressing next or the keyboard done action runs an email check, then
 * either shows a login dialog or, if every field is valid, builds OAuthUserData and calls signUp.
 * The host reports the outcome through onSignUpRequestSuccess or onSignUpRequestFailure, which
 * update the error banner, tracking and field status. The selected country travels through
 * arguments and saved state under one key.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SignupTeacherInputFragmentBinding
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.SimpleDialogFragment
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.page.auth.login.EdmodoLogin
import com.edmodo.app.page.auth.login.OAuthUserData
import com.edmodo.app.track.TrackNewRegistration
import com.edmodo.app.track.TrackONB
import com.edmodo.app.util.Check
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.FirebaseRemoteConfigHelper
import com.edmodo.app.util.StringUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.getColor
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.ui.textfield.EdmTextInput
import com.edmodo.ui.widget.tooltip.EdmViewTooltip
import kotlin.jvm.JvmStatic

/**
 * Implements AuthenticationCompletable so the host can push sign-up results back, and
 * OnFieldChangedWatcher so field changes can refresh the next button.
 */
class TeacherInputFragment : BaseFragment2<SignupTeacherInputFragmentBinding>(),AuthenticationCompletable, EdmUserRegValidator.OnFieldChangedWatcher {

    /**
     * Host activity cast in onAttach; it stays null if the host does not implement the listener,
     * and then every action that needs it does nothing.
     */
    private var callback: TeacherInputListener? = null

    /**
     * Country from newInstance or from saved state; it is forwarded unchanged in every
     * OAuthUserData this fragment builds.
     */
    private var country: Country? = null

    /**
     * Created in onViewCreated, so it is null before the view exists; every use is guarded with ?.
     * or a null check.
     */
    private var validator: EdmUserRegValidator? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A failed cast is logged rather than thrown, so a host without the listener still
            // shows the form.
            callback = context as TeacherInputListener
        } catch (e: Exception) {
            ExceptionLogUtil.log(ClassCastException("$context must implement the TeacherInputListener"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments: after recreation the country saved in
        // onSaveInstanceState is read, otherwise the one from newInstance; both use the same key.
        val instanceState = savedInstanceState ?: arguments
        if (null != instanceState) {
            country = instanceState.getParcelable("country_code")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tracking event fires each time the view is created, including after recreation.
        TrackONB.DisplayEmailRegistrationScreen().send()
        val etUserName: EdmTextInput = binding.textUserName
        val etPassword: EdmTextInput = binding.textPassword
        val etConfirmPassword: EdmTextInput = binding.textConfirmPassword
        val etEmail: EdmTextInput = binding.textEmail
        val etSchoolCode: EdmTextInput = binding.textSchoolCode
        // The fragment passes itself along with the five inputs; it implements
        // OnFieldChangedWatcher, whose onAllFieldChanged keeps the next button in step with the
        // fields.
        validator = EdmUserRegValidator(
            this,
            etUserName,
            etPassword,
            etConfirmPassword,
            etSchoolCode,
            etEmail,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            1,
            true
        )

        val ssoContainer = binding.ssoLayout.llSsoContainer
        val enableSSO = ABTestUtils.isSSOEnable()
        // The whole SSO block follows one flag while each provider button below has its own, so a
        // button appears only when both are on.
        ssoContainer.visibility = if (enableSSO) View.VISIBLE else View.GONE

        val btnOffice = binding.ssoLayout.buttonWithMicrosoft
        btnOffice.visibility =
            if (ABTestUtils.isEnableMSSSO()) View.VISIBLE else View.GONE
        btnOffice.text = getString(R.string.signup_with_microsoft)
        btnOffice.setOnClickListener {
            // Only the school code is checked before SSO; an explicit false blocks the flow, while
            // a null validator lets it through.
            if (validator?.isClassOrSchoolCodeValid() == false) {
                ToastUtil.showLong(R.string.school_code_invalid)
                return@setOnClickListener
            }
            // The SSO payload carries only the country and the school code text, read through
            // findViewById; email, password and name stay null.
            callback?.onLoginWithOffice365ButtonClick(OAuthUserData(1, null, null, country, null, null, null, getView()?.findViewById<EdmTextInput>(R.id.textSchoolCode)?.text))
        }

        val btnWithGoogle = binding.ssoLayout.buttonWithGoogle
        btnWithGoogle.visibility =
            if (ABTestUtils.isEnableGoogleSSO()) View.VISIBLE else View.GONE
        btnWithGoogle.text = getString(R.string.signup_with_google)
        btnWithGoogle.setOnClickListener {
            if (validator?.isClassOrSchoolCodeValid() == false) {
                ToastUtil.showLong(R.string.school_code_invalid)
                return@setOnClickListener
            }
            // Same payload as the Microsoft button; only the listener method differs.
            callback?.onLoginWithGoogleButtonClick(OAuthUserData(1, null, null, country, null, null, null, getView()?.findViewById<EdmTextInput>(R.id.textSchoolCode)?.text))
        }


        // 0: terms of service, 1: privacy policy
        val textFieldsLayout = binding.layoutServices
        textFieldsLayout.setOnClickListener(2000L) { if (null != callback) callback!!.onLoadWebView(0) }

        val layoutPolicy = binding.layoutPolicy
        layoutPolicy.setOnClickListener(2000L) { if (null != callback) callback!!.onLoadWebView(1) }

        val layoutLogin = binding.layoutLogin
        // Opens login with no preset email, unlike gotoLoginDialog, which passes the typed email.
        layoutLogin.setOnClickListener(2000L) { if (null != callback) callback!!.onLoginButtonClick(null) }
        // Done on the last field runs the same check as the next button; returning true only for
        // IME_ACTION_DONE leaves other actions to their default handling.
        binding.textConfirmPassword.setOnEditorActionListener { _, actionId, _ ->
            val doneActionId = actionId == EditorInfo.IME_ACTION_DONE
            if (doneActionId) {
                checkInputEmailLimit()
            }
            doneActionId
        }
        val nextButton: View = binding.buttonNext
        nextButton.setOnClickListener(2000L) {
            checkInputEmailLimit()
        }
        // Restoring must follow validator creation, and the next button state is read afterwards
        // so it reflects the restored text.
        if (validator != null) {
            validator!!.onRestoreInstanceState(savedInstanceState)
        }
        nextButton.isEnabled = validator?.areFieldsFilled() ?: false

        // The tooltip stays until dismissed because autoHide is off.
        val tipIcon = binding.ivSchoolHelp
        tipIcon.setOnClickListener(2000L) { view ->
            EdmViewTooltip.on(view)
                .autoHide(false)
                .color(view.getColor(R.color.edm_password_okay_color))
                .textColor(view.getColor(R.color.edm_title_color))
                .text(getString(R.string.class_or_school_code_desc))
                .show()
        }

        ViewUtil.setTextViewUnderLine(binding.tvTermsOfService)
        ViewUtil.setTextViewUnderLine(binding.tvPrivacyPolicy)
        ViewUtil.setTextViewUnderLine(binding.tvLoginNow)
    }

    /**
     * Saves validator fields first, then the country under the key onCreate reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (validator != null) validator!!.onSaveInstanceState(outState)
        outState.putParcelable("country_code", country)
        super.onSaveInstanceState(outState)
    }

    /**
     * Emptiness is checked before format so each case gets its own toast; on false the caller
     * stops without further feedback.
     */
    private fun isValidEmail(emailEntered: String): Boolean {
        if (Check.isNullOrEmpty(emailEntered)) {
            ToastUtil.showShort(R.string.fill_in_email)
            return false
        } else if (!StringUtil.isEmail(emailEntered)) {
            ToastUtil.showShort(R.string.not_an_email)
            return false
        }
        return true
    }

    /**
     * Order matters: the format check runs first, then the remote-config limit check, and only
     * when that check returns false does registration proceed, so a matching email never reaches
     * signUp.
     */
    private fun checkInputEmailLimit() {
        val emailEntered = binding.textEmail.text
        if (isValidEmail(emailEntered)) {
            if (FirebaseRemoteConfigHelper.checkSignUpEmailLimit(emailEntered)) {
                gotoLoginDialog()
            } else {
                registerUser()
            }
        }
    }

    /**
     * Request code 11 is both the dialog's id and the value the listener checks, so only the
     * positive button of this dialog opens login with the typed email prefilled.
     */
    private fun gotoLoginDialog() {
        SimpleDialogFragment.newInstance(11)
            .setTitle(R.string.tips)
            .setMessage(R.string.egypt_do_not_need_sign_up_again)
            .setPositiveButton(R.string.login)
            .setNegativeButton(R.string.cancel)
            .setOnDialogDoneListener { di, requestCode, resultCode ->
                if (requestCode == 11 && resultCode == DialogInterface.BUTTON_POSITIVE) {
                    callback?.onLoginButtonClick(binding.textEmail.text)
                    di?.dismiss()
                }
            }
            .showOnResume(activity)
    }


    /**
     * Full validation happens here, not in the click handler; if any field fails, nothing is sent.
     * The keyboard is hidden before the hand-off.
     */
    private fun registerUser() {
        if (validator != null && validator!!.areFieldsValid()) {
            DeviceUtil.hideVirtualKeyboard(activity, binding.textPassword)
            if (null != callback) {
                // Unlike the SSO payloads, this one fills email, password, user name and school
                // code from the form.
                val data = OAuthUserData(
                    1,
                    binding.textEmail.text,
                    binding.textPassword.text,
                    country,
                    binding.textUserName.text,
                    null,
                    null,
                    binding.textSchoolCode.text
                )
                callback!!.signUp(data)
            }
        }
    }

    /**
     * Clears any limit banner left by an earlier failure and records a successful teacher sign-up.
     */
    override fun onSignUpRequestSuccess(user: User) {
        binding.layoutError.layoutIncorrectTips.visibility = View.GONE
        TrackNewRegistration.TeacherSignUp().send(true)
    }

    override fun onSignUpRequestFailure(errorCode: Int, error: NetworkError?) {
        var invalidReasonStringId = R.string.error_general
        // These codes show the persistent banner and return early, so no toast appears, no field
        // is marked and no tracking is sent.
        if (errorCode == EdmodoLogin.CODE_SSO_SIGN_UP_EXCEEDED_MAXIMUM_LIMITATION_ERROR || errorCode == EdmodoLogin.CODE_EXCEEDED_MAXIMUM_LIMITATION_ERROR) {
            binding.layoutError.layoutIncorrectTips.visibility = View.VISIBLE
            binding.layoutError.tvError.text = getString(R.string.number_of_account_reached_limit)
            return
        }

        binding.layoutError.layoutIncorrectTips.visibility = View.GONE

        // Example: errorCode 503 marks a field through setFieldValidStatus(65) and toasts the
        // taken-username text; an unlisted code such as 500 keeps error_general and marks nothing.
        // Only 501 and 502 send a failed sign-up event.
        when (errorCode) {
            EdmodoLogin.CODE_INVALID_SCHOOL_ERROR, EdmodoLogin.CODE_INVALID_GROUP_ERROR -> {
                TrackNewRegistration.TeacherSignUp().send(false)
                invalidReasonStringId = R.string.invalid_school_code_toast
                validator?.setFieldValidStatus(36)
            }
            EdmodoLogin.CODE_USERNAME_TAKEN_ERROR -> {
                invalidReasonStringId = R.string.username_is_already_taken
                validator?.setFieldValidStatus(65)
            }
            EdmodoLogin.CODE_EMAIL_TAKEN_ERROR, EdmodoLogin.CODE_ACCOUNT_TAKEN_ERROR -> {
                invalidReasonStringId = R.string.email_is_already_taken
                validator?.setFieldValidStatus(69)
            }
        }

        ToastUtil.showShort(invalidReasonStringId)
    }

    /**
     * Re-evaluates only whether the fields are filled, not whether they are valid; validity is
     * checked on submit.
     */
    override fun onAllFieldChanged() {
        binding.buttonNext.isEnabled = validator?.areFieldsFilled() ?: false
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SignupTeacherInputFragmentBinding {
        // attachToParent is false because the fragment host adds the root view itself.
        return SignupTeacherInputFragmentBinding.inflate(inflater, container, false)
    }

    companion object {
        @JvmStatic
        fun newInstance(country: Country?): TeacherInputFragment {
            return TeacherInputFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("country_code", country)
                }
            }
        }
    }

    /**
     * Host contract; it extends GoPrivacyPolicyListener, which supplies the onLoadWebView used by
     * the legal links.
     */
    interface TeacherInputListener : GoPrivacyPolicyListener {
        fun signUp(userData: OAuthUserData)

        fun onLoginButtonClick(defaultEmail: String?)
        fun onLoginWithGoogleButtonClick(userData: OAuthUserData)
        fun onLoginWithOffice365ButtonClick(userData: OAuthUserData)

    }

    /**
     * Always empty; this step supplies no title of its own.
     */
    override fun getTitle(): String {
        return ""
    }
}
