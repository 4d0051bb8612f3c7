/*
 * Builds a flat RecyclerView list from one assignment and three groups of recipients: not graded,
 * graded and not turned in. Each group appears as a header, then its recipient rows, then an
 * optional "see more" row. setData rebuilds a private list of WrapperItem entries through
 * addSection and then refreshes the whole adapter. getItemViewType maps the eight item kinds onto
 * four view types, onCreateViewHolder creates the holder for each type, and onBindViewHolder casts
 * the holder according to the item kind. Clicks on recipient rows and on see-more rows go to the
 * AssignmentSubmissionsAdapterListener passed to the constructor.
 */
package com.edmodo.app.page.todo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ListItemSectionHeaderBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.assignments.AssignmentRecipient
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.common.view.SectionHeaderViewHolder
import com.edmodo.app.page.common.view.TextButtonPositiveViewHolder
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.ui.util.ImageUtil

/**
 * Adapter for the assignment submissions list.
 */
class AssignmentSubmissionsAdapter(private val mListener: AssignmentSubmissionsAdapterListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every row of the list, in display order, so an index here is the adapter position; only
     * setData changes it, by clearing and rebuilding it.
     */
    private val mWrapperItems = mutableListOf<WrapperItem>()

    override fun getItemCount(): Int {
        return mWrapperItems.size
    }

    /**
     * The three header kinds share one view type and the three load-more kinds share another,
     * because they differ only in the text and click action set at bind time; for example
     * GRADED_LOAD_MORE maps to TYPE_LOAD_MORE, which is 3.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mWrapperItems[position].type) {
            WrapperItem.Type.ASSIGNMENT -> TYPE_ASSIGNMENT
            WrapperItem.Type.NOT_GRADED_SECTION_HEADER,
            WrapperItem.Type.GRADED_SECTION_HEADER,
            WrapperItem.Type.NOT_TURNED_IN_SECTION_HEADER -> TYPE_SECTION_HEADER
            WrapperItem.Type.NOT_GRADED_LOAD_MORE,
            WrapperItem.Type.GRADED_LOAD_MORE,
            WrapperItem.Type.NOT_TURNED_IN_LOAD_MORE -> TYPE_LOAD_MORE
            WrapperItem.Type.ASSIGNMENT_RECIPIENT -> TYPE_ASSIGNMENT_RECIPIENT
        }
    }

    /**
     * An unexpected view type is logged rather than thrown, and an UnknownTypeViewHolder keeps the
     * list from crashing; getItemViewType never produces one, because its when covers every Type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ASSIGNMENT -> {
                val view = ViewUtil.inflateView(AssignmentViewHolder.LAYOUT_ID, parent)
                AssignmentViewHolder(view)
            }
            TYPE_SECTION_HEADER -> {
                val binding = ListItemSectionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SectionHeaderViewHolder(binding)
            }
            TYPE_LOAD_MORE -> {
                TextButtonPositiveViewHolder.inflate(parent)
            }
            TYPE_ASSIGNMENT_RECIPIENT -> {
                val view = ViewUtil.inflateView(AssignmentRecipientViewHolder.LAYOUT_ID, parent)
                AssignmentRecipientViewHolder(view, mListener)
            }
            else -> {
                val errorMessage = "${AssignmentSubmissionsAdapter::class.java.name} Invalid type: $viewType"
                ExceptionLogUtil.log(IllegalArgumentException(errorMessage))
                val unknownView = ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent)
                UnknownTypeViewHolder(unknownView)
            }
        }
    }

    /**
     * The casts rely on getItemViewType and onCreateViewHolder agreeing, so each item kind reaches
     * the holder class created for its view type; if a new kind is mapped inconsistently, a
     * ClassCastException follows here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val wrapperItem = mWrapperItems[position]
        when (wrapperItem.type) {
            WrapperItem.Type.ASSIGNMENT -> (holder as AssignmentViewHolder).setAssignment(wrapperItem.timelineItem)
            // The header text is formatted with the section's total count, not with the number of
            // rows loaded, so a section with 3 of 10 recipients loaded shows 10.
            WrapperItem.Type.NOT_GRADED_SECTION_HEADER,
            WrapperItem.Type.GRADED_SECTION_HEADER,
            WrapperItem.Type.NOT_TURNED_IN_SECTION_HEADER -> {
                (holder as SectionHeaderViewHolder).setSectionName(Edmodo.getStringById(wrapperItem.headerStringResId, wrapperItem.totalCount))
            }
            // Every load-more row shows the same "see more" label but calls a different listener
            // method, so the owner knows which section to load more of.
            WrapperItem.Type.NOT_GRADED_LOAD_MORE ->
                (holder as TextButtonPositiveViewHolder).setViews(R.string.see_more) { mListener.onNotGradedLoadMoreClick() }
            WrapperItem.Type.GRADED_LOAD_MORE ->
                (holder as TextButtonPositiveViewHolder).setViews(R.string.see_more) { mListener.onGradedLoadMoreClick() }
            WrapperItem.Type.NOT_TURNED_IN_LOAD_MORE ->
                (holder as TextButtonPositiveViewHolder).setViews(R.string.see_more) { mListener.onNotTurnedInLoadMoreClick() }
            WrapperItem.Type.ASSIGNMENT_RECIPIENT -> (holder as AssignmentRecipientViewHolder).setAssignmentRecipient(wrapperItem.assignmentRecipient)
        }
    }

    /**
     * Sets all data and refreshes the list.
     */
    fun setData(
        timelineItem: TimelineItem?,
        notGradedList: List<AssignmentRecipient>,
        notGradedTotalCount: Int,
        gradedList: List<AssignmentRecipient>,
        gradedTotalCount: Int,
        notTurnedInList: List<AssignmentRecipient>,
        notTurnedInTotalCount: Int
    ) {
        // We need to normalize each list to adhere to the semantics of the list.
        // This is what we want in the final list:
        //  - [ASSIGNMENT]
        //  - [NOT_GRADED_SECTION_HEADER]
        //  - [...]
        //  - [NOT_GRADED_LOAD_MORE]
        //  - [GRADED_SECTION_HEADER]
        //  - [...]
        //  - [GRADED_LOAD_MORE]
        //  - [NOT_TURNED_IN_SECTION_HEADER]
        //  - [...]
        //  - [NOT_TURNED_IN_LOAD_MORE]

        mWrapperItems.clear()
        // The assignment row is always first and is added even when timelineItem is null, in which
        // case AssignmentViewHolder is bound with null.
        mWrapperItems.add(WrapperItem(WrapperItem.Type.ASSIGNMENT, timelineItem))

        // Sections are appended in this fixed order, and each one adds its own header, rows and
        // optional load-more row, so the list always keeps the layout described above.
        addSection(
            WrapperItem.Type.NOT_GRADED_SECTION_HEADER,
            WrapperItem.Type.NOT_GRADED_LOAD_MORE,
            R.string.ready_to_grade_x,
            notGradedList,
            notGradedTotalCount
        )
        addSection(
            WrapperItem.Type.GRADED_SECTION_HEADER,
            WrapperItem.Type.GRADED_LOAD_MORE,
            R.string.graded_title,
            gradedList,
            gradedTotalCount
        )
        addSection(
            WrapperItem.Type.NOT_TURNED_IN_SECTION_HEADER,
            WrapperItem.Type.NOT_TURNED_IN_LOAD_MORE,
            R.string.not_turned_in,
            notTurnedInList,
            notTurnedInTotalCount
        )
        // The whole data set is reported as changed because the list was rebuilt from scratch and
        // no per-row differences are tracked.
        notifyDataSetChanged()
    }

    /**
     * Adds the given section [assignmentRecipients] to the adapter.
     *
     * It also adds the load more item as long as [assignmentRecipients]'s size is smaller than [totalRecipientCount].
     */
    private fun addSection(
        headerType: WrapperItem.Type,
        loadMoreType: WrapperItem.Type,
        headerStringResId: Int,
        assignmentRecipients: List<AssignmentRecipient>,
        totalRecipientCount: Int
    ) {
        val listSize = assignmentRecipients.size

        // An empty list adds nothing for the section, not even its header, even when
        // totalRecipientCount is positive.
        if (listSize > 0) {
            mWrapperItems.add(
                WrapperItem(
                    headerType,
                    headerStringResId = headerStringResId,
                    totalCount = totalRecipientCount
                )
            )

            // Each recipient becomes its own row, in the order the caller gave; duplicates in the
            // input produce duplicate rows.
            assignmentRecipients.forEach { assignmentRecipient ->
                mWrapperItems.add(
                    WrapperItem(
                        WrapperItem.Type.ASSIGNMENT_RECIPIENT,
                        assignmentRecipient = assignmentRecipient
                    )
                )
            }

            // For example, 5 loaded recipients with a total of 12 add the row; 12 of 12, or a
            // total lower than the number loaded, add none.
            if (listSize < totalRecipientCount) {
                // We show the "Load More" row if we have less loaded items than the total count numbers.
                mWrapperItems.add(WrapperItem(loadMoreType))
            }
        }
    }

    /**
     * Items to maintain types and sub-lists.
     */
    private class WrapperItem(
        var type: Type,
        var timelineItem: TimelineItem? = null,
        var headerStringResId: Int = 0,
        var assignmentRecipient: AssignmentRecipient? = null,
        var totalCount: Int = 0
    ) {

        /**
         * One enum covers every row kind; each WrapperItem sets only the fields its kind uses and
         * leaves the others at their defaults, null or 0.
         */
        enum class Type {
            ASSIGNMENT, NOT_GRADED_SECTION_HEADER, GRADED_SECTION_HEADER, NOT_TURNED_IN_SECTION_HEADER, ASSIGNMENT_RECIPIENT, NOT_GRADED_LOAD_MORE, GRADED_LOAD_MORE, NOT_TURNED_IN_LOAD_MORE
        }
    }

    /**
     * Interface for communication with view holders and owner.
     */
    interface AssignmentSubmissionsAdapterListener {

        /**
         * Receives the recipient bound to the clicked row at the time of the click, which is null
         * if that row was bound with null.
         */
        fun onSubmissionClick(assignmentRecipient: AssignmentRecipient?)

        /**
         * Called from the load-more row of the not-graded section.
         */
        fun onNotGradedLoadMoreClick()

        fun onGradedLoadMoreClick()

        fun onNotTurnedInLoadMoreClick()
    }

    /**
     * Shows the assignment details.
     */
    private class AssignmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Binds the shared timeline-item layout inflated from LAYOUT_ID; it is created once per
         * holder and reused on every bind.
         */
        private val mTimelineItemSharedContent: TimelineItemSharedContent

        init {
            mTimelineItemSharedContent = TimelineItemSharedContent(itemView)
        }

        fun setAssignment(timelineItem: TimelineItem?) {
            // Instructions (description) are not shown here.
            mTimelineItemSharedContent.setIfShowInstruction(false)
            mTimelineItemSharedContent.setTimelineItem(timelineItem)
        }

        companion object {

            val LAYOUT_ID = R.layout.timeline_item_shared_content
        }
    }

    /**
     * Shows the recipient submission details (if available) and delegates item click.
     */
    private class AssignmentRecipientViewHolder(itemView: View, listener: AssignmentSubmissionsAdapterListener) : RecyclerView.ViewHolder(itemView) {

        /**
         * Kept so that the single click listener set in init reports whichever recipient was bound
         * last, since holders are reused across rows.
         */
        private var mAssignmentRecipient: AssignmentRecipient? = null

        private val mAvatarImageView: ImageView
        private val mNameTextView: TextView
        private val mLateTextView: TextView

        init {
            mAvatarImageView = itemView.findViewById(R.id.imageViewAvatar)
            mNameTextView = itemView.findViewById(R.id.textViewName)
            mLateTextView = itemView.findViewById(R.id.textViewLate)
            // Registered once per holder; it reads mAssignmentRecipient when the click happens,
            // not when the listener is created.
            itemView.setOnClickListener { listener.onSubmissionClick(mAssignmentRecipient) }
        }

        fun setAssignmentRecipient(assignmentRecipient: AssignmentRecipient?) {
            mAssignmentRecipient = assignmentRecipient

            // When the recipient or its user is null, the avatar and name views are left
            // unchanged.
            assignmentRecipient?.recipient?.let {
                ImageUtil.loadUserAvatarImage(mAvatarImageView.context, it.smallAvatar, mAvatarImageView)
                mNameTextView.text = it.formalName
            }

            val assignmentSubmission = assignmentRecipient?.assignmentSubmission
            val assignment = assignmentRecipient?.assignment
            val dueAt = assignment?.dueAt
            val submittedAt = assignmentSubmission?.submittedAt
            // The late label shows only when both timestamps exist and the submission is strictly
            // after the due date; for example, a submission at 10:05 against a 10:00 deadline
            // shows it, while an equal time or a missing date hides it.
            if (submittedAt != null && dueAt != null && submittedAt.after(dueAt)) {
                mLateTextView.visibility = View.VISIBLE
            } else {
                mLateTextView.visibility = View.GONE
            }
        }

        companion object {

            val LAYOUT_ID = R.layout.assignment_recipient_item
        }
    }

    companion object {

        /**
         * The four view types must stay distinct, because onCreateViewHolder chooses the holder
         * class by these values alone.
         */
        private const val TYPE_ASSIGNMENT = 0
        private const val TYPE_SECTION_HEADER = 1
        private const val TYPE_ASSIGNMENT_RECIPIENT = 2
        private const val TYPE_LOAD_MORE = 3
    }
}
