/*
 * Stand-in for the Zoom meeting SDK (not served here): who joins which meeting, without a Zoom login.
 */
package us.zoom.sdk

class JoinMeetingParam4WithoutLogin {
    var meetingNo: String? = null
    var displayName: String? = null
    var password: String? = null
}
