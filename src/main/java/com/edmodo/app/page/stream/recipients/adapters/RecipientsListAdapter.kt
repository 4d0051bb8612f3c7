/*
 * Fills a RecyclerView with recipients for one of two uses chosen by mType: selecting recipients
 * or sending a post, each with its own row layout. On every bind it works out three things: the
 * section title from the item and the one before it, whether the item is selected (asked of
 * mListener), and whether recurring posts are allowed. All three go to
 * RecipientViewHolder.setRecipient. The holders also receive mListener and mIsSingleSelect at
 * creation.
 */
package com.edmodo.app.page.stream.recipients.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.page.group.role.RolePermissionHelper
import com.edmodo.app.page.group.role.Student
import com.edmodo.app.page.group.role.Teacher
import com.edmodo.app.page.stream.recipients.views.RecipientViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

/**
 * List adapter used to fill recipients into the list view.
 */
class RecipientsListAdapter (
    private val mListener: RecipientsListAdapterListener,
    private val mIsSingleSelect: Boolean /** If true, will use single selection mode. */,
    private val mType: Int = TYPE_SELECT_RECIPIENT
) :
    BaseRecyclerAdapter<BaseRecipient>() {

    /**
     * Interface to handle callbacks from the recipients list adapter.
     */
    interface RecipientsListAdapterListener {

        /**
         * Determines whether this recipient object should show as an active object.
         *
         * @param recipient Recipient to check.
         * @return True if it is already selected, false otherwise.
         */
        fun isRecipientSelected(recipient: BaseRecipient?): Boolean

        /**
         * Has an empty default body, so listeners need only implement isRecipientSelected.
         */
        fun onSendClicked(recipient: BaseRecipient?) {}
    }

    companion object {
        // Select recipient
        const val TYPE_SELECT_RECIPIENT: Int = 1
        // Send post
        const val TYPE_SEND_POST = 2

        const val MODE_DEFAULT = 0
        const val MODE_OWNER_COTEACHER = 1
        const val MODE_REGULAR_TEACHER = 2
    }

    var selectMode: Int = MODE_DEFAULT

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only TYPE_SELECT_RECIPIENT uses the standard layout; every other mType value, not just
        // TYPE_SEND_POST, gets the send-to layout.
        return if (mType == TYPE_SELECT_RECIPIENT) {
            val view = ViewUtil.inflateView(RecipientViewHolder.LAYOUT_ID, parent)
            RecipientViewHolder(view, mListener, mIsSingleSelect)
        } else {
            val view = ViewUtil.inflateView(RecipientViewHolder.SEND_TO_LAYOUT_ID, parent)
            RecipientViewHolder(view, mListener, mIsSingleSelect)
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The previous item is used only to decide whether this row starts a new section.
        val itemPre = getItem(position - 1)

        val groupTitle = getGroupTitle(itemPre, item)

        // See if this recipient should be shown as selected. (Multi-select mode.)
        val isRecipientSelected = mListener.isRecipientSelected(item)

        val allowRecurrence: Boolean
        // Checks the role to decide whether or not the group supports recurring posts.
        if (item is Group) {
            val groupUserRole = item.groupUserRole
            // A non-Group always allows recurrence. A Group allows it for an owner or co-teacher,
            // for a teacher who is not read-only, or for a student who is not read-only; any other
            // role is false. For example, a read-only Teacher role fails the teacher check and
            // then the student check, giving false.
            allowRecurrence = if (RolePermissionHelper.isOwner(groupUserRole) ||
                RolePermissionHelper.isCoTeacher(groupUserRole)
            ) {
                true
            } else {
                var allowRecurrence = false
                if (RolePermissionHelper.isTeacher(groupUserRole)) {
                    val teacher = groupUserRole as? Teacher
                    allowRecurrence = teacher != null && !teacher.isReadOnly
                }
                if (!allowRecurrence && RolePermissionHelper.isStudent(groupUserRole)) {
                    val student = groupUserRole as? Student
                    allowRecurrence = student != null && !student.isReadOnly
                }
                allowRecurrence
            }
        } else {
            allowRecurrence = true
        }

        (holder as RecipientViewHolder).setRecipient(
            item,
            isRecipientSelected,
            groupTitle,
            true /* allowRemoval */,
            allowRecurrence
        )
    }

    /**
     * If recipient is a new section, return the section title, otherwise return 0.
     */
    private fun getGroupTitle(previous: BaseRecipient?, current: BaseRecipient?): Int {
        // For sending a post, a header appears whenever the recipient class changes from the
        // previous item, or the previous item is null. User rows are titled people, anything else
        // groups. For example, a Group following a User gets the groups title.
        if (mType == TYPE_SEND_POST) {
            if (previous == null || current?.javaClass != previous.javaClass) {
                return if (current?.javaClass == User::class.java)
                    R.string.people
                else
                    R.string.groups
            }
        } else {
            // For selection, only Group rows get a title, and only when the previous item is null
            // or is a Group with a different groupUserTypeInt. A Group that follows a User gets 0.
            return if (current is Group) {
                if (previous == null ||
                    (previous is Group &&
                            previous.groupUserTypeInt != current.groupUserTypeInt)
                ) {
                    current.orClassRes(R.string.groups)
                } else 0
            } else 0
        }
        // Reached in send-post mode when the class matches the previous item; 0 means no title.
        return 0
    }
}
