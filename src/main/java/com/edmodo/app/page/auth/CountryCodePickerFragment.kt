/*
 * Shows a list of countries grouped under first-letter markers and returns the one the user picks
 * to the hosting activity as its result. The full list from CountryCodeHelper is loaded when the
 * view is created. Search text from the activity rebuilds the list, at once on submit and after a
 * one-second pause while typing. A side letter bar scrolls the list to the matching marker. Every
 * list shown goes through addFirstLetterToCountries, so markers and countries stay interleaved.
 */
package com.edmodo.app.page.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.app.page.auth.countrycode.CountryCodeAdapter
import com.edmodo.app.page.auth.countrycode.CountryCodeHelper
import com.edmodo.app.page.auth.countrycode.CountryItemViewHolder
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.widget.SlideBar
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI

import java.util.Locale

import kotlinx.android.synthetic.main.fragment_country_code_picker.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class CountryCodePickerFragment : BaseFragment(), SearchView.OnQueryTextListener, SlideBar.OnTouchingLetterChangedListener, CountryItemViewHolder.OnCountryItemClickListener {

    companion object {

        fun newInstance(showCountryCode: Boolean): CountryCodePickerFragment {
            return CountryCodePickerFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("show_country_code", showCountryCode)
                }
            }
        }

    }

    /**
     * Holds the most recent text from onQueryTextChange. A delayed search only runs if its text is
     * still this value.
     */
    private var preQuery: String? = null
    private var showCountryCode = true
    private val adapter by lazy { CountryCodeAdapter(this) }
    private val countryCodeHelper by lazy { CountryCodeHelper() }
    /**
     * Matches digits with an optional leading plus, and also matches the empty string.
     */
    private val numberRegex by lazy { "^\\+?[0-9]*$".toRegex() }

    override fun getLayoutId(): Int {
        return R.layout.fragment_country_code_picker
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState ?: arguments)?.let {
            showCountryCode = it.getBoolean("show_country_code", true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("show_country_code", showCountryCode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        slideBar.textDialog = tvCenterFirstLetter
        slideBar.setOnTouchingLetterChangedListener(this)

        adapter.setList(addFirstLetterToCountries(countryCodeHelper.getAllCountries()))
        adapter.showCountryCode = showCountryCode
        uiTableView.layoutManager = LinearLayoutManager(context)
        uiTableView.adapter = adapter
    }

    override fun onCountryItemClick(country: Country) {
        DeviceUtil.hideVirtualKeyboard(activity)
        Intent().let {
            // The picked Country goes back under country_code, and then the hosting activity is
            // finished.
            it.putExtra("country_code", country)
            this.setResult(Activity.RESULT_OK, it)
            this.finish()
        }
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        DeviceUtil.hideVirtualKeyboard(activity)
        adapter.setList(addFirstLetterToCountries(searchCountriesAndRegions(query)))
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        launchUI {
            preQuery = newText
            // Debounce example: typing fr and then fra within a second leaves preQuery as fra. The
            // first coroutine then skips its search and only the second one runs.
            delay(1000)
            if(isActive && preQuery == newText) {
                adapter.setList(addFirstLetterToCountries(searchCountriesAndRegions(preQuery)))
            }
        }
        return true
    }

    private fun searchCountriesAndRegions(content: String?): List<Country> {
        LogUtil.d { "CountryCodePickerFragment.searchCountriesAndRegions(): content = $content" }
        // A null query is treated as empty. Lowercasing with Locale.ENGLISH keeps matching
        // independent of the device locale.
        val lowerCase = (content ?: "").lowercase(Locale.ENGLISH)
        // Numeric text such as +44 or 44 is matched against dial codes, but only when codes are
        // shown; otherwise it is compared with names. An empty query passes the regex, so with
        // codes shown every country that has a dial code is returned.
        return if(numberRegex.matches(lowerCase) && showCountryCode) {
            countryCodeHelper.getAllCountries().filter { it.dialCodeWithPlus?.contains(lowerCase) == true }
        } else {
            countryCodeHelper.getAllCountries().filter { it.name?.lowercase(Locale.ENGLISH)?.contains(lowerCase) == true }
        }
    }

    override fun onTouchingLetterChanged(letter: String?) {
        // Last first-letter header (type 8193) not after the touched letter
        val position = adapter.list.indexOfLast {
            it?.type == 8193 && (it.name ?: "").compareTo(letter ?: "") <= 0
        }
        // If no marker sorts at or before the touched letter, the list stays where it is.
        if (position != -1) uiTableView.scrollPositionToTop(position)
    }

    private fun addFirstLetterToCountries(countries: List<Country>): List<Country> {
        // A marker built from the letter is inserted whenever a country's first letter differs
        // from the previous one. The input must therefore be grouped by letter, or a letter's
        // marker repeats. For example, Albania, Algeria, Belgium becomes A, Albania, Algeria, B,
        // Belgium. Countries without a first letter get no marker and do not reset the previous
        // letter.
        val finalList: MutableList<Country> = ArrayList()
        var preStartLetter: String? = null
        for (country in countries) {
            country.firstLetter?.let {
                if(it != preStartLetter) {
                    finalList.add(Country(it))
                    preStartLetter = it
                }
            }
            finalList.add(country)
        }
        return finalList
    }

}
