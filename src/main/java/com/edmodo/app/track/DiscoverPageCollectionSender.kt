/*
 * Sends a tracking event with the collection id and resource type, adding each one only when it is
 * not null.
 */
package com.edmodo.app.track

interface DiscoverPageCollectionSender : ITrackingData {
    fun send(
        collectionId: Long?,
        resourceType: String?,
    ) {
        send(this) {
            if (resourceType != null) {
                putString("resource_type", resourceType)
            }
            if (collectionId != null) {
                putLong("collection_id", collectionId)
            }
        }
    }
}
