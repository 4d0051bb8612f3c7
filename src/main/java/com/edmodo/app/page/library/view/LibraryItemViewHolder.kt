/*
 * Binds one row of a library list to an Edmodo, OneDrive or Google Drive library item, or to an
 * Edmodo file that is still uploading. Each overload of init fills the thumbnail, title, info
 * line, upload controls and more button from its own item type. It stores the bound item in
 * mLibraryItem, which the click listeners set up at construction read when a click happens. Upload
 * rows store null, so row and more-button clicks do nothing for them. The row is reused, so every
 * init path must reset all the views it touches.
 */
package com.edmodo.app.page.library.view

import android.view.View
import android.widget.ImageView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.LibraryItemBinding
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.FileSizeUtil
import com.edmodo.app.util.UiUtil
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.context
import com.edmodo.library.ui.adapter.getString
import com.edmodo.library.ui.util.ImageUtil
import java.util.Date

class LibraryItemViewHolder(
    private val binding: LibraryItemBinding,
    private val mListener: LibraryItemViewHolderListener?
) :
    BaseViewHolder(binding) {

    /**
     * Returns the typed binding so callers get LibraryItemBinding rather than the base binding
     * type.
     */
    override fun getBinding(): LibraryItemBinding {
        return binding
    }

    /**
     * The item from the last non-upload bind, handed to the listener on clicks; null after an
     * upload bind or before any bind.
     */
    private var mLibraryItem: Attachable? = null

    /**
     * Callbacks to the list's owner; shouldShowMoreButton is queried on every bind, not once per
     * holder.
     */
    interface LibraryItemViewHolderListener {
        fun onLibraryItemClick(attachable: Attachable)

        fun onLibraryItemMoreClick(attachable: Attachable)

        fun onUploadRetryButtonClick(uploadItem: EdmodoLibraryItem)

        fun shouldShowMoreButton(attachable: Attachable): Boolean
    }

    init {
        // The listener reads mLibraryItem at click time, so it always acts on the item from the
        // most recent bind.
        binding.root.setOnClickListener(500L) {
            val attachable = mLibraryItem
            if (attachable != null) {
                mListener?.onLibraryItemClick(attachable)
            }
        }

        binding.ivMore.setOnClickListener(500L) {
            val attachable = mLibraryItem
            if (attachable != null) {
                mListener?.onLibraryItemMoreClick(attachable)
            }
        }
    }

    /**
     * Upload items take their own path after the thumbnail clear; all other items become the
     * clickable item.
     */
    fun init(libraryItem: EdmodoLibraryItem) {
        // Clears any image load left from a previous bind of this reused view before a new one can
        // start.
        ImageUtil.clear(context, binding.libraryItemThumbnail)

        if (libraryItem.isUploadItem) {
            initLibraryUploadItem(libraryItem)
            return
        }

        val attachable = libraryItem as Attachable
        mLibraryItem = attachable

        val fallbackDrawableId =
            AttachmentsUtil.getAttachmentDrawable(attachable, false)
        when (libraryItem.typeInt) {
            // Type 9 shows the fixed left-arrow drawable; type 1 tries a remote thumbnail; every
            // other type shows the attachment's default drawable.
            9 -> binding.libraryItemThumbnail.setImageResource(R.drawable.svg_ic_left_arrow_black)
            1 -> {
                val file = libraryItem.item
                // A wrapped item that is not a File yields an empty URL, which falls through to
                // the fallback drawable.
                val thumbUrl = if (file is File) file.thumbUrl else ""

                if (!thumbUrl.isNullOrEmpty()) {
                    ImageUtil.loadCornerImage(
                        context, thumbUrl, fallbackDrawableId,
                        ImageView.ScaleType.CENTER_CROP, UiUtil.getDimenInPixels(
                            context,
                            R.dimen.library_thumbnail_corner_radius
                        ), binding.libraryItemThumbnail
                    )
                } else {
                    binding.libraryItemThumbnail.setImageResource(fallbackDrawableId)
                }
            }
            else -> binding.libraryItemThumbnail.setImageResource(fallbackDrawableId)
        }

        // For type 4 the wrapped item's title is shown when it exists and is non-null; otherwise
        // the item's own title is used.
        if (libraryItem.typeInt == 4) {
            val collectionItem = libraryItem.item
            if (collectionItem != null && collectionItem.title != null) {
                binding.libraryItemName.text = collectionItem.title
            } else {
                binding.libraryItemName.text = libraryItem.title
            }
        } else {
            binding.libraryItemName.text = libraryItem.title
        }

        initEdmodoLibraryItemInfo(libraryItem)

        // Hides the upload controls a recycled upload row may have left visible.
        binding.frameLayoutRetryLoading.visibility = View.GONE
        binding.buttonRetryUpload.visibility = View.GONE
        binding.progressBarUploading.visibility = View.GONE

        // The more button shows only when a listener exists and it returns true for this item.
        binding.ivMore.visibility = if ((mListener != null && mListener
                .shouldShowMoreButton(attachable)
        )
        ) View.VISIBLE else View.GONE
    }

    /**
     * Shows upload progress or failure; clicks on the row and more button are disabled by clearing
     * mLibraryItem.
     */
    private fun initLibraryUploadItem(uploadItem: EdmodoLibraryItem) {
        mLibraryItem = null

        // Without a local file, the thumbnail, name and progress keep whatever the previous bind
        // left.
        val localFile = uploadItem.localFile
        if (localFile != null) {
            binding.libraryItemThumbnail.setImageResource(
                AttachmentsUtil.getDrawableForFileName(
                    localFile.originalFilename, false
                )
            )
            binding.libraryItemName.text = localFile.originalFilename
            binding.progressBarUploading.progress = localFile.uploadPercentage
        }
        binding.libraryItemInfo.visibility = View.VISIBLE
        binding.ivMore.visibility = View.GONE
        // Status 0 is shown as uploading with a progress bar; any other status is shown as failed
        // and is then normalised to 1.
        if (uploadItem.status == 0) {
            binding.libraryItemInfo.setText(R.string.uploading)
            binding.frameLayoutRetryLoading.visibility = View.VISIBLE
            binding.buttonRetryUpload.visibility = View.GONE
            binding.progressBarUploading.visibility = View.VISIBLE
        } else {
            binding.libraryItemInfo.setText(R.string.failed)
            binding.frameLayoutRetryLoading.visibility = View.VISIBLE
            binding.buttonRetryUpload.visibility = View.VISIBLE
            binding.progressBarUploading.visibility = View.GONE
            binding.progressBarUploading.progress = 0
            uploadItem.status = 1
            // Retry marks the item uploading, zeroes its percentage and rebinds it, so the row
            // shows the uploading state before the listener restarts the upload. Each failed bind
            // installs a fresh listener capturing that bind's item.
            binding.buttonRetryUpload.setOnClickListener(2000L) {
                uploadItem.status = 0
                uploadItem.localFile?.uploadPercentage = 0
                init(uploadItem)
                mListener?.onUploadRetryButtonClick(uploadItem)
            }
        }
    }

    fun init(item: OneDriveLibraryItem) {
        val attachable = item as Attachable
        mLibraryItem = attachable
        val defaultDrawable = AttachmentsUtil.getAttachmentDrawable(
            attachable, false
        )
        // Type 1 shows size and date; type 0 shows only the date by passing size 0; type 2 shows
        // the left-arrow drawable and no info line.
        when (item.type) {
            1 -> {
                binding.libraryItemThumbnail.setImageResource(defaultDrawable)
                setInfoString(item.size, item.lastModifiedDateTime)
            }

            0 -> {
                binding.libraryItemThumbnail.setImageResource(defaultDrawable)
                setInfoString(0, item.lastModifiedDateTime)
            }

            2 -> {
                binding.libraryItemThumbnail.setImageResource(R.drawable.svg_ic_left_arrow_black)
                binding.libraryItemInfo.visibility = View.GONE
            }

            else -> {}
        }

        binding.libraryItemName.text = item.title
        binding.frameLayoutRetryLoading.visibility = View.GONE
        binding.buttonRetryUpload.visibility = View.GONE
        binding.progressBarUploading.visibility = View.GONE

        binding.ivMore.visibility = if ((mListener != null && mListener
                .shouldShowMoreButton(attachable)
        )
        ) View.VISIBLE else View.GONE
    }

    /**
     * Unlike the other overloads, the more button and title are set before the thumbnail is
     * cleared and chosen.
     */
    fun init(item: GoogleDriveLibraryItem) {
        val attachable = item as Attachable
        mLibraryItem = attachable
        binding.libraryItemName.text = item.title
        binding.frameLayoutRetryLoading.visibility = View.GONE
        binding.buttonRetryUpload.visibility = View.GONE
        binding.progressBarUploading.visibility = View.GONE
        binding.ivMore.visibility = if ((mListener != null && mListener.shouldShowMoreButton(attachable))) View.VISIBLE else View.GONE

        ImageUtil.clear(context, binding.libraryItemThumbnail)
        val defaultDrawable = AttachmentsUtil.getAttachmentDrawable(
            attachable, false
        )

        // Only type 1 loads a remote thumbnail; types 2 and 10 use the default drawable but still
        // show size and date.
        when (item.type) {
            2, 10 -> {
                binding.libraryItemThumbnail.setImageResource(defaultDrawable)
                setInfoString(item.fileSize, item.modifiedDate)
            }

            1 -> {
                val thumbnailUrl = item.thumbnailUrl
                // A null or empty thumbnail URL uses the default drawable instead of a remote
                // load.
                if (thumbnailUrl.isNullOrEmpty()) {
                    binding.libraryItemThumbnail.setImageResource(defaultDrawable)
                } else {
                    ImageUtil.loadCornerImage(
                        context,
                        item.thumbnailUrl,
                        defaultDrawable,
                        ImageView.ScaleType.CENTER_CROP,
                        UiUtil.getDimenInPixels(
                            context,
                            R.dimen.library_thumbnail_corner_radius
                        ),
                        binding.libraryItemThumbnail
                    )
                }

                setInfoString(item.fileSize, item.modifiedDate)
            }

            0 -> {
                binding.libraryItemThumbnail.setImageResource(defaultDrawable)
                setInfoString(0, item.modifiedDate)
            }

            3 -> {
                binding.libraryItemThumbnail.setImageResource(R.drawable.svg_ic_left_arrow_black)
                binding.libraryItemInfo.visibility = View.GONE
            }
        }

    }

    /**
     * Picks the info line for an Edmodo item by typeInt, recursing at most through wrapped items
     * of type 7 or 8.
     */
    private fun initEdmodoLibraryItemInfo(item: EdmodoLibraryItem) {
        when (item.typeInt) {
            1 -> {
                // For type 1 the wrapped item must be a File or null, or this cast throws; a null
                // file counts as size 0, so only the date is shown.
                val file = item.item as File?
                setInfoString(file?.size ?: 0L, item.modifiedAt)
            }

            7, 8 -> {
                // Types 7 and 8 must wrap an EdmodoLibraryItem or null; with null, the info line
                // is not changed.
                val collectionItem = item.item as EdmodoLibraryItem?
                if (collectionItem != null) {
                    // A wrapped item of type 0 shows owner and date, e.g. creator "Ann Lee" with a
                    // date gives owner_modified_ddd filled with "Ann Lee" and the formatted date.
                    if (collectionItem.typeInt == 0) {
                        val creatorName = getCreatorName(item)
                        if (creatorName.isNotEmpty() && item.modifiedAt != null) {
                            setItemInfo(
                                getString(
                                    R.string.owner_modified_ddd,
                                    creatorName, getDateString(item.modifiedAt)
                                )
                            )
                        } else {
                            // Without a creator name or date, this falls back to a date-only line,
                            // or hides the line when the date is null.
                            setInfoString(0, item.modifiedAt)
                        }
                    } else {
                        // Show the info of the wrapped item instead.
                        initEdmodoLibraryItemInfo(collectionItem)
                    }
                }
            }

            9 -> binding.libraryItemInfo.visibility =
                View.GONE
            else -> setInfoString(0, item.modifiedAt)
        }
    }

    /**
     * Size 2048 with a date fills modified_ddd_and_size with the date and FileSizeUtil's text for
     * 2048; size 0 or less with a date fills modified_ddd; a null date hides the line whatever the
     * size.
     */
    private fun setInfoString(fileSize: Long, modificationDate: Date?) {
        if (fileSize > 0 && modificationDate != null) {
            setItemInfo(
                getString(
                    R.string.modified_ddd_and_size,
                    getDateString(modificationDate),
                    FileSizeUtil.formatSize(fileSize)
                )
            )
        } else if (modificationDate != null) {
            setItemInfo(
                context.getString(
                    R.string.modified_ddd,
                    getDateString(modificationDate)
                )
            )
        } else {
            binding.libraryItemInfo.visibility = View.GONE
        }
    }

    /**
     * Always makes the line visible, undoing a GONE set by an earlier bind of this view.
     */
    private fun setItemInfo(info: String) {
        binding.libraryItemInfo.text = info
        binding.libraryItemInfo.visibility = View.VISIBLE
    }

    /**
     * Returns an empty string for a null date or when DateUtil gives null, so format strings never
     * receive null.
     */
    private fun getDateString(date: Date?): String {
        if (date == null) {
            return ""
        }
        return DateUtil.getLibraryDateString(date) ?: ""
    }

    /**
     * Joins the first and last names with a space added before the last name. For example, first
     * "Ann" and last null gives "Ann", and first null and last "Lee" gives " Lee".
     */
    private fun getCreatorName(item: EdmodoLibraryItem): String {
        val result = StringBuilder()

        val creator = item.creator
        if (creator != null) {
            if (creator.firstName != null) {
                result.append(creator.firstName)
            }

            if (creator.lastName != null) {
                result.append(" ").append(creator.lastName)
            }
        }
        return result.toString()
    }

    companion object {
        @JvmField
        val ITEM_LAYOUT_ID: Int = R.layout.library_item
    }
}
