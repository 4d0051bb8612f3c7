/*
 * Stand-in for the Zoom meeting SDK (not served here): the settings SDK initialization is given.
 */
package us.zoom.sdk

class ZoomSDKInitParams {
    var jwtToken: String? = null
    var enableLog: Boolean = false
    var domain: String? = null
}
