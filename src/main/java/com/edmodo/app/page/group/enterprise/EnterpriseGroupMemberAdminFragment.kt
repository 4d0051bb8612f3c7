/*
 * The admin page of the member pager: loads a group's admin memberships page by page and keeps the
 * list in step as memberships change. The base fragment drives paging and supplies perPageSize,
 * query, adapter and callback. This class supplies two fetches that differ only in backend,
 * OneAPI.cache versus OneAPI.service, and both call getAdminMemberships with the same arguments.
 * Its back button asks the host to switch to the member page.
 */
package com.edmodo.app.page.group.enterprise

import android.os.Bundle
import android.os.Parcelable
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.GroupMembershipsService
import com.edmodo.app.model.network.service.oneapi.getAdminMemberships
import com.edmodo.app.page.group.view.EnterpriseGroupMemberAdapter
import com.edmodo.app.widget.tint.TintableImageView
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.setOnClickListener

class EnterpriseGroupMemberAdminFragment : BaseEnterpriseGroupMemberFragment<Parcelable>(),
    EnterpriseGroupMemberAdapter.OnItemClickCallback {

    override fun getLayoutId(): Int {
        return R.layout.enterprise_group_member_admin_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null host callback makes the click do nothing.
        view.findViewById<TintableImageView>(R.id.ivGoBack)?.setOnClickListener(2_000L) {
            callback?.onGoToMemberPage()
        }
    }

    /**
     * Same request as getPageResult but against the cache backend, so the cached and live pages
     * line up.
     */
    override suspend fun getCachedPageResult(page: Int): PageResult<GroupMembership> {
        return (OneAPI.cache as GroupMembershipsService).getAdminMemberships(
            groupMembership?.classId ?: 0L,
            page,
            perPageSize,
            query
        )
    }

    override suspend fun getPageResult(page: Int): PageResult<GroupMembership> {
        return (OneAPI.service as GroupMembershipsService).getAdminMemberships(
            groupMembership?.classId ?: 0L,
            page,
            perPageSize,
            query
        )
    }

    /**
     * Keeps the list admin-only. A membership that is still an admin is updated in place or added,
     * and a demoted one is removed. A null membership falls into the remove branch.
     */
    override fun updateMembership(membership: GroupMembership?) {
        if (membership?.isAdmin == true) {
            (adapter as EnterpriseGroupMemberAdapter).updateOrAddMember(membership)
        } else {
            (adapter as EnterpriseGroupMemberAdapter).removeMember(membership)
        }
    }

    /**
     * Deletion always removes the entry, whatever its admin flag.
     */
    override fun deleteMembership(membership: GroupMembership?) {
        (adapter as EnterpriseGroupMemberAdapter).removeMember(membership)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            group: Group?,
            groupMembership: GroupMembership?
        ): EnterpriseGroupMemberAdminFragment {
            // Stores both objects under "group_membership" and "group", the same keys the
            // activity's createIntent uses.
            return EnterpriseGroupMemberAdminFragment().applyArguments {
                putParcelable(
                    "group_membership",
                    groupMembership
                )
                putParcelable("group", group)
            }
        }
    }
}
