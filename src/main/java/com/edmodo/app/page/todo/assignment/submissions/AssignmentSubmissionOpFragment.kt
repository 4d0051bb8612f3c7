/*
 * Drives the screen where a student writes an assignment submission as rich text with attachments.
 * It supports undo and redo, switches between edit and preview modes, and sends the result to the
 * server. newInstance passes the assignment, shared attachments and an undo/redo size cap through
 * the parcel cache. onCreate reads those values back and restores any saved text, mode and
 * history, and onViewCreated wires the buttons and text watcher, adds the shared attachments and
 * applies the mode. Typing pauses are recorded into two LinkedList stacks that undo and redo trade
 * entries between, and restoreToTargetOp applies an entry to the editor or the attachment lists.
 * Submission merges both attachment lists without Worksheets, posts them, tracks each returned
 * attachment, broadcasts an event, sets the activity result and finishes.
 */
package com.edmodo.app.page.todo.assignment.submissions

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.finish
import com.edmodo.app.base.fragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.page.attachment.AddAttachmentBottomSheetFragment
import com.edmodo.app.page.attachment.AttachmentLoadingCallback
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.page.attachment.BaseAttachmentsFragment
import com.edmodo.app.page.attachment.ClassroomAttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.page.attachment.NonMediaAttachmentsViewHolder
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.stream.detail.views.MediaAttachmentsViewHolder
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.track.TrackSketch
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.cache.getParcelCache
import com.edmodo.app.util.cache.getParcelListCache
import com.edmodo.app.util.cache.putParcelCache
import com.edmodo.app.util.cache.putParcelListCache
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.util.markdown.RichTextHeaderBottomSheetFragment
import com.edmodo.app.util.markdown.RichTextIndicator
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.orEmpty
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code
import kotlinx.android.synthetic.main.fragment_assignment_submission_op.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.LinkedList

/**
 * 用于对作业提交进行编辑。
 */
