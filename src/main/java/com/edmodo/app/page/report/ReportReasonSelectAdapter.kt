/*
 * Lists report reasons in a RecyclerView, inflating one binding-backed row per item and handing
 * every holder the single click listener given to the constructor.
 */
package com.edmodo.app.page.report

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.ListItemDiscoverResourceFlagReasonBinding
import com.edmodo.app.model.datastructure.report.ReportReasonNew
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class ReportReasonSelectAdapter(
        private val mOnItemClickListener: ReportReasonSelectViewHolder.OnItemClickViewHolderListener)
    : BaseRecyclerAdapter<ReportReasonNew>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListItemDiscoverResourceFlagReasonBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return ReportReasonSelectViewHolder(binding, mOnItemClickListener)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound; matching holders get both the position and
        // the item at that position.
        when (holder) {
            is ReportReasonSelectViewHolder -> holder.setItem(position, getItem(position))
        }
    }
}
