/*
 * Shows a recipient's name in a token. A null recipient clears the text, so a recycled token shows
 * no stale name.
 */
package com.edmodo.app.page.stream.recipients.views

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.recipients.BaseRecipient

class RecipientTokenViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT_ID = R.layout.recipient_token_item
    }

    private val mRecipientNameTextView = view.findViewById<TextView>(R.id.textViewRecipientName)

    fun setRecipient(recipient: BaseRecipient?) {
        mRecipientNameTextView.text = recipient?.name
    }
}
