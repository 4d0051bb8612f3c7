/*
 * Sends a location change with the chosen location and the text searched for it.
 */
package com.edmodo.app.track

import com.edmodo.app.track.PROPERTY.LOCATION
import com.edmodo.app.track.PROPERTY.LOCATION_SEARCH

interface UpdateLocationSender : ITrackingData {
    fun send(location: String?, locationSearch: String?) {
        send(this) {
            putString(LOCATION, location)
            putString(LOCATION_SEARCH, locationSearch)
        }
    }
}
