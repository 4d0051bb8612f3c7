package com.edmodo.app.page.discover2.card

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard

/**
 * Callback for Card on Discover Card feature.
 */
interface OnClickCardListener {

    /**
     * Invoked when users select a card.
     */
    fun onItemClick(discoverCard: IDiscoverCard)

    /**
     * Invoked when users select a more button
     */
    fun onMoreClick(discoverCard: IDiscoverCard)

    /**
     * Invoked when users click the thumbnail of a Single Resource.
     */
    fun onThumbnailClick(singleResource: DiscoverSingleResource)

    /**
     * Invoked when users click on the title.
     */
    fun onTitleClick(discoverCard: IDiscoverCard) {}

    /**
     * Invoked when users click on the type icon.
     */
    fun onTypeIconClick(singleResource: DiscoverSingleResource)
}
