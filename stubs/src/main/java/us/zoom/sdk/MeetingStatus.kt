/*
 * Stand-in for the Zoom meeting SDK (not served here): the states of the current meeting.
 */
package us.zoom.sdk

enum class MeetingStatus {
    MEETING_STATUS_IDLE,
    MEETING_STATUS_CONNECTING,
    MEETING_STATUS_INMEETING,
    MEETING_STATUS_DISCONNECTING,
    MEETING_STATUS_FAILED
}
