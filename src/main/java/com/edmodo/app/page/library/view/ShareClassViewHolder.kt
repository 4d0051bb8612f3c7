/*
 * Renders one group membership row with a selection tick, a title and a color swatch, and toggles
 * the item's selected flag when the row is tapped.
 */
package com.edmodo.app.page.library.view

import android.view.View

import com.edmodo.androidlibrary.databinding.ShareClassItemBinding
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.setColor
import com.edmodo.library.ui.adapter.BaseViewHolder

class ShareClassViewHolder(private val binding: ShareClassItemBinding,
        val listener: GroupSelectStateChangeListener) : BaseViewHolder(binding) {

    override fun getBinding(): ShareClassItemBinding {
        return binding
    }

    fun bind(item: GroupMembership?) {
        // For a null item the row keeps its earlier text and its earlier click listener.
        if (null == item) {
            return
        }

        // The lambda captures this item, so each bind replaces the previous handler. A tap flips
        // isSelected on the shared model object, updates the tick right away and then reports the
        // changed item.
        binding.root.setOnClickListener {
            item.isSelected = !item.isSelected
            binding.ivTick.visibility = if (item.isSelected) View.VISIBLE else View.GONE
            listener.onGroupSelectStateChanged(item)
        }

        // This is set on every bind because a recycled view would otherwise show the previous
        // row's tick.
        binding.ivTick.visibility = if (item.isSelected) View.VISIBLE else View.GONE

        // Small groups show the parent group name as a subtitle and use the small-group swatch.
        // Classes hide the subtitle and use the class swatch, so only one swatch is ever visible.
        if (item.isSmallGroup) {
            binding.tvSubTitle.visibility = View.VISIBLE
            binding.viewSmallGroupColor.visibility = View.VISIBLE
            binding.viewClassColor.visibility = View.GONE
            binding.tvSubTitle.text = item.group?.parentGroupName
            binding.tvTitle.text = item.groupName
            item.setColor(binding.viewSmallGroupColor)
        } else {
            binding.tvSubTitle.visibility = View.GONE
            binding.viewSmallGroupColor.visibility = View.GONE
            binding.viewClassColor.visibility = View.VISIBLE
            binding.tvTitle.text = item.groupName
            item.setColor(binding.viewClassColor)
        }
    }

    interface GroupSelectStateChangeListener {
        fun onGroupSelectStateChanged(item: GroupMembership)
    }
}
