/*
 * Maps integer action codes to the rows of a resource's action list. getItemViewType turns code 1
 * into the save-to-library row, codes 3 and 4 into generic action rows and anything else into a
 * fallback. onCreateItemViewHolder builds the matching holder, and onBindItemViewHolder fills it
 * from mResource, which is shared by every row. A null resource still renders, with the share row
 * using its generic title and the flag row staying reportable.
 */
package com.edmodo.app.page.discover2.detail.resource.more

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.getShareTitleResId
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.page.discover2.BaseSaveToLibraryViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.ExceptionLogUtil

/**
 * [RecyclerView.Adapter] implementation to contain all of the 'actions' that can be taken on a resource.
 * These actions include (among others): share, save to library, flag.
 */
class ResourceMoreActionAdapter(
        private val mResource: DiscoverSingleResource?,
        private val mSaveViewHolderListener: BaseSaveToLibraryViewHolder.SaveToLibraryViewHolderListener,
        private val mActionViewHolderListener: ResourceActionViewHolder.ActionViewHolderListener
) : BaseRecyclerAdapter<Int>() {

    companion object {
        /**
         * View type ids; the unknown case returns 2001 directly, which matches neither constant
         * and so reaches the fallback in onCreateItemViewHolder.
         */
        private const val SAVE_TO_LIBRARY = 2002

        private const val NORMAL_ACTION = 2003
    }

    override fun getItemViewType(position: Int, item: Int?): Int {
        // E.g. item 4 gives NORMAL_ACTION; a null item or code 2 gives 2001.
        return when(item) {
            // Save to library action
            1 -> SAVE_TO_LIBRARY

            // Share and flag actions
            3, 4 -> NORMAL_ACTION

            // Unknown action type
            else -> TYPE_NORMAL
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SAVE_TO_LIBRARY -> ResourceSaveViewHolder.create(parent, mSaveViewHolderListener)

            NORMAL_ACTION -> ResourceActionViewHolder.create(parent, mActionViewHolderListener)

            else -> {
                // An unmapped type is logged and shown as a placeholder row rather than throwing.
                ExceptionLogUtil.log(IllegalArgumentException("Invalid type: $viewType"))
                UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent))
            }
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is ResourceSaveViewHolder -> {
                // The save row gets the whole resource, which may be null.
                holder.setItem(mResource)
            }

            is ResourceActionViewHolder -> {
                // A null item leaves the holder with whatever it last showed.
                val item: Int = getItem(position) ?: return

                // Only 3 and 4 map to this holder in getItemViewType, so no other code arrives
                // here.
                when(item) {
                    // Share action
                    3 -> {
                        // Without a resource the generic share_to title is used.
                        val resId : Int = if (mResource != null) {
                            mResource.getShareTitleResId()
                        }
                        else {
                            R.string.share_to
                        }
                        holder.setItem(item, R.drawable.ic_svg_share_black, resId)
                    }

                    // Flag action
                    4 -> {
                        // A null resource or a null or empty flaggingStatus shows the clickable
                        // report row; any non-empty status shows "reported" and passes false so
                        // taps are ignored.
                        if (mResource?.flaggingStatus.isNullOrEmpty()) {
                            holder.setItem(item, R.drawable.ic_svg_flag, R.string.report_this_content)
                        } else {
                            // Set item can't click and set 'reported' item
                            holder.setItem(item, false, R.drawable.ic_svg_flag, R.string.reported)
                        }
                    }
                }
            }
        }
    }
}
