/*
 * Initializes the Zoom SDK once with a JWT token and the Zoom web domain, and relays the
 * asynchronous result to a single stored callback. initSDK saves the callback before
 * initialization starts, onZoomSDKInitializeResult later invokes it, and reset clears it.
 */
package com.edmodo.app.application.zoom

import android.content.Context
import com.edmodo.library.core.LogUtil
import us.zoom.sdk.ZoomError
import us.zoom.sdk.ZoomSDK
import us.zoom.sdk.ZoomSDKInitParams
import us.zoom.sdk.ZoomSDKInitializeListener

object InitAuthSDKHelper : ZoomSDKInitializeListener {

    private val mZoomSDK: ZoomSDK by lazy {
        ZoomSDK.getInstance()
    }

    /**
     * Only the latest callback is kept, so a second initSDK call made before the result arrives
     * replaces the first.
     */
    private var mInitAuthSDKCallback: InitAuthSDKCallback? = null

    fun initSDK(context: Context?, jwtToken: String?, callback: InitAuthSDKCallback?) {
        /*
         * If sdk is not initialized, use the JWT token to perform sdk initialization
         */
        mInitAuthSDKCallback = callback
        // If the SDK is already initialized, success is reported synchronously and no
        // initialization result follows.
        if (!mZoomSDK.isInitialized) {
            val initParams = ZoomSDKInitParams()
            initParams.jwtToken = jwtToken
            initParams.enableLog = true //Optional, Enable log for debugging and monitoring
            initParams.domain = AuthConstants.WEB_DOMAIN
            mZoomSDK.initialize(context, this, initParams)
        } else {
            callback?.onSuccess()
        }
    }


    override fun onZoomSDKInitializeResult(errorCode: Int, internalErrorCode: Int) {
        LogUtil.d { "onZoomSDKInitializeResult, errorCode=$errorCode, internalErrorCode=$internalErrorCode" }
        // Only ZOOM_ERROR_SUCCESS counts as success; internalErrorCode is logged but plays no part
        // in the decision.
        if (errorCode == ZoomError.ZOOM_ERROR_SUCCESS) {
            mInitAuthSDKCallback?.onSuccess()
        } else {
            mInitAuthSDKCallback?.onFailure()
        }
    }

    override fun onZoomAuthIdentityExpired() {
        /*
         * Callback when zoom authentication identity has expired.
         */
        LogUtil.d { "onZoomAuthIdentityExpired" }
    }

    /**
     * Clearing the callback means an initialization result that arrives later calls nothing.
     */
    fun reset() {
        mInitAuthSDKCallback = null
    }
}
