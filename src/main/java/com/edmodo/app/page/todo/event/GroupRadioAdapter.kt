/*
 * A RecyclerView adapter that shows OptionItem rows as GroupRadioViewHolder items built from
 * GroupRadioItemBinding, with one click listener shared by every holder.
 */
package com.edmodo.app.page.todo.event

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.GroupRadioItemBinding
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class GroupRadioAdapter(private var listener: GroupRadioViewHolder.OnItemClickViewHolderListener?) : BaseRecyclerAdapter<OptionItem>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The item is inflated with attachToRoot false, because RecyclerView attaches the view
        // itself.
        return GroupRadioViewHolder(GroupRadioItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                listener)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only GroupRadioViewHolder instances are bound; any other holder type, such as one
        // created by the base adapter, is left untouched.
        if (holder is GroupRadioViewHolder) {
            holder.setItem(position, getItem(position))
        }
    }

}
