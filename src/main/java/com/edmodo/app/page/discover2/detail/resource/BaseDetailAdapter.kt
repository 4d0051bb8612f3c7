/*
 * Shared base for the resource detail adapters. It creates the flag-banner row and turns any view
 * type it does not know into a logged placeholder row. Subclasses handle the detail header type
 * themselves and pass every other type to super. The two type constants are the contract between
 * this class and its subclasses.
 */
package com.edmodo.app.page.discover2.detail.resource

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.databinding.ListItemDiscoverResourceFlagBannerBinding
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.page.discover2.detail.resource.flag.FlagReasonBannerViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.ExceptionLogUtil

abstract class BaseDetailAdapter<T> : BaseRecyclerAdapter<T>() {
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER_FLAG_BANNER -> {
                val viewBinding = ListItemDiscoverResourceFlagBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FlagReasonBannerViewHolder(viewBinding)
            }
            else -> {
                // Unsupported view types are logged and shown as a placeholder row.
                ExceptionLogUtil.log(IllegalArgumentException("Invalid type: $viewType"))
                UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent))
            }
        }
    }

    /**
     * Both ids are header types. A subclass that does not handle TYPE_HEADER_DETAIL lets 2003 fall
     * into the else branch above, where it is logged and shown as a placeholder.
     */
    companion object {
        const val TYPE_HEADER_FLAG_BANNER = 2002
        const val TYPE_HEADER_DETAIL = 2003
    }
}
