/*
 * Binds one weekday row, a name plus a radio button, and reports taps by adapter position. setItem
 * records the position each time the row is bound. Both the whole row and the radio button forward
 * clicks to the listener with that stored value, so a reused holder reports the row it currently
 * shows.
 */
package com.edmodo.app.page.todo.event

import com.edmodo.androidlibrary.databinding.RemindParticipantsListItemBinding
import com.edmodo.app.model.datastructure.planner.EventOptionItem
import com.edmodo.library.ui.adapter.BaseViewHolder

class WeekDaySelectViewHolder(
    private val binding: RemindParticipantsListItemBinding,
    private var listener: OnItemClickViewHolderListener?
) : BaseViewHolder(binding) {

    private var mPosition: Int = 0

    interface OnItemClickViewHolderListener {
        fun onItemClick(position: Int)
    }

    init {
        itemView.setOnClickListener {
            listener?.onItemClick(mPosition)
        }

        binding.rbSelect.setOnClickListener {
            listener?.onItemClick(mPosition)
        }
    }

    override fun getBinding(): RemindParticipantsListItemBinding {
        return binding
    }

    /**
     * Set item data.
     */
    fun setItem(position: Int, eventOptionItem: EventOptionItem?) {
        // The position is stored before the null check, so clicks on a row bound with no item
        // still report its current position.
        mPosition = position
        eventOptionItem ?: return

        binding.tvItemName.text = eventOptionItem.value
        binding.rbSelect.isChecked = eventOptionItem.isSelect
    }
}
