/*
 * Sends a discover page event where every argument is optional and defaults to null. Only non-null
 * arguments become parameters, and isPrivate is stored as is_private 1 for true or 0 for false.
 */
package com.edmodo.app.track

interface DiscoverPageSender: ITrackingData {

    fun send(
        rowId: Long? = null,
        isPrivate: Boolean? = null,
        layout: String? = null,
        resourceId: Long? = null,
        resourceType: String? = null,
    ) {
        this.send {
            rowId?.let { putLong("row_id", it) }
            isPrivate?.let { putInt("is_private", if (it) 1 else 0) }
            layout?.let { putString("layout", it) }
            resourceType?.let { putString("resource_type", it) }
            resourceId?.let { putLong("resource_id", it) }
        }
    }

}
