/*
 * Supplies the countries and regions the phone inputs and the country picker offer: every region
 * that libphonenumber knows, with its English name and dial code, sorted by name, plus the
 * device's own country (from the SIM or network, else the locale, else the United States).
 */
package com.edmodo.app.page.auth.countrycode

import android.content.Context
import android.telephony.TelephonyManager
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.profile.Country
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.text.Collator
import java.util.Locale

class CountryCodeHelper {

    @get:JvmName("deviceCountryProp")
    val deviceCountry: Country
        get() = getCountryByAbbreviation(deviceRegion())
            ?: getCountryByAbbreviation(DEFAULT_REGION)!!

    fun getDeviceCountry(): Country = deviceCountry

    fun getAllCountries(): List<Country> = allCountries

    /**
     * Looks a country up by its two-letter code, ignoring case; null when no region has that code.
     */
    fun getCountryByAbbreviation(abbreviation: String): Country? =
        allCountries.firstOrNull { it.abbreviation.equals(abbreviation, ignoreCase = true) }

    private fun deviceRegion(): String {
        val telephony = Edmodo.getInstance().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return listOf(telephony?.simCountryIso, telephony?.networkCountryIso, Locale.getDefault().country)
            .firstOrNull { !it.isNullOrBlank() } ?: DEFAULT_REGION
    }

    companion object {
        private const val DEFAULT_REGION = "US"

        // Built once per process; the region list and dial codes come from libphonenumber's
        // metadata.
        private val allCountries: List<Country> by lazy {
            val phoneUtil = PhoneNumberUtil.createInstance(Edmodo.getInstance())
            phoneUtil.supportedRegions
                .map { region ->
                    Country(
                        Locale("", region).getDisplayCountry(Locale.ENGLISH),
                        region,
                        phoneUtil.getCountryCodeForRegion(region).toString()
                    )
                }
                .sortedWith(compareBy(Collator.getInstance(Locale.ENGLISH)) { it.name })
        }
    }
}
