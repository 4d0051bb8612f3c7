/*
 * Feeds a list of media attachments to MediaItemViewHolder rows and sits between those rows and an
 * outer listener. Each holder gets the adapter itself as its listener; selection events first let
 * the outer listener intercept using the whole list, while removal and upload-state queries pass
 * straight through. Callers set the list with setMediaAttachments and can then send the
 * UPLOAD_PAYLOADS payload to refresh only a row's progress bar instead of rebinding it.
 */
package com.edmodo.app.page.stream.detail.views

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.core.ExceptionLogUtil

/**
 * Adapter that handles a list of media attachments.
 */
class MediaAttachmentsAdapter(
        private val mListener: MediaItemViewHolder.MediaItemViewHolderListener?,
        private val isLargeItem: Boolean,
        private var mFileDeletionAllowed: Boolean
) : RecyclerView.Adapter<MediaItemViewHolder>(), MediaItemViewHolder.MediaItemViewHolderListener {

    /**
     * Never holds nulls; replaced only through setMediaAttachments.
     */
    private var mMediaAttachments = listOf<Attachable>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaItemViewHolder {
        // One size applies to every row; viewType is not consulted.
        val layoutResId = if (isLargeItem) {
            MediaItemViewHolder.LAYOUT_ID_RECT_LARGE
        } else {
            MediaItemViewHolder.LAYOUT_ID_RECT_SMALL
        }
        val view = ViewUtil.inflateView(layoutResId, parent)

        // Passing the adapter as the holder's listener routes every row event through the
        // overrides below.
        return MediaItemViewHolder(view, false, this)
    }

    override fun onBindViewHolder(holder: MediaItemViewHolder, position: Int, payloads: MutableList<Any>) {
        val media = mMediaAttachments[position]

        // if there is an upload progress payload, update the media progress and return
        if (UPLOAD_PAYLOADS == payloads.getOrNull(0) && media is LocalFile) {
            // With no outer listener nothing counts as uploading, so the progress bar is hidden.
            val shouldShowProgress = mListener != null && mListener.isMediaItemUploading(media)
            holder.setLoadingProgressBarVisibility(shouldShowProgress, media.uploadPercentage)
        } else {
            // else go through the normal binding
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(holder: MediaItemViewHolder, position: Int) {
        val media = mMediaAttachments[position]
        // LocalFile is tested before File; any other type is logged and the holder keeps whatever
        // it showed before.
        if (media is LocalFile) {
            val isUploading = mListener != null && mListener.isMediaItemUploading(media)
            holder.setItem(media, false, isUploading, mFileDeletionAllowed)
        } else if (media is File) {
            holder.setItem(media, mFileDeletionAllowed)
        } else {
            ExceptionLogUtil.log(IllegalArgumentException("Invalid media attachable type:$media"))
        }
    }

    override fun getItemCount() = mMediaAttachments.size

    fun setMediaAttachments(mediaAttachments: List<Attachable?>?) {
        // Nulls are dropped and a null list becomes empty, so positions refer to the filtered
        // list; no notify call is made here.
        mMediaAttachments = mediaAttachments?.filterNotNull() ?: emptyList()
    }

    fun setFileDeletionAllowed(fileDeletionAllowed: Boolean) {
        // Only rows bound after this call see the new value.
        mFileDeletionAllowed = fileDeletionAllowed
    }

    override fun onMediaItemSelected(position: Int, localFile: LocalFile?) {
        mListener?.apply {
            // A true return from onInterceptMediaItemSelected consumes the selection and skips the
            // outer per-item callback.
            if (!onInterceptMediaItemSelected(position, mMediaAttachments)) {
                onMediaItemSelected(position, localFile)
            }
        }
    }

    override fun onMediaItemSelected(position: Int, file: File?) {
        mListener?.apply {
            if (!onInterceptMediaItemSelected(position, mMediaAttachments)) {
                onMediaItemSelected(position, file)
            }
        }
    }

    override fun onMediaItemRemoved(localFile: LocalFile?) {
        mListener?.onMediaItemRemoved(localFile)
    }

    override fun onMediaItemRemoved(file: File?) {
        mListener?.onMediaItemRemoved(file)
    }

    override fun isMediaItemUploading(localFile: LocalFile?): Boolean =
            mListener != null && mListener.isMediaItemUploading(localFile)

    companion object {
        // Compared against the first payload in onBindViewHolder to choose a progress-only update.
        const val UPLOAD_PAYLOADS = "upload_percentage"
    }
}
