/*
 * Shows the user's enterprise groups as a paged list and handles creating and joining classes from
 * it. Pages come from OpenGroupsService, either through the cache or the live service, filtered by
 * the base class's query and institutionType. The fragment is on the event bus from onCreate to
 * onDestroy, and bus events either patch one adapter row in place or set needToRefresh. Joining
 * goes from a code dialog to joinGroup, which calls the network on IO and then shows a pending
 * dialog, a success toast or an error toast chosen by onJoinGroupError.
 */
package com.edmodo.app.page.group

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.fragment
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.OpenGroupsService
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.group.view.EnterpriseGroupListAdapter
import com.edmodo.app.track.TrackAction
import com.edmodo.app.track.TrackMixPanel
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.adapter.IEdmRecyclerAdapter
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EnterpriseGroupListFragment : BaseEnterpriseGroupListFragment() {

    /**
     * Uses the same getMyGroups call as getGroupPageResult, but on the cache service, so both
     * sources take the same page, query and institutionType.
     */
    override fun getCachedGroupPageResult(page: Int): PageResult<EnterpriseGroup> {
        return (OneAPI.getCache() as OpenGroupsService)
            .getMyGroups(page, query, institutionType)
    }


    override fun getGroupPageResult(page: Int): PageResult<EnterpriseGroup> {
        return (OneAPI.getService() as OpenGroupsService)
            .getMyGroups(page, query, institutionType)
    }

    override fun shouldLoadNewPostsCount(): Boolean {
        return true
    }

    override fun shouldShowFloatingActionMenu(): Boolean {
        return true
    }

    override fun shouldShowRoleInGroup(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBusUtil.register(this)
    }

    override fun onResume() {
        super.onResume()
        TrackAction.ActionGroupPageViews().send("group_page")
    }

    override fun initFloatingActionMenu(rootView: View) {
        // Every lookup goes through requireView(), which throws IllegalStateException if the
        // fragment has no view yet, so this must run only after the view is created.
        requireView().findViewById<FloatingActionMenu>(R.id.floatingActionMenu)?.setClosedOnTouchOutside(true)
        // Students lose all sub-buttons, so tapping the main menu button opens the join dialog
        // directly.
        if (AppSession.isStudent()) {
            requireView().findViewById<FloatingActionMenu>(R.id.floatingActionMenu)?.removeAllMenuButtons()

            // replace the create class button with join class button
            requireView().findViewById<FloatingActionMenu>(R.id.floatingActionMenu)?.setOnMenuButtonClickListener { onJoinClassButtonClick() }
        } else {
            // Teachers without create permission keep only the join button, because the create
            // button is removed from the menu.
            if (UserPermissionUtil.getCurrentUserCanCreateClassroom(false)) {
                requireView().findViewById<FloatingActionButton>(R.id.fabCreate)?.setOnClickListener {
                    // Collapses the menu with animation before acting, so it doesn't stay open
                    // behind the next screen or dialog.
                    requireView().findViewById<FloatingActionMenu>(R.id.floatingActionMenu)?.close(true)
                    onCreateClassButtonClick()
                }
            } else {
                requireView().findViewById<FloatingActionMenu>(R.id.floatingActionMenu)?.removeMenuButton(requireView().findViewById<FloatingActionButton>(R.id.fabCreate))
            }
            requireView().findViewById<FloatingActionButton>(R.id.fabJoin)?.setOnClickListener {
                requireView().findViewById<FloatingActionMenu>(R.id.floatingActionMenu)?.close(true)
                onJoinClassButtonClick()
            }
        }
    }

    private fun onCreateClassButtonClick() {

        val intent = dispatchGroupClassCreateIntent(
            context,
            "main_type_group_all", false, true
        )
        // Starts the create screen with request code 500.
        ActivityUtil.startActivityForResult(this, intent, REQUEST_CODE_CREATE)

        TrackMixPanel.GroupMyGroupsCreateClick().send()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClassColorChanged(changed: SubscribeEvent.ClassColorChanged) {
        // A colour change is not patched into the row; the fragment only sets needToRefresh.
        needToRefresh = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupMemberNumberChanged(changed: SubscribeEvent.GroupMemberNumberChanged) {
        // A negative member count is ignored entirely: no row is patched and needToRefresh is not
        // set.
        if (changed.number >= 0) {
            // update member number only
            (adapter as EnterpriseGroupListAdapter)
                .filter(object : IEdmRecyclerAdapter.DataFilter<EnterpriseGroup> {
                    override fun check(item: EnterpriseGroup?): Boolean {
                        return item?.id == changed.groupId
                    }
                })
                .entries.firstOrNull()?.let {
                    // apply changes the adapter's own item before update() redraws it at the same
                    // key.
                    val enterpriseGroup = it.value?.apply {
                        numMembers = changed.number
                    }
                    (adapter as EnterpriseGroupListAdapter).update(it.key, enterpriseGroup)
                } ?: run {
                // No loaded row has this id, for example when it is on a page not yet fetched, so
                // a refresh is flagged instead.
                needToRefresh = true
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnterpriseGroupDataChanged(changed: SubscribeEvent.EnterpriseGroupDataChanged) {
        // The event's group replaces the matching row whole; if the group is null or no row
        // matches, needToRefresh is set.
        changed.enterpriseGroup?.let {
            (adapter as EnterpriseGroupListAdapter)
                .filter(object : IEdmRecyclerAdapter.DataFilter<EnterpriseGroup> {
                    override fun check(item: EnterpriseGroup?): Boolean {
                        return item?.id == it.id
                    }
                })
                .entries.firstOrNull()?.let { entry ->
                (adapter as EnterpriseGroupListAdapter).update(entry.key, it)
            } ?: run {
                needToRefresh = true
            }
        } ?: run {
            needToRefresh = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupJoined(changed: SubscribeEvent.EnterpriseGroupJoinedChanged) {
        needToRefresh = true
    }

    private fun onJoinClassButtonClick() {
        var isValidCodeInput = false
        // The positive-button callback gets the typed code as its third argument and passes it
        // straight to joinGroup.
        AlertDialogFactory.showJoinGroupDialog(
            activity,
            R.string.enter_group_code,
            R.string.group_code,
            { _, _, editTextInput ->
                joinGroup(
                    edtInput = editTextInput
                )
            },
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    isValidCodeInput = !s.isNullOrBlank()
                }
            }
        )

        TrackMixPanel.GroupJoinedJoinClick().send()
    }

    /**
     * 加入班级
     */
    private fun joinGroup(edtInput: String) {

        // The request runs on an IO dispatcher through withIO, and the result is handled back on
        // the UI coroutine.
        launchUI {
            try { // 加入班级
                val result = withIO {
                    OneAPI.getService().doJoinSchoolOrClass("join_class", edtInput)
                }
                val membership = result?.membership
                // Any type other than "done" shows the pending dialog, including a null result, in
                // which case the dialog gets a null group.
                if (result?.type != "done") {
                    runOnActivity {
                        AlertDialogFactory.showJoinGroupPendingDialog(
                            it,
                            result?.group
                        )
                    }
                } else {
                    // A "done" result with no membership shows nothing and does not navigate,
                    // though the success event below is still sent.
                    if (membership != null) {
                        ToastUtil.showShort(R.string.successfully_joined_x_group, result?.group?.name)
                        // A missing group id falls back to -1L; the main type is derived from the
                        // membership.
                        onCreateOrJoinClassSuccessfully(
                            result?.group?.id ?: -1L,
                            obtainMainType(membership), false
                        )
                    }
                }
                // Sent for both the pending and the done outcome; only NetworkError is caught
                // here, so other exceptions are not handled by this block.
                TrackMixPanel.GroupJoinedEnterCodeSuccess().send()
            } catch (error: NetworkError) {
                onJoinGroupError(error)
            }
        }
    }

    override fun onEmptyCtaButtonClick() {
        fragment.launchUI {
            // isStudent() is read on the IO dispatcher; students get the join dialog and everyone
            // else gets the create screen.
            if (withIO { AppSession.isStudent() }) {
                onJoinClassButtonClick()
            } else {
                onCreateClassButtonClick()
            }
        }
    }

    override fun onAllArchivedGroupsClick() {
        // Opens the archived groups screen with request code 508.
        ActivityUtil.startActivityForResult(
            this,
            ArchivedGroupsActivity.createIntent(),
            REQUEST_CODE_ARCHIVED
        )
    }

    private fun onJoinGroupError(error: NetworkError) {
        // Server error codes are checked before the HTTP status, so a 400 response carrying code
        // 6100 still gets the invalid-code toast and not the 400 branch.
        var errorCode = NetworkErrorUtil.getErrorCode(error)

        if (errorCode == NetworkErrorUtil.NO_ACCESS_TO_DATA_CODE) {
            ToastUtil.showShort(R.string.error_join_group_invalid_code)
            LogUtil.e(error) { "join class error (code=6100): invalid code" }
        } else if (errorCode == NetworkErrorUtil.REQUEST_NO_ACTION_CODE) {
            ToastUtil.showShort(R.string.error_join_group_already_joined)
            LogUtil.e(error) { "join class error (code=9100): already in the class" }
        } else if (errorCode == NetworkErrorUtil.GROUP_LOCKED_CODE) {
            ToastUtil.showShort(R.string.error_join_group_locked)
            LogUtil.e(error) { "join class error (code=3600):  Class locked." }
        } else if (error.statusCode == 400) {
            // Within a 400 response, the error text is matched in order: the localized org-class
            // message, then "already member of group", then the other-org message ignoring case;
            // anything else falls back to the invalid-code toast.
            val errorArray = NetworkErrorUtil.getErrors(error)

            if (errorArray != null
                && errorArray.contains(
                    getString(R.string.join_org_class_error)
                )
            ) {
                // 试图加入 org class
                AlertDialogFactory.showEnterpriseGroupErrorDialog(activity)
                LogUtil.e(error) { "join class error (http400): try to join org class" }
            } else if (errorArray != null && errorArray.contains("already member of group")) {
                ToastUtil.showShort(R.string.error_join_group_already_joined)
                LogUtil.e(error) { "join class error (http400): already member of group" }
            } else if (errorArray != null && errorArray.contains("cannot join other org's group", true)) {
                // This branch shows a toast but writes no log entry.
                ToastUtil.showShort(R.string.can_not_join_group)
            } else {
                ToastUtil.showShort(R.string.error_join_group_invalid_code)
                LogUtil.e(error) { "join class error (http400): invalid code" }
            }
        } else if (error.statusCode == 403) {
            ToastUtil.showShort(R.string.error_join_group_invalid_code)
            LogUtil.e(error) { "join class error (http403): invalid code" }
        } else {
            // Every status not handled above, including connection failures that set no 400 or 403
            // status, ends here with the generic failure toast.
            ToastUtil.showShort(R.string.join_group_failed)
            LogUtil.e(error) { "join class error: other error" }
        }
    }

    override suspend fun onDataAvailable(
        data: List<EnterpriseGroup>,
        preData: List<EnterpriseGroup>,
        isCache: Boolean,
        page: Int
    ) {
        (adapter as EnterpriseGroupListAdapter).addFooterItem(
            2003,
            true
        )

        super.onDataAvailable(data, preData, isCache, page)
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy(), matching the registration in onCreate, so that no
        // bus event reaches the adapter after destruction.
        EventBusUtil.unregister(this)
        super.onDestroy()
    }
}
