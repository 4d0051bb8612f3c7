/*
 * Shows the teacher's already-reviewed timeline items as a paged list, fetched with the base
 * fragment's type and group filters. After the view is created, a swipe callback built for the
 * reviewed state is attached to the list, so a swipe asks the adapter to move the item back out of
 * the reviewed state. On the first page, when the planner flag is on, a footer is added after the
 * base class has processed the data.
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
import com.edmodo.library.core.kotlin.applyArguments

class TeacherReviewedFragment : TeacherReviewBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(groupId: Long): TeacherReviewedFragment = TeacherReviewedFragment().applyArguments {
            // Stored under "group_id" in the arguments.
            putLong("group_id", groupId)
        }
    }

    override fun onResume() {
        super.onResume()
        TrackAction.ActionAssignmentCenterReview().send()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val itemTouchHelper = ItemTouchHelper(
            TeacherReviewTouchHelperCallback(
                view.context,
                adapter as? TeacherReviewTouchHelperCallback.ItemTouchHelperListener,
                true
            )
        )
        itemTouchHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerView))
    }

    override fun getNoDataString(): String = getString(R.string.no_reviewed_items_yet)

    override suspend fun getPageResult(page: Int): PageResult<TimelineItem> {
        // Types are joined with commas; an empty list falls back to "assignment,quiz". Group ids
        // such as [12, 34] become "12,34", and an empty list is sent as null.
        return (OneAPI.service as TimelineService).getTimelineList(
            page,
            mTypes.joinToString(",", "", "")
                .takeIf { it.isNotEmpty() } ?: "assignment,quiz",
            mGroupIds.joinToString(",", "", "")
                .takeIf { it.isNotEmpty() },
            reviewed = true,
            sortDirection = "descending"
        )
    }

    override suspend fun onDataAvailable(
        data: List<TimelineItem>,
        preData: List<TimelineItem>,
        isCache: Boolean,
        page: Int
    ) {
        // Runs first, so the footer is added after the base class has handled the page.
        super.onDataAvailable(data, preData, isCache, page)
        if (page == 1 && ABTestUtils.isPlannerMigration()) {
            // Footer item of view type 3001 on the first page.
            (adapter as TeacherReviewAdapter).addFooterItem(3001, null)
        }
    }
}
