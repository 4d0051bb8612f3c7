/*
 * Appends "for_verification" to Track's internal top properties for every subclass; the + builds a
 * new list and leaves the inherited one unchanged.
 */
package com.edmodo.app.track

/**
 * Track that adds "for_verification" to the internal top properties.
 *
 */
open class TrackDiscoverData(
        productGroup: String,
        element: String,
        action: String,
        name: String) : Track(productGroup, element, action, name) {

    override fun getInternalTopProperties(): List<String> {
        return super.getInternalTopProperties() + "for_verification"
    }

}
