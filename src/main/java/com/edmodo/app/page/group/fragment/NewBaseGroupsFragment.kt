/*
 * Base of the class lists built on view bindings (the classes tab, archived classes). Subclasses
 * supply the binding, the pages (getGroupPageResult, optionally a cached first page) and the
 * subject metadata; the base lists the memberships in a NewGroupMembershipsAdapter and carries the
 * list's actions: the join-by-code dialog (the dialog stays open with an error under the code until
 * a join succeeds; a join waiting for approval shows the pending dialog), creating a class and
 * opening it, the "manage class" sheet of a row (copy and archive for the owner, leave for the
 * other members) and restoring archived classes. A new class is moved to the top of the list.
 */
package com.edmodo.app.page.group.fragment

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import androidx.viewbinding.ViewBinding
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BasePagedFragment2
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.page.group.MAIN_TYPE_CLASS
import com.edmodo.app.page.group.dispatchGroupClassCreateIntent
import com.edmodo.app.page.group.dispatchGroupClassDetailIntent
import com.edmodo.app.page.group.obtainMainType
import com.edmodo.app.page.group.view.NewGroupMembershipsAdapter
import com.edmodo.app.track.TrackMixPanel
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.ui.textfield.EdmTextInput
import kotlin.jvm.internal.Ref

