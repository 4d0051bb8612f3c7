/*
 * Lists a student's finished assignment and quiz items on top of StudentClassTimelineFragment,
 * which drives paging and display. Each page comes from TimelineService, limited to those two item
 * types, sorted descending and filtered to one group when mGroupId is positive. When the
 * planner-migration A/B check passes, the first page gets a planner footer and the empty view
 * turns into a planner tip with a tappable link. A review tracking event is sent on every resume.
 */
package com.edmodo.app.page.todo.assignment

import android.view.View
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.TimelineService
import com.edmodo.app.track.TrackAction
import com.edmodo.library.core.kotlin.applyArguments
import kotlin.jvm.JvmStatic

class StudentClassFinishedFragment : StudentClassTimelineFragment() {
    override fun onResume() {
        super.onResume()
        // Runs on each resume, so returning to this screen sends the event again.
        TrackAction.ActionAssignmentCenterReview().send()
    }

    override suspend fun getPageResult(page: Int): PageResult<TimelineItem> {
        val timelineService = OneAPI.getService<TimelineService>()
        // A group id of zero or less passes null for the group filter, so no single group is
        // requested.
        return timelineService.getTimelineList(
            page, "assignment,quiz", if (mGroupId > 0) mGroupId.toString() else null,
            null, null, null, null, true, "descending"
        )
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_completed_items_yet)
    }

    override suspend fun onDataAvailable(data: List<TimelineItem>, preData: List<TimelineItem>, isCache: Boolean, page: Int) {
        super.onDataAvailable(data, preData, isCache, page)
        // On the first page, append the planner entrance footer (item type 3001)
        if (page == 1 && ABTestUtils.isPlannerMigration()) {
            // The page check keeps the footer from being added again when later pages load.
            adapter.addFooterItem(3001, null)
        }
    }

    override fun initNoDataView(layout: View) {
        if (ABTestUtils.isPlannerMigration()) {
            // Looks views up from the fragment root rather than the passed layout; the safe calls
            // skip any view the layout lacks, and requireView throws if no view exists yet.
            requireView().findViewById<TextView>(R.id.textviewNoData)?.setText(R.string.label_visit_planner_tips)
            requireView().findViewById<TextView>(R.id.tvVisitPlanner)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvVisitPlanner)?.setText(R.string.label_visit_planner_links)
            requireView().findViewById<TextView>(R.id.tvVisitPlanner)?.setOnClickListener { onVisitPlannerItemClick() }
        } else {
            super.initNoDataView(layout)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(groupId: Long): StudentClassFinishedFragment {
            // The group id goes in under the "group_id" key as a plain Long.
            return StudentClassFinishedFragment().applyArguments { putLong("group_id", groupId) }
        }
    }
}
