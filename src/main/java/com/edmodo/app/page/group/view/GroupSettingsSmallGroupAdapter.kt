/*
 * Builds the settings list for a small group, and the viewer's role decides which rows appear.
 * Rows are laid out on fixed slots 0 through 7. Owners see the list shifted two slots so that it
 * starts at the profile header, and the item count trims rows from the end. The name field and the
 * read-only switch write straight into the shared group and then tell the listener it was updated.
 */
package com.edmodo.app.page.group.view

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.common.view.SectionHeaderViewHolder
import com.edmodo.app.page.common.view.SwitchItemViewHolder
import com.edmodo.app.page.common.view.TextButtonNegativeViewHolder
import com.edmodo.app.page.common.view.TextButtonPositiveViewHolder
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.group.role.RolePermissionHelper
import com.edmodo.app.util.UserPermissionUtil

/**
 * Adapter to display items in Group settings page.
 */
class GroupSettingsSmallGroupAdapter(
    group: Group?,
    private val mCurrentMemberRole: Role?,
    listener: BaseGroupSettingsAdapter.BaseGroupSettingsAdapterListener?
) : BaseGroupSettingsAdapter(group, listener), GroupUserInputTextWatcher.GroupUserInputTextWatcherListener {

    /**
     * Slot indices in display order; POSITION_END is one past the last slot and is the full row
     * count before trimming.
     */
    companion object {
        private const val POSITION_ACCESS_HEADER = 0
        private const val POSITION_WITHDRAW_BUTTON = 1

        private const val POSITION_PROFILE_HEADER = 2
        private const val POSITION_NAME_INPUT = 3

        private const val POSITION_ADVANCED_HEADER = 4
        private const val POSITION_READ_ONLY_SWITCH = 5
        private const val POSITION_ARCHIVE_BUTTON = 6

        private const val POSITION_DELETE_BUTTON = 7
        private const val POSITION_END = 8
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val group = mGroup

        // Owners skip the access section, so their positions start at the profile header
        var adjustedPosition = position
        if (RolePermissionHelper.isOwner(mCurrentMemberRole)) {
            adjustedPosition = position + 2
        }

        when (adjustedPosition) {
            POSITION_ACCESS_HEADER -> {
                val headerHolder = holder as? SectionHeaderViewHolder
                headerHolder?.setSectionName(R.string.label_access)
            }

            POSITION_WITHDRAW_BUTTON -> {
                if (holder is TextButtonPositiveViewHolder) {
                    onBindWithdrawButton(group, holder, mListener)
                }
            }

            POSITION_PROFILE_HEADER -> {
                val profileHolder = holder as? SectionHeaderViewHolder
                profileHolder?.setSectionName(R.string.profile)
            }

            POSITION_NAME_INPUT -> {
                // A null group leaves the row unbound; otherwise the field starts from the group's
                // name and each edit goes through the watcher back to onGroupUserInputChange.
                if ((group != null) && (holder is LabelEditTextViewHolder)) {
                    holder.setViews(R.string.name, group.name,
                        GroupUserInputTextWatcher(
                            group, GroupUserInputTextWatcher.TARGET_NAME, this))
                }
            }

            POSITION_ADVANCED_HEADER -> {
                val advHeaderHolder = holder as? SectionHeaderViewHolder
                advHeaderHolder?.setSectionName(R.string.advanced)
            }

            POSITION_READ_ONLY_SWITCH -> {
                // The switch starts on when defaultMembershipTypeInt is 1. Toggling it rewrites
                // the membership type string on the shared group and then notifies the listener,
                // so the change is kept in the group itself.
                if ((group != null) && (holder is SwitchItemViewHolder)) {
                    holder.setViews(R.string.read_only_setting,
                        (group.defaultMembershipTypeInt == 1)) { _, isOn ->
                        if (isOn) {
                            group.defaultMembershipType = "read_only_member"
                        } else {
                            group.defaultMembershipType = "read_write_member"
                        }

                        mListener?.onGroupUpdated()
                    }
                }
            }

            POSITION_ARCHIVE_BUTTON -> {
                if (holder is TextButtonPositiveViewHolder) {
                    onBindArchiveButton(group, holder, mListener)
                }
            }

            POSITION_DELETE_BUTTON -> {
                if (holder is TextButtonNegativeViewHolder) {
                    onBindDeleteButton(group, holder, mListener)
                }
            }
        }
    }

    /**
     * Because the count only drops rows from the end, the row removed is always the last slot. An
     * owner gets 6 rows (slots 2–7) or 5 without delete rights, which ends at the archive button.
     * A non-owner with both permission bits gets all 8. With either single bit they get 7, which
     * always drops the delete button. With neither bit they get 6, which drops archive and delete.
     */
    override fun getItemCount() = if (RolePermissionHelper.isOwner(mCurrentMemberRole)) {
        if (!UserPermissionUtil.getCurrentUserCanDeleteClassroom(false)) POSITION_END - 3 else POSITION_END - 2
    } else {
        if (RolePermissionHelper.checkPermission(mCurrentMemberRole, 1024L)) {
            if (RolePermissionHelper.checkPermission(mCurrentMemberRole, 2048L)) POSITION_END - 0 else POSITION_END - 1
        } else {
            if (RolePermissionHelper.checkPermission(mCurrentMemberRole, 2048L)) POSITION_END - 1 else POSITION_END - 2
        }
    }

    /**
     * This must use the same owner shift as binding, or a row would get a holder of the wrong
     * type. The types are 0 header, 1 positive button, 2 negative button, 3 labeled edit text and
     * 5 switch; any slot outside 0–7 gets 404.
     */
    override fun getItemViewType(position: Int): Int {
        var adjustedPosition = position
        if (RolePermissionHelper.isOwner(mCurrentMemberRole)) {
            adjustedPosition = position + 2
        }

        return when (adjustedPosition) {
            POSITION_ACCESS_HEADER -> 0

            POSITION_WITHDRAW_BUTTON -> 1

            POSITION_PROFILE_HEADER -> 0

            POSITION_NAME_INPUT -> {
                3
            }

            POSITION_ADVANCED_HEADER -> {
                0
            }

            POSITION_READ_ONLY_SWITCH -> {
                5
            }

            POSITION_ARCHIVE_BUTTON -> {
                1
            }

            POSITION_DELETE_BUTTON -> {
                2
            }

            else -> 404
        }
    }

    /**
     * Forwards every keystroke in the name field as a group update.
     */
    override fun onGroupUserInputChange() {
        // Update Group
        mListener?.onGroupUpdated()
    }

}