class AssignmentSubmissionOpFragment : BaseAttachmentsFragment<Assignment>(), OnKeyDownListener,
        RichTextIndicator.RichTextIndicatorListener, MediaItemViewHolder.MediaItemViewHolderListener,
        AttachmentViewHolder.AttachmentViewHolderListener, RichTextHeaderBottomSheetFragment.OnHeadTagAttachListener, AttachmentLoadingCallback {

    companion object {
        /**
         * Serves two roles: it is the post type sent with each tracking event, and it is the key
         * under which the created submission is placed on the result Intent.
         */
        private const val CACHE_POST_TYPE = "assignment_submission"

        private const val ASSIGNMENT = "assignment"
        private const val ATTACHMENTS = "attachments"

        /**
         * Bundle keys: the first three are argument keys set by newInstance, and the last three
         * are used only by onSaveInstanceState and onCreate.
         */
        private const val KEY_BUNDLE_OP_OP_CACHE_MAX_SIZE = "size"
        private const val KEY_UNDO_LIST = "undo_list"
        private const val KEY_REDO_LIST = "redo_list"
        private const val KEY_TEXT = "text"
        private const val KEY_EDITABLE = "editable"

        fun newInstance(
                assignment: Assignment,
                attachments: List<Attachable>?,
                opCacheMaxSize: Int = Int.MAX_VALUE): AssignmentSubmissionOpFragment {
            // The assignment and attachment list go through the parcel cache helpers rather than
            // straight into the bundle, so onCreate must read them with the matching
            // getParcelCache and getParcelListCache calls.
            return AssignmentSubmissionOpFragment().applyArguments { activity ->
                val bundle = this
                bundle.putParcelCache(activity, ASSIGNMENT, assignment)
                bundle.putParcelListCache(activity, ATTACHMENTS, attachments)
                // With the default Int.MAX_VALUE, the size checks in undo and redo never trigger,
                // so neither stack is trimmed there.
                bundle.putInt(KEY_BUNDLE_OP_OP_CACHE_MAX_SIZE, opCacheMaxSize)
            }
        }
    }

    // 作业
    private var mAssignment: Assignment? = null
    // 共享的附件
    private var sharedAttachments: List<Attachable>? = null
    // 用于存储操作记录
    private val mUndoOpsHistory by lazy { LinkedList<Op>() }
    /**
     * Both histories are used as stacks: push and pop work at the head, and pollLast drops the
     * oldest entry from the tail.
     */
    private val mRedoOpsHistory by lazy { LinkedList<Op>() }
    // 多媒体附件
    private val mediaAttachmentsViewHolder by lazy {
        // requireView() throws before the view exists, so this and the non-media holder must not
        // be touched before onViewCreated; switchToTargetMode and onAttachmentChange are the main
        // users.
        MediaAttachmentsViewHolder(requireView(), this, largeItem = true, defaultShowFileDeletion = true)
    }
    // 非多媒体附件
    private val nonMediaAttachmentsViewHolder by lazy {
        NonMediaAttachmentsViewHolder(requireView(), this, true)
    }

    /**
     * 上次文本输入框的文本
     */
    private var preText: String = ""

    // 文本输入框文本发生改变时的监听
    private val mRichTextChangedWatcher = object : TextWatcherAdapter {
        // Pass-through overrides; only afterTextChanged adds behaviour.
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            super.beforeTextChanged(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
        }

        // Every change starts its own coroutine that captures the text, waits one second, then
        // records only if the live Editable still holds the captured text. Typing "a" then "ab"
        // within a second makes the first coroutine see "ab" ≠ "a" and skip, while the second
        // pushes a TextOp from preText to "ab".
        override fun afterTextChanged(s: Editable?) {
            fragment.launchUI {
                val curContent = s?.toString()

                delay(1000)
                if (isActive) {
                    // 停顿1s，比较当前文本和目标文本是否发生改变
                    if (!curContent.isNullOrEmpty() && curContent != preText && curContent == s.toString()) {
                        pushPreviousOp(TextOp(preText, curContent))
                        // preText becomes the base for the next recorded change, so successive
                        // entries chain from one pause to the next.
                        preText = curContent
                    }
                }
            }
        }

    }

    /**
     * Read from the arguments in onCreate; it is checked only in undo and redo, when an entry
     * moves onto the other stack.
     */
    private var mOpCacheMaxSize: Int = Int.MAX_VALUE

    //当前fragment，true：编辑模式，false：预览模式
    private var mEditable: Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_assignment_submission_op
    }

    override fun createAttachmentManager(): EdmodoAttachmentManager? {
        // Returns no manager when the host is not a BaseActivity. Otherwise this fragment is
        // passed both as the result receiver and as the loading callback, so startLoading and
        // stopLoading drive the wait indicator.
        val baseActivity = activity as? BaseActivity<*> ?: return null

        return ClassroomAttachmentManager(baseActivity, fragment, AttachmentManager.OnActivityResultTarget.FRAGMENT, this, true, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments.orEmpty().apply {
            mOpCacheMaxSize = getInt(KEY_BUNDLE_OP_OP_CACHE_MAX_SIZE, Int.MAX_VALUE)

            mAssignment = getParcelCache(ASSIGNMENT)

            sharedAttachments = getParcelListCache(ATTACHMENTS)
            // Writes null back under the attachments key once the list has been read into
            // sharedAttachments.
            putParcelListCache(this, ATTACHMENTS, null)
        }

        // preText is restored so the watcher compares against the last recorded text and not an
        // empty string. Each history is appended in its saved head-first order, so the newest
        // entry is back on top.
        if (savedInstanceState != null) {
            savedInstanceState.apply {
                preText = getString(KEY_TEXT, "")
                mEditable = getBoolean(KEY_EDITABLE)

                val undoOps: List<Op>? = getParcelListCache(KEY_UNDO_LIST)
                // Null entries in the cached list are dropped before they reach the stack.
                mUndoOpsHistory.addAll(undoOps?.filterNotNull().orEmpty())

                val redoOps: List<Op>? = getParcelListCache(KEY_REDO_LIST)
                mRedoOpsHistory.addAll(redoOps?.filterNotNull().orEmpty())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvAssignmentTitle.text = mAssignment?.title
        // Called before any listener is attached, so the undo and redo buttons already match the
        // histories restored in onCreate.
        setOpButtonClickable()

        ivBtnUndo.setOnClickListener { undo() }

        ivBtnRedo.setOnClickListener { redo() }

        btnEditMode.setOnClickListener(milliSeconds = 2000) {
            switchToEditMode()
        }

        btnSubmitAssignment.setOnClickListener(milliSeconds = 2000) {
            submitAssignment()
        }

        ivBtnPreview.setOnClickListener(milliSeconds = 2000) {
            switchToPreviewMode()
        }

        // The close button reuses the back-key path so it gets the same discard-draft
        // confirmation.
        ivBtnClose.setOnClickListener(milliSeconds = 2000) {
            onKeyDown(KeyEvent.KEYCODE_BACK, null)
        }

        richTextEditor.run {
            isRichTextEnable = true
            // The watcher is added once here; restoreToTargetOp detaches and re-attaches this same
            // instance around programmatic text changes.
            addTextChangedListener(mRichTextChangedWatcher)
        }

        btnAddAttachment.setOnClickListener(milliSeconds = 2000) {
            onAttachClick()
        }

        richTextIndicator.run {
            // Registers this fragment for the toolbar callbacks and links the indicator to the
            // editor it acts on.
            listener = fragment as RichTextIndicator.RichTextIndicatorListener
            attachEditor = this@AssignmentSubmissionOpFragment.richTextEditor
        }

        addAttachments(sharedAttachments)
        // Reapplies the mode restored in onCreate (edit by default) and, through it, binds both
        // attachment holders for the first time.
        switchToTargetMode(mEditable)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            // toMutableList copies the current stack contents head first, which is the order
            // onCreate appends them back in.
            putParcelListCache(this@AssignmentSubmissionOpFragment, KEY_UNDO_LIST, mUndoOpsHistory.toMutableList())
            putParcelListCache(this@AssignmentSubmissionOpFragment, KEY_REDO_LIST, mRedoOpsHistory.toMutableList())
            putString(KEY_TEXT, preText)
            putBoolean(KEY_EDITABLE, mEditable)
        }

        super.onSaveInstanceState(outState)
    }

    /**
     * Supplies the assignment taken from the arguments; no request is made here.
     */
    override suspend fun getInitData(): Assignment? {
        return mAssignment
    }

    /**
     * 切换到目标模式。
     */
    private fun switchToTargetMode(editable: Boolean) {
        // The keyboard is hidden before focus is taken away from the editor for preview.
        DeviceUtil.hideVirtualKeyboard(activity)

        mEditable = editable

        // 对支持编辑和仅支持预览的布局元素进行隐藏和显示。
        llEditController?.visibility = if (mEditable) View.VISIBLE else View.GONE
        llViewController?.visibility = if (mEditable) View.GONE else View.VISIBLE

        richTextEditor?.run {
            // In preview the editor loses its cursor and focus, so it cannot be typed into even
            // though it stays visible.
            this.isCursorVisible = mEditable
            this.isFocusable = mEditable
            this.isFocusableInTouchMode = mEditable
        }

        ivBtnUndo?.visibility = if (mEditable) View.VISIBLE else View.GONE
        ivBtnRedo?.visibility = if (mEditable) View.VISIBLE else View.GONE
        ivBtnPreview?.visibility = if (mEditable) View.VISIBLE else View.GONE
        ivBtnClose?.visibility = if (mEditable) View.GONE else View.VISIBLE

        // Rebinding both holders after the flag changes lets onNeedShowDeleteIcon, which reads
        // mEditable, refresh each row's delete icon.
        mediaAttachmentsViewHolder.setFileDeletionAllowed(mEditable)

        mediaAttachmentsViewHolder.setAttachments(mMediaAttachments)
        nonMediaAttachmentsViewHolder.setNonMediaAttachments(mNonMediaAttachments)
    }

    /**
     * 点击添加附件时调用。
     * 在底部弹出布局，显示各种可添加的操作。
     */
    private fun onAttachClick() {
        // The keyboard is hidden first so the bottom sheet is not covered by it.
        DeviceUtil.hideVirtualKeyboard(activity)

        AddAttachmentBottomSheetFragment
                .newInstance(context)
                .setAttachOperationCallback(this)
                .showOnResume(this@AssignmentSubmissionOpFragment)
    }

    /**
     * 头部点击的回调。
     */
    override fun onHeaderClick(v: View) {
        // runOnActivity supplies the activity as it, which the header sheet is built with; this
        // fragment receives the chosen tag through onLargeTitleSelected or onNormalTextSelected.
        runOnActivity {
            DeviceUtil.hideVirtualKeyboard(activity)

            RichTextHeaderBottomSheetFragment.newInstance(it)
                    .setHeaderTagAttachCallback(fragment as RichTextHeaderBottomSheetFragment.OnHeadTagAttachListener)
                    .showOnResume(this@AssignmentSubmissionOpFragment)
        }
    }

    /**
     * 加粗的回调。
     */
    override fun onBoldClick(v: View) {
        // The click only asks the host not to auto-hide the keyboard; the same holds for italic
        // and both list types.
        requestNotAutoHideKeyboard(this)
    }

    /**
     * 斜体的回调。
     */
    override fun onItalicClick(v: View) {
        requestNotAutoHideKeyboard(this)
    }

    /**
     * 无序列表的回调。
     */
    override fun onUnOrderListClick(v: View) {
        requestNotAutoHideKeyboard(this)
    }

    /**
     * 有序列表的回调。
     */
    override fun onOrderedListClick(v: View) {
        requestNotAutoHideKeyboard(this)
    }

    /**
     * 大标题的回调。
     */
    override fun onLargeTitleSelected() {
        // The safe call makes this a no-op once the view is gone; the same applies to
        // onNormalTextSelected.
        richTextEditor?.insertHeader(1)
    }

    /**
     * 恢复正常文本。
     */
    override fun onNormalTextSelected() {
        richTextEditor?.switchNormalText()
    }

    override fun isMediaItemUploading(localFile: LocalFile?): Boolean {
        if (localFile == null) {
            return false
        }

        // True only while the manager still reports the file's id as uploading and the file is not
        // flagged uploaded; a missing manager or a null file gives false.
        return this.mAttachmentManager?.isAttachmentUploading(localFile.id) == true
                && !localFile.isUploaded
    }

    override fun onS3UploadPercentageUpdated(attachable: LocalFile) {
        // Progress goes to whichever holder shows the file, using the same classification as
        // restoreToTargetOp.
        if (isMediaAttachment(attachable)) {
            this.mediaAttachmentsViewHolder.onMediaAttachmentUploadPercentageUpdated(attachable)
        } else {
            this.nonMediaAttachmentsViewHolder.onMonMediaAttachmentsUploadPercentageUpdated(attachable)
        }
    }

    override fun onMediaItemRemoved(localFile: LocalFile?) {
        if (localFile == null) {
            return
        }

        // The caller does not say which list holds the file, so it is removed from both before the
        // views are refreshed.
        this.mMediaAttachments.remove(localFile)
        this.mNonMediaAttachments.remove(localFile)

        this.onAttachmentChange()
    }

    /**
     * 删除附件。
     */
    override fun onRemoveAttachment(rootView: View, attachment: Attachable) {
        if (attachment == null) {
            return
        }

        // Only the non-media list is searched here; media removals arrive through
        // onMediaItemRemoved.
        this.mNonMediaAttachments.remove(attachment)

        this.onAttachmentChange()
    }

    override fun onDownloadIconClick(attachment: Attachable) {
        // Anything other than a Worksheet returns early without a download.
        AttachmentsUtil.downloadWorksheet(fragment, attachment as? Worksheet ?: return)
    }

    /**
     * 点击图片后，预览其它图片（附件）。
     */
    override fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>): Boolean {
        runOnActivity {
            // The full attachment list and the tapped position are handed to the preview screen;
            // the method then returns true for every tap.
            ActivityUtil.startActivity(fragment, ImagePreviewActivity.createIntent(attachments, position, 0))
        }

        return true
    }

    /**
     * 刷新多媒体和非多媒体附件的显示。
     */
    override fun onAttachmentChange() {
        // Each list is hidden when empty, then both holders are rebound to the current lists.
        recyclerViewMediaAttachments.visibility = if (this.mMediaAttachments.isEmpty()) View.GONE else View.VISIBLE
        recyclerViewNonMediaAttachments.visibility = if (this.mNonMediaAttachments.isEmpty()) View.GONE else View.VISIBLE

        this.mediaAttachmentsViewHolder.setAttachments(this.mMediaAttachments)
        this.nonMediaAttachmentsViewHolder.setNonMediaAttachments(this.mNonMediaAttachments)
    }

    override fun onNeedShowDeleteIcon(attachment: Attachable): Boolean {
        // Delete icons appear only in edit mode and never on Worksheets, so those cannot be
        // removed by the student.
        return mEditable && attachment !is Worksheet
    }

    override fun onNeedShowDownloadIcon(attachable: Attachable): Boolean {
        // A download icon is shown only for a Worksheet whose resource type is "file" and whose
        // original resource is a File, the same case onDownloadIconClick accepts.
        return attachable is Worksheet &&
                attachable.resourceType == "file" &&
                attachable.originalResource is File
    }

    override fun getWorksheetDescription(worksheet: Worksheet): String {
        // The worksheet argument is ignored; every worksheet gets the same text.
        return getString(R.string.teacher_create_this_file_for_you)
    }

    override fun onInterceptNonMediaItemSelected(attachable: Attachable, previewAbility: Int): Boolean {
        // Non-worksheets return false; worksheets open the copy flow and return true.
        if (attachable !is Worksheet) {
            return false
        }

        // Passing this as the loading callback shows and hides the wait indicator while the copy
        // is being prepared.
        AttachmentsUtil.showMakeCopyWorksheet(fragment,
                attachable,
                timelineItemId = mAssignment?.timelineItemId,
                creatorId = 0,
                previewAbility = previewAbility,
                isEditMode = true,
                callback = this)

        return true
    }

    /**
     * 是否存在草稿。
     */
    private fun hasDraft(): Boolean {
        // A draft exists when the editor holds non-blank text or either attachment list is
        // non-empty; a missing editor counts as no text.
        val curText = richTextEditor?.text

        return (curText == null || curText.isBlank()).not()
                || this.mMediaAttachments.isNotEmpty()
                || this.mNonMediaAttachments.isNotEmpty()
    }

    /**
     * 提交作业。
     */
    private fun submitAssignment() {
        // 确保当前已上传完成。
        if (mAttachmentManager?.isUploading == true) {
            ToastUtil.showShort(R.string.still_attaching_file)
            return
        }

        val assignment = mAssignment ?: return

        if (hasDraft().not()) {
            ToastUtil.showShort(R.string.assignment_submission_empty_message)
            return
        }

        // Show loading.
        this@AssignmentSubmissionOpFragment.showWaitIndicator(false)

        fragment.launchUI {
            try {
                // Media and non-media lists are merged and Worksheets are left out of what is
                // sent.
                val attachments = (this@AssignmentSubmissionOpFragment.mMediaAttachments +
                        this@AssignmentSubmissionOpFragment.mNonMediaAttachments).filter { it !is Worksheet }

                // Create assignment submission.
                val assignmentSubmission = withIO {
                    // The network call runs on the IO dispatcher, and the editor text is read
                    // inside that block.
                    OneAPI.getService().createAssignmentSubmission(
                            assignment.id,
                            richTextEditor?.text?.toString(),
                            AttachmentsUtil.createAttachmentParams(attachments))
                }

                // Track creating assignment submission.
                assignmentSubmission?.attachments?.allAttachments?.forEach {
                    // One tracking event is sent for each attachment the server returned on the
                    // new submission.
                    TrackSketch.SketchOnItemPosted().send(CACHE_POST_TYPE, assignmentSubmission.id, it)
                }

                // Update related teacher's calendar TA.
                EventBusUtil.post(SubscribeEvent.AssignmentSubmissionChange(assignment.id, assignmentSubmission))

                // Return assignment submission to the given activity.
                val data = Intent()
                // The submission is put on the result Intent through the parcel cache under
                // CACHE_POST_TYPE, so the receiver must read it back with the same key.
                data.putParcelCache(fragment, CACHE_POST_TYPE, assignmentSubmission)

                this@AssignmentSubmissionOpFragment.setResult(Code.ASSIGNMENT_SUBMISSION, data)
                this@AssignmentSubmissionOpFragment.finish()
            } catch (e: ServerNetworkError) {
                // Failed to create assignment submission, show the error toast.
                LogUtil.e(e) { "Failed to create assignment submission." }
                // Only ServerNetworkError is caught; in every case finally hides the indicator
                // started before launch.
                ToastUtil.showLong(R.string.error_turn_in_assignment_message)
            } finally {
                // Hide progress.
                this@AssignmentSubmissionOpFragment.hideWaitIndicator()
            }
        }
    }

    /**
     * 将一个操作推入到栈顶。
     * @param curOp 当前操作
     */
    internal fun pushPreviousOp(curOp: Op) {
        // 操作记录添加到撤销集合
        mUndoOpsHistory.push(curOp)

        // 由于又增加了一个操作记录，因此需要清空重新操作的集合
        mRedoOpsHistory.clear()

        // A new recorded change goes on top of the undo stack and empties the redo stack, so redo
        // only replays entries undone since the last edit.
        setOpButtonClickable()
    }

    /**
     * 撤销。
     */
    private fun undo() {
        requestNotAutoHideKeyboard(this)

        // 逻辑重点：
        // 1、两个集合中取出的都是当前操作的反转
        // 2、撤销集合移除栈顶的数据，并且将反转操作添加到重新操作的集合中去
        // 3、根据当前的操作进行还原

        if (mUndoOpsHistory.isEmpty()) return

        // The newest entry is popped and reversed; that reversed form both goes on the redo stack
        // and is applied. Redo reverses it again, so an entry flips form each time it changes
        // stacks.
        val reversedOp: Op = mUndoOpsHistory.pop().getReversedOp()

        // At the cap the oldest redo entry is dropped first. With a cap of 3 and three entries,
        // pollLast leaves 2 and the push brings it back to 3.
        if (mRedoOpsHistory.size >= mOpCacheMaxSize) {
            mRedoOpsHistory.pollLast()
        }

        mRedoOpsHistory.push(reversedOp)

        setOpButtonClickable()

        restoreToTargetOp(reversedOp)
    }

    /**
     * 重新操作。
     */
    private fun redo() {
        requestNotAutoHideKeyboard(this)

        if (mRedoOpsHistory.isEmpty()) return

        // This cap check runs before the pop, trimming the oldest undo entry so the push that
        // follows keeps the size at or below mOpCacheMaxSize.
        if (mUndoOpsHistory.size >= mOpCacheMaxSize) {
            mUndoOpsHistory.pollLast()
        }

        val reversedOp: Op = mRedoOpsHistory.pop().getReversedOp()

        mUndoOpsHistory.push(reversedOp)

        setOpButtonClickable()

        restoreToTargetOp(reversedOp)
    }

    /**
     * 切换到预览模式。
     */
    private fun switchToPreviewMode() {
        // The guard skips the keyboard hiding and rebinding when already in preview;
        // switchToEditMode guards the same way.
        if (!mEditable) return

        switchToTargetMode(false)
    }

    /**
     * 切换到编辑模式。
     */
    private fun switchToEditMode() {
        if (mEditable) return

        switchToTargetMode(true)
    }

    /**
     * 还原到目标操作。
     */
    private fun restoreToTargetOp(op: Op) {
        // The watcher is detached during setText so the restored text does not schedule a new
        // recording; preText is set to it and the cursor goes to the end, so the next pause is
        // compared against the restored text.
        if (op is TextOp) {
            richTextEditor?.run {
                this.removeTextChangedListener(mRichTextChangedWatcher)

                this.setText(op.curText)

                val curContent = op.curText

                this.setSelection(curContent?.length ?: 0)

                preText = curContent.orEmpty()

                this.addTextChangedListener(mRichTextChangedWatcher)
            }
        } else if (op is AttachmentOp) {
            // An entry without an attachment changes nothing and skips the refresh.
            val attachable = op.attachment ?: return

            val isMedia = isMediaAttachment(attachable)

            // State 1 adds to and state 2 removes from the list matching the attachment's kind;
            // any other state only refreshes the views.
            when (op.state) {
                1 -> {
                    // 添加附件
                    if (isMedia) { // 多媒体
                        this.mMediaAttachments.add(attachable)
                    } else { // 非多媒体
                        this.mNonMediaAttachments.add(attachable)
                    }
                }

                2 -> {
                    // 删除附件
                    if (isMedia) {
                        this.mMediaAttachments.remove(attachable)
                    } else {
                        this.mNonMediaAttachments.remove(attachable)
                    }
                }
            }

            this.onAttachmentChange()
        }
    }

    /**
     * 对撤销和重新操作按钮进行点击相关设置。
     */
    private fun setOpButtonClickable() {
        // Each button is enabled exactly when its stack has something to take.
        this.ivBtnUndo?.isEnabled = mUndoOpsHistory.isEmpty().not()
        this.ivBtnRedo?.isEnabled = mRedoOpsHistory.isEmpty().not()
    }

    /**
     * Does nothing when the host is not a BaseActivity.
     */
    private fun requestNotAutoHideKeyboard(fragment: Fragment) {
        ((fragment.activity as? BaseActivity<*>))?.requestNotAutoHideKeyboard()
    }

    /**
     * Links, embeds, library items, Worksheets, MultiMedia, shared messages and discover cards all
     * fall through the empty branches to false; only File and LocalFile are checked by extension.
     */
    private fun isMediaAttachment(attachable: Attachable): Boolean {
        // Non-media attachment types
        if (attachable is Link || attachable is Embed || attachable is QuizContent ||
                attachable is Assignment || attachable is EdmodoLibraryItem ||
                attachable is OneDriveLibraryItem || attachable is GoogleDriveLibraryItem ||
                attachable is Worksheet || attachable is MultiMedia) {

            // Shared message or discover card
        } else if (attachable is Message || attachable is IDiscoverCard) {

            // File or local file, judged by its media type
        } else if (attachable is File){
            // The first non-null of fileType, title and downloadUrl is used as the string whose
            // extension is checked.
            val fileType = attachable.fileType ?: attachable.title ?: attachable.downloadUrl
            val mediaType = FileUtil.getMediaTypeFromFileExtension(fileType)

            // Only two media type codes from FileUtil count as media; every other code falls into
            // the non-media list.
            return mediaType == 3 || mediaType == 5
        } else if (attachable is LocalFile) {
            // A LocalFile is judged by its original file name.
            val mediaType = FileUtil.getMediaTypeFromFileExtension(attachable.originalFilename)

            return mediaType == 3 || mediaType == 5
        }

        return false
    }

    /**
     * Called by the attachment manager and by the worksheet copy flow.
     */
    override fun startLoading() {
        showWaitIndicator()
    }

    override fun stopLoading() {
        hideWaitIndicator()
    }

    override val postType: String
        get() = "assignment"

    /**
     * Cancelling the add-attachment flow needs no action; the File overload of onMediaItemRemoved
     * is likewise a no-op, as removals use the LocalFile overload.
     */
    override fun onCancel() {}

    override fun onMediaItemRemoved(file: File?) {}

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key code is not checked, so any key routed here, including the close button, asks
        // for confirmation when a draft exists. It finishes directly otherwise and always reports
        // the key as handled.
        if (this.hasDraft()) {
            BaseAlertDialogFactory.showConfirmActionDialog(
                    activity, R.string.cancel_your_draft, R.string.text_or_attachments_will_be_lost, R.string.confirm) { _, _ ->
                this@AssignmentSubmissionOpFragment.finish()
            }
        } else {
            this.finish()
        }

        return true
    }
}
