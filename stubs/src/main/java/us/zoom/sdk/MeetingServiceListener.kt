/*
 * Stand-in for the Zoom meeting SDK (not served here): told when the current meeting changes.
 */
package us.zoom.sdk

interface MeetingServiceListener {
    fun onMeetingStatusChanged(status: MeetingStatus?, errorCode: Int, internalErrorCode: Int)

    fun onMeetingParameterNotification(meetingParameter: MeetingParameter?)
}
