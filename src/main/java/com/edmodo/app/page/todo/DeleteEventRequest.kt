/*
 * Deletes the event with the fragment's mEventId on the server, forwarding allEvents unchanged.
 */
package com.edmodo.app.page.todo

import com.edmodo.app.model.network.OneAPI

internal suspend fun EventDetailFragment.deleteEventRequest(
    allEvents: Boolean,
) {
    OneAPI.service.deleteEventById(mEventId, allEvents)
}
