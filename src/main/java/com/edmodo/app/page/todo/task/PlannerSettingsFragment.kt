/*
 * Shows the planner settings screen: one list of the user's group memberships and custom classes,
 * plus a daily reminder time and an on/off switch. The initial data comes from three network calls
 * that run at the same time. It is cached per user and kept across recreation in the
 * saved-instance bundle under "data". Reminder edits stay in mReminderTime and mReminderStatus
 * until onPause compares them with the loaded notification and sends only the changed values.
 * Class adds and edits come back through onActivityResult and are copied into initData, which
 * onBackPressed returns to the caller as the activity result.
 */
package com.edmodo.app.page.todo.task

import android.app.Activity
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TimePicker
import androidx.recyclerview.widget.LinearLayoutManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseDataFragment
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.planner.CustomClass
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.todo.PlannerAddClassDialogActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code
import kotlinx.android.synthetic.main.fragment_planner_settings.*
import java.io.Serializable
import java.text.ParseException
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class PlannerSettingsFragment : BaseDataFragment<PlannerSettingsData>(), TimePickerDialog.OnTimeSetListener, PlannerSettingsAdapter.ClassViewHolderClickListener, ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    /**
     * Created in onViewCreated, so it is null until the view exists, and every use goes through a
     * safe call.
     */
    private var mClassAdapter: PlannerSettingsAdapter? = null

    /**
     * Reminder time as text in the planner reminder format; showTimePicker and onPause parse it
     * again, so it must stay in that format.
     */
    private var mReminderTime: String? = null

    /**
     * Holds "enabled" or "disabled" once the checkbox is tapped; onPause compares it with the
     * status stored on the server.
     */
    private var mReminderStatus: String? = null

    /**
     * Position of the class tapped last; the bottom sheet choice and the 1103 result both read it
     * later, so it must be set before either runs.
     */
    private var mPositionOfBeingEdited = 0

    /**
     * Kept in a field so onTimeSet and the cancel listener dismiss the same dialog instance.
     */
    private var mTimePickerDialog: TimePickerDialog? = null

    companion object {

        /**
         * Bottom sheet option ids; cancel has no branch in onBottomSheetOptionSelected, so picking
         * it does nothing more.
         */
        private const val BOTTOM_SHEET_OPTION_ID_EDIT = 1000
        private const val BOTTOM_SHEET_OPTION_ID_CANCEL = 1001
        private const val BOTTOM_SHEET_OPTION_ID_DELETE = 1002

        @JvmStatic
        fun newInstance(
            groupMembershipList: List<GroupMembership>?,
            customClassList: List<CustomClass>?
        ): PlannerSettingsFragment {

            return PlannerSettingsFragment().applyArguments {
                // Uses the same "data" key that onCreate reads and onSaveInstanceState writes.
                CacheHelper.putParcelCache(this, it, "data", PlannerSettingsData(groupMembershipList, customClassList))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The saved state is preferred over arguments, so after recreation the lists edited in
        // this session come back instead of the ones passed at creation.
        initData = (savedInstanceState ?: arguments)?.let { CacheHelper.getParcelCache(it, "data") }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the current initData, including classes added or edited here, so recreation does
        // not lose local changes.
        CacheHelper.putParcelCache(outState, this, "data", initData)
        super.onSaveInstanceState(outState)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_planner_settings
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        normalView?.layoutManager = LinearLayoutManager(context)

        mClassAdapter = PlannerSettingsAdapter(this)

        normalView?.adapter = mClassAdapter

        textViewAddClass?.setOnClickListener {
            // Request code 1101 is matched in onActivityResult, which appends the created class.
            ActivityUtil.startActivityForResult(this, PlannerAddClassDialogActivity.createIntent(requireContext()), Code.PLANNER_ADD_CLASS)
        }
    }

    override fun getTitle(): String {
        return getString(R.string.planner_settings)
    }

    override suspend fun getCacheKey(initData: PlannerSettingsData?): String {
        // The key depends only on the current user id, so each user has a separate cached copy
        // whatever initData holds.
        return AppSession.getCurrentUserId().toString()
    }

    override suspend fun getInitData(): PlannerSettingsData {
        // All three requests start on IO before any await, so the total wait is about that of the
        // slowest call.
        val groupMembershipsDef = asyncIO {
            OneAPI.service.getGroupMemberships(1)
        }

        val customClassesDef = asyncIO {
            OneAPI.service.getCustomClasses()
        }

        // Falls back to creating a default 20:00 reminder when none exists yet.
        val todoNotificationDef = asyncIO {
            val list = OneAPI.service.getTodoNotificationList(AppSession.getCurrentUserId())
            if (!list.isNullOrEmpty()) {
                list.getOrNull(0)
            } else {
                OneAPI.service.createTodoNotification(DateUtil.setTime(Date(), 20, 0))
            }
        }

        // A network error for memberships or custom classes becomes an empty list so the screen
        // still loads; an error from the reminder call is not caught and comes out of await.
        val groupMembershipList = try {
            groupMembershipsDef.await()?.data
        } catch (e: NetworkError) {
            emptyList()
        }

        val customClassesResult = try {
            customClassesDef.await()
        } catch (e: NetworkError) {
            // An empty page in place of the failed result, so reading data below gives an empty
            // list.
            PageResult<CustomClass>(emptyList(), 0, 1)
        }

        val todoNotification = todoNotificationDef.await()

        return PlannerSettingsData(
            groupMembershipList,
            customClassesResult?.data,
            todoNotification
        )
    }

    override suspend fun onInitDataAvailable(initData: PlannerSettingsData, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)

        // mReminderStatus is null when no notification was loaded.
        mReminderStatus = initData.todoNotification?.status

        mReminderTime = DateUtil.getPlannerReminderTime(initData.todoNotification?.dueTime)

        timeContainer?.setOnClickListener { showTimePicker() }

        // Only the exact string "enabled" checks the box; any other status, null included, leaves
        // it unchecked.
        checkBoxEnableNotifications?.isChecked = mReminderStatus == "enabled"
        checkBoxEnableNotifications?.setOnClickListener { v ->
            mReminderStatus = if ((v as CheckBox).isChecked) "enabled" else "disabled"
        }

        textViewTime?.text = mReminderTime

        // Memberships come first, then custom classes; listOfNotNull drops a missing list and
        // filterNotNull drops null entries.
        val classList = listOfNotNull(
            initData.groupMembershipList,
            initData.customClassList
        ).flatten().filterNotNull()
        mClassAdapter?.setList(classList)

        // An empty merged list shows the no-data view instead of the list.
        if (classList.isNotEmpty()) {
            showNormalView()
        } else {
            showNoDataView()
        }
    }

    // Pushes changed reminder time and status to the server when leaving the screen.
    override fun onPause() {
        super.onPause()

        // Nothing is sent when no notification was loaded.
        initData?.todoNotification?.let { todoNotification ->

            val reminderTime = mReminderTime
            val reminderStatus = mReminderStatus

            // The text is compared with the server dueTime formatted the same way, so leaving
            // without changing the time sends no request.
            if (reminderTime != null && reminderTime != DateUtil.getPlannerReminderTime(todoNotification.dueTime)) {
                try {
                    // Parsing happens before the coroutine starts, so a bad string is reported at
                    // once and no request is made.
                    val date = DateUtil.getFormatForPlannerReminder().parse(reminderTime)
                    launchUI {
                        try {
                            // The dueTime returned by the server replaces the stored one, so a
                            // later pause with the same text finds no difference; on failure the
                            // old dueTime stays, so the next pause tries again.
                            todoNotification.dueTime = withIO {
                                OneAPI.service.updateTodoNotification(todoNotification.id, date)
                            }?.dueTime
                        } catch (e: NetworkError) {
                            LogUtil.e { "Unable to update planner reminder time" }
                            ToastUtil.showShort(R.string.error_update_planner_reminder)
                        }
                    }
                } catch (e: ParseException) {
                    LogUtil.e(e) { "Unable to parse date String : $reminderTime" }
                    ToastUtil.showShort(R.string.error_update_planner_reminder)
                }
            }

            if (reminderStatus != null && reminderStatus != todoNotification.status) {
                launchUI {
                    try {
                        withIO {
                            // The subscription flag is 1 for "enabled" and 0 otherwise; the local
                            // status changes only after the call succeeds, so a failed update is
                            // tried again on the next pause.
                            OneAPI.service.updateNotificationSubscriptions(todoNotification.notificationTypeId, if (reminderStatus == "enabled") 1 else 0)
                        }
                        todoNotification.status = reminderStatus
                    } catch (e: NetworkError) {
                        LogUtil.e { "Unable to update planner reminder status" }
                        ToastUtil.showShort(R.string.error_update_planner_reminder)
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The new class goes into the adapter and into a copied initData, so saved state and
            // onBackPressed include it; showNormalView replaces a possible empty view.
            Code.PLANNER_ADD_CLASS -> if (resultCode == Activity.RESULT_OK && data != null) {
                val newClass = data.getParcelableExtra<CustomClass>("custom_class")
                if (newClass != null) {
                    showNormalView()
                    mClassAdapter?.add(newClass)

                    initData?.let {
                        initData = it.copy(customClassList = (it.customClassList ?: emptyList()) + newClass)
                    }
                }
            }

            Code.PLANNER_EDIT_CLASS -> if (resultCode == Activity.RESULT_OK && data != null) {
                val classBeingEdited = data.getParcelableExtra<GenericClass>("custom_class")
                // The stored position is converted with getBodyIndex before updating; -1 is passed
                // when the adapter is null.
                mClassAdapter?.update(mClassAdapter?.getBodyIndex(mPositionOfBeingEdited) ?: -1, classBeingEdited)

                classBeingEdited?.let {
                    updateGenericClass(it)
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Copies an edited class into initData in place, matched by classId: custom classes take name
     * and colour, memberships only colour. If no item matches, nothing changes.
     */
    private fun updateGenericClass(genericClass: GenericClass) {
        if (genericClass is CustomClass) {
            initData?.run {
                if (customClassList != null) {
                    customClassList.firstOrNull { it?.classId == genericClass.classId }?.let {
                        it.name = genericClass.name
                        it.hexColor = genericClass.hexColor
                    }
                    return
                }
            }
        } else if (genericClass is GroupMembership) {
            initData?.run {
                if (groupMembershipList != null) {
                    groupMembershipList.firstOrNull { it?.classId == genericClass.classId }?.let {
                        it.hexColor = genericClass.hexColor
                    }
                    return
                }
            }
        }
    }

    override fun onTimeSet(timePicker: TimePicker, hourOfDay: Int, minute: Int) {
        // The chosen hour and minute are applied to today's date and formatted; the server is only
        // contacted later, in onPause.
        val dateTime = DateUtil.setTime(Date(), hourOfDay, minute)
        mTimePickerDialog?.dismiss()
        mReminderTime = DateUtil.getFormatForPlannerReminder().format(dateTime)
        textViewTime?.text = mReminderTime
    }

    override fun onClassViewHolderClicked(position: Int) {
        mPositionOfBeingEdited = position
        val genericClass = mClassAdapter?.getItem(position)
        // Delete is offered only for custom classes; memberships get edit and cancel only.
        val sheetOptions = listOfNotNull(
            BottomSheetOption(BOTTOM_SHEET_OPTION_ID_EDIT, getString(R.string.edit)),
            if (genericClass is CustomClass) {
                BottomSheetOption(BOTTOM_SHEET_OPTION_ID_DELETE, getString(R.string.delete))
            } else null,
            BottomSheetOption(BOTTOM_SHEET_OPTION_ID_CANCEL, getString(R.string.cancel))
        )
        val listSelectionFragment = ListSelectionBottomSheetFragment.newInstance(null, sheetOptions)
        listSelectionFragment.setListener(this)
        listSelectionFragment.showOnResume(activity)
    }

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        when (option.id) {
            BOTTOM_SHEET_OPTION_ID_EDIT -> {
                val selectedClass = mClassAdapter?.getItem(mPositionOfBeingEdited)
                val intent = PlannerAddClassDialogActivity.createIntent(requireContext(), selectedClass ?: return)
                ActivityUtil.startActivityForResult(this, intent, Code.PLANNER_EDIT_CLASS)
            }
            BOTTOM_SHEET_OPTION_ID_DELETE -> {
                // Deletion runs only after the confirmation dialog; refreshData then reloads the
                // whole list instead of removing the row locally.
                AlertDialogFactory.showDeleteCustomClassDialog(activity) { _, _ ->
                    val classToBeDeleted = mClassAdapter?.getItem(mPositionOfBeingEdited)
                    classToBeDeleted?.let {
                        launchUI {
                            withIO {
                                OneAPI.service.deleteCustomClassById(it.classId)
                            }
                            ToastUtil.showShort(R.string.class_deleted_successfully)
                            refreshData()
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the picker at the stored reminder time; returns early when no time is set, and uses
     * the current time if parsing gives null. The false argument asks for a 12-hour picker.
     */
    private fun showTimePicker() {
        try {
            val cal = Calendar.getInstance()
            val currentDate = mReminderTime ?: return
            val defaultDate = DateUtil.getFormatForPlannerReminder().parse(currentDate)
            if (defaultDate != null) {
                cal.time = defaultDate
            }
            val currentHours = cal.get(Calendar.HOUR_OF_DAY)
            val currentMinutes = cal.get(Calendar.MINUTE)

            mTimePickerDialog = TimePickerDialog(
                context,
                R.style.EdmodoBaseTheme_Dialog_Theme_Material,
                this,
                currentHours,
                currentMinutes,
                false
            )

            mTimePickerDialog?.setOnCancelListener {
                mTimePickerDialog?.dismiss()
            }

            mTimePickerDialog?.show()
        } catch (e: ParseException) {
            LogUtil.e(e) { "Unable to parse date String : $mReminderTime" }
        }
    }

    /**
     * Always sets RESULT_OK. With no initData the intent is empty; otherwise custom classes go as
     * a parcelable array list and memberships as a serializable ArrayList, each only when
     * non-null.
     */
    fun onBackPressed() {
        val (groupMembershipList, customClassList, _) = initData ?: run {
            setResult(Activity.RESULT_OK, Intent())
            return
        }

        setResult(Activity.RESULT_OK, Intent().apply {
            customClassList?.let {
                putParcelableArrayListExtra("custom_class_list", ArrayList(it))
            }
            groupMembershipList?.let {
                putExtra("group_membership_list", ArrayList(it) as Serializable)
            }
        })
    }
}
