/*
 * Shows the user's planner items that have no due date, loaded from OneAPI into a NoDueDateAdapter
 * list, and handles the planner top bar's settings and add actions. The fragment registers with
 * the event bus in onCreate and unregisters in onDestroy. Task create, delete and change events
 * only set the inherited needToRefresh flag instead of reloading at once. onViewCreated builds the
 * adapter, shows the loading view, starts refreshData and posts the calendar title. The settings
 * screen is opened with request code 1102, and the class and membership lists it returns are kept
 * so the next launch receives them.
 */
package com.edmodo.app.page.todo.calendar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.planner.CustomClass
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.todo.task.PlannerSettingsActivity
import com.edmodo.app.page.todo.task.TaskCreationActivity
import com.edmodo.app.track.TrackPlannerCalendar
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NoDueDateFragment : BaseFragment(),
        PlannerContainerTabFragment.PlannerContainerTopBarListener {

    private lateinit var mAdapter: NoDueDateAdapter
    /**
     * Both lists start null and are filled only from a successful settings result, and they are
     * passed back into PlannerSettingsActivity each time it opens.
     */
    private var mGroupMembershipList: ArrayList<GroupMembership>? = null
    private var mCustomClassList: ArrayList<CustomClass>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Tracking
        TrackPlannerCalendar.EnterNoDueDatePlanner().send()

        // EventBus
        EventBusUtil.register(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.no_due_date_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must exist before refreshData runs, because the success path calls
        // mAdapter.setList on this lateinit field.
        mAdapter = NoDueDateAdapter()

        view.findViewById<RecyclerView?>(R.id.recyclerView)?.run {
            layoutManager = LinearLayoutManager(this@NoDueDateFragment.context)
            addItemDecoration(EdmodoDividerItemDecoration(this@NoDueDateFragment.context, LinearLayoutManager.VERTICAL))
            adapter = mAdapter
        }

        showLoadingView()
        refreshData()
        val title = resources.getString(R.string.label_no_due_date)
        EventBusUtil.post(SubscribeEvent.UpdateCalendarTitle(title))
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionCalendarSettings -> {
                onCalendarSettingsClick()
                true
            }
            R.id.actionCalendarAdd -> {
                onAddCalendarClick()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            Code.PLANNER_SETTINGS_PAGE -> {
                // A cancelled result or one without data leaves the previously stored lists
                // unchanged.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mCustomClassList = data.getParcelableArrayListExtra("custom_class_list")
                    mGroupMembershipList = data.getParcelableArrayListExtra("group_membership_list")
                }
            }
            else ->
                super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun refreshData() {
        setRefreshing(true)
        launchUI(this) {
            try {
                // The service call is wrapped in withIO and awaited inside launchUI before any
                // view is updated.
                val page = withIO { OneAPI.getService().noDueDateTodoPage }
                setRefreshing(false)
                // A null page, null data or an empty list all show the no-data view, whose text
                // comes from getNoDataString.
                if (page?.data.isNullOrEmpty()) {
                    showNoDataView()
                } else {
                    mAdapter.setList(page?.data)
                    showNormalView()
                }
            } catch (e: NetworkError) {
                setRefreshing(false)
                NetworkErrorHandler.showToast(e)
                showErrorView(e)
            }
        }
    }

    override fun getNoDataString(): String {
        return resources.getString(R.string.no_due_date_empty)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateTask(createTask: SubscribeEvent.CreateTask) {
        val task = createTask.task
        // Only tasks created without a due date belong in this list, so a task with a due date
        // leaves the flag untouched.
        if (task?.dueDate == null) {
            // No due date task
            needToRefresh = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(event: SubscribeEvent.TaskDelete) {
        // A delete may affect any listed task, so every such event marks the list for refresh.
        needToRefresh = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(event: SubscribeEvent.TaskChanged) {
        needToRefresh = true
    }

    override fun onDestroy() {
        // Unregistering pairs with the register call in onCreate, so the bus keeps no reference to
        // a destroyed fragment.
        EventBusUtil.unregister(this)
        super.onDestroy()
    }


    override fun onCalendarSettingsClick() {
        runOnActivity {
            val intent = PlannerSettingsActivity.createIntent(mGroupMembershipList, mCustomClassList)
            // Request code 1102 routes the result to the matching branch of onActivityResult.
            ActivityUtil.startActivityForResult(this, intent, Code.PLANNER_SETTINGS_PAGE)
        }
    }

    override fun onAddCalendarClick() {
        runOnActivity {
            val intent = TaskCreationActivity.createIntent()
            ActivityUtil.startActivity(this, intent)
            // The transition override comes after startActivity so that the task creation screen
            // slides in from the bottom while this one stays in place.
            it.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay_vertical)
        }
    }

    companion object {

        fun newInstance(): NoDueDateFragment {
            val bundle = Bundle()
            val fragment = NoDueDateFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCurrentDayClick() {
    }
}
