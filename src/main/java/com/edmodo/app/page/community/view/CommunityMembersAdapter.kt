/*
 * Lists community members by inflating the profile module's user row for each item and binding the
 * user taken from each CommunityMembership.
 */
package com.edmodo.app.page.community.view

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.datastructure.communities.CommunityMembership
import com.edmodo.app.page.profile.view.UserViewHolder
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.kotlin.inflate

class CommunityMembersAdapter : BaseRecyclerAdapter<CommunityMembership>(null) {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UserViewHolder(parent.inflate(
                UserViewHolder.LAYOUT_ID
        ))
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val membership: CommunityMembership? = getItem(position)
        // Memberships that are null or have no user are not bound. The cast holds because every
        // holder this adapter creates is a UserViewHolder.
        membership?.user?.let {
            (holder as UserViewHolder).initUser(it)
        }
    }
}
