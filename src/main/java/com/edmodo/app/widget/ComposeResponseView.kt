/*
 * A comment-entry bar with a text field, an attach icon, a post button that swaps with a loading
 * spinner, and a container that shows at most one attachment. setAttachment clears the container
 * and hands the item to either a media-item holder or a generic attachment holder. Both holders
 * call back into this view, and its remove callbacks clear the container and pass the removal on
 * to the listener. The flag mHasAttachment drives container visibility and the post button's
 * enabled state. In CHAT mode it also decides whether the text field or the attachment is shown,
 * and the mode is read once from the XML attribute at construction.
 */
package com.edmodo.app.widget

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.page.attachment.AttachmentViewHolder.AttachmentViewHolderListener
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder.MediaItemViewHolderListener
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.app.widget.tint.TintableImageView
import com.edmodo.app.widget.tint.TintableTextView
import com.edmodo.library.core.ExceptionLogUtil

/**
 *
 * Response view for submitting feedback or comments.
 *
 */
class ComposeResponseView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), MediaItemViewHolderListener, AttachmentViewHolderListener {

	/**
	 * Display mode; key is the integer stored in the styleable attribute.
	 */
	enum class Type(val key: Int) {
		NORMAL(0),
		CHAT(1);

		companion object {

			/**
			 * Maps an attribute integer back to a mode; an unknown key such as 7 is logged as an
			 * exception and falls back to CHAT instead of throwing.
			 */
			fun toType(key: Int): Type {
				return if (key == NORMAL.key) {
					NORMAL
				} else if (key == CHAT.key) {
					CHAT
				} else {
					ExceptionLogUtil.log(IllegalArgumentException("Invalid type key: $key"))
					CHAT
				}
			}
		}
	}

    /**
     * Controls only the attach icon's visibility, applied through setAttachmentsAllowed.
     */
    private var mAttachmentsAllowed = true
    /**
     * True while the container holds an attachment view; only addAttachmentView sets it, while
     * reset, clearAttachments and onAttachmentRemoved clear it.
     */
    private var mHasAttachment: Boolean = false

	private var mType: Type = Type.NORMAL
	private var mLoadingProgressBar: ProgressBar? = null
	private var mAttachmentContainer: FrameLayout? = null
	private var mAttachImageView: TintableImageView? = null
	private var mCommentEditText: EditText? = null
	private var mPostTextView: TintableTextView? = null
	private var mAddGifAttachment: TextView? = null

	/**
	 * setAttachmentUploading checks the media holder first and falls back to the attachment holder
	 * only when the media holder is null.
	 */
	private var mMediaItemViewHolder: MediaItemViewHolder? = null
	private var mAttachmentViewHolder: AttachmentViewHolder? = null

	private var mListener: ComposeResponseViewListener? = null

	init {
		inflate(context, R.layout.compose_response_view, this)

		// Each lookup is a nullable cast, so every later use of these views goes through safe
		// calls.
		mLoadingProgressBar = findViewById(R.id.progressBarLoading) as ProgressBar?

		mAttachmentContainer = findViewById(R.id.attachmentContainer) as FrameLayout?

		mAttachImageView = findViewById(R.id.imageViewAttach) as TintableImageView?
		mAttachImageView?.setOnClickListener {
			if (mListener != null) {
				mListener?.onAttachmentButtonClick()
			}
		}

		mCommentEditText = findViewById(R.id.editTextComment) as EditText?
		mCommentEditText?.addTextChangedListener(object : TextWatcherAdapter {

			// Re-evaluates the post button after every edit, so it becomes enabled as soon as text
			// is typed.
			override fun afterTextChanged(s: Editable) {
				togglePostButton()
			}
		})

		mPostTextView = findViewById(R.id.textViewPost) as TintableTextView?
		mPostTextView?.setOnClickListener {
			if (mListener != null) {
				// Sends the current text as a string; the field is cleared later by reset, not
				// here.
				mListener?.onPostInputButtonClick(mCommentEditText?.text.toString())
			}
		}
		// Setting empty text fires the watcher above, so the post button starts disabled: input is
		// empty and mHasAttachment is false.
		mCommentEditText?.setText("")

		mAddGifAttachment = findViewById(R.id.attachmentAddGif) as TextView?

		val typedArray = context.obtainStyledAttributes(
			attrs, R.styleable.ComposeResponseView, defStyleAttr, 0)
		// Defaults to NORMAL when the attribute is absent; the typed array is recycled only after
		// this read.
		mType = Type.toType(typedArray.getInt(R.styleable.ComposeResponseView_type, Type.NORMAL.key))
        typedArray.recycle()
	}

	/**
	 * The holder callbacks below mostly return fixed answers or do nothing, so this bar offers no
	 * download, switch or preview handling.
	 */
	public override fun getWorksheetDescription(worksheet: Worksheet): String? {
		return null
	}

