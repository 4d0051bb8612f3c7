/*
 * Binds a row with a label and a checkbox. A tap anywhere on the row toggles the box, and the new
 * state is reported together with the holder's current adapter position.
 */
package com.edmodo.app.page.common.view

import android.widget.CompoundButton

import com.edmodo.androidlibrary.databinding.TextCheckboxItemBinding
import com.edmodo.library.ui.adapter.BaseViewHolder

class TextCheckBoxViewHolder(binding: TextCheckboxItemBinding) : BaseViewHolder(binding) {
    private val binding: TextCheckboxItemBinding = binding

    override fun getBinding(): TextCheckboxItemBinding = binding

    fun setViews(labelStr: String, checked: Boolean, onCheckedChangeListener: ((CompoundButton, Boolean, Int) -> Unit)? = null) {
        // The old listener is removed first so that setting isChecked on a recycled row does not
        // fire the previous row's callback.
        binding.cbCheck.setOnCheckedChangeListener(null)
        binding.tvLabel.text = labelStr
        binding.cbCheck.isChecked = checked
        binding.cbCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckedChangeListener?.invoke(buttonView, isChecked, adapterPosition)
        }

        binding.root.setOnClickListener {
            binding.cbCheck.performClick()
        }
    }
}
