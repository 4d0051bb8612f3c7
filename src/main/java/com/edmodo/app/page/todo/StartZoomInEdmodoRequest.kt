/*
 * Makes the same start call as startZoomInAppRequest, so it returns meeting settings for the
 * resource id.
 */
package com.edmodo.app.page.todo

import com.edmodo.app.model.datastructure.stream.Lecture
import com.edmodo.app.model.network.OneAPI

internal suspend fun startZoomInEdmodoRequest(
    resourceId: String,
): Lecture.MeetingSettings {
    return OneAPI.service.startZoomMeeting(resourceId)
}
