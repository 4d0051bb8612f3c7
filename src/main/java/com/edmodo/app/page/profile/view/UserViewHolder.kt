/*
 * Binds one User to a RecyclerView row that shows an avatar, a name, a title line, an optional
 * username, and either a selection check box or an arrow. The constructor wires the row click
 * once. Each initUser call stores the user in mUser, and the click handler reads it later, so a
 * row acts on whichever user was bound last. One overload builds the title from the user and hides
 * blocked users in like lists. The other takes a caller-supplied role text and an optional message
 * button.
 */
package com.edmodo.app.page.profile.view

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.block.BlockUserHelper
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.page.stream.PeopleWhoLikeAdapter
import com.edmodo.app.util.StringUtil
import com.edmodo.app.widget.tint.TintableImageView
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.adapter.getString
import com.edmodo.library.ui.util.ImageUtil

open class UserViewHolder @JvmOverloads constructor(
    view: View,
    listener: UserViewHolderListener? = null
) : RecyclerView.ViewHolder(view) {

    /**
     * Views are looked up once here and reused every time the recycled holder is bound again.
     */
    private val mProfilePicImageView = view.findViewById<ImageView>(R.id.imageViewAvatar)
    private val mNameTextView = view.findViewById<TextView>(R.id.textviewName)
    private val mTitleTextView = view.findViewById<TextView>(R.id.textViewTitle)
    private val mUsernameTextView = view.findViewById<TextView>(R.id.textviewUsername)
    private val mBtnMessages = view.findViewById<TintableImageView>(R.id.tbMessages)
    private val mArrowImageView = view.findViewById<ImageView>(R.id.imageViewArrow)
    private val mSelectedCheckBox = view.findViewById<CheckBox>(R.id.checkBoxSelected)

    /**
     * Set by both initUser overloads and read by the click handler; it stays null until the first
     * bind.
     */
    private var mUser: User? = null

    companion object {
        val LAYOUT_ID = R.layout.user_item
    }

    init {
        view.setOnClickListener(2000L) {
            // A supplied listener fully replaces the default navigation: the handler returns here
            // even when mUser is still null, so the profile is never opened by this holder.
            listener?.let {
                mUser?.let {
                    listener.onUserClick(mUser!!)
                }
                return@setOnClickListener
            }

            // Parents can't open the profile of a user of type 2
            val shouldIgnoreClicking = AppSession.isParent() && mUser?.userType == 2
            if (shouldIgnoreClicking) {
                return@setOnClickListener
            }

            // With no user bound, id 0 is passed on.
            Edmodo.getInstance().startUserProfile(it.context, mUser?.id ?: 0)
        }
    }

    @JvmOverloads
    fun initUser(
        user: User,
        showUsername: Boolean = false,
        showCheckBox: Boolean = false,
        isChecked: Boolean = false
    ) {
        mUser = user

        val context = mProfilePicImageView.context

        // Only rows bound by PeopleWhoLikeAdapter check block status; in all other lists the user
        // is always shown as is.
        if (bindingAdapter is PeopleWhoLikeAdapter) {
            val isNotBlocked = !(BlockUserHelper.isBlocked(mUser?.id))
            if (isNotBlocked) {
                ImageUtil.loadUserAvatarImage(context, user.largeAvatar, mProfilePicImageView, false)
                mNameTextView.text = user.getFormalName()
                mUsernameTextView.text = user.username
            } else {
                // A blocked user gets a null avatar URL and a placeholder name; the username text
                // keeps its old value but is hidden by the visibility rule below.
                ImageUtil.loadUserAvatarImage(context, null, mProfilePicImageView, false)
                mNameTextView.text = getString(R.string.blocked_user)
            }
            // For example, showUsername true for a non-teacher who is blocked gives GONE, because
            // isNotBlocked is false.
            mUsernameTextView.visibility = if (showUsername && !user.isTeacher && isNotBlocked)
                View.VISIBLE else View.GONE
        } else {
            ImageUtil.loadUserAvatarImage(context, user.largeAvatar, mProfilePicImageView, false)
            mNameTextView.text = user.formalName
            mUsernameTextView.text = user.username

            mUsernameTextView.visibility = if (showUsername && !user.isTeacher) View.VISIBLE else View.GONE
        }
        mTitleTextView.text = StringUtil.getTypeAndSchoolSpan(context, user)
        // This overload never shows the message button, and it resets the button because the other
        // overload may have made it visible on this recycled holder.
        mBtnMessages.visibility = View.GONE
        if (showCheckBox) {
            mSelectedCheckBox.isChecked = isChecked
            mSelectedCheckBox.visibility = View.VISIBLE
            mArrowImageView.visibility = View.GONE
        } else {
            mArrowImageView.visibility = View.VISIBLE
            mSelectedCheckBox.visibility = View.GONE
        }
        // A parent can't open the profile of a user of type 2, so no arrow is shown for it
        val shouldHideArrowImageView = AppSession.isParent() && mUser?.userType == 2
        if (shouldHideArrowImageView) mArrowImageView.visibility = View.GONE
    }

    /**
     * The caller supplies the title text and the message button state. A null roleName clears the
     * title rather than keeping the text from an earlier bind.
     */
    fun initUser(
            user: User,
            roleName: String?,
            shouldShowUserName: Boolean,
            showCheckBox: Boolean,
            isChecked: Boolean,
            isMessageEnable: Boolean,
            messageClickListener: View.OnClickListener
    ) {
        mUser = user

        val context = mProfilePicImageView.context

        val avatar = user.largeAvatar
        ImageUtil.loadUserAvatarImage(context, avatar, mProfilePicImageView, false)

        mNameTextView.text = user.formalName

        mTitleTextView.text = roleName ?: ""
        mUsernameTextView.text = user.username
        mUsernameTextView.visibility = if (shouldShowUserName) View.VISIBLE else View.GONE

        mBtnMessages.visibility = if (isMessageEnable) View.VISIBLE else View.GONE
        // The listener is set again on every bind, so on a recycled holder the button calls the
        // listener of the row that was bound last.
        mBtnMessages.setOnClickListener(2000L) { messageClickListener.onClick(it) }

        if (showCheckBox) {
            mSelectedCheckBox.isChecked = isChecked
            mSelectedCheckBox.visibility = View.VISIBLE
            mArrowImageView.visibility = View.GONE
        } else {
            mArrowImageView.visibility = View.VISIBLE
            mSelectedCheckBox.visibility = View.GONE
        }
        // A parent can't open the profile of a user of type 2, so no arrow is shown for it
        val shouldHideArrowImageView = AppSession.isParent() && mUser?.userType == 2
        if (shouldHideArrowImageView) mArrowImageView.visibility = View.GONE
    }

    /**
     * Passing this to the constructor routes every row click to onUserClick, in place of opening
     * the profile.
     */
    interface UserViewHolderListener {
        fun onUserClick(user: User)
    }
}
