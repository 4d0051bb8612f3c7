/*
 * Binds one group search result into a list row and handles taps on it. setData stores the result
 * in groupV2Result and fills the title, the type-and-count line, the thumbnail, the join button
 * state and the description. Both click handlers read that stored result, so they do nothing until
 * setData has run with a non-null value. Tapping the row opens the group page. Tapping the join
 * button either opens the page or sends a join request and posts the resulting member type as an
 * event.
 */
package com.edmodo.app.page.search.view

import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SearchGroupV2ResultItemBinding
import com.edmodo.app.model.datastructure.search.GroupV2SearchResult
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.group.dispatchGroupClassDetailIntent
import com.edmodo.app.page.group.obtainMainType
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.setSuspendOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.context
import com.edmodo.library.ui.adapter.getQuantityString
import com.edmodo.library.ui.adapter.getString
import com.edmodo.library.ui.util.ImageUtil

class GroupV2ResultViewHolder(
    private val binding: SearchGroupV2ResultItemBinding
) : BaseViewHolder(binding) {
    override fun getBinding(): SearchGroupV2ResultItemBinding = binding

    /**
     * Written by setData and read by both click handlers; null means the row is unbound and taps
     * are ignored.
     */
    private var groupV2Result: GroupV2SearchResult? = null

    init {
        itemView.setSuspendOnClickListener {
            gotoGroupPage()
        }
        binding.ivJoin.setSuspendOnClickListener {
            val groupV2 = groupV2Result ?: return@setSuspendOnClickListener

            //pending or existing members open the group page instead of joining
            if (groupV2.isPendingMember || groupV2.isGroupMember) {
                gotoGroupPage()
                return@setSuspendOnClickListener
            }

            val joinCode = groupV2.code ?: return@setSuspendOnClickListener
            // The join request runs through withIO; a null response or missing membership falls
            // back to "pending_member" below.
            val response = withIO {
                OneAPI.service.doJoinSchoolOrClass("join_class", joinCode)
            }
            val memberType =
                response?.membership?.typeString ?: "pending_member"

            // The row does not restyle its own button here; it only posts the new member type
            // keyed by group id.
            EventBusUtil.post(
                SubscribeEvent.GroupV2MemberTypeChanged(
                    groupId = groupV2.id, memberType = memberType
                )
            )
        }
    }

    fun setData(groupV2SearchResult: GroupV2SearchResult?) {
        // Clearing the field stops clicks acting on an old result, but the views keep what the
        // previous bind put in them.
        if (groupV2SearchResult == null) {
            groupV2Result = null
            return
        }
        groupV2Result = groupV2SearchResult

        binding.tvName.text = groupV2SearchResult.title

        binding.tvMemberCount.text = buildTypeAndMember(groupV2SearchResult)

        val cardImageUrl = groupV2SearchResult.cardImageUrl
        val groupThumbView = binding.ivThumb
        // Null and empty URLs both load the default group drawable directly instead of a URL.
        if (cardImageUrl.isNullOrEmpty()) {
            ImageUtil.loadUserAvatarImage(
                context,
                R.drawable.ic_default_group,
                R.drawable.ic_default_group,
                groupThumbView,
                ImageUtil.CircleRadius.LARGE
            )
        } else {
            ImageUtil.loadUserAvatarImage(
                context,
                cardImageUrl,
                R.drawable.ic_default_group,
                groupThumbView,
                ImageUtil.CircleRadius.LARGE
            )
        }

        // Member is checked first, so a result flagged as both member and pending gets the member
        // arrow; only non-members end up with isActivated false.
        if (groupV2SearchResult.isGroupMember) {
            binding.ivJoin.isActivated = true
            binding.ivJoin.setImageResource(R.drawable.ic_svg_right_blue)
            binding.ivJoin.contentDescription = "button_view"
        } else if (groupV2SearchResult.isPendingMember) {
            binding.ivJoin.isActivated = true
            binding.ivJoin.setImageResource(R.drawable.svg_ic_add_white)
            binding.ivJoin.contentDescription = null
        } else {
            binding.ivJoin.isActivated = false
            binding.ivJoin.setImageResource(R.drawable.svg_ic_add_white)
            binding.ivJoin.contentDescription = "button_add"
        }

        binding.tvDescription.also { tvDescription ->
            val description = groupV2SearchResult.description
            tvDescription.text = description
            // The view is hidden when the description is null or empty.
            tvDescription.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun buildTypeAndMember(groupV2: GroupV2SearchResult?): String {
        // Any other listing type, including a null one, is labelled as private.
        val typeStr = when (groupV2?.listingType) {
            "public_type" -> getString(R.string.public_type)
            "school_type" -> getString(R.string.school)
            "enterprise_type" -> getString(R.string.org)
            "district_type" -> getString(R.string.district)
            else -> getString(R.string.enterprise_group_type_private)
        }

        // A null result counts as 0; with 12 members the plural form chosen for 12 is formatted
        // with 12.
        val memberCount = groupV2?.membersCount ?: 0

        val memberCountStr = getQuantityString(R.plurals.x_members_plural, memberCount, memberCount)

        return getString(R.string.x_in_y, typeStr, memberCountStr)
    }

    private suspend fun gotoGroupPage() {
        val groupV2Result = groupV2Result ?: return
        // Non-members and pending members return here before any network call; a null group from
        // the fetch also ends without navigating.
        if (!groupV2Result.isGroupMember) return
        val group = withIO {
            OneAPI.service.getGroupById(groupV2Result.id)
        } ?: return
        ActivityUtil.startActivity(
            context, dispatchGroupClassDetailIntent(
                context,
                group.obtainMainType(),
                group.id
            )
        )
    }

}
