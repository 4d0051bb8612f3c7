/*
 * Shows the GIFs of one category in a two-column staggered grid, loading them one page at a time
 * from MultimediaItemsService, and hands the tapped GIF back to the caller as an activity-style
 * result. newInstance stores the category id, the category name and two tracking strings as
 * arguments. onCreate reads them back, and onSaveInstanceState writes them out again under the
 * same keys. createAdapter, layoutManager and getItemDecoration all use spanCount and the same
 * spacing, so the grid and its gaps agree. After a rotation, onConfigurationChanged gives the
 * adapter the new screen width and rebinds the grid near the first item that was visible.
 */
package com.edmodo.app.page.stream.composer.gif

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.MultimediaItemsService
import com.edmodo.app.track.TrackGiphy
import com.edmodo.app.util.UiUtil
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.kotlin.applyArguments

class GifStreamFragment : BasePagedFragment<Parcelable, MultiMedia, GifStreamAdapter>(),
    GifStreamAdapter.OnGifSelectedClickListener {
    private var categoryId: Long = 0
    private var categoryName: String? = null
    /**
     * This is the last orientation seen. onViewCreated sets it first, and onConfigurationChanged
     * rebuilds the grid only when a new configuration differs from it.
     */
    private var orientation = 0
    /**
     * The adapter, the layout manager and the decoration all take this value, so they always agree
     * on the number of columns.
     */
    private val spanCount = 2
    private var mFromPage: String? = null
    private var mProductFeature: String? = null
    override fun getLayoutId(): Int =
        R.layout.gif_stream_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is used ahead of the arguments because onSaveInstanceState writes the same
        // keys. On a fresh create the saved state is null, so the arguments are read instead. A
        // missing category id reads as 0.
        val arguments = savedInstanceState ?: arguments
        if (arguments != null) {
            categoryId = arguments.getLong(KEY_CATEGORY_ID)
            categoryName = arguments.getString(KEY_CATEGORY_NAME)
            // Bundle.getString with a default returns "" when the key is absent or holds null, so
            // mFromPage is never null after this line.
            mFromPage = arguments.getString(KEY_GIF_FROM_PAGE, "")
            mProductFeature = arguments.getString(KEY_GIF_PRODUCT_FEATURE)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong(KEY_CATEGORY_ID, categoryId)
        outState.putString(KEY_CATEGORY_NAME, categoryName)
        outState.putString(KEY_GIF_FROM_PAGE, mFromPage)
        outState.putString(KEY_GIF_PRODUCT_FEATURE, mProductFeature)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        orientation = getResources().getConfiguration().orientation
        val tvHeaderContent = view.findViewById<TextView>(R.id.tvHeaderContent)
        tvHeaderContent?.setText(categoryName)
        val ivBack = view.findViewById<ImageView>(R.id.ivBack)
        ivBack?.setOnClickListener(View.OnClickListener {
            try {
                // popBackStackImmediate throws IllegalStateException if it is called after the
                // state has been saved. That exception is logged here so the back tap does not
                // crash the app.
                fragmentManager?.popBackStackImmediate()
            } catch (e: IllegalStateException) {
                ExceptionLogUtil.log(e)
            }
        })

    }

    override fun createAdapter(): GifStreamAdapter {
        return GifStreamAdapter(
            spanCount,
            resources.getDimensionPixelSize(R.dimen.spacing_xsmall),
            UiUtil.getScreenWidth(activity),
            this
        )
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager =
        StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return GifItemDecoration(
            resources.getDimensionPixelSize(R.dimen.spacing_xsmall),
            spanCount
        )
    }

    /**
     * The page number is passed straight through with the categoryId read at creation, so every
     * page comes from that one category.
     */
    override suspend fun getPageResult(page: Int): PageResult<MultiMedia> {
        return OneAPI.getService<MultimediaItemsService>()
            .getMultiMediaPage(page, categoryId)
    }

    override fun getNoDataString(): String {
        return getString(R.string.gif_no_data)
    }

    override fun onGifSelected(multiMedia: MultiMedia) {
        // The event is sent only when both tracking strings are non-empty, so the !! operators
        // below never see null.
        if (!mFromPage.isNullOrEmpty() && !mProductFeature.isNullOrEmpty()) {
            TrackGiphy.GiphyGifSelected().send(
                mFromPage!!,
                mProductFeature!!
            )
        }
        val intent = Intent()
        // The chosen MultiMedia goes back under the "gif_selected" extra, which is the key a
        // caller has to read.
        intent.putExtra("gif_selected", multiMedia)
        FragmentExtension.setResult(this, Activity.RESULT_OK, intent)
        FragmentExtension.finish(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerView)
        if (newConfig.orientation != orientation && recyclerView != null) {
            val layoutManager = recyclerView.layoutManager as? StaggeredGridLayoutManager
            var position = 0
            if (layoutManager != null) {
                // This call returns one position per column, and only the first is kept. For
                // example, [6, 7] gives 6. If nothing is visible, position stays 0.
                val firstVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(null)
                if (firstVisibleItemPositions != null && firstVisibleItemPositions.size > 0) {
                    position = firstVisibleItemPositions[0]
                }
            }
            // The adapter was built with the old screen width, so it is given the current one
            // before the data is rebound.
            adapter.updateScreenWidth(UiUtil.getScreenWidth(activity))
            // Re-attach adapter and layout manager so the grid is laid out for the new width
            recyclerView.adapter = adapter
            recyclerView.layoutManager = layoutManager
            adapter.notifyDataSetChanged()
            recyclerView.scrollToPosition(position)
        }
        orientation = newConfig.orientation
    }

    companion object {
        private const val KEY_CATEGORY_ID = "category_id"
        private const val KEY_CATEGORY_NAME = "category_name"
        const val KEY_GIF_FROM_PAGE = "gif_from_page"
        const val KEY_GIF_PRODUCT_FEATURE = "gif_product_feature"

        @JvmStatic
        fun newInstance(
            categoryId: Long,
            categoryName: String?,
            fromPage: String?,
            productFeature: String?
        ): GifStreamFragment {
            return GifStreamFragment().applyArguments {
                putLong(
                    KEY_CATEGORY_ID,
                    categoryId
                )
                putString(KEY_CATEGORY_NAME, categoryName)
                putString(KEY_GIF_FROM_PAGE, fromPage)
                putString(KEY_GIF_PRODUCT_FEATURE, productFeature)
            }
        }
    }
}
