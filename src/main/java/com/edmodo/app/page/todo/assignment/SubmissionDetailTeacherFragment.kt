/*
 * Shows a teacher one student's assignment submission: its attachments, its text response and,
 * when there is one, its grade, with a button that opens the grading screen. The
 * AssignmentRecipient comes in through the arguments from newInstance, is read in onCreate and
 * saved again in onSaveInstanceState, so onViewCreated always renders from mAssignmentRecipient. A
 * grade returned from GradeActivity is written back into that same object and shown through
 * setGrade, so a recreated fragment restores the edited grade, not the original one.
 */
package com.edmodo.app.page.todo.assignment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.assignments.AssignmentRecipient
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.page.todo.quiz.grade.GradeActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.kotlin.applyArguments

class SubmissionDetailTeacherFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_submission_detail_teacher
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set up actions
        requireView().findViewById<Button>(R.id.buttonGrade)?.setOnClickListener {
            // The activity is started from the fragment, so its result comes back to
            // onActivityResult below under REQUEST_GRADE.
            ActivityUtil.startActivityForResult(
                this,
                GradeActivity.createIntent(mAssignmentRecipient),
                REQUEST_GRADE
            )
        }
        val assignmentSubmission = mAssignmentRecipient?.assignmentSubmission
        val grade = assignmentSubmission?.grade
        // A grade counts only when both score and total are non-blank; for example, score "8" with
        // a blank total is treated as ungraded.
        if (grade == null || grade.gradeTotal.isNullOrBlank() || grade.gradeScore.isNullOrBlank()) {
            // not a valid grade, hide the grade score section
            requireView().findViewById<RelativeLayout>(R.id.gradeContainer).visibility = View.GONE
            // label the button as grade instead of edit grade
            requireView().findViewById<Button>(R.id.buttonGrade)?.setText(R.string.grade)
        } else {
            setGrade(grade)
        }

        // view submission
        requireView().findViewById<AttachmentsLinearLayout>(R.id.submissionAttachments)
            .init(assignmentSubmission?.attachments, true)
        requireView().findViewById<TextView>(R.id.textViewAssignmentTextResponse)
            .setText(assignmentSubmission?.content)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_GRADE -> if (resultCode == Activity.RESULT_OK) {
                // A missing or null extra leaves the shown grade as it was, but the OK result is
                // still passed on.
                val grade = data?.getParcelableExtra<Grade>("grade")
                if (grade != null) {
                    mAssignmentRecipient?.assignmentSubmission?.grade = grade
                    setGrade(grade)
                }
                // Reports RESULT_OK whenever grading returned OK, so the host learns of a change
                // even when no grade extra came back.
                setResult(Activity.RESULT_OK)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * With a total, the score goes through the score_x_of_x template, for example "8" and "10";
     * with a null or empty total the raw score is returned unchanged, and with no context the
     * result is null.
     */
    private fun toScoreString(context: Context?, score: String?, total: String?): String? {
        var gradeScore = score
        if (!total.isNullOrEmpty()) {
            gradeScore = context?.getString(R.string.score_x_of_x, score, total)
        }
        return gradeScore
    }

    private fun setGrade(grade: Grade) {
        // Makes the section visible again, since onViewCreated may have hidden it for an ungraded
        // submission.
        requireView().findViewById<RelativeLayout>(R.id.gradeContainer)?.visibility = View.VISIBLE

        requireView().findViewById<Button>(R.id.buttonGrade)
            ?.setText(R.string.edit_grade)

        requireView().findViewById<TextView>(R.id.textViewGrade)
            ?.setText(toScoreString(context, grade.gradeScore, grade.gradeTotal))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state takes priority over arguments, so a grade edited in this session and kept in
        // mAssignmentRecipient is not replaced by the original from newInstance.
        val bundle = savedInstanceState ?: arguments
        bundle ?: return

        mAssignmentRecipient = bundle.getParcelable(KEY_ASSIGNMENT_RECIPIENT)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(KEY_ASSIGNMENT_RECIPIENT, mAssignmentRecipient)

        super.onSaveInstanceState(outState)
    }

    private var mAssignmentRecipient: AssignmentRecipient? = null

    companion object {
        private const val KEY_ASSIGNMENT_RECIPIENT = "assignment_recipient"
        private const val REQUEST_GRADE = 904

        fun newInstance(assignmentRecipient: AssignmentRecipient?) =
            SubmissionDetailTeacherFragment().applyArguments {

                putParcelable(KEY_ASSIGNMENT_RECIPIENT, assignmentRecipient)

            }
    }
}
