/*
 * Sends a Discover collection event with the collection's id.
 */
package com.edmodo.app.track

import com.edmodo.app.track.PROPERTY.COLLECTION_ID

interface DiscoverCollectionEventSender : ITrackingData {
    fun send(collectionId: Long) {
        send(this) {
            putLong(COLLECTION_ID, collectionId)
        }
    }
}