abstract class NewBaseGroupsFragment<Binding : ViewBinding> :
    BasePagedFragment2<Binding, Parcelable, GroupMembership, NewGroupMembershipsAdapter>(),
    NewGroupMembershipsAdapter.GroupMembershipsAdapterListener {

    /**
     * One page of the memberships to list.
     */
    protected abstract suspend fun getGroupPageResult(page: Int): PageResult<GroupMembership>

    /**
     * The cached first page shown while the network page loads; none by default.
     */
    protected open suspend fun getCachedGroupPageResult(page: Int): PageResult<GroupMembership>? = null

    /**
     * Archived lists show their rows read-only and the plain no-data view instead of the
     * create/join empty state.
     */
    protected open fun isArchivedClassList(): Boolean = false

    /**
     * Picks the group (true) or the class (false) wording of the empty-state row.
     */
    protected open fun isGroupType(): Boolean = false

    override fun createAdapter(): NewGroupMembershipsAdapter {
        return NewGroupMembershipsAdapter(this, isArchivedClassList())
    }

    override suspend fun getPageResult(page: Int): PageResult<GroupMembership> = getGroupPageResult(page)

    override suspend fun getCachedPageResult(page: Int): PageResult<GroupMembership>? = getCachedGroupPageResult(page)

    override suspend fun onDataAvailable(data: List<GroupMembership>, preData: List<GroupMembership>, isCache: Boolean, page: Int) {
        super.onDataAvailable(data, preData, isCache, page)
        if (page == 1 && !isArchivedClassList()) {
            if (data.isEmpty()) {
                adapter.showEmptyState(isGroupType())
            } else {
                adapter.hideEmptyState()
            }
        }
    }

    /**
     * An active list without classes shows its empty-state row inside the list.
     */
    override fun showNoDataView() {
        if (isArchivedClassList()) {
            super.showNoDataView()
        } else {
            showNormalView()
        }
    }

    override fun onGroupClick(groupMembership: GroupMembership?) {
        groupMembership ?: return
        ActivityUtil.startActivityForResult(
            this,
            dispatchGroupClassDetailIntent(context, obtainMainType(groupMembership), groupMembership.group?.id ?: 0L, groupMembership),
            REQUEST_CODE_DETAIL
        )
    }

    /**
     * The "manage class" sheet: the owner may copy or archive the class, other members may leave
     * it.
     */
    override fun onGroupMoreActionClick(groupMembership: GroupMembership?) {
        groupMembership ?: return
        val options = arrayListOf<BottomSheetOption>()
        if (groupMembership.isOwner) {
            options.add(BottomSheetOption(SHEET_ID_COPY_CLASS, getString(R.string.copy_class_title)))
            options.add(BottomSheetOption(SHEET_ID_ARCHIVE_CLASS, getString(R.string.archive_class)))
        } else {
            options.add(BottomSheetOption(SHEET_ID_WITHDRAW_CLASS, getString(R.string.withdraw_from_class)))
        }
        showListSelectionBottomSheetFragment(getString(R.string.manage_class), options, groupMembership)
    }

    /**
     * Shows [options] in a bottom sheet; the chosen one comes back to onBottomSheetOptionSelected
     * together with [groupMembership].
     */
    protected fun showListSelectionBottomSheetFragment(
        title: String?,
        options: List<BottomSheetOption>,
        groupMembership: GroupMembership?
    ) {
        ListSelectionBottomSheetFragment.newInstance(title, options)
            .setListener { option -> onBottomSheetOptionSelected(option, groupMembership) }
            .showOnResume(this)
    }

    protected open fun onBottomSheetOptionSelected(option: BottomSheetOption, groupMembership: GroupMembership?) {
        val membership = groupMembership ?: return
        val className = membership.group?.name ?: ""
        when (option.id) {
            SHEET_ID_COPY_CLASS -> AlertDialogFactory.showCopyClassDialog(
                activity,
                CopyClassCallback(membership, this)
            ) {
                ActivityUtil.startActivity(context, EdmodoWebViewActivity.createIntent(AppSettings.current.copyClassHelperPath, true, true))
            }
            SHEET_ID_ARCHIVE_CLASS -> AlertDialogFactory.showArchivedClassDialog(activity, className) {
                launchUI(this) { ArchiveGroupCoroutine(this@NewBaseGroupsFragment, membership, membership.group?.id ?: 0L)(this) }
            }
            SHEET_ID_WITHDRAW_CLASS -> AlertDialogFactory.showWithdrawClassDialog(activity, className) {
                launchUI(this) { WithdrawGroupCoroutine(this@NewBaseGroupsFragment, membership)(this) }
            }
        }
    }

    override fun onEmptyCtaButtonClick() {
        launchUI(this) {
            // students join, everyone else creates
            if (withIO { IsTeacherCheck()(this) }) {
                onJoinClassButtonClick()
            } else {
                onCreateClassButtonClick()
            }
        }
    }

    /**
     * Opens the class creation screen; its result comes back as 500.
     */
    open fun onCreateClassButtonClick() {
        ActivityUtil.startActivityForResult(
            this,
            dispatchGroupClassCreateIntent(context, MAIN_TYPE_CLASS, false, true),
            REQUEST_CODE_CREATE
        )
    }

    /**
     * The join dialog: the button is enabled once a code is typed, and the dialog closes only when
     * the join succeeds.
     */
    open fun onJoinClassButtonClick() {
        AlertDialogFactory.showJoinGroupDialog(
            activity,
            getString(R.string.join_a_class),
            getString(R.string.class_code),
            getString(R.string.class_code),
            getString(R.string.join),
            getString(R.string.cancel),
            JoinButtonStateUpdater(Ref.BooleanRef()),
        ) { dialog, textInput, code ->
            launchUI(this) { JoinClassCoroutine(this@NewBaseGroupsFragment, textInput, code.trim(), dialog)(this) }
        }
        TrackMixPanel.GroupJoinedJoinClick().send()
    }

    /**
     * Joins the class of [code]. Returns true when the join went through or waits for approval;
     * on failure the reason is shown under [textInput] and false is returned.
     */
    suspend fun joinGroup(textInput: EdmTextInput, code: String): Boolean {
        return try {
            val result = withIO { JoinGroupRequest(code)(this) }
            val membership = result?.membership
            if (result?.type != "done") {
                runOnActivity(ShowJoinPendingDialog(result))
            } else if (membership != null) {
                ToastUtil.showShort(R.string.successfully_joined_x_group, result.group?.name ?: "")
                onCreateOrJoinClassSuccessfully(result.group?.id ?: membership.classId, obtainMainType(membership), false)
            }
            TrackMixPanel.GroupJoinedEnterCodeSuccess().send()
            true
        } catch (error: NetworkError) {
            textInput.showInValidState(joinGroupErrorText(error))
            false
        }
    }

    /**
     * The text shown for a failed join. Server error codes are checked before the HTTP status;
     * within a 400 the error text tells an organization's class and an existing membership apart.
     */
    private fun joinGroupErrorText(error: NetworkError): String {
        val errors = NetworkErrorUtil.getErrors(error)
        return when {
            NetworkErrorUtil.getErrorCode(error) == NetworkErrorUtil.NO_ACCESS_TO_DATA_CODE -> {
                LogUtil.e(error, JoinGroupInvalidCodeMessage())
                getString(R.string.error_join_group_invalid_code)
            }
            NetworkErrorUtil.getErrorCode(error) == NetworkErrorUtil.REQUEST_NO_ACTION_CODE -> {
                LogUtil.e(error, JoinGroupAlreadyMemberMessage())
                getString(R.string.error_join_group_already_joined)
            }
            NetworkErrorUtil.getErrorCode(error) == NetworkErrorUtil.GROUP_LOCKED_CODE -> {
                LogUtil.e(error, JoinGroupLockedMessage())
                getString(R.string.error_join_group_locked)
            }
            error.statusCode == 400 -> if (errors != null && errors.contains(getString(R.string.join_org_class_error))) {
                LogUtil.e(error, JoinGroupPrivacyCodeMessage())
                getString(R.string.join_org_class_error)
            } else if (errors != null && errors.contains("already member of group")) {
                LogUtil.e(error, JoinGroupAlreadyMemberMessage())
                getString(R.string.error_join_group_already_joined)
            } else {
                LogUtil.e(error, JoinGroupInvalidCodeMessage())
                getString(R.string.error_join_group_invalid_code)
            }
            error.statusCode == 403 -> {
                LogUtil.e(error, JoinGroupInvalidCodeMessage())
                getString(R.string.error_join_group_invalid_code)
            }
            else -> {
                LogUtil.e(error, JoinGroupFailedMessage())
                getString(R.string.join_group_failed)
            }
        }
    }

    /**
     * Reloads the list and opens the class that was just created ([isCreated]) or joined. A new
     * class is first moved to the top of the list.
     */
    @JvmOverloads
    fun onCreateOrJoinClassSuccessfully(groupId: Long, mainType: String, isCreated: Boolean = true) {
        launchUI(this) {
            if (isCreated) {
                try {
                    withIO { UpdateRankingCoroutine(groupId)(this) }
                } catch (e: NetworkError) {
                    LogUtil.e(e, UpdateRankingFailMessage())
                }
            }
            EventBusUtil.post(SubscribeEvent.ClassesChanged())
            refreshData()
            if (groupId > 0L) {
                ActivityUtil.startActivityForResult(
                    this@NewBaseGroupsFragment,
                    dispatchGroupClassDetailIntent(context, mainType, groupId, isEnterpriseGroupCreated = isCreated),
                    REQUEST_CODE_DETAIL
                )
            }
        }
    }

    /**
     * Takes the class out of the archive, then reloads the list.
     */
    fun unarchiveGroup(groupId: Long) {
        launchUI(this) {
            try {
                val group = withIO { UnarchiveGroupRequest(groupId)(this) }
                ToastUtil.showShort(R.string.unarchive_group_success, group?.name ?: "")
                EventBusUtil.post(SubscribeEvent.ClassesChanged())
                refreshData()
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
                LogUtil.e(e, UnarchiveGroupErrorMessage())
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_CREATE -> if (resultCode == Activity.RESULT_OK && data != null) {
                onCreateOrJoinClassSuccessfully(
                    data.getLongExtra("group_id", 0L),
                    data.getStringExtra("group_main_type") ?: MAIN_TYPE_CLASS
                )
            }
            // archived (502), deleted (503), edited (506) or left (507) on the detail screen
            REQUEST_CODE_DETAIL -> if (resultCode != Activity.RESULT_CANCELED) {
                refreshData()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        const val REQUEST_CODE_CREATE = 500
        const val REQUEST_CODE_DETAIL = 504

        private const val SHEET_ID_COPY_CLASS = 1
        private const val SHEET_ID_ARCHIVE_CLASS = 2
        private const val SHEET_ID_WITHDRAW_CLASS = 3
    }
}
