/*
 * Shows one timeline assignment to a student and offers the actions that fit its state.
 * onViewCreated runs the base setup first, then picks the call-to-action text, whether the edit
 * icon shows, and which bottom sheet options exist. Those options are captured by the edit icon's
 * click listener. Choosing an option either opens the detail activity with request code 1800 or
 * sends a done-status update on the network. A successful update, or a 900 result from that
 * activity, sets result 900 and finishes the host. The item must arrive through newInstance under
 * "timeline_item", which the base reads in onCreate.
 */
package com.edmodo.app.page.todo

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code

/**
 * [StudentTimelineAssignmentDetailFragment] is to display an assignment content in a compact way
 * for students. And students can also provide/perform student workflow inside this fragment,
 * such as turn-in the assignment, mark as done, and so on.
 *
 */
class StudentTimelineAssignmentDetailFragment : TimelineAssignmentDetailFragment(),
    ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.fragment_timeline_assignment_detail

    /**
     * Runs after the base has set mTimelineItem and created mTimelineDetailContent, so the dates
     * and grade assigned below land on that content object.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attached before the early returns, so the call-to-action still opens the detail activity
        // when the item is missing or its content is not an Assignment.
        requireView().findViewById<TextView>(R.id.textViewAssignmentCta)?.setOnClickListener {
            startAssignmentDetailActivity()
        }

        // On these returns the edit icon keeps its layout visibility and gets no click listener.
        val item = mTimelineItem ?: return
        val assignment = item.content as? Assignment ?: return

        val options = mutableListOf<BottomSheetOption>()

        // Both conditions are needed to count as not handed in. For example, a null submission
        // with numLatestSubmissions 1 still takes the view-submission branch.
        if (assignment.submission == null && item.numLatestSubmissions <= 0) {
            requireView().findViewById<ImageView>(R.id.imageViewEdit)?.visibility = View.VISIBLE
            // An item already marked done offers only the undo option, plus Cancel.
            if (item.isMarkedAsDone) {
                requireView().findViewById<TextView>(R.id.textViewAssignmentCta)?.setText(R.string.open_assignment)
                mTimelineDetailContent?.completionDate = item.markedAsDoneAt

                options.add(
                    BottomSheetOption(
                        OPTION_IS_MARKED_AS_INCOMPLETE,
                        getString(R.string.mark_as_incomplete)
                    )
                )
            } else {
                requireView().findViewById<TextView>(R.id.textViewAssignmentCta)?.setText(R.string.turn_in_assignment)

                options.add(
                    BottomSheetOption(
                        OPTION_IS_MARKED_AS_SUBMIT,
                        getString(R.string.turn_in_assignment)
                    )
                )

                options.add(
                    BottomSheetOption(
                        OPTION_IS_MARKED_AS_COMPLETE,
                        getString(R.string.mark_as_complete)
                    )
                )
            }
        } else {
            // Hiding the icon leaves the sheet unreachable, since in this branch it would hold
            // only Cancel.
            requireView().findViewById<ImageView>(R.id.imageViewEdit)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.textViewAssignmentCta)?.setText(R.string.view_submission)

            mTimelineDetailContent?.submissionDate = assignment.submittedAt
            mTimelineDetailContent?.grade = assignment.grade
        }

        // Cancel is always appended last, after any state-specific options.
        options.add(
            BottomSheetOption(
                OPTION_IS_CANCEL,
                getString(R.string.cancel)
            )
        )

        // The options list is built once per view creation and shared by every tap on the icon.
        requireView().findViewById<ImageView>(R.id.imageViewEdit)?.setOnClickListener {
            ListSelectionBottomSheetFragment.newInstance(
                null,
                options
            ).apply {
                setListener(this@StudentTimelineAssignmentDetailFragment)
            }.showOnResume(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // For request 1800, any result other than 900 is ignored.
            Code.TIMELINE_ITEM_VIEW -> {
                if (resultCode == Code.ASSIGNMENT_SUBMISSION) {
                    // Propagate this to parent.
                    setResult(Code.ASSIGNMENT_SUBMISSION)
                    finish()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun startAssignmentDetailActivity() {
        val intent = TimelineItemDetailActivity.createIntent(mTimelineItem)
        ActivityUtil.startActivityForResult(this, intent, Code.TIMELINE_ITEM_VIEW)
    }

    /**
     * Cancel and any unknown id fall through with no action.
     */
    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        when (option.id) {
            OPTION_IS_MARKED_AS_SUBMIT -> {
                startAssignmentDetailActivity()
            }
            OPTION_IS_MARKED_AS_COMPLETE -> {
                markQuizSubmissionStatus(true)
            }
            OPTION_IS_MARKED_AS_INCOMPLETE -> {
                markQuizSubmissionStatus(false)
            }
        }
    }

    /**
     * The network call runs on the IO dispatcher, and the rest resumes on the UI. The result is
     * set and the host finished before the event is posted. The returned item gets the requested
     * flag so subscribers see the new state; if the response is null, the event carries null.
     */
    private fun markQuizSubmissionStatus(markedAsDone: Boolean) {
        launchUI {
            val response = withIO {
                OneAPI.getService().updateTimelineStatus(mTimelineItem?.id.orEmpty(), markedAsDone)
            }

            setResult(Code.ASSIGNMENT_SUBMISSION)
            finish()

            response?.isMarkedAsDone = markedAsDone
            EventBusUtil.post(SubscribeEvent.TimelineItemMarkAsDoneChanged(response))
        }
    }

    companion object {
        private const val OPTION_IS_MARKED_AS_COMPLETE = 1001
        private const val OPTION_IS_MARKED_AS_INCOMPLETE = 1002
        private const val OPTION_IS_MARKED_AS_SUBMIT = 1003
        private const val OPTION_IS_CANCEL = 1004

        /**
         * The key written here is the one the base class reads in onCreate.
         */
        @JvmStatic
        fun newInstance(timelineItem: TimelineItem): StudentTimelineAssignmentDetailFragment {
            return StudentTimelineAssignmentDetailFragment()
                .applyArguments {
                    putParcelable("timeline_item",
                        timelineItem
                    )
                }
        }
    }
}
