/*
 * Callback for a click on a single resource's thumbnail, reused by
 * OnSingleResourceCardClickListener.
 */
package com.edmodo.app.page.discover2.card

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource

interface OnDiscoverThumbnailClickListener {
    /**
     * Invoked when users click the thumbnail of a Single Resource.
     */
    fun onThumbnailClick(singleResource: DiscoverSingleResource)
}
