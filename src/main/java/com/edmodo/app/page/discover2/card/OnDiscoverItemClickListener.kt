/*
 * Shared card click callbacks. onTitleClick does nothing by default, so only two must be
 * implemented.
 */
package com.edmodo.app.page.discover2.card

import com.edmodo.app.model.datastructure.discover2.IDiscoverCard

interface OnDiscoverItemClickListener {
    fun onItemClick(discoverCard: IDiscoverCard)
    fun onMoreClick(discoverCard: IDiscoverCard)
    fun onTitleClick(discoverCard: IDiscoverCard) {}
}
