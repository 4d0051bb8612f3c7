/*
 * Sends the "payload" parameter of a feed card's impression URL to the service.
 */
package com.edmodo.app.page.stream.list

import android.net.Uri

import com.edmodo.app.model.datastructure.stream.FeedCard
import com.edmodo.app.model.network.OneAPI

internal suspend fun trackVisitImpression(feedCard: FeedCard?) {
    // A null card or a null impressionUrl sends nothing.
    feedCard ?: return
    val impressionUrl = feedCard.impressionUrl ?: return
    val bat = Uri.parse(impressionUrl).getQueryParameter("payload")

    // This calls trackFeedCardDismiss with the extracted value, which may be null if the URL has
    // no "payload".
    OneAPI.getService().trackFeedCardDismiss(bat)
}
