/*
 * Sends whether the step succeeded, as success true or false; null leaves the property out.
 */
package com.edmodo.app.track

import com.edmodo.app.track.PROPERTY.SUCCESS

interface SuccessSender : ITrackingData {
    fun send(success: Boolean?) {
        send(this) {
            success?.let { putBoolean(SUCCESS, it) }
        }
    }
}
