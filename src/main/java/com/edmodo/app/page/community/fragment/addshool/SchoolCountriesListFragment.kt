/*
 * Lets the user pick a country from a list built from the JVM's available locales. onCreate fills
 * mCountries with one Locale per distinct country display name and sorts it. onViewCreated wires
 * the RecyclerView to the adapter and hands it that list. A row tap flows from the adapter back
 * through onSchoolCountryClick to the host's onCountrySelected, and the host is captured in
 * onAttach only when it implements the listener interface.
 */
package com.edmodo.app.page.community.fragment.addshool

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.library.core.ExceptionLogUtil

import java.util.Collections
import java.util.Locale

import kotlin.jvm.JvmStatic

/**
 * Shows a list of countries and allow the user to select.
 */
class SchoolCountriesListFragment : BaseFragment(), SchoolCountriesListAdapter.SchoolCountriesListAdapterListener {

    private var mCallback: SchoolCountriesListFragmentListener? = null

    private val mCountries = mutableListOf<Locale>()
    private val mAdapter = SchoolCountriesListAdapter(this)

    interface SchoolCountriesListFragmentListener {
        fun onCountrySelected(country: Locale?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // When the host does not implement the interface, the error is logged rather than thrown,
        // mCallback stays null, and taps are ignored.
        if (context is SchoolCountriesListFragmentListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(ClassCastException("$context must implement the " +
                    "SchoolCountriesListFragmentListener"))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.list_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(this@SchoolCountriesListFragment.context)
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            adapter = mAdapter
        }

        // The list is already populated at this point because onCreate runs before onViewCreated.
        mAdapter.setList(mCountries)
    }

    override fun onResume() {
        super.onResume()

        activity?.setTitle(R.string.txt_select_country_or_region)
    }

    override fun onSchoolCountryClick(locale: Locale) {
        mCallback?.onCountrySelected(locale)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initCountriesList()
    }

    private fun initCountriesList() {
        mCountries.clear()

        // use a set to ensure that we don't add duplicate because of separate locale variant
        val locales = Locale.getAvailableLocales()
        val countrySet: MutableSet<String> = HashSet<String>()

        for (locale in locales) {
            val countryKey = locale.country
            val countryDisplay = locale.displayCountry
            // Locales without a country, such as a bare language, are skipped. countrySet.add
            // returns false for a display name already seen, so two locales whose countries show
            // the same name add only the first one met in the array.
            if (!countryKey.isNullOrEmpty() &&
                    !countryDisplay.isNullOrEmpty() &&
                    countrySet.add(countryDisplay)) {
                mCountries.add(locale)
            }
        }

        // sort the countries list
        Collections.sort(mCountries, LocaleComparator())
    }

    /**
     * Orders by String.compareTo on display names, which compares UTF-16 code units rather than
     * using a locale-aware collation.
     */
    private class LocaleComparator : Comparator<Locale> {
        override fun compare(l1: Locale, l2: Locale): Int {
            return l1.displayCountry.compareTo(l2.displayCountry)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): SchoolCountriesListFragment {
            return SchoolCountriesListFragment()
        }
    }
}
