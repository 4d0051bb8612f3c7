/*
 * Sends a see-all page event from an optional row id, privacy flag, resource id and type. Null
 * arguments are left out, and privacy is stored as 1 or 0.
 */
package com.edmodo.app.track

interface DiscoverSeeAllPageSender: ITrackingData {

    fun send(
        fromWhere: Long? = null,
        isPrivate: Boolean? = null,
        id: Long? = null,
        contentType: String? = null,
    ) {
        this.send {
            fromWhere?.let { putLong("row_id", it) }
            isPrivate?.let { putInt("is_private", if (it) 1 else 0) }
            id?.let { putLong("resource_id", it) }
            contentType?.let { putString("resource_type", it) }
        }
    }

}
