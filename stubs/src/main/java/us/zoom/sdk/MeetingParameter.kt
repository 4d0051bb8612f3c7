/*
 * Stand-in for the Zoom meeting SDK (not served here): details of the meeting being joined.
 */
package us.zoom.sdk

class MeetingParameter
