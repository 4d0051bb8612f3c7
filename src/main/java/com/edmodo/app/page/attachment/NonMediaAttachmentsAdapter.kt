/*
 * RecyclerView adapter that shows the non-null attachments of a list with AttachmentViewHolder, in
 * a large or small layout. setList replaces the data and redraws everything. A change notified
 * with the UPLOAD_PAYLOADS payload takes a partial bind that refreshes only a LocalFile's upload
 * indicator. Upload state comes from the optional callback; with no callback, nothing is shown as
 * uploading.
 */
package com.edmodo.app.page.attachment

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.util.ViewUtil

class NonMediaAttachmentsAdapter(
    private val isLargeItem: Boolean, private val mCallback: AttachmentViewHolder.AttachmentViewHolderListener?
) : RecyclerView.Adapter<AttachmentViewHolder>() {

    private val nonMediaAttachments: MutableList<Attachable> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        val view: View = ViewUtil.inflateView(
            if (isLargeItem) AttachmentViewHolder.ITEM_LAYOUT_ID else AttachmentViewHolder.ITEM_LAYOUT_ID_SMALL,
            parent
        )
        return AttachmentViewHolder(
            view,
            mCallback,
            6
        )
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder,
                                  position: Int,
                                  payloads: MutableList<Any>) {
        val attachable: Attachable? = getItem(position)
        // Only the first payload is examined. Any other payload, or an item that is not a
        // LocalFile, falls through to super, which runs the full two-argument bind.
        val payload = payloads.getOrNull(0)
        if (NonMediaAttachmentsViewHolder.UPLOAD_PAYLOADS == payload &&
            attachable is LocalFile) {
            val uploadPercentage = attachable.uploadPercentage
            val isUploading = if (mCallback != null) {
                    mCallback.isMediaItemUploading(attachable)
            } else false

            holder.setLoadingContainerVisibility(isUploading, uploadPercentage)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        val attachable: Attachable? = getItem(position)
        val uploadPercentage: Int
        val isUploading: Boolean
        // Only LocalFile items can be uploading; every other item gets -1 and false, so its
        // loading container is hidden.
        if (attachable is LocalFile) {
            uploadPercentage = attachable.uploadPercentage
            isUploading = mCallback?.isMediaItemUploading(attachable) ?: false
        } else {
            uploadPercentage = -1
            isUploading = false
        }

        holder.setAttachment(attachable)
        holder.setLoadingContainerVisibility(isUploading, uploadPercentage)
    }

    override fun getItemCount(): Int {
        return nonMediaAttachments.size
    }

    fun setList(attachables: List<Attachable?>?) {
        nonMediaAttachments.clear()
        // Nulls are dropped and a null list empties the adapter, so no position ever holds null;
        // getItem still returns null for a position past the end.
        nonMediaAttachments.addAll(attachables?.filterNotNull() ?: emptyList())
        notifyDataSetChanged()
    }

    private fun getItem(position: Int): Attachable? = nonMediaAttachments.getOrNull(position)

    /**
     * Matches by equals and returns -1 when the item is absent; NonMediaAttachmentsViewHolder
     * relies on that -1 to skip unknown items.
     */
    fun indexOf(attachable: Attachable?): Int = nonMediaAttachments.indexOf(attachable)
}
