/*
 * Shows a paged, name-sorted list of a group's memberships and adapts the pending-request header,
 * the label and the empty view to the viewer's role. The viewer's membership and the group come
 * from arguments or saved state; onCreate parses the role once, and the adapter, the permission
 * checks and both network queries read these same fields. Loading page 1 also starts a separate
 * one-item query for pending members, whose total drives the header, the label and the host
 * listener. Screens launched from here report back through onActivityResult, which patches the
 * adapter or group, while EventBus events keep the group in step with other screens.
 */
package com.edmodo.app.page.group.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.FragmentVisibleToUserListener
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.GroupMembershipsService
import com.edmodo.app.page.group.GroupMemberDetailActivity
import com.edmodo.app.page.group.GroupMemberInviteActivity
import com.edmodo.app.page.group.GroupPendingMembersActivity
import com.edmodo.app.page.group.enterprise.EnterpriseGroupInviteData
import com.edmodo.app.page.group.enterprise.EnterpriseGroupPendingMembersActivity
import com.edmodo.app.page.group.enterprise.InviteToEnterpriseGroupDialogFragment
import com.edmodo.app.page.group.isEnterpriseGroup
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.group.role.RolePermissionHelper
import com.edmodo.app.page.group.view.GroupMembersAdapter
import com.edmodo.app.page.profile.ProfileActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.Slugify
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code
import com.github.clans.fab.FloatingActionMenu

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupMembersFragment : BasePagedFragment<Parcelable, GroupMembership, GroupMembersAdapter>(), GroupMembersAdapter.GroupMembersAdapterListener, GroupInitFABListener {

    private var mGroupMembership: GroupMembership? = null
    internal var mGroup: Group? = null
    private var mCurrentGroupRole: Role? = null
    /**
     * Set only when the host context implements the interface, so every call goes through a safe
     * call and is skipped otherwise.
     */
    private var mMembersListener: GroupMembersListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is GroupMembersListener) {
            mMembersListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over the original arguments; both use the same keys as
        // onSaveInstanceState and newInstance, so a renamed key must change in all three places.
        // The role is not saved but re-parsed from the restored membership.
        val arguments = savedInstanceState ?: arguments
        if (arguments != null) {
            mGroupMembership = arguments.getParcelable("group_membership")
            mGroup = arguments.getParcelable("group")
            mCurrentGroupRole = GroupUserPermissionManager.parseRole(
                    mGroupMembership?.userTypeString,
                    mGroupMembership?.typeString)
        }
        // Paired with unregister in onDestroy, so the subscription spans the whole fragment
        // lifetime rather than just the view's.
        EventBusUtil.register(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("group_membership", mGroupMembership)
        outState.putParcelable("group", mGroup)
        super.onSaveInstanceState(outState)
    }

    override fun getLayoutId() = R.layout.group_members_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The label starts hidden; only updatePendingMembersCount makes it visible, once a nonzero
        // count is allowed to show.
        requireView().findViewById<AppCompatTextView>(R.id.tvPendingRequest)?.visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.tvPendingRequest)
                ?.setOnClickListener { onPendingRequestsClick() }
    }

    override fun createAdapter(): GroupMembersAdapter {
        // The role is captured at creation and never changes afterwards; group changes reach the
        // adapter later through updateGroup.
        return GroupMembersAdapter(this, mCurrentGroupRole, mGroupMembership, mGroup)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return EdmodoDividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    }

    override suspend fun getPageResult(page: Int): PageResult<GroupMembership>? {
        // Only first-page loads (initial or refresh) recount pending members, so later pages never
        // touch the header.
        if (page == 1) {
            requestPendingMembersCount()
        }
        // The member list is keyed by the membership's classId, while the pending-count query uses
        // mGroup.id.
        return (OneAPI.getService() as GroupMembershipsService).getGroupMemberships(
                page = page,
                groupId = mGroupMembership?.classId,
                sort = "name")
    }

    override suspend fun modifyData(
            data: List<GroupMembership>,
            preData: List<GroupMembership>,
            showingData: List<GroupMembership>,
            isCache: Boolean,
            page: Int,
    ): List<GroupMembership> {
        // A first page holding exactly one membership that belongs to the current user is treated
        // as empty, so the empty view with its invite prompt shows instead. For example, a new
        // group whose only member is its creator shows the no-members view. The cast assumes every
        // item is a GroupMembership.
        val usefulData = if (
                page == 1 &&
                data?.size == 1 &&
                (data[0] as GroupMembership).userId == AppSession.getCurrentUserId()) {
            emptyList<GroupMembership>()
        } else {
            data
        }
        return super.modifyData(usefulData, preData, showingData, isCache, page)
    }

    override suspend fun onDataAvailable(
            data: List<GroupMembership>,
            preData: List<GroupMembership>,
            isCache: Boolean,
            page: Int,
    ) {
        super.onDataAvailable(data, preData, isCache, page)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupDataChange(event: SubscribeEvent.GroupDataChanged) {
        // The header checks read the group's isSmallGroup, so after swapping the group every row
        // is redrawn and the pending count is fetched again.
        mGroup = event.group
        (adapter as GroupMembersAdapter).updateGroup(mGroup)
        (adapter as GroupMembersAdapter).notifyDataSetChanged()
        requestPendingMembersCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupCodeChange(event: SubscribeEvent.GroupLockChanged) {
        groupLockUpdate(event.isLocked)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupOwnerChanged(event: SubscribeEvent.GroupOwnerChanged) {
        // An owner change can alter many rows, so the list is refetched rather than patched.
        refreshData()
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including each return from a launched screen, so the host always
        // learns which fragment is showing.
        mMembersListener?.onFragmentVisibleToUser(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For 509, result 510 replaces the edited membership in place, 511 removes it, and 515
        // refetches everything; the last two also post a member-change event with different first
        // arguments. Any other result code for 509 is ignored.
        when (requestCode) {
            // Returned from member detail or pending members
            Code.GROUP_MEMBER_SETTINGS -> when (resultCode) {
                Code.GROUP_MEMBER_UPDATE ->
                    (adapter as GroupMembersAdapter).updateMember(
                            data?.getParcelableExtra("group_membership"))
                Code.GROUP_MEMBER_REMOVED -> {
                    (adapter as GroupMembersAdapter).removeMember(
                            data?.getParcelableExtra("group_membership"))
                    // Falls back to group id 0 when no group is known.
                    EventBusUtil.post(SubscribeEvent.GroupMemberChanged(
                            0,
                            mGroup?.id ?: 0L))
                }
                Code.GROUP_MEMBER_ADD -> {
                    refreshData()
                    EventBusUtil.post(SubscribeEvent.GroupMemberChanged(
                            1,
                            mGroup?.id ?: 0L))
                }
            }
            // Returned from member invite
            Code.GROUP_SETTING_UPDATE -> if (data != null) {
                val code = data.getStringExtra("group_code")
                // Defaults to the current lock state, so a missing extra leaves the lock
                // unchanged.
                val lock = data.getBooleanExtra("group_lock", mGroup?.isLocked ?: false)
                groupCodeUpdate(code)
                groupLockUpdate(lock)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun groupCodeUpdate(code: String?) {
        // A null or empty code is ignored, so the existing code survives an invite screen that
        // returns none.
        if (!code.isNullOrEmpty()) {
            mGroup?.code = code
        }
    }

    private fun groupLockUpdate(lock: Boolean) {
        mGroup?.isLocked = lock
    }

    /**********************************    GroupMembersAdapterListener    */

    override fun onGroupMemberClick(groupMembership: GroupMembership?) {
        // A null membership makes the click a no-op.
        groupMembership ?: return
        val membershipRole = GroupUserPermissionManager.parseRole(
                groupMembership.userTypeString,
                groupMembership.typeString)
        // The detail screen wins when allowed. Otherwise the viewer's role must pass permission
        // flag 1L to open the member's profile; if it does not, or the user id is missing, nothing
        // happens.
        if (GroupUserPermissionManager.shouldShowGroupMemberDetail(mCurrentGroupRole, membershipRole)) {
            launchGroupMemberDetailActivity(groupMembership, mCurrentGroupRole)
        } else if (RolePermissionHelper.checkPermission(
                        mCurrentGroupRole,
                        1L)) {
            groupMembership.user?.id?.let { userId ->
                launchProfileActivity(userId)
            }
        }
    }

    override fun onInviteMembersClick() {
        // The membership's colour is copied onto the group before either invite path receives the
        // group.
        mGroupMembership?.let { membership ->
            mGroup?.also { group ->
                group.hexColor = membership.hexColor
            }
        }
        if (isEnterpriseGroup(mGroup)) {
            // Listing fields come only from the first group listing. With no listing, listingType
            // is "private_type" and anyoneCanJoin is false, and only managers may share the code.
            InviteToEnterpriseGroupDialogFragment.newInstance(
                    EnterpriseGroupInviteData(
                            joinCode = mGroup?.code.orEmpty(),
                            joinLink = AppSettings.current.urlGroupInvitePrefix + mGroup?.code,
                            groupId = mGroup?.id ?: 0L,
                            isLocked = mGroup?.isLocked ?: false,
                            isAdmin = RolePermissionHelper.isManager(mCurrentGroupRole),
                            institutionName = mGroup?.groupListing?.firstOrNull()?.institutionName,
                            groupLevel = mGroup?.groupListing?.firstOrNull()?.listingType ?: "private_type",
                            canAnyoneJoin = mGroup?.groupListing?.firstOrNull()?.anyoneCanJoin ?: false,
                            groupAllowAnyone = mGroup?.groupAllowAnyone == true))
                    .showOnResume(activity)
        } else {
            // Request code 514 routes the invite screen's code and lock back into
            // onActivityResult.
            ActivityUtil.startActivityForResult(
                    this,
                    GroupMemberInviteActivity.createIntent(mGroup),
                    Code.GROUP_SETTING_UPDATE)
        }
    }

    override fun onPendingRequestsClick() {
        // Both pending screens use 509, the same code as the detail screen, so their updates and
        // removals arrive in one handler.
        runOnActivity {
            if (isEnterpriseGroup(mGroup)) {
                ActivityUtil.startActivityForResult(
                        this,
                        EnterpriseGroupPendingMembersActivity.createIntent(mGroup, mGroupMembership),
                        Code.GROUP_MEMBER_SETTINGS
                )
            } else {
                ActivityUtil.startActivityForResult(
                        this,
                        GroupPendingMembersActivity.createIntent(mGroupMembership),
                        Code.GROUP_MEMBER_SETTINGS
                )
            }
        }
    }

    override fun initNoDataView(view: View) {
        super.initNoDataView(view)
        // INVISIBLE keeps the header's space in the empty layout when the operation panel is not
        // allowed.
        requireView().findViewById<View>(R.id.groupPendingMemberHeader)?.visibility =
                if (!hasShowOperationPanel()) View.INVISIBLE else View.VISIBLE

        requireView().findViewById<AppCompatTextView>(R.id.tvInviteMembers)?.setOnClickListener {
            onInviteMembersClick()
        }

        // Both texts are null when no group is known.
        requireView().findViewById<TextView>(R.id.textviewEmptyTitle)?.text = getNoDataString()
        requireView().findViewById<TextView>(R.id.textviewEmptyDescription)?.text = getNoDataDescription()
    }

    override fun getNoDataString(): String? {
        return mGroup?.let { group ->
            if (group.isSmallGroup) {
                getString(R.string.no_small_group_members_yet)
            } else {
                getString(group.orClassRes(R.string.no_group_members_yet))
            }
        }
    }

    override fun getNoDataDescription(): String? {
        return mGroup?.let { group ->
            if (group.isSmallGroup) {
                getString(R.string.no_small_group_members_invite_tips)
            } else {
                getString(group.orClassRes(R.string.no_group_members_invite_tips))
            }
        }
    }

    /**********************************     startActivity    */

    private fun launchGroupMemberDetailActivity(groupMembership: GroupMembership, currentUserRole: Role?) {
        ActivityUtil.startActivityForResult(
                this,
                GroupMemberDetailActivity.createIntent(groupMembership, currentUserRole),
                Code.GROUP_MEMBER_SETTINGS)
    }

    private fun launchProfileActivity(userId: Long) {
        // Started without a result, so nothing returns to onActivityResult.
        ActivityUtil.startActivity(context, ProfileActivity.createIntent(userId))
    }

    /**********************************     Restful    */

    private fun requestPendingMembersCount() {
        // Page size 1 is enough because only the response total is used. A null result or a
        // NetworkError both count as zero, which hides the label instead of leaving a stale count.
        launchUI {
            try {
                val result = withIO {
                    (OneAPI.getService() as GroupMembershipsService)
                            .getGroupMemberships(
                                    page = 1,
                                    perPage = 1,
                                    groupIds = mGroup?.id?.toString(),
                                    type = "pending_member")
                }
                updatePendingMembersCount(result?.total ?: 0)
            } catch (exception: NetworkError) {
                updatePendingMembersCount(0)
            }
        }
    }

    /**
     * Example: a viewer passing flag 4096 in a normal group with 3 pending gets a header of 3 and
     * the plural label. An enterprise teacher without that flag gets the panel, but the header
     * gets 0 and the label stays hidden. The listener always receives the raw total, even when
     * nothing is shown.
     */
    private fun updatePendingMembersCount(totalCount: Int) {
        val hasShowOperation = hasShowOperationPanel()
        val hasShowPendingMember = hasShowPendingMember(totalCount)
        if (hasShowOperation) {
            (adapter as GroupMembersAdapter).showPendingMembersHeader(if (hasShowPendingMember) totalCount else 0)

            // The label exists only in some layouts, so its absence skips the label work but not
            // the header or listener.
            if (view?.findViewById<AppCompatTextView>(R.id.tvPendingRequest) != null) {
                if (hasShowPendingMember) {
                    requireView().findViewById<AppCompatTextView>(R.id.tvPendingRequest)?.visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.tvPendingRequest)?.text =
                            Edmodo.getQuantityString(R.plurals.x_pending_requests, totalCount)
                    // Uniform auto-size lets longer plural texts shrink to fit the label.
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(
                            requireView().findViewById<TextView>(R.id.tvPendingRequest),
                            TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.tvPendingRequest)?.visibility = View.GONE
                }
            }

        } else {
            (adapter as GroupMembersAdapter).hidePendingMembersHeader()
            view?.findViewById<AppCompatTextView>(R.id.tvPendingRequest)?.visibility = View.GONE
        }

        mMembersListener?.onPendingMembersCountChanged(totalCount)
    }

    private fun hasShowOperationPanel(): Boolean {
        // True when the role passes flag 4096, or the group is enterprise and the session user is
        // a teacher. Small groups never qualify, and a null group also fails because null == false
        // is false.
        return (RolePermissionHelper.checkPermission(
                        mCurrentGroupRole,
                        4096L) ||
                        (isEnterpriseGroup(mGroup) && AppSession.isTeacher()))
                && mGroup?.isSmallGroup == false
    }

    private fun hasShowPendingMember(totalCount: Int): Boolean {
        // Stricter than hasShowOperationPanel: the enterprise-teacher path alone is not enough,
        // and the count must be positive.
        return RolePermissionHelper.checkPermission(
                mCurrentGroupRole,
                4096L)
                && mGroup?.isSmallGroup == false
                && totalCount > 0
    }

    override fun getPath(): String? {
        // Returns null without a group; otherwise it slugs the name and id joined by a space, for
        // example "Math 7" with id 42 becomes the slug of "Math 7 42", under a prefix for small or
        // regular groups.
        return mGroup?.let { group ->
            val slug = Slugify.slug("${group.name} ${group.id}")
            if (group.isSmallGroup) {
                "/groups/small_groups/members/$slug"
            } else {
                "/groups/members/$slug"
            }
        }
    }

    /**
     * Implemented by the host context; attached in onAttach.
     */
    interface GroupMembersListener : FragmentVisibleToUserListener {
        /**
         * Receives the raw pending total after every count request, including 0 after a failure.
         */
        fun onPendingMembersCountChanged(pendingMemberCount: Int)
    }

    override fun inflateFAB(menu: FloatingActionMenu?) {
        // This list has no floating menu, so its buttons are cleared and the menu is hidden.
        menu?.removeAllMenuButtons()
        menu?.visibility = View.GONE
    }


    companion object {

        @JvmStatic
        fun newInstance(group: Group?, groupMembership: GroupMembership?): GroupMembersFragment {
            // These keys must match the ones read back in onCreate.
            return GroupMembersFragment().applyArguments {
                putParcelable("group_membership", groupMembership)
                putParcelable("group", group)
            }
        }
    }
}
