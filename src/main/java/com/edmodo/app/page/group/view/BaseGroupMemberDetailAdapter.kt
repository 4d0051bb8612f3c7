/*
 * Drives a RecyclerView for one group member's detail screen. getItemViewType maps position 0 to
 * the member header and position 1 to the access-role select row, and onCreateViewHolder builds a
 * holder for each view type. The button and spacer types also have holders here, although the base
 * position mapping never returns them. Binding reads the listener's group membership and the two
 * stored roles at bind time, so a role passed to updateCurrentMemberRole appears only after its
 * row is bound again. Clicks are forwarded to the listener rather than handled in the adapter.
 */
package com.edmodo.app.page.group.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ListItemSelectItemBinding
import com.edmodo.androidlibrary.databinding.SpacerItemBinding
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.page.common.view.SpacerViewHolder
import com.edmodo.app.page.common.view.TextButtonNegativeViewHolder
import com.edmodo.app.page.common.view.TextButtonNeutralViewHolder
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.group.role.RolePermissionHelper
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.ui.adapter.context
import com.edmodo.library.ui.util.ImageUtil

/**
 * Base adapter for member profile detail UI
 */
abstract class BaseGroupMemberDetailAdapter(
    protected var mCurrentUserRole: Role?,
    protected var mCurrentMemberRole: Role?,
    protected val mGroupUserType: Int,
    protected val mListener: BaseGroupMemberDetailAdapterListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Interface definition for callbacks to be invoked by this adapter.
     */
    interface BaseGroupMemberDetailAdapterListener {

        /**
         * The adapter reads the membership through this property on every header bind, so the
         * header shows whatever user it holds at that moment. A null membership leaves the name
         * and role texts empty.
         */
        val groupMembership: GroupMembership?

        /**
         * Called when user clicks the invite parent button
         */
        fun onInviteParentClick()

        /**
         * Called when user clicks the reset student password button
         */
        fun onResetPasswordClick()

        /**
         * Called when user clicks the remove from group button
         */
        fun onRemoveFromGroupClick()

        /**
         * Called when user clicks the select item
         */
        fun onChangePermissionClick()

        /**
         * Called when user clicks the header item view
         */
        fun onViewProfileClick(user: User?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_MEMBER_ITEM -> GroupMemberHeaderViewHolder(
                    ViewUtil.inflateView(GroupMemberHeaderViewHolder.LAYOUT_ID, parent))

            TYPE_SELECT_ITEM -> SelectItemViewHolder(
                    ListItemSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            TYPE_TEXT_BUTTON_NEGATIVE -> TextButtonNegativeViewHolder(
                    ViewUtil.inflateView(TextButtonNegativeViewHolder.LAYOUT_ID, parent))

            TYPE_TEXT_BUTTON_NEUTRAL -> TextButtonNeutralViewHolder(
                    ViewUtil.inflateView(TextButtonNeutralViewHolder.LAYOUT_ID, parent))

            TYPE_SPACER -> SpacerViewHolder(
                    SpacerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            else -> {
                // An unmapped type is logged instead of thrown, and a placeholder holder is
                // returned so the list still renders. For example, position 2 maps to TYPE_UNKONW
                // (404) in the base mapping and lands here.
                ExceptionLogUtil.log(
                    IllegalArgumentException(
                        BaseGroupMemberDetailAdapter::class.java.name + " Invalid type: " + viewType
                    )
                )
                UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (position) {

            // Both branches use safe casts, so a holder of an unexpected type is skipped rather
            // than causing a crash.
            POSITION_MEMBER_ITEM -> {
                val user = mListener?.groupMembership?.user

                (holder as? GroupMemberHeaderViewHolder)?.setViews(user, View.OnClickListener { view ->
                    if (RolePermissionHelper.checkPermission(
                            mCurrentUserRole,
                            1L
                        )
                    ) {
                        // The profile click reaches the listener only when the viewer's role
                        // passes RolePermissionHelper.checkPermission with the flag 1L. Otherwise
                        // the tap does nothing.
                        mListener?.onViewProfileClick(user)
                    }
                })
            }

            POSITION_CHANGE_PERMISSION -> {
                // When the viewer may change this member's role, the row gets the "change" label,
                // a click listener and a visible arrow. Otherwise it gets the read-only label, a
                // null listener and a hidden arrow.
                val shouldChangePermission =
                    GroupUserPermissionManager.shouldChangePermission(mCurrentUserRole, mCurrentMemberRole)

                (holder as? SelectItemViewHolder)?.setViews(
                    if (shouldChangePermission) R.string.change_access_role else R.string.access_role,
                    getPermissionString(mCurrentMemberRole),
                    if (shouldChangePermission) View.OnClickListener {
                        mListener?.onChangePermissionClick()
                    } else null
                )

                (holder as? SelectItemViewHolder)?.setArrowVisible(shouldChangePermission)
            }
        }
    }

    /**
     * Subclasses can override this to show a different label. The default yields null when the
     * role is null.
     */
    open fun getPermissionString(role: Role?): String? {
        return role?.getAccessRoleName()
    }

    /**
     * Positions other than 0 and 1 fall through to TYPE_UNKONW, so any extra rows need their own
     * mapping in an override.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            POSITION_MEMBER_ITEM -> TYPE_MEMBER_ITEM

            POSITION_CHANGE_PERMISSION -> TYPE_SELECT_ITEM
            else -> TYPE_UNKONW
        }
    }

    /**
     * This only stores the role. The permission row shows the new value after it is rebound.
     */
    fun updateCurrentMemberRole(newMemberRole: Role?) {
        mCurrentMemberRole = newMemberRole
    }

    companion object {

        // View type
        const val TYPE_MEMBER_ITEM = 0
        const val TYPE_SELECT_ITEM = 1
        const val TYPE_TEXT_BUTTON_NEGATIVE = 2
        const val TYPE_TEXT_BUTTON_NEUTRAL = 3
        const val TYPE_SPACER = 4
        const val TYPE_UNKONW = 404

        // View position
        // 0 - group member header item
        private const val POSITION_MEMBER_ITEM = 0
        /**
         * Unlike the header position, this one is public, so code outside this class can refer to
         * the permission row.
         */
        const val POSITION_CHANGE_PERMISSION = 1
    }

    /* Views holder used to hold each member item view in RecyclerView for Profile page*/
    private class GroupMemberHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val mRootView: View = itemView.findViewById(R.id.rootView)
        private val mAvatarImageView: ImageView = itemView.findViewById(R.id.imageViewAvatar)
        private val mNameTextView: TextView = itemView.findViewById(R.id.textViewName)
        private val mRoleTypeName: TextView = itemView.findViewById(R.id.tvRoleTypeName)

        /**
         * The click listener is attached on every bind, even when the user is null. With a null
         * user the avatar load is skipped and both texts are set to null.
         */
        fun setViews(user: User?, onClickListener: View.OnClickListener) {
            mRootView.setOnClickListener(onClickListener)
            user?.let {
                ImageUtil.loadUserAvatarImage(context, it.largeAvatar, mAvatarImageView)
            }
            mNameTextView.text = user?.formalName
            // The role line shows the localized string for the user's type rather than the
            // member's group access role.
            mRoleTypeName.text = user?.let { User.getUserTypeLocalizedString(it.userType) }
        }

        companion object {
            val LAYOUT_ID = R.layout.group_member_header_item
        }
    }
}
