/*
 * Shows a paged list of a community's publisher groups: each page is fetched from the groups
 * service and every group is wrapped as a GroupMembership for the adapter. Only for the first
 * page, the user's own memberships are fetched at the same time and handed to the adapter before
 * that page's groups are returned. Adapter callbacks lead to a group's detail page, joining a
 * premium-org group, loading the small groups under a row, or unarchiving a group and then
 * refreshing the list. The community and the flag are kept in arguments and saved state under the
 * same keys.
 */
package com.edmodo.app.page.community.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.GroupMembershipsService
import com.edmodo.app.model.network.service.oneapi.GroupsService
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.group.dispatchGroupClassDetailIntent
import com.edmodo.app.page.group.obtainMainType
import com.edmodo.app.page.group.view.GroupsListAdapter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code

class CommunityGroupsFragment :
    BasePagedFragment<Parcelable, GroupMembership, GroupsListAdapter>(),
    GroupsListAdapter.GroupsListAdapterListener {

    var community: Community? = null
    private var showJoinedGroup: Boolean = false

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState ?: arguments)?.let {
            community = it.getParcelable(ARG_COMMUNITY)
            showJoinedGroup = it.getBoolean(ARG_LIST_SHOW_JOINED_GROUP_BTN)
        }
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(ARG_COMMUNITY, community)
        outState.putBoolean(ARG_LIST_SHOW_JOINED_GROUP_BTN, showJoinedGroup)
        super.onSaveInstanceState(outState)
    }

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.list_fragment_with_viewstates
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_groups)
    }

    override fun createAdapter(): GroupsListAdapter {
        return GroupsListAdapter(this)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return EdmodoDividerItemDecoration(context, RecyclerView.VERTICAL)
    }

    override suspend fun getPageResult(page: Int): PageResult<GroupMembership>? {
        // asyncIO starts this request at once, so it runs alongside the membership request below
        // instead of after it.
        val groupsDef = asyncIO {
            (OneAPI.service as GroupsService).getPublisherGroups(page, "publishers/${community?.entityId}")
        }
        // Later pages keep the memberships that the adapter received when page 1 loaded; loading
        // page 1 again fetches them anew.
        val joinedGroupMembershipsDef = if (page == 1) {
            // first page, request join group list
            asyncIO {
                (OneAPI.service as GroupMembershipsService).getGroupMemberships(
                    page = 1,
                    status = "all",
                    role = "active",
                    perPage = 1000
                )
            }
        } else {
            null
        }
        // Awaited before the groups so the adapter holds the memberships first; a null response or
        // null data leaves the adapter's earlier memberships as they were.
        joinedGroupMembershipsDef?.await()?.data?.let {
            adapter.setJoinedGroupMemberships(it)
        }
        val result = groupsDef.await()
        // A null response gives a null page; otherwise each Group becomes a GroupMembership
        // through fromGroup.
        return result?.mapNotNull {
            GroupMembership.fromGroup(it)
        }
    }

    override fun onGroupClick(membership: GroupMembership?) {
        // An archived group only opens the unarchive dialog; it never opens the detail page from
        // here.
        val shouldUnarchive = membership != null && (membership.group?.isArchived == true)
        if (shouldUnarchive) {
            AlertDialogFactory.showUnarchiveGroupDialog(activity, membership?.group) { _, _ ->
                membership?.group?.let {
                    unarchiveGroup(it.id)
                }
            }
        } else {
            // A membership without a classId, or a null membership, does nothing when clicked.
            if (membership?.classId != null) {
                // The group id falls back to 0 when the membership has no group.
                val intent = dispatchGroupClassDetailIntent(
                    activity,
                    obtainMainType(membership),
                    membership.group?.id ?: 0L,
                    membership
                )
                // request code for the group / class detail page
                ActivityUtil.startActivityForResult(
                    activity,
                    intent,
                    Code.GROUP_DETAIL
                )
            }
        }
    }

    override fun onPremiumOrgJoinGroupClick(membership: GroupMembership?) {
        membership?.let {
            AlertDialogFactory.showJoinPremiumOrgDialog(
                activity,
                it.groupName
            ) { _, _ ->
                launchUI {
                    // Runs only after the dialog's positive callback; the join request runs on IO
                    // and the returned group is added to the adapter on the UI thread.
                    val group = withIO {
                        (OneAPI.service as GroupMembershipsService).joinGroupById(it.classId)
                    }
                    adapter.addJoinedGroupMembership(group)
                }
            }
        }
    }

    override fun onFetchSmallGroups(group: Group?) {
        launchUI {
            // Fetches the memberships filtered by this group's id as publisherId, then passes them
            // to the adapter together with the group so it can build the row's text.
            val smallGroups = withIO {
                (OneAPI.service as GroupMembershipsService).getGroupMemberships(
                    page = 1,
                    parentGroupId = group?.id,
                    status = "all",
                    role = "active",
                    perPage = 1000
                )
            }
            smallGroups?.data?.let {
                adapter.setSmallGroupString(group, it)
            }
        }
    }

    /**
     * Sends the group status update with false, shows a toast only when a group comes back, and
     * calls refreshData in either case.
     */
    internal fun unarchiveGroup(groupId: Long) {
        launchUI {
            val group = withIO {
                (OneAPI.service as GroupsService).updateGroupStatus(groupId, false)
            }
            group?.let {
                ToastUtil.showShort(
                    R.string.unarchive_group_success,
                    it.name
                )
            }

            refreshData()
        }
    }

    companion object {

        private const val ARG_COMMUNITY = "community"
        private const val ARG_LIST_SHOW_JOINED_GROUP_BTN = "list_show_joined_group_btn"

        @JvmStatic
        fun newInstance(community: Community?, showJoinedGroup: Boolean) = CommunityGroupsFragment().applyArguments {
            putParcelable(ARG_COMMUNITY, community)
            putBoolean(ARG_LIST_SHOW_JOINED_GROUP_BTN, showJoinedGroup)
        }
    }

}
