/*
 * Sends a tracking request for a feed card click.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.model.datastructure.stream.FeedCard
import com.edmodo.app.model.network.OneAPI

internal suspend fun trackVisitClick(feedCard: FeedCard?) {
    // The card's clickUrl is passed on as it is, even when the card or the URL is null.
    OneAPI.getService().getFatbirdTracking(feedCard?.clickUrl)
}
