/*
 * Sends one caller-named key with its value, skipping it when the key is null or empty, and adds
 * local_hour on every call.
 */
package com.edmodo.app.track

import com.edmodo.app.util.DateUtil

interface DiscoverResourceContentEventSender: ITrackingData {

    fun send(
        eventKey: String?,
        eventValue: String?
    ) {
        this.send {
            eventKey?.let {
                if (it.isNotEmpty()) {
                    putString(it, eventValue)
                }
            }
            putInt("local_hour", DateUtil.currentHour)
        }

    }

}
