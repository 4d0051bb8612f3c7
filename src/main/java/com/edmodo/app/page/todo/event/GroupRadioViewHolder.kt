/*
 * Binds one option row: a name and a checkbox. The row's adapter position is kept from the last
 * setItem call. Clicks on the row or on the checkbox both report that stored position to the
 * listener.
 */
package com.edmodo.app.page.todo.event

import com.edmodo.androidlibrary.databinding.GroupRadioItemBinding
import com.edmodo.library.ui.adapter.BaseViewHolder

class GroupRadioViewHolder(
    private val binding: GroupRadioItemBinding,
    private var listener: OnItemClickViewHolderListener?
) : BaseViewHolder(binding) {
    private var mPosition: Int = 0

    init {
        itemView.setOnClickListener {
            listener?.onItemClick(mPosition)
        }
        binding.cbSelect.setOnClickListener {
            listener?.onItemClick(mPosition)
        }
    }

    override fun getBinding(): GroupRadioItemBinding = binding


    fun setItem(position: Int, optionItem: OptionItem?) {
        mPosition = position
        // On a null item the position is still recorded, but the views keep whatever they showed
        // before.
        if (optionItem == null) return
        getBinding().tvItemName.text = optionItem.value
        getBinding().cbSelect.isChecked = optionItem.isSelect
    }

    interface OnItemClickViewHolderListener {
        fun onItemClick(position: Int)
    }
}
