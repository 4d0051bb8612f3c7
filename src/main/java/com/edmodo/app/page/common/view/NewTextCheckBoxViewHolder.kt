/*
 * Binds a row with a label and a checkbox, reports check changes to the caller with the row's
 * adapter position, and lets a tap anywhere on the row toggle the box.
 */
package com.edmodo.app.page.common.view

import android.widget.CompoundButton
import com.edmodo.androidlibrary.databinding.FilterCheckboxItemBinding
import com.edmodo.library.ui.adapter.BaseViewHolder

/**
 * ViewHolder for the list item with a label text and a checkbox in a [RecyclerView] list.
 * Clicking the root view performs a click on the checkbox.
 */
class NewTextCheckBoxViewHolder(
    private val binding: FilterCheckboxItemBinding
) : BaseViewHolder(binding) {
    override fun getBinding(): FilterCheckboxItemBinding = binding

    fun setViews(
        labelStr: String,
        checked: Boolean,
        onCheckedChangeListener: ((buttonView: CompoundButton, isChecked: Boolean, position: Int) -> Unit)? = null
    ) {
        // The old listener is removed first so that restoring isChecked on a recycled row does not
        // fire the previous row's callback.
        binding.cbCheck.setOnCheckedChangeListener(null)
        binding.tvLabel.text = labelStr
        binding.cbCheck.isChecked = checked
        binding.cbCheck.apply {
            // adapterPosition is read when the change happens, not at bind time.
            setOnCheckedChangeListener { buttonView, isChecked ->
                onCheckedChangeListener?.invoke(buttonView, isChecked, adapterPosition)
            }
        }
        binding.root.setOnClickListener {
            // performClick toggles the checkbox, so row taps reach the same listener.
            binding.cbCheck.performClick()
        }
    }
}
