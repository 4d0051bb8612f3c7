/*
 * Base of the two pages of an enterprise group's member screen (all members, admins). It reads the
 * group and the viewer's membership from the arguments, keeps the page's search query, and lists
 * memberships in an EnterpriseGroupMemberAdapter built for the viewer's role. Tapping a member
 * opens the member detail screen when the viewer may manage that member, otherwise the member's
 * profile; the message button starts a chat with the member. Changes made on the detail or
 * pending-members screens come back through request 509 and are applied by the subclass.
 */
package com.edmodo.app.page.group.enterprise

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.chat.ComposeChatRoomActivity
import com.edmodo.app.page.group.GroupMemberDetailActivity
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.group.role.RolePermissionHelper
import com.edmodo.app.page.group.permission.ViewPermissionGroup
import com.edmodo.app.page.group.view.EnterpriseGroupMemberAdapter
import com.edmodo.app.page.profile.ProfileActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.util.constant.Code

abstract class BaseEnterpriseGroupMemberFragment<InitData : Parcelable> :
    BasePagedFragment<InitData, GroupMembership, EnterpriseGroupMemberAdapter>(),
    EnterpriseGroupMemberAdapter.OnItemClickCallback {

    /**
     * Implemented by the host to switch between the member page and the admin page.
     */
    interface Callback {
        fun onGoToAdminPage()

        fun onGoToMemberPage()
    }

    protected var group: Group? = null
    protected var groupMembership: GroupMembership? = null
    protected var callback: Callback? = null

    /**
     * The search text of this page; null lists everyone.
     */
    var query: String? = null
        private set

    protected val perPageSize = 20

    /**
     * The viewer's role in the group, which decides the labels, the message buttons and which
     * members can be opened.
     */
    protected val currentGroupRole: Role
        get() = GroupUserPermissionManager.parseRole(groupMembership?.userTypeString, groupMembership?.typeString)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Callback) {
            callback = context
        }
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let {
            group = it.getParcelable("group")
            groupMembership = it.getParcelable("group_membership")
            query = it.getString("query")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("group", group)
        outState.putParcelable("group_membership", groupMembership)
        outState.putString("query", query)
        super.onSaveInstanceState(outState)
    }

    override fun createAdapter(): EnterpriseGroupMemberAdapter {
        return EnterpriseGroupMemberAdapter(this, currentGroupRole, groupMembership)
    }

    override fun getNoDataString(): CharSequence? = getString(R.string.search_title_no_result)

    /**
     * Runs the page again with a new search text; null or empty clears the search.
     */
    fun updateQuery(query: String?) {
        this.query = if (query.isNullOrEmpty()) null else query
        refreshData()
    }

    /**
     * A member was changed on the detail screen (for example its permission).
     */
    abstract fun updateMembership(membership: GroupMembership?)

    /**
     * A member was removed from the group on the detail screen.
     */
    abstract fun deleteMembership(membership: GroupMembership?)

    override fun onMemberItemClick(membership: GroupMembership?) {
        membership ?: return
        val memberRole = GroupUserPermissionManager.parseRole(membership.userTypeString, membership.typeString)
        if (GroupUserPermissionManager.shouldShowGroupMemberDetail(currentGroupRole, memberRole)) {
            ActivityUtil.startActivityForResult(
                this,
                GroupMemberDetailActivity.createIntent(membership, currentGroupRole),
                REQUEST_CODE_MEMBER
            )
        } else if (RolePermissionHelper.checkPermission(currentGroupRole, ViewPermissionGroup.PV_VIEW_PROFILE)) {
            membership.user?.id?.let { userId ->
                ActivityUtil.startActivity(context, ProfileActivity.createIntent(userId))
            }
        }
    }

    override fun onMemberMessageClick(membership: GroupMembership?) {
        val user = membership?.user ?: return
        ActivityUtil.startActivity(context, ComposeChatRoomActivity.createIntent(listOf(user)))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE_MEMBER) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        val groupId = group?.id ?: groupMembership?.classId ?: 0L
        when (resultCode) {
            // the member's permission changed
            Code.GROUP_MEMBER_UPDATE -> updateMembership(data?.getParcelableExtra("group_membership"))
            // the member was removed
            Code.GROUP_MEMBER_REMOVED -> {
                deleteMembership(data?.getParcelableExtra("group_membership"))
                EventBusUtil.post(SubscribeEvent.GroupMemberChanged(0, groupId))
            }
            // join requests were approved or declined
            Code.GROUP_MEMBER_ADD -> {
                refreshData()
                EventBusUtil.post(SubscribeEvent.GroupMemberChanged(1, groupId))
            }
        }
    }

    companion object {
        /**
         * Request code of the member detail and pending members screens, as on the class member
         * list.
         */
        const val REQUEST_CODE_MEMBER = 509
    }
}
