/*
 * Shows a paged list of timeline items for one group and sends clicks on an item or the planner
 * link to other screens. The layout depends on the planner migration flag. The adapter from
 * createAdapter is attached to the table view once the view exists. The group id is read in
 * onCreate, from saved state if there is any and otherwise from the arguments, and it is written
 * back in onSaveInstanceState. Subclasses use it to filter queries, and the planner link passes it
 * on.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.edmodo.app.page.todo.calendar.PlannerCalendarActivity
import com.edmodo.app.track.TrackPlannerCalendar
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.ui.uitableview.EdmUITableView
import com.edmodo.library.ui.uitableview.section.EdmUITableViewAdapter
import com.edmodo.library.util.constant.Code

abstract class StudentClassTimelineFragment : BasePagedFragment<Parcelable, TimelineItem, StudentClassTimelineAdapter>(), TimelineItemViewHolder.TimelineItemViewHolderListener {

    /**
     * Stays 0 when neither saved state nor the arguments hold "group_id", because getLong falls
     * back to 0.
     */
    protected var mGroupId: Long = 0

    override fun getLayoutId(): Int {
        return if (ABTestUtils.isPlannerMigration()) {
            R.layout.fragment_student_timeline
        } else {
            R.layout.grouped_fragment_with_viewstates
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is looked up in whichever layout getLayoutId picked, so both layouts must
        // contain R.id.uiTableView, or assigning the adapter fails.
        requireView().findViewById<EdmUITableView>(R.id.uiTableView).adapter = this.adapter as EdmUITableViewAdapter<*>?
    }

    override fun createAdapter(): StudentClassTimelineAdapter {
        return StudentClassTimelineAdapter(this)
    }

    override fun getItemDecoration(): EdmodoDividerItemDecoration? {
        return EdmodoDividerItemDecoration(context, LinearLayoutManager.VERTICAL)
    }

    override fun onTimelineItemClick(timelineItem: TimelineItem?, detailTitle: String?) {
        // The detail screen is started through the parent fragment with request code 1800, so the
        // parent fragment receives the result rather than this fragment.
        ActivityUtil.startActivityForResult(parentFragment, TimelineItemDetailActivity.createIntent(timelineItem), Code.TIMELINE_ITEM_VIEW)
    }

    override fun onVisitPlannerItemClick() {
        TrackPlannerCalendar.VisitPlannerByWhatsDueList().send(null)
        // The tracking event is sent before the planner opens. The group id goes in as a string,
        // so a missing id arrives as "0".
        ActivityUtil.startActivity(this, PlannerCalendarActivity.createIntent(mGroupId.toString(), 0, -1L))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored id overrides the "group_id" argument from newInstance, so the id survives
        // recreation.
        val bundle = savedInstanceState ?: arguments
        bundle?.let {
            mGroupId = it.getLong("group_id")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("group_id", mGroupId)
        super.onSaveInstanceState(outState)
    }


}
