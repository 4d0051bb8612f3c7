/*
 * Shows a short list of permission choices for a group member: a read-and-write row, a read-only
 * row and, when allowed, a spacer followed by a co-teacher row. getItemCount decides how many rows
 * exist from the viewing user's role. getItemViewType maps each fixed position to a checkbox row
 * or a spacer row, and onBindViewHolder fills in the checkbox rows. The row whose level equals the
 * listener's currentPermissionLevel is checked, and tapping a row passes that row's level to
 * onPermissionSelected.
 */
package com.edmodo.app.page.group.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SpacerItemBinding
import com.edmodo.app.page.common.view.SpacerViewHolder
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.group.role.RolePermissionHelper
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.core.ExceptionLogUtil

/**
 * mCurrentUserRole only drives the row count, while mCurrentMemberRole drives the row labels and
 * whether the co-teacher row appears.
 */
class SelectPermissionAdapter internal constructor(
        private var mCurrentUserRole: Role?,
        private var mCurrentMemberRole: Role?,
        private val mCallback: SelectPermissionAdapterListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Listener notified when the user selects a permission level
     */
    interface SelectPermissionAdapterListener {
        /**
         * Read on every bind, so rebinding after a data-set change re-checks the row that matches
         * the new level.
         */
        val currentPermissionLevel: Int
        fun onPermissionSelected(permissionLevel: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // viewType comes from getItemViewType, so positions 0, 1 and 3 arrive here.
            TYPE_IMAGE_TEXT_CHECKBOX -> {
                val view = ViewUtil.inflateView(ImageTextCheckBoxViewHolder.LAYOUT_ID, parent)
                ImageTextCheckBoxViewHolder(view)
            }
            TYPE_SPACER -> {
                val binding = SpacerItemBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false)

                SpacerViewHolder(binding)
            }
            else -> {
                // Unknown types are logged and given a placeholder holder instead of throwing, so
                // the list still renders.
                ExceptionLogUtil.log(IllegalArgumentException("Invalid view type."))
                UnknownTypeViewHolder(parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var text = R.string.unknown
        // Permission level reported on selection; stays unknown for unexpected positions
        var permissionLevel = TYPE_UNKNOWN
        var isChecked = false

        // 0 -> Read & Write
        if (position == POSITION_READ_WRITE) {
            text = readWriteText
            // Levels are 2 for read-write, 3 for read-only and 1 for co-teacher; with
            // currentPermissionLevel 3, only the row at position 1 is checked.
            isChecked = mCallback.currentPermissionLevel == 2
            permissionLevel = 2
        } // 1 -> Read Only
        else if (position == POSITION_READ_ONLY) {
            text = readOnlyText
            isChecked = mCallback.currentPermissionLevel == 3
            permissionLevel = 3
        } // 2 -> Spacer
        else if (position == POSITION_SPACER) {
            // It's a spacer, nothing to do
            return
        } // 3 -> Co-teacher
        else if (position == POSITION_CO_TEACHER) {
            text = R.string.co_teacher
            isChecked = mCallback.currentPermissionLevel == 1
            permissionLevel = 1
        }

        // Don't bind views if we encounter an unknown position
        if (permissionLevel == TYPE_UNKNOWN) {
            ExceptionLogUtil.log(IllegalArgumentException("Invalid GroupMemberShip Type"))
            return
        }

        // The click lambda captures these vals, so each row reports the level fixed when it was
        // bound.
        val finalIsChecked = isChecked
        val finalPermissionLevel = permissionLevel

        // A hard cast is used here: every position that reaches this line maps to
        // TYPE_IMAGE_TEXT_CHECKBOX in getItemViewType.
        val imageTextCheckBoxHolder = holder as ImageTextCheckBoxViewHolder
        imageTextCheckBoxHolder.setViews(text, finalIsChecked) { mCallback.onPermissionSelected(finalPermissionLevel) }
    }

    /**
     * Any non-null member role gets the same read-only label; null falls back to unknown.
     */
    private val readOnlyText: Int
        get() = when {
            mCurrentMemberRole != null -> R.string.member_teacher_or_student_read_only
            else -> R.string.unknown
        }


    /**
     * Teacher and co-teacher share one label and students get the contributor label; a null role
     * or any other role shows unknown.
     */
    private val readWriteText: Int
        get() = when {
            mCurrentMemberRole == null -> {
                R.string.unknown
            }
            RolePermissionHelper.isTeacher(mCurrentMemberRole)
                    || RolePermissionHelper.isCoTeacher(mCurrentMemberRole) -> {
                R.string.member_teacher
            }
            RolePermissionHelper.isStudent(mCurrentMemberRole) -> {
                R.string.member_student_contributor
            }
            else -> {
                R.string.unknown
            }
        }

    /**
     * Each of 128L and 256L adds one row, and 512L adds two rows (spacer plus co-teacher), but
     * only for a teacher or co-teacher member. With all three values granted for a teacher member,
     * the count is 4, covering positions 0 to 3.
     */
    override fun getItemCount(): Int {
        var count = 0

        if (RolePermissionHelper.checkPermission(mCurrentUserRole, 128L)) {
            count++
        }

        if (RolePermissionHelper.checkPermission(mCurrentUserRole, 256L)) {
            count++
        }

        if (RolePermissionHelper.checkPermission(mCurrentUserRole, 512L) &&
                (RolePermissionHelper.isTeacher(mCurrentMemberRole) || RolePermissionHelper.isCoTeacher(mCurrentMemberRole))) {
            // Add 2 for the spacer and the co-teacher line
            count += 2
        }

        return count
    }


    /**
     * Positions past 3 return TYPE_UNKNOWN, which onCreateViewHolder logs.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        POSITION_READ_WRITE, POSITION_READ_ONLY, POSITION_CO_TEACHER -> TYPE_IMAGE_TEXT_CHECKBOX
        POSITION_SPACER -> TYPE_SPACER
        else -> TYPE_UNKNOWN
    }

    companion object {
        private const val POSITION_READ_WRITE = 0
        private const val POSITION_READ_ONLY = 1
        private const val POSITION_SPACER = 2
        private const val POSITION_CO_TEACHER = 3
        private const val TYPE_IMAGE_TEXT_CHECKBOX = 0
        private const val TYPE_SPACER = 1
        /**
         * Also used as the "no level" sentinel in onBindViewHolder, so it must differ from the
         * levels 1 to 3 and from the view types 0 and 1.
         */
        private const val TYPE_UNKNOWN = 404
    }
}
