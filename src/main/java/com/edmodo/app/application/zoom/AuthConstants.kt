/*
 * Holds the web domain that InitAuthSDKHelper passes when initializing the SDK.
 */
package com.edmodo.app.application.zoom

interface AuthConstants {

    companion object {
        /**
         * Web domain used when initializing the Zoom SDK.
         */
        const val WEB_DOMAIN = "zoom.us"
    }
}
