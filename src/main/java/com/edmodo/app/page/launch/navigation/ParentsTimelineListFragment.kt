/*
 * Shared base for parent timeline lists, built on the assignment center timeline. The selected
 * stream source is read from the host activity each time it is needed. While there is no source,
 * refreshing only shows the loading view. When data arrives, the adapter's connect-other-student
 * view is shown for "group" sources and hidden otherwise, and then the base class handles the
 * data. Item clicks open the detail screen with the whole detail list, and the connect action
 * opens the add-child screen.
 */
package com.edmodo.app.page.launch.navigation

import android.os.Bundle
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.ParentStreamSource
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.launch.navigation.spinner.StreamSourceSelector
import com.edmodo.app.page.launch.navigation.view.ParentTimelineListAdapter
import com.edmodo.app.page.parents.AddChildActivity
import com.edmodo.app.page.stream.ParentStreamBannerClickListener
import com.edmodo.app.page.todo.TimelineDetailActivity
import com.edmodo.app.page.todo.calendar.TimelineAssignmentCenterFragment
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.ui.uitableview.EdmUITableView
import com.edmodo.library.ui.uitableview.section.EdmUITableViewAdapter
import com.edmodo.library.util.constant.Code

abstract class ParentsTimelineListFragment : TimelineAssignmentCenterFragment(), ParentStreamBannerClickListener {

    /**
     * Null when the activity is not a StreamSourceSelector or has nothing selected.
     */
    protected val streamSource: ParentStreamSource?
        get() = (activity as? StreamSourceSelector)?.getSelectedStreamSource()

    override fun getLayoutId(): Int = R.layout.grouped_fragment_with_viewstates

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tableView = requireView().findViewById<EdmUITableView>(R.id.uiTableView)
        // Hands the base class's adapter to the table view in this layout.
        tableView.adapter = adapter as EdmUITableViewAdapter<*>?
    }

    override fun refreshData() {
        if (streamSource == null) {
            showLoadingView()
        } else {
            super.refreshData()
        }
    }

    /**
     * Supplies no extra items to the base class's loading.
     */
    override suspend fun getOtherListItems() = null

    override suspend fun onDataAvailable(data: List<TimelineItem>, preData: List<TimelineItem>, isCache: Boolean, page: Int) {
        // With no source, the connect view is left as it was.
        if (streamSource != null) {
            if ("group" == streamSource?.streamSourceType) {
                (adapter as ParentTimelineListAdapter).showConnectOtherStudentView()
            } else {
                (adapter as ParentTimelineListAdapter).hideConnectOtherStudentView()
            }
        }

        // The connect view is set before the base class processes the data.
        super.onDataAvailable(data, preData, isCache, page)
    }

    override fun onTimelineItemClick(timelineItem: TimelineItem?, detailTitle: String?) {
        // The detail screen gets the full list plus the clicked item's position in it; indexOf
        // gives -1 if the item is absent.
        val detailItemList = timelineItemsForDetail
        ActivityUtil.startActivityForResult(this, TimelineDetailActivity.createIntent(
                detailItemList, detailItemList.indexOf(timelineItem), detailTitle, streamSource),
                Code.TIMELINE_ITEM_VIEW)
    }

    override fun onConnectStudentClicked() {
        ActivityUtil.startActivity(this, AddChildActivity.createIntent(false))
    }
}
