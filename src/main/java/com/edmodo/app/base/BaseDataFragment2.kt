/*
 * Loads a fragment's initial data in a coroutine when its view is created, and shows it twice when
 * it can: first a cached copy, then a fresh result from getInitData. refreshData cancels any
 * running load and starts a new one. The cached copy is read only until the first fresh result
 * arrives. Fresh results are written to the cache and handed to onInitDataAvailable on the UI
 * thread. Failures go to onLoadDataFail, which decides whether to show the error view.
 */
package com.edmodo.app.base

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.viewbinding.ViewBinding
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

abstract class BaseDataFragment2<InitData : Parcelable, Binding : ViewBinding> : BaseFragment2<Binding>() {

    private var loadingJob: Job? = null

    protected var initData: InitData? = null

    /**
     * This is false when no load has started yet, and true only while the current job has not
     * completed.
     */
    val isRefreshingData: Boolean
        get() = loadingJob?.isCompleted == false

    /**
     * This is set only after a non-null fresh result, so later refreshes skip reading the cache.
     */
    private var isInitDataLoaded = false

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoadingView()
        refreshData()
    }

    @CallSuper
    override fun onDestroyView() {
        // Cancelling here stops the job before it reaches view callbacks after the view is gone.
        loadingJob?.cancel("Fragment view is destroy!")


        super.onDestroyView()
    }

    override fun refreshData() {
        onLoadPage()
    }

    private fun onLoadPage() {
        LogUtil.d { "job start" }

        // Only one load runs at a time, so an older response cannot overwrite a newer one.
        cancelPendingRequest()


        loadingJob = launchIO(FragmentExtension.getFragment(this)) {
            try {

                // The cache read and the network request start together, so the cache adds no
                // delay to the request.
                val cachedInitDataDef = if (!isInitDataLoaded) asyncIO { getCachedInitData() } else null

                val initDataDef = asyncIO { getInitData() }

                // A failing cache read is logged and treated as a miss, so the request still
                // decides the outcome.
                val cachedInitData = try {
                    cachedInitDataDef?.await()
                } catch (e: Exception) {
                    LogUtil.e(e) { "cache exception" }
                    null
                }

                if (cachedInitData == null) {
                    LogUtil.d { if (cachedInitDataDef == null) "cache skip" else "cache miss" }
                } else {
                    LogUtil.d { "cache hint" }
                    withUI {
                        showNormalView()
                        // The refresh indicator stays on because the fresh request is still
                        // pending.
                        setRefreshing(true)

                        this@BaseDataFragment2.onInitDataAvailable(cachedInitData, true)
                    }
                    LogUtil.d { "cache loaded" }
                }

                val initData = initDataDef.await()
                LogUtil.d { "request done" }

                // A null result leaves the cached data on screen and keeps isInitDataLoaded false.
                if (initData != null) {
                    val cacheKey = getCacheKey(initData)

                    FragmentExtension.setCache(this@BaseDataFragment2, cacheKey, initData)

                    withUI {
                        showNormalView()
                        setRefreshing(false)

                        this@BaseDataFragment2.onInitDataAvailable(initData, false)
                    }

                    isInitDataLoaded = true
                }

                withUI { onLoadDataSuccess() }

            } catch (e: Exception) {
                // Cancellation is rethrown untouched so it skips the error handling and ends the
                // coroutine normally.
                if (e is CancellationException) {
                    throw e
                }

                if (canClearCache(e)) {
                    // The cache entry is cleared under the key computed for null data.
                    FragmentExtension.setCache(this@BaseDataFragment2, getCacheKey(null), null)
                }

                // A true result means the error is already on screen, so it is wrapped as ignored
                // rather than rethrown raw.
                val handled = withUI { onLoadDataFail(e) }

                // The error was already shown to the user, so it is rethrown as ignored
                if (handled) {
                    throw IgnoredNetworkError(4000, e)
                } else throw e

            } finally {
                // This also runs on failure and cancellation, so the indicator never stays on.
                withUI { setRefreshing(false) }

                LogUtil.d { "job done" }
            }
        }
    }

    private fun cancelPendingRequest() {
        if (loadingJob?.isActive == true) {
            loadingJob?.cancel("Another page will load!")


        }
    }

    @WorkerThread
    open suspend fun getCachedInitData(): InitData? {
        @Suppress("UNCHECKED_CAST")
        return FragmentExtension.getCache(this, getCacheKey(null)) as InitData?
    }

    @WorkerThread
    protected abstract suspend fun getInitData(): InitData?

    @MainThread
    @CallSuper
    protected open suspend fun onInitDataAvailable(initData: InitData, isCache: Boolean) {
        this.initData = initData
    }

    @MainThread
    protected open suspend fun onLoadDataSuccess() {}

    @MainThread
    protected open suspend fun onLoadDataFail(e: Exception): Boolean {

        // An IO error while data is already on screen is left unhandled, so the existing content
        // stays visible.
        if (e is IONetworkError && initData != null) return false

        showErrorView(if (e is NetworkError) e else null)
        return true
    }

    @WorkerThread
    protected open fun canClearCache(e: Exception): Boolean {
        return e is ServerNetworkError
    }

    @WorkerThread
    protected open suspend fun getCacheKey(initData: InitData?): String? = null
}
