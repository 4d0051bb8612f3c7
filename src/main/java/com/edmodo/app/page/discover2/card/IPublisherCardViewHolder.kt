/*
 * Contract for cards that display a DiscoverPublisher: binding the data, toggling the more and
 * action buttons, and replacing the card background with a drawable resource.
 */
package com.edmodo.app.page.discover2.card

import androidx.annotation.DrawableRes

import com.edmodo.app.model.datastructure.discover.DiscoverPublisher

/**
 * A card view that binds to a DiscoverPublisher.
 */
interface IPublisherCardViewHolder {
    /**
     * Set data
     */
    fun setItem(publisher: DiscoverPublisher?)

    /**
     * Set the visibility of the more button
     */
    fun setMoreBtnVisible(isVisible: Boolean)

    /**
     * Override the drawable of the background
     */
    fun setCardBackground(@DrawableRes drawableResId: Int)
    fun setActionBtnVisible(isVisible: Boolean)
}
