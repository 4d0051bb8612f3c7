/*
 * Fills one member row with the avatar, formal name, a role label, and a message button whose
 * visibility depends on who is viewing. Click listeners are set once in init and read the
 * membership field, which bind replaces. A recycled holder therefore reports the row it currently
 * shows. The role comes from GroupUserPermissionManager.parseRole, using the membership's
 * user-type and type strings.
 */
package com.edmodo.app.page.group.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.EnterpriseGroupMemberItemBinding
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.group.role.CoTeacher
import com.edmodo.app.page.group.role.Owner
import com.edmodo.app.page.group.role.Role
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.getString
import com.edmodo.library.ui.util.ImageUtil

class EnterpriseGroupMemberViewHolder(
    private val binding: EnterpriseGroupMemberItemBinding,
    val callback: EnterpriseGroupMemberAdapter.OnItemClickCallback?,
) : BaseViewHolder(binding) {

    private var membership: GroupMembership? = null

    init {
        // Listeners are set here, not in bind, so recycling does not stack them. The lambdas read
        // membership at click time.
        itemView.setOnClickListener(2000L) {
            callback?.onMemberItemClick(membership)
        }
        binding.btnMessage.setOnClickListener(2000L) {
            callback?.onMemberMessageClick(membership)
        }
    }

    override fun getBinding(): EnterpriseGroupMemberItemBinding {
        return binding
    }

    fun bind(
        membership: GroupMembership?,
        currentGroupRole: Role?,
        currentMembership: GroupMembership?,
    ) {
        this.membership = membership

        val groupMember = membership?.user
        ImageUtil.loadUserAvatarImage(
            itemView.context,
            groupMember?.largeAvatar,
            binding.ivAvatar,
            false,
        )
        binding.tvUserName.text = groupMember?.formalName

        val role = GroupUserPermissionManager.parseRole(membership?.userTypeString, membership?.typeString)
        binding.tvUserDesc.text = roleName(this, role)

        // The button is hidden on the viewer's own row. For example, member userId 7 and viewer
        // userId 7 hides it, while 5 and 7 defer to shouldShowMessage. If both userIds are null
        // they compare equal, so the button is also hidden.
        val showMessageButton = (membership?.userId != currentMembership?.userId) &&
            GroupUserPermissionManager.shouldShowMessage(currentGroupRole, role)
        binding.btnMessage.visibility = if (showMessageButton) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Owner maps to the owner label and CoTeacher to the admin label. Any other role, or null,
         * gets the member label.
         */
        private fun roleName(holder: RecyclerView.ViewHolder, role: Role?): String {
            return when (role) {
                is Owner -> holder.getString(R.string.group_owner2)
                is CoTeacher -> holder.getString(R.string.group_admin)
                else -> holder.getString(R.string.group_member)
            }
        }
    }
}
