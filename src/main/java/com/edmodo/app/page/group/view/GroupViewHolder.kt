/*
 * Binds a group membership into a class list row showing a color swatch, the group name, an
 * unread-post badge, a member summary and an optional restore button. In normal mode the whole row
 * reports taps to the listener. In restore mode only the restore button does, and only for
 * memberships the user owns. The row reads the most recently bound membership, which is kept in a
 * field.
 */
package com.edmodo.app.page.group.view

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.setColor
import com.edmodo.app.page.common.view.EdmodoViewHoldable
import com.edmodo.library.core.kotlin.setOnClickListener

/**
 * mIsNeedShowRestore is fixed for the life of the holder, so the choice between tapping the row
 * and tapping the button is made once.
 */
class GroupViewHolder(
    view: View,
    private val mListener: GroupViewHolderListener,
    private val mIsNeedShowRestore: Boolean
): RecyclerView.ViewHolder(view), EdmodoViewHoldable<GroupMembership> {

    companion object {
        val LAYOUT_ID = R.layout.classes_list_item
    }

    private val mClassColorView = view.findViewById<View>(R.id.classColorView)
    private val mNameTextView = view.findViewById<TextView>(R.id.textViewGroupName)
    private val mInfoTextView = view.findViewById<TextView>(R.id.textViewGroupInfo)
    private val mBadgeTextView = view.findViewById<TextView>(R.id.textViewBadgeCount)
    private val mBtnRestore = view.findViewById<Button>(R.id.btnRestore)

    /**
     * The row tap listener is built once in init, so it reads this field to report whichever
     * membership is bound at the moment of the tap.
     */
    private var mGroupMembership: GroupMembership? = null

    interface GroupViewHolderListener {
        fun onGroupClick(groupMembership: GroupMembership?)
    }

    init {
        if (!mIsNeedShowRestore) {
            view.setOnClickListener(1000L) {
                mListener.onGroupClick(mGroupMembership)
            }
        }
    }

    override fun setData(modelData: GroupMembership?) {
        mGroupMembership = modelData
        if (modelData != null) {
            modelData.setColor(mClassColorView)
        }

        val group = modelData?.group
        val groupName = if (group != null) group.name else ""
        mNameTextView.text = groupName


        // The button shows only in restore mode for owned memberships. When it is hidden, no new
        // listener is attached and it is only made GONE.
        val isNeedShow = mIsNeedShowRestore && mGroupMembership?.isOwner == true
        mBtnRestore.visibility = if (isNeedShow) View.VISIBLE else View.GONE

        if(isNeedShow) {
            mBtnRestore.setOnClickListener(1000L) {
                mListener.onGroupClick(mGroupMembership)
            }
        }

        val badgeCount = modelData?.newPostsCount
        // The badge is hidden for a null, blank or literal "0" count; any other string, such as
        // "5", is shown as is.
        if (!badgeCount.isNullOrBlank() && badgeCount != "0") {
            mBadgeTextView.visibility = View.VISIBLE
            mBadgeTextView.text = badgeCount
        } else {
            mBadgeTextView.visibility = View.GONE
        }

        setGroupInfoSubTitle(group)
    }

    /**
     * A null group counts as 0 members. For example, 12 members and 2 small groups join two plural
     * strings through x_and_y. With 0 small groups, only the member string is shown.
     */
    private fun setGroupInfoSubTitle(group: Group?) {
        val context = mInfoTextView.context

        val memberCount = group?.numMembers ?: 0
        val memberCountStr = context.resources.getQuantityString(R.plurals.x_members_plural, memberCount, memberCount)

        val smallGroupCount = group?.numSmallGroups ?: 0
        if (smallGroupCount > 0) {
            val smallGroupCountStr = context.resources.getQuantityString(R.plurals.x_small_groups_plural, smallGroupCount, smallGroupCount)
            mInfoTextView.text = context.getString(R.string.x_and_y, memberCountStr, smallGroupCountStr)
        } else {
            mInfoTextView.text = memberCountStr
        }
    }

}
