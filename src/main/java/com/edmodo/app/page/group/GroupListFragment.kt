/*
 * Configures the shared groups list base for a teacher's main group list. It supplies the layout
 * and path, page loaders that fetch a given page of memberships either over the network or from
 * cache, and click handlers that open detail screens for a result. Both loaders pass identical
 * arguments, so a cached page corresponds to the fresh one it stands in for.
 */
package com.edmodo.app.page.group

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.GroupMembershipsService
import com.edmodo.app.model.network.service.oneapi.getMainGroupMemberships
import com.edmodo.app.page.group.fragment.BaseGroupsFragment
import com.edmodo.app.util.ActivityUtil

/**
 * Group list fragment.
 */
class GroupListFragment : BaseGroupsFragment() {
    override fun getLayoutId(): Int {
        return R.layout.groups_fragment
    }

    override fun getPath(): String {
        return "groups/manage"
    }

    override suspend fun getGroupPageResult(page: Int): PageResult<GroupMembership> {
        return OneAPI.getService<GroupMembershipsService>().getMainGroupMemberships(page, "teacher", true)
    }

    override suspend fun getCachedGroupPageResult(page: Int): PageResult<GroupMembership>? {
        return OneAPI.getCache<GroupMembershipsService>().getMainGroupMemberships(page, "teacher", true)
    }

    /**
     * An empty result falls back to the normal view, so no separate empty-state view is shown
     * here.
     */
    override fun showNoDataView() {
        showNormalView()
    }

    override fun onGroupClick(groupMembership: GroupMembership?) {
        // Only a membership whose new-post flag is true marks the list for refresh; a null
        // membership leaves the flag untouched.
        if (groupMembership?.isNewPostMoreThanZero == true) {
            needToRefresh = true
        }
        // A null membership or group yields group id 0L, while the membership itself is still
        // passed through, possibly null.
        ActivityUtil.startActivityForResult(
            this,
            dispatchGroupClassDetailIntent(
                context, obtainMainType(groupMembership),
                groupMembership?.group?.id ?: 0L, groupMembership
            ),
            REQUEST_CODE_DETAIL
        )
    }

    override fun shouldShowAllArchivedGroupLink(): Boolean {
        return true
    }

    override fun shouldShowFloatingActionMenu(): Boolean {
        return true
    }

    override fun getArchivedNavigationLabelId(): Int {
        return R.string.archived_groups
    }

    override fun onAllArchivedGroupsClick() {
        ActivityUtil.startActivityForResult(
            this, ArchivedGroupsActivity.createIntent(),
            REQUEST_CODE_ARCHIVED
        )
    }

    override fun getGroupUserType(): Int {
        return 1
    }

    override fun isGroupType(): Boolean {
        return true
    }
}
