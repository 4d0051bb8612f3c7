/*
 * Sends a resource details page event with privacy, resource id, type and social media, each only
 * when non-null. An isPrivate of true is stored as is_private 1.
 */
package com.edmodo.app.track

interface DiscoverResourceDetailsPageSender: ITrackingData {

    fun send(
        isPrivate: Boolean?,
        resourceId: Long?,
        resourceType: String?,
        socialMedia: String?,
    ) {
        this.send {
            isPrivate?.let { putInt("is_private", if (it) 1 else 0) }
            resourceId?.let { putLong("resource_id", it) }
            resourceType?.let { putString("resource_type", it) }
            socialMedia?.let { putString("social_media", it) }
        }
    }

}
