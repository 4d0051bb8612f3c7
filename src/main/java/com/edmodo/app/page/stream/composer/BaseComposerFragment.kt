/*
 * Holds the shared state and adapter callbacks for a composer screen built on the attachment
 * fragment base. The typed message body sits in one field that survives recreation through the
 * saved-instance Bundle. The media and non-media lists from the base class are exposed to a lazily
 * built ComposerAdapter, which calls back here for upload progress, removal, previews and poll
 * actions. Every list change ends in a full adapter redraw. Subclasses can override hooks to
 * supply a poll, a hint or a different adapter, and an attachment manager exists only when the
 * host activity is a BaseActivity.
 */
package com.edmodo.app.page.stream.composer

import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.stream.Poll
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.BaseAttachmentsFragment
import com.edmodo.app.page.attachment.ClassroomAttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.stream.composer.view.MessageBodyViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil

abstract class BaseComposerFragment<T : Parcelable> :
    BaseAttachmentsFragment<T>(),
    ComposerAdapter.ComposerAdapterListener {

    /**
     * This is the latest body text. Any caller can read it, but only this class or a subclass can
     * assign it, and onCreate overwrites it from saved state after recreation.
     */
    var mMessageBodyText: String? = null
        protected set

    /**
     * The adapter is built on first access through createAdapter, so a subclass override of that
     * method decides its type. The same instance then serves the fragment for its whole life.
     */
    protected val mAdapter: ComposerAdapter by lazy {
        createAdapter()
    }

    /**
     * Gets the latest user input of message body.
     *
     * @return The latest user input of message body.
     */
    override fun getMessageBodyText(): String? {
        return mMessageBodyText
    }

    /**
     * Sets the message body.
     *
     * @param messageBody Message body.
     */
    override fun setMessageBodyText(messageBody: String?) {
        mMessageBodyText = messageBody
    }

    /**
     * Indicates whether message body is available for user to input message.
     *
     * @return `true` if can input message body;
     * otherwise `false`.
     */
    override fun showMessageBody(): Boolean {
        // getPoll returns null here, so the body input shows by default and hides only when a
        // subclass supplies a poll.
        return getPoll() == null
    }

    override fun getMessageBodyHint(): String? {
        return null
    }

    /**
     * Restores the message body saved in the instance state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a recreated fragment has saved state. On a first launch the field keeps its current
        // value.
        if (savedInstanceState != null) {
            mMessageBodyText = savedInstanceState.getString(STATE_MESSAGE_BODY_TEXT)
        }
    }

    /**
     * Saves the input message body.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // A null body is written as null under the shared key and comes back as null in onCreate.
        outState.putString(STATE_MESSAGE_BODY_TEXT, mMessageBodyText)
        super.onSaveInstanceState(outState)
    }

    /**
     * Gets the list of media attachments.
     *
     * @return The list of media attachments.
     */
    override fun getMediaAttachments(): List<Attachable> {
        return mMediaAttachments
    }

    /**
     * Gets the list of non-media attachments including worksheets.
     *
     * @return The list of non-media attachments including worksheets.
     */
    override fun getNonMediaAttachments(): List<Attachable> {
        return mNonMediaAttachments
    }

    /**
     * Progress goes to the media section only if the file is found there by equals. Anything else,
     * including a file in neither list, is reported as non-media.
     */
    override fun onS3UploadPercentageUpdated(localFile: LocalFile) {
        if (mMediaAttachments.contains(localFile)) {
            mAdapter.onMediaAttachmentUploadPercentageUpdated(localFile)
        } else {
            mAdapter.onNonMediaAttachmentUploadPercentageUpdated(localFile)
        }
    }

    /**
     * Hides the delete button on Worksheet attachments.
     */
    override fun onNeedShowDeleteIcon(attachment: Attachable?): Boolean {
        // Worksheets get no delete icon. Every other attachment, and a null one, shows it.
        return attachment !is Worksheet
    }

    /**
     * Removes the given attachment.
     *
     * @param attachment Attachment.
     */
    override fun onRemoveAttachment(attachment: Attachable?) {
        // The || short-circuits, so the non-media list is searched only when the media list did
        // not contain the item. A null or unknown attachment removes nothing and causes no redraw.
        val removedAny = mMediaAttachments.remove(attachment) || mNonMediaAttachments.remove(attachment)
        if (removedAny) {
            onAttachmentChange()
        }
    }

    /**
     * Shows attachment.
     *
     * @param localFile The given attachment(Image or Video).
     */
    override fun onMediaItemSelected(position: Int, localFile: LocalFile?) {
        AttachmentsUtil.showAttachment(context, localFile, 6)
    }

    /**
     * Shows pdf attachment.
     *
     * @param file The given pdf attachment.
     */
    override fun onMediaItemSelected(position: Int, file: File?) {
        AttachmentsUtil.show(context, file, 6, null)
    }

    /**
     * Intercepts the event of clicking media item for single or batch previewing.
     *
     * @param position Index of the clicked media item in the given media attachments.
     * @param attachments Media attachments.
     * @return `true`: to intercept the event;
     * `false:` otherwise.
     */
    override fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>): Boolean {
        // When the fragment is detached no preview starts, but true is still returned, so the
        // click still counts as intercepted.
        if (isAdded) {
            val intent = ImagePreviewActivity.createIntent(attachments, position, 6)
            ActivityUtil.startActivity(this, intent)
        }
        return true
    }

    /**
     * Indicates whether the attachment with the given id is currently uploading.
     *
     * @param id Attachment id.
     * @return `true`: if the attachment is uploading;
     * `false`: otherwise.
     */
    override fun isAttachmentUploading(id: String?): Boolean {
        // With no attachment manager, the safe call yields null and null == true is false, so the
        // attachment reads as not uploading.
        return mAttachmentManager?.isAttachmentUploading(id) == true
    }

    /**
     * Rebuilds attachments panel when media attachments or non-media attachments updated.
     */
    override fun onAttachmentChange() {
        // Any list change rebinds every row through a full notify rather than item-level updates.
        notifyDataSetChanged()
    }

    /**
     * Refreshes the RecyclerView with data updated.
     */
    protected fun notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Creates a composer adapter to show attachments panel.
     *
     * @return A composer adapter.
     */
    protected open fun createAdapter(): ComposerAdapter {
        return ComposerAdapter(this, true)
    }

    /**
     * Creates the [AttachmentManager] to pick attachments, or `null` if not hosted by a [BaseActivity].
     *
     * @return [AttachmentManager].
     */
    override fun createAttachmentManager(): EdmodoAttachmentManager? {
        val activity = this.activity
        // A host of any other type, or a null activity once the fragment is detached, yields no
        // manager, so callers must accept null.
        val baseActivity = if (activity is BaseActivity<*>) activity else null

        return if (baseActivity != null) {
            // This fragment fills three of the listener arguments, and the FRAGMENT target routes
            // activity results back to this fragment.
            ClassroomAttachmentManager(
                baseActivity,
                this,
                AttachmentManager.OnActivityResultTarget.FRAGMENT,
                this,
                true,
                this
            )
        } else {
            null
        }
    }

    /**
     * Finds the message body holder, which sits at position 0 with view type 0.
     */
    protected fun findMessageBodyViewHolder(recyclerView: RecyclerView?): MessageBodyViewHolder? {
        // The holder is looked up only when the first row has view type 0. If position 0 has any
        // other type, null is returned without querying the RecyclerView.
        if (recyclerView != null && mAdapter.getItemViewType(0) == 0) {
            // This is null when position 0 is not laid out, for example before the first layout
            // pass or after the row scrolls off screen. The type check then fails and null is
            // returned.
            val holder = recyclerView.findViewHolderForAdapterPosition(0)
            if (holder is MessageBodyViewHolder) {
                return holder
            }
        }
        return null
    }

    /**
     * Indicates whether this fragment represents Discover Card.
     *
     * @return `true` the fragment represents Discover Card.
     * Otherwise, `false`.
     */
    override fun isDiscoverCard(): Boolean {
        return false
    }

    /**
     * Gets the Poll to be converted to Attachable.
     *
     * @return The Poll to be converted to Attachable.
     */
    override fun getPoll(): Poll? {
        // No poll by default, which also keeps showMessageBody true unless a subclass overrides
        // this.
        return null
    }

    /**
     * Callback triggered from Delete Poll button.
     */
    override fun onDeletePollButtonClick() {}

    /**
     * Callback triggered from Edit Poll button.
     *
     * @param poll The Poll to be edited.
     */
    override fun onEditPollButtonClick(poll: Poll?) {}

    companion object {
        /**
         * This Bundle key is shared by onSaveInstanceState and onCreate, so both must keep using
         * the same constant.
         */
        protected const val STATE_MESSAGE_BODY_TEXT = "text"
    }
}
