/*
 * Told by InitAuthSDKHelper whether the meeting SDK could be initialized.
 */
package com.edmodo.app.application.zoom

interface InitAuthSDKCallback {
    fun onSuccess()

    fun onFailure()
}
