/*
 * Shows GIF categories in a two-column grid, fetching them over the network, keeping them in a
 * field, and reporting a tapped category to the hosting context. onAttach takes the host as the
 * callback. onViewCreated sets up the adapter and grid, then either starts a load or reuses the
 * categories already held. refreshData replaces both the held list and the adapter contents, then
 * picks the normal, no-data or error view. A tap travels from the adapter to onGifCategorySelected
 * and then to the host's onCategorySelected.
 */
package com.edmodo.app.page.stream.composer.gif

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMediaCategory
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

/**
 * Users can choose a category of GIF.
 */
class GifCategoryFragment: BaseFragment(), GifCategoryAdapter.OnGifCategorySelectedClickListener {

    // Constants ------------------------------------------------------------------------------------------------------
    private val SPAN_COUNT = 2

    // Fields ---------------------------------------------------------------------------------------------------------
    private val multiMediaCategories: MutableList<MultiMediaCategory> = mutableListOf()

    /**
     * The adapter is rebuilt on every onViewCreated. Its contents are refilled from
     * multiMediaCategories or from a new fetch.
     */
    private var mAdapter: GifCategoryAdapter? = null

    /**
     * This stays null when the host does not implement the interface, and taps are then ignored.
     */
    private var mCallback: OnCategoryOprListener? = null

    // Override -------------------------------------------------------------------------------------------------------
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that doesn't match is only logged, not thrown, so the fragment keeps running
        // without a callback.
        if (context is OnCategoryOprListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(ClassCastException("$context must implement QuizSubmissionsFragmentListener."))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.gif_category_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mAdapter = GifCategoryAdapter(this)

        // SPAN_COUNT drives both the grid and the item decoration, so spacing stays matched to the
        // two columns.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = GridLayoutManager(context, SPAN_COUNT)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.addItemDecoration(GifItemDecoration(resources.getDimensionPixelSize(R.dimen.spacing_xsmall), SPAN_COUNT))
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mAdapter

        // The list is a fragment field, so it outlives the view. When the view is recreated, the
        // held categories are shown again without a new request.
        if (multiMediaCategories.isEmpty()) {
            showLoadingView()
            refreshData()
        } else {
            mAdapter?.clear()
            mAdapter?.add(multiMediaCategories)
            showNormalView()
        }
    }

    override fun refreshData() {
        launchUI {
            try {
                // The service call runs on the IO dispatcher. Execution resumes on the UI thread
                // with the result.
                val result = withIO {
                    OneAPI.getService().multiMediaCategory
                }

                // The refreshing state is cleared on both the success path and the NetworkError
                // path.
                setRefreshing(false)

                // The held list and the adapter are both emptied before refilling, so repeated
                // refreshes don't duplicate categories.
                multiMediaCategories.clear()
                mAdapter?.clear()
                val dataResult = result?.data

                // A null response, null data or an empty list all lead to the no-data view. The
                // non-null assertion below relies on this check.
                if (dataResult.isNullOrEmpty()) {
                    showNoDataView()
                } else {
                    multiMediaCategories.addAll(dataResult!!)
                    mAdapter?.add(multiMediaCategories)
                    showNormalView()
                }
            } catch (error: NetworkError) {
                setRefreshing(false)
                showErrorView(error)
            }
        }
    }

    override fun getNoDataString(): String {
        return getString(R.string.gif_category_no_data)
    }

    override fun onErrorRetryButtonClick(v: View) {
        super.onErrorRetryButtonClick(v)
        // The loading view is shown after the base class has handled the retry click.
        showLoadingView()
    }

    /**
     * The category is passed to the host unchanged, including when it is null.
     */
    override fun onGifCategorySelected(mediaCategory: MultiMediaCategory?) {
        mCallback?.onCategorySelected(mediaCategory)
    }

    // ----------------------------------------------------------------------------------------------------------------

    /**
     * Callback to pass the clicked category back.
     */
    interface OnCategoryOprListener {

        fun onCategorySelected(category: MultiMediaCategory?)
    }

    companion object {

        /**
         * Create a new instance of gif category fragment.
         */
        @JvmStatic
        fun newInstance(): GifCategoryFragment {
            return GifCategoryFragment()
        }
    }
}
