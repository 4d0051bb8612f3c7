/*
 * Binds one group membership into a selectable row. A tap on the row posts a click event carrying
 * the bound group. Indentation is chosen once at construction from isSmallGroup. setGroup takes
 * its own isSmallGroup flag, which decides whether the member-count description is shown. Because
 * setGroup must run before a tap can post anything, taps on a never-bound holder do nothing.
 */
package com.edmodo.app.page.stream.recipients.views

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.setColor
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent

class GroupRecipientViewHolder(itemView: View, isSmallGroup: Boolean) : RecyclerView.ViewHolder(itemView) {
    companion object {
        val LAYOUT_ID = R.layout.group_recipient_item
    }

    private val mRootRelativeLayout = itemView.findViewById<RelativeLayout>(R.id.relativeLayoutRoot)
    private val mGroupColorView = itemView.findViewById<View>(R.id.viewGroupColor)
    private val mNameTextView = itemView.findViewById<TextView>(R.id.textViewName)
    private val mDescriptionTextView = itemView.findViewById<TextView>(R.id.textViewDescription)
    private val mSelectedCheckBox = itemView.findViewById<CheckBox>(R.id.checkBoxSelected)
    private var mGroup: Group? = null

    init {
        // mGroup is read at tap time, so the event always carries the most recently bound group.
        mRootRelativeLayout.setOnClickListener {
            mGroup?.let {
                EventBusUtil.post(SubscribeEvent.GroupRecipientClicked(it))
            }
        }
        with(mRootRelativeLayout.resources) {
            val padding = getDimensionPixelSize(R.dimen.guide_spacing_16)
            // Small groups get a wider start padding than the other three sides, so they appear
            // nested under their main group.
            if (isSmallGroup) {
                mRootRelativeLayout.setPaddingRelative(getDimensionPixelSize(R.dimen.guide_spacing_48), padding, padding, padding)
            } else {
                mRootRelativeLayout.setPaddingRelative(padding, padding, padding, padding)
            }
        }
    }

    /**
     * Every bound field is overwritten on each call, so a recycled holder keeps nothing from its
     * previous group.
     */
    fun setGroup(groupMembership: GroupMembership, isSelected: Boolean, isSmallGroup: Boolean) {
        mGroup = groupMembership.group
        groupMembership.setColor(mGroupColorView)
        mNameTextView.text = mGroup?.name
        if (isSmallGroup) {
            mDescriptionTextView.visibility = View.GONE
            // The text is cleared as well as hidden, so a later non-small bind never briefly shows
            // an old description.
            mDescriptionTextView.text = null
        } else {
            mDescriptionTextView.visibility = View.VISIBLE
            mDescriptionTextView.text = getStudentAndSmallGroupString(mDescriptionTextView.context, mGroup)
        }
        mSelectedCheckBox.isChecked = isSelected
    }

    /**
     * Builds text such as "12 members" from numMembers. For user type 1 with numSmallGroups = 3,
     * it joins that with "3 small groups" through x_and_y. A null group, or null counts, fall back
     * to 0.
     */
    private fun getStudentAndSmallGroupString(context: Context, group: Group?): String {
        val memberCount = group?.numMembers ?: 0
        var studentString: String? = context.resources.getQuantityString(
            R.plurals.x_members_plural,
            memberCount, memberCount)
        // Small group counts are only shown to user type 1
        if (AppSession.getCurrentUserType() == 1) {
            val smallCount = group?.numSmallGroups ?: 0
            // With zero small groups the member phrase stands alone, even for type 1.
            if (smallCount > 0) {
                val smallGroupString = context.resources.getQuantityString(
                    R.plurals.x_small_groups_plural,
                    smallCount, smallCount)
                studentString = context.getString(R.string.x_and_y, studentString, smallGroupString)
            }
        }
        return studentString!!
    }
}
