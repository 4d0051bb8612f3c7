/*
 * Sends a follow or unfollow click with the publisher's user id.
 */
package com.edmodo.app.track

import com.edmodo.app.track.PROPERTY.PUBLISHERID

interface PublisherIdSender : ITrackingData {
    fun send(publisherUserId: Long) {
        send(this) {
            putLong(PUBLISHERID, publisherUserId)
        }
    }
}
