/*
 * Sends a popular-video list item event with the resource's id, title, url, thumbnail and
 * recommendation fields, and a null resource adds nothing. Unlike the detail sender, the id goes
 * under id, and no deep link is read.
 */
package com.edmodo.app.track

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource

interface DiscoverPopularVideoListItemSender: ITrackingData {

    fun send(resource: DiscoverSingleResource?) {
        this.send {
            resource?.let {
                putLong("id", it.id)
                putString("title", it.title)
                putString("content", it.getUrl())
                putString("thumb_url", it.thumbnailUrl)
                putBoolean("recommendation_video", it.isVideo())
                putString("recommendation_video_type", "popular")
                putLong("recommendation_video_id", it.getContentId())
                putString("recommendation_id", resource.getRecommendationId())
                putBoolean("for_verification", true)
            }
        }
    }

}
