/*
 * Row holder that switches one inflated layout between hidden, loading and error states via
 * ViewStateManager, and turns taps on the error view into a retry. A tap first shows the loading
 * indicator, then calls the listener method that matches the type given at construction. A header
 * row calls onHeaderLoadingViewHolderClick, and a footer row calls onFooterLoadingViewHolderClick.
 */
package com.edmodo.app.widget.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.ViewStateManager
import com.edmodo.library.core.ExceptionLogUtil

class LoadingAndErrorViewHolder(
    itemView: View,
    type: Int,
    listener: LoadingViewHolderListener
) : RecyclerView.ViewHolder(itemView) {
    private val mViewStateManager: ViewStateManager
    interface LoadingViewHolderListener {
        /**
         * Called when the holder is of type of header
         */
        fun onHeaderLoadingViewHolderClick()

        /**
         * Called when the holder is of type of footer
         */
        fun onFooterLoadingViewHolderClick()
    }

    /**
     * Takes the BaseRecyclerAdapter STATUS_ constants; any other value leaves the views as they
     * are and only logs an IllegalArgumentException.
     */
    fun setStatus(status: Int) {
        when (status) {
            BaseRecyclerAdapter.STATUS_HIDDEN -> mViewStateManager.hideAll()
            BaseRecyclerAdapter.STATUS_LOADING -> mViewStateManager.show(ID_LOADING_VIEW)
            BaseRecyclerAdapter.STATUS_ERROR -> mViewStateManager.show(ID_ERROR_VIEW)
            else ->                 // Should not hit here.
                ExceptionLogUtil.log(IllegalArgumentException("Invalid status"))
        }
    }

    companion object {
        val LAYOUT_ID: Int = R.layout.loading_item
        private val ID_ERROR_VIEW = R.id.networkError
        private val ID_LOADING_VIEW = R.id.loadingMoreIndicator

        // Types.
        const val TYPE_HEADER: Int = 0
        const val TYPE_FOOTER: Int = 1
    }

    init {
        mViewStateManager = ViewStateManager(itemView, ID_ERROR_VIEW, ID_LOADING_VIEW)
        // The layout from LAYOUT_ID must contain the networkError view, since the findViewById
        // result is dereferenced directly here.
        itemView.findViewById<View>(ID_ERROR_VIEW).setOnClickListener {
            when (type) {
                TYPE_HEADER -> {
                    // Loading is shown before the callback, so the row leaves the error state at
                    // once, before the adapter sets any new status.
                    setStatus(BaseRecyclerAdapter.STATUS_LOADING)
                    listener.onHeaderLoadingViewHolderClick()
                }

                TYPE_FOOTER -> {
                    setStatus(BaseRecyclerAdapter.STATUS_LOADING)
                    listener.onFooterLoadingViewHolderClick()
                }

                else -> ExceptionLogUtil.log(IllegalArgumentException("Invalid type."))
            }
        }
    }
}
