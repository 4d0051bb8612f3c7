/*
 * Hosts the swipeable search result tabs and the floating keyword-history window shown over them.
 * onCreate builds a SearchResultPresenter, reads the query and origin from the arguments, builds
 * the tab list and starts the first search. The presenter owns the tab list, so the index lookups,
 * titles and page count all read from it. The pager adapter creates each tab fragment once and
 * caches it, so the loading, normal and error broadcasts reach the same instances the pager shows.
 * IFragmentControl methods let those tabs query and drive this host.
 */
package com.edmodo.app.page.search.fragment

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.SwipeableTabsFragment
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.pref.SEARCH_KEYWORD
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.page.search.SearchableActivity
import com.edmodo.app.page.search.data.SearchFilter
import com.edmodo.app.page.search.data.SearchPages
import com.edmodo.app.page.search.data.SearchTabParam
import com.edmodo.app.page.search.data.SearchUrlParam
import com.edmodo.app.page.search.view.SearchResultTabAdapter
import com.edmodo.app.track.TrackAction
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.ui.search.CandidateHolder
import com.edmodo.library.ui.search.CandidateView
import com.edmodo.library.ui.search.CandidateWindow
import com.edmodo.library.ui.search.ICandidateDataProvider

import kotlin.jvm.JvmStatic

import org.matomo.sdk.extra.TrackHelper

