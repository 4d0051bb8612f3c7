/*
 * Loads the event for the fragment's mEventId from the server, suspending until the call returns.
 */
package com.edmodo.app.page.todo

import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.network.OneAPI

internal suspend fun EventDetailFragment.fetchEvent(): Event {
    return OneAPI.service.getEventById(mEventId)
}
