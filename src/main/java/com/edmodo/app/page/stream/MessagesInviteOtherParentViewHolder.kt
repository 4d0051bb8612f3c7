/*
 * Banner row whose view the caller inflates from LAYOUT_ID; a tap anywhere calls onInviteClicked,
 * or does nothing when no listener is given.
 */
package com.edmodo.app.page.stream

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R

class MessagesInviteOtherParentViewHolder(itemView: View, parentStreamBannerClickListener: ParentStreamBannerClickListener?)
    : RecyclerView.ViewHolder(itemView) {

    companion object {
        val LAYOUT_ID = R.layout.invite_other_parent_banner_header
    }
    init {
        itemView.setOnClickListener {
            parentStreamBannerClickListener?.onInviteClicked()
        }
    }
}
