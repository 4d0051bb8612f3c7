/*
 * Shows an assignment timeline item to a parent, adding a submission section and a message-teacher
 * row on top of the base timeline detail screen. After the base fragment builds the view, an
 * assignment with a submission gets its submission date and grade filled into the
 * ParentsTimelineDetailContent. A tap on the view-submission control reopens the same item in
 * TimelineItemDetailActivity. The message-teacher row is shown or hidden on every view creation,
 * depending on whether the item's creator is a teacher.
 */
package com.edmodo.app.page.todo

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.chat.ChatUtil
import com.edmodo.app.track.TrackParents
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.setOnClickListener

class ParentsAssignmentDetailFragment : TimelineAssignmentDetailFragment() {
    override fun getLayoutId(): Int =  R.layout.fragment_parents_assignment_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe cast yields null for non-assignment content, so the whole submission block is
        // skipped.
        val assignment = mTimelineItem?.content as? Assignment
        assignment?.submission?.let {
            mTimelineDetailContent?.submissionDate = assignment.submittedAt
            (mTimelineDetailContent as? ParentsTimelineDetailContent)?.setGrade(true, assignment.grade,
                object : ParentsTimelineDetailContent.ClickViewSubmissionListener {
                    override fun onClick() {
                        startAssignmentDetailActivity()
                    }
                })
        }
        // This runs after super.onViewCreated, so the view it searches already exists.
        updateMsgTeacherBtn()
    }

    override fun createTimelineDetailContent(layout: View): ParentsTimelineDetailContent {
        return ParentsTimelineDetailContent(layout)
    }

    private fun updateMsgTeacherBtn() {
        // A missing item, creator or teacher flag counts as not a teacher and hides the row.
        val shouldShow = mTimelineItem?.creator?.isTeacher ?: false
        if (shouldShow) {
            val llMsgTeacher = view!!.findViewById<LinearLayout?>(R.id.llMsgTeacher)
            llMsgTeacher?.setVisibility(View.VISIBLE)
            val tvMsgTeacher = view!!.findViewById<TextView?>(R.id.tvMsgTeacher)
            tvMsgTeacher?.setOnClickListener(2000L) {
                // The title is read when the tap happens, not when the listener is attached.
                val title = (mTimelineItem?.content as? Attachable)?.title
                TrackParents.TrackDueTeacherClick().send()
                // A missing creator id falls back to 0L.
                ChatUtil.messageTeacher(activity, mTimelineItem?.creator?.id ?: 0L,
                    R.string.lib_assignment_reply_message, title)
            }
        } else {
            val llMsgTeacher = view!!.findViewById<LinearLayout?>(R.id.llMsgTeacher)
            llMsgTeacher?.setVisibility(View.GONE)
        }
    }

    private fun startAssignmentDetailActivity() {
        ActivityUtil.startActivity(this, TimelineItemDetailActivity.createIntent(mTimelineItem, null, null, true))
    }

    companion object {
        @JvmStatic
        fun newInstance(timelineItem: TimelineItem?): ParentsAssignmentDetailFragment {
            // The item, which may be null, is stored as a parcelable argument under the key
            // "timeline_item".
            return ParentsAssignmentDetailFragment().applyArguments {
                putParcelable("timeline_item", timelineItem)
            }
        }
    }
}
