/*
 * Shows a compact preview of a post's attachments and passes taps on to opening, dialog or removal
 * logic. setAttachments fills the private list with media items and then non-media items, hides
 * every container, and reveals one of them. A single attachment gets a view chosen by its type,
 * and several get a count row whose tap goes to listener. Every click handler reads that same
 * list, so single-tap opening and all delete buttons act on its first item.
 * setLoadingContainerVisibility only reacts when the list set by setAttachments holds exactly the
 * given LocalFile, so call it after setAttachments.
 */
package com.edmodo.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.AttachmentsViewBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.todo.agenda.AgendaAttachmentView
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.UiUtil
import com.edmodo.library.ui.util.ImageUtil

/**
 * The inflated layout holds several preview containers, and at most one of them is visible at a
 * time.
 */
class AttachmentsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * When null, taps on the count row and the delete buttons do nothing.
     */
    var listener: AttachmentsViewListener? = null

    /**
     * Removal is only requested through removeAttachment, so the host must update its data and
     * call setAttachments again for the view to change.
     */
    interface AttachmentsViewListener {
        fun onShowAttachmentsDialog(attachments: List<Attachable>)
        fun removeAttachment(attachable: Attachable)
    }

    private val binding = AttachmentsViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    
    /**
     * Replaced as a whole by setAttachments and read by the click handlers registered in init.
     */
    private val attachments: MutableList<Attachable> = mutableListOf()

    init {
        binding.csAttachment.setOnClickListener {
            // With zero or several attachments this row is hidden, and a tap here does nothing.
            if (attachments.size == 1) {
                when (val attachment = attachments[0]) {
                    is GoogleDriveLibraryItem -> {
                        // Google Drive items go through AgendaAttachmentView's token step rather
                        // than AttachmentsUtil.
                        AgendaAttachmentView.getTokenAndOpenFile(it, attachment, 0)
                    }
                    else -> {
                        AttachmentsUtil.showAttachment(binding.root.context, attachment, 0)
                    }
                }
            }
        }

        binding.csAttachments.setOnClickListener {
            listener?.onShowAttachmentsDialog(attachments)
        }

        // The three remove buttons belong to different preview layouts but share one path that
        // removes the first attachment.
        binding.ivAttachmentDelete.setOnClickListener {
            removeAttachment()
        }

        binding.ivRemovePreviewAttachment.setOnClickListener {
            removeAttachment()
        }

        binding.ivRemoveGif.setOnClickListener {
            removeAttachment()
        }
    }

    fun setLoadingContainerVisibility(isVisible: Boolean, localFile: LocalFile) {
        // The equality check stops progress for one upload from showing on a preview of a
        // different file.
        if (attachments.size == 1 && attachments.first() == localFile) {
            if (isVisible) {
                binding.root.isEnabled = false
                binding.loadingContainer.visibility = View.VISIBLE
                // A negative percentage means progress is unknown, so the spinner becomes
                // indeterminate.
                binding.cpbProgress.isIndeterminate = localFile.uploadPercentage < 0
                // The value shown is one below the upload percentage and never below zero, so 50
                // shows 49, and 0 shows 0 instead of -1.
                binding.cpbProgress.progress = (localFile.uploadPercentage - 1).coerceAtLeast(0)
            } else {
                binding.root.isEnabled = true
                binding.loadingContainer.visibility = View.GONE
            }
        }
    }

    fun setAttachments(mediaAttachments: List<Attachable>,
                       nonMediaAttachments: List<Attachable>) {
        // Clearing first means each call replaces the previous set instead of adding to it.
        attachments.clear()
        attachments.addAll(mediaAttachments)
        // Message entries are dropped here, so they never count toward the single or multiple
        // cases.
        attachments.addAll(nonMediaAttachments.filter { it !is Message })

        // Every container is hidden first so nothing from an earlier call stays on screen, and an
        // empty list leaves all of them hidden.
        binding.csAttachment.visibility = GONE
        binding.csAttachments.visibility = GONE
        binding.llLinkPreview.visibility = GONE
        binding.csGif.visibility = GONE
        binding.loadingContainer.visibility = GONE

        if (attachments.size == 1) {
            // The first matching branch wins, so a type listed earlier takes precedence over a
            // later type it may also match.
            when (val attachment = attachments[0]) {
                is LocalFile -> showLocalFile(attachment)
                is EdmodoLibraryItem -> showEdmodoLibraryItem(attachment)
                is File -> showFile(attachment)
                is Link -> {
                    // Links with a default thumbnail use the compact row, and others get the
                    // larger preview with their thumbUrl image.
                    if (attachment.isDefaultThumb) {
                        showLink(attachment)
                    } else {
                        showLinkPreview(attachment)
                    }
                }
                is MultiMedia -> showGifView(attachment)
                else -> showDefaultAttachmentView(attachment)
            }
        } else if (attachments.size > 1) {
            binding.csAttachments.visibility = VISIBLE
            // The count text is built from the combined list after Message entries are removed, so
            // three files plus one Message shows 3.
            binding.tvAttachments.text = Edmodo.getStringById(R.string.account_of_attachment, attachments.size)
        }
    }

    private fun showLocalFile(localFile: LocalFile) {
        binding.csAttachment.visibility = VISIBLE
        binding.tvAttachmentName.text = localFile.title

        val iconResId = AttachmentsUtil.getAttachmentDrawable2(localFile, false)
        val radius = UiUtil.getDimenInPixels(context, R.dimen.library_thumbnail_corner_radius)
        // s3Filename is preferred, and originalFilename is used when it is null or empty.
        val fileName = if (localFile.s3Filename.isNullOrEmpty()) localFile.originalFilename else localFile.s3Filename
        
        // For this media type the local uri is loaded as a rounded thumbnail with the type icon as
        // placeholder, and otherwise only the icon is shown.
        if (FileUtil.getMediaTypeFromFileExtension(fileName) == 3) {
            ImageUtil.loadCornerImage(
                binding.ivAttachmentIcon.context,
                localFile.uri,
                iconResId,
                ImageView.ScaleType.FIT_CENTER,
                radius,
                binding.ivAttachmentIcon
            )
        } else {
            binding.ivAttachmentIcon.setImageResource(iconResId)
        }
    }

    private fun showFile(file: File) {
        binding.csAttachment.visibility = VISIBLE
        binding.llLinkPreview.visibility = GONE
        binding.tvAttachmentName.text = file.title

        val iconResId = AttachmentsUtil.getAttachmentDrawable2(file, false)
        val radius = UiUtil.getDimenInPixels(context, R.dimen.library_thumbnail_corner_radius)
        loadFileImage(file, binding.ivAttachmentIcon, radius, iconResId)
    }

    private fun showEdmodoLibraryItem(libraryItem: EdmodoLibraryItem) {
        binding.csAttachment.visibility = VISIBLE
        binding.tvAttachmentName.text = libraryItem.title

        val iconResId = AttachmentsUtil.getAttachmentDrawable2(libraryItem, false)
        val radius = UiUtil.getDimenInPixels(context, R.dimen.library_thumbnail_corner_radius)

        // For typeInt 1 the wrapped item is treated as a File, and if it is not one, the safe cast
        // gives null and loadFileImage falls back to the icon.
        if (libraryItem.typeInt == 1) {
            val file = libraryItem.item as? File
            loadFileImage(file, binding.ivAttachmentIcon, radius, iconResId)
        } else {
            binding.ivAttachmentIcon.setImageResource(iconResId)
        }
    }

    private fun showLink(link: Link) {
        binding.csAttachment.visibility = VISIBLE
        binding.tvAttachmentName.text = link.title
        // The URL line is hidden when there is no URL, so an empty line is never shown under the
        // title.
        if (!link.linkUrl.isNullOrEmpty()) {
            binding.tvAttachmentInfo.text = link.linkUrl
            binding.tvAttachmentInfo.visibility = View.VISIBLE
        } else {
            binding.tvAttachmentInfo.visibility = View.GONE
        }
        binding.ivAttachmentIcon.setImageResource(AttachmentsUtil.getAttachmentDrawable2(link, false))
    }

    private fun showLinkPreview(link: Link) {
        binding.llLinkPreview.visibility = View.VISIBLE
        binding.tvPreviewAttachmentName.text = link.title
        if (!link.linkUrl.isNullOrEmpty()) {
            binding.tvPreviewAttachmentDescription.text = link.linkUrl
            binding.tvPreviewAttachmentDescription.visibility = View.VISIBLE
        } else {
            binding.tvPreviewAttachmentDescription.visibility = View.GONE
        }

        ImageUtil.loadImage(
            binding.ivAttachmentPreview.context,
            link.thumbUrl,
            R.drawable.edm_default_image_preview,
            ImageView.ScaleType.CENTER_CROP,
            binding.ivAttachmentPreview
        )

        // The click listener is set again on each call, so it always opens the link currently
        // shown.
        binding.llLinkPreview.setOnClickListener{
            AttachmentsUtil.showAttachment(binding.root.context, link, 0)
        }
    }

    private fun showGifView(multiMedia: MultiMedia) {
        binding.csGif.visibility = View.VISIBLE

        ImageUtil.loadImage(
            binding.ivGif.context,
            multiMedia.thumbUrl,
            binding.ivGif
        )

        // Tapping the GIF opens a full image preview of this MultiMedia item.
        binding.ivGif.setOnClickListener {
            ActivityUtil.startActivity(
                binding.ivGif.context,
                ImagePreviewActivity.createIntent(multiMedia, 4)
            )
        }
    }

    private fun showDefaultAttachmentView(attachable: Attachable) {
        binding.csAttachment.visibility = VISIBLE
        binding.tvAttachmentName.text = attachable.title
        binding.ivAttachmentIcon.setImageResource(AttachmentsUtil.getAttachmentDrawable2(attachable, false))
    }

    /**
     * A null file or an empty thumbUrl shows the static icon; otherwise the thumbnail loads with
     * rounded corners and the icon as placeholder.
     */
    private fun loadFileImage(file: File?,
                              imageView: ImageView,
                              radius: Int,
                              defaultResId: Int) {
        if (!file?.thumbUrl.isNullOrEmpty()) {
            ImageUtil.loadCornerImage(
                imageView.context,
                file?.thumbUrl,
                defaultResId,
                ImageView.ScaleType.CENTER_CROP,
                radius,
                imageView
            )
        } else {
            imageView.setImageResource(defaultResId)
        }
    }

    /**
     * Only the first attachment is reported, and an empty list reports nothing.
     */
    private fun removeAttachment() {
        attachments.firstOrNull()?.let {
            listener?.removeAttachment(it)
        }
    }
}
