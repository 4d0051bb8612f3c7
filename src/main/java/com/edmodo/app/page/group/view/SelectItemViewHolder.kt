/*
 * Binds a selection row: a label, the currently selected value and a click listener on the whole
 * row. The overload that takes a resource id turns it into a string and then uses the String
 * version. The arrow can be hidden separately.
 */
package com.edmodo.app.page.group.view

import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ListItemSelectItemBinding
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.getString

class SelectItemViewHolder(private val binding: ListItemSelectItemBinding) : BaseViewHolder(binding) {
    override fun getBinding(): ListItemSelectItemBinding = binding

    /**
     * The selected value is looked up as a string resource and passed to the String overload.
     */
    fun setViews(labelResId: Int, selectedItemResId: Int, onClickListener: View.OnClickListener) {
        setViews(labelResId, getString(selectedItemResId), onClickListener)
    }

    fun setViews(labelResId: Int, selectedItem: String?, onClickListener: View.OnClickListener?) {
        // A label id of 0 means no label, so the text is cleared instead of being looked up as a
        // resource.
        if (labelResId != 0) {
            binding.textViewLabel.setText(labelResId)
        } else {
            binding.textViewLabel.text = ""
        }
        binding.textViewSelectedItem.text = selectedItem
        // Passing a null listener removes any click handler left from the previous binding.
        binding.root.setOnClickListener(onClickListener)
    }

    fun setArrowVisible(isVisible: Boolean) {
        // INVISIBLE keeps the arrow's space, so the text layout does not shift when the arrow is
        // hidden.
        binding.imageViewArrow.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    companion object {
        val LAYOUT_ID = R.layout.list_item_select_item
    }
}
