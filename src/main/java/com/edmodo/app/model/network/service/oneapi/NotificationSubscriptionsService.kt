/*
 * Switches the signed-in user's subscription to one notification type on (1) or off (0).
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.network.http.BodyField
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

interface NotificationSubscriptionsService {

    @PUT(url = "/notification_subscriptions/{notificationTypeId}")
    fun updateNotificationSubscriptions(@Path notificationTypeId: Long, @BodyField subscribed: Int)
}
