/*
 * Handles the result of a meeting status check before hosting. On success it sets the fragment's
 * mNeedEnableJoinMeetingBtn flag and then starts the meeting with the number, zoomUserId and
 * zakToken. On failure it only shows the fragment's join error message.
 */
package com.edmodo.app.page.todo

import android.content.Context

import com.edmodo.app.application.zoom.ApiUserStartMeetingHelper

class StartMeetingStatusCallback(
    private val fragment: EventDetailFragment,
    private val context: Context?,
    private val meetingNo: String?,
    private val zoomUserId: String?,
    private val zakToken: String?
) : ApiUserStartMeetingHelper.CheckMeetingStatusCallback {
    override fun onSuccess() {
        fragment.mNeedEnableJoinMeetingBtn = true
        ApiUserStartMeetingHelper.instance.startMeetingWithNumber(
            context, meetingNo, zoomUserId, zakToken
        )
    }

    override fun onFailure() {
        fragment.showMeetingJoinErrorMessage()
    }
}
