/*
 * Binds one library item into a selectable row, asking the listener whether the item has child
 * folders and whether it may be selected. A row with child folders stays enabled and opens the
 * folder when clicked. Any other row toggles its selected state when clicked and reports the
 * change. Rows that cannot be selected are disabled and covered by the disable overlay.
 */
package com.edmodo.app.page.library.view

import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SelectLibraryItemBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.context
import com.edmodo.library.ui.util.ImageUtil

class SelectFolderItemViewHolder(
    private val binding: SelectLibraryItemBinding,
    listener: LibraryItemViewHolderListener?,
    val isSingleSelect: Boolean = false
) : BaseViewHolder(binding) {

    private val mListener = listener

    override fun getBinding(): SelectLibraryItemBinding = binding

    interface LibraryItemViewHolderListener {

        fun onLibraryItemSelectStateChange(
            libraryItem: Attachable,
            selected: Boolean)

        fun goToChildFolder(libraryItem: Attachable)

        fun hasChildFolder(libraryItem: Attachable): Boolean

        fun canSelect(libraryItem: Attachable): Boolean
    }

    fun init(libraryItem: EdmodoLibraryItem) = with(binding) {
        // The holder can be reused for another item, so the old thumbnail is cleared before the
        // new one is set.
        ImageUtil.clear(context, libraryItemThumbnail)

        val hasChildFolder = mListener?.hasChildFolder(libraryItem) ?: false
        // Rows with child folders count as selectable so they stay enabled for navigation; with no
        // listener both values are false and the row is disabled.
        val canSelect = if (!hasChildFolder) mListener?.canSelect(libraryItem) ?: false else true

        root.isSelected = libraryItem.isSelected
        root.isEnabled = canSelect
        viewDisable.visibility = if (!canSelect) View.VISIBLE else View.GONE

        root.setOnClickListener(500L) {
            // Clicks do nothing when the wrapped item is null.
            libraryItem.item ?: return@setOnClickListener

            if (hasChildFolder) {
                mListener?.goToChildFolder(libraryItem)
            } else {
                // The view's selected state is flipped first and then copied into the model, so
                // the listener gets an item that already matches the row.
                root.isSelected = !root.isSelected
                libraryItem.isSelected = root.isSelected
                mListener?.onLibraryItemSelectStateChange(libraryItem, root.isSelected)
            }
        }

        libraryItemThumbnail.setImageResource(AttachmentsUtil.getEdmodoLibraryItemDrawable(libraryItem))
        // When there is no title, type 4 and type 5 get their own untitled strings and all other
        // types get the generic one.
        libraryItemName.text = libraryItem.title ?: getEdmodoItemDefaultName(libraryItem.typeInt)
        ivArrow.visibility = if (hasChildFolder) View.VISIBLE else View.GONE
        // The info line is always hidden in this row.
        libraryItemInfo.visibility = View.GONE
    }

    private fun getEdmodoItemDefaultName(type: Int): String =
        when (type) {
            4 -> Edmodo.getStringById(R.string.untitled_assignment)
            5 -> Edmodo.getStringById(R.string.untitled_quiz)
            else -> Edmodo.getStringById(R.string.untitled)
        }
}
