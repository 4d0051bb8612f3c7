/*
 * Runs a three-page add-school form in a ViewPager and returns the created school to its caller.
 * The details page collects name, country and levels and can open the country list, whose pick
 * goes back to details. The details next button then leads to the address page, whose next button
 * sends the create request. Each fragment reports through a listener interface implemented here,
 * and the activity keeps the reported values in its own fields, which the request reads.
 */
package com.edmodo.app.page.community

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.AddSchoolActivityBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.community.fragment.addshool.AddSchoolAddressFragment
import com.edmodo.app.page.community.fragment.addshool.AddSchoolDetailsFragment
import com.edmodo.app.page.community.fragment.addshool.SchoolCountriesListFragment
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

import java.util.Locale

class AddSchoolActivity : BaseActivity<AddSchoolActivityBinding>(),
        AddSchoolDetailsFragment.AddSchoolDetailsFragmentListener,
        SchoolCountriesListFragment.SchoolCountriesListFragmentListener,
        AddSchoolAddressFragment.AddSchoolAddressFragmentListener {

    companion object {
        private const val KEY_NAME = "name"
        private const val KEY_COUNTRY = "country"
        private const val KEY_ADDRESS = "address"
        private const val KEY_CITY = "city"
        private const val KEY_STATE_OR_PROVINCE = "stateOrProvince"
        private const val KEY_ZIP_OR_POSTAL_CODE = "zipOrPostalCode"
        private const val KEY_START_LEVEL = "startLevel"
        private const val KEY_END_LEVEL = "endLevel"
        /**
         * Page indices match the positions mapped by AddSchoolPagerAdapter.getItem; the country
         * list sits last even though it is opened from the details page.
         */
        const val PAGE_ADD_DETAILS = 0
        const val PAGE_ADD_ADDRESS = 1
        const val PAGE_SELECT_COUNTRY = 2

        fun createIntent(): Intent {
            return Intent(Edmodo.getInstance(), AddSchoolActivity::class.java)
        }
    }

    /**
     * Assigned in onCreate; the safe call in onCountrySelected tolerates it being null before
     * then.
     */
    private var mAdapter: AddSchoolPagerAdapter? = null

    /**
     * Form values as last reported by the page fragments, read when the create request is sent.
     */
    internal var mName: String? = null
    internal var mCountry: Locale? = null
    internal var mStartLevel: String? = null
    internal var mEndLevel: String? = null
    internal var mAddress: String? = null
    internal var mCity: String? = null
    internal var mStateOrProvince: String? = null
    internal var mZipOrPostalCode: String? = null


    override fun onResume() {
        super.onResume()
        setTitle(R.string.add_school_title)
        ActivityExtension.showBackButton(this)
    }

    /**
     * The country page goes back to details rather than one index back, because it is opened from
     * details. For example, country (2) goes to 0 and address (1) goes to 0; on details (0) the
     * default back handling runs.
     */
    override fun onBackPressed() {

        val currentItem = binding.viewpager.currentItem
        if (currentItem == PAGE_SELECT_COUNTRY) {
            binding.viewpager.currentItem = PAGE_ADD_DETAILS
        } else if (currentItem > 0) {
            binding.viewpager.currentItem = currentItem - 1
        } else {
            super.onBackPressed()
        }


    }

    /**
     * Keeps the name, country, level and address values across recreation; onCreate reads them back under
     * the same keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_NAME, mName)
        outState.putSerializable(KEY_COUNTRY, mCountry)
        outState.putString(KEY_ADDRESS, mAddress)
        outState.putString(KEY_CITY, mCity)
        outState.putString(KEY_STATE_OR_PROVINCE, mStateOrProvince)
        outState.putString(KEY_ZIP_OR_POSTAL_CODE, mZipOrPostalCode)
        outState.putString(KEY_START_LEVEL, mStartLevel)
        outState.putString(KEY_END_LEVEL, mEndLevel)
        super.onSaveInstanceState(outState)
    }

    override fun onChangeCountryContainerClick() {
        binding.viewpager.currentItem = PAGE_SELECT_COUNTRY
    }

    /**
     * Records the details page's starting country without changing pages.
     */
    override fun onSetDefaultCountry(country: Locale?) {
        mCountry = country
    }

    /**
     * Moves to the address page and stores the details values that the later create request sends.
     */
    override fun onAddDetailsNextButtonClick(name: String?, country: Locale?, startLevel: String?, endLevel: String?) {
        binding.viewpager.currentItem = PAGE_ADD_ADDRESS

        mName = name
        mCountry = country
        mStartLevel = startLevel
        mEndLevel = endLevel

    }

    /**
     * Returns to details and passes the pick to the details fragment through the adapter, which
     * ignores null, while the stored country takes the pick either way.
     */
    override fun onCountrySelected(country: Locale?) {
        binding.viewpager.currentItem = PAGE_ADD_DETAILS

        mAdapter?.setCountrySelected(country)

        mCountry = country
    }

    /**
     * Stores the address values, then sends the create request inside launchUI, with the network
     * call wrapped in withIO.
     */
    override fun onAddAddressNextButtonClick(address: String?, city: String?, state: String?, zipCode: String?) {
        mAddress = address
        mCity = city
        mStateOrProvince = state
        mZipOrPostalCode = zipCode


        launchUI {
            try {
                val school = withIO {
                    // The country is sent as the Locale's country code, or null when no country is
                    // stored.
                    OneAPI.getService().createSchool(mName,
                            mAddress, mCity, mStateOrProvince, mZipOrPostalCode,
                            mCountry?.country,
                            mStartLevel, mEndLevel)
                }

                // On success the school goes back under the "school" extra with RESULT_OK and the
                // activity closes; on failure it stays open on the address page.
                val intent = Intent()

                intent.putExtra("school", school)

                setResult(Activity.RESULT_OK, intent)

                finish()
            } catch (e: NetworkError) {
                // For a 400 response, if the error text contains the localized
                // error_add_school_with_zip_code message (ignoring case), a short invalid-zip
                // toast replaces the generic one. Any other text or status gets the generic toast
                // and a log entry.
                if (e.statusCode == 400) {
                    val errors = NetworkErrorUtil.getErrors(e)
                    // With no error text to match, fall back to the generic toast and leave the
                    // coroutine early.
                    if (errors.isNullOrEmpty()) {
                        NetworkErrorHandler.showToast(e)
                        LogUtil.e(e) { "Failed to create school." }
                        return@launchUI
                    }

                    val errorInZip = getString(R.string.error_add_school_with_zip_code)
                    if (errors.contains(errorInZip, true)) {
                        ToastUtil.showShort(R.string.invalid_zip_code)
                    } else {
                        NetworkErrorHandler.showToast(e)
                        LogUtil.e(e) { "Failed to create school." }
                    }
                } else {
                    NetworkErrorHandler.showToast(e)
                    LogUtil.e(e) { "Failed to create school." }
                }
            }
        }
    }

    override fun createBinding(): AddSchoolActivityBinding {
        return AddSchoolActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores what onSaveInstanceState stored; on a first launch these fields stay null.
        if (savedInstanceState != null) {
            mName = savedInstanceState.getString(KEY_NAME)
            mCountry = savedInstanceState.getSerializable(KEY_COUNTRY) as Locale?
            mAddress = savedInstanceState.getString(KEY_ADDRESS)
            mCity = savedInstanceState.getString(KEY_CITY)
            mStateOrProvince = savedInstanceState.getString(KEY_STATE_OR_PROVINCE)
            mZipOrPostalCode = savedInstanceState.getString(KEY_ZIP_OR_POSTAL_CODE)
            mStartLevel = savedInstanceState.getString(KEY_START_LEVEL)
            mEndLevel = savedInstanceState.getString(KEY_END_LEVEL)
        }

        binding.viewpager.isSwipeEnabled = false

        binding.viewpager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Not used
            }

            // Only the title follows the page: position 2 shows the country-or-region title, while
            // 0 and 1 show the add-school title.
            override fun onPageSelected(position: Int) {
                when (position) {
                    PAGE_SELECT_COUNTRY -> {
                        setTitle(R.string.txt_select_country_or_region)
                    }
                    PAGE_ADD_DETAILS, PAGE_ADD_ADDRESS -> {
                        setTitle(R.string.add_school_title)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Hide keyboard once the country list page has settled.
                if (state == ViewPager.SCROLL_STATE_IDLE && binding.viewpager.currentItem == PAGE_SELECT_COUNTRY) {
                    DeviceUtil.hideVirtualKeyboard(ActivityExtension.getActivity(this@AddSchoolActivity), binding.viewpager)
                }
            }
        })

        val fm = supportFragmentManager
        mAdapter = AddSchoolPagerAdapter(fm)
        binding.viewpager.setAdapter(mAdapter)


    }


    /**
     * Holds one instance of each page fragment, created with the adapter. Position 0 maps to
     * details, 1 to address and any other position to the country list.
     */
    private class AddSchoolPagerAdapter(fm: FragmentManager) : RegisteredFragmentPagerAdapter(fm) {

        private val mFm: FragmentManager = fm
        private val mAddSchoolDetailsFragment: AddSchoolDetailsFragment = AddSchoolDetailsFragment.newInstance()
        private val mSchoolCountriesListFragment: SchoolCountriesListFragment = SchoolCountriesListFragment.newInstance()
        private val mAddSchoolAddressFragment: AddSchoolAddressFragment = AddSchoolAddressFragment.newInstance()

        override fun getItem(position: Int): Fragment {
            return when (position) {
                PAGE_ADD_DETAILS -> mAddSchoolDetailsFragment
                PAGE_ADD_ADDRESS -> mAddSchoolAddressFragment
                else -> mSchoolCountriesListFragment
            }
        }

        /**
         * Fixed at three, matching the PAGE_ constants 0 through 2.
         */
        override fun getCount(): Int {
            return 3
        }

        /**
         * A null pick is ignored, so the details fragment keeps its previous country.
         */
        fun setCountrySelected(country: Locale?) {
            if (country != null) {
                val details = mFm.fragments.filterIsInstance<AddSchoolDetailsFragment>().firstOrNull()
                        ?: mAddSchoolDetailsFragment
                details.setCountrySelected(country)
            }
        }
    }
}