class SearchResultsTabsFragment : SwipeableTabsFragment<SearchResultTabAdapter>(),
    IFragmentControl {

    /**
     * Receives visibility changes of the candidate window made through showCandidate.
     */
    interface CandidateStateChangeListener {
        fun onShow()

        fun onHide()
    }

    companion object {
        /**
         * Stores the query and origin page as arguments, which onCreate reads back.
         */
        @JvmStatic
        fun newInstance(query: String?, fromPage: Int) = SearchResultsTabsFragment().applyArguments {
            putString("query", query)
            putInt("from_page", fromPage)
        }
    }

    /**
     * Created in onCreate. Most lookups here fall back to a default while it is null.
     */
    private var mPresenter: SearchResultPresenter? = null
    private var mFromPage = 0
    /**
     * Decides whether the resources tab asks for "private_discover" or "discover" results.
     * Defaults to true only when the origin page is 1.
     */
    private var mIsOnlyShowOrgResource: Boolean = false
    private var mListener: CandidateStateChangeListener? = null
    /**
     * Caches tab fragments by position so getItem returns one instance per tab.
     */
    private val mFragmentHashMap = HashMap<Int, Fragment>()

    // "from_page" values 1 and 2 come from the discover pages
    private fun isFromDiscover(): Boolean {
        return mFromPage == 1
                || mFromPage == 2
    }

    override fun getLayoutId(): Int {
        return R.layout.search_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With at most five tabs (all, posts, groups, people, pages), a limit of 4 keeps every
        // tab's fragment alive from any position.
        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.pager)?.offscreenPageLimit = 4

        // Searches opened from discover start on whichever tab getPageIndex reports for resources.
        if (isFromDiscover()) {
            requireView().findViewById<FlexibleSwipeableViewPager>(R.id.pager)
                ?.currentItem = getPageIndex(SearchPages.PAGE_RESOURCES)
        }

        initCandidate()
    }

    private fun initCandidate() {
        // The presenter was set up in onCreate, which runs before onViewCreated. When a query was
        // passed in, results are shown at once and the history window starts hidden.
        if (!mPresenter?.query.isNullOrEmpty()) {
            showCandidate(false)
        }

        requireView().findViewById<CandidateWindow>(R.id.cvCandidate)?.setOnItemSelectedListener(object :
            CandidateView.OnItemSelectedListener {
            // Submits the chosen keyword through the host activity. The window is hidden by
            // setting GONE directly, not through showCandidate, so mListener is not told of this
            // hide.
            override fun onItemSelected(holder: CandidateHolder) {
                (activity as? SearchableActivity)?.onQueryTextSubmit(
                    holder.getKeyword().toString()
                )
                requireView().findViewById<CandidateWindow>(R.id.cvCandidate)?.visibility = View.GONE
            }
        })
        // Keyword history is read from and written back to the SEARCH_KEYWORD shared preference.
        requireView().findViewById<CandidateWindow>(R.id.cvCandidate)?.setDataProvider(object :
            ICandidateDataProvider {
            override fun getDataList(): List<String> {
                return SharedPref.get(SEARCH_KEYWORD)
            }

            override fun saveDataList(list: List<String>?) {
                SharedPref.set(SEARCH_KEYWORD, list)
            }
        })
    }

    override fun createPagerAdapter(): SearchResultTabAdapter {
        return object : SearchResultTabAdapter(
            childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, this@SearchResultsTabsFragment
        ) {
            override fun getItem(position: Int): Fragment {
                // Position 0 is always the all-results tab and every other position is a
                // single-type tab built from its index. The new fragment is stored in the map
                // before it is returned, so later calls, including the broadcasts below, reuse it.
                val fragmentAtPos = mFragmentHashMap[position]
                    ?: childFragmentManager.findFragmentByTag(
                        "android:switcher:${R.id.pager}:${getItemId(position)}"
                    )?.also { mFragmentHashMap[position] = it }
                val result = when {
                    fragmentAtPos == null -> {
                        val createFragment = when (position) {
                            0 -> {
                                SearchAllResultFragment.newInstance()
                            }
                            else -> {
                                SearchSingleResultFragment.newInstance(position)
                            }
                        }
                        mFragmentHashMap[position] = createFragment
                        createFragment
                    }
                    else -> {
                        fragmentAtPos
                    }
                }

                return result
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return mPresenter?.getPageTitle(position)
            }

            override fun getCount(): Int {
                // Reports zero tabs until a presenter exists.
                return mPresenter?.pageCount ?: 0
            }

        }
    }

    fun setCandidateStateChangeListener(listener: CandidateStateChangeListener?) {
        mListener = listener
    }

    fun showSearchResult() {
        // Sends the same search page-view event as onResume, with an empty keyword when there is
        // no query.
        TrackAction.ActionSearchPageViews().send("search_page", mPresenter?.query ?: "")
    }

    fun showCandidate(show: Boolean) {
        // Acts only when the current visibility differs from the requested one, so the listener
        // fires only on real transitions. Repeated calls with the same value do nothing.
        if (requireView().findViewById<CandidateWindow>(R.id.cvCandidate)
                ?.let { it.visibility == View.VISIBLE } != show
        ) {
            requireView().findViewById<CandidateWindow>(R.id.cvCandidate)?.visibility =
                if (show.not()) View.GONE else View.VISIBLE

            if (show) {
                mListener?.onShow()
            } else {
                mListener?.onHide()
            }
        }
    }

    fun addKeyword(keyword: String?) {
        requireView().findViewById<CandidateWindow>(R.id.cvCandidate)?.addKeyword(keyword)
    }

    override fun selectPage(page: SearchPages?) {
        // A negative index means no tab matches, and then the tab is left unchanged.
        getPageIndex(page).takeIf { it >= 0 }
            ?.let { switchTab(it) }
    }

    /**
     * Returns 0 when there is no presenter or tab list, and -1 when the list exists but lacks the
     * page. For example, with tabs All, Posts, People, Pages, the people page gives 2.
     */
    override fun getPageIndex(page: SearchPages?): Int {
        mPresenter?.searchParams?.let { params ->
            params.forEachIndexed { index, searchTabParam ->
                if (searchTabParam.searchPage == page) {
                    return index
                }
            }
            return -1
        }
        return 0
    }

    override fun getPageByIndex(page: Int): SearchPages {
        // Falls back to the all-results page when the presenter or its tab list is missing.
        return mPresenter?.searchParams?.get(page)?.searchPage ?: SearchPages.PAGE_ALL_RESULT
    }

    override fun hasPage(page: SearchPages): Boolean {
        return mPresenter?.searchParams?.any {
            it.searchPage == page
        } ?: false
    }

    /**
     * Only a single-type tab is put into its refreshing state, so the all-results tab at position
     * 0 gets no spinner. The new flag must be stored before getResourceResultType is read. The
     * search is rerun only when there is a query.
     */
    override fun onlyShowOrgResource(isChecked: Boolean) {
        (adapter.getItem(
            requireView().findViewById<FlexibleSwipeableViewPager>(R.id.pager)?.currentItem ?: 0
        ) as? SearchSingleResultFragment)?.setRefreshing(true)
        mIsOnlyShowOrgResource = isChecked
        if (!mPresenter?.query.isNullOrEmpty()) {
            mPresenter?.getPageParams(SearchPages.PAGE_RESOURCES)?.tabResultType =
                getResourceResultType()
            mPresenter?.searchAll(mPresenter?.query)
        }
    }

    private fun getResourceResultType(): String {
        // true gives "private_discover" and false gives "discover".
        val constants = if (mIsOnlyShowOrgResource) {
            "private_discover"
        } else {
            "discover"
        }
        return constants
    }

    override fun isOnlyShowOrgResource(): Boolean {
        return mIsOnlyShowOrgResource
    }

    override
    /**
     * Maps a page to its plural title resource. Null or an unlisted page returns 0.
     */
    fun getFilterTitleRes(page: SearchPages?): Int {
        var titleRes = 0
        when (page) {
            SearchPages.PAGE_ALL_RESULT -> titleRes = R.plurals.all_result
            SearchPages.PAGE_RESOURCES -> titleRes = R.plurals.search_title_resource

            SearchPages.PAGE_POST -> titleRes =
                R.plurals.search_title_message
            SearchPages.PAGE_PEOPLE -> titleRes = R.plurals.search_title_people
            SearchPages.PAGE_PAGE -> titleRes = R.plurals.search_title_page
            SearchPages.PAGE_GROUP_V2 -> titleRes = R.plurals.x_groups
            else -> {
            }
        }
        return titleRes
    }

    /**
     * Opens the filter screen only when the current tab is a single-type tab. On the all-results
     * tab the call does nothing.
     */
    override fun showFilter(view: View?) {
        (adapter.getItem(
            requireView().findViewById<FlexibleSwipeableViewPager>(R.id.pager)?.currentItem ?: 0
        ) as? SearchSingleResultFragment)?.showFilterActivity(view)
    }

    override fun getDataPresenter(): SearchResultPresenter? {
        return mPresenter
    }

    /**
     * Returns 0 when the pager view cannot be found.
     */
    override fun getCurrentPage(): Int {
        return requireView().findViewById<FlexibleSwipeableViewPager>(R.id.pager)?.currentItem ?: 0
    }

    override fun showNormalView() {
        // Goes through getItem, so any tab fragment not yet created is built and cached here
        // before its state is set.
        for (i in 0 until adapter.count) {
            val item = adapter.getItem(i)
            if (item is SearchSingleResultFragment) {
                item.showNormalView()
            } else if (item is SearchAllResultFragment) {
                item.showNormalView()
            }
        }
    }

    override fun showLoadingView() {
        // Same walk over all tabs as showNormalView, switching each one to its loading state.
        for (i in 0 until adapter.count) {
            val item = adapter.getItem(i)
            if (item is SearchSingleResultFragment) {
                item.showLoadingView()
            } else if (item is SearchAllResultFragment) {
                item.showLoadingView()
            }
        }
    }

    override fun showErrorView(error: NetworkError?) {
        // Sends the same error to every tab, whichever one is visible.
        for (i in 0 until adapter.count) {
            val item = adapter.getItem(i)
            if (item is SearchSingleResultFragment) {
                item.showErrorView(error)
            } else if (item is SearchAllResultFragment) {
                item.showErrorView(error)
            }
        }
    }

    fun updateTotalCount(totalCount: Int) {
        // Reports the keyword and its result count to the Matomo tracker through the trackMe and
        // tracker supplied by the base class.
        TrackHelper.track(trackMe)
            .search(mPresenter?.query)
            .count(totalCount)
            .with(tracker)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must exist before the arguments are copied into it and before
        // initSearchParams assigns its tab list.
        mPresenter = SearchResultPresenter(this)

        arguments?.let { bundle ->
            mPresenter?.query = bundle.getString("query")
            mFromPage = bundle.getInt("from_page")
            // Origin page 1 turns on the org-only resource filter. Origin page 2 also counts as
            // discover, but it leaves the filter off.
            mIsOnlyShowOrgResource =  mFromPage == 1
        }
        mPresenter?.let {
            initSearchParams()
        }
        // initSearchParams has already run at this point, so searchAll sees the tab list. An empty
        // or missing query starts no search.
        if (!mPresenter?.query.isNullOrEmpty()) {
            mPresenter?.searchAll(mPresenter?.query)
        }
    }

    override fun onResume() {
        super.onResume()
        // The page view is recorded only when results, not the history window, are visible on
        // screen.
        if (requireView().findViewById<CandidateWindow>(R.id.cvCandidate)
                ?.let { it.visibility != View.VISIBLE } == true
        ) {
            TrackAction.ActionSearchPageViews().send(
                "search_page",
                mPresenter?.query ?: ""
            )
        }
    }

    private fun initSearchParams() {
        // Without a context the method returns before building anything, and the presenter keeps
        // no tab list.
        val appContext = context ?: return
        // The order in which tabs are added fixes their indexes: all results, posts, groups,
        // people, pages. For example, a student with posts disabled gets All, People, Pages, which
        // puts people at index 1.
        val searchParams = mutableListOf<SearchTabParam>()
        val typeTitle = appContext.getString(R.string.filter_type_group_filter_by)
        val timeTitle = appContext.getString(R.string.filter_type_group_filter_time_by)

        // Arguments are the tab title, the comma-separated result types, the filter screen title,
        // the page and then the filter choices. A choice with a null SearchUrlParam adds no extra
        // request parameter.
        val allResultParam = SearchTabParam(
            appContext.getString(R.string.filter_type_all_results),
            "message,user,discover",
            appContext.getString(R.string.filter_type_all_results),
            SearchPages.PAGE_ALL_RESULT,
            SearchFilter(
                typeTitle,
                appContext
                    .getString(R.string.filter_type_anyone), null
            ),
            SearchFilter(
                typeTitle,
                appContext
                    .getString(R.string.filter_type_students),
                SearchUrlParam("result_types", "message,user,discover")
            ),
            SearchFilter(
                typeTitle,
                appContext
                    .getString(R.string.filter_type_teachers),
                SearchUrlParam("result_types", "message,user,discover")
            )
        )
        searchParams.add(allResultParam)

        // The posts tab is left out when the A/B flag disables post results. Every later tab then
        // moves one index lower.
        if (!ABTestUtils.isDisablePostsSearchResults()) {
            // The "you" filter limits results to the signed-in user's id. The class filter sends a
            // JSON filter list.
            val postParam = SearchTabParam(
                appContext
                    .getString(R.string.posts), "note",
                appContext
                    .getString(R.string.filter_title_post),
                SearchPages.PAGE_POST,
                SearchFilter(
                    typeTitle,
                    appContext
                        .getString(R.string.filter_type_anyone), null
                ),
                SearchFilter(
                    typeTitle,
                    appContext
                        .getString(R.string.filter_type_you),
                    SearchUrlParam("creator_id", AppSession.getCurrentUserId())
                ),
                SearchFilter(
                    typeTitle,
                    appContext
                        .getString(R.string.filter_type_my_classes),
                    SearchUrlParam(
                        "filters",
                        "[{\"category\":\"messages\",\"filters\":{\"my_classes\":[]}}]"
                    )
                ),
                if (AppSession.isStudent()
                        .not()
                ) SearchFilter(
                    typeTitle,
                    appContext
                        .getString(R.string.filter_type_my_groups),
                    SearchUrlParam(
                        "filters",
                        "[{\"category\":\"messages\",\"filters\":{\"my_groups\":[]}}]"
                    )
                ) else null
            )
            searchParams.add(postParam)
        }

        // The groups tab is added only for teachers, so its index depends on the posts flag.
        if (AppSession.isTeacher()) {
            val groupParam = SearchTabParam(
                appContext
                    .getString(R.string.groups), "group_v2", appContext
                    .getString(R.string.groups), SearchPages.PAGE_GROUP_V2
            )
            searchParams.add(groupParam)
        }

        // People and pages both filter on "result_types" with the values teacher or student.
        val peopleParam = SearchTabParam(
            appContext
                .getString(R.string.filter_type_people), "user",
            appContext
                .getString(R.string.filter_title_people),
            SearchPages.PAGE_PEOPLE,
            SearchFilter(
                typeTitle,
                appContext
                    .getString(R.string.filter_type_anyone), null
            ),
            SearchFilter(
                typeTitle,
                appContext
                    .getString(R.string.filter_type_teachers),
                SearchUrlParam("result_types", "teacher")
            ),
            SearchFilter(
                typeTitle,
                appContext
                    .getString(R.string.filter_type_students),
                SearchUrlParam("result_types", "student")
            )
        )
        searchParams.add(peopleParam)

        val pageParam = SearchTabParam(
            appContext
                .getString(R.string.filter_type_page),
            "brand_page", appContext
                .getString(R.string.filter_title_pages),
            SearchPages.PAGE_PAGE,
            SearchFilter(
                typeTitle,
                appContext
                    .getString(R.string.filter_type_anyone), null
            ),
            SearchFilter(
                typeTitle,
                appContext
                    .getString(R.string.filter_type_teachers),
                SearchUrlParam("result_types", "teacher")
            ),
            SearchFilter(
                typeTitle,
                appContext
                    .getString(R.string.filter_type_students),
                SearchUrlParam("result_types", "student")
            )
        )
        searchParams.add(pageParam)

        // Assigned in one step, so the presenter never sees a partly built list.
        mPresenter?.searchParams = searchParams
    }
}
