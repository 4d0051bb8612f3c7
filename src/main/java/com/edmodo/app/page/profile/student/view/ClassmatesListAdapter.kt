/*
 * Shows a list of users in the shared UserViewHolder layout, inflating a new holder view each time
 * one is created.
 */
package com.edmodo.app.page.profile.student.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.page.profile.view.UserViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class ClassmatesListAdapter : BaseRecyclerAdapter<User>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UserViewHolder(ViewUtil.inflateView(UserViewHolder.LAYOUT_ID, parent))
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // A null item skips binding, so a recycled holder keeps the content it showed before.
        item?.run {
            (holder as UserViewHolder).initUser(item)
        }
    }
}
