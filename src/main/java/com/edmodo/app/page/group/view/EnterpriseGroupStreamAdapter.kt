/*
 * Extends the stream adapter with one extra row type, 1026, which holds the new-message header.
 * Both creating and binding switch on the view type, and every other type falls through to
 * StreamAdapter unchanged. The header holder receives the inherited callback only if it is a
 * MessageStreamCallback, and on bind it receives the signed-in user's large avatar URL.
 */
package com.edmodo.app.page.group.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.page.stream.list.StreamAdapter
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class EnterpriseGroupStreamAdapter(
    adapterListener: BaseRecyclerAdapter.BaseRecyclerAdapterListener?,
    mCallback: MessageCallback?
) : StreamAdapter(adapterListener, mCallback) {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            // new message header
            1026 -> {
                val binding = com.edmodo.androidlibrary.databinding.StreamEnterpriseNewMessageHeaderItemBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                // If mCallback is not a MessageStreamCallback, the safe cast gives the header a
                // null callback.
                return EnterpriseNewMessageHeaderViewHolder(binding, (mCallback as? MessageStreamCallback))
            }
            else -> {
                return super.onCreateItemViewHolder(parent, viewType)
            }
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            1026 -> {
                // A holder of any other class at a 1026 position is left unbound.
                if (holder is EnterpriseNewMessageHeaderViewHolder) {
                    val userAvatar = AppSession.getCurrentUserAvatarLargeImageUrl()
                    holder.setViews(userAvatar)
                }
            }
            else -> {
                super.onBindItemViewHolder(holder, position)
            }
        }
    }
}
