/*
 * Follows a feed card's impression URL (its tracking link) to report that the card was seen.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.model.datastructure.stream.FeedCard
import com.edmodo.app.model.network.OneAPI

internal suspend fun trackVisitImpression(feedCard: FeedCard?) {
    // A null card or a null impressionUrl sends nothing.
    feedCard ?: return
    val impressionUrl = feedCard.impressionUrl ?: return

    OneAPI.getService().getFatbirdTracking(impressionUrl)
}
