/*
 * Shows a combined search results page with up to three items each for posts, people, pages,
 * resources and groups, under a headline total count. In onViewCreated it takes the control and
 * data presenter from the hosting SearchableActivity, builds one adapter per category and
 * registers itself as a listener for each result class. Every arrival calls setValue, which
 * refills all five lists from the presenter's stored results and picks the normal or no-data view.
 * New searches come from query-string changes, pull-to-refresh, the error retry button or a
 * block-user event, and all of them go through getData to the presenter's searchAll. onDestroyView
 * undoes the listener and observer registrations and releases the adapters, while event bus
 * registration lasts from onCreate to onDestroy.
 */
package com.edmodo.app.page.search.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.block.BlockUserHelper
import com.edmodo.app.model.datastructure.search.GroupV2SearchResult
import com.edmodo.app.model.datastructure.search.PageResult
import com.edmodo.app.model.datastructure.search.ResourceResult
import com.edmodo.app.model.datastructure.search.SearchResult
import com.edmodo.app.model.datastructure.search.UserSearchResult
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.StreamMessage
import com.edmodo.app.page.search.SearchableActivity
import com.edmodo.app.page.search.view.GroupV2ResultsAdapter
import com.edmodo.app.page.search.view.PageResultsAdapter
import com.edmodo.app.page.search.view.PeopleResultsAdapter
import com.edmodo.app.page.search.view.ResourceResultsAdapter
import com.edmodo.app.page.search.view.StreamResultAdapter
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import kotlinx.android.synthetic.main.search_all_results_fragment.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment for the "ALL" search result page
 */
