/*
 * Stand-in for the Zoom meeting SDK (not served here): settings of the meeting screens.
 */
package us.zoom.sdk

class ZoomUIService internal constructor() {
    var isMinimizeMeetingEnabled: Boolean = false
        private set

    fun enableMinimizeMeeting(enable: Boolean) {
        isMinimizeMeetingEnabled = enable
    }
}
