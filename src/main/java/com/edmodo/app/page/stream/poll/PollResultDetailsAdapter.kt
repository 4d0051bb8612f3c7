/*
 * Adapts a list of PollUserResult items to rows. View type 2001 builds a row bound through
 * PollResultDetailsViewHolder, and any other type falls back to UnknownTypeViewHolder. Row clicks
 * go to the listener given at construction, which is the fragment that implements
 * OnPollResultDetailsListener.
 */
package com.edmodo.app.page.stream.poll

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.PollResultDetailItemBinding
import com.edmodo.app.model.datastructure.stream.PollUserResult
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class PollResultDetailsAdapter(
    val listener: OnPollResultDetailsListener
) : BaseRecyclerAdapter<PollUserResult>() {
    
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Body item view type
            TYPE_NORMAL -> {
                val binding = PollResultDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PollResultDetailsViewHolder(binding)
            }
            else -> UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent))
        }
    }
    
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PollResultDetailsViewHolder) {
            // position is an adapter position, so getBodyIndex turns it into an index into the
            // item list before the lookup; holders of other types are left unbound.
            val item = getItem(getBodyIndex(position))
            holder.setItem(item, listener)
        }
    }
    
    interface OnPollResultDetailsListener {
        
        fun onMessageClick(userResult: PollUserResult?)
        
        fun onUserClick(userResult: PollUserResult?)
    }
}
