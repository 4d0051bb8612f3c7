/*
 * Binds the get-started tours card: it sets the collapsed, expanded and completed texts on the
 * root view, forwards close and item clicks to the given listener, and feeds the list to a
 * TourItemAdapter. That adapter lives as long as the holder, so each bind replaces its data and
 * click handler instead of making a new one.
 */
package com.edmodo.app.page.stream.list.views

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.StreamLayoutToursBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.stream.tours.TourItem
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.getString

class ToursViewHolder(private val binding: StreamLayoutToursBinding) : BaseViewHolder(binding) {
    private val adapter = TourItemAdapter()
    override fun getBinding(): StreamLayoutToursBinding {
        return binding
    }

    fun bind(list: List<TourItem>?, listener: OnTourViewHolderClick?) {
        with(binding) {
            root.collapsedTitle = getString(R.string.get_started_on_edmodo_three_step)
            // The expanded title switches on Edmodo.isTeacherHomePageV2LastEnable.
            root.expandedTitle = if (Edmodo.isTeacherHomePageV2LastEnable()) {
                getString(R.string.learn_how_to_use_edmodo)
            } else {
                getString(R.string.get_started_on_edmodo)
            }
            root.completedTitle = getString(R.string.start_edmodo_adventure)
            root.completedContent = getString(R.string.start_edmodo_adventure_tip)
            root.setOnCloseClickListener {
                listener?.onCardCloseClick()
            }
            // A null or empty list leaves the adapter with no rows.
            adapter.setData(list)
            // Reassigned on every bind so item clicks reach the current listener; with a null
            // listener they do nothing.
            adapter.onItemClick = object : TourItemAdapter.OnItemClick {
                override fun onClickItem(item: TourItem) {
                    listener?.onClickTourItem(item)
                }
            }
            root.setAdapter(adapter)
        }
    }

    interface OnTourViewHolderClick {
        fun onCardCloseClick()
        fun onClickTourItem(item: TourItem)
    }
}
