/*
 * Shows one timeline item's assignment as two swipeable tabs, submission and comments, with a tab
 * strip and a menu action for messaging the item's creator. The item comes in through newInstance
 * under the key "timeline_item", is read back in onCreate, and is written again in
 * onSaveInstanceState so a recreated fragment restores the same item. onViewCreated builds the
 * pager adapter on the child fragment manager and links the tab layout to the pager. The screen
 * title is the assignment's title when the content is an Assignment.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.chat.ChatUtil
import com.edmodo.app.page.common.view.UnknownDetailFragment
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.core.kotlin.applyArguments
import com.google.android.material.tabs.TabLayout

/**
 * Fragment to show detail view of timeline assignment which contains [SubmissionDetailFragment]
 * and [CommentsDetailFragment].
 */
class TimelineAssignmentPreviewFragment : BaseFragment() {
    private var mAdapter: TimelineAssignmentDetailPagerAdapter? = null
    private var mTimelineItem: TimelineItem? = null
    private var menuMessageTeacher: MenuItem? = null

    override fun getLayoutId(): Int = R.layout.old_fragment_teacher_assignment_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is checked before arguments, so after recreation the item comes from
        // onSaveInstanceState rather than the original arguments; both use the same key.
        val args = savedInstanceState ?: arguments
        if (args != null) {
            mTimelineItem = args.getParcelable("timeline_item")
        }
        // Assignment detail has option menu.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_message_teacher, menu)
        // The item is kept in a field so onViewCreated can change its visibility; while the menu
        // is not yet inflated this stays null and the call in onViewCreated does nothing.
        menuMessageTeacher = menu.findItem(R.id.actionMessageTeacher)
        menuMessageTeacher?.let {
            // The item shows only when isTeacher is true; a null item or a null creator makes the
            // comparison false and hides it.
            it.isVisible = mTimelineItem?.creator?.isTeacher == true
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.actionMessageTeacher) { // Message teacher
            val creator: User? = mTimelineItem?.creator
            // When the creator is missing or not a teacher, the click is still consumed (true) and
            // nothing happens.
            if (creator?.isTeacher == true) {
                ChatUtil.messageTeacher(
                    activity,
                    creator.id,
                    R.string.reply_message,
                    mTimelineItem?.contentText
                )
                true
            } else {
                true
            }
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter gets childFragmentManager, so the tab pages are nested under this fragment
        // rather than the activity.
        mAdapter = createAdapter()
        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.viewPager)?.let {
            it.adapter = mAdapter
        }

        requireView().findViewById<TabLayout>(R.id.tabLayout)?.let {
            // Tab labels come from the adapter's getPageTitle, so they follow the titles array.
            it.setupWithViewPager(requireView().findViewById<FlexibleSwipeableViewPager>(R.id.viewPager))
        }

        menuMessageTeacher?.let {
            it.isVisible = mTimelineItem?.creator?.isTeacher == true
        }
    }

    override fun getTitle(): String {
        // Falls back to the generic string when there is no item or its content is not an
        // Assignment.
        return (mTimelineItem?.content as? Assignment)?.title ?: getString(R.string.assignment)
    }

    private fun createAdapter(): TimelineAssignmentDetailPagerAdapter {
        return TimelineAssignmentDetailPagerAdapter(
            childFragmentManager,
            mTimelineItem
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("timeline_item",
            mTimelineItem
        )
        super.onSaveInstanceState(outState)
    }

    /**
     * Always serves two pages; mAssignment defaults to the item's content cast to Assignment and
     * is null when the content is another type.
     */
    class TimelineAssignmentDetailPagerAdapter(
        fm: FragmentManager,
        private val timelineItem: TimelineItem?,
        private val mAssignment: Assignment? = timelineItem?.content as? Assignment
    ) : RegisteredFragmentPagerAdapter(fm) {

        /**
         * Indexed by tab position; getOrNull in getPageTitle returns null instead of throwing when
         * the array has fewer entries than the tabs.
         */
        private val titles: Array<String> = Edmodo.getStringArray(R.array.new_assignment_detail_titles)

        companion object {
            const val TAB_SUBMISSION = 0
            const val TAB_COMMENTS = 1
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                TAB_SUBMISSION -> SubmissionDetailFragment.newInstance(mAssignment)
                TAB_COMMENTS -> CommentsDetailFragment.newInstance(
                    mAssignment?.id ?: 0L,
                    if (AppSession.getCurrentUserType() == 3) (mAssignment?.submissionUserId
                        ?: 0L) else AppSession.getCurrentUserId()
                )
                else -> UnknownDetailFragment.newInstance()
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles.getOrNull(position)
        }

        override fun getCount(): Int {
            return 2
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(timelineItem: TimelineItem): TimelineAssignmentPreviewFragment {
            return TimelineAssignmentPreviewFragment().applyArguments {
                putParcelable("timeline_item",
                    timelineItem
                )
            }
        }
    }
}
