/*
 * Shows or hides the category row of a resource detail, depending on whether the resource carries
 * a category string.
 */
package com.edmodo.app.page.discover2.detail.resource

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource

class ResourceCategoryViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

    private val mLlRootView : LinearLayout?
    private val mTvCategory : TextView?

    init {
        mLlRootView = itemView.findViewById(R.id.llResourceCategoryRootView)
        mTvCategory = itemView.findViewById(R.id.tvCategory)
    }

    fun setItem(resource: DiscoverSingleResource?) {
        if (resource == null) return
        val categoryStr = resource.categoryStr
        // A null or empty category hides the whole row and not just the text. A null resource
        // returns early and leaves the row as it was.
        if (!categoryStr.isNullOrEmpty()) {
            mLlRootView?.visibility = View.VISIBLE
            mTvCategory?.text = categoryStr
        } else {
            mLlRootView?.visibility = View.GONE
        }
    }


}
