/*
 * Binds one membership row: its color, name, drag handle, more button, new-post badge and
 * owner/subject subtitle. Clicks go to a GroupViewHolderListener, and the subject metadata used
 * for the subtitle is also fetched through it. Click handlers read mGroupMembership when they
 * fire, so a recycled holder always reports the item it was last bound to. Each setData call
 * resets every view, so no state from a previous item remains.
 */
package com.edmodo.app.page.group.view

import android.view.View
import com.edmodo.androidlibrary.databinding.ClassesListItemNewBinding
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.setColor
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.adapter.BaseViewHolder

class NewGroupViewHolder(
    private val binding: ClassesListItemNewBinding,
    private val isArchived: Boolean,
    private val mListener: GroupViewHolderListener
) : BaseViewHolder(binding) {
    /**
     * This holds the item from the latest setData call and is null if that call passed null. Both
     * click handlers read it.
     */
    private var mGroupMembership: GroupMembership? = null

    init {
        // This is registered once, but the lambda reads the field at click time, so rebinding
        // needs no new listener.
        binding.root.setOnClickListener(1000L) {
            mListener.onGroupClick(mGroupMembership)
        }
    }

    override fun getBinding(): ClassesListItemNewBinding = binding

    fun setData(data: GroupMembership?, isDragEnabled: Boolean) {
        mGroupMembership = data
        data?.apply {
            setColor(binding.classColorView)
        }

        // A null group clears the name, so a recycled row does not keep the previous group's name.
        val group = mGroupMembership?.group
        if (group != null) {
            binding.textViewGroupName.text = group.name
        } else {
            binding.textViewGroupName.text = ""
        }

        binding.ivDrag.visibility = if (isDragEnabled) View.VISIBLE else View.GONE
        // The more button is always hidden while dragging. Otherwise active rows show it, and
        // archived rows show it only when the membership is the owner's, so an archived non-owner
        // row gets GONE.
        binding.ivMore.visibility = if (isDragEnabled.not() && (isArchived.not() || (mGroupMembership != null && mGroupMembership!!.isOwner))) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.ivMore.setOnClickListener(1000L) {
            mListener.onGroupMoreActionClick(mGroupMembership)
        }

        val badgeCount = mGroupMembership?.newPostsCount
        // The count is a string. "3" shows the badge, while null, blank or "0" hide it, and
        // archived rows always hide it.
        if (isArchived.not() && badgeCount.isNullOrBlank().not() && badgeCount != "0") {
            binding.textViewBadgeCount.visibility = View.VISIBLE
            binding.textViewBadgeCount.text = badgeCount
        } else {
            binding.textViewBadgeCount.visibility = View.GONE
        }

        if (isArchived) {
            binding.textViewGroupInfo.visibility = View.GONE
        } else {
            binding.textViewGroupInfo.visibility = View.VISIBLE
            setGroupInfoSubTitle(group)
        }
    }

    /**
     * The sub-subject name found through the metadata is preferred over the raw subject. With both
     * owner and subject present, the text is "owner • subject"; with one present, only that one is
     * shown; with neither, the text is empty.
     */
    private fun setGroupInfoSubTitle(group: Group?) {
        val groupOwnerName = group?.owner?.formalName ?: ""
        val groupParentSubject = mListener.getGroupMetadata()?.getParentSubject(group?.subject)
        val groupSubSubjectName = groupParentSubject?.getSubSubjectName(group?.subject)
        val groupSubjectName = group?.subject
        val groupInfo = groupSubSubjectName ?: groupSubjectName

        binding.textViewGroupInfo.text = if (groupOwnerName.isEmpty() && groupInfo.isNullOrEmpty()) {
            ""
        } else if (groupOwnerName.isEmpty()) {
            groupInfo
        } else if (groupInfo.isNullOrEmpty()) {
            groupOwnerName
        } else {
            "$groupOwnerName • $groupInfo"
        }

    }

    interface GroupViewHolderListener {
        fun onGroupClick(groupMembership: GroupMembership?)

        fun onGroupMoreActionClick(groupMembership: GroupMembership?)

        fun getGroupMetadata(): GroupMetadata?
    }
}
