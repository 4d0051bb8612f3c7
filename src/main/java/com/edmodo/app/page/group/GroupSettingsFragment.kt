/*
 * Runs the group settings screen: it picks a settings adapter by the member's role, checks and
 * submits edits through OneAPI, and handles the archive, delete, withdraw and change-owner flows.
 * Each flow ends by setting a result code on the host (502 archived, 503 deleted, 506 updated or
 * owner changed, 507 withdrew) and finishing. The fragment shares mGroup, mGroupMembership and
 * mAdapter with its base class, plus its own shouldUpdate flag. Submitting follows
 * onOptionsItemSelected, then shouldUpdateGroup, then updateGroup, then requestUpdateGroup or
 * requestUpdateOpenGroup, then setUpdateResultAndFinish. Requests run in withIO inside launchUI,
 * and a caught NetworkError shows a toast instead.
 */
package com.edmodo.app.page.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.annotation.StringRes
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.groups.InstitutionGroupSimple
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.group.fragment.BaseGroupEditingFragment
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.group.role.RolePermissionHelper
import com.edmodo.app.page.group.view.BaseGroupSettingsAdapter
import com.edmodo.app.page.group.view.GroupInstitutionLevelView
import com.edmodo.app.page.group.view.GroupSettingsMemberAdapter
import com.edmodo.app.page.group.view.GroupSettingsOwnerAdapter
import com.edmodo.app.page.group.view.GroupSettingsSmallGroupAdapter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.util.isEnterpriseOrgAdmin
import com.edmodo.app.util.isEnterpriseUser
import com.edmodo.app.util.toInstitutionType
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code

class GroupSettingsFragment : BaseGroupEditingFragment() {
    /**
     * Host context that implements the listener, captured in onAttach and handed only to the owner
     * adapter; it stays null when the host does not implement it.
     */
    private var institutionLevelListener: GroupInstitutionLevelView.OnGroupInstitutionLevelListener? = null
    /**
     * Set when onGroupUpdated reports an edit, and kept across recreation under the key "update".
     * It lets an admin's submit send a request even when the institution settings are unchanged.
     */
    private var shouldUpdate = false

    /**
     * Only the owner adapter carries an institution status. Member and small group adapters give
     * null here, which makes every institution check below skip.
     */
    private val groupInstitutionStatus: GroupInstitutionLevelView.GroupInstitutionLevelStatus?
        get() {
            val adapter = mAdapter
            return if (adapter is GroupSettingsOwnerAdapter) {
                adapter.institutionStatus
            } else {
                null
            }
        }

