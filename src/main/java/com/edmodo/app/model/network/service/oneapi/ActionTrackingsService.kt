/*
 * Sends one in-app tracking event (its fields as built by the tracking data) to the action
 * trackings endpoint; the answer is not read.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.network.http.Body
import com.edmodo.network.http.NoContent
import com.edmodo.network.http.POST

interface ActionTrackingsService {

    @POST(url = "/action_trackings")
    @NoContent
    fun tracking(@Body data: Map<*, *>)
}
