/*
 * Lists assignment timeline items one page at a time so the user can pick one, then opens that
 * item's detail screen with the attachments this fragment was created with. newInstance stores the
 * attachments in the arguments, and onCreate reads them back into mAttachments, so they are ready
 * before any click. The base class calls getPageResult for each page and fills the adapter. A
 * click launches the detail activity for a result and then finishes.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle
import android.os.Parcelable

import com.edmodo.androidlibrary.R
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.fragment
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.TimelineService
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.getParcelableList
import com.edmodo.library.core.kotlin.putParcelableList
import com.edmodo.library.util.constant.Code

class SelectAssignmentFragment : BasePagedFragment<Parcelable, TimelineItem, AssignmentCenterAdapter>(),
    TimelineItemViewHolder.TimelineItemViewHolderListener {

    companion object {
        @JvmStatic
        fun newInstance(attachments: List<Attachable>?) = SelectAssignmentFragment().applyArguments {
            // Uses the same "attachments" key that onCreate reads; a null list is passed through
            // as is.
            putParcelableList("attachments", attachments)
        }
    }

    /**
     * Stays null when no attachments were given, and is then handed unchanged to the detail
     * intent.
     */
    private var mAttachments: List<Attachable>? = null

    override fun getTitle(): String {
        return getString(R.string.select_assignment)
    }

    override fun getLayoutId(): Int {
        return R.layout.list_fragment_with_viewstates
    }

    override fun createAdapter(): AssignmentCenterAdapter {
        // The true flag and the fragment are passed to the shared adapter; the override below
        // changes only the row type.
        return object : AssignmentCenterAdapter(fragment, true) {
            override fun getItemViewType(position: Int, item: TimelineItem?): Int {
                // Every row gets the same view type whatever the item is, so the list shows a
                // single row layout.
                return 2006
            }
        }
    }

    override suspend fun getPageResult(page: Int): PageResult<TimelineItem> {
        // Students get newest first and non-students oldest first; the student query also depends
        // on the A/B flag.
        return if (AppSession.isStudent()) {
            if (ABTestUtils.isEnableAllowResubmitAssignment()) {
                OneAPI.getService<TimelineService>().getTimelineList(page, "assignment", null, null, null, null, null, null, "descending",
                    null, null, false, true)
            } else OneAPI.getService<TimelineService>().getTimelineList(page, "assignment", null, null, null, null, null, false, "descending")
        } else {
            OneAPI.getService<TimelineService>().getTimelineList(page, "assignment", null, null, null, null, null, null, "ascending")
        }
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_assignments_yet)
    }

    override fun onTimelineItemClick(timelineItem: TimelineItem?, detailTitle: String?) {
        // A null item is ignored, so nothing is launched and the screen stays open.
        timelineItem ?: return
        ActivityUtil.startActivityForResult(
            this,
            TimelineItemDetailActivity.createIntent(timelineItem, mAttachments),
            Code.TIMELINE_ITEM_VIEW
        )

        // Runs straight after the launch, so going back from the detail screen does not return to
        // this list.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            mAttachments = getParcelableList("attachments")
        }
    }
}
