/*
 * Adds teacher-specific rows to the base member-detail list: a spacer at position 2 and a
 * remove-from-group button at position 3, both shown only when removal is permitted. Positions
 * below 2 are handled by BaseGroupMemberDetailAdapter. The count, view type and binding all use
 * these two fixed positions.
 */
package com.edmodo.app.page.group.view

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.common.view.TextButtonNegativeViewHolder
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.group.role.Role

open class TeacherMemberDetailAdapter : BaseGroupMemberDetailAdapter {

    constructor(
            currentUserRole: Role?,
            currentMemberRole: Role?,
            @Group.GroupUserType groupUserType: Int,
            listener: BaseGroupMemberDetailAdapterListener?
    ) : super(currentUserRole, currentMemberRole, groupUserType, listener)

    /**
     * With removal permission the count is 4 (positions 0 to 3); otherwise it is 2, leaving only
     * the base rows at 0 and 1.
     */
    override fun getItemCount(): Int =
            if (GroupUserPermissionManager.shouldRemovePermission(mCurrentUserRole, mCurrentMemberRole)) {
                POSITION_REMOVE_FROM_GROUP + 1
            } else {
                POSITION_SPACER
            }


    override fun getItemViewType(position: Int): Int = when (position) {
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
            POSITION_SPACER -> {
                // Spacer has nothing to bind
            }
            POSITION_REMOVE_FROM_GROUP -> {
                // A 0 result leaves the remove row unbound, and the safe cast below skips holders
                // of any other class.
                val textRes = Group.groupOrClassRes(mGroupUserType,
                        R.string.remove_teacher_from_group, 0)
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
        private const val POSITION_SPACER = 2
        /**
         * This constant is public, unlike POSITION_SPACER, so code outside the class can refer to
         * the remove row's position.
         */
        const val POSITION_REMOVE_FROM_GROUP = 3
    }
}
