/*
 * Adds a creation-time label to the normal marketing row: once the base holder has bound the
 * promotion, it shows how long ago the notification was created, using
 * DateUtil.getTimeSinceString. The layout must contain tvFunctionCreateTime, because that view is
 * looked up as non-null.
 */
package com.edmodo.app.page.notification.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.notifications.Notification
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.ViewUtil

class MarketingLaunchStickyViewHolder private constructor(
    itemView: View,
    listener: MarketingLaunchNormalViewHolder.MarketingLaunchListener?
) : MarketingLaunchNormalViewHolder(itemView, listener) {

    private val mTvCreateTime: TextView = itemView.findViewById(R.id.tvFunctionCreateTime)
    override fun setNotification(notification: Notification?) {
        super.setNotification(notification)

        // A null notification leaves the time text as it was.
        notification?.let {
            mTvCreateTime.text = DateUtil.getTimeSinceString(it.createdAt, false)
        }
    }

    companion object {
        /**
         * Unlike the normal holder's factory, this one requires a non-null listener.
         */
        fun create(
            parent: ViewGroup,
            listener: MarketingLaunchListener
        ): MarketingLaunchStickyViewHolder {
            return MarketingLaunchStickyViewHolder(
                itemView = ViewUtil.inflateView(R.layout.marketing_launch_sticky_notification_list_item, parent),
                listener = listener
            )
        }
    }
}