	public override fun onDownloadIconClick(attachment: Attachable) {

	}

	public override fun onInterceptNonMediaItemSelected(attachable: Attachable, previewAbility: Int): Boolean {
        return false
    }

	public override fun onMediaItemSelected(position: Int, file: File?) {

	}

	public override fun onMediaItemSelected(position: Int, localFile: LocalFile?) {

	}

	public override fun isMediaItemUploading(localFile: LocalFile?): Boolean {
		return false
	}

	/**
	 * Worksheets get no delete icon; every other attachment does.
	 */
	override fun onNeedShowDeleteIcon(attachment: Attachable): Boolean {
		return attachment !is Worksheet
	}

	override fun onNeedShowDownloadIcon(attachable: Attachable): Boolean {
		return false
	}

	override fun onNeedShowSwitchIcon(attachment: Attachable): Boolean {
		return false
	}

	public override fun onSwitchIconClick(attachment: Attachable) {

	}

	/**
	 * Only removing a LocalFile clears the bar; removing a File through the media holder changes
	 * nothing here.
	 */
	public override fun onMediaItemRemoved(localFile: LocalFile?) {
		localFile?.let { onAttachmentRemoved(it) }
	}

	public override fun onMediaItemRemoved(file: File?) {

	}

	public override fun onRemoveAttachment(rootView: View, attachment: Attachable) {
		onAttachmentRemoved(attachment)
	}

	fun setListener(listener: ComposeResponseViewListener?) {
		mListener = listener
	}

	fun setAttachmentsAllowed(attachmentsAllowed: Boolean) {
		mAttachmentsAllowed = attachmentsAllowed
		toggleAttachmentIcon()
	}

	/**
	 * INVISIBLE keeps the post button's space while the spinner shows, so the row does not shift;
	 * GONE removes the spinner when idle.
	 */
	fun setLoading(isLoading: Boolean) {
		if (isLoading) {
			mPostTextView?.setVisibility(View.INVISIBLE)
			mLoadingProgressBar?.setVisibility(View.VISIBLE)
		} else {
			mPostTextView?.setVisibility(View.VISIBLE)
			mLoadingProgressBar?.setVisibility(View.GONE)
		}
	}

	/**
	 * The hint is replaced on every call, whether editing is being enabled or disabled.
	 */
	fun setEditingEnabled(isEnabled: Boolean, @StringRes hintResId: Int) {
		mCommentEditText?.isEnabled = isEnabled
		mAttachImageView?.isEnabled = isEnabled
		mCommentEditText?.setHint(hintResId)
		mAddGifAttachment?.isEnabled = isEnabled
	}

	/**
	 * A null argument leaves the current attachment in place; otherwise the old view is removed
	 * first, so the container never holds more than one.
	 */
	fun setAttachment(attachment: Attachable?) {
		if (attachment == null) {
			return
		}

		mAttachmentContainer?.removeAllViews()
		mMediaItemViewHolder = null
		mAttachmentViewHolder = null

		if (attachment is LocalFile) {
			showLocalFile(attachment)
		} else if (attachment is File) {
			showFile(attachment)
		} else {
			showOther(attachment)
		}
		// Both run after the new view is added, so they see mHasAttachment as true.
		toggleChatViewModes()
		togglePostButton()
	}

	/**
	 * Updates the progress overlay only when fileId matches the id of the LocalFile currently
	 * shown; other ids are ignored.
	 */
	fun setAttachmentUploading(fileId: String?, isUploading: Boolean) {
		if (mMediaItemViewHolder != null) {
			val localFile = mMediaItemViewHolder?.localFile
			if (localFile != null && localFile.id == fileId) {
				mMediaItemViewHolder?.setLoadingProgressBarVisibility(
					isUploading, localFile.uploadPercentage)
			}
		} else if (mAttachmentViewHolder != null) {
			val attachment = mAttachmentViewHolder?.attachment
			if (attachment is LocalFile) {
				if (attachment.id == fileId) {
					mAttachmentViewHolder?.setLoadingContainerVisibility(isUploading, attachment.uploadPercentage)
				}
			}
		}
	}

	/**
	 * Clearing the text re-runs the post button check through the watcher before the attachment
	 * flag is dropped, so the chat layout and the post button are checked again at the end.
	 */
	fun reset() {
		mCommentEditText?.setText("")
		setLoading(false)
		mHasAttachment = false

		mAttachmentContainer?.removeAllViews()

		toggleAttachmentContainerVisibility()
		toggleChatViewModes()
		togglePostButton()
	}

