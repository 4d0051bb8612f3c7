/*
 * Runs keyword searches across several result tabs and caches each tab's results and total count,
 * keyed by the result class that the tab's type maps to. searchAll starts one IO request per tab
 * and waits for all of them. It then notifies the listeners of each class that received data and
 * sends the summed total to the fragment. changeFilter reruns a single tab the same way. Both
 * first cancel any active job, so at most one search or filter job is live. Tabs read the shared
 * cache through getResultData and hasResult, and later pages arrive through appendResult.
 */
package com.edmodo.app.page.search.fragment

import androidx.core.util.Pair
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.model.datastructure.search.SearchFilter
import com.edmodo.app.model.datastructure.search.SearchParameters
import com.edmodo.app.model.datastructure.search.SearchResult
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.NewSearchService
import com.edmodo.app.model.network.service.oneapi.getSearchResourceResults
import com.edmodo.app.model.network.service.oneapi.getSearchResults
import com.edmodo.app.model.network.service.oneapi.getSearchResultsAndFilter
import com.edmodo.app.page.search.data.SearchPages
import com.edmodo.app.page.search.data.SearchTabParam
import com.edmodo.app.page.search.data.SearchUrlParam
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import org.json.JSONArray

/**
 * Presenter
 */

class SearchResultPresenter(internal val fragment: SearchResultsTabsFragment) {


    /**
     * Set by searchAll to the last keyword that was not empty.
     */
    var query: String? = null

    // 基于结果的过滤条件
    var searchFilters: List<SearchFilter.Filter?>? = null
    /**
     * Both job handles are cleared by cancelRequest only when the job was still active, so a
     * finished job keeps its reference until it is replaced.
     */
    private var mSearchAllJob: Job? = null
    private var mChangeFilterJob: Job? = null

    /**
     * Written from IO coroutines inside searchAll, which is why a concurrent map is used here and
     * for the totals.
     */
    internal val mSearchResult = ConcurrentHashMap<Class<*>, MutableList<SearchResult>?>()
    /**
     * A plain HashMap, changed by add/removeSearchResultListener and read when results are
     * delivered on the UI coroutine.
     */
    internal val mListeners: MutableMap<Class<*>, MutableList<SearchResultListener>> = HashMap()
    /**
     * Holds the total reported by the server for each class; updateTotalCount sums every entry.
     */
    internal val mTotalCountMap = ConcurrentHashMap<Class<*>, Int>()

    // 参数列表
    var searchParams: MutableList<SearchTabParam> = mutableListOf()

    // 是否已经有数据
    internal val mExistData: AtomicBoolean = AtomicBoolean(false)

    /**
     * Turns each non-null filter's json into one element of a JSON array; with two filters the
     * result reads "[{...},{...}]", and with no filters it is null rather than "[]".
     */
    internal val filterString: String?
        get() {
            if (searchFilters.isNullOrEmpty()) {
                return null
            }
            val json = JSONArray()
            searchFilters?.forEach {
                if (it != null) {
                    json.put(it.json)
                }
            }
            return "$json"
        }

    // 更改过滤，仅获取单条数据
    fun changeFilter(query: String?, param: SearchTabParam?) {
        // Nothing happens when the tab type maps to no result class or when param is null.
        val currentClass = getResultClass(param?.tabResultType) ?: return
        param ?: return

        // Cancels both jobs before launching, so an older search cannot write results after this
        // one.
        cancelRequest()

        mChangeFilterJob = fragment.launchUI {
            val result = withIO {
                // On the resource page under this test flag, the filter list is also refreshed
                // from the first filter group, and the response is wrapped in a PageResult so both
                // branches yield the same type.
                if (ABTestUtils.isSearchDiscoverResourceV2()
                        && param.searchPage == SearchPages.PAGE_RESOURCES) {
                    val searchParameters = SearchParameters(query, param.tabResultType, param.filters, 1)
                    val result = getSearchResourceResults(OneAPI.service as NewSearchService, searchParameters)
                    val filterData = result?.data?.filters?.getOrNull(0)?.filters
                    if (!filterData.isNullOrEmpty()) {
                        searchFilters = filterData
                    }
                    return@withIO PageResult(result?.data?.results?.filterNotNull(), result?.total ?: 0, result?.pageCount ?: 0)
                } else {
                    getSearchResults(OneAPI.service as NewSearchService,
                            query, param.tabResultType, param.filters, 1)
                }
            }
            // Only the listeners of this tab's class are notified, and a null response reports a
            // total of 0.
            mSearchResult[currentClass] = result?.data?.filterNotNullTo(mutableListOf()) ?: mutableListOf()
            mTotalCountMap[currentClass] = result?.total ?: 0
            mListeners[currentClass]?.forEach {
                it.onDataArrive(currentClass, mSearchResult[currentClass], result?.total ?: 0)
            }
            // Recomputes the sum across all tabs, since only this tab's total changed.
            updateTotalCount()
        }
    }