class SearchAllResultFragment : BaseFragment(),
    BaseRecyclerAdapter.BaseRecyclerAdapterListener,
    QueryStringObserver, SearchResultPresenter.SearchResultListener {
    /**
     * Set only when the host activity is a SearchableActivity; while it is null every presenter
     * call below is skipped, so no search starts and no list fills.
     */
    private var mControl: IFragmentControl? = null
    private var mAdapterPost: StreamResultAdapter? = null
    private var mAdapterPeople: PeopleResultsAdapter? = null
    private var mAdapterPages: PageResultsAdapter? = null
    private var mAdapterResources: ResourceResultsAdapter? = null
    private var mAdapterGroupV2: GroupV2ResultsAdapter? = null
    /**
     * Built in onViewCreated and handed only to the post adapter.
     */
    private var mMessageCallback: MessageCallback? = null

    override fun getNoDataViewId() = R.id.noDataView

    override fun getLayoutId() : Int {
        return R.layout.search_all_results_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here rather than in onViewCreated so block-user events are received for the
        // fragment's whole lifetime; onDestroy unregisters it.
        EventBusUtil.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mMessageCallback = SearchItemMessageCallback(this)
        normalView?.isEnabled = true
        noDataView?.isEnabled = true

        rvGroupV2?.layoutManager = LinearLayoutManager(context)
        rvResources?.layoutManager = LinearLayoutManager(context)
        rvPosts?.layoutManager = LinearLayoutManager(context)
        rvPeople?.layoutManager = LinearLayoutManager(context)
        rvPages?.layoutManager = LinearLayoutManager(context)

        // Set up adapter
        val activity = activity
        // Adapters and listeners are set up only for a SearchableActivity host; otherwise the
        // adapter fields stay null and every later safe call on them does nothing.
        if (activity is SearchableActivity) {
            mControl = activity.control
            val presenter = mControl?.dataPresenter

            // Each category follows the same steps: build the adapter only if mControl is
            // non-null, attach it, set style 1, add a footer item, and register for its result
            // class so onDataArrive fires when that class arrives.
            mAdapterGroupV2 = mControl?.let {
                GroupV2ResultsAdapter(it, activity, this@SearchAllResultFragment)
            }
            rvGroupV2?.adapter = mAdapterGroupV2
            mAdapterGroupV2?.setStyle(1)
            mAdapterGroupV2?.addFooterItemDirectly(2005, null)
            presenter?.addSearchResultListener(GroupV2SearchResult::class.java, this)

            mAdapterResources = mControl?.let {
                ResourceResultsAdapter(it, activity, this@SearchAllResultFragment)
            }
            rvResources?.adapter = mAdapterResources
            mAdapterResources?.setStyle(1)
            mAdapterResources?.addFooterItemDirectly(2005, null)
            presenter?.addSearchResultListener(ResourceResult::class.java, this)

            mAdapterPost = mControl?.let {
                StreamResultAdapter(it, this@SearchAllResultFragment, mMessageCallback)
            }

            rvPosts?.adapter = mAdapterPost
            mAdapterPost?.setStyle(1)
            mAdapterPost?.addFooterItemDirectly(2125, null)
            presenter?.addSearchResultListener(Message::class.java, this)

            mAdapterPeople = mControl?.let {
                PeopleResultsAdapter(it, activity, this@SearchAllResultFragment)
            }
            rvPeople?.adapter = mAdapterPeople
            mAdapterPeople?.setStyle(1)
            mAdapterPeople?.addFooterItemDirectly(2005, null)
            presenter?.addSearchResultListener(UserSearchResult::class.java, this)

            mAdapterPages = mControl?.let {
                PageResultsAdapter(it, activity, this@SearchAllResultFragment)
            }
            rvPages?.adapter = mAdapterPages
            mAdapterPages?.setStyle(1)
            mAdapterPages?.addFooterItemDirectly(2005, null)
            presenter?.addSearchResultListener(PageResult::class.java, this)
        }

        val qsHolder = activity
        if ( qsHolder is QueryStringHolder ){
            qsHolder.registerQueryStringObserver(this)
        }
        // The loading view shows first; if the presenter already holds results from an earlier
        // search, setValue replaces it at once instead of waiting for onDataArrive.
        showLoadingView()

        val dataPresenter = mControl?.dataPresenter
        val hasData = dataPresenter?.existData() ?: false

        if ( hasData ) {
            setValue()
        }
    }

    /**
     * The class, data and total arguments are ignored: any category arriving redraws all five
     * sections from the presenter's stored results.
     */
    override fun onDataArrive(clazz: Class<*>, data: List<SearchResult>?, total: Int) {
        setValue()
    }

    /**
     * Pull-to-refresh reruns the current query without switching to the loading view, while the
     * retry button and block events do switch to it.
     */
    override fun onRefresh() {
        refreshData(false)
    }

    override fun onErrorRetryButtonClick(v: View) {
        refreshData(true)
    }

    /**
     * Runs on the main thread because it can end in showLoadingView; rerunning the search rebuilds
     * the lists, where setPeopleValue and setPostValue drop entries from blocked users. The event
     * itself is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(subscribeEvent: SubscribeEvent.BlockUser?) {
        refreshData(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // These removals mirror the five registrations in onViewCreated, so the presenter stops
        // calling onDataArrive, and with it setValue, once this view is gone.
        mControl?.run {
            dataPresenter?.removeSearchResultListener(GroupV2SearchResult::class.java, this@SearchAllResultFragment)
        }

        mControl?.run {
            dataPresenter?.removeSearchResultListener(ResourceResult::class.java, this@SearchAllResultFragment)
        }

        mControl?.run {
            dataPresenter?.removeSearchResultListener(Message::class.java, this@SearchAllResultFragment)
        }

        mControl?.run {
            dataPresenter?.removeSearchResultListener(UserSearchResult::class.java, this@SearchAllResultFragment)
        }

        mControl?.run {
            dataPresenter?.removeSearchResultListener(PageResult::class.java, this@SearchAllResultFragment)
        }

        mAdapterPost?.release()
        mAdapterPeople?.release()
        mAdapterPages?.release()
        mAdapterResources?.release()
        mAdapterGroupV2?.release()

        val activity = activity
        val qsHolder = activity as? QueryStringHolder
        qsHolder?.unregisterQueryStringObserver(this)
    }

    /**
     * The five per-category totals are summed into the headline. Example: posts 5, people 2 and
     * the rest 0 give 7, shown in tvResultCount with the normal view; if all are 0 the same count
     * text goes to tvNoDataResultCount with the no-data view.
     */
    private fun setValue() {
        val postCount = setPostValue()
        val resourceCount = setResourceValue()
        val pageCount = setPageValue()
        val peopleCount = setPeopleValue()
        val groupV2Count = setGroupV2Value()

        val totalCount = postCount + resourceCount + pageCount + peopleCount + groupV2Count

        val dataPresenter = mControl?.dataPresenter
        val searchText = dataPresenter?.query

        val finalText: CharSequence =
            when {
                // With no query the plain plural count is used; otherwise the query is formatted
                // into the string and then bolded.
                searchText.isNullOrEmpty() -> {
                    Edmodo.getQuantityString(R.plurals.search_total_count, totalCount, totalCount)
                }
                else               -> {
                    val completeStr = Edmodo.getQuantityString(R.plurals.search_total_count_for_query, totalCount, totalCount, searchText)
                    val spannable = SpannableString(completeStr)
                    // The last occurrence of the query in the formatted text is bolded; if the
                    // text does not contain it, lastIndexOf gives -1 and no span is set.
                    val searchTextStart = spannable.lastIndexOf(searchText)
                    if (searchTextStart >= 0) {
                        spannable.setSpan(StyleSpan(Typeface.BOLD), searchTextStart, searchTextStart + searchText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    spannable
                }
            }

        if (totalCount > 0) {
            tvResultCount.text = finalText
            showNormalView()
        } else {
            tvNoDataResultCount.text = finalText
            showNoDataView()
        }
        // Runs on both branches so any pull-to-refresh spinner always stops once results are
        // shown.
        setRefreshing(false)
    }

    // Update GroupV2
    private fun setGroupV2Value(): Int {
        val dataPresenter = mControl?.dataPresenter
        val result = dataPresenter?.getResultData(GroupV2SearchResult::class.java)

        // getResultData returns a pair whose first is the result list and whose second is the
        // total match count; a null list returns 0 and leaves the adapter and visibility as they
        // were.
        val groupV2List = result?.first as? MutableList<SearchResult>
        val total = result?.second ?: 0

        if (groupV2List == null) {
            return 0
        }
        // Only the first MAX_ITEM_COUNT items are shown. Example: 10 items with total 42 shows 3,
        // passes 42 to setTotalCount, makes the section visible and returns 42; a total of 0 hides
        // the section even if items exist.
        val list = if (groupV2List.size > MAX_ITEM_COUNT) groupV2List.subList(0, MAX_ITEM_COUNT) else groupV2List
        mAdapterGroupV2?.clear()
        mAdapterGroupV2?.setList(list)

        if (total > 0) {
            rvGroupV2?.visibility = View.VISIBLE
            mAdapterGroupV2?.setTotalCount(total)
        } else {
            rvGroupV2?.visibility = View.GONE
        }
        return total
    }

    /**
     * Same steps as setGroupV2Value, applied to resource results and their section.
     */
    private fun setResourceValue(): Int {
        val dataPresenter = mControl?.dataPresenter
        val result = dataPresenter?.getResultData(ResourceResult::class.java)

        val resouceList = result?.first as? MutableList<SearchResult>
        val total = result?.second ?: 0

        if (resouceList == null) {
            return 0
        }
        val list = if (resouceList.size > MAX_ITEM_COUNT) resouceList.subList(0, MAX_ITEM_COUNT) else resouceList
        mAdapterResources?.clear()
        mAdapterResources?.setList(list)

        if (total > 0) {
            rvResources?.visibility = View.VISIBLE
            mAdapterResources?.setTotalCount(total)
        } else {
            rvResources?.visibility = View.GONE
        }
        return total
    }

    // Update pages
    private fun setPageValue(): Int {
        val dataPresenter = mControl?.dataPresenter
        val result = dataPresenter?.getResultData(PageResult::class.java)

        val pageList = result?.first as? MutableList<SearchResult>
        val total = result?.second ?: 0

        if (pageList == null) {
            return 0
        }
        val list = if (pageList.size > MAX_ITEM_COUNT) pageList.subList(0, MAX_ITEM_COUNT) else pageList
        mAdapterPages?.clear()
        mAdapterPages?.setList(list)

        if (total > 0) {
            rvPages?.visibility = View.VISIBLE
            mAdapterPages?.setTotalCount(total)
        } else {
            rvPages?.visibility = View.GONE
        }
        return total
    }

    // Update people
    private fun setPeopleValue(): Int {
        val dataPresenter = mControl?.dataPresenter
        val result = dataPresenter?.getResultData(UserSearchResult::class.java)

        val peopleList = result?.first as? MutableList<SearchResult>
        var total = result?.second ?: 0

        if (peopleList == null) {
            return 0
        }
        val list = if (peopleList.size > MAX_ITEM_COUNT) peopleList.subList(0, MAX_ITEM_COUNT) else peopleList
        mAdapterPeople?.clear()
        // Blocked users are removed after the list is cut to three, and each removal lowers total
        // by one. Example: 3 shown out of 10, one blocked, gives 2 shown and total 9. Only the
        // displayed entries are checked.
        mAdapterPeople?.setList(list
                .mapNotNull {
                    if (BlockUserHelper.isBlocked(it.id)) {
                        total--
                        null
                    } else {
                        it
                    }
                })

        if (total > 0) {
            rvPeople?.visibility = View.VISIBLE
            mAdapterPeople?.setTotalCount(total)
        } else {
            rvPeople?.visibility = View.GONE
        }
        return total
    }

    // Update post
    private fun setPostValue(): Int {
        val dataPresenter = mControl?.dataPresenter
        val result = dataPresenter?.getResultData(Message::class.java)

        val postList = result?.first as? MutableList<SearchResult>
        var total = result?.second ?: 0
        if (postList == null) {
            return 0
        }

        val list = if (postList.size > MAX_ITEM_COUNT) postList.subList(0, MAX_ITEM_COUNT) else postList
        mAdapterPost?.clear()

        mAdapterPost?.add(
                list
                        .mapNotNull { it as? Message }
                        .mapNotNull {
                            if (BlockUserHelper.isBlocked(it.creator?.id)) {
                                total--
                                null
                            } else {
                                it
                            }
                        }
                        .map { StreamMessage(it) }.toMutableList()
        )

        if (total > 0) {
            rvPosts?.visibility = View.VISIBLE
            mAdapterPost?.setTotalCount(total)
        } else {
            rvPosts?.visibility = View.GONE
        }
        return total
    }

    private fun refreshData(isUserAction: Boolean) {
        // Reruns whatever query the presenter currently holds.
        mControl?.run {
            getData(dataPresenter?.query, isUserAction)
        }
    }

    /**
     * A null query starts nothing and shows no loading view; results come back later through
     * onDataArrive.
     */
    private fun getData(query: String?, isUserAction: Boolean) {
        val presenter = mControl?.dataPresenter
        if (query != null) {
            presenter?.searchAll(query)
            if (isUserAction) {
                showLoadingView()
            }
        }
    }

    override fun onQueryStringChanged(str: String?) {
        val presenter = mControl?.dataPresenter
        val oldQueryStr = presenter?.query
        mControl?.run {
            // A search starts only when the control's currentPage is 0, the new string is non-null
            // and it differs from the presenter's current query, so an identical string never
            // triggers a second search.
            if (currentPage == 0 && str != null) {
                if (str != oldQueryStr) {
                    getData(str, true)
                }
            }
        }
    }

    companion object {
        /**
         * Caps how many items each category shows on this combined page.
         */
        private const val MAX_ITEM_COUNT = 3

        /**
         * Takes no arguments; the fragment reads everything it needs from its host activity once
         * its view is created.
         */
        @JvmStatic
        fun newInstance() = SearchAllResultFragment()
    }

    override fun onErrorHeaderRetryClicked() {

    }

    override fun onErrorFooterRetryClicked() {

    }
}
