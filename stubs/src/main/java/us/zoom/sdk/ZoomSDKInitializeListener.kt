/*
 * Stand-in for the Zoom meeting SDK (not served here): told the result of SDK initialization.
 */
package us.zoom.sdk

interface ZoomSDKInitializeListener {
    fun onZoomSDKInitializeResult(errorCode: Int, internalErrorCode: Int)

    fun onZoomAuthIdentityExpired()
}
