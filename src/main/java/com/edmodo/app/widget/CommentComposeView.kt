/*
 * A comment entry box that keeps a list of attachments capped at a size limit and enables the send
 * button when there is text or an attachment. Picked attachments enter through setAttachments or
 * addAttachment. Removals come from the attachment views, the bottom-sheet dialog or upload
 * failures. Every change to the lists is followed by showAttachments, toggleChatViewModes and
 * toggleSendButton, so the views stay in step with the lists. Upload progress reaches the bottom
 * sheet while it is resumed and otherwise goes to the inline attachment view.
 */
package com.edmodo.app.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.CommentComposeViewBinding
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.page.attachment.AttachmentListBottomSheetFragment
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.ui.widget.tooltip.EdmViewTooltip
import java.util.LinkedList

/**
 * Comment input with attachment support.
 * Button clicks and text changes are reported through [CommentComposeViewListener]; after an
 * attachment is picked, call [addAttachment] and [onAttachmentChanged] to update the current list.
 */
class CommentComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MediaItemViewHolder.MediaItemViewHolderListener,
    AttachmentViewHolder.AttachmentViewHolderListener, AttachmentsView.AttachmentsViewListener {

    /**
     * Layout mode read from the new_type attribute; key is the integer stored in that attribute.
     */
    enum class Type(val key: Int) {
        NORMAL(0),
        CHAT(1);

        companion object {
            /**
             * Any key other than 0 falls back to CHAT, not NORMAL.
             */
            fun toType(key: Int) = when (key) {
                NORMAL.key -> NORMAL
                CHAT.key -> CHAT
                else -> CHAT
            }
        }
    }

    /**
     * Callbacks to the host; the upload state and media selection decisions are delegated here
     * rather than kept in the view.
     */
    interface CommentComposeViewListener {
        fun doOnTextChanged(text: CharSequence?, start: Int, count: Int, after: Int)
        fun onPostInputButtonClick(input: String?)
        fun onAttachmentButtonClick()
        fun onAttachmentGifButtonClick()
        fun onAttachmentRemoved(attachment: Attachable?)
        fun isMediaItemUploading(localFile: LocalFile?): Boolean
        fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>): Boolean
    }

    private val binding: CommentComposeViewBinding
    /**
     * mediaAttachments and nonMediaAttachments feed the two sections of the attachment view, while
     * sortedAllAttachments keeps every item in insertion order and alone decides hasAttachments
     * and which item is evicted.
     */
    private val mediaAttachments = LinkedList<Attachable>()
    private val nonMediaAttachments = LinkedList<Attachable>()
    private val sortedAllAttachments = LinkedList<Attachable>()

    private var listener: CommentComposeViewListener? = null

    val commentText: CharSequence?
        get() = binding.etTextComposer.text

    private var type = Type.NORMAL
    /**
     * Maximum number of attachments kept; addAttachment evicts once the size reaches this value.
     */
    var attachmentLimitation = 1

    /**
     * Kept so that upload updates go to the sheet instead of the inline view while it is resumed.
     */
    private var attachmentListBottomSheetFragment: AttachmentListBottomSheetFragment? = null

    private val hasAttachments get(): Boolean = sortedAllAttachments.isNotEmpty()
    /**
     * True for any non-blank text or at least one attachment; whitespace-only text alone never
     * enables sending.
     */
    private val hasContent get() = hasAttachments || !binding.etTextComposer.text.isNullOrBlank()

    init {
        binding = CommentComposeViewBinding.inflate(LayoutInflater.from(context), this, true)
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.CommentComposeView,
            defStyleAttr,
            0
        )
        type = Type.toType(
            array.getInt(R.styleable.CommentComposeView_new_type, Type.NORMAL.key)
        )

        // CHAT mode always allows one attachment and ignores the attribute; NORMAL reads it with a
        // default of 3.
        attachmentLimitation = if (type == Type.NORMAL) {
            array.getInt(R.styleable.CommentComposeView_attachment_limitation, 3)
        } else {
            1
        }

        // Starting from empty text and calling toggleSendButton leaves send disabled until content
        // appears.
        binding.etTextComposer.setText("")
        toggleSendButton()

        binding.etTextComposer.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Nothing.
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                toggleSendButton()
                // Arguments are passed positionally, so the listener's count and after parameters
                // receive the watcher's before and count values.
                listener?.doOnTextChanged(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable?) {
                // Nothing.
            }
        })
        binding.ivAttach.setOnClickListener(2000) {
            listener?.onAttachmentButtonClick()
        }
        binding.tvSend.setOnClickListener(2000) {
            listener?.onPostInputButtonClick(binding.etTextComposer.text?.toString())
        }

        // The styled attributes are read before this point and must not be read after recycling.
        array.recycle()

        binding.attachmentView.listener = this

        // The input border changes between two drawables to show focus.
        binding.etTextComposer.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.layoutInputArea.setBackgroundResource(R.drawable.edm_purple_border_r10)
            } else {
                binding.layoutInputArea.setBackgroundResource(R.drawable.edm_grey_border_r10)
            }
        }
    }

    /**
     * Only the two display lists are emptied here; sortedAllAttachments keeps its items.
     */
    override fun onDetachedFromWindow() {
        mediaAttachments.clear()
        nonMediaAttachments.clear()
        super.onDetachedFromWindow()
    }

    fun setCommentText(value: CharSequence?) {
        binding.etTextComposer.setText(value)
        // Move the cursor to the end of the text.
        binding.etTextComposer.setSelection(value?.length ?: 0)
    }

    override fun isMediaItemUploading(localFile: LocalFile?) =
        listener?.isMediaItemUploading(localFile) ?: false

    /**
     * Worksheets are shown without a delete icon; every other attachment can be removed from the
     * view.
     */
    override fun onNeedShowDeleteIcon(attachment: Attachable): Boolean {
        return attachment !is Worksheet
    }

    override fun onRemoveAttachment(rootView: View, attachment: Attachable) {
        onRemoveAttachmentButtonClicked(attachment)
    }

    /**
     * Only the LocalFile overload removes anything; removals reported with a File are ignored.
     */
    override fun onMediaItemRemoved(file: File?) {
        // Nothing.
    }

    override fun onMediaItemRemoved(localFile: LocalFile?) {
        onRemoveAttachmentButtonClicked(localFile)
    }

    override fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>) =
        listener?.onInterceptMediaItemSelected(position, attachments) ?: false

    override fun onShowAttachmentsDialog(attachments: List<Attachable>) {
        // The sheet needs a FragmentActivity to be shown; in any other context nothing happens.
        val activity = context as? FragmentActivity ?: return
        AttachmentListBottomSheetFragment.newInstance(attachments,
            0,
            object : AttachmentListBottomSheetFragment.AttachmentChangeListener {
                override fun onDeleteAttachment(attachable: Attachable) {
                    onRemoveAttachmentButtonClicked(attachable)
                }

                override fun isLocalFileUploading(localFile: LocalFile?): Boolean {
                    return listener?.isMediaItemUploading(localFile) ?: false
                }
            }).run {
            // The returned sheet is nullable; the reference is stored even when null, which routes
            // later updates back to the inline view.
            attachmentListBottomSheetFragment = this
            this?.showOnResume(activity)
        }
    }

    override fun removeAttachment(attachable: Attachable) {
        onRemoveAttachmentButtonClicked(attachable)
    }

    /**
     * Marks the file uploaded, then hides its loading indicator in whichever view is visible.
     */
    fun onAttachmentChanged(localFile: LocalFile) {
        localFile.isUploaded = true
        if (attachmentListBottomSheetFragment?.isResumed == true) {
            attachmentListBottomSheetFragment?.updateFileUploadState(localFile)
        } else {
            binding.attachmentView.setLoadingContainerVisibility(false, localFile)
        }
    }

    fun onAttachmentUploadPercentageChanged(localFile: LocalFile) {
        if (attachmentListBottomSheetFragment?.isResumed == true) {
            attachmentListBottomSheetFragment?.updateFileUploadState(localFile)
        } else {
            // The inline loading indicator follows the listener's upload state, and is hidden when
            // no listener is set.
            binding.attachmentView.setLoadingContainerVisibility(
                listener?.isMediaItemUploading(localFile) ?: false,
                localFile
            )
        }
    }

    /**
     * Replaces every current attachment: nulls are dropped, then only the first
     * attachmentLimitation items are kept, so with a limit of 3 and five inputs the last two are
     * discarded.
     */
    fun setAttachments(attachments: List<Attachable>?) {
        (attachments ?: emptyList()).filterNotNull()
            .filterIndexed { index, _ -> index < attachmentLimitation }
            .run {
                clearLocalAttachments()
                sortedAllAttachments.addAll(this)
                forEach {
                    if (isMediaAttachment(it)) {
                        mediaAttachments.addLast(it)
                    } else {
                        nonMediaAttachments.addLast(it)
                    }
                }
            }
        showAttachments(mediaAttachments, nonMediaAttachments)
        toggleChatViewModes()
        toggleSendButton()
    }

    /**
     * Appends one attachment, first evicting an older one when the limit is reached, then updates
     * the display lists and refreshes the views.
     */
    fun addAttachment(attachable: Attachable) {
        val prepareListDataSize = sortedAllAttachments.size

        // Example with limit 3 and [A, B, C]: adding D removes A, so the list becomes [B, C, D]. A
        // new MultiMedia instead replaces the first existing MultiMedia, or the oldest item if
        // there is none.
        if (prepareListDataSize >= attachmentLimitation) {
            val removeAttachable = when (attachable) {
                is MultiMedia -> {
                    sortedAllAttachments.firstOrNull { it is MultiMedia }
                        ?: sortedAllAttachments.firstOrNull()
                }

                else -> {
                    sortedAllAttachments.firstOrNull()
                }
            }

            removeLocalAttachment(removeAttachable)
            // The host is told about the eviction, as with a user removal; with an empty list the
            // value passed is null.
            listener?.onAttachmentRemoved(removeAttachable)
        }

        sortedAllAttachments.addLast(attachable)

        if (isMediaAttachment(attachable)) {
            mediaAttachments.addLast(attachable)
        } else {
            // Not a media-type file: the item goes to the non-media section of the display.
            when (attachable) {
                is MultiMedia -> {
                    // At most one MultiMedia is shown, always at the front of the non-media
                    // section.
                    nonMediaAttachments.removeAll { it is MultiMedia }
                    nonMediaAttachments.add(0, attachable)
                }

                is EdmodoLibraryItem -> {
                    // A library item whose id is already shown is not added to the display list
                    // again, although sortedAllAttachments above has already received it.
                    val hasSameItem = nonMediaAttachments.any {
                        it is EdmodoLibraryItem && it.id == attachable.id
                    }
                    if (!hasSameItem) {
                        nonMediaAttachments.addLast(attachable)
                    }
                }

                else -> {
                    nonMediaAttachments.addLast(attachable)
                }
            }
        }
        showAttachments(mediaAttachments, nonMediaAttachments)
        toggleChatViewModes()
        toggleSendButton()
    }

    /**
     * Unlike a user removal, this does not call listener.onAttachmentRemoved.
     */
    fun removeAttachmentForFailure(attachable: Attachable) {
        removeLocalAttachment(attachable)
        showAttachments(mediaAttachments, nonMediaAttachments)
        toggleChatViewModes()
        toggleSendButton()
    }

    /**
     * Turns the whole input on or off, including the attach and GIF buttons, and replaces the hint
     * with the given string resource.
     */
    fun setEditingEnabled(enabled: Boolean, @StringRes hintResId: Int) {
        isEnabled = enabled
        binding.etTextComposer.isEnabled = enabled
        binding.ivAttach.isEnabled = enabled
        binding.ivAddGif.isEnabled = enabled
        binding.etTextComposer.hint = context.getString(hintResId)
    }

    fun setAttachmentsAllowed(allowed: Boolean) {
        binding.ivAttach.visibility = if (allowed) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * The GIF click handler is attached only when enabling; disabling just hides the button.
     */
    fun setGifEnabled(enabled: Boolean) {
        binding.ivAddGif.visibility = if (enabled) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (enabled) {
            binding.ivAddGif.setOnClickListener(2000) {
                listener?.onAttachmentGifButtonClick()
            }
        }
    }

    /**
     * Has an effect only while the GIF button is visible; when disabled, a tap shows a tooltip
     * instead of opening the GIF picker.
     */
    fun setGifEntranceEnabled(enabled: Boolean) {
        if (binding.ivAddGif.visibility == View.VISIBLE) {
            if (enabled) {
                binding.ivAddGif.setOnClickListener(2000) {
                    listener?.onAttachmentGifButtonClick()
                }
            } else {
                binding.ivAddGif.setOnClickListener(2000) {
                    showDisableGifTooltip(
                        binding.ivAddGif as AppCompatImageView,
                        resources.getString(R.string.gif_disable_tooltips)
                    )
                }
            }
        }
    }

    /**
     * Clears the text and all attachments and stops loading, returning the view to its initial
     * state with send disabled.
     */
    fun reset() {
        binding.etTextComposer.setText("")
        setLoading(false)
        clearLocalAttachments()
        showAttachments(mediaAttachments, nonMediaAttachments)
        toggleChatViewModes()
        toggleSendButton()
    }

    fun setLoading(loading: Boolean) {
        if (loading) {
            // INVISIBLE rather than GONE keeps the send button's space, so the progress bar takes
            // its place without shifting the layout.
            binding.tvSend.visibility = View.INVISIBLE
            binding.pbLoading.visibility = View.VISIBLE
        } else {
            binding.tvSend.visibility = View.VISIBLE
            binding.pbLoading.visibility = View.GONE
        }
    }

    fun showKeyboard() {
        ViewUtil.setFocusAndShowKeyboard(context, binding.etTextComposer)
        (context as? BaseActivity<*>)?.requestNotAutoHideKeyboard()
    }

    fun setListener(listener: CommentComposeViewListener) {
        this.listener = listener
    }

    private fun showDisableGifTooltip(view: AppCompatImageView, audiences: String?) {
        // A null or empty string shows no tooltip.
        audiences?.takeIf {
            it.isNotEmpty()
        }?.run {
            EdmViewTooltip.on(view).canceledOnTouchOutside(
                true
            ).adjustPositionAutomatically(
                true
            ).textSize(
                TypedValue.COMPLEX_UNIT_SP,
                12f
            ).text(
                this
            ).maxWidth(0.6f).autoHide(false, 0).color(
                ContextCompat.getColor(
                    view.context,
                    R.color.black
                )
            ).animationDuration(250).show()
        }
    }

    private fun isMediaAttachment(attachment: Attachable): Boolean {
        // The name used for the media check: a LocalFile uses s3Filename unless it is blank, then
        // originalFilename, and a File uses the first non-null of fileType, title and downloadUrl.
        // Any other type gets null.
        val originalFilename = when (attachment) {
            is LocalFile -> {
                if (attachment.s3Filename.isNullOrBlank()) {
                    attachment.originalFilename
                } else {
                    attachment.s3Filename
                }
            }

            is File -> {
                attachment.fileType ?: attachment.title ?: attachment.downloadUrl
            }

            else -> null
        }

        // Media types 3 and 5 are shown as media attachments.
        return when (FileUtil.getMediaTypeFromFileExtension(originalFilename)) {
            3,
            5 -> {
                true
            }

            else -> {
                false
            }
        }
    }

    private fun onRemoveAttachmentButtonClicked(removeAttachable: Attachable?) {
        removeLocalAttachment(removeAttachable)
        showAttachments(mediaAttachments, nonMediaAttachments)
        listener?.onAttachmentRemoved(removeAttachable)
        toggleChatViewModes()
        toggleSendButton()
    }

    /**
     * A null value is ignored; otherwise the item is removed from all three lists, so they never
     * disagree about it.
     */
    private fun removeLocalAttachment(removeAttachable: Attachable?) {
        if (removeAttachable == null) {
            return
        }
        sortedAllAttachments.remove(removeAttachable)
        mediaAttachments.remove(removeAttachable)
        nonMediaAttachments.remove(removeAttachable)
    }

    private fun clearLocalAttachments() {
        sortedAllAttachments.clear()
        mediaAttachments.clear()
        nonMediaAttachments.clear()
    }

    private fun showAttachments(
        mediaAttachments: List<Attachable>,
        nonMediaAttachments: List<Attachable>
    ) {
        binding.attachmentView.setAttachments(mediaAttachments, nonMediaAttachments)
    }

    /**
     * In CHAT mode text and attachments are not shown together: the text box is hidden while any
     * attachment exists.
     */
    private fun toggleChatViewModes() {
        if (type == Type.CHAT) {
            binding.etTextComposer.visibility = if (hasAttachments) View.GONE else View.VISIBLE
            showAttachments(mediaAttachments, nonMediaAttachments)
        }
    }

    /**
     * Called after every change to the text or the attachments, so the enabled state always
     * matches hasContent.
     */
    private fun toggleSendButton() {
        binding.tvSend.isEnabled = hasContent
    }

}