	private fun showLocalFile(localFile: LocalFile) {
		// Uses s3Filename when it is non-empty and originalFilename otherwise; the extension of
		// the chosen name decides the media type.
		val fileName: String? = if (localFile.s3Filename.isNullOrEmpty()) {
			localFile.originalFilename
		} else {
			localFile.s3Filename!!
		}
		val type = FileUtil.getMediaTypeFromFileExtension(fileName)

		// media types 3 and 5 are shown as a media item, everything else as a plain attachment
		if (type == 3 || type == 5) {
			mAttachmentContainer?.let { container ->
				val rootView = ViewUtil.inflateView(MediaItemViewHolder.LAYOUT_ID_RECT_SMALL, container)
				mMediaItemViewHolder = MediaItemViewHolder(rootView, false, this)
				mMediaItemViewHolder?.setItem(localFile, false, false, true)
				addAttachmentView(rootView)
			}
		} else {
			showOther(localFile)
		}
	}

	private fun showFile(file: File) {
		// The file type string is tried first; when it is null, the title and then the download
		// URL supply the extension.
		var fileIdent: String? = file.fileType
		if (fileIdent == null) {
			fileIdent = if (file.title != null) file.title else file.downloadUrl
		}

		// Only type 3 gets the media view here, while showLocalFile accepts 3 and 5.
		if (FileUtil.getMediaTypeFromFileExtension(fileIdent) == 3) {
			mAttachmentContainer?.let { container ->
				ViewUtil.inflateView(MediaItemViewHolder.LAYOUT_ID_RECT_SMALL, container)?.let { rootView ->
					mMediaItemViewHolder = MediaItemViewHolder(rootView, false, this)
					mMediaItemViewHolder?.setItem(file, false)
					addAttachmentView(rootView)
				}
			}
		} else {
			showOther(file)
		}
	}

	/**
	 * The fallback rendering for any attachment kind; if inflation returns null, nothing is added
	 * and mHasAttachment stays unchanged.
	 */
	private fun showOther(attachment: Attachable) {
		mAttachmentContainer?.let { container ->
			ViewUtil.inflateView(AttachmentViewHolder.ITEM_LAYOUT_ID_SMALL, container)?.let { rootView ->
				mAttachmentViewHolder = AttachmentViewHolder(rootView, this, 0)
				mAttachmentViewHolder?.setAttachment(attachment)
				addAttachmentView(rootView)
			}
		}
	}

	/**
	 * Every rendering path ends here, and this is the only place mHasAttachment becomes true.
	 */
	private fun addAttachmentView(attachmentView: View) {
		mHasAttachment = true
		mAttachmentContainer?.addView(attachmentView)
		toggleAttachmentContainerVisibility()
	}

	/**
	 * Clears the attachment without notifying the listener, unlike onAttachmentRemoved.
	 */
	fun clearAttachments() {
		mHasAttachment = false
		mAttachmentContainer?.removeAllViews()
		toggleAttachmentContainerVisibility()
		toggleChatViewModes()
		togglePostButton()
	}

	private fun toggleAttachmentIcon() {
		mAttachImageView?.visibility = if (mAttachmentsAllowed) View.VISIBLE else View.GONE
	}

	private fun toggleAttachmentContainerVisibility() {
		if (mHasAttachment) {
			mAttachmentContainer?.visibility = View.VISIBLE
		} else {
			mAttachmentContainer?.visibility = View.GONE
		}
	}

	/**
	 * Empties the bar before notifying the listener, so the listener sees no attachment; then it
	 * restores the chat layout and re-checks the post button.
	 */
	private fun onAttachmentRemoved(attachable: Attachable) {
		mHasAttachment = false
		mAttachmentContainer?.removeAllViews()

		toggleAttachmentContainerVisibility()

		mListener?.onAttachmentRemoved(attachable)

		toggleChatViewModes()
		togglePostButton()
	}

	/**
	 * In CHAT mode the attachment replaces the text field; NORMAL mode leaves both views as they
	 * are.
	 */
	private fun toggleChatViewModes() {
		if (mType == Type.CHAT) {
			if (mHasAttachment) {
				mAttachmentContainer?.visibility = View.VISIBLE
				mCommentEditText?.visibility = View.GONE
			} else {
				mCommentEditText?.visibility = View.VISIBLE
				mAttachmentContainer?.visibility = View.GONE
			}
		}
	}

	/**
	 * Enabled when an attachment is present or text is non-empty: empty text with an attachment
	 * gives enabled, and "hi" with no attachment gives enabled.
	 */
	private fun togglePostButton() {
		val inputEmpty = (mCommentEditText?.text != null) && (mCommentEditText?.text?.length == 0)
		mPostTextView?.setEnabled(mHasAttachment || !inputEmpty)
	}

	/**
	 * Callback triggered whenever the user clicks a call to action view.
	 */
	interface ComposeResponseViewListener {

		fun onAttachmentButtonClick()

		fun onAttachmentGifButtonClick()

		fun onAttachmentRemoved(attachment: Attachable)

		/**
		 * May receive empty text when an attachment alone enabled the button.
		 */
		fun onPostInputButtonClick(input: String)
	}
}
