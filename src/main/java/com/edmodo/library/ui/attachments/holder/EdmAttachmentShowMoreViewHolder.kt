/*
 * Binds the "show more" row. A click anywhere on the row reports onShowMoreClick to the optional
 * callback, and the whole row is hidden while in edit mode.
 */
package com.edmodo.library.ui.attachments.holder

import android.view.View
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.attachments.callback.EdmAttachmentListCallback
import com.edmodo.library.ui.databinding.EdmShowMoreListItemBinding

class EdmAttachmentShowMoreViewHolder(
    private val binding: EdmShowMoreListItemBinding,
    private val listener: EdmAttachmentListCallback?
) : BaseViewHolder(binding) {

    override fun getBinding(): EdmShowMoreListItemBinding = binding

    fun bindView(
        maxCount: Int = -1,
        attachmentListSize: Int = 0,
        editMode: Boolean = false
    ) {
        itemView.setOnClickListener {
            listener?.onShowMoreClick()
        }
        // GONE rather than INVISIBLE, so the row takes no space in edit mode.
        itemView.visibility =
            if (editMode) View.GONE else View.VISIBLE
    }
}
