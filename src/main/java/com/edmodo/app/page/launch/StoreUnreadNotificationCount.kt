/*
 * Fetches the unread notification count from the API and saves it to shared preferences; a null
 * response returns early and leaves the stored value untouched.
 */
package com.edmodo.app.page.launch

import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey

internal suspend fun storeUnreadNotificationCount() {
  val notificationCount = OneAPI.service.getUnreadNotificationCount() ?: return
  SharedPref.set(SharedPrefKey.UNREAD_NOTIFICATION_COUNT, notificationCount.unreadCount)
}
