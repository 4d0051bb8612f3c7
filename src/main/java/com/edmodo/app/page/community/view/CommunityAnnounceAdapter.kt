/*
 * Shows community announcements with the shared announcement detail holder and lets callers
 * refresh one entry in place. Every row is created by AnnouncementDetailViewHolder.create with the
 * callback passed in. update matches an incoming announcement to an existing one by id.
 */
package com.edmodo.app.page.community.view

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.page.stream.list.views.AnnouncementDetailViewHolder
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

/**
 * Adapter to present announcement for community page.
 */
class CommunityAnnounceAdapter(
        adapterListener: BaseRecyclerAdapter.BaseRecyclerAdapterListener?,
        private val announcementCallback: AnnouncementDetailViewHolder.AnnouncementCallback?
) : BaseRecyclerAdapter<Announcement>(adapterListener) {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AnnouncementDetailViewHolder.create(parent, announcementCallback, 65469)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val announcement: Announcement? = getItem(position)
        // Null items and holders of any other type are skipped.
        if (announcement != null && holder is AnnouncementDetailViewHolder) {
            holder.setAnnouncement(announcement)
        }
    }

    fun update(announcement: Announcement?) {
        announcement?.let { newAnnouncement ->
            val announcements = list

            // Only the first entry with a matching id is replaced. A null argument, or an id not
            // found in the list, changes nothing.
            val pos = announcements.indexOfFirst { it?.id == newAnnouncement.id }
            if (pos >= 0) {
                update(pos, newAnnouncement)
            }
        }
    }
}
