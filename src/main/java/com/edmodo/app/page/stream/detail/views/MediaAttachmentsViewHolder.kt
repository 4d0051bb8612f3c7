/*
 * Shows a horizontal, spaced row of attachment tiles and feeds it from one list that the holder
 * owns. Each setter clears and refills that list, hands it to MediaAttachmentsAdapter, then forces
 * a full redraw. The two update callbacks find an attachment's position in that same list and
 * redraw only that row. They therefore do nothing until a setter has loaded a list containing an
 * equal item.
 */
package com.edmodo.app.page.stream.detail.views

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.itemdecoration.SpacingItemDecoration

/** View holder for the recycler view containing media attachments.  */
class MediaAttachmentsViewHolder(
    itemView: View,
    listener: MediaItemViewHolder.MediaItemViewHolderListener?,
    largeItem: Boolean,
    defaultShowFileDeletion: Boolean
) : RecyclerView.ViewHolder(itemView) {

    private val mRecyclerView: RecyclerView = itemView.findViewById(R.id.recyclerViewMediaAttachments)
    private val mListener: MediaItemViewHolder.MediaItemViewHolderListener?
    private val mAdapter: MediaAttachmentsAdapter
    /**
     * The same list instance is always passed to the adapter; setters clear and refill it rather
     * than replacing it, and lookups rely on its equals-based indexOf.
     */
    private val mMediaAttachments = mutableListOf<Attachable>()

    init {
        mRecyclerView.layoutManager = LinearLayoutManager(
            mRecyclerView.context, LinearLayoutManager.HORIZONTAL, false
        )

        // getDimension returns pixels as a float; toInt truncates it to whole pixels for the gap
        // between tiles.
        val spacingWidth = mRecyclerView.context.resources
            .getDimension(R.dimen.guide_spacing_8).toInt()
        mRecyclerView.addItemDecoration(SpacingItemDecoration(spacingWidth))

        mListener = listener
        mAdapter = MediaAttachmentsAdapter(listener, largeItem, defaultShowFileDeletion)
        mRecyclerView.adapter = mAdapter
    }

    fun toggleVisibility(isVisible: Boolean) {
        if (isVisible) {
            mRecyclerView.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the empty row takes no space in the layout.
            mRecyclerView.visibility = View.GONE
        }
    }

    fun clearAttachments() {
        mMediaAttachments.clear()
        mAdapter.setMediaAttachments(mMediaAttachments)
        mAdapter.notifyDataSetChanged()
    }

    fun setAttachments(mediaAttachments: List<Attachable>) {
        mMediaAttachments.clear()
        mMediaAttachments.addAll(mediaAttachments)
        mAdapter.setMediaAttachments(mMediaAttachments)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * A null list is treated as empty through orEmpty, so setFiles(null) ends in the same state as
     * clearAttachments.
     */
    fun setFiles(mediaAttachments: List<File>?) {
        mMediaAttachments.clear()
        mMediaAttachments.addAll(mediaAttachments.orEmpty())
        mAdapter.setMediaAttachments(mMediaAttachments)
        mAdapter.notifyDataSetChanged()
    }

    fun setLocalFiles(mediaAttachments: List<LocalFile>?) {
        mMediaAttachments.clear()
        mMediaAttachments.addAll(mediaAttachments.orEmpty())
        mAdapter.setMediaAttachments(mMediaAttachments)
        mAdapter.notifyDataSetChanged()
    }

    fun setFileDeletionAllowed(fileDeletionAllowed: Boolean) {
        mAdapter.setFileDeletionAllowed(fileDeletionAllowed)
    }

    fun onMediaAttachmentUploadPercentageUpdated(attachment: Attachable?) {
        if (attachment == null) {
            return
        }

        // indexOf compares with equals and gives -1 when the attachment is not in the current
        // list, or the first match when there are duplicates.
        val position = mMediaAttachments.indexOf(attachment)
        if (position >= 0) {
            // The payload reaches the adapter's onBindViewHolder payload list, so this progress
            // tick can be told apart from the full rebind sent by onMediaAttachmentUpdated.
            mAdapter.notifyItemChanged(position, "upload_percentage")
        }
    }

    fun onMediaAttachmentUpdated(attachment: Attachable?) {
        if (attachment == null) {
            return
        }

        val position = mMediaAttachments.indexOf(attachment)
        if (position >= 0) {
            mAdapter.notifyItemChanged(position)
        }
    }

    companion object {
        val LAYOUT_ID = R.layout.media_attachments_item

        /**
         * Inflates LAYOUT_ID, adds it at the end of parent and returns the holder for it.
         */
        @JvmStatic
        fun create(
            parent: ViewGroup,
            listener: MediaItemViewHolder.MediaItemViewHolderListener?,
            largeItem: Boolean,
            defaultShowFileDeletion: Boolean
        ): MediaAttachmentsViewHolder {
            val itemView = ViewUtil.inflateView(LAYOUT_ID, parent)
            parent.addView(itemView)
            return MediaAttachmentsViewHolder(itemView, listener, largeItem, defaultShowFileDeletion)
        }
    }
}
