/*
 * Hosts one child planner list at a time in R.id.flPlanner and toggles between StudentToDoFragment
 * and StudentFinishedFragment each time switchPlannerTabFragment runs, starting with the to-do
 * list from onViewCreated. The planner settings menu action is handled here. Its result updates
 * the cached custom class and group membership lists, which are passed back into the next settings
 * launch. Other menu selections and activity results are forwarded to the current child. The
 * footer listener taken from the host in onAttach is handed to every child this fragment creates.
 */
package com.edmodo.app.page.todo.calendar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.planner.CustomClass
import com.edmodo.app.page.common.TabFragmentCallback
import com.edmodo.app.page.todo.assignment.DueSectionFooterViewHolder.PlannerTopSectionFooterListener
import com.edmodo.app.page.todo.task.PlannerSettingsActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.util.constant.Code

/**
 * Student planner tab fragment which switches between the to-do and completed planner fragments.
 */
class StudentPlannerTabFragment : BaseFragment(), TabFragmentCallback {

    /**
     * The planner fragment which is currently shown.
     */
    private var mCurrentStudentPlannerFragment: StudentAssignmentCenterFragment? = null

    /**
     * List of [CustomClass] returned from the planner settings.
     */
    private var mCustomClassList: ArrayList<CustomClass>? = null

    /**
     * List of [GroupMembership] returned from the planner settings.
     */
    private var mGroupMembershipList: ArrayList<GroupMembership>? = null

    /**
     * Listener when top section footer clicked.
     */
    private var mListener: PlannerTopSectionFooterListener? = null

    /**
     * Set true in onResume and false in onPause. switchPlannerTabFragment does nothing while it is
     * false, so a switch requested while paused is dropped.
     */
    private var isVisibleToUser = true

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is PlannerTopSectionFooterListener) {
            mListener = context
        } else {
            // The host does not have to implement the listener: the mismatch is only logged,
            // mListener stays null and children receive a null footer listener.
            ExceptionLogUtil.log(ClassCastException(
                    "$context must implement the PlannerTopSectionFooterListener"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for this fragment's onOptionsItemSelected to receive menu events, including those
        // it forwards to the child.
        setHasOptionsMenu(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_planner_tab
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        switchPlannerTabFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == R.id.actionPlannerSettings -> {
                FragmentExtension.runOnActivity(this) {
                    // 1102: planner settings request code
                    ActivityUtil.startActivityForResult(this, PlannerSettingsActivity.createIntent(mGroupMembershipList, mCustomClassList), Code.PLANNER_SETTINGS_PAGE)
                }
                true
            }
            // Any other item goes to the shown child, and default handling is used only when the
            // child reference is null.
            mCurrentStudentPlannerFragment != null -> {
                mCurrentStudentPlannerFragment?.onOptionsItemSelected(item) ?: super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        isVisibleToUser = true
    }

    override fun onPause() {
        isVisibleToUser = false

        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            requestCode == Code.PLANNER_SETTINGS_PAGE -> {
                // A cancelled or data-less result leaves the previous lists in place. The settings
                // result is never passed on to the child or to super.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mCustomClassList = data.getParcelableArrayListExtra("custom_class_list")
                    mGroupMembershipList = data.getParcelableArrayListExtra("group_membership_list")
                }
            }
            // Any other request code is handled by the current child rather than by super.
            mCurrentStudentPlannerFragment != null -> {
                mCurrentStudentPlannerFragment?.onActivityResult(requestCode, resultCode, data)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun scrollToTop() {
        mCurrentStudentPlannerFragment?.let { mCurrentStudentPlannerFragment ->
            mCurrentStudentPlannerFragment.scrollToTop()
        }
    }

    /**
     * Switch between the student to-do and completed planner fragments.
     */
    fun switchPlannerTabFragment() {
        FragmentExtension.runOnActivity(this) {
            if (isVisibleToUser) {
                // The child is replaced by a new instance each time. When the to-do list is shown,
                // the completed list is created; otherwise, including the first call when nothing
                // is shown, the to-do list is created.
                mCurrentStudentPlannerFragment = getStudentPlannerFragment(mCurrentStudentPlannerFragment is StudentToDoFragment)
                mCurrentStudentPlannerFragment?.let { studentAssignmentCenterFragment ->
                    (childFragmentManager.beginTransaction().replace(
                            R.id.flPlanner, studentAssignmentCenterFragment)).commit()
                }
                // Requests that the options menu be rebuilt after the child changes.
                it.invalidateOptionsMenu()
            }
        }
    }

    /**
     * Get to do planner fragment or completed planner fragment according to to do
     * parameter.
     *
     * @param isToDo True if the current fragment is the to do planner fragment.
     * @return Student completed planner fragment if isToDo is true while student to do
     *         planner fragment if isToDo is false.
     */
    private fun getStudentPlannerFragment(isToDo: Boolean): StudentAssignmentCenterFragment {
        return if (isToDo) {
            StudentFinishedFragment()
        } else {
            StudentToDoFragment()
        }.apply {
            // Every new child gets the listener captured in onAttach, which may be null.
            setFooterListener(mListener)
        }
    }

    companion object {

        fun newInstance(): StudentPlannerTabFragment {
            return StudentPlannerTabFragment()
        }
    }
}
