/*
 * Sends a GIF picker event with the page it was opened from and the feature (post, comment,
 * reply) it adds a GIF to.
 */
package com.edmodo.app.track

import com.edmodo.app.track.PROPERTY.FROM
import com.edmodo.app.track.PROPERTY.PRODUCT_FEATURE

interface GiphySender : ITrackingData {
    fun send(fromPage: String?, productFeature: String?) {
        send(this) {
            putString(FROM, fromPage)
            putString(PRODUCT_FEATURE, productFeature)
        }
    }
}
