/*
 * Binds a list of announcements to rows, inflating one view binding per holder and passing each
 * item, its position and the shared listener to AnnouncementViewHolder.
 */
package com.edmodo.app.page.announcement.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.AnnouncementItemBinding
import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class AnnouncementAdapter(
    private val listener: AnnouncementViewHolder.AnnouncementItemListener
) : BaseRecyclerAdapter<Announcement>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AnnouncementItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return AnnouncementViewHolder(binding)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding is skipped when getItem returns nothing for the position, and a holder of any
        // other type is left untouched.
        val data = getItem(position) ?: return
        (holder as? AnnouncementViewHolder)?.setData(data,
            position,
            listener)
    }
}
