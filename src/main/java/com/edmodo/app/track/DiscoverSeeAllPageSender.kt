/*
 * Sends a see-all page event from an optional row id, privacy flag, resource id and type. Null
 * arguments are left out, and privacy is stored as 1 or 0.
 */
package com.edmodo.app.track

interface DiscoverSeeAllPageSender: ITrackingData {

    fun send(
        rowId: Long? = null,
        isPrivate: Boolean? = null,
        resourceId: Long? = null,
        resourceType: String? = null,
    ) {
        this.send {
            rowId?.let { putLong("row_id", it) }
            isPrivate?.let { putInt("is_private", if (it) 1 else 0) }
            resourceId?.let { putLong("resource_id", it) }
            resourceType?.let { putString("resource_type", it) }
        }
    }

}
