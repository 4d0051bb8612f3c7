/*
 * Shows the signed-in user's archived classes as a paged list built on NewBaseGroupsFragment and
 * lets each class be restored. Pages come from the archived-memberships service call, and
 * modifyData keeps only memberships whose group is flagged archived. Tapping a row does nothing.
 * The more-action opens a bottom sheet whose single restore option leads to a confirmation dialog,
 * then to unarchiveGroup with the group's id.
 */
package com.edmodo.app.page.group

import android.view.LayoutInflater
import android.view.ViewGroup

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ArchievedClassesFragmentBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.GroupMembershipsService
import com.edmodo.app.model.network.service.oneapi.getArchivedGroupMemberships
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.group.fragment.NewBaseGroupsFragment
import com.edmodo.app.widget.bottomsheet.BottomSheetOption

class ArchivedClassesFragment : NewBaseGroupsFragment<ArchievedClassesFragmentBinding>() {
    override fun getTitle(): String = getString(R.string.archived_classes)

    override fun isArchivedClassList(): Boolean {
        return true
    }

    override fun getPath(): String {
        return "classes/manage/archived"
    }

    override fun getGroupMetadata(): GroupMetadata? {
        return null
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ArchievedClassesFragmentBinding {
        return ArchievedClassesFragmentBinding.inflate(inflater, container, false)
    }

    override fun onGroupClick(groupMembership: GroupMembership?) {
        // do nothing
    }

    override fun onGroupMoreActionClick(groupMembership: GroupMembership?) {
        // Manage class bottom sheet
        val title = getString(R.string.manage_class)
        // The option id is matched in onBottomSheetOptionSelected, so both places must use
        // SHEET_ID_RESTORE_CLASS for the choice to be handled.
        val options = arrayListOf<BottomSheetOption>().apply {
            add(
                BottomSheetOption(
                    id = SHEET_ID_RESTORE_CLASS,
                    text = getString(R.string.restore)
                )
            )
        }
        // The membership is handed to the sheet along with the options, and
        // onBottomSheetOptionSelected receives a membership to act on.
        showListSelectionBottomSheetFragment(
            title,
            options,
            groupMembership
        )
    }

    override fun onBottomSheetOptionSelected(
        option: BottomSheetOption,
        groupMembership: GroupMembership?
    ) {
        when (option.id) {
            SHEET_ID_RESTORE_CLASS -> {
                // With a null membership or group no dialog appears; otherwise the restore runs
                // only after the user confirms.
                groupMembership?.group?.let {
                    AlertDialogFactory.showRestoreClassDialog(activity) {
                        unarchiveGroup(it.id)
                    }
                }
            }
        }
    }

    override suspend fun getGroupPageResult(page: Int): PageResult<GroupMembership> {
        // Teachers pass "student" as the second argument and other users pass null; the third
        // argument is always "main".
        return (OneAPI.service as GroupMembershipsService).getArchivedGroupMemberships(
            page,
            if (AppSession.isTeacher()) "student" else null,
            "main"
        )
    }

    override suspend fun modifyData(
        data: List<GroupMembership>,
        preData: List<GroupMembership>,
        showingData: List<GroupMembership>,
        isCacheData: Boolean,
        page: Int
    ): MutableList<GroupMembership> {
        // Keeps only memberships whose group is non-null and archived; for example, three fetched
        // rows with one unarchived group become two.
        return data.filter {
            it.group?.isArchived == true
        }.toMutableList()
    }

    companion object {
        private const val SHEET_ID_RESTORE_CLASS = 0
    }
}
