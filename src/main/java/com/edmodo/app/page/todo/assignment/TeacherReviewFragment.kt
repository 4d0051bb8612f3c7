/*
 * Lists assignments and quizzes for a teacher to review, loading them page by page from the
 * timeline service in ascending order and placing week-relative section headers ahead of the
 * items. The headers already inserted are kept in mSectionHeaders, which lasts across pages so
 * each header appears once. That set is cleared on refresh and saved and restored with the
 * instance state. After the view is created, swipe handling is attached to the list. When the
 * planner test is on, the first page also gets a footer.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.TimelineService
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.DateUtil
import com.edmodo.library.core.kotlin.applyArguments

class TeacherReviewFragment : TeacherReviewBaseFragment() {

    /**
     * Insertion-ordered set of header titles already emitted; modifyData reads and adds to it, and
     * it persists across pages and recreation.
     */
    private var mSectionHeaders: MutableSet<String> = LinkedHashSet()

    override fun onResume() {
        super.onResume()
        TrackAction.ActionAssignmentCenterReview().send()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is passed as the listener only if it implements ItemTouchHelperListener,
        // otherwise null.
        val callback = TeacherReviewTouchHelperCallback(
            view.context,
            adapter as? TeacherReviewTouchHelperCallback.ItemTouchHelperListener,
            false
        )
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerView))
    }

    override fun refreshData() {
        super.refreshData()
        // Without clearing, reloaded data would get no headers, because every title would still
        // count as already shown.
        mSectionHeaders.clear()
    }

    override suspend fun getPageResult(page: Int): PageResult<TimelineItem> {
        // An empty type filter falls back to both assignments and quizzes; an empty group list is
        // sent as null rather than an empty string.
        val types = mTypes.joinToString(",").ifEmpty {
            "assignment,quiz"
        }
        val groupIds = mGroupIds.joinToString(",").ifEmpty { null }
        return OneAPI.getService<TimelineService>().getTimelineList(
            page,
            types,
            groupIds,
            null,
            null,
            true,
            null,
            null,
            "ascending"
        )
    }

    override suspend fun modifyData(
        data: List<TimelineItem>,
        preData: List<TimelineItem>,
        showingData: List<TimelineItem>,
        isCache: Boolean,
        page: Int
    ): MutableList<TimelineItem> {
        // The fold copies items in order and inserts a header item before the first dated item of
        // each unseen section. For example, with items late, late, this week, the result is Late
        // header, item, item, This week header, item. Items with no date get no header.
        val result = super.modifyData(data, preData, showingData, isCache, page).asSequence().fold(
            mutableListOf<TimelineItem>()
        ) { items, current ->
            val currentWeekEndDate = DateUtil.getCurrentWeekEndDate()
            val afterNextWeekEndDate = DateUtil.addDays(currentWeekEndDate, 7)
            current.date?.let {
                // The checks run from the latest range down. An item due 10 days after this week
                // ends is "after next week", one due 3 days after is "next week", one already past
                // is "late", and anything else is "this week".
                val sectionHeader = when {
                    afterNextWeekEndDate?.before(it) == true -> getString(R.string.after_next_week)
                    currentWeekEndDate.before(it) -> getString(R.string.next_week)
                    DateUtil.isBeforeCurrentDate(it) -> getString(R.string.late)
                    else -> getString(R.string.this_week)
                }
                // A header already emitted on an earlier page is skipped, so a section spanning
                // pages keeps a single header.
                if (!mSectionHeaders.contains(sectionHeader)) {
                    mSectionHeaders.add(sectionHeader)
                    TimelineItem("NONCOLLAPSABLE_SECTION_HEADER").apply {
                        monthDividerTitle = sectionHeader
                        items.add(this)
                    }
                }
            }
            items.add(current)
            items
        }
        return result
    }

    override suspend fun onDataAvailable(
        data: List<TimelineItem>,
        preData: List<TimelineItem>,
        isCache: Boolean,
        page: Int
    ) {
        super.onDataAvailable(data, preData, isCache, page)
        // The footer is added only on the first page, so it is not added again as more pages load.
        if (page == 1 && ABTestUtils.isPlannerMigration()) {
            // Footer view type of the weekly planner entrance.
            (adapter as TeacherReviewAdapter).addFooterItem(3001, null)
        }
    }

    override fun getNoDataString() = getString(R.string.caught_up)

    override fun getNoDataDescription() = getString(R.string.caught_up_tip)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.apply {
            // Headers come from saved state on recreation, otherwise from arguments; newInstance
            // sets no section array, so a fresh fragment starts empty.
            mSectionHeaders = getStringArray(EXTRA_SECTION_STRINGS)?.toMutableSet() ?: LinkedHashSet()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putStringArray(EXTRA_SECTION_STRINGS, mSectionHeaders.toTypedArray())
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val EXTRA_SECTION_STRINGS = "section"

        @JvmStatic
        fun newInstance(groupId: Long) = TeacherReviewFragment().applyArguments {
            putLong("group_id", groupId)
        }
    }
}
