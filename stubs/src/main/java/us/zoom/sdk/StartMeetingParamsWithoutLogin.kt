/*
 * Stand-in for the Zoom meeting SDK (not served here): who starts which meeting, without a Zoom login.
 */
package us.zoom.sdk

class StartMeetingParamsWithoutLogin {
    var meetingNo: String? = null
    var userType: Int = 0
    var displayName: String? = null
    var zoomAccessToken: String? = null
}
