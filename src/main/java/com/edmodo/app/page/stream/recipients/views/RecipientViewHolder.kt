/*
 * Binds a user, group or chat room into a recipient row, in either multi-select or single-select
 * mode. Taps never change the holder's state directly. The row posts RecipientClicked with the
 * inverse of the bound selection, and a ToggleButton variant calls the listener's onSendClicked.
 * The new state arrives only when setRecipient is called again. Views looked up as nullable are
 * treated as optional in the inflated layout.
 */
package com.edmodo.app.page.stream.recipients.views

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.ChatRoomRecipient
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.page.profile.helper.StackedAvatarsLayoutManager
import com.edmodo.app.page.stream.recipients.adapters.RecipientsListAdapter
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.ExceptionLogUtil

/**
 * mListener is only used by the ToggleButton send path. mIsSingleSelect hides the checkbox and
 * switches to the single-select indicator.
 */
class RecipientViewHolder @JvmOverloads constructor(
    itemView: View,
    private val mListener: RecipientsListAdapter.RecipientsListAdapterListener? = null,
    private val mIsSingleSelect: Boolean = false
) :
    RecyclerView.ViewHolder(itemView) {

    companion object {
        val LAYOUT_ID = R.layout.recipient_item
        val SEND_TO_LAYOUT_ID = R.layout.send_to_recipient_item
    }

    private val mGroupTitleTextView = itemView.findViewById<TextView?>(R.id.tvGroupTitle)
    private val mStackedAvatarsContainer = itemView.findViewById<ViewGroup?>(R.id.stackedAvatarsContainer)
    private val mGroupColorView = itemView.findViewById<View>(R.id.viewGroupColor)
    private val mRetractView = itemView.findViewById<View>(R.id.viewRetract)
    private val mNameTextView = itemView.findViewById<TextView>(R.id.textViewName)
    /**
     * Depending on the layout this is a CheckBox or a ToggleButton, and each takes a different
     * branch below.
     */
    private val mSelectedCheckBox = itemView.findViewById<CompoundButton>(R.id.checkBoxSelected)
    private val mSingleSelectedIndicator = itemView.findViewById<ImageView?>(R.id.singleSelectedIndicator)
    private var mStackedAvatarsLayoutManager: StackedAvatarsLayoutManager? = null
    private var mRecipient: BaseRecipient? = null
    /**
     * Selection as of the last bind. Click handlers read it to ask for the opposite state.
     */
    private var mIsSelected = false

    init {
        if (mStackedAvatarsContainer != null) {
            mStackedAvatarsLayoutManager = StackedAvatarsLayoutManager(mStackedAvatarsContainer)
        }
        mSelectedCheckBox.visibility = if (mIsSingleSelect) {
            View.GONE
        } else {
            View.VISIBLE
        }
        if (mSelectedCheckBox is ToggleButton) {
            // The listener inverts isChecked itself. The send callback fires only when the result
            // is unchecked. It fires at most once per bind, because mIsSelected is set true before
            // calling, and only setRecipient resets it.
            mSelectedCheckBox.setOnClickListener {
                mSelectedCheckBox.isChecked = !mSelectedCheckBox.isChecked
                if (!mSelectedCheckBox.isChecked) {
                    mListener?.let { listener ->
                        if (!mIsSelected) {
                            mIsSelected = true
                            listener.onSendClicked(mRecipient)
                        }
                    }
                }
            }
        }

        itemView.setOnClickListener {
            // A tap before any bind posts nothing, because mRecipient is still null.
            mRecipient?.let { recipient ->
                EventBusUtil.post(SubscribeEvent.RecipientClicked(recipient, !mIsSelected))
            }
        }
    }

    /**
     * Binds with no title, no retract marker and the row enabled.
     */
    fun setRecipient(recipient: BaseRecipient, isSelected: Boolean) {
        setRecipient(recipient, isSelected, 0, false, true)
    }

    /**
     * Recipient and selection are stored first because the click handlers read these fields. An
     * unknown or null recipient type only logs, and leaves name, color and avatars from the
     * previous bind in place.
     */
    fun setRecipient(recipient: BaseRecipient?, isSelected: Boolean, titleResId: Int, showRetract: Boolean, isEnable: Boolean) {
        mRecipient = recipient
        mIsSelected = isSelected
        // Optional section title above the item
        if (titleResId != 0) {
            mGroupTitleTextView?.setText(titleResId)
            mGroupTitleTextView?.visibility = View.VISIBLE
        } else {
            mGroupTitleTextView?.visibility = View.GONE
        }

        itemView.setOnClickListener {
            mRecipient?.let { rec ->
                EventBusUtil.post(SubscribeEvent.RecipientClicked(rec, !mIsSelected))
            }
        }
        mRetractView.visibility = View.GONE
        // Recipient types: 0 = user, 1 = group, 5 = chat room
        when (val recipientType = recipient?.recipientType) {
            1 -> {
                val group = recipient as Group
                mStackedAvatarsContainer?.visibility = View.GONE
                // The hex color must be a string Color.parseColor accepts, such as "#RRGGBB".
                // Otherwise it throws.
                mGroupColorView.setBackgroundColor(Color.parseColor(group.hexColor))
                mGroupColorView.visibility = View.VISIBLE
                mNameTextView.text = group.name
                // Enabling and disabling apply only to CheckBox layouts. A disabled row drops its
                // click listener, and enabling installs one that behaves like the one set in init.
                if (mSelectedCheckBox is CheckBox) {
                    if (!isEnable) {
                        mSelectedCheckBox.isEnabled = false
                        mNameTextView.setTextColor(Edmodo.getColorById(R.color.gray32))
                        itemView.setOnClickListener(null)
                    } else {
                        mSelectedCheckBox.isEnabled = true
                        mNameTextView.setTextColor(Edmodo.getColorById(R.color.black))
                        itemView.setOnClickListener {
                            mRecipient?.let { rec ->
                                EventBusUtil.post(SubscribeEvent.RecipientClicked(rec, !mIsSelected))
                            }
                        }
                    }
                }

                if (showRetract) {
                    // The retract marker appears only when it is requested and the group is a
                    // small group.
                    mRetractView.visibility = if (group.isSmallGroup) View.VISIBLE else View.GONE
                } else {
                    mRetractView.visibility = View.GONE
                }
            }
            0 -> {
                val user = recipient as User
                mStackedAvatarsLayoutManager?.setAvatars(listOf(user), 0)
                mStackedAvatarsContainer?.visibility = View.VISIBLE
                mGroupColorView.visibility = View.GONE
                mNameTextView.text = user.formalName
            }
            5 -> {
                val chatRoom = recipient as ChatRoomRecipient
                val avatars = chatRoom.memberUsers
                // If memberUsers is null, setAvatars is skipped and the container is hidden.
                if (avatars != null) {
                    mStackedAvatarsLayoutManager?.setAvatars(avatars, AppSession.getCurrentUserId())
                }
                mStackedAvatarsContainer?.visibility = if (avatars != null) View.VISIBLE else View.GONE
                mGroupColorView.visibility = View.GONE
                mNameTextView.text = chatRoom.name
            }
            else -> ExceptionLogUtil.log(IllegalArgumentException("Invalid recipient type: " + recipientType))
        }

        // A single-select row needs the indicator view. Otherwise it falls through and only the
        // (hidden) checkbox state is updated.
        if (mIsSingleSelect && mSingleSelectedIndicator != null) {
            mSingleSelectedIndicator.visibility = if (mIsSelected) View.VISIBLE else View.GONE
        } else {
            mSingleSelectedIndicator?.visibility = View.GONE
            mSelectedCheckBox.isChecked = mIsSelected
        }
    }
}
