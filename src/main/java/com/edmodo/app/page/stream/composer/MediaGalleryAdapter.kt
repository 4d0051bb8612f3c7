/*
 * Binds the rows of a MediaStore cursor to square media cells. It turns each row into a Uri: on
 * Android Q and later, a content Uri built from the row's _ID and media type; on earlier versions,
 * a file-scheme Uri built from the DATA path. It then asks the listener for a cached LocalFile for
 * that Uri. On a miss it creates one and hands it back to be cached with the row's position. The
 * selected state also comes from the listener, so the adapter keeps no state of its own beyond its
 * collaborators.
 */
package com.edmodo.app.page.stream.composer

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.ViewGroup

import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.RecyclerViewCursorAdapter

class MediaGalleryAdapter(
    private val mContext: Context,
    private val mMediaItemViewHolderListener: MediaItemViewHolder.MediaItemViewHolderListener,
    private val mMediaGalleryAdapterListener: MediaGalleryAdapterListener
) : RecyclerViewCursorAdapter<MediaItemViewHolder>() {

    /**
     * Implemented by the host, which owns the LocalFile cache and the selection, so both outlive
     * rebinding and cursor swaps.
     */
    interface MediaGalleryAdapterListener {

        fun isSelectedItem(uri: Uri?): Boolean

        fun setCachedLocalFile(localFile: LocalFile?, position: Int)

        fun getCachedLocalFile(uri: Uri?): LocalFile?
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MediaItemViewHolder {
        val view = ViewUtil.inflateView(
            MediaItemViewHolder.LAYOUT_ID_SQUARE,
            parent
        )
        return MediaItemViewHolder(
            view,
            true,
            mMediaItemViewHolderListener
        )
    }

    override fun onBindViewHolder(
        holder: MediaItemViewHolder,
        cursor: Cursor?
    ) {
        if (cursor == null) {
            return
        }
        // Stays null when the media type is neither image nor video, or when the MEDIA_TYPE column
        // is absent (the index is -1, so the type becomes -1 and falls to the else branch).
        val uri: Uri?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val idIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)
            val mediaTypeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)
            uri = when (val mediaType =
                if (mediaTypeIndex >= 0) cursor.getInt(mediaTypeIndex) else -1) {
                MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE ->
                    ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cursor.getLong(idIndex)
                    )
                MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ->
                    ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        cursor.getLong(idIndex)
                    )
                else -> {
                    // we already filtered out media types other than image and video
                    null
                }
            }
        } else {
            // Before Q the row's absolute file path in DATA becomes the Uri, so pre-Q and Q+ Uris
            // for the same item differ in form.
            val pathIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            uri = FileUtil.addFileScheme(cursor.getString(pathIndex))
        }
        // The cache is keyed by Uri, so a row rebinding after scrolling reuses its LocalFile
        // instead of creating a new one. The cursor position stored on a miss is this row's
        // adapter position, which later lets a single cell be refreshed.
        val cachedLocalFile = mMediaGalleryAdapterListener.getCachedLocalFile(uri)
            ?: // Create the object if it's not cached yet
            AttachmentsUtil.createLocalFile(mContext, uri, false)
                .also {
                    // Cache the LocalFile object together with its adapter position
                    mMediaGalleryAdapterListener.setCachedLocalFile(it, cursor.getPosition())
                }
        holder.setItem(
            cachedLocalFile,
            mMediaGalleryAdapterListener.isSelectedItem(uri),
            false,
            false
        )
    }
}
