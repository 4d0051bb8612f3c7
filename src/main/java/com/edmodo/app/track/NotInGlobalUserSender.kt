/*
 * Sends this event with a region-tagged user id, or with no property when the domain is null or
 * blank.
 */
package com.edmodo.app.track

import com.edmodo.app.track.PROPERTY.NOT_IN_GLOBAL_USER

interface NotInGlobalUserSender : ITrackingData {
    fun send(domain: String?, userId: Long) {
        send(this) {
            if (!domain.isNullOrBlank()) {
                val custom = when (domain) {
                    "region-a.example" -> "oregon"
                    "region-b.example" -> "bahrain"
                    else -> domain
                }
                // Known domains map to a region name, and others pass through unchanged:
                // "region-a.example" with userId 42 gives "oregon_42".
                putString(NOT_IN_GLOBAL_USER, "${custom}_$userId")
            }
        }
    }
}
