/*
 * Sends this event with an event resource type and subtype, each added only when non-null, so null
 * leaves that property absent.
 */
package com.edmodo.app.track

import com.edmodo.app.track.PROPERTY.EVENT_RESOURCE_SUB_TYPE
import com.edmodo.app.track.PROPERTY.EVENT_RESOURCE_TYPE

interface MixPanelSubTypeSender : ITrackingData {
    fun send(type: String?, subType: String?) {
        send(this) {
            type?.also { putString(EVENT_RESOURCE_TYPE, it) }
            subType?.also { putString(EVENT_RESOURCE_SUB_TYPE, it) }
        }
    }
}
