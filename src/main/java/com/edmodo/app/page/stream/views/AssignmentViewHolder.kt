/*
 * Binds a stream message whose content is a timeline item holding an assignment into the
 * assignment card. setItem lets the base holder bind the shared message parts first, then
 * setContent fills in the title, submission count, markdown description and action button. Last,
 * it picks one status line: setGraderView for users who can grade, otherwise setSubmitterView when
 * a status is known. The view references are looked up once in init and reused on every bind, so
 * each bind must set every field it depends on.
 */
package com.edmodo.app.page.stream.views

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.StreamLayoutAssignmentBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.page.todo.assignment.data.AssignmentStatus
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.MarkwonHelper

class AssignmentViewHolder(
    private val binding: StreamLayoutAssignmentBinding,
    callback: MessageCallback?,
    viewStatus: Int
) : BaseMessageViewHolder(binding.root, callback, viewStatus) {

    /**
     * All three report false, because this class draws the assignment description into tvContent
     * itself.
     */
    override fun containsAttachments(): Boolean {
        return false
    }

    override fun containsBodyText(): Boolean {
        return false
    }

    override fun containsImagePreview(): Boolean {
        return false
    }

    private var ivAssignmentIcon: ImageView? = null
    private var ivAssignmentIconBackground: ImageView? = null
    private var tvAssignmentName: TextView? = null
    private var tvDueDate: TextView? = null
    private var tvContent: TextView? = null
    private var tvSubmitted: TextView? = null

    /** View assignment action button  */
    private var btnAction: Button? = null

    /**
     * Views are found by id on the binding root, and each one may be null if its id is missing
     * from the layout, so every later use goes through a null-safe call.
     */
    init {
        // AssignmentView
        ivAssignmentIcon = binding.root.findViewById(R.id.imageViewThumbnail)
        ivAssignmentIconBackground = binding.root.findViewById(R.id.circleCrop)
        tvAssignmentName = binding.root.findViewById(R.id.textViewAssignmentName)
        tvDueDate = binding.root.findViewById(R.id.tvDueDate)
        tvContent = binding.root.findViewById(R.id.tvContent)
        tvSubmitted = binding.root.findViewById(R.id.tvSubmitted)
        btnAction = binding.root.findViewById(R.id.btnGo)
    }

    override fun setItem(message: Message?) {
        // The base binding runs first, and the assignment-specific content is applied on top of
        // it.
        super.setItem(message)
        setContent(message)
    }

    private fun setContent(message: Message?) {
        ivAssignmentIconBackground?.setBackgroundColor(getClassColor(message))
        ivAssignmentIcon?.bringToFront()

        // The as? casts yield null instead of throwing, so a message that is not a timeline item,
        // or whose item holds no Assignment, skips the title, count and description updates.
        val timelineItem = message?.content as? TimelineItem
        val assignment = timelineItem?.content as? Assignment
        assignment?.let {
            tvAssignmentName?.text = it.title
            // numLatestSubmissions is formatted into show_submitted, but the line is only visible
            // for graders because setSubmitterView sets it to GONE.
            tvSubmitted?.text = binding.root.context.getString(R.string.show_submitted, timelineItem?.numLatestSubmissions)

            tvContent?.let { tv ->
                MarkwonHelper.setupMarkwon(tv, it.description)
            }
        }

        btnAction?.visibility = View.VISIBLE
        btnAction?.setText(R.string.view_assignment)
        // The listener is replaced on every bind, so a reused holder reports the message it
        // currently shows.
        btnAction?.setOnClickListener {
            mCallback?.onAssignmentActionButtonClick(message)
        }

        tvDueDate?.text = null
        tvSubmitted?.visibility = View.GONE
        timelineItem?.let {
            // Grading rights take precedence, so a grader never gets the submitter status line
            // even when the item also carries a status.
            if (it.isUserCanGrade) {
                setGraderView(it)
            } else if (it.getAssignmentStatus() != null && assignment != null) {
                it.getAssignmentStatus()?.let { status ->
                    setSubmitterView(status, assignment)
                }
            }
        }
    }

    /**
     * Sets the Assignment to the grader view.
     */
    private fun setGraderView(timelineItem: TimelineItem) {
        // Returns without changes if tvDueDate was not found, since its context is needed for
        // strings and colors.
        val context = tvDueDate?.context ?: return
        val assignment = timelineItem.content as? Assignment
        // Graders see only the due date in black2, with no late coloring, and the submission count
        // is made visible.
        val dueDate = DateUtil.getDateTimeString(assignment?.dueAt)
        val dueText = context.getString(R.string.due_date_x, dueDate)
        tvDueDate?.text = dueText
        tvDueDate?.setTextColor(ContextCompat.getColor(context, R.color.black2))
        tvSubmitted?.visibility = View.VISIBLE
    }

    /**
     * Sets the Assignment to the submitter view.
     */
    private fun setSubmitterView(assignmentStatus: AssignmentStatus, assignment: Assignment) {
        val context = tvDueDate?.context ?: return
        val grade = assignment.grade

        tvSubmitted?.visibility = View.GONE

        // The line is built from up to three segments, each with its own foreground span: a date
        // part, a status label and a score, for example "<submitted text> · <GRADED label> 8/10".
        val builder = SpannableStringBuilder()

        // A submission date is shown only when both the flag and the submission object are
        // present; otherwise the due date is used.
        if (assignment.isSubmitted && assignment.submission != null) {
            val submissionDate = DateUtil.getDateTimeString(assignment.submission?.submittedAt)
            var color = ContextCompat.getColor(context,R.color.black2)
            var span = ForegroundColorSpan(color)
            builder.append(context.getString(R.string.submitted_date_x, submissionDate), span, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // The separator is appended without a span, so it takes the TextView's default color.
            builder.append(" · ")
        } else {
            val dueAt = assignment.dueAt
            val dueAtString = DateUtil.getDateTimeString(dueAt)

            // An empty formatted due date adds no date segment and no separator, so the line
            // starts directly with the status.
            if (dueAtString.isNotEmpty()) {
                // When DateUtil reports the due date as before the current date, the late string
                // and core_red replace the normal text and black2.
                val late = DateUtil.isBeforeCurrentDate(dueAt)
                val dateString = if (late) {
                    context.getString(R.string.late_due_date_x, dueAtString)
                } else {
                    context.getString(R.string.due_date_x, dueAtString)
                }
                val color = if (late) {
                    ContextCompat.getColor(context, R.color.core_red)
                } else {
                    ContextCompat.getColor(context, R.color.black2)
                }
                val span = ForegroundColorSpan(color)
                builder.append(dateString, span, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.append(" · ")
            }
        }

        when (assignmentStatus) {
            // A late submission shows the plain SUBMITTED label in the same color as an on-time
            // one.
            AssignmentStatus.SUBMITTED, AssignmentStatus.SUBMITTED_LATE -> {
                val greenColor = ContextCompat.getColor(context,R.color.color_assignment_submitted_state)
                val greenSpan  = ForegroundColorSpan(greenColor)
                builder.append(AssignmentStatus.SUBMITTED.getLabel(),greenSpan,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            AssignmentStatus.RESUBMISSION -> {
                val greenColor = ContextCompat.getColor(context,R.color.color_assignment_request_submission_state)
                val greenSpan  = ForegroundColorSpan(greenColor)
                builder.append(context.getString(R.string.resubmission_requested),greenSpan,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            AssignmentStatus.MARK_COMPLETED -> {
                val greenColor = ContextCompat.getColor(context,R.color.black)
                val greenSpan  = ForegroundColorSpan(greenColor)
                builder.append(AssignmentStatus.MARK_COMPLETED.getLabel(),greenSpan,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            AssignmentStatus.GRADED -> {
                val greenColor = ContextCompat.getColor(context,R.color.black)
                val greenSpan  = ForegroundColorSpan(greenColor)
                builder.append(AssignmentStatus.GRADED.getLabel(),greenSpan,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            // Viewed and not-viewed both show the not_submitted string in the not-submitted color.
            AssignmentStatus.VIEWED, AssignmentStatus.NOT_VIEW -> {
                val redColor = ContextCompat.getColor(context,R.color.color_assignment_not_submitted_state)
                val redSpan  = ForegroundColorSpan(redColor)
                builder.append(context.getString(R.string.not_submitted),redSpan,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            else->{}
        }

        // The score is appended only when the grade has one, with a leading space; for example,
        // gradeScore 8 and gradeTotal 10 add " 8/10" after the label.
        if (grade != null && grade.hasScore) {
            val color     = Edmodo.getColorById(R.color.black)
            val scoreSpan = ForegroundColorSpan(color)
            builder.append(" ${grade.gradeScore}/${grade.gradeTotal}",scoreSpan,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        tvDueDate?.text = builder
    }
}
