/*
 * Hosts a two-page swipeable pager of DiscoverHomeFragment lists, with a private page at index 0
 * and a community page at index 1, and keeps the toolbar's filter and search items in step with
 * the selected page. The first tap on the filter item fetches subjects and grades from OneAPI in
 * getDiscoverFilter, turns them into single-choice SearchFilter.Filter groups in transformFilter,
 * and opens DynamicSearchFilterActivity with them. The chosen filters come back through
 * onActivityResult and are cached in mPrivateFilters. updatePrivateContent then reduces them to
 * comma-separated id strings for the registered private-page fragment. Every page switch also
 * sends a TrackDiscoverHomePage display event, flagged by whether the private page is showing.
 */
package com.edmodo.app.page.discover2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.SwipeableTabsFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.discover2.DiscoverFilter
import com.edmodo.app.model.datastructure.search.SearchFilter
import com.edmodo.app.model.datastructure.search.SearchFilter.Facets
import com.edmodo.app.model.datastructure.search.SearchFilter.Filter
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.launch.navigation.tour.TourStepController
import com.edmodo.app.page.search.SearchableActivity
import com.edmodo.app.page.search.filter.DynamicSearchFilterActivity
import com.edmodo.app.track.TrackDiscoverHomePage
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code
import com.google.android.material.tabs.TabLayout

import java.util.Locale

class DiscoverTabFragment : SwipeableTabsFragment<DiscoverTabFragment.DiscoverPagerAdapter>() {

    /**
     * Both items are captured in onCreateOptionsMenu and stay null until the menu is inflated, so
     * the page listener uses safe calls and skips toggling before that.
     */
    private var mSearchBoxMenu: MenuItem? = null
    private var mPrivateFilterMenu: MenuItem? = null

