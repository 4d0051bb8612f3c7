/*
 * Binds one BottomSheetOption to a list row, showing its text and an optional start icon. Taps on
 * the row are reported to a listener together with the option bound most recently.
 */
package com.edmodo.app.widget.bottomsheet

import com.edmodo.androidlibrary.databinding.NewListSelectionBottomSheetItemBinding
import com.edmodo.library.ui.adapter.BaseViewHolder

class NewBottomSheetListItemViewHolder(
        binding: NewListSelectionBottomSheetItemBinding,
        listener: BottomSheetListItemViewHolderListener?
) : BaseViewHolder(binding) {

    private val _binding = binding

    private var mOption: BottomSheetOption? = null

    /**
     * The click listener is set once per holder and reads mOption at tap time, so a recycled row
     * reports its current option. Taps before any setOption, or with a null listener, are ignored.
     */
    init {
        binding.root.setOnClickListener {
            if (mOption != null && listener != null) {
                listener.onOptionSelected(mOption!!)
            }
        }
    }

    fun setOption(option: BottomSheetOption) {
        mOption = option
        getBinding().tvItem.text = option.text
        // Passing 0 as the resource clears the start drawable, so an icon left by an earlier
        // option on a recycled row is removed.
        if (option.drawableLeft == 0) {
            getBinding().tvItem.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            getBinding().tvItem.setCompoundDrawablesRelativeWithIntrinsicBounds(option.drawableLeft, 0, 0, 0)
        }
    }

    override fun getBinding(): NewListSelectionBottomSheetItemBinding {
        return _binding
    }

    interface BottomSheetListItemViewHolderListener {
        fun onOptionSelected(option: BottomSheetOption)
    }
}
