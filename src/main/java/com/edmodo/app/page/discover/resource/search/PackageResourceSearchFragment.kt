/*
 * Pages through the resources of one collection, combining a free-text query with four filter
 * groups (subjects, grades, types, languages) and a window of saved search keywords. The first
 * page load also fetches the filter definitions and turns them into SearchFilter.Filter groups.
 * Every page request then turns each group's active ids into a comma-joined parameter. The filter
 * screen's result and updateQuery both replace state and reload from page one. Saves, whether
 * started here or arriving as events, mark matching adapter rows as saved. EventBus registration
 * in onCreate is paired with unregistration in onDestroy.
 */
package com.edmodo.app.page.discover.resource.search

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.model.datastructure.createDetailPageLink
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.publishers.PublisherPackageResourceFilter
import com.edmodo.app.model.datastructure.search.SearchFilter
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.pref.PACKAGE_RESOURCE_SEARCH_KEYWORD
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.page.discover.resource.ResourceDetailActivity
import com.edmodo.app.page.search.filter.DynamicSearchFilterActivity
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.adapter.IEdmRecyclerAdapter
import com.edmodo.library.ui.search.CandidateHolder
import com.edmodo.library.ui.search.CandidateView
import com.edmodo.library.ui.search.CandidateWindow
import com.edmodo.library.ui.search.ICandidateDataProvider
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class PackageResourceSearchFragment : BasePagedFragment<Parcelable, DiscoverSingleResource, PackageResourceSearchAdapter>(), PackageResourceSearchAdapter.OnPackageResourceListener {

    private var mCollectionId: Long = 0
    private var mSource: String? = null
    private var mMode: Int = RESOURCE_MODE_LIST
    private var mName: String? = null
    /**
     * Read only from the arguments in onCreate and never written to the saved state; updateQuery
     * replaces it afterwards.
     */
    private var mQuery: String? = null
    private var mListener: CandidateStateChangeListener? = null

    /**
     * Stays null until the first page-1 load or a filter screen result fills it; while it is
     * non-null, page 1 does not fetch the definitions again.
     */
    private var mSearchFilter: List<SearchFilter.Filter>? = null
    private var mResourceFilterData: PublisherPackageResourceFilter? = null

    /**
     * These uppercase titles are both the group titles built in transformFilter and the lookup
     * keys in generateSubjectFilterParams, so both sides must use the same getters.
     */
    private val gradesTitle: String
        get() = getString(R.string.grades).uppercase(Locale.US)
    private val subjectsTitle: String
        get() = getString(R.string.subjects).uppercase(Locale.US)
    private val typesTitle: String
        get() = getString(R.string.types).uppercase(Locale.US)
    private val languagesTitle: String
        get() = getString(R.string.languages).uppercase(Locale.US)

    /**
     * Lets the host react when the keyword window is shown or hidden, and receive a keyword the
     * user picked.
     */
    interface CandidateStateChangeListener {
        fun onHide()
        fun onShow()
        fun onCandidateItemSelected(query: String?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mQuery = it.getString("query")
        }
        (savedInstanceState ?: arguments)?.let {
            mCollectionId = it.getLong("collection_id")
            mMode = it.getInt("mode", RESOURCE_MODE_LIST)
            mSource = it.getString("source")
            mName = it.getString("name")
        }
        EventBusUtil.register(this)
    }

    override fun getTitle(): CharSequence? {
       return mName
    }

    override fun getLayoutId(): Int {
        return R.layout.package_resource_search_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCandidate()
    }

    override fun createAdapter(): PackageResourceSearchAdapter {
        return PackageResourceSearchAdapter(this)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return if (activity != null) {
            PackageResourceSearchItemDecoration()
        } else {
            null
        }
    }

    /**
     * Runs for each page; page 1 with no filter list first waits for the filter definitions, then
     * the resource request uses the current query and filters.
     */
    override suspend fun getPageResult(page: Int): PageResult<DiscoverSingleResource>? {
        // The filter definitions are loaded once, together with the first page
        if (page == 1 && mSearchFilter == null) {
            mResourceFilterData = asyncIO {
                OneAPI.service.getDiscoverPackageResourceFilter()
            }.await()
            // If the request yields null, transformFilter returns null, so the next page-1 load
            // tries again.
            mSearchFilter = transformFilter(mResourceFilterData)
        }
        // The grades group is sent as the categories parameter; a null source is sent as an empty
        // string.
        return OneAPI.service.getDiscoverPackageResource(mCollectionId, mSource ?: "", mQuery,
            subjects = generateSubjectFilterParams(subjectsTitle),
            categories = generateSubjectFilterParams(gradesTitle),
            languages = generateSubjectFilterParams(languagesTitle),
            types = generateSubjectFilterParams(typesTitle),
            page = page
        )
    }

    /**
     * Returns the normal view's id, so showNoDataView describes an empty result through the
     * adapter's count and no-result rows.
     */
    override fun getNoDataViewId(): Int {
        return getNormalViewId()
    }

    override suspend fun onDataAvailable(data: List<DiscoverSingleResource>, preData: List<DiscoverSingleResource>, isCache: Boolean, page: Int) {
        super.onDataAvailable(data, preData, isCache, page)
        // The count row is set only on page 1, because totalCount covers the whole result and not
        // one page.
        if (page == 1) {
            (adapter as PackageResourceSearchAdapter).updateCountResultItem(totalCount, hasFilterOrSearch())
        }
        (adapter as PackageResourceSearchAdapter).hideNoResultView()
    }

    override fun showNoDataView() {
        super.showNoDataView()
        (adapter as PackageResourceSearchAdapter).updateCountResultItem(0, hasFilterOrSearch())
        // In list mode an empty result shows only a zero count; in search mode the adapter's
        // no-result view is shown too.
        if (mMode == RESOURCE_MODE_LIST) {
            (adapter as PackageResourceSearchAdapter).hideNoResultView()
        } else {
            (adapter as PackageResourceSearchAdapter).showNoResultView()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_RESOURCE_FILTER && resultCode == Activity.RESULT_OK) {
            // Replaces the whole filter list; if no data comes back it becomes null, and the next
            // page-1 load fetches the definitions again.
            mSearchFilter = data?.getParcelableArrayListExtra("filter_list")
            refreshData()
        }
    }

    fun updateQuery(query: String?) {
        mQuery = query
        refreshData()
    }

    /**
     * True when the query is non-empty or any of the four groups has an active id; the adapter's
     * count row uses it.
     */
    private fun hasFilterOrSearch(): Boolean {
        return !(mQuery.isNullOrEmpty()
                && generateSubjectFilterParams(subjectsTitle).isNullOrEmpty()
                && generateSubjectFilterParams(gradesTitle).isNullOrEmpty()
                && generateSubjectFilterParams(languagesTitle).isNullOrEmpty()
                && generateSubjectFilterParams(typesTitle).isNullOrEmpty())
    }

    /**
     * Finds the group by title and joins its active ids. For example, ids ["3", null, "7"] give
     * "3,7"; a missing group or no active ids gives null. Ids that are all null give "", which
     * hasFilterOrSearch treats as empty.
     */
    private fun generateSubjectFilterParams(subjectTitleString: String): String? {
        val list = mSearchFilter?.firstOrNull {
            it.title == subjectTitleString
        }?.generateActiveIds()
        return if (list.isNullOrEmpty()) {
            null
        } else {
            list.filterNotNull().joinToString(",")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("collection_id", mCollectionId)
        outState.putInt("mode", mMode)
        outState.putString("source", mSource)
        outState.putString("name", mName)
        super.onSaveInstanceState(outState)
    }

    /**
     * A non-empty starting query hides the keyword window; search mode without a query shows it;
     * list mode without a query leaves it as the layout sets it.
     */
    private fun initCandidate() {
        when {
            !mQuery.isNullOrEmpty() -> {
                showCandidate(false)
            }
            mMode == RESOURCE_MODE_SEARCH -> {
                showCandidate(true)
            }
        }
        requireView().findViewById<CandidateWindow>(R.id.cvCandidate)?.setOnItemSelectedListener(object : CandidateView.OnItemSelectedListener {
            override fun onItemSelected(holder: CandidateHolder) {
                mListener?.onCandidateItemSelected(holder.getKeyword().toString())
                // Hides the window directly rather than through showCandidate, so onHide is not
                // called here.
                requireView().findViewById<CandidateWindow>(R.id.cvCandidate)?.visibility = View.GONE
            }
        })
        // Keeps the keyword history in SharedPref, so it outlives this fragment.
        requireView().findViewById<CandidateWindow>(R.id.cvCandidate)?.setDataProvider(object : ICandidateDataProvider {
            override fun getDataList(): List<String> {
                return SharedPref[PACKAGE_RESOURCE_SEARCH_KEYWORD]
            }

            override fun saveDataList(keywords: List<String>?) {
                SharedPref[PACKAGE_RESOURCE_SEARCH_KEYWORD] = keywords

            }
        })
    }


    fun setCandidateStateChangeListener(listener: CandidateStateChangeListener?) {
        this.mListener = listener
    }

    fun showCandidate(show: Boolean) {
        // True only when the window already has the requested visibility; then nothing changes and
        // no callback fires. If the window is missing, the check is false and the listener is
        // still notified.
        val candidateViewIsVisible = requireView().findViewById<CandidateWindow>(R.id.cvCandidate)?.let {
            (it.visibility == View.VISIBLE) == show
        } == true
        if (!candidateViewIsVisible) {
            requireView().findViewById<CandidateWindow>(R.id.cvCandidate)?.visibility = if (show) {
                View.VISIBLE
            } else {
                View.GONE
            }

            if (show) {
                mListener?.onShow()
            } else {
                mListener?.onHide()
            }
        }
    }

    /**
     * Passes the keyword to the window, which stores it through the data provider set in
     * initCandidate.
     */
    fun addKeyword(keyword: String?) {
        requireView().findViewById<CandidateWindow>(R.id.cvCandidate)?.addKeyword(keyword)
    }

    override fun onFilterClick(view: View) {
        showFilterActivity(view)
    }

    override fun onResourceClick(resource: DiscoverSingleResource?) {
        runOnActivity {
            ResourceDetailActivity.openResourceDetailPage(it, resource)
        }
    }

    override fun onSaveResourceToLibrary(resource: DiscoverSingleResource?) {
        resource ?: return
        // The five listed content types get a detail page link; every other type gets its content
        // link.
        val link = when (resource.contentType) {
            "app",
            "file",
            "game",
            "quiz",
            "weblink" -> {
                resource.createDetailPageLink()
            }
            else -> {
                resource.createContentLink()
            }
        }
        // The saved flag and row updates run only after the request returns; if the request
        // throws, the lines after it are skipped.
        launchUI {
            withIO {
                OneAPI.service.createLinkLibraryItem(link)
            }
            resource.savedToLibrary = true
            // Marks every adapter row with this id, not only the clicked object.
            handleResourceSaved(resource.id)
        }
    }

    private fun showFilterActivity(attachView: View?) {
        val activity = activity ?: return
        if (attachView != null) {
            // The filter screen gets the current filter list, so the user edits the active
            // selection; the result arrives in onActivityResult.
            startActivityForResult(DynamicSearchFilterActivity.createIntent(activity.getString(R.string.filter_title), mSearchFilter), REQUEST_CODE_RESOURCE_FILTER)
        }
    }

    /**
     * Builds the four groups in a fixed order: subjects, grades, types, languages. All are
     * "single" with the same flag. Ids become strings, except types, which use their key. Null
     * entries are skipped.
     */
    private fun transformFilter(discoverFilter: PublisherPackageResourceFilter?): List<SearchFilter.Filter>? {
        discoverFilter ?: return null
        // Recurses through the subject tree and gives each node its child facets only when it has
        // children, so leaves keep their default facets.
        fun generateSubject(facets: SearchFilter.Facets?, children: List<PublisherPackageResourceFilter.FilterChildrenSubject>?) {
            if (!children.isNullOrEmpty()) {
                val subjects = mutableListOf<SearchFilter.Facets>()
                children.forEach {
                    val child = SearchFilter.Facets(it.id.toString(), it.name)
                    subjects.add(child)
                    generateSubject(child, it.children)
                }
                facets?.facets = subjects
            }
        }
        val list = mutableListOf<SearchFilter.Filter>()
        run {
            val subjects = mutableListOf<SearchFilter.Facets>()
            discoverFilter.subjects?.children?.forEach {
                it?.let {
                    val facets = SearchFilter.Facets(it.id.toString(), it.name)
                    subjects.add(facets)
                    generateSubject(facets, it.children)
                }
            }
            list.add(SearchFilter.Filter(subjectsTitle, subjects, "single", true))
        }
        run {
            val grades = mutableListOf<SearchFilter.Facets>()
            discoverFilter.grades?.forEach {
                it?.let {
                    grades.add(SearchFilter.Facets(it.id.toString(), it.name))
                }
            }
            list.add(SearchFilter.Filter(gradesTitle, grades, "single", true))
        }
        run {
            val types = mutableListOf<SearchFilter.Facets>()
            discoverFilter.types?.forEach {
                it?.let {
                    types.add(SearchFilter.Facets(it.key, it.name))
                }
            }
            list.add(SearchFilter.Filter(typesTitle, types, "single", true))
        }
        run {
            val languages = mutableListOf<SearchFilter.Facets>()
            discoverFilter.languages?.forEach {
                it?.let {
                    languages.add(SearchFilter.Facets(it.id.toString(), it.name))
                }
            }
            list.add(SearchFilter.Filter(languagesTitle, languages, "single", true))
        }
        return list
    }

    /**
     * Delivered on the main thread, so the adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResourceSaved(event: SubscribeEvent.ResourceSaved) {
        handleResourceSaved(event.resourceId)
    }

    /**
     * The adapter's filter returns matching rows keyed by position; each one is flagged and re-set
     * at that position so it redraws.
     */
    internal fun handleResourceSaved(resourceId: Long) {
        (adapter as PackageResourceSearchAdapter).filter(object : IEdmRecyclerAdapter.DataFilter<DiscoverSingleResource> {
            override fun check(t: DiscoverSingleResource?): Boolean {
                return t != null && t.id == resourceId
            }
        }).entries.forEach {
            (it.value as? DiscoverSingleResource)?.savedToLibrary = true
            (adapter as PackageResourceSearchAdapter).update(it.key, it.value)
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, ending event delivery before teardown.
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    /**
     * Adds bottom spacing below the item at adapter position 0 only.
     */
    class PackageResourceSearchItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) ==  0) {
                outRect.bottom = Edmodo.getDimensionPixelSize(R.dimen.guide_spacing_20)
            }
        }
    }

    companion object {

        /**
         * List mode is the default when no mode is given; search mode shows the keyword window
         * when there is no starting query.
         */
        const val RESOURCE_MODE_LIST = 1

        const val RESOURCE_MODE_SEARCH = 0

        private const val REQUEST_CODE_RESOURCE_FILTER = 1

        /**
         * Puts everything in the arguments; onCreate reads query only from here, and the other
         * values from saved state first.
         */
        fun newInstance(
            collectionId: Long,
            source: String?,
            mode: Int,
            name: String? = null,
            query: String? = null
        ): PackageResourceSearchFragment {
            return PackageResourceSearchFragment().applyArguments {
                putLong("collection_id", collectionId)
                putString("source", source)
                putString("name", name)
                putInt("mode", mode)
                putString("query", query)
            }
        }
    }

}
