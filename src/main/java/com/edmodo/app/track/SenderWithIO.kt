/*
 * Gives tracking data a send() that passes itself to sendWithIO with an empty block.
 */
package com.edmodo.app.track

interface SenderWithIO : ITrackingData {
    fun send() {
        sendWithIO(this) {}
    }
}
