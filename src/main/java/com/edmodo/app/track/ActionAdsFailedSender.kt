/*
 * Reports a failed ad load as tracking parameters: the placement, country, current hour, audience
 * type and error code.
 */
package com.edmodo.app.track

import com.edmodo.app.util.DateUtil
import java.util.Date

interface ActionAdsFailedSender : ITrackingData {

    fun send(placementKey: String?, countryCode: String?, audienceType: String?, errorCode: Int) {
        send(this) {
            // Prefer the third path segment of the placement key, falling back to the whole key.
            val parts = (placementKey ?: "").split("/").dropLastWhile { it.isEmpty() }
            // For example, "a/b/c/d" gives "c" and "a/b" keeps the whole key, while a null key
            // yields no parts and stays null.
            val placement = if (parts.size > 2) parts[2] else placementKey
            putString("p0", placement)
            putString("p1", countryCode)
            putString("p2", DateUtil.getHourString(Date()))
            putString("p3", audienceType)
            putInt("error_code", errorCode)
        }
    }
}
