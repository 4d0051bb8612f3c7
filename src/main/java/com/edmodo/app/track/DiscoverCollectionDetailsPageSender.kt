/*
 * Sends a collection-details tracking event containing only the arguments that are not null. Every
 * parameter defaults to null, so callers pass just the ones that apply.
 */
package com.edmodo.app.track

interface DiscoverCollectionDetailsPageSender : ITrackingData {
    fun send(
        rowId: Long? = null,
        isPrivate: Boolean? = null,
        layout: String? = null,
        feedback: Boolean? = null,
        resourceType: String? = null,
        collectionId: Long? = null,
    ) {
        send(this) {
            if (rowId != null) {
                putLong("row_id", rowId)
            }
            if (isPrivate != null) {
                // Booleans are sent as integers, 1 for true and 0 for false, and feedback is
                // handled the same way.
                putInt("is_private", if (isPrivate) 1 else 0)
            }
            if (layout != null) {
                putString("layout", layout)
            }
            if (feedback != null) {
                putInt("feedback", if (feedback) 1 else 0)
            }
            if (resourceType != null) {
                putString("resource_type", resourceType)
            }
            if (collectionId != null) {
                putLong("collection_id", collectionId)
            }
        }
    }
}
