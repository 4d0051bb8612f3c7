/*
 * Binds each Reaction in the list to a UserViewHolder that shows the user who created it.
 */
package com.edmodo.app.page.stream

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.datastructure.stream.Reaction
import com.edmodo.app.page.profile.view.UserViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class PeopleWhoLikeAdapter : BaseRecyclerAdapter<Reaction>() {
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewUtil.inflateView(UserViewHolder.LAYOUT_ID, parent)
        return UserViewHolder(view)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both the item and its creator may be null, and such rows get no initUser call.
        val reaction = getItem(position)
        val creator = reaction?.creator
        if (creator != null) {
            // The cast holds because onCreateItemViewHolder only ever builds a UserViewHolder.
            val userViewHolder = holder as UserViewHolder
            userViewHolder.initUser(creator)
        }
    }
}
