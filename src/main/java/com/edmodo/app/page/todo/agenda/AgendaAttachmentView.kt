/*
 * Shows one attachment row with a type icon, a title, an upload progress bar and an optional
 * remove icon. setAttachment fills the row and picks the row's click action from a mode string, so
 * a click either opens the attachment or hands it back through the listener. The listener also
 * decides whether the remove icon appears, and it receives remove and edit events. startLoading
 * and stopLoading, from the loading-callback interface, show the progress bar and block clicks
 * while it is visible.
 */
package com.edmodo.app.page.todo.agenda

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ViewAgendaSectionAttachmentBinding
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.network.base.GoogleHandler
import com.edmodo.app.page.attachment.AttachmentLoadingCallback
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.Check
import com.edmodo.app.util.FileUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class AgendaAttachmentView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AttachmentLoadingCallback {

    /**
     * The two-argument inflate adds the layout's views straight into this frame, so no extra
     * wrapper view is created.
     */
    private val binding = ViewAgendaSectionAttachmentBinding.inflate(LayoutInflater.from(context), this)

    var mCallback: AgendaAttachmentListener? = null
    /**
     * Passed unchanged to the attachment-opening helpers and read only when the row is clicked, so
     * it can be set after setAttachment.
     */
    var mPreviewAbility: Int = 0

    private var mAttachment: Attachable? = null

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
    }

    /**
     * mCallback must be set before this call, because the remove icon's visibility is decided
     * here. With no callback the icon stays hidden, while a callback that keeps the default
     * onNeedShowDeleteIcon shows it.
     */
    fun setAttachment(attachment: Attachable?, mode: String) {
        mAttachment = attachment
        // show delete icon
        if (mCallback?.onNeedShowDeleteIcon() == true) {
            binding.imageviewRemoveAttachment.visibility = VISIBLE
            binding.imageviewRemoveAttachment.setOnClickListener {
                mCallback?.onRemoveAttachment(this, attachment)
            }
        } else {
            binding.imageviewRemoveAttachment.visibility = GONE
        }

        setIcon(attachment)
        setName(attachment)
        binding.pbUpload.visibility = GONE
        // A mode other than the three listed sets no listener, so any click listener from an
        // earlier call stays in place.
        when(mode) {
            "section_mode_view", "section_mode_edit" -> setOnClickListener {
                showAttachment(attachment)
            }
            "section_mode_preview" -> setOnClickListener {
                mCallback?.onEditAttachment(this, attachment)
            }
        }
    }

    private fun showAttachment(attachment: Attachable?) {
        when (attachment) {
            is GoogleDriveLibraryItem -> Companion.getTokenAndOpenFile(this, attachment, mPreviewAbility)
            else -> AttachmentsUtil.showAttachment(context, attachment, mPreviewAbility)
        }
    }

    private fun setIcon(attachment: Attachable?) {
        val drawable = ContextCompat.getDrawable(context,
                AgendaAttachmentUtil.getAttachmentDrawable(attachment))
        when(attachment) {
            is LocalFile -> {
                val (_, _, extension, localPath) = attachment
                // An empty extension falls back to the local path, which is then passed to the
                // same extension lookup.
                val extValue = if (Check.isNullOrEmpty(extension)) localPath else extension
                // 3 is the image media type
                if (FileUtil.getMediaTypeFromFileExtension(extValue) == 3) {
                    binding.imageviewAttachmentType.setImageResource(R.drawable.ic_agenda_photo)
                } else {
                    binding.imageviewAttachmentType.setImageDrawable(drawable)
                }
            }
            is Embed -> binding.imageviewAttachmentType.setImageResource(R.drawable.ic_agenda_link)
            else -> binding.imageviewAttachmentType.setImageDrawable(drawable)
        }
    }

    private fun setName(attachment: Attachable?) {
        val name = attachment?.title
        // A null or empty title hides the text view, and the text is still set, so a reused row
        // does not keep an earlier title.
        binding.textviewAttachmentName.visibility = if (!Check.isNullOrEmpty(name)) VISIBLE else GONE
        binding.textviewAttachmentName.setText(name)
    }

    override fun startLoading() {
        switchUploading(true)
        // Clicks stay blocked until stopLoading restores them, which prevents opening or editing
        // the row during an upload.
        isClickable =  false
    }

    override fun stopLoading() {
        switchUploading(false)
        isClickable = true
    }

    fun switchUploading(isUploading: Boolean) {
        binding.pbUpload.visibility = if (isUploading) VISIBLE else GONE
    }

    interface AgendaAttachmentListener {
        fun onNeedShowDeleteIcon(): Boolean {
            return true
        }
        fun onRemoveAttachment(attachmentView: View, attachment: Attachable?)

        fun onEditAttachment(attachmentView: View, attachment: Attachable?)
    }

    companion object {

        @Suppress("UNUSED")
        @JvmStatic
        fun getTokenAndOpenFile(view: View, item: GoogleDriveLibraryItem, previewAbility: Int) {
            // The token check runs in withIO; the token is read and the file opened only after
            // that check returns.
            launchUI(view) {
                withIO { GoogleHandler.checkAndRefreshBareToken() }
                item.accessToken = GoogleHandler.getBareToken()
                AttachmentsUtil.showAttachment(view.context, item, previewAbility)
            }
        }
    }
}
