/*
 * Hosts the country-code picker. It opens a single CountryCodePickerFragment, configured from the
 * intent's show_country_code extra, and adds a collapsed search field to the toolbar. As the
 * search field's query listener, this activity receives the typed text and passes it on to the
 * fragment. The fragment filters its list and returns the chosen country as the activity result.
 */
package com.edmodo.app.page.auth

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.util.SearchViewMenuItem
import com.edmodo.network.http.Guest

@Guest
class CountryCodePickerActivity : BaseSingleFragmentActivity(), SearchView.OnQueryTextListener {

    companion object {

        @JvmStatic
        fun createIntent(showCountryCode: Boolean): Intent {
            return Intent(Edmodo.getInstance(), CountryCodePickerActivity::class.java).apply {
                putExtra("show_country_code", showCountryCode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The search view is made visible and wired up here. Returning true below lets the options
        // menu be displayed.
        searchView?.visibility = View.VISIBLE
        val searchViewMenuItem = SearchViewMenuItem(this, searchView, componentName,SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_COLLAPSED)
        with(searchViewMenuItem) {
            setHint(R.string.search_countries_and_regions)
            setOnQueryTextListener(this@CountryCodePickerActivity)
        }
        return true
    }

    override fun createMainContentFragment(): Fragment {
        // A missing intent or extra falls back to true, which matches the fragment's own default.
        return CountryCodePickerFragment.newInstance(intent?.getBooleanExtra("show_country_code", true) ?: true)
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // If the content fragment does not implement the query listener, the event is reported as
        // unhandled by returning false.
        return (mainContentFragment as? SearchView.OnQueryTextListener)?.onQueryTextSubmit(query) ?: false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        return (mainContentFragment as? SearchView.OnQueryTextListener)?.onQueryTextChange(newText) ?: false
    }

}
