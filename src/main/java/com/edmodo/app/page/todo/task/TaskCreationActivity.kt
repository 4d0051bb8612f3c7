/*
 * Runs the screen that creates a new planner task or edits an existing one, collecting a title, a
 * due date and time, a class, a category, notes and attachments. Starting data arrives either from
 * one of the createIntent factories as intent extras or from saved instance state. onCreate copies
 * that data into fields, and the init methods then bind views and listeners to it. Picker,
 * bottom-sheet, planner-dialog and attachment-manager callbacks change those fields and re-render
 * the matching views. The save button merges three attachment lists and launches either a create
 * or an update action, but only once every local file has finished uploading.
 */
package com.edmodo.app.page.todo.task

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ActivityTaskCreationBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.activity
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.LibraryUserType
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.DueDateOption
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Task
import com.edmodo.app.model.datastructure.stream.TaskClass
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.attachment.AttachOperationCallback
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.page.attachment.ClassroomAttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.page.attachment.NonMediaAttachmentsViewHolder
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.stream.composer.MediaGalleryBottomSheetFragment
import com.edmodo.app.page.stream.detail.views.MediaAttachmentsViewHolder
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.Check
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.UiUtil
import com.edmodo.app.widget.EdmodoEditText
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment2
import com.edmodo.app.widget.bottomsheet.MediaSelectionBottomSheetFragment
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.getColor
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.JvmStatic

/**
 * The activity implements every picker, bottom-sheet, attachment and planner-dialog listener
 * itself, so all screen state lives in the fields below and each callback updates a field before
 * refreshing its view.
 */
