/*
 * Stand-in for the Zoom meeting SDK (not served here): options of joining a meeting.
 */
package us.zoom.sdk

open class JoinMeetingOptions
