/*
 * Provides the shared composer behaviour for fragments that use a ViewBinding type, alongside the
 * attachment lists inherited from the binding-aware attachment base. The message body text lives
 * in one protected field, written to the saved-instance Bundle and read back in onCreate. A
 * ComposerAdapter, created lazily through an overridable factory, reads the body and attachment
 * lists from here and calls back for upload progress, removal, media previews and poll buttons.
 * Every list change ends in one full adapter refresh. An attachment manager is built only when the
 * host activity is a BaseActivity, so manager-dependent calls must tolerate its absence.
 */
package com.edmodo.app.page.stream.composer

import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.stream.Poll
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.BaseAttachmentsFragment2
import com.edmodo.app.page.attachment.ClassroomAttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.stream.composer.view.NewMessageBodyViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil

abstract class BaseComposerFragment2<T : Parcelable, Binding : ViewBinding> :
    BaseAttachmentsFragment2<T, Binding>(),
    ComposerAdapter.ComposerAdapterListener {

    /**
     * This field holds the current body text and is visible only to this class and subclasses.
     * Outside code goes through getMessageBodyText and setMessageBodyText.
     */
    protected var mMessageBodyText: String? = null

    /**
     * The adapter is created on first use by createAdapter, so overriding that factory changes the
     * adapter for the whole fragment. The instance is never replaced afterwards.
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
        // The base getPoll always returns null, so the body is shown unless a subclass override
        // returns a poll.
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

        // Saved state exists only on recreation. Otherwise the field keeps whatever value it had
        // before onCreate.
        if (savedInstanceState != null) {
            mMessageBodyText = savedInstanceState.getString(STATE_MESSAGE_BODY_TEXT)
        }
    }

    /**
     * Saves the input message body.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // The body is stored even when null, and onCreate reads it back under the same key.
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
     * The section is chosen by checking media membership with equals. A file absent from the media
     * list is always reported to the non-media section, whether or not it is actually there.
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
        // Only Worksheet attachments hide the delete icon. A null attachment is not a Worksheet,
        // so it returns true.
        return attachment !is Worksheet
    }

    /**
     * Removes the given attachment.
     *
     * @param attachment Attachment.
     */
    override fun onRemoveAttachment(attachment: Attachable?) {
        // Removal tries media first, and the non-media list is searched only if media removal
        // returned false. The redraw happens only when one of the lists actually changed.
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
        // The preview starts only while the fragment is attached. The method returns true either
        // way, so a detached click is swallowed.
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
        // A null manager, which happens when the host is not a BaseActivity, makes this false for
        // every id.
        return mAttachmentManager?.isAttachmentUploading(id) == true
    }

    /**
     * Rebuilds attachments panel when media attachments or non-media attachments updated.
     */
    override fun onAttachmentChange() {
        // The whole adapter is invalidated, so every visible row is rebound after any list change.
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
        // Every subclass that does not override this gets an adapter with this fragment as
        // listener and true as the second argument.
        return ComposerAdapter(this, true)
    }

    /**
     * Creates the [AttachmentManager] to pick attachments, or `null` if not hosted by a [BaseActivity].
     *
     * @return [AttachmentManager].
     */
    override fun createAttachmentManager(): EdmodoAttachmentManager? {
        val activity = this.activity
        // The safe type check yields null both for a host that is not a BaseActivity and for a
        // detached fragment whose activity is null.
        val baseActivity = if (activity is BaseActivity<*>) activity else null

        return if (baseActivity != null) {
            // The FRAGMENT target sends activity results back to this fragment, which also fills
            // three of the listener arguments.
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
    protected fun findNewMessageBodyViewHolder(recyclerView: RecyclerView?): NewMessageBodyViewHolder? {
        // The let block runs only for a non-null RecyclerView. Comparing its result with true
        // turns a null RecyclerView or a non-zero view type at position 0 into false.
        if (recyclerView?.let { mAdapter.getItemViewType(0) == 0 } == true) {
            // This returns null if position 0 is not laid out, such as before the first layout or
            // when it is scrolled away, so the caller then gets null.
            val holder = recyclerView.findViewHolderForAdapterPosition(0)
            if (holder is NewMessageBodyViewHolder) {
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
        // Returning null here keeps showMessageBody true and the poll callbacks unused unless a
        // subclass provides a poll.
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
         * This key is used both to save the body and to restore it, so the two paths stay in step
         * only while they share this constant.
         */
        protected const val STATE_MESSAGE_BODY_TEXT = "text"
    }
}
