/*
 * Contract for cards that display a DiscoverSingleResource: binding the data, toggling the more and
 * action buttons, and replacing the card background with a drawable resource.
 */
package com.edmodo.app.page.discover2.card

import androidx.annotation.DrawableRes

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource

/**
 * A card view that binds to a DiscoverSingleResource.
 */
interface ISingleResourceCardViewHolder {
    /**
     * Set data; null leaves the card's views as they were.
     */
    fun setItem(singleResource: DiscoverSingleResource?)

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