    /**
     * With no group the given resource is returned unchanged; otherwise the group chooses the
     * resource to use.
     */
    private fun orClassRes(@StringRes resId: Int): Int {
        return mGroup?.orClassRes(resId) ?: resId
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is GroupInstitutionLevelView.OnGroupInstitutionLevelListener) {
            institutionLevelListener = context
        }
    }

    override fun onGroupUpdated() {
        shouldUpdate = true
    }

    /**
     * Sets result 506 with the new group at once, without finishing, so the host sees the new code
     * even if the user leaves without submitting.
     */
    override fun onGroupCodeChange(group: Group?) {
        mGroup = group
        val intent = Intent()
        intent.putExtra("group", mGroup)
        setResult(Code.GROUP_UPDATE, intent)
    }

    override fun onArchiveGroupButtonClick() {
        AlertDialogFactory.showArchiveGroupDialog(activity, mGroup) { _, _ -> this.archiveGroup() }
    }

    override fun onDeleteGroupButtonClick() {
        AlertDialogFactory.showDeleteGroupDialog(activity, mGroup) { _, _ -> deleteGroup() }
    }

    /**
     * Asks for confirmation first; the change-owner screen's reply comes back through
     * onActivityResult under REQUEST_CODE_CHANGE_OWNER.
     */
    override fun onChangeOwnerButtonClick() {
        val changeOwnerDialog = ChangeOwnerDialog.newInstance {
            ActivityUtil.startActivityForResult(this@GroupSettingsFragment,
                    ChangeGroupOwnerActivity.createIntent(mGroup?.id), REQUEST_CODE_CHANGE_OWNER)
        }
        changeOwnerDialog.showOnResume(this)
    }

    override fun onWithdrawFromGroupButtonClick() {
        launchUI {
            try {
                // Looks up the current user's membership in this group, sending 0 when there is no
                // group id. Only the first entry is used, and a null or empty list makes
                // withdrawFromGroup return without a request.
                val result = withIO { OneAPI.getService().getUserGroupMemberships(AppSession.getCurrentUserId(), mGroup?.id ?: 0L) }
                val groupMembership = result?.data?.getOrNull(0)
                withdrawFromGroup(groupMembership)
            } catch (e: NetworkError) {
                ToastUtil.showShort(orClassRes(R.string.withdraw_group_error))
                LogUtil.e(e) { "Failed to withdraw from group" }
            }
        }
    }

    /**
     * Only admins send updates. For them a request goes out when an edit was flagged or when the
     * owner's institution status changed; otherwise updateGroup still checks the fields but stops
     * before any request.
     */
    private fun shouldUpdateGroup() = mGroupMembership?.isAdmin == true && (shouldUpdate || shouldUpdateInstitution())

    private fun shouldUpdateInstitution(): Boolean {
        mGroupMembership?.apply {
            if (isOwner && mAdapter is GroupSettingsOwnerAdapter) {
                val groupInstitutionStatus = groupInstitutionStatus
                if (groupInstitutionStatus?.hasChanged() == true) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * A null type always fails. An org admin passes with id 0 only when the type is "public", and
     * everyone else needs a nonzero id whatever the type. For example, type "public" with id 0
     * passes for an org admin but fails for other users.
     */
    private fun isGroupTypeValid(status: GroupInstitutionLevelView.GroupInstitutionLevelStatus): Boolean {
        when {
            (status.newInstitutionType == null) -> return false
            isEnterpriseOrgAdmin() -> {
                // Org admins may also choose the public listing without an institution
                return if (status.newInstitutionId == 0L && status.newInstitutionType != "public") {
                    false
                } else {
                    true
                }
            }
            else -> return status.newInstitutionId != 0L
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure with a toast: the name, then
     * the description for new-version or open groups, then the institution choice when the public
     * option is on. They run even when shouldUpdateNormalField is false.
     */
    private fun updateGroup(shouldUpdateNormalField: Boolean) {
        if (mGroup?.name.isNullOrEmpty()) {
            ToastUtil.showShort(R.string.please_enter_a_name)
            return
        }

        val mainType = obtainMainType(mGroup)
        // An open group is an enterprise user's group whose main type is one of these two keys.
        // Such groups go through updateOpenGroup so that the listing is sent as well.
        val isOpenGroup = isEnterpriseUser()
                && arrayOf("main_type_enterprise_group", "main_type_private_group")
                .contains(mainType)

        if (mGroup?.isNewGroupVersion == true || isOpenGroup) {
            if (mGroup?.description.isNullOrBlank()) {
                ToastUtil.showShort(R.string.description_cannot_be_blank)
                return
            }
        }

        groupInstitutionStatus?.apply {
            if (isPublicOptionEnable() && !isGroupTypeValid(this)) {
                ToastUtil.showShort(R.string.enterprise_toast_who_can_find)
                return
            }
        }

        if (!shouldUpdateNormalField) {
            return
        }

        if (isOpenGroup) {
            requestUpdateOpenGroup()
        } else {
            requestUpdateGroup()
        }
    }

    /**
     * Result 506 carries the saved group and a flag telling the host whether it should also close.
     * The flag is true only when a new detail screen has just been opened.
     */
    private fun setUpdateResultAndFinish(shouldFinishWhenResult: Boolean) {
        ToastUtil.showLong(orClassRes(R.string.update_group_success), mGroup?.name)
        notifyHomeStreamRefreshed()

        val intent = Intent()
        intent.putExtra("group", mGroup)
        intent.putExtra("should_finish_when_result", shouldFinishWhenResult)
        setResult(Code.GROUP_UPDATE, intent)
        finish()
    }

    private fun notifyHomeStreamRefreshed() {
        // The group's own flag wins, and the membership's flag is used only when the group is
        // null. Small groups never post ClassesChanged.
        val isSmallGroup = mGroup?.isSmallGroup ?: mGroupMembership?.isSmallGroup ?: false
        if (!isSmallGroup) {
            EventBusUtil.post(SubscribeEvent.ClassesChanged())
        }
    }

    private fun requestUpdateGroup() {
        launchUI {
            try {
                // mGroup is replaced with the server response before the result is built, so the
                // host receives the saved group.
                mGroup = withIO { OneAPI.getService().updateGroup(mGroup) }
                setUpdateResultAndFinish(shouldFinishWhenResult = false)
            } catch (e: NetworkError) {
                ToastUtil.showLong(orClassRes(R.string.update_group_error), mGroup?.name)
            }
        }
    }

    private fun requestUpdateOpenGroup() {
        val groupInstitutionStatus = groupInstitutionStatus
        // Without an institution status, which is the case for non-owner adapters, no request is
        // sent and the result is set at once.
        if (groupInstitutionStatus == null) {
            setUpdateResultAndFinish(shouldFinishWhenResult = false)
            return
        }

        var institutionId: Long? = null
        var institutionType: String? = null
        // The institution type and id are sent only when the public option is on; otherwise both
        // go to the server as null.
        if (groupInstitutionStatus.isPublicOptionEnable()) {
            institutionType = groupInstitutionStatus.newInstitutionType.toInstitutionType()
            institutionId = groupInstitutionStatus.newInstitutionId
        }

        launchUI {
            try {
                val newOpenGroup = withIO { OneAPI.getService().updateOpenGroup(mGroup, institutionType, institutionId) }
                // Only the listing is copied from the response into mGroup; every other field
                // keeps its local value.
                mGroup?.apply {
                    groupListing = newOpenGroup?.groupListing
                }
                // When the main type changed, a detail screen for the new type is started before
                // finishing, and the result asks the host to finish too. The isAdded check skips
                // this path if the fragment was detached while the request ran.
                if (groupInstitutionStatus.hasGroupMainTypeChanged() && groupInstitutionStatus.newGroupMainType != null && isAdded) {
                    val activity = activity
                    val groupMainType = groupInstitutionStatus.newGroupMainType ?: ""
                    ActivityUtil.startActivity(activity,
                            dispatchGroupClassDetailIntent(activity, groupMainType, mGroup?.id ?: 0L))
                    setUpdateResultAndFinish(shouldFinishWhenResult = true)
                } else {
                    setUpdateResultAndFinish(shouldFinishWhenResult = false)
                }
            } catch (e: NetworkError) {
                ToastUtil.showLong(orClassRes(R.string.update_group_error), mGroup?.name)
                LogUtil.e { "Failed to update open group" }
            }
        }
    }

    override fun getTitle(): String {
        val group = mGroup
        return when {
            group == null -> ""
            group.isSmallGroup -> getString(group.orClassRes(R.string.small_group_settings))
            else -> getString(group.orClassRes(R.string.group_settings))
        }
    }

    override fun createAdapter(): BaseGroupSettingsAdapter {
        // The role is parsed only when the membership has a user, and a null role falls through to
        // the member adapter. Owners and co-teachers get the small group adapter for small groups,
        // and otherwise the owner adapter with the metadata and the institution listener.
        var role: Role? = null
        mGroupMembership?.apply {
            if (user != null) {
                role = GroupUserPermissionManager.parseRole(user?.userTypeString, typeString)
            }
        }

        return if (RolePermissionHelper.isOwner(role) || RolePermissionHelper.isCoTeacher(role)) {
            if (mGroup?.isSmallGroup == true) {
                GroupSettingsSmallGroupAdapter(mGroup, role, this)
            } else {
                GroupSettingsOwnerAdapter(mGroup, mGroupMetadata, role, this, institutionLevelListener)
            }
        } else {
            GroupSettingsMemberAdapter(mGroup, this)
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The submit item always consumes the click; the menu holding it is inflated only for
        // admins in onCreateOptionsMenu.
        return if (item.itemId == R.id.menuSubmit) {
            val shouldUpdateGroup = shouldUpdateGroup()
            updateGroup(shouldUpdateGroup)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (mGroupMembership?.isAdmin == true) {
            inflater.inflate(R.menu.group_setting_fragment_menu, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun archiveGroup() {
        launchUI {
            try {
                // Passing true archives the group. mGroup takes the response, but result 502
                // carries no intent data.
                val group = withIO { OneAPI.getService().updateGroupStatus(mGroup?.id ?: 0L, true) }
                notifyHomeStreamRefreshed()
                ToastUtil.showLong(orClassRes(R.string.group_has_been_archived), mGroup?.name)
                mGroup = group
                setResult(Code.GROUP_ARCHIVED)
                finish()
            } catch (e: NetworkError) {
                ToastUtil.showLong(orClassRes(R.string.archive_group_error), mGroup?.name)
                LogUtil.e(e) { "Failed to archive group" }
            }
        }
    }

    private fun deleteGroup() {
        launchUI {
            try {
                withIO { OneAPI.getService().deleteGroupById(mGroup?.id ?: 0L) }
                notifyHomeStreamRefreshed()
                ToastUtil.showLong(orClassRes(R.string.group_has_been_deleted), mGroup?.name)
                setResult(Code.GROUP_DELETED)
                finish()
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Failed to delete group" }
                val errors = NetworkErrorUtil.getErrors(e)
                // When this server message is among the parsed errors, a dedicated toast replaces
                // the generic delete error.
                if (!errors.isNullOrEmpty() && errors.contains("User under an Organization can delete class when Org Admin approved")) {
                    ToastUtil.showShort(R.string.user_cannot_delete_class)
                } else {
                    ToastUtil.showLong(orClassRes(R.string.delete_group_error), mGroup?.name)
                }
            }
        }
    }

    private fun withdrawFromGroup(groupMembership: GroupMembership?) {
        groupMembership ?: return
        launchUI {
            try {
                withIO { OneAPI.getService().deleteGroupMembershipsById(groupMembership.id) }
                notifyHomeStreamRefreshed()
                ToastUtil.showShort(orClassRes(R.string.withdraw_group_success))
                setResult(Code.GROUP_WITHDRAWN)
                finish()
            } catch (e: NetworkError) {
                ToastUtil.showShort(orClassRes(R.string.withdraw_group_error))
            }
        }
    }

    /**
     * On 506 from the change-owner screen, the returned group is passed on with
     * is_group_owner_changed set to true, and the fragment finishes. Any other result code is
     * ignored. If no group came back, 506 is still set with an empty intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_CHANGE_OWNER) {
            if (resultCode == Code.GROUP_UPDATE) {
                val intent = Intent()
                if (data != null) {
                    val group = data.getParcelableExtra<Group>("group")
                    if (group != null) {
                        intent.putExtra("group", group)
                        intent.putExtra("is_group_owner_changed", true)
                    }
                }
                setResult(Code.GROUP_UPDATE, intent)
                finish()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun setPublicInstitution(groupSimple: InstitutionGroupSimple?) {
        val adapter = mAdapter
        // A null input or a non-owner adapter makes this a no-op. After the adapter's data
        // changes, only item position 10 is refreshed.
        if (groupSimple != null && adapter is GroupSettingsOwnerAdapter) {
            adapter.updateInstitutionInfo(groupSimple.institutionId, groupSimple.institutionName)
            adapter.notifyItemChanged(10)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the arguments, so an edit flag set before recreation survives.
        // newInstance never stores "update", so on first creation the flag reads false.
        val bundle = savedInstanceState ?: arguments
        if (bundle != null) {
            shouldUpdate = bundle.getBoolean("update")
        }
        setHasOptionsMenu(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("update", shouldUpdate)
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * Matched in onActivityResult to tell the change-owner reply apart from results that go to
         * the base class.
         */
        private const val REQUEST_CODE_CHANGE_OWNER = 517

        /**
         * Stores only the group and the membership under "group" and "group_membership" in the
         * arguments.
         */
        fun newInstance(group: Group?, groupMembership: GroupMembership?): GroupSettingsFragment {
            return GroupSettingsFragment().applyArguments {
                putParcelable("group", group)
                putParcelable("group_membership", groupMembership)
            }
        }
    }
}
