/*
 * Lets a student, or another user acting for a student, invite a parent by SMS or by email. The
 * two factory methods fill the arguments bundle, onCreate reads it into fields, and onViewCreated
 * builds the screen from those fields, the onboarding flag and whether SMS is allowed. The single
 * flag mUsePhone chooses the channel: checkNotify redraws both option rows from it, and the notify
 * button uses it to either hand prefilled text to an SMS app or post an email invitation to the
 * server off the main thread. Country picking goes through an activity-result launcher held in a
 * property initializer.
 */
package com.edmodo.app.page.parents

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.FragmentAccountSafetyBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideBackButton
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.ParentInvitation
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.model.network.service.oneapi.ParentInvitationsService
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.auth.CountryCodePickerActivity
import com.edmodo.app.page.auth.countrycode.CountryCodeHelper
import com.edmodo.app.page.auth.step.AuthToolbarNavIconSetter
import com.edmodo.app.page.auth.step.UserRegStepHelper
import com.edmodo.app.track.TrackParentInvite.TrackParentInviteConfirmSmsSubmit
import com.edmodo.app.track.TrackParentInvite.TrackParentInviteEmailButtonClick
import com.edmodo.app.track.TrackParentInvite.TrackParentInviteScreenDisplay
import com.edmodo.app.track.TrackParentInvite.TrackParentInviteSmsButtonClick
import com.edmodo.app.track.TrackParentInvite.TrackParentInviteSubmitEmailButtonSubmit
import com.edmodo.app.util.CountryCustomization
import com.edmodo.app.util.CountryCustomization.Feature
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.ui.EdmPhoneInputText

/**
 * Implements the phone input listener so that typing, the done action and the country-code tap on
 * the phone field drive the notify button and the picker.
 */
