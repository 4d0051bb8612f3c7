/*
 * Contract for cards that display a DiscoverCollection: binding the data and toggling the action
 * button.
 */
package com.edmodo.app.page.discover2.card

import com.edmodo.app.model.datastructure.discover.DiscoverCollection

/**
 * A card view that binds to a DiscoverCollection.
 */
interface ICollectionCardViewHolder {
    /**
     * Set data; null leaves the card's views as they were.
     */
    fun setItem(collection: DiscoverCollection?)

    fun setActionBtnVisible(isVisible: Boolean)
}
