/*
 * Sends a feed card event with the card's id and promotion id; a null card adds nothing.
 */
package com.edmodo.app.track

import com.edmodo.app.model.datastructure.stream.FeedCard
import com.edmodo.app.track.PROPERTY.ID
import com.edmodo.app.track.PROPERTY.PROMOTION_ID

interface ActionFeedCardSender : ITrackingData {
    fun send(feedCard: FeedCard?) {
        send(this) {
            feedCard?.let {
                putLong(ID, it.id)
                putLong(PROMOTION_ID, it.promotionId)
            }
        }
    }
}
