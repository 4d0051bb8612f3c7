/*
 * Binds a tappable row that shows a selected value under a label hint. The row's initial
 * visibility comes from the constructor.
 */
package com.edmodo.app.page.auth.step.guidance

import android.view.View

import com.edmodo.androidlibrary.databinding.LabelBorderSelectionListItemBinding
import com.edmodo.library.ui.adapter.BaseViewHolder

class LabelBorderSelectionViewHolder(
        private val binding: LabelBorderSelectionListItemBinding,
        visible: Int
) : BaseViewHolder(binding) {

    init {
        itemView.visibility = visible
    }

    override fun getBinding(): LabelBorderSelectionListItemBinding {
        return this.binding
    }

    fun setViews(
            labelResId: Int,
            selectedItem: String?,
            onClickListener: View.OnClickListener?
    ) {
        // Show the hidden field once an item has been selected
        if (itemView.visibility == View.GONE) {
            // A GONE row becomes visible only once a non-empty value is selected, and setViews
            // never hides it again.
            if (!selectedItem.isNullOrEmpty()) {
                itemView.visibility = View.VISIBLE
            }
        }



        // The label is set as a hint, so it shows only while no value is displayed.
        binding.textviewLabel.setHint(labelResId)
        binding.textviewLabel.text = selectedItem
        // A null listener leaves the row with no click handler.
        itemView.setOnClickListener(onClickListener)
    }

}
