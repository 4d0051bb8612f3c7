/*
 * Suspends while the server joins the Zoom meeting tied to a resource id, returning that meeting's
 * settings.
 */
package com.edmodo.app.page.todo

import com.edmodo.app.model.datastructure.stream.Lecture
import com.edmodo.app.model.network.OneAPI

internal suspend fun joinZoomInAppRequest(
    resourceId: String,
): Lecture.MeetingSettings {
    return OneAPI.service.joinZoomMeetingByResourceId(resourceId)
}
