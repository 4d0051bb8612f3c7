/*
 * Drives phone-number verification for the current user: on view creation it fetches the user's
 * mobile numbers, passes the primary one to setCurrentUserPrimaryMobileNumbers, and then either
 * tells the host the number is already verified or asks the server to send a code. Each send
 * returns a payload that is kept in a bundle keyed by phone number, which survives recreation
 * through saved state and must exist before a typed code can be submitted. After a successful
 * verify call the numbers are fetched again, so the session's verified flag decides whether the
 * host is notified.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.FragmentPhoneVerifyBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.profile.setCurrentUserPrimaryMobileNumbers
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO

class PhoneVerifyFragment : BaseFragment2<FragmentPhoneVerifyBinding>() {

    companion object {
        /**
         * Key under which the whole payload bundle is written to and read from the saved instance
         * state.
         */
        private const val VERIFY_CODE_PAYLOAD_CACHE = "verify_code_payload_cache"

        @JvmStatic
        fun newInstance() =
            PhoneVerifyFragment().applyArguments {
            }
    }

    /**
     * Maps a phone number string to the payload returned when a code was sent to it; created in
     * onCreate, so it exists before any view callback reads it.
     */
    private lateinit var verifyCodePayloadCache: Bundle
    private var listener: PhoneVerifyListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the interface, the problem is only logged, listener stays
        // null, and every callback below is silently skipped.
        if (context is PhoneVerifyListener) {
            listener = context
        } else {
            ExceptionLogUtil.log(
                IllegalArgumentException("$context should implement the PhoneVerifyListener")
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring the cached payloads lets checkPhoneNumberState skip sending a second code
        // after the fragment is recreated.
        verifyCodePayloadCache = savedInstanceState?.getBundle(VERIFY_CODE_PAYLOAD_CACHE)
            ?: Bundle()
    }

    override fun getTitle(): CharSequence = ""

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPhoneVerifyBinding {
        return FragmentPhoneVerifyBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoadingView()
        binding.etVerificationCode.addTextChangedListener(object : TextWatcherAdapter {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Next is enabled only for exactly six characters; for example "12345" leaves it
                // disabled and "123456" enables it.
                binding.btnNext.isEnabled = s?.toString()?.length == 6
            }
        })

        binding.btnNext.setOnClickListener(2000) {
            verifyCode()
        }

        // Resend always requests a fresh code and overwrites the cached payload for that number,
        // but does nothing when the session has no phone number.
        binding.layoutResend.setOnClickListener {
            val phone = getCurrentPhoneNumber()
            if (phone.isNotEmpty()) {
                requestSendVerifyCode(phone)
            }
        }

        binding.tvUpdatePhone.setOnClickListener(2000) {
            listener?.goUpdatePhone()
        }

        // check if current user has verified phone number.
        fetchPhoneNumber()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before calling super so the bundle is part of the state that gets saved.
        outState.putBundle(VERIFY_CODE_PAYLOAD_CACHE, verifyCodePayloadCache)
        super.onSaveInstanceState(outState)
    }

    /**
     * Runs after fetchPhoneNumber has updated the primary number; an empty number shows a general
     * error and the normal view instead of sending anything.
     */
    private fun checkPhoneNumberState() {
        launchUI {
            val phoneNumber = withIO {
                getCurrentPhoneNumber()
            }
            if (phoneNumber.isEmpty()) {
                ToastUtil.showShort(R.string.error_general)
                showNormalView()
                return@launchUI
            }

            val verified = withIO {
                AppSession.getCurrentUserPrimaryPhoneNumberVerified()
            }
            if (verified) {
                // current user has verified phone number, notify the listener
                listener?.onPhoneVerifiedSuccessfully()
            } else {
                // if current user has NOT verified phone number, send verify code to the phone number.
                binding.tvPhone.text = phoneNumber
                showNormalView()

                // A cached payload means a code was already sent to this exact number, so none is
                // sent again; a different number has no entry and triggers a send.
                val cachedPayload = verifyCodePayloadCache.getString(phoneNumber)

                if (cachedPayload.isNullOrEmpty()) {
                    requestSendVerifyCode(phoneNumber)
                }
            }
        }
    }

    /**
     * showWait is true only when called from verifyCode; the indicator is then hidden in finally
     * whether the fetch succeeds or throws.
     */
    private fun fetchPhoneNumber(showWait: Boolean = false) {
        if (showWait) {
            showWaitIndicator()
        }
        launchUI {
            try {
                val phones = withIO {
                    OneAPI.getService().getUserMobileNumbers()
                }

                // A null list is treated as empty and only the first entry flagged primary is
                // stored; with none, checkPhoneNumberState uses whatever number the session
                // already holds.
                phones.orEmpty().firstOrNull { it?.isPrimary == true }?.let {
                    it.setCurrentUserPrimaryMobileNumbers()
                }

                checkPhoneNumberState()
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
                showNormalView()
            } finally {
                if (showWait) {
                    hideWaitIndicator()
                }
            }
        }
    }

    private fun requestSendVerifyCode(phoneNumber: String) {
        launchUI {
            try {
                showWaitIndicator()
                // A null response or missing payload stores null, which later counts as no payload
                // and blocks verifyCode.
                val response = withIO {
                    OneAPI.getService().sendVerificationPhone(
                        phoneNumber
                    )
                }

                // set phoneNumber -> code payload mapping to cache
                verifyCodePayloadCache.putString(phoneNumber, response?.codeVerification?.payload)

                ToastUtil.showShort(getString(R.string.verify_phone_tips_template, phoneNumber))
            } catch (e: NetworkError) {
                val body = (e as? ServerNetworkError)?.body
                // Only a server error whose body contains this exact sentence gets the
                // too-many-attempts message; any other failure gets the generic send-failure
                // message.
                if (body != null && body.contains("made too many attempts. Please try again in 24 hours.")) {
                    ToastUtil.showShort(R.string.verify_phone_send_code_too_many)
                } else {
                    ToastUtil.showShort(R.string.verify_phone_send_code_fail)
                }
            } finally {
                hideWaitIndicator()
            }

        }
    }

    private fun verifyCode() {
        DeviceUtil.hideVirtualKeyboard(activity)
        // Shows a progress state on the Next button; every exit path below turns it off again.
        view!!.findViewById<ProgressTextButton>(R.id.btnNext).showProgressIndicator(true)
        showWaitIndicator()
        launchUI {
            try {
                val phone = withIO {
                    getCurrentPhoneNumber()
                }
                val code = binding.etVerificationCode.text
                // The payload is looked up by the current session number, so a code sent to an
                // earlier number cannot be verified against a new one.
                val payload = verifyCodePayloadCache.getString(phone)
                if (payload.isNullOrEmpty()){
                    // no code payload cached for this phone number, nothing to verify
                    view!!.findViewById<ProgressTextButton>(R.id.btnNext).showProgressIndicator(false)
                    hideWaitIndicator()
                    return@launchUI
                }
                // A rejected code surfaces as a NetworkError and is handled by the catch below.
                withIO {
                    OneAPI.getService().verifyPhoneCode(code, payload)
                }

                // The wait indicator is left showing here; fetchPhoneNumber(true) shows it again
                // and hides it when the refresh finishes.
                view!!.findViewById<ProgressTextButton>(R.id.btnNext).showProgressIndicator(false)

                // successfully verify the phone number, refresh datastructure to determine whether is
                // verified or not.
                fetchPhoneNumber(true)

            } catch (e: NetworkError) {
                hideWaitIndicator()
                view!!.findViewById<ProgressTextButton>(R.id.btnNext).showProgressIndicator(false)
                // The error text is compared exactly against four known messages, each mapped to
                // its own long toast; anything else falls back to the generic network toast.
                val errors = NetworkErrorUtil.getErrors(e)
                when (errors) {
                    "Daily rate limit" -> {
                        ToastUtil.showLong(R.string.verify_phone_code_limited)
                    }
                    "Code attempt limit" -> {
                        ToastUtil.showLong(R.string.verify_phone_code_times_limited)
                    }
                    "Invalid code" -> {
                        ToastUtil.showLong(R.string.verify_phone_not_valid_code)
                    }
                    "Expired code" -> {
                        ToastUtil.showLong(R.string.verify_phone_code_expired)
                    }
                    else -> {
                        NetworkErrorHandler.showToast(e)
                    }
                }

            }
        }
    }

    /**
     * Reads the primary number from the session, which is why the coroutines call it inside
     * withIO.
     */
    fun getCurrentPhoneNumber(): String {
        return AppSession.getCurrentUserPrimaryPhoneNumber().orEmpty()
    }

    /**
     * Implemented by the host context: one callback reports a verified number, the other asks it
     * to open the flow for changing the phone number.
     */
    interface PhoneVerifyListener {
        fun onPhoneVerifiedSuccessfully()
        fun goUpdatePhone()
    }
}
