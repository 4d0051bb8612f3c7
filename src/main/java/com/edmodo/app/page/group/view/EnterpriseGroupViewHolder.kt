/*
 * Fills one group row: the title, a colour swatch, a new-post badge, an info line and an optional
 * description. Taps go to the listener together with the group being bound. The info line is
 * assembled from up to three parts (role, listing type, member count). Each part is added only if
 * it is not blank, and the final number of parts picks the string format used. The two constructor
 * flags decide whether the role and the description appear.
 */
package com.edmodo.app.page.group.view

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.EnterpriseGroupListItemBinding
import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup
import com.edmodo.app.widget.ClassColorUtil
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.getString

class EnterpriseGroupViewHolder(
    private val binding: EnterpriseGroupListItemBinding,
    private val listener: EnterpriseGroupListAdapter.EnterpriseGroupAdapterListener,
    private val shouldShowDescription: Boolean = false,
    private val shouldShowRoleInGroup: Boolean = true
) :
    BaseViewHolder(binding) {

    override fun getBinding(): EnterpriseGroupListItemBinding = binding

    fun setData(group: EnterpriseGroup?) {
        // The listener is reassigned on every setData so that a recycled row reports the group it
        // currently shows.
        itemView.setOnClickListener { listener.onGroupClick(group) }

        setColor(binding.classColorView, group)

        binding.textViewGroupName.text = group?.title

        val newPostsCount = group?.newPostsCount ?: ""
        val postsCount = newPostsCount.toIntOrNull()
        // The badge shows the literal "99+" or any count that parses to more than zero. For
        // example, "5" is shown, while "0", a non-numeric string, an empty string or null hides
        // it.
        if (newPostsCount.equals("99+") || (postsCount != null && postsCount > 0)) {
            binding.textViewBadgeCount.visibility = View.VISIBLE
            binding.textViewBadgeCount.text = newPostsCount
        } else {
            binding.textViewBadgeCount.visibility = View.GONE
        }

        setGroupInfoSubTitle(group)

        binding.textViewGroupDescription.visibility =
            if (shouldShowDescription && group?.description.isNullOrBlank().not()) {
                binding.textViewGroupDescription.text = group?.description
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    private fun setColor(view: View?, group: EnterpriseGroup?) {
        // Only a GradientDrawable background can be recoloured; other backgrounds are left as they
        // are. colorPrimary is passed for ClassColorUtil to use alongside the group's hexColor.
        if (view == null || view.background !is GradientDrawable) return
        val gd = view.background as GradientDrawable
        ClassColorUtil.setColor(
            gd, group?.isSmallGroup ?: false,
            group?.hexColor,
            view.resources.getColor(R.color.colorPrimary),
            view.resources.getDimensionPixelSize(R.dimen.guide_spacing_2)
        )
    }

    private fun setGroupInfoSubTitle(group: EnterpriseGroup?) {
        val inFrontOfGroupNameList = mutableListOf<String>()

        // Role in group
        if (shouldShowRoleInGroup) {
            // Status 0 maps to owner, 1 to admin and 2 to 4 to member. Any other value produces a
            // blank role, which is then left out.
            val roleInGroup = when (EnterpriseGroup.getMemberStatusInt(group?.membershipStatus)) {
                0 -> getString(R.string.member_owner)
                1 -> getString(R.string.admin)
                2, 3, 4 -> getString(R.string.member)
                else -> ""
            }
            if (roleInGroup.isNotBlank()) {
                inFrontOfGroupNameList.add(roleInGroup)
            }
        }

        // Group listing (type)
        val typeStr = when {
            // A null listing reads as private. Otherwise only the first listing's type is checked,
            // and unknown types, or an empty list, add nothing.
            group?.groupListing == null -> getString(R.string.enterprise_group_type_private)
            else -> when (group.groupListing?.firstOrNull()?.listingType) {
                "public_type" -> getString(R.string.public_type)
                "district_type" -> getString(R.string.district)
                "enterprise_type" -> getString(R.string.org)
                "school_type" -> getString(R.string.school)
                else -> ""
            }
        }
        if (typeStr.isNotBlank()) {
            inFrontOfGroupNameList.add(typeStr)
        }

        // Group member count
        val numOfMembers = group?.numMembers ?: 0
        // A missing count becomes 0 and is still formatted, so this part is normally present.
        val memberInfoStr = itemView.resources.getQuantityString(
            R.plurals.x_members_plural,
            numOfMembers,
            numOfMembers
        )
        if (memberInfoStr.isNotBlank()) {
            inFrontOfGroupNameList.add(memberInfoStr)
        }

        // Render the info line
        binding.textViewGroupInfo.text =
            when (inFrontOfGroupNameList.size) {
                // With role display on, three parts are joined by x_dot_y_dot_z. Two parts, such
                // as a listing type and a count when role display is off, use x_in_y. No parts
                // leaves the line empty.
                1 -> inFrontOfGroupNameList[0]
                2 -> getString(
                    R.string.x_in_y,
                    inFrontOfGroupNameList[0],
                    inFrontOfGroupNameList[1]
                )
                3 -> getString(
                    R.string.x_dot_y_dot_z,
                    inFrontOfGroupNameList[0],
                    inFrontOfGroupNameList[1],
                    inFrontOfGroupNameList[2]
                )
                else -> ""
            }
    }
}
