/*
 * Adds student-specific rows to the base member-detail list. Positions below 2 are left to
 * BaseGroupMemberDetailAdapter. Positions 2 and 3 hold reset-password and invite-parents buttons,
 * and positions 4 and 5 hold a spacer and a remove-from-group button that appear only when removal
 * is permitted. getItemCount, getItemViewType and onBindViewHolder all key on these same fixed
 * positions, and button taps go to the nullable listener.
 */
package com.edmodo.app.page.group.view

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.common.view.TextButtonNegativeViewHolder
import com.edmodo.app.page.common.view.TextButtonNeutralViewHolder
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.group.role.Role

class StudentMemberDetailAdapter : BaseGroupMemberDetailAdapter {

    constructor(
            currentUserRole: Role?,
            currentMemberRole: Role?,
            @Group.GroupUserType groupUserType: Int,
            listener: BaseGroupMemberDetailAdapterListener?
    ) : super(currentUserRole, currentMemberRole, groupUserType, listener)

    /**
     * With removal permission the count is 6 (positions 0 to 5); without it the count is 4, so the
     * spacer and remove rows are cut off.
     */
    override fun getItemCount(): Int =
            if (GroupUserPermissionManager.shouldRemovePermission(mCurrentUserRole, mCurrentMemberRole)) {
                POSITION_REMOVE_FROM_GROUP + 1
            } else {
                POSITION_INVITE_PARENTS + 1
            }

    /**
     * Each added position gets its own view-type number, and other positions defer to the base.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        POSITION_RESET_PASSWORD, POSITION_INVITE_PARENTS -> {
            3
        }
        POSITION_SPACER -> {
            4
        }
        POSITION_REMOVE_FROM_GROUP -> {
            2
        }
        else -> {
            super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (position) {
            POSITION_RESET_PASSWORD -> {
                // The safe cast means a holder of any other class is skipped silently instead of
                // crashing.
                val neutralViewHolder = holder as? TextButtonNeutralViewHolder
                neutralViewHolder?.setViews(R.string.reset_password) {
                    mListener?.onResetPasswordClick()
                }
            }
            POSITION_INVITE_PARENTS -> {
                val neutralViewHolder = holder as? TextButtonNeutralViewHolder
                neutralViewHolder?.setViews(R.string.invite_parents_to_edmodo) {
                    mListener?.onInviteParentClick()
                }
            }
            POSITION_SPACER -> {
                // Spacer has nothing to bind
            }
            POSITION_REMOVE_FROM_GROUP -> {
                // A 0 result means no label is available, and the row is left unbound.
                val textRes = Group.groupOrClassRes(mGroupUserType,
                        R.string.remove_student_from_group, 0)
                if (textRes != 0) {
                    val negativeViewHolder = holder as? TextButtonNegativeViewHolder
                    negativeViewHolder?.setViews(textRes) {
                        mListener?.onRemoveFromGroupClick()
                    }
                }
            }
            else -> {
                super.onBindViewHolder(holder, position)
            }
        }
    }

    companion object {
        private const val POSITION_RESET_PASSWORD = 2
        private const val POSITION_INVITE_PARENTS = 3
        private const val POSITION_SPACER = 4
        private const val POSITION_REMOVE_FROM_GROUP = 5
    }
}
