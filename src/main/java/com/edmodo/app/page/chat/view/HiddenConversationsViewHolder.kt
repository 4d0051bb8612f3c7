/*
 * Shows the number of hidden conversations in a conversation list row. A tap anywhere on the row
 * becomes a goToHiddenConversations call on the listener passed in at construction.
 */
package com.edmodo.app.page.chat.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo

/**
 * View holder for displaying the hidden conversation summary item in the list of conversations.
 */
class HiddenConversationsViewHolder(view: View, listener: HiddenConversationsViewHolderListener?) :
        RecyclerView.ViewHolder(view) {

    interface HiddenConversationsViewHolderListener {
        fun goToHiddenConversations()
    }

    companion object {
        val LAYOUT_ID = R.layout.hidden_conversations_list_item
    }

    private val mHiddenCountTextView: TextView = view.findViewById(R.id.textviewHiddenCount)

    init {
        // The listener is captured from the constructor rather than stored; with a null listener
        // the row still takes taps but does nothing.
        itemView.setOnClickListener{
            listener?.goToHiddenConversations()
        }
    }

    /**
     * Set the number of hidden conversations.
     * @param hiddenRoomsCount The number of other conversations currently hidden from view.
     */
    fun setHiddenCount(hiddenRoomsCount: Int) {
        // The plural form is chosen by hiddenRoomsCount.
        mHiddenCountTextView.text = Edmodo.getQuantityString(R.plurals.x_hidden_conversations, hiddenRoomsCount)
    }
}
