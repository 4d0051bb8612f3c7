/*
 * Lists a user's connections in a RecyclerView, and each row shows the user on the other side of
 * the connection relative to mUserId. getItemViewType sorts items into a displayable type or
 * TYPE_UNKNOWN. onCreateItemViewHolder turns TYPE_UNKNOWN into a logged placeholder holder.
 * onBindItemViewHolder repeats the type check, so it only casts holders that were created as
 * UserViewHolder.
 */
package com.edmodo.app.page.profile.teacher.view

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.page.profile.view.UserViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.ExceptionLogUtil

class ConnectionListAdapter(private val mUserId: Long) : BaseRecyclerAdapter<Connection>() {

    companion object {
        private const val TYPE_UNKNOWN = 2501
    }

     /**
      * A null item also yields TYPE_UNKNOWN, because item?.user2 evaluates to null when item is
      * null.
      */
     override fun getItemViewType(position: Int, item: Connection?): Int {
        // Rejected connections (status 404) and connections missing a user cannot be shown
        return if (item?.statusInt == 404 || item?.user2 == null
                || item.user1 == null) {
            TYPE_UNKNOWN
        } else {
            TYPE_NORMAL
        }
    }

     override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
         return when (viewType) {
            TYPE_UNKNOWN -> {
                ExceptionLogUtil.log(IllegalArgumentException("Unknown Connection type."))
                UnknownTypeViewHolder(parent)
            }
            else -> UserViewHolder(ViewUtil.inflateView(UserViewHolder.LAYOUT_ID, parent))
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        // Without this check, an UnknownTypeViewHolder would reach the cast below and throw
        // ClassCastException.
        if (viewType != TYPE_UNKNOWN) {
            val connection: Connection? = getItem(position)
            connection?.let {
                val user = connection.getOtherUser(mUserId)
                // A null result leaves the holder as it was.
                user?.let {
                    val viewHolder: UserViewHolder = holder as UserViewHolder
                    viewHolder.initUser(user)
                }
            }
        }
    }

}
