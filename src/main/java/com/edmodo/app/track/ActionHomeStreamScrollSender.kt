/*
 * Sends how far down the home stream the user scrolled, as the largest item index seen.
 */
package com.edmodo.app.track

import com.edmodo.app.track.PROPERTY.STREAM_SEEN_INDEX

interface ActionHomeStreamScrollSender : ITrackingData {
    fun send(largestSeenIndex: Int) {
        send(this) {
            putInt(STREAM_SEEN_INDEX, largestSeenIndex)
        }
    }
}
