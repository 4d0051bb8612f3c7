/*
 * Stand-in for the Zoom meeting SDK (not served here): options of starting a meeting.
 */
package us.zoom.sdk

open class StartMeetingOptions
