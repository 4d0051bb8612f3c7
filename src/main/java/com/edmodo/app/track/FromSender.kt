/*
 * Sends a tracking event whose only parameter, from, is added when non-null.
 */
package com.edmodo.app.track

interface FromSender: ITrackingData {

    fun send(from: String?) {
        this.send {
            from?.let { putString("from", from) }
        }
    }

}
