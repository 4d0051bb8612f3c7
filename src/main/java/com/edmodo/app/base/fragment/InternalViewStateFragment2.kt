/*
 * Switches a screen between loading, error, no-data and normal states by handing one view id at a
 * time to a ViewStateManager built from getAllStateViewIds(). Subclasses implement refreshData and call
 * the show methods as results arrive. Pull-to-refresh, the retry button and the needToRefresh flag
 * all lead back to refreshData. The error, no-data and normal paths each read a once-per-view
 * property the first time they run, which wires listeners and texts onto the layout's views before
 * the state is shown.
 */
package com.edmodo.app.base.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.findAndCacheViewById
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.page.common.GeneralErrorFragment
import com.edmodo.app.util.LifecycleUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.ViewStateManager
import com.edmodo.library.core.LogUtil

/**
 * The states of a screen:
 * 1. loading
 * 2. error (network error, retry button)
 * 3. no data
 * 4. normal
 */
abstract class InternalViewStateFragment2 : InternalViewDescFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    GeneralErrorFragment.Callback {

    /**
     * Lets other code request a reload that runs on the next onResume; the flag is cleared before
     * refreshData, so one request produces one refresh.
     */
    var needToRefresh: Boolean = false

    override fun onResume() {
        super.onResume()

        if (needToRefresh) {
            needToRefresh = false
            refreshData()
        }
    }

    /**
     * Built on first use from getAllStateViewIds(), so overridden ids must already return their final
     * values by the first show call; later changes are not seen.
     */
    private val viewStateManager: ViewStateManager by lazy {
        ViewStateManager(this, *getAllStateViewIds().toIntArray())
    }

    private val loadingViewId: Int
        get() = R.id.loadingIndicator

    private val errorViewId: Int
        get() = R.id.networkError
    protected open fun getNoDataViewId(): Int = R.id.noDataView

    protected open fun getNormalViewId(): Int = R.id.normalView

    /**
     * stateViewContainer is included so the fragment-based error screen from showErrorView is
     * switched in and out like the other states.
     */
    protected open fun getAllStateViewIds(): List<Int> =
        mutableListOf(loadingViewId,
                errorViewId,
                getNoDataViewId(),
                getNormalViewId(),
                R.id.stateViewContainer)

    /**
     * By default the state view itself must be the SwipeRefreshLayout; if the view under this id
     * is another type, the cast yields null and swipe handling for that state does nothing.
     */
    protected open fun getNormalViewSwipeLayoutId(): Int = getNormalViewId()
    protected open fun getNoDataViewSwipeLayoutId(): Int = getNoDataViewId()

    private val errorRetryButtonId: Int
        get() = R.id.buttonRetry

    private val noDataTextViewId: Int
        get() = R.id.textviewNoData

    private val noDataDescriptionTextViewId: Int
        get() = R.id.textviewNoDataDescription

    private val noDataCtaButtonId: Int
        get() = R.id.buttonNoDataCta

    /**
     * UI Getter
     */

    @get:SuppressLint("ResourceType")
    private val normalViewSwipeLayout: SwipeRefreshLayout?
        get() = findAndCacheViewById(getNormalViewSwipeLayoutId()) as? SwipeRefreshLayout

    @get:SuppressLint("ResourceType")
    private val noDataViewSwipeLayout: SwipeRefreshLayout?
        get() = findAndCacheViewById(getNoDataViewSwipeLayoutId()) as? SwipeRefreshLayout

    private val errorRetryButton: Button?
        get() = findAndCacheViewById(errorRetryButtonId) as? Button

    private val stateViewContainer: FrameLayout?
        get() = findAndCacheViewById(R.id.stateViewContainer) as? FrameLayout

    /**
     * Null leaves the layout's own no-data text in place; a non-null CTA title also makes the CTA
     * button visible and clickable.
     */
    protected open fun getNoDataString(): CharSequence? = null

    protected open fun getNoDataDescription(): CharSequence? = null

    protected open fun getNoDataCTATitle(): CharSequence? = null

    /**
     * Actions
     */

    open fun showStateView(viewId: Int) {
        LogUtil.d { "show ${resources.getResourceName(viewId)}" }
        viewStateManager.show(viewId)
    }

