/*
 * Adapts the assignment-center list for students by remapping some item view types to the teacher
 * review type and by building its own section layout. Sections come from scanning the list for
 * items whose type marks a non-collapsible header. Each section counts the items between its
 * header and the next header, or the end of the list. Header and review view holders are created
 * and bound here, and every other type is passed to AssignmentCenterAdapter.
 */
package com.edmodo.app.page.todo.assignment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.ListItemSectionHeaderBinding
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.common.view.SectionHeaderViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.ui.uitableview.section.EdmSection

/**
 * Student side RecyclerView [RecyclerView.Adapter] for classes.
 */
class StudentClassTimelineAdapter(listener: TimelineItemViewHolder.TimelineItemViewHolderListener) : AssignmentCenterAdapter(listener) {

    override fun getItemViewType(position: Int, item: TimelineItem?): Int {
        // Assignment item types (2003, 2006) are shown as teacher review items (2009)
        return when (val itemViewType = super.getItemViewType(position, item)) {
            2003, 2006 -> {
                2009
            }
            else -> {
                itemViewType
            }
        }
    }

    /**
     * Example: six items with headers at indices 0 and 3 give sections of 3-0-1=2 and 6-3-1=2
     * items. Items before the first header fall into no section, and a list without headers yields
     * no sections.
     */
    override fun calculateSectionData(): MutableList<EdmSection> {
        val sectionList = ArrayList<EdmSection>()

        val headerPosition = ArrayList<Int>()

        val data = list
        data.forEachIndexed { index, item ->
            if ("NONCOLLAPSABLE_SECTION_HEADER" == item?.type) {
                headerPosition.add(index)
            }
        }
        for (i in headerPosition.indices) {
            // Only the last header counts through to the end of the list; every other header stops
            // at the next header's index.
            val counts: Int = if (headerPosition.size - 1 <= i) {
                data.size - headerPosition[i] - 1
            } else {
                headerPosition[i + 1] - headerPosition[i] - 1
            }
            val section = EdmSection(counts, true, false)
            sectionList.add(section)
        }

        return sectionList
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // section header
            2005 -> {
                val binding = ListItemSectionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SectionHeaderViewHolder(binding)
            }
            // teacher review item
            2009 -> {
                val view = ViewUtil.inflateView(TeacherReviewItemViewHolder.LAYOUT_ID, parent)
                // Review holders get the same listener the adapter was built with.
                TeacherReviewItemViewHolder(view, mListener)
            }
            else -> {
                super.onCreateItemViewHolder(parent, viewType)
            }
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header rows show only the item's month divider title; a null item leaves the holder
        // unbound.
        if (getItemViewType(position) == 2005) {
            val item = getItem(position)
            if (item != null) {
                (holder as SectionHeaderViewHolder).setData(item.monthDividerTitle.orEmpty())
            }
        } else {
            super.onBindItemViewHolder(holder, position)
        }
    }
}
