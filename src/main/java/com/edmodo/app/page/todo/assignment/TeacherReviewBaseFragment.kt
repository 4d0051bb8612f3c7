/*
 * Base of the teacher's Review and Reviewed pages of the assignment centre: a paged list of
 * assignments and quizzes in a TeacherReviewAdapter, filtered by item type and class. The class
 * filter starts as the page's own class (group_id argument, 0 = all classes); the filter button
 * opens TimelineFilterActivity, whose result (ids 0 = assignments, 1 = quizzes, any other id a
 * class) replaces both filters and reloads the list. Subclasses read mTypes and mGroupIds when they
 * fetch a page; empty lists mean no restriction. A tap on an item opens its detail page for the
 * hosting tab fragment's result (request 1800).
 */
package com.edmodo.app.page.todo.assignment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import com.edmodo.androidlibrary.R
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.todo.TimelineFilterActivity
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.edmodo.app.page.todo.calendar.PlannerCalendarActivity
import com.edmodo.app.track.TrackPlannerCalendar
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.util.constant.Code

abstract class TeacherReviewBaseFragment :
    BasePagedFragment<Parcelable, TimelineItem, AssignmentCenterAdapter>(),
    TimelineItemViewHolder.TimelineItemViewHolderListener {

    /**
     * Item types to fetch ("assignment", "quiz"); empty means both.
     */
    protected var mTypes: List<String> = emptyList()

    /**
     * Classes to fetch items of; empty means all.
     */
    protected var mGroupIds: List<Long> = emptyList()

    /**
     * The ids last chosen in the filter screen, handed back to it as its selection; null until
     * the filter was used.
     */
    private var mFilterIds: List<Long>? = null

    override fun getLayoutId() = if (ABTestUtils.isPlannerMigration()) {
        R.layout.fragment_teacher_review_with_planner
    } else {
        R.layout.fragment_teacher_review
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val groupId = arguments?.getLong("group_id") ?: 0L
        mGroupIds = if (groupId > 0L) listOf(groupId) else emptyList()
        savedInstanceState?.getLongArray(EXTRA_FILTER_IDS)?.let { applyFilterIds(it.toList()) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mFilterIds?.let { outState.putLongArray(EXTRA_FILTER_IDS, it.toLongArray()) }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button?>(R.id.filterButton)?.setOnClickListener {
            ActivityUtil.startActivityForResult(
                this,
                TimelineFilterActivity.createIntent(false, mFilterIds ?: (listOf(0L, 1L) + mGroupIds)),
                REQUEST_FILTER
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_FILTER) {
            if (resultCode == Activity.RESULT_OK) {
                @Suppress("UNCHECKED_CAST")
                val filter = data?.getSerializableExtra("filter") as? Map<Long, Boolean>
                if (filter != null) {
                    applyFilterIds(filter.filterValues { it }.keys.toList())
                    refreshData()
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Example: [1, 42, 57] fetches only quizzes of classes 42 and 57.
     */
    private fun applyFilterIds(ids: List<Long>) {
        mFilterIds = ids
        mTypes = ids.mapNotNull {
            when (it) {
                TYPE_ID_ASSIGNMENT -> "assignment"
                TYPE_ID_QUIZ -> "quiz"
                else -> null
            }
        }
        mGroupIds = ids.filter { it != TYPE_ID_ASSIGNMENT && it != TYPE_ID_QUIZ }
    }

    override fun createAdapter(): AssignmentCenterAdapter = TeacherReviewAdapter(this)

    override fun onTimelineItemClick(timelineItem: TimelineItem?, detailTitle: String?) {
        // The tab fragment hosting this page refreshes its pages on the detail page's result.
        ActivityUtil.startActivityForResult(
            parentFragment ?: this,
            TimelineItemDetailActivity.createIntent(timelineItem),
            Code.TIMELINE_ITEM_VIEW
        )
    }

    override fun onVisitPlannerItemClick() {
        TrackPlannerCalendar.VisitPlannerByWhatsDueList().send(null)
        ActivityUtil.startActivity(
            this,
            PlannerCalendarActivity.createIntent(mGroupIds.firstOrNull()?.toString() ?: "0", 0, -1L)
        )
    }

    companion object {
        private const val REQUEST_FILTER = 1802
        private const val EXTRA_FILTER_IDS = "filter_ids"
        private const val TYPE_ID_ASSIGNMENT = 0L
        private const val TYPE_ID_QUIZ = 1L
    }
}
