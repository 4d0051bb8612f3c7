/*
 * Binds one attachment as a file icon. It forwards the attachment, edit mode and loading state to
 * the icon view, and sends icon clicks and remove requests to the shared list callback.
 */
package com.edmodo.library.ui.attachments.holder

import com.edmodo.app.model.datastructure.Attachment
import com.edmodo.library.ui.attachments.callback.EdmAttachmentListCallback
import com.edmodo.library.ui.databinding.EdmFileIconListItemBinding

/**
 * Shows an attachment as a file icon in the attachment list.
 * @see [bindView]
 * @see [isLoading]
 */
class EdmAttachmentFileIconViewHolder(
    private val binding: EdmFileIconListItemBinding,
    private val listener: EdmAttachmentListCallback?
) : EdmAttachmentStateViewHolder<Attachment>(binding) {

    override fun getBinding(): EdmFileIconListItemBinding = binding

    /**
     * Every property is set again on each bind because the holder is reused for different rows;
     * the loading state comes from isLoading() in the base holder.
     */
    override fun bindView(attachment: Attachment?, editMode: Boolean) {
        binding.edmFileIconView.fileIcon = attachment
        binding.edmFileIconView.editMode = editMode
        binding.edmFileIconView.isLoading = isLoading
        binding.edmFileIconView.setOnClickListener {
            listener?.onFileIconClick(attachment)
        }
        // The callback doubles as the icon's remove listener because it extends
        // EdmFileIconRemoveListener.
        binding.edmFileIconView.edmFileIconRemoveListener = listener
    }
}
