/*
 * A base fragment that fills a RecyclerView page by page, showing cached results first and then
 * network results. onViewCreated wires the layout manager, decoration, adapter and scroll
 * listener, then refreshData asks PagedHandler for page 1, and PagedHandler calls back into
 * onLoadPage. Reaching the list end or tapping a retry row leads back to loadMoreData or
 * refreshData. onLoadPage keeps at most one coroutine job in loadingJob, and it posts every UI
 * change through Dispatchers.Main. Subclasses supply createAdapter and getPageResult, and they may
 * override the cache, init-data, modifyData and view hooks.
 */
package com.edmodo.app.base

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.fragment.PagedHandler
import com.edmodo.app.base.fragment.PagedScrollListener
import com.edmodo.app.model.network.IONetworkError
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

abstract class BasePagedFragment<InitData, T, Adapter> : BaseFragment(),
    BaseRecyclerAdapter.BaseRecyclerAdapterListener, PagedScrollListener.OnLoadMoreListener,
    PagedHandler.Callback where InitData : Parcelable, T : Parcelable, Adapter : BaseRecyclerAdapter<T> {

    protected var totalCount: Int = -1
        private set
    /**
     * Has no storage of its own; it reads and writes PagedHandler's flag, so checkEndOfList and
     * this property always agree.
     */
    protected var isAllDataLoaded: Boolean
        get() = pagedHandler.isAllPageLoaded
        set(value) {
            pagedHandler.isAllPageLoaded = value
        }
    protected var initData: InitData? = null
    /**
     * Becomes true after the first network pass, even when getInitData returned null. After that,
     * later pages and refreshes never request cached or network init data again.
     */
    private var isInitDataLoaded: Boolean = false
    private var pageCount: Int = 0

    val adapter: Adapter by lazy { createAdapter() }
    private val pagedHandler: PagedHandler by lazy { PagedHandler(this) }
    private val scrollListener by lazy { PagedScrollListener(this) }
    /**
     * Holds the latest load so that a new page request or view destruction can cancel it.
     */
    private var loadingJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // view!! relies on the view existing once onViewCreated runs, while ?. lets a layout
        // without R.id.recyclerView skip this wiring.
        this.view!!.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = getLayoutManager()
        val itemDecoration = getItemDecoration()
        if (itemDecoration != null) {
            this.view!!.findViewById<RecyclerView>(R.id.recyclerView)?.addItemDecoration(itemDecoration)
        }
        adapter.baseRecyclerAdapterListener = this
        this.view!!.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
        this.view!!.findViewById<RecyclerView>(R.id.recyclerView)?.addOnScrollListener(scrollListener)

        // The loading view stays until page 1 brings non-empty data (normal view), fails (error
        // view) or ends empty (no-data view).
        showLoadingView()
        refreshData()
    }

    override fun onDestroyView() {
        // Cancelling here keeps a finishing request from touching adapter or views after the view
        // is gone.
        loadingJob?.cancel("Fragment view is destroy!")
        super.onDestroyView()
    }

    override fun refreshData() {
        pagedHandler.loadFirstPage()
    }

    open fun loadMoreData() {
        pagedHandler.loadMorePage()
    }

    final override fun onReachingPageEnd() {
        // The currentPage check stops a load-more before the first page has completed, which would
        // otherwise cancel the first-page job.
        if (pagedHandler.currentPage > 0) loadMoreData()
    }

    final override fun onErrorHeaderRetryClicked() {
        refreshData()
    }

    final override fun onErrorFooterRetryClicked() {
        loadMoreData()
    }

    final override fun onLoadPage(page: Int) {
        LogUtil.d { "load page $page" }
        if (page == 1) {
            setRefreshing(true)
        } else {
            // Non-first pages set footer status 1, the same value checkEndOfList sets while more
            // pages remain.
            adapter.setFooterStatus(1)
        }

        // A new request replaces any active one, so a refresh overrides a pending load-more and
        // only one job writes to the adapter.
        cancelPendingRequest()

        loadingJob = launchIO(fragment) {
            try {
                // Page 1 starts from an empty list so its rows replace the current ones; later
                // pages append to the rows captured at this moment.
                val preData: List<T> = if (page == 1) emptyList() else adapter.list.filterNotNull()
                // Cached init data and the page-1 cache load concurrently; cached pages are only
                // consulted for page 1.
                val cachedInitDataDef = if (isInitDataLoaded) null else async { getCachedInitData() }
                val cachedPageDataDef = if (page == 1) async { getCachedPageResult(page) } else null
                val cachedInitData = cachedInitDataDef?.await()
                val cachedPageData = cachedPageDataDef?.await()
                // Show cached content first while the network request is still pending.
                if (cachedInitData != null || cachedPageData != null) {
                    LogUtil.d { "cache hint for page $page" }
                    val cachedData = cachedPageData?.let {
                        modifyData(
                            data = it.data ?: emptyList(),
                            preData = preData,
                            showingData = adapter.list.filterNotNull(),
                            isCache = true,
                            page = page
                        )
                    }
                    withContext(Dispatchers.Main) {
                        cachedInitData?.let { onInitDataAvailable(it, true) }
                        cachedData?.let { onDataAvailable(it, preData, true, page) }
                        if (page == 1) {
                            if (!cachedData.isNullOrEmpty()) {
                                showNormalView()
                                scrollToTop()
                                // Refreshing stays on because the network request has not run yet;
                                // the network pass below turns it off.
                                setRefreshing(true)
                            }
                        }
                    }
                    LogUtil.d { "cache loaded for page $page" }
                } else {
                    LogUtil.d {
                        if (cachedPageDataDef == null) "cache skip for page $page" else "cache miss for page $page"
                    }
                }

                // Network calls run one after the other. If either throws, the job goes to
                // onLoadDataFail and any cached rows already shown stay on screen.
                val initData = if (isInitDataLoaded) null else getInitData()
                val pageData = getPageResult(page)
                pageData?.let { totalCount = it.total; pageCount = it.pageCount }
                LogUtil.d { "request done for page $page" }
                val modifiedData = pageData?.let {
                    modifyData(
                        data = it.data ?: emptyList(),
                        preData = preData,
                        showingData = adapter.list.filterNotNull(),
                        isCache = false,
                        page = page
                    )
                }
                withContext(Dispatchers.Main) {
                    initData?.let { onInitDataAvailable(it, false) }
                    modifiedData?.let { onDataAvailable(it, preData, false, page) }
                    if (page == 1) {
                        // An empty page-1 result leaves the current view; checkEndOfList below
                        // then decides whether to show the no-data view.
                        if (!modifiedData.isNullOrEmpty()) {
                            showNormalView()
                            scrollToTop()
                            setRefreshing(false)
                        }
                    }
                    isInitDataLoaded = true
                }
                // This runs after the data above is in the adapter, so onLoadDataSuccess and
                // checkEndOfList see the updated list.
                withContext(Dispatchers.Main) {
                    if (page == 1) {
                        pageCount = 0
                    }
                    onLoadDataSuccess(page)
                    pagedHandler.setPageLoaded(true)
                    checkEndOfList(pageData)
                    delay(200)
                    loadMoreDataIfNeed()
                }
            } catch (e: CancellationException) {
                // Rethrowing lets a cancelled job end quietly instead of being reported through
                // onLoadDataFail.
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

    open fun scrollToTop() {
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.smoothScrollToPosition(0)
    }

    private fun cancelPendingRequest() {
        if (loadingJob?.isActive == true) {
            loadingJob?.cancel(CancellationException("Another page will load!"))
        }
    }

    protected open fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    protected open fun getItemDecoration(): RecyclerView.ItemDecoration? = null

    protected open suspend fun onInitDataAvailable(initData: InitData, isCache: Boolean) {
        this.initData = initData
    }

    /**
     * Example: 20 earlier rows and a new page of 10 give the adapter one new list of 30 rows.
     */
    protected open suspend fun onDataAvailable(data: List<T>, preData: List<T>, isCache: Boolean, page: Int) {
        val modifyData: MutableList<T> = mutableListOf()
        modifyData.addAll(preData)
        modifyData.addAll(data)
        adapter.setList(modifyData)
    }

    protected open suspend fun onLoadDataSuccess(page: Int) {
    }

    protected open suspend fun onLoadDataFail(page: Int, e: Exception): Boolean {
        if (page == 1) {
            // On page 1, an IONetworkError with rows already shown, such as cached rows, keeps
            // those rows and sets footer status 2. Any other error, or an empty list, shows the
            // error view. Later pages only set the footer status, and the result is always true.
            if (e !is IONetworkError || adapter.listSize == 0) {
                showErrorView(e as? NetworkError)
            } else {
                adapter.setFooterStatus(2)
                adapter.notifyDataSetChanged()
            }
        } else {
            adapter.setFooterStatus(2)
        }
        return true
    }

    protected open suspend fun checkEndOfList(pageData: PageResult<T>?, checkNoData: Boolean = true) {
        // A null result counts as all pages loaded. Example: getPageResult returns null with an
        // empty adapter, so the footer status becomes 0 and the no-data view is shown.
        val allPageLoaded = pageData?.isAllPageLoaded(pagedHandler.currentPage) ?: true
        pagedHandler.isAllPageLoaded = allPageLoaded
        if (allPageLoaded) {
            adapter.setFooterStatus(0)
            LogUtil.d { "end of list check" }
            if (checkNoData && adapter.listSize == 0) {
                showNoDataView()
            }
        } else {
            adapter.setFooterStatus(1)
        }
    }

    fun loadMoreDataIfNeed() {
        if (!pagedHandler.isAllPageLoaded) {
            // Runs only while pages remain, and it passes the current layout manager to the scroll
            // listener. Unlike other lookups, this one has no ?., so the layout must contain
            // R.id.recyclerView.
            scrollListener.loadMoreDataIfNeed(view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager)
        }
    }

    protected open suspend fun getCachedInitData(): InitData? {
        return null
    }

    /**
     * The default null means a cache miss, so onLoadPage goes straight to the network.
     */
    protected open suspend fun getCachedPageResult(page: Int): PageResult<T>? {
        return null
    }

    protected open suspend fun getInitData(): InitData? {
        return null
    }

    protected abstract fun createAdapter(): Adapter

    /**
     * May return null; checkEndOfList treats null as the end of the list.
     */
    protected abstract suspend fun getPageResult(page: Int): PageResult<T>?

    protected open suspend fun modifyData(
        data: List<T>,
        preData: List<T>,
        showingData: List<T>,
        isCache: Boolean,
        page: Int
    ): List<T> = data
}
