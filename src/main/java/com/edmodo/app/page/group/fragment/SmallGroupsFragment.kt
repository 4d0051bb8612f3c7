/*
 * Shows the paged list of small groups inside one parent group. Pages come from cache and from the
 * network through the base class's page hooks, both keyed by the parent group's id. The parent
 * group and the viewer's membership in it arrive as arguments, are restored from saved state in
 * onCreate, and decide the empty-state texts and whether the floating action menu appears. Admins
 * get the menu through inflateFAB, and its button opens the same create dialog as the empty-state
 * button. A group-owner-changed event replaces the membership, then rebuilds the empty view and
 * reloads the data.
 */
package com.edmodo.app.page.group.fragment

import android.content.Context
import android.os.Bundle
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.FragmentVisibleToUserListener
import com.edmodo.app.base.fragment
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.getSmallGroupMemberships
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.group.dispatchGroupClassDetailIntent
import com.edmodo.app.page.group.obtainMainType
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.github.clans.fab.FloatingActionMenu

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A fragment to show the small groups of a {@link Group}.
 */
class SmallGroupsFragment : BaseGroupsFragment(), GroupInitFABListener {
    companion object {

        @JvmStatic
        fun newInstance(group: Group?, groupMembership: GroupMembership?) = SmallGroupsFragment().applyArguments {
            putParcelable("group", group)
            putParcelable("group_membership", groupMembership)
        }
    }

    /**
     * Parent group whose id scopes every page request and whose level, subject and user type are
     * copied into a new small group; when null, requests use id 0 and creating shows a general
     * error.
     */
    private var mGroup: Group? = null
    /**
     * Viewer's membership in the parent group; its isAdmin flag controls FAB visibility, the CTA
     * title and the non-student empty description.
     */
    private var mGroupMembership: GroupMembership? = null
    /**
     * Set only when the host context implements the listener; it is notified on every resume and
     * after an owner change.
     */
    private var mVisibleToUserListener: FragmentVisibleToUserListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentVisibleToUserListener) {
            mVisibleToUserListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.run {
            mGroup = getParcelable("group")
            mGroupMembership = getParcelable("group_membership")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("group", mGroup)
        outState.putParcelable("group_membership", mGroupMembership)
        super.onSaveInstanceState(outState)
    }

    override fun getLayoutId(): Int {
        return R.layout.small_group_fragment
    }

    private var mFloatingActionMenu: FloatingActionMenu? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Drops any menu kept from an earlier view; only inflateFAB sets it again, and until then
        // initFloatingActionMenu changes nothing.
        mFloatingActionMenu = null
    }

    override fun onResume() {
        super.onResume()
        mVisibleToUserListener?.onFragmentVisibleToUser(this)
    }

    override suspend fun getCachedGroupPageResult(page: Int): PageResult<GroupMembership> {
        return OneAPI.cache.getSmallGroupMemberships(page, mGroup?.id ?: 0L)
    }

    override suspend fun getGroupPageResult(page: Int): PageResult<GroupMembership> {
        return OneAPI.service.getSmallGroupMemberships(page, mGroup?.id ?: 0L)
    }

    override fun onGroupClick(groupMembership: GroupMembership?) {
        // Sets the inherited needToRefresh flag only when the opened group has new posts; a null
        // membership leaves the flag alone and still starts the detail screen with group id 0.
        groupMembership?.takeIf { it.isNewPostMoreThanZero }?.run {
            needToRefresh = true
        }
        ActivityUtil.startActivityForResult(
            this,
            dispatchGroupClassDetailIntent(
                context,
                obtainMainType(groupMembership),
                groupMembership?.group?.id ?: 0L,
                groupMembership
            ), 504
        )
    }

    /**
     * Runs on the main thread because it touches views; the membership is replaced first so the
     * listener and the rebuilt empty view both see the new admin state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupOwnerChanged(event: SubscribeEvent.GroupOwnerChanged) {
        this.mGroupMembership = event.membership
        mVisibleToUserListener?.onFragmentVisibleToUser(this)
        view?.run {
            initNoDataView(this)
        }
        refreshData()
    }

    override fun initFloatingActionMenu(rootView: View) {
        // Removing existing buttons before setting the click listener keeps repeated calls from
        // stacking buttons, leaving only the main button that opens the create dialog.
        if (UserPermissionUtil.getCurrentUserCanCreateClassroom(false)) {
            mFloatingActionMenu?.run {
                visibility = View.VISIBLE

                removeAllMenuButtons()
                setOnMenuButtonClickListener { onCreateClassButtonClick() }
            }
        } else {
            mFloatingActionMenu?.visibility = View.GONE
        }
    }

    override fun onCreateClassButtonClick() {
        AlertDialogFactory.showCreateSmallGroupDialog(activity) { _, _, editTextInput ->
            mGroup?.also { group ->
                fragment.launchUI {

                    try {
                        // The request runs off the main thread; the success toast, refresh and
                        // callback run only after it returns, and a null response passes id 0. A
                        // NetworkError shows the error toast and skips the refresh.
                        val response = withIO {
                            OneAPI.service.createGroup(
                                group.groupUserType,
                                group.id,
                                editTextInput, null,
                                group.startLevel,
                                group.endLevel,
                                group.subject
                            )
                        }
                        ToastUtil.showShort(R.string.small_group_created)
                        refreshData()
                        onCreateOrJoinClassSuccessfully(response?.id ?: 0L, "main_type_small_group")
                    } catch (e: NetworkError) {
                        ToastUtil.showShort(R.string.error_creating_small_group)
                    }


                }
            } ?: ToastUtil.showShort(R.string.error_general)
        }
    }

    override fun getNoDataString(): String {
        // Students always get the student text, whatever their admin flag.
        return if (AppSession.isStudent()) {
            getString(R.string.no_small_group_student)
        } else {
            getString(R.string.no_small_group_created)
        }
    }

    override fun getNoDataDescription(): String {
        return if (AppSession.isStudent()) {
            getString(R.string.no_small_group_student_tip)
        } else {
            if (mGroupMembership?.isAdmin == true) {
                getString(R.string.no_small_group_admin_tip)
            } else {
                getString(R.string.no_small_group_tip)
            }
        }
    }

    override fun getNoDataCTATitle(): CharSequence? {
        // Only admins get the create-group CTA title; everyone else keeps the base title.
        return if (mGroupMembership?.isAdmin == true) {
            getString(R.string.no_small_group_cta)
        } else {
            super.getNoDataCTATitle()
        }
    }

    override fun onNoDataCtaButtonClick(view: View) {
        onCreateClassButtonClick()
    }

    override fun inflateFAB(floatingActionMenu: FloatingActionMenu?) {
        // For non-admins the menu is hidden and never stored, so initFloatingActionMenu is not
        // reached.
        if (mGroupMembership?.isAdmin == true) {
            floatingActionMenu?.visibility = View.VISIBLE
            mFloatingActionMenu = floatingActionMenu
            floatingActionMenu?.let { initFloatingActionMenu(it) }
        } else {
            floatingActionMenu?.visibility = View.GONE
        }
    }

    override fun getPath(): String {
        // With a null group the interpolation produces "groups/null/small_groups".
        return "groups/${mGroup?.id}/small_groups"
    }
}
