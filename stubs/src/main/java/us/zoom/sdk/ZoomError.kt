/*
 * Stand-in for the Zoom meeting SDK (not served here): the result codes of SDK initialization.
 */
package us.zoom.sdk

object ZoomError {
    const val ZOOM_ERROR_SUCCESS = 0
    const val ZOOM_ERROR_DEVICE_NOT_SUPPORTED = 99
}