    @LayoutRes
    override fun getLayoutId() = R.layout.discover_tab_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)
        // The private tab starts hidden: the tab strip is gone, swiping is off and the pager is
        // pinned to the community page.
        setPrivateTabVisibility(false)

        setPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Exactly one of the two items is visible: the filter item on the private page, and
            // the search item on any other page.
            override fun onPageSelected(position: Int) {
                mPrivateFilterMenu?.isVisible = position == PAGE_PRIVATE_LIST
                mSearchBoxMenu?.isVisible = position != PAGE_PRIVATE_LIST

                if (position == PAGE_PRIVATE_LIST) {
                    // The second argument to send is true only when the private page is the one
                    // selected.
                    TrackDiscoverHomePage.DiscoverPageDisplay().send(null, true, null, null, null)
                } else {
                    TrackDiscoverHomePage.DiscoverPageDisplay().send(null, false, null, null, null)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    override fun createPagerAdapter(): DiscoverPagerAdapter {
        return DiscoverPagerAdapter(childFragmentManager)
    }

    override fun onResume() {
        super.onResume()

        if (AppSession.isTeacher) {
            // Only teachers resume the tour keyed "discover_tour", and this runs each time the
            // fragment returns to the foreground.
            TourStepController.tryResumeTour("discover_tour")
        }
    }

    /**
     * Shows or hides the private tab and switches the pager to the matching page.
     */
    fun setPrivateTabVisibility(visible: Boolean) {
        // Hiding the tab strip alone would still let the user swipe onto the private page, so
        // swiping is switched together with it; the pager is looked up again on each step rather
        // than cached.
        if (visible) {
            view!!.findViewById<TabLayout>(R.id.tabLayout)?.visibility = View.VISIBLE
            view!!.findViewById<FlexibleSwipeableViewPager>(R.id.pager)?.setSwipeEnabled(true)
            view!!.findViewById<FlexibleSwipeableViewPager>(R.id.pager)?.currentItem = 0

            TrackDiscoverHomePage.DiscoverPageDisplay().send(null, true, null, null, null)
        } else {
            view!!.findViewById<TabLayout>(R.id.tabLayout)?.visibility = View.GONE
            view!!.findViewById<FlexibleSwipeableViewPager>(R.id.pager)?.setSwipeEnabled(false)
            view!!.findViewById<FlexibleSwipeableViewPager>(R.id.pager)?.currentItem = 1

            TrackDiscoverHomePage.DiscoverPageDisplay().send(null, false, null, null, null)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_discover_tab, menu)

        // Items are taken by position, so this relies on menu_discover_tab listing the filter item
        // first and the search item second.
        mPrivateFilterMenu = menu.getItem(0)
        mSearchBoxMenu = menu.getItem(1)

        if (null != mPrivateFilterMenu) {
            // The starting visibility mirrors the rule in onPageSelected, because that listener
            // fires only on later page changes.
            mPrivateFilterMenu!!.isVisible = view!!.findViewById<FlexibleSwipeableViewPager>(R.id.pager)?.currentItem == PAGE_PRIVATE_LIST
        }

        if (null != mSearchBoxMenu) {
            mSearchBoxMenu!!.isVisible = view!!.findViewById<FlexibleSwipeableViewPager>(R.id.pager)?.currentItem == PAGE_COMMON_LIST
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionFilter -> {
                // Once fetched, the filters are cached in mPrivateFilters, so later taps reopen
                // the filter page without a network call. The first tap goes through
                // getDiscoverFilter, which opens the page itself only if the fetch succeeds.
                if (null != mPrivateFilters) startFilterPage(mPrivateFilters)
                else getDiscoverFilter()
                true
            }
            R.id.actionSearch -> {
                // Any other pager index starts no activity, but the item is still reported as
                // handled.
                when(view!!.findViewById<FlexibleSwipeableViewPager>(R.id.pager)?.currentItem) {
                    PAGE_PRIVATE_LIST -> {
                        ActivityUtil.startActivity(context, SearchableActivity.createIntent("", 1))
                    }
                    PAGE_COMMON_LIST -> {
                        ActivityUtil.startActivity(context, SearchableActivity.createIntent("", 2))
                    }
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun startFilterPage(filters: List<SearchFilter.Filter>?) {
        val intent = DynamicSearchFilterActivity.createIntent(getString(R.string.filter_content), filters)
        // Request code 2100 is matched in onActivityResult to read back the returned filter list.
        ActivityUtil.startActivityForResult(this, intent, Code.DISCOVER_PRIVATE_FILTER)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            Code.DISCOVER_PRIVATE_FILTER -> {
                if (Activity.RESULT_OK == resultCode && null != data) {
                    // The returned list replaces the cached one, so the next filter tap reopens
                    // the page with the user's last selections.
                    mPrivateFilters = data.getParcelableArrayListExtra("filter_list")
                    updatePrivateContent(mPrivateFilters)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private var mPrivateFilters: List<Filter>? = null

    /**
     * Filters are matched to subjects or grades by comparing their title with the same upper-cased
     * titles that transformFilter gave them. A filter with any other title is ignored, and a kind
     * with no match is passed on as null.
     */
    private fun updatePrivateContent(filters: List<Filter?>?) {
        if (null == filters) {
            return
        }

        var subjectIds: String? = null
        var gradeIds: String? = null

        for (filter in filters.filterNotNull()) {
            if (subjectsTitle == filter.title) {
                subjectIds = getFilterIds(filter.facets)
            } else if (gradesTitle == filter.title) {
                gradeIds = getFilterIds(filter.facets)
            }
        }

        // Only a fragment the adapter has already registered at the private position is updated;
        // if none is registered yet, the new filters are kept only in mPrivateFilters.
        val fragmentAt = adapter.getRegisteredFragment(PAGE_PRIVATE_LIST)
        if (fragmentAt is DiscoverHomeFragment) {
            fragmentAt.updateFilters(subjectIds, gradeIds)
        }
    }

    /**
     * Returns null when the list is null. Otherwise it joins the ids of facets whose valid() is
     * true: valid facets with ids 3 and 7 give "3,7", and a list with no valid facets gives an
     * empty joined string rather than null.
     */
    private fun getFilterIds(facetsList: List<Facets?>?): String? {
        var result: String? = null

        facetsList?.run {
            result = filter { it?.valid() ?: false }.mapNotNull { it?.id }.joinToString(",")
        }

        return result
    }

    /**
     * A discover filter API call to get subjects and grades
     */
    private fun getDiscoverFilter() {
        // The wait indicator is hidden again on both the success path and the NetworkError path.
        showWaitIndicator(true)

        launchUI {
            try {
                // The network call runs inside withIO, while the filter page is started from the
                // launchUI block after it returns.
                val discoverFilter: DiscoverFilter = withIO {
                    OneAPI.service.getDiscoverFilter()
                }
                hideWaitIndicator()
                mPrivateFilters = transformFilter(discoverFilter)
                startFilterPage(mPrivateFilters)
            } catch (e: NetworkError) {
                hideWaitIndicator()
                NetworkErrorHandler.showToast(e)
            }
        }
    }

    /**
     * Returns null for a null input; otherwise it always builds exactly two single-choice groups,
     * subjects first and then grades, skipping null entries. A missing subjects or grades list
     * yields an empty group rather than a dropped one; for example, subjects [Math, null, Art]
     * become a subjects group with two facets.
     */
    private fun transformFilter(discoverFilter: DiscoverFilter?): List<Filter>? {
        if (null == discoverFilter) {
            return null
        }

        val result: MutableList<Filter> = ArrayList()
        val subjectList: MutableList<Facets> = ArrayList()

        val subjects = discoverFilter.subjects
        if (null != subjects) {
            for (singleSubject in subjects) {
                if (null == singleSubject) {
                    continue
                }
                val facets = Facets(singleSubject.id, singleSubject.name)
                subjectList.add(facets)
            }
        }

        var filterObject = Filter(subjectsTitle, subjectList, "single", true)
        result.add(filterObject)

        val gradeList: MutableList<Facets> = ArrayList()

        val grades = discoverFilter.grades
        if (null != grades) {
            for (singleGrade in grades) {
                if (null == singleGrade) {
                    continue
                }
                val facets = Facets(singleGrade.id, singleGrade.name)
                gradeList.add(facets)
            }
        }

        filterObject = Filter(gradesTitle, gradeList, "single", true)
        result.add(filterObject)

        return result
    }

    /**
     * Computed on every access. transformFilter uses it to title the group and
     * updatePrivateContent uses it to find that group again, so the two sides agree.
     */
    private val gradesTitle: String
        get() = getString(R.string.grades).uppercase(Locale.US)

    private val subjectsTitle: String
        get() = getString(R.string.subjects).uppercase(Locale.US)

    inner class DiscoverPagerAdapter(fm: FragmentManager)
        : RegisteredFragmentPagerAdapter(fm) {

        // There are two fixed pages: position 0 is the private list, titled with the enterprise
        // account name, and position 1 is the community list.
        override fun getCount() = 2

        override fun getItem(position: Int): Fragment {
            return if (position == 0) DiscoverHomeFragment.newInstance(1) else DiscoverHomeFragment.newInstance(
                0)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return if (position == 0) AppSession.enterpriseAccountName ?: "" else Edmodo.getStringById(R.string.edmodo_community)
        }

        // Returns false only for position 0 when an enterprise account name is set; every other
        // position reports true.
        override fun isLazyByPosition(position: Int): Boolean {
            return !(position == 0 && isNeedShowPrivateTab)
        }
    }

    private val isNeedShowPrivateTab: Boolean
        get() {
            // A null or empty enterprise account name means there is no private tab to fill.
            return if (AppSession.enterpriseAccountName.isNullOrEmpty()) false
            else true
        }

    override fun getPath() = "discover"

    companion object {
        /**
         * These indices must match the page order in DiscoverPagerAdapter.getItem and
         * getPageTitle.
         */
        private const val PAGE_PRIVATE_LIST = 0
        private const val PAGE_COMMON_LIST = 1

        fun newInstance(): DiscoverTabFragment {
            return DiscoverTabFragment()
        }
    }
}
