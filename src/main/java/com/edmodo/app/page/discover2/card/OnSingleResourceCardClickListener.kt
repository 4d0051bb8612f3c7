/*
 * Combines the item and thumbnail callbacks and adds a type-icon callback for single-resource
 * cards.
 */
package com.edmodo.app.page.discover2.card

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource

interface OnSingleResourceCardClickListener : OnDiscoverItemClickListener, OnDiscoverThumbnailClickListener {
    fun onTypeIconClick(singleResource: DiscoverSingleResource)
}
