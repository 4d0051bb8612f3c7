/*
 * Sends the tracking event for a popular-video detail item. It copies the resource's fields and,
 * when a deep link is given, the link's utm query values into the event. Everything sits inside
 * the resource check, so a null resource adds none of these parameters, not even the utm values.
 */
package com.edmodo.app.track

import android.net.Uri
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource

interface DiscoverPopularVideoDetailItemSender: ITrackingData {

    fun send(
        resource: DiscoverSingleResource?,
        deepLinkUrl: String?
    ) {
        this.send {
            resource?.let {
                putLong("discover_resource_id", it.id)
                putString("discover_resource_type", it.contentType)

                putString("title", it.title)
                putString("content", it.getUrl())
                putString("thumb_url", it.thumbnailUrl)
                putBoolean("recommendation_video", it.isVideo())
                // The video type is always popular here, and for_verification is always true,
                // whatever the resource holds.
                putString("recommendation_video_type", "popular")
                putLong("recommendation_video_id", it.getContentId())
                putString("recommendation_id", resource.getRecommendationId())
                putBoolean("for_verification", true)

                // If you have deep link url, put its utm parameters to params
                try {
                    // Any exception while parsing the link is caught and printed, so a bad link
                    // only drops the utm keys and the resource fields put above stay. Each utm key
                    // is added only when the query has it, so a link carrying just utm_source adds
                    // one key.
                    deepLinkUrl?.let { url ->
                        val uri = Uri.parse(url).buildUpon().build()
                        if (uri != null) {
                            uri.getQueryParameter("utm_source")
                                ?.let { putString("utm_source", it) }
                            uri.getQueryParameter("utm_medium")
                                ?.let { putString("utm_medium", it) }
                            uri.getQueryParameter("utm_campaign")
                                ?.let { putString("utm_campaign", it) }
                            uri.getQueryParameter("utm_content")
                                ?.let { putString("utm_content", it) }
                            uri.getQueryParameter("utm_term")
                                ?.let { putString("utm_term", it) }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
