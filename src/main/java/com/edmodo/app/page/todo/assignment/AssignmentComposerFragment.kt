/*
 * Composes an assignment in one of three modes and sends it to the server. onCreate picks the mode
 * from saved state or from whichever argument key is present, then prefills the title,
 * description, due date, recipients and attachments. onViewCreated binds the views, shows those
 * values and lets the mode decide which rows are visible. The date and recipient pickers write
 * back into shared fields through onActivityResult. The options menu leads to createAssignment or
 * updateAssignment, which validate, run requests in a coroutine and finish the activity on
 * success, while draft saves keep the returned template id for later saves and for turning
 * attachments into worksheet copies.
 */
package com.edmodo.app.page.todo.assignment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.base.finish
import com.edmodo.app.base.fragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.MakeCopyable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.AssignmentTemplate
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.request.assignments.CreateAssignmentRequest
import com.edmodo.app.model.network.request.assignments.SaveAssignmentDraftRequest
import com.edmodo.app.model.network.request.assignments.UpdateAssignmentMessageRequest
import com.edmodo.app.model.network.request.assignments.UpdateAssignmentRequest
import com.edmodo.app.page.attachment.AddAttachmentBottomSheetFragment
import com.edmodo.app.page.common.DateTimePickerActivity
import com.edmodo.app.page.common.view.TextButtonPositiveViewHolder
import com.edmodo.app.page.stream.composer.BaseComposerFragment
import com.edmodo.app.page.stream.composer.ComposerAdapter
import com.edmodo.app.page.stream.recipients.SelectRecipientsActivity
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.track.TrackSketch
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.util.markdown.RichTextHeaderBottomSheetFragment
import com.edmodo.app.util.markdown.RichTextIndicator
import com.edmodo.app.widget.bottomsheet.CoAuthoringPermissionBottomSheet
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

import java.util.Date

/**
 * Reads and fills the base composer's message body text, media and non-media attachment lists and
 * adapter, and is the callback target for the rich-text header sheet.
 */
class AssignmentComposerFragment : BaseComposerFragment<Parcelable>(), RichTextHeaderBottomSheetFragment.OnHeadTagAttachListener {

    /**
     * View references are set in onViewCreated and are null before then, so every use goes through
     * a safe call.
     */
    private var mTitleEditText: EditText? = null

    private var mDueDateTextView: TextView? = null

    private var mRecipientsTextView: TextView? = null

    private var mLockAfterDueContainer: LinearLayout? = null
    private var mLockAfterDueDivider: View? = null
    private var mLockAfterDueSwitch: SwitchCompat? = null

    private var mScheduleContainer: LinearLayout? = null
    private var mScheduleDivider: View? = null
    private var mScheduleTextView: TextView? = null
    private var mCloseButton: ImageButton? = null

    /**
     * Form state is kept apart from the views so onCreate can fill it before the views exist;
     * mTitle is copied from the title field right before each validation or draft save.
     */
    var mTitle: String? = null
    var mDueDate: Date? = null
    var mSchedule: Date? = null
    /**
     * Recipients for the assignment; a picker result replaces the whole list, and saved state gets
     * a copy.
     */
    val mRecipients = ArrayList<BaseRecipient>()
    /**
     * These ids choose the update path: a non-zero mMessageId sends
     * UpdateAssignmentMessageRequest, otherwise mAssignmentId goes to UpdateAssignmentRequest; 0
     * means unset.
     */
    var mAssignmentId: Long = 0
    var mMessageId: Long = 0

    /**
     * Library item the composer was opened with; when its item is an Assignment, draft saves
     * target that assignment's id instead of mAssignmentTemplateId.
     */
    var mEdmodoLibraryItem: EdmodoLibraryItem? = null

    /**
     * Library id that createAssignment links when the library-assignment case doesn't apply; in
     * this class it is only read and restored from saved state.
     */
    var mCacheLibraryItemId: Long = 0

    /**
     * Id of the template returned by the last successful draft save, so a later draft save passes
     * the same id.
     */
    var mAssignmentTemplateId: Long = 0

