/*
 * Hosts a vertical nested RecyclerView of non-media attachments and forwards data and change
 * notices to its NonMediaAttachmentsAdapter. The adapter is built once in init, after the layout
 * manager and the spacing decoration are set, and is kept for the holder's whole life.
 */
package com.edmodo.app.page.attachment

import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.itemdecoration.SpacingItemDecoration

class NonMediaAttachmentsViewHolder(
    itemView: View, callback: AttachmentViewHolder.AttachmentViewHolderListener?, largeItem: Boolean
) : RecyclerView.ViewHolder(itemView) {

    private val mAdapter: NonMediaAttachmentsAdapter

    init {
        val context = itemView.context
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerViewNonMediaAttachments)

        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // The dimension is truncated to whole pixels before it is used as the item spacing.
        val decoration = context.resources.getDimension(R.dimen.guide_spacing_8).toInt()
        recyclerView.addItemDecoration(SpacingItemDecoration(decoration))

        mAdapter = createNonMediaAttachmentsAdapter(largeItem, callback)
        recyclerView.adapter = mAdapter
    }

    private fun createNonMediaAttachmentsAdapter(
        largeItem: Boolean,
        callback: AttachmentViewHolder.AttachmentViewHolderListener?
    ): NonMediaAttachmentsAdapter = NonMediaAttachmentsAdapter(largeItem, callback)

    fun setNonMediaAttachments(attachments: List<Attachable?>?) {
        mAdapter.setList(attachments)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Notifies with UPLOAD_PAYLOADS so the adapter refreshes only the upload indicator instead of
     * rebinding the whole row; null or unknown attachables are ignored.
     */
    fun onMonMediaAttachmentsUploadPercentageUpdated(attachable: Attachable?) {
        if (attachable == null) return
        val index = mAdapter.indexOf(attachable)
        if (index >= 0) {
            mAdapter.notifyItemChanged(index, UPLOAD_PAYLOADS)
        }
    }

    /**
     * Sends no payload, so the row gets a full rebind through the adapter's two-argument
     * onBindViewHolder.
     */
    fun onMonMediaAttachmentsUpdated(attachable: Attachable?) {
        if (attachable == null) return
        val index = mAdapter.indexOf(attachable)
        if (index >= 0) {
            mAdapter.notifyItemChanged(index)
        }
    }

    companion object {
        @LayoutRes val LAYOUT_ID = R.layout.non_media_attachments_item
        /**
         * NonMediaAttachmentsAdapter compares this by equality against the first payload it
         * receives.
         */
        const val UPLOAD_PAYLOADS = "upload_percentage"

        /**
         * Inflates LAYOUT_ID, adds it at the end of parent and returns the holder for it.
         */
        @JvmStatic
        fun create(
            parent: ViewGroup,
            callback: AttachmentViewHolder.AttachmentViewHolderListener?,
            largeItem: Boolean
        ): NonMediaAttachmentsViewHolder {
            val itemView = ViewUtil.inflateView(LAYOUT_ID, parent)
            parent.addView(itemView)
            return NonMediaAttachmentsViewHolder(itemView, callback, largeItem)
        }
    }
}
