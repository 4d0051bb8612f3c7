/*
 * Reports a successful ad load using the same p0 to p3 layout as the failure event, but without an
 * error code.
 */
package com.edmodo.app.track

import com.edmodo.app.util.DateUtil
import java.util.Date

interface ActionAdsSuccessSender : ITrackingData {

    fun send(placementKey: String?, countryCode: String?, audienceType: String?) {
        send(this) {
            // Prefer the third path segment of the placement key, falling back to the whole key.
            val parts = (placementKey ?: "").split("/").dropLastWhile { it.isEmpty() }
            // For example, "x/y/z" gives "z", but "x/y/" drops its empty last part, leaves two
            // parts and keeps the whole key.
            val placement = if (parts.size > 2) parts[2] else placementKey
            putString("p0", placement)
            putString("p1", countryCode)
            putString("p2", DateUtil.getHourString(Date()))
            putString("p3", audienceType)
        }
    }
}
