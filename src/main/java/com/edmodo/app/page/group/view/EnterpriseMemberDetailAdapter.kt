/*
 * Reuses the teacher member-detail screen for enterprise groups. It changes only the row at
 * position 3, turning it into a remove-member button, and names roles with their enterprise role
 * name.
 */
package com.edmodo.app.page.group.view

import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.common.view.TextButtonNegativeViewHolder
import com.edmodo.app.page.group.role.Role

class EnterpriseMemberDetailAdapter(
    currentUserRole: Role?,
    currentMemberRole: Role?,
    groupUserType: Int,
    listener: BaseGroupMemberDetailAdapter.BaseGroupMemberDetailAdapterListener?
) : TeacherMemberDetailAdapter(
    currentUserRole, currentMemberRole, groupUserType, listener
) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Position 3 must hold a TextButtonNegativeViewHolder, because the cast throws for any
        // other holder. Its tap goes to onRemoveFromGroupClick.
        if (position == 3) {
            (holder as TextButtonNegativeViewHolder).setViews(
                R.string.remove_member
            ) { mListener?.onRemoveFromGroupClick() }
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    /**
     * A null role yields null.
     */
    override fun getPermissionString(role: Role?): String? {
        return role?.getAccessEnterpriseRoleName()
    }
}
