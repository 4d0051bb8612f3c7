/*
 * Binds one institution group search row. setItem keeps the item, shows its institution name and
 * rebinds the row's click, so a tap reports the item currently bound to the listener.
 */
package com.edmodo.app.page.group.enterprise

import com.edmodo.androidlibrary.databinding.EnterpriseGroupSearchItemBinding
import com.edmodo.app.model.datastructure.groups.InstitutionGroupSimple
import com.edmodo.library.ui.adapter.BaseViewHolder

/**
 * The view holder to handle `InstitutionGroupSimple` object.
 */
class GroupEnterpriseSearchViewHolder(
    private val binding: EnterpriseGroupSearchItemBinding,
    val listener: GroupEnterpriseSearchAdapter.GroupEnterpriseSearchItemClickListener?
) : BaseViewHolder(binding) {

    private var groupSimple: InstitutionGroupSimple? = null

    override fun getBinding(): EnterpriseGroupSearchItemBinding {
        return binding
    }

    fun setItem(groupSimple: InstitutionGroupSimple?) {
        this.groupSimple = groupSimple
        binding.tvVisibilityTitle.text = groupSimple?.institutionName
        // The click handler is replaced on every bind, so a recycled row never reports the item it
        // showed before.
        itemView.setOnClickListener {
            listener?.onItemClick(groupSimple)
        }
    }
}
