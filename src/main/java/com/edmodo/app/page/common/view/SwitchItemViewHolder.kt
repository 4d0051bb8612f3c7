/*
 * Binds a row with a label from a string resource and a toggle switch. User toggles are reported
 * to the caller, and a tap anywhere on the row flips the switch.
 */
package com.edmodo.app.page.common.view

import android.widget.CompoundButton
import androidx.annotation.StringRes
import com.edmodo.androidlibrary.databinding.ListItemSwitchBinding
import com.edmodo.library.ui.adapter.BaseViewHolder

/**
 * ViewHolder for list item with a title text and a toggle switch.
 */
class SwitchItemViewHolder(
    private val binding: ListItemSwitchBinding
) : BaseViewHolder(binding) {

    override fun getBinding(): ListItemSwitchBinding = binding

    fun setViews(
        @StringRes labelResId: Int,
        isEnabled: Boolean,
        onCheckedChangeListener: (CompoundButton, isChecked: Boolean) -> Unit
    ) {
        // Clearing the listener before setting isChecked stops a recycled row from reporting the
        // restored state to the old callback as if the user had changed it.
        binding.switchToggle.setOnCheckedChangeListener(null)
        binding.textViewLabel.setText(labelResId)
        binding.switchToggle.isChecked = isEnabled
        binding.switchToggle.apply {
            setOnCheckedChangeListener { buttonView, isChecked ->
                onCheckedChangeListener(buttonView, isChecked)
            }
        }
        binding.root.setOnClickListener {
            // performClick toggles the switch, so the change goes through the listener set above.
            binding.switchToggle.performClick()
        }
    }
}
