/*
 * Binds one attachment into a list row. setAttachment stores the item, wires the row click, then
 * fills the icon, name and description, and shows or hides the download, remove and switch
 * buttons. The listener decides whether each button appears and whether a row click is taken over.
 * With no listener, every button stays hidden and the default opener runs. Every view is looked up
 * as nullable and checked before use, so a layout that lacks some of them still binds. Upload
 * progress and loading are shown through two separate paths that toggle different flags on the
 * root view.
 */
package com.edmodo.app.page.attachment

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.ActivityStudio
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.ZoomRecordingFile
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.page.todo.agenda.AgendaAttachmentView
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.EdmodoLibraryItemUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.app.widget.tint.TintableImageView
import com.edmodo.library.ui.progressbar.EdmCircleProgressBar
import com.edmodo.library.ui.util.ImageUtil
import kotlin.math.max

open class AttachmentViewHolder(
    val rootView: View,
    private val callback: AttachmentViewHolderListener? = null,
    private val previewAbility: Int = 0
) : RecyclerView.ViewHolder(rootView), IAttachmentViewHolder, AttachmentLoadingCallback {

    /**
     * Lets the host control and react to each row. Only onRemoveAttachment and
     * isMediaItemUploading must be implemented. The other methods default to false, null or no-op,
     * so by default no action button is shown and clicks fall through to the default opener.
     */
    interface AttachmentViewHolderListener {

        /**
         * Receives the row's root view rather than the tapped remove icon, because the click
         * listener passes rootView.
         */
        fun onRemoveAttachment(view: View, attachment: Attachable)

        /**
         * Checks if the given local file is still being uploaded.
         *
         * @param edmodoImage The candidate local file.
         * @return `true` or `false` to indicate if the file is being uploaded.
         */
        fun isMediaItemUploading(edmodoImage: LocalFile?): Boolean

        /**
         * @param attachable The attachment associated to the clicked item.
         * @param permission The preview ability
         * @return `true` to have the attachment handled by the implementing class.
         */
        fun onInterceptNonMediaItemSelected(attachable: Attachable, permission: Int): Boolean = false

        /**
         * @param attachable The attachment associated to the clicked item.
         * @return `true` if the clicked item RemoveIcon can be shown
         */
        fun onNeedShowDeleteIcon(attachable: Attachable): Boolean = false

        /**
         * @param attachable The attachment associated to the clicked item.
         * @return `true` if the clicked item DownloadIcon can be shown
         */
        fun onNeedShowDownloadIcon(attachable: Attachable): Boolean = false

        /**
         * @param attachment
         * @return `true` if the clicked item SwitchIcon can be shown
         */
        fun onNeedShowSwitchIcon(attachment: Attachable): Boolean = false

        /**
         * Click SwitchIcon
         */
        fun onSwitchIconClick(attachment: Attachable) {}

        /**
         * @param workSheet
         * @return The description of the worksheet
         */
        fun getWorksheetDescription(workSheet: Worksheet): String? = null

        /**
         * Click DownloadIcon
         */
        fun onDownloadIconClick(attachable: Attachable) {}
    }

    /**
     * Set only by a non-null setAttachment call and exposed read-only through attachment.
     */
    private var mAttachment: Attachable? = null

    val attachment: Attachable?
        get() = mAttachment

    /**
     * Kept protected so subclasses can override setIcon or setDescription. startLoading makes it
     * INVISIBLE, which keeps its layout space while the spinner shows.
     */
    protected val attachmentContainer: View? =
        rootView.findViewById(R.id.attachmentContainer)

    protected val iconImageView: ImageView? =
        rootView.findViewById(R.id.imageviewAttachmentType)

    protected val descriptionTextView: TextView? =
        rootView.findViewById(R.id.textviewAttachmentDescription)

    private val mNameTextView: TextView? =
        rootView.findViewById(R.id.textviewAttachmentName)

    private val mLoadingContainer: RelativeLayout? =
        rootView.findViewById(R.id.loadingContainer)

    private val mCpbProgress: EdmCircleProgressBar? =
        rootView.findViewById(R.id.cpbProgress)

    private val mRemoveAttachmentImageView: TintableImageView? =
        rootView.findViewById(R.id.imageviewRemoveAttachment)

    private val mDownloadAttachmentImageView: TintableImageView? =
        rootView.findViewById(R.id.ivDownloadWorksheet)

    private val mSwitchAttachmentImageView: TintableImageView? =
        rootView.findViewById(R.id.imageviewSwitchAttachment)

    override fun setAttachment(attachable: Attachable?) {

        // A null item collapses the whole row and skips every binder below.
        if (attachable == null) {
            rootView.visibility = View.GONE
            return
        }

        mAttachment = attachable

        rootView.visibility = View.VISIBLE
        // The lambda captures this bind's attachable, so a rebound recycled holder opens the item
        // it now shows.
        rootView.setOnClickListener { view ->
            val shouldOpen = callback
                ?.onInterceptNonMediaItemSelected(attachable, previewAbility)
                ?: false

            // A listener that returns true has taken the click, so nothing else happens. A null
            // listener gives false, which opens the item directly.
            if (!shouldOpen)
                // Google Drive items first fetch a token through AgendaAttachmentView before
                // opening. Every other type goes to AttachmentsUtil.showAttachment.
                if (attachable is GoogleDriveLibraryItem) {
                    AgendaAttachmentView.getTokenAndOpenFile(view, attachable, previewAbility)
                } else {
                    AttachmentsUtil.showAttachment(rootView.context, attachable, previewAbility)
                }
        }

        setIcon(attachable)
        setName(attachable)
        setDescription(attachable)
        setDownloadAttachmentButton(attachable)
        setRemoveAttachmentButton(attachable)
        setSwitchAttachmentButton(attachable)

        // Each fresh bind clears any spinner left visible by an earlier item shown in this
        // recycled holder.
        mLoadingContainer?.visibility = View.GONE
    }

    /**
     * JvmOverloads lets Java callers omit uploadPercentage, which then falls back to -1 and gives
     * an indeterminate spinner.
     */
    @JvmOverloads
    fun setLoadingContainerVisibility(isVisible: Boolean, uploadPercentage: Int = -1) {
        if (isVisible) {
            rootView.visibility = View.VISIBLE
            // The row is disabled rather than made unclickable, unlike startLoading, which uses
            // isClickable.
            rootView.isEnabled = false
            mLoadingContainer?.visibility = View.VISIBLE
            // Any negative percentage switches to indeterminate mode. Zero and above give a
            // determinate bar.
            mCpbProgress?.isIndeterminate = uploadPercentage < 0
            // The stored progress is one less than the given percentage and never below zero. For
            // example, 50 shows 49, 1 and 0 show 0, and -1 shows 0 while indeterminate.
            mCpbProgress?.progress = max(0, uploadPercentage - 1)
        } else {
            rootView.isEnabled = true
            mLoadingContainer?.visibility = View.GONE
        }
    }

    protected open fun setIcon(attachable: Attachable) {

        if (iconImageView == null) {
            return
        }

        // The generic type drawable is resolved up front and used as the fallback for every branch
        // except Embed.
        val drawable: Drawable? = ContextCompat.getDrawable(
            rootView.context,
            AttachmentsUtil.getAttachmentDrawable2(attachable, false)
        )

        when (attachable) {
            is LocalFile -> {
                val localFile = attachable

                // Prefers the uploaded S3 name and falls back to the original name when it is null
                // or empty. Its extension decides the media type.
                val path = if (localFile.s3Filename.isNullOrEmpty()) {
                    localFile.originalFilename
                } else {
                    localFile.s3Filename
                }
                val contentType = FileUtil.getMediaTypeFromFileExtension(path)

                // Media type 3 loads a preview of the file itself
                if (contentType == 3) {
                    // This drawable is passed to ImageUtil.loadImage alongside the file uri, so
                    // the loader can fall back to the type icon.
                    val imageDrawable = AttachmentsUtil.getAttachmentDrawable(attachable, false)
                    ImageUtil.loadImage(
                        iconImageView.context,
                        localFile.uri,
                        imageDrawable,
                        ImageView.ScaleType.FIT_CENTER,
                        iconImageView
                    )
                } else {
                    iconImageView.setImageDrawable(drawable)
                }
            }

            is Embed -> {
                // An Embed loads its remote thumbnail, with the link icon as fallback, instead of
                // the type drawable.
                ImageUtil.loadImage(
                    iconImageView.context,
                    attachable.thumbUrl,
                    R.drawable.ic_link_active,
                    ImageView.ScaleType.FIT_CENTER,
                    iconImageView
                )
            }

            else -> {
                iconImageView.setImageDrawable(drawable)
            }
        }
    }

    private fun setName(attachable: Attachable) {

        // Activity Studio items show their file subtitle as the name. All other items show their
        // title.
        val name = if (attachable.isActivityStudio()) {
            attachable.fileSubtitle
        } else {
            attachable.title
        }

        // A null or empty name hides the view so it takes no space.
        mNameTextView?.visibility = if (name.isNullOrEmpty()) View.GONE else View.VISIBLE
        mNameTextView?.text = name
    }

    private fun Attachable.isZoomRecordingFile(): Boolean {
        return EdmodoLibraryItemUtil.isZoomRecordingFile(this)
    }

    private fun Attachable.isActivityStudio(): Boolean {
        return EdmodoLibraryItemUtil.isActivityStudio(this)
    }

    protected open fun setDescription(attachable: Attachable) {

        // Each branch picks one string per attachment type. Any type not listed, or an inner
        // library item of another type, yields null and hides the description.
        val description = when (attachable) {
            is Link -> {
                attachable.linkUrl
            }

            is Embed -> {
                attachable.originatingLinkUrl
            }

            is ZoomRecordingFile -> {
                attachable.duration
            }

            is ActivityStudio -> {
                attachable.url
            }

            is EdmodoLibraryItem -> {
                // A library item is unwrapped to its innermost content first. Only a Link, Embed
                // or ZoomRecordingFile inside it gives a description, so a wrapped ActivityStudio
                // shows none.
                when (val item = getEdmodoLibraryItemContent(attachable)) {
                    is Link -> {
                        item.linkUrl
                    }

                    is Embed -> {
                        item.originatingLinkUrl
                    }

                    is ZoomRecordingFile -> {
                        item.duration
                    }

                    else -> {
                        null
                    }
                }
            }

            is Worksheet -> {
                // Worksheet text comes only from the listener. A null listener or a null return
                // hides the description.
                callback?.getWorksheetDescription(attachable)
            }

            else -> {
                null
            }
        }

        descriptionTextView?.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE

        descriptionTextView?.text = description
    }

    /**
     * Follows nested library items recursively until the content is not an EdmodoLibraryItem. For
     * example, a library item wrapping another library item that wraps a Link returns the Link.
     */
    private fun getEdmodoLibraryItemContent(libraryItem: EdmodoLibraryItem): Attachable? {
        return when (val item = libraryItem.item) {
            is EdmodoLibraryItem -> getEdmodoLibraryItemContent(item)
            else -> item
        }
    }

    private fun setDownloadAttachmentButton(attachable: Attachable) {
        // Small layouts may lack this button, so binding it is skipped entirely.
        if (mDownloadAttachmentImageView == null) {
            return
        }
        val needShow = callback?.onNeedShowDownloadIcon(attachable) ?: false
        if (needShow) {
            mDownloadAttachmentImageView.visibility = View.VISIBLE
            // The listener is reassigned on every bind, so the click always reports the attachment
            // currently shown.
            mDownloadAttachmentImageView.setOnClickListener { view ->
                callback?.onDownloadIconClick(attachable)
            }
        } else {
            mDownloadAttachmentImageView.visibility = View.GONE
        }
    }

    private fun setRemoveAttachmentButton(attachable: Attachable) {

        // The remove button is bound through safe calls instead of an early return. The listener
        // is still asked even when the view is absent.
        val needShow = callback?.onNeedShowDeleteIcon(attachable) ?: false
        if (needShow) {
            mRemoveAttachmentImageView?.visibility = View.VISIBLE
            mRemoveAttachmentImageView?.setOnClickListener { view ->
                callback?.onRemoveAttachment(rootView, attachable)
            }
        } else {
            mRemoveAttachmentImageView?.visibility = View.GONE
        }
    }

    private fun setSwitchAttachmentButton(attachable: Attachable) {
        if (mSwitchAttachmentImageView == null) {
            return
        }
        // Visibility is decided per item by the listener, and no listener means hidden.
        val needShow = callback?.onNeedShowSwitchIcon(attachable) ?: false
        if (needShow) {
            mSwitchAttachmentImageView.visibility = View.VISIBLE
            mSwitchAttachmentImageView.setOnClickListener { view ->
                callback?.onSwitchIconClick(attachable)
            }
        } else {
            mSwitchAttachmentImageView.visibility = View.GONE
        }
    }

    /**
     * Hides the content but keeps its size, shows the spinner, and blocks row clicks until
     * stopLoading restores all three.
     */
    override fun startLoading() {
        attachmentContainer?.visibility = View.INVISIBLE
        mLoadingContainer?.visibility = View.VISIBLE
        rootView.isClickable = false
    }

    /**
     * Reverses startLoading exactly, so the two calls must be paired.
     */
    override fun stopLoading() {
        attachmentContainer?.visibility = View.VISIBLE
        mLoadingContainer?.visibility = View.GONE
        rootView.isClickable = true
    }

    companion object {
        /**
         * The regular and compact row layouts both work with this holder, because every view
         * lookup above tolerates a missing id.
         */
        @JvmField
        val ITEM_LAYOUT_ID = R.layout.lib_non_media_attachment_item

        @JvmField
        val ITEM_LAYOUT_ID_SMALL = R.layout.lib_non_media_attachment_small_item
    }
}
