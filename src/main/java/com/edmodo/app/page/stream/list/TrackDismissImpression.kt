/*
 * Reports a dismissed feed card through the "payload" parameter of its impression URL.
 */
package com.edmodo.app.page.stream.list

import android.net.Uri

import com.edmodo.app.model.datastructure.stream.FeedCard
import com.edmodo.app.model.network.OneAPI

internal suspend fun trackDismissImpression(feedCard: FeedCard?) {
    // A null card or a null impressionUrl sends nothing.
    feedCard ?: return
    val impressionUrl = feedCard.impressionUrl ?: return
    // A URL without a "payload" parameter gives null, which is still passed on.
    val bat = Uri.parse(impressionUrl).getQueryParameter("payload")

    OneAPI.getService().trackFeedCardDismiss(bat)
}
