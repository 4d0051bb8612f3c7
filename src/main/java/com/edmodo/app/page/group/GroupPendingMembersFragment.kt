/*
 * Shows a paged list of pending membership requests for one group and lets the user approve or
 * decline them one at a time or in bulk. The group membership restored in onCreate supplies the
 * class id that getPageResult sends when fetching pending members 20 per page, and modifyData puts
 * a control row at the top of a non-empty first page. Each action calls the approve or delete
 * endpoint, marks the affected rows in the adapter, sets result 515, waits two seconds, then drops
 * the rows and reloads. refreshData clears the adapter's selection, while
 * refreshWithoutClearingSelectedStatus reloads and keeps it.
 */
package com.edmodo.app.page.group

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.group.view.GroupPendingMembersAdapter
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.uitableview.EdmUITableView
import com.edmodo.library.ui.uitableview.section.EdmUITableViewAdapter
import com.edmodo.library.util.constant.Code
import kotlinx.coroutines.delay

class GroupPendingMembersFragment : BasePagedFragment<Parcelable, GroupMembership, GroupPendingMembersAdapter>(), GroupPendingMembersAdapter.GroupPendingMemberListener {

    /**
     * Group context for the list; while null, getPageResult passes a null classId.
     */
    private var groupMembership: GroupMembership? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState ?: arguments)?.let {
            // Saved state wins over arguments, so a recreated fragment reads the value that
            // onSaveInstanceState stored under the same key.
            groupMembership = CacheHelper.getParcelCache(it, "group_membership")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<EdmUITableView>(R.id.uiTableView).adapter = adapter as EdmUITableViewAdapter<*>
        // Starting at zero sets both button labels to a count of 0, hides the bottom bar and
        // removes the list's bottom padding until something is selected.
        onSelectedCountChanged(0)

        requireView().findViewById<AppCompatButton>(R.id.btnDeclineAll).setOnClickListener(2000) {
            onDeclineAllClick()
        }

        requireView().findViewById<AppCompatButton>(R.id.btnApproveAll).setOnClickListener(2000) {
            onApprovalAllClick()
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written under the key that onCreate and newInstance also use, so all three must stay in
        // step.
        CacheHelper.putParcelCache(outState, this, "group_membership", groupMembership)
        super.onSaveInstanceState(outState)
    }

    override fun createAdapter(): GroupPendingMembersAdapter {
        return GroupPendingMembersAdapter(this)
    }

    /**
     * Reloads through the base class and then empties the selection; actions that must keep the
     * selection call refreshWithoutClearingSelectedStatus instead.
     */
    override fun refreshData() {
        super.refreshData()

        (adapter as GroupPendingMembersAdapter).clearSelectedMembers()
    }

    override suspend fun getPageResult(page: Int): PageResult<GroupMembership>? {
        return OneAPI.service.getGroupMemberships(
                page = page,
                groupIds = groupMembership?.classId?.toString(),
                type = "pending_member",
                perPage = 20
        )
    }

    /**
     * Only page 1 is changed, and only when it has items. For example, a first page of 3 requests
     * becomes 4 items with the control entry at index 0, while later pages and an empty first page
     * pass through unchanged.
     */
    override suspend fun modifyData(data: List<GroupMembership>, preData: List<GroupMembership>, showingData: List<GroupMembership>, isCache: Boolean, page: Int): List<GroupMembership> {
        var modifiedData: List<GroupMembership> = data
        if (page == 1) {
            data.let {
                if (it.isNotEmpty()) {
                    //Add a header to show the bulk approval operations.
                    val controlMember = GroupMembership(0L, "pending_member_control", null, false)
                    val newData = it.toMutableList()
                    newData.add(0, controlMember)
                    modifiedData = newData
                }

            }
        }
        return super.modifyData(modifiedData, preData, showingData, isCache, page)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_group_pending_members
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_requests_yet)
    }

    /**
     * Labels show the current count. With 3 selected, both buttons are formatted with 3 and the
     * bottom bar is shown; at 0 it is hidden.
     */
    override fun onSelectedCountChanged(selectedCount: Int) {
        requireView().findViewById<AppCompatButton>(R.id.btnDeclineAll)?.let {
            it.text =getString(R.string.decline_with_count, selectedCount)
        }

        requireView().findViewById<AppCompatButton>(R.id.btnApproveAll)?.let {
            it.text =getString(R.string.approve_with_count, selectedCount)
        }

        if (selectedCount > 0) {


            requireView().findViewById<ConstraintLayout>(R.id.llBottomController)?.let {
                it.visibility = View.VISIBLE
            }

            // While the bar is visible, the list gets bottom padding equal to this dimension; the
            // comparison skips setPadding when the padding already matches.
            val height = resources.getDimension(R.dimen.guide_spacing_72).toInt()
            if (requireView().findViewById<EdmUITableView>(R.id.uiTableView).paddingBottom != height) {
                requireView().findViewById<EdmUITableView>(R.id.uiTableView)
                    .setPadding(0, 0, 0, height)
            }

        } else {
            requireView().findViewById<ConstraintLayout>(R.id.llBottomController)?.let {
                it.visibility = View.GONE
            }

            if (requireView().findViewById<EdmUITableView>(R.id.uiTableView).paddingBottom != 0) {
                requireView().findViewById<EdmUITableView>(R.id.uiTableView)
                    .setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * If the approval call throws, none of the later steps run. On success the row at position is
     * marked approved, kept on screen for 2000 ms, then removed, and the list reloads without
     * losing the selection.
     */
    override fun onAcceptClick(pendingMember: GroupMembership, position: Int) {
        launchUI {
            withIO {
                OneAPI.service.approveGroupPendingMember(pendingMember.id)
            }
            (adapter as GroupPendingMembersAdapter).updatePendingMemberStatus(pendingMember, true, position)
            setResult(Code.GROUP_MEMBER_ADD)
            delay(2000)
            (adapter as GroupPendingMembersAdapter).remove(pendingMember)
            refreshWithoutClearingSelectedStatus()
        }
    }

    /**
     * Same flow as onAcceptClick, but it calls the delete endpoint and marks the row declined.
     */
    override fun onDeclineClick(pendingMember: GroupMembership, position: Int) {
        launchUI {
            withIO {
                OneAPI.service.deleteGroupMembershipsById(pendingMember.id)
            }
            (adapter as GroupPendingMembersAdapter).updatePendingMemberStatus(pendingMember, false, position)
            setResult(Code.GROUP_MEMBER_ADD)
            delay(2000)
            (adapter as GroupPendingMembersAdapter).remove(pendingMember)
            refreshWithoutClearingSelectedStatus()
        }
    }

    /**
     * Does nothing when no rows are selected. Otherwise it sends one approval request per selected
     * id concurrently and awaits each one, so the first failure surfaces at its await.
     */
    private fun onApprovalAllClick() {
        if ((adapter as GroupPendingMembersAdapter).selectedMemberSize == 0) {
            return
        }
        launchUI {
            showWaitIndicator(false)
            try {
                val requestIds = (adapter as GroupPendingMembersAdapter).selectedMemberIds.map { requestId -> asyncIO {  OneAPI.service.approveGroupPendingMember(requestId) } }
                requestIds.forEach { it.await() }
                // The selected memberships are read here and removed from the adapter's list after
                // the delay.
                val pendingMembers = (adapter as GroupPendingMembersAdapter).selectedMemberships
                (adapter as GroupPendingMembersAdapter).updatePendingMembersStatus(true)
                setResult(Code.GROUP_MEMBER_ADD)
                delay(2000)
                notifyAdapterDataSetChanged(pendingMembers)
            } catch (e: NetworkError) {
                // A network failure reloads the list, which also clears the selection, and then
                // rethrows; finally hides the wait indicator whether the call succeeded or failed.
                refreshData()
                throw e
            } finally {
                hideWaitIndicator()
            }
        }
    }

    /**
     * Mirrors onApprovalAllClick, but sends a delete request for each selected id and marks the
     * rows declined.
     */
    private fun onDeclineAllClick() {
        if ((adapter as GroupPendingMembersAdapter).selectedMemberSize == 0) {
            return
        }

        launchUI {
            showWaitIndicator(false)
            try {
                val requestIds = (adapter as GroupPendingMembersAdapter).selectedMemberIds.map { requestId -> asyncIO {  OneAPI.service.deleteGroupMembershipsById(requestId) } }
                requestIds.forEach { it.await() }

                val pendingMembers = (adapter as GroupPendingMembersAdapter).selectedMemberships
                (adapter as GroupPendingMembersAdapter).updatePendingMembersStatus(false)
                setResult(Code.GROUP_MEMBER_ADD)
                delay(2000)

                notifyAdapterDataSetChanged(pendingMembers)

            } catch (e: NetworkError) {
                refreshData()
                throw e
            } finally {
                hideWaitIndicator()
            }
        }
    }

    /**
     * removeAll matches rows by GroupMembership equality. The adapter is notified before the base
     * reload, which keeps the current selection.
     */
    private fun notifyAdapterDataSetChanged(pendingMembers: List<GroupMembership>) {
        (adapter as GroupPendingMembersAdapter).list.removeAll(pendingMembers)
        (adapter as GroupPendingMembersAdapter).notifyDataSetChanged()
        refreshWithoutClearingSelectedStatus()
    }

    private fun refreshWithoutClearingSelectedStatus() {
        // Calls the base refreshData directly so that this class's override, which clears the
        // selection, is skipped.
        super.refreshData()
    }

    companion object {
        @JvmStatic
        fun newInstance(groupMembership: GroupMembership?): GroupPendingMembersFragment {
            // Stores the membership, which may be null, under the key that onCreate reads back.
            return GroupPendingMembersFragment().applyArguments {
                CacheHelper.putParcelCache(this, it, "group_membership", groupMembership)
            }
        }
    }
}
