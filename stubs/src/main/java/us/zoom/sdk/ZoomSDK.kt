/*
 * Stand-in for the Zoom meeting SDK (not served here). The SDK is never available in this build: initialize
 * reports ZOOM_ERROR_DEVICE_NOT_SUPPORTED to the listener it is given, isInitialized stays false
 * and there is no meeting service.
 */
package us.zoom.sdk

import android.content.Context

class ZoomSDK private constructor() {

    companion object {
        private val instance = ZoomSDK()

        @JvmStatic
        fun getInstance(): ZoomSDK = instance
    }

    val isInitialized: Boolean
        get() = false

    /**
     * Null: no meetings can be started or joined.
     */
    val meetingService: MeetingService?
        get() = null

    val zoomUIService: ZoomUIService = ZoomUIService()

    fun initialize(context: Context?, listener: ZoomSDKInitializeListener?, params: ZoomSDKInitParams?) {
        listener?.onZoomSDKInitializeResult(ZoomError.ZOOM_ERROR_DEVICE_NOT_SUPPORTED, 0)
    }
}
