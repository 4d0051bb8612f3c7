/*
 * Collects a first and last name during signup, plus an honorific title for teachers, and submits
 * them to the users service. onCreate reads the bundle, onViewCreated starts an A/B-test lookup in
 * the background and builds the view, and the Next button stays enabled only while both name
 * inputs report complete. sendRequest dispatches on userType to paths that differ only in whether
 * a title is sent. updateUserInfo then passes the returned User to the host activity through
 * NameInputFragmentListener. onSaveInstanceState writes the same keys that newInstance sets, so a
 * recreated fragment reads its state the same way.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.edmodo.androidlibrary.databinding.SignupNameInputFragmentBinding
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.AbTestsService
import com.edmodo.app.model.network.service.oneapi.UsersService
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.track.TrackNewRegistration
import com.edmodo.app.track.TrackONB
import com.edmodo.app.util.DeviceUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.ui.textfield.EdmTextInput

/**
 * User first name and last input view
 */
class NameInputFragment : BaseFragment2<SignupNameInputFragmentBinding>(),
        EdmTextInput.CheckableTextInputListener,
        SelectTitleBottomSheetFragment.OnSelectedListener,
        AuthToolbarNavIconSetter {

    /**
     * Set only when the host activity implements the listener; otherwise it stays null and the
     * safe call in updateUserInfo drops the result.
     */
    private var callback: NameInputFragmentListener? = null
    // 1 = teacher, 2 = student, 3 = parent
    private var userType: Int = 0
    /**
     * Initial values used to prefill the inputs; the text that is submitted is read from the
     * bindings, not from these fields.
     */
    private var firstName: String? = null
    private var lastName: String? = null
    /**
     * Created on the first tap of the title field and reused afterwards, so the selection survives
     * reopening the sheet; if it is never opened, teachers submit a null title.
     */
    private var mTitleSheet: SelectTitleBottomSheetFragment? = null
    private var mCurStep: String? = null
    /**
     * Identifies whose profile is updated; bundle getLong yields 0 when the key is absent.
     */
    var userId: Long = 0

    /**
     * Callback
     */
    interface NameInputFragmentListener {
        fun onNameInputComplete(response: User)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? NameInputFragmentListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence over arguments, so after recreation the values come from
        // onSaveInstanceState rather than from the original newInstance call.
        val bundle = savedInstanceState ?: arguments
        if (bundle != null) {
            userType = bundle.getInt(KEY_USERTYPE)
            userId = bundle.getLong(KEY_USERID)
            firstName = bundle.getString(KEY_FIRSTNAME, "")
            lastName = bundle.getString(KEY_LASTNAME, "")
            mCurStep = bundle.getString(KEY_CUR_STEP, null)
        }
    }


    override fun getTitle(): CharSequence = ""

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SignupNameInputFragmentBinding {
        return SignupNameInputFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The loading view stays up until initView calls showNormalView; the coroutine below does
        // not affect it.
        showLoadingView()

        // Students skip the lookup. Its result is not read here; only a NetworkError causes the
        // key to be stored as "disabled", and any other exception is not caught.
        launchUI {
            if (AppSession.isStudent()){
                return@launchUI
            }
            val key = if (AppSession.isTeacher()){
                "mobile-teacher-birth-input"
            } else {
                "mobile-parent-birth-input"
            }
            try {
                withIO {
                    OneAPI.getService<AbTestsService>().getAbTestByKey(key)
                }
            } catch (e: NetworkError) {
                withIO {
                    ABTestUtils.saveAbTestState(key, "disabled")
                }
            }
        }


        // Runs immediately, without waiting for the coroutine launched above.
        initView()
    }

    private fun initView() {
        // Only teachers (type 1) see the title picker; for every other type both title views are
        // hidden.
        if (userType != 1) {
            binding.tvTitle.visibility = View.GONE
            binding.textTitle.visibility = View.GONE
        }
        binding.textFirstName.setText(firstName.orEmpty())
        binding.textLastName.setText(lastName.orEmpty())
        binding.textFirstName.setCheckableTextInputListener(this)
        binding.textLastName.setCheckableTextInputListener(this)
        // Evaluated here for the prefilled text, because the listeners were attached after
        // setText.
        binding.btnNext.isEnabled = binding.textFirstName.isComplete() && binding.textLastName.isComplete()
        binding.btnNext.setOnClickListener { sendRequest() }
        binding.textTitle.setOnClickListener {
            if (mTitleSheet == null) {
                mTitleSheet = SelectTitleBottomSheetFragment(this)
            }
            mTitleSheet?.showOnResume(this)
        }
        TrackONB.DisplayCompleteProfile().send()
        showNormalView()
        // The step string picks the indicator state and the account-safety step stored in
        // SharedPref. For example, "s_student_names" calls setSteps(4, 3) and stores 4, while
        // "a_complete_profile" stores nothing. A null or unmatched step leaves both unchanged.
        if (mCurStep != null) {
            when (mCurStep) {
                "s_complete_profile2" -> {
                    binding.indicator.setCurStep(2)
                    SharedPref.set(SharedPrefKey.STEP_OF_ACCOUNT_SAFETY, 3)
                }
                "s_student_names" -> {
                    binding.indicator.setSteps(4, 3)
                    SharedPref.set(SharedPrefKey.STEP_OF_ACCOUNT_SAFETY, 4)
                }
                "a_complete_profile" -> {
                    binding.indicator.setSteps(4, 4)
                }
            }
        }
    }

    /**
     * Keys mirror those read in onCreate, which prefers this bundle over the arguments.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        bundle.putInt(KEY_USERTYPE, userType)
        bundle.putLong(KEY_USERID, userId)
        bundle.putString(KEY_FIRSTNAME, firstName)
        bundle.putString(KEY_LASTNAME, lastName)
        bundle.putString(KEY_CUR_STEP, mCurStep)
        super.onSaveInstanceState(bundle)
    }

    /**
     * Shared by both inputs; it rechecks both fields instead of using s.
     */
    override fun onTextChange(s: CharSequence?) {
        binding.btnNext.isEnabled = binding.textFirstName.isComplete() && binding.textLastName.isComplete()
    }

    private fun sendRequest() {
        DeviceUtil.hideVirtualKeyboard(activity, binding.textFirstName)
        // Any other userType, including the default 0, makes Next hide the keyboard and do nothing
        // else.
        when (userType) {
            1 -> inputTeacherInfo()
            2 -> inputStudentInfo()
            3 -> inputParentInfo()
        }
    }

    private fun inputTeacherInfo() {
        binding.btnNext.showProgressIndicator(true)
        // Only the teacher path sends a title, and it is null unless a sheet was created.
        updateUserInfo(mTitleSheet?.selectedItem, binding.textFirstName.text, binding.textLastName.text)
    }

    private fun inputStudentInfo() {
        binding.btnNext.showProgressIndicator(true)
        updateUserInfo(null, binding.textFirstName.text, binding.textLastName.text)
    }

    private fun inputParentInfo() {
        binding.btnNext.showProgressIndicator(true)
        updateUserInfo(null, binding.textFirstName.text, binding.textLastName.text)
    }

    /**
     * Callers turn the progress indicator on, and both the success and the NetworkError branch
     * turn it off. The registration event is sent before the request, so it fires even when the
     * request fails; only a failure sends SubmitCompleteProfile(false) and shows a toast.
     */
    private fun updateUserInfo(title: String?, firstName: String?, lastName: String?) {
        launchUI {
            try {
                TrackNewRegistration.CompleteProfile().send("complete_profile_bday")
                val response = withIO {
                    OneAPI.getService<UsersService>()
                            .updateUserInfo(userId, userTitle = title, firstName = firstName, lastName = lastName)
                }
                binding.btnNext.showProgressIndicator(false)
                callback?.onNameInputComplete(response)
            } catch (e: NetworkError) {
                LogUtil.e { "Failed to update user info" }
                binding.btnNext.showProgressIndicator(false)
                TrackONB.SubmitCompleteProfile().send(false)
                NetworkErrorHandler.showToast(e)
            }
        }
    }

    override fun onTitleSelected(title: String?) {
        binding.textTitle.setText(title.orEmpty())
    }

    /**
     * Despite its name, this hides the back button when the host is a BaseActivity and does
     * nothing otherwise.
     */
    override fun showBackButton() {
        (activity as? BaseActivity<*>)?.apply {
            ActivityExtension.hideBackButton(this)
        }
    }

    companion object {
        private const val KEY_USERTYPE = "user_type"
        private const val KEY_USERID = "user_id"
        private const val KEY_FIRSTNAME = "first_name"
        private const val KEY_LASTNAME = "last_name"
        private const val KEY_CUR_STEP = "cur_step"

        /**
         * @param userType user type
         * @return a new instance
         */
        @JvmStatic
        fun newInstance(userType: Int, userId: Long, firstName: String?, lastName: String?, currentStep: String? = null): NameInputFragment {
            // Keys must match those read in onCreate; a null currentStep leaves the step indicator
            // unchanged.
            val fragment = NameInputFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_USERTYPE, userType)
            bundle.putLong(KEY_USERID, userId)
            bundle.putString(KEY_FIRSTNAME, firstName)
            bundle.putString(KEY_LASTNAME, lastName)
            bundle.putString(KEY_CUR_STEP, currentStep)
            fragment.arguments = bundle
            return fragment
        }
    }
}
