/*
 * Zoom meetings of events: start one as its host, or join one; both answer the meeting settings
 * to open it with.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.Lecture
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path

interface ZoomMeetingsService {

    @POST(url = "/zoom_meetings/{resourceId}/start")
    fun startZoomMeeting(@Path resourceId: String): Lecture.MeetingSettings

    @POST(url = "/zoom_meetings/{resourceId}/join")
    fun joinZoomMeetingByResourceId(@Path resourceId: String): Lecture.MeetingSettings
}
