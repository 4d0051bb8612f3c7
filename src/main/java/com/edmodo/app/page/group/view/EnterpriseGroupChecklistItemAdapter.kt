/*
 * Feeds enterprise checklist items into one row holder per item, and passes the callback it was
 * given to every holder it creates. Each bind looks up the item at the position and hands it to
 * the holder.
 */
package com.edmodo.app.page.group.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.StreamEnterpriseChecklistItemBinding
import com.edmodo.app.page.group.data.EnterpriseChecklistItem
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class EnterpriseGroupChecklistItemAdapter(
    val callback: EnterpriseGroupChecklistViewHolder.EnterpriseChecklistCallback?
) : BaseRecyclerAdapter<EnterpriseChecklistItem?>() {
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = StreamEnterpriseChecklistItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EnterpriseGroupChecklistItemViewHolder(binding, callback)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Any holder of another type is left unbound.
        if (holder is EnterpriseGroupChecklistItemViewHolder) {
            holder.bind(item)
        }
    }
}
