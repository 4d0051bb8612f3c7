/*
 * Stand-in for the Zoom meeting SDK (not served here): starts, joins and leaves meetings. ZoomSDK hands out no
 * instance of it in this build.
 */
package us.zoom.sdk

import android.content.Context

interface MeetingService {
    val meetingStatus: MeetingStatus?

    fun startMeetingWithParams(context: Context?, params: StartMeetingParamsWithoutLogin, options: StartMeetingOptions?): Int

    fun joinMeetingWithParams(context: Context?, params: JoinMeetingParam4WithoutLogin, options: JoinMeetingOptions?): Int

    fun leaveCurrentMeeting(endMeeting: Boolean)

    fun addListener(listener: MeetingServiceListener)
}