class InviteParentFragment : BaseFragment2<FragmentAccountSafetyBinding>(),
    AuthToolbarNavIconSetter, OnKeyDownListener, EdmPhoneInputText.PhoneInputTextListener {

    companion object {
        /**
         * Zero means no student id came in the arguments, and onCreate may then fill in the
         * current user's id.
         */
        private const val DEFAULT_STUDENT_ID: Long = 0
        /**
         * Public so callers building an Intent for the second factory can set it; it reaches the
         * arguments along with every other extra.
         */
        const val EXTRA_TRACKING_TRIGGER = "tracking_trigger"
        private const val ONBOARDING_FLAG = "onboarding_flag"

        @JvmStatic
        fun newInstance(): InviteParentFragment {
            val fragment = InviteParentFragment()
            val bundle = Bundle().apply {
                putString(EXTRA_TRACKING_TRIGGER, "new_user_flow")
                putBoolean(ONBOARDING_FLAG, true)
            }
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun newInstance(intent: Intent): InviteParentFragment {
            val fragment = InviteParentFragment()
            val bundle = Bundle().apply {
                putAll(intent.extras)
                putBoolean(ONBOARDING_FLAG, false)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set only if the host activity implements AccountSafetyListener; while null, the skip and
     * success callbacks are dropped.
     */
    private var listener: AccountSafetyListener? = null

    private var trackTrigger: String? = null
    private var studentName: String? = null
    private var isOnboarding = false

    /**
     * Id sent with the email invitation, taken from the arguments or, when none was given, from
     * the current user.
     */
    internal var studentId: Long = DEFAULT_STUDENT_ID
    /**
     * True while the SMS option is selected. onViewCreated forces it to false when SMS is
     * unavailable, which leaves email as the only channel.
     */
    private var mUsePhone: Boolean = true

    /**
     * Starts from the device's country and is replaced only by a non-null pick. Its dial code is
     * shown in the phone field and prefixed to the SMS recipient.
     */
    private var mSelectedCountry = CountryCodeHelper().deviceCountry

    /**
     * Registered at construction because the result API needs registration before the fragment
     * starts. A cancelled picker leaves the country unchanged.
     */
    private val mCountryCodeResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                selectPhoneCountry(result.data?.getParcelableExtra("country_code"))
            }
        }

    /**
     * Implemented by the host activity. Skip comes from the onboarding skip link, and success
     * comes after the server accepts an email invitation.
     */
    interface AccountSafetyListener {
        fun onAccountSafetySkipClick()
        fun onAccountSafetySuccessfully()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AccountSafetyListener) {
            this.listener = context
        } else {
            // A missing implementation is logged rather than thrown, so the screen still works
            // without callbacks.
            ExceptionLogUtil.log(IllegalArgumentException("$context should implement the AccountSafetyListener"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments every field keeps its default, so the screen behaves as not
        // onboarding.
        arguments?.let {
            trackTrigger = it.getString(EXTRA_TRACKING_TRIGGER)
            studentName = it.getString("name")
            studentId = it.getLong("student_id", DEFAULT_STUDENT_ID)
            isOnboarding = it.getBoolean(ONBOARDING_FLAG, false)
        }

        // User type 2 is a student inviting their own parents
        if (studentId == DEFAULT_STUDENT_ID && AppSession.getCurrentUserType() == 2) {
            // An explicit non-zero student_id from the arguments always wins; only a zero id is
            // replaced.
            studentId = AppSession.getCurrentUserId()
        }
    }

    override fun showBackButton() {
        // In the bulk-upload onboarding variant no back arrow is shown. This matches onKeyDown,
        // which closes the screen on Back in that case.
        if (isOnboarding && UserRegStepHelper.isVariantBulkUploadStudentLoginFlow()) {
            (activity as? BaseActivity<*>)?.hideBackButton()
        } else {
            showBackButton(R.drawable.svg_ic_left_arrow_2_purple)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes Back and finishes the screen; false lets the activity handle the
        // key normally.
        return if (isOnboarding && UserRegStepHelper.isVariantBulkUploadStudentLoginFlow() && keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            true
        } else false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent only on first creation, so a rotation or restore does not log a second display.
        if (savedInstanceState == null) {
            TrackParentInviteScreenDisplay().send(trackTrigger, -1L)
        }

        if (isOnboarding) {
            if (UserRegStepHelper.isVariantBulkUploadStudentLoginFlow()) {
                val currentStep = SharedPref.getInt(SharedPrefKey.CURRENT_ONBOARDING_STEP)
                val totalStep = SharedPref.getInt(SharedPrefKey.TOTAL_ONBOARDING_STEP)
                // Steps show only when both stored values are positive and current does not exceed
                // total. For example, 3 of 5 shows the indicator, while 6 of 5 or a stored 0 hides
                // it.
                if (currentStep > 0 && totalStep > 0 && currentStep <= totalStep) {
                    binding.indicator.visibility = View.VISIBLE
                    binding.indicator.setSteps(totalStep, currentStep)
                } else {
                    binding.indicator.visibility = View.GONE
                }
            } else {
                val step = SharedPref.getInt(SharedPrefKey.STEP_OF_ACCOUNT_SAFETY)
                // Only a stored value equal to 4 shows the indicator, fixed at 4 of 4; any other
                // value leaves its visibility as the layout set it.
                if (step == 4) {
                    binding.indicator.visibility = View.VISIBLE
                    binding.indicator.setSteps(4, 4)
                }
            }
            ViewUtil.setTextViewUnderLine(binding.tvSkip)
            // Tapping skip only forwards to the listener; with none attached the tap does nothing.
            binding.tvSkip.setOnClickListener(2000) {
                if (this.listener != null) {
                    this.listener!!.onAccountSafetySkipClick()
                }
            }
        } else {
            binding.indicator.visibility = View.GONE
            binding.tvTitle.visibility = View.GONE
            binding.tvSkip.visibility = View.GONE
        }

        if (AppSession.getCurrentUserType() != 2) {
            val str = getString(R.string.connect_parents_to_student).format(studentName)
            binding.tvTitle.text = str
            binding.tvInviteMessage.setText(R.string.invite_parent_by_teacher)
        }

        binding.textEmail.doOnTextChanged { text, start, before, count -> binding.btnNotify.isEnabled = binding.textEmail.isComplete() }
        // The phone option needs three things: the SMS feature enabled for the country, telephony
        // hardware and a type 2 user. Otherwise the phone row is hidden.
        if (CountryCustomization.isEnabled(Feature.SMS) && requireContext().packageManager.hasSystemFeature(
                PackageManager.FEATURE_TELEPHONY
            ) && AppSession.getCurrentUserType() == 2
        ) {
            binding.layoutByPhone.setOnClickListener {
                // Tapping the option that is already selected does nothing, so checkNotify runs
                // only on a real switch.
                if (!mUsePhone) {
                    mUsePhone = true
                    checkNotify()
                }
            }
            binding.layoutByEmail.setOnClickListener {
                if (mUsePhone) {
                    mUsePhone = false
                    checkNotify()
                }
            }
            binding.phoneInput.setCountryCode(mSelectedCountry.dialCodeWithPlus);
            binding.phoneInput.setPhoneInputTextListener(this);
        } else {
            binding.layoutByPhone.visibility = View.GONE
            binding.tvTitlePhone.visibility = View.GONE
            binding.tvOr.visibility = View.GONE
            mUsePhone = false
        }

        // Runs after mUsePhone has its final value, so the first layout shows the right option and
        // button state.
        checkNotify()

        binding.btnNotify.setOnClickListener(2000) {
            if (mUsePhone) {
                notifyByPhone()
            } else {
                notifyByEmail()
            }
        }
    }

    /**
     * Shows the inputs of the chosen channel and hides the other. It sets the button from the
     * visible field's completeness, so a switch never leaves the button enabled for an incomplete
     * entry.
     */
    private fun checkNotify() {
        if (mUsePhone) {
            binding.ivCheckPhone.setImageResource(R.drawable.edm_ic_checked)
            binding.tvTitlePhone.visibility = View.VISIBLE
            binding.phoneInput.visibility = View.VISIBLE

            binding.ivCheckEmail.setImageResource(R.drawable.edm_ic_unchecked)
            binding.tvTitleEmail.visibility = View.GONE
            binding.textEmail.visibility = View.GONE

            binding.btnNotify.isEnabled = binding.phoneInput.isComplete()
        } else {
            binding.ivCheckPhone.setImageResource(R.drawable.edm_ic_unchecked)
            binding.tvTitlePhone.visibility = View.GONE
            binding.phoneInput.visibility = View.GONE

            binding.ivCheckEmail.setImageResource(R.drawable.edm_ic_checked)
            binding.tvTitleEmail.visibility = View.VISIBLE
            binding.textEmail.visibility = View.VISIBLE

            binding.btnNotify.isEnabled = binding.textEmail.isComplete()
        }
    }

    /**
     * A null result leaves both the country and the displayed code unchanged.
     */
    private fun selectPhoneCountry(country: Country?) {
        if (country != null) {
            mSelectedCountry = country
            binding.phoneInput.setCountryCode(mSelectedCountry.dialCodeWithPlus)
        }
    }

    /**
     * The message embeds the current environment's web path. The text goes to an SMS app rather
     * than the server, so no server invitation is made on this path.
     */
    private fun notifyByPhone() {
        TrackParentInviteSmsButtonClick().send(trackTrigger, -1L)
        val smsInviteUrl = AppSettings.current.webPath
        val msg = getString(R.string.sms_invitation_2, smsInviteUrl)
        composeMessage(msg)
    }

    private fun notifyByEmail() {
        TrackParentInviteEmailButtonClick().send(trackTrigger, -1L)
        sendInvitation(binding.textEmail.text)
    }

    override fun getTitle(): CharSequence? {
        // Empty during onboarding so the toolbar shows no title.
        return if (isOnboarding) "" else super.getTitle()
    }

    private fun composeMessage(message: String) {
        // The recipient is the selected dial code followed by the typed number. For example, +1
        // and 5551234567 give smsto:+15551234567.
        val uri = Uri.parse("smsto:" + mSelectedCountry.dialCodeWithPlus + binding.phoneInput.getPhoneNumber())
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.putExtra("sms_body", message)
        // If no app can handle the intent, nothing happens and no message is shown.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
    }

    private fun sendInvitation(email: String?) {
        // Runs as a UI coroutine. Only the network call moves to the IO dispatcher, so the binding
        // is touched on the main thread.
        launchUI {
            try {
                binding.btnNotify.showProgressIndicator(true)
                val invitation: ParentInvitation? = withIO {
                    (OneAPI.getService() as ParentInvitationsService).inviteParentByEmail(studentId, email)
                }
                // A null invitation is tracked with id 0.
                val invitationId = invitation?.id ?: 0L
                if (email.isNullOrEmpty()) {
                    TrackParentInviteConfirmSmsSubmit().send(trackTrigger, invitationId)
                } else {
                    TrackParentInviteSubmitEmailButtonSubmit().send(trackTrigger, invitationId)
                }
                ToastUtil.showShort(R.string.parent_invitation_sent)
                listener?.onAccountSafetySuccessfully()
                binding.btnNotify.showProgressIndicator(false)
            } catch (e: NetworkError) {
                // An empty email only records the SMS event; no toast is shown for it.
                if (email.isNullOrEmpty()) {
                    TrackParentInviteConfirmSmsSubmit().send(trackTrigger, -1L);
                } else {
                    TrackParentInviteSubmitEmailButtonSubmit().send(trackTrigger, -1L);
                    // Error bodies are matched by substring first, in this order, and the first
                    // match wins. Only when none matches do the 403 and 422 status codes pick a
                    // message; any other code gets the generic one.
                    val networkError = e as? ServerNetworkError
                    when {
                        networkError?.body?.contains("has already been taken") == true -> {
                            ToastUtil.showLong(R.string.parent_email_on_error_already_invite)
                        }

                        networkError?.body?.contains("is not a Parent") == true -> {
                            ToastUtil.showLong(R.string.notify_error2)
                        }

                        networkError?.body?.contains("too many attempts. Please try again in 24 hours.") == true -> {
                            ToastUtil.showLong(R.string.parent_email_on_error_try_too_many_toast_message)
                        }

                        e.statusCode == 403 -> ToastUtil.showLong(R.string.parent_email_on_error_try_too_many_toast_message)
                        e.statusCode == 422 -> ToastUtil.showLong(R.string.notify_error)
                        else -> ToastUtil.showLong(R.string.parent_email_on_error_toast_message)
                    }
                }

                // Runs for both branches, so the button leaves its loading state after any network
                // failure.
                LogUtil.e { "Failed to send parent invitation" }
                binding.btnNotify.showProgressIndicator(false);
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAccountSafetyBinding {
        return FragmentAccountSafetyBinding.inflate(inflater, container, false)
    }

    /**
     * Does nothing while the fragment is detached from an activity.
     */
    override fun goSelectCountryCode() {
        val activity = activity
        if (activity != null) {
            mCountryCodeResultLauncher.launch(Intent(activity, CountryCodePickerActivity::class.java))
        }
    }

    override fun onPhoneNumberChanged(number: String?) {
        // Only completeness matters here; the number itself is read again when the SMS is
        // composed.
        binding.btnNotify.isEnabled = binding.phoneInput.isComplete();
    }

    override fun onActionDone() {
        // The keyboard done action sends only a complete number, matching the rule that enables
        // the button.
        if (binding.phoneInput.isComplete()) {
            notifyByPhone()
        }
    }
}
