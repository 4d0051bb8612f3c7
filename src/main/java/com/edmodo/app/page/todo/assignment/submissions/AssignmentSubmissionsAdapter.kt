/*
 * Shows an assignment's submissions as sections, one per submission, each with a sequence header
 * row and one submission body row. statusMap records the expand state per submission index.
 * setList resets the map so only the first submission starts expanded. Header clicks toggle an
 * entry, rebuild the section data and refresh that section's body row, which reads its state back
 * through isSubmissionExpand. The base class's section item codes are translated into this
 * adapter's view types: 2002 for headers, 2001 for bodies and 404 otherwise.
 */
package com.edmodo.app.page.todo.assignment.submissions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.AssignmentSubmissionItemBinding
import com.edmodo.androidlibrary.databinding.AssignmentSubmissionSequenceItemBinding
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.ui.uitableview.section.EdmSection

class AssignmentSubmissionsAdapter(
    private val isGrader: Boolean = false,
    private val callback: AssignmentSubmissionViewHolder.Callback,
    /** Can be null when not using as Grader role. */
    private val resubmissionCallback: AssignmentSubmissionViewHolder.RequestResubmissionCallback? = null,
): BaseRecyclerAdapter<AssignmentSubmission>(), OnSubmissionVisibilityChangedListener, AssignmentSubmissionSequenceViewHolder.Callback {

    // =========================================
    // Members
    // =========================================

    /** Default collapse for each submission index. Initial first item expand. */
    private val statusMap = mutableMapOf<Int, Boolean>()

    // =========================================
    // Public Methods
    // =========================================


    override fun getItemViewType(position: Int, item: AssignmentSubmission?): Int {
        // Base class codes 10000 and 10001 become header and body types. Any other code becomes
        // 404, which onCreateItemViewHolder turns into UnknownTypeViewHolder.
        return when (getSectionItemType(position)) {
            // Section sequence header row.
            EDM_SECTION_TYPE_HEADER -> TYPE_SEQUENCE_HEADER
            // Submission item row.
            EDM_SECTION_TYPE_ITEM -> TYPE_NORMAL
            // Unknown type.
            else -> TYPE_UNKNOWN
        }
    }

    /**
     * Each section holds exactly one submission, so a body row resolves to the submission at its
     * section position. Other rows use the base lookup.
     */
    override fun getRealItem(position: Int): Any? {
        return if (isBodyItem(position)) {
            val sectionPosition = getSectionPositionFromPosition(position)
            list[sectionPosition]
        } else {
            super.getRealItem(position)
        }
    }

    /**
     * Builds one section of one item per submission. The second flag is true only when there is
     * more than one submission: three submissions give three sections with true, and a single one
     * gives one section with false.
     */
    override fun calculateSectionData(): List<EdmSection> {
        val numOfItemInSection = 1
        val numOfSections = list.size
        return list.map { EdmSection(numOfItemInSection, numOfSections > 1, false) }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The adapter passes itself as the visibility listener, so body rows read statusMap.
            TYPE_NORMAL -> AssignmentSubmissionViewHolder(
                AssignmentSubmissionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                isGrader, callback, resubmissionCallback, this
            )

            TYPE_SEQUENCE_HEADER -> AssignmentSubmissionSequenceViewHolder(
                AssignmentSubmissionSequenceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                this, this
            )

            else -> UnknownTypeViewHolder(parent)
        }
    }

    /**
     * Both row types in a section use the section position as the submission index. getOrNull
     * yields null when the position is out of range, and header rows also receive the total count.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sectionPosition = getSectionPositionFromPosition(position)
        val submission: AssignmentSubmission? = list.getOrNull(sectionPosition)
        val numOfSubmission = list.size
        val itemViewType = getItemViewType(position)
        when (itemViewType) {
            TYPE_NORMAL -> (holder as? AssignmentSubmissionViewHolder)?.setSubmission(sectionPosition, submission)
            TYPE_SEQUENCE_HEADER -> (holder as? AssignmentSubmissionSequenceViewHolder)?.setSubmissionSequence(sectionPosition, numOfSubmission)
        }
    }

    /**
     * Rebuilds the expand state before the base class stores the items. A null list leaves the map
     * empty.
     */
    override fun setList(items: List<AssignmentSubmission?>?) {
        // Reset State
        statusMap.clear()
        (items ?: emptyList()).filterNotNull().forEachIndexed { index, submission ->
            statusMap[index] = index == 0
        }
        super.setList(items)
    }


    // =========================================
    // Getters/Setters
    // =========================================

    override fun isSubmissionExpand(submissionIndex: Int): Boolean {
        // Indices that are not in the map read as collapsed.
        return statusMap[submissionIndex] ?: false
    }

    /**
     * Only indices already in the map toggle, and unknown ones return false. Section data is
     * rebuilt before child 0 of that section is notified, so the body row rebinds and applies its
     * new height.
     */
    override fun handleSubmissionSequenceClick(submissionIndex: Int): Boolean {
        statusMap[submissionIndex]?.let {
            statusMap[submissionIndex] = !it
            doRefactorSectionData()
            notifySectionChildChanged(submissionIndex, 0)
            return true
        }
        return false
    }

    /**
     * Update single submission item.
     */
    override fun updateById(submission: AssignmentSubmission?) {
        submission ?: return

        // Finds the position by equality with the stored items and returns early when the
        // submission is not present.
        val index = list.indexOf(submission)

        if (index < 0 || index >= list.size) {
            return
        }

        // Replaces the stored item with the passed instance and refreshes only its body row. The
        // index-keyed expand state is unchanged.
        list[index] = submission
        notifySectionChildChanged(index, 0)
    }

    // =========================================
    // Inner and Anonymous Classes
    // =========================================
    companion object {
        /**
         * Kept distinct from the body type 2001 and the unknown type 404.
         */
        private const val TYPE_SEQUENCE_HEADER = 2002
    }
}
