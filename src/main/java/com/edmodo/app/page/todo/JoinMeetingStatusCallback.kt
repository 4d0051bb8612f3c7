/*
 * Handles the result of a meeting status check before joining. On success it sets the fragment's
 * mNeedEnableJoinMeetingBtn flag and then joins by meeting number and password. On failure it only
 * shows the fragment's join error message.
 */
package com.edmodo.app.page.todo

import android.content.Context

import com.edmodo.app.application.zoom.ApiUserStartMeetingHelper

class JoinMeetingStatusCallback(
    private val fragment: EventDetailFragment,
    private val context: Context?,
    private val meetingNo: String?,
    private val meetingPassword: String?
) : ApiUserStartMeetingHelper.CheckMeetingStatusCallback {
    override fun onSuccess() {
        fragment.mNeedEnableJoinMeetingBtn = true
        ApiUserStartMeetingHelper.instance.joinMeetingWithNumber(
            context, meetingNo, meetingPassword
        )
    }

    override fun onFailure() {
        fragment.showMeetingJoinErrorMessage()
    }
}
