/*
 * Binds the select-all row. setSelectedAll sets the checkbox from the adapter's computed state,
 * and on click it forwards the checkbox's new checked state to the listener, which in the adapter
 * rebuilds the whole selection.
 */
package com.edmodo.app.page.group.view

import com.edmodo.androidlibrary.databinding.GroupPendingMemberSelectAllItemBinding
import com.edmodo.library.ui.adapter.BaseViewHolder

class GroupPendingMemberSelectAllViewHolder(
        private val binding: GroupPendingMemberSelectAllItemBinding,
        private val listener: GroupPendingMemberSelectAllListener? = null
) : BaseViewHolder(binding) {

    override fun getBinding(): GroupPendingMemberSelectAllItemBinding = binding

    fun setSelectedAll(isSelectedAll: Boolean) {
        binding.cbSelectAll.isChecked = isSelectedAll
        binding.cbSelectAll.setOnClickListener {
            listener?.onSelectedAllStatusChanged(binding.cbSelectAll.isChecked)
        }
    }

    interface GroupPendingMemberSelectAllListener {
        fun onSelectedAllStatusChanged(isSelectedAll: Boolean)
    }
}
