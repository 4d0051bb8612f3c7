/*
 * Turns the assignment timeline list into a teacher review list grouped under non-collapsible
 * section headers, with swipe support. calculateSectionData scans the item types to split the list
 * into sections. The create and bind overrides handle the header and review-item view types and
 * pass every other type to AssignmentCenterAdapter. onItemDismiss responds to a swipe by sending
 * the reviewed flag to the server and removing the row.
 */
package com.edmodo.app.page.todo.assignment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.ListItemSectionHeaderBinding
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.page.common.view.SectionHeaderViewHolder
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.AssignmentsService
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.ui.uitableview.section.EdmSection

class TeacherReviewAdapter(
    listener: TimelineItemViewHolder.TimelineItemViewHolderListener
) : AssignmentCenterAdapter(listener), TeacherReviewTouchHelperCallback.ItemTouchHelperListener {

    override fun calculateSectionData(): MutableList<EdmSection> {

        val result = mutableListOf<EdmSection>()
        val sectionList = mutableListOf<Int>()
        val list = list
        val size = list.size
        // Records the index of every header, so each section's bounds can be computed from the
        // neighbouring headers.
        for (i in 0 until size) {
            val item = list[i]?.type
            if ("NONCOLLAPSABLE_SECTION_HEADER" == item) {
                sectionList.add(i)
            }
        }

        val sectionSize = sectionList.size
        for (i in 0 until sectionSize) {
            // a section holds the items between its header and the next header (or the end of the list)
            val itemCount = if (sectionList.size - 1 <= i) {
                list.size - sectionList[i] - 1
            } else {
                sectionList[i + 1] - sectionList[i] - 1
            }
            result.add(
                EdmSection(
                    itemCount,
                    true,
                    false
                )
            )
        }

        return result
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // View type 2008 builds the review row, which receives mListener; 2005 builds a
            // section header from its binding.
            2008 -> {
                TeacherReviewItemViewHolder(
                    parent.inflate(TeacherReviewItemViewHolder.LAYOUT_ID),
                    mListener
                )
            }
            2005 -> {
                SectionHeaderViewHolder(
                    ListItemSectionHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> super.onCreateItemViewHolder(parent, viewType)
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == 2005) {
            // Header rows show the item's monthDividerTitle; a null item, or a holder of another
            // type, is skipped.
            getItem(position)?.let {
                (holder as? SectionHeaderViewHolder)?.setData(it.monthDividerTitle.orEmpty())
            }
        } else {
            super.onBindItemViewHolder(holder, position)
        }
    }

    override fun onItemDismiss(position: Int, ifMarkAsReviewed: Boolean) {

        val timelineContent = getItem(position)?.content
        // Only assignments and quizzes reach the server, each through its own update call that
        // carries the reviewed flag; any other content is only removed locally.
        if (timelineContent is Assignment) {
            launchIO {
                (OneAPI.getService() as AssignmentsService).updateAssignmentStatus(
                    timelineContent.id,
                    null,
                    null,
                    ifMarkAsReviewed
                )
            }
        } else if (timelineContent is Quiz) {
            launchIO { OneAPI.getService().updateQuiz(timelineContent.id, ifMarkAsReviewed) }
        }
        // The row is removed at once, without waiting for the background request to finish.
        remove(position)
    }
}
