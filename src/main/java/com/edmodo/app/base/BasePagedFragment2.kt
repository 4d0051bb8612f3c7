/*
 * Shows paged data in a RecyclerView found by id recyclerView, loading one page per coroutine job.
 * The fragment is the callback for PagedHandler, PagedScrollListener and the adapter, so refresh,
 * scroll-to-end and retry clicks all go through pagedHandler and come back as onLoadPage(page).
 * Each load first shows cached init and page data until the first network load has completed, then
 * the network result. Subclasses adjust results through modifyData, onDataAvailable and
 * checkEndOfList. Only one load job runs at a time, because each new load cancels the previous
 * one.
 */
package com.edmodo.app.base

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.fragment.PagedHandler
import com.edmodo.app.base.fragment.PagedScrollListener
import com.edmodo.app.model.network.IONetworkError
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.concurrent.CancellationException

/**
 * Base class for a fragment which encapsulates recycle view and handles the detail of displaying
 * paged data.
 *
 * The layout file must have a RecyclerView with id recyclerView.
 */
abstract class BasePagedFragment2<Binding: ViewBinding, InitData: Parcelable, T: Parcelable, Adapter : BaseRecyclerAdapter<T>>
    : BaseFragment2<Binding>(), BaseRecyclerAdapter.BaseRecyclerAdapterListener,
                                PagedScrollListener.OnLoadMoreListener, PagedHandler.Callback {

    /**
     * Set to true on the main thread after the first network load that succeeds; after that,
     * onLoadPage stops asking for cached data.
     */
    private var isInitDataLoaded = false
    protected var initData: InitData? = null

    /**
     * Created lazily, so createAdapter runs on first use, which is no later than onViewCreated.
     */
    val adapter: Adapter by lazy { createAdapter() }
    /**
     * Takes this fragment as its OnLoadMoreListener, so reaching the end of the list calls
     * onReachingPageEnd.
     */
    private val scrollListener: PagedScrollListener by lazy { PagedScrollListener(this) }
    /**
     * The most recent load job; cancelPendingRequest and onDestroyView cancel it.
     */
    private var loadingJob: Job? = null

    /**
     * Owns the current page and the all-loaded flag, and calls onLoadPage through
     * PagedHandler.Callback.
     */
    internal val pagedHandler: PagedHandler by lazy { PagedHandler(this) }
    /**
     * Reads and writes pagedHandler's flag directly, so subclasses and checkEndOfList share one
     * source of truth.
     */
    protected var isAllDataLoaded: Boolean
        get() = pagedHandler.isAllPageLoaded
        set(value) {
            pagedHandler.isAllPageLoaded = value
        }

    private var pageCount = 0
    protected var totalCount = -1
        private set

    /**
     * Create an adapter instance for the list. The framework will add the adapter to the recycle view.
     */
    protected abstract fun createAdapter(): Adapter

    /**
     * Called once in onViewCreated; override to use another layout manager.
     */
    protected open fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    /**
     * Override this method to get decoration for the list
     * @return decoration instance
     */
    protected open fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun onDestroyView() {
        // Stops an in-flight load so it does not touch the adapter or views after the view is
        // gone.
        loadingJob?.cancel("Fragment view is destroy!")
        super.onDestroyView()
    }

    /**
     * This method is called when need load an init data. Override the method to provide init data.
     */
    protected open suspend fun getInitData(): InitData? {
        return null
    }

    /**
     * Runs on the main thread, once for cached init data and again for network init data, so the
     * network value replaces the cached one.
     */
    protected open suspend fun onInitDataAvailable(initData: InitData, isCache: Boolean) {
        this.initData = initData
    }

    /**
     * This method is called when the cached init data is available.Override the method to provide
     * cached init data.
     *
     * @return cached init data
     */
    protected open suspend fun getCachedInitData(): InitData? {
        return null
    }

    /**
     * This method is called when need load next page data. Override the method to provide next page data.
     *
     * @param page the page
     */
    protected abstract suspend fun getPageResult(page: Int): PageResult<T>?

    /**
     * This method is called when a page data is loaded. Override the method to provide data sorting.
     *
     * @param data current data
     * @param preData current showing list data
     * @param isCache if is cached data
     * @param page the page
     * @return the data to be showing in the list
     */
    protected open suspend fun modifyData(data: List<T>, preData:List<T>, showingData: List<T>, isCache: Boolean, page: Int): List<T> {
        return data
    }

    /**
     * Shows the previous data followed by the data of the loaded page.
     */
    protected open suspend fun onDataAvailable(data: List<T>, preData: List<T>, isCache: Boolean, page: Int) {
        // For page 1, preData is empty, so the list is replaced. For a later page it holds the
        // showing items, so the page is appended: 20 showing plus 20 loaded gives 40.
        adapter.setList(ArrayList<T>().apply {
            addAll(preData)
            addAll(data)
        })
    }

    /**
     * This method is called when the cached page data of the page is expected to be available.
     * Override the method to provide first page cache.
     *
     * @param page the page
     * @return cached page data
     *
     */
    protected open suspend fun getCachedPageResult(page: Int): PageResult<T>? {
        return null
    }

    /**
     * This method is called when a page data is loaded. Override the method to dismiss loading view,
     * swipe refresh view, inert item and etc, when page is 1.
     *
     * @param page the page
     */
    protected open suspend fun onLoadDataSuccess(page: Int) {}

    /**
     * This method is called when loading a page fails.
     *
     * @param page the page
     * @return if there is page error
     */
    protected open suspend fun onLoadDataFail(page: Int, e: Exception?): Boolean {
        // A first-page failure with items already shown, such as cached data, and an
        // IONetworkError keeps the list and only changes the footer. Any other first-page failure
        // replaces the content with the error view.
        if (page == 1) {
            if (e is IONetworkError && adapter.listSize != 0) {
                adapter.setFooterStatus(2)
                adapter.notifyDataSetChanged()
            } else {
                // A failure that is not a NetworkError is passed as null.
                showErrorView(e as? NetworkError)
            }
        } else {
            // Later pages keep their items and only set the footer status.
            adapter.setFooterStatus(2)
        }
        return true
    }

    /**
     *
     * @param pageData the loaded page result
     * @param checkNoData: check and show viewNoData if list is empty
     */
    protected open suspend fun checkEndOfList(pageData: PageResult<T>?, checkNoData: Boolean = true) {
        // A null pageData counts as the end of the list, so a failed or empty source stops further
        // paging.
        val allPageLoaded = pageData?.isAllPageLoaded(pagedHandler.currentPage) ?: true
        pagedHandler.isAllPageLoaded = allPageLoaded
        // With checkNoData true, an all-loaded list of size 0 shows the no-data view instead of an
        // empty list.
        if (allPageLoaded) {
            adapter.setFooterStatus(0)
            LogUtil.d { "All pages are loaded, list size = ${adapter.listSize}" }

            // check if the data is empty
            if (checkNoData && adapter.listSize == 0) {
                showNoDataView()
            }
        } else {
            adapter.setFooterStatus(1)
        }
    }

    /**
     * refresh current list
     */
    override fun refreshData() {
        // pagedHandler calls back onLoadPage(1).
        pagedHandler.loadFirstPage()
    }

    /**
     * load next page
     */
    open fun loadMoreData() {
        pagedHandler.loadMorePage()
    }

    /**
     * load more data if need
     *
     *
     * Note: call this method only when adapter's list is reset.
     */
    fun loadMoreDataIfNeed() {
        if (!pagedHandler.isAllPageLoaded) {
            // Lets the scroll listener decide from the layout manager whether the visible items
            // already reach the end, and request the next page if they do.
            scrollListener.loadMoreDataIfNeed(requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager)
        }
    }

    /**
     * Override this method to implement scroll-to-top functionality. Invoked when need scroll the
     * recycle view to the top.
     */
    open fun scrollToTop() {
        // Uses a safe call, so a layout without recyclerView does nothing here, though requireView
        // still throws if there is no view.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.smoothScrollToPosition(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager and decoration are set before the adapter is attached.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = getLayoutManager()
        getItemDecoration()?.let {
            requireView().findViewById<RecyclerView>(R.id.recyclerView)?.addItemDecoration(it)
        }
        // Adapter listener callbacks, such as the retry clicks below, come back to this fragment.
        adapter.baseRecyclerAdapterListener = this
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.addOnScrollListener(scrollListener)

        // The first load starts as soon as the view exists, with the loading view shown until data
        // or an error arrives.
        showLoadingView()
        refreshData()
    }

    /**
     * PagedHandler callback, called by PagedHandler when need load data
     *
     * @param page the page
     */
    final override fun onLoadPage(page: Int) {
        LogUtil.d { "job start for page $page"}

        // Page 1 resets the scroll position and shows the refresh indicator. Other pages only
        // update the footer.
        when (page) {
            1 -> {
                scrollToTop()
                setRefreshing(true)
            }
            else -> { adapter.setFooterStatus(1) }
        }
        // Cancelled before the new job is launched, so a stale page cannot overwrite the list
        // after a refresh.
        cancelPendingRequest()
        // UI work inside the job is switched to Dispatchers.Main explicitly, while the data
        // methods run in the job's own context.
        loadingJob = FragmentExtension.getFragment(this).launchIO {
            try {
                val showingData: List<T> = adapter.list.filterNotNull()
                // showingData is read before any awaiting, so both the cached pass and the network
                // pass build on the same snapshot.
                val preData: List<T> = if (page == 1) emptyList() else showingData

                // cached data is only looked up until the first network load has finished
                val cachedInitData = if (isInitDataLoaded) null else getCachedInitData()
                val cachedPageDataDef = if (isInitDataLoaded) {
                    null
                } else {
                    LogUtil.d { "cache hint for page $page" }
                    async { getCachedPageResult(page) }
                }
                // Null means the cache was skipped or the cache had no result. Cached init data is
                // applied only when a cached page result exists.
                val cachedPageData = cachedPageDataDef?.await()
                if (cachedPageData != null) {
                    // modifyData gets isCache true here, so overrides can treat cached items
                    // differently.
                    val cachedData = cachedPageData.data?.let { modifyData(it, preData, showingData, true, page) }
                    withContext(Dispatchers.Main) {
                        if (cachedInitData != null) {
                            onInitDataAvailable(cachedInitData, true)
                        }
                        if (cachedData != null) {
                            onDataAvailable(cachedData, preData, true, page)
                        }
                        // The refresh indicator stays on after cached data is shown because the
                        // network request is still pending.
                        if (page == 1) {
                            if (cachedData != null && cachedData.isNotEmpty()) {
                                showNormalView()
                                setRefreshing(true)
                            }
                        }
                    }
                    LogUtil.d { "cache loaded for page $page" }
                } else {
                    LogUtil.d { if (cachedPageDataDef == null) "cache skip for page $page" else "cache miss for page $page" }
                }

                // Init data is fetched only for page 1, and before the page itself.
                val initData = if (page == 1) getInitData() else null
                val pageResult = getPageResult(page)
                pageResult?.let { totalCount = it.total; pageCount = it.pageCount }
                LogUtil.d { "request done for page $page" }
                // A null list skips onDataAvailable, so the adapter keeps whatever the cached pass
                // showed.
                val data = pageResult?.data?.let { modifyData(it, preData, showingData, false, page) }
                withContext(Dispatchers.Main) {
                    if (initData != null) {
                        onInitDataAvailable(initData, false)
                    }
                    if (data != null) {
                        onDataAvailable(data, preData, false, page)
                    }
                    if (page == 1) {
                        if (data != null && data.isNotEmpty()) {
                            showNormalView()
                            setRefreshing(false)
                        }
                    }
                    // Set only after network data was applied, so a failed first load keeps using
                    // the cache on the next attempt.
                    if (data != null) {
                        isInitDataLoaded = true
                    }
                }
                // Runs after the data is applied, so checkEndOfList sees the new adapter list
                // size.
                withContext(Dispatchers.Main) {
                    onLoadDataSuccess(page)
                    pagedHandler.setPageLoaded(true)
                    checkEndOfList(pageResult)
                    delay(200)
                    loadMoreDataIfNeed()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    pagedHandler.setPageLoaded(false)
                    onLoadDataFail(page, e)
                }
            } finally {
                withContext(Dispatchers.Main) { setRefreshing(false) }
            }
        }
    }

    /**
     * OnScrollListener callback, upload more data if rich bottom while scrolling
     */
    final override fun onReachingPageEnd() {
        // only load more data if page isn't 0, to avoid any other operation when refresh list
        if (pagedHandler.currentPage > 0) {
            loadMoreData()
        }
    }

    private fun cancelPendingRequest() {
        // Only an active job is cancelled, and loadingJob is then replaced by the caller.
        if (loadingJob?.isActive == true) {
            loadingJob?.cancel(CancellationException("Another page will load!"))
        }
    }

    /**
     * The header retry reloads from page 1.
     */
    final override fun onErrorHeaderRetryClicked() {
        refreshData()
    }

    /**
     * The footer retry asks pagedHandler for the next page.
     */
    final override fun onErrorFooterRetryClicked() {
        loadMoreData()
    }
}