    private fun cancelRequest() {
        mSearchAllJob?.apply {
            if (isActive) {
                cancel()
                mSearchAllJob = null
            }
        }
        mChangeFilterJob?.apply {
            if (isActive) {
                cancel()
                mChangeFilterJob = null
            }
        }
    }

    fun searchAll(query: String?) {
        // Rebuilds each tab parameter from title, result type, dialog title and page, so addFilter
        // in the inner searchAll acts on these copies, not on the stored searchParams.
        val tabParams = searchParams.map { SearchTabParam(it.tabTitle, it.tabResultType, it.filterDialogTitle, it.searchPage) }
        searchAll(query, tabParams)
    }

    // 关键字搜索
    private fun searchAll(keyword: String?, tabParams: List<SearchTabParam>) {
        // A null or empty keyword leaves the cache, the query and any running job untouched.
        if (keyword.isNullOrEmpty()) {
            return
        }
        mExistData.set(false)
        query = keyword
        // Results and totals from the previous keyword are dropped, so tabs whose request returns
        // nothing have no entry and getResultData gives them an empty list and 0.
        mSearchResult.clear()
        mTotalCountMap.clear()
        LogUtil.d { "search keyword:$keyword,size:${tabParams.size}" }

        cancelRequest()
        mSearchAllJob = fragment.launchUI {
            try {
                // Besides holding the deferred requests, this list is the lock that guards writes
                // made from the parallel IO blocks.
                val requests = mutableListOf<Deferred<Unit>>()
                // Records the classes that received data, with no duplicates, so listeners are
                // notified only after all requests finish and in arrival order.
                var dataArriveClass = mutableListOf<Class<*>>()
                tabParams.forEach {
                    val currentClass = getResultClass(it.tabResultType) ?: return@forEach
                    // Discover tabs take this path only while the filter flag is on and no filters
                    // have been loaded yet; the server's first filter group then becomes
                    // searchFilters, and later searches use the other branch.
                    if (arrayOf("discover", "private_discover").contains(it.tabResultType) && ABTestUtils.isSearchFilterEnable() && searchFilters == null) {
                        val searchParameters = SearchParameters(keyword, it.tabResultType, null, 1)
                        requests.add(
                                asyncIO {
                                    val result = if (ABTestUtils.isSearchDiscoverResourceV2()
                                            && it.searchPage == SearchPages.PAGE_RESOURCES) {
                                        getSearchResourceResults(OneAPI.service as NewSearchService, searchParameters)
                                    } else {
                                        getSearchResultsAndFilter(OneAPI.service as NewSearchService, searchParameters)
                                    }
                                    // When data is null, the tab gets no entry and no
                                    // notification.
                                    if (result?.data != null) {
                                        LogUtil.d { "${it.tabResultType} result:${result.total}" }
                                        synchronized(requests, {
                                            val filterData = result.data?.filters?.getOrNull(0)?.filters
                                            if (!filterData.isNullOrEmpty()) {
                                                searchFilters = filterData
                                            }
                                            mSearchResult[currentClass] = result.data?.results?.filterNotNullTo(mutableListOf()) ?: mutableListOf()
                                            mTotalCountMap[currentClass] = result.total
                                            if (!dataArriveClass.contains(currentClass)) {
                                                dataArriveClass.add(currentClass)
                                            }
                                        })
                                    }
                                }
                        )
                    } else {
                        // For discover tabs, the filters already known are attached to the tab
                        // copy as a "filters" URL parameter.
                        if (arrayOf("discover", "private_discover").contains(it.tabResultType)) {
                            val filterString = filterString
                            if (!filterString.isNullOrEmpty()) {
                                val filterParam = com.edmodo.app.page.search.data.SearchFilter("", "", SearchUrlParam("filters", filterString))
                                it.addFilter(filterParam)
                            }
                        }
                        requests.add(
                                asyncIO {
                                    val result = if (ABTestUtils.isSearchDiscoverResourceV2()
                                            && it.searchPage == SearchPages.PAGE_RESOURCES) {
                                        val searchParameters = SearchParameters(keyword, it.tabResultType, null, 1)
                                        val result = getSearchResourceResults(OneAPI.service as NewSearchService, searchParameters)
                                        val filterData = result?.data?.filters?.getOrNull(0)?.filters
                                        if (!filterData.isNullOrEmpty()) {
                                            searchFilters = filterData
                                        }
                                        PageResult(result?.data?.results?.filterNotNull(), result?.total ?: 0, result?.pageCount ?: 0)
                                    } else {
                                        getSearchResults(OneAPI.service as NewSearchService,
                                                keyword, it.tabResultType, it.filters, 1)
                                    }
                                    // A null response is skipped, so its class is left out of
                                    // dataArriveClass and its total stays absent.
                                    if (result != null) {
                                        LogUtil.d { "${it.tabResultType} result:${result.total}" }
                                        synchronized(requests, {
                                            mSearchResult[currentClass] = result.data?.filterNotNullTo(mutableListOf()) ?: mutableListOf()
                                            mTotalCountMap[currentClass] = result.total
                                            if (!dataArriveClass.contains(currentClass)) {
                                                dataArriveClass.add(currentClass)
                                            }
                                        })
                                    }
                                }
                        )
                    }
                }
                // Waits for every request before notifying; if an await throws NetworkError, the
                // catch below shows the error view and no listener is called.
                requests.forEach { it.await() }
                dataArriveClass.forEach clazz@ { currentClass: Class<*> ->
                    mListeners[currentClass]?.forEach {
                        it.onDataArrive(currentClass, mSearchResult[currentClass], mTotalCountMap[currentClass] ?: 0)
                    }
                }
                // Each tab's total feeds the sum: totals of 12 and 5 give 17.
                updateTotalCount()
                mExistData.set(true)
            } catch (e: NetworkError) {
                fragment.showErrorView(e)
            }
        }
    }

