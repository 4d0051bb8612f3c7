/*
 * Suspends while the server starts the Zoom meeting for a resource id, returning its meeting
 * settings.
 */
package com.edmodo.app.page.todo

import com.edmodo.app.model.datastructure.stream.Lecture
import com.edmodo.app.model.network.OneAPI

internal suspend fun startZoomInAppRequest(
    resourceId: String,
): Lecture.MeetingSettings {
    return OneAPI.service.startZoomMeeting(resourceId)
}
