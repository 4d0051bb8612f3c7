/*
 * Base of the paged lists of group memberships built on the groups_fragment kind of layout (the
 * teacher's group list, archived groups, small groups of a group). Subclasses supply the pages
 * (getGroupPageResult, optionally a cached first page) and the row tap; the base lists them in a
 * GroupMembershipsAdapter, adds the "archived groups" row and the empty-state row where the
 * subclass asks for them, wires the create and join buttons of the floating action menu, opens the
 * new group after it is created or joined, restores archived groups, and reloads when a screen it
 * opened reports a change (request codes 500 create, 504 detail, 508 archived list).
 */
package com.edmodo.app.page.group.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.group.dispatchGroupClassCreateIntent
import com.edmodo.app.page.group.dispatchGroupClassDetailIntent
import com.edmodo.app.page.group.obtainMainType
import com.edmodo.app.page.group.obtainMainTypeWhenCreation
import com.edmodo.app.page.group.view.GroupMembershipsAdapter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseGroupsFragment : BasePagedFragment<Parcelable, GroupMembership, GroupMembershipsAdapter>(),
    GroupMembershipsAdapter.GroupMembershipsAdapterListener {

    /**
     * One page of the memberships to list.
     */
    protected abstract suspend fun getGroupPageResult(page: Int): PageResult<GroupMembership>?

    /**
     * The cached first page shown while the network page loads; none by default.
     */
    protected open suspend fun getCachedGroupPageResult(page: Int): PageResult<GroupMembership>? = null

    /**
     * Whether the list ends with a row that opens the archived groups.
     */
    protected open fun shouldShowAllArchivedGroupLink(): Boolean = false

    /**
     * Whether the layout's create/join floating action menu is used.
     */
    protected open fun shouldShowFloatingActionMenu(): Boolean = false

    protected open fun getArchivedNavigationLabelId(): Int = R.string.archived_groups

    /**
     * Whether the rows offer restoring the group.
     */
    protected open fun isNeedShowRestore(): Boolean = false

    /**
     * User type of the groups this list creates: 1 groups, 0 classes.
     */
    protected open fun getGroupUserType(): Int = 1

    /**
     * Picks the group (true) or the class (false) wording of the empty-state row.
     */
    protected open fun isGroupType(): Boolean = getGroupUserType() == 1

    override fun getLayoutId(): Int = R.layout.groups_fragment

    override fun createAdapter(): GroupMembershipsAdapter {
        return GroupMembershipsAdapter(getArchivedNavigationLabelId(), this, isNeedShowRestore())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusUtil.register(this)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (shouldShowFloatingActionMenu()) {
            initFloatingActionMenu(view)
        } else {
            view.findViewById<FloatingActionMenu>(R.id.floatingActionMenu)?.visibility = View.GONE
        }
    }

    override suspend fun getPageResult(page: Int): PageResult<GroupMembership>? = getGroupPageResult(page)

    override suspend fun getCachedPageResult(page: Int): PageResult<GroupMembership>? = getCachedGroupPageResult(page)

    override suspend fun onDataAvailable(data: List<GroupMembership>, preData: List<GroupMembership>, isCache: Boolean, page: Int) {
        super.onDataAvailable(data, preData, isCache, page)
        if (page == 1) {
            // The empty-state row belongs to lists where groups are created or joined.
            if (shouldShowFloatingActionMenu() && data.isEmpty() && preData.isEmpty()) {
                adapter.showEmptyState(isGroupType())
            } else {
                adapter.hideEmptyState()
            }
            if (shouldShowAllArchivedGroupLink()) {
                adapter.addFooterItem(GroupMembershipsAdapter.TYPE_ARCHIVED_CLASSES, true)
            }
        }
    }

    /**
     * Create and join buttons of the layout's floating action menu. Students only join; teachers
     * without the right to create keep only the join button.
     */
    protected open fun initFloatingActionMenu(rootView: View) {
        val menu = rootView.findViewById<FloatingActionMenu>(R.id.floatingActionMenu) ?: return
        menu.visibility = View.VISIBLE
        menu.setClosedOnTouchOutside(true)
        if (AppSession.isStudent()) {
            menu.removeAllMenuButtons()
            menu.setOnMenuButtonClickListener { onJoinClassButtonClick() }
            return
        }
        val fabCreate = rootView.findViewById<FloatingActionButton>(R.id.fabCreate)
        if (UserPermissionUtil.getCurrentUserCanCreateClassroom(false)) {
            fabCreate?.setOnClickListener {
                menu.close(true)
                onCreateClassButtonClick()
            }
        } else if (fabCreate != null) {
            menu.removeMenuButton(fabCreate)
        }
        rootView.findViewById<FloatingActionButton>(R.id.fabJoin)?.setOnClickListener {
            menu.close(true)
            onJoinClassButtonClick()
        }
    }

    /**
     * Opens the create screen for this list's kind of group; its result comes back as 500.
     */
    protected open fun onCreateClassButtonClick() {
        val intent = dispatchGroupClassCreateIntent(context, obtainMainTypeWhenCreation(getGroupUserType()), false, true)
        ActivityUtil.startActivityForResult(this, intent, REQUEST_CODE_CREATE)
    }

    /**
     * Asks for a group code and joins with it.
     */
    protected open fun onJoinClassButtonClick() {
        AlertDialogFactory.showJoinGroupDialog(
            activity,
            R.string.enter_group_code,
            R.string.group_code,
            { _, _, groupCode -> joinGroup(groupCode) },
            null
        )
    }

    override fun onEmptyCtaButtonClick() {
        if (AppSession.isStudent()) {
            onJoinClassButtonClick()
        } else {
            onCreateClassButtonClick()
        }
    }

    override fun onAllArchivedGroupsClick() {
    }

    /**
     * Joins the group of [groupCode]. A join that waits for approval shows the pending dialog; a
     * finished one opens the group.
     */
    private fun joinGroup(groupCode: String) {
        launchUI(this) {
            try {
                val result = withIO { JoinGroupRequest(groupCode)(this) }
                val membership = result?.membership
                if (result?.type != "done") {
                    runOnActivity(JoinGroupPendingCallback(result))
                } else if (membership != null) {
                    ToastUtil.showShort(R.string.successfully_joined_x_group, result.group?.name ?: "")
                    onCreateOrJoinClassSuccessfully(result.group?.id ?: membership.classId, obtainMainType(membership), false)
                }
            } catch (error: NetworkError) {
                onJoinGroupError(error)
            }
        }
    }

    /**
     * Server error codes are checked before the HTTP status: 6100 invalid code, 9100 already a
     * member, 3600 locked; within a 400 the error text tells an organization's class and an
     * existing membership apart.
     */
    private fun onJoinGroupError(error: NetworkError) {
        val errors = NetworkErrorUtil.getErrors(error)
        when {
            NetworkErrorUtil.getErrorCode(error) == NetworkErrorUtil.NO_ACCESS_TO_DATA_CODE -> {
                ToastUtil.showShort(R.string.error_join_group_invalid_code)
                LogUtil.e(error, JoinGroupInvalidCodeMessage())
            }
            NetworkErrorUtil.getErrorCode(error) == NetworkErrorUtil.REQUEST_NO_ACTION_CODE -> {
                ToastUtil.showShort(R.string.error_join_group_already_joined)
                LogUtil.e(error, JoinGroupAlreadyMemberMessage())
            }
            NetworkErrorUtil.getErrorCode(error) == NetworkErrorUtil.GROUP_LOCKED_CODE -> {
                ToastUtil.showShort(R.string.error_join_group_locked)
                LogUtil.e(error, JoinGroupLockedMessage())
            }
            error.statusCode == 400 -> if (errors != null && errors.contains(getString(R.string.join_org_class_error))) {
                AlertDialogFactory.showEnterpriseGroupErrorDialog(activity)
                LogUtil.e(error, JoinGroupPrivacyCodeMessage())
            } else if (errors != null && errors.contains("already member of group")) {
                ToastUtil.showShort(R.string.error_join_group_already_joined)
                LogUtil.e(error, JoinGroupAlreadyMemberMessage())
            } else {
                ToastUtil.showShort(R.string.error_join_group_invalid_code)
                LogUtil.e(error, JoinGroupInvalidCodeMessage())
            }
            error.statusCode == 403 -> {
                ToastUtil.showShort(R.string.error_join_group_invalid_code)
                LogUtil.e(error, JoinGroupInvalidCodeMessage())
            }
            else -> {
                ToastUtil.showShort(R.string.join_group_failed)
                LogUtil.e(error, JoinGroupFailedMessage())
            }
        }
    }

    /**
     * Reloads the list and opens the group that was just created ([isCreated]) or joined.
     */
    @JvmOverloads
    fun onCreateOrJoinClassSuccessfully(groupId: Long, mainType: String, isCreated: Boolean = true) {
        refreshData()
        if (groupId > 0L) {
            ActivityUtil.startActivityForResult(
                this,
                dispatchGroupClassDetailIntent(context, mainType, groupId, isEnterpriseGroupCreated = isCreated),
                REQUEST_CODE_DETAIL
            )
        }
    }

    /**
     * Takes the group out of the archive, then reloads the list.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClassesChanged(event: SubscribeEvent.ClassesChanged) {
        needToRefresh = true
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_CREATE -> if (resultCode == Activity.RESULT_OK && data != null) {
                val groupId = data.getLongExtra("group_id", 0L)
                val mainType = data.getStringExtra("group_main_type") ?: obtainMainTypeWhenCreation(getGroupUserType())
                onCreateOrJoinClassSuccessfully(groupId, mainType)
            }
            // archived (502), deleted (503), edited (506) or left (507) on the detail screen, or
            // restored on the archived list
            REQUEST_CODE_DETAIL, REQUEST_CODE_ARCHIVED -> if (resultCode != Activity.RESULT_CANCELED) {
                refreshData()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        const val REQUEST_CODE_CREATE = 500
        const val REQUEST_CODE_DETAIL = 504
        const val REQUEST_CODE_ARCHIVED = 508
    }
}
