/*
 * Renders one row of the resource action list and reports taps back through a listener. create
 * inflates the row and passes the listener to the private constructor, whose init block installs
 * one click handler for the holder's lifetime. setItem later changes the action type and clickable
 * flag that handler reads, so a recycled holder reports whichever action was bound most recently.
 * A row bound as not clickable still shows its icon and text but ignores taps.
 */
package com.edmodo.app.page.discover2.detail.resource.more

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.util.ViewUtil

/**
 * [RecyclerView.ViewHolder] implementation for a resource 'action' - an action that can be taken by the user with
 * the resource detail page.
 */
class ResourceActionViewHolder private constructor(
        itemView: View,
        listener: ResourceActionViewHolder.ActionViewHolderListener
) : RecyclerView.ViewHolder(itemView) {

    companion object {

        fun create(parent: ViewGroup, listener: ResourceActionViewHolder.ActionViewHolderListener) : ResourceActionViewHolder {
            val view = ViewUtil.inflateView(R.layout.list_item_discover_resource_detail_share, parent)
            return ResourceActionViewHolder(view, listener)
        }
    }

    interface ActionViewHolderListener {

        fun onClickActionItem(actionType: Int)

    }

    /**
     * Stays 0 until setItem runs.
     */
    private var mActionType: Int = 0

    /**
     * Starts false so taps before the first bind are ignored.
     */
    private var mItemCanClick: Boolean = false

    private val mIvActionIcon: ImageView? = itemView.findViewById(R.id.ivActionIcon)

    private val mTvActionName: TextView? = itemView.findViewById(R.id.tvActionName)

    init {
        // Reads the fields at click time instead of capturing them, which is what keeps recycling
        // correct.
        itemView.setOnClickListener { if (mItemCanClick) listener.onClickActionItem(mActionType) }
    }

    /**
     * Set the action
     *
     * @param actionType action type
     * @param iconDrawableId drawable resource id
     * @param contentStringId string resource id
     */
    fun setItem(actionType: Int, iconDrawableId: Int, @StringRes contentStringId: Int) {
        // Shorthand for a clickable row.
        setItem(actionType, true, iconDrawableId, contentStringId)
    }

    /**
     * Set the action
     *
     * @param actionType action type
     * @param itemCanClick indicates whether this item can click
     * @param iconDrawableId drawable resource id
     * @param contentStringId string resource id
     */
    fun setItem(actionType: Int, itemCanClick: Boolean, iconDrawableId: Int, @StringRes contentStringId: Int) {
        mActionType = actionType

        mItemCanClick = itemCanClick

        mIvActionIcon?.setImageResource(iconDrawableId)

        // A zero id leaves the previous text in place, so a recycled row can keep its label from
        // an earlier bind.
        if (contentStringId != 0) {
            mTvActionName?.setText(contentStringId)
        }
    }
}
