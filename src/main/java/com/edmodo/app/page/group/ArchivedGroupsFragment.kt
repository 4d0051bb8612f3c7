/*
 * Lists archived groups on the groups_fragment layout through BaseGroupsFragment and restores a
 * group when its row is tapped. Each page is fetched with the "teacher" argument and then narrowed
 * in modifyData to archived groups. An empty result uses the no-archived-groups text. Tapping a
 * row that has a group opens the unarchive dialog, whose confirm callback calls unarchiveGroup
 * with that group's id.
 */
package com.edmodo.app.page.group

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.GroupMembershipsService
import com.edmodo.app.model.network.service.oneapi.getArchivedGroupMemberships
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.group.fragment.BaseGroupsFragment

class ArchivedGroupsFragment : BaseGroupsFragment() {

    override fun getLayoutId(): Int {
        return R.layout.groups_fragment
    }

    override fun getTitle(): String {
        return getString(R.string.archived_groups)
    }

    override fun getPath(): String {
        return "groups/manage/archived"
    }

    override fun isNeedShowRestore(): Boolean {
        return true
    }

    override suspend fun getGroupPageResult(page: Int): PageResult<GroupMembership> {
        // fetch from network
        return (OneAPI.service as GroupMembershipsService).getArchivedGroupMemberships(
            page,
            "teacher"
        )
    }

    override suspend fun modifyData(
        data: List<GroupMembership>,
        preData: List<GroupMembership>,
        showingData: List<GroupMembership>,
        isCacheData: Boolean,
        page: Int
    ): MutableList<GroupMembership> {
        // A membership with a null group is dropped, as is any group whose isArchived is false.
        return data.filter {
            it.group?.isArchived == true
        }.toMutableList()
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_archived_groups)
    }

    override fun onGroupClick(groupMembership: GroupMembership?) {
        // A null membership or group does nothing.
        groupMembership?.group?.let { group ->
            AlertDialogFactory.showUnarchiveGroupDialog(
                activity,
                group
            ) { _, _ ->
                unarchiveGroup(group.id)
            }
        }
    }

}
