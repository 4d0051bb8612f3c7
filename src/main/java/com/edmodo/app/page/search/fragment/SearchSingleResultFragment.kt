/*
 * Shows one tab of search results and keeps it in step with a shared SearchResultPresenter owned
 * by the SearchableActivity's control. The presenter caches results per result class; this
 * fragment fetches pages over the network, appends them there, and rebuilds its adapter from that
 * cache in setValue. The fragment is told to rebuild through onDataArrive, query changes, filter
 * results and block-user events. Listeners, the query observer and the event bus are registered
 * during view or fragment creation and must be removed in the matching destroy callbacks so a dead
 * view is not updated.
 */
package com.edmodo.app.page.search.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.edmodo.androidlibrary.R
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.block.BlockUserHelper
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.model.datastructure.search.GroupV2SearchResult
import com.edmodo.app.model.datastructure.search.PageResult
import com.edmodo.app.model.datastructure.search.ResourceResult
import com.edmodo.app.model.datastructure.search.SearchParameters
import com.edmodo.app.model.datastructure.search.SearchResult
import com.edmodo.app.model.datastructure.search.UserSearchResult
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.StreamMessage
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult as BasePageResult
import com.edmodo.app.model.network.service.oneapi.NewSearchService
import com.edmodo.app.model.network.service.oneapi.getSearchResourceResults
import com.edmodo.app.model.network.service.oneapi.getSearchResults
import com.edmodo.app.page.common.EndlessScrollListener
import com.edmodo.app.page.search.SearchableActivity
import com.edmodo.app.page.search.data.SearchFilter
import com.edmodo.app.page.search.data.SearchPages
import com.edmodo.app.page.search.data.SearchTabParam
import com.edmodo.app.page.search.data.SearchUrlParam
import com.edmodo.app.page.search.filter.DynamicSearchFilterActivity
import com.edmodo.app.page.search.filter.StaticSearchFilterActivity
import com.edmodo.app.page.search.view.GroupV2ResultsAdapter
import com.edmodo.app.page.search.view.PageResultsAdapter
import com.edmodo.app.page.search.view.PeopleResultsAdapter
import com.edmodo.app.page.search.view.ResourceResultsAdapter
import com.edmodo.app.page.search.view.StreamResultAdapter
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.page.stream.hashtag.HashtagDetailCardViewHolder
import com.edmodo.app.page.stream.list.StreamAdapter
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.HashtagUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchSingleResultFragment : BaseFragment(), BaseRecyclerAdapter.BaseRecyclerAdapterListener, SearchResultPresenter.SearchResultListener, HashtagDetailCardViewHolder.HashtagDetailCardViewListener, QueryStringObserver {
    /**
     * Index of this tab among the control's pages; it picks the adapter type and the tab
     * parameters, and is compared with the control's current page.
     */
    private var mPosition: Int = 0
    private var mControl: IFragmentControl? = null
    internal var mDataPresenter: SearchResultPresenter? = null
    internal var mAdapter: BaseRecyclerAdapter<*>? = null
    private var mMessageCallback: MessageCallback? = null
    /**
     * Filters chosen in the static filter screen; they are sent with generic search requests and
     * cleared when the query changes.
     */
    internal var mSelectedFilters: ArrayList<SearchFilter>? = null
    /**
     * Result class for this tab; it is the key for all presenter cache reads and writes and for
     * the presenter listener.
     */
    internal var mContentClass: Class<*>? = null
    /**
     * Last page number requested by getData, reused by the footer retry so a failed load-more
     * repeats the same page.
     */
    private var page: Int = 0
    /**
     * Visible result total after blocked items are removed; the scroll listener loads more only
     * while the adapter holds fewer items than this.
     */
    private var mTotalCount = 0
    internal var mScrollListener: EndlessScrollListener? = null
    /**
     * The fetch in progress; a new getData cancels it so only the latest request writes to the
     * presenter.
     */
    private var mLoadingJob: Job? = null

    override fun getLayoutId(): Int {
        return R.layout.search_results_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence over the arguments from newInstance; both store the tab
        // index under the same "position" key.
        val bundle = savedInstanceState ?: arguments
        if (bundle != null) {
            mPosition = bundle.getInt("position")
        }
        // Registered here and unregistered in onDestroy, so block-user events reach the fragment
        // even while its view is being rebuilt.
        EventBusUtil.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be created before initAdapter, which hands it to the post results adapter.
        mMessageCallback = SearchItemMessageCallback(this)
        // add layout manager
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(this@SearchSingleResultFragment.context)
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.normalView)?.apply {
            isEnabled = true
        }

        // init search presenter
        val activity = activity
        // Only a SearchableActivity supplies the control and presenter; under any other host the
        // list stays empty.
        if (activity is SearchableActivity) {
            val control = activity.control
            mControl = control
            mDataPresenter = control?.getDataPresenter()
            initAdapter()
            setValue()
        }
        // Runs after initAdapter because it needs the adapter type to decide whether a hashtag
        // card applies.
        checkAndLoadHashtagCard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mContentClass?.let {
            mDataPresenter?.removeSearchResultListener(it, this)
        }
        // Cancelling keeps a late response from touching the released adapter or the destroyed
        // view.
        mLoadingJob?.let { job ->
            if (job.isActive) {
                job.cancel()
                mLoadingJob = null
            }
        }
        // The presenter listener and query observer were registered in initAdapter and are removed
        // here with the view.
        mAdapter?.release()
        ((activity as? QueryStringHolder))?.unregisterQueryStringObserver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the registration in onCreate.
        EventBusUtil.unregister(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored under the key onCreate reads back first.
        outState.putInt("position", mPosition)
        super.onSaveInstanceState(outState)
    }

    /**
     * Pull-to-refresh reloads page one and relies on the swipe indicator instead of the full
     * loading view.
     */
    override fun onRefresh() {
        getData(1, false)
    }

    /**
     * The full-screen error retry shows the loading view while page one reloads.
     */
    override fun onErrorRetryButtonClick(v: View) {
        getData(1, true)
    }

    override fun onErrorHeaderRetryClicked() {
        getData(1, false)
    }

    override fun onErrorFooterRetryClicked() {
        // Repeats the page that last failed rather than restarting from page one.
        getData(page, false)
    }

    override fun onQueryStringChanged(queryString: String?) {
        val query = mDataPresenter?.query
        // Only the tab currently shown reacts, and only when the query differs from the
        // presenter's; the presenter's searchAll then runs the search.
        if (mPosition == mControl?.getCurrentPage() && (query == null || query != queryString)) {
            if (mAdapter != null) {
                if (mAdapter is StreamAdapter) {
                    (mAdapter as StreamAdapter).setKeyword(queryString)
                }
                mDataPresenter?.searchAll(queryString)
                mControl?.showLoadingView()
                // Old filters are dropped so they do not carry over to the new query.
                mSelectedFilters = null
                mAdapter?.clear()
                mAdapter?.notifyDataSetChanged()
            }
        }
        // Runs for every query change, so the hashtag card is shown or hidden even when the search
        // itself is skipped.
        checkAndLoadHashtagCard()
    }

    private fun checkAndLoadHashtagCard() {
        val activity = activity
        val adapter = mAdapter
        val control = mControl
        if (control != null) {
            val page = control.getPageByIndex(mPosition)
            // The card exists only on the post tab backed by a StreamResultAdapter.
            if (activity is QueryStringHolder && adapter is StreamResultAdapter && page == SearchPages.PAGE_POST) {
                val queryString = activity.getQueryString()
                if (HashtagUtil.isHashtag(queryString)) {
                    launchUI {
                        try {
                            // Two network steps run in order: resolve the hashtag to a topic
                            // follower by name, then load the topic by that id.
                            val topicFollower = withIO {
                                OneAPI.getService().getTopicFollowerByName(HashtagUtil.hashtagToTopicName(queryString))
                            }
                            // A missing follower or an id of zero or below means no topic, so the
                            // card is hidden.
                            if (topicFollower == null || topicFollower.topicId <= 0L) {
                                adapter.hideHashtagDetailCardOnSearchResultPage()
                                return@launchUI
                            }
                            val topic = withIO {
                                OneAPI.getService().getTopicById(topicFollower.topicId)
                            }
                            topic?.let {
                                // Students never see the card; every other role gets it with this
                                // fragment as the follow-button listener.
                                if (!AppSession.isStudent()) {
                                    adapter.showHashtagDetailCardOnSearchResultPage(it, FragmentExtension.getFragment<HashtagDetailCardViewHolder.HashtagDetailCardViewListener>(this@SearchSingleResultFragment))
                                } else {
                                    adapter.hideHashtagDetailCardOnSearchResultPage()
                                }
                            } ?: adapter.hideHashtagDetailCardOnSearchResultPage()
                        } catch (e: NetworkError) {
                            // Any network failure leaves the card hidden rather than showing an
                            // error.
                            adapter.hideHashtagDetailCardOnSearchResultPage()
                        }
                    }
                } else {
                    (adapter as StreamResultAdapter).hideHashtagDetailCardOnSearchResultPage()
                }
            }
        }
    }
    /**
     * Called by the presenter for this result class; the list is rebuilt from the presenter cache
     * and the loading and refresh states are cleared.
     */
    override fun onDataArrive(clazz: Class<*>, data: List<SearchResult>?, total: Int) {
        // Since all data is already in the presenter, there is no need to look at the data passed back
        setValue()
        showNormalView()
        setRefreshing(false)
    }

    /**
     * Rebuilds the adapter from the presenter's cached results and total for this tab, removing
     * items from blocked users and lowering the total once per removed item. Example: a total of
     * 20 with 3 blocked authors leaves 17 items and a total of 17.
     */
    internal fun setValue() {
        mAdapter?.clear()
        // The pair holds the result list first and the server total second.
        var resultData = mDataPresenter?.getResultData(mContentClass)
        val searchResults = resultData?.first
        var count: Int? = resultData?.second as Int?
        if (mContentClass == Message::class.java) {
            val messages = ArrayList<StreamMessage>()
            if (searchResults == null) {
                return
            }
            for (message in searchResults) {
                messages.add(StreamMessage((message as Message)))
            }
            (mAdapter as? BaseRecyclerAdapter<StreamMessage>)?.run {
                // drop messages from blocked users
                val filterMessage = ArrayList<StreamMessage>()
                messages.forEach {
                    val message = it
                    if (BlockUserHelper.isBlocked(message.item?.creator?.id)) {
                        // Keeping the total in line with the visible items stops the endless
                        // scroll from asking for pages it cannot fill.
                        count = count?.minus(1)
                    } else {
                        filterMessage.add(message)
                    }
                }
                add(filterMessage)
            }
        } else {
            (mAdapter as? BaseRecyclerAdapter<SearchResult>)?.add(searchResults?.let {
                val filterMessage = ArrayList<SearchResult>()
                it.forEach {
                    val message = it
                    // For people, groups and other results the result id itself is checked against
                    // the block list.
                    if (BlockUserHelper.isBlocked(message.id)) {
                        count = count?.minus(1)
                    } else {
                        filterMessage.add(message)
                    }
                }
                filterMessage
            })
        }
        // A missing total counts as zero, which stops further page loads.
        updateTotalCount(count ?: 0)
    }

    override fun onFollowButtonClick(view: View?, topic: Topic) {
        // Updates the follow state, then refetches the topic so the card is redrawn from server
        // data.
        launchUI {
            try {
                withIO {
                    // The new state is the opposite of the topic's current one.
                    OneAPI.getService().updateTopicFollower(topic.name, !topic.isFollowing)
                    OneAPI.getService().getTopicById(topic.id)
                }?.let {
                    if (mAdapter is StreamAdapter) {
                        EventBusUtil.post(SubscribeEvent.TopicFollowerChanged(it.name, it.isFollowing))
                        (mAdapter as? StreamResultAdapter)?.showHashtagDetailCardOnSearchResultPage(it, FragmentExtension.getFragment<HashtagDetailCardViewHolder.HashtagDetailCardViewListener>(this@SearchSingleResultFragment))
                    }
                }
            } catch (e: NetworkError) {
                // The toast names the action that was attempted, based on the topic's state before
                // the click.
                if (topic.isFollowing) {
                    ToastUtil.showShort(R.string.could_not_unfollow_topic)
                } else {
                    ToastUtil.showShort(R.string.could_not_follow_topic)
                }
            }
        }
    }

    /**
     * Fetches page p for this tab and stores it in the presenter. Page one replaces the cached
     * results for the tab, and later pages are appended after them.
     */
    private fun getData(p: Int, isShowNoResultView: Boolean) {
        page = p
        if (isShowNoResultView) {
            showLoadingView()
        }

        val keyword = mDataPresenter?.query
        val searchTabParam = mDataPresenter?.getPageParams(mPosition)

        // Pages after the first show the adapter footer state 1 while loading.
        if (p > 1) {
            mAdapter?.setFooterStatus(1)
        }

        // The earlier request is cancelled so out-of-order responses cannot mix pages.
        mLoadingJob?.let { job ->
            if (job.isActive) job.cancel()
        }

        mLoadingJob = launchUI {
            try {
                val pageResult = withIO {
                    // Resource tabs under this A/B flag use the resource search endpoint, and its
                    // response is rewrapped as a page result with totals defaulting to zero.
                    if (ABTestUtils.isSearchDiscoverResourceV2() && searchTabParam?.searchPage == SearchPages.PAGE_RESOURCES) {
                        val newSearchService : NewSearchService = (OneAPI.getService() as NewSearchService)
                        // Selected filters are not passed on this path; only keyword, tab type and
                        // page are sent.
                        val params = SearchParameters(keyword, searchTabParam.tabResultType, null, p)
                        val response = newSearchService.getSearchResourceResults(
                            params = params
                        )
                        BasePageResult(
                            data = response?.getData()?.getResults()?.filterNotNull(),
                            total = response?.getTotal() ?: 0,
                            pageCount = response?.getPageCount() ?: 0
                        )
                    } else {
                        (OneAPI.getService() as NewSearchService).getSearchResults(
                            query = keyword,
                            tabResultType = searchTabParam?.tabResultType,
                            searchFilters = mSelectedFilters,
                            page = p
                        )
                    }
                }
                // Page one clears the cache and resets the scroll listener's paging before the new
                // results are appended.
                if (p == 1) {
                    mScrollListener?.reset()
                    mDataPresenter?.clearResult(mContentClass)
                }
                mDataPresenter?.appendResult(mContentClass, pageResult)
                // Only later pages rebuild the list here; the first page is not rebuilt at this
                // point.
                if (p != 1) {
                    setValue()
                    showNormalView()
                }
                mAdapter?.setFooterStatus(0)
            } catch (error: NetworkError) {
                NetworkErrorHandler.showToast(error)
                // The error view appears only when nothing is cached for this tab; otherwise
                // existing results stay and the footer is set to state 2 for a retry.
                if (mDataPresenter?.hasResult(mContentClass) == false) {
                    showErrorView(error)
                } else {
                    mAdapter?.setFooterStatus(2)
                }
            } finally {
                // Runs on success, failure and cancellation alike, so the swipe indicator never
                // stays on.
                setRefreshing(false)
            }
        }
    }

    /**
     * Chooses the adapter, its header rows and the result class from this tab's page type, then
     * connects paging, the presenter listener and the query observer. An unknown page type returns
     * early, so none of these are connected.
     */
    private fun initAdapter() {
        val activity = activity ?: return
        var recyclerView : RecyclerView? = null
        val control = mControl ?: return
        // Resource tabs get an extra header for switching resource sources ahead of the result
        // count header.
        when (control.getPageByIndex(mPosition)) {
            SearchPages.PAGE_POST -> {
                mAdapter = StreamResultAdapter(control, this, mMessageCallback)
                (mAdapter as StreamResultAdapter).addResultCountHeader()
                recyclerView = this.requireView().findViewById(R.id.recyclerView)
                mContentClass = Message::class.java
            }
            SearchPages.PAGE_PEOPLE -> {
                mAdapter = PeopleResultsAdapter(control, activity, this)
                (mAdapter as PeopleResultsAdapter).addResultCountHeader()
                recyclerView = this.requireView().findViewById(R.id.recyclerView)
                mContentClass = UserSearchResult::class.java
            }
            SearchPages.PAGE_RESOURCES -> {
                mAdapter = ResourceResultsAdapter(control, activity, this)
                (mAdapter as ResourceResultsAdapter).addOrgResourceSwitchHeader()
                (mAdapter as ResourceResultsAdapter).addResultCountHeader()
                recyclerView = this.requireView().findViewById(R.id.recyclerView)
                mContentClass = ResourceResult::class.java
            }
            SearchPages.PAGE_GROUP_V2 -> {
                mAdapter = GroupV2ResultsAdapter(control, activity, this)
                (mAdapter as GroupV2ResultsAdapter).addResultCountHeader()
                recyclerView = this.requireView().findViewById(R.id.recyclerView)
                mContentClass = GroupV2SearchResult::class.java
            }
            SearchPages.PAGE_PAGE -> {
                mAdapter = PageResultsAdapter(control, activity, this)
                (mAdapter as PageResultsAdapter).addResultCountHeader()
                recyclerView = this.requireView().findViewById(R.id.recyclerView)
                mContentClass = PageResult::class.java
            }
            else -> return
        }
        // The scroll listener counts loaded items through the adapter and asks for more only while
        // the filtered total is larger. Example: total 45 with 20 loaded loads the next page,
        // while 45 of 45 stops.
        recyclerView?.adapter = mAdapter
        mScrollListener = object : EndlessScrollListener() {
            override fun getItemCount(): Int {
                return mAdapter?.getListSize() ?: 0
            }

            override fun canLoadMoreData(): Boolean {
                return mTotalCount > (mAdapter?.getListSize() ?: 0)
            }

            override fun onLoadingMoreData(page: Int) {
                getData(page, false)
            }
        }

        mScrollListener?.let {
            recyclerView?.addOnScrollListener(it)
        }
        // The result class is the key, so this tab only hears about its own results.
        mContentClass?.let {
            mDataPresenter?.addSearchResultListener(it, this)
        }
        // register for query string changes
        ((activity as? QueryStringHolder))?.registerQueryStringObserver(this)
    }

    /**
     * Discover tabs open the dynamic filter screen with the presenter's filters; other tabs open
     * the static screen with the tab's filters, the current selections and a shared-element
     * transition on the given view.
     */
    fun showFilterActivity(attachView: View?) {
        val activity = activity
        if (activity == null || attachView == null) {
            return
        }

        val searchTabParam = mDataPresenter?.getPageParams(mPosition)
        if (searchTabParam?.tabResultType == "discover" || searchTabParam?.tabResultType == "private_discover") {
            val title = activity.getString(R.string.filter_title)
            startActivityForResult(DynamicSearchFilterActivity.createIntent(title, mDataPresenter?.searchFilters, searchTabParam.tabResultType), REQUEST_CODE_RESOURCE_FILTER)
        } else {
            val intent = StaticSearchFilterActivity.createIntent(searchTabParam?.filterDialogTitle,
                    searchTabParam?.filters?.filterNotNull(), mSelectedFilters)
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, attachView, "filter")
            startActivityForResult(intent, REQUEST_CODE_FILTER, options.toBundle())
        }

    }

    /**
     * Stores the total for the scroll listener and gives it to adapters that implement
     * ISearchAdapter for the count header.
     */
    private fun updateTotalCount(count: Int) {
        mTotalCount = count
        var refreshAdapter: ISearchAdapter? = null
        if (mAdapter is ISearchAdapter) {
            refreshAdapter = mAdapter as ISearchAdapter
        }
        refreshAdapter?.setTotalCount(count)
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Both branches rebuild the tab parameters with the new filters and call changeFilter with the
     * current query; results then arrive through the presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_FILTER -> if (resultCode == Activity.RESULT_OK) {
                // Static filter selections come back as a parcelable list under "search_selects".
                mSelectedFilters = data?.getParcelableArrayListExtra("search_selects")

                // update search results
                val currentPage = mControl?.getCurrentPage() ?: 0
                // The tab is looked up by the control's current page, not by this fragment's own
                // index.
                val tabParam = mDataPresenter?.getPageParams(currentPage)

                // The selected filters are spread into the varargs; with none, the tab is rebuilt
                // without filters.
                val tabParamItem = SearchTabParam(
                    tabParam?.tabTitle,
                    tabParam?.tabResultType,
                    tabParam?.filterDialogTitle,
                    tabParam?.searchPage,
                    *mSelectedFilters?.toTypedArray() ?: emptyArray<SearchFilter>()
                )
                mDataPresenter?.changeFilter(mDataPresenter?.query, tabParamItem)
                showLoadingView()
            }
            REQUEST_CODE_RESOURCE_FILTER -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The dynamic filter screen returns one string, wrapped here as a single
                    // "filters" URL parameter.
                    val filters = data?.getStringExtra("filters")
                    val tabParam = mDataPresenter?.getPageParams(mPosition)
                    val filter = SearchFilter("", "", SearchUrlParam("filters", filters))
                    // The existing tab parameters are written back before changeFilter receives
                    // the version that carries the filter.
                    mDataPresenter?.setPageParams(mPosition, tabParam)
                    val tabParamItem = SearchTabParam(
                        tabParam?.tabTitle,
                        tabParam?.tabResultType,
                        tabParam?.filterDialogTitle,
                        tabParam?.searchPage,
                        filter
                    )
                    mDataPresenter?.changeFilter(mDataPresenter?.query, tabParamItem)
                    showLoadingView()
                }
            }
        }
    }

    /**
     * After a user is blocked, page one is reloaded with the loading view so setValue drops that
     * user's items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(event : SubscribeEvent.BlockUser?) {
        getData(1, true)
    }

    companion object {
        const val BUTTON_ADD = "button_add"
        const val BUTTON_VIEW = "button_view"
        @JvmStatic
        fun newInstance(position: Int): SearchSingleResultFragment {
            // The index is stored under "position", the key onCreate and onSaveInstanceState also
            // use.
            return SearchSingleResultFragment().applyArguments {
                putInt("position", position)
            }
        }
        /**
         * The two request codes tell onActivityResult which filter screen returned.
         */
        private const val REQUEST_CODE_FILTER = 1
        private const val REQUEST_CODE_RESOURCE_FILTER = 2
    }
}
