/*
 * Reports whether device notifications are on, tagged with the app's unique ID and its formatted
 * install date.
 */
package com.edmodo.app.track

import android.content.Context
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.library.core.AppCore

interface ActionDeviceNotificationSettingSender : ITrackingData {

    fun send(notificationsEnabled: Boolean) {
        send(this) {
            val status = if (notificationsEnabled) "enabled" else "disabled"
            val deviceId = AppSettings.current.appUniqueId
            // The install date is read through the AppCore instance cast to a Context, then
            // formatted by DateUtil.
            val installDate = DateUtil.getDueDateString(
                    DeviceUtil.getAppInstallDate(AppCore.getInstance() as Context))

            putString("device_id", deviceId)
            putString("app_install_date", installDate)

            // The device ID and install date are sent twice, once under named keys and again as p2
            // and p3, after the fixed label and status.
            putString("p0", "device_notification_setting")
            putString("p1", status)
            putString("p2", deviceId)
            putString("p3", installDate)
        }
    }
}