    /**
     * Tells callers whether the latest searchAll finished and delivered its results.
     */
    fun existData(): Boolean {
        return mExistData.get()
    }

    internal fun updateTotalCount() {
        var count = 0
        mTotalCountMap.keys.forEach {
            count += mTotalCountMap[it] ?: 0
        }
        fragment.updateTotalCount(count)
    }

    fun getResultData(clazz: Class<*>?): Pair<List<SearchResult>?, Int?> {
        // The cached pair is returned only when both the list and the total exist; otherwise the
        // caller gets an empty list and 0.
        if (mSearchResult.containsKey(clazz) && mTotalCountMap.containsKey(clazz)) {
            return Pair(mSearchResult[clazz], mTotalCountMap[clazz])
        } else {
            return Pair(mutableListOf(), 0)
        }
    }

    /**
     * Null arguments are ignored, and the same listener can be added twice, in which case it is
     * notified twice.
     */
    fun addSearchResultListener(clazz: Class<*>?, listener: SearchResultListener?) {
        if (clazz != null && listener != null) {
            if (!mListeners.containsKey(clazz)) {
                mListeners[clazz] = mutableListOf()
            }
            mListeners[clazz]?.add(listener)
        }
    }

    /**
     * Removes one occurrence; an empty list stays in the map under its class.
     */
    fun removeSearchResultListener(clazz: Class<*>?, listener: SearchResultListener?) {
        if (clazz != null && listener != null) {
            mListeners[clazz]?.remove(listener)
        }
    }

    fun getPageParams(searchPage: SearchPages?): SearchTabParam? {
        return searchParams.find { it.searchPage == searchPage }
    }

    fun getPageParams(position: Int): SearchTabParam? {
        return searchParams.getOrNull(position)
    }

    fun setPageParams(position: Int, pageParam: SearchTabParam?) {
        if (pageParam != null) {
            // An out-of-range position throws from the list; a null parameter is ignored.
            searchParams[position] = pageParam
        }
    }

    val pageCount: Int
        get() = searchParams.size

    fun getPageTitle(position: Int): CharSequence? {
        return searchParams.getOrNull(position)?.tabTitle
    }

    /**
     * Tabs whose type maps to null are skipped by both search paths.
     */
    internal fun getResultClass(type: String?): Class<*>? {
        return SearchPages.getResultClass(type)
    }

    /**
     * Empties the list in place but keeps the key, so hasResult turns false while getResultData
     * still returns the emptied list.
     */
    fun clearResult(clazz: Class<*>?) {
        mSearchResult[clazz]?.clear()
    }

    // 是否有结果
    fun hasResult(clazz: Class<*>?): Boolean {
        val data = mSearchResult[clazz]
        return !(null == data || data.isEmpty())
    }

    // 添加结果
    fun appendResult(clazz: Class<*>?, pageResult: PageResult<out SearchResult>?) {
        if (clazz != null) {
            val data = mSearchResult.getOrPut(clazz) { mutableListOf() }
            val firstLoad = null == data || data.isEmpty()
            data?.addAll(pageResult?.data?.filterNotNull() ?: emptyList())

            // 添加第一页数据时，通知监听
            if (firstLoad) {
                val count: Int = pageResult?.total ?: 0
                mTotalCountMap[clazz] = pageResult?.total ?: 0
                mListeners[clazz]?.forEach {
                    it.onDataArrive(clazz, data, count)
                }
            }
        }
    }

    /**
     * Called on the UI coroutine with the cached list for the class and its total.
     */
    interface SearchResultListener {
        fun onDataArrive(clazz: Class<*>, data: List<SearchResult>?, total: Int)
    }

}
