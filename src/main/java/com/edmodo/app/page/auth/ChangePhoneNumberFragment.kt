/*
 * Lets the user replace their stored phone number. onViewCreated picks a country from the
 * session's saved country code, or the device country if none is saved, then loads the saved
 * number on an IO thread and shows it without its dial code. Every edit re-checks the input with
 * libphonenumber and enables the change button only for a valid number that differs from the
 * loaded one. Submitting sends the country's dial code plus the input to UserMobileNumbersService
 * and reports success to the host activity. Picking a new country resets the dial code and
 * re-checks the input.
 */
package com.edmodo.app.page.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.FragmentChangePhoneNumberBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.UserMobileNumbersService
import com.edmodo.app.page.auth.countrycode.CountryCodeHelper
import com.edmodo.app.util.DeviceUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.ui.EdmPhoneInputText
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.net.HttpURLConnection
import java.util.Locale

class ChangePhoneNumberFragment: BaseFragment2<FragmentChangePhoneNumberBinding>(),
    EdmPhoneInputText.PhoneInputTextListener {

    private val countryCodeHelper: CountryCodeHelper by lazy { CountryCodeHelper() }
    /**
     * Created on the first validation and reused by every later check.
     */
    private var mPhoneUtil: PhoneNumberUtil? = null
    private var mListener: ChangePhoneNumberListener? = null
    private var country: Country? = null
    /**
     * Saved number with the dial code already removed; onPhoneNumberChanged compares the input
     * against it so the button stays disabled while nothing has changed.
     */
    private var phoneNumber: String? = null

    /**
     * Registered as a field initializer so it exists before the fragment starts, as the Activity
     * Result API requires. Cancelled or failed picks leave the current country untouched.
     */
    private val mCountryCodeResultLauncher = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val country: Country? = data?.getParcelableExtra("country_code")
            setCountry(country)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentChangePhoneNumberBinding {
        return FragmentChangePhoneNumberBinding.inflate(inflater, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Success is reported only when the host activity implements the listener; otherwise an
        // update goes through with no callback.
        if (context is ChangePhoneNumberListener) {
            mListener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val abbreviation = AppSession.getCurrentUserPrimaryPhoneNumberCountryCode()
        // An empty saved code falls back to the device country.
        val country = if (abbreviation.isNullOrEmpty()) {
            countryCodeHelper.deviceCountry
        } else {
            countryCodeHelper.getCountryByAbbreviation(abbreviation)
        }
        setCountry(country)
        // setCountry runs before this coroutine resumes, so setPhoneNumber already sees the
        // country and can strip its dial code.
        launchUI {
            val phoneNumber = withIO {
                getOriginPhoneNumber()
            }
            setPhoneNumber(phoneNumber)
        }
        binding.phoneNumber.setPhoneInputTextListener(this)
        binding.btnChangePhone.setOnClickListener(2000) {
            modifyPhoneNumber()
        }
        binding.tvCancel.setOnClickListener(2000) {
            DeviceUtil.hideVirtualKeyboard(activity)
            finish()
        }
    }

    private fun setCountry(country: Country?) {
        this.country = country
        binding.phoneNumber.setCountryCode(country?.dialCodeWithPlus ?: "")
        // Only validates non-empty input, so a country change on an empty field shows no error.
        if ((binding.phoneNumber.getPhoneNumber()?.length ?: 0) > 0) {
            setPhoneValidState()
        }
    }

    private fun setPhoneNumber(phoneNumber: String?) {
        val countryCode = country?.dialCodeWithPlus
        var number = phoneNumber
        // The input shows the dial code separately, so strip it from the stored number.
        if (!countryCode.isNullOrEmpty()) {
            // Example: a saved "+14155550123" with dial code "+1" becomes "4155550123".
            number = phoneNumber?.replace(countryCode, "")
        }
        this.phoneNumber = number
        // A null saved number leaves the input as it is.
        if (number != null) {
            binding.phoneNumber.setPhoneNumber(number)
        }
    }

    private fun modifyPhoneNumber() {
        launchUI {
            try {
                DeviceUtil.hideVirtualKeyboard(activity)
                val phoneNumber = binding.phoneNumber.getPhoneNumber()
                showWaitIndicator(false)
                withIO {
                    // The request body is the country's dialCode followed directly by the typed
                    // digits, with no separator.
                    OneAPI.getService<UserMobileNumbersService>().updateUserMobileNumber(
                        "${country?.dialCode}${phoneNumber}",
                        "PhoneNumberVerificationStep"
                    )
                }
                // The indicator is hidden before the listener runs, so the host can move on
                // without a spinner left showing.
                hideWaitIndicator()
                mListener?.onNumberUpdateSuccess()
            } catch (e: NetworkError) {
                hideWaitIndicator()
                // A conflict means the number already belongs to another account.
                if (e.statusCode == HttpURLConnection.HTTP_CONFLICT) {
                    ToastUtil.showShort(R.string.phone_number_has_been_taken)
                } else if (!binding.phoneNumber.getPhoneNumber().isNullOrEmpty()) {
                    NetworkErrorHandler.showToast(e)
                } else {
                    ToastUtil.showShort(R.string.invalid_phone_number)
                }
                LogUtil.e(e) { "Failed to update phone number." }
            }
        }
    }

    /**
     * Runs on the IO dispatcher from onViewCreated.
     */
    internal fun getOriginPhoneNumber(): String? {
        return AppSession.getCurrentUserPrimaryPhoneNumber()
    }

    private fun setPhoneValidState() {
        if (mPhoneUtil == null) {
            mPhoneUtil = PhoneNumberUtil.createInstance(requireContext())
        }
        mPhoneUtil?.let {
            try {
                // The region is the country abbreviation in upper case, for example "us" becomes
                // "US". Parse failures land in the catch block and show the same invalid message.
                val number = it.parse(binding.phoneNumber.getPhoneNumber() ?: "",
                    country?.abbreviation?.uppercase(Locale.ROOT) ?: "")
                if (it.isValidNumber(number)) {
                    binding.phoneNumber.showValidState()
                    // Returning here keeps the invalid state from overwriting the valid one.
                    return
                }
                val result = getString(R.string.invalid_phone_number_2)
                binding.phoneNumber.showInValidState(result)
            } catch (e: Exception) {
                val result = getString(R.string.invalid_phone_number_2)
                binding.phoneNumber.showInValidState(result)
            }
        }
    }

    override fun goSelectCountryCode() {
        val intent = Intent(activity, CountryCodePickerActivity::class.java)
        mCountryCodeResultLauncher.launch(intent)
    }

    override fun onPhoneNumberChanged(number: String?) {
        this.setPhoneValidState()
        // Runs validation first so isNumberValid reflects the new text before the button state is
        // chosen.
        binding.btnChangePhone.setEnabled(binding.phoneNumber.isNumberValid() && this.phoneNumber != binding.phoneNumber.getPhoneNumber())
    }

    /**
     * Submits through the same path as the change button.
     */
    override fun onActionDone() {
        modifyPhoneNumber()
    }

    /**
     * Implemented by the host activity and picked up in onAttach.
     */
    interface ChangePhoneNumberListener {
        fun onNumberUpdateSuccess()
    }
}
