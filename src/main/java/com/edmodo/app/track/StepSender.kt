/*
 * Sends the registration step the event belongs to, e.g. "email_verification".
 */
package com.edmodo.app.track

import com.edmodo.app.track.PROPERTY.STEP

interface StepSender : ITrackingData {
    fun send(step: String?) {
        send(this) {
            putString(STEP, step)
        }
    }
}
