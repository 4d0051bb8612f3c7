/*
 * Binds one attachment row. setAttachment hides the row for null; otherwise it wires the delete
 * and open clicks and fills the thumbnail, name and description according to the Attachable's
 * concrete type. setLoadingContainerVisibility shows an upload progress overlay and disables the
 * row's clicks while it is visible. Deletion is handed to the deleteAttachment lambda supplied by
 * the owner, so the holder itself never changes any list.
 */
package com.edmodo.app.page.attachment

import android.app.Activity
import android.view.View
import android.widget.ImageView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ItemNewAttachmentBinding
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.todo.agenda.AgendaAttachmentView
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.EdmodoLibraryItemUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.UiUtil
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.util.ImageUtil

import kotlin.math.max

class NewAttachmentViewHolder(
    private val binding : ItemNewAttachmentBinding,
    private val activity: Activity,
    private val previewAbility: Int,
    private val deleteAttachment: (Attachable) -> Unit
) : BaseViewHolder(binding) {

    override fun getBinding(): ItemNewAttachmentBinding {
        return binding
    }

    /**
     * Listeners are assigned again on every call because the holder is reused for different items;
     * each lambda captures the attachment from the latest bind.
     */
    fun setAttachment(attachment: Attachable?) {
        // A null attachment collapses the row and returns before any listener, icon or text is
        // set, so those views keep whatever they held before.
        attachment ?: run {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE
        binding.ivDelete.setOnClickListener { deleteAttachment.invoke(attachment) }
        binding.root.setOnClickListener {
            // Google Drive items are checked first and opened through AgendaAttachmentView's token
            // step. MultiMedia opens in ImagePreviewActivity. Every other type goes to
            // AttachmentsUtil.showAttachment with the same previewAbility.
            if (attachment is GoogleDriveLibraryItem) {
                AgendaAttachmentView.getTokenAndOpenFile(it, attachment, previewAbility)
            } else {
                if (attachment is MultiMedia) {
                    ActivityUtil.startActivity(
                        binding.root.context,
                        ImagePreviewActivity.createIntent(
                            attachment,
                            4
                        )
                    )
                } else {
                    AttachmentsUtil.showAttachment(activity, attachment, previewAbility)
                }
            }
        }
        setIcon(attachment)
        setName(attachment)
        setDescription(attachment)
    }

    /**
     * A negative uploadPercentage, including the default -1, makes the progress indeterminate.
     * Otherwise progress is the percentage minus one, floored at 0: 50 shows 49, and both 0 and 1
     * show 0. Hiding the overlay re-enables the row but leaves the progress values as they were
     * last set.
     */
    fun setLoadingContainerVisibility(isVisible: Boolean, uploadPercentage: Int = -1) {
        if (isVisible) {
            binding.root.isEnabled = false
            binding.loadingContainer.visibility = View.VISIBLE
            binding.cpbProgress.isIndeterminate = uploadPercentage < 0
            binding.cpbProgress.progress = max(0, uploadPercentage - 1)
        } else {
            binding.root.isEnabled = true
            binding.loadingContainer.visibility = View.GONE
        }
    }

    private fun setIcon(attachment: Attachable) {
        val defaultRes = AttachmentsUtil.getAttachmentDrawable2(attachment, false)
        val cornerRadiusInPixels = UiUtil.getDimenInPixels(binding.libraryItemThumbnail.context, R.dimen.library_thumbnail_corner_radius)

        when (attachment) {
            is LocalFile -> {
                // LocalFile uses s3Filename when it is non-empty and falls back to
                // originalFilename; only that name's extension decides whether the local uri is
                // loaded as an image.
                val fileName = if (!attachment.s3Filename.isNullOrEmpty())
                    attachment.s3Filename
                else
                    attachment.originalFilename

                // 3 is the image media type
                if (FileUtil.getMediaTypeFromFileExtension(fileName) == 3) {
                    // Local images are scaled with FIT_CENTER, while remote thumbnails in
                    // loadFileImage use CENTER_CROP.
                    ImageUtil.loadCornerImage(
                        binding.libraryItemThumbnail.context,
                        attachment.uri,
                        defaultRes,
                        ImageView.ScaleType.FIT_CENTER,
                        cornerRadiusInPixels,
                        binding.libraryItemThumbnail
                    )
                } else {
                    binding.libraryItemThumbnail.setImageResource(defaultRes)
                }
            }
            is EdmodoLibraryItem -> {
                // 1 is the file item type
                if (attachment.typeInt == 1) {
                    // If the library item's payload is not a File, the as? cast yields null and
                    // loadFileImage falls back to defaultRes.
                    val fileThumbnailUrl: String? = (attachment.item as? File)?.thumbUrl
                    loadFileImage(fileThumbnailUrl, binding.libraryItemThumbnail, cornerRadiusInPixels, defaultRes)
                } else {
                    binding.libraryItemThumbnail.setImageResource(defaultRes)
                }
            }
            is File -> {
                val fileThumbnailUrl: String? = attachment.thumbUrl
                loadFileImage(fileThumbnailUrl, binding.libraryItemThumbnail, cornerRadiusInPixels, defaultRes)
            }
            is MultiMedia -> {
                val fileThumbnailUrl: String? = attachment.thumbUrl
                loadFileImage(fileThumbnailUrl, binding.libraryItemThumbnail, cornerRadiusInPixels, defaultRes)
            }
            else -> binding.libraryItemThumbnail.setImageResource(defaultRes)
        }
    }

    /**
     * A null or empty url sets defaultRes directly; otherwise defaultRes is passed to
     * loadCornerImage along with the url.
     */
    private fun loadFileImage(url: String?, imageView: ImageView, cornerRadiusInPixels: Int, defaultRes: Int) {
        if (!url.isNullOrEmpty()) {
            ImageUtil.loadCornerImage(imageView.context, url, defaultRes, ImageView.ScaleType.CENTER_CROP, cornerRadiusInPixels, imageView)
        } else {
            imageView.setImageResource(defaultRes)
        }
    }

    private fun setName(attachment: Attachable) {
        // Activity studio items show fileSubtitle instead of title; a null or empty name hides the
        // TextView rather than leaving a blank line.
        val name: String? = if (isActivityStudio(attachment)) attachment.fileSubtitle else attachment.title
        binding.libraryItemName.visibility = if (name.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.libraryItemName.text = name
    }

    private fun isActivityStudio(attachment: Attachable): Boolean {
        return EdmodoLibraryItemUtil.isActivityStudio(attachment)
    }

    private fun setDescription(attachment: Attachable) {
        // Only Link attachments have a description, which is their linkUrl; every other type hides
        // the info line.
        val description: String? = if (attachment is Link) attachment.linkUrl else null
        binding.libraryItemInfo.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.libraryItemInfo.text = description
    }
}
