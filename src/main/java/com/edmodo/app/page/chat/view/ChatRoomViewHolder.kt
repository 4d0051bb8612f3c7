/*
 * Binds one chat room to a list row: its title, a preview and timestamp from its first recent
 * message, a lock icon, stacked member avatars, and bold or normal styling by unread count.
 * setChatRoom is the single entry point. It stores the room in mChatRoom, which the click handler,
 * isCharRoomVisible, setChatRoomImage and setReadUnreadState all read later, so those two helpers
 * must run only after the room is stored. Views are looked up once in init and reused each time
 * RecyclerView rebinds the holder to another room.
 */
package com.edmodo.app.page.chat.view

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.chat.ChatRoom
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.page.profile.helper.StackedAvatarsLayoutManager
import com.edmodo.app.util.DateUtil
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.kotlin.setOnClickListener

class ChatRoomViewHolder(view: View,
                         private val mCurrentUserId: Long,
                         private val mListener: ChatRoomViewHolderListener) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT_ID = R.layout.chat_room_list_item
    }

    interface ChatRoomViewHolderListener {
        fun onSelectChatRoom(chatRoom: ChatRoom?)
    }

    private var mChatRoom: ChatRoom? = null

    private val mTitleTextView: TextView
    private val mTimestampTextView: TextView
    private val mMessageTextView: EdmojiTextView
    private val mImageViewLockIcon: ImageView
    private val mUnreadIndicator: View

    private val mStackedAvatarsLayoutManager: StackedAvatarsLayoutManager

    /**
     * False until setChatRoom has been called; after that it follows the stored room's isVisible
     * flag.
     */
    val isCharRoomVisible: Boolean
        get() = mChatRoom != null && mChatRoom!!.isVisible

    init {
        mStackedAvatarsLayoutManager = StackedAvatarsLayoutManager(view.findViewById(StackedAvatarsLayoutManager.CONTAINER_VIEW_ID))
        mTitleTextView = view.findViewById(R.id.textviewTitle)
        mTimestampTextView = view.findViewById(R.id.textviewTimestamp)
        mMessageTextView = view.findViewById(R.id.textviewMessage)
        mImageViewLockIcon = view.findViewById(R.id.imageviewReadOnlyIcon)
        mUnreadIndicator = view.findViewById(R.id.unreadIndicator)

        // Clicks are throttled to one per second
        view.setOnClickListener(1000L) { mListener.onSelectChatRoom(mChatRoom) }
    }

    fun setChatRoom(chatRoom: ChatRoom) {
        mChatRoom = chatRoom

        mTitleTextView.text = chatRoom.title

        val chatRoomMessages = chatRoom.recentMessages
        // A null or empty list clears both preview and timestamp, so a recycled row shows none of
        // the previous room's text.
        if (chatRoomMessages != null && !chatRoomMessages.isEmpty()) {
            // The first entry is taken as the newest message; its createdAt may be null and is
            // passed to DateUtil as is.
            val recentMessage = chatRoomMessages[0]
            mTimestampTextView.text = DateUtil.getSimpleDateTimeStamp(recentMessage?.createdAt)

            // Preview text depends on the message type
            when (recentMessage?.type) {
                // Each known numeric type shows its own text or a fixed string resource. An
                // unknown type, or a null message, reaches the else branch, which only logs and
                // does not set the preview text.
                6 -> mMessageTextView.setText(R.string.attachment_shared_post)

                0 -> mMessageTextView.text = recentMessage.text
                1 -> mMessageTextView.text = mMessageTextView.context.getString(R.string.attachment_image)
                2 -> mMessageTextView.text = mMessageTextView.context.getString(R.string.attachment_file)
                4 -> mMessageTextView.text = mMessageTextView.context.getString(R.string.attachment_embed)
                3 -> mMessageTextView.text = mMessageTextView.context.getString(R.string.attachment_link)
                8 -> mMessageTextView.text = mMessageTextView.context.getString(R.string.attachment_assignment)
                7 -> mMessageTextView.setText(R.string.attachment_quiz)

                5 -> mMessageTextView.text = mMessageTextView.context.getString(R.string.unhandled_message_type)

                else -> ExceptionLogUtil.log(IllegalArgumentException(
                        "Unsupported chat message type: " + recentMessage?.type))
            }
        } else {
            mMessageTextView.text = ""
            mTimestampTextView.text = ""
        }

        // This runs after the preview is set, so the archived notice replaces any message text
        // while the timestamp stays.
        if (chatRoom.isArchived)
            mMessageTextView.setText(R.string.conversation_is_archived)

        // The lock shows for read-only or archived rooms; otherwise it is GONE, so it takes no
        // space.
        mImageViewLockIcon.visibility = if (chatRoom.isReadOnly || chatRoom.isArchived) View.VISIBLE else View.GONE

        setChatRoomImage()
        setReadUnreadState()
    }

    private fun setChatRoomImage() {
        // Collects the non-null users of non-null members; a room with null members gives an empty
        // list, which is still passed to setAvatars.
        val recipients = ArrayList<User>()

        val chatRoomMembers = mChatRoom?.members
        if (chatRoomMembers != null) {
            for (member in chatRoomMembers) {
                if (member != null && member.user != null) {
                    recipients.add(member.user!!)
                }
            }
        }

        mStackedAvatarsLayoutManager.setAvatars(recipients, mCurrentUserId)
    }

    private fun setReadUnreadState() {
        val context = mTitleTextView.context
        // A null room or a null count counts as read: a count of 3 gives true, and 0 or null gives
        // false.
        val hasUnreadMessages = mChatRoom?.unreadMessageCount?.let {
            it > 0
        } ?:false

        // Both branches set the typeface and colour of all three text views and the indicator, so
        // a recycled row never keeps styling from a room it showed before.
        if (hasUnreadMessages) {
            mTitleTextView.setTypeface(null, Typeface.BOLD)
            mTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.unread_chatroom))
            mMessageTextView.setTypeface(null, Typeface.BOLD)
            mMessageTextView.setTextColor(ContextCompat.getColor(context, R.color.unread_chatroom))
            mTimestampTextView.setTypeface(null, Typeface.BOLD)
            mTimestampTextView.setTextColor(ContextCompat.getColor(context, R.color.unread_chatroom))

            mUnreadIndicator.visibility = View.VISIBLE
        } else {
            mTitleTextView.setTypeface(null, Typeface.NORMAL)
            mTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.label_color))
            mMessageTextView.setTypeface(null, Typeface.NORMAL)
            mMessageTextView.setTextColor(ContextCompat.getColor(context, R.color.secondary_text))
            mTimestampTextView.setTypeface(null, Typeface.NORMAL)
            mTimestampTextView.setTextColor(ContextCompat.getColor(context, R.color.secondary_text))

            // INVISIBLE rather than GONE keeps the indicator's space, so the row content does not
            // shift between read and unread.
            mUnreadIndicator.visibility = View.INVISIBLE
        }
    }
}
