/*
 * Loads one page of a paged list into a fragment, showing cached data first and fresh data after
 * it. For page 1 it also fetches init data, and cached init data until init data has loaded once.
 * All fetches start on IO before any await, so they run concurrently. Cached results reach
 * onCachedDataLoaded, then live results go through modifyData to onDataLoaded, and updateUI
 * follows. Errors go to handleException, and onLoadFinished always runs last.
 */
package com.edmodo.app.base

import android.os.Parcelable
import androidx.viewbinding.ViewBinding
import com.edmodo.app.model.network.IgnoredNetworkError
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.withUI
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Each invocation runs one complete load for the given page.
 */
internal class OnLoadPageCoroutine<Binding : ViewBinding, InitData : Parcelable, T : Any, Adapter : ListAdapter<T, *>>(
    private val page: Int,
    private val fragment: BasePagedFragment2<Binding, InitData, T, Adapter>
) {

    suspend operator fun invoke() {
        // Page 1 starts from an empty baseline so its results replace the list. Later pages copy
        // the adapter list, so the baseline stays fixed while the adapter changes.
        val oldList: List<T> =
            if (page == 1) emptyList() else ArrayList(fragment.adapter.list)

        try {
            try {
                var cachedInitDataFetchResult: Deferred<InitData?>? = null
                // Cached init data is only read until init data has loaded once.
                if (page == 1 && !fragment.isInitDataLoaded) {
                    // 首先尝试使用缓存的初始数据来初始化界面
                    cachedInitDataFetchResult = asyncIO {
                        fragment.cachedInitDataDef()
                    }
                }

                var initDataFetchResult: Deferred<InitData?>? = null
                if (page == 1) {
                    // 加载第一页数据时, 异步获取初始数据
                    initDataFetchResult = asyncIO {
                        fragment.initDataDef()
                    }
                }

                // Only a page 1 reload after init data has loaded skips the cache. Any page above
                // 1, for example page 2, always reads cached page data.
                val cachedPageDataFetchResult: Deferred<PageResult<T?>?>?
                if (page == 1 && fragment.isInitDataLoaded) {
                    // 非首次加载并且初始数据已经加载成功的情况无需再尝试加载缓存的数据
                    cachedPageDataFetchResult = null
                } else {
                    cachedPageDataFetchResult = asyncIO {
                        // 异步获取缓存的数据
                        fragment.cachedPageDataDef(page)
                    }
                }

                // 异步获取页数据
                val pageDataFetchResult: Deferred<PageResult<T?>?> = asyncIO {
                    fragment.pageDataDef(page)
                }

                // 缓存数据读取失败时只记录日志, 不影响正常加载
                val cachedInitData: InitData? = try {
                    cachedInitDataFetchResult?.await()
                } catch (e: Exception) {
                    LogUtil.e(e) { "cachedInitData failed" }
                    null
                }

                val cachedPageData: PageResult<T?>? = try {
                    cachedPageDataFetchResult?.await()
                } catch (e: Exception) {
                    LogUtil.e(e) { "cachedPageData failed, page=$page" }
                    null
                }

                // When neither cache produced anything, the cached display step is skipped
                // entirely.
                if (cachedInitData == null && cachedPageData == null) {
                    LogUtil.d { "no cached data, page=$page, cachedPageDataDef=$cachedPageDataFetchResult" }
                } else {
                    LogUtil.d { "cached data loaded, page=$page" }

                    // Null items are dropped. If the cache held init data but no page data,
                    // onCachedDataLoaded still runs with a null list.
                    val cachedData = cachedPageData?.data?.filterNotNull()
                    var cachedList: List<T>? = null
                    if (cachedData != null) {
                        cachedList = fragment.modifyData(
                            data = cachedData,
                            oldList = oldList,
                            currentList = ArrayList(fragment.adapter.list),
                            isCache = true,
                            page = page
                        )
                    }

                    // 先用缓存的数据更新界面
                    withUI {
                        fragment.onCachedDataLoaded(cachedInitData, cachedList, oldList, page)
                    }
                    LogUtil.d { "cached data shown, page=$page" }
                }

                // 等待数据获取完成
                val initData: InitData? = initDataFetchResult?.await()
                // Unlike the cached reads, a failure here is not caught locally and goes to the
                // outer handler.
                val pageData: PageResult<T?>? = pageDataFetchResult.await()

                LogUtil.d { "page data loaded, page=$page" }

                // If both results are null, onDataLoaded is skipped, but updateUI below still runs
                // with a null pageData.
                if (initData != null || pageData != null) {
                    var resultList: List<T>? = null

                    // 更新数据
                    if (pageData != null) {
                        // Total and page count come only from live data and are never taken from
                        // the cache.
                        fragment.totalCount = pageData.total

                        fragment.pageCount = pageData.pageCount

                        val resultData = pageData.data?.filterNotNull()

                        if (resultData != null) {
                            resultList = fragment.modifyData(
                                data = resultData,
                                oldList = oldList,
                                currentList = ArrayList(fragment.adapter.list),
                                isCache = false,
                                page = page
                            )
                        }
                    }

                    withUI {
                        fragment.onDataLoaded(initData, resultList, oldList, page)
                    }
                }

                // 操作view需要再次切换回主线程
                withUI {
                    fragment.updateUI(page, pageData)
                }

            } catch (e: Exception) {
                // Rethrowing here keeps handleException from running on cancellation.
                if (e is CancellationException) {
                    // 协程取消了就不再处理异常
                    throw e
                }
                val handled = withUI {
                    fragment.handleException(page, oldList, e)
                }
                // When handleException returns true, the error is rethrown wrapped in
                // IgnoredNetworkError. Otherwise the original exception propagates.
                if (handled) {
                    throw IgnoredNetworkError(4000, e)
                }
                throw e
            }
        } finally {
            // Runs after success, failure and cancellation alike, so onLoadFinished is always
            // called.
            withContext(NonCancellable) {
                withUI {
                    fragment.onLoadFinished()
                }
            }
            LogUtil.d { "load page finished, page=$page" }
        }
    }

}
