/*
 * Binds one membership to the shared user row and wires up its message button. initGroupMembership
 * parses the member's role from its type strings. It then uses the viewer's role and membership to
 * choose the label, decide whether the username shows and decide whether a message button appears.
 * The button opens a chat with that one user, first sending a tracking event with both roles when
 * the membership has a group. The row click reads the membership stored by the latest bind.
 */
package com.edmodo.app.page.group.view

import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.page.chat.ComposeChatRoomActivity
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.group.role.RolePermissionHelper
import com.edmodo.app.page.profile.view.UserViewHolder
import com.edmodo.app.track.TrackGroupPage
import com.edmodo.app.util.ActivityUtil

/**
 * View holder for a member in a group's member list.
 */
class GroupMembershipViewHolder(view: View, listener: GroupMembershipViewHolderListener?) : UserViewHolder(view) {
    companion object {
        @JvmField
        val LAYOUT_ID = R.layout.user_item
    }

    /**
     * Replaced on every bind, including with null, so the row click always reports the current
     * item.
     */
    private var mGroupMembership: GroupMembership? = null

    interface GroupMembershipViewHolderListener {
        fun onGroupMemberClick(groupMembership: GroupMembership?)
    }

    init {
        view.setOnClickListener {
            listener?.onGroupMemberClick(mGroupMembership)
        }
    }

    fun initGroupMembership(groupMembership: GroupMembership?, currentGroupRole: Role?, currentGroupMembership: GroupMembership?, isEnterpriseGroup: Boolean) {
        mGroupMembership = groupMembership
        var role: Role? = null
        // Without a membership the role stays null.
        if (groupMembership != null) {
            role = GroupUserPermissionManager.parseRole(groupMembership.userTypeString, groupMembership.typeString)

        }
        val userOfCurrentGroupMembership = currentGroupMembership?.user

        // A membership with no user skips initUser, so the row keeps whatever the previous bind
        // drew.
        groupMembership?.user?.let { user ->
            val userId = user.id
            // The button needs the viewer's user and group, is hidden on the viewer's own row, and
            // otherwise depends on both roles; for example, a row whose user id equals the
            // viewer's never gets a button.
            val showMessageBtn = (userOfCurrentGroupMembership != null
                    && currentGroupMembership.group != null
                    && userOfCurrentGroupMembership.id != userId
                    && GroupUserPermissionManager.shouldShowMessage(currentGroupRole, role))
            // Enterprise groups use a separate label lookup, driven by the same two roles.
            val label = if (isEnterpriseGroup)
                GroupUserPermissionManager.getEnterpriseMemberNameInList(currentGroupRole, role)
            else
                GroupUserPermissionManager.getMemberNameInList(currentGroupRole, role)

            initUser(
                    user,
                    label,
                    GroupUserPermissionManager.shouldShowMemberUsernameInList(role),
                    false,
                    false,
                    showMessageBtn
            ) { _ ->
                val activity = ActivityUtil.getActivity(itemView.context)
                // If no activity can be reached from the item's context, the click does nothing,
                // not even tracking.
                if (activity != null) {
                    groupMembership.group?.let { group ->
                        TrackGroupPage.GroupMemberMessageButtonClick().send(group.id, user.id,
                                getTrackRoleName(role),
                                getTrackRoleName(currentGroupRole))
                    }
                    ActivityUtil.startActivity(activity,
                            ComposeChatRoomActivity.createIntent(listOf(user)))
                }
            }
        }
    }

    /**
     * Maps a role to a tracking name using the first check that matches, so a role that passes
     * several checks, for example owner and teacher, is sent as "owner"; a role matching none
     * gives an empty string.
     */
    private fun getTrackRoleName(role: Role?): String {
        return when {
            RolePermissionHelper.isOwner(role) -> {
                "owner"
            }
            RolePermissionHelper.isCoTeacher(role) -> {
                "co_teacher"
            }
            RolePermissionHelper.isTeacher(role) -> {
                "teacher"
            }
            RolePermissionHelper.isStudent(role) -> {
                "student"
            }
            else -> {
                ""
            }
        }
    }
}
