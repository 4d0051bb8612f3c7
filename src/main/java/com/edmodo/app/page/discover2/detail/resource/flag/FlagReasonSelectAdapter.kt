/*
 * Binds FlagReason items to reason rows, and each row gets the click listener supplied when the
 * adapter is made.
 */
package com.edmodo.app.page.discover2.detail.resource.flag

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.ListItemDiscoverResourceFlagReasonBinding
import com.edmodo.app.model.datastructure.flag.FlagReason
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class FlagReasonSelectAdapter(
    private val mOnItemClickListener: FlagReasonSelectViewHolder.OnItemClickViewHolderListener
) : BaseRecyclerAdapter<FlagReason>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses the same holder type and the same shared listener, whatever the viewType
        // is.
        return FlagReasonSelectViewHolder(ListItemDiscoverResourceFlagReasonBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ), mOnItemClickListener)
    }

    /**
     * The safe cast skips holders of other types, and the position is passed on together with the
     * item.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? FlagReasonSelectViewHolder)?.setItem(position, getItem(position))
    }
}
