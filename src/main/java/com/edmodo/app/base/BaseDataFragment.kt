/*
 * Loads a fragment's page data on a background coroutine, showing a cached copy first when nothing
 * has loaded yet, then replacing it with the fetched result. onViewCreated shows the loading view
 * and starts the load. onLoadPage runs the cache read and the remote fetch in parallel, passes
 * each result to onInitDataAvailable on the UI thread, stores fresh data in the cache, and sends
 * failures through canClearCache and onLoadDataFail. Only one load job runs at a time, because a
 * new load or destroying the view cancels the pending one.
 */
package com.edmodo.app.base

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.edmodo.app.model.network.IONetworkError
import com.edmodo.app.model.network.IgnoredNetworkError
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.withUI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

abstract class BaseDataFragment<InitData : Parcelable> : BaseFragment() {
    /**
     * Holds the current load. isRefreshingData reads it, and it is cancelled before each new load
     * and when the view is destroyed.
     */
    private var loadingJob: Job? = null

    var initData: InitData? = null
        protected set

    /**
     * Set only after a non-null remote result, so the cache is read only until the first
     * successful fetch.
     */
    private var isInitDataLoaded = false

    val isRefreshingData: Boolean
        get() {
            // Gives false when no load has started, because a null job makes the comparison false.
            return loadingJob?.isCompleted == false
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoadingView()
        refreshData()
    }

    override fun onDestroyView() {
        loadingJob?.cancel("Fragment view is destroy!")
        super.onDestroyView()
    }

    override fun refreshData() {
        onLoadPage()
    }

    open suspend fun getCachedInitData(): InitData? {
        return FragmentExtension.getCache(this, getCacheKey(null))
    }

    private fun onLoadPage() {
        LogUtil.d { "onLoadPage" }

        cancelPendingRequest()
        loadingJob = launchIO(FragmentExtension.getFragment(this)) {
            try {
                // Load cache
                val cachedInitDataDef = if (!isInitDataLoaded) {
                    asyncIO { getCachedInitData() }
                } else {
                    null
                }

                // Load data from remote
                val initDataDef = asyncIO { getInitData() }

                // A failed cache read is logged and treated as absent, so the remote fetch still
                // decides the outcome.
                val cachedInitData = try {
                    cachedInitDataDef?.await()
                } catch (e: Exception) {
                    LogUtil.e(e) { "onLoadPageLogCachedInitData" }
                    null
                }

                // Process result of cached init data
                if (cachedInitData == null) {
                    LogUtil.d { "Cached init data is null: $cachedInitDataDef" }
                } else {
                    LogUtil.d { "onLoadPage [Load from cache]" }
                    withUI {
                        showNormalView()
                        // Keeps the refresh indicator on while the remote result is still pending.
                        setRefreshing(true)
                        onInitDataAvailable(cachedInitData, true)
                    }
                    LogUtil.d { "Wait for init data result" }
                }

                val initData = initDataDef.await()

                // Process result of remote init data
                LogUtil.d { "onLoadPage [Load from remote]" }
                if (initData != null) {
                    val cacheKey = getCacheKey(initData)
                    FragmentExtension.setCache(this@BaseDataFragment, cacheKey, initData)
                    withUI {
                        showNormalView()
                        setRefreshing(false)
                        onInitDataAvailable(initData, false)
                    }
                    isInitDataLoaded = true
                }

                withUI { onLoadDataSuccess() }
            } catch (e: Exception) {
                // Cancellation is rethrown untouched, so it skips cache clearing and the error
                // view.
                if (e is CancellationException) {
                    throw e
                }

                if (canClearCache(e)) {
                    FragmentExtension.setCache(this@BaseDataFragment, getCacheKey(null), null)
                }

                // When onLoadDataFail returns true, the error is wrapped in IgnoredNetworkError.
                // When it returns false, the original exception is rethrown.
                val shouldIgnore = withUI { onLoadDataFail(e) }
                if (shouldIgnore) {
                    throw IgnoredNetworkError(4000, e)
                } else {
                    throw e
                }
            } finally {
                // Runs on success, failure and cancellation, so the refresh indicator is always
                // cleared.
                withUI { setRefreshing(false) }
                LogUtil.d { "End to load data from cache and remote" }
            }
        }
    }

    private fun cancelPendingRequest() {
        if (loadingJob?.isActive == true) {
            loadingJob?.cancel("Another page will load!")
        }
    }

    protected abstract suspend fun getInitData(): InitData?

    /**
     * @param isCache a flag used to indicate whether the data is cache or not.
     */
    protected open suspend fun onInitDataAvailable(initData: InitData, isCache: Boolean) {
        this.initData = initData
    }

    protected open suspend fun onLoadDataSuccess() { }

    /**
     * @return boolean to indicate the error should be ignored or not
     */
    protected open suspend fun onLoadDataFail(e: Exception): Boolean {
        // An IO error that arrives after data is already shown keeps the existing content instead
        // of showing the error view.
        return if (e is IONetworkError && initData != null) {
            // Do not show error view.
            false
        } else {
            showErrorView(e as? NetworkError)
            true
        }
    }

    protected open fun canClearCache(e: Exception) = e is ServerNetworkError

    /**
     * The default null key is used both for reading the cache and for clearing it. Subclasses can
     * override this to derive the key from the data.
     */
    protected open suspend fun getCacheKey(initData: InitData?): String? {
        return null
    }
}
