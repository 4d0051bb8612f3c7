/*
 * Adapts a list of ChatResource items to ChatResourceItemViewHolder rows, inflating the shared
 * resource layout and binding each item's attachment.
 */
package com.edmodo.app.page.chat.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.datastructure.chat.ChatResource
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class ChatResourcesAdapter : BaseRecyclerAdapter<ChatResource>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChatResourceItemViewHolder(ViewUtil.inflateView(ChatResourceItemViewHolder.LAYOUT_ID, parent))
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A missing item or a null attachment reaches setResourceItem as null, which hides that
        // row.
        val resource = getItem(position)
        (holder as ChatResourceItemViewHolder).setResourceItem(resource?.attachment)
    }
}
