/*
 * Lets the signed-in user set, change or remove the primary phone number from the settings screen.
 * It shows the stored number without its dial code under the country saved with it (or the
 * device's country), validates every edit with libphonenumber, and enables Save for a valid number
 * that differs from the stored one, or for an emptied field while a number is stored. Saving sends
 * the dial code plus the digits to UserMobileNumbersService (whose default validatable type is the
 * settings page), or deletes the stored primary number, then closes the screen. SettingsFragment
 * rereads the number from AppSession when it resumes.
 */
package com.edmodo.app.page.profile.settings

import android.app.Activity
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
import com.edmodo.app.model.datastructure.profile.deleteCurrentUserPrimaryMobileNumbers
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.UserMobileNumbersService
import com.edmodo.app.page.auth.CountryCodePickerActivity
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

class EditPhoneNumberFragment : BaseFragment2<FragmentChangePhoneNumberBinding>(),
    EdmPhoneInputText.PhoneInputTextListener {

    /**
     * Created on the first call to validate() and reused on later calls.
     */
    private var phoneUtil: PhoneNumberUtil? = null
    /**
     * The country currently chosen. It is changed only through setCountry, so the dial code shown
     * in the input always matches it.
     */
    private var country: Country? = null
    /**
     * The stored number with its dial code removed; null when none is stored.
     */
    private var storedNumber: String? = null
    /**
     * The country in effect when the screen opened. onPhoneNumberChanged compares against it, so
     * picking another country while keeping the same digits still counts as a change.
     */
    private var storedCountry: Country? = null

    /**
     * The launcher is registered while the fragment is being constructed. Only a RESULT_OK result
     * changes the country, so cancelling the picker keeps the current choice.
     */
    private val countryCodeResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A result without the "country_code" extra gives null, which clears the country
                // and leaves the dial code empty.
                setCountry(result.data?.getParcelableExtra("country_code"))
            }
        }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentChangePhoneNumberBinding {
        return FragmentChangePhoneNumberBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.indicator.visibility = View.GONE
        binding.tvTitle.setText(R.string.settings_phone_number)
        binding.btnChangePhone.setText(R.string.save)
        // Save stays disabled until onPhoneNumberChanged decides otherwise.
        binding.btnChangePhone.isEnabled = false

        val helper = CountryCodeHelper()
        val abbreviation = AppSession.getCurrentUserPrimaryPhoneNumberCountryCode()
        // When no country abbreviation is saved, the device's country is used. If the abbreviation
        // matches no country, the country may end up null.
        setCountry(if (abbreviation.isNullOrEmpty()) helper.deviceCountry else helper.getCountryByAbbreviation(abbreviation))
        // Here the field is still empty, so setCountry does not revalidate anything. The country
        // it sets becomes the baseline.
        storedCountry = country

        val dialCode = country?.dialCodeWithPlus
        val saved = AppSession.getCurrentUserPrimaryPhoneNumber()
        // For example, saved "+15551234567" with dial code "+1" gives "5551234567". A saved number
        // without that prefix is kept unchanged.
        storedNumber = if (saved.isNullOrEmpty()) null else if (dialCode.isNullOrEmpty()) saved else saved.removePrefix(dialCode)
        // The listener is attached only after this prefill. Filling in the stored number therefore
        // does not pass through onPhoneNumberChanged, and Save stays disabled.
        storedNumber?.let { binding.phoneNumber.setPhoneNumber(it) }

        binding.phoneNumber.setPhoneInputTextListener(this)
        binding.btnChangePhone.setOnClickListener(2000) { save() }
        binding.tvCancel.setOnClickListener(2000) {
            DeviceUtil.hideVirtualKeyboard(activity)
            finish()
        }
    }

    private fun setCountry(country: Country?) {
        this.country = country
        // With no country, the dial-code prefix shown is empty.
        binding.phoneNumber.setCountryCode(country?.dialCodeWithPlus ?: "")
        // After a country change, a typed number is checked again against the new region, which
        // also updates Save. An empty field is skipped, and null is passed because
        // onPhoneNumberChanged reads the field itself.
        if (!binding.phoneNumber.getPhoneNumber().isNullOrEmpty()) {
            onPhoneNumberChanged(null)
        }
    }

    /**
     * Shows the valid or invalid state of the typed number for the chosen country's region.
     */
    private fun validate() {
        val util = phoneUtil ?: PhoneNumberUtil.createInstance(requireContext()).also { phoneUtil = it }
        try {
            // With no country the region is empty. A number without a leading "+" then cannot be
            // parsed, so the code reaches the catch block and shows the invalid state.
            val number = util.parse(binding.phoneNumber.getPhoneNumber() ?: "",
                country?.abbreviation?.uppercase(Locale.ROOT) ?: "")
            if (util.isValidNumber(number)) {
                binding.phoneNumber.showValidState()
                return
            }
        } catch (e: Exception) {
            // Every parse failure is only logged, and the invalid state below is then shown.
            LogUtil.d { "Unparsable phone number: ${e.message}" }
        }
        binding.phoneNumber.showInValidState(getString(R.string.invalid_phone_number_2))
    }

    private fun save() {
        val typed = binding.phoneNumber.getPhoneNumber()
        val removing = typed.isNullOrEmpty()
        // An emptied field with no stored number leaves nothing to remove.
        if (removing && storedNumber == null) return
        DeviceUtil.hideVirtualKeyboard(activity)
        launchUI {
            try {
                showWaitIndicator(false)
                withIO {
                    val service = OneAPI.getService<UserMobileNumbersService>()
                    if (removing) {
                        // The local primary number is cleared only after the server delete
                        // returns. If the delete throws, the local copy stays.
                        service.deleteUserMobileNumberById()
                        deleteCurrentUserPrimaryMobileNumbers()
                    } else {
                        // The number is sent as the selected country's dial code followed directly
                        // by the typed digits, with no separator.
                        service.updateUserMobileNumber("${country?.dialCode}$typed")
                    }
                }
                hideWaitIndicator()
                ToastUtil.showShort(R.string.save_success)
                // The screen closes only on success. After an error it stays open, with the input
                // kept.
                finish()
            } catch (e: NetworkError) {
                hideWaitIndicator()
                LogUtil.e(e) { "Failed to save phone number." }
                // A 409 means the number belongs to someone else, and a 422 means the server
                // rejected it. Other errors get the generic network toast.
                if (e.statusCode == HttpURLConnection.HTTP_CONFLICT) {
                    ToastUtil.showShort(R.string.phone_number_has_been_taken)
                } else if (e.statusCode == 422) {
                    ToastUtil.showShort(R.string.invalid_phone_number)
                } else {
                    NetworkErrorHandler.showToast(e)
                }
            }
        }
    }

    override fun goSelectCountryCode() {
        countryCodeResultLauncher.launch(Intent(activity, CountryCodePickerActivity::class.java))
    }

    override fun onPhoneNumberChanged(number: String?) {
        val typed = binding.phoneNumber.getPhoneNumber()
        if (typed.isNullOrEmpty()) {
            binding.phoneNumber.resetState()
            // With an empty field, Save is enabled only while a number is stored, and saving then
            // deletes it.
            binding.btnChangePhone.isEnabled = storedNumber != null
            return
        }
        validate()
        // Save needs a valid number that differs from the stored one in digits or in country. For
        // example, stored "5551234567" under one country, with the same digits under another
        // country, enables Save if the number is valid there.
        binding.btnChangePhone.isEnabled = binding.phoneNumber.isNumberValid() &&
            (typed != storedNumber || country?.abbreviation != storedCountry?.abbreviation)
    }

    override fun onActionDone() {
        // Pressing Done on the keyboard saves only when the Save button would accept the input.
        if (binding.btnChangePhone.isEnabled) save()
    }

    companion object {
        @JvmStatic
        fun newInstance() = EditPhoneNumberFragment()
    }
}