class TaskCreationActivity :
    BaseActivity<ActivityTaskCreationBinding>(),
    PlannerDialogListenerContainer.PlannerDialogListener,
    AttachmentManager.AttachmentManagerListener,
    MediaGalleryBottomSheetFragment.MediaGalleryBottomSheetFragmentListener,
    MediaItemViewHolder.MediaItemViewHolderListener,
    AttachmentViewHolder.AttachmentViewHolderListener,
    EdmodoEditText.EdmodoEditTextListener,
    DatePickerDialog.OnDateSetListener,
    TimePickerDialog.OnTimeSetListener,
    AttachOperationCallback,
    ListSelectionBottomSheetFragment2.ListSelectionBottomSheetFragmentListener,
    AlertDialogFactory.OnDueDateOptionClickListener {

    /**
     * Created in initMediaAttachmentsRecyclerView; every use goes through a safe call, so
     * callbacks that arrive before it exists are ignored.
     */
    private var mMediaAttachmentsViewHolder: MediaAttachmentsViewHolder? = null
    private var mNonMediaAttachmentsViewHolder: NonMediaAttachmentsViewHolder? = null
    /**
     * Built first in onCreate; picker results, uploads and permission requests are all forwarded
     * to it.
     */
    private var mAttachmentManager: EdmodoAttachmentManager? = null

    /**
     * Set from the "is_planner_task_creation" extra on a fresh start, or from the saved bundle key
     * of the same name.
     */
    private var isPlannerTaskCreation = false

    /**
     * Holds both the day and the clock time of the due date; null means no due date, and both due
     * views render their placeholder state from that.
     */
    var mDueDate: Date? = null
    /**
     * Built only on a fresh start and otherwise restored, so the relative dates computed at first
     * launch survive recreation unchanged.
     */
    private var mDueDateQuickOptions: ArrayList<DueDateOption>? = null

    /**
     * The display name of the chosen class, which is also the key used to look it up in mClassMap.
     */
    private var mSelectedClass: String? = null
    private var mClassNameList: ArrayList<String>? = null
    private var mClassMap: HashMap<String, GenericClass>? = null
    /**
     * Class of the task being edited; used to show a class when nothing has been picked from
     * mClassMap.
     */
    private var mTaskClass: TaskClass? = null

    /**
     * A lowercase key into mCategoryMap such as "task"; null falls back to "task" for display.
     */
    var mSelectedCategory: String? = null
    /**
     * 0 means a new task; any other value makes save run UpdateTaskAction instead of
     * CreateTaskAction.
     */
    var mTaskId: Long = 0
    var mTimelineItem: TimelineItem? = null
    /**
     * Maps a category key to its localized label and the drawable resource shown at the start of
     * the category view.
     */
    private var mCategoryMap: MutableMap<String, Pair<String, Int>>? = null

    private var mDescription: String? = null

    /**
     * Media files already attached to the edited task; these are never uploaded and are removed
     * through the File overload of onMediaItemRemoved.
     */
    private var mExistingMediaAttachments: ArrayList<File>? = ArrayList<File>()
    /**
     * New media (as LocalFile) added in this session; its URIs seed the media gallery as the
     * current selection.
     */
    private var mMediaAttachments: ArrayList<com.edmodo.app.model.datastructure.Attachable>? =
        ArrayList<com.edmodo.app.model.datastructure.Attachable>()
    /**
     * Links, library items and local non-media files; the planner link built from a message also
     * lands here.
     */
    private var mNonMediaAttachments: ArrayList<com.edmodo.app.model.datastructure.Attachable>? =
        ArrayList<com.edmodo.app.model.datastructure.Attachable>()

    /**
     * Kept so that the set callbacks and cancel listeners can dismiss the dialog that is currently
     * open.
     */
    private var mDatePickerDialog: DatePickerDialog? = null
    private var mTimePickerDialog: TimePickerDialog? = null

    companion object {
        /**
         * Applied only to the date picker; the time picker uses the default theme.
         */
        private val THEME_ID = R.style.EdmodoBaseTheme_Dialog_Theme_Material

        /**
         * These ids tie the two options built in initNotMediaAttachmentButton to the branches in
         * onBottomSheetOptionSelected.
         */
        private const val SHEET_ID_ADD_FILE_LIBRARY = 0
        private const val SHEET_ID_ADD_FILE_DEVICE = 1

        /**
         * Opens the screen with a prefilled due date, which onCreate reads from "due_date" on a
         * fresh start.
         */
        fun createIntent(dueDate: Date?): Intent {
            val intent = Intent(Edmodo.getInstance(), TaskCreationActivity::class.java)
            intent.putExtra("due_date", dueDate)
            return intent
        }

        fun createIntent(isPlannerTaskCreation: Boolean): Intent {
            return Intent(Edmodo.getInstance(), TaskCreationActivity::class.java).apply {
                putExtra("is_planner_task_creation", isPlannerTaskCreation)
            }
        }

        /**
         * Opens the screen to edit a task; onCreate uses the item only when its content is a Task.
         */
        @JvmStatic
        fun createIntent(timelineItem: TimelineItem?): Intent {
            val intent = Intent(Edmodo.getInstance(), TaskCreationActivity::class.java)
            intent.putExtra("timeline_item", timelineItem)
            return intent
        }

        /**
         * Turns a stream message into a task: recipient groups become classes to preselect, the
         * content text becomes the notes, and a link back to the post is attached. The link is
         * titled "view attachments" when the message has attachments and "view original post"
         * otherwise.
         */
        fun createIntent(message: Message?): Intent {
            val intent = Intent(Edmodo.getInstance(), TaskCreationActivity::class.java)
            message?.recipients?.groups?.let {
                intent.putParcelableArrayListExtra("groups", ArrayList(it))
            }
            intent.putExtra("description", message?.contentText)
            val linkTitle =
                if (message?.attachments?.hasAttachments() == true) {
                    Edmodo.getStringById(R.string.view_attachments)
                } else {
                    Edmodo.getStringById(R.string.view_original_post)
                }
            val linkUrl = AttachmentsUtil.getShareLink(message)?.linkUrl
            val avatar = message?.creator?.smallAvatar
            intent.putExtra("link", Link(linkTitle, linkUrl, avatar, true))

            return intent
        }

        @JvmStatic
        fun createIntent(): Intent {
            return Intent(Edmodo.getInstance(), TaskCreationActivity::class.java)
        }
    }

    /**
     * The attachment manager sees the result first, so photos, videos and files picked elsewhere
     * come back as onLocalFileCreated calls.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mAttachmentManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Plays the same slide-down exit as the close button.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.stay_vertical, R.anim.slide_out_to_bottom)
    }

    /**
     * A single-choice result can be either a category key or a class name. The category map is
     * checked first, and because the let returns a non-null Unit, the class branch runs only when
     * the option is not a category key. For example, a class literally named "quiz" would be taken
     * as the quiz category.
     */
    override fun onRadioButtonChecked(option: String) {
        mCategoryMap?.takeIf { it.containsKey(option) }?.let {
            mSelectedCategory = option
            setupTaskCategory(option, null)
        } ?: mClassMap?.takeIf { it.containsKey(option) }?.let {
            setupSelectedClass(option)
        }
    }

    /**
     * The class picker hands back its whole list and map, which replace the current ones before
     * the option is applied and styled as a chosen class.
     */
    override fun onRadioButtonChecked(
        optionList: ArrayList<String>,
        optionMap: HashMap<String, GenericClass>,
        option: String
    ) {
        mClassNameList = optionList
        mClassMap = optionMap
        setupSelectedClass(option)
        binding.textViewClass.setTextColor(binding.textViewClass.getColor(R.color.black))
        binding.textViewClass.setBackgroundResource(R.drawable.bg_gray8_rounded)
    }

    /**
     * Both buttons open the same selection sheet in different modes; showOnResume shows it once
     * the activity is resumed.
     */
    override fun onTakePhotoButtonClick() {
        MediaSelectionBottomSheetFragment
            .newInstance(this, MediaSelectionBottomSheetFragment.Type.TAKE_NEW)
            .showOnResume(this)
    }

    override fun onOpenGalleryButtonClick() {
        MediaSelectionBottomSheetFragment
            .newInstance(this, MediaSelectionBottomSheetFragment.Type.SELECT_FROM_GALLERY)
            .showOnResume(this)
    }

    /**
     * Leaving the editor swaps it back to read mode: empty text shows the "add notes" placeholder,
     * while other text is stored in mDescription and shown in the summary container.
     */
    override fun onImeBack(edmodoEditText: EdmodoEditText, text: String?) {
        binding.editTextNotes.visibility = View.GONE
        if (text.isNullOrEmpty()) {
            mDescription = null
            binding.textViewNotes.visibility = View.VISIBLE
            binding.notesContainer.visibility = View.GONE
        } else {
            mDescription = text
            binding.textViewNotes.visibility = View.GONE
            binding.notesContainer.visibility = View.VISIBLE
            binding.textViewNoteContent.text = text
        }
    }

    /**
     * DateUtil.setDate replaces only the day on the current due date, or on now if none is set, so
     * a time already chosen is kept. The time view is refreshed too, because it may still have
     * been showing its placeholder.
     */
    override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        mDueDate = DateUtil.setDate(mDueDate ?: Date(), year, month, dayOfMonth)
        mDatePickerDialog?.dismiss()
        setDueTextView()
        setDueTimeTextView()
    }

    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        // Records whether a date existed before the time was applied.
        val hadDueDate = mDueDate != null
        mDueDate = DateUtil.setTime(mDueDate ?: Date(), hourOfDay, minute)
        mTimePickerDialog?.dismiss()
        // picking a time without a date sets today's date, so show it
        if (!hadDueDate) setDueTextView()
        setDueTimeTextView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created before any view is initialised, because the media button and the forwarded
        // callbacks call into it.
        mAttachmentManager = ClassroomAttachmentManager(
            this,
            null,
            AttachmentManager.OnActivityResultTarget.ACTIVITY,
            this,
            true,
            TaskCreationSketchInitiator()
        )

        // Makes this activity the PlannerDialogListener on the shared container; the
        // onRadioButtonChecked overrides are the callbacks it receives.
        PlannerDialogListenerContainer.getInstance().setListener(this)

        binding.imageViewClose.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.stay_vertical, R.anim.slide_out_to_bottom)
        }

        // Filled by whichever branch runs below and applied by initDueTextView afterwards.
        var dueDate: Date?

        if (savedInstanceState != null) {
            // On recreation every field comes from the bundle and intent extras are not read
            // again. The title needs no handling here, since it is not copied from any field.
            dueDate = savedInstanceState.getSerializable("due_date") as? Date
            mSelectedClass = savedInstanceState.getString("selected_class")
            mClassNameList = savedInstanceState.getStringArrayList("class_name_list")
            isPlannerTaskCreation =
                savedInstanceState.getBoolean("is_planner_task_creation", false)
            mClassMap =
                savedInstanceState.getSerializable("class_map") as HashMap<String, GenericClass>?
            mTaskClass = savedInstanceState.getParcelable("task_class")
            mSelectedCategory = savedInstanceState.getString("category")
            mDescription = savedInstanceState.getString("description")
            mMediaAttachments =
                savedInstanceState.getParcelableArrayList("media_attachments")
            mExistingMediaAttachments =
                savedInstanceState.getParcelableArrayList("existing_media_attachments")
            mNonMediaAttachments = savedInstanceState.getParcelableArrayList("attachments")
            mDueDateQuickOptions =
                savedInstanceState.getParcelableArrayList("due_date_quick_options")
        } else {
            // A fresh start reads the extras; a Task in the timeline item below then overrides
            // this due date.
            dueDate = intent.getSerializableExtra("due_date") as? Date
            isPlannerTaskCreation =
                intent.getBooleanExtra("is_planner_task_creation", false)
            mTimelineItem = intent.getParcelableExtra("timeline_item")
            // Only Task content fills the fields; any other content leaves them at their defaults.
            val task = mTimelineItem?.content as? Task
            var taskTitle: String? = null

            if (task != null) {
                mTaskId = task.id
                taskTitle = task.title
                dueDate = task.dueDate
                mTaskClass = task.taskClass
                // Lowercasing with a fixed English locale makes categories match the map keys,
                // such as "task", on any device language.
                mSelectedCategory = task.category.lowercase(Locale.ENGLISH)
                mDescription = task.description

                // Existing media go into mExistingMediaAttachments rather than mMediaAttachments,
                // so they are not treated as new local uploads.
                mTimelineItem?.attachments?.let {
                    mNonMediaAttachments?.addAll(it.nonMediaAttachments)
                    if (it.mediaAttachments != null) {
                        mExistingMediaAttachments?.addAll(it.mediaAttachments.orEmpty())
                    }
                }
            }

            if (!Check.isNullOrEmpty(taskTitle)) {
                binding.editTextTaskTitle.setText(taskTitle)
            }

            // Each group's name is used to look up and select the matching class on a background
            // task.
            intent.getParcelableArrayListExtra<Group>("groups")?.let {
                if (it.isNotEmpty()) {
                    loadAndSelectClass(it.mapNotNull { group -> group?.name })
                }
            }

            // A non-empty description extra replaces any description taken from the task.
            intent.getStringExtra("description")?.takeIf {
                it.isNotEmpty()
            }?.apply {
                mDescription = this
            }

            // The message link is appended after any attachments the task already had.
            if (intent.hasExtra("link")) {
                val link = intent.getParcelableExtra<Link>("link")
                mNonMediaAttachments?.add(link)
            }

            // Quick options are only built on a fresh start; on recreation they come from the
            // bundle.
            initQuicklySelectDueDate()
        }

        // Runs on both paths once all fields are set; each init method reads the fields to choose
        // its initial view state.
        initDueTextView(dueDate)
        initClassTextView()
        initCategoryTextView()
        initNotesTextView()
        initMediaAttachmentButton()
        initMediaAttachmentsRecyclerView()
        initNotMediaAttachmentButton()
        initNonMediaAttachmentsRecyclerView()
        initSaveButton()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("due_date", mDueDate)
        outState.putString("selected_class", mSelectedClass)
        outState.putStringArrayList("class_name_list", mClassNameList)
        outState.putSerializable("class_map", mClassMap)
        outState.putParcelable("task_class", mTaskClass)
        outState.putString("category", mSelectedCategory)
        // Text typed but not yet committed with IME back is copied into mDescription first, so it
        // survives recreation. An empty editor keeps the previous description.
        binding.editTextNotes.text?.takeIf { it.isNotEmpty() }?.apply {
            mDescription = this.toString()
        }
        outState.putString("description", mDescription)
        outState.putParcelableArrayList("media_attachments", mMediaAttachments)
        outState.putParcelableArrayList(
            "existing_media_attachments",
            mExistingMediaAttachments
        )
        outState.putParcelableArrayList("attachments", mNonMediaAttachments)
        outState.putParcelableArrayList("due_date_quick_options", mDueDateQuickOptions)
        super.onSaveInstanceState(outState)
    }

    override fun createBinding(): ActivityTaskCreationBinding {
        return ActivityTaskCreationBinding.inflate(layoutInflater)
    }

    /**
     * Hands the lookup to LoadAndSelectClassTask on an IO coroutine.
     */
    private fun loadAndSelectClass(selectedClassNames: List<String>) {
        launchIO(LoadAndSelectClassTask(selectedClassNames, this))
    }

    /**
     * Tries the selected key, then the default key, and returns without changing the view if
     * neither is found. For example, null with default "task" shows the Task label and icon.
     * mSelectedCategory itself is not changed by this fallback.
     */
    private fun setupTaskCategory(selectedOption: String?, defaultOption: String?) {
        val textPair = mCategoryMap?.get(selectedOption)
            ?: mCategoryMap?.get(defaultOption)
            ?: return
        binding.textViewCategory.setCompoundDrawablesRelativeWithIntrinsicBounds(
            textPair.second,
            0,
            0,
            0
        )
        binding.textViewCategory.text = textPair.first
    }

    /**
     * Uses the class's own hex color when it has one, and class_color_blue otherwise.
     */
    private fun setupSelectedClass(option: String) {
        mSelectedClass = option
        val genericClass = mClassMap?.get(option)
        setupClassCircle(
            if (genericClass?.hexColor != null) {
                Color.parseColor(genericClass.hexColor)
            } else {
                ContextCompat.getColor(this, R.color.class_color_blue)
            }
        )
        binding.textViewClass.text = option
    }

    /**
     * SRC_IN keeps the circle's shape but replaces its pixels with the class color. The 8dp start
     * padding and drawable padding leave space around the circle.
     */
    private fun setupClassCircle(color: Int) {
        binding.textViewClass.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_circle,
            0,
            0,
            0
        )
        binding.textViewClass.compoundDrawablesRelative
            .filterNotNull()
            .forEach {
                it.colorFilter = PorterDuffColorFilter(
                    color,
                    PorterDuff.Mode.SRC_IN
                )
            }
        binding.textViewClass.setPaddingRelative(
            UiUtil.convertDpToPx(this, 8),
            binding.textViewClass.paddingTop,
            binding.textViewClass.paddingEnd,
            binding.textViewClass.paddingBottom
        )
        binding.textViewClass.compoundDrawablePadding = UiUtil.convertDpToPx(this, 8)
    }

    /**
     * Wires both due views to their dialogs, then renders the starting date.
     */
    private fun initDueTextView(dueDate: Date?) {
        binding.textViewDueTime.setOnClickListener {
            showDueTimeDialog()
        }

        binding.textViewDueDate.setOnClickListener {
            showAddDueDateDialog()
        }

        mDueDate = dueDate
        setDueTextView()
        setDueTimeTextView()
    }

    private fun initClassTextView() {
        // Guarantees non-null holders so that the class picker and the lookups below always
        // receive a map and a list.
        if (mClassMap == null) mClassMap = HashMap()
        if (mClassNameList == null) mClassNameList = ArrayList()
        // The selection activity is given the current names and the current selection; its choice
        // comes back through onRadioButtonChecked.
        binding.textViewClass.setOnClickListener {
            val intent = PlannerDialogClassSelectionActivity.createIntent(
                getString(R.string.add_to_a_class),
                mClassNameList,
                mSelectedClass
            )
            ActivityUtil.startActivity(this, intent)
        }

        // 0 marks "no color found", in which case the circle is left out and only the name is
        // shown.
        var circleColor = 0
        if (mSelectedClass.isNullOrEmpty()) {
            // With nothing selected and no task class, the gray "add to a class" placeholder is
            // shown. Otherwise the edited task's class becomes the selection, colored by its hex
            // value or class_color_49.
            if (mTaskClass?.className == null) {
                binding.textViewClass.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.add_gray,
                    0,
                    0,
                    0
                )
                binding.textViewClass.setText(R.string.add_to_a_class)
                binding.textViewClass.setTextColor(
                    binding.textViewClass.getColor(R.color.secondary_text)
                )
                binding.textViewClass
                    .setBackgroundColor(binding.textViewClass.getColor(R.color.white))
            } else {
                mSelectedClass = mTaskClass?.className
                val hexColor = mTaskClass?.hexColor
                setupClassCircle(
                    if (!hexColor.isNullOrEmpty()) {
                        Color.parseColor(hexColor)
                    } else {
                        ContextCompat.getColor(activity, R.color.class_color_49)
                    }
                )
                binding.textViewClass.text = mSelectedClass
                binding.textViewClass.setTextColor(binding.textViewClass.getColor(R.color.black))
                binding.textViewClass.setBackgroundResource(R.drawable.bg_gray8_rounded)
            }
        } else {
            // Restored selection: if a class list was restored, the color comes from mClassMap;
            // otherwise it comes from the edited task's class.
            if (!mClassNameList.isNullOrEmpty()) {
                mClassMap?.get(mSelectedClass.orEmpty())?.hexColor?.let {
                    circleColor = Color.parseColor(it)
                }
            } else {
                mTaskClass?.hexColor?.takeIf { it.isNotEmpty() }?.let {
                    circleColor = Color.parseColor(it)
                }
            }

            if (circleColor != 0)
                setupClassCircle(circleColor)

            binding.textViewClass.text = mSelectedClass
            binding.textViewClass.setTextColor(binding.textViewClass.getColor(R.color.black))
            binding.textViewClass.setBackgroundResource(R.drawable.bg_gray8_rounded)
        }
    }

    private fun initCategoryTextView() {
        binding.textViewCategory.setTextColor(binding.textViewCategory.getColor(R.color.black))
        binding.textViewCategory.setBackgroundResource(R.drawable.bg_gray8_rounded)
        // Category keys are fixed to these four, each paired with a localized label and a gray
        // icon.
        mCategoryMap = mutableMapOf(
            "task" to Pair(getString(R.string.task), R.drawable.ic_gray_task),
            "assignment" to Pair(getString(R.string.assignment), R.drawable.ic_gray_assignment),
            "quiz" to Pair(getString(R.string.quiz), R.drawable.ic_gray_quiz),
            "event" to Pair(getString(R.string.event), R.drawable.ic_gray_event)
        )
        // The picker receives the keys and labels as parallel lists in map order, plus the current
        // key, and reports back through onRadioButtonChecked.
        binding.textViewCategory.setOnClickListener {
            val keys = ArrayList(mCategoryMap.orEmpty().keys)
            val values = ArrayList(mCategoryMap.orEmpty().values.map { it.first })
            ActivityUtil.startActivity(
                this,
                PlannerDialogActivity.createIntent(
                    getString(R.string.add_category),
                    keys,
                    values,
                    mSelectedCategory
                )
            )
        }
        // "task" is shown when no category is selected or the selected key is not in the map.
        setupTaskCategory(mSelectedCategory, "task")
    }

    /**
     * Notes switch between three views: a placeholder, the editor and a summary container. Exactly
     * one of them is visible, and losing focus is handled like IME back.
     */
    private fun initNotesTextView() {
        binding.textViewNotes.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.add_gray,
            0,
            0,
            0
        )
        binding.textViewNotes.setText(R.string.add_notes)
        binding.textViewNotes.setTextColor(binding.textViewNotes.getColor(R.color.secondary_text))
        binding.textViewNotes.setBackgroundColor(binding.textViewNotes.getColor(R.color.white))
        binding.editTextNotes.setEdmodoEditTextListener(this)
        binding.editTextNotes.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                onImeBack(binding.editTextNotes, binding.editTextNotes.text?.toString())
            }
        }
        // Tapping either the placeholder or the summary enters edit mode, focuses the editor and
        // asks for the soft keyboard.
        val onIconClick = View.OnClickListener {
            binding.editTextNotes.visibility = View.VISIBLE
            binding.textViewNotes.visibility = View.GONE
            binding.notesContainer.visibility = View.GONE
            binding.editTextNotes.requestFocus()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(binding.editTextNotes, InputMethodManager.SHOW_IMPLICIT)
        }
        binding.textViewNotes.setOnClickListener(onIconClick)
        binding.notesContainer.setOnClickListener(onIconClick)
        if (mDescription.isNullOrEmpty()) {
            binding.editTextNotes.visibility = View.GONE
            binding.textViewNotes.visibility = View.VISIBLE
            binding.notesContainer.visibility = View.GONE
        } else {
            binding.editTextNotes.visibility = View.GONE
            binding.textViewNotes.visibility = View.GONE
            binding.notesContainer.visibility = View.VISIBLE
            binding.textViewNoteContent.text = mDescription
            // The editor is prefilled so that editing continues from the saved text.
            binding.editTextNotes.setText(mDescription)
        }
    }

    private fun initMediaAttachmentButton() {
        binding.buttonAddMediaAttachment.setOnClickListener({
            // The gallery opens only after the attachment manager has handled the image and video
            // read permission.
            mAttachmentManager?.requestReadExternalImageAndVideoPermission {
                showMediaGallery()
            }
        })
    }

    private fun initMediaAttachmentsRecyclerView() {
        mMediaAttachmentsViewHolder = MediaAttachmentsViewHolder.create(
            binding.taskCreationContainer,
            this,
            true,
            true
        ).apply {
            // With deletion allowed, removals come back through the onMediaItemRemoved overloads.
            setFileDeletionAllowed(true)
        }

        // attachments might be created when restoring the activity
        if (!(mExistingMediaAttachments.isNullOrEmpty() && mMediaAttachments.isNullOrEmpty())) {
            onAttachmentChange(true)
        }
    }

    private fun initNotMediaAttachmentButton() {
        // Offers library or device as sources; the chosen option arrives in
        // onBottomSheetOptionSelected.
        binding.buttonAddNonMediaAttachment.setOnClickListener {
            val libraryOption = BottomSheetOption(
                SHEET_ID_ADD_FILE_LIBRARY,
                getString(LibraryUserType.libraryOrBackpackRes(R.string.from_my_library))
            )
            val deviceOption = BottomSheetOption(
                SHEET_ID_ADD_FILE_DEVICE,
                getString(R.string.from_my_device)
            )
            val options = arrayListOf(libraryOption, deviceOption)
            ListSelectionBottomSheetFragment2
                .newInstance(getString(R.string.add), options)
                .showOnResume(this)
        }
    }

    private fun initNonMediaAttachmentsRecyclerView() {
        mNonMediaAttachmentsViewHolder = NonMediaAttachmentsViewHolder.create(
            binding.taskCreationContainer,
            this,
            true
        )
        // Non-media attachments from an edited task, a message link or restored state are shown
        // immediately.
        if (!mNonMediaAttachments.isNullOrEmpty()) {
            onAttachmentChange(false)
        }
    }

    private fun initSaveButton() {
        // Checks run in order: an empty title opens a dialog, notes over 500 characters open a
        // dialog, and any local file still uploading shows a toast. Only after all three pass is
        // the button disabled and the action launched.
        binding.textViewSave.setOnClickListener { view ->
            val title = binding.editTextTaskTitle.text?.toString()
            if (title.isNullOrEmpty()) {
                AlertDialogFactory.showTitleEmptyDialog(this)
                return@setOnClickListener
            }

            // Reads the notes from whichever view is visible: the summary text when collapsed, the
            // editor text while editing, and null when the placeholder is shown.
            val description: String? = when {
                binding.notesContainer.visibility == View.VISIBLE ->
                    binding.textViewNoteContent.text?.toString()
                binding.editTextNotes.visibility == View.VISIBLE ->
                    binding.editTextNotes.text?.toString()
                else -> null
            }
            // Exactly 500 characters passes; 501 is rejected.
            if (description != null && description.length > 500) {
                AlertDialogFactory.showDescriptionTooLongDialog(this)
                return@setOnClickListener
            }

            // Null when no class is selected or the selected name is not a key of mClassMap.
            val genericClass = mClassMap?.get(mSelectedClass)

            // fetch the list of all attachments
            val allAttachments = listOf(
                mExistingMediaAttachments,
                mMediaAttachments,
                mNonMediaAttachments
            ).filterNotNull().flatten()

            // A LocalFile that is not yet uploaded blocks saving until onS3UploadSuccess marks it
            // uploaded.
            allAttachments.find { it is LocalFile && !it.isUploaded }?.let {
                ToastUtil.showShort(R.string.uploading_file_wait)
                return@setOnClickListener
            }

            // The button is handed to the action along with the other values.
            showWaitIndicator(false)
            view.isEnabled = false

            if (mTaskId == 0L) {
                // Create a new task
                launchUI(
                    CreateTaskAction(
                        this,
                        view,
                        genericClass,
                        allAttachments,
                        title,
                        description
                    )
                )
            } else {
                // Update an existing task
                launchUI(
                    UpdateTaskAction(
                        this,
                        view,
                        genericClass,
                        allAttachments,
                        title,
                        description
                    )
                )
            }
        }
    }

    /**
     * Passes the URIs of current local media so the gallery can show them as already chosen; the
     * final choice returns in onMediaGalleryClosed.
     */
    fun showMediaGallery() {
        val externalMediaUris = mMediaAttachments.orEmpty().mapNotNull { (it as? LocalFile)?.uri }
        MediaGalleryBottomSheetFragment
            .newInstance(externalMediaUris)
            .showOnResume(this)
    }

    /**
     * Offsets are in milliseconds: 86,400,000 is 24 hours, 172,800,000 is 48 hours and 604,800,000
     * is 7 days. Because they are added to the current time, each option carries the current clock
     * time. The "no due date" option carries no date.
     */
    private fun initQuicklySelectDueDate() {
        mDueDateQuickOptions = ArrayList()
        val currentTime = System.currentTimeMillis()
        mDueDateQuickOptions?.add(DueDateOption(getString(R.string.no_due_date)))
        mDueDateQuickOptions?.add(
            DueDateOption(
                getString(R.string.tomorrow),
                Date(currentTime + 86400000L)
            )
        )
        mDueDateQuickOptions?.add(
            DueDateOption(
                getString(R.string.in_2_days),
                Date(currentTime + 172800000L)
            )
        )
        mDueDateQuickOptions?.add(
            DueDateOption(
                getString(R.string.in_a_week),
                Date(currentTime + 604800000L)
            )
        )
    }

    /**
     * The dialog reports the user's choice back through onDueDateOptionClick.
     */
    private fun showAddDueDateDialog() {
        AlertDialogFactory.showAddDueDateDialog(
            this,
            mDueDate,
            mDueDateQuickOptions,
            this
        )
    }

    private fun showDatePicker() {
        // Starts on the current due date, or on today when none is set.
        val calendar = Calendar.getInstance().apply { time = mDueDate ?: Date() }

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        mDatePickerDialog = DatePickerDialog(this, THEME_ID, this, year, month, day).apply {
            setOnCancelListener { mDatePickerDialog?.dismiss() }
            show()
        }
    }

    private fun showDueTimeDialog() {
        val calendar = Calendar.getInstance().apply { time = mDueDate ?: Date() }

        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        // The false argument shows the picker as a 12-hour clock.
        mTimePickerDialog = TimePickerDialog(this, this, hour, minute, false).apply {
            setOnCancelListener { mTimePickerDialog?.dismiss() }
            show()
        }
    }

    private fun setDueTextView() {
        if (mDueDate != null) {
            binding.textViewDueDate.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_new_task_clock,
                0,
                0,
                0
            )
            // Shows the date formatted by DateUtil.getDateForPlanner inside the "due on" string,
            // with the clock icon and the filled style.
            binding.textViewDueDate.text =
                getString(R.string.due_on_x, DateUtil.getDateForPlanner(mDueDate).toString())
            binding.textViewDueDate.setTextColor(binding.textViewDueDate.getColor(R.color.black))
            binding.textViewDueDate.setBackgroundResource(R.drawable.bg_gray8_rounded)
        } else {
            binding.textViewDueDate.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.add_gray,
                0,
                0,
                0
            )
            binding.textViewDueDate.setText(R.string.add_due_date)
            binding.textViewDueDate.setTextColor(
                binding.textViewDueDate.getColor(R.color.secondary_text)
            )
            binding.textViewDueDate.setBackgroundColor(binding.textViewDueDate.getColor(R.color.white))
        }
    }

    private fun setDueTimeTextView() {
        if (mDueDate != null) {
            binding.textViewDueTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            // Once a date is set the time view always shows its time, even if only the day was
            // picked.
            binding.textViewDueTime.text =
                DateUtil.getHourForPlanner(mDueDate)
            binding.textViewDueTime.setTextColor(binding.textViewDueTime.getColor(R.color.black))
            binding.textViewDueTime.setBackgroundResource(R.drawable.bg_gray8_rounded)
        } else {
            binding.textViewDueTime.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.add_gray,
                0,
                0,
                0
            )
            binding.textViewDueTime.setText(R.string.select_time)
            binding.textViewDueTime.setTextColor(
                binding.textViewDueTime.getColor(R.color.secondary_text)
            )
            binding.textViewDueTime.setBackgroundColor(
                binding.textViewDueTime.getColor(R.color.white)
            )
        }
    }

    /**
     * pick false means a quick option was chosen, whose date may be null to clear the due date.
     * pick true opens the date picker, which then sets the date through onDateSet.
     */
    override fun onDueDateOptionClick(pick: Boolean, date: Date?) {
        if (!pick) {
            mDueDate = recoverSelectedTime(date)
            setDueTextView()
        } else {
            showDatePicker()
        }
        setDueTimeTextView()
    }

    /**
     * Keeps the clock time the user already chose when a quick option is applied. For example, a
     * due date at 15:30 plus "tomorrow" computed at 10:12 gives tomorrow at 15:30. With no earlier
     * due date the option's own time is kept, and a null date clears the due date.
     */
    private fun recoverSelectedTime(date: Date?): Date? {
        return if (date == null || mDueDate == null) {
            date
        } else {
            val calendar = Calendar.getInstance(TimeZone.getDefault()).apply {
                time = mDueDate ?: Date()
            }
            date.let {
                DateUtil.setTime(
                    it,
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE)
                )
            }
        }
    }

    /**
     * Refreshes only the list that changed: true for media, false for non-media.
     */
    private fun onAttachmentChange(isMediaAttachmentChange: Boolean) {
        if (isMediaAttachmentChange) {
            onMediaAttachmentChange()
        } else {
            onNonMediaAttachmentChange()
        }
    }

    private fun onMediaAttachmentChange() {
        // The gallery shows existing server files first, then new local media.
        mMediaAttachmentsViewHolder?.setAttachments(
            listOf(mExistingMediaAttachments, mMediaAttachments).filterNotNull().flatten()
        )
    }

    private fun onNonMediaAttachmentChange() {
        mNonMediaAttachmentsViewHolder?.setNonMediaAttachments(mNonMediaAttachments)
    }

    override fun onLocalFileCreated(localFile: LocalFile) {
        // A file without a URI is ignored: it is neither uploaded nor listed.
        val uri = localFile?.uri ?: return
        // The upload starts as soon as the file is created, before it is added to a list.
        mAttachmentManager?.uploadLocalFile(localFile)

        val type = FileUtil.getMediaTypeFromFileExtension(uri.path)
        // media types 3 and 5 are shown in the media gallery
        val isMediaAttachmentChange =
            type == 3 || type == 5
        if (isMediaAttachmentChange) {
            mMediaAttachments?.add(localFile)
        } else {
            mNonMediaAttachments?.add(localFile)
        }

        onAttachmentChange(isMediaAttachmentChange)
    }

    override fun onS3UploadPercentageUpdated(localFile: LocalFile) {
        // Any file not found in the non-media list is treated as media for progress updates.
        if (mNonMediaAttachments?.contains(localFile) == true) {
            mNonMediaAttachmentsViewHolder?.onMonMediaAttachmentsUploadPercentageUpdated(
                localFile
            )
        } else {
            mMediaAttachmentsViewHolder?.onMediaAttachmentUploadPercentageUpdated(localFile)
        }
    }

    override fun onS3UploadSuccess(localFile: LocalFile) {
        val uri = localFile.uri ?: return
        val isMediaAttachment = when (FileUtil.getMediaTypeFromFileExtension(uri.path)) {
            3, 5 -> true
            else -> false
        }
        // Marking the file uploaded clears the save-blocking check and lets the view hold it
        // render as finished.
        localFile.isUploaded = true

        onAttachmentChange(isMediaAttachment)
    }

    override fun onS3UploadFailure(localFile: LocalFile) {
        val uri = localFile.uri ?: return
        val isMediaAttachment = when (FileUtil.getMediaTypeFromFileExtension(uri.path)) {
            3, 5 -> true
            else -> false
        }
        val attachmentList = if (isMediaAttachment) mMediaAttachments else mNonMediaAttachments
        // A failed upload is dropped from whichever list its file type puts it in.
        attachmentList?.removeAll { it == localFile }
        onAttachmentChange(isMediaAttachment)
    }

    override fun onNonMediaAttachmentAdded(
        attachableList: List<com.edmodo.app.model.datastructure.Attachable>
    ) {
        // Adds each item in the order given, then redraws the non-media list once.
        attachableList.forEach { mNonMediaAttachments?.add(it) }
        onAttachmentChange(false)
    }

    /**
     * Every attachment except a Worksheet shows a delete icon.
     */
    override fun onNeedShowDeleteIcon(attachment: com.edmodo.app.model.datastructure.Attachable) =
        attachment !is Worksheet

    override fun onRemoveAttachment(
        rootView: View,
        attachment: com.edmodo.app.model.datastructure.Attachable
    ) {
        mNonMediaAttachments?.remove(attachment)
        onAttachmentChange(false)
    }

    /**
     * Opens a full-screen preview at the tapped position and returns true so that the default
     * handling is skipped.
     */
    override fun onInterceptMediaItemSelected(
        position: Int,
        attachments: List<Attachable>
    ): Boolean {
        ActivityUtil.startActivity(this, ImagePreviewActivity.createIntent(attachments, position, 0))
        return true
    }

    override fun onMediaItemRemoved(localFile: LocalFile?) {
        // This overload removes new local media; the view is redrawn only if something was
        // actually removed.
        if (localFile != null && mMediaAttachments?.remove(localFile) == true) {
            onAttachmentChange(true)
        }
    }

    override fun onMediaItemRemoved(file: File?) {
        // This overload removes server files of the edited task; the view is redrawn only if
        // something was actually removed.
        if (mExistingMediaAttachments?.remove(file) == true) {
            onAttachmentChange(true)
        }
    }

    /**
     * With no attachment manager, no item is reported as uploading.
     */
    override fun isMediaItemUploading(localFile: LocalFile?) =
        mAttachmentManager?.isAttachmentUploading(localFile?.id) ?: false

    override fun onOpenImageGalleryClick() {
        mAttachmentManager?.onOpenImageGalleryClick()
    }

    override fun onOpenVideoGalleryClick() {
        mAttachmentManager?.onOpenVideoGalleryClick()
    }

    override fun onTakeNewPhotoClick() {
        mAttachmentManager?.onTakePhotoClick()
    }

    override fun onTakeNewVideoClick() {
        mAttachmentManager?.onTakeVideoClick()
    }

    /**
     * Rebuilds the local media list from the gallery's final selection. Files already held are
     * reused in gallery order, unknown URIs become new uploads, and deselected ones are dropped.
     * For example, with A and B held and B and C returned, the list becomes B, C is created and
     * uploaded, and A is removed. Existing server media are untouched, and a null result clears
     * all local media.
     */
    override fun onMediaGalleryClosed(galleryAttachmentUris: List<Uri>?) {
        val medias =
            (mMediaAttachments.orEmpty()).asSequence().filterIsInstance<LocalFile>()
                .associateBy { it.uri }.toMutableMap()
        val newMedias = ArrayList<Uri>()
        mMediaAttachments?.clear()
        galleryAttachmentUris.orEmpty().forEach {
            if (medias.containsKey(it)) {
                medias.remove(it)?.let { localFile -> mMediaAttachments?.add(localFile) }
            } else {
                newMedias.add(it)
            }
        }
        // New files redraw the view through onLocalFileCreated; without new files, the view is
        // redrawn only if something was removed.
        if (newMedias.isNotEmpty()) {
            newMedias.forEach {
                onLocalFileCreated(AttachmentsUtil.createLocalFile(this, it, true))
            }
        } else if (medias.isNotEmpty()) {
            onAttachmentChange(true)
        }
    }

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        // Any other id is ignored.
        when (option.id) {
            SHEET_ID_ADD_FILE_LIBRARY -> {
                mAttachmentManager?.onAddFileFromLibraryClick()
            }
            SHEET_ID_ADD_FILE_DEVICE -> {
                mAttachmentManager?.onAddFileFromDeviceClick()
            }
        }
    }
}
