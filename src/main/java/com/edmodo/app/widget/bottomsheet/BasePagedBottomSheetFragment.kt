/*
 * Drives a bottom sheet that shows a paged list: subclasses supply the adapter, the RecyclerView,
 * the page fetch and the loading, empty, error and normal views. The base wires the list up in
 * onViewCreated and runs each page load, requested through PagedHandler, as a coroutine in
 * onLoadPage. Each load appends fetched items to those already shown, updates the handler's state
 * and the adapter footer, then checks whether another page is needed. The running job is cancelled
 * when the view is destroyed.
 */
package com.edmodo.app.widget.bottomsheet

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.fragment
import com.edmodo.app.base.fragment.PagedHandler
import com.edmodo.app.base.fragment.PagedScrollListener
import com.edmodo.app.model.network.IONetworkError
import com.edmodo.app.model.network.IgnoredNetworkError
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.withUI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

abstract class BasePagedBottomSheetFragment<Binding : ViewBinding, T : Parcelable, Adapter : BaseRecyclerAdapter<T>> :
    ShowOnResumeBottomSheetDialogFragment2<Binding>(),
    PagedScrollListener.OnLoadMoreListener,
    BaseRecyclerAdapter.BaseRecyclerAdapterListener,
    PagedHandler.Callback {

    protected abstract fun createAdapter(): Adapter

    protected abstract fun getRecyclerView(): RecyclerView

    /**
     * Created on first access, so createAdapter runs once per fragment instance and the same
     * adapter is reused if the view is recreated.
     */
    protected val adapter: Adapter by lazy {
        createAdapter()
    }

    private val pagedHandler by lazy {
        PagedHandler(this)
    }

    private val scrollListener: PagedScrollListener by lazy {
        PagedScrollListener(this)
    }

    /**
     * Holds only the most recent page job; a newer load replaces the reference without cancelling
     * the older job.
     */
    private var loadingJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is set on the adapter before it is attached, so header and footer retry
        // clicks reach this fragment.
        getRecyclerView().apply {
            layoutManager = this@BasePagedBottomSheetFragment.getLayoutManager()
            this@BasePagedBottomSheetFragment.getItemDecoration()?.let { addItemDecoration(it) }
            this@BasePagedBottomSheetFragment.adapter.baseRecyclerAdapterListener = this@BasePagedBottomSheetFragment
            adapter = this@BasePagedBottomSheetFragment.adapter
            addOnScrollListener(scrollListener)
        }
    }

    override fun onDestroyView() {
        // Cancelling here stops the coroutine before its UI steps run against a destroyed view.
        loadingJob?.cancel("Fragment view is destroy!")
        super.onDestroyView()
    }

    protected open fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    protected open fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    open fun refreshData() {
        pagedHandler.loadFirstPage()
    }

    open fun loadMoreData() {
        pagedHandler.loadMorePage()
    }

    final override fun onLoadPage(page: Int) {
        LogUtil.d { "job start for page $page" }
        // Page 1 shows the full loading state, while later pages only change the footer status.
        if (page == 1) {
            showLoading(true)
        } else {
            adapter.setFooterStatus(1)
        }
        loadingJob = fragment.launchIO {
            // Snapshot taken before the fetch: page 1 starts empty so a refresh replaces the
            // contents, while page 3 with 40 items shown keeps those 40 and appends the new items
            // after them.
            val preData: List<T> = if (page == 1) emptyList() else ArrayList(adapter.list.filterNotNull())
            try {
                val result = asyncIO { getPageResult(page) }.await()
                LogUtil.d { "request done for page $page" }
                if (result != null) {
                    withUI {
                        // Null entries are dropped; a result whose data is null leaves the adapter
                        // unchanged.
                        result.data?.filterNotNull()?.let { data ->
                            onDataAvailable(data, preData, false, page)
                        }
                        // An empty first page keeps the loading state here and is left for
                        // checkEndOfList to turn into the no-data view.
                        if (page == 1 && (result.data?.isNotEmpty() == true)) {
                            showNormalView()
                            showLoading(false)
                        }
                    }
                }
                // Also runs when the result is null, which checkEndOfList treats as all pages
                // loaded.
                withUI {
                    pagedHandler.setPageLoaded(true)
                    checkEndOfList(result)
                    delay(200)
                    loadMoreDataIfNeed()
                }
            } catch (e: Exception) {
                // Rethrown before any UI work, so a cancelled job shows no error and leaves the
                // handler state untouched.
                if (e is CancellationException) {
                    // 如果是 CancellationException 不做异常处理
                    throw e
                }
                val ignore = withUI {
                    if (page > 1) {
                        // A failed later page sets the earlier items again with isCache true, so
                        // the list keeps what it had.
                        onDataAvailable(emptyList(), preData, true, page)
                    }
                    pagedHandler.setPageLoaded(false)
                    onLoadDataFail(page, e)
                }
                // onLoadDataFail's result picks between wrapping the error as IgnoredNetworkError
                // and rethrowing it unchanged; the default always returns true.
                if (ignore) {
                    throw IgnoredNetworkError(4000, e)
                } else {
                    throw e
                }
            } finally {
                withUI { showLoading(false) }
                LogUtil.d { "job done for page $page" }
            }
        }
    }

    protected abstract fun showNoDataView()

    protected abstract fun showErrorView(e: NetworkError?)

    protected abstract fun showNormalView()

    protected abstract fun showLoading(isVisible: Boolean)

    /**
     * Call [checkNoData] = true if data list is empty after network success
     */
    protected open suspend fun checkEndOfList(pageData: PageResult<T>?, checkNoData: Boolean = true) {
        // A null result counts as all pages loaded, so paging stops.
        val allPageLoaded = pageData?.isAllPageLoaded(pagedHandler.currentPage) ?: true
        pagedHandler.isAllPageLoaded = allPageLoaded
        if (allPageLoaded) {
            adapter.setFooterStatus(0)
            LogUtil.d { "All pages are loaded, list size = ${adapter.listSize}" }
            // For example, page 1 returning no items with nothing shown before leads to the
            // no-data view.
            if (checkNoData && adapter.listSize == 0) {
                showNoDataView()
            }
        } else {
            adapter.setFooterStatus(1)
        }
    }

    protected abstract suspend fun getPageResult(page: Int): PageResult<T>?

    protected open suspend fun onDataAvailable(data: List<T>, preData: List<T>, isCache: Boolean, page: Int) {
        // Builds a new list instead of adding to adapter.list, so the adapter receives a fresh
        // list object for each page.
        val newData = arrayListOf<T>()
        newData.addAll(preData)
        newData.addAll(data)
        adapter.setList(newData)
    }

    protected open suspend fun onLoadDataFail(page: Int, e: Exception): Boolean {
        // On page 1, an IONetworkError with items already shown keeps the list and marks the
        // footer; any other error shows the error view, given null when e is not a NetworkError.
        if (page == 1) {
            if (e is IONetworkError && adapter.listSize != 0) {
                adapter.setFooterStatus(2)
                adapter.notifyDataSetChanged()
            } else {
                showErrorView(e as? NetworkError)
            }
        } else {
            adapter.setFooterStatus(2)
        }
        return true
    }

    fun loadMoreDataIfNeed() {
        if (!pagedHandler.isAllPageLoaded) {
            // Requires the fragment view to exist; the scroll listener decides from the layout
            // manager whether to load.
            view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
                scrollListener.loadMoreDataIfNeed(layoutManager)
            }
        }
    }

    /**
     * Would call this method when PagedScrollListener call back onReachingPageEnd method
     */
    override fun onReachingPageEnd() {
        if (pagedHandler.currentPage > 0) {
            loadMoreData()
        }
    }

    /**
     * Header retry restarts from the first page, while footer retry repeats the next-page load.
     */
    final override fun onErrorHeaderRetryClicked() {
        refreshData()
    }

    final override fun onErrorFooterRetryClicked() {
        loadMoreData()
    }
}
