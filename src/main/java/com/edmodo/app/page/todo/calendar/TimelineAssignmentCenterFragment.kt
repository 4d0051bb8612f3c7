/*
 * Base of the student to-do and finished lists and the parent timeline lists: one table of two
 * sections built from three queries the subclasses supply. Page 1 reads every page of the first
 * section (the collapsable top section, closed by a footer that counts the other list), the count
 * of the other list (getOtherListItems, read from its total) and the first page of the second
 * section; later pages read further pages of the second section. Second-section items are grouped
 * under month dividers by getSortDate; once every page is in and nothing lies beyond the top
 * section, the list ends with the "that's all for now" row.
 */
package com.edmodo.app.page.todo.calendar

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.todo.assignment.AssignmentCenterAdapter
import com.edmodo.app.page.todo.assignment.DueSectionFooterViewHolder
import com.edmodo.app.page.todo.assignment.TimelineItemViewHolder
import com.edmodo.app.util.DateUtil
import java.util.Date

abstract class TimelineAssignmentCenterFragment :
    BasePagedFragment<Parcelable, TimelineItem, AssignmentCenterAdapter>(),
    TimelineItemViewHolder.TimelineItemViewHolderListener {

    /**
     * Handed to the adapter in onViewCreated, so it may be set before the fragment is attached.
     */
    private var mFooterListener: DueSectionFooterViewHolder.PlannerTopSectionFooterListener? = null

    /**
     * Counts taken from the last page-1 load; the adapter shows them in the top header and footer.
     */
    private var mNumOfItemsInTopSection = 0
    private var mNumOfItemsInTheOtherList = 0

    /**
     * The timeline items shown, in list order and without the section rows, for the detail pager.
     */
    val timelineItemsForDetail: List<TimelineItem>
        get() = adapter.list.filterNotNull().filter { it.type !in SECTION_ROW_TYPES }

    fun setFooterListener(listener: DueSectionFooterViewHolder.PlannerTopSectionFooterListener?) {
        mFooterListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Footer holders read the listener when they are created, so it is set before any data.
        adapter.setFooterListener(mFooterListener)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The list the top section's footer counts (e.g. the finished items under the to-do list);
     * only its total is used. Null counts as 0.
     */
    protected abstract suspend fun getOtherListItems(): PageResult<TimelineItem>?

    protected abstract suspend fun getFirstSectionItems(page: Int): PageResult<TimelineItem>?

    protected abstract suspend fun getSecondSectionItems(page: Int): PageResult<TimelineItem>?

    /**
     * The date an item is filed under in the second section's month dividers.
     */
    protected abstract fun getSortDate(timelineItem: TimelineItem?): Date?

    override suspend fun getPageResult(page: Int): PageResult<TimelineItem>? {
        if (page > 1) {
            return getSecondSectionItems(page)
        }
        val firstSection = ArrayList<TimelineItem>()
        var firstPage = 1
        while (true) {
            val result = getFirstSectionItems(firstPage) ?: break
            firstSection.addAll(result.data.orEmpty())
            if (result.isAllPageLoaded(firstPage)) break
            firstPage++
        }
        val otherCount = getOtherListItems()?.total ?: 0
        val secondSection = getSecondSectionItems(1)
        mNumOfItemsInTopSection = firstSection.size
        mNumOfItemsInTheOtherList = otherCount
        val secondItems = secondSection?.data.orEmpty()
        // Nothing in either section: an empty page, so the no-data view shows.
        if (firstSection.isEmpty() && secondItems.isEmpty()) {
            return PageResult(emptyList(), 0, 1)
        }
        val rows = ArrayList<TimelineItem>()
        rows.add(TimelineItem(TYPE_TOP_HEADER))
        rows.addAll(firstSection)
        rows.add(TimelineItem(TYPE_TOP_FOOTER))
        rows.addAll(secondItems)
        return PageResult(rows, secondSection?.total ?: 0, secondSection?.pageCount ?: 1)
    }

    /**
     * Puts a month divider before each second-section item whose month differs from the item
     * before it (the last item of the earlier pages for the first item of a later page).
     */
    override suspend fun modifyData(
        data: List<TimelineItem>,
        preData: List<TimelineItem>,
        showingData: List<TimelineItem>,
        isCache: Boolean,
        page: Int
    ): List<TimelineItem> {
        val rows = ArrayList<TimelineItem>()
        var inSecondSection = page > 1
        var lastMonth: String? = if (page > 1) {
            preData.lastOrNull { it.type !in SECTION_ROW_TYPES }?.let { monthTitle(getSortDate(it)) }
        } else {
            null
        }
        for (item in data) {
            if (!inSecondSection) {
                rows.add(item)
                if (item.type == TYPE_TOP_FOOTER) inSecondSection = true
                continue
            }
            val month = monthTitle(getSortDate(item))
            if (month != lastMonth) {
                rows.add(TimelineItem(TYPE_MONTH_HEADER).apply { monthDividerTitle = month })
                lastMonth = month
            }
            rows.add(item)
        }
        return rows
    }

    override suspend fun onDataAvailable(data: List<TimelineItem>, preData: List<TimelineItem>, isCache: Boolean, page: Int) {
        adapter.setNumOfItemsInTopSection(mNumOfItemsInTopSection)
        adapter.setNumOfItemsInTheOtherList(mNumOfItemsInTheOtherList)
        adapter.hideAllForNowView()
        super.onDataAvailable(data, preData, isCache, page)
    }

    override suspend fun checkEndOfList(pageData: PageResult<TimelineItem>?, checkNoData: Boolean) {
        super.checkEndOfList(pageData, checkNoData)
        if (isAllDataLoaded && adapter.listSize > 0 && adapter.list.none { it?.type == TYPE_MONTH_HEADER }) {
            // Nothing beyond the top section: the list ends with the "that's all for now" row.
            adapter.showAllForNowView()
        }
    }

    private fun monthTitle(date: Date?): String = DateUtil.getDateByFormat(date, "MMMM yyyy")

    companion object {
        private const val TYPE_TOP_HEADER = "COLLAPSABLE_SECTION_HEADER"
        private const val TYPE_TOP_FOOTER = "COLLAPSABLE_SECTION_FOOTER"
        private const val TYPE_MONTH_HEADER = "NONCOLLAPSABLE_SECTION_HEADER"
        private val SECTION_ROW_TYPES = setOf(TYPE_TOP_HEADER, TYPE_TOP_FOOTER, TYPE_MONTH_HEADER, "EMPTY_MESSAGE")
    }
}
