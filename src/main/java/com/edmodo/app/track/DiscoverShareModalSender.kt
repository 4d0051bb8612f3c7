/*
 * Sends a share modal event with the collection id, the privacy flag as 1 or 0, the resource id
 * and the type, putting only the arguments that are non-null.
 */
package com.edmodo.app.track

interface DiscoverShareModalSender: ITrackingData {

    fun send(
        collectionId: Long?,
        isPrivate: Boolean?,
        resourceId: Long?,
        resourceType: String?,
    ) {
        this.send {
            collectionId?.let { putLong("collection_id", it) }
            isPrivate?.let { putInt("is_private", if (it) 1 else 0) }
            resourceId?.let { putLong("resource_id", it) }
            resourceType?.let { putString("resource_type", it) }
        }
    }

}
