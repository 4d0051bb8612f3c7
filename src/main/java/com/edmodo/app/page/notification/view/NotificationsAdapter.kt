/*
 * Supplies the notifications list and maps each Notification to one of three row types: sticky
 * marketing, normal marketing, or a regular notification bound through a data-binding layout.
 * Regular rows also get a status integer per position, kept in a SparseIntArray keyed by adapter
 * position; setStatus updates it and setList clears it. The view type decides both which holder
 * onCreateItemViewHolder builds and which bind call onBindItemViewHolder makes, so the type
 * constants must stay distinct from each other and from 2001.
 */
package com.edmodo.app.page.notification.view

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.NotificationListItemBinding
import com.edmodo.app.model.datastructure.notifications.Notification
import com.edmodo.app.model.datastructure.notifications.NotificationType
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class NotificationsAdapter(
    private val mListener: NotificationViewHolder.NotificationViewHolderListener,
    private val mMarketingLaunchListener: MarketingLaunchNormalViewHolder.MarketingLaunchListener
) : BaseRecyclerAdapter<Notification>() {

    /**
     * Positions that were never set read as STATUS_PENDING. Entries are keyed by position, so they
     * belong to the list last passed to setList.
     */
    private val mStatuses: SparseIntArray = SparseIntArray()

    override fun setList(items: List<Notification?>?) {
        // Clearing before the new list is stored keeps one list's statuses from landing on another
        // list's rows at the same positions.
        mStatuses.clear()
        super.setList(items)
    }

    fun setStatus(position: Int, status: Int) {
        mStatuses.put(position, status)
        // Rebinds every row, not only the changed position, and the new status reaches the holder
        // through onBindItemViewHolder.
        notifyDataSetChanged()
    }

    private fun getStatus(position: Int): Int {
        return mStatuses.get(position, STATUS_PENDING)
    }

    protected override fun getItemViewType(position: Int, item: Notification?): Int {
        // 2001 is the view type of a regular notification item
        return if (item != null && item.typeEnum == NotificationType.MARKETING_NOTIFICATION) {
            // Only marketing notifications are split by stickiness; a null item gets the regular
            // type.
            if (item.isSticky) TYPE_MARKETING_LAUNCH_STICK else TYPE_MARKETING_LAUNCH_NORMAL
        } else TYPE_NORMAL
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            TYPE_MARKETING_LAUNCH_STICK -> {
                viewHolder =
                    MarketingLaunchStickyViewHolder.create(parent, mMarketingLaunchListener)
            }
            TYPE_MARKETING_LAUNCH_NORMAL -> {
                viewHolder =
                    MarketingLaunchNormalViewHolder.create(parent, mMarketingLaunchListener)
            }
            else -> {
                val binding: NotificationListItemBinding = NotificationListItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                viewHolder = NotificationViewHolder(binding, mListener)
            }
        }

        return viewHolder
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_MARKETING_LAUNCH_STICK -> {
                // The type check guards the call, so a holder of an unexpected class is left
                // unbound instead of failing.
                if (holder is MarketingLaunchStickyViewHolder) {
                    holder.setNotification(getItem(position) as? Notification)
                }
            }
            TYPE_MARKETING_LAUNCH_NORMAL -> {
                if (holder is MarketingLaunchNormalViewHolder) {
                    holder.setNotification(getItem(position) as? Notification)
                }
            }
            else -> {
                if (holder is NotificationViewHolder) {
                    // A regular holder gets this position's stored status, STATUS_PENDING if none
                    // was set, along with the position itself.
                    holder.setNotification(getStatus(position), position, getItem(position) as? Notification)
                }
            }
        }

    }

    companion object {
        /**
         * These are the values setStatus stores per position and that are passed on to
         * NotificationViewHolder when it binds.
         */
        const val STATUS_PENDING: Int = 0
        const val STATUS_ACCEPTED: Int = 1
        const val STATUS_IGNORED: Int = 2
        const val STATUS_BLOCKED: Int = 3
        const val STATUS_SENDING_REQUEST: Int = 4

        private const val TYPE_MARKETING_LAUNCH_STICK: Int = 2002
        private const val TYPE_MARKETING_LAUNCH_NORMAL: Int = 2003
    }
}