    open fun showLoadingView() {
        showStateView(loadingViewId)
    }

    /**
     * With a stateViewContainer in the layout, a new error fragment replaces its content and the
     * container is shown; without one, the layout's networkError view with its retry button is
     * used.
     */
    open fun showErrorView(error: NetworkError?) {
        if (stateViewContainer != null) {
            LifecycleUtil.commitTransactionSafely(this, object : LifecycleUtil.TransactionBuilder {
                override fun createTransaction(transaction: FragmentTransaction) =
                        transaction.replace(R.id.stateViewContainer, createErrorStateView(error))
            })
            showStateView(R.id.stateViewContainer)
        } else { // network error view of the layout
            showErrorView()
        }
    }

    open fun createErrorStateView(error: NetworkError?): Fragment {
        // A null error falls back to status code 500.
        return GeneralErrorFragment.newInstance(error?.statusCode ?: 500)
    }

    private fun showErrorView() {
        initErrorView
        showStateView(errorViewId)
    }

    open fun showNoDataView() {
        initNoDataView
        showStateView(getNoDataViewId())
    }

    open fun showNormalView() {
        initNormalView
        showStateView(getNormalViewId())
    }

    /**
     * If you override this, don't forget to call super()
     */
    protected open fun initNoDataView(layout: View) {

        noDataViewSwipeLayout?.run {
            setOnRefreshListener(this@InternalViewStateFragment2)
            ViewUtil.setSwipeRefreshLayoutColorScheme(this)
        }

        getNoDataString()?.let {
            view?.findViewById<TextView>(noDataTextViewId)?.text = it
        }

        getNoDataDescription()?.let {
            view?.findViewById<TextView>(noDataDescriptionTextViewId)?.text = it
        }

        getNoDataCTATitle()?.let {
            view?.findViewById<TextView>(noDataCtaButtonId)?.run {
                text = it
                setOnClickListener(::onNoDataCtaButtonClick)
                visibility = View.VISIBLE
            }
        }
    }

    open fun refreshData() {}

    /**
     * Each of these blocks runs once per created view, the first time its show method
     * reads it, so listeners are not reattached on every state switch.
     */
    private var isErrorViewInitialized = false
    private var isNoDataViewInitialized = false
    private var isNormalViewInitialized = false

    private val initErrorView: Unit
        get() {
            if (isErrorViewInitialized) return
            isErrorViewInitialized = true
            errorRetryButton?.setOnClickListener(::onErrorRetryButtonClick)
        }

    @Suppress("UNUSED_VARIABLE")
    private val initNoDataView: Unit
        get() {
            if (isNoDataViewInitialized) return
            isNoDataViewInitialized = true
            view?.let { initNoDataView(it) }
        }

    private val initNormalView: Unit
        get() {
            if (isNormalViewInitialized) return
            isNormalViewInitialized = true
            normalViewSwipeLayout?.run {
                setOnRefreshListener(this@InternalViewStateFragment2)
                ViewUtil.setSwipeRefreshLayoutColorScheme(this)
            }
        }

    override fun onDestroyView() {
        super.onDestroyView()
        isErrorViewInitialized = false
        isNoDataViewInitialized = false
        isNormalViewInitialized = false
    }


    protected open fun onNoDataCtaButtonClick(view: View) {}

    fun setSwipeLayoutsEnabled(isEnabled: Boolean) {
        normalViewSwipeLayout?.isEnabled = isEnabled
        noDataViewSwipeLayout?.isEnabled = isEnabled
    }

    open fun setRefreshing(isRefreshing: Boolean) {
        // The comparison avoids resetting a layout already in the requested state; for a missing
        // layout it is true, but the safe call does nothing.
        if (normalViewSwipeLayout?.isRefreshing != isRefreshing) {
            normalViewSwipeLayout?.isRefreshing = isRefreshing
        }
        if (noDataViewSwipeLayout?.isRefreshing != isRefreshing) {
            noDataViewSwipeLayout?.isRefreshing = isRefreshing
        }
    }

    /**
     * View Listeners
     */

    override fun onRefresh() {
        refreshData()
    }

    override fun onErrorRetryButtonClick(view: View) {
        // The loading view is shown first so the error screen goes away while the retried request
        // runs.
        showLoadingView()
        refreshData()
    }

}
