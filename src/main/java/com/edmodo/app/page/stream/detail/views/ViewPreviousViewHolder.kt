/*
 * A list row that shows a "view previous" button for comments or replies, with an optional loading
 * indicator beside it. Tapping the text only forwards to the listener given at construction.
 * setButton must be called on every bind, because it sets the layout height and margin in both
 * branches, so a recycled row never keeps another row's state.
 */
package com.edmodo.app.page.stream.detail.views

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.library.ui.adapter.context
import com.edmodo.ui.utils.dpiToPixels

class ViewPreviousViewHolder(
        itemView: View,
        listener: ViewPreviousViewHolderListener)
    : RecyclerView.ViewHolder(itemView) {

    interface ViewPreviousViewHolderListener {
        fun onViewPreviousButtonClick()
    }

    companion object {
        const val TYPE_COMMENT = 0
        const val TYPE_REPLY = 1
        val LAYOUT_ID: Int = R.layout.view_previous_item
    }

    private val mRootView: View = itemView.findViewById(R.id.rootView)
    private val mViewPreviousTextView: TextView = itemView.findViewById(R.id.textViewViewPrevious)
    private val mLoadingView: View = itemView.findViewById(R.id.loadingView)

    init {
        mViewPreviousTextView.setOnClickListener {
            listener.onViewPreviousButtonClick()
        }
    }

    fun setButton(type: Int, shouldShow: Boolean, isLoading: Boolean) {
        // The cast needs rootView to be the item view attached to the RecyclerView, since only
        // that view carries RecyclerView.LayoutParams; otherwise it throws ClassCastException.
        val layoutParams = mRootView.layoutParams as RecyclerView.LayoutParams
        if (shouldShow) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.topMargin = context.dpiToPixels(12.0f).toInt()
            mRootView.visibility = View.VISIBLE

            // Any type other than TYPE_COMMENT, for example 5, falls back to the replies text.
            when (type) {
                TYPE_COMMENT -> mViewPreviousTextView.setText(R.string.lib_view_previous_comments)
                TYPE_REPLY -> mViewPreviousTextView.setText(R.string.lib_view_previous_replies)
                else -> mViewPreviousTextView.setText(R.string.lib_view_previous_replies)
            }
            if (isLoading) {
                mLoadingView.visibility = View.VISIBLE
            } else {
                mLoadingView.visibility = View.GONE
            }
        } else {
            // Hiding the view is not enough here: height and top margin also go to zero so the row
            // takes up no space in the list.
            layoutParams.height = 0
            layoutParams.topMargin = 0
            mRootView.visibility = View.GONE
        }
    }
}
