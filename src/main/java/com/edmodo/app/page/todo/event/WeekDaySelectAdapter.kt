/*
 * Feeds EventOptionItem entries into WeekDaySelectViewHolder rows of a RecyclerView. Every holder
 * is built from a freshly inflated list-item binding and receives the same click listener given to
 * the adapter. Binding hands each holder its position and the item at that position.
 */
package com.edmodo.app.page.todo.event

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.RemindParticipantsListItemBinding
import com.edmodo.app.model.datastructure.planner.EventOptionItem
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class WeekDaySelectAdapter(private var listener: WeekDaySelectViewHolder.OnItemClickViewHolderListener?) :
    BaseRecyclerAdapter<EventOptionItem>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The binding's static inflate(LayoutInflater, ViewGroup, boolean) is looked up and called
        // by reflection with a null receiver. Passing false leaves attaching the row to the
        // RecyclerView.
        val binding = RemindParticipantsListItemBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, parent, false) as RemindParticipantsListItemBinding
        return WeekDaySelectViewHolder(binding, listener)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder as? WeekDaySelectViewHolder)?.run {
            setItem(position, getItem(position))
        }
    }
}
