/*
 * Hosts a two-tab swipeable pager of assignment lists for an optional group, and the session role
 * picks the tab set. Teachers get Review and Reviewed pages plus a floating menu for composing an
 * assignment; students get To-Do and Finished pages with the menu hidden. The group is read from
 * the arguments or from saved state in onCreate, and its id (0 when absent) goes to the page
 * adapter and to the analytics path. Selecting a tab refreshes that page and sends a tracking
 * event. Results that come back refresh either the current page or every registered page, and one
 * of them also switches to the second tab.
 */
package com.edmodo.app.page.todo.assignment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.SwipeableTabsFragment
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.util.constant.Code
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu

/**
 * ToDo Center main container fragment for students and teachers.
 *
 */
class AssignmentCenterTabFragment : SwipeableTabsFragment<RegisteredFragmentPagerAdapter>() {
    override fun getLayoutId() = R.layout.fragment_assignment_center_tab
    private var mGroup: Group? = null
    /**
     * Falls back to 0 when no group was supplied; getPath treats 0 as the no-group case, and the
     * page fragments receive it as their group id.
     */
    private val groupId get() = mGroup?.id ?: 0L
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (AppSession.isTeacher()) {
            // Closes the expanded menu on a touch outside it; the ?. lookups skip a layout that
            // lacks these views without failing.
            requireView().findViewById<FloatingActionMenu>(R.id.floatingActionMenu)?.apply { setClosedOnTouchOutside(true) }
            requireView().findViewById<FloatingActionButton>(R.id.fabNewAssignment)?.setOnClickListener {
                requireView().findViewById<FloatingActionMenu>(R.id.floatingActionMenu)?.close(true)
                createAnAssignment()
            }
        } else {
            requireView().findViewById<FloatingActionMenu>(R.id.floatingActionMenu)?.visibility = View.GONE
        }
        setPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                (adapter.getRegisteredFragment(position) as? BaseFragment)?.refreshData()
                // Student and teacher constants share the values 0 and 1, so this branch sends the
                // same events for either role, based only on position.
                when (position) {
                    PAGE_STUDENT_TODO, PAGE_TEACHER_REVIEW -> {
                        TrackAction.ActionAssignmentCenterTodo().send()
                    }
                    PAGE_STUDENT_FINISHED, PAGE_TEACHER_REVIEWED -> {
                        TrackAction.ActionAssignmentCenterFinish().send()
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    override fun createPagerAdapter(): RegisteredFragmentPagerAdapter {
        return if (AppSession.isTeacher()) {
            // groupId is read once here and copied into the adapter, so existing pages never see a
            // later change to mGroup.
            TeacherAssignmentCenterPagerAdapter(childFragmentManager, groupId)
        } else {
            StudentAssignmentCenterPagerAdapter(childFragmentManager, groupId)
        }
    }

    /**
     * Refreshes the tabs after an assignment was opened or composed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Under 1800 only result codes 905, 906 and 900 are handled; any other result for that
        // request is ignored and is not passed to super.
        when (requestCode) {
            Code.TIMELINE_ITEM_VIEW -> {
                when (resultCode) {
                    // Only the current tab needs to be refreshed
                    Code.ASSIGNMENT_EDIT, Code.ASSIGNMENT_DELETE -> {
                        refreshCurFragments()
                    }

                    Code.ASSIGNMENT_SUBMISSION -> {
                        // Refreshes every registered page, not only the current one, before
                        // switching tabs.
                        refreshAllFragments()
                        // Go to the second tab (Finished / Reviewed).
                        switchTab(1)
                    }
                }
            }
            // Started by createAnAssignment()
            Code.TIMELINE_ITEM_CREATE -> {
                if (resultCode == Activity.RESULT_OK) {
                    refreshAllFragments()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Refresh current fragment.
     */
    private fun refreshCurFragments() {
        // If the pager view isn't found, the page at position 0 is refreshed instead.
        val pager = requireView().findViewById<FlexibleSwipeableViewPager>(R.id.pager)
        (adapter.getRegisteredFragment(pager?.currentItem ?: 0) as? BaseFragment)?.refreshData()
    }

    private fun refreshAllFragments() {
        // adapter.count is 2 for both adapters, so this visits positions 0 and 1; pages never
        // instantiated yield no fragment and are skipped.
        for (index in 0 until adapter.count) {
            (adapter.getRegisteredFragment(index) as? BaseFragment)?.refreshData()
        }
    }

    private fun createAnAssignment() {
        // Gives an empty list when no group is set, so the composer opens with no preselected
        // recipient; otherwise that one group is the recipient.
        val recipients = listOfNotNull(mGroup)
        // Request code 1801 must match the branch in onActivityResult that refreshes all pages on
        // RESULT_OK.
        ActivityUtil.startActivityForResult(
            this,
            AssignmentComposerActivity.createIntent(recipients, null),
            Code.TIMELINE_ITEM_CREATE
        )
    }

    private class TeacherAssignmentCenterPagerAdapter(fm: FragmentManager, private val groupId: Long) :
        RegisteredFragmentPagerAdapter(fm) {
        /**
         * getCount is 2, so the pager asks only for positions 0 and 1; any other position falls
         * back to the reviewed page.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                PAGE_TEACHER_REVIEW -> TeacherReviewFragment.newInstance(groupId)
                PAGE_TEACHER_REVIEWED -> TeacherReviewedFragment.newInstance(groupId)
                else -> TeacherReviewedFragment.newInstance(groupId)
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                PAGE_TEACHER_REVIEW -> Edmodo.getStringById(R.string.review)
                PAGE_TEACHER_REVIEWED -> Edmodo.getStringById(R.string.reviewed)
                else -> Edmodo.getStringById(R.string.reviewed)
            }
        }

        override fun getCount() = 2
    }

    private class StudentAssignmentCenterPagerAdapter(fm: FragmentManager, private val groupId: Long) :
        RegisteredFragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return when (position) {
                PAGE_STUDENT_TODO -> StudentClassToDoFragment.newInstance(groupId)
                PAGE_STUDENT_FINISHED -> StudentClassFinishedFragment.newInstance(groupId)
                else -> StudentClassFinishedFragment.newInstance(groupId)
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                PAGE_STUDENT_TODO -> Edmodo.getStringById(R.string.todo)
                PAGE_STUDENT_FINISHED -> Edmodo.getStringById(R.string.finished)
                else -> Edmodo.getStringById(R.string.finished)
            }
        }

        override fun getCount() = 2
    }

    companion object {
        private const val PAGE_STUDENT_TODO = 0
        private const val PAGE_STUDENT_FINISHED = 1
        private const val PAGE_TEACHER_REVIEW = 0
        private const val PAGE_TEACHER_REVIEWED = 1

        /**
         * The group may be null; it is stored under the same "group" key that onCreate and
         * onSaveInstanceState use.
         */
        @JvmStatic
        fun newInstance(group: Group?): AssignmentCenterTabFragment {
            return AssignmentCenterTabFragment().applyArguments {
                putParcelable("group", group)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Saved state takes precedence over arguments, so after recreation the group comes from
        // onSaveInstanceState; with neither bundle, mGroup stays null and groupId is 0.
        val bundle = savedInstanceState ?: arguments
        bundle?.let {
            mGroup = it.getParcelable("group")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("group", mGroup)
        super.onSaveInstanceState(outState)
    }

    /**
     * Example: a group with id 42 gives "classes/whatsdue/groups/42"; with no group, a teacher
     * gets "classes/whatsdue" and a student gets null.
     */
    override fun getPath(): String? {
        return when {
            groupId != 0L -> {
                "classes/whatsdue/groups/$groupId"
            }
            AppSession.isTeacher() -> {
                "classes/whatsdue"
            }
            else -> {
                null
            }
        }
    }
}
