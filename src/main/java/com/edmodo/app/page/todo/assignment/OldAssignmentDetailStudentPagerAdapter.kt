/*
 * Supplies the three tabs of a student's assignment detail pager: submission, instructions and
 * comments. The assignment is the timeline item's content when that content is an Assignment, and
 * null otherwise. Tab titles come from a string array indexed by position.
 */
package com.edmodo.app.page.todo.assignment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter

class OldAssignmentDetailStudentPagerAdapter(
    fm: FragmentManager,
    private val timelineItem: TimelineItem?,
    private val attachments: List<Attachable>?
) : RegisteredFragmentPagerAdapter(fm) {

    private val titles = Edmodo.getStringArray(R.array.assignment_detail_titles)
    private val assignment = timelineItem?.content as? Assignment

    override fun getItem(position: Int): Fragment {
        return when (position) {
            TAB_SUBMISSION -> {
                StudentSubmissionDetailFragment.newInstance(assignment, attachments)
            }
            TAB_INSTRUCTION -> {
                StudentInstructionDetailFragment.newInstance(timelineItem)
            }
            else -> {
                val studentUserId = if (AppSession.isParent()) {
                    timelineItem?.id?.split(':')?.getOrNull(2)?.toLongOrNull() ?: 0L
                } else {
                    AppSession.getCurrentUserId()
                }
                StudentCommentsDetailFragment.newInstance(assignment?.id ?: 0, studentUserId)
            }
        }
    }

    override fun getPageTitle(position: Int): String? {
        // Returns null instead of throwing when the titles array has no entry at this position.
        return titles.getOrNull(position)
    }

    override fun getCount(): Int {
        return 3
    }

    companion object {
        const val TAB_SUBMISSION = 0
        const val TAB_INSTRUCTION = 1
        const val TAB_COMMENTS = 2
    }
}
