/*
 * Collects a school ID and email for an administrator sign-up and hands them to the host as an
 * OAuthUserData when submit is clicked. Submit is enabled only when the validator reports its
 * fields filled and the school ID has content. The host, cast in onAttach, is expected to run the
 * request and report back through onSignUpRequestFailure, which maps the server message to
 * success, an inline school-ID error or a toast. The country travels under the "country_code" key
 * through both arguments and saved state. mIsSchoolIdInvalid links the failure path to the text
 * watcher, so the inline error is cleared on the next edit.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.AdminSignUpFragmentBinding
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.page.auth.login.OAuthUserData
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.setOnClickListener

class AdminSignUpFragment : BaseFragment2<AdminSignUpFragmentBinding>(),
    EdmUserRegValidator.OnFieldChangedWatcher,
    AuthenticationCompletable {

    /**
     * Null when the host does not implement AdminSignUpListener; then submit clicks and the
     * already-exists failure path do nothing.
     */
    private var mCallback: AdminSignUpListener? = null

    private var mCountry: Country? = null

    private var mValidator: EdmUserRegValidator? = null

    /**
     * Set only after the server rejects the school ID, so the watcher resets the field once on the
     * next edit rather than on every keystroke.
     */
    private var mIsSchoolIdInvalid: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mCallback = context as? AdminSignUpListener
    }

    companion object {
        fun newInstance(country: Country?): AdminSignUpFragment {
            return AdminSignUpFragment().applyArguments {
                putParcelable("country_code", country)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence over arguments; both use the same key, so after recreation
        // the value written in onSaveInstanceState is the one read back.
        val data = savedInstanceState ?: arguments
        data?.let {
            mCountry = it.getParcelable("country_code")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built here rather than in onCreate because it needs the bound views; passing this
        // registers the fragment so onAllFieldChanged is called.
        // The school id is required through the text watcher below, which enables Submit only
        // when it is filled as well.
        mValidator = EdmUserRegValidator(
            this,
            email = binding.textEmail
        )
        binding.textSchoolId.doOnTextChanged { text, _, _, _ ->
            binding.buttonSubmit.isEnabled = mValidator?.areFieldsFilled() == true && !text.isNullOrEmpty()
            if (mIsSchoolIdInvalid) {
                binding.textSchoolId.resetState()
                mIsSchoolIdInvalid = false
            }
        }
        binding.buttonSubmit.setOnClickListener(2_000L) {
            mCallback?.let { callback ->
                val userData = OAuthUserData(
                    schoolOfficialId = binding.textSchoolId.text,
                    email = binding.textEmail.text,
                    country = mCountry
                )
                callback.adminSignUp(userData)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("country_code", mCountry)
        super.onSaveInstanceState(outState)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = AdminSignUpFragmentBinding.inflate(inflater, container, false)

    override fun onAllFieldChanged() {
        binding.buttonSubmit.isEnabled = mValidator?.areFieldsFilled() == true && binding.textSchoolId.isComplete()
    }

    override fun onSignUpRequestFailure(errorCode: Int, error: NetworkError?) {
        // Matching is by substring of the server message; an existing registration is treated as
        // an earlier submission and routed to onAdminSubmitSuccess. A null error or null message
        // falls through to the general toast.
        if (error?.message != null && error.message!!.contains("registration request already exist")) {
            mCallback?.onAdminSubmitSuccess()
        } else if (error?.message != null && error.message!!.contains("The school is not exist!")) {
            binding.textSchoolId.showInValidState(getString(R.string.invalid_school_id))
            mIsSchoolIdInvalid = true
        } else {
            ToastUtil.showShort(getString(R.string.error_general))
        }
    }

    override fun onSignUpRequestSuccess(user: User) {

    }

    interface AdminSignUpListener {
        fun adminSignUp(userData: OAuthUserData)
        fun onAdminSubmitSuccess()
    }
}