    /**
     * True when the library item holds an Assignment; draft saves then use that assignment's id,
     * and a successful create links the library item's id.
     */
    fun isUpdateDraft(): Boolean {
        return (mEdmodoLibraryItem?.item is Assignment)
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one toast: title, due
     * date, schedule not after the due date, at least one recipient, a non-empty description, no
     * upload running. Reading it also copies the title field into mTitle, which the send methods
     * then use.
     */
    private val isInputValid: Boolean
        get() {
            mTitle = mTitleEditText?.text.toString()
            if (mTitle!!.isEmpty()) {
                ToastUtil.showShort(R.string.assignment_title_empty_message)
                return false
            }

            if (mDueDate == null) {
                ToastUtil.showShort(R.string.no_due_date_message)
                return false
            }

            // The schedule must not be later than the due date.
            if (mSchedule != null && mSchedule!!.after(mDueDate)) {
                ToastUtil.showShort(R.string.assignment_schedule_should_before_due)
                return false
            }

            if (mRecipients.size == 0) {
                ToastUtil.showShort(R.string.assignment_recipient_empty)
                return false
            }

            if (mMessageBodyText.isNullOrEmpty()) {
                ToastUtil.showShort(R.string.assignment_description_empty)
                return false
            }

            // A null attachment manager counts as not uploading.
            if (mAttachmentManager?.isUploading == true) {
                ToastUtil.showShort(R.string.still_attaching_file)
                return false
            }

            return true
        }

    /**
     * Drafts need only a title; due date, recipients and description may be empty. Like
     * isInputValid, it refreshes mTitle as a side effect.
     */
    private val isDraftInputValid: Boolean
        get() {
            mTitle = mTitleEditText?.text.toString()
            if (mTitle!!.isEmpty()) {
                ToastUtil.showShort(R.string.assignment_title_empty_message)
                return false
            }
            return true
        }

    private var mAssignment: Assignment? = null

    /**
     * Set once in onCreate. It decides which menu item shows, whether recipients can be picked,
     * whether the schedule and lock rows appear, and whether attachments can switch to copies.
     */
    private enum class ComposerType {
        NEW, // A new assignment wants to be created and assigned.
        EDIT, // An existed assignment wants to be edited.
        ASSIGN // An assignment template wants to be assigned.
    }

    /**
     * Null when the arguments match no known key; then neither menu item is hidden and the
     * mode-specific rows keep their layout defaults.
     */
    private var mComposerType: ComposerType? = null

    /**
     * Timeline item being edited; after an update its content is replaced with the server's
     * assignment and returned to the caller.
     */
    private var mTimelineItem: TimelineItem? = null

    /**
     * List of the message body and attachments; it is also searched for the message body holder
     * when a rich-text header is applied.
     */
    private var attachmentsView: RecyclerView? = null

    /**
     * Argument keys are checked in a fixed order and the first match wins, so a bundle holding
     * both an assignment and a library item becomes ASSIGN from the assignment. With no arguments
     * at all the mode is NEW.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called.
        setHasOptionsMenu(true)

        // Restoring state skips setAssignmentFields, so prefill from arguments runs only on first
        // creation.
        if (savedInstanceState != null) {
            mDueDate = savedInstanceState.getSerializable(BUNDLE_KEY_DUE_DATE) as Date?
            mSchedule = savedInstanceState.getSerializable(BUNDLE_KEY_SCHEDULE_DATE) as Date?
            val recipients =
                savedInstanceState.getParcelableArrayList<BaseRecipient>(BUNDLE_KEY_RECIPIENTS)
            if (recipients != null) {
                mRecipients.addAll(recipients)
            }
            mComposerType = savedInstanceState.getSerializable(BUNDLE_KEY_COMPOSE_TYPE) as ComposerType?
            mMessageId = savedInstanceState.getLong(BUNDLE_KEY_MESSAGE_ID)
            mEdmodoLibraryItem = savedInstanceState.getParcelable(BUNDLE_KEY_LIBRARY_ITEM)
            mAssignmentTemplateId = savedInstanceState.getLong(BUNDLE_KEY_ASSIGNMENT_TEMPLATE_ID)
            mCacheLibraryItemId = savedInstanceState.getLong(BUNDLE_KEY_LIBRARY_ITEM_ID)
            mTimelineItem = savedInstanceState.getParcelable(BUNDLE_KEY_TIMELINE_ITEM)
            mAssignmentId = (mTimelineItem?.content as? Assignment)?.id ?: 0
        } else {
            val bundle = arguments
            if (bundle != null) {
                // Template case: recipients stay empty until the user picks them.
                if (bundle.containsKey(BUNDLE_KEY_ASSIGNMENT)) {
                    // Create an assignment based on an existed assignment template.
                    mComposerType = ComposerType.ASSIGN
                    mAssignment = bundle.getParcelable(BUNDLE_KEY_ASSIGNMENT)
                    if (mAssignment != null) {
                        setAssignmentFields(mAssignment!!)
                    }
                } else if (bundle.containsKey(BUNDLE_KEY_MESSAGE)) {
                    // Edit an assignment.
                    mComposerType = ComposerType.EDIT

                    // The message id is kept so updateAssignment uses the message update request;
                    // the assignment itself comes from the content of the message's timeline item.
                    val message = bundle.getParcelable<Message>(BUNDLE_KEY_MESSAGE)
                    if (message != null) {
                        mMessageId = message.id
                        val recipientList = message.recipients
                        if (recipientList != null) {
                            mRecipients.clear()
                            mRecipients.addAll(recipientList.allRecipients)
                        }
                        val item = message.content as? TimelineItem
                        if (item != null) {
                            val content = item.content
                            mAssignment = (content as? Assignment)
                            if (mAssignment != null) {
                                setAssignmentFields(mAssignment!!)
                            }
                        }
                    }
                } else if (bundle.containsKey(BUNDLE_KEY_TIMELINE_ITEM)) {
                    // Edit an assignment.
                    mComposerType = ComposerType.EDIT
                    // This path leaves mMessageId at 0, so updateAssignment falls back to
                    // UpdateAssignmentRequest with mAssignmentId.
                    mTimelineItem = bundle.getParcelable(BUNDLE_KEY_TIMELINE_ITEM)
                    if (mTimelineItem != null) {
                        val allRecipients =
                            mTimelineItem?.recipients?.allRecipients
                        if (allRecipients != null) {
                            mRecipients.clear()
                            mRecipients.addAll(allRecipients)
                        }
                        mAssignment = mTimelineItem?.content as? Assignment
                        if (mAssignment != null) {
                            // A null assignment id maps to 0.
                            mAssignmentId = mAssignment?.id ?: 0
                            setAssignmentFields(mAssignment!!)
                        }
                    }
                } else if (bundle.containsKey(BUNDLE_KEY_RECIPIENTS) || bundle.containsKey(
                        BUNDLE_KEY_ATTACHMENTS
                    )
                ) {
                    // Create a new assignment and assign it.
                    mComposerType = ComposerType.NEW
                    // Reached when recipients or attachments are present; the two-list newInstance
                    // always writes both keys, but either one is enough.
                    val recipients =
                        bundle.getParcelableArrayList<BaseRecipient>(BUNDLE_KEY_RECIPIENTS)
                    if (recipients != null) {
                        mRecipients.addAll(recipients)
                    }
                    if (bundle.containsKey(BUNDLE_KEY_ATTACHMENTS)) {
                        addAttachments(bundle.getParcelableArrayList(BUNDLE_KEY_ATTACHMENTS))
                    }
                } else if (bundle.containsKey(BUNDLE_KEY_LIBRARY_ITEM)) {
                    // mEdmodoLibraryItem is kept so isUpdateDraft and getAssignmentTemplateId can
                    // target the library assignment.
                    mComposerType = ComposerType.ASSIGN
                    mEdmodoLibraryItem = bundle.getParcelable(BUNDLE_KEY_LIBRARY_ITEM)
                    mAssignment = (mEdmodoLibraryItem?.item as? Assignment)
                    if (mAssignment != null) {
                        setAssignmentFields(mAssignment!!)
                    }
                }
            } else {
                // No arguments: an empty new assignment.
                mComposerType = ComposerType.NEW
            }
        }
    }

    override fun getLayoutId(): Int {
        return LAYOUT_ID
    }

    /**
     * Binds the views and wires the pickers, then pushes the values set in onCreate into the
     * views. toggleFieldsForComposerType runs last so the mode decides row visibility.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mTitleEditText = view.findViewById(R.id.editTextTitle)

        view.findViewById<View>(R.id.dueDateContainer)
            .setOnClickListener {
                hideKeyboard()
                // The current due date is passed so the picker can start from it; the chosen date
                // returns under REQUEST_CODE_DUE_DATE.
                val intent = DateTimePickerActivity.createIntent(mDueDate)
                ActivityUtil.startActivityForResult(this@AssignmentComposerFragment, intent, REQUEST_CODE_DUE_DATE)
            }

        mDueDateTextView = view.findViewById(R.id.textViewDueDate)

        // Recipients can't be changed while editing, so the picker is wired only in the other
        // modes.
        if (mComposerType !== ComposerType.EDIT) {
            val recipientsView: View = view.findViewById(R.id.recipientsView)
            recipientsView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    hideKeyboard()
                    // Opens the picker with the current recipients; the chosen list returns under
                    // BUNDLE_KEY_RECIPIENTS in onActivityResult.
                    val intent = SelectRecipientsActivity.createIntent(ShareType.ALL, mRecipients, false, true, "owner,co_teacher")
                    ActivityUtil.startActivityForResult(this@AssignmentComposerFragment, intent, REQUEST_CODE_CLASS)
                }
            })
        }

        mRecipientsTextView = view.findViewById(R.id.textViewNumberOfRecipients)

        mLockAfterDueContainer = view.findViewById(R.id.lockAfterDueContainer)
        mLockAfterDueDivider = view.findViewById(R.id.lockAfterDueDivider)

        mLockAfterDueSwitch = view.findViewById(R.id.switchLockAfterDue)
        // Toggling only hides the keyboard; the switch state is read once, when createAssignment
        // sends.
        mLockAfterDueSwitch?.setOnCheckedChangeListener { _, _ ->
            hideKeyboard()
        }

        mScheduleContainer = view.findViewById(R.id.scheduleContainer)
        mScheduleDivider = view.findViewById(R.id.scheduleDivider)
        mScheduleTextView = view.findViewById(R.id.textViewSchedule)
        mCloseButton = view.findViewById(R.id.buttonClose)
        // Clearing sets the schedule to null, which createAssignment passes as is, and restores
        // the send-now label.
        mCloseButton?.setOnClickListener {
            mSchedule = null

            mScheduleTextView?.setText(R.string.send_now)
            mCloseButton?.visibility = View.GONE

            hideKeyboard()
        }

        attachmentsView = view.findViewById(R.id.attachmentsView)
        attachmentsView?.layoutManager = LinearLayoutManager(activity)
        attachmentsView?.adapter = mAdapter

        val richTextLayout = view.findViewById<LinearLayout>(R.id.layoutRichTextContainer)
        val richTextIndicator = view.findViewById<RichTextIndicator>(R.id.richTextIndicator)
        // Rich text needs both a visible message body and the A/B flag; otherwise the header
        // toolbar stays hidden and the adapter's rich-text setters are not called.
        if (showMessageBody() && ABTestUtils.isRichTextInputEnable()) {
            richTextLayout.visibility = View.VISIBLE
            richTextIndicator.listener = this
            mAdapter.setRichTextEnable(true)
            mAdapter.setRichTextIndicator(richTextIndicator)
        } else {
            richTextLayout.visibility = View.GONE
        }

        // Add "add attachment" view holder
        val viewHolder = TextButtonPositiveViewHolder(view)
        // Tapping opens the attachment sheet, with this fragment as its callback.
        viewHolder.setViews(R.string.add_attachment) { showAttachmentOptions() }

        //Update UI
        mTitle?.let { mTitleEditText?.setText(it) }

        // Values prefilled in onCreate or restored from state are shown only now, because the
        // views did not exist earlier.
        mDueDate?.let { mDueDateTextView?.text = DateUtil.getDateTimeString(it) }

        mSchedule?.let {
            mScheduleTextView?.text = DateUtil.getDateTimeString(it)
            mCloseButton?.visibility = View.VISIBLE
        }

        // Shows the count, e.g. "3" for three recipients; an empty list shows the select-class
        // prompt.
        if ((mRecipients.size > 0)) {
            mRecipientsTextView?.text = mRecipients.size.toString()
        } else {
            mRecipientsTextView?.setText(R.string.select_class)
        }

        toggleFieldsForComposerType()
    }

    /**
     * Keyboard hiding depends on the rich-text flag, so with the flag off, opening a picker leaves
     * the keyboard as it is.
     */
    private fun hideKeyboard() {
        if (ABTestUtils.isRichTextInputEnable()) {
            runOnActivity { DeviceUtil.hideVirtualKeyboard(it) }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(MENU_LAYOUT_ID, menu)
    }

    /**
     * The menu holds both the create and the edit item; the mode hides the one that doesn't apply.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // Show the create or the edit menu item according to the composer type.
        val createItem = menu.findItem(R.id.mnuCreateItem)
        val editItem = menu.findItem(R.id.mnuEditItem)
        when (mComposerType) {
            ComposerType.NEW, ComposerType.ASSIGN -> editItem.isVisible = false
            ComposerType.EDIT -> createItem.isVisible = false
            null -> {}
        }
    }

    /**
     * Both items return true even when validation fails, so the base never handles them.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.mnuCreateItem -> {
                createAssignment()
                return true
            }

            R.id.mnuEditItem -> {
                updateAssignment()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The mode is saved so a recreated fragment keeps its menu, its visible rows and its recipient
     * picker.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(BUNDLE_KEY_DUE_DATE, mDueDate)
        outState.putSerializable(BUNDLE_KEY_SCHEDULE_DATE, mSchedule)
        // A new ArrayList is written because the bundle API takes an ArrayList.
        outState.putParcelableArrayList(BUNDLE_KEY_RECIPIENTS, ArrayList(mRecipients))
        outState.putSerializable(BUNDLE_KEY_COMPOSE_TYPE, mComposerType)
        outState.putLong(BUNDLE_KEY_MESSAGE_ID, mMessageId)
        outState.putParcelable(BUNDLE_KEY_LIBRARY_ITEM, mEdmodoLibraryItem)
        outState.putLong(BUNDLE_KEY_ASSIGNMENT_TEMPLATE_ID, mAssignmentTemplateId)
        outState.putLong(BUNDLE_KEY_LIBRARY_ITEM_ID, mCacheLibraryItemId)
        mAssignment?.let { outState.putParcelable(BUNDLE_KEY_ASSIGNMENT, it) }
        mTimelineItem?.let { outState.putParcelable(BUNDLE_KEY_TIMELINE_ITEM, it) }

        super.onSaveInstanceState(outState)
    }

    /**
     * Each picker writes straight into its field and view; any result other than RESULT_OK leaves
     * the old value.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_DUE_DATE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing or non-Date extra sets the due date to null, which isInputValid
                    // then rejects.
                    mDueDate = data?.getSerializableExtra("date") as? Date
                    mDueDateTextView?.text = DateUtil.getDateTimeString(mDueDate)
                }
            }
            REQUEST_CODE_CLASS -> {
                if (resultCode == Activity.RESULT_OK) {
                    val recipientList = data?.getParcelableArrayListExtra<BaseRecipient>(BUNDLE_KEY_RECIPIENTS)

                    // The picker's list replaces the selection instead of merging with it; an OK
                    // result with no list empties it.
                    mRecipients.clear()
                    if (recipientList != null) {
                        mRecipients.addAll(recipientList)
                    }

                    if (mRecipients.size > 0) {
                        mRecipientsTextView?.text = mRecipients.size.toString()
                    } else {
                        mRecipientsTextView?.setText(R.string.select_class)
                    }
                }
            }
            REQUEST_CODE_SCHEDULE_DATE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // isInputValid checks the schedule against the due date at send time, since
                    // either date can change after being picked.
                    mSchedule = data?.getSerializableExtra("date") as? Date

                    mScheduleTextView?.text = DateUtil.getDateTimeString(mSchedule)
                    // The close button appears once a schedule exists so the user can clear it.
                    mCloseButton?.visibility = View.VISIBLE
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * This fragment is the sheet's callback, so the choice arrives at onLargeTitleSelected or
     * onNormalTextSelected.
     */
    override fun onHeaderClick(anchorView: View) {
        runOnActivity { fragmentActivity: FragmentActivity ->
            DeviceUtil.hideVirtualKeyboard(fragmentActivity)
            RichTextHeaderBottomSheetFragment.newInstance(fragmentActivity)
                .setHeaderTagAttachCallback(this)
                .showOnResume(this)
        }
    }

    override fun onLargeTitleSelected() {
        // Looked up in attachmentsView on each call; when no message body holder is found, the
        // choice is dropped.
        findMessageBodyViewHolder(attachmentsView)?.insertHeader(1)
    }

    override fun onNormalTextSelected() {
        findMessageBodyViewHolder(attachmentsView)?.switchNormalText()
    }

    /**
     * In edit mode every attachment is added directly. Otherwise a library item that can be copied
     * goes to the co-authoring permission sheet instead of being added here. Only the first item
     * of the list is checked.
     */
    override fun onNonMediaAttachmentAdded(attachableList: List<Attachable>) {
        val attachable = attachableList.firstOrNull()
        if (isEditMode()) {
            super.onNonMediaAttachmentAdded(attachableList)
        } else if (attachable is EdmodoLibraryItem || attachable is GoogleDriveLibraryItem) {
            if (!ABTestUtils.isDisableOfficeOnline() && MakeCopyable.isCanMakeCopy(attachable)) {
                showCoAuthoringPermissionBottomSheet(attachable)
            } else {
                super.onNonMediaAttachmentAdded(attachableList)
            }
        } else {
            super.onNonMediaAttachmentAdded(attachableList)
        }
    }

    override fun getMessageBodyHint(): String? {
        return getString(R.string.instructions)
    }

    /**
     * The switch icon appears only outside edit mode with Office Online enabled; worksheets always
     * qualify, and other attachments qualify when they can be copied.
     */
    override fun onNeedShowSwitchIcon(attachment: Attachable): Boolean {
        return !ABTestUtils.isDisableOfficeOnline() && !isEditMode() && attachment != null &&
                if (attachment is Worksheet) {
                    true
                } else {
                    MakeCopyable.isCanMakeCopy(attachment)
                }
    }

    override fun onSwitchIconClick(attachment: Attachable) {
        // There is no switch icon in edit mode.
        if (isEditMode()) {
            return
        }
        // An attachment that isn't MakeCopyable has no sheet to show, so the tap is ignored.
        if (attachment is MakeCopyable) {
            showCoAuthoringPermissionBottomSheet(attachment)
        }
    }

    /**
     * Returns true when this fragment handled the tap: worksheets and links go to their copy
     * helpers with the action type, and anything else returns false so the base handles it.
     */
    override fun onInterceptNonMediaItemSelected(attachment: Attachable, actionType: Int): Boolean {
        if (attachment is Worksheet) {
            AttachmentsUtil.showMakeCopyWorksheet(
                fragment,
                attachment,
                null,
                0L,
                actionType,
                false,
                null
            )
        } else if (attachment is Link) {
            AttachmentsUtil.determineIfLinkIsMakeCopied(
                fragment,
                attachment,
                actionType
            )
        } else {
            return false
        }
        return true
    }

    /**
     * Applies a co-authoring choice. It first adds the item if no entry shares its uniqueFlag,
     * then converts it by isMakeCopy: a worksheet with isMakeCopy false reverts to its original
     * resource, and a non-worksheet with isMakeCopy true is saved into a draft to obtain a
     * worksheet. Other combinations only make sure the item is listed.
     */
    fun onCoAuthAttachFileClick(attachable: Attachable?) {
        if (isEditMode()) return
        if (attachable is MakeCopyable) {
            val index = mNonMediaAttachments.indexOfFirst {
                it is MakeCopyable && it.uniqueFlag == attachable.uniqueFlag
            }
            if (index < 0) {
                mNonMediaAttachments.add(attachable)
                onAttachmentChange()
            }

            if (attachable is Worksheet && !attachable.isMakeCopy) {
                // The worksheet is no longer a copy, switch back to its original resource.
                updateWorksheetToAttachable(attachable)
            } else if (attachable !is Worksheet && attachable.isMakeCopy) {
                // The attachable should be copied, save the assignment draft to get its worksheet.
                updateAttachableToWorksheet(attachable)
            }
        }
    }

    /**
     * True when anything besides the title was entered: recipients, body text or any attachment. A
     * title alone does not count.
     */
    fun hasContent(): Boolean {
        return mRecipients.isNotEmpty() || !(mMessageBodyText.isNullOrEmpty() && mMediaAttachments.isEmpty() && mNonMediaAttachments.isEmpty())
    }

    /**
     * Refreshes mTitle and reports whether a draft could be saved, using the same title check as
     * isDraftInputValid.
     */
    fun hasDraftContent(): Boolean {
        mTitle = mTitleEditText?.text.toString()
        return mTitle!!.isNotEmpty()
    }

    override fun onCancel() {

    }

    private fun isEditMode(): Boolean {
        return (mComposerType === ComposerType.EDIT)
    }

    /**
     * Puts the original resource back into the slot of the worksheet with the same uniqueFlag and
     * clears its copy flag. A worksheet without an original resource, or one no longer listed, is
     * left alone.
     */
    private fun updateWorksheetToAttachable(attachable: Worksheet) {
        val originalResource = attachable.originalResource ?: return

        val index = mNonMediaAttachments.indexOfFirst {
            it is MakeCopyable && it.uniqueFlag == attachable.uniqueFlag
        }
        if (index < 0) {
            LogUtil.e {
                return@e "updateWorksheetToAttachable(): the worksheet($originalResource), didn't find it in the attachment list"
            }
            return
        }
        if (originalResource is MakeCopyable) {
            originalResource.isMakeCopy = false
        }
        mNonMediaAttachments[index] = originalResource
        onAttachmentChange()
    }

    /**
     * Saves a draft holding only the converted worksheet, then swaps the returned worksheet into
     * the list. Every failure path sets isMakeCopy back to false and refreshes the list: no
     * matching worksheet, the entry gone by then, or a network error.
     */
    private fun updateAttachableToWorksheet(attachable: Attachable) {
        // Returns early when the attachable can't be turned into a worksheet.
        val worksheet = MakeCopyable.toWorksheet(attachable) ?: return
        val index = mNonMediaAttachments.indexOfFirst {
            it is MakeCopyable && it.uniqueFlag == worksheet.uniqueFlag
        }
        if (index < 0) {
            LogUtil.e {
                return@e "updateAttachableToWorksheet(): the attachable($attachable), didn't find it in the attachment list"
            }
            return
        }
        // The title is read here because the draft request sends it; isDraftInputValid is not run
        // on this path, so the title may be empty.
        mTitle = mTitleEditText?.text.toString()
        // Read before launching; the save itself then updates mAssignmentTemplateId.
        val assignmentTemplateId = getAssignmentTemplateId()

        showWaitIndicator(true)
        launchUI(fragment) {
            try {
                val resultAssignment = doSaveOrUpdateAssignmentDraft(
                    assignmentTemplateId, mTitle, mMessageBodyText,
                    listOf(worksheet)
                )
                // Keeps only the worksheets among the returned template's non-media attachments.
                val worksheetList = resultAssignment?.attachments?.nonMediaAttachments
                    ?.mapNotNull {
                        if (it is Worksheet) {
                            it
                        } else {
                            null
                        }
                    }
                // A file worksheet is matched by its original file, otherwise the first worksheet is taken.
                val resultWorksheet: Worksheet? = if (worksheet.resourceType == "file") {
                    worksheetList?.firstOrNull {
                        it.originalFileS3Name == worksheet.originalFileS3Name
                    }
                } else {
                    worksheetList?.firstOrNull()
                }
                if (resultWorksheet != null) {
                    // Searched again because the list may have changed while the request ran.
                    val currentIndex = mNonMediaAttachments.indexOfFirst {
                        it is MakeCopyable && it.uniqueFlag == worksheet.uniqueFlag
                    }
                    if (currentIndex >= 0) {
                        // Keeping the old uniqueFlag lets onCoAuthAttachFileClick and
                        // updateWorksheetToAttachable find this entry later.
                        mNonMediaAttachments[currentIndex] =
                            resultWorksheet.copy(uniqueFlag = worksheet.uniqueFlag)
                    } else {
                        val attachableAsMakeCopy = (attachable as? MakeCopyable)
                        attachableAsMakeCopy?.isMakeCopy = false
                    }
                } else {
                    LogUtil.d {
                        "updateAttachableToWorksheet(): save a worksheet, " +
                                "but didn't get it in the return of updating an assignment."
                    }
                    val attachableAsMakeCopy = (attachable as? MakeCopyable)
                    attachableAsMakeCopy?.isMakeCopy = false
                }
                onAttachmentChange()
            } catch (throwable: NetworkError) {
                LogUtil.e(throwable)
                ToastUtil.showShort(R.string.assignment_save_draft_error)

                val attachableAsMakeCopy = (attachable as? MakeCopyable)
                attachableAsMakeCopy?.isMakeCopy = false
                onAttachmentChange()
            } finally {
                hideWaitIndicator()
            }
        }
    }

    /**
     * Copies title, description, due date and attachments into composer state. Attachments are
     * appended with null entries dropped, and recipients and schedule are left untouched.
     */
    private fun setAssignmentFields(assignment: Assignment) {
        mTitle = assignment.title
        mMessageBodyText = assignment.description
        mDueDate = assignment.dueAt
        val attachments = assignment.attachments
        if (attachments != null) {
            val mediaAttachments = attachments.mediaAttachments
            if (mediaAttachments != null) {
                mMediaAttachments.addAll(mediaAttachments.filterNotNull())
            }
            mNonMediaAttachments.addAll(attachments.nonMediaAttachments.filterNotNull())
        }
    }

    /**
     * Edit mode hides the schedule and lock rows because updateAssignment sends neither; the
     * schedule click listener is set only for the modes that show it.
     */
    private fun toggleFieldsForComposerType() {
        when (mComposerType) {
            ComposerType.NEW,
            ComposerType.ASSIGN -> {
                mScheduleContainer?.visibility = View.VISIBLE
                mScheduleContainer?.setOnClickListener {
                    hideKeyboard()
                    val intent = DateTimePickerActivity.createIntent(mSchedule, null, mDueDate)
                    ActivityUtil.startActivityForResult(this@AssignmentComposerFragment, intent, REQUEST_CODE_SCHEDULE_DATE)
                }
                mScheduleDivider?.visibility = View.VISIBLE

                mLockAfterDueContainer?.visibility = View.VISIBLE
                mLockAfterDueDivider?.visibility = View.VISIBLE
            }
            ComposerType.EDIT -> {
                mScheduleContainer?.visibility = View.GONE
                mScheduleDivider?.visibility = View.GONE

                mLockAfterDueContainer?.visibility = View.GONE
                mLockAfterDueDivider?.visibility = View.GONE
            }
            null -> {}
        }
    }

    private fun showCoAuthoringPermissionBottomSheet(attachable: Attachable?) {
        CoAuthoringPermissionBottomSheet.newInstance(attachable).showOnResume(activity)
    }

    /**
     * Without a context the sheet can't be built, so the tap is ignored.
     */
    private fun showAttachmentOptions() {
        if (context == null) return
        AddAttachmentBottomSheetFragment.newInstance(
            context
        )
            .setAttachOperationCallback(this)
            .showOnResume(activity)
    }

    /**
     * Picks the id sent with draft saves: the library assignment's id when opened from one,
     * otherwise mAssignmentTemplateId, which stays 0 until a draft save returns a template.
     */
    private fun getAssignmentTemplateId(): Long? {
        return if (isUpdateDraft()) {
            (mEdmodoLibraryItem?.item as? Assignment)?.id
        } else {
            mAssignmentTemplateId
        }
    }

    /**
     * Validates only the title and sends media and non-media attachments together. It finishes
     * with RESULT_OK on success; after a network error the screen stays open with a toast.
     */
    fun saveAssignmentDraft() {
        if (!isDraftInputValid) {
            return
        }
        val attachmentList = mutableListOf<Attachable>().apply {
            addAll(mMediaAttachments)
            addAll(mNonMediaAttachments)
        }
        val assignmentTemplateId = getAssignmentTemplateId()

        showWaitIndicator(true)
        launchUI(fragment) {
            try {
                doSaveOrUpdateAssignmentDraft(assignmentTemplateId, mTitle, mMessageBodyText, attachmentList)
                ToastUtil.showShort(R.string.assignment_save_draft_success)
                setResult(Activity.RESULT_OK, null)
                finish()
            } catch (throwable: NetworkError) {
                LogUtil.e(throwable)
                ToastUtil.showShort(R.string.assignment_save_draft_error)
            } finally {
                hideWaitIndicator()
            }
        }
    }

    /**
     * Runs the draft request on the IO dispatcher and stores the returned template's id in
     * mAssignmentTemplateId. A null result leaves the id unchanged, and errors are not caught
     * here.
     */
    private suspend fun doSaveOrUpdateAssignmentDraft(assignmentId: Long?,
                                                      title: String?,
                                                      description: String?,
                                                      attachmentList: List<Attachable>): AssignmentTemplate? {
        return withIO {
            SaveAssignmentDraftRequest(assignmentId, title, description, attachmentList).execute()
                ?.also { mAssignmentTemplateId = it.id }
        }
    }

    /**
     * Sends in two steps: a draft save that settles the library id, then the create request. A
     * failed draft save only sets libraryId to null; a failed create shows a toast and keeps the
     * screen open.
     */
    private fun createAssignment() {
        if (!isInputValid) {
            return
        }
        val attachmentList = mutableListOf<Attachable>().apply {
            addAll(mMediaAttachments)
            addAll(mNonMediaAttachments)
        }
        val assignmentTemplateId = getAssignmentTemplateId()

        showWaitIndicator(true)
        launchUI(fragment) {
            // Saving the draft is optional; when it fails the assignment is created without a library item id.
            var libraryId: Long?
            try {
                val resultAssignment = doSaveOrUpdateAssignmentDraft(
                    assignmentTemplateId, mTitle,
                    mMessageBodyText, attachmentList
                )
                // E.g. when opened from a library assignment and the save returns a template, the
                // library item's id is linked; otherwise mCacheLibraryItemId is used, which is 0
                // unless restored.
                libraryId = if (resultAssignment != null && isUpdateDraft()) {
                    mEdmodoLibraryItem?.id
                } else {
                    mCacheLibraryItemId
                }
            } catch (throwable: NetworkError) {
                LogUtil.e(throwable)
                libraryId = null
            }
            // Read at send time; a missing switch counts as unchecked.
            val isLockable = mLockAfterDueSwitch?.isChecked ?: false
            try {
                val resultAssignment = withIO {
                    CreateAssignmentRequest(
                        mTitle, mMessageBodyText, mDueDate, mSchedule,
                        isLockable, mRecipients, attachmentList, libraryId
                    ).execute()
                }

                // Only Group recipients are reported, with their ids sorted; e.g. groups 7 and 3
                // give [3, 7].
                val recipientIds =
                    mRecipients.filterIsInstance<Group>().map { it.id }.sorted()

                EventBusUtil.post(SubscribeEvent.UpcomingCountChanged(recipientIds))
                EventBusUtil.post(SubscribeEvent.AssignmentOpr(1, resultAssignment))
                // One tracking event is sent for each attachment of the created assignment, tagged
                // with this composer's post type.
                resultAssignment?.attachments?.allAttachments?.let { allList ->
                    for (attachment in allList) {
                        TrackSketch.SketchOnItemPosted().send(postType, resultAssignment.id, attachment)
                    }
                }

                setResult(Activity.RESULT_OK, null)
                finish()
            } catch (throwable: NetworkError) {
                LogUtil.e(throwable)
                ToastUtil.showShort(R.string.assignment_creation_error)
            } finally {
                hideWaitIndicator()
            }
        }
    }

    /**
     * Edit path: schedule, lock and recipients are not sent. A set message id decides which
     * request runs, and both branches finish with RESULT_OK.
     */
    private fun updateAssignment() {
        if (!isInputValid) {
            return
        }

        val attachmentList = mutableListOf<Attachable>().apply {
            addAll(mMediaAttachments)
            addAll(mNonMediaAttachments)
        }
        // The indicator is shown before the branch, and each branch hides it in its finally block.
        showWaitIndicator(true)
        if (mMessageId != 0L) {
            launchUI(fragment) {
                try {
                    val apiMessage = withIO {
                        UpdateAssignmentMessageRequest(
                            mMessageId, mTitle, mMessageBodyText, mDueDate, attachmentList
                        ).execute()
                    }
                    // The updated message goes back under the same key that opened the composer.
                    val intent = Intent()
                    intent.putExtra(BUNDLE_KEY_MESSAGE, apiMessage)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } catch (throwable: NetworkError) {
                    LogUtil.e(throwable)
                    ToastUtil.showShort(R.string.assignment_update_error)
                } finally {
                    hideWaitIndicator()
                }
            }
        } else {
            launchUI(fragment) {
                try {
                    val newAssignment = withIO {
                        UpdateAssignmentRequest(
                            mAssignmentId, mTitle, mMessageBodyText, mDueDate, attachmentList
                        ).execute()
                    }
                    val resultIntent = Intent()
                    // The timeline item is returned only when both it and the new assignment
                    // exist; otherwise the result intent carries no extras.
                    if ((mTimelineItem != null) && (newAssignment != null)) {
                        mTimelineItem?.setContent(newAssignment)
                        resultIntent.putExtra(BUNDLE_KEY_TIMELINE_ITEM, mTimelineItem)
                    }
                    EventBusUtil.post(SubscribeEvent.AssignmentOpr(2, newAssignment))
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                } catch (throwable: NetworkError) {
                    LogUtil.e(throwable)
                    ToastUtil.showShort(R.string.assignment_update_error)
                } finally {
                    hideWaitIndicator()
                }
            }
        }
    }

    override fun createAdapter(): ComposerAdapter {
        return super.createAdapter().setFocusOnCreate(false)
    }

    /**
     * Every attachment can be removed, in every mode.
     */
    override fun onNeedShowDeleteIcon(attachment: Attachable?): Boolean {
        return true
    }

    /**
     * No initial data is loaded; the fields come from the arguments instead.
     */
    override suspend fun getInitData(): Parcelable? = null

    /**
     * Used as the post type for item-posted tracking.
     */
    override val postType: String get() = "assignment"

    /**
     * The request codes tell the three picker results apart in onActivityResult, and the bundle
     * keys are shared by arguments, saved state and result intents.
     */
    companion object {

        private val LAYOUT_ID = R.layout.fragment_assignment_creation
        private val MENU_LAYOUT_ID = R.menu.timeline_item_creation_menu

        private const val REQUEST_CODE_DUE_DATE = 901

        private const val REQUEST_CODE_CLASS = 902

        private const val REQUEST_CODE_SCHEDULE_DATE = 903

        private const val BUNDLE_KEY_ASSIGNMENT = "assignment"

        private const val BUNDLE_KEY_MESSAGE = "message"

        private const val BUNDLE_KEY_TIMELINE_ITEM = "timeline_item"

        private const val BUNDLE_KEY_ATTACHMENTS = "attachments"

        private const val BUNDLE_KEY_DUE_DATE = "due_date"

        private const val BUNDLE_KEY_SCHEDULE_DATE = "schedule"

        private const val BUNDLE_KEY_RECIPIENTS = "recipients"

        private const val BUNDLE_KEY_COMPOSE_TYPE = "type"

        private const val BUNDLE_KEY_MESSAGE_ID = "message_id"

        private const val BUNDLE_KEY_LIBRARY_ITEM = "library_item"

        private const val BUNDLE_KEY_ASSIGNMENT_TEMPLATE_ID = "assignment_template_id"

        private const val BUNDLE_KEY_LIBRARY_ITEM_ID = "library_item_id"

        /**
         * Opens in NEW mode with these recipients and attachments.
         */
        @JvmStatic
        fun newInstance(
            recipients: List<BaseRecipient>?, attachments: List<Attachable>?
        ): AssignmentComposerFragment {
            return AssignmentComposerFragment()
                .applyArguments {
                    putParcelableArrayList(BUNDLE_KEY_RECIPIENTS, recipients?.let { ArrayList(it) })
                    putParcelableArrayList(BUNDLE_KEY_ATTACHMENTS, attachments?.let { ArrayList(it) })
                }
        }

        /**
         * Opens in EDIT mode; updates go through the message id.
         */
        @JvmStatic
        fun newInstance(message: Message): AssignmentComposerFragment {
            return AssignmentComposerFragment().applyArguments { putParcelable(BUNDLE_KEY_MESSAGE, message) }
        }

        /**
         * Opens in EDIT mode; updates go through the assignment id, and the refreshed timeline
         * item is returned.
         */
        @JvmStatic
        fun newInstance(timelineItem: TimelineItem): AssignmentComposerFragment {
            return AssignmentComposerFragment().applyArguments { putParcelable(BUNDLE_KEY_TIMELINE_ITEM, timelineItem) }
        }

        /**
         * Opens in ASSIGN mode; drafts target the library assignment when the item holds one.
         */
        @JvmStatic
        fun newInstance(edmodoLibraryItem: EdmodoLibraryItem): AssignmentComposerFragment {
            return AssignmentComposerFragment()
                .applyArguments { putParcelable(BUNDLE_KEY_LIBRARY_ITEM, edmodoLibraryItem) }
        }

        /**
         * Opens in ASSIGN mode, prefilled from the given assignment.
         */
        fun newInstance(assignment: Assignment): AssignmentComposerFragment {
            return AssignmentComposerFragment()
                .applyArguments { putParcelable(BUNDLE_KEY_ASSIGNMENT, assignment) }
        }
    }
}
