/*
 * Lists the comments on one assignment submission, page by page, and hosts a composer for writing,
 * editing and deleting them. Pages are loaded for `assignmentId` and `submitterId`, first from
 * cache and then from the network, after `getInitData` marks any notification ids as read. The
 * draft text and the two attachment lists live in this fragment, survive recreation through the
 * saved state, and are pushed into `CommentComposeView`. Attached files go through
 * `attachmentManager`, which uploads them and reports back through the S3 callbacks. Editing runs
 * inside an `ActionMode` that sets `targetReply`, so the post button updates that reply instead of
 * creating a new one.
 */
package com.edmodo.app.page.todo.assignment.comments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.fragment
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.attachment.AttachOperationCallback
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.ClassroomAttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.stream.composer.MediaGalleryBottomSheetFragment
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.page.stream.composer.gif.GifStreamActivity
import com.edmodo.app.page.todo.assignment.data.AssignmentUserInfoGetter
import com.edmodo.app.track.TrackGiphy
import com.edmodo.app.track.TrackSketch
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.StatusBarCompat
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.CommentComposeView
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.app.widget.bottomsheet.MediaSelectionBottomSheetFragment
import com.edmodo.app.widget.bottomsheet.NewAddAttachmentBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.orEmpty
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.core.kotlin.withUI
import com.edmodo.library.util.constant.Code
import kotlin.math.abs
import kotlin.math.max
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AssignmentCommentsFragment : BasePagedFragment<AssignmentCommentsCachedData, Reply, AssignmentCommentsAdapter>(),
    AttachOperationCallback, AssignmentCommentsAdapter.Callback, SketchTrackingUtil.SketchInitiator,
    AttachmentManager.AttachmentManagerListener, CommentComposeView.CommentComposeViewListener,
    MediaGalleryBottomSheetFragment.MediaGalleryBottomSheetFragmentListener {

    /**
     * Resolved in `onAttach` from the host activity first, then the parent fragment; it stays null
     * if neither implements `Callback`, and every use is null-safe.
     */
    private var callback: Callback? = null
    /**
     * Stays -1 until `onCreate` reads it from the arguments.
     */
    private var assignmentId: Long = -1
    private var assignmentUserInfoGetter: AssignmentUserInfoGetter? = null
    /**
     * Builds a fresh list on every read, media first and then non-media. That order is what the
     * composer shows and what `createAttachmentParams` sends. Changing the returned list does not
     * touch the backing lists.
     */
    private val attachments: List<Attachable>
        get() {
            val attachments = mutableListOf<Attachable>()
            attachments.addAll(mediaAttachments)
            attachments.addAll(nonMediaAttachments)
            return attachments
        }
    /**
     * Falls back to 0 when no `AssignmentUserInfoGetter` host is found. The same value is used for
     * page requests, for creating replies and for choosing the composer hint.
     */
    private val submitterId: Long get() = assignmentUserInfoGetter?.submitterId ?: 0

    private var actionMode: ActionMode? = null
    /**
     * Draft text, kept in step with the composer by `doOnTextChanged` and restored from the saved
     * state.
     */
    private var comment: CharSequence? = null
    private var notificationIds: String? = null
    private var mFromPage: String? = null
    private var attachmentManager: EdmodoAttachmentManager? = null
    /**
     * Non-null only while an edit action mode is open. It routes the post button to `updateReply`
     * and stops the edited text from being saved as a draft.
     */
    private var targetReply: Reply? = null
    /**
     * Holds files whose extension gives media type 3 or 5. All other attachments go to
     * `nonMediaAttachments`, and each attachment sits in only one of the two lists.
     */
    private val mediaAttachments = arrayListOf<Attachable>()
    private val nonMediaAttachments = arrayListOf<Attachable>()
    override fun getLayoutId() = R.layout.fragment_assignment_comments

    /**
     * The host lookups run before `super.onAttach`, so they are in place before any base-class
     * setup.
     */
    override fun onAttach(context: Context) {
        callback = (context as? Callback)
            ?: (parentFragment as? Callback)
        assignmentUserInfoGetter = (context as? AssignmentUserInfoGetter)
            ?: (parentFragment as? AssignmentUserInfoGetter)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The manager exists only when the activity is a `BaseActivity`. Otherwise it is null and
        // every attachment action below does nothing.
        attachmentManager = createAttachmentManager()
        attachmentManager?.onRestoreInstanceState(savedInstanceState)

        // Notification ids are read only on first creation. They are not saved, so after
        // recreation `getInitData` finds none and does not mark them read again.
        if (savedInstanceState == null) {
            notificationIds = arguments?.getString("notification_ids")
        }

        // Restores the draft text and both attachment lists written by `onSaveInstanceState`.
        if (savedInstanceState != null) {
            comment = savedInstanceState.getString("comment")
            savedInstanceState.getParcelableArrayList<Attachable>("media_attachments")
                ?.let { mediaAttachments.addAll(it) }
            savedInstanceState.getParcelableArrayList<Attachable>("attachments")
                ?.let { nonMediaAttachments.addAll(it) }
        }

        assignmentId = arguments.orEmpty().getLong("assignment_id")
        mFromPage = arguments?.getString("from_page")
        // Paired with `unregister` in `onDestroy`, so the sticky app-bar event can arrive at any
        // point in between.
        EventBusUtil.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Item animations are turned off, so adapter changes such as the `notifyItemChanged` in
        // `addReply` apply without animation.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = null
        launchUI {
            // `userType` is a lazy session read, so its first read happens off the main thread
            // here.
            val userType = withIO { userType }
            val userId = withIO { AppSession.getCurrentUserId() }
            requireView().findViewById<CommentComposeView>(R.id.composeResponseView).apply {
                attachmentLimitation = ATTACHMENT_LIMITATION
                setListener(fragment)
                setAttachmentsAllowed(true)
                setGifEnabled(true)
                // Users of type 3 can neither edit nor see the composer
                setEditingEnabled(userType != 3,
                    if (userId == submitterId) {
                        R.string.write_a_comment_for_teacher
                    } else {
                        R.string.give_feedback_or_leave_comments
                    })
                (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = composeResponseViewBottomMargin
                visibility = if (userType == 3) View.GONE else View.VISIBLE
                setCommentText(this@AssignmentCommentsFragment.comment)
                // Puts a restored draft back into the new composer view.
                setAttachments(this@AssignmentCommentsFragment.attachments)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        attachmentManager?.onSaveInstanceState(outState)
        // While editing, the composer holds the edited reply's text, so no draft text is written;
        // the attachment lists are always saved.
        if (targetReply == null) {
            outState.putString("comment", comment?.toString())
        }
        outState.putParcelableArrayList("media_attachments",
            mediaAttachments)
        outState.putParcelableArrayList("attachments",
            nonMediaAttachments)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The attachment manager sees each result first, and only results it does not handle reach
        // `super`. With no manager, every result goes to `super`.
        if (attachmentManager?.onActivityResult(requestCode, resultCode, data) != true) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Adapter
     */

    override fun createAdapter() = AssignmentCommentsAdapter(this)

    /**
     * The flag is true when marking notifications read succeeded, false on a `ServerNetworkError`
     * (logged), and null when there were no non-blank ids to mark.
     */
    override suspend fun getInitData() = AssignmentCommentsCachedData(
        if (notificationIds?.isBlank() == false) {
            try {
                OneAPI.getService().updateUnreadStatus(notificationIds.orEmpty())
                true
            } catch (e: ServerNetworkError) {
                LogUtil.e(e)
                false
            }
        } else {
            null
        }
    )

    override suspend fun getCachedPageResult(page: Int) =
        OneAPI.getCache()
            .getSubmissionReplies(assignmentId,
                submitterId, page)

    /**
     * Page 1 means a first load or a refresh, so the host is asked to resync unread status and
     * reload the comment count before the request.
     */
    override suspend fun getPageResult(page: Int): PageResult<Reply> {
        if (page == 1) {
            callback?.syncUnreadCommentStatus()
            callback?.reloadTabCommentCount(true)
        }

        return OneAPI.getService()
            .getSubmissionReplies(assignmentId,
                submitterId, page)
    }

    override val postType: String get() = "assignment_comment"

    /**
     * Attachment things
     */

    private fun createAttachmentManager() = (activity as? BaseActivity<*>)?.let { activity ->
        ClassroomAttachmentManager(activity, this, AttachmentManager.OnActivityResultTarget.FRAGMENT,
            this, true, this)
    }

    /**
     * Always returns true to consume the tap, and opens the image preview at the tapped position
     * instead.
     */
    override fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>) =
        true.also {
            ActivityUtil.startActivity(this,
                ImagePreviewActivity.createIntent(attachments, position, 6))
        }

    /**
     * Options Menu
     */
    override fun onReplyOptionsMenuClick(reply: Reply?) {
        // Only edit and delete are offered. The chosen option is passed on together with the same
        // reply.
        val list = mutableListOf<BottomSheetOption>()
        list.add(BottomSheetOption(SHEET_ID_EDIT_COMMENT, getString(R.string.edit_comment)))
        list.add(BottomSheetOption(SHEET_ID_DELETE_COMMENT,
            getString(R.string.delete_comment)))
        ListSelectionBottomSheetFragment.newInstance(getString(R.string.options), list).apply {
            setListener { onBottomSheetOptionSelected(it, reply) }
        }.showOnResume(activity)
    }

    /**
     * Delete is immediate. Edit opens an action mode that turns the composer into an editor for
     * `reply`.
     */
    fun onBottomSheetOptionSelected(option: BottomSheetOption, reply: Reply?) {
        when (option.id) {
            SHEET_ID_DELETE_COMMENT -> deleteComment(reply)
            SHEET_ID_EDIT_COMMENT -> {
                val activity = this.activity
                // The action mode needs a live activity, so nothing happens once the fragment is
                // detached or the activity is finishing.
                if (!isAdded || activity == null || activity.isFinishing) return
                actionMode = activity.startActionMode(object : ActionMode.Callback {
                    // Disables swipe, loads the reply's text, shows the keyboard and turns off
                    // attachments, because an update sends text only. It then sets `targetReply`
                    // so posting updates this reply.
                    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                        mode?.setTitle(R.string.edit_comment)
                        StatusBarCompat.setStatusBarStyle(activity, ContextCompat.getColor(
                            activity, R.color.actionbar_background), false)
                        setSwipeLayoutsEnabled(false)
                        requireView().findViewById<CommentComposeView>(R.id.composeResponseView)?.setCommentText(
                            reply?.text)
                        requireView().findViewById<CommentComposeView>(R.id.composeResponseView)?.showKeyboard()
                        requireView().findViewById<CommentComposeView>(R.id.composeResponseView)?.setAttachmentsAllowed(
                            false)
                        targetReply = reply
                        return true
                    }

                    // No menu items are added or handled, so the mode only serves as an editing
                    // state.
                    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false

                    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = false

                    // Closing the mode, for example with back, leaves edit mode through the same
                    // reset used after a successful update.
                    override fun onDestroyActionMode(mode: ActionMode?) {
                        resetCommentRelatedViews()
                    }
                })
            }
        }
    }

    private fun deleteComment(reply: Reply?) {
        // A null reply is ignored. On success the reply is removed locally, the host recounts, and
        // the empty view shows once the list is empty.
        reply?.let { safeReply ->
            launchIO {
                OneAPI.getService().deleteSubmissionReplyById(safeReply.id)
                withUI {
                    adapter.remove(safeReply)
                    callback?.reloadTabCommentCount(true)
                    if (adapter.listSize == 0) showNoDataView()
                }
            }
        }
    }

    /**
     * Image / Video selection
     */

    override fun onOpenImageGalleryClick() {
        // These picker actions are forwarded to the attachment manager, which later reports files
        // through `onLocalFileCreated`.
        attachmentManager?.onOpenImageGalleryClick()
    }

    override fun onOpenVideoGalleryClick() {
        attachmentManager?.onOpenVideoGalleryClick()
    }

    override fun onTakeNewPhotoClick() {
        attachmentManager?.onTakePhotoClick()
    }

    override fun onTakeNewVideoClick() {
        attachmentManager?.onTakeVideoClick()
    }

    override fun onAddFileFromLibraryClick(isSingleSelect: Boolean) {
        attachmentManager?.onAddFileFromLibraryClick(isSingleSelect)
    }

    override fun onAddFileFromDeviceClick() {
        attachmentManager?.onAddFileFromDeviceClick()
    }

    override fun onAddLinkClick() {
        attachmentManager?.onAddLinkClick()
    }

    override fun onDrawSketchClick() {
        attachmentManager?.onDrawSketchClick()
    }

    /**
     * Forwards upload progress so the composer can redraw that attachment's progress.
     */
    override fun onS3UploadPercentageUpdated(localFile: LocalFile) {
        requireView().findViewById<CommentComposeView>(R.id.composeResponseView)
            ?.onAttachmentUploadPercentageChanged(localFile)
    }

    override fun onS3UploadSuccess(localFile: LocalFile) {
        // Marking the file uploaded makes `isMediaItemUploading` return false for it. The options
        // menu is then invalidated so it can reflect the new upload state.
        localFile.isUploaded = true
        requireView().findViewById<CommentComposeView>(R.id.composeResponseView).onAttachmentChanged(
            localFile)
        activity?.invalidateOptionsMenu()
    }

    override fun onS3UploadFailure(localFile: LocalFile) {
        activity?.invalidateOptionsMenu()
        requireView().findViewById<CommentComposeView>(R.id.composeResponseView)
            ?.removeAttachmentForFailure(localFile)
        // Drops the failed file from whichever list holds a `LocalFile` with the same id. The
        // media list is checked first, and only the first match is removed.
        val mediaAttachment = mediaAttachments.firstOrNull {
            it is LocalFile && it.id == localFile.id
        }
        if (mediaAttachment != null) {
            mediaAttachments.remove(mediaAttachment)
        } else {
            val nonMediaAttachment = nonMediaAttachments.firstOrNull {
                it is LocalFile && it.id == localFile.id
            }
            if (nonMediaAttachment != null) {
                nonMediaAttachments.remove(nonMediaAttachment)
            }
        }
    }

    /**
     * Read once per fragment. The first read happens on the IO thread in `onViewCreated`.
     */
    private val userType by lazy { AppSession.getCurrentUserType() }

    override fun onLocalFileCreated(localFile: LocalFile) {
        // The upload starts at once, and the file is added to the lists and composer while still
        // uploading. `onPostInputButtonClick` refuses to post until the upload finishes.
        attachmentManager?.uploadLocalFile(localFile)
        activity?.invalidateOptionsMenu()
        val mediaType = FileUtil.getMediaTypeFromFileExtension(localFile.uri?.path)
        // Media types 3 and 5 are kept with the media attachments
        if (mediaType == 3 || mediaType == 5) {
            mediaAttachments.add(localFile)
        } else {
            nonMediaAttachments.add(localFile)
        }
        requireView().findViewById<CommentComposeView>(R.id.composeResponseView)?.addAttachment(localFile)
    }

    /**
     * Attachments picked from the library or added as links go straight into the non-media list
     * and the composer, with no upload step.
     */
    override fun onNonMediaAttachmentAdded(attachableList: List<Attachable>) {
        attachableList.forEach {
            addNonMediaAttachment(it)
            requireView().findViewById<CommentComposeView>(R.id.composeResponseView)?.addAttachment(it)
        }
    }

    /**
     * Only one `MultiMedia` is kept, always at the front. For example, [file A, M1] plus M2
     * becomes [M2, file A], while other attachables are simply appended.
     */
    private fun addNonMediaAttachment(attachable: Attachable) = when (attachable) {
        is MultiMedia -> {
            nonMediaAttachments.removeAll { it is MultiMedia }
            nonMediaAttachments.add(0, attachable)
        }
        else -> nonMediaAttachments.add(attachable)
    }

    /**
     * Both media buttons open the same selection sheet with a different mode, and its choices come
     * back through the `AttachOperationCallback` methods above.
     */
    override fun onTakePhotoButtonClick() {
        MediaSelectionBottomSheetFragment.newInstance(context,
            MediaSelectionBottomSheetFragment.Type.TAKE_NEW)
            .setAttachOperationCallback(this)
            .showOnResume(this)
    }

    override fun onOpenGalleryButtonClick() {
        MediaSelectionBottomSheetFragment.newInstance(context,
            MediaSelectionBottomSheetFragment.Type.SELECT_FROM_GALLERY)
            .setAttachOperationCallback(this)
            .showOnResume(this)
    }

    override fun onMediaGalleryClosed(galleryAttachmentUris: List<Uri>?) {
        // Collects the URIs of media files already attached, so closing the gallery does not
        // attach them twice. For example, with {u1} attached and [u1, u2] returned, only u2
        // becomes a new file and starts uploading.
        val existingUris = mutableSetOf<Uri>().apply {
            mediaAttachments.forEach { (it as? LocalFile)?.uri?.let { add(it) } }
        }
        galleryAttachmentUris?.filter { it !in existingUris }
            ?.forEach {
                onLocalFileCreated(AttachmentsUtil.createLocalFile(context, it, true))
            }
    }

    /**
     * CommentComposeView
     */

    override fun doOnTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        // Keeps `comment` equal to the composer's text, so `hasDraft` and the saved state see the
        // latest input.
        comment = text
    }

    override fun onPostInputButtonClick(input: String?) {
        val comment = input.orEmpty()
        // Checks run in order: an upload in progress blocks posting, then an empty post is
        // refused. Blank text is allowed when attachments exist. Only after that is the choice
        // made between editing and creating.
        if (attachmentManager?.isUploading == true) {
            ToastUtil.showShort(R.string.still_attaching_file)
        } else if (comment.isBlank() && attachments.isEmpty()) {
            ToastUtil.showShort(R.string.reply_message_empty)
        } else if (targetReply != null) {
            updateReply(targetReply!!, comment)
        } else {
            sendReply(comment)
        }
    }

    /**
     * Undoes every change made when the edit action mode opened, then clears the selected reply
     * and `targetReply`. It also finishes and forgets the action mode, so the composer returns to
     * creating new replies.
     */
    private fun resetCommentRelatedViews() {
        val activity = activity ?: return
        StatusBarCompat.setStatusBarStyle(activity, ContextCompat.getColor(activity, R.color.white), true)
        DeviceUtil.hideVirtualKeyboard(activity)
        setSwipeLayoutsEnabled(true)
        requireView().findViewById<CommentComposeView>(R.id.composeResponseView)?.setCommentText("")
        requireView().findViewById<CommentComposeView>(R.id.composeResponseView)?.setAttachmentsAllowed(true)
        adapter.selectedReply = null
        targetReply = null
        actionMode?.finish()
        actionMode = null
    }

    /**
     * The server's returned text is written into the existing reply object. A `NetworkError` shows
     * an error toast and keeps edit mode open, and the loading state is cleared in every case.
     */
    private fun updateReply(targetReply: Reply, comment: String) {
        requireView().findViewById<CommentComposeView>(R.id.composeResponseView).setLoading(true)
        DeviceUtil.hideVirtualKeyboard(activity)
        fragment.launchUI {
            try {
                val reply = withIO {
                    OneAPI.getService().updateSubmissionReplyById(targetReply.id, comment)
                }
                targetReply.text = reply?.text
                resetCommentRelatedViews()
            } catch (e: NetworkError) {
                // A failed update leaves the comment unchanged
                ToastUtil.showShort(R.string.error_comment_assignment)
            } finally {
                requireView().findViewById<CommentComposeView>(R.id.composeResponseView)?.setLoading(false)
            }
        }
    }

    override fun onAttachmentButtonClick() {
        // Opens the attachment sheet and hides the keyboard so the sheet is not covered.
        NewAddAttachmentBottomSheetFragment.newInstance(context)
            .setAttachOperationCallback(this)
            .showOnResume(this)
        DeviceUtil.hideVirtualKeyboard(activity)
    }

    override fun onAttachmentGifButtonClick() {
        // Logs the picker launch with the source page, then opens the GIF picker for a result with
        // a slide-up transition.
        TrackGiphy.GiphyPickerLauncher().send(mFromPage, "comment")
        runOnActivity { activity ->
            ActivityUtil.startActivityForResult(this,
                GifStreamActivity.createIntent(mFromPage, "comment"),
                Code.ATTACHMENT_NEW_SELECT_GIF)
            activity.overridePendingTransition(R.anim.push_up_in, 0)
        }
    }

    /**
     * Removes the attachment from both lists. `remove` does nothing on a list that does not hold
     * it.
     */
    override fun onAttachmentRemoved(attachment: Attachable?) {
        mediaAttachments.remove(attachment)
        nonMediaAttachments.remove(attachment)
    }

    /**
     * Reports uploading only while the manager still tracks the file's id and no success callback
     * has marked it uploaded.
     */
    override fun isMediaItemUploading(localFile: LocalFile?) =
        localFile != null
                && attachmentManager?.isAttachmentUploading(localFile.id) == true
                && !localFile.isUploaded

    /**
     * View / Layout things
     */

    override fun showErrorView(e: NetworkError?) {
        // The composer is hidden while the error view shows, and reappears for users who may post
        // when the normal or empty view returns.
        super.showErrorView(e)
        requireView().findViewById<CommentComposeView>(R.id.composeResponseView).visibility = View.GONE
    }

    override fun showNormalView() {
        super.showNormalView()
        requireView().findViewById<CommentComposeView>(R.id.composeResponseView).visibility =
            if (userType == 3) View.GONE else View.VISIBLE
    }

    override fun showNoDataView() {
        super.showNoDataView()
        requireView().findViewById<CommentComposeView>(R.id.composeResponseView).visibility =
            if (userType == 3) View.GONE else View.VISIBLE
    }

    override fun getNormalViewSwipeLayoutId() = R.id.normalView

    override fun getNoDataString() = getString(R.string.no_comments_yet)

    /**
     * Holds the last offset from the app bar, so `onViewCreated` can reapply it to a view created
     * later.
     */
    private var composeResponseViewBottomMargin = 0

    /**
     * Sticky delivery hands over the last posted offset even if it was posted before registration.
     * The sticky event is removed afterwards so it is handled once. For example, an offset of -120
     * gives a bottom margin of 120.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAppBarOffsetChanged(appBarOffsetChanged: SubscribeEvent.AppBarOffsetChanged) {
        composeResponseViewBottomMargin = abs(appBarOffsetChanged.offset)
        val layoutParams = view?.findViewById<CommentComposeView>(R.id.composeResponseView)
            ?.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.bottomMargin = composeResponseViewBottomMargin
        view?.findViewById<CommentComposeView>(R.id.composeResponseView)?.layoutParams =
            layoutParams
        EventBusUtil.removeSticky(SubscribeEvent.AppBarOffsetChanged::class.java)
    }

    /**
     * True when there is non-blank text or at least one attachment of either kind.
     */
    fun hasDraft() = !comment.isNullOrBlank() || attachments.isNotEmpty()

    /**
     * Clears the draft state and resets the composer view, and is called after a reply is created.
     */
    fun clearCommentData() {
        comment = null
        mediaAttachments.clear()
        nonMediaAttachments.clear()
        requireView().findViewById<CommentComposeView>(R.id.composeResponseView).reset()
    }

    // Create Reply
    private fun sendReply(comment: String) {
        requireView().findViewById<CommentComposeView>(R.id.composeResponseView).setLoading(true)
        DeviceUtil.hideVirtualKeyboard(activity)
        launchUI {
            try {
                // The draft attachments are sent with the text. A non-null reply is tracked, added
                // to the list and brought into view. On a `NetworkError` the composer stops
                // loading and an error toast appears.
                withIO {
                    OneAPI.getService().createSubmissionReply(submitterId,
                        assignmentId, comment, AttachmentsUtil.createAttachmentParams(attachments))
                }?.let {
                    onCreateReplySuccess(it)
                    addReply(it)
                    showNormalView()
                }
            } catch (e: NetworkError) {
                requireView().findViewById<CommentComposeView>(R.id.composeResponseView).setLoading(false)
                ToastUtil.showShort(R.string.error_comment_assignment)
            }
        }
    }

    private fun onCreateReplySuccess(createdReply: Reply) {
        // Sends one tracking event for each attachment on the created reply, then has the host
        // recount and clears the draft.
        createdReply.attachments?.allAttachments.orEmpty()
            .forEach { TrackSketch.SketchOnItemPosted().send("comment", createdReply.id, it) }
        callback?.reloadTabCommentCount(true)
        clearCommentData()
    }

    private fun addReply(reply: Reply) {
        // The reply is appended only when every page is loaded or the list was empty, so it never
        // lands before pages not yet fetched. The last body item is then refreshed; `max` keeps
        // the index at 0 or above, so with 5 items index 4 is notified.
        if (isAllDataLoaded || totalCount == 0) {
            adapter.add(reply)
            adapter.notifyItemChanged(
                adapter.getBodyPosition(max(0, adapter.listSize - 1))
            )
        }
    }

    override fun onAvatarClick(user: User?) {
        // intentionally left blank
    }

    /**
     * Option ids match the cases in `onBottomSheetOptionSelected`. `ATTACHMENT_LIMITATION` caps
     * attachments in the composer.
     */
    companion object {
        private const val SHEET_ID_DELETE_COMMENT = 0
        private const val SHEET_ID_EDIT_COMMENT = 1
        private const val ATTACHMENT_LIMITATION = 10

        /**
         * The argument keys written here are the ones `onCreate` reads back.
         */
        fun newInstance(assignmentId: Long, notificationIds: String? = null,
                        fromPage: String? = null) =
            AssignmentCommentsFragment().applyArguments {
                putLong("assignment_id", assignmentId)
                putString("notification_ids", notificationIds)
                putString("from_page", fromPage)
            }
    }

    /**
     * Implemented by the host activity or parent fragment, which keeps the comment count and
     * unread status in sync with this list.
     */
    interface Callback {
        fun reloadTabCommentCount(forceRequest: Boolean)
        fun syncUnreadCommentStatus()
    }

}
