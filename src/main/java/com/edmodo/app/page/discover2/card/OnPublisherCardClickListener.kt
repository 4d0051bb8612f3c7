/*
 * Adds publisher-card, thumbnail and type-icon callbacks, each taking a DiscoverPublisher, to the
 * shared item callbacks.
 */
package com.edmodo.app.page.discover2.card

import com.edmodo.app.model.datastructure.discover.DiscoverPublisher

interface OnPublisherCardClickListener : OnDiscoverItemClickListener {
    fun onPublisherCardClick(singleResource: DiscoverPublisher)
    fun onThumbnailClick(singleResource: DiscoverPublisher)
    fun onTypeIconClick(singleResource: DiscoverPublisher)
}
