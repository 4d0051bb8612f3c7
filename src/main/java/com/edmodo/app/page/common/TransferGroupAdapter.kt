/*
 * Lists groups as tappable names in a RecyclerView and reports taps to the listener given to the
 * adapter. The adapter creates a single view holder type. On bind, it passes each holder its group
 * and the shared listener. The holder shows the group's name and forwards clicks together with
 * that group.
 */
package com.edmodo.app.page.common

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.databinding.TransferGroupItemBinding
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.ui.adapter.BaseViewHolder

class TransferGroupAdapter(val listener: OnTransferGroupListener) : BaseRecyclerAdapter<Group>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        TransferGroupViewHolder(TransferGroupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        when(holder) {
            is TransferGroupViewHolder ->
                holder.setItem(getItem(position), listener)
        }
    }

    class TransferGroupViewHolder(private val binding: TransferGroupItemBinding) : BaseViewHolder(binding) {

        override fun getBinding(): TransferGroupItemBinding = binding

        fun setItem(group: Group?, listener: OnTransferGroupListener) {

            // A null group shows an empty name but stays clickable, and reports null to the
            // listener.
            binding.tvName.text = group?.name ?: ""
            binding.tvName.setOnClickListener {
                listener.onGroupClick(group)
            }
        }

    }

    interface OnTransferGroupListener {
        fun onGroupClick(group: Group?)
    }

}
