/*
 * Base fragment that switches between loading, error, no-data and normal views through a
 * ViewStateManager built from `getAllStateViewIds()`. Each show method first reads a run-once guard
 * value that wires that state's listeners, then shows the view by id. Errors go to a child
 * fragment in `stateViewContainer` when the layout has one, otherwise to the built-in error view.
 * Pull-to-refresh, the retry button and `needToRefresh` on resume all end in `refreshData`, which
 * subclasses override to reload.
 */
package com.edmodo.app.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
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
 * @see [InternalViewDescFragment]
 */
abstract class InternalViewStateFragment : InternalViewDescFragment(),
        SwipeRefreshLayout.OnRefreshListener, GeneralErrorFragment.Callback {


    /**
     * Built lazily on the first showStateView call, so subclass overrides of the id properties are
     * read at that point.
     */
    private val viewStateManager: ViewStateManager by lazy {
        ViewStateManager(this, *getAllStateViewIds().toIntArray())
    }

    /**
     * These Unit values work as run-once guards: reading one runs its block the first time
     * only, for each view of this fragment.
     */
    private val initializedStateViews = mutableSetOf<String>()
    private fun initOnce(key: String, block: () -> Unit?): Unit? =
            if (initializedStateViews.add(key)) block() else Unit
    private val initErrorView: Unit?
        get() = initOnce("error") { errorRetryButton?.setOnClickListener(::onErrorRetryButtonClick) }
    private val initNoDataView: Unit?
        get() = initOnce("noData") { view?.let(::initNoDataView) }
    private val initNormalView: Unit?
        get() = initOnce("normal") {
            normalViewSwipeLayout?.let {
                it.setOnRefreshListener(this)
                ViewUtil.setSwipeRefreshLayoutColorScheme(it)
            }
        }

    /**
     * Looked up by id on each access and cast safely, so a missing view or one of another type
     * gives null.
     */
    private val normalViewSwipeLayout: SwipeRefreshLayout?
        get() = findAndCacheViewById(getNormalViewSwipeLayoutId()) as? SwipeRefreshLayout
    private val noDataViewSwipeLayout: SwipeRefreshLayout?
        get() = findAndCacheViewById(getNoDataViewSwipeLayoutId()) as? SwipeRefreshLayout
    private val errorRetryButton: Button?
        get() = findAndCacheViewById(errorRetryButtonId) as? Button
    private val stateViewContainer: FrameLayout?
        get() = findAndCacheViewById(R.id.stateViewContainer) as? FrameLayout
    /**
     * Set only while setting up the no-data view when a CTA title is present.
     */
    private var ctaButton: TextView? = null

    /**
     * Indicates that it's need to refresh when the fragment is resumed.
     */
    var needToRefresh = false

    /**
     * A value of 0 falls back to the superclass's view creation.
     */
    protected abstract fun getLayoutId(): Int
    protected open fun getNoDataString(): CharSequence? = null
    protected open fun getNoDataDescription(): CharSequence? = null
    protected open fun getNoDataCTATitle(): CharSequence? = null


    @CallSuper
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return if (getLayoutId() != 0) {
            inflater.inflate(getLayoutId(), container, false)
        } else super.onCreateView(inflater, container, savedInstanceState)
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        // The flag is cleared before refreshing, so one request triggers one refresh.
        if (needToRefresh) {
            needToRefresh = false
            refreshData()
        }
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        initializedStateViews.clear()
    }

    private val loadingViewId get() = R.id.loadingIndicator
    private val errorViewId get() = R.id.networkError
    protected open fun getNoDataViewId(): Int = R.id.noDataView
    protected open fun getNormalViewId(): Int = R.id.normalView
    /**
     * Passed to ViewStateManager as the full set of views it switches between; it includes the
     * container used by the error fragment.
     */
    protected open fun getAllStateViewIds(): List<Int> = mutableListOf(
            loadingViewId, errorViewId, getNoDataViewId(), getNormalViewId(), R.id.stateViewContainer
    )

    /**
     * By default the state view itself is expected to be the SwipeRefreshLayout.
     */
    protected open fun getNormalViewSwipeLayoutId(): Int = getNormalViewId()
    protected open fun getNoDataViewSwipeLayoutId(): Int = getNoDataViewId()
    private val errorRetryButtonId get() = R.id.buttonRetry
    private val noDataTextViewId get() = R.id.textviewNoData
    private val noDataDescriptionTextViewId get() = R.id.textviewNoDataDescription
    private val noDataCtaButtonId get() = R.id.buttonNoDataCta

    /**
     * A convenience method to show specified state view
     *
     * @param id The state view id
     */
    @CallSuper
    open fun showStateView(@IdRes id: Int) {
        // Resolving the resource name needs an attached context, so logging is skipped without
        // one.
        if (context != null) {
            LogUtil.d { "show ${resources.getResourceName(id)}" }
        }
        viewStateManager.show(id)
    }

    /**
     * A convenience method to show loading view
     */
    @CallSuper
    open fun showLoadingView() {
        showStateView(loadingViewId)
    }

    /**
     * A convenience method to show error view for a network error
     *
     * @param e The network error
     */
    @CallSuper
    open fun showErrorView(e: NetworkError?) {

        // With a container, a GeneralErrorFragment replaces its contents and the container is
        // shown. Without one, the plain error view with a retry button is used.
        stateViewContainer?.let {
            LifecycleUtil.commitTransactionSafely(this, object : LifecycleUtil.TransactionBuilder {
                override fun createTransaction(transaction: FragmentTransaction): FragmentTransaction {
                    return transaction.replace(R.id.stateViewContainer, createErrorStateView(e))
                }
            })
            showStateView(R.id.stateViewContainer)
        } ?: showErrorView()
    }

    @CallSuper
    open fun createErrorStateView(e: NetworkError?): Fragment {
        // A null error or missing status code falls back to 500.
        return GeneralErrorFragment.newInstance(e?.statusCode ?: 500)
    }

    private fun showErrorView() {
        // Reading the guard value wires the retry button once before the view is shown.
        initErrorView
        showStateView(errorViewId)
    }

    /**
     * A convenience method to show no data view
     */
    open fun showNoDataView() {
        initNoDataView
        showStateView(getNoDataViewId())
    }


    /**
     * A convenience method to show normal view
     */
    @CallSuper
    open fun showNormalView() {
        initNormalView
        showStateView(getNormalViewId())
    }

    /**
     * Handles the initialiation of views in noDataView
     */
    protected open fun initNoDataView(layout: View) {
        // The no-data layout has its own swipe layout, so pull-to-refresh also works while there
        // is no data.
        noDataViewSwipeLayout?.apply {
            setOnRefreshListener(this@InternalViewStateFragment)
            ViewUtil.setSwipeRefreshLayoutColorScheme(this)
        }

        // Texts are set only when a subclass supplies them; otherwise the layout's own text stays.
        getNoDataString()?.let { string ->
            view?.findViewById<TextView>(noDataTextViewId)?.let {
                it.text = string
            }
        }

        getNoDataDescription()?.let { string ->
            view?.findViewById<TextView>(noDataDescriptionTextViewId)?.let {
                it.text = string
            }
        }

        // A CTA title makes the button visible and routes its clicks to onNoDataCtaButtonClick.
        getNoDataCTATitle()?.let { string ->
            ctaButton = view?.findViewById(noDataCtaButtonId)
            ctaButton?.let {
                it.text = string
            }
            ctaButton?.apply {
                setOnClickListener(::onNoDataCtaButtonClick)
            }
            ctaButton?.visibility = View.VISIBLE

        } ?: run {
            ctaButton?.visibility = View.GONE
        }
    }

    protected open fun onNoDataCtaButtonClick(views: View){
        /** Does nothing by default */
    }


    /**
     * Enables or disables pull-to-refresh functionality for the view.
     */
    fun setSwipeLayoutsEnabled(isEnabled: Boolean) {
        // Applies to both swipe layouts, because either may be on screen.
        normalViewSwipeLayout?.isEnabled = isEnabled
        noDataViewSwipeLayout?.isEnabled = isEnabled
    }

    /**
     * Shows or hides the pull-to-refresh animation
     */
    @CallSuper
    open fun setRefreshing(isRefreshing: Boolean) {
        // The value is written only when it differs. A null layout compares unequal, but the
        // safe-call write then does nothing.
        if (normalViewSwipeLayout?.isRefreshing != isRefreshing) {
            normalViewSwipeLayout?.isRefreshing = isRefreshing
        }
        if (noDataViewSwipeLayout?.isRefreshing != isRefreshing) {
            noDataViewSwipeLayout?.isRefreshing = isRefreshing
        }
    }

    override fun onRefresh() {
        refreshData()
    }

    /**
     * Called on pull-to-refresh, when retry is clicked and when needToRefresh is true
     */
    @CallSuper
    open fun refreshData() {
    }

    @CallSuper
    override fun onErrorRetryButtonClick(v: View) {
        // Shows loading first so the user sees progress while refreshData reloads.
        showLoadingView()
        refreshData()
    }
}
